/*
 * Shows a manager's team leave requests in a searchable, swipe-to-refresh list and sends approve
 * or reject actions for single requests. onCreateView builds the views, works out a date window
 * and, when online, queues a Volley request whose type 3 success listener fills a TeamLeaveAdaptor
 * with the returned list, while the error listener shows a retry view or, on HTTP 401, ends the
 * session. Row buttons call back into OnItemClick, which saves the row position and target status
 * in fields that the type 4 success listener reads when the reply arrives. setParams reloads the
 * list with a new status filter.
 */
package fragment;

import Model.AccessPOJO;
import Model.AttandanceRequestModel;
import Model.LeaveRequestDTO;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.SucessPOJO;

import adapter.TeamLeaveAdaptor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import listeners.FragmentListner;
import listeners.LeaveAttendaceListener;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

public class TeamLeaveFragment extends Fragment implements LeaveAttendaceListener, RecyclerView_OnClickListener.OnClickListener, View.OnClickListener {
    private TeamLeaveAdaptor adapter;

    private List<LeaveRequestModel> myrequestlistdata;
    private RecyclerView listRecyclerView;
    private LoginPOJO loginPOJO;
    private ProgressDialog progressbar;
    /**
     * Static, so every instance shares it and it holds the layout inflated most recently; init()
     * finds the RecyclerView through it.
     */
    private static View view;
    private FragmentListner listener;
    View viewNoRec, viewRefresh, viewProgress, viewNoConnection, btnRefresh;
    Utility commonFunction;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set in onCreateView and by the refresh button; setParams reads it and does no network check
     * of its own.
     */
    Boolean connected;
    String year;
    SharedPreferences Apref;
    String endDateStr, startDateStr;
    AccessPOJO accessPOJO;
    /**
     * Sent as the status filter of every list request; starts from the constructor argument and is
     * replaced by setParams.
     */
    String statusList;
    LottieAnimationView lottieProgressView;
    SearchView searchView;
    /**
     * The fields from here to listpos hold the most recent approve or reject click, so the type 4
     * listener can apply its reply to that row.
     */
    LeaveRequestModel curLeaveModel;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    ImageButton btnSpeak;
    String actStatus, reqName;
    int listpos;

    /**
     * The status given here is sent as the filter on the first load; TeamRequestList passes an
     * empty string.
     */
    public TeamLeaveFragment(String status) {
        this.statusList = status;
    }

    /** Used by the system when it rebuilds the page; the team request list passes an empty status. */
    public TeamLeaveFragment() {
        this("");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentListner, or attaching fails with this exception;
        // setUserVisibleHint and onCreateView report the page through the cast listener.
        if (!(context instanceof FragmentListner)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        listener = (FragmentListner) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        Constant.logger("Leave Fragment visible");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Constant.logger("Leave Fragment visible " + isVisibleToUser);
        // isVisible() is false until the view is attached, so a hint that arrives before
        // onCreateView is only logged; onCreateView reports the page itself.
        if (isVisibleToUser && this.isVisible()) {
            listener.onLeaveAttendanceFramgmentLoad(0, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.teamleave_request_fragment, container, false);
        commonFunction = new Utility();
        this.accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        this.loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        Apref = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        viewProgress = view.findViewById(R.id.view_progress);
        viewRefresh = view.findViewById(R.id.view_retry);
        viewNoRec = view.findViewById(R.id.view_no_records);
        viewNoConnection = view.findViewById(R.id.view_no_connection);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);
        searchView = (SearchView) view.findViewById(R.id.searchview);
        lottieProgressView = (LottieAnimationView) view.findViewById(R.id.lottie_pogressbar);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_lyt);
        btnSpeak = (ImageButton) view.findViewById(R.id.btnSpeak);
        // Must come after view is assigned above, since init() looks up the RecyclerView in it.
        init();
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // listen for change in input
                if (adapter != null) {
                    // Each keystroke re-filters the adapter; before the first successful load the
                    // adapter is null and typing has no effect.
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        btnSpeak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clearing without submitting still runs onQueryTextChange with empty text before
                // the speech prompt opens.
                searchView.setQuery("", false);
                promptSpeechInput();
            }
        });
        // Checked here and again by the refresh button. setParams reuses this value, while swipe
        // refresh checks again each time.
        connected = Utility.checkNetwork(getActivity());
        // Only read by setParams for its fallback end date.
        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String year1 = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);

        Calendar cal = Calendar.getInstance();

        // The start date is the first of the month five months back, and the end date below is the
        // last day of the month three months ahead. The two are joined with "-" and no zero
        // padding; Calendar.MONTH counts from 0, so one is added.
        cal.add(Calendar.MONTH, -5);

        // Worked example: from month index 7, adding -5 gives index 2, printed as 3, so the start
        // is 01-3-<year>; from index 1, the add rolls back to index 8 of the previous year.
        startDateStr = "01" + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR);

        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.MONTH, 3);
        // Worked example: from month index 10, adding 3 gives index 1 of the next year, whose
        // getActualMaximum is 28 in a non-leap year, so the end reads 28-2-<next year>.
        endDateStr = cal1.getActualMaximum(Calendar.DAY_OF_MONTH) + "-" + (cal1.get(Calendar.MONTH) + 1) + "-" + cal1.get(Calendar.YEAR);

        if (connected) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            // Type 3 picks the list listener; both listeners are built now, while getActivity() is
            // non-null, since a detached fragment would get null listeners.
            GsonRequest<LeaveRequestDTO> request = RequestBuilder.getTeamRequestlistdata(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, LeaveRequestDTO.class, null, onSuccessListener(3), onErrorListener(3));
            // Volley retry settings: a 30000 ms timeout, one retry, backoff multiplier 1.0; the
            // same policy is used for every request here.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            MyVolley.getRequestQueue().add(request);

        } else {
            // Offline at creation, only the no-connection view shows; the refresh button checks
            // the network again and can load later.
            viewRefresh.setVisibility(View.GONE);
            viewNoConnection.setVisibility(View.VISIBLE);
        }
        // Sent whether or not the request was queued, so the listener learns of this page either
        // way.
        listener.onLeaveAttendanceFramgmentLoad(0, TeamLeaveFragment.this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh checks the network on each pull and stops the spinner at once when
                // offline, so the spinner never stays stuck.
                if (!Utility.checkNetwork(getActivity())) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                swipeRefreshLayout.setRefreshing(true);
                lottieProgressView.playAnimation();
                GsonRequest<LeaveRequestDTO> request = RequestBuilder.getTeamRequestlistdata(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, LeaveRequestDTO.class, null, onSuccessListener(3), onErrorListener(3));
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                MyVolley.getRequestQueue().add(request);
            }
        });
        return view;
    }

    /**
     * Showing google speech input dialog
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // The recognizer's answer comes back to onActivityResult under REQ_CODE_SPEECH_INPUT;
            // on a device with no recognizer activity the toast shows instead.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    private Response.ErrorListener onErrorListener(final int requestType) {
        // A detached fragment gets a null error listener, so the request is queued with no error
        // callback.
        if (getActivity() == null) {
            return null;
        }
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                Constant.logger("Error Revceived " + volleyError.getMessage());
                // Only a 401 ends the session; other failures, including ones with no
                // networkResponse such as timeouts, fall through to the retry view.
                if (volleyError.networkResponse != null)
                    if (volleyError.networkResponse.statusCode == 401) {
                        GsonRequest request = null;
                        try {
                            // Type 20 has no case in onSuccessListener, so the logout is sent with
                            // a null success listener and its reply is not handled here.
                            request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), null);
                            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(request);
                        // The logout request is built before the preferences are cleared, from the
                        // loginPOJO this fragment already holds.
                        LAPrefences.clearAll();
                        // The login screen opens only while the list is on screen; a 401 that
                        // arrives after the user left still ends the session.
                        if (isAdded()) {
                            Intent i = new Intent(getActivity(), LoginActivity.class);
                            startActivity(i);
                            getActivity().finish();
                        }
                        return;
                    }
                // Guards the view updates, since the reply can arrive after the fragment was
                // detached.
                if (isAdded()) {
                    swipeRefreshLayout.setRefreshing(false);
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    viewRefresh.setVisibility(View.VISIBLE);
                    viewNoRec.setVisibility(View.GONE);

                }
            }
        };

    }

    /**
     * Builds the success listener for a request type: 3 for the team list, 4 for an approve or
     * reject reply; any other type, or a detached fragment, gives null.
     */
    private Response.Listener<?> onSuccessListener(final int requestType) {
        if (getActivity() == null) {
            return null;
        }
        switch (requestType) {
            case 3:

                return new Response.Listener<LeaveRequestDTO>() {
                    @Override
                    public void onResponse(LeaveRequestDTO myrequestPojo) {


                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewNoRec.setVisibility(View.GONE);
                        viewRefresh.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            // Replaces the list that row actions index into; any exception while
                            // reading the reply is printed and the views stay as set above.
                            myrequestlistdata = myrequestPojo.getLeaveRequestList();
                            if (myrequestlistdata.size() == 0)

                                viewNoRec.setVisibility(View.VISIBLE);
                            else {
                                if (myrequestlistdata != null && myrequestlistdata.size() > 0) {
                                    adapter = new TeamLeaveAdaptor(getActivity(), myrequestlistdata, TeamLeaveFragment.this);
                                    listRecyclerView.setAdapter(adapter);
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // Opens the search field after each load; the delayed clearFocus drops
                        // focus 100 ms later, so the field shows open without keeping focus.
                        searchView.onActionViewExpanded();
                        searchView.setIconified(false);

                        // Code here will run in UI thread
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchView.clearFocus();
                            }
                        }, 100);
                    }
                };
            case 4:
                return new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO sucessPOJO) {
                        // Hides the progress view shown by OnItemClick; resetLeaveRequest runs for
                        // both a successful and a failed reply.
                        viewProgress.setVisibility(View.GONE);
                        viewNoRec.setVisibility(View.GONE);
                        viewRefresh.setVisibility(View.GONE);
                        adapter.resetLeaveRequest();
                        if (sucessPOJO.isSucess()) {
                            // listpos and actStatus come from the latest approve or reject click;
                            // only a successful reply changes that row's status, and both outcomes
                            // show the server's message.
                            myrequestlistdata.get(listpos).setStatus(actStatus);
                            Utility.showAlert(getActivity(), sucessPOJO.getMessage());

                        } else if (!sucessPOJO.isSucess()) {
                            Utility.showAlert(getActivity(), sucessPOJO.getMessage());

                        } else {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }

                    }
                };

        }
        return null;
    }

    private void init() {
        {
            listRecyclerView = (RecyclerView) view.findViewById(R.id.linear_recyclerview);
            listRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        MenuItem add;
        // Inflates the activity's main menu; the add item only asks the adapter to redraw, and
        // returning false leaves the click unconsumed so normal menu handling still runs.
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        add = menu.findItem(R.id.add);
        add.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                adapter.notifyDataSetChanged();

                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, String value, LeaveRequestModel datamodel) throws UnsupportedEncodingException {
        // Both buttons run the same flow and differ only in the action sent (REJECT or APPROVE)
        // and the status text saved for the reply.
        switch (view.getId()) {
            case R.id.btn_reject:
                if (!Utility.checkNetwork(getActivity())) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    return;
                } else {
                    // Saved before sending so the type 4 listener knows which row and status to
                    // apply; a second click before the first reply overwrites them.
                    curLeaveModel = datamodel;
                    listpos = position;
                    actStatus = getResources().getString(R.string.rejected);
                    viewProgress.setVisibility(View.VISIBLE);
                    lottieProgressView.playAnimation();
                    // value comes from the adapter and is sent with the row's model taken from
                    // myrequestlistdata at this position.
                    GsonRequest<SucessPOJO> request = RequestBuilder.teamLeaveAction(accessPOJO, loginPOJO, "REJECT", value, myrequestlistdata.get(position), SucessPOJO.class, null, onSuccessListener(4), onErrorListener(4));
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                    MyVolley.getRequestQueue().add(request);

                }
                break;
            case R.id.btn_approve:
                if (!Utility.checkNetwork(getActivity())) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    return;
                } else {
                    curLeaveModel = datamodel;
                    listpos = position;
                    actStatus = getResources().getString(R.string.approved);
                    viewProgress.setVisibility(View.VISIBLE);
                    lottieProgressView.playAnimation();
                    GsonRequest<SucessPOJO> request = RequestBuilder.teamLeaveAction(accessPOJO, loginPOJO, "APPROVE", value, myrequestlistdata.get(position), SucessPOJO.class, null, onSuccessListener(4), onErrorListener(4));
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                    MyVolley.getRequestQueue().add(request);

                }
                break;
        }


    }

    @Override
    public void OnItemClick(View view, int position, String value, AttandanceRequestModel datamodel) throws UnsupportedEncodingException {

    }

    @Override
    public void OnImgCalendar(View view, int position) throws UnsupportedEncodingException {

    }

    @Override
    public void setParams(String statusList, String time) {
        Constant.logger("params receivesd " + statusList + " " + time);
        Date curtime = Calendar.getInstance().getTime();
        String curDate = new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());
        endDateStr = curDate;

        this.statusList = statusList;
        if (curDate.equalsIgnoreCase("")) {
            endDateStr = "31-12-" + year;
        }


        if (this.statusList.equalsIgnoreCase("")) {
            this.statusList = "";

        }
        this.statusList = statusList;
        if (connected) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            GsonRequest<LeaveRequestDTO> request = RequestBuilder.getTeamRequestlistdata(accessPOJO, loginPOJO, this.statusList, startDateStr, endDateStr, LeaveRequestDTO.class, null, onSuccessListener(3), onErrorListener(3));
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            MyVolley.getRequestQueue().add(request);
        } else {
            // Offline, the retry view and a no-network snack show and nothing is queued.
            viewRefresh.setVisibility(View.VISIBLE);
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }


    }


    /**
     * WorkFlowSummaryFragment
     */
    @Override
    public void OnItemClick(View view, int position, String value, String sourcesys) throws UnsupportedEncodingException {
        // Opens the workflow summary sheet for the tapped row, passing value and sourcesys through
        // unchanged.
        viewWorkflowBottomSheet(position, value, sourcesys);
    }

    private void viewWorkflowBottomSheet(int position, String value, String sourcesys) {
        // Casts getContext() to FragmentActivity and uses the activity's fragment manager, so the
        // sheet belongs to the activity under the tag bottomsheet.
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        WorkFlowSummaryFragment editNameDialogFragment = new WorkFlowSummaryFragment(value, sourcesys, "MGR");
        editNameDialogFragment.show(fm, "bottomsheet");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the speech request is handled: the first result becomes the query without
        // submitting it, and setQuery then runs onQueryTextChange, which filters the list.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    searchView.setQuery(result.get(0), false);
                }
                break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_refresh) {
            // Updates connected before the load, and setParams later reuses this value.
            connected = Utility.checkNetwork(getActivity());
            if (connected) {
                viewProgress.setVisibility(View.VISIBLE);
                lottieProgressView.playAnimation();
                GsonRequest<LeaveRequestDTO> request = RequestBuilder.getTeamRequestlistdata(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, LeaveRequestDTO.class, null, onSuccessListener(3), onErrorListener(3));
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                MyVolley.getRequestQueue().add(request);
            } else {
                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
            }
        }

    }

}
