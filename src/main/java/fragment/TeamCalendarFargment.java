/*
 * Shows a month grid of team leave and lets the user open the leave details for one day. The
 * month's leave data is fetched over Volley; on success the entries are grouped by start date into
 * hashLeaveList, and a TeamCalenderAdapter built from that map fills the GridView. The previous
 * and next buttons move cal_month to day 1 of the next or previous month, then refreshCalendar
 * clears the selection and fetches that month again. Tapping a day shows its entries and the
 * submit button. Submit joins that day's leave request ids into one request, and its response
 * opens the detail activity.
 */
package fragment;

import Model.AccessPOJO;
import Model.LoginPOJO;
import Model.TeamCalDetailDTO;
import Model.TeamLeaveCalendarListPOJO;
import Model.TeamLeaveDTO;
import Model.TeamLeavePOJO;

import adapter.TeamCalenderAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;
import com.tcs.platform.tcschroma.TeamEmpViewDeatailAcivity;

import constants.Constant;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

public class TeamCalendarFargment extends Fragment {
    /**
     * Month on screen; setNextMonth and setPreviousMonth change it in place and always pin the day
     * to 1, and the same object is handed to every adapter built here.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    Button btnSumbit;
    GridView gridview;
    TextView tvTeamLeaveCount,tvSelectDate;
    RelativeLayout detail_container,lytLeaveDetails;
    TextView txtLegends, txtlegends2;
    String curDate;
    TableRow txtHolidyNoHolder;
    View viewProgress;
    /**
     * Raw entries from the last successful month response, replaced on each one; offline adapters
     * still receive it together with an empty map.
     */
    List<TeamLeavePOJO> teamCalArry = new ArrayList<>();

    Utility commonFunction;
    TeamCalenderAdapter cal_adapter;
    private TextView tv_month;
    private List<TeamLeaveCalendarListPOJO> filterLeaveList;
    /**
     * Start date string mapped to that day's Approved and Submitted entries; grid clicks look it
     * up with the adapter's day string, so both must use the same date format.
     */
    private HashMap<String, List<TeamLeavePOJO>> hashLeaveList = new HashMap<>();
    /**
     * Comma-joined leave request ids of the selected day, rebuilt on each submit.
     */
    String curLeaveReqIds="";
    /**
     * Holds the same list object stored in hashLeaveList for the tapped day, so submit reads
     * exactly what the map holds.
     */
    List<TeamLeavePOJO> selDateLeaveList=new ArrayList<>();
    private ProgressDialog progressbar;
    AccessPOJO accessPOJO;
    private LoginPOJO loginPOJO;
    /**
     * Day cell currently highlighted; tapping it again clears the highlight and hides the details.
     */
    private TextView prevSelView;
    /**
     * Read once when the view is created; refreshCalendar reuses this value and does not check the
     * network again.
     */
    Boolean connected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_team_calender, container, false);
        commonFunction = new Utility();
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();
        tvTeamLeaveCount=view.findViewById(R.id.team_member_count);
        tvSelectDate=view.findViewById(R.id.tvSelectDate);
        detail_container = view.findViewById(R.id.detail_container);
        txtLegends = view.findViewById(R.id.legend_location);
        txtlegends2 = view.findViewById(R.id.legend_pending);
        txtHolidyNoHolder = view.findViewById(R.id.txtHolidyNoHolder);
        tv_month = view.findViewById(R.id.tv_month);
        btnSumbit = view.findViewById(R.id.submit);
        viewProgress = view.findViewById(R.id.view_progress);
        lytLeaveDetails=view.findViewById(R.id.detail_container);
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));

        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();


        connected = Utility.checkNetwork(getActivity());
        gridview = view.findViewById(R.id.gv_calendar);
        // Request month key: for example, March gives 03, a dash and the four-digit year.
        String curdate=String.valueOf(android.text.format.DateFormat.format("MM-yyyy", cal_month));

        // Holiday row, submit button and details stay hidden until a day with entries is tapped.
        txtHolidyNoHolder.setVisibility(View.GONE);
        btnSumbit.setVisibility(View.GONE);
        detail_container.setVisibility(View.GONE);

        if(connected) {

            viewProgress.setVisibility(View.VISIBLE);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
            // Id 17 selects the month-data listener; the cast is needed because onSuccessListener
            // returns a wildcard type, and only this first request sends the access token header.
            GsonRequest<TeamLeaveDTO> teamCalRequest = RequestBuilder.getTeamCalenderdata(accessPOJO, loginPOJO,curdate, TeamLeaveDTO.class, headerMap, (Response.Listener<TeamLeaveDTO>) onSuccessListener(17), onErrorListener(17));
            // Volley starts at 30 s and, on each of up to 4 retries, adds 1.5 times the current
            // timeout, so 30 s becomes 75 s after the first retry.
            teamCalRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 4, 1.5f));
            MyVolley.getRequestQueue().add(teamCalRequest);
        }
        else{
            // Without network the grid still shows the month's days, but an empty map leaves every
            // day unmarked.
            cal_adapter = new TeamCalenderAdapter(getActivity(), cal_month, teamCalArry, new HashMap<String, List<TeamLeavePOJO>>());
            gridview.setAdapter(cal_adapter);
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),getResources().getString(R.string.no_network));
        }

        ImageButton previous = view.findViewById(R.id.ib_prev);
        previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        ImageButton next = view.findViewById(R.id.Ib_next);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });

        btnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset first, because += would otherwise append to ids from an earlier submit.
                // For entries with ids a, b and c the loop yields "a,b,c"; the last index gets no
                // trailing comma.
                curLeaveReqIds = "";
                for(int i=0;i<selDateLeaveList.size();i++)
                {
                    String leaveReqId=selDateLeaveList.get(i).getEmpLeaveRequestIds();
                    if(i<selDateLeaveList.size()-1) {
                        curLeaveReqIds += leaveReqId + ",";
                    }else{
                        curLeaveReqIds += leaveReqId ;}
                }
                // Id 18 routes the reply to the detail listener, which reads curDate when the
                // response arrives.
                GsonRequest<TeamCalDetailDTO> teamCalDetailRequest = RequestBuilder.getTeamLeaveCalDetails(accessPOJO, loginPOJO, curLeaveReqIds, TeamCalDetailDTO.class, null, onSuccessListener(18), onErrorListener(18));
                teamCalDetailRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 4, 1.5f));
                MyVolley.getRequestQueue().add(teamCalDetailRequest);
                viewProgress.setVisibility(View.VISIBLE);
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView txtCalDay = view.findViewById(R.id.date);
                // Position indexes the adapter's static day_string list, whose third
                // dash-separated part is the day of month.
                curDate = TeamCalenderAdapter.day_string.get(position);
                String[] gridvalue = curDate.split("-");
                int gridvalueInt = Integer.parseInt(gridvalue[2].replaceFirst("^0*", ""));// taking last part of date. ie; 2 from 2012-12-02
                // The first cells can hold the previous month's last days and the last cells the
                // next month's first days. A day above 10 within the first 8 positions, say 30 at
                // position 2, belongs to the previous month, so the grid moves there. The rest of
                // this handler still runs with the tapped curDate.
                if ((gridvalueInt > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalueInt < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }
                detail_container.setVisibility(View.VISIBLE);
                String title;
                // On a day with entries, the first entry's title goes into the header count. A
                // Submitted entry is placed first, so its title is used when one exists. Days
                // without entries show "0".
                if (hashLeaveList.containsKey(curDate) && hashLeaveList.get(curDate).size() >= 0) {
                    selDateLeaveList=hashLeaveList.get(curDate);
                    title = hashLeaveList.get(curDate).get(0).getTitle();
                    btnSumbit.setVisibility(View.VISIBLE);
                    lytLeaveDetails.setVisibility(View.VISIBLE);
                } else {
                    btnSumbit.setVisibility(View.GONE);
                    title = "0";
                }
                // Clear the old highlight before deciding whether this tap selects or deselects.
                if (prevSelView != null) {
                    prevSelView.setSelected(false);
                }
                // Same cell tapped twice: both references point to one view, so the selection
                // toggles off and the details close.
                if (prevSelView == txtCalDay) {
                    txtCalDay.setSelected(false);
                    prevSelView = null;
                    lytLeaveDetails.setVisibility(View.GONE);
                    btnSumbit.setVisibility(View.GONE);
                } else {
                    txtCalDay.setSelected(true);
                    prevSelView = txtCalDay;
                }
                tvTeamLeaveCount.setText("Team Members(" + title + ")");
                // Shows only the day part, for example "02".
                tvSelectDate.setText(curDate.split("-")[2]);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
      // Cleared whenever the fragment resumes, for example after returning from the detail screen.
      curLeaveReqIds="";

    }

    /**
     * In the last month it rolls to the first month of the next year. Setting day 1 avoids
     * overflow: moving from January 31 to month+1 with day 31 would let a lenient calendar land in
     * March.
     */
    protected void setNextMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set(cal_month.get(GregorianCalendar.YEAR) + 1, cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(cal_month.get(GregorianCalendar.YEAR), cal_month.get(GregorianCalendar.MONTH) + 1, 1);
        }
    }

    /**
     * Mirror of setNextMonth, rolling from the first month back to the last month of the previous
     * year, again on day 1.
     */
    protected void setPreviousMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1), cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(cal_month.get(GregorianCalendar.YEAR), cal_month.get(GregorianCalendar.MONTH) - 1, 1);
        }
    }



    /**
     * *****************Receive Team Calendar Information***************************
     */
    private Response.ErrorListener onErrorListener(final int constant) {
        // Hides the progress first for both request kinds. A failed detail request only shows a
        // message. A failed month request rebuilds the grid from whatever teamCalArry and
        // hashLeaveList kept from the last successful response.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewProgress.setVisibility(View.GONE);
                if(constant==18)
                {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),getResources().getString(R.string.something_wrong));

                }else {
                    Constant.logger("Error Revceived " + error.getMessage());
                    cal_adapter = new TeamCalenderAdapter(getActivity(), cal_month, teamCalArry, hashLeaveList);
                    gridview.setAdapter(cal_adapter);
                    txtLegends.setVisibility(View.VISIBLE);
                    txtlegends2.setVisibility(View.VISIBLE);
                }
            }
        };
    }



    /**
     * Picks the listener by request id: 17 for month data, 18 for day details, null for any other
     * id; callers cast to the response type they expect.
     */
    private Response.Listener<?> onSuccessListener(int constant) {
        switch (constant) {
            case 18:
                return new Response.Listener<TeamCalDetailDTO>() {
                    @Override
                    public void onResponse(TeamCalDetailDTO response) {
                        viewProgress.setVisibility(View.GONE);
                        // An empty detail list is reported as an error instead of opening a screen
                        // with nothing in it.
                        filterLeaveList=response.getTeamLeaveCalendarList();
                        if(filterLeaveList.size()==0)
                        {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),getResources().getString(R.string.something_wrong));
                        }else{

                            Intent intent=new Intent(getActivity(),TeamEmpViewDeatailAcivity.class);
                            // The raw ArrayList cast needs the parsed list to be an ArrayList at
                            // runtime, so it can travel as a parcelable extra.
                            intent.putParcelableArrayListExtra("teamDetail", (ArrayList) filterLeaveList);
                            intent.putExtra("currdate",curDate);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                        }

                    }
                };
            case 17:
                return new Response.Listener<TeamLeaveDTO>() {
                    @Override
                    public void onResponse(TeamLeaveDTO response) {
                        viewProgress.setVisibility(View.GONE);
                        // Cleared before regrouping so the previous month's dates don't stay
                        // marked on the new grid.
                        hashLeaveList.clear();
                        try {

                            teamCalArry = response.getTeamCalArry();
                            // A null list falls to the else branch, which checks the error text;
                            // any non-null list, even an empty one, is grouped and shown.
                            if (teamCalArry != null && teamCalArry.size() >= 0) {
                                for (int i = 0; i < teamCalArry.size(); i++) {
                                    String currentDate = teamCalArry.get(i).getStart();
                                    // Entries of one date share a list: Approved ones are
                                    // appended, a Submitted one goes first so the day still shows
                                    // as pending, and any other status is skipped.
                                    if (hashLeaveList.containsKey(currentDate) && teamCalArry.get(i).getStatus().equalsIgnoreCase("Approved")) {
                                        hashLeaveList.get(currentDate).add(teamCalArry.get(i));

                                    } else if (hashLeaveList.containsKey(currentDate) && teamCalArry.get(i).getStatus().equalsIgnoreCase("Submitted")) {
                                        // For entries A Approved, S Submitted and B Approved on
                                        // one date, the list becomes [S, A, B]; a later Submitted
                                        // entry would go in front of S.
                                        hashLeaveList.get(currentDate).add(0, teamCalArry.get(i));

                                    } else if (teamCalArry.get(i).getStatus().equalsIgnoreCase("Approved")|| teamCalArry.get(i).getStatus().equalsIgnoreCase("Submitted")) {
                                        List<TeamLeavePOJO> temp=new ArrayList<>();
                                        temp.add(teamCalArry.get(i));
                                        hashLeaveList.put(currentDate, temp);
                                    }
                                }
                                // A new adapter gets both the raw list and the grouped map, and is
                                // set on the grid so the marks appear.
                                cal_adapter = new TeamCalenderAdapter(getActivity(), cal_month, teamCalArry, hashLeaveList);
                                gridview.setAdapter(cal_adapter);
                                txtLegends.setVisibility(View.VISIBLE);
                                txtlegends2.setVisibility(View.VISIBLE);
                            }else {
                                // An invalid_token error sends the user back to login, clears
                                // stored preferences and finishes this activity.
                                if(response.error.equalsIgnoreCase("invalid_token")) {
                                    Intent i = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(i);
                                    LAPrefences.clearAll();
                                    getActivity().finish();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while grouping is only printed: the progress view is
                            // already hidden and the grid keeps its previous adapter.
                            e.printStackTrace();
                        }
                    }
                };
            default:
                return null;
        }
    }

    /**
     * Call after cal_month has moved. It drops the highlight and hides the details and submit
     * button, then has the current adapter rebuild its day cells, updates the title and fetches
     * the new month's data.
     */
    public void refreshCalendar() {
        if (prevSelView != null) {
            prevSelView.setSelected(false);
        }
        if (cal_adapter != null) {
            cal_adapter.refreshDays();
        }
        lytLeaveDetails.setVisibility(View.GONE);
        btnSumbit.setVisibility(View.GONE);
        if (cal_adapter != null) {
            cal_adapter.notifyDataSetChanged();
        }
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        String curdate=String.valueOf(android.text.format.DateFormat.format("MM-yyyy", cal_month));
        if (connected) {
            viewProgress.setVisibility(View.VISIBLE);
            // Unlike the first request, this one passes no header map.
            GsonRequest<TeamLeaveDTO> teamCalRequest = RequestBuilder.getTeamCalenderdata(accessPOJO,loginPOJO,curdate,TeamLeaveDTO.class,null,(Response.Listener<TeamLeaveDTO>) onSuccessListener(17),onErrorListener(17));
            teamCalRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 4, 1.5f));
            MyVolley.getRequestQueue().add(teamCalRequest);
        } else {
            // Offline, the new month is drawn from teamCalArry with an empty map, so no day is
            // marked.
            cal_adapter = new TeamCalenderAdapter(getActivity(), cal_month, teamCalArry, new HashMap<String, List<TeamLeavePOJO>>());
            gridview.setAdapter(cal_adapter);
            Utility.showSnack(Objects.requireNonNull(getActivity()).getWindow().getDecorView().findViewById(android.R.id.content),getResources().getString(R.string.no_network));
        }
    }

}
