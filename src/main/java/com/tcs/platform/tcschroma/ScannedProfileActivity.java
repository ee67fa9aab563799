/*
 * Shows the work-at-office details of an employee whose QR code was scanned, and lets the user
 * scan more codes from the same screen. The raw scan text arrives as the SCANNED_DATA extra and is
 * sent through RequestBuilder.getScannedProfileInfo on the shared Volley queue. The listener for
 * request code 27 writes the reply into the text views. Scanning again goes through
 * IntentIntegrator and onActivityResult, which replaces scannedData and repeats the same request,
 * so that listener reads the latest scan. A 401 on any request except the logout itself sends a
 * logout request, clears stored preferences and opens the login screen.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.ScannedProfilePOJO;
import Model.SucessPOJO;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import constants.Constant;

import java.io.UnsupportedEncodingException;

import utils.ImageLoader;
import utils.LAPrefences;
import utils.MyVolley;

import volley.GsonRequest;
import volley.RequestBuilder;

public class ScannedProfileActivity extends BaseActivity implements View.OnClickListener {

    ImageView imgBack, imgProfilePic;
    Button btnScanNext, btnCancel;
    AccessPOJO accessPOJO;
    private ProgressDialog progressbar;
    /**
     * Raw QR text of the current scan. It is set in onCreate, replaced in onActivityResult, and
     * read by the request-27 listener to pull out the date that is shown.
     */
    private String scannedData;
    private IntentIntegrator qrScan;
    TextView tvDate, tvOfficeStatus, tvOfficeType, tvShiftName, tvBuilding, tvFloor, tv_empName, tv_empId;

    ImageLoader imageLoader;
    /**
     * Starts empty so Glide still gets a non-null value when building the URL from the login data
     * throws. It is replaced by the server-sent profile image URL once a profile arrives.
     */
    String ImageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.act_scanned_profile);

        progressbar = new ProgressDialog(ScannedProfileActivity.this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        // Both records come from stored preferences. loginPOJO supplies the session that the
        // profile, logout and image requests are built from.
        accessPOJO = utils.LAPrefences.getInstance(this).getAccessPref();
        loginPOJO = utils.LAPrefences.getInstance(this).getLoginPref();

        imgBack = findViewById(R.id.imgBackButton);
        imgBack.setOnClickListener(this);

        btnScanNext = findViewById(R.id.btn_scan_next);
        btnCancel = findViewById(R.id.btn_cancel);

        btnScanNext.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        tvDate = findViewById(R.id.tv_date);
        tvOfficeType = findViewById(R.id.tv_office_type);
        tvOfficeStatus = findViewById(R.id.tv_office_status);
        tvShiftName = findViewById(R.id.tv_shift_name);
        tvBuilding = findViewById(R.id.tv_building);
        tvFloor = findViewById(R.id.tv_floor_details);
        tv_empName = findViewById(R.id.tv_emp_name);
        tv_empId = findViewById(R.id.tv_emp_id);

        imgProfilePic = findViewById(R.id.imageView7);

        qrScan = new IntentIntegrator(this);

        //retrieving the values scanned
        scannedData = getIntent().getStringExtra("SCANNED_DATA");

        // Both listeners are made with code 27. The cast is needed because onSuccessListener
        // returns a wildcard listener.
        GsonRequest<ScannedProfilePOJO> profilePOJOGsonRequest = RequestBuilder.getScannedProfileInfo(loginPOJO, ScannedProfilePOJO.class,
                scannedData, (Response.Listener<ScannedProfilePOJO>) onSuccessListener(27),
                onErrorListener(27));

        // 40 s first timeout and up to 5 retries. Volley grows the timeout by 2.5 times itself on
        // each retry, so the second attempt waits 140 s and the third 490 s.
        profilePOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5F));
        MyVolley.getRequestQueue().add(profilePOJOGsonRequest);
        // Closed by either the code-27 success listener or the error listener.
        progressbar.show();

        imageLoader = new ImageLoader(ScannedProfileActivity.this);
        try {
            // Builds the logged-in user's picture URL from the base URL, the resources path, the
            // tenant name, the image path and the OAuth access token as a query parameter. Any
            // exception, such as a missing part of the login data, leaves ImageUrl empty.
            ImageUrl = Constant.BASE_URL + "api/v1/resources/" + loginPOJO.loginList.tenantObj.tenantName + loginPOJO.loginList.userObject.userImage +
                    "?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
            Constant.logger("" + loginPOJO.loginList.userObject.userImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the logged-in user's picture until the success listener replaces it with the
        // scanned profile's own URL.
        Glide.with(ScannedProfileActivity.this)
                .load(ImageUrl)
                .into(imgProfilePic);
    }


    /**
     * Builds an error listener tagged with the request code it serves. Only a 401 that has a
     * response attached is acted on; other failures just close the progress dialog and leave the
     * views as they were.
     */
    private Response.ErrorListener onErrorListener(int REQUEST) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();

                NetworkResponse networkResponse = error.networkResponse;

                if (error.networkResponse != null) {
                    // Code 20 is the logout request, so a 401 on the logout itself does not start
                    // another logout and loop.
                    if (error.networkResponse.statusCode == 401 && REQUEST != 20) {
                        // session expired: log out and go back to login
                        GsonRequest<SucessPOJO> jsObjRequest = null;
                        try {
                            jsObjRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null,
                                    onSuccessListener(20), onErrorListener(20));
                            // 30 s timeout, a single retry and no backoff growth, so the logout
                            // makes at most two attempts.
                            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(jsObjRequest);
                        // Stored preferences are cleared only after the logout request has been
                        // built from loginPOJO.
                        LAPrefences.clearAll();

                        String json = null;
                        try {
                            // Decodes the error body with the charset named in the response
                            // headers, falling back to UTF-8, only so that it can be logged.
                            json = new String(
                                    networkResponse.data,
                                    HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                            Constant.logger("resposne " + json);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Intent i = new Intent(ScannedProfileActivity.this, LoginActivity.class);
                        startActivity(i);
                    }
                }

            }
        };
    }

    /**
     * Returns the success listener for a request code: 20 for logout, 27 for the scanned profile.
     * The wildcard type lets one method serve both payload types, and callers cast to the type
     * they expect.
     */
    private Response.Listener<?> onSuccessListener(int REQUEST) {

        switch (REQUEST) {
            // logout
            case 20:
                return new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO response) {
                        // The activity closes only when the server confirms the logout; a false
                        // result leaves it open.
                        boolean state = response.isSucess();
                        if (state) {
                            finish();
                        }
                    }
                };
            // scanned profile
            case 27:
                return new Response.Listener<ScannedProfilePOJO>() {
                    @Override
                    public void onResponse(ScannedProfilePOJO response) {
                        progressbar.dismiss();
                        tv_empName.setText(response.empName);
                        tv_empId.setText(response.empNum);
                        tvShiftName.setText(response.shiftName);
                        tvOfficeStatus.setText(response.workAtOfficeStatus);
                        tvOfficeType.setText(response.workAtOfficeType);
                        tvBuilding.setText(response.building);
                        tvFloor.setText(response.floorDetails);
                        // The date comes from the scan text, not from the reply. The first
                        // comma-separated field is split at '=' and its value is shown, so
                        // 'shiftDateStr=X,tenantCode=Y' shows 'X'. The first field must contain
                        // '='.
                        String[] splitDate = scannedData.split(",");
                        String[] splitDate2 = splitDate[0].split("=");
                        tvDate.setText(splitDate2[1]);


                        // The server-sent URL replaces the logged-in user's image URL built in
                        // onCreate.
                        try {ImageUrl = response.profileImageUrl;
                            Constant.logger("" + ImageUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Uses the application context, so the load is tied to the application's
                        // lifecycle rather than this activity's.
                        Glide.with(getApplicationContext())
                                .load(ImageUrl)
                                .into(imgProfilePic);

                    }
                };
        }

        // Any other code gets null, so only 20 and 27 may be passed.
        return null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgBackButton:
                finish();
                break;

            case R.id.btn_scan_next:

                // Locks the orientation, turns on the beep and captures with
                // CustomScannerActivity. The result comes back through onActivityResult.
                qrScan.setOrientationLocked(true);
                qrScan.setBeepEnabled(true);
                qrScan.setCaptureActivity(CustomScannerActivity.class);

                //initiating the qr code scan
                qrScan.initiateScan();
                break;

            case R.id.btn_cancel:
                finish();
                break;

        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //retrieve scan result
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        // parseActivityResult returns null for results that did not come from the scanner, and
        // those are passed on to the superclass.
        if (scanningResult != null) {
            //we have a result
            if (scanningResult.getContents() == null) {
                // Null contents mean the scan ended without a code, for example when the user
                // backed out.
                Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
            } else {

                // A code is accepted only when its text contains all four keys: shiftDateStr,
                // tenantCode, tenantId and empNum. This is a substring test, not a parse, and the
                // order of the keys is not checked.
                if (!scanningResult.getContents().isEmpty() && scanningResult.getContents().contains("shiftDateStr") && scanningResult.getContents().contains("tenantCode")
                        && scanningResult.getContents().contains("tenantId") && scanningResult.getContents().contains("empNum")) {
                    //getting the scanned data
                    scannedData = scanningResult.getContents();

                    // Same request as in onCreate. The listener reads the scannedData just
                    // assigned.
                    GsonRequest<ScannedProfilePOJO> profilePOJOGsonRequest = RequestBuilder.getScannedProfileInfo(loginPOJO, ScannedProfilePOJO.class,
                            scannedData, (Response.Listener<ScannedProfilePOJO>) onSuccessListener(27),
                            onErrorListener(27));

                    profilePOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5F));
                    MyVolley.getRequestQueue().add(profilePOJOGsonRequest);
                    progressbar.show();

                    Constant.logger("date scanned " + scanningResult.getContents());
                } else {
                    Toast.makeText(this, getString(R.string.invalid_code), Toast.LENGTH_LONG).show();
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
