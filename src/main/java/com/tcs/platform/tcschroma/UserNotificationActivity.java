/*
 * Shows the signed-in user's notifications as a vertical list. onCreate reads the stored login and
 * builds a progress dialog. When a network is available, it queues one notification request whose
 * callbacks come from the two factory methods, both called with code 25. The success callback
 * stores the returned list in userNotificationList, and OnItemClick later reads that list by
 * adapter position to open a web view screen. A 401 error instead queues a logout, clears stored
 * preferences and opens the login screen.
 */
package com.tcs.platform.tcschroma;

import Model.LoginPOJO;
import Model.QuickLinkModel.TrendingQuickDTO;
import Model.SucessPOJO;
import Model.UserNotification;

import adapter.UserNotificationAdaptor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import constants.Constant;

import holder.UserNotificationHolder;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

public class UserNotificationActivity extends BaseActivity implements View.OnClickListener ,
        UserNotificationHolder.MenuOnClickListener{
    ImageView imgBackButton;
    UserNotificationAdaptor userNotificationAdaptor;
    private LoginPOJO loginPOJO;
    private Utility commonFunction;
    private ProgressDialog progressbar;
    RecyclerView reclyerview_notification;
    View viewNoRec;

    /**
     * Set only by the code-25 success callback, from the same list the adapter is built with, so a
     * tapped position indexes a matching entry.
     */
    private List<UserNotification> userNotificationList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_notification);
        loginPOJO = LAPrefences.getInstance(UserNotificationActivity.this).getLoginPref();
        imgBackButton = findViewById(R.id.imgBackButton);
        imgBackButton.setOnClickListener(this);
        viewNoRec = findViewById(R.id.view_no_records);
        reclyerview_notification = findViewById(R.id.reclyerview_notification);
        // Orientation 1 is RecyclerView.VERTICAL, and false keeps items in top-to-bottom order.
        reclyerview_notification.setLayoutManager(new LinearLayoutManager(this,1,false));
        commonFunction = new Utility();
        progressbar = new ProgressDialog(UserNotificationActivity.this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
            // Without a network only a snackbar appears: no request is queued, the progress dialog
            // is not shown and the list stays empty.
            if(Utility.checkNetwork(this)){
                progressbar.show();
                // The cast is needed because onSuccessListener returns a wildcard listener; code
                // 25 yields the TrendingQuickDTO listener, so it matches.
                GsonRequest<TrendingQuickDTO> userNotificationRequest = RequestBuilder.getUserNotification
                        (loginPOJO, TrendingQuickDTO.class,
                                (Response.Listener<TrendingQuickDTO>) onSuccessListener(25),
                                onErrorListener(25));
                // Volley's retry policy starts at a 30 s timeout, allows up to 4 retries and grows
                // the timeout by 1.5 times itself on each retry, for example 30 s, then 75 s.
                userNotificationRequest.setRetryPolicy(new DefaultRetryPolicy(
                        (int) TimeUnit.SECONDS.toMillis(30),
                        4,
                        1.5f));
                MyVolley.getRequestQueue().add(userNotificationRequest);
            }else {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                        , getResources().getString(R.string.no_network));
            }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.nrlhome), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Padding comes from the mandatory system gesture insets, and returning CONSUMED
                // keeps child views from applying the same insets again.
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Every error first dismisses the progress dialog; only a 401 response goes further, and any
     * other error leaves the screen as it is.
     */
    @SuppressWarnings("rawtypes")
    private Response.ErrorListener onErrorListener(final int apiReq) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();;
                NetworkResponse response = error.networkResponse;
                // networkResponse is null when no HTTP reply arrived, such as on a timeout, so it
                // is checked before the status code is read.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> logoutRequest = null;
                    try {
                        // The logout request has no error listener, so a 401 on it does not log
                        // out again. onSuccessListener has no case for 20, so its success
                        // listener is null.
                        logoutRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class,
                                null,
                                onSuccessListener(20),
                                null);
                        // The logout uses a 30 s timeout with Volley's default retry count and
                        // backoff.
                        logoutRequest.setRetryPolicy(new DefaultRetryPolicy(
                                (int) TimeUnit.SECONDS.toMillis(30),
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    MyVolley.getRequestQueue().add(logoutRequest);
                    // Stored preferences are cleared right after the logout request is queued.
                    LAPrefences.clearAll();
                    String json = null;
                    String charset = "UTF-8";
                    try {
                        // The body is decoded with the charset from the response headers, falling
                        // back to UTF-8, and is used only for logging.
                        json = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, charset));
                        Constant.logger("resposne "+json);
                    } catch (UnsupportedEncodingException eee) {
                        eee.printStackTrace();
                    }
                    // This activity is not finished here, so it stays on the back stack under the
                    // login screen.
                    Intent loginIntent = new Intent(UserNotificationActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                }
            }
        };
    }


    @SuppressWarnings("rawtypes")
    private Response.Listener<?> onSuccessListener(final int apiCode) {
        // Only code 25 builds a listener; any other code falls through to null.
        switch (apiCode) {
            case 25:
                return new Response.Listener<TrendingQuickDTO>() {
                    @Override
                    public void onResponse(TrendingQuickDTO response) {
                        progressbar.dismiss();
                        userNotificationList = response.getUserNotification() ;
                        // An empty list shows the no-records view and hides the list, while a null
                        // list changes nothing at all.
                        if (userNotificationList!=null && userNotificationList.size()==0) {
                            viewNoRec.setVisibility(View.VISIBLE);
                            reclyerview_notification.setVisibility(View.GONE);
                        } else if (userNotificationList!=null){
                            // The activity itself is passed as the menu click listener, so item
                            // taps arrive in OnItemClick.
                            userNotificationAdaptor = new  UserNotificationAdaptor(UserNotificationActivity.this,userNotificationList,UserNotificationActivity.this);
                            reclyerview_notification.setAdapter(userNotificationAdaptor);
                        }



                    }
                };
        }
        return null;

    }


    @Override
    public void onClick(View view) {
        // Only the back button is handled, and finishing returns to the previous screen.
        switch (view.getId()) {
            case R.id.imgBackButton:
                finish();
                break;
        }
    }

    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {
        Intent intent = new Intent(UserNotificationActivity.this,QuickTrendingWebviewActivity.class);
        intent.putExtra("page_key",userNotificationList.get(position).getPageKey());
        intent.putExtra("action_uri",userNotificationList.get(position).getActionURI());
        intent.putExtra("target_menu",userNotificationList.get(position).getTargetMenu());
        intent.putExtra("target_tab",userNotificationList.get(position).getTargetTab());
        intent.putExtra("role",userNotificationList.get(position).getRole());
        startActivity(intent);
        // Applies custom enter and exit animations to the transition into the web view screen.
        UserNotificationActivity.this.overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);

    }
}
