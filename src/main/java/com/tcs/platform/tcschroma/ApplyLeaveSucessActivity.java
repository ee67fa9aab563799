/*
 * Shows a success message passed in the "SUCCESS" extra and closes with RESULT_OK. The message
 * comes from the extra on first launch or from saved state on recreation, and onSaveInstanceState
 * stores it for that case. The button and the back key both end the screen the same way, returning
 * the starting intent with a slide transition.
 */
package com.tcs.platform.tcschroma;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import utils.Utility;

public class ApplyLeaveSucessActivity extends BaseActivity {
    private static final int REQUEST_CODE = 1000;
    Button submit;
   Utility commanActivity;
   TextView msg;
    String Sucessmsg="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_sucess_leave_apply);
        commanActivity=new Utility();
        submit=findViewById(R.id.submit);
        msg=findViewById(R.id.msg);

        // On first launch the message is read from the extras; missing extras leave the text
        // empty.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                Sucessmsg= "";
                msg.setText(Sucessmsg);
            } else {
                Sucessmsg= extras.getString("SUCCESS");
                msg.setText(Sucessmsg);
            }
        } else {
            // On recreation the message is read from saved state, where onSaveInstanceState
            // stores it under "SUCCESS".
            Sucessmsg= (String) savedInstanceState.getSerializable("SUCCESS");
            msg.setText(Sucessmsg);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The starting intent is returned as result data, so the caller gets its own
                // extras, including SUCCESS, back.
                ApplyLeaveSucessActivity.this.setResult(RESULT_OK,getIntent());
                overridePendingTransition(com.tcs.platform.tcschroma.R.transition.left_to_right, com.tcs.platform.tcschroma.R.transition.right_to_left);
                finish();
            }
        });
        // Pads the root layout by the mandatory system-gesture insets so content stays clear of
        // gesture areas; returning CONSUMED keeps these insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rlleavesuccess), (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
            v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("SUCCESS", Sucessmsg);
    }

    @Override
    public void onBackPressed() {
        ApplyLeaveSucessActivity.this.setResult(RESULT_OK,getIntent());
        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
        finish();
    }
}
