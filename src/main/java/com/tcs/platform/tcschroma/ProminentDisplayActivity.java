/*
 * Explains the use of fine location on a screen and returns the user's choice to the calling
 * activity. "No thanks" returns at once; "Turn on" asks for ACCESS_FINE_LOCATION, and
 * onRequestPermissionsResult returns the outcome. Each finished path sets result code 100 with the
 * extras PERMISSION_RESULT (a boolean) and LOC_PER (the permission state, or -1).
 */
package com.tcs.platform.tcschroma;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ProminentDisplayActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_no,tv_turn_on;
    /**
     * Holds the last checked or granted permission state; -1 is also the LOC_PER value sent when
     * the user declines.
     */
    int locPer=-1;

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Sent as the result code in every reply, so callers tell a granted permission from a declined
     * one by the PERMISSION_RESULT extra.
     */
    private static final int PERMISSION_RESULT_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_prominent_display);

        tv_no = findViewById(R.id.tv_no_thanks);
        tv_turn_on = findViewById(R.id.tv_turn_on);
        tv_no.setOnClickListener(this);
        tv_turn_on.setOnClickListener(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rlloc), (v, insets) -> {
            // Pad the layout by the system gesture insets on all sides
            Insets gestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
            v.setPadding(gestureInsets.left, gestureInsets.top, gestureInsets.right, gestureInsets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    private void handlePermissions() {
        locPer = ContextCompat.checkSelfPermission(ProminentDisplayActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (locPer != PackageManager.PERMISSION_GRANTED) {
            // When the permission is already granted no request is made, so the screen stays open
            // and no result is set.
            ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},PERMISSION_REQUEST_CODE );
        }
    }

    @Override
    public void onClick(View view) {
        Intent resultIntent = null;
        int id = view.getId();
        if (id == R.id.tv_no_thanks) {
            resultIntent = new Intent();
            resultIntent.putExtra("PERMISSION_RESULT", false);
            // Decline reports -1, the same value as PackageManager.PERMISSION_DENIED.
            resultIntent.putExtra("LOC_PER", -1);
            setResult(PERMISSION_RESULT_CODE, resultIntent);
            finish();
        } else if (id == R.id.tv_turn_on) {
            handlePermissions();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays mean the request was interrupted; the activity closes without a result, so
        // the caller receives RESULT_CANCELED.
        if (permissions.length == 0 || grantResults.length == 0) {
            finish();
            return;
        }


        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // PERMISSION_GRANTED is 0, so LOC_PER is 0 in this branch.
                    locPer = grantResults[0];
                    Log.e("value", "Permission Granted, Now you can use local drive ." + permissions[0]);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("PERMISSION_RESULT", true);
                    resultIntent.putExtra("LOC_PER", grantResults[0]);
                    setResult(PERMISSION_RESULT_CODE, resultIntent);
                    finish();



                } else {

                    Log.e("value", "Permission Denied, You cannot use local drive .");

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("PERMISSION_RESULT", false);
                    // grantResults[0] is PERMISSION_DENIED here, so LOC_PER is -1, the same as for
                    // "No thanks".
                    resultIntent.putExtra("LOC_PER", grantResults[0]);
                    setResult(PERMISSION_RESULT_CODE, resultIntent);
                    finish();
                }
                break;

            default:
                break;
        }

    }
}
