/*
 * Shows a claim's total and its bills for review, then uploads the claim as submitted once the
 * agreement box is ticked. onCreate reads the claim, the bill list and an optional claim id from
 * the launching Intent, and the login from LAPrefences. submitClaim turns the claim into JSON with
 * Gson and queues a Volley request whose handlers come from onSuccessListener and onErrorListener.
 * The shared progressbar is shown when the request is sent and dismissed by either handler. An
 * upload that returns a request id starts DeleteClaimAsyncTask for selectedClaimid, shows a
 * confirmation popup and closes with RESULT_OK. A 401 reply ends the session and opens
 * LoginActivity.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.ClaimUploadPOJO;
import Model.claimmodel.UploadClaimResPOJO;

import adapter.claimadapter.SubmitClaimExpandableListAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import asynctask.claim.DeleteClaimAsyncTask;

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

public class ClaimSummaryActivity extends BaseActivity  implements Successlistener{
    private LoginPOJO loginPOJO;
    ImageView imgBackButton;
    CheckBox rbfirstlbl;
    Button submit;
    List<ClaimUploadPOJO.Bill> billList;
    TextView claimed_amt,payable_amt;
    ClaimUploadPOJO uploadPOJO;
    ExpandableListView expandible_listview;
    SubmitClaimExpandableListAdapter submitClaimExpandableListAdapter;
    private ProgressDialog progressbar;
    /**
     * Empty by default, but getStringExtra overwrites it with null when the extra is absent, which
     * is why the success path checks for null as well as empty.
     */
    String selectedClaimid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_claim_summary);

        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays
        // while claim amounts are shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

       uploadPOJO =getIntent().getParcelableExtra("vlidated_pojo");
        selectedClaimid = getIntent().getStringExtra("slected_claim");
        billList =(List<ClaimUploadPOJO.Bill>)getIntent().getSerializableExtra("bill_list");
        // The stored login supplies the user id put into the claim and the credentials passed to
        // the upload and logout requests.
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        imgBackButton = (ImageView)findViewById(R.id.imgBackButton);
        claimed_amt = (TextView)findViewById(R.id.claimed_amt);
        payable_amt = (TextView)findViewById(R.id.payable_amt);
        submit = (Button)findViewById(R.id.submit);
        rbfirstlbl =(CheckBox) findViewById(R.id.rbfirstlbl);
        expandible_listview =(ExpandableListView) findViewById(R.id.expandible_listview);
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

          // Both labels show totalClaimAmt, so claimed and payable amounts always match on this
          // screen; with no claim in the Intent, the labels and the list stay empty.
          if(uploadPOJO != null){
              claimed_amt.setText(uploadPOJO.totalClaimAmt);
              payable_amt.setText(uploadPOJO.totalClaimAmt);
              submitClaimExpandableListAdapter =new SubmitClaimExpandableListAdapter(this,uploadPOJO,billList);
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

                // Nothing is sent unless the agreement checkbox is ticked; otherwise only a
                // snackbar with R.string.agreement appears.
                if(rbfirstlbl.isChecked()){
                    submitClaim(false);
                }else{
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.agreement));
                }
            }
        });


    }

    private void submitClaim( boolean isDraft){
        uploadPOJO.billList = billList;
        if(isDraft)
        uploadPOJO.status= "Draft";
        else
            uploadPOJO.status = "Submitted";

        uploadPOJO.userId =loginPOJO.loginList.getUserId();
        String inputData =  new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .create()
                .toJson(uploadPOJO);

            // Without a network the request is never built and the progress dialog is never shown.
            if (Utility.checkNetwork(ClaimSummaryActivity.this)) {
                // Response id 3 is the one onSuccessListener maps to the UploadClaimResPOJO
                // handler; the status travels to RequestBuilderClaims alongside the JSON body.
                GsonRequest<UploadClaimResPOJO> gsonRequest = RequestBuilderClaims.uploadClaim(loginPOJO,uploadPOJO.status, UploadClaimResPOJO.class, inputData, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener());
                // The 30 s timeout allows a slow upload. No retry is made, so the same claim is
                // not sent twice.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.5F));
                MyVolley.getRequestQueue().add(gsonRequest);
                progressbar.show();
            } else {
                Utility.showSnack(ClaimSummaryActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), ClaimSummaryActivity.this.getResources().getString(R.string.no_network));
            }

    }

    /**
     * Any failure dismisses the progress dialog, and only an HTTP 401 reply leads to further
     * steps.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null && progressbar.isShowing()) {
                    progressbar.dismiss();
                }

                NetworkResponse networkResponse = error.networkResponse;
                // A 401 is treated as an ended session. A logout request is queued with one retry
                // and stored preferences are cleared. The error body is then logged, decoded with
                // the charset from its headers or utf-8 when none is given, and LoginActivity is
                // started.
                if (error.networkResponse != null && networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> gsonRequest = null;
                    try {
                        // Id 20 has no case in onSuccessListener and yields null, and the error
                        // handler passed is null too, so the logout reply is not acted on here.
                        gsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), null);
                        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(gsonRequest);
                    LAPrefences.clearAll();
                    try {
                        Constant.logger("resposne " + new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8")));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent i = new Intent(ClaimSummaryActivity.this, LoginActivity.class);
                    startActivity(i);
                }
            }
        };
    }

    /**
     * Maps a response id to a Volley handler. Only id 3 has a case, and every other id returns
     * null. Case 3 returns from inside the switch, so it needs no break.
     */
    private Response.Listener<?> onSuccessListener(int responseId) {
        switch (responseId) {
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    // The parameter named loginPOJO is the upload response; inside this method it
                    // hides the field of the same name.
                    public void onResponse(UploadClaimResPOJO loginPOJO) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // A non-empty request id means the server accepted the claim, while an
                        // empty one shows the server's message in an alert. getRequestId must not
                        // return null here.
                        if (!loginPOJO.getRequestId().equalsIgnoreCase("")) {
                            if(selectedClaimid!=null &&
                                    !selectedClaimid.equalsIgnoreCase("")) {
                                new DeleteClaimAsyncTask(ClaimSummaryActivity.this,selectedClaimid,ClaimSummaryActivity.this).execute();
                            }
                            final CustomCliamSubmitPopup customCliamSubmitPopup = new CustomCliamSubmitPopup(ClaimSummaryActivity.this);
                            customCliamSubmitPopup.setTitle(uploadPOJO.totalClaimAmt);
                            customCliamSubmitPopup.setMessage("Local conveyance claim submitted");
                            customCliamSubmitPopup.dismissOnTouchOutside(false);
                            // RESULT_OK is set only when the user taps the popup's button, which
                            // also finishes this screen.
                            customCliamSubmitPopup.setupPositiveButton("WOW!", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customCliamSubmitPopup.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            customCliamSubmitPopup.show();


                        } else {
                            Utility.showAlert(ClaimSummaryActivity.this, loginPOJO.getMessage());
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                        }
                    }
                };


            default:
                break;
        }
        return null;
    }

    /**
     * These three callbacks exist only because this activity is handed to DeleteClaimAsyncTask as
     * its Successlistener. All are empty, so the delete's outcome changes nothing on this screen.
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
