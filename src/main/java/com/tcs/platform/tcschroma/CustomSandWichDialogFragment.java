/*
 * A non-cancelable dialog lists per-date shift entries with total, availed and balance counts, and
 * asks the user to confirm or decline. newInstance puts the counts, the shift list as a Gson JSON
 * string and the leave request values into the argument bundle. onCreateView reads them back and
 * rebuilds the list, and onViewCreated binds that list to a RecyclerView. Yes sends a Volley GET
 * and, on a JSON reply, passes the parsed day count, balance, document flag and extra-day value to
 * the Listener found in onAttach, if there is one, then dismisses. No dismisses and calls the
 * decline callback, and a request error shows a toast and dismisses.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.LeaveTypeDTO;
import Model.LoginPOJO;
import Model.sandwich.ShiftPerDate;

import adapter.sandwich.SandWhichAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import constants.Constant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.LAPrefences;
import utils.MyVolley;

public class CustomSandWichDialogFragment extends DialogFragment {
    private static final String ARG_COUNT = "arg_count";
    private static final String ARG_APPLIED_COUNT = "arg_applied_count";
    private static final String ARG_BALANCE_TO = "arg_balance_to";
    private static final String ARG_BALANCE = "arg_balance";
    private static final String ARG_SHIFT_PER_DATE = "arg_shift_per_date";
    private static final String ARG_LEAVE_TYPE="ARG_LEAVE_TYPE";
    private static final String ARG_START_DATE="ARG_START_DATE";
    private static final String ARG_END_DATE="ARG_END_DATE";
    private static final String ARG_SD_TEXT = "ARG_SD_TEXT";
    private static final String ARG_ED_TEXT = "ARG_ED_TEXT";
    /**
     * maxCount, appliedCount and balanceTo are filled from the arguments in onCreateView and shown
     * in the total, availed and balance texts.
     */
    private int maxCount = 0, appliedCount = 0, balanceTo = 0, balance = 0;
    /**
     * Holds the JSON form of the shift list as it came through the arguments, before Gson parses
     * it back into shiftPerDates.
     */
    private String tmpShiftDate = "";
    private List<ShiftPerDate> shiftPerDates = new ArrayList<>();
    private Listener listener;
    private SandWhichAdapter sandWhichAdapter;
    private LoginPOJO loginPOJO;
    private ProgressDialog progressbar;
    private LinearLayoutManager linearLayoutManager;

    private AccessPOJO accessPOJO;
    String selfEmpNum = "";
    String leaveType = "";
    String lvstartdate = "";
    String lvenddate = "";
    String sdtext = "";
    String edtext = "";
    /**
     * These four response fields keep their defaults (0, "", false and the int default 0) unless
     * the reply carries the matching key, so the listener gets the default for any key that is
     * missing.
     */
    double noOfDays = 0;
    private String BALANCE = "";
    boolean docRequired = false;
    private int extraNoOfDaysToCompare;

    /**
     * The list goes into the bundle as a Gson JSON string and is rebuilt in onCreateView with a
     * TypeToken. setCancelable(false) means back press and outside taps do not close the dialog,
     * so only close, Yes, No or an error dismiss it.
     */
    public static CustomSandWichDialogFragment newInstance(List<ShiftPerDate> shiftPerDates, int maxCount, int appliedCount, int balanceTo, int balance, String leaveType, String lvStartDate, String lvendDate, String startDateType, String endDateType) {
        String listShifts = new Gson().toJson(shiftPerDates);
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, maxCount);
        args.putInt(ARG_APPLIED_COUNT, appliedCount);
        args.putInt(ARG_BALANCE_TO, balanceTo);
        args.putInt(ARG_BALANCE, balance);
        args.putString(ARG_SHIFT_PER_DATE, listShifts);
        args.putString(ARG_LEAVE_TYPE, leaveType);
        args.putString(ARG_START_DATE, lvStartDate);
        args.putString(ARG_END_DATE, lvendDate);
        args.putString(ARG_SD_TEXT, startDateType);
        args.putString(ARG_ED_TEXT, endDateType);
        CustomSandWichDialogFragment dialog = new CustomSandWichDialogFragment();
        dialog.setArguments(args);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog title area, and the custom theme styles the window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppDialogTheme);
        // One ProgressDialog is created per fragment and shown while the leave-days request is in
        // flight.
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage("Please Wait..");
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window size and background can only be set once the dialog and its window exist,
        // which is why this runs in onStart rather than in onCreate.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Set transparent background
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Remove default padding
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);

            int[] size = getAvailableWindowSizePx(requireContext());

            // Both sides are scaled by 0.9 whatever the orientation, so an available area of
            // 1080x2200 px gives a 972x1980 px dialog.
            int landscapeWidth = (int) (size[0] * 0.9f);  // 90% width
            int portraitHeight = (int) (size[1] * 0.9f);  // 90% height

            getDialog().getWindow().setLayout(landscapeWidth, portraitHeight);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    // Helper method to get available size
    private int[] getAvailableWindowSizePx(Context context) {
        int widthPx, heightPx;

        // On API 30 and later, the size is the window bounds minus the system bar and display
        // cutout insets, counted even when the bars are hidden. For example, bounds of 1080x2400
        // with a top inset of 80 and a bottom inset of 120 give a height of 2200. Older versions
        // read the default display metrics with no inset subtraction here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = context.getSystemService(WindowManager.class).getCurrentWindowMetrics();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();

            Insets insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());

            Rect bounds = windowMetrics.getBounds();
            widthPx = bounds.width() - (insets.left + insets.right);
            heightPx = bounds.height() - (insets.top + insets.bottom);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            widthPx = displayMetrics.widthPixels;
            heightPx = displayMetrics.heightPixels;
        }

        return new int[]{widthPx, heightPx};
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment that implements Listener takes precedence over the host activity, and
        // if neither implements it, listener stays null.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof Listener) {
            listener = (Listener) parentFragment;
        } else if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    TextView tvTitle, tvInfo, txtTotal, txtAvailed, txtBalance, txtYes, txtNo;
    ImageView ivClose, ivDownload;
    RecyclerView rvSandWhich;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sandwich, container, false);

        // Arguments are read without a null check, so the dialog must be built through
        // newInstance.
        maxCount = getArguments().getInt(ARG_COUNT);
        appliedCount = getArguments().getInt(ARG_APPLIED_COUNT);
        balanceTo = getArguments().getInt(ARG_BALANCE_TO);
        balance = getArguments().getInt(ARG_BALANCE);
        tmpShiftDate = getArguments().getString(ARG_SHIFT_PER_DATE);
        leaveType = getArguments().getString(ARG_LEAVE_TYPE);
        lvstartdate = getArguments().getString(ARG_START_DATE);
        lvenddate = getArguments().getString(ARG_END_DATE);
        sdtext = getArguments().getString(ARG_SD_TEXT);
        edtext = getArguments().getString(ARG_ED_TEXT);

        Type type = new TypeToken<ArrayList<ShiftPerDate>>() {
        }.getType();
        // The list must be parsed here, because onViewCreated runs after onCreateView and hands
        // shiftPerDates to the adapter.
        shiftPerDates = new Gson().fromJson(tmpShiftDate, type);

        tvTitle = view.findViewById(R.id.txtHeaderName);
        ivClose = view.findViewById(R.id.img_close);
        ivDownload = view.findViewById(R.id.img_download);
        tvInfo = view.findViewById(R.id.txtInfo);
        txtTotal = view.findViewById(R.id.txt_total);
        txtAvailed = view.findViewById(R.id.txt_availed);
        txtBalance = view.findViewById(R.id.txt_balance);
        rvSandWhich = view.findViewById(R.id.rvSandWhich);
        txtYes = view.findViewById(R.id.txt_yes);
        txtNo = view.findViewById(R.id.txt_no);

        // Each int is concatenated into a String, because setText with a bare int would treat it
        // as a string resource id.
        txtTotal.setText("" + maxCount);
        txtAvailed.setText("" + appliedCount);
        txtBalance.setText("" + balanceTo);

        // The stored login data supplies the employee number, access token and tenant values that
        // go into the Yes request URL.
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        selfEmpNum = loginPOJO.loginList.getSelfEmpNum();

        ivClose.setOnClickListener(v -> dismissAllowingStateLoss());

        txtYes.setOnClickListener(v -> {
            progressbar.show();
            // All request data, including the access token and date types, travels in the query
            // string, together with bypassSandwichPolicy=true and an empty specialComments.
            String url = Constant.BASE_URL + "api/v1/tms/leavedays?targetEmpNum=" + selfEmpNum + "&role=EMP&leaveMasterId=" + leaveType + "&startDateStr=" + lvstartdate + "&endDateStr=" + lvenddate + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&startDateType=" + sdtext + "&endDateType=" + edtext + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&bypassSandwichPolicy=true&specialComments=";
            totalLeaveCalculation(url);
        });

        txtNo.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            listener.onNoClickListener();
        });

        return view;
    }

    /**
     * Sends a GET with no extra headers or body parameters, so everything the server needs comes
     * from the URL built by the Yes handler.
     */
    private void totalLeaveCalculation(String url) {
        progressbar.show();
        RequestQueue requestQueue = MyVolley.getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, reqSuccessListenerLeaveCalculation(), reqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Sets a 50000 ms initial timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Each key is read only when it is present, and the day count uses the key spelled "noOfdays".
     * For example, {"noOfdays":2.5,"balance":"10","docRequired":true} passes 2.5, "10" and true,
     * while extraNoOfDaysToCompare keeps its current value. optInt gives 0 when that value cannot
     * be read as an int. If the reply is not valid JSON, the stack trace is printed and the dialog
     * stays open with the progress hidden.
     */
    private Response.Listener<String> reqSuccessListenerLeaveCalculation() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("noOfdays")) {
                        noOfDays = jsonObject.getDouble("noOfdays");
                    }
                    if (jsonObject.has("balance")) {
                        BALANCE = jsonObject.getString("balance");
                    }
                    if (jsonObject.has("docRequired")) {
                        docRequired = jsonObject.getBoolean("docRequired");
                    }
                    if (jsonObject.has("extraNoOfDaysToCompare")) {
                       extraNoOfDaysToCompare = jsonObject.optInt("extraNoOfDaysToCompare");
                    }
                    if (listener != null) {
                        // dismissAllowingStateLoss lets the dialog close even when the reply
                        // arrives after the host has saved its state.
                        dismissAllowingStateLoss();
                        progressbar.dismiss();
                        listener.onYesClickListener(noOfDays, BALANCE, docRequired,extraNoOfDaysToCompare);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter takes the list parsed in onCreateView, shown in a vertical, non-reversed
        // layout.
        sandWhichAdapter = new SandWhichAdapter(shiftPerDates);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvSandWhich.setLayoutManager(linearLayoutManager);
        rvSandWhich.setAdapter(sandWhichAdapter);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * When the error has no message, the "" + concatenation makes the toast read "null". The toast
     * is shown only while the fragment is attached to an activity, and the dialog then closes
     * without calling the listener.
     */
    private Response.ErrorListener reqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                dismissAllowingStateLoss();
            }
        };
    }

    /**
     * Implemented by the parent fragment or the host activity, as picked in onAttach.
     */
    public interface Listener {
        void onYesClickListener(double noOfDays, String balance, boolean docRequired, int extraNoOfDaysToCompare);

        void onNoClickListener();
    }

    // Returns a listener only for page type 1, otherwise null
    private Response.Listener<?> onSuccessStringListener(int pageType) {
        // For page type 1, the received LeaveTypeDTO is ignored and the listener gets whatever the
        // four response fields already hold.
        switch (pageType) {
            case 1:
                return new Response.Listener<LeaveTypeDTO>() {
                    @Override
                    public void onResponse(LeaveTypeDTO leaveTypeDTO) {
                        progressbar.show();
                        if (listener != null) {
                            dismissAllowingStateLoss();
                            listener.onYesClickListener(noOfDays, BALANCE, docRequired,extraNoOfDaysToCompare);
                        }
                    }
                };

        }
        return null;
    }


}
