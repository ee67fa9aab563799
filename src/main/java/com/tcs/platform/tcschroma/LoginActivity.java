/*
 * Runs the sign-in screen. It reads saved credentials and tenant branding from encrypted
 * preferences, posts the typed or saved username and password to the mlogin endpoint with Volley,
 * and routes the parsed LoginPOJO answer. The success listener is the hub of the screen. Depending
 * on the answer it may stop for an OTP check (options sheet, then confirm sheet, then
 * onOtpValidated replays the kept answer), a tenant choice that posts again to tenantSelection and
 * comes back into the same listener, a password change, a privacy notice, or a fingerprint opt-in
 * before loadNextScreen. Several callbacks rewrite the shared fields userName, password,
 * tenant_code, legalEntity and objLoginPOJO, so their values depend on which path ran last.
 * onResume either fills in remembered credentials or raises a biometric prompt, and create and
 * resume both drive the Play in-app update flow.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.LoginPOJO;
import Model.NotificationData;
import Model.RolePOJO;
import Model.TenantPOJO;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import constants.Constant;

import dialog.TenantListDialog;

import fragment.ConfirmOtpBottomSheetFragment;
import fragment.EnableFingerprintFragment;
import fragment.OTPOptionsBottomSheetFragment;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import utils.LAPrefences;
import utils.MyVolley;
import utils.NotificationIntentController;
import utils.Utility;

/**
 * Acts as the click listener for the login and SSO views and as the listener for the environment
 * spinner. It also receives the callbacks of the two OTP bottom sheets, which the MFA branch of
 * the success listener opens one after the other.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        OTPOptionsBottomSheetFragment.OtpOptionsActions,
        ConfirmOtpBottomSheetFragment.ConfirmOtpActions {
    private static final String TAG = LoginActivity.class.getSimpleName();
    Button btnLogIn;
    EditText etUserName, etPassword;
    TextView developedby, forgetPwd, cloudLink, tvSignInSSo, tv_mpin_login, pwdPolicy;
    LinearLayout tenatspec;
    RelativeLayout login_top_img;
    ImageView logo1, logo2, logom, imghidepassword, imgshowpassword;
    RelativeLayout relativeLayout;
    SharedPreferences Apref;
    CheckBox rememberMeCbx;
    EncryptedSharedPreferences sharedPreferences;
    SignInButton signInButton;
    StringBuilder deviceName;
    /**
     * userName and password hold whichever pair the last path loaded: the text fields, or the
     * "username"/"password" entries of the encrypted preferences. getParams reads them when Volley
     * builds the request body, not when the request object is created.
     */
    String versionCode, userName = "", password = "", isRememberMe = "", tenant_code = "", legalEntity = "", access_token = "";
    ProgressDialog progressbar;
    /**
     * regId is filled from the device's ANDROID_ID in getTokenAndDoLogin just before each login
     * call, and is posted as "deviceId".
     */
    String deviceMan = "", IMEI = "", regId = "";
    Spinner envSpinner;
    private Handler mAcquireTokenHandler;
    private boolean storePasswordEnabled = false;
    private static AtomicBoolean sIntSignInInvoked = new AtomicBoolean();
    private TelephonyManager mTelephonyManager;
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;
    /**
     * The last parsed login answer. Every response replaces it, including the tenantSelection
     * answer. onOtpValidated turns it back into JSON to replay it through the success listener.
     */
    private LoginPOJO objLoginPOJO = new LoginPOJO();

    /**
     * onActivityResult matches this request code to learn how the immediate update flow ended.
     * Both update helpers start their flow with it.
     */
    private static final int UPDATE_REQUEST_CODE = 19;
    private AppUpdateManager appUpdateManager;

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private Intent notificationIntent;

    private AccessPOJO accessPOJO;

    /**
     * The OTP options sheet shown when both MFA flags are set. It reports back through
     * onOTPGenerated or onOTPNotGenerated.
     */
    private OTPOptionsBottomSheetFragment optionsBottomSheetFragment;
    /**
     * The confirm sheet opened from onOTPGenerated with the reference the options sheet produced.
     * It reports back through onOtpValidated or onOtpIncorrect.
     */
    private ConfirmOtpBottomSheetFragment confirmOtpBottomSheetFragment;
    /** True while the kept login answer is routed again after its OTP was confirmed. */
    private boolean otpValidated;

    /**
     * Alias of the Keystore master key that MasterKeys.getOrCreate returns. It is used only to
     * open the encrypted preferences in onCreate.
     */
    String masterKeyAlias = null;

    /**
     * A single opt-in sheet made with the activity. showFingerprintPromptAndLogin sets fresh
     * actions on it each time before showing it.
     */
    private final EnableFingerprintFragment enableFingerprintFragment = new EnableFingerprintFragment();

    /**
     * Binds the views, opens the encrypted preferences, loads the saved pair and the tenant
     * branding, and starts the update check. The preferences must be open before the getString
     * calls below, because the saved username, password, tenant and entity are all read from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login_new);

        // Kept so that loadNextScreen can read its "notification_data" extra. A launch from a
        // notification then opens that notification's screen after login instead of the default
        // one.
        notificationIntent = getIntent();

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Only queries Play for update info here. If an immediate update is available and allowed,
        // the update flow takes over the screen and reports to onActivityResult.
        checkAvailabilityAndUpdate();

        //Creating a WebView object from Context in order to get User-Agent
        WebView webView = new WebView(this);
        //WebSettings provide the user-agent type
        WebSettings webSetting = webView.getSettings();
        //Get the user-agent from here
        String userAgent = webSetting.getUserAgentString();
        Constant.logger("User-Agent " + userAgent);

        btnLogIn = findViewById(R.id.btn_login);
        btnLogIn.setOnClickListener(this);

        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPass);
        relativeLayout = findViewById(R.id.relativeLayout);
        forgetPwd = findViewById(R.id.forget_pwd);
        pwdPolicy = findViewById(R.id.pwd_policy);
        tvSignInSSo = findViewById(R.id.tv_sso_login);
        tv_mpin_login = findViewById(R.id.tv_mpin_login);
        tvSignInSSo.setOnClickListener(this);


        signInButton = findViewById(R.id.sign_in_button);

        developedby = findViewById(R.id.developedby);
        tenatspec = findViewById(R.id.tenatspec);
        logo1 = findViewById(R.id.logo1);
        logo2 = findViewById(R.id.logo2);
        logom = findViewById(R.id.logom);
        login_top_img = findViewById(R.id.login_top_img);
        imgshowpassword = findViewById(R.id.imgshowpassword);
        imghidepassword = findViewById(R.id.imghidepassword);


        rememberMeCbx = findViewById(R.id.rememberMe);

        try {
            // Creates the AES-256-GCM master key in the Android Keystore on first use and returns
            // the same alias afterwards.
            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);

            // Opens the "preferences" file with encrypted keys (AES-256-SIV) and encrypted values
            // (AES-256-GCM). The saved username, password, remember-me flag, tenant code and legal
            // entity all live here.
            sharedPreferences = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(
                    "preferences",
                    masterKeyAlias,
                    getApplicationContext(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The saved pair is read here for the first time. checkFingerprintAndDoLogin reads it
        // again on every onResume, and showFingerprintPromptAndLogin reads it once more after a
        // successful login.
        userName = sharedPreferences.getString("username", null);
        password = sharedPreferences.getString("password", null);

        envSpinner = findViewById(R.id.env_selection);
        // Fills the environment spinner from env_array. Android reports the initial selection too,
        // so onItemSelected passes position 0 to Constant.setEnv without any user action.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.env_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        envSpinner.setAdapter(adapter);
        envSpinner.setOnItemSelectedListener(this);


        // Holds the label plus the OS release; on an Android 13 device it reads "android : 13".
        deviceName = new StringBuilder();
        deviceName.append("android : ").append(Build.VERSION.RELEASE);
        // Firebase must be initialised before getTokenAndDoLogin asks FirebaseMessaging for a
        // token.
        FirebaseApp.initializeApp(this);

        deviceMan = Build.MANUFACTURER;

        // Only warns about the missing network; the screen still loads. The login button checks
        // the network again through Utility.checkNetwork.
        if (isInternetOn() == false) {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                    , getResources().getString(R.string.no_network));
        }

        try {
            PackageInfo pInfo = null;

            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The versionName string, not the numeric version code, goes into this field and is
            // posted as "version" with every login.
            versionCode = String.valueOf(pInfo.versionName);
            Log.d("version ", versionCode.toString());

        } catch (PackageManager.NameNotFoundException e) {
            Log.d("error Message", e.getMessage());
        }
        // Mode 0 is MODE_PRIVATE for the "Fingerprint" preferences file.
        Apref = getApplicationContext().getSharedPreferences("Fingerprint", 0);

        tv_mpin_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(LoginActivity.this, Mpin_Activity.class);
                startActivity(in);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);

            }
        });
        pwdPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the password rules as fixed text only; nothing on this screen checks the
                // password fields against them.
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.AlertDialogTheme);
                builder.setTitle("Password Policy");
                builder.setMessage("Your password should have\n" +
                        "• atleast 8 characters and not more than 15 characters\n" +
                        "• atleast one upper case character(A-Z)\n" +
                        "•atleast one lower case character(a-z)\n" +
                        "• atleast one number (0-9)\n" +
                        "•" +
                        " atleast one special character out of these ( ! @ # $ ^ & * ~)\n" +
                        "•" +
                        " new password must be different than last 3 passwords\n ");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                startActivity(in);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);

            }
        });
        // Both values are written by saveTenantCodelocally or saveUsernameAndPasswordLocally after
        // an earlier login. On a first run tenant_code is null, so the whole branding block is
        // skipped and the layout's defaults stay.
        tenant_code = sharedPreferences.getString("Tenant_code", null);
        legalEntity = sharedPreferences.getString("legalEntity", null);

        if (tenant_code != null) {
            // For the CIL tenant the developer credit is hidden and the tenant header is shown.
            // The legal entity then picks a pair of entity and parent logos, or falls back to the
            // single logo.
            if (tenant_code.equalsIgnoreCase("CIL")) {
                developedby.setVisibility(View.GONE);
                tenatspec.setVisibility(View.VISIBLE);

                // legalEntity is read only for CIL. saveTenantCodelocally writes it along with the
                // tenant, so it can still be null if a CIL login saved no entity; then the default
                // logo is shown.
                if ("CCL".equalsIgnoreCase(legalEntity)) {
                    logom.setVisibility(View.GONE);
                    logo1.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.VISIBLE);
                    logo1.setImageResource(R.drawable.ccl_logo);
                    logo2.setImageResource(R.drawable.cil_logo);
                } else if ("CIMS".equalsIgnoreCase(legalEntity)) {
                    logom.setVisibility(View.GONE);
                    logo1.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.VISIBLE);
                    logo1.setImageResource(R.drawable.cims_logo);
                    logo2.setImageResource(R.drawable.cil_logo);
                } else if ("DHK".equalsIgnoreCase(legalEntity)) {
                    logom.setVisibility(View.GONE);
                    logo1.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.VISIBLE);
                    logo1.setImageResource(R.drawable.daksha_logo);
                    logo2.setImageResource(R.drawable.cil_logo);
                } else {
                    logom.setVisibility(View.VISIBLE);
                    logo1.setVisibility(View.GONE);
                    logo2.setVisibility(View.GONE);
                }

                login_top_img.setBackground(getBaseContext().getResources().getDrawable(R.drawable.cil_logintop));

            } else {
                // Any other saved tenant code gets the generic header background and shows the
                // developer credit.
                developedby.setVisibility(View.VISIBLE);
                tenatspec.setVisibility(View.GONE);
                login_top_img.setBackground(getBaseContext().getResources().getDrawable(R.drawable.login_back));
            }
        }
        // Shows the password as plain text and swaps the two eye icons, so only one of them is
        // visible at a time.
        imgshowpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgshowpassword.setVisibility(View.GONE);
                imghidepassword.setVisibility(View.VISIBLE);
            }
        });
        // Masks the password again and restores the show icon.
        imghidepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imgshowpassword.setVisibility(View.VISIBLE);
                imghidepassword.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles only the update request code. On RESULT_OK the app restarts at SplashScreen and this
     * screen finishes. Any other result just logs the code and shows a toast, and the login screen
     * stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case UPDATE_REQUEST_CODE:
                if (resultCode != RESULT_OK) {
                    Constant.logger("Update flow failed! Result code: " + resultCode);
                    showToastMessage("Not OK");
                } else {
                    Intent intent = new Intent(this, SplashScreen.class);
                    startActivity(intent);
                    finish();
                }
                return;

        }
    }

    private void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Returns true only for an active network of type Wi-Fi or mobile; any other active type, or
     * no network at all, gives false. Only onCreate calls it, to show the startup warning.
     */
    public final boolean isInternetOn() {
        ConnectivityManager connec =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = connec.getActiveNetworkInfo();

        if (wifi!=null){
            // if connected with internet
            if (wifi.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;

            } else if (wifi.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks FCM for a token, but the token is only logged. Both the success and the failure
     * listener set regId from ANDROID_ID and call login, so the login goes ahead even when the
     * token fetch fails.
     */
    public void getTokenAndDoLogin(boolean fingerprint) {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(s -> {
                    regId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    login(fingerprint);
                    Constant.logger("TOKEN---->" + s);
                }).addOnFailureListener(e -> {
                    regId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    login(fingerprint);
                });
    }

    /**
     * With fingerprint true the saved pair is posted (biometric path); otherwise the text fields
     * are. The progress dialog shown here is dismissed by whichever listener receives the answer.
     */
    public void login(boolean fingerprint) {
        if (!fingerprint) {
            userName = etUserName.getText().toString();
            password = etPassword.getText().toString();
        } else {
            userName = sharedPreferences.getString("username", null);
            password = sharedPreferences.getString("password", null);
        }
        progressbar = ProgressDialog.show(LoginActivity.this, "",
                "Please Wait..", true);
        SharedPreferences sh_token = getApplicationContext().getSharedPreferences("ah_firebase", 0);

        // In production, a username that contains an all-upper or all-lower tenant marker switches
        // Constant to the CIL environment before BASE_URL is read on the next lines. For example
        // "cil12345" matches the first test, while "Ccl01" matches none, because mixed case is not
        // tested.
        if (Constant.isProdEnv) {
            if (userName.contains("CIL") || userName.contains("cil")) {
                Constant.setCilEnv();
            } else if (userName.contains("CCL") || userName.contains("ccl")) {
                Constant.setCilEnv();
            } else if (userName.contains("CIMS") || userName.contains("cims")) {
                Constant.setCilEnv();
            } else if (userName.contains("DHK") || userName.contains("dhk")) {
                Constant.setCilEnv();
            }
        }

        // BASE_URL is read only after the environment switch above, so the switch decides which
        // server receives the credentials.
        String url = Constant.BASE_URL + "mlogin";

        Constant.logger(url);
        RequestQueue rq = MyVolley.getRequestQueue();
        // Clears the cache of the shared Volley queue before posting, so no cached entry is
        // involved in this login.
        rq.getCache().clear();
        StringRequest postReq = new StringRequest(Request.Method.POST,
                url, reqSuccessListener(), reqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                params.put("userName", userName);
                params.put("password", password);
                params.put("callerName", "mobileApp2");
                params.put("deviceId", regId);
                params.put("deviceMaker", deviceMan);
                params.put("imei", IMEI);
                params.put("operatingSystem", "android");
                params.put("version", versionCode);

                return params;


            }
        };
        // 60 s timeout with no retries, so the credentials are sent once and a stuck request
        // ends after a single timeout.
        postReq.setRetryPolicy(new DefaultRetryPolicy
                (60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(postReq);

    }

    /**
     * Builds the listener that routes a login answer. It is used for the mlogin answer, for the
     * tenantSelection answer and, through onOtpValidated, for a replay of a kept answer. The
     * routing order is: parse, check access, save login_pref and tenant, then the MFA stop, the
     * tenant choice, and finally the destination chosen by the answer's url.
     */
    private Response.Listener<String> reqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Constant.logger(userName);
                // The null and isShowing guard lets the replay from onOtpValidated run even when
                // the dialog is already gone.
                if (progressbar != null && progressbar.isShowing())
                    progressbar.dismiss();

                String jsonRes = null;
                Type type = new TypeToken<LoginPOJO>() {
                }.getType();
                // An empty body becomes null. Gson returns null for null input, so the "try again"
                // snack below covers both empty and null answers.
                if (response.isEmpty()) {
                    jsonRes = null;

                } else {
                    jsonRes = response;
                }
                Gson gson = new Gson();
                objLoginPOJO = gson.fromJson(jsonRes, type);
                // The saved JSON is rebuilt from the parsed object, so login_pref keeps only the
                // fields that LoginPOJO maps.
                String json = gson.toJson(objLoginPOJO);
                if (objLoginPOJO == null) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                            , "Please try again later.");
                    return;
                }
                // A null loginList means the account has no mobile access, and this check wins
                // even when success is true.
                if (objLoginPOJO.loginList == null) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                            , "Mobile app access is restricted. Please contact your HR or system administrator.");
                } else if (objLoginPOJO.success == true) {
                    // Saved before the MFA check, so login_pref already holds this answer while an
                    // OTP is still pending.
                    LAPrefences.getInstance(LoginActivity.this).putString("login_pref", json);

                    try {
                        // legalEntity is replaced only for the CIL tenant; other tenants keep the
                        // value loaded at startup. If tenantCode is null, equalsIgnoreCase throws
                        // and the catch leaves both the entity and the routing below as they are.
                        tenant_code = objLoginPOJO.loginList.tenantCode;
                        if (tenant_code.equalsIgnoreCase("CIL"))
                            legalEntity = objLoginPOJO.loginList.legalEntity;

                    } catch (Exception e) {
                        String msg = e.getMessage();
                    }


                    try {
                        // MFA is required only when both the tenant and the user flags are set.
                        // Returning here defers everything else until onOtpValidated, which
                        // routes the same answer again.
                        if (objLoginPOJO.loginList.mfaKeys != null) {
                            boolean tenantMFAEnabled = objLoginPOJO.loginList.mfaKeys.isTenantMFAEnabled;
                            boolean userMFAEnabled = objLoginPOJO.loginList.mfaKeys.isUserMFAEnabled;
                            // otpValidated is true only during the replay from onOtpValidated,
                            // which makes this branch fall through to the normal routing exactly
                            // once per confirmed OTP.
                            if (tenantMFAEnabled && userMFAEnabled && !otpValidated) {
                                boolean mfaEmailEnabled = objLoginPOJO.loginList.mfaKeys.mfaEmailEnabled;
                                boolean mfaSmsEnabled = objLoginPOJO.loginList.mfaKeys.mfaSmsEnabled;
                                // The sheet receives the username and the two channel flags, so it
                                // can offer only the enabled email or SMS option.
                                optionsBottomSheetFragment = new OTPOptionsBottomSheetFragment(userName, mfaEmailEnabled, mfaSmsEnabled, LoginActivity.this);
                                optionsBottomSheetFragment.show(getSupportFragmentManager(), "otp_options");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                                , getResources().getString(R.string.something_wrong));
                        return;
                    }

                    // A non-null tenant list, even an empty one, shows the tenant chooser and
                    // skips the url routing below for this answer.
                    List<TenantPOJO> tenantList = objLoginPOJO.loginList.tenantListAccess;
                    if (tenantList != null) {
                        TenantListDialog dialog = new TenantListDialog(LoginActivity.this, R.style.PauseDialog, tenantList);
                        // Credentials are reloaded from the fields. On the biometric path only the
                        // username field was filled, so an empty password falls back to the saved
                        // pair.
                        userName = etUserName.getText().toString();
                        password = etPassword.getText().toString();
                        if (userName.isEmpty() || password.isEmpty()) {
                            userName = sharedPreferences.getString("username", null);
                            password = sharedPreferences.getString("password", null);
                        }
                        // The chosen position indexes the same list the dialog shows. The
                        // follow-up request carries this answer's access token, and its answer
                        // comes back through a new reqSuccessListener, which replaces objLoginPOJO
                        // and can stop for MFA again.
                        dialog.setOnNextClickListener(position -> {
                            dialog.dismiss();
                            String url = Constant.BASE_URL + "api/v1/tenantSelection";
                            Constant.logger(Constant.BASE_URL + "api/v1/tenantSelection");
                            RequestQueue rq = MyVolley.getRequestQueue();
                            StringRequest postReq = new StringRequest(Request.Method.POST,
                                    url, reqSuccessListener(), reqErrorListener()) {
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    Map<String, String> headers = new HashMap<String, String>();
                                    headers.put("clientId", "YOUR_CLIENT_ID");
                                    return headers;
                                }

                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {

                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("userName", userName);
                                    params.put("password", password);
                                    params.put("callerName", "mobileApp2");
                                    params.put("tenantId", String.valueOf(tenantList.get(position).tenantId));
                                    params.put("access_token", String.valueOf(objLoginPOJO.loginList.oauthDtlsMap.accessToken));

                                    return params;
                                }
                            };
                            // The dialog is shown just before the request is queued, so
                            // reqSuccessListener or reqErrorListener always has one to dismiss.
                            progressbar = ProgressDialog.show(LoginActivity.this, "",
                                    "Please wait..", true);
                            postReq.setRetryPolicy(new DefaultRetryPolicy
                                    (60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            rq.add(postReq);
                        });
                        // A transparent window background lets the dialog's own layout draw its
                        // shape.
                        dialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));

                        dialog.show();
                    } else {

                        // These edits change only the object in memory. The JSON written to
                        // login_pref on this path was serialised at the top of the listener and
                        // does not contain them.
                        objLoginPOJO.loginList.role = "EMP,MGR";
                        objLoginPOJO.loginList.userName = etUserName.getText().toString();
                        objLoginPOJO.loginList.password = etPassword.getText().toString();
                        // The test is case-sensitive and matches anywhere in the name, so "MDI42"
                        // also gets ndaAcceptance set to true.
                        if (objLoginPOJO.loginList.userName.contains("DEMO") || objLoginPOJO.loginList.userName.contains("DI"))
                            objLoginPOJO.loginList.ndaAcceptance = true;
                        // Without a url value there is no way to pick a route, so only the
                        // configuration alert is shown.
                        if (objLoginPOJO.loginList.getUrl() == null) {
                            Utility.showAlert(LoginActivity.this, "Configuration Error");
                        } else {
                            // The error match needs the exact text, including its trailing space;
                            // any other wording falls through to the next url checks.
                            if (objLoginPOJO.loginList.getUrl().equalsIgnoreCase("hcmNewlogin") || (objLoginPOJO.loginList.passwordError != null && objLoginPOJO.loginList.passwordError.equalsIgnoreCase("Username or Password is Incorrect "))) {
                                Constant.logger(objLoginPOJO.loginList.getUrl());
                                Utility.showAlert(LoginActivity.this, objLoginPOJO.loginList.passwordError);

                            } else if (objLoginPOJO.loginList.getUrl().equalsIgnoreCase("changePwdOnExpiryPage")) {
                                if (objLoginPOJO.loginList.oauthDtlsMap != null && objLoginPOJO.loginList.oauthDtlsMap.accessToken != null) {
                                    if (objLoginPOJO.loginList.booleanPwdExpired.equalsIgnoreCase("true") && objLoginPOJO.loginList.boolean_Pwd_Changed.equalsIgnoreCase("false")) {
                                        Intent in = new Intent(LoginActivity.this, ChangePwdAcitivity.class);
                                        in.putExtra("canCancel", false);
                                        in.putExtra("pwdExpired", true);
                                        in.putExtra("login_id", objLoginPOJO.loginList.userObject.userName);
                                        startActivity(in);
                                        finish();
                                    } else if (objLoginPOJO.loginList.booleanPwdExpired.equalsIgnoreCase("false") && objLoginPOJO.loginList.boolean_Pwd_Changed.equalsIgnoreCase("true")) {
                                        Intent in = new Intent(LoginActivity.this, ChangePwdAcitivity.class);
                                        in.putExtra("canCancel", true);
                                        in.putExtra("pwdExpired", true);
                                        in.putExtra("login_id", objLoginPOJO.loginList.userObject.userName);
                                        startActivity(in);
                                        finish();
                                    } else {
                                        showFingerprintPromptAndLogin();
                                    }
                                } else
                                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                                            , "Authorization Error");
                            } else if (objLoginPOJO.loginList.getUrl().equalsIgnoreCase("redirect:/pages/homegenericUIFramework") || objLoginPOJO.loginList.getUrl().equalsIgnoreCase("redirect:pages/home")) {
                                if (objLoginPOJO.loginList.oauthDtlsMap != null && objLoginPOJO.loginList.oauthDtlsMap.accessToken != null) {
                                    LAPrefences.getInstance(LoginActivity.this).putString("login_pref", json);

                                    if (objLoginPOJO.loginList.getTenantCode().equalsIgnoreCase("SPECTRUM")) {
                                        Intent in = new Intent(LoginActivity.this, CommonWebViewCallActivity.class);
                                        in.putExtra("page_key", "socialWorkspacePage");
                                        in.putExtra("header_level", "Spectrum");
                                        startActivity(in);
                                    } else {
                                        LAPrefences.getInstance(LoginActivity.this).putString("login_pref", json);
                                        saveTenantCodelocally();

                                        // The scan stops at the first role with id 1224 and opens
                                        // ActivitySecurityDashboard instead of the privacy check.
                                        // If the user object or its role list is null or empty,
                                        // neither screen opens and the user stays on this page.
                                        boolean isAdmin = false;
                                        if (objLoginPOJO.loginList.userObject != null) {
                                            if (objLoginPOJO.loginList.userObject.roleList != null) {
                                                if (!objLoginPOJO.loginList.userObject.roleList.isEmpty()) {
                                                    List<RolePOJO> roleList = objLoginPOJO.loginList.userObject.roleList;
                                                    for (int i = 0; i < roleList.size(); i++) {
                                                        RolePOJO rolePOJO = roleList.get(i);
                                                        if (rolePOJO.roleId == 1224) {
                                                            isAdmin = true;
                                                            break;
                                                        }
                                                    }
                                                    if (isAdmin) {
                                                        Intent in = new Intent(LoginActivity.this, ActivitySecurityDashboard.class);
                                                        startActivity(in);
                                                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                                                        return;
                                                    }
                                                    getPrivacyConsent(json);
                                                }
                                            }
                                        }

                                    }
                                } else
                                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                                            , "Authorization Error");
                            } else if (objLoginPOJO.loginList.booleanPwdExpired != null && objLoginPOJO.loginList.booleanPwdExpired.equalsIgnoreCase("true") && objLoginPOJO.loginList.boolean_Pwd_Changed != null && objLoginPOJO.loginList.boolean_Pwd_Changed.equalsIgnoreCase("false")) {
                                LAPrefences.getInstance(LoginActivity.this).putString("login_pref", json);
                                Intent in = new Intent(LoginActivity.this, ChangePwdAcitivity.class);
                                in.putExtra("pwdExpired", true);
                                in.putExtra("login_id", objLoginPOJO.loginList.userObject.userName);
                                startActivity(in);
                            }
                        }
                    }
                } else {
                    // success is false, so the server's own message is shown.
                    Utility.showAlert(LoginActivity.this, objLoginPOJO.message);
                }
            }
        };
    }

    /**
     * Picks the privacy step after a home login. Without a privacy notice it goes straight to the
     * fingerprint opt-in. If neither the notice nor the consent asks for a modal, it also goes to
     * the opt-in. Otherwise a notice modal wins over the consent modal.
     */
    private void getPrivacyConsent(String json) {

        if (objLoginPOJO.loginList.getPrivacyNotice() != null) {
            LAPrefences.getInstance(LoginActivity.this).putString("login_pref", json);

            if (objLoginPOJO.loginList.getPrivacyNotice().getDisplayModal() || objLoginPOJO.loginList.getPrivacyConsent().getDisplayModal()) {
                // A notice modal without a file path blocks the login with the notice error for
                // every tenant except TSLT. For example, tenant "ABC" with an empty filepath gets
                // the snack, while TSLT with the same data opens NdaActivity with value "1".
                if (objLoginPOJO.loginList.getPrivacyNotice().getDisplayModal() && (objLoginPOJO.loginList.getPrivacyNotice().getFilepath() == null || objLoginPOJO.loginList.getPrivacyNotice().getFilepath().isEmpty()) && !objLoginPOJO.loginList.tenantCode.equals("TSLT")) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                            , objLoginPOJO.loginList.getPrivacyNotice().getNoPrivacyNoticeError());
                } else if (objLoginPOJO.loginList.getPrivacyNotice().getDisplayModal() && objLoginPOJO.loginList.tenantCode.equals("TSLT")) {
                    Intent in = new Intent(LoginActivity.this, NdaActivity.class);
                    in.putExtra("PRIVACY_NOTICE_VALUE", "1");
                    startActivity(in);
                } else if (objLoginPOJO.loginList.getPrivacyNotice().getDisplayModal() && !objLoginPOJO.loginList.tenantCode.equals("TSLT")) {
                    Intent in = new Intent(LoginActivity.this, NdaActivity.class);
                    in.putExtra("PRIVACY_NOTICE_VALUE", "2");
                    startActivity(in);
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                } else if (objLoginPOJO.loginList.privacyConsent.displayModal) {
                    Intent intent = new Intent(LoginActivity.this, AcceptedPrivacyActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                } else {
                    Toast.makeText(LoginActivity.this, "Success", Toast.LENGTH_SHORT).show();
                }
            } else {
                showFingerprintPromptAndLogin();

            }
        } else {
            showFingerprintPromptAndLogin();
            LAPrefences.getInstance(LoginActivity.this).putString("login_pref", json);

        }
    }


    /**
     * The snackbar stays until DISMISS is tapped. It is anchored to relativeLayout, and its text
     * view is found by the Material id snackbar_text so it can be coloured.
     */
    private void DisplaySnackbar(String displayMessage) {

        Snackbar snackbar = Snackbar.make(relativeLayout, displayMessage, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.RED);
        snackbar.setAction("DISMISS", view -> snackbar.dismiss());
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }


    /**
     * Every Volley failure, whatever its type, shows the same generic snack after the dialog is
     * dismissed. The error is logged so the cause can still be seen.
     */
    private Response.ErrorListener reqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No null check is needed here, because each request path shows its progress
                // dialog before the request is added to the queue.
                progressbar.dismiss();
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                        , getResources().getString(R.string.something_wrong));
                Constant.logger("response Errorhome" + error);
                if (error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ServerError) {

                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {

                } else if (error instanceof TimeoutError) {

                }
            }
        };
    }

    /**
     * Sends the whole task to the background instead of finishing, so Back never returns to a
     * screen below the login.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Runs on every return to this screen, including after screens launched without finish. A
     * remembered or biometric login is tried first, and then any interrupted update is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkFingerprintAndDoLogin();
        checkProgressAndContinueUpdate();
    }

    /**
     * Starts the immediate update only when Play reports one that is available and allowed. The
     * outcome arrives in onActivityResult with UPDATE_REQUEST_CODE.
     */
    private void checkAvailabilityAndUpdate() {
        if (!Utility.checkNetwork(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            boolean isUpdateAvailable =
                    appUpdateInfo.updateAvailability()
                            == UpdateAvailability.UPDATE_AVAILABLE;
            boolean isUpdateAllowed = appUpdateInfo.isUpdateTypeAllowed(
                    AppUpdateType.IMMEDIATE);


            if (isUpdateAvailable && isUpdateAllowed) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            this,
                            UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    Constant.logger("Unable To Trigger Update! " + e.getMessage());
                }
            }
        });
    }

    /**
     * Resumes an immediate update that was started earlier and is still in progress, for example
     * after the user left the update screen. This keeps the app blocked until the update finishes.
     */
    private void checkProgressAndContinueUpdate() {
        if (!Utility.checkNetwork(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            boolean isInProgress =
                                    appUpdateInfo.updateAvailability()
                                            == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
                            boolean isUpdateAllowed = appUpdateInfo.isUpdateTypeAllowed(
                                    AppUpdateType.IMMEDIATE);

                            if (isInProgress && isUpdateAllowed) {
                                try {
                                    appUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            AppUpdateType.IMMEDIATE,
                                            this,
                                            UPDATE_REQUEST_CODE);

                                } catch (IntentSender.SendIntentException e) {
                                    Constant.logger("Unable To Trigger Update! " + e.getMessage());
                                }
                            }
                        });
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * For the login button, the upper-cased name is used only for the empty check; login reads the
     * raw field again. The saved pair is cleared before any check, so a tap with an empty password
     * still forgets the stored credentials.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String username = etUserName.getText().toString().toUpperCase();
                String password = etPassword.getText().toString();
                // Because the saved pair is gone after this, showFingerprintPromptAndLogin later
                // finds no credentials and offers the opt-in or remember-me save for the new ones.
                clearUserCredsData();
                Utility.getAndroidAPIVesion().getVersion();
                Boolean networkCheck = Utility.checkNetwork(this);
                if (networkCheck.equals(false)) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                            , getResources().getString(R.string.no_network));
                } else if (username.equals("")) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                            , "Please Provide Username");
                } else if (password.equals(""))
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content)
                            , "Please Provide Password");
                else {
                    getTokenAndDoLogin(false);
                }
                break;

            // The SSO screen receives a TENANT_CODE extra only when the saved tenant is CIL.
            case R.id.tv_sso_login:
                Intent ssoLogin =  new Intent(LoginActivity.this, SSOLoginActivity.class);

                if (tenant_code != null){
                    if (tenant_code.equalsIgnoreCase("CIL"))
                        ssoLogin.putExtra("TENANT_CODE","CIL");
                }
                startActivity(ssoLogin);
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                break;

        }
    }

    /**
     * If a saved pair exists (only the biometric path keeps one, since a manual tap clears it),
     * the next screen opens directly. With remember-me checked, the typed pair is saved first.
     * Otherwise a non-cancelable sheet asks whether to enable fingerprint login: Enable saves and
     * continues, and Skip continues and saves only if remember-me is checked.
     */
    private void showFingerprintPromptAndLogin() {
        try {
            // These reads also reset the userName and password fields to the saved values, or to
            // null when nothing is saved.
            userName = sharedPreferences.getString("username", null);
            password = sharedPreferences.getString("password", null);
            if (userName != null && password != null) {
                loadNextScreen();
                return;
            }
            if (rememberMeCbx.isChecked()) {
                saveUsernameAndPasswordLocally();
                loadNextScreen();
            } else {
                enableFingerprintFragment.setActions(new EnableFingerprintFragment.EnableFingerprintActions() {
                    @Override
                    public void onSkipClicked() {
                        enableFingerprintFragment.dismiss();
                        loadNextScreen();
                        if (rememberMeCbx.isChecked())
                            saveUsernameAndPasswordLocally();
                    }

                    @Override
                    public void onEnableClicked() {
                        enableFingerprintFragment.dismiss();
                        // Saving comes before loadNextScreen, so the pair and the remember-me flag
                        // are committed before the next screen starts.
                        saveUsernameAndPasswordLocally();
                        loadNextScreen();
                    }
                });
                enableFingerprintFragment.setCancelable(false);
                enableFingerprintFragment.show(getSupportFragmentManager(), "enable_fingerprint_fragment");
            }
        } catch (Exception e) {
            Toast.makeText(this, "unable to enable fingerprint", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the password change screen with the chosen cancel flag and finishes this activity, the
     * same way the inline expiry routes do.
     */
    private void openChangePasswordScreen(boolean canCancel) {
        Intent in = new Intent(LoginActivity.this, ChangePwdAcitivity.class);
        in.putExtra("canCancel", canCancel);
        in.putExtra("pwdExpired", true);
        in.putExtra("login_id", objLoginPOJO.loginList.userObject.userName);
        startActivity(in);
        finish();
    }

    /**
     * The tenant code and entity are saved first. A notification extra from the launching intent
     * picks the destination through NotificationIntentController and adds app_not_open set to
     * "true"; otherwise QuickTrendingActivity opens. finish is not called, so this screen stays in
     * the stack.
     */
    private void loadNextScreen() {
        saveTenantCodelocally();
        NotificationData not = (NotificationData) notificationIntent.getSerializableExtra("notification_data");
        Intent intent;
        if (not == null)
            intent = new Intent(LoginActivity.this, QuickTrendingActivity.class);
        else {
            intent = NotificationIntentController.getNotificationIntent(not);
            intent.putExtra("app_not_open", "true");
        }
        startActivity(intent);
        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
    }

    /**
     * The fields are read again, so the typed values are what gets stored. commit writes
     * synchronously, so the pair, tenant, entity and remember-me flag are persisted before the
     * caller moves on.
     */
    private void saveUsernameAndPasswordLocally() {
        userName = etUserName.getText().toString();
        password = etPassword.getText().toString();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("username", userName);
        editor.putString("password", password);
        editor.putString("Tenant_code", tenant_code);
        editor.putString("legalEntity", legalEntity);
        if (rememberMeCbx.isChecked()) {
            editor.putString("isRememberMe", "true");
        } else {
            editor.putString("isRememberMe", "false");
        }
        editor.commit();
    }

    /**
     * Stores the tenant and entity that the success listener set, so the next onCreate can pick
     * the branding before anyone logs in.
     */
    private void saveTenantCodelocally() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Tenant_code", tenant_code);
        editor.putString("legalEntity", legalEntity);
        editor.commit();
    }

    /**
     * Acts only when both saved values exist. With remember-me "true" the fields are filled and
     * the box is checked, but no login is sent. Otherwise a biometric prompt opens that also
     * accepts the device PIN or pattern. On success it logs in with the saved pair through
     * getTokenAndDoLogin(true).
     */
    private void checkFingerprintAndDoLogin() {
        userName = sharedPreferences.getString("username", null);
        password = sharedPreferences.getString("password", null);
        if (userName != null && password != null) {
            isRememberMe = sharedPreferences.getString("isRememberMe", null);
            if (isRememberMe != null && isRememberMe.equalsIgnoreCase("true")) {
                rememberMeCbx.setChecked(Boolean.TRUE);
                if (userName != null && password != null) {
                    etUserName.setText(userName);
                    etPassword.setText(password);
                    return;
                }
            }

            Executor executor = ContextCompat.getMainExecutor(this);

            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.auth_title))
                    .setSubtitle(getString(R.string.auth_subtitle))
                    .setDeviceCredentialAllowed(true)
                    .build();

            BiometricPrompt mBiometricPrompt = new BiometricPrompt(this, executor,
                    new BiometricPrompt.AuthenticationCallback() {

                        @Override
                        public void onAuthenticationError(int errorCode,
                                                          @NonNull CharSequence errString) {
                            // Cancelling the prompt also arrives here as an error, so the user
                            // just stays on the form.
                            super.onAuthenticationError(errorCode, errString);
                            Toast.makeText(LoginActivity.this, "User login cancelled.", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAuthenticationSucceeded(
                                @NonNull BiometricPrompt.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            etUserName.setText(userName);
                            getTokenAndDoLogin(true);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                            Toast.makeText(LoginActivity.this, "Authentication Failed", Toast.LENGTH_LONG).show();
                        }
                    });

            mBiometricPrompt.authenticate(promptInfo);
        }
    }

    /**
     * Writing null to a key removes it from the preferences. The tenant, the entity and the
     * remember-me flag are kept.
     */
    private void clearUserCredsData() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("username", null);
        editor.putString("password", null);
        editor.commit();
    }

    /**
     * True only when BiometricManager reports BIOMETRIC_SUCCESS.
     */
    private boolean checkBiometricAvailability() {
        return BiometricManager.from(this).canAuthenticate() ==
                BiometricManager.BIOMETRIC_SUCCESS;
    }


    /**
     * The spinner position is passed to setEnv as it is, so reordering env_array changes which
     * environment each label selects.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Constant.setEnv(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        Constant.resetEnv();
    }

    /**
     * The reference from the options sheet goes to the confirm sheet together with the username,
     * so the code is checked against that generated OTP.
     */
    @Override
    public void onOTPGenerated(String reference) {
        confirmOtpBottomSheetFragment = new ConfirmOtpBottomSheetFragment(userName, reference, this);
        confirmOtpBottomSheetFragment.show(getSupportFragmentManager(), "confirm_otp");
    }

    @Override
    public void onOTPNotGenerated() {
        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Otp not generated");
    }

    /**
     * Called once the OTP sheet confirms the code. The response kept from the login call goes
     * through the success listener again, past the MFA branch, so tenant selection, password
     * expiry and routing run as for a user without MFA. A later answer (from tenant selection)
     * asks for its own OTP.
     */
    @Override
    public void onOtpValidated() {
        Gson gson = new Gson();
        Type loginPojoType = new TypeToken<LoginPOJO>() {
        }.getType();
        // The replay runs synchronously, so the flag is true only for this pass. The next answer
        // from the server, such as one from tenant selection, still stops for its own OTP.
        otpValidated = true;
        reqSuccessListener().onResponse(gson.toJson(objLoginPOJO));
        otpValidated = false;
    }

    @Override
    public void onOtpIncorrect() {
        // The confirm sheet reports a wrong code here; the kept answer stays unrouted until a
        // correct code arrives.
        Utility.showAlert(this, "Entered Otp is incorrect");
    }
}
