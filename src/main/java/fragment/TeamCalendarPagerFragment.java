/*
 * Shows a team leave calendar as a swipeable pager of months. Each page is a
 * TeamCalendarViewFragment that reports back through the TeamCalendarListener callbacks
 * implemented here. The adapter builds every page from cal_month, the first day of the month
 * twelve months before today, so page index 12 is the current month and the pager opens there.
 * Pages push the selected date and its leave entries through getCalendardate and getDateleaveList.
 * The submit button then joins those entries' leave request ids, sends one Volley request, and on
 * a non-empty result opens the detail activity.
 */
package fragment;

import Model.AccessPOJO;
import Model.LoginPOJO;
import Model.TeamCalDetailDTO;
import Model.TeamLeaveCalendarListPOJO;
import Model.TeamLeavePOJO;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.R;
import com.tcs.platform.tcschroma.TeamEmpViewDeatailAcivity;

import constants.Constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

public class TeamCalendarPagerFragment extends Fragment implements TeamCalendarViewFragment.TeamCalendarListener {
    /**
     * Start month for page 0; getItem clones it for every page, so it must not be moved after the
     * adapter is set.
     */
    public GregorianCalendar cal_month;

    /**
     * Holds today; in this class it only feeds the month title shown before any page reports its
     * own.
     */
    private GregorianCalendar calCurMonth;

    private TextView tv_month;
    private ProgressDialog progressbar;
    AccessPOJO accessPOJO;
    private LoginPOJO loginPOJO;
    TextView tvSelectDate;
    TextView tvTeamLeaveCount;
    RelativeLayout detail_container;
    RelativeLayout lytLeaveDetails;
    boolean connected;
    TextView txtLegends;
    TextView txtlegends2;
    TableRow linearViewLegend;
    /**
     * Becomes true once the page at curPos has been created, so only that first creation carries
     * the first_page flag.
     */
    boolean isFirstLoad;
    List<TeamLeavePOJO> teamCalArry = new ArrayList<>();
    private List<TeamLeaveCalendarListPOJO> filterLeaveList;

    private HashMap<String, List<TeamLeavePOJO>> hashLeaveList = new HashMap<>();
    LottieAnimationView lottieProgressView;
    View viewProgress;
    ViewPager viewPager;
    Button btnSumbit;

    String curLeaveReqIds = "";
    /**
     * Index of the current month; it must stay equal to the number of months subtracted from
     * cal_month below.
     */
    int curPos;
    Utility commonFunction;
    String curDate;
    /**
     * Replaced by the page's own list in getDateleaveList; it starts empty, so a submit before any
     * date is picked sends an empty id string.
     */
    List<TeamLeavePOJO> selDateLeaveList = new ArrayList<TeamLeavePOJO>();
    TeamCalendarViewFragment curTeamLeaveFragment;
    private String curMonthYear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_team_calendar_pager, container, false);
        // Shown by onCalendarLoad and dismissed by onResponseReceived, which pages call around
        // their own loading.
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage("Please Wait..");
        progressbar.setCanceledOnTouchOutside(false);
        commonFunction = new Utility();
        tvTeamLeaveCount = view.findViewById(R.id.team_member_count);
        tvSelectDate = view.findViewById(R.id.tvSelectDate);
        detail_container = view.findViewById(R.id.detail_container);
        txtLegends = view.findViewById(R.id.legend_location);
        txtlegends2 = view.findViewById(R.id.legend_pending);
        linearViewLegend = view.findViewById(R.id.txtHolidyNoHolder);
        tv_month = view.findViewById(R.id.tv_month);
        lottieProgressView = view.findViewById(R.id.lottie_pogressbar);
        btnSumbit = view.findViewById(R.id.submit);
        viewProgress = view.findViewById(R.id.view_progress);
        // Looked up with the same id as detail_container, so showHideDetailContainer and
        // showHideLytDetails toggle one layout, using GONE and INVISIBLE respectively.
        lytLeaveDetails = view.findViewById(R.id.detail_container);
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        calCurMonth = (GregorianCalendar) GregorianCalendar.getInstance();
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", calCurMonth));
        viewPager = view.findViewById(R.id.gv_calendar_pager);
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        connected = Utility.checkNetwork(getActivity());
        linearViewLegend.setVisibility(View.GONE);
        btnSumbit.setVisibility(View.GONE);
        detail_container.setVisibility(View.INVISIBLE);
        ImageButton btnPrev = (ImageButton) view.findViewById(R.id.ib_prev);
        calCurMonth.get(Calendar.MONTH);
        // the pager starts 12 months before the current month
        cal_month.add(GregorianCalendar.MONTH, -12);
        // Pins every page calendar to day one of its month; e.g. on 15 March the start becomes 1
        // March of the previous year, and page 12 is 1 March of this year.
        this.cal_month.set(Calendar.DAY_OF_MONTH, 1);
        curPos = 12;
        // Pages are nested inside this fragment, so they are managed by its child fragment
        // manager.
        TeamCalendarFragmentAdapter adapter = new TeamCalendarFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(curPos);
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = viewPager.getCurrentItem();
                // At page 0 this asks for index -1, which ViewPager keeps within 0 to getCount() -
                // 1.
                viewPager.setCurrentItem(pos - 1);
                // A shown submit button belongs to the date picked on the page being left, so it
                // is hidden on every page change.
                btnSumbit.setVisibility(View.GONE);
            }
        });
        ImageButton Ib_next = (ImageButton) view.findViewById(R.id.Ib_next);
        Ib_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = viewPager.getCurrentItem();
                viewPager.setCurrentItem(pos + 1);

                btnSumbit.setVisibility(View.GONE);
            }
        });
        btnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so ids from an earlier tap are not appended again.
                curLeaveReqIds = "";
                // Joins ids with commas and no trailing one; e.g. entries with "11", "12" and "13"
                // give "11,12,13".
                for (int i = 0; i < selDateLeaveList.size(); i++) {
                    String curEmpLeqReqIds = selDateLeaveList.get(i).getEmpLeaveRequestIds();
                    if (i < selDateLeaveList.size() - 1) {

                        curLeaveReqIds += curEmpLeqReqIds + ",";
                    } else {
                        curLeaveReqIds += curEmpLeqReqIds;

                    }
                }

                // Code 18 picks the detail-success listener and the snackbar branch of the error
                // listener.
                GsonRequest<TeamCalDetailDTO> request = RequestBuilder.getTeamLeaveCalDetails(accessPOJO,
                        loginPOJO, curLeaveReqIds, TeamCalDetailDTO.class,
                        null,
                        onSuccessListener(18),
                        onErrorListener(18));
//                this method is used for set a timeout for your volley request
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                MyVolley.getRequestQueue().add(request);
                // The overlay stays up until either listener hides it.
                viewProgress.setVisibility(View.VISIBLE);
                lottieProgressView.playAnimation();


            }
            // call the api to get the leave details for the selected date's leave request ids
        });

        return view;
    }

    /**
     * Builds the error callback for a request code; the parameter name hides the imported Constant
     * class inside this method.
     */
    private Response.ErrorListener onErrorListener(final int Constant) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The response can arrive after the fragment has left its activity, when views and
                // resources must not be touched.
                if (getActivity() == null)
                    return;
                viewProgress.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
                if (Constant == 18) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                } else {
                    // Any code other than 18 only shows the two legend views again.
                    txtLegends.setVisibility(View.VISIBLE);
                    txtlegends2.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Returns the success callback for a request code, typed loosely so it can be passed to any
     * RequestBuilder call; unknown codes get null.
     */
    private Response.Listener<?> onSuccessListener(int constant) {
        switch (constant) {
            case 18:
                return new Response.Listener<TeamCalDetailDTO>() {
                    @Override
                    public void onResponse(TeamCalDetailDTO response) {
                        if (getActivity() == null)
                            return;
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        // An empty list shows the generic error snackbar instead of opening an
                        // empty detail screen.
                        filterLeaveList = response.getTeamLeaveCalendarList();

                        if (filterLeaveList.size() == 0) {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));

                        } else {
                            Intent intent = new Intent(getActivity(), TeamEmpViewDeatailAcivity.class);
                            // The cast needs the response list to be an ArrayList whose elements
                            // are Parcelable.
                            intent.putParcelableArrayListExtra("teamDetail", (ArrayList<? extends Parcelable>) filterLeaveList);
                            // Date string last reported by a page through getCalendardate.
                            intent.putExtra("currdate", curDate);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                        }
                    }
                };
            // Reached only by codes other than 18, because case 18 returns.
            default:
                return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the joined ids when this screen comes back, for example after the detail activity
        // closes.
        curLeaveReqIds = "";
    }


    public class TeamCalendarFragmentAdapter extends FragmentPagerAdapter {

        public TeamCalendarFragmentAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Cloning keeps cal_month fixed, so each page is offset from the same start; e.g.
            // position 13 is next month.
            GregorianCalendar calendar = (GregorianCalendar) cal_month.clone();
            calendar.add(GregorianCalendar.MONTH, position);
            Fragment fragment = new TeamCalendarViewFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("calendar", calendar);
            Constant.logger("is First  Laod "+isFirstLoad);
            // Only the current-month page, the first time it is built, is told it is the first
            // page.
            if (position == curPos && !isFirstLoad) {
                bundle.putBoolean("first_page", true);
                isFirstLoad = true;
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // 48 pages give 12 past months, the current one and 35 later ones.
            return 48; //number of months the pager can show
        }
    }

    @Override
    public void showHideDetailContainer(boolean status) {
        // Called by a page to show or hide the shared detail layout, removing it from layout when
        // hidden.
        detail_container.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHideLytDetails(boolean status) {
        // Same layout as detail_container, but it keeps its space when hidden.
        lytLeaveDetails.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showHideLegends(boolean status) {
        txtLegends.setVisibility(status ? View.VISIBLE : View.GONE);
        txtlegends2.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHideBtnSubmit(boolean status) {
        // A page shows submit once a date with leave entries is chosen; page changes hide it again
        // here.
        btnSumbit.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTvdata(String teamMembers, String curDate) {
        // Fills the header with the member count and date text as the page formats them.
        tvTeamLeaveCount.setText(teamMembers);
        tvSelectDate.setText(curDate);
    }

    @Override
    public void setMonth(String month) {
        Constant.logger("month yr calendar dssd" + month);

        tv_month.setText(month);

    }

    @Override
    public void onCalendarLoad(String monthYear, TeamCalendarViewFragment currentFragment) {
        Constant.logger("month yr calendar " + monthYear);
        curTeamLeaveFragment = currentFragment;
        tv_month.setText(monthYear);
        progressbar.show();
        btnSumbit.setVisibility(View.GONE);
        // Detail content from the previous selection is hidden while the new month loads.
        lytLeaveDetails.setVisibility(View.INVISIBLE);
    }

    @Override
    public void getCalendardate(String curDate) {
        // Kept for the detail activity's "currdate" extra when submit is pressed.
        this.curDate = curDate;

    }

    @Override
    public void getDateleaveList(List<TeamLeavePOJO> selDateLeaveList) {
        // Holds the page's list itself, not a copy, so later changes by the page are seen at
        // submit time.
        this.selDateLeaveList = selDateLeaveList;
    }

    @Override
    public void onResponseReceived() {
        // Does nothing when the dialog was never shown or is already dismissed.
        if (progressbar != null && progressbar.isShowing()) {
            progressbar.dismiss();
        }
    }
}
