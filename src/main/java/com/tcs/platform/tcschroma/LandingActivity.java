/*
 * Runs the main signed-in screen. onCreate checks the stored login, fills the profile header,
 * works out the user's role and requests the menu for the page key. The menu response fills the
 * navigation drawer and opens the first screen. Drawer clicks, quick links and the home button go
 * through the two startFragment overloads, which swap fragments in the container, set the header
 * and filter icon, or launch other activities, logout included. Fused location updates run only
 * while a check-in style fragment is visible: onStart connects the GoogleApiClient, onStop
 * disconnects it, and startLocationUpdates needs both a granted locPer and a connected client.
 * Filter selections shared with the leave and attendance fragments are kept here and handed to the
 * filter dialogs.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.AttendanceLogFilterPOJO;
import Model.LoginPOJO;
import Model.MenuDTO;
import Model.MenuPOJO;
import Model.SucessPOJO;

import adapter.NavgationAdapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import constants.Constant;

import fragment.AttendanceLogFragment;
import fragment.CalendarPagerFragment;
import fragment.CheckInFragment;
import fragment.CheckInNightShiftFragment;
import fragment.CompOffFragment;
import fragment.DashboardFrag;
import fragment.MyRosterFragment;
import fragment.MyrequestList_Frag;
import fragment.TeamCalendarPagerFragment;
import fragment.TeamDashboardFragment;
import fragment.TeamRequestList;
import fragment.VisitCustomerFragment;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import listeners.FragmentListner;
import listeners.LeaveAttendaceListener;

import utils.AddPhotoBottomDialogFragment;
import utils.AttTypeFilterDialogFragment;
import utils.CircularImage;
import utils.ImageLoader;
import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * Acts as the GoogleApiClient connection and failure callback, the fused location listener, the
 * FragmentListner that hosted fragments report back to, and the click handler for the retry
 * button.
 */
public class LandingActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, LocationListener, GoogleApiClient.OnConnectionFailedListener, FragmentListner, View.OnClickListener {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * Static, so it holds the header view of whichever instance of this activity ran onCreate
     * last. Each navigation branch sets its text and visibility.
     */
    public static TextView txtHeader;
    Utility commonFunction;
    String menulbl;
    View containeLyt;
    View viewNtwLost;
    String pageKey;
    ListView lvFilterParent;
    NavgationAdapter adapter;
    /**
     * Drawer entries in ListView order. It holds the native menu items from the server, followed
     * by locally built Help and Logout entries, so a click position indexes straight into it.
     */
    List<MenuPOJO> menuPOJOList = new ArrayList<>();
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Position of the last drawer entry that was clicked while the network was available.
     */
    int curListPos;
    ImageView home, filter;
    TextView logout;

    boolean isAllPermissionGranted;
    int backButtonCount = 0;
    SharedPreferences Apref;


    /**
     * Shared request code. Both the ProminentDisplayActivity result and the location-settings
     * resolution dialog come back to onActivityResult under this value, and both are handled by
     * the same branch.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;


    /**
     * Kept as fields so later callbacks can check them. onResume, onConnected, onFragmentLoad and
     * onLocationChanged all test checkInFragment.isVisible() before touching location.
     */
    Fragment dashboardFrag, checkInFragment, calenderFragment, attendanceLogFragment,
            teamCalendarFargment, myrequestList_Frag, team_dashboard;
    Fragment teamRequestList;

    ImageLoader imageLoader;


    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;

    // boolean flag to toggle periodic location updates
    private boolean mRequestingLocationUpdates = false;

    LocationRequest locationRequest;

    /**
     * Updates are requested every 10 s, accepted no faster than every 5 s, and only after a move
     * of at least 10 m, as applied in createLocationRequest.
     */
    private static int UPDATE_INTERVAL = 10000; // 10 sec
    private static int FATEST_INTERVAL = 5000; // 5 sec
    private static int DISPLACEMENT = 10; // 10 meters

    // Fragment Types
    private int FRAGMENT_TYPE;

    /**
     * Last filter values sent back from the filter dialogs, as comma-separated codes. Leave
     * selections go in the first and every other type in the second. A single non-empty value with
     * no comma is what switches the filter icon to its applied state.
     */
    private  String  leaveFragCheckedItem="", attCheckedItem = "";


    private static final int REQUEST_CODE_LOCATION = 100;
    private static final int RESPONSE_CODE_LOCATION = 200;

    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Progress, retry and no-connection overlays. The menu request and its error listener toggle
     * these while the drawer is loading.
     */
    LottieAnimationView lottieProgressView;
    View viewProgress, viewRefresh, btnRefresh;
    LoginPOJO loginPOJO;
    AccessPOJO accessPOJO;
    boolean isQuickLink;

    private ProgressDialog progressbar;
    /**
     * Permission state read by startLocationUpdates. It starts at -1, which equals
     * PackageManager.PERMISSION_DENIED, so updates stay off until handlePermissions stores the
     * checkSelfPermission result or onActivityResult stores the LOC_PER extra.
     */
    int locPer = -1;
    /**
     * Role string sent with the menu request. It becomes the first role that is not EMP, or EMP
     * when no other role is present, and stays empty when the login has no role.
     */
    String empRole = "";

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Attendance type options reported by the attendance log fragment and passed to
     * AttTypeFilterDialogFragment.
     */
    List<AttendanceLogFilterPOJO> attendanceFilterList;

    /**
     * Callback of the currently loaded leave or attendance fragment. sendLeaveAttenanceParams
     * forwards the chosen filter to it.
     */
    LeaveAttendaceListener leaveAttendaceListener;

    CircularImage imgProfilePic;


    String ImageUrl = "";
    TextView tvhelp;

    /**
     * Start X of the zero-length TranslateAnimation used on older platforms, so each drawer slide
     * step moves on from where the last one ended.
     */
    private float lastTranslate = 0.0f;

    private static final String TAG = "LandingActivity";

    /**
     * Menu items flagged as quick actions. They are passed to every new DashboardFrag.
     */
    List<MenuPOJO> quickMenuList = new ArrayList<>();


    /**
     * Converts the display width from pixels to dp and rounds it. For example, 1080 px at density
     * 3.0 gives 360 dp. Its only use here is a log line in onCreate.
     */
    public int getScreenWidthInDPs(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return Math.round(dpWidth);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework action bar is hidden; the layout's own toolbar is what the drawer toggle
        // attaches to below.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_landing);
        commonFunction = new Utility();
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_profile);
        Apref = getApplicationContext().getSharedPreferences("MyPref", 0);
        accessPOJO = LAPrefences.getInstance(this).getAccessPref();
        loginPOJO = LAPrefences.getInstance(LandingActivity.this).getLoginPref();

        // finish() only schedules the close, so the rest of onCreate still runs in this case. The
        // later reads of loginPOJO sit inside try blocks or behind a null check.
        if (loginPOJO == null || loginPOJO.loginList == null) {
            Toast.makeText(this, "Session timed out. Please login to continue.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(LandingActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        Constant.logger("screen width in Dp " + getScreenWidthInDPs(this));
        toolbar = findViewById(R.id.toolbar);
        home = findViewById(R.id.home);
        filter = findViewById(R.id.filter);

        TextView uname = findViewById(R.id.tvUserName);
        try {
            // Any exception from the chain of login fields leaves the user-name view with its
            // layout text.
            uname.setText(loginPOJO.loginList.userObject.getDisplayUserName());
        } catch (Exception e) {
            e.getMessage();
        }

        imgProfilePic = findViewById(R.id.profilImage);

        containeLyt = findViewById(R.id.container_lyt);
        imageLoader = new ImageLoader(LandingActivity.this);

        viewProgress = findViewById(R.id.view_progress);
        lottieProgressView = findViewById(R.id.lottie_pogressbar);
        viewRefresh = findViewById(R.id.view_retry);
        viewNtwLost = findViewById(R.id.view_no_connection);
        btnRefresh = findViewById(R.id.btn_refresh);

        pageKey = getIntent().getStringExtra("page_key");
        isQuickLink = getIntent().getBooleanExtra("is_quick_link", false);
        menulbl = getIntent().getStringExtra("quickLinkName");
        Constant.logger(" isquick link " + isQuickLink + " " + menulbl);

        btnRefresh.setOnClickListener(this);

        try {
            // The profile image URL is the base URL plus the resources path, the tenant name, the
            // user's image path and the access token as a query parameter. If any field in the
            // chain is missing, the exception leaves ImageUrl at its previous value and Glide
            // still gets called with it.
            ImageUrl = Constant.BASE_URL + "api/v1/resources/"
                    + loginPOJO.loginList.tenantObj.tenantName + loginPOJO.loginList.userObject.userImage
                    + "?access_token="  + loginPOJO.loginList.oauthDtlsMap.accessToken;
            Constant.logger("" + loginPOJO.loginList.userObject.userImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Glide.with(LandingActivity.this).load(ImageUrl).into(imgProfilePic);

        lvFilterParent = (ListView) findViewById(R.id.lvFilterParent);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        txtHeader = (TextView) findViewById(R.id.act_land_frag_header);

        // The filter button stays hidden until a screen that supports filtering shows it, such as
        // the request list or the attendance log once its types are fetched.
        filter.setVisibility(View.GONE);
        home.setVisibility(View.VISIBLE);
        try {
            String[] uRole = {"EMP"};

            // Example: "EMP,MGR" sets EMP at index 0 and keeps looping, then MGR is not EMP, so
            // empRole becomes MGR and the loop breaks. "ADMIN,EMP" gives ADMIN at once. "EMP"
            // alone gives EMP. The default array is replaced before the loop, so it is never read.
            if (loginPOJO.loginList.role != null) {
                uRole = loginPOJO.loginList.role.split(",");
                for (int n = 0; n < uRole.length; n++) {

                    if (!uRole[n].equals("EMP")) {
                        empRole = uRole[n];
                        break;
                    }
                    empRole = uRole[n];
                }
            }

        } catch (Exception e) {
            Toast.makeText(LandingActivity.this, "Role Not Found", Toast.LENGTH_SHORT).show();
        }


        Boolean networkCheck = Utility.checkNetwork(LandingActivity.this);

        progressbar = new ProgressDialog(LandingActivity.this);
        progressbar.setTitle("Please Wait..");
        progressbar.setCanceledOnTouchOutside(false);

        // The client and location request are built here but not connected. onStart, which runs
        // after onCreate, calls connect.
        buildGoogleApiClient();

        createLocationRequest();


        // With a connection, the progress overlay shows and the menu request is queued. Otherwise
        // only the no-connection view is shown and the drawer stays empty.
        if (networkCheck) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();

            if (loginPOJO != null && pageKey != null && !pageKey.equalsIgnoreCase("")) {
                // Code 9 selects the MenuDTO listener from onSuccessStringListener, which is why
                // its wildcard result is cast. The retry policy allows a 30 s timeout, one retry
                // and a backoff multiplier of 1.0.
                GsonRequest<MenuDTO> gsonRequest = RequestBuilder.getMeserMenu(accessPOJO, loginPOJO, pageKey, empRole, MenuDTO.class, null, (Response.Listener<MenuDTO>) onSuccessStringListener(9), onErrorListener(9));
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                MyVolley.getRequestQueue().add(gsonRequest);

            }

        } else
            viewNtwLost.setVisibility(View.VISIBLE);

        // Home opens QuickTrendingActivity with a slide transition. It also sets the header to the
        // first entry of the menu_list string array, even though this activity stays underneath.
        this.home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                Intent intent = new Intent(LandingActivity.this, QuickTrendingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                txtHeader.setText(getResources().getStringArray(R.array.menu_list)[0]);
            }
        });


        // adding indicator to the toolbar
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(LandingActivity.this,
                drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            // Content shrinks as the drawer opens: at slideOffset 1 the scale is 1 - 1/6, about
            // 0.83, and the content shifts right by the full drawer list width. At 0.5 the scale
            // is about 0.92 with half the shift.
            private float scaleFactor = 6f;

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                float slideX = lvFilterParent.getWidth() * slideOffset;
                // From Honeycomb on, the content view is moved and scaled with view properties.
                // Below that, the drawer list gets a zero-duration TranslateAnimation with
                // fillAfter, so it keeps the offset after each slide event.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    containeLyt.setTranslationX(slideX);
                    containeLyt.setScaleX(1 - (slideOffset / scaleFactor));
                    containeLyt.setScaleY(1 - (slideOffset / scaleFactor));
                } else {
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, slideX, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    lvFilterParent.startAnimation(anim);

                    lastTranslate = slideX;
                }
            }
        };
        // A transparent scrim keeps the scaled content fully visible beside the open drawer.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerElevation(2f);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        commonFunction.getLocation(this);
        lvFilterParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int Position, long id) {
                if (Position != (menuPOJOList.size() - 1) || Position != (menuPOJOList.size() - 2)) {
                    drawerLayout.closeDrawers();
                }

                // Navigation and the audit call need the network; without it only a snackbar is
                // shown and the drawer selection does nothing.
                if (Utility.checkNetwork(LandingActivity.this)) {

                    curListPos = Position;
                    startFragment(menuPOJOList.get(Position));
                    // Entries with a menu object id also send an audit request. Its code 20
                    // listener ignores the response, so the screen does not wait on it.
                    if (!menuPOJOList.get(Position).getMenuObjId().equalsIgnoreCase("")) {
                        GsonRequest<SucessPOJO> gsonRequestvalid = null;
                        try {
                            gsonRequestvalid = RequestBuilder.getmenuAudit(loginPOJO, menuPOJOList.get(Position).getMenuObjId(), "", SucessPOJO.class, null, onSuccessStringListener(20), onErrorListener(20));
                            gsonRequestvalid.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(gsonRequestvalid);

                    }

                } else {
                    Utility.showSnack(LandingActivity.this.getWindow().getDecorView().findViewById(android.R.id.content),
                            getResources().getString(R.string.no_network));
                }
            }
        });

        // The attendance log (type 4) opens the attendance type dialog with the fetched options
        // and the last chosen code, and needs the network for it. Any other type opens the bottom
        // sheet with its stored selection: leave selections for type 0, attendance selections
        // otherwise.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String leaveAttItems = FRAGMENT_TYPE == 0 ? leaveFragCheckedItem : attCheckedItem;
                if (FRAGMENT_TYPE == 4) {
                    if (Utility.checkNetwork(LandingActivity.this))
                        AttTypeFilterDialogFragment.newInstance(FRAGMENT_TYPE, attendanceFilterList, lastAtLogCode).show(getSupportFragmentManager(), "add_att_filter_dialog_fragment");
                    else {
                        Utility.showSnack(LandingActivity.this.getWindow().getDecorView().findViewById(android.R.id.content),
                                getResources().getString(R.string.no_network));
                    }
                } else
                    AddPhotoBottomDialogFragment.newInstance(FRAGMENT_TYPE, leaveAttItems).show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });

        // The content container and the navigation drawer below get the same treatment: padding
        // equal to the mandatory system-gesture insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container_lyt), new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                // Inset the view using the MANDATORY_SYSTEM_GESTURES insets.
                Insets mandatorySystemGestures = windowInsets.getInsets(
                        WindowInsetsCompat.Type.mandatorySystemGestures());

                view.setPadding(mandatorySystemGestures.left,
                        mandatorySystemGestures.top,
                        mandatorySystemGestures.right,
                        mandatorySystemGestures.bottom);

                // Return the CONSUMED insets to signal that we have handled all
                // of the insets.
                return WindowInsetsCompat.CONSUMED;
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.navigation_view), new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                // Inset the view using the MANDATORY_SYSTEM_GESTURES insets.
                Insets mandatorySystemGestures = windowInsets.getInsets(
                        WindowInsetsCompat.Type.mandatorySystemGestures());

                view.setPadding(mandatorySystemGestures.left,
                        mandatorySystemGestures.top,
                        mandatorySystemGestures.right,
                        mandatorySystemGestures.bottom);

                // Return the CONSUMED insets to signal that we have handled all
                // of the insets.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }


    /**
     * Shared error handler; requestCode is not read. A 401 clears stored preferences, sends a
     * logout request and returns to the login screen. Any other status, or no network response at
     * all, shows the retry view, whose button re-sends the menu request in onClick.
     */
    private Response.ErrorListener onErrorListener(int requestCode) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                viewProgress.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
                if (error.networkResponse != null) {

                    if (error.networkResponse.statusCode == 401) {
                        LAPrefences.clearAll();
                        GsonRequest<SucessPOJO> gsonRequestvalid = null;
                        try {
                            // This logout request has no error listener, and the activity finishes
                            // right after queuing it, so its outcome is not observed.
                            gsonRequestvalid = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessStringListener(20), null);
                            gsonRequestvalid.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(gsonRequestvalid);
                        Intent Intent = new Intent(LandingActivity.this, LoginActivity.class);
                        startActivity(Intent);
                        finish();
                    } else {
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    viewRefresh.setVisibility(View.VISIBLE);
                }
                Constant.logger("MENU ERROR oCCURED");
            }
        };
    }

    /**
     * Returns a listener chosen by request code: 9 fills the drawer from a MenuDTO, 20 ignores a
     * SucessPOJO, and any other code returns null. Callers cast the result to the type they need.
     */
    private Response.Listener<?> onSuccessStringListener(int requestCode) {
        switch (requestCode) {
            case 9:
                return new Response.Listener<MenuDTO>() {
                    @Override
                    public void onResponse(MenuDTO response) {
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        // Each server item is tested against both flags, so one item can appear in
                        // the drawer and in the dashboard quick menu. An empty or null list hides
                        // the progress overlay but leaves the drawer without entries and opens no
                        // screen.
                        List<MenuPOJO> menuDTOList = response.getMenuList();

                        if (menuDTOList != null && menuDTOList.size() > 0) {
                            for (int i = 0; i < menuDTOList.size(); i++) {

                                if (menuDTOList.get(i).isNativeMenu()) {

                                    menuPOJOList.add(menuDTOList.get(i));
                                }
                                if (menuDTOList.get(i).isQuickActionMenu()) {
                                    quickMenuList.add(menuDTOList.get(i));
                                }
                            }

                            // Both startFragment overloads match on label text. These two local
                            // entries route to HelpActivity and logout only if the string
                            // resources match the "Help" and "Logout" case labels.
                            MenuPOJO helpMenu = new MenuPOJO();
                            helpMenu.setMenuLbl(getResources().getString(R.string.help));


                            MenuPOJO logoutmenu = new MenuPOJO();
                            logoutmenu.setMenuLbl(getResources().getString(R.string.log_out));

                            menuPOJOList.add(helpMenu);
                            menuPOJOList.add(logoutmenu);

                            Constant.logger("menu pojo size " + menuPOJOList.size());
                            adapter = new NavgationAdapter(LandingActivity.this, menuPOJOList);
                            lvFilterParent.setAdapter(adapter);

                            // A quick-link launch opens the screen named in the intent through the
                            // String overload; otherwise the first native menu entry opens.
                            if (isQuickLink)
                                startFragment(menulbl);
                            else
                                startFragment(menuPOJOList.get(0));

                            // For these three labels it also looks up the drawer entry with the
                            // same label and starts it through the MenuPOJO overload. return ends
                            // the listener at the first match.
                            if (menulbl != null && (menulbl.equals("Check-In/Check-Out") || menulbl.equals("My Leave Calendar") || menulbl.equals("My Attendance Log"))) {
                                for (int i = 0; i < menuPOJOList.size(); i++) {
                                    if (menuPOJOList.get(i).getMenuLbl().equals(menulbl)) {
                                        startFragment(menuPOJOList.get(i));
                                        return;
                                    }
                                }
                            }

                        }
                    }
                };

            case 20:

                return new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO response) {

                    }
                };

        }
        return null;
    }

    /**
     * Stores the logging-out flag in the LoginState preferences. commit() writes synchronously, so
     * the value is on disk before the login screen starts.
     */
    private void setLoginState(boolean isLogOut) {
        SharedPreferences preferences = this.getSharedPreferences("LoginState", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("setLoggingOut", isLogOut);
        editor.commit(); // save the changes

    }

    /**
     * Routes a drawer entry by its label. The label must not be null, because a switch on a null
     * String throws NullPointerException. Fragment screens replace the container with
     * commitAllowingStateLoss, which still commits when called after state was saved, such as from
     * a network callback. Most of them also stop location updates, since only check-in uses them.
     */
    public void startFragment(MenuPOJO menuTitle) {

        String title = menuTitle.getMenuLbl();
        FragmentManager fragementManager = getSupportFragmentManager();
        FragmentTransaction ft = fragementManager.beginTransaction();
        switch (title) {
            case "Dashboard":
            case "DashboardFragment":
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);

                dashboardFrag = new DashboardFrag(quickMenuList);
                ft.replace(R.id.fragment_container, dashboardFrag);
                ft.commitAllowingStateLoss();
                txtHeader.setVisibility(View.VISIBLE);
                txtHeader.setText(title);
                stopLocationUpdates();
                break;
            // Check-in may first need the location permission, so the fragment choice and the
            // location start are left to handlePermissions.
            case "Check-In/Check-Out":
                handlePermissions();
                break;

            case "My Leave Calendar":
                filter.setVisibility(View.GONE);
                home.setVisibility(View.VISIBLE);
                calenderFragment = new CalendarPagerFragment();
                ft.replace(R.id.fragment_container, calenderFragment);
                ft.commitAllowingStateLoss();
                txtHeader.setVisibility(View.VISIBLE);
                txtHeader.setText(title);
                stopLocationUpdates();
                break;

            // The single AttendanceLogFragment is reused across visits. FRAGMENT_TYPE 4 makes the
            // filter button open the attendance type dialog. The button becomes visible once
            // onAttendanceTypeListFetched runs.
            case "My Attendance Log":
                filter.setImageDrawable(getDrawable(R.drawable.icon_filter_applied));
                home.setVisibility(View.VISIBLE);
                if (attendanceLogFragment == null) {
                    attendanceLogFragment = new AttendanceLogFragment();
                }
                ft.replace(R.id.fragment_container, attendanceLogFragment);
                ft.commitAllowingStateLoss();
                txtHeader.setVisibility(View.VISIBLE);
                txtHeader.setText(title);
                FRAGMENT_TYPE = 4;
                stopLocationUpdates();
                break;

            case "My Request List":
                home.setVisibility(View.VISIBLE);
                filter.setImageDrawable(getDrawable(R.drawable.icon_filter));
                filter.setVisibility(View.VISIBLE);
                // Stored selections are cleared so that a new request list starts with the plain
                // filter icon and no carried-over filter.
                leaveFragCheckedItem = "";
                attCheckedItem = "";
                // The request list gets its tab list from the menu entry. The String overload
                // passes a fixed list instead.
                myrequestList_Frag = new MyrequestList_Frag(menuTitle.getTablist());
                ft.replace(R.id.fragment_container, myrequestList_Frag);
                ft.commitAllowingStateLoss();
                txtHeader.setVisibility(View.VISIBLE);
                txtHeader.setText(title);
                stopLocationUpdates();
                break;

            case "Team Leave Calendar":
                filter.setVisibility(View.GONE);
                home.setVisibility(View.VISIBLE);
                teamCalendarFargment = new TeamCalendarPagerFragment();
                ft.replace(R.id.fragment_container, teamCalendarFargment);
                ft.commitAllowingStateLoss();
                txtHeader.setVisibility(View.VISIBLE);
                txtHeader.setText(title);
                stopLocationUpdates();
                break;

            // Apply Leave opens its own activity and leaves the container and header as they were.
            case "Apply Leave":
                Intent intent = new Intent(LandingActivity.this, ApplyLeaveFrmDashBoardActivity.class);
                startActivity(intent);
                break;
            case "Team Request List":
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);

                teamRequestList = new TeamRequestList(menuTitle.getTablist());
                ft.replace(R.id.fragment_container, teamRequestList);
                ft.commitAllowingStateLoss();
                txtHeader.setVisibility(View.VISIBLE);
                txtHeader.setText(title);
                stopLocationUpdates();
                break;
            case "Worklist":
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);

                team_dashboard = new TeamDashboardFragment();
                ft.replace(R.id.fragment_container, team_dashboard);
                ft.commitAllowingStateLoss();
                txtHeader.setVisibility(View.VISIBLE);
                txtHeader.setText(title);
                stopLocationUpdates();
                break;

            case "Help":
                Intent help = new Intent(LandingActivity.this, HelpActivity.class);
                startActivity(help);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                break;
            case "Logout":
                // Preferences are cleared first, but the loginPOJO field still holds the session,
                // so the logout request can still use it. CLEAR_TOP on the login intent removes
                // activities above an existing login instance, and finish() closes this one.
                LAPrefences.clearAll();
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content),
                        getResources().getString(R.string.logout));
                setLoginState(true);
                GsonRequest<SucessPOJO> gsonRequestvalidation = null;
                try {
                    gsonRequestvalidation = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessStringListener(20), onErrorListener(20));
                    gsonRequestvalidation.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                MyVolley.getRequestQueue().add(gsonRequestvalidation);
                Intent Intent = new Intent(LandingActivity.this, LoginActivity.class);
                Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent);
                finish();
                break;
            // These two screens set the header but leave the home and filter buttons and location
            // updates as the previous screen left them.
            case "My Roster":
                MyRosterFragment myRosterFragment=new MyRosterFragment();
                txtHeader.setVisibility(View.VISIBLE);
                txtHeader.setText(title);
                ft.replace(R.id.fragment_container, myRosterFragment);
                ft.commitAllowingStateLoss();
                break;
            case "Comp Off and OT Generation":
                CompOffFragment compOffFragment=new CompOffFragment();
                txtHeader.setVisibility(View.VISIBLE);
                txtHeader.setText(title);
                ft.replace(R.id.fragment_container, compOffFragment);
                ft.commitAllowingStateLoss();
                break;
            default:
                break;

        }
    }

    /**
     * Quick-link version of the routing above, keyed by a plain label. A null label does nothing.
     * The request list screens get a fixed "Leave,Attendance" tab list instead of menu data, and
     * there are no cases for the roster, comp-off or "DashboardFragment" labels.
     */
    public void startFragment(String menuTitle) {
        if (menuTitle != null) {
            FragmentManager fragementManager = getSupportFragmentManager();
            FragmentTransaction ft = fragementManager.beginTransaction();
            switch (menuTitle) {
                case "Dashboard":
                    home.setVisibility(View.VISIBLE);
                    filter.setVisibility(View.GONE);

                    dashboardFrag = new DashboardFrag(quickMenuList);
                    ft.replace(R.id.fragment_container, dashboardFrag);
                    ft.commitAllowingStateLoss();
                    txtHeader.setVisibility(View.VISIBLE);
                    txtHeader.setText(menuTitle);
                    stopLocationUpdates();
                    break;
                case "Check-In/Check-Out":
                    handlePermissions();
                    break;

                case "My Leave Calendar":
                    filter.setVisibility(View.GONE);
                    home.setVisibility(View.VISIBLE);
                    calenderFragment = new CalendarPagerFragment();
                    ft.replace(R.id.fragment_container, calenderFragment);
                    ft.commitAllowingStateLoss();
                    txtHeader.setVisibility(View.VISIBLE);
                    txtHeader.setText(menuTitle);
                    stopLocationUpdates();
                    break;

                case "My Attendance Log":
                    filter.setImageDrawable(getDrawable(R.drawable.icon_filter_applied));
                    home.setVisibility(View.VISIBLE);
                    if (attendanceLogFragment == null) {
                        attendanceLogFragment = new AttendanceLogFragment();
                    }
                    ft.replace(R.id.fragment_container, attendanceLogFragment);
                    ft.commitAllowingStateLoss();
                    txtHeader.setVisibility(View.VISIBLE);
                    txtHeader.setText(menuTitle);
                    FRAGMENT_TYPE = 4;
                    stopLocationUpdates();
                    break;

                case "My Request List":
                    home.setVisibility(View.VISIBLE);
                    filter.setImageDrawable(getDrawable(R.drawable.icon_filter));
                    filter.setVisibility(View.VISIBLE);
                    leaveFragCheckedItem = "";
                    attCheckedItem = "";
                    myrequestList_Frag = new MyrequestList_Frag("Leave,Attendance");
                    ft.replace(R.id.fragment_container, myrequestList_Frag);
                    ft.commitAllowingStateLoss();
                    txtHeader.setVisibility(View.VISIBLE);
                    txtHeader.setText(menuTitle);
                    stopLocationUpdates();
                    break;

                case "Team Leave Calendar":
                    filter.setVisibility(View.GONE);
                    home.setVisibility(View.VISIBLE);
                    teamCalendarFargment = new TeamCalendarPagerFragment();
                    ft.replace(R.id.fragment_container, teamCalendarFargment);
                    ft.commitAllowingStateLoss();
                    txtHeader.setVisibility(View.VISIBLE);
                    txtHeader.setText(menuTitle);
                    stopLocationUpdates();
                    break;

                case "Apply Leave":
                    Intent intent = new Intent(LandingActivity.this, ApplyLeaveFrmDashBoardActivity.class);
                    startActivity(intent);
                    break;
                case "Team Request List":
                    home.setVisibility(View.VISIBLE);
                    filter.setVisibility(View.GONE);

                    teamRequestList = new TeamRequestList("Leave,Attendance");
                    ft.replace(R.id.fragment_container, teamRequestList);
                    ft.commitAllowingStateLoss();
                    txtHeader.setVisibility(View.VISIBLE);
                    txtHeader.setText(menuTitle);
                    stopLocationUpdates();
                    break;
                case "Worklist":
                    home.setVisibility(View.VISIBLE);
                    filter.setVisibility(View.GONE);

                    team_dashboard = new TeamDashboardFragment();
                    ft.replace(R.id.fragment_container, team_dashboard);
                    ft.commitAllowingStateLoss();
                    txtHeader.setVisibility(View.VISIBLE);
                    txtHeader.setText(menuTitle);
                    stopLocationUpdates();
                    break;

                case "Help":
                    Intent help = new Intent(LandingActivity.this, HelpActivity.class);
                    startActivity(help);
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    break;
                case "Logout":
                    LAPrefences.clearAll();
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content),
                            getResources().getString(R.string.logout));
                    setLoginState(true);
                    GsonRequest<SucessPOJO> gsonRequestvalidation = null;
                    try {
                        // Same logout sequence as the drawer version: clear preferences, flag
                        // logout, send the request with the retained session, then return to login
                        // with CLEAR_TOP.
                        gsonRequestvalidation = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessStringListener(20), onErrorListener(20));
                        gsonRequestvalidation.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(gsonRequestvalidation);
                    Intent Intent = new Intent(LandingActivity.this, LoginActivity.class);
                    Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent);
                    finish();
                    break;
                default:
                    break;

            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing updates needs a connected client, so nothing is done while it is disconnected.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constant.logger("location resume");
        // On return to the screen, updates restart only if the check-in fragment is showing; any
        // other screen makes sure they are off.
        if (mGoogleApiClient.isConnected() && checkInFragment != null && checkInFragment.isVisible())
            startLocationUpdates();
        else if (mGoogleApiClient.isConnected())
            stopLocationUpdates();
    }

    @Override
    public void onBackPressed() {

        // If the launch intent carries app_not_open, QuickTrendingActivity is started before
        // closing. Either way the activity finishes, because fragment transactions here are not
        // added to a back stack.
        if (getIntent().getStringExtra("app_not_open") != null) {
            Intent intent = new Intent(LandingActivity.this, QuickTrendingActivity.class);
            startActivity(intent);
        }
        finish();

    }


    /**
     * Checks device location settings against locationRequest. setAlwaysShow asks for the settings
     * dialog even in cases where it would normally be skipped. Only RESOLUTION_REQUIRED starts
     * that dialog; success and other statuses are ignored.
     */
    public void settingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                Log.d("status code ", result.getStatus().getStatusCode() + "hvhgh");
                final Status status = result.getStatus();
                result.getLocationSettingsStates();
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {

                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        status.startResolutionForResult(LandingActivity.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.

                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            // Only proceeds when the returned data carries PERMISSION_RESULT true; a missing
            // intent counts as false. The returned LOC_PER then becomes locPer, which gates
            // startLocationUpdates.
            boolean result = data != null ? data.getBooleanExtra("PERMISSION_RESULT", false) : false;
            if (result) {
                FragmentManager fragementManager = getSupportFragmentManager();
                FragmentTransaction ft = fragementManager.beginTransaction();
                locPer = data.getIntExtra("LOC_PER", -1);
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                // displayScreenVersion picks the fragment: 0 gives CheckInFragment, 2 gives
                // CheckInNightShiftFragment, and any other value gives VisitCustomerFragment.
                // onLocationChanged casts with the same rule.
                if (Constant.displayScreenVersion == 0)
                    checkInFragment = new CheckInFragment();
                else if (Constant.displayScreenVersion == 2)
                    checkInFragment = new CheckInNightShiftFragment();
                else
                    checkInFragment = new VisitCustomerFragment();

                ft.replace(R.id.fragment_container, checkInFragment);
                ft.commitAllowingStateLoss();
                // Unlike handlePermissions, the header here takes menulbl, the quick-link label
                // from the launch intent.
                txtHeader.setText(menulbl);

                String provide_ = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                // A null or empty provider list is treated as location being switched off, and the
                // settings dialog is requested before updates start.
                if (provide_ == null || provide_.equals("")) {
                    settingsRequest();
                }

                startLocationUpdates();
            }
        }
    }


    /**
     * Method to toggle periodic location updates
     */
    private void togglePeriodicLocationUpdates() {
        if (!mRequestingLocationUpdates) {

            mRequestingLocationUpdates = true;

            // Starting the location updates
            startLocationUpdates();

            Log.d(TAG, "Periodic location updates started!");
        } else {

            mRequestingLocationUpdates = false;

            // Stopping the location updates
            stopLocationUpdates();

            Log.d(TAG, "Periodic location updates stopped!");
        }
    }

    /**
     * Creating google api client object
     */
    protected synchronized void buildGoogleApiClient() {
        // The activity receives its own connection callbacks. The Location Services API added here
        // is what the fused location and settings calls need.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }


    /**
     * Without fine location permission it opens ProminentDisplayActivity for a result, and
     * onActivityResult finishes the job. With permission it shows the check-in fragment, asks for
     * location settings if needed and starts updates at once.
     */
    private void handlePermissions() {
        // Storing the check result in locPer is what lets startLocationUpdates pass its first
        // condition.
        locPer = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (locPer != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(LandingActivity.this, ProminentDisplayActivity.class);
            startActivityForResult(intent, REQUEST_CHECK_SETTINGS);
        } else {

            home.setVisibility(View.VISIBLE);
            filter.setVisibility(View.GONE);
            if (Constant.displayScreenVersion == 0)
                checkInFragment = new CheckInFragment();
            else if (Constant.displayScreenVersion == 2)
                checkInFragment = new CheckInNightShiftFragment();
            else
                checkInFragment = new VisitCustomerFragment();

            FragmentManager fragementManager = getSupportFragmentManager();
            FragmentTransaction ft = fragementManager.beginTransaction();
            ft.replace(R.id.fragment_container, checkInFragment);
            ft.commitAllowingStateLoss();
            txtHeader.setText("Check-In/Check-Out");


            String provide_ = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (provide_ == null || provide_.equals("")) {
                settingsRequest();
            }


            startLocationUpdates();
        }
    }

    /**
     * Creating location request object
     */
    protected void createLocationRequest() {
        // Builds the high-accuracy request used by both settingsRequest and startLocationUpdates,
        // so it must exist before either runs. onCreate builds it right after the client.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FATEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here, not in onCreate, pairs with the disconnect in onStop, so the client is
        // connected only while the activity is started.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // startLocationUpdates does nothing while disconnected, so a check-in screen opened before
        // the connection finished gets its updates here.
        if (checkInFragment != null && checkInFragment.isVisible())
            startLocationUpdates();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient.isConnected()) {
            // Updates are removed before disconnecting, because removeLocationUpdates needs a
            // connected client.
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is reconnected at once; onConnected then restarts updates if
        // check-in is visible.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // The latest fix is stored and forwarded only to a visible check-in fragment. The cast
        // follows the same displayScreenVersion rule used when the fragment was created, so the
        // two must agree or a ClassCastException follows.
        mLastLocation = location;
        if (checkInFragment != null && checkInFragment.isVisible())
            if (Constant.displayScreenVersion == 0)
                ((CheckInFragment) checkInFragment).setLocation(location);
            else if (Constant.displayScreenVersion == 2)
                ((CheckInNightShiftFragment) checkInFragment).setLocation(location);
            else
                ((VisitCustomerFragment) checkInFragment).setLocation(location);
    }

    /**
     * Starting the location updates
     */
    protected void startLocationUpdates() {
        Constant.logger("location started " + locPer);
        // Two gates: the permission recorded in locPer and a connected client. Inside, the live
        // check passes if either fine or coarse location is granted.
        if (locPer == PackageManager.PERMISSION_GRANTED && mGoogleApiClient.isConnected()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
            }
        }
    }

    /**
     * Shows the no-connection overlay.
     */
    private void playAnimation() {
        viewNtwLost.setVisibility(View.VISIBLE);
    }

    /**
     * Stopping location updates
     */
    protected void stopLocationUpdates() {
        // Safe to call from every navigation branch, since it only acts on a connected client.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Called by a leave or attendance fragment when it loads, to register its type and callback.
     * The icon shows as applied when the stored selection for that type is one non-empty value.
     * Example: type 0 with "A" is applied, "A,B" or "" is plain. Type 4 leaves the icon as it is.
     */
    @Override
    public void onLeaveAttendanceFramgmentLoad(int type, LeaveAttendaceListener leaveAttendaceListener) {
        FRAGMENT_TYPE = type;
        this.leaveAttendaceListener = leaveAttendaceListener;
        Constant.logger("leave Type " + type + " " + leaveFragCheckedItem + " " + attCheckedItem);

        if ((type == 0 && !leaveFragCheckedItem.contains(",") && !leaveFragCheckedItem.equalsIgnoreCase(""))
                || (type == 1 && !attCheckedItem.equalsIgnoreCase("") && !attCheckedItem.contains(","))) {
            filter.setImageDrawable(getDrawable(R.drawable.icon_filter_applied));

        } else {
            if (type != 4)
                filter.setImageDrawable(getDrawable(R.drawable.icon_filter));
        }
        Constant.logger("leave attendacne params load " + type);
    }

    @Override
    public void sendLeaveAttenanceParams(int type, String params, String limit) {
        if (leaveAttendaceListener != null) {
            Constant.logger("leave attendacne params send " + params);
            if (type == 0)
                leaveFragCheckedItem = params;
            else
                attCheckedItem = params;
            leaveAttendaceListener.setParams(params, limit);
            if (type == 4)
                lastAtLogCode = params;
            else
                lastAtLogCode = "";

        } else Constant.logger("leave attendacne lsitener nuulll");

        // Applied icon only for a single non-empty code: "P" is applied, "P,A" or "" is plain.
        if (!(!params.contains(",") && !params.equalsIgnoreCase("")))
            filter.setImageDrawable(getDrawable(R.drawable.icon_filter));
        else filter.setImageDrawable(getDrawable(R.drawable.icon_filter_applied));
    }

    @Override
    public void onFragmentLoad(int fragment_type) {
        // Types 2 and 3 belong to check-in screens: the header is set and updates restart if that
        // fragment is visible. Type 4 is the attendance log, which takes over the filter button.
        switch (fragment_type) {
            case 2:
            case 3:
                if (fragment_type == 3)
                    txtHeader.setText("DashboardFragment");
                txtHeader.setVisibility(View.VISIBLE);
                txtHeader.setText("Check-In/Check-Out");
                if (mGoogleApiClient.isConnected() && checkInFragment != null && checkInFragment.isVisible())
                    startLocationUpdates();
                break;
            case 4:
                FRAGMENT_TYPE = 4;
                txtHeader.setVisibility(View.VISIBLE);
                filter.setImageDrawable(getDrawable(R.drawable.icon_filter_applied));
                break;

        }

    }

    @Override
    public void showPopupDismissFilter() {

    }

    /**
     * The attendance log reports its type options here, which makes the filter button visible.
     * When the login's tenant code matches the literal below, ignoring case, the filter dialog
     * opens at once through onPageLoad.
     */
    @Override
    public void onAttendanceTypeListFetched(List<AttendanceLogFilterPOJO> attendanceFilterList) {
        filter.setVisibility(View.VISIBLE);
        this.attendanceFilterList = attendanceFilterList;
        if (loginPOJO.loginList.getTenantCode().
                equalsIgnoreCase("CIL"))
            onPageLoad();

    }

    @Override
    public void onNetWorkGone() {
        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content),
                getResources().getString(R.string.no_network));
    }

    /**
     * Last attendance type code chosen in the type 4 dialog, passed back to the dialog when it
     * next opens. Any other type resets it to empty.
     */
    private String lastAtLogCode = "";

    @Override
    public void onClick(View v) {
        Constant.logger("btn_refresh");
        // Retry re-sends the same menu request as onCreate with the same listeners, so a second
        // failure shows the retry view again. Without a network only a snackbar appears.
        if (v.getId() == R.id.btn_refresh) {
            Constant.logger("btn_refresh");
            if (Utility.checkNetwork(this)) {
                viewRefresh.setVisibility(View.GONE);
                viewProgress.setVisibility(View.VISIBLE);
                lottieProgressView.playAnimation();

                if (pageKey != null && !pageKey.equalsIgnoreCase("")) {
                    GsonRequest<MenuDTO> gsonRequest = RequestBuilder.getMeserMenu(accessPOJO, loginPOJO, pageKey, empRole, MenuDTO.class, null, (Response.Listener<MenuDTO>) onSuccessStringListener(9), onErrorListener(9));
                    gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                    MyVolley.getRequestQueue().add(gsonRequest);
                }

            }
            else {
                Utility.showSnack(LandingActivity.this.getWindow().getDecorView().findViewById(android.R.id.content),
                        getResources().getString(R.string.no_network));
            }
        }
    }


    /**
     * Same dialog choice as the filter button, but non-attendance types always get the attendance
     * selections, not the leave ones.
     */
    private void onPageLoad() {
        String leaveAttItems = attCheckedItem;
        if (FRAGMENT_TYPE == 4) {
            if (Utility.checkNetwork(LandingActivity.this))
                AttTypeFilterDialogFragment.newInstance(FRAGMENT_TYPE, attendanceFilterList, lastAtLogCode).show(getSupportFragmentManager(), "add_att_filter_dialog_fragment");
            else {
                Utility.showSnack(LandingActivity.this.getWindow().getDecorView().findViewById(android.R.id.content),
                        getResources().getString(R.string.no_network));
            }
        } else
            AddPhotoBottomDialogFragment.newInstance(FRAGMENT_TYPE, leaveAttItems).show(getSupportFragmentManager(), "add_photo_dialog_fragment");
    }
}
