/*
 * Asks the user their stored secret question, sends the answer to the server and routes them by
 * the reply. The question text and login ID arrive as intent extras and are kept across recreation
 * through onSaveInstanceState. The branding is picked from the tenant code and legal entity read
 * from encrypted shared preferences. Submitting posts the answer with Volley. reqSuccessListener
 * parses the JSON reply with Gson and then shows a dialog, opens the password change screen or
 * offers a way back to login. reqErrorListener only hides the progress view and logs the error
 * type.
 */
package com.tcs.platform.tcschroma;

import Model.SubmitHintAnswerPOJO;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import constants.Constant;

import java.util.HashMap;
import java.util.Map;

import utils.MyVolley;

public class SecretQuestionActivity extends BaseActivity {
    String hintans;
    String hintqncode;
    String LoginId;
    Button btn_submit;
    TextView secret_quesion,btn_cancle,developedby;
        /**
         * Progress indicator shown while the answer request is in flight. Both response listeners
         * hide it.
         */
        View viewProgress;

    EditText etAnswer;

    /**
     * Tenant code and legal entity read from encrypted preferences. Either may become null when
     * nothing is stored.
     */
    String tenant_code="";
    String legalEntity="";

    LinearLayout tenatspec;
    RelativeLayout login_top_img;
    ImageView logo1,logo2,logom;
    EncryptedSharedPreferences sharedPreferences;
    ProgressDialog progressbar;
    String masterKeyAlias = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_secret_question);

        secret_quesion=(TextView)findViewById(R.id.secret_quesion);
        btn_cancle=(TextView)findViewById(R.id.btn_cancle);
        viewProgress=findViewById(R.id.view_progress);
        etAnswer=(EditText)findViewById(R.id.etAnswer);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        tenatspec=(LinearLayout)findViewById(R.id.tenatspec);
        logo1=(ImageView)findViewById(R.id.logo1);
        logo2=(ImageView)findViewById(R.id.logo2);
        logom=(ImageView)findViewById(R.id.logom);
        login_top_img=(RelativeLayout) findViewById(R.id.relattive_ll);
        developedby=(TextView)findViewById(R.id.developedby);


        // A fresh start reads the intent extras. A recreated activity reads the values saved in
        // onSaveInstanceState, so the question survives a rotation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // Without extras all three values are blank and the question view keeps its layout
            // text. The login ID sent on submit is then empty.
            if(extras == null) {
                hintans= "";
                hintqncode= "";
                LoginId="";
            } else {
                hintans= extras.getString("hintans");
                hintqncode= extras.getString("hintqncode");
                LoginId= extras.getString("LoginId");
                secret_quesion.setText(hintqncode);
            }
        } else {
            hintans= (String) savedInstanceState.getSerializable("hintans");
            hintqncode= (String) savedInstanceState.getSerializable("hintqncode");
            LoginId=(String) savedInstanceState.getSerializable("LoginId");
            secret_quesion.setText(hintqncode);
        }



        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the login screen without finishing this one, so pressing back returns
                // here.
                Intent intent = new Intent(SecretQuestionActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.transition.right_to_left, R.transition.left_to_right);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The answer is sent exactly as typed, with no trimming or empty check.
                String ans = etAnswer.getText().toString();
                VerifyAns(LoginId, ans);
            }
        });


        try {
            // getOrCreate makes or reuses an AES-256-GCM master key in the Android Keystore. The
            // "preferences" file is then opened with keys encrypted by AES-256-SIV, which is
            // deterministic so entries can still be looked up by name, and values encrypted by
            // AES-256-GCM.
            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            sharedPreferences = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(
                    "preferences",
                    masterKeyAlias,
                    getApplicationContext(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The null default lets the branding block below tell a missing tenant code from a stored
        // one.
        tenant_code=sharedPreferences.getString("Tenant_code",null);
        legalEntity=sharedPreferences.getString("legalEntity",null);


        // Branding only changes when a tenant code is stored. The "CIL" tenant gets logos chosen
        // by legal entity (a missing one gets the single logo), and any other tenant gets the
        // default background.
        if (tenant_code!=null)
        {
            if (tenant_code.equalsIgnoreCase("CIL"))
            {
                // The CIL tenant hides the developed-by text and shows the tenant logo row.
                developedby.setVisibility(View.GONE);
                tenatspec.setVisibility(View.VISIBLE);
                // Putting the constant first keeps a null legal entity from throwing and sends it
                // to the final else.
                if ("CCL".equalsIgnoreCase(legalEntity))
                {
                    logom.setVisibility(View.GONE);
                    logo1.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.VISIBLE);
                    logo1.setImageResource(R.drawable.ccl_logo);
                    logo2.setImageResource(R.drawable.cil_logo);
                }else if ("CIMS".equalsIgnoreCase(legalEntity))
                {
                    logom.setVisibility(View.GONE);
                    logo1.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.VISIBLE);
                    logo1.setImageResource(R.drawable.cims_logo);
                    logo2.setImageResource(R.drawable.cil_logo);
                }else if ("DHK".equalsIgnoreCase(legalEntity)) {
                    logom.setVisibility(View.GONE);
                    logo1.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.VISIBLE);
                    logo1.setImageResource(R.drawable.daksha_logo);
                    logo2.setImageResource(R.drawable.cil_logo);
                }else {

                    // Any other legal entity, named or not, shows only logom.
                    logom.setVisibility(View.VISIBLE);
                    logo1.setVisibility(View.GONE);
                    logo2.setVisibility(View.GONE);


                }

                // The CIL top background is set whatever the legal entity is.
                login_top_img.setBackground( getBaseContext().getResources().getDrawable(R.drawable.cil_logintop) );
            }else {
                // Other tenants show the developed-by text and hide the tenant logo row.
                developedby.setVisibility(View.VISIBLE);
                tenatspec.setVisibility(View.GONE);
                login_top_img.setBackground( getBaseContext().getResources().getDrawable(R.drawable.login_back) );
            }
        }

    }




    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the three values that onCreate restores when savedInstanceState is non-null. The
        // keys must match the ones read there.
        super.onSaveInstanceState(outState);
        outState.putSerializable("hintans", hintans);
        outState.putSerializable("hintqncode", hintqncode);
        outState.putSerializable("LoginId", LoginId);
    }

    /**
     * Sends the login ID and answer as form parameters of a POST with empty headers, so the answer
     * stays out of the URL and the logs that record it.
     */
    private void VerifyAns(String loginId, String ans)
    {
        viewProgress.setVisibility(View.VISIBLE);
        // The endpoint is the base URL plus a fixed path. The login ID and the answer travel in
        // the POST body built by getParams.
        String url = Constant.BASE_URL + "mpages/submithintanswer";

        // the answer is not logged
        Constant.logger(url + "?loginId=" + Uri.encode(loginId));
        RequestQueue queue = MyVolley.getRequestQueue();

        StringRequest myReq = new StringRequest(com.android.volley.Request.Method.POST, url, reqSuccessListener(), reqErrorListener()) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley form-encodes this map as the POST body. The field names loginId and
                // hintAns must match what the server reads.
                params.put("loginId", loginId);
                params.put("hintAns", ans);
                return params;
            }
        };

        // 30 s timeout, one retry and a backoff of 1.0, so the retry waits 60 s. A reply can take
        // about 90 s in all before the error listener runs.
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0F));

        queue.add(myReq);
    }

    /**
     * Parses the reply and picks one outcome, checked in order: appurl for the mail-sent page,
     * hintMessage for a wrong answer, appurl for the password-expiry page, then appurl for another
     * hint question. A reply that matches none leaves the screen as it was, with only the progress
     * view hidden.
     */
    private Response.Listener<String> reqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               viewProgress.setVisibility(View.GONE);

                if (response != null) {
                    java.lang.reflect.Type type = new TypeToken<SubmitHintAnswerPOJO>() {
                    }.getType();
                    // Gson maps the JSON onto SubmitHintAnswerPOJO through the TypeToken type.
                    SubmitHintAnswerPOJO pojo = new Gson().fromJson(response, type);

                    // Each branch also requires that the activity is not finishing, so no dialog
                    // or screen is started from a window that is going away.
                    if (pojo.submitHintAnswerList.getAppurl().equalsIgnoreCase("redirect:emailSentPage") && !isFinishing()) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(SecretQuestionActivity.this);
                        dialog.setTitle("Mail Sent");
                        dialog.setMessage(pojo.submitHintAnswerList.getEmailSent());
                       // LogIn opens the login screen. The dialog message is the server's
                       // emailSent text.
                       dialog.setPositiveButton("LogIn", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent in = new Intent(SecretQuestionActivity.this, LoginActivity.class);
                                startActivity(in);
                                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                            }
                        });
                        dialog.create();
                        dialog.show();

                    } else if (pojo.submitHintAnswerList.getHintMessage().equalsIgnoreCase("Answer is Incorrect.") && !isFinishing()) {
                        // The wrong-answer dialog uses the server's hint message as its title. Try
                        // Again only dismisses it so the user can edit the answer; Cancel goes to
                        // the login screen.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(SecretQuestionActivity.this);
                        dialog.setTitle(pojo.submitHintAnswerList.getHintMessage());
                        dialog.setMessage(pojo.submitHintAnswerList.getEmailSent());
                        dialog.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent in = new Intent(SecretQuestionActivity.this, LoginActivity.class);
                                startActivity(in);
                                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                            }
                        });
                        dialog.create();
                        dialog.show();
                    } else if (pojo.submitHintAnswerList.getAppurl().equalsIgnoreCase("changePwdOnExpiryPage") && !isFinishing()) {

                        // Passes on the ID-number flag, the login ID and the ID type that the
                        // password change screen reads; the user is not signed in, so back and
                        // success lead to the login screen, as for an expired password.
                        Intent in = new Intent(SecretQuestionActivity.this, ChangePwdAcitivity.class);
                        in.putExtra("id_no", pojo.submitHintAnswerList.getIsIdentificationNumberPresent());
                        in.putExtra("login_id", LoginId);
                        in.putExtra("id_type", pojo.submitHintAnswerList.getIdentificationTyp());
                        in.putExtra("canCancel", false);
                        in.putExtra("pwdExpired", true);
                        startActivity(in);
                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    }
                    else if (pojo.submitHintAnswerList.getAppurl().equalsIgnoreCase("hintQuestionAns") && !isFinishing()) {


                        // Shown when the server asks for the hint question again. OK just closes
                        // the dialog and keeps the user on this screen.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(SecretQuestionActivity.this);
                        dialog.setTitle("Alert!");
                        dialog.setMessage(pojo.submitHintAnswerList.getHintMessage());
                        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
                        dialog.create();
                        dialog.show();
                    }
                }

            }
        };
    }
    /**
     * Hides the progress view and logs the failure class. The user gets no message.
     */
    private Response.ErrorListener reqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewProgress.setVisibility(View.GONE);
                Log.e("response Errorhome", "" + error);
                // NoConnectionError is tested before NetworkError because in Volley it is a
                // subclass of NetworkError, which would otherwise catch it first.
                if (error instanceof NoConnectionError) {
                    Log.d("NoConnectionError>>", "NoConnectionError.......");
                } else if (error instanceof AuthFailureError) {
                    Log.d("AuthFailureError>>", "AuthFailureError.......");
                } else if (error instanceof ServerError) {
                    Log.d("ServerError>>>>>>>>>", "ServerError.......");
                } else if (error instanceof NetworkError) {
                    Log.d("NetworkError>>>>>>>>>", "NetworkError.......");
                } else if (error instanceof ParseError) {
                    Log.d("ParseError>>>>>>>>>", "ParseError.......");
                }else if (error instanceof TimeoutError) {
                    Log.d("TimeoutError>>>>>>>>>", "TimeoutError.......");
                }
            }
        };
    }
}
