/*
 * Takes a login id, asks the submituserforgot service about that account, and routes by the
 * answer. The submit handler checks the network and the input before submitUserForgot sends the
 * request. Volley then calls either the success or the error listener, and both hide the progress
 * view that the request showed. The loginId field is written by the handler and read by the
 * success listener, so the id handed to the next screen is the same trimmed id that was sent.
 */
package com.tcs.platform.tcschroma;

import Model.SubmitUserForgotPOJO;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import constants.Constant;

import java.util.HashMap;
import java.util.Map;

import utils.MyVolley;
import utils.Utility;

/**
 * First step of a forgotten password: the user names the account, the server answers with the
 * account's hint question, and SecretQuestionActivity asks it. Accounts that sign in through LDAP
 * are sent to the LDAP application instead.
 */
public class ForgetPwdActivity extends BaseActivity {

    EditText etUserName;
    Button btnSubmit;
    TextView tvCancel;
    View viewProgress;
    /**
     * Starts empty and holds the last submitted id. SecretQuestionActivity receives this value,
     * not whatever the field holds when the answer arrives.
     */
    String loginId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_forget_pwd);

        etUserName = findViewById(R.id.et_forgot_user_name);
        btnSubmit = findViewById(R.id.btn_forgot_submit);
        tvCancel = findViewById(R.id.tv_forgot_cancel);
        viewProgress = findViewById(R.id.forgot_progress);

        // Cancel plays the reverse of the forward slide used when opening the question screen.
        tvCancel.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.transition.right_to_left, R.transition.left_to_right);
        });

        btnSubmit.setOnClickListener(v -> {
            // The id is trimmed, so input made only of spaces counts as empty and is rejected
            // below instead of being sent.
            loginId = etUserName.getText().toString().trim();
            // The network check comes before the empty check, so offline users see the network
            // message even when the field is blank.
            if (!Utility.checkNetwork(ForgetPwdActivity.this)) {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.no_network));
            } else if (loginId.isEmpty()) {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.scr_provide_user_name));
            } else {
                submitUserForgot(loginId);
            }
        });
    }

    /**
     * Posts the login id as a query parameter with an empty body, as the hint-answer step does.
     */
    private void submitUserForgot(String loginId) {
        viewProgress.setVisibility(View.VISIBLE);
        String url = Constant.BASE_URL + "mpages/submituserforgot?";
        // Uri.encode percent-escapes everything except letters, digits and a few marks. For
        // example "user 1" is sent as "user%201", so spaces or '&' in an id cannot break or add
        // query parameters.
        String urlParameter = url + "loginId=" + Uri.encode(loginId);
        Constant.logger(urlParameter);

        StringRequest myReq = new StringRequest(com.android.volley.Request.Method.POST, urlParameter, reqSuccessListener(), reqErrorListener()) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both overrides return empty maps, so the POST carries no extra headers and an
                // empty form body. The id travels only in the query string built above.
                return new HashMap<>();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<>();
            }
        };
        // Volley's DefaultRetryPolicy waits 30000 ms, retries once, and grows the timeout by the
        // multiplier. That gives 30 s for the first try and 60 s for the retry before the error
        // listener runs.
        myReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        MyVolley.getRequestQueue().add(myReq);
    }

    /**
     * A valid user with a hint question goes on to SecretQuestionActivity with the extras it
     * reads (hintans, hintqncode as the question text, LoginId). Every other answer is shown to
     * the user with the server's hint message.
     */
    private Response.Listener<String> reqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                viewProgress.setVisibility(View.GONE);
                SubmitUserForgotPOJO pojo = new Gson().fromJson(response, SubmitUserForgotPOJO.class);
                // Covers both an answer that parses to nothing and one without the
                // submitUserForgotList object. Everything below reads from that object.
                if (pojo == null || pojo.submitUserForgotList == null) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.something_wrong));
                    return;
                }
                // The user may have left the screen while the request ran. Opening a dialog or a
                // new activity from a finishing one is avoided.
                if (isFinishing()) {
                    return;
                }
                SubmitUserForgotPOJO.SubmitUserForgotList answer = pojo.submitUserForgotList;
                if (!answer.isUserValid()) {
                    Utility.showAlert(ForgetPwdActivity.this, answer.getHintMessage());
                } else if (!answer.getLDAPAppURL().isEmpty()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ForgetPwdActivity.this);
                    dialog.setMessage(answer.getHintMessage());
                    dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(answer.getLDAPAppURL())));
                        }
                    });
                    dialog.setNegativeButton(R.string.cancel, null);
                    dialog.show();
                } else if (!answer.isHintQnAnsSet()) {
                    Utility.showAlert(ForgetPwdActivity.this, answer.getHintMessage());
                } else {
                    Intent in = new Intent(ForgetPwdActivity.this, SecretQuestionActivity.class);
                    in.putExtra("hintans", answer.getHintans());
                    in.putExtra("hintqncode", answer.getHintqncode());
                    in.putExtra("LoginId", loginId);
                    startActivity(in);
                    overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                }
            }
        };
    }

    private Response.ErrorListener reqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewProgress.setVisibility(View.GONE);
                Constant.logger("forgot password error " + error);
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.something_wrong));
            }
        };
    }
}
