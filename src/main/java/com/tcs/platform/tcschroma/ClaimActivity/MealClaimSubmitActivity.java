/*
 * Shows a checked meal claim for a last review and submits it to the server. onCreate reads the
 * claim from the Intent, fills the totals and the bill list, and wires the back and submit
 * buttons. Submitting needs the agreement checkbox to be ticked; submitClaim then posts the claim
 * as JSON. The response listener removes the draft the claim came from, if there is one, and shows
 * a confirmation popup. The error listener sends the user back to login on a 401 and shows a
 * generic message for other errors.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.MealRembModel.MealBill;
import Model.MealRembModel.MealReimburseHeaderPOJO;
import Model.MealRembModel.MealRemUploadPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;

import adapter.claimadapter.MealSummaryExpListAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import asynctask.MealClaim.DeleteMillClaimAsynctask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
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

public class MealClaimSubmitActivity extends BaseActivity implements Successlistener {

    CheckBox rbfirstlbl;
    Button submit;
    TextView claimed_amt, payable_amt;
    ExpandableListView expandible_listview;
    MealSummaryExpListAdapter submitClaimExpandableListAdapter;
    List<MealBill> billList;
    boolean isFrmDraft;

    private ProgressDialog progressbar;
    private LoginPOJO loginPOJO;
    MealReimburseHeaderPOJO mealRembHeaderPOJO;
    ImageView imgBackButton;
    MealRemUploadPOJO mealUploadPOJO;

    String selectedClaimid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_claim_summary);
        // Of the extras read here, only the upload model and the selected claim id are used later
        // in this class. The upload model drives both the display and the submitted JSON.
        mealUploadPOJO = getIntent().getParcelableExtra("vlidated_pojo");
        selectedClaimid = getIntent().getStringExtra("slected_claim");
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        mealRembHeaderPOJO = getIntent().getParcelableExtra("HEADER_POJO");
        billList = (List<MealBill>) getIntent().getSerializableExtra("bill_list");
        loginPOJO = LAPrefences.getInstance(MealClaimSubmitActivity.this).getLoginPref();

        imgBackButton = findViewById(R.id.imgBackButton);
        claimed_amt = findViewById(R.id.claimed_amt);
        payable_amt = findViewById(R.id.payable_amt);
        submit = findViewById(R.id.submit);
        rbfirstlbl = findViewById(R.id.rbfirstlbl);
        expandible_listview = findViewById(R.id.expandible_listview);

        progressbar = new ProgressDialog(MealClaimSubmitActivity.this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        // Without an upload model the totals and list stay empty, but the buttons are still wired.
        // submitClaim reads this model, so it must be set before the user can submit.
        if (mealUploadPOJO != null) {
            // Claimed and payable both show the same total, since no deduction is applied at this
            // step.
            claimed_amt.setText("" + mealUploadPOJO.getTotalClaimAmt());
            payable_amt.setText("" + mealUploadPOJO.getTotalClaimAmt());
            submitClaimExpandableListAdapter = new MealSummaryExpListAdapter(MealClaimSubmitActivity.this, mealUploadPOJO.getMealBill(), "" + mealUploadPOJO.getTotalClaimAmt());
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
            public void onClick(View view) {
                // The agreement checkbox gates submission; if it is unticked, no request is built
                // and only a snackbar appears.
                if (rbfirstlbl.isChecked())
                    submitClaim();
                else {
                    
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.agreement));
                }
            }
        });

    }

    private void submitClaim() {
        // The status is set on the model before serializing, so the JSON carries "Submitted". The
        // same value is also passed separately to the request builder.
        mealUploadPOJO.setStatus("Submitted");
        // Only fields marked with @Expose reach the JSON, so any model field without that
        // annotation is left out of the upload.
        String rawJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(mealUploadPOJO);

        if (Utility.checkNetwork(MealClaimSubmitActivity.this)) {
            GsonRequest<UploadClaimResPOJO> request = RequestBuilderClaims.uploadMealClaim(loginPOJO, mealUploadPOJO.getStatus(), UploadClaimResPOJO.class, rawJson, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener());
            // 30 s timeout and no retries, so a submit that times out is not sent to the server a
            // second time.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.5f));
            MyVolley.getRequestQueue().add(request);
            progressbar.show();
        } else {
            
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed first so it never stays on screen, whichever branch
                // follows.
                if (progressbar != null && progressbar.isShowing()) {
                    progressbar.dismiss();
                }

                NetworkResponse errorResponse = error.networkResponse;
                // Session expired: log out on the server, clear local data and go back to login
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> inputRequest = null;
                    try {
                        // Passing 20 to onSuccessListener yields null, so the logout call is sent
                        // with no response or error listener. The local session is cleared right
                        // after it is queued, without waiting for a reply.
                        inputRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), null);
                        inputRequest.setRetryPolicy(new DefaultRetryPolicy(
                                30000,
                                1,
                                1.0f));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(inputRequest);
                    LAPrefences.clearAll();
                    String json = null;
                    try {
                        // The error body is decoded with the charset from the response headers,
                        // falling back to UTF-8, and is only written to the log.
                        json = new String(
                                errorResponse.data,
                                HttpHeaderParser.parseCharset(errorResponse.headers, "utf-8"));


                        Constant.logger("resposne " + json);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(MealClaimSubmitActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Utility.showSnack(MealClaimSubmitActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), MealClaimSubmitActivity.this.getResources().getString(R.string.something_wrong));
                }
            }
        };
    }

    /**
     * Picks the response listener by request type. Type 3 handles the submit response and type 20
     * gives null; any other type also returns null.
     */
    private Response.Listener<?> onSuccessListener(int reqType) {
        switch (reqType) {
            case 20: {
                return null;
            }

            case 3: {
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO res) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // A non-empty request id means the server accepted the claim. An empty id
                        // is treated like a failure and only shows the generic snackbar.
                        if (!res.getRequestId().equalsIgnoreCase("")) {
                            // When the claim came from a saved draft, that draft is deleted in the
                            // background. This activity is passed as the Successlistener, so its
                            // empty callbacks receive the result.
                            if (selectedClaimid != null && !selectedClaimid.equalsIgnoreCase(""))
                                new DeleteMillClaimAsynctask(MealClaimSubmitActivity.this, selectedClaimid, MealClaimSubmitActivity.this).execute();


                            final CustomCliamSubmitPopup customCliamSubmitPopup = new CustomCliamSubmitPopup(MealClaimSubmitActivity.this);
                            // The popup title shows the submitted total. For example, a total of
                            // 450.0 gives the title "450.0".
                            customCliamSubmitPopup.setTitle("" + mealUploadPOJO.getTotalClaimAmt());
                            customCliamSubmitPopup.setMessage("Meal Reimbursment claim submitted");
                            customCliamSubmitPopup.dismissOnTouchOutside(false);
                            customCliamSubmitPopup.setupPositiveButton("WOW!", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customCliamSubmitPopup.dismiss();


                                    // RESULT_OK is set only when the user taps the popup button,
                                    // so the calling screen learns of the submission only after
                                    // the popup is closed.
                                    MealClaimSubmitActivity.this.setResult(RESULT_OK);

                                    MealClaimSubmitActivity.this.finish();
                                }
                            });

                            customCliamSubmitPopup.show();
                        } else {
                            Utility.showSnack(MealClaimSubmitActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), MealClaimSubmitActivity.this.getResources().getString(R.string.something_wrong));
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                        }
                    }
                };
            }
        }


        return null;
    }

    /**
     * These Successlistener callbacks are required by the draft delete task and do nothing here,
     * so the delete result has no effect on this screen.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onError() {

    }
}
