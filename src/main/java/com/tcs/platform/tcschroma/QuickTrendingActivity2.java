/*
 * Runs the home dashboard. On start it loads the stored login and fires five Volley requests, for
 * the announcement, trending widgets, alerts, quick links and tiles. Each reply fills its own list
 * and hides the shimmer placeholder. A numeric code pairs every request with its success listener,
 * and the same codes pick the branch of OnItemClick that opens a screen when a row is tapped. For
 * tenants not in Constant.tenants, a location chain also runs: a fix triggers a status request,
 * whose reply triggers an office-address request, whose reply decides whether the check-in icon
 * works and with which range flag and indicator. Fields such as isCheckedIn, indicator and
 * checkInCheckOutWithinRange carry state from those replies to the final check-in/out submission,
 * and a 401 on any request with the shared error listener returns to the login screen.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.CheckInCheckOutPOJO;
import Model.CheckInDTO;
import Model.CheckInStatusPOJO;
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
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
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

import constants.Constant;

import fragment.claimsfragment.HomePageMoreBottomFrag;

import holder.claimsholder.ActNowHoldel;
import holder.claimsholder.QuickLinkHolder;
import holder.claimsholder.TrendingHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import opentrace.OpenTraceActivity;

import utils.ChromaProperties;
import utils.ImageLoader;
import utils.LAPrefences;
import utils.LocationUtility;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * Receives header icon taps through onClick and list row taps through the four holder interfaces.
 * OnItemClick reads the list that matches each from code: 10 tilesList, 22 alertsList, 23
 * trendingWidgetsListtemp, 24 quickLinksListtemp.
 */
public class QuickTrendingActivity2 extends BaseActivity implements View.OnClickListener, AlertLinkHolder.MenuOnClickListener, ActNowHoldel.MenuOnClickListener, TrendingHolder.MenuOnClickListener, QuickLinkHolder.MenuOnClickListener {

    /**
     * Request code for the runtime storage permission. The ProminentDisplayActivity result also
     * uses the literal 1, but it arrives through onActivityResult, a separate callback, so the two
     * never meet.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressDialog progressbar;
    private LoginPOJO loginPOJO;
    private Utility commonFunction;
    private AccessPOJO accessPOJO;
    RecyclerView reclyerview_module, recylerview_act_now, reclyerview_trending, reclyerview_quick_links;
    TilesListAdapter tilesListAdapter;
    TrendingListAdapter trendingListAdapter;
    QuickLinkAdapter quickLinkAdapter;
    ActNowAlertLinkAdapter alertLinkAdapter;
    ImageView img_tenant_icon, user_setting, img_notification, img_qr_scan, imgCheckInOut, ico_logout, im_help_center;
    /**
     * curLocStr holds the geocoded address of the latest fix. checkInCheckOutWithinRange becomes
     * "Yes" or "No" in the office-address reply. indicator becomes "IN" or "OUT" in the status or
     * office-address reply. makeCheckInOut sends all three exactly as they stand at tap time.
     */
    String ImageUrl = "", curLocStr = "", checkInCheckOutWithinRange = "", indicator;
    TextView announcement_text, tvCheckInOut, tvCheckInOutDate, tvaddress, txtTilesUser;
    /**
     * isCheckInOutEnabled is written only by the office-address reply and gates the icon tap.
     * isCheckInOutRestricted comes from the status reply and is checked first, so a restriction
     * wins even when check-in is enabled.
     */
    Boolean isCheckInOutEnabled = false, isCheckInOutRestricted = false;
    ImageLoader imageLoader;
    LinearLayout covidql;
    View viewContactTracing, item_quick_link, item_actnow, item_trending;
    /**
     * One Location object reused for every office in the range loops; only its latitude and
     * longitude are overwritten before each distanceTo call.
     */
    private Location loc = new Location("");
    /**
     * Latest fix from LocationUtility. It is assigned only in the location callback, so it stays
     * null until the first update arrives.
     */
    Location curLocation;
    /**
     * Replaced by each office-address reply and read only inside that reply's range checks.
     */
    List<OfficeAdressPOJO> officeAddressList;
    /**
     * True when the upper-cased tenant code is absent from Constant.tenants. It gates the
     * quick-action section, the location chain, the location restart in onResume and the three
     * extra quick links.
     */
    private boolean dashboardChangesAvailable;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts empty and is replaced by each tiles reply. The same list object is passed to the
     * adapter, so OnItemClick case 10 can index it by adapter position.
     */
    List<TilesDTO.FldCfgOptions> tilesList = new ArrayList<>();
    /**
     * Filtered copies, with entries whose hideDevice mentions "app" removed, that back the
     * trending and quick-link adapters. Taps index into these copies, not into the raw reply
     * lists.
     */
    List<TrendingPOJO> trendingWidgetsListtemp;
    List<QuickLinkPOJO> quickLinksListtemp;
    /**
     * Backs the act-now adapter and is indexed by OnItemClick case 22.
     */
    private List<AlertPOJO> alertsList;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * totalResponse counts the tiles, alerts, trending and quick-link replies. backButtonCount
     * counts back presses since the last resume or pause.
     */
    int totalResponse = 0,backButtonCount=0;
    /**
     * Set by the tiles reply and passed to the web view when a non-native tile is opened.
     */
    boolean containsPrivacyNotice = false;
    Utility utility;
    /**
     * Both stay null until the first status reply sets them. The icon can only be enabled after
     * that reply, so the submission listener's if (isCheckedIn) always finds a value.
     */
    Boolean isCheckedIn, isCheckedOut;
    LinearLayout ll_trending;


    /**
     * Wires views and listeners, then starts the dashboard load only when the network is up and an
     * OAuth access token is stored; otherwise it opens LoginActivity. After that it sets the
     * tenant logo, the greeting and the check-in tap, and starts the location chain only when
     * dashboardChangesAvailable is true.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_quick_trending);
        LottieAnimationView lottieAnimationView = (LottieAnimationView)findViewById(R.id.address);
        lottieAnimationView.playAnimation();
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // Both preference objects must be loaded before any request is built, because every
        // RequestBuilder call here takes one or both.
        accessPOJO = LAPrefences.getInstance(this).getAccessPref();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();

        img_notification = findViewById(R.id.img_notification);
        img_tenant_icon = findViewById(R.id.img_tenant_icon);
        imgCheckInOut = findViewById(R.id.imgcheckinout);
        ico_logout = findViewById(R.id.ico_logout);

        user_setting = findViewById(R.id.user_setting);
        img_qr_scan = findViewById(R.id.qr_scan);
        im_help_center = findViewById(R.id.img_helpcenter);
        tvCheckInOut = findViewById(R.id.tvcheckinout);
        tvaddress = findViewById(R.id.address_tv);
        tvCheckInOutDate = findViewById(R.id.tvcheckinoutdate);
        announcement_text = findViewById(R.id.announcement_text);
        ico_logout.setOnClickListener(this);
        img_qr_scan.setOnClickListener(this);
        user_setting.setOnClickListener(this);
        img_notification.setOnClickListener(this);
        img_qr_scan.setOnClickListener(this);
        im_help_center.setOnClickListener(this);

        covidql = findViewById(R.id.covidql);
        // The contact-tracing area and button start hidden, but the button's click is still wired
        // to open OpenTraceActivity through onClick.
        covidql.setVisibility(View.GONE);
        viewContactTracing = findViewById(R.id.btn_contact_tracing);
        viewContactTracing.setOnClickListener(this);
        viewContactTracing.setVisibility(View.GONE);
        // A marquee TextView scrolls only while it is selected, so selecting it here lets an
        // announcement scroll without taking focus.
        announcement_text.setSelected(true);
        txtTilesUser = findViewById(R.id.txtTilesUser);

        item_actnow = findViewById(R.id.item_actnow);
        // The act-now, trending and quick-link placeholders start hidden; each list reply later
        // chooses between showing its list and showing its placeholder.
        item_actnow.setVisibility(View.GONE);
        item_trending = findViewById(R.id.item_trending);
        ll_trending = findViewById(R.id.ll_trending);
        item_trending.setVisibility(View.GONE);
        item_quick_link = findViewById(R.id.item_quick_link);

        item_quick_link.setVisibility(View.GONE);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_lyt);

        imageLoader = new ImageLoader(this);

        reclyerview_module = findViewById(R.id.reclyerview_module);
        recylerview_act_now = findViewById(R.id.recylerview_act_now);
        reclyerview_trending = findViewById(R.id.reclyerview_trending);
        reclyerview_quick_links = findViewById(R.id.reclyerview_quick_linkss);

        // The module, act-now and trending lists scroll sideways in a single row.
        reclyerview_module.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recylerview_act_now.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        reclyerview_trending.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // Quick links use a four-column grid, so positions 0–3 fill row one and 4–7 fill row two.
        // That makes position 7 the last cell of the second row, which OnItemClick uses for the
        // full-list sheet.
        reclyerview_quick_links.setLayoutManager(new GridLayoutManager(this,4,GridLayoutManager.VERTICAL,false));
        commonFunction = new Utility();
        // One dialog is shared by the status, office-address and submission steps. Outside touches
        // cannot close it, so it stays up until a reply or an error hides it.
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        // Asks for storage access up front; the answer only affects a reload of the tenant logo.
        handlePermissions();
        if (Utility.checkNetwork(this)) {
            // If the cached login has no list, it is read again from preferences before the token
            // check below uses it.
            if (loginPOJO.loginList == null) {
                loginPOJO = LAPrefences.getInstance(this).getLoginPref();
            }
            // An access token in the stored OAuth details is the condition for sending the
            // dashboard requests; without one the user goes to LoginActivity instead.
            if (loginPOJO.loginList.oauthDtlsMap != null && loginPOJO.loginList.oauthDtlsMap.accessToken != null) {
                makeDashboardAPICalls();
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }


        // Pull-to-refresh repeats the five dashboard requests under the same network and token
        // checks. The spinner stops inside onSuccessListener, which runs while
        // makeDashboardAPICalls builds its listeners, before any reply arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (utility.checkNetwork(QuickTrendingActivity2.this)) {
                    if (loginPOJO.loginList.oauthDtlsMap != null && loginPOJO.loginList.oauthDtlsMap.accessToken != null) {
                        makeDashboardAPICalls();
                    } else {
                        Intent intent = new Intent(QuickTrendingActivity2.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }

            }
        });

        // The logo URL is the base URL, the resources path, the tenant logo path and the access
        // token as a query parameter. If any part throws, ImageUrl keeps its previous value and
        // Glide loads that.
        if (loginPOJO.loginList.oauthDtlsMap != null && loginPOJO.loginList.oauthDtlsMap.accessToken != null) {
            try {
                ImageUrl = Constant.BASE_URL + "api/v1/resources" + loginPOJO.loginList.tenantObj.tenantLogo + "?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Glide.with(this).load(ImageUrl).into(img_tenant_icon);
        // The regex replaces everything from the first "access_token=" to the end of the string
        // with asterisks, so the token itself is not written to the log.
        Constant.logger("" + ImageUrl.replaceFirst("access_token=.*", "access_token=***"));
        // The greeting wraps the display name as " " + name + " !"; for a display name D the view
        // shows " D !".
        txtTilesUser.setText(" " + loginPOJO.loginList.userObject.getDisplayUserName() + " !");

        // The tap checks four things in order: location permission (asking through
        // ProminentDisplayActivity for result 1), a server restriction, whether the office-address
        // reply enabled check-in, and finally network access before submitting.
        imgCheckInOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(QuickTrendingActivity2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(QuickTrendingActivity2.this, ProminentDisplayActivity.class);
                    startActivityForResult(intent, 1);

                } else if (isCheckInOutRestricted) {
                    // A restriction from the status reply blocks the tap even when
                    // isCheckInOutEnabled is true, because it is tested first.
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.not_allowed_checkIn_Out));
                } else if (isCheckInOutEnabled) {
                    if (Utility.checkNetwork(QuickTrendingActivity2.this)) {
                        makeCheckInOut();
                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    }

                } else {
                    // This branch also covers taps made before any office-address reply has
                    // arrived, since isCheckInOutEnabled starts false.
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.not_allowed_checkIn_Out));
                }

            }
        });

        // The tenant code is upper-cased before the lookup, so a stored code in any case matches
        // an upper-case entry in Constant.tenants.
        dashboardChangesAvailable = !Constant.tenants.contains(loginPOJO.loginList.tenantCode.toUpperCase());
        if (dashboardChangesAvailable) {
            LinearLayout quick_action_heading = findViewById(R.id.quick_action_heading);
            LinearLayout quick_action = findViewById(R.id.quick_action);
            quick_action_heading.setVisibility(View.VISIBLE);
            quick_action.setVisibility(View.VISIBLE);
            // Starts the permission and location chain, then immediately shows the "turn on
            // location" prompt if location services are off.
            isLocationAccessible();
            isLocationEnabled(QuickTrendingActivity2.this);
        }


        // Pads the root view by the mandatory system-gesture insets so tappable content stays out
        // of the gesture areas at the screen edges.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rlhome), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets gestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
                v.setPadding(gestureInsets.left, gestureInsets.top, gestureInsets.right, gestureInsets.bottom);
                // Return CONSUMED so the insets are not passed down to descendant views.
                return WindowInsetsCompat.CONSUMED;
            }
        });

    }

    /**
     * Builds and enqueues five requests, each with its own code: 10 tiles, 29 announcement, 23
     * trending, 22 alerts, 24 quick links. Each reply updates a separate section, so the enqueue
     * order does not decide the order in which sections are drawn.
     */
    public void makeDashboardAPICalls() {
        // onSuccessListener returns Response.Listener<?>, so this cast is unchecked. Each code
        // must map to a listener of the same reply type, or the mismatch only surfaces when the
        // reply is delivered.
        GsonRequest<TilesDTO> tilesRequest = RequestBuilder.getTilesData(accessPOJO, loginPOJO, TilesDTO.class, null, (Response.Listener<TilesDTO>) onSuccessListener(10), onErrorListener(10));
        // Volley's DefaultRetryPolicy adds timeout × multiplier to the timeout on each retry. The
        // tiles request starts at 40 s, then 40 + 40×2.5 = 140 s, and allows up to 5 retries.
        tilesRequest.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 5, 2.5f));
        GsonRequest<AnnouncementDTO> announcementRequest = RequestBuilder.getAnnouncement(loginPOJO, AnnouncementDTO.class, (Response.Listener<AnnouncementDTO>) onSuccessListener(29), onErrorListener(29));
        // The other four requests use 30 s, 4 retries and a multiplier of 1.5, so the timeouts run
        // 30 s, then 30 + 45 = 75 s, then 187.5 s.
        announcementRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 4, 1.5f));
        GsonRequest<TrendingQuickDTO> trendingWidgetsRequest = RequestBuilder.getTrendingList(loginPOJO, TrendingQuickDTO.class, (Response.Listener<TrendingQuickDTO>) onSuccessListener(23), onErrorListener(23));
        trendingWidgetsRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 4, 1.5f));
        GsonRequest<TrendingQuickDTO> alertRequest = RequestBuilder.getAlertList(loginPOJO, TrendingQuickDTO.class, (Response.Listener<TrendingQuickDTO>) onSuccessListener(22), onErrorListener(22));
        alertRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 4, 1.5f));
        GsonRequest<TrendingQuickDTO> quickLinkRequest = RequestBuilder.getQuickLinkList(loginPOJO, TrendingQuickDTO.class, (Response.Listener<TrendingQuickDTO>) onSuccessListener(24), onErrorListener(24));
        quickLinkRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 4, 1.5f));
        MyVolley.getRequestQueue().add(announcementRequest);
        MyVolley.getRequestQueue().add(trendingWidgetsRequest);
        MyVolley.getRequestQueue().add(alertRequest);
        MyVolley.getRequestQueue().add(quickLinkRequest);
        MyVolley.getRequestQueue().add(tilesRequest);
    }

    /**
     * Re-checks location services, which may write the prompt, but sends the status request
     * whatever that check returns. The progress dialog shown here is hidden later by the
     * office-address reply or by an error. Each location update and each successful submission
     * comes through here.
     */
    public void getStaus() {
        isLocationEnabled(QuickTrendingActivity2.this);
        if (Utility.checkNetwork(QuickTrendingActivity2.this)) {
            progressbar.show();
            // Status replies go to code 26, which sets the check flags and then requests the
            // office addresses.
            GsonRequest<CheckInStatusPOJO> checkInOutAPI = RequestBuilder.checkInOutStatus(loginPOJO, CheckInStatusPOJO.class, null, (Response.Listener<CheckInStatusPOJO>) onSuccessListener(26), onErrorListener(26));
            checkInOutAPI.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 5, 2.5f));
            MyVolley.getRequestQueue().add(checkInOutAPI);
        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }

    }

    /**
     * Only reads state and touches the UI when location services are off; no check-in fields
     * change. Callers use it both for that side effect and for the returned flag.
     */
    public Boolean isLocationEnabled(Context context) {
        Boolean locationMode = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            locationMode = lm.isLocationEnabled();

        } else {
            // Below API 28, LOCATION_MODE is read with a default of 0, which equals
            // LOCATION_MODE_OFF, so a missing setting counts as off.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 0) != Settings.Secure.LOCATION_MODE_OFF;
        }
        // With services off, the address line shows the prompt, both time texts are cleared and
        // the icon switches to the disabled drawable.
        if (!locationMode) {
            tvaddress.setText("Please turn on location");
            tvCheckInOut.setText("");
            tvCheckInOutDate.setText("");
            imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_disabled, null));
        }
        return locationMode;
    }

    /**
     * Returns without sending if location services are off. Otherwise it sends the current device
     * date and time along with the range flag, indicator, address text and fix left behind by the
     * status and office-address replies.
     */
    public void makeCheckInOut() {
        if (!isLocationEnabled(this)) {
            return;
        }
        // The date is assembled as dd-MM-yyyy and the time as 24-hour HH:mm. For example, day 7
        // gives "07" as the first date field, and 9:05 in the evening gives "21:05".
        Date c = Calendar.getInstance().getTime();
        String date = DateFormat.format("dd", c) + "-" + DateFormat.format("MM", c) + "-" + DateFormat.format("yyyy", c);
        String time = DateFormat.format("HH", c) + ":" + DateFormat.format("mm", c);

        GsonRequest<CheckInCheckOutPOJO> checkInCheckOutAPI = RequestBuilder.checkInOutRequest(accessPOJO, loginPOJO, checkInCheckOutWithinRange, date, time, indicator, curLocStr, curLocation, CheckInCheckOutPOJO.class, null, (Response.Listener<CheckInCheckOutPOJO>) onSuccessListener(8), onErrorListener(8));
        checkInCheckOutAPI.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 5, 2.5f));
        MyVolley.getRequestQueue().add(checkInCheckOutAPI);
        // The dialog is shown after enqueueing. Volley delivers replies on the main thread, so the
        // reply's hide cannot run before this show.
        progressbar.show();
    }

    /**
     * Without fine-location permission it opens ProminentDisplayActivity for result 1, and
     * onActivityResult calls back here on approval. With permission it starts location updates,
     * and every update starts a new status and office-address round.
     */
    private void isLocationAccessible() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, ProminentDisplayActivity.class), 1);
        } else {
            // Each callback stores the newest fix before getStaus, so the geocoding and range
            // checks in the following replies use that fix.
            LocationUtility.startLocationUpdates(this, new LocationCallback() {
                @Override
                public void onLocationResult(@NonNull LocationResult locationResult) {
                    curLocation = locationResult.getLastLocation();
                    isLocationEnabled(QuickTrendingActivity2.this);
                    getStaus();
                }
            });
        }
    }

    /**
     * Restarts the shimmer, and restarts location updates only for location-enabled tenants that
     * already hold permission, so no permission screen opens on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        //start shimmer animation when activity resumes
        mShimmerViewContainer.startShimmerAnimation();
        // Resetting the count means the exit toast is shown again after the user returns.
        backButtonCount = 0;
        // Location updates stopped in onPause start again, as onCreate starts them.
        if (dashboardChangesAvailable && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isLocationAccessible();
        }
    }


    /**
     * Stops the shimmer and location updates so no status requests are sent while the screen is in
     * the background; onResume restarts both.
     */
    @Override
    protected void onPause() {
        //stop shimmer when activity goes to background
        mShimmerViewContainer.stopShimmerAnimation();
        LocationUtility.stopLocationUpdates();
        super.onPause();
        backButtonCount = 0;
    }

    /**
     * The first press shows the exit toast and sets the count to 1. A second press before the next
     * pause or resume sends the HOME intent, which moves to the launcher without finishing this
     * activity.
     */
    @Override
    public void onBackPressed() {

        // Only the second consecutive press reaches this branch, because the first press takes the
        // else path and increments the count.
        if(backButtonCount >= 1)
        {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory( Intent.CATEGORY_HOME );
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
        }
        else
        {
            Toast.makeText(this, getResources().getString(R.string.exit_msg), Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }
    }

    /**
     * Request 1 comes from ProminentDisplayActivity, and its boolean extra PERMISSION_RESULT
     * decides the outcome. Approval re-runs isLocationAccessible to start updates; refusal shows
     * the access hint and the disabled icon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A null Intent counts as refused, the same as a false extra.
            boolean permissionResult = data != null && data.getBooleanExtra("PERMISSION_RESULT", false);
            if (permissionResult) {
                isLocationAccessible();
            } else {
                tvaddress.setText("Press icon for location access");
                imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_disabled, null));
                tvCheckInOutDate.setText("");
                tvCheckInOut.setText("");
            }

        }
    }


    /**
     * Each list reply calls this, so the first such reply to reach it hides the shimmer; later
     * calls repeat the same two steps with no visible change.
     */
    private void showViews() {
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);

    }

    /**
     * Reads three permission states but requests only WRITE_EXTERNAL_STORAGE, and only when it is
     * not yet granted. The answer arrives in onRequestPermissionsResult under
     * PERMISSION_REQUEST_CODE.
     */
    private void handlePermissions() {
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int sms_permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);

        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }

    }

    /**
     * When the storage request is granted, the tenant logo is loaded again into the header; a
     * denial is only logged. An empty grantResults array counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Glide.with(this).load(ImageUrl).into(img_tenant_icon);
                    Log.e("value", "Permission Granted, Now you can use local drive ." + permissions[0]);
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;

        }
    }

    /**
     * Rewrites each tile's label in place with the ChromaProperties lookup for its current label.
     * An IOException leaves that label unchanged.
     */
    public void setAdaptor(List<TilesDTO.FldCfgOptions> tilesList) {

        for (int i = 0; i < tilesList.size(); i++) {
            try {
                tilesList.get(i).setLabel(ChromaProperties.getProperty(tilesList.get(i).getLabel(), this));

            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        // The adapter is replaced only for a non-empty list, so an empty reply keeps showing the
        // previous tiles.
        if (tilesList != null && tilesList.size() > 0) {
            tilesListAdapter = new TilesListAdapter(this, tilesList, this);
            reclyerview_module.setAdapter(tilesListAdapter);
        }
    }

    /**
     * Maps a request code to a typed listener: 22 alerts, 23 trending, 24 quick links, 20 logout,
     * 8 submission, 10 tiles, 26 status, 29 announcement, 7 office addresses. Any other code
     * returns null.
     */
    private Response.Listener<?> onSuccessListener(final int viewID) {

        // This runs every time a listener is built, so the swipe spinner stops when the requests
        // are prepared, not when their replies arrive.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        switch (viewID) {
            // Alerts reply: a non-empty list gets a new act-now adapter and the placeholder is
            // hidden; a null or empty list hides the row and shows the placeholder instead.
            case 22:
                return new Response.Listener<TrendingQuickDTO>() {
                    @Override
                    public void onResponse(TrendingQuickDTO trendingQuickDTO) {
                        totalResponse++;
                        alertsList = trendingQuickDTO.getAlertsList();
                        if (alertsList != null && alertsList.size() > 0) {
                            recylerview_act_now.setVisibility(View.VISIBLE);
                            item_actnow.setVisibility(View.GONE);
                            alertLinkAdapter = new ActNowAlertLinkAdapter(QuickTrendingActivity2.this, alertsList, QuickTrendingActivity2.this);
                            recylerview_act_now.setAdapter(alertLinkAdapter);
                        } else {
                            recylerview_act_now.setVisibility(View.GONE);
                            item_actnow.setVisibility(View.VISIBLE);
                        }
                        showViews();

                    }
                };

            case 23:
                return new Response.Listener<TrendingQuickDTO>() {
                    @Override
                    public void onResponse(TrendingQuickDTO trendingQuickDTO) {
                        totalResponse++;
                        List<TrendingPOJO> trendingWidgetsList = trendingQuickDTO.getTrendingWidgets();
                        // The filtered list is rebuilt on every reply, so OnItemClick positions
                        // always follow the adapter built just below.
                        trendingWidgetsListtemp = new ArrayList<>();

                        if (trendingWidgetsList != null && trendingWidgetsList.size() > 0) {
                            reclyerview_trending.setVisibility(View.VISIBLE);
                            item_trending.setVisibility(View.GONE);
                            for (int i = 0; i < trendingWidgetsList.size(); i++) {
                                // Drops widgets whose hideDevice text contains "app": "web,app" is
                                // dropped and "web" is kept. If every widget is dropped, an empty
                                // list is still shown.
                                if (!trendingWidgetsList.get(i).getHideDevice().contains("app"))
                                    trendingWidgetsListtemp.add(trendingWidgetsList.get(i));
                            }
                            trendingListAdapter = new TrendingListAdapter(QuickTrendingActivity2.this, trendingWidgetsListtemp, QuickTrendingActivity2.this);
                            reclyerview_trending.setAdapter(trendingListAdapter);
                        } else {
                            // With no widgets, the whole trending section, including its
                            // container, is hidden rather than showing a placeholder.
                            reclyerview_trending.setVisibility(View.GONE);
                            item_trending.setVisibility(View.GONE);
                            ll_trending.setVisibility(View.GONE);
                        }
                        showViews();

                    }
                };
            case 24:
                return new Response.Listener<TrendingQuickDTO>() {
                    @Override
                    public void onResponse(TrendingQuickDTO trendingQuickDTO) {
                        totalResponse++;

                        // Three extra links are prepared for location-enabled tenants. Each is
                        // pushed to index 0, so the final order is My Leave Calendar,
                        // Check-In/Check-Out, My Attendance Log, then the server links.
                        QuickLinkPOJO customCheckInOut = new QuickLinkPOJO(true, "CHECKIN_CHECKOUT", "Check-In/Check-Out");
                        QuickLinkPOJO customLeaveCalender = new QuickLinkPOJO(true, "timeManagementHomeNew", "My Leave Calendar");
                        QuickLinkPOJO customAttentanceLog = new QuickLinkPOJO(true, "MY_ATTENDANCE_LOG", "My Attendance Log");

                        List<QuickLinkPOJO> quickLinksList = trendingQuickDTO.getQuickLinksList();
                        // The extras are added only to a list the server actually returned; a null
                        // list stays null and the grid is hidden below.
                        if (quickLinksList != null && dashboardChangesAvailable) {
                            quickLinksList.add(0,customAttentanceLog);
                            quickLinksList.add(0,customCheckInOut);
                            quickLinksList.add(0,customLeaveCalender);
                        }
                        quickLinksListtemp = new ArrayList<>();
                        if (quickLinksList != null && quickLinksList.size() > 0) {
                            reclyerview_quick_links.setVisibility(View.VISIBLE);
                            item_quick_link.setVisibility(View.GONE);


                            // The same "app" filter as the trending reply, applied after the
                            // extras were added, so the extras pass through it too.
                            for (int i = 0; i < quickLinksList.size(); i++) {
                                if (!quickLinksList.get(i).getHideDevice().contains("app"))
                                    quickLinksListtemp.add(quickLinksList.get(i));
                            }
                            quickLinkAdapter = new QuickLinkAdapter(QuickTrendingActivity2.this, quickLinksListtemp, QuickTrendingActivity2.this);
                            reclyerview_quick_links.setAdapter(quickLinkAdapter);
                        } else {
                            reclyerview_quick_links.setVisibility(View.GONE);

                        }

                        showViews();

                    }
                };

            // Logout reply: nothing is acted on, because the session is already cleared locally
            // when the request is sent.
            case 20:
                return new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO sucessPOJO) {
                        sucessPOJO.isSucess();
                    }
                };

            // Submission reply. The dialog is hidden first. On success, an approval dialog appears
            // only when the approval flag is present; then the local flags flip and getStaus
            // fetches the server's view, which redraws the times and the icon.
            case 8:
                return new Response.Listener<CheckInCheckOutPOJO>() {
                    @Override
                    public void onResponse(CheckInCheckOutPOJO response) {
                        progressbar.hide();
                        if (response.isSuccess()) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuickTrendingActivity2.this, R.style.AlertDialogTheme);
                            alertDialog.setTitle("Message");

                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // True means the attendance went for approval and false means it was
                            // auto-approved; a null flag shows no dialog at all.
                            if (response.getSubmissionSentForApproval() != null) {
                                if (response.getSubmissionSentForApproval()) {
                                    alertDialog.setMessage(getResources().getString(R.string.attendance_sent_approval));
                                    alertDialog.create().show();
                                } else {
                                    alertDialog.setMessage(getResources().getString(R.string.attendance_auto_approved));
                                    alertDialog.create().show();
                                }
                            }


                            // isCheckedIn is true after an "OUT" status (see case 26), so this
                            // branch shows the check-out message, sets the enabled icon and flips
                            // both flags. Either branch then re-reads the status.
                            if (isCheckedIn) {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.txt_checkout_msg));
                                imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_enabled, null));
                                isCheckedOut = true;
                                isCheckedIn = false;
                                getStaus();
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.txt_checkin_msg));
                                isCheckedIn = true;
                                isCheckedOut = false;
                                getStaus();
                            }


                        } else {

                            // On failure the server's message appears as a snackbar, and the flags
                            // and icon stay unchanged.
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), response.getMessage());
                        }

                    }
                };


            // Tiles reply. A null reply or null tile list still counts toward totalResponse but
            // returns before showViews, so it does not hide the shimmer.
            case 10:
                return new Response.Listener<TilesDTO>() {
                    @Override
                    public void onResponse(TilesDTO response) {

                        totalResponse++;
                        if (response == null || response.getTileInfo() == null) {
                            return;
                        }
                        tilesList = response.getTileInfo();
                        // Stops at the first tile whose pageKey equals "privacy" ignoring case.
                        // With no match the flag ends false, and an empty list leaves its previous
                        // value.
                        for (int jk = 0; jk < tilesList.size(); jk++) {
                            containsPrivacyNotice = tilesList.get(jk).getPageKey().equalsIgnoreCase("privacy") ? true : false;
                            if (containsPrivacyNotice) {
                                break;
                            }
                        }
                        setAdaptor(tilesList);

                        showViews();


                    }
                };

            // Status reply. Both flags are reset to false; a restriction then sets them and
            // isCheckInOutRestricted to true, otherwise the restriction is cleared.
            case 26:
                return new Response.Listener<CheckInStatusPOJO>() {
                    @Override
                    public void onResponse(CheckInStatusPOJO response) {
                        isCheckedIn = isCheckedOut = false;
                        String checkINCheckOut = response.getGeoCheckList();
                        // The restriction counts only for the exact string "true"; "TRUE" or null
                        // clears it.
                        if (response.getIsCheckInOutRestricted() != null && response.getIsCheckInOutRestricted().equals("true")) {
                            isCheckedIn = isCheckedOut = isCheckInOutRestricted = true;
                        } else
                            isCheckInOutRestricted = false;
                        // The time and date texts are shown only when the server sends a non-empty
                        // check time; otherwise both are cleared.
                        if (response.getGeoCheckTime() == null || response.getGeoCheckTime().equalsIgnoreCase("")) {
                            tvCheckInOut.setText("");
                            tvCheckInOutDate.setText("");
                        } else {
                            tvCheckInOut.setText(response.getGeoCheckTime());
                            tvCheckInOutDate.setText(response.getGeoCheckDate());
                        }

                        // The server reports the last action taken. After "IN", the next action is
                        // check-out, so indicator becomes "IN"; after "OUT", indicator becomes
                        // "OUT". Any other value, or none (read as ""), leaves indicator unchanged.
                        if (checkINCheckOut.equalsIgnoreCase("IN")) {
                            isCheckedOut = true;
                            isCheckedIn = false;
                            indicator = "IN";

                        } else if (checkINCheckOut.equalsIgnoreCase("OUT")) {
                            isCheckedIn = true;
                            isCheckedOut = false;
                            indicator = "OUT";
                        }

                        // Only the office-address reply can enable the icon. After "OUT"
                        // (isCheckedIn true, isCheckedOut false) this shows
                        // icon_check_in_out_disable; every other combination gets
                        // icon_check_in_disabled.
                        if (isCheckedIn && !isCheckedOut) {
                            imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_out_disable, null));
                        } else
                            imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_disabled, null));

                        try {
                            // Reverse-geocodes the latest fix into the address line. The same
                            // curLocStr is what the submission sends, and an IOException keeps the
                            // previous text and curLocStr.
                            curLocStr = commonFunction.getLocationAddress(curLocation, QuickTrendingActivity2.this, "");
                            tvaddress.setText(curLocStr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The office address list is fetched only after a status reply, so the
                        // range check in case 7 always sees the flags set here; a failed address
                        // lookup does not stop it.
                        GsonRequest<CheckInDTO> gson = RequestBuilder.getAddressList(accessPOJO, loginPOJO, CheckInDTO.class, null, onSuccessListener(7), onErrorListener(7));
                        gson.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 5, 2.5f));
                        MyVolley.getRequestQueue().add(gson);


                        Constant.logger("The Checkin API Was Called..");
                        Constant.logger(response.getStatus());

                    }
                };

            // Announcement reply: the view is shown and filled only when the marquee flag is "Y"
            // ignoring case. Otherwise its visibility is not touched here.
            case 29:
                return new Response.Listener<AnnouncementDTO>() {
                    @Override
                    public void onResponse(AnnouncementDTO response) {
                        if (response.getMarqueeEnable().equalsIgnoreCase("Y")) {
                            announcement_text.setVisibility(View.VISIBLE);
                            announcement_text.setText(response.getMarqueeText());
                        }

                    }
                };
            // Office-address reply, tested in order: outside-range allowed means enable, while
            // still computing whether the fix is inside any office's range. Check-in allowed, with
            // or without geo-location, means enable. Neither geo-location nor allowed means enable
            // only inside an office's range. Anything else disables. The progress dialog is hidden
            // on every path.
            case 7:
                return new Response.Listener<CheckInDTO>() {
                    @Override
                    public void onResponse(CheckInDTO response) {
                        officeAddressList = new ArrayList<>();
                        officeAddressList = response.officeAdressList;
                        boolean geoLocation = response.geoLocation;
                        boolean checkInCheckOutAllowed = response.checkInCheckOutAllowed;
                        boolean isCheckInCheckOutAllowedOutsideRange = response.isCheckInCheckOutAllowedOutsideRange;

                        // Ranges are compared in metres with Location.distanceTo. With range "250"
                        // and a fix 180 m away, the flag becomes "Yes" and the loop stops. If no
                        // office is in range, the last office leaves "No", and an empty office
                        // list keeps the previous flag.
                        if (isCheckInCheckOutAllowedOutsideRange == true) {

                            for (int i = 0; i < officeAddressList.size(); i++) {
                                loc.setLatitude(officeAddressList.get(i).getLattitude());
                                loc.setLongitude(officeAddressList.get(i).getLongitude());

                                double distanceBetweenOfficeAddandCurAdd = 0;
                                if (officeAddressList.get(i).range != null && officeAddressList.get(i).range.length() != 0)
                                    distanceBetweenOfficeAddandCurAdd = Double.parseDouble(officeAddressList.get(i).range);

                                // A null or empty range counts as 0 m, so that office matches only
                                // a fix at its exact position.
                                if (curLocation.distanceTo(loc) <= distanceBetweenOfficeAddandCurAdd) {
                                    checkInCheckOutWithinRange = "Yes";
                                    break;
                                } else {
                                    checkInCheckOutWithinRange = "No";
                                }

                            }
                            // If not checked in (after an "IN" status or with neither status), the
                            // check-in icon is shown; after "OUT", the check-out icon. When both
                            // flags are true, the icon keeps what the status reply set.
                            isCheckInOutEnabled = true;
                            if (!isCheckedIn) {
                                imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_enabled, null));
                            } else if (!isCheckedOut) {
                                imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_out, null));

                            }
                        } else if ((geoLocation && checkInCheckOutAllowed) || (!geoLocation && checkInCheckOutAllowed)) {
                            // This test comes down to checkInCheckOutAllowed alone. It enables the
                            // icon without any distance check, so checkInCheckOutWithinRange keeps
                            // its previous value.
                            isCheckInOutEnabled = true;
                            Constant.logger("check in " + geoLocation + " " + checkInCheckOutAllowed);
                            if (!isCheckedIn) {
                                imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_enabled, null));
                            } else if (!isCheckedOut) {
                                imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_out, null));
                            }
                        } else if (!geoLocation && !checkInCheckOutAllowed) {
                            // Inside-range-only case. The first office in range enables the icon,
                            // sets indicator to "IN" or "OUT" to match the status flags, hides the
                            // dialog and returns. Each office out of range sets the flag false, so
                            // no match ends disabled, and an empty list leaves it unchanged.
                            double distanceBetweenOfficeAddandCurAdd = 0;
                            for (int i = 0; i < officeAddressList.size(); i++) {
                                loc.setLatitude(officeAddressList.get(i).getLattitude());
                                loc.setLongitude(officeAddressList.get(i).getLongitude());
                                distanceBetweenOfficeAddandCurAdd = 0;

                                if (officeAddressList.get(i).range != null && officeAddressList.get(i).range.length() != 0)
                                    distanceBetweenOfficeAddandCurAdd = Double.parseDouble(officeAddressList.get(i).range);

                                // Same metre comparison and zero-range rule as the outside-range
                                // loop above.
                                if (curLocation.distanceTo(loc) <= distanceBetweenOfficeAddandCurAdd) {
                                    Constant.logger(curLocation + "  " + loc);
                                    isCheckInOutEnabled = true;

                                    if (!isCheckedIn) {
                                        indicator = "IN";
                                        imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_enabled, null));
                                    } else if (!isCheckedOut) {
                                        indicator = "OUT";
                                        imgCheckInOut.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_out, null));

                                    }
                                    progressbar.hide();
                                    return;
                                } else {
                                    isCheckInOutEnabled = false;

                                }

                            }
                        } else {
                            // Geo-location without check-in allowed: icon taps are refused until a
                            // later reply says otherwise.
                            isCheckInOutEnabled = false;


                        }
                        progressbar.hide();
                    }
                };
            default:
                break;
        }


        return null;
    }

    /**
     * Every request shares this handler: it dismisses the progress dialog. On HTTP 401 only, it
     * sends a logout call, clears the stored preferences, logs the body and opens the login
     * screen in place of this one. Other errors do nothing else.
     */
    private Response.ErrorListener onErrorListener(final int viewtype) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // dismiss is used here, while replies use hide. The same dialog object is shown
                // again by the next getStaus or submission.
                progressbar.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                // The first 401 finishes this screen; the other dashboard requests' 401s then
                // send no second logout and open no second login screen.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401 && !isFinishing()) {
                    GsonRequest<SucessPOJO> logoutAPI = null;
                    try {
                        // The logout request built here has no error listener, so its own failure
                        // cannot re-enter this handler.
                        logoutAPI = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), null);
                        // One retry; with a multiplier of 1, the retry timeout is 30 + 30 = 60 s.
                        logoutAPI.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(logoutAPI);
                    // Preferences are cleared right after enqueueing. The logout request was
                    // already built from loginPOJO, which this activity still holds.
                    LAPrefences.clearAll();
                    try {
                        // The 401 body is decoded with the charset from the response headers,
                        // falling back to UTF-8 when none is given.
                        String jsonString = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        Constant.logger("resposne " + jsonString);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(QuickTrendingActivity2.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
    }

    /**
     * Writes the flag setLoggingOut into the private LoginState preferences. commit finishes the
     * write before returning, so the flag is stored before LoginActivity starts.
     */
    private void setLoginState(boolean state) {
        SharedPreferences pref = getSharedPreferences("LoginState", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("setLoggingOut", state);
        editor.commit();
    }

    /**
     * Each header icon opens its screen with the slide transition; logout asks for confirmation
     * first, and contact tracing opens OpenTraceActivity.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.qr_scan:
                Intent i_qr_scan = new Intent(this, ScanQrActivity.class);
                startActivity(i_qr_scan);
                this.overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                break;

            case R.id.img_notification:
                Intent i_notification = new Intent(this, UserNotificationActivity.class);
                startActivity(i_notification);
                this.overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);

                break;
            case R.id.user_setting:
                Intent i_user_setting = new Intent(this, UserProfileSetting.class);
                i_user_setting.putExtra("header_level", "");
                startActivity(i_user_setting);
                this.overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                break;

            // Confirming logout sends the logout request, clears preferences, records the
            // logged-out state, opens LoginActivity with CLEAR_TOP and finishes this screen.
            // Cancel only closes the dialog.
            case R.id.ico_logout:
                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
                alertDialog.setTitle("Logout?");
                alertDialog.setMessage(getResources().getString(R.string.logout));
                alertDialog.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        GsonRequest<SucessPOJO> logoutAPI = null;
                        try {
                            logoutAPI = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                            logoutAPI.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(logoutAPI);
                        LAPrefences.clearAll();
                        // Remember in preferences that the user logged out
                        setLoginState(true);
                        Intent intent = new Intent(QuickTrendingActivity2.this, LoginActivity.class);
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
                // AlertDialog.getButton returns the buttons only once the dialog is shown, so both
                // colours are set after show().
                final androidx.appcompat.app.AlertDialog alert = alertDialog.create();
                alert.show();
                alert.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(QuickTrendingActivity2.this, R.color.login_btn_bg));
                alert.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(QuickTrendingActivity2.this, R.color.login_btn_bg));
                break;
            case R.id.img_helpcenter:
                // The help page opens in a web view, with tenant id, user id and the EMP view role
                // in its query string.
                Intent i_help_center = new Intent(this, jadeWebviewActivity.class);
                i_help_center.putExtra("targetUri", Constant.BASE_URL + "/api/v1/common/gen?pageKey=userGuidePage&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&userId=" + loginPOJO.loginList.getUserId() + "&viewrole=EMP&access_token="
                );
                i_help_center.putExtra("label", "JADE - AI - CHATBOT");
                Constant.logger("Label---> Helpcenter");
                startActivity(i_help_center);
                break;
            case R.id.btn_contact_tracing:
                Intent intent = new Intent(this, OpenTraceActivity.class);
                startActivity(intent);
                this.overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                break;
        }
    }


    /**
     * Routes a row tap by its from code. Non-native quick links, alerts and trending items open
     * QuickTrendingWebviewActivity, while non-native tiles open CommonWebViewCallActivity. Native
     * entries open LandingActivity only for time-management keys.
     */
    @Override
    public void OnItemClick(View v, int position, int from) throws UnsupportedEncodingException {
        switch (from) {
            case 24:

                if (v != null) {
                    // With more than eight links, position 7 opens HomePageMoreBottomFrag with the
                    // whole filtered list. So with 10 links a tap on position 7 opens the sheet,
                    // but with exactly 8 links the same tap opens link 7 itself.
                    if (quickLinksListtemp.size() > 8 && position == 7) {
                        HomePageMoreBottomFrag fragment = new HomePageMoreBottomFrag(quickLinksListtemp);
                        fragment.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
                    } else {
                        if (!quickLinksListtemp.get(position).getIsNativeMenu()) {
                            Intent intent = new Intent(this, QuickTrendingWebviewActivity.class);
                            intent.putExtra("page_key", quickLinksListtemp.get(position).getPageKey());
                            intent.putExtra("action_uri", quickLinksListtemp.get(position).getActionURI());
                            intent.putExtra("target_menu", quickLinksListtemp.get(position).getTargetMenu());
                            intent.putExtra("target_tab", quickLinksListtemp.get(position).getTargetTab());
                            intent.putExtra("role", quickLinksListtemp.get(position).getRole());
                            startActivity(intent);
                            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                        } else {
                                // Native keys: the leave calendar is matched ignoring case, while
                                // the two extra keys must match exactly. CHECKIN_CHECKOUT and
                                // MY_ATTENDANCE_LOG both open the time-management landing, told
                                // apart only by quickLinkName.
                                String pageKey = quickLinksListtemp.get(position).getPageKey();
                                if (pageKey.equalsIgnoreCase("timeManagementHomeNew")) {
                                    Intent intent = new Intent(this, LandingActivity.class);
                                    intent.putExtra("page_key", "timeManagementHomeNew");
                                    intent.putExtra("is_quick_link", false);
                                    intent.putExtra("quickLinkName", "My Leave Calendar");
                                    startActivity(intent);
                                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                                } else if (pageKey.equalsIgnoreCase("claimsAndExpensesHome")) {
                                    // native claims links open nothing here
                                } else if (pageKey.equals("CHECKIN_CHECKOUT") || pageKey.equals("MY_ATTENDANCE_LOG")) {
                                    Intent intent = new Intent(this, LandingActivity.class);
                                    intent.putExtra("page_key", "timeManagementHomeNew");
                                    intent.putExtra("is_quick_link", false);
                                    intent.putExtra("quickLinkName", quickLinksListtemp.get(position).getQuickLinkName());
                                    startActivity(intent);
                                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                                }
                            }

                    }
                }


                break;
            case 10:
                // Tiles need the network before any screen opens; offline taps only show a
                // snackbar.
                if (Utility.checkNetwork(this)){
                    // Field codes are matched ignoring case, and only native tiles take the
                    // time-management and claims branches.
                    if (tilesList.get(position).getFieldCode().equalsIgnoreCase("OPM_TIMEMGT") && tilesList.get(position).isnative()) {
                    Intent intent = new Intent(this, LandingActivity.class);
                    intent.putExtra("page_key", tilesList.get(position).getPageKey());
                    startActivity(intent);
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                } else if (tilesList.get(position).getFieldCode().equalsIgnoreCase("OPM_CLAIMS_MGMT") && tilesList.get(position).isnative()) {
                    // native claims tiles open nothing here
                } else {
                    Intent intent = new Intent(this, CommonWebViewCallActivity.class);
                    intent.putExtra("page_key", tilesList.get(position).getPageKey());
                    intent.putExtra("header_level", tilesList.get(position).getDropName());
                    intent.putExtra("CONTAINS_PRIVACY_NOTICE", containsPrivacyNotice);

                    startActivity(intent);
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                }
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }


                break;

            // Alerts use moduleKey as their page key, and non-native alerts pass is_alert_menu as
            // true. A native alert opens a screen only for timeManagementHomeNew.
            case 22:
                if (!alertsList.get(position).getIsNativeMenu()) {
                    Intent intent = new Intent(this, QuickTrendingWebviewActivity.class);
                    intent.putExtra("page_key", alertsList.get(position).getModuleKey());
                    intent.putExtra("is_alert_menu", true);
                    startActivity(intent);
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                }
                else {
                    if(alertsList.get(position).getModuleKey().equalsIgnoreCase("timeManagementHomeNew")) {
                        Intent intent = new Intent(this, LandingActivity.class);
                        intent.putExtra("page_key", alertsList.get(position).getModuleKey());
                        intent.putExtra("is_quick_link", true);
                        intent.putExtra("quickLinkName", alertsList.get(position).getModuleName());
                        startActivity(intent);
                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    }
                }
                break;


            // Trending taps read the filtered list. Native widgets open LandingActivity only for
            // timeManagementHomeNew, with is_quick_link true and the widget name; any other native
            // key does nothing.
            case 23:
                if (!trendingWidgetsListtemp.get(position).getIsNativeMenu()) {
                    Intent intent = new Intent(this, QuickTrendingWebviewActivity.class);
                    intent.putExtra("page_key", trendingWidgetsListtemp.get(position).getPageKey());
                    intent.putExtra("target_menu", trendingWidgetsListtemp.get(position).getTargetMenu());
                    intent.putExtra("action_uri", trendingWidgetsListtemp.get(position).getActionURI());
                    intent.putExtra("target_tab", trendingWidgetsListtemp.get(position).getTargetTab());
                    intent.putExtra("role", trendingWidgetsListtemp.get(position).getRole());
                    startActivity(intent);
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                } else {
                    if(trendingWidgetsListtemp.get(position).getPageKey().equalsIgnoreCase("timeManagementHomeNew")) {
                        Intent intent = new Intent(this, LandingActivity.class);
                        intent.putExtra("page_key", trendingWidgetsListtemp.get(position).getPageKey());
                        intent.putExtra("is_quick_link", true);
                        intent.putExtra("quickLinkName", trendingWidgetsListtemp.get(position).getTrendingName());
                        startActivity(intent);
                        this.overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    }else if(trendingWidgetsListtemp.get(position).getPageKey().equalsIgnoreCase("claimsAndExpensesHome")) {
                        // native claims widgets open nothing here
                    }

                }
                break;


        }
    }
}
