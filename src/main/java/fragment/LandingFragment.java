/*
 * Hosts a view pager of landing pages with a circle indicator. The number of pages depends on the
 * stored login role: 2 for a manager, otherwise 1. The role is read from preferences each time the
 * view is created. setLocation forwards a location to the pager's adapter, so it can be called
 * only after onCreateView has built that adapter.
 */
package fragment;

import CustomViews.CircleIndicator;

import Model.LoginPOJO;

import adapter.LandingFragmentAdapter;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import utils.LAPrefences;

public class LandingFragment extends Fragment {
    ViewPager viewPager;
    LandingFragmentAdapter adapter;
    private String empRole;
    private LoginPOJO loginPOJO;

    public LandingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_landing, container, false);
        viewPager = view.findViewById(R.id.frag_landing_pager);
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        Constant.logger("role lisr " + loginPOJO.loginList.role);

        // The role field is a comma-separated list. The loop picks the first role that is not EMP;
        // if every entry is EMP, it ends on EMP. For example, "EMP,MGR" gives MGR and "EMP" gives
        // EMP.
        String[] empRoles = loginPOJO.loginList.role.split(",");
        for (int i = 0; i < empRoles.length; i++) {
            if (!empRoles[i].equals("EMP")) {
                empRole = empRoles[i];
                break;
            } else {
                empRole = empRoles[i];
            }
        }
        // MGR, compared without case, gets 2 pages; any other role gets 1.
        adapter = new LandingFragmentAdapter(getChildFragmentManager(), empRole.toString().equalsIgnoreCase("MGR") ? 2 : 1);
        CircleIndicator indicator2 = view.findViewById(R.id.circle_indicator);


        viewPager.setAdapter(adapter);
        indicator2.setViewPager(viewPager);
        return view;
    }


    /**
     * The adapter exists only after onCreateView has run.
     */
    public void setLocation(Location location) {
        adapter.setLocation(location);
    }
}
