/*
 * Lets a signed-in or password-expired user change their password. onCreate reads the login id,
 * the ID-type extras and the stored session objects, then wires the submit, cancel, policy and
 * show/hide controls, and brands the screen from tenant values kept in encrypted preferences.
 * Submit runs validate(), builds a change-password request through RequestBuilder, shows a
 * progress overlay and queues the request on the shared Volley queue. The success listener parses
 * a SucessPOJO and, once the user confirms the alert, finishes and opens either the login screen
 * or QuickTrendingActivity. The error listener clears stored preferences on HTTP 401 and returns
 * to login.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.LoginPOJO;
import Model.SucessPOJO;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import constants.Constant;

import java.util.Locale;
import java.util.regex.Pattern;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.RequestBuilder;

public class ChangePwdAcitivity extends BaseActivity {
    Button btn_Submit;
    EditText etoldPwd, etNewPwd1, etNewPwd2;
    View viewProgress;
    private LoginPOJO loginPOJO;
    private AccessPOJO accessPOJO;
    TextView cancle, developedby, pwd_policy  ;
    String LoginId, id_type, id_no;
    /**
     * Taken from the canCancel extra and true when that extra is absent; onBackPressed goes to
     * QuickTrendingActivity when true and to LoginActivity when false.
     */
    boolean onBackPressedGotoQuickTrending = true;
    LinearLayout tenatspec;
    RelativeLayout login_top_img;
    /**
     * Set only inside the success alert's action, from the pwdExpired intent extra, to choose
     * where to go after a completed change.
     */
    boolean pwdExpired = false;
    String masterKeyAlias = null;
    /**
     * Opened in onCreate and used there only to read the tenant code and legal entity that pick
     * the branding.
     */
    EncryptedSharedPreferences sharedPreferences;
    ImageView cpimgshowpassword, cpimghidepassword, npimgshowpassword,npimghidepassword, cnpimgshowpassword, cnpimghidepassword, logo1, logo2, logom,announcement;

    /**
     * Both start empty, but onCreate overwrites them with the stored value or null, so a missing
     * preference key leaves them null.
     */
    String tenant_code = "";
ProgressDialog progressbar;
    String legalEntity = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide(); // hide the title bar

        setContentView(R.layout.activity_change_pwd);

        onBackPressedGotoQuickTrending = (boolean) getIntent().getBooleanExtra("canCancel", true);
        cancle = (TextView) findViewById(R.id.cancle);
        developedby = (TextView) findViewById(R.id.developedby);
        pwd_policy = (TextView) findViewById(R.id.pwd_policy);
        etoldPwd = findViewById(R.id.etoldPwd);
        etNewPwd1 = findViewById(R.id.etNewPwd1);
        etNewPwd2 = findViewById(R.id.etNewPwd2);
        btn_Submit = (Button) findViewById(R.id.btn_Submit);
        viewProgress = findViewById(R.id.view_progress);
        // Read once here. loginPOJO supplies the fallback user name and the expired flag used by
        // cancel, and it is passed into the submit request.
        accessPOJO = LAPrefences.getInstance(this).getAccessPref();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        LoginId = getIntent().getStringExtra("login_id");

        tenatspec=(LinearLayout) findViewById(R.id.tenatspec);
        logo1=(ImageView) findViewById(R.id.logo1);
        logo2=(ImageView) findViewById(R.id.logo2);
        logom=(ImageView) findViewById(R.id.logom);

        login_top_img = (RelativeLayout) findViewById(R.id.relattive_ll);

        cpimgshowpassword = findViewById(R.id.cpimgshowpassword);
        cpimghidepassword = findViewById(R.id.cpimghidepassword);

        npimgshowpassword = findViewById(R.id.npimgshowpassword);
        npimghidepassword = findViewById(R.id.npimghidepassword);

        cnpimgshowpassword = findViewById(R.id.cnpimgshowpassword);
        cnpimghidepassword = findViewById(R.id.cnpimghidepassword);
        try {
            // An explicit login_id extra wins; otherwise the user name stored with the last login
            // is used. If loginList is missing, only a toast is shown and LoginId stays null.
            if (LoginId == null) {

                if (loginPOJO.loginList != null)
                    LoginId = loginPOJO.loginList.userObject.userName;
                else
                    Toast.makeText(ChangePwdAcitivity.this, "Username Not Found", Toast.LENGTH_SHORT).show();

            }
            id_type = getIntent().getStringExtra("id_type");
            id_no = getIntent().getStringExtra("id_no");
            // If either extra is absent, both are blanked. The hint logic below then leaves the
            // layout's hint in place, and the request gets empty strings instead of nulls.
            if (id_type == null || id_no == null) {
                id_type = "";
                id_no = "";
            }
            if (id_type == null) {
                id_type = "";
            }
            // id_no decides what the first field holds. YES asks for the employee id joined to
            // id_type with an @, so an id_type of X gives the hint EMP ID@X. NO asks for the
            // current password, and any other value keeps the layout hint.
            if (id_no != null && id_no.equalsIgnoreCase("YES")) {
                etoldPwd.setHint("EMP ID@" + id_type);
            } else if (id_no != null && id_no.equalsIgnoreCase("NO")) {
                etoldPwd.setHint("Current Password");
            }

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Navigation follows the stored booleanPwdExpired text, compared
                        // case-insensitively. true goes to login and finishes this screen; false
                        // opens QuickTrendingActivity with a slide transition and keeps this
                        // screen on the back stack. Any other value does nothing, and any
                        // exception, such as a null loginList, is swallowed, so the click is
                        // ignored.
                        if (loginPOJO != null && loginPOJO.loginList.booleanPwdExpired.equalsIgnoreCase
                                ("true")) {
                            Intent inSettings = new Intent(ChangePwdAcitivity.this, LoginActivity.class);
                            startActivity(inSettings);
                            finish();
                        } else if (loginPOJO.loginList.booleanPwdExpired.equalsIgnoreCase("false")) {
                            Intent inSettings = new Intent(ChangePwdAcitivity.this, QuickTrendingActivity.class);
                            startActivity(inSettings);
                            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                        }
                    } catch (Exception exp) {
                    }
                }
            });
            pwd_policy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChangePwdAcitivity.this);
                    builder.setTitle("Password Policy");
                    builder.setMessage("Your password should have\n • atleast 8 characters and not more than 15 characters\n • atleast one upper case character(A-Z)\n • atleast one lower case character(a-z)\n • atleast one number (0-9)\n • atleast one special character out of these ( ! @ # $ ^ & * ~)\n • new password must be different than last 3 passwords\n ");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing but close the dialog
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            btn_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // validate() marks each failing field with its own error, so nothing more is
                    // done here when it returns false.
                    if (!validate()) {
                    }else {

                        String oldPwd = etoldPwd.getText().toString();
                        String newPwd1 = etNewPwd1.getText().toString();
                        String newPwd2 = etNewPwd2.getText().toString();
                        if (oldPwd.equalsIgnoreCase("")) {
                            Utility.showSnack(ChangePwdAcitivity.this.getWindow().getDecorView().findViewById(android.R.id.content), "Please Provide old Password");
                        } else if (newPwd1.equalsIgnoreCase("") && newPwd2.equalsIgnoreCase("") && !(newPwd1.equalsIgnoreCase(newPwd2))) {
                            Utility.showSnack(ChangePwdAcitivity.this.getWindow().getDecorView().findViewById(android.R.id.content), "Please Provide correct Password");
                        } else {

                            // The success listener and the non-401 error path hide this overlay
                            // again; the 401 path leaves the screen instead.
                            viewProgress.setVisibility(View.VISIBLE);
                            try {
                                // Locale.ROOT keeps the upper-casing of the login id independent
                                // of the device language. Without it, a Turkish locale, for
                                // example, would map "i" to a dotted capital. Only the
                                // confirmation field is sent, and validate() has already required
                                // it to equal the first field exactly.
                                StringRequest myReq = RequestBuilder.SubmitPwdString(id_type, LoginId.toUpperCase(Locale.ROOT), loginPOJO, id_no, oldPwd, newPwd2, SucessPOJO.class, null, onSuccessStringListener(14), onErrorListener(14));
                                // Volley's DefaultRetryPolicy gives a 30 second first timeout and
                                // up to 4 retries. Each retry adds the timeout times the 1.5
                                // multiplier, so the second attempt waits 30000 + 30000 × 1.5 =
                                // 75000 ms.
                                myReq.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                               MyVolley.getRequestQueue().add(myReq);
                            } catch (Exception exp) {
                                exp.printStackTrace();

                            }

                        }

                    }

                }
            });

        } catch (Exception exp) {

            // Any exception thrown by the setup above lands here with a generic user-name toast.
            // Listeners not yet registered at that point stay unattached.
            Toast.makeText(ChangePwdAcitivity.this, "User Name Not Found", Toast.LENGTH_LONG).show();
            String msg = exp.getMessage();
        }

        try {
            // getOrCreate returns the alias of an AES-256-GCM master key held in the Android
            // Keystore and creates the key on first use.
            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);

            // Preference names are encrypted with deterministic AES-256-SIV, so the same key
            // string always maps to the same stored entry and can be looked up. Values use
            // AES-256-GCM.
            sharedPreferences = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(
                    "preferences", // file name
                    masterKeyAlias,
                    getApplicationContext(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );

        } catch (Exception e) {
            e.printStackTrace();

        }

        // With a null default, getString yields null for a key that was never stored. A null
        // tenant_code skips the branding block and keeps the layout's defaults.
        tenant_code = sharedPreferences.getString("Tenant_code", null);
        legalEntity = sharedPreferences.getString("legalEntity", null);

        if(tenant_code != null) {
            // For the CIL tenant, the developed-by text gives way to the tenant strip.
            // legalEntity, matched case-insensitively, chooses a pair of logos with cil_logo
            // second, or falls back to the single logom image. The literal is the receiver, so a
            // null legalEntity does not throw.
            if (tenant_code.equalsIgnoreCase("CIL")) {
                developedby.setVisibility(View.GONE);
                tenatspec.setVisibility(View.VISIBLE);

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
                } else if ("CTL".equalsIgnoreCase(legalEntity)) {
                    logom.setVisibility(View.GONE);
                    logo1.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.VISIBLE);
                    logo1.setImageResource(R.drawable.ctl_logo);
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
                // Both branches replace the top banner background, so the banner differs only by
                // whether the tenant is CIL.
                developedby.setVisibility(View.VISIBLE);
                tenatspec.setVisibility(View.GONE);
                login_top_img.setBackground(getBaseContext().getResources().getDrawable(R.drawable.login_back));
            }
        }



        // Each of the three fields has a show/hide icon pair. HideReturnsTransformationMethod
        // shows the text plainly and PasswordTransformationMethod masks it. The clicked icon is
        // hidden and its partner shown.
        cpimgshowpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                etoldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                cpimgshowpassword.setVisibility(View.GONE);
                cpimghidepassword.setVisibility(View.VISIBLE);
            }
        });

        cpimghidepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                etoldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                cpimgshowpassword.setVisibility(View.VISIBLE);
                cpimghidepassword.setVisibility(View.GONE);
            }
        });
        npimgshowpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                etNewPwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                npimgshowpassword.setVisibility(View.GONE);
                npimghidepassword.setVisibility(View.VISIBLE);
            }
        });

        npimghidepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                etNewPwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                npimgshowpassword.setVisibility(View.VISIBLE);
                npimghidepassword.setVisibility(View.GONE);
            }
        });
        cnpimgshowpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                etNewPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                cnpimgshowpassword.setVisibility(View.GONE);
                cnpimghidepassword.setVisibility(View.VISIBLE);
            }
        });

        cnpimghidepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                etNewPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                cnpimgshowpassword.setVisibility(View.VISIBLE);
                cnpimghidepassword.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checks all three fields without stopping at the first failure, so every bad field gets its
     * error mark in one pass. Returns true only if all pass: the old password needs 8 or more
     * characters, the new one must fully match the policy pattern, and the confirmation must equal
     * it exactly.
     */
    public boolean validate() {

        String oldPwd = etoldPwd.getText().toString();
        String newPwd1 = etNewPwd1.getText().toString();
        String newPwd2 = etNewPwd2.getText().toString();

        // matches() needs the whole string to fit: 8 to 15 characters from letters, digits and
        // $@!%*?&. The lookaheads also demand at least one lowercase letter, one uppercase letter,
        // one digit and one of those symbols. Abcdef1$ passes, Abcdef1# fails on the #, and
        // Abcdef12 fails for lacking a symbol.
        String strongPassRegEx = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)" + "(?=.*[$@$!%*?&])[A-Za-z\\d$@$!%*?&]{8,15}";

        Pattern p = Pattern.compile(strongPassRegEx);
        boolean valid = true;

        if (oldPwd.isEmpty() || oldPwd.length() < 8) {
            etoldPwd.setError("at least 8 characters");
            valid = false;
        }else {
            // Clearing the error on success removes a mark left by an earlier failed attempt.
            etoldPwd.setError(null);
        }
        if (newPwd1.isEmpty() || !p.matcher(newPwd1).matches()) {
            etNewPwd1.setError("enter a valid password ");
            valid = false;
        } else {
            etNewPwd1.setError(null);
        }
        // The comparison is case-sensitive, so "Abcdef1$" and "ABCDEF1$" do not match.
        if(!newPwd2.equals(newPwd1)) {
            etNewPwd2.setError("Passwords do not match.");
            valid = false;
        }

        return valid;

    }

    /**
     * The cb key is not read, so every request given this listener gets the same handling.
     */
    private Response.ErrorListener onErrorListener(final int cb) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A 401 means the session is no longer accepted: all stored preferences are wiped,
                // the user is sent to login and this screen finishes. Any other failure only hides
                // the overlay and logs, including one with no network response, such as a timeout
                // after the retries.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    LAPrefences.clearAll();
                    Intent intent = new Intent(ChangePwdAcitivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    viewProgress.setVisibility(View.GONE);
                    Constant.logger("MENU ERROR oCCURED");
                }
            }
        };
    }
    /**
     * Returns the listener for the given key. Only 14 is handled; any other key yields null.
     */
    private Response.Listener<?> onSuccessStringListener(final int cb) {
        switch (cb) {

            case 14: {
                return new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        viewProgress.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, which falls to the generic
                        // something_wrong snack below.
                        SucessPOJO commonPOJO = gson.fromJson(response, new TypeToken<SucessPOJO>() {
                        }.getType());
                        if (commonPOJO != null) {
                            if (commonPOJO.isSucess()) {


                                // Navigation waits until the user dismisses the alert carrying the
                                // server's message.
                                Utility.showAlertAction(ChangePwdAcitivity.this, commonPOJO.getMessage(), () -> {
                                    // Read from the launching intent and false when absent, so
                                    // callers that don't send it land on QuickTrendingActivity
                                    // after a change.
                                    pwdExpired = getIntent().getBooleanExtra("pwdExpired", false);
                                    finish();
                                    Intent intent;
                                    if (pwdExpired) {
                                        intent = new Intent(ChangePwdAcitivity.this, LoginActivity.class);
                                    } else {
                                        intent = new Intent(ChangePwdAcitivity.this, QuickTrendingActivity.class);
                                    }
                                    startActivity(intent);
                                });
                            } else {
                                if (!commonPOJO.isSucess()) {
                                    // On failure, the server's message is shown and the user stays
                                    // on the form to try again.
                                    Utility.showAlert(ChangePwdAcitivity.this, commonPOJO.getMessage());
                                } else {
                                    Utility.showSnack(ChangePwdAcitivity.this.getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                                }

                            }

                        } else {
                            Utility.showSnack(ChangePwdAcitivity.this.getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }


                    }
                };
            }

            default:
                return null;
        }
    }


    @Override
    public void onBackPressed() {
        // Besides the default back handling, a fresh screen is started, so the user reaches the
        // chosen destination instead of only whatever lay beneath.
        super.onBackPressed();
        Intent intent = null;

        if (onBackPressedGotoQuickTrending) {
            intent = new Intent(ChangePwdAcitivity.this, QuickTrendingActivity.class);
        } else {
            intent = new Intent(ChangePwdAcitivity.this, LoginActivity.class);
        }
        startActivity(intent);
        finish();

    }
}
