/*
 * Shows a summary of a mobile reimbursement claim passed in through the launching Intent and
 * uploads it once the user ticks the agreement check box. onCreate reads the claim, an optional
 * header object, the bill list and the selected claim id from the extras and fills the amount
 * fields and the expandable list. submitClaim copies bills, the header's claim id, month rule and
 * message content id, a status and the user id into the claim, serialises it with Gson and queues
 * a Volley request. A non-empty request id in the response deletes the selected claim through
 * DeleteMobileRemAsynctask and shows a popup that closes the screen with RESULT_OK.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.MobileRembHeaderPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

import adapter.claimadapter.ClaimSummaryExpListAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import asynctask.mobileclaim.DeleteMobileRemAsynctask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.List;

import listeners.claimlisteners.Successlistener;

import utils.CustomCliamSubmitPopup;
import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

public class ClaimSubmitActivity extends BaseActivity implements Successlistener {

    TextView claimed_amt, payable_amt;
    Button submit;
    ExpandableListView expandible_listview;

    ImageView imgBackButton;
    MobileRembPOJO mobileRemPOJO;

    ClaimSummaryExpListAdapter submitClaimExpandableListAdapter;
    boolean isFrmDraft;
    MobileRembHeaderPOJO mobileRembHeaderPOJO;
    private ProgressDialog progressbar;
    private LoginPOJO loginPOJO;

    /**
     * Claim id as a string; an empty or null value means nothing is deleted after upload.
     */
    String selectedClaimid = "";
    List<MobileRembPOJO.Bill> billList;

    CheckBox rbfirstlbl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_claim_summary);

        mobileRemPOJO = getIntent().getParcelableExtra("vlidated_pojo");
        // getStringExtra returns null when the extra is absent, replacing the empty-string default
        // above.
        selectedClaimid = getIntent().getStringExtra("slected_claim");
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        // Optional header; when it is present, submitClaim copies its ids and rule into the claim.
        mobileRembHeaderPOJO = getIntent().getParcelableExtra("HEADER_POJO");
        billList =(List<MobileRembPOJO.Bill>) getIntent().getSerializableExtra("bill_list");

        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        imgBackButton = findViewById(R.id.imgBackButton);
        claimed_amt = findViewById(R.id.claimed_amt);
        payable_amt = findViewById(R.id.payable_amt);
        submit = findViewById(R.id.submit);
        rbfirstlbl = (CheckBox) findViewById(R.id.rbfirstlbl);
        expandible_listview = findViewById(R.id.expandible_listview);

        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        if (mobileRemPOJO != null) {

            // Claimed and payable amounts both show the claim total unchanged.
            claimed_amt.setText(mobileRemPOJO.totalClaimAmt);
            payable_amt.setText(mobileRemPOJO.totalClaimAmt);

            // The adapter gets the whole claim as well as the bill list read from the extras.
            submitClaimExpandableListAdapter = new ClaimSummaryExpListAdapter(ClaimSubmitActivity.this, mobileRemPOJO, billList);
            expandible_listview.setAdapter(submitClaimExpandableListAdapter);

        }

        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the agreement tick only a message is shown and nothing is sent.
                if (rbfirstlbl.isChecked()) {
                    submitClaim();
                } else {
                    Utility.showSnack(ClaimSubmitActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.agreement));
                }

            }
        });
    }

    private void submitClaim() {

        // Bills are attached before serialising, so the JSON body includes them.
        mobileRemPOJO.billList = billList;

        // Without a header object the claim keeps whatever claim id, month rule and message
        // content id it arrived with.
        if (mobileRembHeaderPOJO != null) {

            mobileRemPOJO.setClaimId(mobileRembHeaderPOJO.getClaimId());
            mobileRemPOJO.setMonthValRule(mobileRembHeaderPOJO.getMonthValRule());
            mobileRemPOJO.setMsgContentId(mobileRembHeaderPOJO.getMsgContentId());
            // Returned draft is sent as the string "false", not a boolean.
            mobileRemPOJO.setReturnedDraft("false");
        }
        mobileRemPOJO.setStatus("Submitted");
        mobileRemPOJO.userId = loginPOJO.loginList.getUserId();

        // Only fields annotated with Gson's @Expose go into the request body.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        String sendString = gson.toJson(mobileRemPOJO);

        // Offline, the no-network message is shown and the dialog never appears.
        if (Utility.checkNetwork(ClaimSubmitActivity.this)) {
            // The status set just above is also passed to the request builder; the cast is needed
            // because onSuccessListener returns a wildcard type.
            GsonRequest<UploadClaimResPOJO> uploadClaimReq = RequestBuilderClaims.uploadMobileClaim(loginPOJO, mobileRemPOJO.status, UploadClaimResPOJO.class, sendString, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener());
            // Timeout 30 s with no retries, so the claim is sent only once per submit.
            uploadClaimReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, (float) 1.5));
            MyVolley.getRequestQueue().add(uploadClaimReq);
            progressbar.show();
        } else {
            Utility.showSnack(ClaimSubmitActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
                // The dialog is dismissed for every error before the status is checked.
                if (progressbar != null && progressbar.isShowing()) {
                    progressbar.dismiss();
                }

                final NetworkResponse resp = error.networkResponse;
                // Errors with no response, such as timeouts, skip this branch and do nothing more
                // than close the dialog.
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        GsonRequest<SucessPOJO> logoutReq = null;
                        try {
                            // Transtype 20 falls to the default case in onSuccessListener, so the
                            // logout request is built with a null success listener and a null
                            // error listener.
                            logoutReq = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), null);
                            logoutReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, (float) 1.0));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(logoutReq);
                        // The stored preferences are cleared after the logout request has been
                        // built from the in-memory loginPOJO.
                        LAPrefences.clearAll();
                        try {
                            // The body is decoded with the charset from the response headers,
                            // defaulting to UTF-8, only so it can be logged.
                            String res = new String(resp.data,
                                    HttpHeaderParser.parseCharset(resp.headers, "utf-8"));

                            Constant.logger("resposne " + res);
                        } catch (UnsupportedEncodingException et) {
                            et.printStackTrace();
                        }
                        Intent intent = new Intent(ClaimSubmitActivity.this, LoginActivity.class);
                        // Status codes other than 401 only dismiss the dialog here; no message is
                        // shown to the user.
                        startActivity(intent);
                    }
                }
            }
        };
    }

    /**
     * Only transtype 3, the claim upload, produces a listener; any other value returns null.
     */
    private Response.Listener<?> onSuccessListener(int transtype) {
        switch (transtype) {

            // claim upload response
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {

                    @Override
                    public void onResponse( UploadClaimResPOJO data ) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // An empty request id is treated as a failed submission.
                        if (!data.getRequestId().equalsIgnoreCase("")) {

                            if (selectedClaimid != null && !selectedClaimid.equalsIgnoreCase("")) {
                                // This activity is passed as the Successlistener; its callbacks
                                // are empty, so the outcome of the delete is ignored.
                                DeleteMobileRemAsynctask deleteMobileRemAsynctask = new DeleteMobileRemAsynctask(ClaimSubmitActivity.this, selectedClaimid, ClaimSubmitActivity.this);
                                deleteMobileRemAsynctask.execute();
                            }

                            final CustomCliamSubmitPopup customCliamSubmitPopup = new CustomCliamSubmitPopup(ClaimSubmitActivity.this);

                            // The popup title shows the claim's total amount.
                            customCliamSubmitPopup.setTitle(mobileRemPOJO.totalClaimAmt);
                            customCliamSubmitPopup.setMessage("Mobile Reimbursment claim submitted");
                            // Outside touches can't close the popup, so only its button finishes
                            // the screen.
                            customCliamSubmitPopup.dismissOnTouchOutside(false);
                            customCliamSubmitPopup.setupPositiveButton("WOW!", new View.OnClickListener() {

                                @Override
                                public void onClick( View view ) {
                                    customCliamSubmitPopup.dismiss();
                                    // RESULT_OK signals a successful submission to the calling
                                    // screen.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            customCliamSubmitPopup.show();
                        } else {
                            // The screen stays open after this message, so the user can press
                            // submit again.
                            Utility.showSnack(ClaimSubmitActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                        }
                    }
                };
            default:
                return null;
        }
    }

    /**
     * Empty callbacks: nothing on this screen reacts to the background delete.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onDeleteSuccess() {

    }
}
