/*
 * Hosts team request pages in a ViewPager with a TabLayout, one page for each known name in the
 * comma-separated tab list given to the constructor. The names are kept in the saved state, so an
 * instance rebuilt by the system with the no-argument constructor can set up the same pages.
 * Optional arguments set a status and a date range, while each page is created with its own empty
 * status.
 */
package fragment;

import Model.AccessPOJO;
import Model.LeaveRequestModel;
import Model.LoginPOJO;

import adapter.MyRequestPagerAdater;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tcs.platform.tcschroma.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import listeners.FragmentListner;

import utils.LAPrefences;
import utils.Utility;

public class TeamRequestList extends Fragment {
    private LoginPOJO loginPOJO;
    private ProgressDialog progressbar;
    private static ActionBar actionBar;
    private static FragmentManager fragmentManager;
    public static ArrayList<LeaveRequestModel> myrequestlistdata;
    public static String url2 = "";
    Utility commonFunction;
    FragmentListner listener;
    public ViewPager viewPager;
    MyRequestPagerAdater adaptertab;
    private TabLayout tabLayout;
    private AccessPOJO accessPOJO;
    String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    /**
     * By default the range covers the whole current year.
     */
    String startDateStr = "01-01-" + year;
    String endDateStr = "31-12-" + year;
    String statusList = "";
    String[] tabs;

    public TeamRequestList() {
    }

    public TeamRequestList(String tabNames) {
        // Splits on commas only; setupViewPager trims each name, so "Leave, Attendance" gives two
        // pages.
        tabs = tabNames.split(",");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_myrequest_list, container, false);
        commonFunction = new Utility();
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        this.accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        this.loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        // With arguments, the range runs from today (dd-MM-yyyy) to the timefilter value, and an
        // empty timefilter restores the whole current year.
        if (getArguments() != null) {
            Date curtime = Calendar.getInstance().getTime();
            String curDate = new SimpleDateFormat("dd-MM-yyyy").format(curtime);
            startDateStr = curDate;
            endDateStr = getArguments().getString("timefilter");
            if (endDateStr.equalsIgnoreCase("")) {
                startDateStr = "01-01-" + year;
                endDateStr = "31-12-" + year;
            }
            statusList = getArguments().getString("status");

            if (statusList.equalsIgnoreCase("")) {
                statusList = "";

            }
        }


        // Needs tabs from the one-argument constructor, or from the saved state when recreated.
        if (tabs == null && savedInstanceState != null) {
            tabs = savedInstanceState.getStringArray("tabs");
        }
        setupViewPager(viewPager);


        Boolean isConnected = Utility.checkNetwork(getActivity());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof FragmentListner)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        listener = (FragmentListner) context;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tab names so onCreateView can read them back when the system recreates this
        // fragment.
        outState.putStringArray("tabs", tabs);
    }


    public void setupViewPager(ViewPager viewPager) {
        // Uses this fragment's child fragment manager, so the pages are owned by this fragment and
        // not by the activity.
        adaptertab = new MyRequestPagerAdater(getChildFragmentManager());


        for (int i = 0; i < tabs.length; i++) {
            // Names other than the three matched here add no page but still count toward
            // tabs.length.
            switch (tabs[i].toString().trim()) {
                case "Leave": {
                    adaptertab.addFragment(new TeamLeaveFragment(""), "Leave");

                    break;
                }
                case "Attendance": {
                    adaptertab.addFragment(new TeamAttendanceRequestFragment(""), "Attendance");
                    break;
                }

                case "CompOff/OT": {
                    adaptertab.addFragment(new TeamCompOffRequestFragment(), "CompOff/OT");
                    break;
                }

            }

        }
        // A single name hides the tab bar and leaves just the one page.
        if (tabs.length == 1) {
            tabLayout.setVisibility(View.GONE);
        }


        viewPager.setAdapter(adaptertab);
        adaptertab.notifyDataSetChanged();
    }

}
