/*
 * Home screen that shows the signed-in user's tiles in a grid and routes taps on them to native
 * screens or a web view. Stored access and login data are read in onCreate. If the login holds an
 * OAuth token, the tenant logo is loaded and a tile request is queued; otherwise the user is sent
 * to login. Swipe-to-refresh and the retry button queue the same request. Its success listener
 * (type 10) translates labels and fills the grid, while the error listener shows the retry view
 * or, on HTTP 401, ends the session.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.TilesDTO;

import adapter.TilesAdaptor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import constants.Constant;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import opentrace.OpenTraceActivity;

import utils.ChromaProperties;
import utils.ForceUpdateAsync;
import utils.ImageLoader;
import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

public class TilesHomeActivity extends BaseActivity implements View.OnClickListener {
    TextView txtTilesUser;
    ImageView user_setting,ico_logout;
    /**
     * Backing list for both the grid adapter and the item click handler; it is replaced only when
     * a tile response has at least one entry, so tap positions match what the grid shows.
     */
    List<TilesDTO.FldCfgOptions> TilesList = new ArrayList<>();
    GridView gridViewTiles;
    ImageLoader imageLoader;
    LottieAnimationView lottieProgressView;
    View viewProgress, btnRefresh, viewRefresh, viewNoConnect;
    ImageView img_tenant_icon;
    SwipeRefreshLayout swipeRefreshLayout;
    Utility utility;
    AccessPOJO accessPOJO;
    LoginPOJO loginPOJO;
    ImageView ico_opentrace;
    /**
     * Request code matched in onRequestPermissionsResult to the storage permission request made by
     * handlePermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.acticvity_tiles);
        gridViewTiles = findViewById(R.id.menuViewGrid);
        user_setting = (ImageView) findViewById(R.id.user_setting);
        ico_logout = (ImageView) findViewById(R.id.ico_logout);
        ico_opentrace = (ImageView) findViewById(R.id.ico_opentrace);
        txtTilesUser = findViewById(R.id.txtTilesUser);
        // Both preference objects are read once here and kept as fields; every request built later
        // in this activity uses these copies, including the logout request sent after the stored
        // preferences are cleared.
        accessPOJO = LAPrefences.getInstance(this).getAccessPref();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_lyt);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the Lottie overlay serves as the loading
                // indicator until a listener hides it.
                swipeRefreshLayout.setRefreshing(false);
                if (utility.checkNetwork(TilesHomeActivity.this)) {
                    viewNoConnect.setVisibility(View.GONE);
                    viewProgress.setVisibility(View.VISIBLE);
                    lottieProgressView.playAnimation();
                    if (loginPOJO.loginList.oauthDtlsMap!=null && loginPOJO.loginList.oauthDtlsMap.accessToken!=null) {
                        GsonRequest<TilesDTO> request = RequestBuilder.getTilesData(accessPOJO, loginPOJO, TilesDTO.class, null, onSuccessStringListener(10), onErrorListener(10));
                        // Volley grows each retry's timeout by the multiplier: 40000 ms for the
                        // first attempt, then 40000 + 40000 × 2.5 = 140000 ms, for up to five
                        // retries.
                        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
                        MyVolley.getRequestQueue().add(request);
                    }
                    else{
                        // The tile request is skipped and the login activity starts on top,
                        // leaving this one in the back stack.
                        Intent intent=new Intent(TilesHomeActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    viewNoConnect.setVisibility(View.VISIBLE);
                }
            }
        });
        // These views are looked up after the refresh listener is set, which works because that
        // listener only runs on a later swipe gesture.
        viewProgress = findViewById(R.id.view_progress);
        viewRefresh = findViewById(R.id.view_retry);
        lottieProgressView = findViewById(R.id.lottie_pogressbar);
        btnRefresh = findViewById(R.id.btn_refresh);
        viewNoConnect = findViewById(R.id.view_no_connection);
        // Asks for storage access before the logo URL exists; the answer arrives later through
        // onRequestPermissionsResult, which loads the logo again.
        handlePermissions();
        img_tenant_icon = findViewById(R.id.img_tenant_icon);
        btnRefresh.setOnClickListener(this);

        // Created after the refresh listener that uses it, but before any refresh can fire.
        utility = new Utility();
        imageLoader = new ImageLoader(TilesHomeActivity.this);
        // An exception anywhere in this block, for example from a missing tenant or user object,
        // is printed and skipped so the click listeners below are still attached.
        try {
            // A null map or token skips the logo URL; the tile load below then sends the user to
            // login.
            if (loginPOJO.loginList.oauthDtlsMap != null && loginPOJO.loginList.oauthDtlsMap.accessToken != null) {
                ImageUrl = Constant.BASE_URL + "api/v1/resources" + loginPOJO.loginList.tenantObj.tenantLogo + "?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
            }

            // Glide loads asynchronously into the header image; the same load runs again when
            // storage permission is granted.
            Glide.with(this)
                    .load(ImageUrl)
                    .into(img_tenant_icon);


            Constant.logger(""+ImageUrl);



                txtTilesUser.setText(" " + loginPOJO.loginList.userObject.getDisplayUserName() + " !");
                if (utility.checkNetwork(TilesHomeActivity.this)) {
                    viewProgress.setVisibility(View.VISIBLE);
                    lottieProgressView.playAnimation();
                    if (loginPOJO.loginList.oauthDtlsMap!=null && loginPOJO.loginList.oauthDtlsMap.accessToken!=null) {
                        GsonRequest<TilesDTO> request = RequestBuilder.getTilesData(accessPOJO, loginPOJO, TilesDTO.class, null, onSuccessStringListener(10), onErrorListener(10));
                        // Same retry policy as the swipe-refresh request.
                        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
                        MyVolley.getRequestQueue().add(request);
                    }
                    else{
                        startActivity(new Intent(TilesHomeActivity.this,LoginActivity.class));
                    }
                } else {
                    viewNoConnect.setVisibility(View.VISIBLE);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens the profile screen with the slide transition used by each forward navigation in
        // this activity.
        user_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TilesHomeActivity.this, UserProfileSetting.class);
                startActivity(intent);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
            }
        });

        ico_opentrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TilesHomeActivity.this, OpenTraceActivity.class);
                startActivity(intent);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
            }
        });

        ico_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout needs an explicit confirmation; Cancel only dismisses the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(TilesHomeActivity.this, R.style.AlertDialogTheme);
                dialog.setTitle("Logout?");
                dialog.setMessage(getResources().getString(R.string.logout));
                dialog.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        GsonRequest<SucessPOJO> request = null;
                        try {
                            // Type 20 selects the logout listeners. The server session is ended
                            // only once the user confirms.
                            request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessStringListener(20), onErrorListener(20));
                            // One retry with a 30000 ms timeout; the user is moved to login
                            // whatever the server answers.
                            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(request);
                        // Local credentials are cleared right after queuing, while the request was
                        // already built from the in-memory login data.
                        LAPrefences.clearAll();
                        // Writes true under the "setLoggingOut" key of the "LoginState"
                        // preferences; commit writes synchronously, so the flag is stored before
                        // the login screen starts.
                        setLoginState(true);
                        Intent intent = new Intent(TilesHomeActivity.this, LoginActivity.class);
                        // CLEAR_TOP removes activities above an existing login instance instead of
                        // stacking another one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = dialog.create();
                alert.show();
                // Button colours are set after show(), because AlertDialog only creates its
                // buttons when the dialog is shown.
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(TilesHomeActivity.this, R.color.login_btn_bg));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(TilesHomeActivity.this, R.color.login_btn_bg));
            }

            private void setLoginState(boolean loggingOut) {
                SharedPreferences.Editor editor = getSharedPreferences("LoginState", MODE_PRIVATE).edit();
                editor.putBoolean("setLoggingOut", loggingOut);
                editor.commit();
            }
        });

        gridViewTiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {

                // Tile taps require network; offline, a snackbar is shown and nothing opens.
                if (utility.checkNetwork(TilesHomeActivity.this)) {
                    // Field codes compare case-insensitively, and only native tiles take the
                    // special routes, so a non-native OPM_TIMEMGT tile still opens in the web
                    // view.
                    if (TilesList.get(position).getFieldCode().equalsIgnoreCase("OPM_TIMEMGT") && TilesList.get(position).isnative()) {
                        Intent intent = new Intent(TilesHomeActivity.this, LandingActivity.class);
                        intent.putExtra("page_key", TilesList.get(position).getPageKey());
                        startActivity(intent);
                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    } else if (TilesList.get(position).getFieldCode().equalsIgnoreCase("OPM_CLAIMS_MGMT") && TilesList.get(position).isnative()) {
                        // Native claims tiles are not opened from here

                    } else {
                        Intent intent = new Intent(TilesHomeActivity.this, CommonWebViewCallActivity.class);
                        intent.putExtra("page_key", TilesList.get(position).getPageKey());
                        // The label passed here is the translated one, since setAdaptor overwrote
                        // each label before the grid was built.
                        intent.putExtra("header_level", TilesList.get(position).getLabel());
                        startActivity(intent);
                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    }

                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
            }
        });
    }


    /**
     * Every request shares this handler; type 20 marks a logout request.
     */
    private Response.ErrorListener onErrorListener(final int type) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Constant.logger("error ocuurerDVdfv");

                // Only a response with status 401 ends the session; timeouts and other failures
                // come with no network response and fall to the retry branch.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    if (type == 20) {
                        return;
                    }

                    // Stored credentials go first, then a logout request is sent using the
                    // in-memory login, then the login screen replaces this one.
                    LAPrefences.clearAll();

                    GsonRequest<SucessPOJO> request = null;
                    try {
                        // This request's own error listener is also this handler; a 401 on
                        // logout (type 20) returns above without acting again.
                        request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessStringListener(20), onErrorListener(20));
                        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    MyVolley.getRequestQueue().add(request);

                    Intent intent = new Intent(TilesHomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other failure hides the loading overlay and shows the retry view, whose
                    // button is handled in onClick.
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();

                    viewRefresh.setVisibility(View.VISIBLE);

                }
            }
        };
    }

    /**
     * Returns the success listener for a request type: 10 for tile data, 20 for logout, null for
     * any other type. The wildcard return lets one method serve requests with different response
     * classes.
     */
    private Response.Listener<?> onSuccessStringListener(final int type) {
        switch (type) {
            case 10:
                return (Response.Listener<TilesDTO>) new Response.Listener<TilesDTO>() {
                    @Override
                    public void onResponse(TilesDTO tilesDTO) {

                        // Loading views are hidden before the null check, so the overlay clears
                        // even when the body is null.
                        viewProgress.setVisibility(View.GONE);
                        viewRefresh.setVisibility(View.GONE);
                        viewNoConnect.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();

                        if (tilesDTO == null) {
                            return;
                        } else {

                            List<TilesDTO.FldCfgOptions> tileInfo = tilesDTO.getTileInfo();
                            // A missing or empty tile list leaves the previous tiles and adapter
                            // in place.
                            if (tileInfo != null && tileInfo.size() > 0) {
                                TilesList = tileInfo;
                                setAdaptor(TilesList);
                                viewProgress.setVisibility(View.GONE);
                                lottieProgressView.cancelAnimation();
                            }

                        }
                    }
                };

            case 20:
                return (Response.Listener<SucessPOJO>) new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO sucessPOJO) {
                        // The logout result is read but does not change the screen.
                        boolean status = sucessPOJO.isSucess();
                    }
                };

            default:
                return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 1 is handled; on a grant the logo is loaded again because the first
        // load may have run before access was given.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Glide.with(this)
                            .load(ImageUrl)
                            .into(img_tenant_icon);


                    Log.e("value", "Permission Granted, Now you can use local drive ."+permissions[0]);
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }

    /**
     * Requests write-storage access under PERMISSION_REQUEST_CODE when it is not yet granted.
     */
    private void handlePermissions() {
        int wexternal = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int callPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS);
        int msgPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.SEND_SMS);

        if (wexternal  != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            return;
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        backButtonCount = 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        backButtonCount = 0;
    }


    @Override
    protected void onPause() {
        super.onPause();
        backButtonCount = 0;
    }


    /**
     * Counts back presses since the last resume or pause: at 0 a press shows the exit toast and
     * sets it to 1; a press at 1 opens the home screen. Each lifecycle callback here resets it to
     * 0, so leaving and returning again needs two presses.
     */
    int backButtonCount = 0;

    @Override
    public void onBackPressed() {
        if (backButtonCount >= 1) {
            // The home intent moves the task to the background instead of finishing this activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this,getResources().getString(R.string.exit_msg), Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }
    }

    //primary method for forceupdate
    public void forceUpdate() {
        // Reads this app's versionName from the package manager and hands it to ForceUpdateAsync
        // together with this activity.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;
        new ForceUpdateAsync(currentVersion, this).execute();
    }

    //language conversion for Tiles names
    public void setAdaptor(List<TilesDTO.FldCfgOptions> tilesList) {
        // Each label is used as a key in ChromaProperties and replaced by the value found; an
        // IOException leaves that label as it was. Labels change in place, so the objects in
        // TilesList keep the translated text.
        for (int i = 0; i < tilesList.size(); i++) {
            try {
                String values = ChromaProperties.getProperty(tilesList.get(i).getLabel(), this);
                tilesList.get(i).setLabel(values);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An empty list hides the grid; otherwise a new adapter is built over the same list the
        // click handler reads.
        if (tilesList.size() == 0) {
            gridViewTiles.setEmptyView(gridViewTiles);
            gridViewTiles.setVisibility(View.INVISIBLE);
        } else {
            gridViewTiles.setEmptyView(gridViewTiles);
            TilesAdaptor gridViewAdapter = new TilesAdaptor(this, tilesList);
            gridViewTiles.setAdapter(gridViewAdapter);
        }
    }

    /**
     * Tenant logo URL, built in onCreate from the base URL, the logo path and the access token,
     * and reused when storage permission is granted.
     */
    String ImageUrl = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Queues the tile request with a shorter policy than onCreate: 30000 ms at first,
                // 30000 + 30000 × 1.5 = 75000 ms on the first retry, up to four retries. Offline,
                // the tap does nothing and the retry view stays.
                if (utility.checkNetwork(TilesHomeActivity.this)) {
                    viewRefresh.setVisibility(View.GONE);
                    viewProgress.setVisibility(View.VISIBLE);
                    lottieProgressView.playAnimation();
                    GsonRequest<TilesDTO> request = RequestBuilder.getTilesData(accessPOJO, loginPOJO, TilesDTO.class, null, onSuccessStringListener(10), onErrorListener(10));
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                    MyVolley.getRequestQueue().add(request);
                }
                break;
            default:
        }
    }
}
