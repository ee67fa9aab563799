/*
 * Shows a summary of a domestic travel claim that arrives through the launching Intent, and
 * submits it to the server once the user ticks the agreement checkbox. onCreate reads the upload
 * payload, the selected claim id and the claim list from the Intent extras, then fills the amount
 * fields and the expandable list. submitClaim serializes the payload with Gson and queues a Volley
 * request whose callbacks come from onSuccessListener and onErrorListener. A response carrying a
 * request id starts a delete task for the selected claim and shows a popup that finishes the
 * activity with RESULT_OK, while a 401 error logs the user out and opens the login screen.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.domesticTravelModel.FoodDetList;
import Model.domesticTravelModel.LaundryDetList;
import Model.domesticTravelModel.LocalConvList;
import Model.domesticTravelModel.OverseasTravelBillList;
import Model.domesticTravelModel.TravelDetList;

import adapter.claimadapter.DomSubmitExpAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import asynctask.DomesticAsynctask.DeleteDomClaimAsyctask;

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

import listeners.claimlisteners.DomSuccessListener;

import utils.CustomCliamSubmitPopup;
import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

public class DomesticSummaryActivity extends BaseActivity implements DomSuccessListener {

    ImageView imgBackButton;
    TextView claimed_amt, payable_amt;
    Button submit;
    CheckBox rbfirstlbl;
    ExpandableListView expandible_listview;
    DomSubmitExpAdapter submitClaimExpandableListAdapter;
    private LoginPOJO loginPOJO;
    /**
     * Payload serialized on submit; its total also fills both amount fields and the popup title.
     * It stays null when the extra is absent, and then no amounts or list are shown.
     */
    DomesticTravelUploadPOJO uploadPOJO;
    DomAllClaimPOJO domAllClaimPOJO;
    private ProgressDialog progressbar;
    /**
     * Starts empty and is then overwritten by the "slected_claim" extra, which can be null when
     * absent; the success handler checks for both null and empty before starting the delete task.
     */
    String selectedClaimid="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_claim_summary);

        uploadPOJO = getIntent().getParcelableExtra("DOMS_UPLOAD_POJO");
        selectedClaimid=getIntent().getStringExtra("slected_claim");
        Constant.logger("current claimId "+selectedClaimid);
        domAllClaimPOJO = getIntent().getParcelableExtra("DOM_LIST_POJO");
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();

        imgBackButton = (ImageView) findViewById(R.id.imgBackButton);
        claimed_amt = (TextView) findViewById(R.id.claimed_amt);
        payable_amt = (TextView) findViewById(R.id.payable_amt);

        submit = (Button) findViewById(R.id.submit);
        rbfirstlbl = (CheckBox) findViewById(R.id.rbfirstlbl);
        expandible_listview = (ExpandableListView) findViewById(R.id.expandible_listview);

        // Progress dialog shared by submitClaim and both Volley listeners: it is shown after the
        // request is queued and dismissed in either callback.
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);


        // The adapter is built from domAllClaimPOJO, but only when uploadPOJO is non-null, so the
        // two extras are expected to arrive together.
        if (uploadPOJO!=null){



            // Claimed and payable amounts both show the same total string from the payload; no
            // deduction is computed on this screen.
            claimed_amt.setText(uploadPOJO.getTotalClaimAmt());
            payable_amt.setText(uploadPOJO.getTotalClaimAmt());

            submitClaimExpandableListAdapter = new DomSubmitExpAdapter(this, domAllClaimPOJO);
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

                // Submission requires the agreement checkbox; without it only a snackbar appears
                // and no request is sent. submitClaim does not read the boolean passed here.
                if(rbfirstlbl.isChecked()){
                    submitClaim(false);
                } else {

                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.agreement));
                }
            }
        });



    }

    private void submitClaim(boolean isManagerApproval) {

        // Only fields marked with @Expose are written, and null fields are kept as explicit JSON
        // nulls so every exposed key reaches the server; pretty printing only adds whitespace.
        Gson g = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().setPrettyPrinting().create();

        String sendData = g.toJson(uploadPOJO);

        if (Utility.checkNetwork(this)) {
            // The "Submitted" status and action code 3 pair this request with the upload-response
            // listener, because onSuccessListener returns null for any other code. The cast is
            // needed because that method returns a wildcard listener type.
            GsonRequest<UploadClaimResPOJO> request = RequestBuilderClaims.uploadDomesticClaim(loginPOJO, "Submitted", UploadClaimResPOJO.class, sendData, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener());
            // Volley retry policy: 30000 ms timeout and no retries, so a submit that times out is
            // not sent to the server a second time.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.5f));
            MyVolley.getRequestQueue().add(request);

            // Shown only after the request is queued, so the dialog never appears when there is no
            // network.
            progressbar.show();
        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed for every error; a 401 ends the session and any other failure shows an
                // error message.
                if (progressbar != null && progressbar.isShowing()) {
                    progressbar.dismiss();
                }
                // Errors that carry no network response, such as timeouts or connection failures,
                // skip the 401 branch and go straight to the generic message.
                NetworkResponse response1 = error.networkResponse;
                if (error.networkResponse != null) {
                    // Session expired: log out and return to the login screen
                    if (error.networkResponse.statusCode == 401) {
                        {
                            GsonRequest<SucessPOJO> request = null;
                            try {
                                // Action code 20 has no case in onSuccessListener, so the logout
                                // request gets a null success listener and its result is not
                                // handled. The request uses a 30000 ms timeout with one retry.
                                request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), null);
                                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            MyVolley.getRequestQueue().add(request);

                            // Stored preferences are cleared only after loginPOJO has been handed
                            // to the logout request builder.
                            LAPrefences.clearAll();
                            try {
                                // Decodes the error body with the charset from the response
                                // headers, falling back to UTF-8, only so it can be logged.
                                String json = new String(response1.data, HttpHeaderParser.parseCharset(response1.headers, "utf-8"));
                                Constant.logger("resposne "+json);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            Intent intent = new Intent(DomesticSummaryActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        // Returning here skips the generic error snackbar, so a session expiry
                        // shows only the login screen.
                        return;
                    }
                }
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
            }
        };
    }

    /**
     * Builds the Volley success listener for an action code. Only code 3 (claim upload) is
     * handled, and every other code yields null. The wildcard return type lets each caller cast to
     * the response type it expects.
     */
    private Response.Listener<?> onSuccessListener(int action) {
        Response.Listener<?> listener = null;

        switch (action) {

            case 3:
                listener = new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO uploadClaimResPOJO) {

                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }

                        // A non-empty request id marks an accepted claim. An empty id means the
                        // server rejected the claim, and its message is then shown as an alert.
                        if (!uploadClaimResPOJO.getRequestId().equalsIgnoreCase("")){


                            // The delete task runs only when this screen was opened for an
                            // existing claim id. The activity is passed as both context and
                            // listener, but its onDeleteSuccess does nothing.
                            if (selectedClaimid!=null&&!selectedClaimid.equalsIgnoreCase("")) {
                                DeleteDomClaimAsyctask GrpInitial = new DeleteDomClaimAsyctask(DomesticSummaryActivity.this, selectedClaimid, DomesticSummaryActivity.this);
                                GrpInitial.execute();
                            }


                            final CustomCliamSubmitPopup customCliamSubmitPopup = new CustomCliamSubmitPopup(DomesticSummaryActivity.this);
                            // The popup title is the payload's total amount string, the same value
                            // shown in both amount fields.
                            customCliamSubmitPopup.setTitle(uploadPOJO.getTotalClaimAmt());
                            customCliamSubmitPopup.setMessage("Domestic  claim submitted");
                            customCliamSubmitPopup.dismissOnTouchOutside(false);
                            customCliamSubmitPopup.setupPositiveButton("WOW!", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customCliamSubmitPopup.dismiss();
                                    // RESULT_OK tells the calling activity that the claim was
                                    // submitted before this screen closes.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });

                            customCliamSubmitPopup.show();
                        }else {

                            Utility.showAlert(DomesticSummaryActivity.this,uploadClaimResPOJO.getMessage());

                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }

                        }


                    }
                };
                break;


        }

        return listener;
    }

    /**
     * Every DomSuccessListener callback below has an empty body, so calls from the delete task or
     * any other source have no effect on this screen.
     */
    @Override
    public void onClaimSuccess(String message) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void getUploadClaim(DomesticTravelUploadPOJO uploadPOJO) {

    }

    @Override
    public void getAllClaimList(List<DomAllClaimPOJO> domAllClaimPOJO) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void getTravelClaim(TravelDetList travelDetList) {

    }

    @Override
    public void getLocalClaim(LocalConvList localConvList) {

    }

    @Override
    public void getFoodClaim(FoodDetList foodDetList) {

    }

    @Override
    public void getOverseasClaim(OverseasTravelBillList overseasPOJO) {

    }

    @Override
    public void getLaundryClaim(LaundryDetList laundryPOJO) {

    }

    @Override
    public void onDeleteSuccess() {

    }
}
