/*
 * Hosts the claims section. On create it reads the stored login, fills the user name and profile
 * image, and then does one of two things: for a quick link labelled "My Request List (Claims)" it
 * opens the request list directly, and otherwise it fetches the claims menu from the server. The
 * menu response fills the drawer list with native items plus appended Help and Logout entries,
 * keeps quick-action items for the dashboard, and opens the first entry. Every later drawer tap
 * goes through startFragment, which maps a menu label to a fragment or an action, and also sends a
 * menu audit request. Child fragments report back through the ClaimFragListner callbacks, which
 * store the filter selection and switch the filter icon. A 401 from a request that uses the shared
 * error listener ends the session and returns to the login screen.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.MenuDTO;
import Model.MenuPOJO;
import Model.SucessPOJO;
import Model.claimmodel.LocalConveyancePOJO;

import adapter.claimadapter.ClaimsNavigationAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.QuickTrendingActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import fragment.claimsfragment.BusinessExpFragment;
import fragment.claimsfragment.ClaimRequestListFilterFrag;
import fragment.claimsfragment.ClaimRequestListFrag;
import fragment.claimsfragment.ClaimsDashboardFragment;
import fragment.claimsfragment.ClaimsDraftTypeFragment;
import fragment.claimsfragment.DomesticTravelFrag;
import fragment.claimsfragment.LocalConveynceFragment;
import fragment.claimsfragment.MealReimbursementFragment;
import fragment.claimsfragment.MobileReimbursementFragment;
import fragment.claimsfragment.StaffExpFragment;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import listeners.LeaveAttendaceListener;
import listeners.claimlisteners.ClaimFragListner;

import utils.CircularImage;
import utils.ImageLoader;
import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

/**
 * Acts as the drawer host for the claims screens and as the callback target for the claim
 * fragments and the retry button.
 */
public class ClaimsLandingActivity extends BaseActivity implements ClaimFragListner, View.OnClickListener {

    /**
     * Type value passed by the most recently loaded child fragment through onCalimFramgmentLoad.
     */
    private int FRAGMENT_TYPE;

    /**
     * Drawer entries in display order: native server items first, then Help, then Logout. Item
     * clicks index into this list by row position, so it must keep the same order as the adapter
     * built from it. Neither list is cleared before a response is added, so a second successful
     * menu response appends its items after the first.
     */
    List<MenuPOJO> menuPOJOList = new ArrayList<>();
    /**
     * Server items flagged as quick actions, handed to the dashboard fragment when it is created.
     */
    List<MenuPOJO> quickMenuList = new ArrayList<>();
    SharedPreferences Apref;


    /**
     * Each field holds the last instance created for its menu case. startFragment builds a new
     * instance on every selection and replaces the container content with it.
     */
    Fragment dashboardFrag, localConveyanceFrag, claimRequestListFrag, claimDraftListFrag, mobileReimburseFrag, claimSavedDraftFrag, businessExpFrag, mealReimburseFrag, staffReimburseFrag, domesticTravelFrag;

    protected static final int REQUEST_CHECK_SETTINGS = 1;


    private DrawerLayout drawerLayout;
    /**
     * X offset of the previous TranslateAnimation on the pre-Honeycomb slide path, used as the
     * start point for the next frame.
     */
    private float lastTranslate;
    private Toolbar toolbar;
    LeaveAttendaceListener claimListener;
    View viewProgress,viewRefresh,viewNtwLost,btnRefresh;
    LottieAnimationView lottieProgressView;
    ListView lvFilterParent;
    ImageView home,filter;
    View containeLyt;
    int backButtonCount = 0;
    TextView tvhelp;
    /**
     * Filter selection last sent for type 0. Empty means no filter; a value containing a comma
     * gets the plain icon, just like an empty one. It is cleared in onResume and whenever My
     * Request List is opened.
     */
    private String claimFragCheckedItem = "";
    private String attCheckedItem = "";
    int locPer = -1;
    Utility commonFunction;
    LoginPOJO loginPOJO;
    String empRole = "";
    CoordinatorLayout coordinatorLayout;
    /**
     * Static, so it refers to the header view of the most recently created instance of this
     * activity.
     */
    public static TextView txtHeader;
    CircularImage imgProfilePic;
    ImageLoader imageLoader;
    String ImageUrl="";
    TextView logout;
    private String lastAtLogCode="";
    private LocalConveyancePOJO localConveyancedata;
    ClaimsNavigationAdapter adapter;
    /**
     * Row position of the last drawer item tapped while the network was available.
     */
    private int curListPos;
    /**
     * Set from the intent; together with menulbl it decides whether onCreate skips the menu fetch.
     */
    private boolean isQuickLink;
    private String menulbl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies its own Toolbar, which the drawer toggle below is bound to.
        getSupportActionBar().hide();
        setContentView(R.layout.act_claims_landing);
        commonFunction = new Utility();
        BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_profile);
        Apref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // The stored login must be present: its nested fields are dereferenced without checks when
        // the user name is set and when the roles are split.
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        home = (ImageView) findViewById(R.id.home);
        filter = (ImageView) findViewById(R.id.filter);
        TextView tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserName.setText(loginPOJO.loginList.userObject.getDisplayUserName());
        imgProfilePic = (CircularImage) findViewById(R.id.profilImage);
        containeLyt = findViewById(R.id.container_lyt);
        imageLoader=new ImageLoader(ClaimsLandingActivity.this);
        viewProgress = findViewById(R.id.view_progress);
        lottieProgressView=(LottieAnimationView)findViewById(R.id.lottie_pogressbar);
        viewRefresh = findViewById(R.id.view_retry);
        viewNtwLost = findViewById(R.id.view_no_connection);
        btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);

        // page_key selects which claims menu is requested. It is kept in a field so the retry
        // button can repeat the same request.
        pageKey = getIntent().getStringExtra("page_key");
        isQuickLink = getIntent().getBooleanExtra("is_quick_link",false);
        menulbl = getIntent().getStringExtra("quickLinkName");
        // If any field in the login chain is missing, the exception is caught and ImageUrl keeps
        // its initial value, which is still handed to the image loader below. The access token
        // travels as a query parameter of the image URL.
        try{
            ImageUrl= Constant.BASE_URL + "api/v1/resources/" + loginPOJO.loginList.tenantObj.tenantName+loginPOJO.loginList.userObject.userImage+"?" + "access_token="+ loginPOJO.loginList.oauthDtlsMap.accessToken;
            Constant.logger(""+loginPOJO.loginList.userObject.userImage);
            Constant.logger(""+ImageUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
        imageLoader.DisplayImage(ImageUrl,imgProfilePic);
        lvFilterParent = (ListView) findViewById(R.id.lvFilterParent);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        txtHeader = (TextView) findViewById(R.id.act_land_frag_header);
        filter.setVisibility(View.GONE);
        home.setVisibility(View.VISIBLE);
        // Picks the first role that is not EMP, or else keeps the last entry. For example,
        // "EMP,MGR" sets EMP at index 0, then MGR at index 1 and stops, giving MGR; "EMP" alone
        // gives EMP.
        String[] roles = loginPOJO.loginList.role.split(",");
        for (int i = 0; i < roles.length; i++) {
            if (!roles[i].equals("EMP")) {
                empRole = roles[i];
                break;
            } else {
                empRole = roles[i];
            }
        }
        // With no network, only the no-connection view is shown and no menu is requested.
        if(Utility.checkNetwork(ClaimsLandingActivity.this))
        {
            // This quick link skips the menu fetch entirely, so the drawer list stays empty on
            // this path. The styling matches the "My Request List" case in startFragment, except
            // that the navigation icon is null-checked here.
            if(isQuickLink && menulbl.equalsIgnoreCase("My Request List (Claims)"))
            {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                txtHeader.setText(menulbl);
                txtHeader.setTextColor(getResources().getColor(R.color.black));
                claimFragCheckedItem = "";
                home.setImageResource(R.drawable.icon_home);
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.VISIBLE);
                if (toolbar.getNavigationIcon() != null) {
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
                }
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.white)));
                claimRequestListFrag = new ClaimRequestListFrag();
                fragmentTransaction.replace(R.id.fragment_container, claimRequestListFrag);
                fragmentTransaction.commitAllowingStateLoss();
            }
            else {
                // The progress view stays up until one of the listeners hides it. When pageKey is
                // null or empty, no request is sent and nothing hides it.
                viewProgress.setVisibility(View.VISIBLE);
                lottieProgressView.playAnimation();
                if(pageKey != null && !pageKey.equalsIgnoreCase("")) {
                    GsonRequest<MenuDTO> menuDTOGsonRequest = RequestBuilderClaims.getMeserMenuClaim(loginPOJO, pageKey, MenuDTO.class, null, (Response.Listener<MenuDTO>) onSuccessStringListener(3), onErrorListener());
                    // Timeout of 30000 ms, one retry, and the default backoff multiplier. The same
                    // policy is used for every request in this activity.
                    menuDTOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    MyVolley.getRequestQueue().add(menuDTOGsonRequest);
                }
            }
        }else
        {
            viewNtwLost.setVisibility(View.VISIBLE);
        }

        //Home page navigation
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ntObj = new Intent(ClaimsLandingActivity.this, QuickTrendingActivity.class);
                startActivity(ntObj);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
            }
        });

        // The toggle binds the drawer to the toolbar's navigation icon. startFragment later
        // recolours that icon and assumes it is there.
        final ActionBarDrawerToggle actionBarDrawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

                    private float scaleFactor = 6f;

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        super.onDrawerSlide(drawerView, slideOffset);

                        // Scale the View based on current slide offset
                        float offsetScale = 1 - slideOffset / scaleFactor;
                        float sWidth = lvFilterParent.getWidth()*slideOffset;

                        // Translate the View by the visible drawer width
                        float xOffset = sWidth;

                        // On newer APIs the content view itself is moved and scaled. On older
                        // ones, only the list is animated, with a zero-length TranslateAnimation
                        // that keeps its end position.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            containeLyt.setTranslationX(xOffset);
                            containeLyt.setScaleX(offsetScale);
                            containeLyt.setScaleY(offsetScale);
                        } else {
                            TranslateAnimation animation =
                                    new TranslateAnimation(lastTranslate, xOffset, 0, 0);
                            animation.setDuration(0);
                            animation.setFillAfter(true);
                            lvFilterParent.startAnimation(animation);
                            lastTranslate = xOffset;
                        }
                    }
                };
        // A transparent scrim leaves the shifted, scaled content undimmed while the drawer is
        // open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerElevation(2f);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();




        lvFilterParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != menuPOJOList.size() - 1 || i != menuPOJOList.size() - 2) {
                    drawerLayout.closeDrawers();
                }
                // The tapped entry is opened first, then a menu audit request carries its object
                // id. The audit reply goes to listener 20, which ignores it; failures reach the
                // shared error listener.
                if(Utility.checkNetwork(ClaimsLandingActivity.this)) {
                    curListPos = i;
                    startFragment(menuPOJOList.get(i));
                    GsonRequest<SucessPOJO> mGson = null;
                    try {
                        mGson = RequestBuilder.getmenuAudit(loginPOJO, menuPOJOList.get(i).getMenuObjId(), "", SucessPOJO.class, null, onSuccessStringListener(20), onErrorListener());
                        mGson.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(mGson);
                }
                else
                {
                    Utility.showSnack(ClaimsLandingActivity.this.getWindow().getDecorView()
                                    .findViewById(android.R.id.content),
                            getResources().getString(R.string.no_network));
                }
            }
        });

        // The filter dialog is opened as type 0 and receives the current selection so it can
        // preselect it.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClaimRequestListFilterFrag claimRequestListFilterFrag = ClaimRequestListFilterFrag.newInstance(0, claimFragCheckedItem);
                claimRequestListFilterFrag.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });
    }




    /**
     * Shared failure handler for the menu, audit and logout requests. It always hides the progress
     * view. Only a 401 ends the session; any other error is only logged, and neither the retry
     * view nor the no-connection view is shown.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewProgress.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
                // Volley leaves networkResponse null when no HTTP response arrived, such as on a
                // timeout, so those failures skip the logout path.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    LAPrefences.clearAll();
                    GsonRequest<SucessPOJO> mGson = null;
                    try {
                        // This logout request has its own error listener that only logs, so a
                        // 401 on it does not repeat the same steps.
                        mGson = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessStringListener(20), new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError logoutError) {
                                Constant.logger("LOGOUT ERROR OCCURED");
                            }
                        });
                        mGson.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(mGson);
                    // Unlike the Logout menu case, this intent sets no CLEAR_TOP flag and does not
                    // touch the LoginState preference.
                    Intent loginIntent = new Intent(ClaimsLandingActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                    finish();
                }
                Constant.logger("MENU ERROR oCCURED");
            }
        };
    }

    /**
     * Set in onCreate from the intent and read again by the retry button.
     */
    String pageKey;

    // 3: claims menu response, 20: response that is ignored
    private Response.Listener<?> onSuccessStringListener(final int callType) {

        // Any other type code returns null. Callers cast the result to the listener type they
        // need, so the code must match the request's response class: 3 for MenuDTO, 20 for
        // SucessPOJO.
        switch (callType) {

            case 3:
                return new Response.Listener<MenuDTO>() {
                    @Override
                    public void onResponse(MenuDTO menuDTOGsonRequest) {
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        List<MenuPOJO> menuPOJOArrayList = menuDTOGsonRequest.getMenuList();

                        // A null or empty menu hides the progress view but leaves the drawer empty
                        // and opens no fragment.
                        if(menuPOJOArrayList!=null && menuPOJOArrayList.size()>0) {
                            for(int i=0;i<menuPOJOArrayList.size();i++){
                                // One item can be added to both lists when it carries both flags.
                                if(menuPOJOArrayList.get(i).isNativeMenu()){
                                    menuPOJOList.add(menuPOJOArrayList.get(i));
                                }
                                if(menuPOJOArrayList.get(i).isQuickActionMenu()){
                                    quickMenuList.add(menuPOJOArrayList.get(i));
                                }
                            }

                            // Help and Logout are built locally with only a label, and they always
                            // take the last two positions. startFragment matches them against
                            // "Help" and "Logout", so the string resources must hold exactly that
                            // text for them to act.
                            MenuPOJO gn = new MenuPOJO();
                            gn.setMenuLbl("" + getResources().getString(R.string.help));
                            MenuPOJO logout = new MenuPOJO();
                            logout.setMenuLbl("" + getResources().getString(R.string.log_out));
                            menuPOJOList.add(gn);
                            menuPOJOList.add(logout);

                            Constant.logger("menu pojo size " + menuPOJOList.size());

                            adapter = new ClaimsNavigationAdapter(ClaimsLandingActivity.this, menuPOJOList);
                            lvFilterParent.setAdapter(adapter);
                            // Opens the first drawer entry. If the server sent items but none were
                            // native, that entry is Help, so the help screen starts at once.
                            startFragment(menuPOJOList.get(0));
                            // Runs after startFragment and overwrites the header with the
                            // untrimmed label of the first entry.
                            txtHeader.setText(menuPOJOList.get(0).getMenuLbl());
                        }
                    }
                };
            case 20:
                return new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO creLmsObj) {

                    }
                };
            default:
                return null;
        }
    }


    /**
     * Matches the trimmed label exactly and case-sensitively, since a switch on String uses
     * equals. An unmatched label does nothing: the transaction is begun but never committed.
     * Dashboard, request list and drafts use a white toolbar with a blue icon and black header.
     * The form screens use a transparent toolbar with a white icon and header. Only the request
     * list shows the filter button.
     */
    public void startFragment(MenuPOJO pojo) {

        String menuName = pojo.getMenuLbl().trim();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (menuName) {
            case "Claims DashboardFragment":
                txtHeader.setText(menuName);
                txtHeader.setTextColor(getResources().getColor(R.color.black));
                home.setImageResource(R.drawable.icon_home);
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                // Relies on the navigation icon installed by the drawer toggle in onCreate; there
                // is no null check here.
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.white)));
                // The dashboard receives the live quickMenuList, so it sees every quick-action
                // item collected so far.
                dashboardFrag = new ClaimsDashboardFragment(quickMenuList);
                fragmentTransaction.replace(R.id.fragment_container, dashboardFrag);
                fragmentTransaction.commitAllowingStateLoss();
                break;

            case "Local Conveyance":
                txtHeader.setText(menuName);
                home.setImageResource(R.drawable.icon_home_white);
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
                txtHeader.setTextColor(getResources().getColor(R.color.white));
                localConveyanceFrag = new LocalConveynceFragment();
                fragmentTransaction.replace(R.id.fragment_container, localConveyanceFrag);
                fragmentTransaction.commitAllowingStateLoss();
                break;

            case "My Request List":
                txtHeader.setText(menuName);
                txtHeader.setTextColor(getResources().getColor(R.color.black));
                // Clearing the selection makes the new list start unfiltered, so
                // onCalimFramgmentLoad shows the plain filter icon when it loads.
                claimFragCheckedItem = "";
                home.setImageResource(R.drawable.icon_home);
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.VISIBLE);
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.white)));
                // commitAllowingStateLoss lets the replace go through even if it runs after the
                // activity state has been saved, for example from a late network callback.
                claimRequestListFrag = new ClaimRequestListFrag();
                fragmentTransaction.replace(R.id.fragment_container, claimRequestListFrag);
                fragmentTransaction.commitAllowingStateLoss();
                break;

            case "Saved Drafts":
                txtHeader.setText(menuName);
                txtHeader.setTextColor(getResources().getColor(R.color.black));
                home.setImageResource(R.drawable.icon_home);
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.white)));
                claimDraftListFrag = new ClaimsDraftTypeFragment();
                fragmentTransaction.replace(R.id.fragment_container, claimDraftListFrag);
                fragmentTransaction.commitAllowingStateLoss();
                break;

            case "Mobile Reimbursement":
                txtHeader.setText(menuName);
                txtHeader.setTextColor(getResources().getColor(R.color.white));
                home.setImageResource(R.drawable.icon_home_white);
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
                mobileReimburseFrag = new MobileReimbursementFragment();
                fragmentTransaction.replace(R.id.fragment_container, mobileReimburseFrag);
                fragmentTransaction.commitAllowingStateLoss();
                break;

            case "Business Expense":
                txtHeader.setText(menuName);
                txtHeader.setTextColor(getResources().getColor(R.color.white));
                home.setImageResource(R.drawable.icon_home_white);
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
                businessExpFrag = new BusinessExpFragment();
                fragmentTransaction.replace(R.id.fragment_container, businessExpFrag);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case "Meal Reimbursement":
                txtHeader.setText(menuName);
                txtHeader.setTextColor(getResources().getColor(R.color.white));
                home.setImageResource(R.drawable.icon_home_white);
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
                mealReimburseFrag = new MealReimbursementFragment();
                fragmentTransaction.replace(R.id.fragment_container, mealReimburseFrag);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case "Staff Welfare & Team Engagement":
                txtHeader.setText(menuName);
                txtHeader.setTextColor(getResources().getColor(R.color.white));
                home.setImageResource(R.drawable.icon_home_white);
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
                staffReimburseFrag = new StaffExpFragment();
                fragmentTransaction.replace(R.id.fragment_container, staffReimburseFrag);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case "Domestic Travel":
                txtHeader.setText(menuName);
                txtHeader.setTextColor(getResources().getColor(R.color.white));
                home.setImageResource(R.drawable.icon_home_white);
                home.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
                domesticTravelFrag = new DomesticTravelFrag();
                fragmentTransaction.replace(R.id.fragment_container, domesticTravelFrag);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            // Help starts a separate activity; the fragment container keeps whatever it showed
            // before.
            case "Help":
                txtHeader.setTextColor(getResources().getColor(R.color.black));
                txtHeader.setText(menuName);
                Intent claim_help_intent = new Intent(ClaimsLandingActivity.this, ClaimHelpActivity.class);
                startActivity(claim_help_intent);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);

                break;
            case "Logout": {
                // The login object read in onCreate stays in memory after the stored preferences
                // are cleared, so the logout request below can still use it.
                LAPrefences.clearAll();
                Utility.showSnack(ClaimsLandingActivity.this.getWindow()
                                .getDecorView()
                                .findViewById(android.R.id.content), getResources().getString(R.string.logout));
                setLoginState(true);
                GsonRequest<SucessPOJO> mGson = null;
                try {
                    // The logout request is queued before this activity finishes, and its reply is
                    // ignored. CLEAR_TOP removes any activities above an existing login screen in
                    // the task.
                    mGson = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessStringListener(20), onErrorListener());
                    mGson.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                MyVolley.getRequestQueue().add(mGson);
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                finish();
                break;
            }
        }
    }


    /**
     * Writes the flag to the separate "LoginState" preference file. commit writes synchronously,
     * so the flag is stored before the login screen starts.
     */
    private void setLoginState(boolean setLogout) {
        SharedPreferences.Editor editor = getSharedPreferences("LoginState", MODE_PRIVATE).edit();
        editor.putBoolean("setLoggingOut", setLogout);

        editor.commit();
    }


    //Claim and Attendance Fragment Sync
    @Override
    public void onCalimFramgmentLoad(int type, LeaveAttendaceListener parameterChangeListener) {
        // Keeps the loading fragment's listener, so later filter results from sendclaimsParams
        // reach the fragment now on screen.
        FRAGMENT_TYPE = type;
        claimListener = parameterChangeListener;
        Constant.logger("leave Type " + type + " " + claimFragCheckedItem + " " + attCheckedItem);
        // Type 0 with one non-empty selection, such as "A", shows the applied icon. "A,B" or an
        // empty selection shows the plain icon. Type 4 leaves the icon as it is.
        if (type == 0 && !claimFragCheckedItem.contains(",") && !claimFragCheckedItem.equalsIgnoreCase("")) {
            filter.setImageDrawable(getDrawable(R.drawable.icon_filter_applied));
        } else if(type!=4){
            filter.setImageDrawable(getDrawable(R.drawable.icon_filter));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including a return from the help screen, drops the remembered selection, so
        // the next filter dialog opens with nothing preselected.
        claimFragCheckedItem="";
    }

    @Override
    public void sendclaimsParams(int type, String params,String fromToDate) {
        // Only type 0 updates the remembered selection. The params and date range are forwarded
        // only when a fragment has registered a listener.
        if (claimListener != null) {
            Constant.logger("claim params send " + params);
            if (type == 0) {
                claimFragCheckedItem = params;
            }
            claimListener.setParams(params,fromToDate);
        } else {
            Constant.logger("claim lsitener nuulll");
        }
        // The icon is updated whatever the type and whether or not a listener exists; params must
        // not be null here.
        if (!params.contains(",") && !params.equalsIgnoreCase(""))
            filter.setImageDrawable(getDrawable(R.drawable.icon_filter_applied));
        else
            filter.setImageDrawable(getDrawable(R.drawable.icon_filter));
    }

    @Override
    public void onNetWorkGone() {
        Utility.showSnack(ClaimsLandingActivity.this.getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content),
                getResources().getString(R.string.no_network));
    }

    @Override
    public void onClick(View v) {
        // Repeats the menu request from onCreate when the network is back. Without a network, it
        // swaps the retry view for the no-connection view.
        if(v.getId()==R.id.btn_refresh)
        {
            if (Utility.checkNetwork(this)) {
                viewProgress.setVisibility(View.VISIBLE);
                lottieProgressView.playAnimation();
                if(pageKey != null && !pageKey.equalsIgnoreCase("")) {
                    GsonRequest<MenuDTO> menuDTOGsonRequest = RequestBuilderClaims.getMeserMenuClaim(loginPOJO, pageKey, MenuDTO.class, null, (Response.Listener<MenuDTO>) onSuccessStringListener(3), onErrorListener());
                    menuDTOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    MyVolley.getRequestQueue().add(menuDTOGsonRequest);
                }
            } else {

                viewRefresh.setVisibility(View.GONE);
                viewNtwLost.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Dismissing the filter popup triggers no action in this activity.
     */
    @Override
    public void showPopupDismissFilter() {

    }
}
