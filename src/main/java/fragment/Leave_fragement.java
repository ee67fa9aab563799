/*
 * Loads the user's leave requests from the server with Volley and shows them in a RecyclerView.
 * Progress, retry and no-records views report the state of each request. onCreateView builds a
 * default date window and status filter, lets fragment arguments override them, and queues the
 * first request. The swipe refresh, the retry button and setParams later rebuild the same request
 * from the shared startDateStr, endDateStr and statusList fields. A successful response binds a
 * new LeaveAdaptor, while an HTTP 401 error ends the session and opens LoginActivity. Item taps
 * that carry a type and reference id open a workflow summary bottom sheet.
 */
package fragment;

import Model.AccessPOJO;
import Model.AttandanceRequestModel;
import Model.LeaveRequestDTO;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.SucessPOJO;

import adapter.LeaveAdaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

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

public class Leave_fragement extends Fragment implements LeaveAttendaceListener, RecyclerView_OnClickListener.OnClickListener, View.OnClickListener {
    /**
     * This field is static, so every instance of this class shares it and each onCreateView
     * replaces it; init() and the view lookups read it, so it must be assigned first.
     */
    private static View view;
    private RecyclerView listRecyclerView;
    private LeaveAdaptor adapter;
    SharedPreferences Apref;
    private FragmentListner listener;
    Utility commonFunction;

    String startDateStr, endDateStr;
    /**
     * Holds the list from the latest successful response and is replaced on each one.
     */
    private List<LeaveRequestModel> myrequestlistdata;
    /**
     * Read once from LAPrefences in onCreateView and sent with every list request and with the
     * logout call.
     */
    private LoginPOJO loginPOJO;
    AccessPOJO accessPOJO;
    private ProgressDialog progressbar;
    LottieAnimationView lottieProgressView;
    SwipeRefreshLayout swipeRefreshLayout;
    View viewProgress, viewRefresh, btnRefresh, viewNoRec;
    /**
     * Comma-separated default status filter; every path that meets an empty status restores this
     * exact string.
     */
    String statusList = "Approved,Submitted,Cancelled,Rejected,Cancellation Request";
    /**
     * Current calendar year as text, set in onCreateView; setParams uses it to build the end date
     * "31-12-" plus the year.
     */
    String year;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentListner because onCreateView and setUserVisibleHint call
        // it, so a host without it fails here with a RuntimeException.
        if (context instanceof FragmentListner) {
            listener = (FragmentListner) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //executed every time when fragment enter and exit, isVisibleToUser returns true when fragment visible enter
        Constant.logger("Leave Fragment visible "+isVisibleToUser);
        // isVisible() is false until the view is attached, so this call only fires on later
        // visibility changes; the first load is announced at the end of onCreateView.
        if (isVisibleToUser && isVisible()) {//while fragment create post also execute,it check when fragment is not created post not execute
            listener.onLeaveAttendanceFramgmentLoad(0,this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.request_leave_fragment, container, false);
        commonFunction = new Utility();
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        Apref = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_lyt);
        // Network is checked only once here for the first load; swipe refresh and the retry button
        // check again each time.
        Boolean ifnetwork = Utility.checkNetwork(getActivity());
        viewProgress = view.findViewById(R.id.view_progress);
        viewRefresh = view.findViewById(R.id.view_retry);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        viewNoRec = view.findViewById(R.id.view_no_records);
        lottieProgressView = view.findViewById(R.id.lottie_pogressbar);
        btnRefresh.setOnClickListener(this);

        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String yearP = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        Calendar start1 = Calendar.getInstance();
        // Window opens five months back from today and ends three months ahead (end1 below).
        // Calendar.MONTH is zero-based, so one is added: in a June, start1 is January and the
        // month field reads 1.
        start1.add(Calendar.MONTH, -5);
        startDateStr = "01" + "-" + (start1.get(Calendar.MONTH) + 1) + "-" + start1.get(Calendar.YEAR);

        // End of the window is the last day of the month three months ahead: in a June, end1 falls
        // in September, getActualMaximum gives 30, and the string reads "30-9-" plus the year,
        // with no zero padding on the month.
        Calendar end1 = Calendar.getInstance();
        end1.add(Calendar.MONTH, 3);
        endDateStr = end1.getActualMaximum(Calendar.DAY_OF_MONTH) + "-" + (end1.get(Calendar.MONTH) + 1) + "-" + end1.get(Calendar.YEAR);

        Bundle bundle = this.getArguments();
        // Must run after the inflate above, since init looks up the RecyclerView inside view, and
        // before any response tries to set an adapter.
        init();
        // With arguments, the window starts today in dd-MMM-yyyy form, and the end date and
        // statuses come from the "timefilter" and "status" keys; an empty string in either falls
        // back to the defaults.
        if (bundle != null) {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("dd-MMM-yyyy");
            startDateStr = timeStampFormat.format(date);
            endDateStr = bundle.getString("timefilter");
            statusList = bundle.getString("status");
            if (endDateStr.equalsIgnoreCase("")) {
                endDateStr = end1.getActualMaximum(Calendar.DAY_OF_MONTH) + "-" + (end1.get(Calendar.MONTH) + 1) + "-" + end1.get(Calendar.YEAR);
            }
            if (statusList.equalsIgnoreCase("")) {
                statusList = "Approved,Submitted,Cancelled,Rejected,Cancellation Request";
            }

        }
        if (ifnetwork) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();

            GsonRequest<LeaveRequestDTO> getleaveRequestModelGsonRequest = null;

            // Each request gets fresh success and error listeners; the builder receives the stored
            // access and login data, the status list and both date strings.
            getleaveRequestModelGsonRequest = RequestBuilder.getRequestlistdata(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, LeaveRequestDTO.class, null, this.onSuccessListener(), this.onErrorListener());
            // Volley waits 30 s on the first try, then adds timeout times 1.5 before each of up to
            // 4 retries: 30000, then 75000, then 187500 ms, and so on.
            getleaveRequestModelGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(getleaveRequestModelGsonRequest);
        } else {
            viewRefresh.setVisibility(View.VISIBLE);
        }
        // Tells the host that page 0 has loaded and hands it this fragment as its
        // LeaveAttendaceListener.
        listener.onLeaveAttendanceFramgmentLoad(0,this);
        // Pulling to refresh reuses the current filters; when offline it shows a snackbar and
        // stops the spinner at once, so no request is queued.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utility.checkNetwork(getActivity())) {
                    swipeRefreshLayout.setRefreshing(true);
                    GsonRequest<LeaveRequestDTO> getleaveRequestModelGsonRequest = null;

                    getleaveRequestModelGsonRequest = RequestBuilder.getRequestlistdata(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, LeaveRequestDTO.class, null, onSuccessListener(), onErrorListener());
                    getleaveRequestModelGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                    MyVolley.getRequestQueue().add(getleaveRequestModelGsonRequest);
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        return view;
    }

    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a 401 that carries a network response, while the fragment is still
                // attached, ends the session; every other error shows the retry view instead.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401 && getActivity() != null) {
                    GsonRequest<SucessPOJO> requestlogout = null;
                    try {
                        // The logout call has null listeners, so its result is ignored; with 30 s,
                        // one retry and multiplier 1.0, the second try waits 60000 ms.
                        requestlogout = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, null, null);
                        requestlogout.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                        MyVolley.getRequestQueue().add(requestlogout);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Runs even if building the logout request threw, so the local session is
                    // always cleared before LoginActivity opens and this activity finishes.
                    LAPrefences.clearAll();
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                    getActivity().finish();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    viewRefresh.setVisibility(View.VISIBLE);
                    Constant.logger("Error Revceived leaVE" + error.getMessage());
                }
            }
        };
    }

    private Response.Listener<?> onSuccessListener() {
        return new Response.Listener<LeaveRequestDTO>() {
            @Override
            public void onResponse(LeaveRequestDTO response) {
                // Every indicator is hidden first so that, after the checks below, only the list
                // or the no-records view is showing.
                viewProgress.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
                viewRefresh.setVisibility(View.GONE);
                viewNoRec.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                Constant.logger("repsponse receidved leaveFragment");
                // Any exception while binding, for example a null response, is printed and
                // swallowed, which leaves the progress views already hidden.
                try {

                    myrequestlistdata = response.getLeaveRequestList();
                    // A new adapter is built for each non-empty response rather than updating the
                    // old one in place.
                    if (myrequestlistdata != null && myrequestlistdata.size() > 0) {
                        adapter = new LeaveAdaptor(getActivity(), myrequestlistdata, Leave_fragement.this);
                        listRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    // A null or empty list shows the no-records view.
                    if (myrequestlistdata == null || myrequestlistdata.size() == 0) {
                        viewNoRec.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }


    private void init() {
        // Sets up the vertical list; the adapter is attached later by the success listener.
        listRecyclerView = view.findViewById(R.id.linear_recyclerview);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's inflater for R.menu.main; the add item only refreshes the adapter
        // and returns false, so the click is not consumed.
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.add);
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
    public void setParams(String status, String timeFilter) {
        Constant.logger("params receivesd  leave fragment" + status + " " + timeFilter + "  " + endDateStr);
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("dd-MMM-yyyy");
        endDateStr = timeStampFormat.format(Calendar.getInstance().getTime());
        Constant.logger("params receivesd  leave fragment" + endDateStr);
        if (timeFilter.equalsIgnoreCase("")) {

            endDateStr = "31-12-" + year;
        }
        if (status.equalsIgnoreCase("")) {
            status = statusList = "Approved,Submitted,Cancelled,Rejected,Cancellation Request";
        }
        // Storing the status lets the swipe refresh and the retry button repeat this filter;
        // startDateStr is left unchanged here.
        statusList = status;
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();
        GsonRequest<LeaveRequestDTO> getleaveRequestModelGsonRequest = null;
        getleaveRequestModelGsonRequest = RequestBuilder.getRequestlistdata(accessPOJO, loginPOJO, status, startDateStr, endDateStr, LeaveRequestDTO.class, null, this.onSuccessListener(), this.onErrorListener());
        getleaveRequestModelGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
        MyVolley.getRequestQueue().add(getleaveRequestModelGsonRequest);
    }

    @Override
    public void onClick(View view) {
        // Shows progress before the network check and hides it again when offline, so a tap
        // without network only shows a snackbar.
        if (view.getId() == R.id.btn_refresh) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            GsonRequest<LeaveRequestDTO> getleaveRequestModelGsonRequest = null;
            if (statusList.equalsIgnoreCase("")) {
                statusList = "Approved,Submitted,Cancelled,Rejected,Cancellation Request";
            }
            if (Utility.checkNetwork(getActivity())) {
                getleaveRequestModelGsonRequest = RequestBuilder.getRequestlistdata(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, LeaveRequestDTO.class, null, this.onSuccessListener(), this.onErrorListener());
                getleaveRequestModelGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));

                MyVolley.getRequestQueue().add(getleaveRequestModelGsonRequest);
            } else {
                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                viewProgress.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
            }
        }
    }

    /**
     * Left empty; this fragment acts only on the overload that takes a type and a reference id.
     */
    @Override
    public void OnItemClick(View v, int position) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View v, int position, String refId, LeaveRequestModel model) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View v, int position, String refId, AttandanceRequestModel model) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View v, int position, String type, String refId) throws UnsupportedEncodingException {
        // type goes in as the second argument and refId as the third, and both are forwarded to
        // WorkFlowSummaryFragment in that order.
        viewWorkflowBottomSheet(position, type, refId);
    }

    @Override
    public void OnImgCalendar(View view, int position) throws UnsupportedEncodingException {

    }

    private void viewWorkflowBottomSheet(int position, String referenceId, String
            notificationType) {

        // Casts the context to FragmentActivity for its support manager; the sheet is shown under
        // the tag "bottomsheet" with the fixed role value "EMP".
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        WorkFlowSummaryFragment myActionSheetFragment = new WorkFlowSummaryFragment(referenceId, notificationType, "EMP");
        myActionSheetFragment.show(fm, "bottomsheet");
    }
}
