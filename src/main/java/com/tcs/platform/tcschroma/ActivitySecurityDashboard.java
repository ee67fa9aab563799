/*
 * Dashboard screen that greets the logged-in user, shows the tenant logo and lets the user scan a
 * QR code to open the scanned person's profile. onCreate reads the stored login data, builds the
 * logo URL and wires the scan, logout and settings views; the scan returns through
 * onActivityResult, which forwards valid codes to ScannedProfileActivity. Logout, whether chosen
 * in the onClick dialog or forced by a 401 in onErrorListener, queues the server logout request
 * (code 20), clears LAPrefences and opens LoginActivity. backButtonCount, reset in onResume and
 * onPause, makes the back key need two presses to leave.
 */
package com.tcs.platform.tcschroma;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import Model.AccessPOJO;
import Model.SucessPOJO;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

public class ActivitySecurityDashboard extends BaseActivity implements View.OnClickListener{
     ImageView ico_logout,user_setting;
     TextView txtTilesUser;
     View viewQr;
     AccessPOJO accessPOJO;
     ImageView img_tenant_icon;

     String ImageUrl="";
     private static final int PERMISSION_REQUEST_CODE = 1;
     ImageLoader imageLoader;
     private IntentIntegrator qrScan;
    String scannedData;
    /**
     * Back presses since the screen last resumed or paused; at 0 a press shows the exit toast, at
     * 1 or more it sends the user home.
     */
    int backButtonCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_security_dash);
        accessPOJO = LAPrefences.getInstance(this).getAccessPref();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        // The integrator is bound to this activity, so scan results come back through its
        // onActivityResult.
        qrScan = new IntentIntegrator(this);

        ico_logout=findViewById(R.id.ico_logout);
        viewQr=findViewById(R.id.scan_qr);
        ico_logout=findViewById(R.id.ico_logout);
        user_setting=findViewById(R.id.user_setting);
        user_setting.setOnClickListener(this);
        img_tenant_icon = (ImageView) findViewById(R.id.img_tenant_icon);

        ico_logout.setOnClickListener(this);
        // The storage permission is requested at startup; if it is granted,
        // onRequestPermissionsResult loads the logo again.
        handlePermissions();
        // The logo URL is built only when an access token is present; otherwise ImageUrl keeps its
        // initial value. A tenantLogo of "/a.png" gives BASE_URL +
        // "api/v1/resources/a.png?access_token=" + token, so the image request carries the token
        // as a query parameter.
        if(loginPOJO.loginList.oauthDtlsMap.accessToken!=null){
            ImageUrl= Constant.BASE_URL+ "api/v1/resources"+ loginPOJO.loginList.tenantObj.tenantLogo+ "?access_token="+loginPOJO.loginList.oauthDtlsMap.accessToken;
        }

        imageLoader = new ImageLoader(this);
        Glide.with(this)
                .load(ImageUrl).into(img_tenant_icon);


        txtTilesUser =findViewById(R.id.txtTilesUser);
        // The display name is wrapped in a leading space and a trailing " !", so a name N shows as
        // " N !".
        txtTilesUser.setText(" "+loginPOJO.loginList.userObject.getDisplayUserName()+" !");
        viewQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The scan runs with orientation locked, a beep on success and
                // CustomScannerActivity as the capture screen; its result arrives in
                // onActivityResult.
                qrScan.setOrientationLocked(true);
                qrScan.setBeepEnabled(true);
                qrScan.setCaptureActivity(CustomScannerActivity.class);
                qrScan.initiateScan();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A second press (count already 1) launches the home intent, which moves the app to the
        // background without finishing this activity; a first press only toasts and counts.
        if (backButtonCount >= 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.exit_msg), Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }
    }

    private void handlePermissions() {
        if (ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked because a single permission was requested; on a
            // grant the logo is loaded into img_tenant_icon again.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("value", "Permission Granted, Now you can use local drive ."+permissions[0]);
                Glide.with(this)
                        .load(ImageUrl).into(img_tenant_icon);
            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .");

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here and in onPause means both presses must happen during one visible stay on
        // this screen.
        backButtonCount = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        backButtonCount = 0;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that do not belong to a scan, and those go
        // on to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means the scanner returned no code, for example when the user left it.
            if (result.getContents() == null) {
                Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
            } else {
                // A code is accepted only if its text contains all four keys shiftDateStr,
                // tenantCode, tenantId and empNum as substrings; the raw text is forwarded
                // unparsed as SCANNED_DATA.
                if (!result.getContents().isEmpty() && result.getContents().contains("shiftDateStr") && result.getContents().contains("tenantCode") && result.getContents().contains("tenantId") && result.getContents().contains("empNum")) {
                    scannedData = result.getContents();
                    Constant.logger("date scanned " + result.getContents());
                    Intent intent1 = new Intent(ActivitySecurityDashboard.this, ScannedProfileActivity.class);
                    intent1.putExtra("SCANNED_DATA", scannedData);
                    startActivity(intent1);
                } else {
                    Toast.makeText(this, getString(R.string.invalid_code), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    //Listener

    private Response.Listener<?> onSuccessListener(final int requestCode) {
        // Only request code 20, the logout, gets a listener; its response is read but not acted
        // on, and any other code gets null.
        switch (requestCode) {
            case 20:
                return new Response.Listener<SucessPOJO>() {

                    @Override
                    public void onResponse(SucessPOJO response) {
                        response.isSucess();
                    }
                };
        }
        return null;
    }

    private Response.ErrorListener onErrorListener(final int requestCode) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Leaving out code 20 keeps a failing logout from sending another logout; the
                // networkResponse null check in the condition also makes response non-null where
                // its body is read below.
                NetworkResponse response = error.networkResponse;
                // A 401 on any request other than the logout itself means the session has expired:
                // the server logout is sent, stored preferences are cleared and the login screen opens.
                if (requestCode != 20 && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> gsonRequest = null;
                    try {
                        // The logout request is built from loginPOJO before LAPrefences.clearAll
                        // wipes the stored preferences, and it gets a 30000 ms timeout with
                        // Volley's default retry count and backoff.
                        gsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(
                                20), onErrorListener(20));
                        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(gsonRequest);
                    LAPrefences.clearAll();
                    try {
                        // The body is decoded with the charset named in the response headers,
                        // UTF-8 when none is given, and only logged.
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Constant.logger("resposne " + res);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(ActivitySecurityDashboard.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        };
    }
    private void setLoginState(boolean loggingOut) {
        // commit writes synchronously, so the logging-out flag is stored before this activity
        // finishes.
        SharedPreferences.Editor editor = getSharedPreferences("LoginState", MODE_PRIVATE).edit();
        editor.putBoolean("setLoggingOut", loggingOut);
        editor.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ico_logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
                builder.setTitle("Logout?");
                builder.setMessage(getResources().getString(R.string.logout));
                builder.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Logout order: queue the server logout, clear stored preferences, set the
                        // logging-out flag, then open LoginActivity with CLEAR_TOP and finish this
                        // screen.
                        GsonRequest<SucessPOJO> gsonRequest = null;
                        try {
                            gsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(
                                    20), onErrorListener(20));
                            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(gsonRequest);
                        LAPrefences.clearAll();
                        setLoginState(true);


                        Intent intent = new Intent(ActivitySecurityDashboard.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Button colours are set only after show(), because AlertDialog creates its
                // buttons when shown and getButton returns null before that.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.login_btn_bg));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.login_btn_bg));
                break;
            case R.id.user_setting:
                Intent takeMeToProfilePage = new Intent(this, UserProfileSetting.class);
                // The profile screen is opened with an empty header_level extra and the same slide
                // transition used elsewhere in the app.
                takeMeToProfilePage.putExtra("header_level", "");
                startActivity(takeMeToProfilePage);
                overridePendingTransition(com.tcs.platform.tcschroma.R.transition.left_to_right, com.tcs.platform.tcschroma.R.transition.right_to_left);
                break;

        }
    }
}
