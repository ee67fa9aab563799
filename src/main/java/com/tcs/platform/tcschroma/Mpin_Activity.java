/*
 * Runs the MPIN sign-in and the routing after it. mpinLogin validates the PIN, points the shared
 * Constant URLs at the server stored when the PIN was set, and sends the request.
 * reqSuccessListener keeps the parsed answer in objLoginPOJO, which every later step reads. It
 * then either opens the OTP sheets, whose callbacks resume at routeByUrl, or calls routeByUrl
 * directly. routeByUrl picks password change, workspace, security dashboard, openPrivacyStep or
 * loadNextScreen. The tenant fields filled from the answer are written to the encrypted
 * preferences only on the branches that call saveTenantCodelocally.
 */
package com.tcs.platform.tcschroma;

import Model.LoginPOJO;
import Model.RolePOJO;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import constants.Constant;

import fragment.ConfirmOtpBottomSheetFragment;
import fragment.OTPOptionsBottomSheetFragment;

import java.security.NoSuchAlgorithmException;

import utils.LAPrefences;
import utils.MPinPreferences;
import utils.MyVolley;
import utils.Utility;

import volley.RequestBuilder;

/**
 * Sign-in with the 4-digit MPIN set in the profile settings. The PIN is checked by the server the
 * PIN was set against (kept by MPinPreferences) for this device's id, and its answer is the same
 * login answer as the password sign-in, routed the way LoginActivity routes it: MFA, password
 * expiry, the SPECTRUM workspace, the security dashboard, the privacy notice and consents, home.
 * There is no typed password here, so the tenant choice and the stored-credential prompt of the
 * password sign-in do not apply.
 */
public class Mpin_Activity extends BaseActivity implements
        OTPOptionsBottomSheetFragment.OtpOptionsActions,
        ConfirmOtpBottomSheetFragment.ConfirmOtpActions {

    EditText etMpin;
    Button btnLogin;
    TextView tvPasswordLogin;
    ProgressDialog progressbar;
    /**
     * Stays null if the encrypted file cannot be opened, since the exception below is only
     * printed.
     */
    EncryptedSharedPreferences sharedPreferences;
    /**
     * Both start empty. legalEntity is filled only for the CIL tenant, so for other tenants an
     * empty string is stored.
     */
    String tenant_code = "", legalEntity = "";
    /**
     * Set on every parsed answer and read later by routeByUrl, openPrivacyStep and the OTP
     * callbacks. The OTP path therefore works on the answer that opened the sheets.
     */
    private LoginPOJO objLoginPOJO;
    /**
     * Gson's re-serialisation of the parsed answer, not the raw response text. That is what gets
     * stored under "login_pref".
     */
    private String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_mpin_login);

        etMpin = findViewById(R.id.et_mpin);
        btnLogin = findViewById(R.id.btn_mpin_login);
        tvPasswordLogin = findViewById(R.id.tv_password_login);

        // The same encrypted file in which LoginActivity keeps the tenant for its logos.
        try {
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            // Keys are encrypted with AES256-SIV and values with AES256-GCM, under a master key
            // kept in the Android keystore and created on first use.
            sharedPreferences = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(
                    "preferences",
                    masterKeyAlias,
                    getApplicationContext(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvPasswordLogin.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.transition.right_to_left, R.transition.left_to_right);
        });
        btnLogin.setOnClickListener(v -> mpinLogin());
    }

    private void mpinLogin() {
        // Trimmed before the length check, so " 1234 " passes as 1234. Anything other than exactly
        // four characters, such as "123" or "12345", is refused without a request.
        String pin = etMpin.getText().toString().trim();
        String domain = MPinPreferences.getInstance(this).getDomain();
        if (!Utility.checkNetwork(this)) {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.no_network));
        } else if (pin.length() != 4) {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.scr_mpin_enter));
        } else if (domain == null || domain.isEmpty()) {
            // No PIN was ever set on this device, so there is no server to ask.
            Utility.showAlert(this, getString(R.string.scr_mpin_not_set));
        } else {
            // Sign in against the server the PIN was set on.
            Constant.ACTION_URL = domain;
            // These are shared static fields, so every later request that builds its address from
            // Constant goes to this domain. For example, a stored domain D gives ACTION_URL D and
            // BASE_URL "D/".
            Constant.BASE_URL = domain + "/";
            // The device id the set-MPIN call sent.
            String regId = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null);
            try {
                // The builder may throw NoSuchAlgorithmException. The progress dialog is created
                // only after it succeeds, so a failure here leaves no dialog open.
                StringRequest req = RequestBuilder.mpinLogin(regId, pin, reqSuccessListener(), reqErrorListener());
                // Timeout of 60 s for the first try, then one retry whose timeout grows by the 1.0
                // multiplier to 120 s.
                req.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
                progressbar = ProgressDialog.show(this, "", getString(R.string.please_wait), true);
                MyVolley.getRequestQueue().add(req);
            } catch (NoSuchAlgorithmException e) {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.something_wrong));
            }
        }
    }

    private Response.Listener<String> reqSuccessListener() {
        return response -> {
            progressbar.dismiss();
            // An empty response is treated like an unparseable one and asks the user to try again.
            objLoginPOJO = response.isEmpty() ? null : new Gson().fromJson(response, LoginPOJO.class);
            if (objLoginPOJO == null) {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.scr_try_again));
                return;
            }
            json = new Gson().toJson(objLoginPOJO);
            // A parsed answer without loginList is read as mobile access being refused, whatever
            // the success flag says.
            if (objLoginPOJO.loginList == null) {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.scr_mobile_access_restricted));
            } else if (objLoginPOJO.success) {
                // Stored before MFA, so the login answer is saved even while the OTP step is still
                // pending.
                LAPrefences.getInstance(this).putString("login_pref", json);
                tenant_code = objLoginPOJO.loginList.tenantCode;
                if ("CIL".equalsIgnoreCase(tenant_code)) {
                    legalEntity = objLoginPOJO.loginList.legalEntity;
                }
                LoginPOJO.LoginList.MfaKeys mfaKeys = objLoginPOJO.loginList.mfaKeys;
                // OTP is asked only when both the tenant flag and the user flag are on; if either
                // is off, routing happens right away. The return keeps routeByUrl from running
                // until onOtpValidated.
                if (mfaKeys != null && mfaKeys.isTenantMFAEnabled && mfaKeys.isUserMFAEnabled) {
                    // Routing goes on in onOtpValidated.
                    new OTPOptionsBottomSheetFragment(objLoginPOJO.loginList.userObject.userName,
                            mfaKeys.mfaEmailEnabled, mfaKeys.mfaSmsEnabled, this)
                            .show(getSupportFragmentManager(), "otp_options");
                    return;
                }
                routeByUrl();
            } else {
                Utility.showAlert(this, objLoginPOJO.message);
            }
        };
    }

    /**
     * The login answer's URL decides the next screen, with the same branches as the password
     * sign-in.
     */
    private void routeByUrl() {
        LoginPOJO.LoginList loginList = objLoginPOJO.loginList;
        String url = loginList.getUrl();
        // Both the expiry branch and the home branch refuse to go on without an access token in
        // the answer.
        boolean hasToken = loginList.oauthDtlsMap != null && loginList.oauthDtlsMap.accessToken != null;
        if (url == null) {
            Utility.showAlert(this, getString(R.string.scr_configuration_error));
        } else if (url.equalsIgnoreCase("hcmNewlogin") || "Username or Password is Incorrect ".equalsIgnoreCase(loginList.passwordError)) {
            Utility.showAlert(this, loginList.passwordError);
        } else if (url.equalsIgnoreCase("changePwdOnExpiryPage")) {
            if (!hasToken) {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.scr_authorization_error));
            } else if ("true".equalsIgnoreCase(loginList.booleanPwdExpired) && "false".equalsIgnoreCase(loginList.boolean_Pwd_Changed)) {
                openChangePassword(false);
            } else if ("false".equalsIgnoreCase(loginList.booleanPwdExpired) && "true".equalsIgnoreCase(loginList.boolean_Pwd_Changed)) {
                openChangePassword(true);
            } else {
                loadNextScreen();
            }
        } else if (url.equalsIgnoreCase("redirect:/pages/homegenericUIFramework") || url.equalsIgnoreCase("redirect:pages/home")) {
            if (!hasToken) {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.scr_authorization_error));
            } else if ("SPECTRUM".equalsIgnoreCase(loginList.getTenantCode())) {
                Intent in = new Intent(this, CommonWebViewCallActivity.class);
                in.putExtra("page_key", "socialWorkspacePage");
                in.putExtra("header_level", "Spectrum");
                startActivity(in);
            } else {
                saveTenantCodelocally();
                if (loginList.userObject != null && loginList.userObject.roleList != null && !loginList.userObject.roleList.isEmpty()) {
                    // The first role with id 1224 sends the user to the security dashboard and
                    // returns, so the privacy notice and consents are skipped for that user.
                    for (RolePOJO rolePOJO : loginList.userObject.roleList) {
                        if (rolePOJO.roleId == 1224) {
                            startActivity(new Intent(this, ActivitySecurityDashboard.class));
                            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                            return;
                        }
                    }
                    openPrivacyStep();
                }
            }
        } else if ("true".equalsIgnoreCase(loginList.booleanPwdExpired) && "false".equalsIgnoreCase(loginList.boolean_Pwd_Changed)) {
            Intent in = new Intent(this, ChangePwdAcitivity.class);
            in.putExtra("pwdExpired", true);
            in.putExtra("login_id", loginList.userObject.userName);
            startActivity(in);
        }
    }

    /**
     * A privacy notice to show comes before the consents; only when neither is to be shown does
     * the user go home.
     */
    private void openPrivacyStep() {
        LoginPOJO.LoginList loginList = objLoginPOJO.loginList;
        LoginPOJO.LoginList.PrivacyNotice notice = loginList.getPrivacyNotice();
        LoginPOJO.LoginList.PrivacyConsent consent = loginList.getPrivacyConsent();
        // Boolean.TRUE.equals treats a missing displayModal the same as false.
        boolean showNotice = notice != null && Boolean.TRUE.equals(notice.getDisplayModal());
        boolean showConsent = consent != null && Boolean.TRUE.equals(consent.getDisplayModal());
        if (!showNotice && !showConsent) {
            loadNextScreen();
        } else if (showNotice && (notice.getFilepath() == null || notice.getFilepath().isEmpty()) && !"TSLT".equals(loginList.tenantCode)) {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), notice.getNoPrivacyNoticeError());
        } else if (showNotice) {
            Intent in = new Intent(this, NdaActivity.class);
            // TSLT gets "1" and every other tenant "2". Consents, if any, are not opened here and
            // are left to what follows the notice.
            in.putExtra("PRIVACY_NOTICE_VALUE", "TSLT".equals(loginList.tenantCode) ? "1" : "2");
            startActivity(in);
            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
        } else {
            startActivity(new Intent(this, AcceptedPrivacyActivity.class));
            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
        }
    }

    private void openChangePassword(boolean canCancel) {
        Intent in = new Intent(this, ChangePwdAcitivity.class);
        in.putExtra("canCancel", canCancel);
        in.putExtra("pwdExpired", true);
        in.putExtra("login_id", objLoginPOJO.loginList.userObject.userName);
        startActivity(in);
        // Finishing means Back from the change-password screen does not return to the PIN screen.
        finish();
    }

    private void loadNextScreen() {
        saveTenantCodelocally();
        startActivity(new Intent(this, QuickTrendingActivity.class));
        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
    }

    private void saveTenantCodelocally() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Tenant_code", tenant_code);
        editor.putString("legalEntity", legalEntity);
        // commit writes synchronously and returns only after the write is done, unlike apply,
        // before the next activity is started.
        editor.commit();
    }

    private Response.ErrorListener reqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog was created before the request was queued, so it exists whenever this
                // listener runs.
                progressbar.dismiss();
                Constant.logger("mpin login error " + error);
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.something_wrong));
            }
        };
    }

    @Override
    public void onOTPGenerated(String reference) {
        // The reference returned when the OTP was generated is handed to the confirm sheet
        // together with the user name from the stored answer.
        new ConfirmOtpBottomSheetFragment(objLoginPOJO.loginList.userObject.userName, reference, this)
                .show(getSupportFragmentManager(), "confirm_otp");
    }

    @Override
    public void onOTPNotGenerated() {
        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.scr_otp_not_generated));
    }

    /**
     * As after the password sign-in, a confirmed OTP resumes at the routing by the login answer's URL.
     */
    @Override
    public void onOtpValidated() {
        routeByUrl();
    }

    @Override
    public void onOtpIncorrect() {
        Utility.showAlert(this, getString(R.string.scr_otp_incorrect));
    }
}
