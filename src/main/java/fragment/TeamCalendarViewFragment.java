/*
 * Shows one month of team leave as a date grid and reports taps on it to the parent fragment,
 * which must implement TeamCalendarListener. The month comes from the "calendar" argument. The
 * page flagged "first_page" fetches its data in onCreateView, and other pages fetch when
 * setUserVisibleHint marks them visible. A successful response is grouped by start date into
 * hashLeaveList and a new TeamCalenderAdapter is built over it. Taps read that map to pass the
 * chosen day's leave list and count to the parent, and a 401 error clears stored preferences and
 * opens LoginActivity.
 */
package fragment;

import Model.AccessPOJO;
import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.TeamLeaveCalendarListPOJO;
import Model.TeamLeaveDTO;
import Model.TeamLeavePOJO;

import adapter.TeamCalenderAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

public class TeamCalendarViewFragment extends Fragment {


    private static final String TAG = "TeamCalendarViewFragment";
    /**
     * Set in onAttach from the parent fragment; every callback below goes through it, so the
     * fragment must be attached before any of them run.
     */
    TeamCalendarListener calendarlistner;

    TeamCalenderAdapter cal_adapter;

    public GregorianCalendar cal_month, cal_month_copy;

    GridView gridView;

    /**
     * Set once the first-page load starts or a response arrives; only onCreateView reads it, to
     * avoid sending the first-page request again.
     */
    private boolean isPageVisited;

    private AccessPOJO accessPOJO;

    private LoginPOJO loginPOJO;

    Utility commonFunction;

    private List<TeamLeaveCalendarListPOJO> filterLeaveList;

    private boolean connected;

    /**
     * Date cell currently highlighted, or null when none is; lets a second tap on the same cell
     * clear the selection.
     */
    private TextView prevSelView;

    /**
     * Start date string to its Approved or Submitted entries; shared with the adapter and rebuilt
     * on each successful response. Its keys are looked up with the adapter's day strings, so both
     * must use the same date format.
     */
    private HashMap<String, List<TeamLeavePOJO>> hashLeaveList = new HashMap<>();

    List<TeamLeavePOJO> teamCalArry = new ArrayList<>();

    private boolean isFirstPage;

    String curDate, curLeaveReqIds = "";

    /**
     * Two-digit month, a dash and four-digit year; sent with the request and compared by both
     * listener factories.
     */
    private String monthYr;

    /**
     * Leave list of the last tapped date that had entries; passed to the parent on every tap.
     */
    List<TeamLeavePOJO> selDateLeaveList = new ArrayList<>();



    /**
     * Implemented by the parent fragment; these calls toggle its views and hand it the selected
     * date and entries.
     */
    public interface TeamCalendarListener {
        void showHideLegends(boolean isVisible);
        void getDateleaveList(List<TeamLeavePOJO> leavePOJOS);
        void showHideDetailContainer(boolean isVisible);
        void getCalendardate(String curDate);
        void setTvdata(String d, String day);
        void showHideLytDetails(boolean b);
        void showHideBtnSubmit(boolean isBtnVisible);
        void setMonth(String month);
        void onCalendarLoad(String month, TeamCalendarViewFragment teamcalender);
        void onResponseReceived();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.frag_team_calendar_view, container, false);

        gridView = (GridView) itemView.findViewById(R.id.gv_calendar);

        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();

        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();

        commonFunction = new Utility();

        // Read once at creation, so later visibility changes reuse this value and send no request
        // if the device was offline here.
        connected = Utility.checkNetwork(getActivity());

        Bundle bundle = getArguments();
        // The arguments must carry a GregorianCalendar under "calendar"; without it the format
        // call below fails.
        cal_month = (GregorianCalendar) bundle.getSerializable("calendar");
        monthYr = String.valueOf(DateFormat.format("MM-yyyy", cal_month));
        isFirstPage = bundle.getBoolean("first_page");

        // Built with the still-empty lists so the grid shows the month's days before any data
        // arrives.
        cal_adapter = new TeamCalenderAdapter(getActivity(), cal_month, teamCalArry, hashLeaveList);
        gridView.setAdapter(cal_adapter);

        Constant.logger("Team Cal Fragment " + isFirstPage + " dsd");
        //If first page call api and show, for other pages api will be called from set userVisiblehint
        if (isFirstPage && !isPageVisited) {
            // The parent gets the month title as full month name and year.
            calendarlistner.onCalendarLoad(String.valueOf(DateFormat.format("MMMM yyyy", cal_month)), TeamCalendarViewFragment.this);
            isPageVisited = true;
            if (connected) {

                //cancel existing in queue..
                MyVolley.getRequestQueue().cancelAll(TAG);

                //get token
                String token = loginPOJO.loginList.oauthDtlsMap.accessToken;
                HashMap<String, String> params = new HashMap<>();
                params.put("access_token", token);

                Constant.logger("url called  oncreate");

                // Request code 17 selects the leave listener; both factories return null unless
                // the month passed equals monthYr, which holds here.
                GsonRequest<TeamLeaveDTO> teamCalenderRequest = RequestBuilder.getTeamCalenderdata(accessPOJO, loginPOJO, monthYr, TeamLeaveDTO.class,
                        params, (Response.Listener<TeamLeaveDTO>) onSuccessListener(17, monthYr), onErrorListener(17, monthYr));
                // 30 s first timeout, up to 4 retries; Volley grows the timeout by 1.5 times its
                // current value each retry, giving 30 s, 75 s, 187.5 s and so on.
                teamCalenderRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                // The tag is what the cancelAll call above matches on.
                teamCalenderRequest.setTag(TAG);
                MyVolley.getRequestQueue().add(teamCalenderRequest);

            }
        }


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String no_leaves = "0";
                TextView tvDateCalendar = (TextView) v.findViewById(R.id.date);
                // The adapter's static day list maps a grid position to its date string; the third
                // dash-separated part is later shown as the day.
                curDate = TeamCalenderAdapter.day_string.get(position);
                String[] separatedTime = curDate.split("-");
                calendarlistner.showHideDetailContainer(true);

                // The check passes whenever the date is a key. The count shown is the first
                // entry's title, which is a Submitted entry when the day has one.
                if (hashLeaveList.containsKey(curDate) && hashLeaveList.get(curDate).size() >= 0) {
                    selDateLeaveList = hashLeaveList.get(curDate);
                    no_leaves = hashLeaveList.get(curDate).get(0).getTitle();
                    calendarlistner.showHideBtnSubmit(true);
                    calendarlistner.showHideLytDetails(true);
                } else {
                    calendarlistner.showHideBtnSubmit(false);
                }

                //set the previous selected day background to null
                if(prevSelView !=null)
                    prevSelView.setSelected(false);
                //if user selects the same day, set the selection background to null
                if(prevSelView == tvDateCalendar) {
                    tvDateCalendar.setSelected(false);
                    prevSelView=null;
                    calendarlistner.showHideBtnSubmit(false);
                    calendarlistner.showHideLytDetails(false);
                }
                else {
                    tvDateCalendar.setSelected(true);
                    prevSelView=tvDateCalendar;
                }
                // With no entries no_leaves stays "0", giving "Team Members(0)".
                calendarlistner.setTvdata("Team Members(" + no_leaves + ")", separatedTime[2]);
                calendarlistner.getCalendardate(curDate);
                calendarlistner.getDateleaveList(selDateLeaveList);
            }
        });
        return itemView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener must be the parent fragment, not the activity; otherwise attaching throws.
        if (getParentFragment() instanceof TeamCalendarListener) {
            calendarlistner = (TeamCalendarListener) getParentFragment();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false before the view exists, so a hint arriving earlier is ignored and
        // the first page relies on onCreateView instead.
        if (isVisibleToUser && isVisible()) {

            calendarlistner.onCalendarLoad(String.valueOf(DateFormat.format("MMMM yyyy", cal_month)), this);

            // There is no isPageVisited check here, so each time the page becomes visible again a
            // fresh request is sent.
            if (connected) {
                Constant.logger("url called  setUserVisibleHint");
                //cancel existing in queue..
                MyVolley.getRequestQueue().cancelAll(TAG);

                String token = loginPOJO.loginList.oauthDtlsMap.accessToken;
                HashMap<String, String> params = new HashMap<>();
                params.put("access_token", token);
                GsonRequest<TeamLeaveDTO> teamCalenderRequest = RequestBuilder.getTeamCalenderdata(accessPOJO, loginPOJO, monthYr, TeamLeaveDTO.class,
                        params, (Response.Listener<TeamLeaveDTO>) onSuccessListener(17, monthYr), onErrorListener(17, monthYr));
                teamCalenderRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                teamCalenderRequest.setTag(TAG);
                MyVolley.getRequestQueue().add(teamCalenderRequest);
            }
        }
    }

    /**
     * Returns a leave listener only for request code 17 and only when curMonthYr matches this
     * page's month; otherwise null.
     */
    private Response.Listener<?> onSuccessListener(int Request, final String curMonthYr) {

        if(!curMonthYr.equals(monthYr))
            return null;
        switch (Request) {
            case 17: {

                return new Response.Listener<TeamLeaveDTO>() {
                    @Override
                    public void onResponse(TeamLeaveDTO responseCal) {
                        // Cleared first so that a repeated fetch for the same month does not add
                        // entries twice.
                        hashLeaveList.clear();
                        isPageVisited = true;
                        calendarlistner.onResponseReceived();
                        try {

                            // Replaces the list the adapter was built with; the grid is rebuilt
                            // from it below.
                            teamCalArry = responseCal.getTeamCalArry();

                            if (teamCalArry != null && teamCalArry.size() >= 0) {
                                for (int i = 0; i < teamCalArry.size(); i++) {
                                    String key = teamCalArry.get(i).getStart();
                                    // Entries are grouped by start date. An Approved entry is
                                    // appended when its date already has a list, and a Submitted
                                    // one goes first, so the day shows as pending. Otherwise an
                                    // Approved or Submitted entry starts a new one-item list.
                                    // Other statuses are dropped. Example: Approved A, then
                                    // Submitted B on the same date gives [A], then [B, A].
                                    if (hashLeaveList.containsKey(key) && teamCalArry.get(i).getStatus().equalsIgnoreCase("Approved")) {
                                        hashLeaveList.get(key).add(teamCalArry.get(i));
                                    } else if (hashLeaveList.containsKey(key) && teamCalArry.get(i).getStatus().equalsIgnoreCase("Submitted")) {
                                        hashLeaveList.get(key).add(0, teamCalArry.get(i));
                                    } else {
                                        if (teamCalArry.get(i).getStatus().equalsIgnoreCase("Approved") || teamCalArry.get(i).getStatus().equalsIgnoreCase("Submitted")) {
                                            List<TeamLeavePOJO> datalist = new ArrayList<>();
                                            datalist.add(teamCalArry.get(i));
                                            hashLeaveList.put(key, datalist);
                                        }
                                    }
                                }
                                // A new adapter is set rather than updating the old one, so the
                                // grid redraws with the new map.
                                cal_adapter = new TeamCalenderAdapter(getActivity(), cal_month, teamCalArry, hashLeaveList);
                                gridView.setAdapter(cal_adapter);
                                calendarlistner.showHideLegends(true);
                            }else{
                                // With no leave list the response's error field is checked;
                                // "invalid_token" clears preferences, opens login and closes this
                                // activity.
                                if(responseCal.error.equalsIgnoreCase("invalid_token")){
                                    Intent i = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(i);
                                    LAPrefences.clearAll();
                                    getActivity().finish();
                                    return;
                                }

                            }

                        } catch (Exception ex) {
                            // Any exception thrown while grouping or handling the error field is
                            // printed and swallowed, leaving the grid as it was.
                            ex.printStackTrace();
                        }
                    }

                };
            }
        }

        return null;

    }


    /**
     * Same month check as the success factory; the request code is not used here.
     */
    private Response.ErrorListener onErrorListener(int Request, String curMonthYr) {

        if(!curMonthYr.equals(monthYr))
            return null;

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The parent is told loading ended before the error is examined.
                calendarlistner.onResponseReceived();
                if(error.networkResponse!=null)
                {
                    // On 401 a logout request is queued, stored preferences are cleared and the
                    // login screen replaces this activity.
                    if(error.networkResponse.statusCode==401){
                        GsonRequest<SucessPOJO> jsObjRequest = null;
                        try {
                            jsObjRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20,""), onErrorListener(20,""));
                            // One retry; a multiplier of 1.0 doubles the 30 s timeout to 60 s for
                            // it.
                            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(jsObjRequest);

                        LAPrefences.clearAll();
                        // getActivity() is null once the fragment is detached; preferences are
                        // already cleared by then, so the method just returns.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                        getActivity().finish();
                        return;
                    }
                }
                Constant.logger("Error Revceived "+error.getMessage());
                // For any other error the grid is rebuilt from whatever data the fragment already
                // holds and the legends are still shown.
                cal_adapter = new TeamCalenderAdapter(getActivity(), cal_month, teamCalArry, hashLeaveList);
                gridView.setAdapter(cal_adapter);
                calendarlistner.showHideLegends(true);
            }
        };

    }

}
