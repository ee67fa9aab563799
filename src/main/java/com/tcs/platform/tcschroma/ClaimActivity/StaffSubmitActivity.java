/*
 * Shows a summary of a staff-welfare claim passed in from the previous screen and submits it once
 * the user ticks the agreement box. The validated upload model arrives as an intent extra: its
 * total fills both amount fields and its bills feed the expandable list. Submitting sets the
 * status to "Submitted", serialises only the @Expose fields to JSON and posts the result. A reply
 * with a non-empty request id deletes the saved claim, when a claim id was given, and shows a
 * popup whose button returns RESULT_OK. A 401 reply logs the session out and opens the login
 * screen.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.staffwelfareModel.BillList;
import Model.staffwelfareModel.StaffHeaderPOJO;
import Model.staffwelfareModel.StaffUploadModel;

import adapter.claimadapter.StaffSummaryExpListAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import asynctask.StaffAsynctask.DeleteStaffClaimAsynctask;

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

public class StaffSubmitActivity extends BaseActivity implements Successlistener {
    boolean isFrmDraft;
    CheckBox rbfirstlbl;
    List<BillList> billList;
    private ProgressDialog progressbar;
    /**
     * Read from the "vlidated_pojo" extra; when it is absent, the amount fields and the list are
     * left unfilled.
     */
    StaffUploadModel staffUploadPOJO;
    StaffHeaderPOJO staffHeaderPOJO;
    ImageView imgBackButton;
    ExpandableListView expandible_listview;
    StaffSummaryExpListAdapter submitClaimExpandableListAdapter;
    TextView claimed_amt, payable_amt;
    Button submit;
    private LoginPOJO loginPOJO;
    StaffUploadModel SubmitPOJO;
    /**
     * Id of a previously saved claim, deleted after a successful submit. The intent value replaces
     * the "" default and may be null, so the success path checks for both.
     */
    String selectedClaimid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_claim_summary);
        staffUploadPOJO = getIntent().getParcelableExtra("vlidated_pojo");
        selectedClaimid = getIntent().getStringExtra("slected_claim");
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        staffHeaderPOJO = getIntent().getParcelableExtra("HEADER_POJO");
        billList = (List<BillList>) getIntent().getSerializableExtra("bill_list");
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        imgBackButton = (ImageView) findViewById(R.id.imgBackButton);
        claimed_amt = (TextView) findViewById(R.id.claimed_amt);
        payable_amt = (TextView) findViewById(R.id.payable_amt);
        submit = (Button) findViewById(R.id.submit);
        rbfirstlbl = (CheckBox) findViewById(R.id.rbfirstlbl);
        expandible_listview = (ExpandableListView) findViewById(R.id.expandible_listview);
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        if (staffUploadPOJO != null) {
            // Concatenating with "" turns the numeric total into text; the claimed and payable
            // fields show the same value.
            claimed_amt.setText("" + staffUploadPOJO.getTotalClaimAmt());
            payable_amt.setText("" + staffUploadPOJO.getTotalClaimAmt());
            submitClaimExpandableListAdapter = new StaffSummaryExpListAdapter(this, staffUploadPOJO.getBillList(), staffUploadPOJO.getTotalClaimAmt() + "");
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
                // Submission goes ahead only when the agreement box is ticked; otherwise a
                // snackbar shows the agreement message.
                if (rbfirstlbl.isChecked() == true) {
                    submitClaim();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.agreement));
                }
            }
        });
    }

    private void submitClaim() {
        // Only fields marked @Expose reach the JSON, and pretty printing adds whitespace only.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        // The status is set before serialising, so the JSON body carries it, and the same value is
        // then passed as the request's status argument.
        staffUploadPOJO.setStatus("Submitted");
        String jsonInString = gson.toJson(staffUploadPOJO);
        // With no network, only a snackbar is shown and nothing is queued.
        if (Utility.checkNetwork(this)) {
            GsonRequest<UploadClaimResPOJO> uploadPojo = RequestBuilderClaims.uploadStaffClaim(loginPOJO, staffUploadPOJO.getStatus(), UploadClaimResPOJO.class, jsonInString, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener());
            // 30 s timeout and no retries, since a retried upload of a
            // non-idempotent submit could create the claim more than once.
            uploadPojo.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                    1.5F));
            MyVolley.getRequestQueue().add(uploadPojo);
            progressbar.show();
        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null && progressbar.isShowing()) {
                    progressbar.dismiss();
                }
                NetworkResponse networkResponse = error.networkResponse;
                // On a 401 this screen queues a logout request, clears stored preferences, logs
                // the response body and starts the login screen.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> logOutSession = null;
                    try {
                        logOutSession = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), null);
                        logOutSession.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(logOutSession);
                    // loginPOJO was read into a field in onCreate, so the logout request above was
                    // built before the stored login is cleared.
                    LAPrefences.clearAll();
                    String json = null;
                    try {
                        // The body is decoded with the charset named in the response headers,
                        // falling back to UTF-8.
                        json = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        Constant.logger("resposne " + json);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(StaffSubmitActivity.this, LoginActivity.class);
                    StaffSubmitActivity.this.startActivity(intent);
                }

            }
        };
    }

    private Response.Listener<?> onSuccessListener(int reqId) {
        // reqId selects the listener: 3 gives the upload handler, and any other id gives null.
        switch (reqId) {
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO uploadpojo) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // An empty request id is treated as a failed submit and shown as a generic
                        // error snackbar.
                        if (!uploadpojo.getRequestId().equalsIgnoreCase("")) {
                            if (selectedClaimid != null && !selectedClaimid.equalsIgnoreCase("")) {
                                // The delete runs asynchronously and reports back to this
                                // activity, whose Successlistener methods are empty, so the popup
                                // is shown without waiting for it.
                                new DeleteStaffClaimAsynctask(StaffSubmitActivity.this, selectedClaimid, StaffSubmitActivity.this).execute();
                            }

                            final CustomCliamSubmitPopup customCliamSubmitPopup = new CustomCliamSubmitPopup(StaffSubmitActivity.this);
                            // The popup title shows the total claim amount as text.
                            customCliamSubmitPopup.setTitle(staffUploadPOJO.getTotalClaimAmt() + "");
                            customCliamSubmitPopup.setMessage("StaffWelfare  claim submitted");
                            // The popup can only be closed with its button, which is what sets the
                            // result and finishes the screen.
                            customCliamSubmitPopup.dismissOnTouchOutside(false);
                            customCliamSubmitPopup.setupPositiveButton("WOW!", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customCliamSubmitPopup.dismiss();
                                    // RESULT_OK tells the calling screen that the claim was
                                    // submitted.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            customCliamSubmitPopup.show();
                        } else {
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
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
