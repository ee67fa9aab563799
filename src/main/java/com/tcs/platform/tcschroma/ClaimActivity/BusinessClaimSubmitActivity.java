/*
 * Shows a summary of a business expense claim passed in through the launching Intent and uploads
 * it once the user ticks the agreement check box. onCreate reads the claim, its bill list and the
 * selected claim id from the extras, fills the amount fields and the expandable list, and wires
 * the back and submit buttons. submitClaim completes the claim object, serialises it with Gson and
 * queues a Volley request whose callbacks come from onSuccessListener and onErrorListener. When
 * the server returns a non-empty request id, the claim with the selected id is deleted in the
 * background through DeleteBusineeClaimAsynctask and a popup closes the screen with RESULT_OK.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.businessexpModel.BusinessExpUploadPOJO;
import Model.claimmodel.MobileRembHeaderPOJO;
import Model.claimmodel.UploadClaimResPOJO;

import adapter.claimadapter.ClaimSummaryBuessExpListAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import asynctask.bisinessclaim.DeleteBusineeClaimAsynctask;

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

public class BusinessClaimSubmitActivity extends BaseActivity implements Successlistener {

    TextView claimed_amt, payable_amt;
    Button submit;
    ExpandableListView expandible_listview;

    ImageView imgBackButton;
    /**
     * Read from the "vlidated_pojo" extra; when it is null, onCreate leaves the amounts and the
     * list empty.
     */
    BusinessExpUploadPOJO businessExpUploadPOJO;

    ClaimSummaryBuessExpListAdapter claimSummaryBuessExpListAdapter;
    boolean isFrmDraft;
    MobileRembHeaderPOJO mobileRembHeaderPOJO;
    private ProgressDialog progressbar;
    private LoginPOJO loginPOJO;

    /**
     * Id of the claim to delete after a successful upload; 0, the default when the "slected_claim"
     * extra is missing, means nothing is deleted.
     */
    int selectedClaimid;
    /**
     * Bills arrive as a separate Serializable extra; the adapter shows them and submitClaim copies
     * them into the claim before it is sent.
     */
    List<BusinessExpUploadPOJO.BillList> billList;

    /**
     * Agreement check box; the submit button uploads only while it is checked.
     */
    CheckBox rbfirstlbl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_claim_summary);

        businessExpUploadPOJO = getIntent().getParcelableExtra("vlidated_pojo");
        selectedClaimid = getIntent().getIntExtra("slected_claim",0);
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        billList =(List<BusinessExpUploadPOJO.BillList>) getIntent().getSerializableExtra("bill_list");

        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        imgBackButton = findViewById(R.id.imgBackButton);
        claimed_amt = findViewById(R.id.claimed_amt);
        payable_amt = findViewById(R.id.payable_amt);
        submit = findViewById(R.id.submit);
        rbfirstlbl = (CheckBox) findViewById(R.id.rbfirstlbl);
        expandible_listview = findViewById(R.id.expandible_listview);

        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        // The dialog is shown while the upload is pending and can't be closed by touching outside;
        // only the response and error callbacks dismiss it.
        progressbar.setCanceledOnTouchOutside(false);

        if (businessExpUploadPOJO != null) {

            // Claimed and payable amounts both show the same total; no deduction is worked out on
            // this screen.
            claimed_amt.setText(businessExpUploadPOJO.getTotalClaimAmt());
            payable_amt.setText(businessExpUploadPOJO.getTotalClaimAmt());

            claimSummaryBuessExpListAdapter = new ClaimSummaryBuessExpListAdapter(BusinessClaimSubmitActivity.this, billList, businessExpUploadPOJO.getTotalClaimAmt());
            expandible_listview.setAdapter(claimSummaryBuessExpListAdapter);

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

                // An unchecked box shows the agreement message and sends nothing.
                if (rbfirstlbl.isChecked()) {
                    submitClaim();
                } else {
                    Utility.showSnack(BusinessClaimSubmitActivity.this.getWindow().getDecorView().findViewById(android.R.id.content),getResources().getString(R.string.agreement));
                }

            }
        });
    }

    private void submitClaim() {

        // Bills, status and user id are set before serialising, so the JSON body carries them.
        businessExpUploadPOJO.setBillList(billList);
        businessExpUploadPOJO.setStatus("Submitted");
        businessExpUploadPOJO.setUserId(loginPOJO.loginList.getUserId());

        // Only fields marked with Gson's @Expose are written to the request body.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        String sendString = gson.toJson(businessExpUploadPOJO);

        // Offline, only the no-network message is shown; no request is queued and the dialog stays
        // hidden.
        if (Utility.checkNetwork(BusinessClaimSubmitActivity.this)) {
            // The cast is needed because onSuccessListener returns a wildcard listener type;
            // transtype 3 yields the upload response listener.
            GsonRequest<UploadClaimResPOJO> uploadClaimReq = RequestBuilderClaims.uploadBuessnessClaim(loginPOJO, businessExpUploadPOJO.getStatus(), UploadClaimResPOJO.class, sendString, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener());
            // Timeout 30000 ms and no retries, so a submit that times out is not sent to the
            // server a second time.
            uploadClaimReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, (float) 1.5));
            MyVolley.getRequestQueue().add(uploadClaimReq);
            progressbar.show();
        } else {
            Utility.showSnack(BusinessClaimSubmitActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * An HTTP 401 fires a logout call, clears stored preferences and opens the login screen.
     * Timeouts, other status codes and errors with no response dismiss the dialog and show an
     * error.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed first, whatever kind of error arrived.
                if (progressbar != null && progressbar.isShowing()) {
                    progressbar.dismiss();
                }

                final NetworkResponse resp = error.networkResponse;
                // Volley leaves networkResponse null when no response came back, such as on a
                // timeout, so those errors skip the logout branch.
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        GsonRequest<SucessPOJO> logoutReq = null;
                        try {
                            // Transtype 20 matches no case in onSuccessListener, so the logout
                            // request gets a null success listener and a null error listener, and
                            // its result is ignored.
                            logoutReq = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), null);
                            logoutReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, (float) 1.0));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(logoutReq);
                        // The logout request was already built from the loginPOJO field before the
                        // stored preferences are cleared.
                        LAPrefences.clearAll();
                        try {
                            // The error body is decoded with the charset from the response
                            // headers, falling back to UTF-8, and is used only for logging.
                            String res = new String(resp.data,
                                    HttpHeaderParser.parseCharset(resp.headers, "utf-8"));

                            Constant.logger("resposne " + res);
                        } catch (UnsupportedEncodingException et) {
                            et.printStackTrace();
                        }
                        Intent intent = new Intent(BusinessClaimSubmitActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // Returning here skips the generic error message below, because the login
                        // screen has already been opened.
                        return;
                    }
                }
                // Reached for any status other than 401 and for errors with no response.
                Utility.showSnack(BusinessClaimSubmitActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
            }
        };
    }

    /**
     * Builds a response listener for a transaction type; only 3, the claim upload, has a listener,
     * and any other value returns null.
     */
    private Response.Listener<?> onSuccessListener(int transtype) {
        switch (transtype) {

            // claim upload response
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO data) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // A non-empty request id in the response counts as an accepted submission.
                        if (!data.getRequestId().equalsIgnoreCase("")) {

                            if (selectedClaimid != 0) {
                                // The int id becomes a string by concatenation, so 12 is passed as
                                // "12"; this activity is passed as the Successlistener, whose
                                // callbacks are empty here.
                                DeleteBusineeClaimAsynctask deleteBusineeClaimAsynctask = new DeleteBusineeClaimAsynctask(BusinessClaimSubmitActivity.this, selectedClaimid + "", BusinessClaimSubmitActivity.this);
                                deleteBusineeClaimAsynctask.execute();
                            }

                            final CustomCliamSubmitPopup customCliamSubmitPopup = new CustomCliamSubmitPopup(BusinessClaimSubmitActivity.this);

                            // The popup title shows the claim's total amount.
                            customCliamSubmitPopup.setTitle(businessExpUploadPOJO.getTotalClaimAmt());
                            customCliamSubmitPopup.setMessage("Business expense submitted");
                            // With outside touches disabled, the positive button is the only way
                            // to close the popup and the screen.
                            customCliamSubmitPopup.dismissOnTouchOutside(false);
                            customCliamSubmitPopup.setupPositiveButton("WOW!", new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    customCliamSubmitPopup.dismiss();
                                    // RESULT_OK tells the calling screen that the claim was
                                    // submitted.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            customCliamSubmitPopup.show();
                        } else {
                            // With an empty request id the screen stays open, so the user can
                            // submit again.
                            Utility.showSnack(BusinessClaimSubmitActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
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
     * These Successlistener callbacks are empty, so the result of the background delete changes
     * nothing on this screen.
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
