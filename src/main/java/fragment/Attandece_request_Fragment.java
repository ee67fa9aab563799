/*
 * Shows the signed-in user's attendance requests in a list and, for one tenant, lets a spinner
 * switch to a list of check-in and check-out records. When the view is created, it reads login and
 * access data from preferences, works out a date range and a status filter, and queues a Volley
 * request built by RequestBuilder. The success listener fills both lists, and the error listener
 * either logs the user out on a 401 or shows a retry view. Pull-to-refresh, the retry button and
 * setParams from the host all resend the same request using the shared statusList, startDateStr
 * and endDateStr fields, so a reload reuses the most recent filters. Taps on rows open a workflow
 * bottom sheet, and taps on a location open a map intent.
 */
package fragment;

import Model.AccessPOJO;
import Model.AttandanceRequestModel;
import Model.EmpAttendaceDTO;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.myrequestlist.CheckInOut;

import adapter.AttendanceAdaptor;
import adapter.CheckInCheckOutAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listeners.FragmentListner;
import listeners.LeaveAttendaceListener;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * The attendance adapter reports taps through the OnItemClick overloads and the check-in adapter
 * through OnItemClickCheckIN and onLocationClickListener. The host activity must implement
 * FragmentListner, which onAttach enforces.
 */
public class Attandece_request_Fragment extends Fragment implements LeaveAttendaceListener, RecyclerView_OnClickListener.OnClickListener, View.OnClickListener, CheckInCheckOutAdapter.OnCheckInClickListener {
    private View view;
    private RecyclerView listRecyclerView, rvCheckInCheckout;
    /**
     * Copied from the login preference in onCreateView and not read anywhere else in this class.
     */
    String userId = "", TenantId = "", selfEmpNum = "";
    String tenantCode = "";
    private LoginPOJO loginPOJO;
    private AccessPOJO accessPOJO;
    View viewProgress, viewRefresh, btnRefresh, viewNoRec;
    Utility commonFunction;
    String year;
    LinearLayout lySpinner;
    /**
     * The request range shared by every reload path; onCreateView sets it first and setParams can
     * later replace the end.
     */
    String startDateStr, endDateStr;
    private List<AttandanceRequestModel> attandncedata;
    /**
     * Null until a successful response carries a check-in list; the spinner checks it before
     * building the check-in view.
     */
    private List<CheckInOut> checkInOutList;
    /**
     * Comma-separated statuses sent with the request; every path that finds it empty puts this
     * default back.
     */
    String statusList = "Submitted,Approved,Rejected";
    private AttendanceAdaptor adapter;
    private CheckInCheckOutAdapter checkInCheckOutAdapter;
    private FragmentListner listener;
    private ProgressDialog progressbar;
    private Spinner spSelectedItem;
    SwipeRefreshLayout swipeRefreshLayout;
    LottieAnimationView lottieProgressView;


    public Attandece_request_Fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view and both RecyclerViews are instance fields and are overwritten each time a view
        // is created.
        view = inflater.inflate(R.layout.request_attandance_fragment, container, false);
        // Preferences are read again each time a view is created, and loginPOJO.loginList is
        // dereferenced at once, so a stored login must exist before this fragment is shown.
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        userId = loginPOJO.loginList.userName;
        TenantId = loginPOJO.loginList.tenantObj.tenantID;
        selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        tenantCode = loginPOJO.loginList.tenantObj.tenantCode;

        commonFunction = new Utility();
        viewProgress = view.findViewById(R.id.view_progress);
        viewRefresh = view.findViewById(R.id.view_retry);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_lyt);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        viewNoRec = view.findViewById(R.id.view_no_records);
        rvCheckInCheckout = view.findViewById(R.id.rv_checkIn_checkout);
        spSelectedItem = view.findViewById(R.id.spinner_item);
        lySpinner = view.findViewById(R.id.ly_spinner);
        lottieProgressView = view.findViewById(R.id.lottie_pogressbar);
        btnRefresh.setOnClickListener(this);

        // The spinner row appears only when the tenant code equals "SGMPL" ignoring case; other
        // tenants can reach only the attendance list from the UI.
        if (tenantCode.equalsIgnoreCase("SGMPL")) {
            lySpinner.setVisibility(View.VISIBLE);
        } else {
            lySpinner.setVisibility(View.GONE);
        }

        // Network is checked once here; with no connection no request is sent and the retry view
        // is shown, and its button leads to onClick.
        boolean isNetworkAvailable = Utility.checkNetwork(getActivity());
        // Kept as a string so setParams can build the year-end date "31-12-" + year.
        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;

        // The default range starts on the first day of the month five months before the current
        // one, so from August it starts in March.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -5);

        // Calendar.MONTH is zero-based, so one is added, and it is concatenated with no padding, so
        // five months back from August gives "01-3-2024". The string is handed to the
        // request builder unchanged.
        startDateStr = "01-" + (last.get(Calendar.MONTH) + 1) + "-" + last.get(Calendar.YEAR);

        Calendar lmillTime = Calendar.getInstance();
        lmillTime.add(Calendar.MONTH, 3);
        // The end of the range is the last day of the month three months ahead, written with the
        // same one-based month as the start. For example, from August the end is
        // "30-11-2024", because November has 30 days.
        endDateStr = lmillTime.getActualMaximum(Calendar.DATE) + "-" + (lmillTime.get(Calendar.MONTH) + 1) + "-" + lmillTime.get(Calendar.YEAR);

        // When arguments are present, the start becomes today in "dd-MMM-yyyy" form with an
        // abbreviated month name, and the "timefilter" and "status" values replace the end date
        // and status; empty values fall back to the defaults computed above.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Calendar c = Calendar.getInstance();
            Date d = c.getTime();
            startDateStr = new SimpleDateFormat("dd-MMM-yyyy").format(d);
            String timefiltre = "", statusliststr = "";
            timefiltre = bundle.getString("timefilter");
            statusliststr = bundle.getString("status");
            endDateStr = timefiltre;
            statusList = statusliststr;
            if (endDateStr.equalsIgnoreCase("")) {
                endDateStr = lmillTime.getActualMaximum(Calendar.DATE) + "-" + (lmillTime.get(Calendar.MONTH) + 1) + "-" + lmillTime.get(Calendar.YEAR);
            }
            if (statusList.equalsIgnoreCase("")) {
                statusList = "Submitted,Approved,Rejected";
            }
        }

        // Request type 26 selects the EmpAttendaceDTO listener, and the retry policy gives a
        // 30-second timeout with at most one retry.
        if (isNetworkAvailable) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            GsonRequest<EmpAttendaceDTO> atteandecereques = null;

            atteandecereques = RequestBuilder.getAttdanceRequestlistdata(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, EmpAttendaceDTO.class, null, (Response.Listener<EmpAttendaceDTO>) onSuccessListener(26), onErrorListener());
            atteandecereques.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
            MyVolley.getRequestQueue().add(atteandecereques);
        } else {
            viewRefresh.setVisibility(View.VISIBLE);
        }
        // init assigns listRecyclerView, which the success and error listeners use; Volley posts
        // its responses to the main thread, so they run only after onCreateView has returned and
        // init has run.
        init();
        // A pull reuses the current status and range fields; without a network it stops the
        // spinner at once and sends nothing, and a successful response turns the refreshing
        // indicator off.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                boolean isNetworkAvailable = Utility.checkNetwork(getActivity());
                if (!isNetworkAvailable) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                swipeRefreshLayout.setRefreshing(true);
                GsonRequest<EmpAttendaceDTO> atteandecereques = null;
                atteandecereques = RequestBuilder.getAttdanceRequestlistdata(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, EmpAttendaceDTO.class, null, (Response.Listener<EmpAttendaceDTO>) onSuccessListener(26), onErrorListener());
                atteandecereques.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
                MyVolley.getRequestQueue().add(atteandecereques);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The item text "Attendance" shows the attendance list; any other item shows the check-in
        // list, rebuilt by setValues, but only if a response has already supplied it, otherwise a
        // toast appears and the views stay as they were. The swipe layout is hidden with the
        // check-in view, so pull-to-refresh works only on the attendance list.
        spSelectedItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String text = (String) adapterView.getItemAtPosition(i);
                if (text.equals("Attendance")) {
                    listRecyclerView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    rvCheckInCheckout.setVisibility(View.GONE);
                } else {
                    if (checkInOutList != null) {
                        setValues();
                        swipeRefreshLayout.setVisibility(View.GONE);
                        listRecyclerView.setVisibility(View.GONE);
                        rvCheckInCheckout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getActivity(), "List is empty", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                listRecyclerView.setVisibility(View.VISIBLE);
                rvCheckInCheckout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a fresh adapter over the current checkInOutList every time the check-in item is
     * chosen, so the list reflects the latest response.
     */
    private void setValues() {
        rvCheckInCheckout.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvCheckInCheckout.setLayoutManager(layoutManager);
        checkInCheckOutAdapter = new CheckInCheckOutAdapter(getActivity(), checkInOutList, this);
        rvCheckInCheckout.setAdapter(checkInCheckOutAdapter);
        checkInCheckOutAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Constant.logger("ATTENDACE FRAGENT VISIBLE " + isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            listener.onLeaveAttendanceFramgmentLoad(1, this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListner) {
            listener = (FragmentListner) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    // sets up the attendance request list, hidden until data arrives
    private void init() {

        listRecyclerView = view.findViewById(R.id.linear_recyclerview);
        listRecyclerView.setVisibility(View.GONE);
        listRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listRecyclerView.setLayoutManager(llm);
    }

    /**
     * A 401 response ends the session: a logout request is queued, all preferences are cleared,
     * LoginActivity is started and the host activity is finished. Any other error, including one
     * with no network response, hides the progress views and shows the retry view.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null)
                    if (error.networkResponse.statusCode == 401) {
                        GsonRequest<SucessPOJO> gsonRequest = null;
                        try {
                            // 20 has no case in onSuccessListener, so the logout request carries a
                            // null success listener, and no error listener, so a 401 on the
                            // logout itself does not start another logout.
                            gsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessListener(20), null);
                            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(gsonRequest);
                        LAPrefences.clearAll();
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                        getActivity().finish();
                        return;
                    }
                Constant.logger("Error Revceived  attendnaceReqwuest fragent" + error.toString());
                viewProgress.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
                listRecyclerView.setVisibility(View.GONE);
                viewRefresh.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Maps a request-type code to a response listener; only 26 is handled, and any other code
     * returns null, which callers cast and pass to the request builder.
     */
    private Response.Listener<?> onSuccessListener(final int requestType) {
        switch (requestType) {
            case 26:
                return new Response.Listener<EmpAttendaceDTO>() {
                    @Override
                    public void onResponse(EmpAttendaceDTO response) {
                        // The progress, retry and no-records views are reset before the body is
                        // read, so the list is visible unless the empty check below hides it
                        // again.
                        listRecyclerView.setVisibility(View.VISIBLE);
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRec.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        Constant.logger("repsponse receidved attendance");
                        try {
                            // Both lists replace the previous response's data. Any exception while
                            // reading the response is printed, and the screen keeps the state set
                            // above.
                            attandncedata = response.getAttandncedata();
                            checkInOutList = response.getCheckInOutList();
                            if (checkInOutList != null) {
                                Log.v("XXXCHECKINLIST", checkInOutList.size() + "");
                                Log.v("XXXCHECKINLIST", checkInOutList.toString());
                            }


                            // An empty attendance list shows the no-records view and hides the
                            // list. checkInOutList has already been updated
                            // by this point.
                            if (attandncedata.size() == 0) {
                                listRecyclerView.setVisibility(View.GONE);
                                viewNoRec.setVisibility(View.VISIBLE);
                                return;
                            }

                            // A new adapter is created on each response rather than updating the
                            // old one, with this fragment as its click listener.
                            adapter = new AttendanceAdaptor(getActivity(), attandncedata, Attandece_request_Fragment.this);
                            listRecyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
        }
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(com.airbnb.lottie.R.id.add);
        // Returning false leaves the menu click unconsumed, so other handlers still receive it
        // after the attendance adapter is re-notified.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setParams(String requestStatus, String TimeFilter) {
        Constant.logger("params receivesd attendance fragent" + requestStatus + " " + TimeFilter);
        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        endDateStr = new SimpleDateFormat("dd-MMM-yyyy").format(c.getTime());
        Constant.logger("params receivesd attendance fragment" + endDateStr);


        statusList = requestStatus;
        if (TimeFilter.equalsIgnoreCase("")) {
            endDateStr = "31-12-" + year;
        }
        if (statusList.equalsIgnoreCase("")) {
            statusList = "Submitted,Approved,Rejected";
        }

        // Unlike the other reload paths, this one queues the request without checking the network
        // first.
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();
        GsonRequest<EmpAttendaceDTO> atteandecereques = null;

        atteandecereques = RequestBuilder.getAttdanceRequestlistdata(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, EmpAttendaceDTO.class, null, (Response.Listener<EmpAttendaceDTO>) onSuccessListener(26), onErrorListener());
        atteandecereques.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        MyVolley.getRequestQueue().add(atteandecereques);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_refresh) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            if (statusList.equalsIgnoreCase("")) {
                statusList = "Submitted,Approved,Rejected";
            }
            boolean isNetworkAvailable = Utility.checkNetwork(getActivity());
            if (isNetworkAvailable) {
                GsonRequest<EmpAttendaceDTO> atteandecereques = null;
                atteandecereques = RequestBuilder.getAttdanceRequestlistdata(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, EmpAttendaceDTO.class, null, (Response.Listener<EmpAttendaceDTO>) onSuccessListener(26), onErrorListener());
                atteandecereques.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
                MyVolley.getRequestQueue().add(atteandecereques);
            } else {
                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                viewProgress.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
            }
        }
    }

    @Override
    public void OnItemClick(View view, int position, String empname, String requestID) throws UnsupportedEncodingException {
        viewWorkflowBottomSheet(position, empname, requestID);
    }

    private void viewWorkflowBottomSheet(int position, String empname, String requestID) {
        // Assumes the fragment's context is a FragmentActivity, so the cast fails if it is hosted
        // any other way; the sheet is given "EMP" along with the name and the request ID.
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        WorkFlowSummaryFragment bottomSheetDialog = new WorkFlowSummaryFragment(empname, requestID, "EMP");
        bottomSheetDialog.show(fm, "bottomsheet");
    }

    @Override
    public void OnItemClickCheckIN(View view, int position, String empname, String requestID) {
        viewWorkflowBottomSheet(position, empname, requestID);
    }

    @Override
    public void onLocationClickListener(View view, int position, String latitude, String longitude) {
        // Nothing happens unless both coordinates are non-null and non-empty. Parsed values build
        // a geo URI with a labelled pin, so "10.0" and "20.0" give
        // "geo:10.0,20.0?q=10.0,20.0(Location)". If anything in the try block throws, a plain
        // query URI with the raw strings is used instead.
        if (latitude != null && longitude != null && !latitude.isEmpty() && !longitude.isEmpty()) {
            try {
                double lat = Double.parseDouble(latitude);
                double lng = Double.parseDouble(longitude);
                String geoUriString = "geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(Location)";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUriString));
                getContext().startActivity(intent);
            } catch (Exception e) {
                String geoUriString = "geo:0,0?q=" + latitude + "," + longitude;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUriString));
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * These remaining callbacks have empty bodies, so calls to them from an adapter do nothing.
     */
    @Override
    public void OnItemClick(View view, int position, String employeeName, LeaveRequestModel exclusiveInfo)
            throws UnsupportedEncodingException {
    }

    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {
    }

    @Override
    public void OnImgCalendar(View view, int position) throws UnsupportedEncodingException {
    }

    @Override
    public void OnItemClick(View view, int position, String employeeName, AttandanceRequestModel exclusiveInfo)
            throws UnsupportedEncodingException {
    }
}
