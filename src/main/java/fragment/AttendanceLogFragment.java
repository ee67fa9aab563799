/*
 * Shows an attendance log one month at a time, loading it from the server week by week through
 * Volley requests, with month arrows, pull-to-refresh, a retry button and a load-more control in
 * the list. Loading starts with the attendance filter list (request 15). Its success picks a type
 * and asks for the month's first week (16), which replaces the adapter; later weeks come through
 * getNext7DaysData (17), which appends rows. The fields cal_month, monthYr, currentWeek and
 * attType carry the position between these callbacks, so each request reads them as the previous
 * response left them. One type and tenant pair pages differently, and a 401 on any data request
 * logs the user out.
 */
package fragment;

import Model.AccessPOJO;
import Model.AttandanceRequestModel;
import Model.AttendaceLogDTO;
import Model.AttendanceLogFilterDTO;
import Model.AttendanceLogFilterPOJO;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.SucessPOJO;

import adapter.AttendaceLogAdaptor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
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
import com.google.gson.Gson;
import com.tcs.platform.tcschroma.AttendanceRegularizationActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import listeners.FragmentListner;
import listeners.LeaveAttendaceListener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;
import utils.Utils;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * The host activity sends type choices through setParams from LeaveAttendaceListener, and row taps
 * arrive through the RecyclerView listener overloads; only the two-argument overload and the one
 * taking two Strings act.
 */
public class AttendanceLogFragment extends Fragment implements RecyclerView_OnClickListener.OnClickListener, View.OnClickListener, LeaveAttendaceListener {

    /**
     * Request code for the regularization screen; onActivityResult reloads only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE = 100;
    private LoginPOJO loginPOJO;
    private AccessPOJO accessPOJO;
    private TextView tv_month;
    private ProgressDialog progressbar;
    Utility commonFunction;
    /**
     * cal_month is the month on screen and is moved by the arrow buttons; cal_month_copy is a
     * separate clone taken at creation, so later changes to cal_month do not reach it.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    /**
     * Start date, as dd-MM-yyyy, of the next week to request; it is reset to the first of the
     * month on each fresh load and advanced in the response handlers.
     */
    String currentWeek;
    private static RecyclerView listRecyclerView;
    View viewProgress, viewNoRec, viewRefresh, btnRefresh;
    LottieAnimationView lottieProgressView;
    /**
     * Selected attendance type code; empty means none is chosen yet, in which case the first
     * filter response picks the first entry.
     */
    String attType = "";
    /**
     * monthYr follows cal_month as MM-yyyy and is prefixed with 01- to build the first week's
     * date; curMonthYr keeps the value from creation.
     */
    private String monthYr;
    private String curMonthYr;
    AttendaceLogAdaptor attendaceLogAdaptor;
    private List<AttandanceRequestModel> attandncedata;
    ImageButton imgNext;
    SwipeRefreshLayout swipeRefreshLayout;
    private FragmentListner listener;
    /**
     * Comment settings from the latest log response, passed on to the regularization screen when a
     * row is tapped.
     */
    boolean enableCommentsDropDown;
    ArrayList<String> commentsDropDownValues;
    private List<AttendanceLogFilterPOJO> attandnceTypeList;
    public ArrayList<String> menudatalist;
    /**
     * isSwipeViewRefreshing is set when a pull-to-refresh starts, so refreshCalendar skips the
     * full-screen progress; both the response path and the error path clear it.
     */
    boolean enableCommentsText, isSwipeViewRefreshing;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Constant.logger("attendaaceLog Fragment visible " + isVisibleToUser);
        // The host is told with id 4 only when the fragment is both flagged visible and already
        // shown, so earlier calls do nothing.
        if (isVisibleToUser && isVisible()) {
            listener.onLeaveAttendanceFramgmentLoad(4, AttendanceLogFragment.this);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement FragmentListner, because the load notification and the fetched
        // type list are sent to it; any other host fails here at attach time.
        if (activity instanceof FragmentListner) {
            listener = (FragmentListner) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_attendance_log, container, false);
        // The host is also notified on every view creation, not only when visibility changes.
        listener.onLeaveAttendanceFramgmentLoad(4, AttendanceLogFragment.this);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_lyt);
        commonFunction = new Utility();
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        Boolean isNetworkAvailable = Utility.checkNetwork(getActivity());
        // cal_month takes the current time and the copy is cloned from it, so from here on the two
        // calendars are separate objects.
        cal_month_copy = (GregorianCalendar) (cal_month = (GregorianCalendar) GregorianCalendar.getInstance()).clone();
        viewProgress = view.findViewById(R.id.view_progress);
        viewRefresh = view.findViewById(R.id.view_retry);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        lottieProgressView = (LottieAnimationView) view.findViewById(R.id.lottie_pogressbar);
        viewNoRec = view.findViewById(R.id.view_no_records);
        btnRefresh.setOnClickListener(this);
        tv_month = (TextView) view.findViewById(R.id.tv_month);
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        ImageButton ibPrev = (ImageButton) view.findViewById(R.id.ib_prev);
        listRecyclerView = (RecyclerView) view.findViewById(R.id.linear_recyclerview);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both strings start as the current month in MM-yyyy form; only monthYr is rewritten when
        // the month changes.
        curMonthYr = monthYr = String.valueOf(android.text.format.DateFormat.format("MM-yyyy", cal_month));
        // With no network nothing is requested and only the retry view shows; btnRefresh then
        // starts the same filter request.
        if (isNetworkAvailable) {

            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            GsonRequest<AttendanceLogFilterDTO> attdanceLogFilterDataGsonRequest = RequestBuilder.getAttdanceLogFilterData(accessPOJO, loginPOJO, AttendanceLogFilterDTO.class, null, (Response.Listener<AttendanceLogFilterDTO>) onSuccessListener(15), onErrorListener());
            // This DefaultRetryPolicy gives a 40-second first timeout, up to 5 retries and a
            // backoff multiplier of 2.5; every data request in this class uses the same policy.
            attdanceLogFilterDataGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
            MyVolley.getRequestQueue().add(attdanceLogFilterDataGsonRequest);

        } else {
            viewRefresh.setVisibility(View.VISIBLE);

        }
        // Each arrow checks the network before touching cal_month, so the shown month changes only
        // when a reload follows; with no network a snackbar appears and nothing changes.
        ibPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.checkNetwork(getActivity())) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    setPreviousMonth();
                    refreshCalendar();
                }
            }
        });

        imgNext = (ImageButton) view.findViewById(R.id.Ib_next);
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.checkNetwork(getActivity())) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    setNextMonth();
                    refreshCalendar();
                }
            }
        });

        // A pull with no network stops the spinner at once; otherwise the flag keeps
        // refreshCalendar from covering the list, and the same month is reloaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!Utility.checkNetwork(getActivity())) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    isSwipeViewRefreshing = true;

                    refreshCalendar();
                }
            }
        });


        return view;
    }

    /**
     * Moves cal_month to the first day of the following month. In the last month of the year,
     * MONTH equals its actual maximum, so the year goes up by one and the month becomes the first
     * month, day 1; for example, December leads to the first of January of the next year. Always
     * returns true.
     */
    protected boolean setNextMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                    cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);


        } else {
            // The day is moved to 1 first, so setting MONTH cannot carry the date into the month
            // after.
            cal_month.set(GregorianCalendar.DAY_OF_MONTH, 1);
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) + 1);


        }

        return true;
    }

    protected void setPreviousMonth() {
        // The right arrow's background is set again each time the month steps back.
        imgNext.setBackgroundResource(R.drawable.icon_right_arrow);
        // In the first month of the year, the year drops by one and the month becomes the last
        // one, day 1; for example, January goes back to December of the previous year.
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
                    cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            // For example, on day 31 the day becomes 1 first, so stepping MONTH back lands on day
            // 1 of the previous month instead of rolling past the end of a shorter month.
            cal_month.set(GregorianCalendar.DAY_OF_MONTH, 1);
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) - 1);
        }
    }


    /**
     * Builds the shared error handler for all data requests. A 401 logs the user out; any other
     * error clears the list, shows the retry view and reports either the server's message or a
     * generic one.
     */
    private Response.ErrorListener onErrorListener() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A response can arrive after the fragment has detached; with no activity there is
                // nothing to update.
                if (getActivity() == null) {
                    return;
                }
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> gsonRequest1 = null;
                    try {
                        // On 401 a logout request is queued, stored preferences are cleared and
                        // the login screen replaces this activity, before any view of this
                        // fragment is touched.
                        gsonRequest1 = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), null);
                        gsonRequest1.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(gsonRequest1);
                    LAPrefences.clearAll();
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();

                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                isSwipeViewRefreshing = false;
                viewProgress.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
                viewRefresh.setVisibility(View.VISIBLE);
                // An empty adapter is installed so no stale rows remain and later calls on
                // attendaceLogAdaptor have an object to work on.
                attandncedata = new ArrayList<>();
                attendaceLogAdaptor = new AttendaceLogAdaptor(getActivity(), attandncedata, AttendanceLogFragment.this, getLoadMoreClickListener());
                listRecyclerView.setAdapter(attendaceLogAdaptor);
                String jsonError = "";
                // If the error body is JSON with a message field, that text is shown in an alert
                // and the generic snackbar is skipped; a body that cannot be decoded or parsed, or
                // lacks the field, falls through to the snackbar.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        jsonError = new String(error.networkResponse.data, "UTF-8");
                        JSONObject jo = new JSONObject(jsonError);
                        Utility.showAlert(getActivity(), jo.getString("message"));
                        return;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Constant.logger("error repsoense " + jsonError);
                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));


            }
        };
    }

    /**
     * Returns the listener for a request id: 15 handles the filter list, 16 the first page of a
     * month and 17 a further week. Any other id gets null. Callers cast the result to the response
     * type they expect.
     */
    private Response.Listener<?> onSuccessListener(int requestId) {
        switch (requestId) {
            case 15:

                return new Response.Listener<AttendanceLogFilterDTO>() {
                    @Override
                    public void onResponse(AttendanceLogFilterDTO response) {
                        // The list is passed to the host even when it is null or empty.
                        attandnceTypeList = response.getAttendanceLogFilterPOJOList();
                        listener.onAttendanceTypeListFetched(attandnceTypeList);
                        // A null or empty filter list leaves no type to query, so the retry view
                        // is shown rather than the no-records view.
                        if (attandnceTypeList != null && attandnceTypeList.size() != 0) {
                            // A type already chosen, through setParams or an earlier load, is kept
                            // across reloads; only the first load falls back to the first filter's
                            // code.
                            if (attType.equals("")) {
                                attType = attandnceTypeList.get(0).getAttCODE();
                            }

                            // Paging restarts at the first day of the shown month: with monthYr as
                            // MM-yyyy, currentWeek becomes 01-MM-yyyy, the same date sent in the
                            // request.
                            currentWeek = "01-" + monthYr;
                            GsonRequest<AttendaceLogDTO> attendanceDataGsonRequest = RequestBuilder.getAttendanceLogNext7Days(loginPOJO, "01-" + monthYr, attType, AttendaceLogDTO.class, onSuccessListener(16), onErrorListener());
                            attendanceDataGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
                            MyVolley.getRequestQueue().add(attendanceDataGsonRequest);
                        } else {
                            viewRefresh.setVisibility(View.VISIBLE);
                            viewProgress.setVisibility(View.GONE);
                            lottieProgressView.cancelAnimation();
                            viewNoRec.setVisibility(View.GONE);
                        }


                    }
                };
            case 16:

                return new Response.Listener<AttendaceLogDTO>() {
                    @Override
                    public void onResponse(AttendaceLogDTO response) {

                        if (getActivity() == null) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        isSwipeViewRefreshing = false;
                        listRecyclerView.setVisibility(View.VISIBLE);
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRec.setVisibility(View.GONE);

                        try {
                            // Comment settings are taken from each response, and in all three
                            // branches below a new adapter replaces any earlier one, so rows from
                            // another month or type do not remain.
                            attandncedata = new ArrayList<>();
                            attandncedata = response.getAttandncedata();
                            enableCommentsDropDown = response.isEnableCommentsDropDown();
                            commentsDropDownValues = response.getCommentsDropDownValues();
                            enableCommentsText = response.isEnableCommentsText();
                            // A null list shows the no-records view and hides the list; an empty
                            // list keeps the list visible and is handled by the paging step below.
                            if (attandncedata != null) {
                                if (attandncedata.size() == 0) {
                                    attendaceLogAdaptor = new AttendaceLogAdaptor(getActivity(), attandncedata, AttendanceLogFragment.this, getLoadMoreClickListener());
                                    listRecyclerView.setAdapter(attendaceLogAdaptor);
                                    attendaceLogAdaptor.notifyDataSetChanged();
                                } else {
                                    attendaceLogAdaptor = new AttendaceLogAdaptor(getActivity(), attandncedata, AttendanceLogFragment.this, getLoadMoreClickListener());
                                    listRecyclerView.setAdapter(attendaceLogAdaptor);
                                    attendaceLogAdaptor.notifyDataSetChanged();
                                }

                            } else {
                                attendaceLogAdaptor = new AttendaceLogAdaptor(getActivity(), attandncedata, AttendanceLogFragment.this, getLoadMoreClickListener());
                                listRecyclerView.setAdapter(attendaceLogAdaptor);
                                attendaceLogAdaptor.notifyDataSetChanged();
                                viewNoRec.setVisibility(View.VISIBLE);
                                listRecyclerView.setVisibility(View.GONE);

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // currentWeekStart is the helper's result for currentWeek. When it equals
                        // currentWeek, paging is treated as finished: the button is hidden, and
                        // the no-records view shows if nothing was loaded. Otherwise an empty page
                        // moves on to the next week at once, and a page with rows decides whether
                        // load more is offered.
                        String currentWeekStart = Utils.getNextWeekStart(currentWeek);
                        if (currentWeek.equals(currentWeekStart)) {
                            attendaceLogAdaptor.hideLoadMoreButton();
                            if (attendaceLogAdaptor.getAttendanceLogDataSize() == 0) {
                                viewNoRec.setVisibility(View.VISIBLE);
                            }
                            currentWeek = Utils.getNextWeekStart(currentWeek);
                        } else if (attandncedata != null && attandncedata.size() == 0) {
                            currentWeek = Utils.getNextWeekStart(currentWeek);
                            getNext7DaysData();

                        } else {
                            // The button is hidden when the next start equals today's date or the
                            // last day of currentWeek's month, both compared as dd-MM-yyyy
                            // strings. currentWeek advances only in the branch that shows the
                            // button, where it becomes the date the next tap will request.
                            DateTimeFormatter dt = DateTimeFormatter.ofPattern("dd-MM-yyyy");
                            LocalDate localDate = LocalDate.now();
                            LocalDate lastDayOfMonth = LocalDate.parse(currentWeek, dt)
                                    .with(TemporalAdjusters.lastDayOfMonth());
                            if (currentWeekStart.equals(localDate.format(dt))) {
                                attendaceLogAdaptor.hideLoadMoreButton();
                            } else if (currentWeekStart.equals(lastDayOfMonth.format(dt))) {
                                attendaceLogAdaptor.hideLoadMoreButton();

                            } else if (attType.equalsIgnoreCase("AT03") && loginPOJO.loginList.tenantCode.equalsIgnoreCase("CIL")) {
                                attendaceLogAdaptor.hideLoadMoreButton();
                            } else {
                                attendaceLogAdaptor.showLoadMoreButton();
                                currentWeek = Utils.getNextWeekStart(currentWeek);

                            }


                        }


                    }
                };
            case 17:

                // Handles a further week: rows are appended to the existing adapter, and an empty
                // page hides the button before the paging step below decides again.
                return new Response.Listener<AttendaceLogDTO>() {
                    @Override
                    public void onResponse(AttendaceLogDTO response) {
                        if (getActivity() == null) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        isSwipeViewRefreshing = false;
                        listRecyclerView.setVisibility(View.VISIBLE);
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRec.setVisibility(View.GONE);
                        // The inline spinner started by getNext7DaysData is stopped first,
                        // whatever the page holds.
                        attendaceLogAdaptor.hideLoadMoreProgress();

                        try {
                            attandncedata = new ArrayList<>();
                            attandncedata = response.getAttandncedata();
                            enableCommentsDropDown = response.isEnableCommentsDropDown();
                            commentsDropDownValues = response.getCommentsDropDownValues();
                            enableCommentsText = response.isEnableCommentsText();
                            if (attandncedata != null) {
                                if (attandncedata.size() == 0) {
                                    attendaceLogAdaptor.hideLoadMoreButton();
                                } else {
                                    attendaceLogAdaptor.addAttendanceLogData(attandncedata);
                                    attendaceLogAdaptor.notifyDataSetChanged();
                                }
                            }
                            // Same paging rules as listener 16, except there is no type and tenant
                            // pair check, and the whole step sits inside the try block.
                            String currentWeekStart = Utils.getNextWeekStart(currentWeek);
                            if (currentWeek.equals(currentWeekStart)) {
                                attendaceLogAdaptor.hideLoadMoreButton();
                                if (attendaceLogAdaptor.getAttendanceLogDataSize() == 0) {
                                    viewNoRec.setVisibility(View.VISIBLE);
                                }
                                attendaceLogAdaptor.hideLoadMoreButton();
                                currentWeek = Utils.getNextWeekStart(currentWeek);
                            } else if (attandncedata != null && attandncedata.size() == 0) {
                                currentWeek = Utils.getNextWeekStart(currentWeek);
                                getNext7DaysData();
                            } else {
                                DateTimeFormatter dt = DateTimeFormatter.ofPattern("dd-MM-yyyy");
                                LocalDate localDate = LocalDate.now();
                                LocalDate lastDayOfMonth = LocalDate.parse(currentWeek, dt)
                                        .with(TemporalAdjusters.lastDayOfMonth());
                                if (currentWeekStart.equals(localDate.format(dt))) {
                                    attendaceLogAdaptor.hideLoadMoreButton();
                                } else if (currentWeekStart.equals(lastDayOfMonth.format(dt))) {
                                    attendaceLogAdaptor.hideLoadMoreButton();
                                } else {
                                    attendaceLogAdaptor.showLoadMoreButton();
                                    currentWeek = Utils.getNextWeekStart(currentWeek);

                                }

                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                };
        }

        return null;
    }

    /**
     * Reloads the month held in cal_month. It updates the label and monthYr, then either asks for
     * the month directly with listener 16, or fetches the filter list again, whose listener 15
     * sets currentWeek and requests the first week.
     */
    public void refreshCalendar() {
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        monthYr = String.valueOf(android.text.format.DateFormat.format("MM-yyyy", cal_month));

        // During a pull-to-refresh the list stays visible under the swipe spinner; otherwise it is
        // hidden behind the full-screen progress.
        if (!isSwipeViewRefreshing) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            listRecyclerView.setVisibility(View.GONE);

        }
        // Both values are compared ignoring case; while attType is still empty the check fails, so
        // the filter list is fetched first.
        if (attType.equalsIgnoreCase("AT03") && loginPOJO.loginList.getTenantCode().equalsIgnoreCase("CIL")) {
            // currentWeek is set here because this path skips listener 15, which otherwise sets
            // it.
            currentWeek = "01-" + monthYr;
            GsonRequest<AttendaceLogDTO> attendanceDataGsonRequest = RequestBuilder.getAttendanceMonth(loginPOJO, "01-" + monthYr, attType, AttendaceLogDTO.class, (Response.Listener<AttendaceLogDTO>) onSuccessListener(16), onErrorListener());
            attendanceDataGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
            MyVolley.getRequestQueue().add(attendanceDataGsonRequest);

        } else {
            GsonRequest<AttendanceLogFilterDTO> attdanceLogFilterDataGsonRequest = RequestBuilder.getAttdanceLogFilterData(accessPOJO, loginPOJO, AttendanceLogFilterDTO.class, null, (Response.Listener<AttendanceLogFilterDTO>) onSuccessListener(15), onErrorListener());
            attdanceLogFilterDataGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
            MyVolley.getRequestQueue().add(attdanceLogFilterDataGsonRequest);
        }
    }

    /**
     * Handed to each new adapter; a tap on its load-more control requests the week held in
     * currentWeek.
     */
    public View.OnClickListener getLoadMoreClickListener() {
        return (v) -> {
            getNext7DaysData();


        };
    }

    /**
     * Requests the week starting at currentWeek, answered by listener 17. It reads
     * attendaceLogAdaptor, so it runs only once an adapter is installed, called from that
     * adapter's load-more control or from the response handlers. With rows already shown, progress
     * appears inline in the list; with none, as while empty weeks are skipped, the full-screen
     * progress is used.
     */
    private void getNext7DaysData() {
        if (attendaceLogAdaptor.getAttendanceLogDataSize() > 0) {
            attendaceLogAdaptor.showLoadMoreProgress();
        } else {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
        }
        GsonRequest<AttendaceLogDTO> attendanceDataGsonRequest = RequestBuilder.getAttendanceLogNext7Days(loginPOJO, currentWeek, attType, AttendaceLogDTO.class, (Response.Listener<AttendaceLogDTO>) onSuccessListener(17), onErrorListener());
        attendanceDataGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
        MyVolley.getRequestQueue().add(attendanceDataGsonRequest);

    }

    /**
     * Opens the regularization screen for the tapped row, taken from the adapter's current data at
     * that position. It passes the comment settings of the latest response and the filter list as
     * JSON; the result comes back to onActivityResult under REQUEST_CODE.
     */
    @Override
    public void OnItemClick(View view, int position) {


        Intent intent = new Intent(getActivity(), AttendanceRegularizationActivity.class);
        intent.putExtra("attendace_model", (Parcelable) attendaceLogAdaptor.getCurrentData().get(position));
        intent.putExtra("pos", position);
        intent.putExtra("enable_drop_down", enableCommentsDropDown);
        intent.putExtra("enable_comment_txt", enableCommentsText);
        intent.putExtra("comment_values", commentsDropDownValues);
        Log.v("xxxxxx", "" + attandnceTypeList.size());
        intent.putExtra("ATTENDANCE_DATA", new Gson().toJson(attandnceTypeList));
        startActivityForResult(intent, REQUEST_CODE);
        getActivity().overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
    }
    /**
     * Opens the workflow summary bottom sheet for the given request id and status.
     */
    @Override
    public void OnItemClick(View view, int position, String requestId, String status) throws UnsupportedEncodingException {
        viewWorkflowBottomSheet(position, requestId, status);
    }
    private void viewWorkflowBottomSheet(int position, String requestId, String status) {
        // The context is cast to FragmentActivity to reach its support fragment manager; the sheet
        // is created with the EMP value and shown under the bottomsheet tag.
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        WorkFlowSummaryFragment workFlowSummaryFragment = new WorkFlowSummaryFragment(requestId, status, "EMP");
        workFlowSummaryFragment.show(fm, "bottomsheet");

    }

    /**
     * Calendar icon taps and the overloads that carry a model have empty bodies here.
     */
    @Override
    public void OnImgCalendar(View view, int position) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, String requestId, AttandanceRequestModel attendanceRequestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, String requestId, LeaveRequestModel leaveRequestModel) throws UnsupportedEncodingException {

    }


    /**
     * After the regularization screen returns RESULT_OK, the shown month is reloaded from its
     * first week through listener 16, so a fresh adapter shows the change; other results leave the
     * list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Constant.logger("on response log");
            tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
            monthYr = String.valueOf(android.text.format.DateFormat.format("MM-yyyy", cal_month));

            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            // currentWeek is reset before either request, because listener 16 pages onward from
            // it.
            currentWeek = "01-" + monthYr;

            if (attType.equalsIgnoreCase("AT03") && loginPOJO.loginList.getTenantCode().equalsIgnoreCase("CIL")) {
                GsonRequest<AttendaceLogDTO> attendanceDataGsonRequest = RequestBuilder.getAttendanceMonth(loginPOJO, "01-" + monthYr, attType, AttendaceLogDTO.class, (Response.Listener<AttendaceLogDTO>) onSuccessListener(16), onErrorListener());
                attendanceDataGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
                MyVolley.getRequestQueue().add(attendanceDataGsonRequest);

            } else {
                GsonRequest<AttendaceLogDTO> attendanceDataGsonRequest = RequestBuilder.getAttendanceLogNext7Days(loginPOJO, "01-" + monthYr, attType, AttendaceLogDTO.class, (Response.Listener<AttendaceLogDTO>) onSuccessListener(16), onErrorListener());
                attendanceDataGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
                MyVolley.getRequestQueue().add(attendanceDataGsonRequest);

            }
        }
    }

    /**
     * The retry button repeats the first filter request after a network check. Both handled ids
     * reach the toast after the switch, while any other id returns before it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                if (!Utility.checkNetwork(getActivity())) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    return;
                }
                viewProgress.setVisibility(View.VISIBLE);
                lottieProgressView.playAnimation();
                GsonRequest<AttendanceLogFilterDTO> attdanceLogFilterDataGsonRequest = RequestBuilder.getAttdanceLogFilterData(accessPOJO, loginPOJO, AttendanceLogFilterDTO.class, null, (Response.Listener<AttendanceLogFilterDTO>) onSuccessListener(15), onErrorListener());
                attdanceLogFilterDataGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
                MyVolley.getRequestQueue().add(attdanceLogFilterDataGsonRequest);
                break;
            case R.id.load_more:
                break;
            default:
                return;
        }
        Toast.makeText(getContext(), "load more was clicked", Toast.LENGTH_LONG).show();
    }






    /**
     * Called with a newly chosen type code in filter; params is only logged. The month in monthYr
     * is kept and reloaded from its first day through listener 16, skipping the filter request
     * because the type is now known.
     */
    @Override
    public void setParams(String filter, String params) {
        Constant.logger("params receivesd  leave fragment" + filter + " " + params +"  ");

        attType = filter;
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();
        currentWeek = "01-" + monthYr;
        if (attType.equalsIgnoreCase("AT03") && loginPOJO.loginList.getTenantCode().equalsIgnoreCase("CIL")) {
            GsonRequest<AttendaceLogDTO> attendanceDataGsonRequest = RequestBuilder.getAttendanceMonth(loginPOJO, "01-" + monthYr, attType, AttendaceLogDTO.class, (Response.Listener<AttendaceLogDTO>) onSuccessListener(16), onErrorListener());
            attendanceDataGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
            MyVolley.getRequestQueue().add(attendanceDataGsonRequest);

        } else {
            GsonRequest<AttendaceLogDTO> attendanceDataGsonRequest = RequestBuilder.getAttendanceLogNext7Days(loginPOJO, "01-" + monthYr, attType, AttendaceLogDTO.class, (Response.Listener<AttendaceLogDTO>) onSuccessListener(16), onErrorListener());
            attendanceDataGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
            MyVolley.getRequestQueue().add(attendanceDataGsonRequest);

        }

    }
}
