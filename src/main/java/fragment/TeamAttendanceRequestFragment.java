package fragment;

import Model.AccessPOJO;
import Model.AttandanceRequestModel;
import Model.EmpAttendaceDTO;
import Model.EmpCheckinCheckoutDTO;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.myrequestlist.CheckInOut;
import Model.teamrequestpojo.CheckInCheckoutTeamRequest;

import adapter.TeamAttendanceAdptor;
import adapter.TeamCheckInoutAdapter;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import listeners.FragmentListner;
import listeners.LeaveAttendaceListener;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

public class TeamAttendanceRequestFragment extends Fragment implements LeaveAttendaceListener, View.OnClickListener , RecyclerView_OnClickListener.OnClickListener, TeamCheckInoutAdapter.OnButtonClickListener {

    private View view;
    private RecyclerView listRecyclerView;
    private TeamAttendanceAdptor adapter;
    private FragmentListner listener;
    View viewProgress, viewRefresh, viewNoRecords,  btnRefresh;
    LottieAnimationView lottieProgressView;
    /**
     * Last attendance list loaded by a type 5 reply; OnItemClick builds its action request from
     * this list and the type 6 reply writes the new status back into it.
     */
    private List<AttandanceRequestModel> attandncedata;
    private AccessPOJO accessPOJO;
    /**
     * Status passed to the constructor; an empty value makes onCreateView load "Submitted"
     * requests instead.
     */
    String staus;
    Utility commonFunction;
    AttandanceRequestModel curAttendanceModel;
    CheckInOut curCheckInModel;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Row index of the attendance item being approved or rejected, stored by OnItemClick and read
     * by the type 6 reply.
     */
    int listpos;
    String year;
    /**
     * Status filter sent with every list request; onCreateView sets it from staus and setParams
     * replaces it.
     */
    String statusList;
    /**
     * Start and end of the request window in dd-M-yyyy form, shared by every list and check-in
     * action request.
     */
    String startDateStr;
    String endDateStr;
    /**
     * Network state cached by onCreateView; setParams reads the cached value, while OnItemClick,
     * onClick and onApproveItemClick refresh it first.
     */
    Boolean connected;
    String userId="";
    String TenantId="";
    String selfEmpNum="";
    String tenantCode="";
    private LoginPOJO loginPOJO;

    /**
     * Resource string for approved or rejected, chosen by OnItemClick and written into the row
     * when the server reports success.
     */
    String actStatus;
    SearchView searchView;

    private View viewNoConnect;
    private Spinner spSelectedItem;
    ImageButton btnSpeak;

    private RecyclerView rvTeamCheckInCheckout;
    private List<CheckInCheckoutTeamRequest> checkInListData;
    private TeamCheckInoutAdapter checkInoutAdapter;

    /**
     * Request code for the speech recognizer; onActivityResult handles only results carrying this
     * code.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Which list is active; the search listener filters the attendance adapter only while this
     * equals "Attendance", ignoring case, and the spinner overwrites it with the chosen label.
     */
    String selectedItem = "Attendance";
    LinearLayout lySpinner;

    private ProgressDialog progressbar;
    /**
     * Stores the status the attendance list starts with; onCreateView maps an empty one to
     * "Submitted".
     */
    public TeamAttendanceRequestFragment(String staus) {
        this.staus = staus;
    }

    /** Used by the system when it rebuilds the page; the team lists pass an empty status. */
    public TeamAttendanceRequestFragment() {
        this("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.team_attendace_fragment, container, false);
        viewProgress = view.findViewById(R.id.view_progress);
        viewRefresh = view.findViewById(R.id.view_retry);
        viewNoRecords = view.findViewById(R.id.view_no_records);
        viewNoConnect = view.findViewById(R.id.view_no_connection);
        btnRefresh = view.findViewById(R.id.btn_refresh);

        this.spSelectedItem = view.findViewById(R.id.spinner_item);

        this.rvTeamCheckInCheckout = view.findViewById(R.id.rv_team_checkIn_checkout);

        this.lySpinner = view.findViewById(R.id.ly_spinner);

        btnRefresh.setOnClickListener(this);


        // Both the access and login records come from saved preferences, and the tenant fields
        // below are read straight off the login record, so a session must already be stored before
        // this screen opens.
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();

        userId = loginPOJO.loginList.userName;
        TenantId = loginPOJO.loginList.tenantObj.tenantID;
        selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        tenantCode = loginPOJO.loginList.tenantObj.tenantCode;

        lottieProgressView = view.findViewById(R.id.lottie_pogressbar);
        commonFunction = new Utility();

        // The spinner that switches to the check-in list is shown only for this tenant code,
        // compared without case; other tenants only ever see the attendance list.
        if (tenantCode.equalsIgnoreCase("SGMPL")) {
            lySpinner.setVisibility(View.VISIBLE);
        } else {
            lySpinner.setVisibility(View.GONE);
        }


        // connected is read when the view is created and again by refresh and the item handlers,
        // which keep the fresh value; swipe-to-refresh checks the network without storing it.
        connected = Utility.checkNetwork(getActivity());

        // year feeds setParams, which pins the end date to 31 December of the year the view was
        // created.
        Calendar cc = Calendar.getInstance();
        year = String.valueOf(cc.get(Calendar.YEAR));
        String.valueOf(cc.get(Calendar.YEAR)-1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.MONTH, -5);

        // The start date is the first day of the month five months back, in dd-M-yyyy form.
        // Calendar.MONTH counts from 0, so one is added.
        startDateStr = "01"+"-"+(calendar2.get(Calendar.MONTH)+1)+"-"+calendar2.get(Calendar.YEAR);

        // The end date is the last day of the month three months ahead; getActualMaximum gives
        // that month's own length, so from a November the month is February and the day is 28 or
        // 29.
        Calendar calendar3 = Calendar.getInstance();
        calendar3.add(Calendar.MONTH, 3);

        endDateStr = calendar3.getActualMaximum(Calendar.DAY_OF_MONTH)+"-"+(calendar3.get(Calendar.MONTH)+1)+"-"+calendar3.get(Calendar.YEAR);

        this.statusList = "Submitted";
        searchView = view.findViewById(R.id.searchview);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_lyt);
        this.btnSpeak = (ImageButton) view.findViewById(R.id.btnSpeak);


        // Both branches also set which list is visible, so a query typed after the spinner changes
        // shows the list that matches selectedItem.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {



            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String filter) {

                if(TeamAttendanceRequestFragment.this.selectedItem.equalsIgnoreCase("Attendance")) {
                    // A rebuilt screen restores its query before the list has loaded.
                    if (adapter != null)
                        adapter.getFilter().filter(filter);
                    listRecyclerView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    rvTeamCheckInCheckout.setVisibility(View.GONE);
                } else {
                    // checkInoutAdapter is set only after a check-in list loads; typing before
                    // that filters nothing.
                    if (checkInoutAdapter != null)
                        checkInoutAdapter.getFilter().filter(filter);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    listRecyclerView.setVisibility(View.GONE);
                    rvTeamCheckInCheckout.setVisibility(View.VISIBLE);
                }


                // Returning false leaves the SearchView to its default handling of the change.
                return false;
            }
        });

        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is cleared before listening, so the spoken text replaces it rather
                // than being filtered on top of the old one.
                searchView.setQuery("", false);
                promptSpeechInput();
            }
        });

        // The no-argument constructor passes an empty status, which falls back to the pending
        // requests shown by default.
        if(staus.equalsIgnoreCase(""))
            statusList = "Submitted";
        else statusList = staus;


        if (connected) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            GsonRequest<EmpAttendaceDTO> request=  RequestBuilder.getAttdanceTeamRequestlistdata(accessPOJO, loginPOJO,  statusList, startDateStr, endDateStr, EmpAttendaceDTO.class, null, (Response.Listener<EmpAttendaceDTO>) onSuccessListener(5), onErrorListener(5));
            // Thirty-second timeout with one retry and a backoff multiplier of 1, so the retry
            // waits 30000 + 30000 × 1 = 60000 ms before Volley reports an error to
            // onErrorListener.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            MyVolley.getRequestQueue().add(request);
        }
        else {
            // Offline at start, no request is queued and nothing is loaded until a refresh or
            // swipe succeeds.
            viewNoConnect.setVisibility(View.VISIBLE);
        }

        // init runs after the request is queued; Volley delivers the reply on the main thread only
        // after this method returns, so listRecyclerView exists by the time the type 5 handler
        // sets its adapter.
        init();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (!Utility.checkNetwork(getActivity())) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }

                // The type 5 handlers turn the swipe indicator off again on success and on any
                // error other than a 401.
                swipeRefreshLayout.setRefreshing(true);
                GsonRequest<EmpAttendaceDTO> request=  RequestBuilder.getAttdanceTeamRequestlistdata(accessPOJO, loginPOJO,  statusList, startDateStr, endDateStr, EmpAttendaceDTO.class, null, (Response.Listener<EmpAttendaceDTO>) onSuccessListener(5), onErrorListener(5));
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                MyVolley.getRequestQueue().add(request);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached here, after onCreateView has found both lists and the swipe
        // layout, because every branch toggles their visibility.
        this.spSelectedItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The chosen label is kept in selectedItem so the search listener filters the same
                // list the spinner shows.
                selectedItem = (String) arg0.getItemAtPosition(position);
                if(selectedItem.equals("Attendance")) {
                    listRecyclerView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    rvTeamCheckInCheckout.setVisibility(View.GONE);
                    // Choosing Attendance reloads the attendance list with the current status and
                    // window rather than reusing the list already held.
                    GsonRequest<EmpAttendaceDTO> request = RequestBuilder.getAttdanceTeamRequestlistdata(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, EmpAttendaceDTO.class, null, (Response.Listener<EmpAttendaceDTO>) onSuccessListener(5), onErrorListener(5));
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                    MyVolley.getRequestQueue().add(request);
                } else {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    listRecyclerView.setVisibility(View.GONE);
                    rvTeamCheckInCheckout.setVisibility(View.VISIBLE);
                    // The check-in list is loaded with the same status and date window as the
                    // attendance list, and its reply arrives as type 36.
                    GsonRequest<EmpCheckinCheckoutDTO> request = RequestBuilder.getApproveCheckInCheckOutRequests(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, EmpCheckinCheckoutDTO.class, null, (Response.Listener<EmpCheckinCheckoutDTO>) onSuccessListener(36), onErrorListener(36));
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                    MyVolley.getRequestQueue().add(request);

                    // Sets the check-in list's layout manager after the request is queued; the
                    // reply is delivered later on the main thread, so the layout manager is in
                    // place before the type 36 handler sets the adapter.
                    setValues();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // With nothing chosen the attendance list is shown, but selectedItem keeps its
                // last value.
                listRecyclerView.setVisibility(View.VISIBLE);
                rvTeamCheckInCheckout.setVisibility(View.GONE);
            }

    });
    }

    /**
     * Gives the check-in list a vertical layout manager; called on each switch to the check-in
     * list, each time with a new manager.
     */
    private void setValues() {
        this.rvTeamCheckInCheckout.setHasFixedSize(true);
        this.rvTeamCheckInCheckout.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Constant.logger("ATTENDACE FRAGENT VISIBLE "+isVisibleToUser);
        // isVisible is true only while the fragment is added, which comes after onAttach, so
        // listener is already set whenever this reports the page to the host.
        if (isVisibleToUser && isVisible())
            listener.onLeaveAttendanceFramgmentLoad(1, this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentListner; any other host fails as soon as the
        // fragment attaches.
        if (context instanceof FragmentListner) {
            listener = (FragmentListner) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Constant.logger("Attendacne Fragment visible");
    }

    /**
     * Looks up the attendance list through the view field, so it must run after onCreateView has
     * inflated the layout.
     */
    private void init() {
        listRecyclerView = (RecyclerView) view.findViewById(R.id.linear_recyclerview);
        listRecyclerView.setHasFixedSize(true);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Builds the error callback for one request type; type 5 failures show the retry view, other
     * types show a snackbar.
     */
    private Response.ErrorListener onErrorListener(int requestType) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Constant.logger("error " + error.toString());
                // A failure with no HTTP response, such as a timeout, has a null networkResponse
                // and takes the ordinary error path below.
                if(error.networkResponse!=null && error.networkResponse.statusCode == 401) {
                    // Session expired: log out and return to the login screen
                    GsonRequest<SucessPOJO> request = null;
                    try {
                        // The logout request is built with type 20 and no error listener, and is
                        // queued before the preferences are cleared.
                        request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessListener(20), null);
                        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(request);

                    // Clearing the stored preferences drops the login and access records this
                    // screen reads when it is created again.
                    LAPrefences.clearAll();
                    // The login screen opens only while the list is on screen; a 401 that
                    // arrives after the user left still ends the session.
                    if (isAdded()) {
                        Intent intent= new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
                else {
                    // The progress view, animation and swipe indicator are reset here so a failed
                    // request does not leave a spinner running.
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    swipeRefreshLayout.setRefreshing(false);
                    if (requestType == 5) {
                        viewRefresh.setVisibility(View.VISIBLE);
                    } else {
                        Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                    }
                }
            }
        };
    }

    /**
     * Returns the success callback for a request type, typed as a wildcard so callers cast it to
     * the listener type their request needs; type codes with no case get null.
     */
    private Response.Listener<?> onSuccessListener(int requestType) {
        switch (requestType) {

            case 5 :
                // Get Team Member Attendance List
                return new Response.Listener<EmpAttendaceDTO>() {

                    @Override
                    public void onResponse(EmpAttendaceDTO response) {

                        // Every state view is hidden first; the empty-list branch below then shows
                        // the one it needs.
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRecords.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        try {


                            attandncedata = response.getAttandncedata();

                            // An empty list returns early, after the list is given an adapter
                            // over it, so no row of the previous filter stays to be acted on. The
                            // "SGMPL" tenant gets a toast instead of the no-records view, because
                            // that tenant's layout also shows the spinner.
                            if (attandncedata.size() == 0) {
                                if (tenantCode.equalsIgnoreCase("SGMPL")) {
                                    viewNoRecords.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                                } else {
                                    viewNoRecords.setVisibility(View.VISIBLE);
                                }
                                adapter = new TeamAttendanceAdptor(getActivity(), attandncedata, TeamAttendanceRequestFragment.this);
                                listRecyclerView.setAdapter(adapter);
                                return;
                            }

                            // A new adapter is built on each load, so any text filter applied to
                            // the old adapter is dropped until the query changes again.
                            adapter = new TeamAttendanceAdptor(getActivity(), attandncedata, TeamAttendanceRequestFragment.this);
                            listRecyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Expanding the search view and clearing focus 100 ms later keeps the box
                        // open without leaving the keyboard raised by setIconified(false); an
                        // empty list returns earlier and skips this.
                        searchView.onActionViewExpanded();
                        searchView.setIconified(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchView.clearFocus();
                            }
                        }, 100);
                    }
                };

            // Reply to an attendance approve or reject; relies on listpos and actStatus stored by
            // OnItemClick before the request was sent.
            case  6: // Team Attendance Actions Like Approve & Reject Success Response
                return new Response.Listener<SucessPOJO>() {

                    @Override
                    public void onResponse(SucessPOJO response) {

                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();

                        // The adapter is reset whether or not the server accepted the action.
                        adapter.resetAttendanceRequest();

                        if (response.isSucess()) {

                            // On success only the stored row changes its status, to the approved
                            // or rejected string chosen in OnItemClick.
                            attandncedata.get(listpos).setStatus(actStatus);
                            Utility.showAlert(getActivity(), response.getMessage());
                        }else if(!response.isSucess()) {
                            Utility.showAlert(getActivity(), response.getMessage());
                        }
                        else {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }

                    }
                };
            // Loads the check-in/check-out requests into their own list, following the same
            // empty-list and search-box steps as the attendance list.
            case 36 : // Get Check-In / Check Out Request List
                return new Response.Listener<EmpCheckinCheckoutDTO>() {
                    @Override
                    public void onResponse(EmpCheckinCheckoutDTO response) {
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRecords.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            // checkInoutAdapter is set on every path that gets a list, including
                            // an empty one, which lets the search listener filter it from then on.
                            checkInListData = response.getCheckInOutList();
                            if (checkInListData.size() == 0) {
                                if (tenantCode.equalsIgnoreCase("SGMPL")) {
                                    viewNoRecords.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                                } else {
                                    viewNoRecords.setVisibility(View.VISIBLE);
                                }
                                checkInoutAdapter = new TeamCheckInoutAdapter(getActivity(), checkInListData, TeamAttendanceRequestFragment.this);
                                rvTeamCheckInCheckout.setAdapter(checkInoutAdapter);
                                return;
                            }
                            checkInoutAdapter = new TeamCheckInoutAdapter(getActivity(), checkInListData, TeamAttendanceRequestFragment.this);
                            rvTeamCheckInCheckout.setAdapter(checkInoutAdapter);
                            checkInoutAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        searchView.onActionViewExpanded();
                        searchView.setIconified(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchView.clearFocus();
                            }
                        }, 100);
                    }
                };

            // Reply to a check-in approve or reject: rather than editing the row it reloads the
            // whole check-in list, which arrives as type 36.
            case 37 : // Actions of Check In & Check Out Approve & Reject

                return new Response.Listener<EmpCheckinCheckoutDTO>() {

                    @Override
                    public void onResponse(EmpCheckinCheckoutDTO response) {

                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRecords.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            // The reload reuses the current status filter and date window, so the
                            // acted-on item drops out once its status no longer matches.
                            GsonRequest<EmpCheckinCheckoutDTO> request = RequestBuilder.getApproveCheckInCheckOutRequests(accessPOJO, loginPOJO, statusList, startDateStr, endDateStr, EmpCheckinCheckoutDTO.class, null, (Response.Listener<EmpCheckinCheckoutDTO>) onSuccessListener(36), onErrorListener(36));
                            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                            MyVolley.getRequestQueue().add(request);

                            // The server's own message is shown in the snackbar, whatever its
                            // outcome.
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), response.getMessage());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        searchView.onActionViewExpanded();
                        searchView.setIconified(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchView.clearFocus();
                            }
                        }, 100);
                    }
                };

        }
        return null;
    }

    /**
     * Showing speech input dialog
     * */
    private void promptSpeechInput() {
        // Asks the system speech recognizer for free-form text in the device's default language;
        // the result returns through onActivityResult with REQ_CODE_SPEECH_INPUT.
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // A device with no recognizer throws ActivityNotFoundException, which is turned into a
            // toast instead of a crash.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Tapping this menu item re-binds the attendance rows; returning false lets the click go
        // on to the usual menu handling.
        menu.findItem(com.airbnb.lottie.R.id.add).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Called through LeaveAttendaceListener with a new status: the list is reloaded for that
     * status and the end date moves to 31 December of the stored year, while the start date stays
     * five months back.
     */
    @Override
    public void setParams(String status, String mEmpNo) {

        Constant.logger("params receivesd "+status+" "+mEmpNo);
        this.statusList = status;

        endDateStr = "31"+"-"+"12"+"-"+year;

        status.equalsIgnoreCase("");

        // Uses the connection state cached earlier rather than checking again; offline, it shows
        // the retry view so the user can reload by hand.
        if (connected) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            GsonRequest<EmpAttendaceDTO> request=  RequestBuilder.getAttdanceTeamRequestlistdata(accessPOJO, loginPOJO,  statusList, startDateStr, endDateStr, EmpAttendaceDTO.class, null, (Response.Listener<EmpAttendaceDTO>) onSuccessListener(5), onErrorListener(5));
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            MyVolley.getRequestQueue().add(request);
        }
        else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
            viewRefresh.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Called by the attendance adapter when the manager approves or rejects a row, with the row's
     * index, the manager's comments and the row's model.
     */
    @Override
    public void OnItemClick(View view, int listpos, String comments, AttandanceRequestModel requestmodel) throws UnsupportedEncodingException {



        // The network is checked before any state is stored, so an offline tap leaves listpos and
        // actStatus from the previous action untouched.
        connected = Utility.checkNetwork(getActivity());
        if (!connected) {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
            return;
        }

        switch (view.getId()) {
            case R.id.btn_approve:

                viewProgress.setVisibility(View.VISIBLE);
                lottieProgressView.playAnimation();
                // The comments are stored on the row model, while the request itself is built from
                // attandncedata at listpos.
                curAttendanceModel = requestmodel;
                curAttendanceModel.setMgrComments(comments);
                this.listpos = listpos;
                // actStatus is a display string from resources, while the request sends the fixed
                // action word "APPROVED"; the type 6 reply writes actStatus into the row.
                actStatus = getResources().getString(R.string.approved);

                if (connected) {
                    GsonRequest<SucessPOJO> request = RequestBuilder.teamAttendceAction(accessPOJO, loginPOJO, "APPROVED", comments, attandncedata.get(listpos), SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessListener(6), onErrorListener(6));
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                    MyVolley.getRequestQueue().add(request);
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;

            case R.id.btn_reject:
                viewProgress.setVisibility(View.VISIBLE);
                lottieProgressView.playAnimation();
                curAttendanceModel = requestmodel;
                curAttendanceModel.setMgrComments(comments);
                this.listpos = listpos;

                actStatus = getResources().getString(R.string.rejected);

                if (connected) {
                    // Rejection sends "REJECT" and the rejected resource string becomes the row's
                    // status on success.
                    GsonRequest<SucessPOJO> request = RequestBuilder.teamAttendceAction(accessPOJO, loginPOJO, "REJECT", comments, attandncedata.get(listpos), SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessListener(6), onErrorListener(6));
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                    MyVolley.getRequestQueue().add(request);
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;
        }


    }

    /**
     * Only the retry button is registered with this listener; it hides the retry view, checks the
     * network again and reloads the attendance list.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_refresh:
                viewRefresh.setVisibility(View.GONE);
                connected = Utility.checkNetwork(getActivity());

                if (connected) {
                    viewProgress.setVisibility(View.VISIBLE);
                    lottieProgressView.playAnimation();
                    GsonRequest<EmpAttendaceDTO> request=  RequestBuilder.getAttdanceTeamRequestlistdata(accessPOJO, loginPOJO,  statusList, startDateStr, endDateStr, EmpAttendaceDTO.class, null, (Response.Listener<EmpAttendaceDTO>) onSuccessListener(5), onErrorListener(5));
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                    MyVolley.getRequestQueue().add(request);
                }
                else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }

                break;
        }

    }


    /**
     * A speech result with RESULT_OK (-1) puts its first match into the search box, which runs
     * onQueryTextChange and filters the active list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == -1 && null != data) {

                    ArrayList<String> resultstrings = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    searchView.setQuery(resultstrings.get(0), false);
                }
                break;
            }

        }
    }


    /**
     * Calendar, plain item and leave-request callbacks from the listener interfaces do nothing
     * here.
     */
    @Override
    public void OnImgCalendar(View view, int listpos) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, String comments, LeaveRequestModel mod) throws UnsupportedEncodingException {

    }

    /**
     * A workflow tap from the attendance adapter opens the same summary sheet as
     * onWorkFlowItemClick.
     */
    @Override
    public void OnItemClick(View view, int position, String sourceId, String itemId) throws UnsupportedEncodingException {
        this.viewWorkflowBottomSheet(position, sourceId, itemId);
    }

    /**
     * Opens the workflow summary for one source and item as a bottom sheet in the manager view
     * ("MGR"); the host context must be a FragmentActivity for the cast to succeed.
     */
    private void viewWorkflowBottomSheet(int listpos, String sourceId, String itemId) {
        FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();

        WorkFlowSummaryFragment summaryFragment = new WorkFlowSummaryFragment(sourceId, itemId, "MGR");
        summaryFragment.show(fragmentManager, "bottomsheet");
    }

    @Override
    public void onWorkFlowItemClick(View view, int position, String sourceId, String itemId) {
        this.viewWorkflowBottomSheet(position, sourceId, itemId);
    }

    /**
     * Approves one check-in/check-out request by employee number and request number; inBtAction
     * comes from the adapter and is sent unchanged, and the reply is handled as type 37.
     */
    @Override
    public void onApproveItemClick(View view, int position, String inBtAction, CheckInCheckoutTeamRequest checkInCheckoutTeamRequest) {
        connected = Utility.checkNetwork(getActivity());
        if (!connected) {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
            return;
        }
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();
        if (connected) {
            GsonRequest<EmpCheckinCheckoutDTO> request=  RequestBuilder.getTeamApproveCheckInCheckOutRequests(startDateStr, endDateStr,accessPOJO, loginPOJO, checkInCheckoutTeamRequest.getEmpNum(), checkInCheckoutTeamRequest.getRequestNo(), "Approved", inBtAction, EmpCheckinCheckoutDTO.class, null, (Response.Listener<EmpCheckinCheckoutDTO>) onSuccessListener(37), onErrorListener(37));
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            MyVolley.getRequestQueue().add(request);
        }
        else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Same as approval but sends "Rejected"; it checks the network without storing the result in
     * connected.
     */
    @Override
    public void onRejectItemClick(View view, int position, String inBtAction, CheckInCheckoutTeamRequest checkInCheckoutTeamRequest) {
        if (!Utility.checkNetwork(getActivity())) {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
            return;
        }
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();
        GsonRequest<EmpCheckinCheckoutDTO> request=  RequestBuilder.getTeamApproveCheckInCheckOutRequests(startDateStr, endDateStr, accessPOJO, loginPOJO, checkInCheckoutTeamRequest.getEmpNum(), checkInCheckoutTeamRequest.getRequestNo(), "Rejected", inBtAction, EmpCheckinCheckoutDTO.class, null, (Response.Listener<EmpCheckinCheckoutDTO>) onSuccessListener(37), onErrorListener(37));
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        MyVolley.getRequestQueue().add(request);
    }

    /**
     * Opens a map app at the row's coordinates; a null or empty latitude or longitude leaves the
     * tap with no effect.
     */
    @Override
    public void onLocationClickClickListener(View view, int position, String lat, String lon) {

        if (lat == null || lon == null || lat.isEmpty() || lon.isEmpty())
            return;

        try {
            // Parse the latitude and longitude as doubles
            double latValue = Double.parseDouble(lat);
            double lonValue = Double.parseDouble(lon);

            // Create a Uri with a properly formatted geo URI
            String geoUri = "geo:" + latValue + "," + lonValue + "?q=" + latValue + "," + lonValue + "(Location)";
            Uri uri = Uri.parse(geoUri);

            // Create an intent with the geo URI
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
            this.getContext().startActivity(mapIntent);
        } catch (Exception e) {
            // Handle potential errors like invalid formats
            String geoUri = "geo:0,0?q=" + lat + "," + lon;
            Uri uri = Uri.parse(geoUri);

            // Create an intent with the geo URI
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
            this.getContext().startActivity(mapIntent);
        }

    }
}
