/*
 * Shows one of two team fragments in a single container, based on the "Submitted" extra. A
 * non-empty value builds a TeamLeaveFragment with that value, and an empty value builds a
 * TeamAttendanceRequestFragment with an empty argument. The header text comes from the "LABEL"
 * extra, and the back control finishes the activity.
 */
package com.tcs.platform.tcschroma;

import Model.AttendanceLogFilterPOJO;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fragment.TeamAttendanceRequestFragment;
import fragment.TeamLeaveFragment;

import java.util.List;

import listeners.FragmentListner;
import listeners.LeaveAttendaceListener;

public class DashboardDetailAcivity  extends BaseActivity implements FragmentListner {
    Fragment teamAttendanceRequestFragment;
    Fragment teamLeaveFragment;
    TextView txtheader;
    RelativeLayout  backpress;
    private  String label="";

    String param;
    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_dashboard_detail);
         backpress = (RelativeLayout)findViewById(R.id.backpress);
         txtheader= (TextView)findViewById(R.id.txtHeader);
         // The intent must carry extras with a "Submitted" string, because param is dereferenced
         // below without a null check.
         param = getIntent().getExtras().getString("Submitted");
        label = getIntent().getExtras().getString("LABEL");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        txtheader.setText(label);
       // The case test ignores letter case and only separates empty from non-empty, so any
       // non-empty value selects the leave list.
       if(!param.equalsIgnoreCase("")) {
           if (teamLeaveFragment == null) {
               teamLeaveFragment = new TeamLeaveFragment(param);
           }
           // replace removes whatever fragment is already in fragment_container_dashboard before
           // adding the chosen one, and the commit is applied asynchronously.
           ft.replace(R.id.fragment_container_dashboard, teamLeaveFragment);
           ft.commit();
       }else {
           if (teamAttendanceRequestFragment == null) {
               teamAttendanceRequestFragment = new TeamAttendanceRequestFragment("");
           }
           ft.replace(R.id.fragment_container_dashboard, teamAttendanceRequestFragment);
           ft.commit();
       }
        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
     public void  onBackPressed() {
          super.onBackPressed();
finish();
       }

    /**
     * The FragmentListner callbacks are implemented with empty bodies, so the fragments' calls to
     * them have no effect in this activity.
     */
    @Override
    public void onFragmentLoad(int pageType) {

    }

    @Override
    public void onAttendanceTypeListFetched(List<AttendanceLogFilterPOJO> filterList) {

    }

    @Override
    public void sendLeaveAttenanceParams(int pageType, String fromDts, String toDts) {

    }

    @Override
    public void showPopupDismissFilter() {

    }

    @Override
    public void onLeaveAttendanceFramgmentLoad(int pageType, LeaveAttendaceListener listener) {

    }

    @Override
    public void onNetWorkGone() {

    }
}
