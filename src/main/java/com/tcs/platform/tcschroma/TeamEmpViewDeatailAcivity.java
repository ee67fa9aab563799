/*
 * Shows one day of the team leave calendar. The list passed in the "teamDetail" extra is given to
 * TeamEmpDetailAdptor in a vertical list. The optional "currdate" extra is shown above it through
 * displayDate. Nothing is fetched here, so the screen shows exactly what the calling screen
 * passed.
 */
package com.tcs.platform.tcschroma;

import Model.TeamLeaveCalendarListPOJO;

import adapter.TeamEmpDetailAdptor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Leaves of the team members on the day picked in the team leave calendar, as the team leave
 * calendar details answer lists them (extra "teamDetail"); the day itself comes as "currdate"
 * (yyyy-MM-dd).
 */
public class TeamEmpViewDeatailAcivity extends BaseActivity {

    ImageView imgBackButton;
    TextView txtHeader, txtSelectedDate;
    RecyclerView recyclerView;
    TeamEmpDetailAdptor teamEmpDetailAdptor;
    ArrayList<TeamLeaveCalendarListPOJO> teamDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_team_emp_detail);

        imgBackButton = findViewById(R.id.imgBackButton);
        txtHeader = findViewById(R.id.txt_header);
        txtSelectedDate = findViewById(R.id.txt_selected_date);
        recyclerView = findViewById(R.id.rv_team_detail);

        // A missing extra becomes an empty list, so the adapter always gets a list and the screen
        // shows no rows instead of failing.
        teamDetailList = getIntent().getParcelableArrayListExtra("teamDetail");
        if (teamDetailList == null) {
            teamDetailList = new ArrayList<>();
        }
        txtHeader.setText(getResources().getString(R.string.tm_team_leave_details));

        String curDate = getIntent().getStringExtra("currdate");
        // Without a date, the date line is hidden instead of being left blank.
        if (curDate != null) {
            txtSelectedDate.setVisibility(View.VISIBLE);
            txtSelectedDate.setText(displayDate(curDate));
        } else {
            txtSelectedDate.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        teamEmpDetailAdptor = new TeamEmpDetailAdptor(this, teamDetailList);
        recyclerView.setAdapter(teamEmpDetailAdptor);

        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * yyyy-MM-dd as "05 Mar 2024, Tuesday"; any other text is shown unchanged.
     */
    private String displayDate(String date) {
        try {
            // Both formats use Locale.US, so month and weekday names stay English whatever the
            // device language. parse reads only a leading yyyy-MM-dd and ignores any text after
            // it; ParseException, and so unchanged text, happens only when no date can be read at
            // the start.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("dd MMM yyyy, EEEE", Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
