/*
 * Shows the signed-in employee's name and number and starts a QR scan through ZXing with a custom
 * capture screen. The scan result returns to onActivityResult. There, a cancelled scan goes back
 * to QuickTrendingActivity, text containing the shift keys opens ScannedProfileActivity, and any
 * other text opens the LMS attendance WebView with that text as the target URI.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import constants.Constant;

import utils.LAPrefences;

public class ScanQrActivity extends BaseActivity{

    private IntentIntegrator qrScan;
    ImageView imgQr, imgBack;
    TextView tvEmpId,tvEmpName;
    AccessPOJO accessPOJO;
    String scannedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scan_qr);

        // Both records are reloaded from preferences; the labels below need loginPOJO.loginList
        // and its user object.
        accessPOJO = LAPrefences.getInstance(this).getAccessPref();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();

        imgQr=(ImageView)findViewById(R.id.icon_scan_qr);
        qrScan = new IntentIntegrator(this);
        imgBack = findViewById(R.id.imgBackButton);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                qrScan.setOrientationLocked(true);
                qrScan.setBeepEnabled(true);
                // Orientation lock and beep are set again on each tap; the custom capture activity
                // replaces ZXing's default scanner screen.
                qrScan.setCaptureActivity(CustomScannerActivity.class);
                qrScan.initiateScan();
            }
        });

        tvEmpId = (TextView)findViewById(R.id.tv_emp_id);
        tvEmpName =(TextView) findViewById(R.id.tv_emp);
        tvEmpName.setText(loginPOJO.loginList.userObject.getDisplayUserName());
        tvEmpId.setText(loginPOJO.loginList.getSelfEmpNum());

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Returns null for activity results that are not from the scanner, so other results
            // fall through with no action.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if(result != null){
            if (result.getContents() == null) {
                Toast.makeText(getBaseContext(), "Cancelled", Toast.LENGTH_SHORT).show();
                Intent nextIntent = new Intent(ScanQrActivity.this, QuickTrendingActivity.class);
                // The scanner screen is finished before the home screen starts, so back navigation
                // does not return to it.
                finish();
                startActivity(nextIntent);
            } else {

                // A shift QR carries these keys; anything else is treated as an LMS attendance link
                if(!result.getContents().isEmpty() && result.getContents().contains("shiftDateStr") && result.getContents().contains("tenantCode") && result.getContents().contains("tenantId") && result.getContents().contains("empNum")) {
                    scannedData = result.getContents();
                    Constant.logger("date scanned " + result.getContents());

                    Intent scannedActivity = new Intent(ScanQrActivity.this,ScannedProfileActivity.class);
                    scannedActivity.putExtra("SCANNED_DATA",scannedData);
                    // This screen is not finished after a shift scan, so back returns here for
                    // another scan.
                    startActivity(scannedActivity);
                }else{

                Intent nextIntent = new Intent(ScanQrActivity.this, Lms_attendenceWebviewActivity.class);
                // Any text that is not a shift QR, including text that is not a URL, is passed to
                // the WebView activity as targetUri.
                nextIntent.putExtra("targetUri", result.getContents());
                nextIntent.putExtra("label", "LMS Attendance");
                Constant.logger("Label---> "+"Helpcenter");
                startActivity(nextIntent);
            }
          }
        }


    }
}
