/*
 * Shows the user's own requests as swipeable pages under a tab strip, with one page for each tab
 * name passed to the constructor as a comma-separated string. onCreateView links the pager to the
 * tab strip and loads the access and login preferences. It then derives a date window and a status
 * filter from the fragment arguments and builds the pages in setupViewPager. Each recognized name
 * adds a leave, attendance or comp-off page, and any other name adds nothing. The host activity
 * must implement FragmentListner, or attaching fails.
 */
package fragment;

import Model.AccessPOJO;
import Model.LeaveRequestModel;
import Model.LoginPOJO;

import adapter.MyRequestPagerAdater;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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

import constants.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import listeners.FragmentListner;

import utils.LAPrefences;
import utils.Utility;

public class MyrequestList_Frag extends Fragment {
    public static ArrayList<LeaveRequestModel> myrequestlistdata;
    MyRequestPagerAdater adaptertab;
    public ViewPager viewPager;
    private ProgressDialog progressbar;
    private TabLayout tabLayout;
    private static ActionBar actionBar;
    private static FragmentManager fragmentManager;
    private AccessPOJO accessPOJO;
    //    use for filter
    String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    /**
     * The default filter window is the whole current year, in the same dd-MM-yyyy form that
     * onCreateView uses to format today's date.
     */
    String startDateStr = "01-01-" + year;
    String endDateStr = "31-12-" + year;
    String statusList = "";
    String[] tabs;

    Utility commonFunction;
    public static String url2 = "";
    FragmentListner listener;
    private LoginPOJO loginPOJO;

    public MyrequestList_Frag(){
    }

    /**
     * Names may have spaces around the commas; setupViewPager trims them, so "Leave, Attendance"
     * gives the pages Leave and Attendance.
     */
    public MyrequestList_Frag (String b){
        this.tabs = b.split(",");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_myrequest_list, container, false);
        commonFunction = new Utility();
        viewPager = (ViewPager) root.findViewById(R.id.viewpager);
        tabLayout = root.findViewById(R.id.tabs);
        // The strip is linked before any adapter exists, and it rebuilds its tabs from the page
        // titles once setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        // The first color is for unselected tab text, and the second is for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor("#65C0ED"), getResources().getColor(R.color.black_dark));

        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();

        // With arguments, the window runs from today to the "timefilter" date; an empty
        // "timefilter" falls back to the whole current year.
        if (getArguments() != null) {
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            startDateStr = df.format(c);
            endDateStr = getArguments().getString("timefilter");
            if (endDateStr.equalsIgnoreCase("")) {
                startDateStr = "01-01-" + year;
                endDateStr = "31-12-" + year;
            }
            statusList = getArguments().getString("status");
            if (statusList.equalsIgnoreCase("")) {

            }
        }


        setupViewPager(viewPager);
        Utility.checkNetwork(getActivity());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a FragmentListner throws here, so the fragment cannot attach to it.
        if (context instanceof FragmentListner) {
            listener = (FragmentListner) context;
        } else {
            throw new RuntimeException(context.toString()
                + " must implement OnFragmentInteractionListener");
        }
    }

    public void setupViewPager(ViewPager viewPager) {
        // Uses this fragment's child fragment manager, so the page fragments belong to this
        // fragment rather than to the activity.
        adaptertab = new MyRequestPagerAdater(getChildFragmentManager());
        // With no tab names, as after the no-argument constructor, it returns before any adapter
        // is set, so the pager stays empty.
        if(tabs == null || tabs.length == 0) return;
        for(int i=0;i<tabs.length;i++){
            Constant.logger(tabs[i].toString()+"khgk");
            // Matching is exact and case-sensitive after trimming, so a name such as "leave" adds
            // no page.
            switch (tabs[i].toString().trim()){
                case "Leave" : adaptertab.addFragment(new Leave_fragement(), "Leave");
                                break;
                case "Attendance": adaptertab.addFragment(new Attandece_request_Fragment(), "Attendance");
                                    break;
                case "CompOff/OT": adaptertab.addFragment(new MyCompOffFragment(), "CompOff/OT");
                                    break;
            }
        }
        // This counts the names given, not the pages added, so the strip hides only when the
        // string held exactly one name.
        if(tabs.length == 1)
            tabLayout.setVisibility(View.GONE);
        viewPager.setAdapter(adaptertab);
        adaptertab.notifyDataSetChanged();
    }
}
