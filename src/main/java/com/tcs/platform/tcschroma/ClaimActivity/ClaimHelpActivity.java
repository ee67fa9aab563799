/*
 * Shows the claim help screen with a back button that closes it, and hides the lay_attlog section
 * for one tenant.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.R;

import utils.LAPrefences;

public class ClaimHelpActivity extends BaseActivity {
    ImageView imgBackButton;
    LinearLayout lay_attlog;
    LoginPOJO loginPOJO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_help_claim);

        lay_attlog = findViewById(R.id.lay_attlog);
        imgBackButton = findViewById(R.id.imgBackButton);
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();

        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tenant code of the logged-in user is compared with the fixed code, ignoring case; on
        // a match the section is removed from the layout.
        if(loginPOJO.loginList.tenantObj.tenantCode.equalsIgnoreCase("TATASONS")){
            lay_attlog.setVisibility(View.GONE);
        }
    }
}
