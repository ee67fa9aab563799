/*
 * Hosts the Digibox screens: on creation it shows the dashboard fragment in the container that the
 * other Digibox fragments later replace.
 */
package com.tcs.platform.tcschroma.Digibox;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tcs.platform.tcschroma.Digibox.fragments.DashboardFragment;
import com.tcs.platform.tcschroma.R;

public class DigiboxActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digibox_dashboard);

        // This runs on every onCreate, so the container always starts with a new dashboard, tagged
        // with its TAG.
        DashboardFragment dashboardFragment = new DashboardFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        dashboardFragment, DashboardFragment.TAG)
                .commit();
    }


}
