/*
 * Shows, in a bottom sheet, the attendance regularization records for one employee and clock date,
 * loaded over the network once the view is created. newInstance stores the request model, access
 * and login data and an overall-data string in static fields, and also puts the model and string
 * into the arguments. fetchAttendanceData builds a Volley GsonRequest from these. The success
 * listener refills the list the adapter already holds and refreshes it; errors are only logged.
 */
package utils;

import Model.AccessPOJO;
import Model.AttandanceRequestModel;
import Model.LoginPOJO;
import Model.regularization.AttendanceRegularization;
import Model.regularization.AttendanceRegularizationData;

import adapter.AttendanceRegularizationAdapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.R;

import java.util.ArrayList;
import java.util.List;

import listeners.FragmentListner;

import volley.GsonRequest;
import volley.RequestBuilder;

public class AttendanceDataBottomSheetFragment extends BottomSheetDialogFragment {
    private ImageView imgClose;
    private FragmentListner listener;
    private RecyclerView recyclerView;
    /**
     * Owned here and given to the adapter once; it is refilled in place rather than replaced, so
     * the adapter keeps seeing the current data.
     */
    private final List<AttendanceRegularizationData> attendanceRegularization = new ArrayList<>();
    private AttendanceRegularizationAdapter attendanceRegularizationAdapter;

    /**
     * Set by newInstance and read later by fetchAttendanceData; static, so the values are shared
     * by every instance and the last newInstance call wins. The day and its code also go into the
     * arguments, for a sheet the system rebuilds after restarting the process.
     */
    private static AttandanceRequestModel attandanceRequestModel;
    private static AccessPOJO accessPOJO;
    private static LoginPOJO loginPOJO;
    private static String overAllData;
    public static AttendanceDataBottomSheetFragment newInstance(
            int listType,
            AttandanceRequestModel attandanceRequestModel,
            AccessPOJO accessPOJO, LoginPOJO loginPOJO, String overAllData
    ) {
        AttendanceDataBottomSheetFragment fragment = new AttendanceDataBottomSheetFragment();
        AttendanceDataBottomSheetFragment.attandanceRequestModel = attandanceRequestModel;
        AttendanceDataBottomSheetFragment.accessPOJO = accessPOJO;
        AttendanceDataBottomSheetFragment.loginPOJO = loginPOJO;
        AttendanceDataBottomSheetFragment.overAllData = overAllData;
        Bundle args = new Bundle();
        args.putParcelable("attandanceRequestModel", attandanceRequestModel);
        args.putString("overAllData", overAllData);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListner) {
            listener = (FragmentListner) context;
        } else {
            throw new RuntimeException(context + " must implement FragmentListner");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_bottomsheet_attendance_data_filter,
                container,
                false
        );

        imgClose = view.findViewById(R.id.img_close);
        recyclerView = view.findViewById(R.id.filterList);
        recyclerView.setHasFixedSize(true);
        // The adapter starts with the empty list, so the sheet shows no rows until a request
        // succeeds.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        attendanceRegularizationAdapter = new AttendanceRegularizationAdapter(
                requireContext(),
                attendanceRegularization
        );
        recyclerView.setAdapter(attendanceRegularizationAdapter);

        imgClose.setOnClickListener(v -> dismiss());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetching after the view exists means the adapter is already set when a response arrives.
        fetchAttendanceData();
    }

    private void fetchAttendanceData() {
        // A null model means the statics were not set in this process, so the day and overall data
        // come back from the arguments, and access and login data from stored preferences, since
        // those two are not in the arguments.
        if (attandanceRequestModel == null) {
            attandanceRequestModel = requireArguments().getParcelable("attandanceRequestModel");
            overAllData = requireArguments().getString("overAllData");
            accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
            loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        }

        // The clock date is passed for both date arguments, together with the model's employee
        // number.
        GsonRequest<AttendanceRegularization> request =
                RequestBuilder.getAttendanceRegularization(
                        accessPOJO,
                        loginPOJO,
                        overAllData,
                        attandanceRequestModel.getClockDate(),
                        attandanceRequestModel.getClockDate(),
                        attandanceRequestModel.getEmpNum(),
                        onSuccessListener(35),
                        onErrorListener()
                );

        // 30000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry gets 30000 +
        // 30000 × 1.0 = 60000 ms before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MyVolley.getRequestQueue().add(request);
    }

    private Response.Listener<AttendanceRegularization> onSuccessListener(int tag) {
        // Only tag 35, the one fetchAttendanceData passes, gets a real handler; any other tag
        // yields a listener that ignores the response.
        if (tag == 35) {
            return response -> {
                // A response that arrives after the fragment is detached is dropped, since its
                // view and adapter are no longer shown.
                if (!isAdded() ) return;
                try {

                    // The list is replaced only on an explicit true success flag; a null response
                    // or a false or null flag leaves the rows already shown.
                    if (response != null && Boolean.TRUE.equals(response.getSuccess())) {
                        List<AttendanceRegularizationData> newData = response.getDataList();
                        attendanceRegularization.clear();
                        // A successful response with no data list leaves an empty list rather than
                        // the old rows.
                        if (newData != null) {
                            attendanceRegularization.addAll(newData);
                        }
                        attendanceRegularizationAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }
        return response -> {};
    }

    private Response.ErrorListener onErrorListener() {
        // Errors are only logged at verbose level; the sheet stays open with whatever rows it had,
        // which is none after a failed first fetch.
        return error  -> Log.v("XXXXERROR",String.valueOf(error));
    }
}
