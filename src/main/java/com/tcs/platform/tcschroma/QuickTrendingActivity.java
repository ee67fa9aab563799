/*
 * Builds the home dashboard shown after login. It sends Volley requests for module tiles, alerts,
 * trending widgets, quick links and the screen version, and fills each list as its response
 * arrives. Each request carries a numeric code that selects its success handler in
 * onSuccessListener and its error handler in onErrorListener, where a 401 logs the user out. The
 * screen-version response loads an embedded check-in fragment, a visit-module fragment or the
 * older inline check-in card, and location updates then feed whichever one is shown. The inline
 * card's handlers share fields such as isCheckedIn, indicator and curLocation, which the check-in
 * tap later reads.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.CheckInCheckOutPOJO;
import Model.CheckInDTO;
import Model.CheckInStatusPOJO;
import Model.CustomElectionHolidaysPOJO;
import Model.LoginPOJO;
import Model.OfficeAdressPOJO;
import Model.QuickLinkModel.AlertPOJO;
import Model.QuickLinkModel.AnnouncementDTO;
import Model.QuickLinkModel.QuickLinkPOJO;
import Model.QuickLinkModel.TrendingPOJO;
import Model.QuickLinkModel.TrendingQuickDTO;
import Model.SucessPOJO;
import Model.TilesDTO;

import adapter.ActNowAlertLinkAdapter;
import adapter.AlertLinkHolder;
import adapter.QuickLinkAdapter;
import adapter.TilesListAdapter;
import adapter.TrendingListAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tcs.platform.tcschroma.Digibox.DigiboxActivity;

import constants.Constant;

import fragment.CheckInOutDashboard;
import fragment.claimsfragment.HomePageMoreBottomFrag;
import fragment.VisitModuleDashboardFragment;

import holder.claimsholder.ActNowHoldel;
import holder.claimsholder.QuickLinkHolder;
import holder.claimsholder.TrendingHolder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import opentrace.OpenTraceActivity;

import utils.CheckInCheckOutUtility;
import utils.ImageLoader;
import utils.LAPrefences;
import utils.LocationUtility;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * One OnItemClick method serves all four holder listener interfaces. Its third argument is the
 * same code used for the matching request: 10 for tiles, 22 for alerts, 23 for trending and 24 for
 * quick links. The location controller interface is handed to CheckInOutDashboard in onCreate, and
 * its start and stop calls land in startLocationUpdates and stopLocationUpdates here.
 */
public class QuickTrendingActivity extends BaseActivity implements View.OnClickListener,
        AlertLinkHolder.MenuOnClickListener, ActNowHoldel.MenuOnClickListener, TrendingHolder.MenuOnClickListener, QuickLinkHolder.MenuOnClickListener, CheckInCheckOutUtility.LocationUpdateController {

    /**
     * Request code for the runtime storage and notification permission request, and the only code
     * onRequestPermissionsResult reacts to. The disclosure screen is opened with the literal 1
     * through startActivityForResult, which is a separate channel handled in onActivityResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    ImageLoader imageLoader;
    /**
     * Check-in state as last set by the status response (code 26) or by a successful check-in/out
     * (code 8), and read to pick the button icon and the confirmation message. These are boxed
     * Booleans, so they hold null until one of those handlers has run.
     */
    Boolean isCheckedIn;
    Boolean isCheckedOut;
    /**
     * Holds "IN" or "OUT", set by the status handler or the in-range address check, and sent
     * unchanged with the check-in/out request.
     */
    String indicator;
    ImageView imgCheckInOut, ico_logout, user_setting, img_qr_scan, img_notification, img_tenant_icon, img_zade, img_helpcenter, imgLogoutNew;
    TextView announcement_text, txtTilesUser, tvCheckInOut, tvCheckInOutDate, tvaddress, txtNameNew;
    CardView cardView;
    /**
     * Tenant logo URL built in onCreate and kept so that the logo can be loaded again once storage
     * permission is granted. It stays empty for the tenant whose logo is bundled, or when building
     * the URL threw.
     */
    String ImageUrl = "";
    RecyclerView reclyerview_module, recylerview_act_now, reclyerview_trending, reclyerview_quick_links;
    TilesListAdapter tilesListAdapter;
    View item_actnow, item_trending, item_quick_link, viewContactTracing;
    private ProgressDialog progressbar;
    private FloatingActionButton fabJade;
    private Utility commonFunction;
    /**
     * Readable address of curLocation, filled in by the status handler and sent with the
     * check-in/out request.
     */
    String curLocStr = "";
    /**
     * Set to "Yes" or "No" by the address-list handler when check-in outside the office range is
     * allowed. It keeps its previous value when that handler gets an empty office list.
     */
    String checkInCheckOutWithinRange = "";
    int AddressId;
    /**
     * isCheckInOutEnabled gates a tap on the check-in icon. isCheckInOutRestricted comes from the
     * status response and blocks the tap before the enabled flag is even read.
     */
    Boolean isCheckInOutEnabled = false, isCheckInOutRestricted = false;
    /**
     * Trending widgets left after removing those hidden on the app. Click positions index into
     * this filtered list, not into the raw response.
     */
    List<TrendingPOJO> trendingWidgetsListtemp;
    TrendingListAdapter trendingListAdapter;
    CheckInOutDashboard checkInDashboardFragment;
    /**
     * Latest fix from the location callback. It is null until the first fix arrives, and the
     * distance checks, the address lookup and the check-in request all read it.
     */
    Location curLocation;
    SwipeRefreshLayout swipeRefreshLayout;
    BottomNavigationView bottomNavigationView;
    VisitModuleDashboardFragment visitModuleDashboardFragment;
    /**
     * True when the tenant code is absent from Constant.tenants; the screen-version response
     * changes the layout only in that case.
     */
    private boolean dashboardChangesAvailable;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Alerts from response 22. Click positions on the act-now list index into this list directly,
     * without filtering.
     */
    private List<AlertPOJO> alertsList;
    /**
     * Quick links left after removing those hidden on the app. Both the grid and the "more" bottom
     * sheet are built from this list.
     */
    List<QuickLinkPOJO> quickLinksListtemp;
    QuickLinkAdapter quickLinkAdapter;
    ActNowAlertLinkAdapter alertLinkAdapter;
    /**
     * Reusable holder for one office's coordinates during the range checks. Its latitude and
     * longitude are overwritten for each address in the loop.
     */
    private Location loc = new Location("");
    private LoginPOJO loginPOJO;
    private AccessPOJO accessPOJO;

    //check-in-check out resp api
    List<OfficeAdressPOJO> officeAddressList;
    /**
     * Module tiles from response 10. Tile click positions index into this list.
     */
    List<TilesDTO.FldCfgOptions> tilesList = new ArrayList<>();
    Utility utility;
    /**
     * Counts responses from dashboard requests 10, 22, 23 and 24; each of those handlers
     * increments it once per response.
     */
    int totalResponse = 0;
    LinearLayout ll_trending;
    LinearLayout covidql;
    /**
     * Back presses since the screen last resumed or paused. The first press shows the exit toast
     * and the second sends the user to the home screen.
     */
    int backButtonCount = 0;
    /**
     * Whether any tile has the page key "privacy". The value is forwarded to the common web view
     * when a generic tile is opened.
     */
    boolean containsPrivacyNotice = false;
    boolean hideAddLocationOption = false;

    /**
     * Inflates the dashboard, wires the views and click listeners, asks for missing permissions,
     * and sends the dashboard requests when the device is online and an access token exists. Views
     * are looked up before any request is queued because the response handlers write to them.
     * Without a login record the user is sent back to LoginActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_quick_trending_new);
        // The address animation starts as soon as the layout is set, whatever state the location
        // data is in.
        LottieAnimationView addressAnimateion = (LottieAnimationView) findViewById(R.id.address);
        // Start the animation
        addressAnimateion.playAnimation();

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // The access and login records are read from stored preferences once here and reused by
        // every request builder and click handler in this screen.
        accessPOJO = LAPrefences.getInstance(QuickTrendingActivity.this).getAccessPref();
        this.loginPOJO = LAPrefences.getInstance(QuickTrendingActivity.this).getLoginPref();
        img_notification = findViewById(R.id.img_notification);
        img_tenant_icon = findViewById(R.id.img_logo);
        imgCheckInOut = findViewById(R.id.imgcheckinout);
        ico_logout = findViewById(R.id.ico_logout);
        user_setting = findViewById(R.id.user_setting);
        img_qr_scan = findViewById(R.id.qr_scan);
        img_helpcenter = findViewById(R.id.img_helpcenter);
        img_zade = findViewById(R.id.img_zade);
        imgLogoutNew = findViewById(R.id.img_logout);
        tvCheckInOut = findViewById(R.id.tvcheckinout);
        tvaddress =  findViewById(R.id.address_tv);
        tvCheckInOutDate = findViewById(R.id.tvcheckinoutdate);
        announcement_text = findViewById(R.id.announcement_text);

        //Navigation
        bottomNavigationView = findViewById(R.id.bottomNav);
        cardView = findViewById(R.id.cardView);
        txtNameNew = findViewById(R.id.txt_last_activity);
        fabJade = (FloatingActionButton) findViewById(R.id.fab);

        // tuneBottomNav reads menu item views that setContentView has already inflated.
        // setBottomNavigation then routes item taps to the help, scanner, profile and notification
        // screens.
        tuneBottomNav(bottomNavigationView);
        setBottomNavigation();
        ico_logout.setOnClickListener(this);
        img_qr_scan.setOnClickListener(this);
        user_setting.setOnClickListener(this);
        img_notification.setOnClickListener(this);
        img_helpcenter.setOnClickListener(this);
        img_zade.setOnClickListener(this);
        img_qr_scan.setOnClickListener(this);
        imgLogoutNew.setOnClickListener(this);
        covidql = findViewById(R.id.covidql);
        // The covidql row and the contact-tracing button start hidden.
        covidql.setVisibility(View.GONE);
        viewContactTracing = findViewById(R.id.btn_contact_tracing);
        viewContactTracing.setOnClickListener(this);
        viewContactTracing.setVisibility(View.GONE);

        // A TextView scrolls its marquee only while it is selected, so the announcement text is
        // selected up front.
        announcement_text.setSelected(true);
        txtTilesUser = findViewById(R.id.txt_welcome_back);
        item_actnow = findViewById(R.id.item_actnow);
        // The three placeholder rows start hidden; the list handlers decide later whether the
        // alerts and trending placeholders appear.
        item_actnow.setVisibility(View.GONE);

        item_trending = findViewById(R.id.item_trending);
        ll_trending = findViewById(R.id.ll_trending);
        item_trending.setVisibility(View.GONE);

        item_quick_link = findViewById(R.id.item_quick_link);
        item_quick_link.setVisibility(View.GONE);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_lyt);
        imageLoader = new ImageLoader(QuickTrendingActivity.this);

        reclyerview_module = findViewById(R.id.reclyerview_module);
        recylerview_act_now = findViewById(R.id.recylerview_act_now);
        reclyerview_trending = findViewById(R.id.reclyerview_trending);
        reclyerview_quick_links = findViewById(R.id.reclyerview_quick_linkss);

        // Modules, alerts and trending scroll horizontally. Quick links use a four-column vertical
        // grid, so eight links fill two rows.
        reclyerview_module.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recylerview_act_now.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        reclyerview_trending.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        reclyerview_quick_links.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));

        commonFunction = new Utility();
        // A single progress dialog serves the status, address and check-in requests, and a touch
        // outside it does not dismiss it.
        progressbar = new ProgressDialog(QuickTrendingActivity.this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        // Asks for storage and, from API 33 up, notification permission when either is missing;
        // the answer arrives in onRequestPermissionsResult.
        handlePermissions();

        // Both fragments are created here but are attached only when the screen-version response
        // picks version 2 or 3.
        checkInDashboardFragment = new CheckInOutDashboard();
        checkInDashboardFragment.setLocationUpdateController(this);

        visitModuleDashboardFragment = new VisitModuleDashboardFragment();
        // The floating button opens the chatbot web view on the user-guide page URL, built from
        // the tenant ID and the user ID.
        fabJade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickTrendingActivity.this, jadeWebviewActivity.class);
                String uri = Constant.BASE_URL + "/api/v1/common/gen?pageKey=userGuidePage&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&userId=" + loginPOJO.loginList.getUserId() + "&viewrole=EMP&access_token=";
                intent.putExtra("targetUri",uri);
                intent.putExtra("label", "JADE - AI - CHATBOT");
                Constant.logger("Label---> JADE - AI - CHATBOT");
                startActivity(intent);
            }
        });

        // Dashboard requests are sent only when the device is online and a stored access token
        // exists; otherwise the user is sent to log in. Any exception thrown while the login
        // record is read stops location updates and also returns the user to LoginActivity.
        if (Utility.checkNetwork(this)) {
            try {

                if (loginPOJO == null || loginPOJO.loginList == null) {
                    startActivity(new Intent(QuickTrendingActivity.this, LoginActivity.class));
                    finish();
                }

                if (loginPOJO.loginList.oauthDtlsMap != null && loginPOJO.loginList.oauthDtlsMap.accessToken != null) {
                    makeDashboardAPICalls();
                } else {
                    // Without a token the login screen opens, but this activity is not finished
                    // here.
                    startActivity(new Intent(QuickTrendingActivity.this, LoginActivity.class));
                }

            } catch (Exception e) {
                stopLocationUpdates();
                startActivity(new Intent(QuickTrendingActivity.this, LoginActivity.class));
                finish();
            }
        } else {
            Utility.showSnack(((QuickTrendingActivity) this).getWindow().getDecorView().findViewById(android.R.id.content), this.getResources().getString(R.string.no_network));
        }

        // A pull to refresh sends all five dashboard requests again. The spinner is switched off
        // inside onSuccessListener, which runs while those requests are being built, not when
        // their responses arrive.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (utility.checkNetwork(QuickTrendingActivity.this)) {
                    if (loginPOJO.loginList.oauthDtlsMap != null && loginPOJO.loginList.oauthDtlsMap.accessToken != null) {
                        makeDashboardAPICalls();
                    } else {
                        Intent refresh = new Intent(QuickTrendingActivity.this, LoginActivity.class);
                        startActivity(refresh);
                    }
                } else {
                    Utility.showSnack(((QuickTrendingActivity) QuickTrendingActivity.this).getWindow().getDecorView().findViewById(android.R.id.content), QuickTrendingActivity.this.getResources().getString(R.string.no_network));
                }

            }
        });

        // The header, welcome text and check-in tap are set up only when a login record exists.
        // Without one, a session timeout toast is shown and the user goes back to LoginActivity.
        if (loginPOJO != null && loginPOJO.loginList != null) {
            if (loginPOJO.loginList.oauthDtlsMap != null && loginPOJO.loginList.oauthDtlsMap.accessToken != null) {
                try {
                    // One tenant code uses a bundled logo. Every other tenant loads its logo from
                    // the resources endpoint, with the access token as a query parameter, and any
                    // exception here is only printed.
                    if (loginPOJO.loginList.getTenantCode().equalsIgnoreCase("CIL")) {
                        img_tenant_icon.setImageResource(R.drawable.coroverse_color);
                    } else {
                        ImageUrl = Constant.BASE_URL + "api/v1/resources" + loginPOJO.loginList.tenantObj.tenantLogo + "?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                        Glide.with(this).load(ImageUrl).into(img_tenant_icon);
                        Constant.logger("" + ImageUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            txtTilesUser.setText("Welcome");
            txtNameNew.setText(loginPOJO.loginList.userObject.getDisplayUserName() + " !");
            // Tap order on the check-in icon: without fine location permission, the disclosure
            // screen opens with request code 1. Otherwise the tap is blocked when restricted, then
            // when not enabled, then when offline, and only after those checks is the request
            // sent. The restricted and not-enabled cases show the same not-allowed message.
            imgCheckInOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContextCompat.checkSelfPermission(QuickTrendingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(QuickTrendingActivity.this, ProminentDisplayActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        if (isCheckInOutRestricted)
                            Utility.showSnack(((QuickTrendingActivity) QuickTrendingActivity.this).getWindow().getDecorView().findViewById(android.R.id.content), QuickTrendingActivity.this.getResources().getString(R.string.not_allowed_checkIn_Out));
                        else {
                            if (isCheckInOutEnabled) {

                                if (!Utility.checkNetwork(QuickTrendingActivity.this)) {
                                    Utility.showSnack(((QuickTrendingActivity) QuickTrendingActivity.this).getWindow().getDecorView().findViewById(android.R.id.content), QuickTrendingActivity.this.getResources().getString(R.string.no_network));
                                } else {
                                    makeCheckInOut();
                                }

                            } else {
                                Utility.showSnack(((QuickTrendingActivity) QuickTrendingActivity.this).getWindow().getDecorView().findViewById(android.R.id.content), QuickTrendingActivity.this.getResources().getString(R.string.not_allowed_checkIn_Out));
                            }
                        }
                    }
                }
            });

            // Pads the content container by the mandatory system gesture insets and returns
            // CONSUMED, so child views receive no further insets.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.contentContainer), new OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                    Insets mainInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
                    v.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom);

                    return WindowInsetsCompat.CONSUMED;
                }
            });


        } else {
            Toast.makeText(this, "Session timed out. Please login to continue.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(QuickTrendingActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds and queues the five dashboard requests, each tagged with its listener code: 10 for
     * tiles, 23 for trending, 22 for alerts, 24 for quick links and 30 for the screen version.
     * Volley may complete them in any order, so each handler updates only its own section.
     */
    public void makeDashboardAPICalls() {

        GsonRequest<TilesDTO> request = RequestBuilder.getTilesData(accessPOJO, loginPOJO, TilesDTO.class, null,
                (Response.Listener<TilesDTO>) onSuccessListener(10), onErrorListener(10));
        // The tiles request gets a 40 000 ms initial timeout, 5 retries and a backoff of 2.5.
        // Volley adds timeout × multiplier on each retry, so the timeout grows 40 000 → 140 000 →
        // 490 000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));

        GsonRequest<TrendingQuickDTO> getTrendinglist = RequestBuilder.getTrendingList(loginPOJO, TrendingQuickDTO.class, (Response.Listener<TrendingQuickDTO>) onSuccessListener(23), onErrorListener(23));
        // The other four requests use 30 000 ms, 4 retries and a backoff of 1.5, so their timeout
        // grows 30 000 → 75 000 → 187 500 ms.
        getTrendinglist.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));

        GsonRequest<TrendingQuickDTO> getAlertList = RequestBuilder.getAlertList(loginPOJO, TrendingQuickDTO.class, (Response.Listener<TrendingQuickDTO>) onSuccessListener(22), onErrorListener(22));
        getAlertList.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));

        GsonRequest<TrendingQuickDTO> getQuickLinks = RequestBuilder.getQuickLinkList(loginPOJO, TrendingQuickDTO.class, (Response.Listener<TrendingQuickDTO>) onSuccessListener(24), onErrorListener(24));
        getQuickLinks.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));

        GsonRequest<CheckInStatusPOJO> versionRequest = RequestBuilder.getDisplayScreenVersion(loginPOJO, (Response.Listener<CheckInStatusPOJO>) onSuccessListener(30), onErrorListener(30));
        versionRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));

        // The order in which requests are added does not fix the order in which they complete.
        MyVolley.getRequestQueue().add(getTrendinglist);
        MyVolley.getRequestQueue().add(getAlertList);
        MyVolley.getRequestQueue().add(getQuickLinks);
        MyVolley.getRequestQueue().add(versionRequest); // Display screen version
        MyVolley.getRequestQueue().add(request); // Module Tiles
    }


    /**
     * Refreshes the inline check-in card. It first updates the location-off message, then, if
     * online, shows the progress dialog and queues the status request (code 26), whose handler may
     * chain the address-list request (code 7). It is called for each location fix in the older
     * layout and after each successful check-in/out.
     */
    public void getStaus() {

        isLocationEnabled(this);
        if (Utility.checkNetwork(this)) {

            // Showing a dialog from a finishing activity can fail with a window error, so the
            // dialog is skipped in that case; the request is still sent.
            if (!isFinishing()) {
                progressbar.show();
            }
            GsonRequest<CheckInStatusPOJO> request = RequestBuilder.checkInOutStatus(loginPOJO, CheckInStatusPOJO.class, null,
                    (Response.Listener<CheckInStatusPOJO>) onSuccessListener(26), onErrorListener(26));
            request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
            MyVolley.getRequestQueue().add(request);

        } else {
            if (!isFinishing()) {
                Utility.showSnack(((QuickTrendingActivity) QuickTrendingActivity.this).getWindow().getDecorView().findViewById(android.R.id.content), QuickTrendingActivity.this.getResources().getString(R.string.no_network));
            }
        }
    }

    /**
     * Returns whether device location is switched on. As a side effect, when location is off and
     * the screen version is 1, it greys out the inline check-in card and shows a prompt.
     */
    public Boolean isLocationEnabled(Context context) {
        Boolean isLocationEnabled = false;
        // API 28 added LocationManager.isLocationEnabled. Older releases read the secure
        // LOCATION_MODE setting instead, where 0 means off, any other mode counts as on, and a
        // missing setting falls back to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            isLocationEnabled = lm.isLocationEnabled();
        } else {
            isLocationEnabled = Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE, 0) != 0;
        }

        // The inline card belongs to version 1, so the texts and icon are left as they are in the
        // other versions.
        if (!isLocationEnabled && Constant.displayScreenVersion == 1) {
            tvaddress.setText("Please turn on location");
            tvCheckInOut.setText("");
            tvCheckInOutDate.setText("");
            imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_grey_out, null));
        }

        return isLocationEnabled;
    }

    /**
     * Make CheckInOut request.
     */
    public void makeCheckInOut() {

        if (!isLocationEnabled(this)) {
            return;
        }

        // A fix from a mock provider is refused with a dialog before anything is sent. curLocation
        // must already hold a fix when this line runs.
        if (curLocation.isFromMockProvider()){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuickTrendingActivity.this, R.style.AlertDialogTheme);
            alertDialog.setTitle("Failed");
            alertDialog.setMessage("Couldn't check in/out, Please disable mock location");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
            return;
        }


        // The date is built as dd-MM-yyyy and the time as 24-hour HH:mm from the device clock, so
        // 9:05 pm becomes "21:05".
        final Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        CharSequence cs1 = DateFormat.format("dd", date);
        CharSequence cs2 = DateFormat.format("MM", date);
        CharSequence cs3 = DateFormat.format("yyyy", date);
        String currentTime=DateFormat.format("HH", date)+ ":" + DateFormat.format("mm", date);
        String todaysDate=cs1 + "-" + cs2 + "-" + cs3;
        GsonRequest<CheckInCheckOutPOJO> request = RequestBuilder.checkInOutRequest(accessPOJO, loginPOJO, checkInCheckOutWithinRange,  todaysDate, currentTime, indicator, curLocStr, curLocation, CheckInCheckOutPOJO.class, null, (Response.Listener<CheckInCheckOutPOJO>) onSuccessListener(8), onErrorListener(8));
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
        MyVolley.getRequestQueue().add(request);
        // The dialog is shown after the request is queued. The code-8 success handler hides it,
        // and the error listener dismisses it.
        progressbar.show();
    }


    /**
     * Starts location updates when fine location is granted. Otherwise it opens the disclosure
     * screen for a result, and onActivityResult calls back here once the user agrees.
     */
    private void isLocationAccessible() {
        if (ContextCompat.checkSelfPermission(QuickTrendingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(QuickTrendingActivity.this, ProminentDisplayActivity.class);
            startActivityForResult(intent, 1);
        } else {
            startLocationUpdates();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Once showViews has hidden the shimmer container, restarting its animation here does not
        // make the container visible again.
        mShimmerViewContainer.startShimmerAnimation();
        // Resetting the counter means each new visit needs two back presses again before leaving.
        backButtonCount = 0;

    }

    // Stopping the shimmer animation
    @Override
    protected void onPause() {
        // The shimmer animation stops while the screen is not in front; the counter reset below
        // matches the one in onResume.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
        backButtonCount = 0;
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before teardown so that the callback, which writes to this
        // activity's fields and views, is not left running.
        stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The first press shows the exit toast and sets the count to 1. The second press sends a
        // HOME intent, so this activity stays in its task instead of finishing. super is not
        // called, so this key does not pop fragments from the back stack.
        if (backButtonCount >= 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {

            Toast.makeText(QuickTrendingActivity.this, getResources().getString(R.string.exit_msg), Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the disclosure screen opened with code 1, where a missing result
        // intent counts as a refusal.
        if (requestCode == 1) {
            boolean result = false;
            if (data != null) {
                result = data.getBooleanExtra("PERMISSION_RESULT", false);
            }

            if (result) {
                isLocationAccessible();
            } else {
                // On refusal, the version-1 card is greyed with a prompt to tap the icon; in the
                // other versions only a log line is written.
                if (Constant.displayScreenVersion == 1) {
                    tvaddress.setText("Press icon for location access");
                    imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_grey_out, null));
                    tvCheckInOutDate.setText("");
                    tvCheckInOut.setText("");
                }
                else{
                    Constant.logger("HERE!!!!" );
                }
            }
        }
    }

    private void showViews() {
        // Stops and hides the shimmer placeholder. Each list handler calls this, so the first
        // response to arrive reveals the content.
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);
    }

    private void handlePermissions() {

        // Storage permission is checked on every release, while notification permission is checked
        // only from API 33, where POST_NOTIFICATIONS is a runtime permission. No request is made
        // when nothing is missing.
        List<String> permissions = new ArrayList<>();
        int resultStorage = ContextCompat.checkSelfPermission(QuickTrendingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int postNotification = ContextCompat.checkSelfPermission(QuickTrendingActivity.this, Manifest.permission.POST_NOTIFICATIONS);

        if (resultStorage != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (postNotification != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        // The array is sized to the list so that toArray fills it instead of allocating a new one.
        String[] permissionArray = new String[permissions.size()];

        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions.toArray(permissionArray), PERMISSION_REQUEST_CODE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first entry is inspected. Storage is added to the list first, so when both
            // permissions were asked, index 0 is storage and the notification outcome gets no
            // toast. A granted storage result reloads the logo from ImageUrl.
            if (permissions.length > 0) {
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                        Glide.with(QuickTrendingActivity.this).load(ImageUrl).into(img_tenant_icon);
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(QuickTrendingActivity.this, "Notification permission was denied", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(QuickTrendingActivity.this, "Notification permission was granted", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Replaces the module adapter with a new one over the given tiles. A null or empty list leaves
     * the current adapter in place.
     */
    public void setAdaptor(List<TilesDTO.FldCfgOptions> tilesList) {
        if (tilesList != null && tilesList.size() > 0) {
            tilesListAdapter = new TilesListAdapter(QuickTrendingActivity.this, tilesList, QuickTrendingActivity.this);
            reclyerview_module.setAdapter(tilesListAdapter);
        }
    }


    /**
     * Returns the success listener for a request code. The switch decides the response type, so
     * the caller's cast must match; code 10, for example, needs Response.Listener<TilesDTO>. An
     * unknown code returns null. Any pull-to-refresh spinner is switched off when the listener is
     * built, not when its response arrives.
     */
    private Response.Listener<?> onSuccessListener(final int requestNumber) {

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        switch (requestNumber) {
            case 7:
                // Handles the address-list response. It uses the office coordinates and three
                // policy flags to decide whether the check-in icon is enabled.
                return new Response.Listener<CheckInDTO>() {
                    @Override
                    public void onResponse(CheckInDTO response) {
                        progressbar.dismiss();
                        // The list starts empty so that the loops below run zero times when the
                        // server sends no addresses.
                        officeAddressList = new ArrayList<>();

                        if (response.officeAdressList != null) {
                            officeAddressList = response.officeAdressList;
                        }

                        boolean geoLocation = response.geoLocation;
                        boolean restrictGeo = response.checkInCheckOutAllowed;
                        boolean checkInOutRange = response.isCheckInCheckOutAllowedOutsideRange;

                        // When check-in outside the range is allowed, the icon is enabled in every
                        // case, and the loop only records whether the user is inside any office's
                        // radius.
                        if (checkInOutRange) {
                            for (int i = 0; i < officeAddressList.size(); i++) {
                                loc.setLatitude(officeAddressList.get(i).getLattitude());
                                loc.setLongitude(officeAddressList.get(i).getLongitude());
                                // An office without a range string counts as range 0, so it
                                // matches only a fix at its exact position. distanceTo returns
                                // metres. For example, range "200" with a fix 150 m away gives
                                // "Yes" and ends the loop; if every office is farther away, the
                                // last pass leaves "No".
                                double distance = (officeAddressList.get(i).range == null || officeAddressList.get(i).range.length() == 0) ? 0 : Double.parseDouble(officeAddressList.get(i).range);
                                double inDistance = curLocation.distanceTo(loc);
                                if (inDistance <= distance) {
                                    checkInCheckOutWithinRange = "Yes";
                                    break;
                                }else{
                                    checkInCheckOutWithinRange = "No";
                                }
                            }

                            isCheckInOutEnabled = true;
                            // Not checked in shows the enabled icon, and checked in but not out
                            // shows the disabled-style icon. When both flags are true, the icon is
                            // left unchanged.
                            if (!isCheckedIn) {
                                imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_blue_enabled, null));
                            } else if (!isCheckedOut) {
                                imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_blue_disabled, null));
                            }

                        } else {
                            // Both halves require restrictGeo, so this branch runs whenever the
                            // policy allows check-in, whatever geoLocation says.
                            if ((geoLocation && restrictGeo) || (!geoLocation && restrictGeo)) {
                                isCheckInOutEnabled = true;
                                Constant.logger("check in " + geoLocation + " " + restrictGeo);
                                if (!isCheckedIn) {
                                    imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_blue_enabled, null));
                                } else if (!isCheckedOut) {
                                    imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_blue_disabled, null));
                                }

                            } else if (!geoLocation && !restrictGeo) { // This will check the location allowed or not.
                                // With neither flag set, the first office within range enables
                                // check-in, picks IN or OUT from the current state, hides the
                                // dialog and returns early. Each miss sets enabled to false, so
                                // when nothing matches, check-in stays disabled.
                                for (int i = 0; i < officeAddressList.size(); i++) {
                                    loc.setLatitude(officeAddressList.get(i).getLattitude());
                                    loc.setLongitude(officeAddressList.get(i).getLongitude());
                                    double distance = (officeAddressList.get(i).range != null && officeAddressList.get(i).range.length() != 0) ? Double.parseDouble(officeAddressList.get(i).range) : 0;
                                    double inDistance = curLocation.distanceTo(loc);
                                    if (inDistance <= distance) {
                                        Constant.logger(curLocation + "  " + loc);
                                        isCheckInOutEnabled = true;
                                        if (!isCheckedIn) {
                                            indicator = "IN";
                                            imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_blue_enabled, null));
                                        } else if (!isCheckedOut) {
                                            indicator = "OUT";
                                            imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_blue_disabled, null));
                                        }

                                        progressbar.hide();
                                        return;

                                    } else {
                                        isCheckInOutEnabled = false;
                                    }
                                }
                            } else {
                                // geoLocation is set but restrictGeo is not, so check-in stays
                                // disabled.
                                isCheckInOutEnabled = false;
                            }
                        }

                        progressbar.hide();
                    }
                };

            case 8:
                // Handles the check-in/out submit response. On success it shows whether the entry
                // went for approval, flips the local state and calls getStaus to reload the status
                // from the server. On failure it shows the server's message.
                return new Response.Listener<CheckInCheckOutPOJO>() {
                    @Override
                    public void onResponse(CheckInCheckOutPOJO response) {
                        progressbar.hide();
                        if (response.isSuccess()) {

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuickTrendingActivity.this, R.style.AlertDialogTheme);
                            alertDialog.setTitle("Message");
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            // No approval dialog appears when the server leaves this field out.
                            if(response.getSubmissionSentForApproval() !=null){
                                if(response.getSubmissionSentForApproval()){
                                    alertDialog.setMessage(getResources().getString(R.string.attendance_sent_approval));
                                    alertDialog.create().show();
                                 }else{
                                    alertDialog.setMessage(getResources().getString(R.string.attendance_auto_approved));
                                    alertDialog.create().show();
                                }
                            }

                            // If isCheckedIn was true before this request, the action was a
                            // check-out, so the enabled icon comes back and the flags swap.
                            if (isCheckedIn) {
                                Utility.showSnack(((QuickTrendingActivity) QuickTrendingActivity.this).getWindow().getDecorView().findViewById(android.R.id.content), QuickTrendingActivity.this.getResources().getString(R.string.txt_checkout_msg));
                                imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_blue_enabled, null));
                                isCheckedOut = true;
                                isCheckedIn = false;
                            } else {
                                Utility.showSnack(((QuickTrendingActivity) QuickTrendingActivity.this).getWindow().getDecorView().findViewById(android.R.id.content), QuickTrendingActivity.this.getResources().getString(R.string.txt_checkin_msg));
                                isCheckedIn = true;
                                isCheckedOut = false;
                            }
                            // The status reload replaces the flags and icon set just above with
                            // the server's view.
                            getStaus();
                        } else {
                            Utility.showSnack(((QuickTrendingActivity) QuickTrendingActivity.this).getWindow().getDecorView().findViewById(android.R.id.content), response.getMessage());
                        }
                    }
                };


            case 26:

                // Handles the status response. It resets both flags, then lets the restriction
                // flag and the last action decide them. For example, last action "IN" gives
                // isCheckedOut true, isCheckedIn false and indicator "IN"; "OUT" gives the reverse
                // with indicator "OUT"; any other value keeps what was set above.
                return new Response.Listener<CheckInStatusPOJO>() {

                    @Override
                    public void onResponse(CheckInStatusPOJO response) {

                        isCheckedIn = isCheckedOut = false;

                        String checkInOut = response.getGeoCheckList();
                        // The restriction arrives as a string and must equal "true" exactly. It
                        // then sets both flags to true, which leaves the enable step below with no
                        // icon change.
                        if (response.getIsCheckInOutRestricted() != null && response.getIsCheckInOutRestricted().equals("true")) {
                            isCheckInOutRestricted = true;
                            isCheckedIn = isCheckedOut = true;

                        } else
                            isCheckInOutRestricted = false;

                        // An empty or missing time clears both the time and date labels; otherwise
                        // both labels come from the response.
                        if (response.getGeoCheckTime() == null || response.getGeoCheckTime().equalsIgnoreCase("")) {
                            tvCheckInOut.setText("");
                            tvCheckInOutDate.setText("");
                        } else {
                            tvCheckInOut.setText(response.getGeoCheckTime()); // Showing Date and Time on UI
                            tvCheckInOutDate.setText(response.getGeoCheckDate());
                        }


                        if (checkInOut.equalsIgnoreCase("IN")) {
                            isCheckedOut = true;
                            isCheckedIn = false;
                            indicator = "IN";
                        } else if (checkInOut.equalsIgnoreCase("OUT")) {
                            isCheckedIn = true;
                            isCheckedOut = false;
                            indicator = "OUT";
                        }

                        // The grey_out icon shows when isCheckedIn is true and isCheckedOut is
                        // false, which happens after last action "OUT". The grey_in icon shows for
                        // every other combination, including the restricted case. The enable step
                        // below may replace either icon.
                        if (isCheckedIn && !isCheckedOut) {
                            imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_grey_out, null));
                        } else {
                            imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_grey_in, null));
                        }

                        // Looks up an address for curLocation. Any failure, including having no
                        // fix yet, leaves the previous label text and address string in place.
                        try {
                            curLocStr = commonFunction.getLocationAddress(curLocation, QuickTrendingActivity.this, "");
                            tvaddress.setText(curLocStr);
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                        if (!isCheckInOutRestricted) {
                            // Without geo tagging the office address list decides whether check in/out is allowed.
                            if ((response.isGeoFenceEnabledForEmp() && !response.isGeoTagEnabledForEmp()) || (!response.isGeoFenceEnabledForEmp() && !response.isGeoTagEnabledForEmp())) {
                                // The condition comes down to geo tagging being off; in that case
                                // the address list (code 7) decides by distance.
                                try {
                                    GsonRequest<CheckInDTO> request = RequestBuilder.getAddressList(accessPOJO, loginPOJO, CheckInDTO.class, null,
                                            onSuccessListener(7), onErrorListener(7));
                                    request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
                                    MyVolley.getRequestQueue().add(request);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With geo tagging on, no distance check runs and the icon is
                                // enabled right away.
                                progressbar.hide();
                                isCheckInOutEnabled = true;

                                if (!isCheckedIn) {
                                    imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_blue_enabled, null));
                                } else if (!isCheckedOut) {
                                    imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_blue_disabled, null));
                                }
                            }
                        }

                        // The dialog is hidden here as well; when the address request was queued,
                        // its handler hides it again when it completes.
                        progressbar.hide();
                        Constant.logger("The Checkin API Was Called..");
                        Constant.logger(response.getStatus());

                    }
                };

            case 10:
                // Handles the tiles response. It stores the list, sets the privacy flag, builds
                // the adapter and reveals the content. A null body or null tile list changes
                // nothing except the response count.
                return new Response.Listener<TilesDTO>() {
                    @Override
                    public void onResponse(TilesDTO response) {
                        totalResponse++;
                        if (response != null && response.getTileInfo() != null) {
                            tilesList = response.getTileInfo();
                            // The loop stops at the first tile whose page key is "privacy". With
                            // no such tile, the last comparison leaves the flag false, and an
                            // empty list leaves it unchanged.
                            for(int i =0 ; i < tilesList.size(); i++){
                                containsPrivacyNotice = tilesList.get(i).getPageKey().equalsIgnoreCase("privacy");
                                if(containsPrivacyNotice){
                                    break;
                                }
                            }
                            QuickTrendingActivity.this.setAdaptor(tilesList);
                            showViews();

                        }
                    }
                };
            case 20:
                // Handles the logout response. On success it stops location updates and closes
                // this screen; otherwise it does nothing.
                return new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO response) {
                        if (response.isSucess()) {
                            stopLocationUpdates();
                            finish();
                        }
                    }
                };


            case 22:
                // Alerts fill the act-now list. An empty or missing list hides the list and shows
                // the placeholder row instead.
                return new Response.Listener<TrendingQuickDTO>() {
                    @Override
                    public void onResponse(TrendingQuickDTO response) {
                        totalResponse++;
                        alertsList = response.getAlertsList();
                        if (alertsList != null && alertsList.size() > 0) {
                            recylerview_act_now.setVisibility(View.VISIBLE);
                            item_actnow.setVisibility(View.GONE);
                            alertLinkAdapter = new ActNowAlertLinkAdapter(QuickTrendingActivity.this, alertsList, QuickTrendingActivity.this);
                            recylerview_act_now.setAdapter(alertLinkAdapter);
                        } else {
                            recylerview_act_now.setVisibility(View.GONE);
                            item_actnow.setVisibility(View.VISIBLE);
                        }
                        showViews();

                    }
                };

            case 23:
                // Handles the trending response. Widgets whose hideDevice text contains "app" are
                // dropped. One tenant code then hides the whole trending block, while other
                // tenants show it. An empty response hides both the block and its placeholder.
                return new Response.Listener<TrendingQuickDTO>() {
                    @Override
                    public void onResponse(TrendingQuickDTO response) {
                        int i;
                        totalResponse++;
                        List<TrendingPOJO> trendingWidgetsList = response.getTrendingWidgets();
                        trendingWidgetsListtemp = new ArrayList<>();
                        if (trendingWidgetsList != null && trendingWidgetsList.size() > 0) {
                            reclyerview_trending.setVisibility(View.VISIBLE);
                            item_trending.setVisibility(View.GONE);

                            for ( i = 0; i < trendingWidgetsList.size(); i++) {
                                // The check is a substring match, so any hideDevice value
                                // containing "app" excludes the widget.
                                if (!trendingWidgetsList.get(i).getHideDevice().contains("app")) {
                                    trendingWidgetsListtemp.add(trendingWidgetsList.get(i));
                                }
                            }
                            trendingListAdapter = new TrendingListAdapter(QuickTrendingActivity.this, trendingWidgetsListtemp, QuickTrendingActivity.this);
                            reclyerview_trending.setAdapter(trendingListAdapter);


                            // This tenant check overrides the visibility set above, so the adapter
                            // is still built even when the block is hidden.
                            if (loginPOJO.loginList.getTenantCode().equalsIgnoreCase("CIL")) {
                                reclyerview_trending.setVisibility(View.GONE);
                                item_trending.setVisibility(View.GONE);
                                ll_trending.setVisibility(View.GONE);
                            } else {
                                reclyerview_trending.setVisibility(View.VISIBLE);
                                item_trending.setVisibility(View.GONE);
                                ll_trending.setVisibility(View.VISIBLE);
                            }
                        } else {
                            reclyerview_trending.setVisibility(View.GONE);
                            item_trending.setVisibility(View.GONE);
                            ll_trending.setVisibility(View.GONE);
                        }

                        showViews();

                    }
                };

            case 24:
                // Quick links are filtered by hideDevice in the same way as trending. An empty
                // response hides the grid but does not show its placeholder.
                return new Response.Listener<TrendingQuickDTO>() {
                    @Override
                    public void onResponse(TrendingQuickDTO response) {
                        totalResponse++;
                        QuickLinkPOJO cicQuickLink = new QuickLinkPOJO(true, "CHECKIN_CHECKOUT", "Check-In/Check-Out");
                        QuickLinkPOJO calQuickLink = new QuickLinkPOJO(true, "timeManagementHomeNew", "My Leave Calendar");
                        QuickLinkPOJO logQuickLink = new QuickLinkPOJO(true, "MY_ATTENDANCE_LOG", "My Attendance Log");


                        // Positions in the grid refer to quickLinksListtemp, which is rebuilt from
                        // scratch on each response.
                        List<QuickLinkPOJO> quickLinksList = response.getQuickLinksList();
                        quickLinksListtemp = new ArrayList<>();

                        if (quickLinksList != null && quickLinksList.size() > 0) {
                            reclyerview_quick_links.setVisibility(View.VISIBLE);
                            item_quick_link.setVisibility(View.GONE);
                            for (int i = 0; i < quickLinksList.size(); i++) {
                                if (!quickLinksList.get(i).getHideDevice().contains("app")) {
                                    quickLinksListtemp.add(quickLinksList.get(i));
                                }
                            }
                            quickLinkAdapter = new QuickLinkAdapter(QuickTrendingActivity.this, quickLinksListtemp, QuickTrendingActivity.this);
                            reclyerview_quick_links.setAdapter(quickLinkAdapter);
                        } else {
                            reclyerview_quick_links.setVisibility(View.GONE);
                        }
                        showViews();

                    }
                };


            case 31:
                // Handles the election-holiday response. It shows or hides date selection in the
                // check-in fragment, then starts location access and refreshes the location-off
                // state. Both strings are compared ignoring case, so "yes" also shows the picker.
                return new Response.Listener<CustomElectionHolidaysPOJO>() {

                    @Override
                    public void onResponse(CustomElectionHolidaysPOJO response) {

                        if (response.getSuccess().equalsIgnoreCase("true") && response.getSelectElectionDate().equalsIgnoreCase("YES")) {
                            checkInDashboardFragment.showElectionDateSelection();
                            checkInDashboardFragment.updateElectionDateData(response.getElectionDateList());
                        } else {
                            checkInDashboardFragment.hideElectionDateSelection();
                        }

                        isLocationAccessible();
                        isLocationEnabled(getApplicationContext());
                    }
                };

            case 29:
                // Handles the announcement response. The marquee is shown only when the enable
                // value is "Y" in any case; otherwise its visibility stays as the layout set it.
                return new Response.Listener<AnnouncementDTO>() {
                    @Override
                    public void onResponse(AnnouncementDTO response) {
                        if (response.getMarqueeEnable().equalsIgnoreCase("Y")) {
                            announcement_text.setVisibility(View.VISIBLE);
                            announcement_text.setText(response.getMarqueeText());
                        }
                    }
                };

            case 30:

                // Handles the screen-version response. When the tenant gets the dashboard changes,
                // it swaps the quick-action headers and stores the version in Constant. Version 2
                // loads the check-in fragment, version 3 the visit-module fragment, and any other
                // version shows the older inline card and starts location updates directly.
                return new Response.Listener<CheckInStatusPOJO>() {
                    @Override
                    public void onResponse(CheckInStatusPOJO response) {

                            dashboardChangesAvailable = !Constant.tenants.contains(loginPOJO.loginList.tenantCode.toUpperCase()); // Tenants listed in Constant.tenants do not get the dashboard changes.

                            if (dashboardChangesAvailable) {
                                LinearLayout actionHeader = findViewById(R.id.quick_action_heading);
                                LinearLayout nonactionHeader = findViewById(R.id.quick_action_warning);
                                actionHeader.setVisibility(View.VISIBLE);
                                nonactionHeader.setVisibility(View.GONE);

                                int versionNo = Integer.parseInt(response.getDisplayScreenVersion());
                                // The version must be stored before location access starts,
                                // because the location callback reads
                                // Constant.displayScreenVersion to decide where each fix goes.
                                Constant.setDisplayScreenVersion(versionNo);

                                if (versionNo == 2) {

                                    FrameLayout flContainerLayout = findViewById(R.id.checkin_checkout_night);
                                    flContainerLayout.setVisibility(View.VISIBLE);
                                    loadnewscreen(checkInDashboardFragment);
                                    // The fragment is told to hide the add-location option
                                    // (false means hide, see setHideAddLocationOption) only
                                    // when the flag is anything other than "YES".
                                    if (!response.getShowAddLocation().equalsIgnoreCase("YES")) {
                                        checkInDashboardFragment.setHideAddLocationOption(false);
                                    }

                                    // The fragment layouts go through the permission check first,
                                    // then refresh the location-off state.
                                    isLocationAccessible();
                                    isLocationEnabled(QuickTrendingActivity.this);



                                } else if (versionNo == 3) {

                                    FrameLayout flContainerLayout = findViewById(R.id.checkin_checkout_night);
                                    flContainerLayout.setVisibility(View.VISIBLE);
                                    loadnewscreen(visitModuleDashboardFragment);
                                    isLocationAccessible();
                                    isLocationEnabled(QuickTrendingActivity.this);

                                } else {
                                    LinearLayout oldcontainer = findViewById(R.id.quick_action);
                                    cardView.setVisibility(View.VISIBLE);
                                    oldcontainer.setVisibility(View.VISIBLE);


                                    // For this layout, startLocationUpdates calls getStaus on
                                    // every fix, so the status request repeats as new fixes
                                    // arrive.
                                    startLocationUpdates();

                                }
                            }


                    }
                };

            default:
                return null;

        }
    }


    /**
     * Builds one error listener per request code. Apart from dismissing the dialog and logging the
     * code, only a 401 received while the activity is still open has any effect. Any exception
     * thrown inside is recorded to Crashlytics instead of propagating.
     */
    private Response.ErrorListener onErrorListener(final int requestNumber) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    progressbar.dismiss();
                    Log.v("XXXXXXXXXX", "" + requestNumber);

                    NetworkResponse networkResponse = error.networkResponse;
                    // Once a 401 has closed this screen, the other requests' 401s do nothing more.
                    if (error.networkResponse != null && !isFinishing()) {

                        switch (networkResponse.statusCode) {
                            case 401:
                                // On a 401, the server session is ended, local prefs are cleared,
                                // the body is logged, updates stop and the user goes to
                                // LoginActivity. This logout request has no error listener of its
                                // own.
                                GsonRequest<SucessPOJO> request = null;
                                try {
                                    request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null,
                                            (onSuccessListener(20)), null);
                                    // One retry with a multiplier of 1, so Volley waits 30 000 ms
                                    // and then 60 000 ms.
                                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                MyVolley.getRequestQueue().add(request);
                                LAPrefences.clearAll();
                                try {
                                    // The body is decoded with the charset named in the response
                                    // headers, falling back to UTF-8.
                                    Constant.logger("resposne " + new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8")));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                stopLocationUpdates();
                                Intent intent = new Intent(QuickTrendingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                                break;

                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }


            }
        };
    }


    /**
     * Routes header icon taps by view ID; ico_logout and img_logout share the same confirmation
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ico_logout:
            case R.id.img_logout:
                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(QuickTrendingActivity.this, R.style.AlertDialogTheme);
                alertDialog.setTitle("Logout?");
                alertDialog.setMessage(getResources().getString(R.string.logout));
                // A confirmed logout queues the server logout and then clears stored prefs without
                // waiting for the answer. It sets the logging-out flag, wipes the stored
                // fingerprint credentials, stops updates and opens LoginActivity with CLEAR_TOP
                // before finishing.
                alertDialog.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        GsonRequest<SucessPOJO> request = null;
                        try {
                            request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, (onSuccessListener(20)), onErrorListener(20));
                            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(request);
                        LAPrefences.clearAll();
                        setLoginState(true);
                        clearUserCredData();
                        stopLocationUpdates();
                        Intent intent = new Intent(QuickTrendingActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();

                    }
                });

                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                androidx.appcompat.app.AlertDialog alertDialog2 = alertDialog.create();
                alertDialog2.show();
                // Dialog buttons exist only once the dialog is shown, so their colour is set after
                // show().
                alertDialog2.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.login_btn_bg));
                alertDialog2.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.login_btn_bg));
                break;

            // The help centre icon, the chatbot icon and the floating button build the same
            // user-guide URL but open it in different web view activities.
            case R.id.img_helpcenter:
                Intent intent=new Intent(this,PwaWebviewActivity.class);
                String uri = Constant.BASE_URL + "/api/v1/common/gen?pageKey=userGuidePage&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&userId=" + loginPOJO.loginList.getUserId() + "&viewrole=EMP&access_token=";
                intent.putExtra("targetUri",uri);
                intent.putExtra("label","Helpcenter");
                Constant.logger("Label---> Helpcenter");
                startActivity(intent);
                break;

            case R.id.img_notification:
                startActivity(new Intent(QuickTrendingActivity.this, UserNotificationActivity.class));
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                break;

            case R.id.img_zade:
                intent=new Intent(this,jadeWebviewActivity.class);
                uri = Constant.BASE_URL + "/api/v1/common/gen?pageKey=userGuidePage&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&userId=" + loginPOJO.loginList.getUserId() + "&viewrole=EMP&access_token=";
                intent.putExtra("targetUri",uri);
                intent.putExtra("label","JADE - AI - CHATBOT");
                Constant.logger("Label---> JADE - AI - CHATBOT");
                startActivity(intent);
                break;
            case R.id.qr_scan:
                startActivity(new Intent (QuickTrendingActivity.this, ScanQrActivity.class));
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                break;
            case R.id.user_setting:
                intent = new Intent(QuickTrendingActivity.this, UserProfileSetting.class);
                intent.putExtra("header_level","");
                startActivity(intent);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                break;

            case R.id.btn_contact_tracing:
                Intent intentOpenTrace = new Intent(this, OpenTraceActivity.class);
                startActivity(intentOpenTrace);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                break;

            default:
                break;


        }
    }



    /**
     * Writes the logging-out flag to the LoginState prefs. commit is synchronous, so the flag is
     * stored before LoginActivity starts.
     */
    private void setLoginState(boolean logoutKey) {
        SharedPreferences prefs = getSharedPreferences("LoginState", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("setLoggingOut", logoutKey);
        editor.commit();
    }

    /**
     * Shared click handler for the four lists. i names the list (10 tiles, 22 act now, 23
     * trending, 24 quick links), and position indexes the list that fed that adapter.
     */
    @Override
    public void OnItemClick(View v, int position, int i) throws UnsupportedEncodingException {

        switch (i) {
            case 10://Tiles List
                if (Utility.checkNetwork(QuickTrendingActivity.this)) {
                    // Tiles are routed by field code: native time management opens
                    // LandingActivity, native claims does nothing, and the native document
                    // repository opens DigiboxActivity. PWA and CHATBOT tiles open their web views
                    // with the tile's URI and label. Anything else, including non-native tiles
                    // with the first three codes, opens the common web view by page key.
                    if(tilesList.get(position).getFieldCode().equalsIgnoreCase("OPM_TIMEMGT") && tilesList.get(position).isnative()){
                        Intent intent1 = new Intent(QuickTrendingActivity.this, LandingActivity.class);
                        intent1.putExtra("page_key",tilesList.get(position).getPageKey());
                        startActivity(intent1);
                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    }else if(tilesList.get(position).getFieldCode().equalsIgnoreCase("OPM_CLAIMS_MGMT") && tilesList.get(position).isnative()){
                        // No action for native claims
                    }else if (tilesList.get(position).getFieldCode().equalsIgnoreCase("EMP_DOCUMENT_REPO")&& tilesList.get(position).isnative()){
                        Intent intentTenant=new Intent(QuickTrendingActivity.this,DigiboxActivity.class);
                        startActivity(intentTenant);
                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    } else if (tilesList.get(position).getFieldCode().equalsIgnoreCase("PWA")) {
                        Intent intent = new Intent(QuickTrendingActivity.this, PwaWebviewActivity.class);
                        intent.putExtra("targetUri", tilesList.get(position).getTargetURI());
                        intent.putExtra("label", tilesList.get(position).getLabel());
                        Constant.logger("Label---> "+tilesList.get(position).getLabel());
                        startActivity(intent);
                    }
                    else if (tilesList.get(position).getFieldCode().equalsIgnoreCase("CHATBOT")) {
                        Intent intentTenant = new Intent(QuickTrendingActivity.this, jadeWebviewActivity.class);
                        intentTenant.putExtra("targetUri", tilesList.get(position).getTargetURI());
                        intentTenant.putExtra("label", tilesList.get(position).getLabel());
                        Constant.logger("Label---> "+tilesList.get(position).getLabel());
                        startActivity(intentTenant);

                    }
                    else{
                        Intent intentTenant = new Intent(QuickTrendingActivity.this, CommonWebViewCallActivity.class);
                        intentTenant.putExtra("page_key", tilesList.get(position).getPageKey());
                        intentTenant.putExtra("header_level",tilesList.get(position).getDropName());
                        intentTenant.putExtra("CONTAINS_PRIVACY_NOTICE",containsPrivacyNotice);
                        startActivity(intentTenant);
                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);

                    }
                } else {
                    Utility.showSnack(((QuickTrendingActivity) QuickTrendingActivity.this).getWindow().getDecorView().findViewById(android.R.id.content), QuickTrendingActivity.this.getResources().getString(R.string.no_network));
                }
                break;

            case 22://Act Now

                // Non-native alerts open the web view with is_alert_menu set. Native alerts open
                // the landing page only for the time-management key; other native keys do nothing.
                if (alertsList.get(position).getIsNativeMenu() == false) {
                    Intent intent = new Intent(QuickTrendingActivity.this, QuickTrendingWebviewActivity.class);
                    intent.putExtra("page_key", alertsList.get(position).getModuleKey());
                    intent.putExtra("is_alert_menu", true);
                    startActivity(intent);
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                } else {
                    if (alertsList.get(position).getModuleKey().equalsIgnoreCase("timeManagementHomeNew")) {
                        Intent intent = new Intent(QuickTrendingActivity.this, LandingActivity.class);
                        intent.putExtra("page_key", alertsList.get(position).getModuleKey());
                        intent.putExtra("is_quick_link", true);
                        intent.putExtra("quickLinkName", alertsList.get(position).getModuleName());
                        startActivity(intent);
                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    }

                }

                break;
            case 23://Trending
                // Trending clicks follow the same pattern as alerts but also pass the target menu,
                // action URI, tab and role. Native claims entries do nothing.
                if (trendingWidgetsListtemp.get(position).getIsNativeMenu() == false) {
                    Intent intent = new Intent(QuickTrendingActivity.this, QuickTrendingWebviewActivity.class);

                    intent.putExtra("page_key", trendingWidgetsListtemp.get(position).getPageKey());
                    intent.putExtra("target_menu", trendingWidgetsListtemp.get(position).getTargetMenu());
                    intent.putExtra("action_uri", trendingWidgetsListtemp.get(position).getActionURI());
                    intent.putExtra("target_tab", trendingWidgetsListtemp.get(position).getTargetTab());
                    intent.putExtra("role", trendingWidgetsListtemp.get(position).getRole());

                    startActivity(intent);
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                } else {
                    if (trendingWidgetsListtemp.get(position).getPageKey().equalsIgnoreCase("timeManagementHomeNew")) {
                        Intent intent = new Intent(QuickTrendingActivity.this, LandingActivity.class);
                        intent.putExtra("page_key", trendingWidgetsListtemp.get(position).getPageKey());
                        intent.putExtra("is_quick_link", true);
                        intent.putExtra("quickLinkName", trendingWidgetsListtemp.get(position).getTrendingName());
                        startActivity(intent);
                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    } else if (trendingWidgetsListtemp.get(position).getPageKey().equalsIgnoreCase("claimsAndExpensesHome")) {
                        // No action for native claims
                    }

                }
                break;
            case 24:
                // Quick links grid click
                if (v != null) {
                    // With more than 8 links, the eighth cell (position 7) opens the bottom sheet
                    // with the full list instead of its own link. For example, with 12 links a tap
                    // on position 7 opens the sheet, while with exactly 8 links the same tap opens
                    // that link.
                    if (quickLinksListtemp.size() > 8 && position == 7) {
                        HomePageMoreBottomFrag bsdf = new HomePageMoreBottomFrag(quickLinksListtemp);
                        bsdf.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
                        return;
                    }
                    if (quickLinksListtemp.get(position).getIsNativeMenu() == false) {


                        Intent intent = new Intent(QuickTrendingActivity.this, QuickTrendingWebviewActivity.class);
                        intent.putExtra("page_key", quickLinksListtemp.get(position).getPageKey());
                        intent.putExtra("action_uri", quickLinksListtemp.get(position).getActionURI());
                        intent.putExtra("target_menu", quickLinksListtemp.get(position).getTargetMenu());
                        intent.putExtra("target_tab", quickLinksListtemp.get(position).getTargetTab());
                        intent.putExtra("role", quickLinksListtemp.get(position).getRole());

                        startActivity(intent);
                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    } else {
                        // For native quick links, time management opens the leave calendar, and
                        // check-in and attendance log both open the same landing page labelled
                        // with the link's name. Native claims only plays the transition and opens
                        // no new screen.
                        String quickLinkPageKey = quickLinksListtemp.get(position).getPageKey();
                        if (quickLinkPageKey.equalsIgnoreCase("timeManagementHomeNew")) {
                            Intent intent = new Intent(QuickTrendingActivity.this, LandingActivity.class);
                            intent.putExtra("page_key", "timeManagementHomeNew");
                            intent.putExtra("is_quick_link", false);
                            intent.putExtra("quickLinkName", "My Leave Calendar");
                            startActivity(intent);
                            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                        } else if (quickLinkPageKey.equalsIgnoreCase("claimsAndExpensesHome")) {
                            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                        } else if (quickLinkPageKey.equals("CHECKIN_CHECKOUT") || quickLinkPageKey.equals("MY_ATTENDANCE_LOG")) {
                            Intent intent = new Intent(QuickTrendingActivity.this, LandingActivity.class);
                            intent.putExtra("page_key", "timeManagementHomeNew");
                            intent.putExtra("is_quick_link", false);
                            intent.putExtra("quickLinkName", quickLinksListtemp.get(position).getQuickLinkName());
                            startActivity(intent);
                            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Replaces the contents of the check-in container with the given fragment and records the
     * transaction on the back stack. A failed commit, such as one after state is saved, is
     * recorded to Crashlytics instead of crashing.
     */
    private void loadnewscreen(Fragment frag) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.checkin_checkout_night, frag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void startLocationUpdates() {

        try {
            LocationUtility.startLocationUpdates(QuickTrendingActivity.this, new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {

                    curLocation = locationResult.getLastLocation();

                    isLocationEnabled(QuickTrendingActivity.this);
                    if (Constant.displayScreenVersion == 2) {
                        checkInDashboardFragment.onLocationChanged(curLocation); // Location in CheckInOut fragment
                    } else if (Constant.displayScreenVersion == 3) {
                        visitModuleDashboardFragment.onLocationChanged(curLocation);
                    } else {
                        getStaus();
                    }
                }
            });

        } catch (Exception ex) {
            Utility.showSnack(((QuickTrendingActivity) QuickTrendingActivity.this).getWindow().getDecorView().findViewById(android.R.id.content), QuickTrendingActivity.this.getResources().getString(R.string.location_Issue));
        }
    }

    @Override
    public void stopLocationUpdates() {
        // Delegates to the static stop in LocationUtility; it is called on destroy, on logout and
        // on a 401.
        LocationUtility.stopLocationUpdates();
    }


    /**
     * putString with null removes the key, so the saved username and password are deleted. commit
     * finishes before the login screen opens.
     */
    private void clearUserCredData() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("Fingerprint", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", null);
        editor.putString("password", null);
        editor.commit();
    }

    private void setBottomNavigation() {
        // Each item returns true and is shown as selected, including items the switch does not
        // handle.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {

                case R.id.help_center:
                    Intent intent=new Intent(this,HelpCenterWebviewActivity.class);
                    String uri = Constant.BASE_URL + "api/v1/common/gen?pageKey=userGuidePage";
                    intent.putExtra("targetUri",uri);
                    intent.putExtra("label","Help Center");
                    intent.putExtra("FROMACTIVITY",true);
                    Constant.logger("Label---> Helpcenter");
                    startActivity(intent);
                    break;

                case R.id.scanner:
                    startActivity(new Intent (QuickTrendingActivity.this, ScanQrActivity.class));
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    break;
                case R.id.profile:
                    intent = new Intent(QuickTrendingActivity.this, UserProfileSetting.class);
                    intent.putExtra("header_level","");
                    startActivity(intent);
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    break;
                case R.id.notifications:
                    startActivity(new Intent(QuickTrendingActivity.this, UserNotificationActivity.class));
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    break;


            }
            return true;
        });
    }


    /**
     * Reaches into the bottom bar's first child, its menu view. For each item it zeroes the top
     * and bottom padding and applies the font and sizes to both label views; the null checks skip
     * any label that is missing.
     */
    public void tuneBottomNav(BottomNavigationView bottomNav) {

        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            int vPadding = dp(0); //remove image padding
            int hPadding = dp(0); //remove image padding
            item.setPadding(item.getPaddingLeft(), vPadding, item.getPaddingRight(), hPadding);

            TextView small = item.findViewById(com.google.android.material.R.id.smallLabel);
            TextView large = item.findViewById(com.google.android.material.R.id.largeLabel);
            // Typeface.create by family name falls back to the default family when the named one
            // is not available.
            Typeface face = Typeface.create("open_sans", Typeface.NORMAL);
            //Small labels
            if (small != null) {
                small.setTypeface(face);
                small.setTextSize(11);
                small.setIncludeFontPadding(false);
            }


            //large labels
            if (large != null) {
                large.setTypeface(face, Typeface.BOLD);
                large.setTextSize(10);
                large.setIncludeFontPadding(false);
            }
        }
    }


    /**
     * Converts dp to pixels, rounding to the nearest whole pixel. At density 2.75, dp(16) gives
     * 44.0 + 0.5 = 44.5, which truncates to 44; dp(0) is 0 at any density.
     */
    private int dp(int dp) {
        float density = getResources().getDisplayMetrics().density;
        float dpAsPixels = dp * density;
        return (int) (dpAsPixels + 0.5f);
    }


}
