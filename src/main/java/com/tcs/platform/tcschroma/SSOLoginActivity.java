/*
 * Runs single sign-on for the app: the user types a tenant code, and that code picks one of two
 * flows. One is an ADAL interactive sign-in followed by a Microsoft Graph /me lookup; the other,
 * for "TAFE", is an AppAuth OpenID Connect code flow against a discovered issuer. Both flows end
 * in a POST to the app backend (nativesso or mobileTafeSignIn), and one shared success listener
 * parses the reply into LoginPOJO, saves it and opens the next screen. Callbacks share tenantCode,
 * curTenantId, mAuthResult, authState/authService and one progress dialog. An encrypted
 * preferences file keeps the last tenant code and legal entity so the next onCreate can brand the
 * screen.
 */
package com.tcs.platform.tcschroma;

import Model.LoginPOJO;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microsoft.aad.adal.ADALError;
import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationContext;
import com.microsoft.aad.adal.AuthenticationException;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.IDispatcher;
import com.microsoft.aad.adal.Logger;
import com.microsoft.aad.adal.PromptBehavior;
import com.microsoft.aad.adal.Telemetry;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;
import org.json.JSONObject;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

/**
 * Implements the AppAuth discovery callback, so fetchFromIssuer in getButtonClick reports back
 * into onFetchConfigurationCompleted on this activity.
 */
public class SSOLoginActivity extends BaseActivity implements AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
    /**
     * Null until TAFE discovery completes. It is built in onFetchConfigurationCompleted, then
     * updated first with the authorization response and then with the token response in
     * onActivityResult.
     */
    private AuthState authState;
    /**
     * Created just before the authorization intent is launched and reused for the code exchange
     * and the fresh-token action, so onActivityResult depends on that launch having run.
     */
    private AuthorizationService authService;
    private AuthorizationServiceConfiguration serviceConfig;
    /**
     * Passed as the aggregation flag when the telemetry dispatcher is registered in the static
     * block.
     */
    private static final boolean sTelemetryAggregationIsRequired = true;
    private static final String TAG = SSOLoginActivity.class.getSimpleName();
    /**
     * Set by the ADAL success callback before callGraphAPI runs. The Graph request reads it twice:
     * once for the null-token check and again when Volley builds the Authorization header.
     */
    private AuthenticationResult mAuthResult;
    /**
     * Static guard shared by every instance of this activity. The handler starts acquireToken only
     * when it flips the guard from false to true, and every callback outcome sets it back to
     * false, so at most one interactive prompt is in flight.
     */
    private static AtomicBoolean sIntSignInInvoked = new AtomicBoolean();
    EditText edtTenantCode;
    /**
     * The upper-cased tenant code from the last button press. The Graph response handler reads it
     * to decide which field carries the user identity.
     */
    String tenantCode = "";
    /**
     * The tenantIdList entry at the same index as the entered code. It is passed to ADAL as the
     * client id and sent to nativesso as the clientId header.
     */
    String curTenantId;
    Button btnLogin;
    RelativeLayout login_top_img;
    TextView tv_cancle;
    private AuthenticationContext mAuthContext;
    private Handler mAcquireTokenHandler;
    /**
     * Parallel to tenantIdList: index i of one belongs to index i of the other, so entries must be
     * added to both lists in the same order.
     */
    List<String> tenantCodeList = new ArrayList<>();
    List<String> tenantIdList = new ArrayList<>();
    TextView developedby,tv_cancel;
    StringBuilder deviceName;
    /**
     * Request code for the AppAuth authorization intent. onActivityResult handles this code itself
     * and forwards every other code to ADAL.
     */
    private int RC_AUTH = 101;
    private static final int RC_END_SESSION = 102;
    /**
     * Encrypted store named "preferences" holding "Tenant_code" and "legalEntity". It is written
     * by saveTenantCodelocally and read in onCreate.
     */
    EncryptedSharedPreferences sharedPreferences;
    RelativeLayout relattive_ll;
    LinearLayout tenatspec;
    ImageView logo1,logo2,logom;
    /**
     * versionCode actually holds the package versionName, read in loginWithSSO. deviceMan and
     * deviceName are also sent there as query parameters.
     */
    String deviceMan = "",IMEI ="",versionCode,tafeUrl="";
    /**
     * Starts from the TENANT_CODE intent extra, is then overwritten by the stored preference in
     * onCreate, and after a successful login is replaced by the tenant code from the server reply
     * before being saved.
     */
    String tenant_code = "";
    String legalEntity = "";
    String masterKeyAlias = null ;
    /**
     * Holds the last parsed backend reply. Each successful response replaces it, and
     * getPrivacyConsent reads whatever it holds at that time.
     */
    private  LoginPOJO loginPOJO =new LoginPOJO();
    /**
     * One dialog shared by the whole flow. It is shown on the button press, dismissed and shown
     * again before each backend POST, and hidden or dismissed on the error paths.
     */
    ProgressDialog progressbar;



    static {
        // Runs once when the class loads, so every ADAL telemetry event is written to the log as
        // separate key/value lines, whatever activity instance is alive.
        Telemetry.getInstance().registerDispatcher(new IDispatcher() {
            @Override
            public void dispatchEvent(Map<String, String> dispatchEvent) {
                for (final Map.Entry<String, String> entry : dispatchEvent.entrySet()) {
                    Constant.logger(TAG + " " + entry.getKey() + ": " + entry.getValue());
                }
            }
        }, sTelemetryAggregationIsRequired);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_sso_login);
        // Tenant codes accepted for the ADAL path. Any other code except "TAFE" is rejected by
        // getButtonClick.
        tenantCodeList.add("TML");
        tenantCodeList.add("BJFIN");
        tenantCodeList.add("TATASONS");
        tenantCodeList.add("YFL");
        tenantCodeList.add("CIL");
        tenantCodeList.add("BAMC");
        // Client ids in the same order as tenantCodeList: "TML" at index 0 maps to the first
        // entry, "BAMC" at index 5 to the last.
        tenantIdList.add("<TML_CLIENT_ID>");
        tenantIdList.add("<BJFIN_CLIENT_ID>");
        tenantIdList.add("<TATASONS_CLIENT_ID>");
        tenantIdList.add("<YFL_CLIENT_ID>");
        tenantIdList.add("<CIL_CLIENT_ID>");
        tenantIdList.add("<BAMC_CLIENT_ID>");

        edtTenantCode = (EditText) findViewById(R.id.edt_tenant_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tenatspec=(LinearLayout) findViewById(R.id.tenatspec);
        logo1= (ImageView) findViewById(R.id.logo1);
        logo2= (ImageView) findViewById(R.id.logo2);
        logom=(ImageView) findViewById(R.id.logom);
        // login_top_img is bound to the relattive_ll view, and its background changes with the
        // stored tenant further down.
        login_top_img= (RelativeLayout) findViewById(R.id.relattive_ll);
        developedby= (TextView) findViewById(R.id.developedby);

        // This extra only seeds tenant_code; the stored preference read later in onCreate replaces
        // it.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("TENANT_CODE")){
            tenant_code = intent.getStringExtra("TENANT_CODE");
        }

        if (edtTenantCode.getText().toString().equalsIgnoreCase("CIL")){
            if (Constant.isProdEnv){
                Constant.setCilEnv();
            }
        }

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getButtonClick();
            }
        });

        // Builds the operatingSystem value sent to nativesso, starting as "android : " plus the
        // release string.
        deviceName = new StringBuilder();
        deviceName.append("android : ");
        deviceName.append(Build.VERSION.RELEASE);

        // Append the codename and level of the running SDK version
        Field[] fields = Build.VERSION_CODES.class.getFields();
        // Scans every public constant of VERSION_CODES and appends the name and value of each one
        // equal to the running SDK_INT. Example: release "13" with SDK_INT 33 and constant
        // TIRAMISU = 33 gives "android : 13 : TIRAMISU : sdk=33". If two constants share that
        // value, both are appended.
        for (Field field : fields) {
            String fieldName = field.getName();
            // -1 never equals a real SDK level, so a constant whose value cannot be read is simply
            // skipped.
            int fieldValue = -1;

            try {
                // The fields are static, so the instance passed to getInt is ignored.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                deviceName.append(" : ").append(fieldName).append(" : ");
                deviceName.append("sdk=").append(fieldValue);
            }
        }
        // Sent as the deviceMaker query parameter.
        deviceMan = Build.MANUFACTURER;

        // ADAL context against the common authority, with authority validation turned off by the
        // third argument.
        mAuthContext = new AuthenticationContext(getApplicationContext(), "https://login.microsoftonline.com/common", false);

        // Runs on the main looper, so acquireToken is started from the UI thread. Message 1 comes
        // from onCallGraphClicked and message 2 from the no-token retry; both are handled the same
        // way, and msg.what is only logged.
        mAcquireTokenHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A message that arrives while a sign-in is already running is dropped, because
                // compareAndSet fails while the guard is true.
                if (sIntSignInInvoked.compareAndSet(false, true)) {
                    Constant.logger("MSG type " + msg.what);
                    if (edtTenantCode.getText().toString().equalsIgnoreCase("CIL")) {
                        mAuthContext.acquireToken(SSOLoginActivity.this,
                                "https://graph.microsoft.com/",
                                curTenantId,
                                "msauth://com.tcs.platform.tcschroma/H6a%2FhndNcfogs2UHUPZri7hOTgE%3D",
                                PromptBehavior.Always,
                                getAuthInteractiveCallback());
                    }
                    else if (edtTenantCode.getText().toString().equalsIgnoreCase("BAMC")) {
                        mAuthContext.acquireToken(SSOLoginActivity.this,
                                "https://graph.microsoft.com/",
                                curTenantId,
                                "msauth://com.tcs.platform.tcschroma/XFkdhKm8ER3mjMLIXWVTrPI%2Fuzk%3D",
                                PromptBehavior.Always,
                                getAuthInteractiveCallback());
                    }
                    else {
                        mAuthContext.acquireToken(SSOLoginActivity.this,
                                "https://graph.microsoft.com/",
                                curTenantId,
                                "http://localhost",
                                PromptBehavior.Always,
                                getAuthInteractiveCallback());
                    }
                }
            }
        };

        // Routes ADAL's internal log lines to logcat under this class's tag.
        Logger.getInstance().setExternalLogger(new Logger.ILogger() {
            @Override
            public void Log(String tag, String message, String additionalMessage, Logger.LogLevel level, ADALError errorCode) {
                Log.d("SSOLoginActivity", message + " " + additionalMessage);
            }
        });


        try
        {
            // Gets the AES-256-GCM master key, creating it on first use, then opens the
            // preferences with SIV-encrypted keys and GCM-encrypted values.
            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            sharedPreferences = (EncryptedSharedPreferences) EncryptedSharedPreferences.create("preferences",
                    masterKeyAlias, this.getApplicationContext(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Reads the stored tenant. On first launch nothing is stored, the value is null and the
        // layout keeps its defaults.
        tenant_code= sharedPreferences.getString("Tenant_code",null);
        legalEntity = sharedPreferences.getString("legalEntity",null);
        if(tenant_code!=null)
        {
            // For a stored "CIL" tenant, the CIL environment is selected in production only, the
            // developer credit is hidden and the tenant panel is shown. The two logos then depend
            // on the stored legal entity.
            if(tenant_code.equalsIgnoreCase("CIL"))
            {
                if (Constant.isProdEnv){
                    Constant.setCilEnv();
                }
                developedby.setVisibility(View.GONE);
                tenatspec.setVisibility(View.VISIBLE);
                // The constant sits on the left, so a null legalEntity just compares false and
                // ends in the single-logo branch.
                if("CCL".equalsIgnoreCase(legalEntity))
                {
                    if (Constant.isProdEnv){
                        Constant.setCilEnv();
                    }
                    logom.setVisibility(View.GONE);
                    logo1.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.VISIBLE);
                    logo1.setImageResource(R.drawable.ccl_logo);
                    logo2.setImageResource((R.drawable.cil_logo));
                }
                else if ("CIMS".equalsIgnoreCase(legalEntity))
                {
                    if (Constant.isProdEnv){
                        Constant.setCilEnv();
                    }
                    logom.setVisibility(View.GONE);
                    logo1.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.VISIBLE);
                    logo1.setImageResource(R.drawable.cims_logo);
                    logo2.setImageResource((R.drawable.cil_logo));
                }
                else if ("DHK".equalsIgnoreCase(legalEntity))
                {
                    if (Constant.isProdEnv){
                        Constant.setCilEnv();
                    }
                    logom.setVisibility(View.GONE);
                    logo1.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.VISIBLE);
                    logo1.setImageResource(R.drawable.daksha_logo);
                    logo2.setImageResource((R.drawable.cil_logo));
                }
                else
                {
                    // An unknown or missing legal entity shows only the single logo.
                    logom.setVisibility(View.VISIBLE);
                    logo1.setVisibility(View.GONE);
                    logo2.setVisibility(View.GONE);
                }
                // Every CIL legal entity shares the CIL header background.
                login_top_img.setBackground(getBaseContext().getResources().getDrawable(R.drawable.cil_logintop));
            }
            else{
                // Any other stored tenant gets the developer credit and the default header
                // background.
                developedby.setVisibility(View.VISIBLE);
                tenatspec.setVisibility(View.GONE);
                login_top_img.setBackground(getBaseContext().getResources().getDrawable(R.drawable.login_back));
            }
        }

    }

    /**
     * Validates the typed tenant code and starts the matching flow. Both flows finish
     * asynchronously: ADAL through the handler, TAFE through the discovery callback.
     */
    private void getButtonClick() {
        // The CIL environment is switched before routing, in production only, so the later backend
        // calls use it.
        if (edtTenantCode.getText().toString().equalsIgnoreCase("CIL")){
            if (Constant.isProdEnv){
                Constant.setCilEnv();
            }
        }
        // The dialog opens before validation, so each rejecting branch below must hide it again.
        progressbar= ProgressDialog.show(SSOLoginActivity.this,"", "Please wait..", true);
        // Upper-casing makes the list lookup case-insensitive: "cil" becomes "CIL" and matches
        // index 4.
        tenantCode = edtTenantCode.getText().toString().toUpperCase();
        if(tenantCode.equalsIgnoreCase("")) {
            progressbar.hide();
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Please enter the Tenant Code");
        }
        else if(tenantCodeList.contains(tenantCode)) {
            // Example: "TATASONS" sits at index 2, so curTenantId becomes tenantIdList.get(2).
            int indexOf = tenantCodeList.indexOf(tenantCode);
            curTenantId=tenantIdList.get(indexOf);
            // Only posts a handler message; the interactive prompt starts when the main looper
            // handles it.
            onCallGraphClicked();
        }
        else if(tenantCode.equals("TAFE")) {
            // Fetches the OpenID discovery document for this issuer, and the result arrives in
            // onFetchConfigurationCompleted.
            Uri uri = Uri.parse("https://sso.partner.example/auth/realms/PARTNER");
            AuthorizationServiceConfiguration.fetchFromIssuer(uri, this);

        }
        else
        {
            // Any code that is neither listed nor "TAFE" is rejected here.
            progressbar.hide();
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Invalid Tenant Code");

        }
    }


    /**
     * Calls Graph /me with the ADAL access token and passes the returned identity to loginWithSSO.
     */
    private void callGraphAPI() {
        Log.d(TAG, "Starting volley request to graph");
        // Returns quietly if there is no token, although the success callback already rejects
        // empty tokens before calling this.
        if(mAuthResult.getAccessToken() == null)
            return ;
        Constant.logger("toeken received");
        // Builds a new request queue for this call instead of using the MyVolley queue that the
        // backend requests use.
        RequestQueue queue = Volley.newRequestQueue(this);

        JSONObject parameters = new JSONObject();

        try {
            parameters.put("key", "value");
        } catch (Exception e) {
            Log.d(TAG, "Failed to put parameters: " + e.toString());
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "https://graph.microsoft.com/v1.0/me",
                parameters,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Constant.logger("Response: Graph API  " + response.toString());
                        try {
                            // "CIL" users are identified by userPrincipalName and all other
                            // tenants by mail. If the chosen field is absent, getString throws
                            // JSONException and no backend login is attempted.
                            if (tenantCode.equalsIgnoreCase("CIL")){
                                loginWithSSO(response.getString("userPrincipalName"));
                            }
                            else {
                                loginWithSSO(response.getString("mail"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Graph errors are only logged here; the progress dialog stays up.
                Log.d(TAG, "Error: " + error.toString());
            }
        }) {

            @Override
            public Map<String,String> getHeaders()  {
                Map<String,String> headers = new HashMap<>();
                // The token is read when Volley builds the request, so it comes from mAuthResult
                // at that moment.
                headers.put("Authorization", "Bearer " + mAuthResult.getAccessToken());
                return headers;
            }
        };

        Log.d(TAG, "Adding HTTP GET to Queue, Request: " + request.toString());

        // 3 s timeout with one retry. With the default backoff multiplier of 1, Volley adds 3000 ×
        // 1 on retry, so the second attempt waits 6 s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        ((RequestQueue) queue).add(request);

    }





    /**
     * Builds the ADAL callback. Every outcome clears sIntSignInInvoked so the handler can start
     * another sign-in.
     */
    private AuthenticationCallback<AuthenticationResult> getAuthInteractiveCallback() {
        return new AuthenticationCallback<AuthenticationResult>() {
            @Override
            public void onSuccess(AuthenticationResult result) {
                // A null result, an empty token or a status other than Succeeded counts as
                // failure: the dialog is hidden and the guard released so the user can press login
                // again.
                if (result == null || TextUtils.isEmpty(result.getAccessToken())
                        || result.getStatus() != AuthenticationResult.AuthenticationStatus.Succeeded) {
                    Log.e(TAG, "Authentication Result is invalid");
                    progressbar.hide();
                    sIntSignInInvoked.set(false);
                    return;
                }

                Log.d(TAG, "Successfully authenticated");
                Log.d(TAG, "ID Token received");
                Log.d(TAG, "USER ID: " + result.getUserInfo().getUserId());

                // Stored before callGraphAPI because that method and its header builder read the
                // token from this field.
                mAuthResult = result;
                callGraphAPI();

                // The guard is released once the Graph request is queued, not when it completes.
                sIntSignInInvoked.set(false);
            }

            @Override
            public void onError(final Exception exc) {
                // Hides the dialog on every failure, including the retried case below.
                progressbar.hide();
                Log.e(TAG, "Authentication failed: " + exc.toString());

                if (exc instanceof AuthenticationException) {
                    ADALError error = ((AuthenticationException) exc).getCode();
                    // A user cancel is only logged and the activity stays on the tenant screen.
                    if (error == ADALError.AUTH_FAILED_CANCELLED) {
                        Log.e(TAG, "The user cancelled the authorization request");
                    } else if (error == ADALError.AUTH_FAILED_NO_TOKEN) {
                        // Queues message 2 so the handler tries an interactive sign-in again. The
                        // guard is cleared at the end of this method, and the retry only starts if
                        // the handler finds it cleared by then.
                        mAcquireTokenHandler.sendEmptyMessage(2);
                    } else if (error == ADALError.NO_NETWORK_CONNECTION_POWER_OPTIMIZATION){
                        Log.e(TAG, "Device is in doze mode or the app is in standby mode");
                    }
                }

                sIntSignInInvoked.set(false);
            }
        };
    }




    private void onCallGraphClicked() {
        // Message 1 marks a user-started sign-in; the handler treats it the same as a retry.
        mAcquireTokenHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AppAuth results come back with RC_AUTH. Any other request code belongs to ADAL's
        // interactive activity.
        if (requestCode == RC_AUTH) {
            // Both values come from the same result intent; a cancelled or failed login leaves
            // resp null and goes to the else branch.
            AuthorizationResponse resp = AuthorizationResponse.fromIntent(data);
            AuthorizationException ex = AuthorizationException.fromIntent(data);

            if(resp!=null)
            {
                Log.d("response from auth ",resp.jsonSerializeString());
                // authState must hold the authorization response before the code exchange so its
                // token response can be applied to the same state.
                authState.update(resp,ex);
                //exchange it for tokens
                Map<String,String> additionalParameters =new HashMap<String, String>();
                additionalParameters.put("client_secret","<CLIENT_SECRET>");
                // Exchanges the authorization code at the token endpoint. The outcome arrives in
                // the callback below.
                authService.performTokenRequest(resp.createTokenExchangeRequest(additionalParameters), new AuthorizationService.TokenResponseCallback() {
                            @Override
                            public void onTokenRequestCompleted(TokenResponse resp, AuthorizationException ex1) {
                                // The exchange counts as successful only when a token response
                                // came back and authState exists.
                                if(resp!=null && authState!=null)
                                {
                                    authState.update(resp,ex1);
                                    Constant.logger("Token exchanged successfully ${response.jsonSerializeString()}");

                                    // Hands over the current tokens, or refreshes them first if
                                    // they have expired, before running the action.
                                    authState.performActionWithFreshTokens(authService, new AuthState.AuthStateAction() {
                                        @Override
                                        public void execute(String accessToken, String idToken, AuthorizationException ex) {
                                            if(ex!=null)
                                            {
                                                //negotiation for fresh tokens failed
                                                Constant.logger("negotiation for fresh tokens failed, check ex for more details");
                                                return;
                                            }
                                            else
                                            {
                                                Constant.logger("idToken");
                                                Constant.logger("accessToken Found");
                                                // Both the id token and the access token go to the
                                                // backend as form fields.
                                                loginWithOpenIdSSO(idToken,accessToken);
                                            }

                                        }
                                    });

                                }
                                else
                                {
                                    //exchange failed
                                    Constant.logger("Token exchanged failed "+ex1.toString());
                                    // A failed exchange shows the exception text in a toast and a
                                    // generic "Login Failed" snackbar.
                                    Toast.makeText(SSOLoginActivity.this,ex1.toString(),Toast.LENGTH_LONG).show();
                                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Login Failed");

                                }
                            }
                        }
                );
            }
            else {
                // No authorization response, as on cancel or error, closes the dialog so the user
                // can retry.
                progressbar.hide();
            }

        } else {
            // Lets ADAL finish its interactive flow, which in turn fires the callback from
            // getAuthInteractiveCallback.
            mAuthContext.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Sends the signed-in identity (mail or userPrincipalName) to nativesso, Base64-encoded,
     * together with device details in the query string. The reply goes to the shared listeners.
     */
    public void loginWithSSO(String response){
        if (progressbar != null) {
            // Any open dialog is dismissed first so only one is on screen.
            progressbar.dismiss();
        }
        progressbar= ProgressDialog.show(SSOLoginActivity.this,"", "Please wait..", true);
        // The Firebase registration id stored under "ah_firebase"; it is null if nothing has been
        // stored there.
        String regId= getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null);
        // An empty array is the fallback, though UTF-8 is always supported in Java, so the catch
        // does not fire in practice.
        byte[] data = {};
        try {
            data = response.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String encodedBytes = Base64.encodeToString(data, Base64.NO_WRAP);
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Constant.logger("encodedBytes "+encodedBytes);

        // Each value is encoded with Uri.encode on its own, and all data rides in the query string
        // because getParams below returns an empty map.
        String base=Constant.BASE_URL+"nativesso?";
        base = base +"&callerName=mobileApp2&deviceId="+Uri.encode(regId)+"&deviceMaker="+Uri.encode(deviceMan)+"&imei="+Uri.encode(IMEI)+"&operatingSystem="+Uri.encode(deviceName.toString())+"&version="+Uri.encode(versionCode)+"&mail="+Uri.encode(encodedBytes);
        Constant.logger(base);

        RequestQueue queue = MyVolley.getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST,base, reqSuccessListener(),reqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                // The backend receives the matched tenant client id in this header.
                headers.put("clientId", curTenantId);
                return headers;
            }

            @Override
            protected Map<String,String> getParams(){
                // An empty map, so the POST body carries no form fields.
                Map<String,String> params = new HashMap<String, String>();
                return params;
            }

        };
        // 60 s timeout and zero retries, so a slow login POST is never sent twice.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);

    }

    /**
     * Posts the OpenID id and access tokens to mobileTafeSignIn as form fields; the reply is
     * handled by the same listeners as nativesso.
     */
    private void loginWithOpenIdSSO(String idToken, String accessToken) {
        String base = Constant.BASE_URL + "mobileTafeSignIn";
        Constant.logger(base);
        // Any open dialog is dismissed first so only one is on screen.
        if (progressbar != null) {
            progressbar.dismiss();
        }
        progressbar = ProgressDialog.show(SSOLoginActivity.this, "", "Please wait..", true);

        RequestQueue queue = MyVolley.getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST,base, reqSuccessListener(),reqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String,String> getParams(){
                // Volley sends this map as a URL-encoded form body.
                Map<String,String> params = new HashMap<String, String>();
                params.put("callerName", "mobileApp2");
                params.put("id_token", idToken);
                params.put("access_token", accessToken);
                return params;
            }

        };
        // 60 s timeout, 5 retries, backoff multiplier 5: each retry adds five times the current
        // timeout, so attempts wait 60 s, 360 s, 2160 s and so on, each resending the same tokens.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                5,
                5));
        queue.add(sr);
    }


    /**
     * Shared by both backend calls. It parses the reply into LoginPOJO and branches on loginList's
     * url value to show an error, save the login and move on, or open the password change screen.
     */
    private Response.Listener<String> reqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog closes first, so every branch below leaves the screen usable.
                progressbar.dismiss();
                TypeToken<LoginPOJO> token = new TypeToken<LoginPOJO>(){};
                Gson gson = new Gson();
                Constant.logger("response receive for sso login "+response);
                // A reply that Gson parses to null skips everything below.
                loginPOJO =gson.fromJson(response, token.getType());
                if (loginPOJO != null) {
                    // When success is false, nothing else happens and the user stays on this
                    // screen.
                    if(!loginPOJO.success){

                    }else if (loginPOJO.loginList!=null){
                        /**** Role set ****/
                        loginPOJO.loginList.role="EMP,MGR";
                        // Serialized after the role is overwritten, so the saved "login_pref" JSON
                        // always carries "EMP,MGR".
                        String login_pref = gson.toJson(loginPOJO);


                        // Both the url and the oauth details are required; if either is missing,
                        // the generic error alert is shown.
                        if(loginPOJO.loginList.getUrl()!= null && loginPOJO.loginList.oauthDtlsMap!= null){
                            // A "hcmNewlogin" url, or this exact password-error text with its
                            // trailing space, shows the server's message.
                            if(loginPOJO.loginList.getUrl().equalsIgnoreCase("hcmNewlogin") || loginPOJO.loginList.passwordError.equalsIgnoreCase("Username or Password is Incorrect ")){
                                Constant.logger(loginPOJO.loginList.getUrl());
                                Utility.showAlert(SSOLoginActivity.this,loginPOJO.loginList.passwordError);

                            }
                            else if(loginPOJO.loginList.getUrl().equalsIgnoreCase("redirect:/pages/homegenericUIFramework") || loginPOJO.loginList.getUrl().equalsIgnoreCase("redirect:pages/home")){
                                // The login is saved only when an access token is present;
                                // otherwise the whole serialized reply is shown as an alert.
                                if(loginPOJO.loginList.oauthDtlsMap!= null && loginPOJO.loginList.oauthDtlsMap.accessToken!=null){
                                    LAPrefences.getInstance(SSOLoginActivity.this).putString("login_pref", login_pref);
                                    // Tenant "SPECTRUM" opens the web view at the social workspace
                                    // page and skips the tenant save.
                                    if(loginPOJO.loginList.getTenantCode().equalsIgnoreCase("SPECTRUM")){
                                        Intent i=new Intent(SSOLoginActivity.this,CommonWebViewCallActivity.class);
                                        i.putExtra("page_key","socialWorkspacePage");
                                        i.putExtra("header_level","Spectrum");
                                        startActivity(i);
                                    }
                                    else{
                                        try {
                                            // Captures the tenant, plus the legal entity for
                                            // "CIL", so saveTenantCodelocally can persist them for
                                            // the next onCreate branding. Any exception here is
                                            // swallowed.
                                            tenant_code= loginPOJO.loginList.tenantCode;
                                            if(tenant_code.equalsIgnoreCase("CIL")) {
                                                legalEntity = loginPOJO.loginList.legalEntity;
                                            }
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        saveTenantCodelocally();
                                        // Goes to the NDA screen unless it is already accepted or
                                        // the tenant is "TAFE". "TSLT" gets privacy notice value
                                        // "1" and every other tenant gets "2".
                                        if(!loginPOJO.loginList.ndaAcceptance && !loginPOJO.loginList.tenantCode.equalsIgnoreCase("TAFE") ){
                                            Intent i=new Intent(SSOLoginActivity.this,NdaActivity.class);
                                            i.putExtra("PRIVACY_NOTICE_VALUE", loginPOJO.loginList.tenantCode.equals("TSLT") ? "1" : "2");
                                            startActivity(i);
                                            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);

                                        }
                                        else{
                                            Intent i=new Intent(SSOLoginActivity.this,QuickTrendingActivity.class);
                                            startActivity(i);
                                            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);

                                        }

                                    }

                                }
                                else{
                                    Utility.showAlert(SSOLoginActivity.this,login_pref);
                                }
                            }
                            else if(loginPOJO.loginList.getUrl().equalsIgnoreCase("changePwdOnExpiryPage")) {
                                // Password expiry: the login is saved, the change password screen
                                // opens and the server's message appears as a snackbar.
                                LAPrefences.getInstance(SSOLoginActivity.this).putString("login_pref", login_pref);
                                startActivity(new Intent(SSOLoginActivity.this, ChangePwdAcitivity.class));
                                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), loginPOJO.loginList.passwordError);
                            }
                        }
                        else{

                            // Reached when the url or the oauth details are missing from the
                            // reply.
                            Utility.showAlert(SSOLoginActivity.this,getResources().getString(R.string.something_wrong));
                        }
                    }
                }

            }
        };
    }
    /**
     * Shared error handling: dismisses the dialog, shows the error text and logs its category.
     * NoConnectionError is a NetworkError subclass in Volley, so it must be checked before
     * NetworkError to be reported as itself.
     */
    private Response.ErrorListener reqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                Utility.showAlert(SSOLoginActivity.this,error.toString());
                Constant.logger("response Errorhome" + error);
                if(error instanceof NoConnectionError) {
                    Log.d("NoConnectionError>>", "NoConnectionError.......");
                } else if(error instanceof AuthFailureError) {
                    Log.d("AuthFailureError>>", "AuthFailureError.......");
                } else if(error instanceof ServerError) {
                    Log.d("ServerError>>>>>>>>>", "ServerError.......");
                } else if(error instanceof NetworkError) {
                    Log.d("NetworkError>>>>>>>>>", "NetworkError.......");
                } else if(error instanceof ParseError) {
                    Log.d("ParseError>>>>>>>>>", "ParseError.......");
                } else if(error instanceof TimeoutError) {
                    Log.d("TimeoutError>>>>>>>>>", "TimeoutError.......");
                }

            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back always closes this screen; no in-progress sign-in is cancelled here.
        finish();
    }

    @Override
    public void onFetchConfigurationCompleted(@Nullable AuthorizationServiceConfiguration serviceConfiguration, @Nullable AuthorizationException ex) {
        // The ex argument is not checked; a new AuthState is built from whatever configuration
        // came back.
        this.serviceConfig=serviceConfiguration;
        this.authState= new AuthState(serviceConfiguration);
        Constant.logger("In OnFe");

        try
        {
            // Authorization code request with the openid scope. prompt=login makes the provider
            // ask for credentials again, and the browser returns the code to the redirect URI
            // given here.
            AuthorizationRequest authRequest= new AuthorizationRequest.Builder(
                    serviceConfiguration,
                    "<CHROMA_CLIENT_ID>",
                    ResponseTypeValues.CODE,
                    Uri.parse("chroma://chroma.app.example/hcm/hcmAuthResponsePartner")
            ).setScope("openid").setPrompt("login").build();
            // Created here and reused in onActivityResult for the code exchange.
            authService=new AuthorizationService(this);
            Intent authIntent =authService.getAuthorizationRequestIntent(authRequest);
            // The result comes back to onActivityResult under RC_AUTH.
            startActivityForResult(authIntent, RC_AUTH);
        }
        catch (Exception e)
        {
            // Any failure while building or launching the request only shows a short toast.
            Toast.makeText(SSOLoginActivity.this,"unable to authorize"+e.getMessage(),Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Picks the next screen from the privacy notice and consent flags of the current loginPOJO and
     * saves the raw response as "login_pref".
     */
    private void getPrivacyConsent(String response) {
        if (loginPOJO.loginList.getPrivacyNotice() != null){
            LAPrefences.getInstance(SSOLoginActivity.this).putString("login_pref", response);
            // Neither notice nor consent needs a modal, so the user goes straight to
            // QuickTrendingActivity.
            if( !loginPOJO.loginList.getPrivacyNotice().getDisplayModal() && !loginPOJO.loginList.getPrivacyConsent().getDisplayModal()){
                startActivity(new Intent(SSOLoginActivity.this, QuickTrendingActivity.class));
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
            }else if(loginPOJO.loginList.getPrivacyNotice().getDisplayModal() && (loginPOJO.loginList.getPrivacyNotice().getFilepath() == null
                    || loginPOJO.loginList.getPrivacyNotice().getFilepath().isEmpty()) && !loginPOJO.loginList.tenantCode
                    .equals("TSLT")){
                // The notice needs a modal but has no file path, and the tenant is not "TSLT", so
                // the server's no-notice message is shown.
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content),loginPOJO.loginList.getPrivacyNotice().getNoPrivacyNoticeError());
            }else if(loginPOJO.loginList.getPrivacyNotice().getDisplayModal() && loginPOJO.loginList.tenantCode
                    .equals("TSLT")){
                // "TSLT" opens the NDA screen with value "1"; every other tenant with a notice
                // modal gets "2" below.
                Intent nda = new Intent(SSOLoginActivity.this, NdaActivity.class);
                nda.putExtra("PRIVACY_NOTICE_VALUE","1");
                startActivity(nda);
            }else if(loginPOJO.loginList.getPrivacyNotice().getDisplayModal() && !loginPOJO.loginList.tenantCode
                    .equals("TSLT")){
                Intent nda = new Intent(SSOLoginActivity.this, NdaActivity.class);
                nda.putExtra("PRIVACY_NOTICE_VALUE","2");
                startActivity(nda);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
            }else if(loginPOJO.loginList.privacyConsent.displayModal){
                startActivity(new Intent(SSOLoginActivity.this, AcceptedPrivacyActivity.class));
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
            }else{
                Toast.makeText(SSOLoginActivity.this, "Success", Toast.LENGTH_SHORT).show();
            }

        }
        else {
            try{
                // With no privacy notice, the tenant and, for "CIL", the legal entity are saved
                // before going home; any exception is swallowed.
                tenant_code= loginPOJO.loginList.tenantCode;
                if(tenant_code.equalsIgnoreCase("CIL")) {
                    legalEntity = loginPOJO.loginList.legalEntity;
                }
            } catch (Exception e) {
                e.getMessage();
            }
            saveTenantCodelocally();
            LAPrefences.getInstance(SSOLoginActivity.this).putString("login_pref", response);
            startActivity(new Intent(SSOLoginActivity.this, QuickTrendingActivity.class));
            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
        }
    }
    /**
     * Writes both values to the encrypted preferences. commit is synchronous, so they are stored
     * before the caller starts the next activity.
     */
    private void saveTenantCodelocally() {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("Tenant_code",tenant_code);
        editor.putString("legalEntity",legalEntity);
        editor.commit();

    }

}
