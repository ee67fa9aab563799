/*
 * Shows the drafts of one staff welfare claim in an expandable list. The user can edit a draft,
 * add or delete its bills, discard it or validate it with the server. Every network call goes
 * through Volley via RequestBuilderClaims, and an integer request code picks each call's listener
 * pair from onSuccessListener and onErrorListener. The draft list is fetched again on every
 * resume, on pull-to-refresh, on the retry button and after a successful discard or bill delete,
 * and each fetch rebuilds the adapter from the response. The adapter reports the chosen claim
 * through currentSelectedClaim, and discard and validate act on that stored model only after the
 * adapter says a claim is selected.
 */
package com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.ClaimDraftDTO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;
import Model.staffwelfareModel.BillList;
import Model.staffwelfareModel.StaffUploadModel;

import adapter.claimadapter.DraftStaffThirdLevelAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.ClaimActivity.StaffReimburseActivity;
import com.tcs.platform.tcschroma.ClaimActivity.StaffSubmitActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import utils.CustomLinearLayout;
import utils.LAPrefences;
import utils.MaterialDialog;
import utils.MyVolley;
import utils.Utility;
import utils.Utils;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

/**
 * Listens to its own buttons and to the adapter's add, child-click and selection callbacks.
 */
public class StaffDraftActivity extends com.tcs.platform.tcschroma.BaseActivity implements View.OnClickListener, DraftStaffThirdLevelAdapter.OnClaimClickListener {

    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView listRecyclerView;
    /**
     * Draft claims from the last list response. It is replaced on each list response and changed
     * in place when a bill is deleted, and adapter positions index into it.
     */
    private List<StaffUploadModel> claimrequestlistdata;
    private LoginPOJO loginPOJO;
    ImageView imgBack;
    CustomLinearLayout customLinearLayout;
    View viewProgress, viewRefresh, btnRefresh, viewNoRec;
    Utility commonFunction;
    TextView tvHeader;

    Button btn_discard_claim, btn_submit_validate;

    ExpandableListView expandableListView;
    /**
     * Claim last reported by the adapter through currentSelectedClaim. It stays null until the
     * first report, so discard and validate check isClaimSelected first.
     */
    private StaffUploadModel selectedClaimModel;
    /**
     * Bill number the server named on a failed validation, empty until the first failure.
     */
    private String defectBillNo = "";
    DraftStaffThirdLevelAdapter draftConveyancethirdlevelAdaptor;
    /**
     * Modal wait dialog shown while a discard, bill delete or validate request runs. Their
     * listeners and the list listener dismiss it.
     */
    private ProgressDialog progressbar;
    LottieAnimationView lottieProgressView;
    RadioButton rbfirstlbl;
    /**
     * Read from the CLAIM_ID_DRAFT extra and sent with every draft-list request.
     */
    String claimId;
    boolean checked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.calim_draft_frag);
        commonFunction = new Utility();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_lyt);
        commonFunction.checkNetwork(this);

        viewProgress = findViewById(R.id.view_progress);
        viewRefresh = findViewById(R.id.view_retry);
        btnRefresh = findViewById(R.id.btn_refresh);
        viewNoRec = findViewById(R.id.view_no_records);
        expandableListView = findViewById(R.id.expandible_listview);
        lottieProgressView = findViewById(R.id.lottie_pogressbar);
        btn_discard_claim = findViewById(R.id.btn_discard_claim);
        btn_submit_validate = findViewById(R.id.btn_submit_validate);
        btnRefresh.setOnClickListener(this);
        btn_discard_claim.setOnClickListener(this);
        btn_submit_validate.setOnClickListener(this);
        progressbar = new ProgressDialog(this);
        tvHeader = findViewById(R.id.tv_header);
        // Header text is the seventh entry of the draft_claim_list string array.
        tvHeader.setText(getResources().getStringArray(R.array.draft_claim_list)[6]);
        imgBack = findViewById(R.id.back_button);
        imgBack.setOnClickListener(this);
        customLinearLayout = findViewById(R.id.lay_withred);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        // Taps outside do not close the wait dialog, so it stays up until a listener dismisses it.
        progressbar.setCanceledOnTouchOutside(false);
        claimId = getIntent().getStringExtra("CLAIM_ID_DRAFT");

        swipeRefreshLayout.setOnRefreshListener
                (
                        new SwipeRefreshLayout.OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                // Without a network the spinner stops at once. Otherwise the list
                                // is requested without the full progress view that fetchClaimList
                                // shows.
                                if (!Utility.checkNetwork(StaffDraftActivity.this)) {
                                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    swipeRefreshLayout.setRefreshing(true);
                                    GsonRequest<ClaimDraftDTO> gsonRequest = null;
                                    gsonRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class,
                                            null, onSuccessListener(17), onErrorListener(17));
                                    // Volley's DefaultRetryPolicy with a 30 s first timeout and up
                                    // to 4 retries. Each timeout grows by 1.5 times itself, so 30
                                    // s, then 75 s, then 187.5 s.
                                    gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                                            30 * 1000, 4, 1.5f));
                                    MyVolley.getRequestQueue().add(gsonRequest);
                                }
                            }
                        }
                );


    }

    // Request codes: 7 validate claim, 9 discard draft, 10 delete bill, 17 draft list, 20 log out session
    private Response.ErrorListener onErrorListener(int requestType) {
        switch (requestType) {
            case 17:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        GsonRequest<SucessPOJO> request = null;

                        // Only an HTTP 401 takes the logout path. Any other status, or an error
                        // with no response, falls through to the retry view.
                        if (error.networkResponse != null) {
                            if (error.networkResponse.statusCode == 401) {
                                if (StaffDraftActivity.this != null) {

                                    try {
                                        // Code 20 maps to a null listener in both builders, so the
                                        // outcome of the logout call is not handled here.
                                        request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class,
                                                null, onSuccessListener(20), onErrorListener(20));
                                        // One retry with multiplier 1.0 gives timeouts of 30 s and
                                        // then 60 s.
                                        request.setRetryPolicy(new DefaultRetryPolicy(
                                                30 * 1000, 1, 1.0f));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    MyVolley.getRequestQueue().add(request);

                                    // Stored preferences are cleared and this screen finished, so
                                    // the user has to sign in again. The return skips the
                                    // retry-view handling below.
                                    LAPrefences.clearAll();
                                    Intent intent;
                                    intent = new Intent(StaffDraftActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                            }
                        }
                        // Every loading indicator is stopped and the retry view shown, so
                        // btn_refresh can start fetchClaimList again.
                        swipeRefreshLayout.setRefreshing(false);
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.VISIBLE);
                        Constant.logger("Error Revceived leaVE" + error.getMessage());

                    }
                };
            case 7:
            case 9:
            case 10:
                // Validate, discard and bill-delete failures share this listener: the wait dialog
                // closes and a generic error message shows.
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                    }
                };
            case 20:
                break;
        }

        // Code 20 and any code without a case get a null listener.
        return null;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Restores the default button selection every time the screen comes back into view,
        // including on return from the submit or reimburse screens.
        resetButtons();
        if (Utility.checkNetwork(this)) {

            // Reloading on each resume keeps the list in step with the server whenever the screen
            // returns.
            fetchClaimList();
        } else {
            // Offline, only the retry view and a message appear, and any list already shown stays
            // as it is.
            viewRefresh.setVisibility(View.VISIBLE);
            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
        }

    }


    private Response.Listener<?> onSuccessListener(int requestType) {
        switch (requestType) {
            case 17:
                return new Response.Listener<ClaimDraftDTO>() {
                    @Override
                    public void onResponse(ClaimDraftDTO imageUploadResPOJO) {
                        // All loading indicators are cleared before the list is rebuilt. This
                        // includes the wait dialog that a successful discard leaves open.
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRec.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);

                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        Constant.logger("repsponse receidved leaveFragment");

                        try {
                            // A null or empty list shows the no-records view. In that case the old
                            // adapter is removed.
                            claimrequestlistdata = imageUploadResPOJO.getStaffRembPOJOList();
                            if (claimrequestlistdata != null && claimrequestlistdata.size() > 0) {
                                // A new adapter is built for each response. The selectedClaimModel
                                // field is not cleared here and can still point at an object from
                                // the previous list.
                                draftConveyancethirdlevelAdaptor = new DraftStaffThirdLevelAdapter(StaffDraftActivity.this, claimrequestlistdata, StaffDraftActivity.this);
                                expandableListView.setAdapter(draftConveyancethirdlevelAdaptor);
                            } else {
                                draftConveyancethirdlevelAdaptor = null;
                                expandableListView.setAdapter((ExpandableListAdapter) null);
                                viewNoRec.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response or building the adapter is
                            // only printed. The indicators above are already hidden by then.
                            e.printStackTrace();
                        }
                    }
                };
            case 9:
                return new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO sucessPOJO) {
                        // Discard resets the buttons whichever way the server answers.
                        resetButtons();
                        if (sucessPOJO.isSucess()) {
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.claim_discarded));

                            // On success the wait dialog stays open, and the code-17 list listener
                            // dismisses it when the refreshed drafts arrive.
                            GsonRequest<ClaimDraftDTO> gsonRequest = null;
                            gsonRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class,
                                    null, onSuccessListener(17), onErrorListener(17));
                            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    30 * 1000, 4, 1.5f));
                            MyVolley.getRequestQueue().add(gsonRequest);
                        } else {
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                        }
                    }
                };
            case 10:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO uploadClaimResPOJO) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // A non-empty request id in the reply counts as a saved draft, and the
                        // list is then reloaded so its bills and totals come from the server. An
                        // empty id is treated as failure.
                        if (!uploadClaimResPOJO.getRequestId().equalsIgnoreCase("")) {
                            fetchClaimList();
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.trip_deleted));
                        } else {
                            resetButtons();
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                        }

                    }
                };


            case 7:
                return new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO validateClaimResPOJO) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        if (validateClaimResPOJO.isSuccess()) {
                            // The selected claim and its bill list go to StaffSubmitActivity with
                            // FROM_DRAFT set. The bill list is cast to a Parcelable list to fit
                            // the extra.
                            Intent intent = new Intent(StaffDraftActivity.this, StaffSubmitActivity.class);
                            intent.putExtra("FROM_DRAFT", true);
                            intent.putExtra("vlidated_pojo", selectedClaimModel);
                            intent.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) selectedClaimModel.getBillList());
                            startActivity(intent);
                        } else {
                            // The server's message is shown, and the adapter marks the bill it
                            // named. The mark is keyed by the claim header id as a string plus
                            // that bill number.
                            resetButtons();
                            Utility.showAlert(StaffDraftActivity.this, validateClaimResPOJO.getMessaage());
                            defectBillNo = validateClaimResPOJO.getBillNo();
                            draftConveyancethirdlevelAdaptor.setDefectedBill(selectedClaimModel.getClaimHeaderId() + "", defectBillNo);
                        }


                    }
                };
            case 20:
                return null;
        }
        return null;
    }

    /**
     * Clears the discard button's selected state and sets the submit button's. Discard sets its
     * own selected state when it starts, and validate sets submit's.
     */
    private void resetButtons() {
        btn_discard_claim.setSelected(false);
        btn_submit_validate.setSelected(true);

    }

    /**
     * Unlike pull-to-refresh, this shows the full progress view and its animation, which the
     * code-17 listeners hide. The cast is needed because onSuccessListener returns a wildcard
     * listener.
     */
    private void fetchClaimList() {
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();
        GsonRequest<ClaimDraftDTO> gsonRequest = null;
        gsonRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class,
                null, (Response.Listener<ClaimDraftDTO>) onSuccessListener(17), onErrorListener(17));
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                30 * 1000, 4, 1.5f));
        MyVolley.getRequestQueue().add(gsonRequest);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_refresh:
                // Retry works only with a network; otherwise the no-network message shows.
                if (commonFunction.checkNetwork(this)) {
                    fetchClaimList();
                } else {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                }
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.btn_discard_claim:
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle(getString(R.string.discard)).setMessage(getString(R.string.discard_claim))
                        .dismissOnTouchOutside(false)
                        .setupPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes first. With no network a message shows, and
                                // with no claim selected nothing is sent.
                                dialog.cancel();
                                GsonRequest<SucessPOJO> request = null;

                                if (Utility.checkNetwork(StaffDraftActivity.this)) {
                                    if (draftConveyancethirdlevelAdaptor != null && draftConveyancethirdlevelAdaptor.isClaimSelected()) {

                                        btn_discard_claim.setSelected(true);
                                        // The draft is discarded by the request id of the claim
                                        // the adapter last reported, not by claimId.
                                        request = RequestBuilderClaims.discardDraftClaim(loginPOJO, selectedClaimModel.getRequestId(), SucessPOJO.class,
                                                null, onSuccessListener(9), onErrorListener(9));

                                        request.setRetryPolicy(new DefaultRetryPolicy(
                                                30 * 1000, 4, 1.5f));
                                        MyVolley.getRequestQueue().add(request);
                                        progressbar.show();
                                    }
                                } else
                                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                            }

                        });
                dialog.setupNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                break;
            case R.id.btn_submit_validate:
                if (Utility.checkNetwork(this)) {
                    // Validation runs only when the adapter exists and reports a selected claim.
                    // validateClaim relies on this, since it reads selectedClaimModel without a
                    // null check.
                    if (draftConveyancethirdlevelAdaptor != null && draftConveyancethirdlevelAdaptor.isClaimSelected()) {
                        validateClaim();

                    }
                } else
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                break;

        }
    }

    @Override
    public void onAddTripClick(View view, int currentSelectedPoistion) {
        // Opens StaffReimburseActivity in mode 4 to add a bill to the draft at this position. The
        // form is prefilled with the first bill's purpose, date, place and person count, so the
        // claim needs at least one bill.
        StaffUploadModel uploadModel = claimrequestlistdata.get(currentSelectedPoistion);
        BillList billList = uploadModel.getBillList().get(0);
        Intent intent = new Intent(this, StaffReimburseActivity.class);
        intent.putExtra("draft_cliam_model", uploadModel);
        intent.putExtra("FROM_DRAFT", true);
        intent.putExtra("PREV_BILL_DATE", billList.getBillDate());
        intent.putExtra("exp_pojo_edit", 4);
        intent.putExtra("PREV_PURPOSE", billList.getPurpose());
        intent.putExtra("PREV_BILL_DATE", billList.getBillDate());
        intent.putExtra("PREV_LOC", billList.getToPlace());
        intent.putExtra("PREV_PERSONS", billList.getNoOfPersons());
        startActivity(intent);
    }

    @Override
    public void onchildClick(View clickedView, int parentPosition, int childPositon) {
        switch (clickedView.getId()) {
            case R.id.img_clicked:
                Constant.logger("image clicked");
                // Shows the tapped bill image through Utils.
                new Utils().show(this, (ImageView) clickedView);
                break;
            case R.id.img_delete:
                // A bill can be deleted only while its claim has more than one. For the last bill
                // an error shows instead.
                if (claimrequestlistdata.get(parentPosition).getBillList().size() > 1) {
                    final MaterialDialog dialog = new MaterialDialog(this);
                    dialog.setTitle(getString(R.string.delete)).setMessage(getString(R.string.delete_bill))
                            .dismissOnTouchOutside(false)
                            .setupPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    final StaffUploadModel tempModel = claimrequestlistdata.get(parentPosition);
                                    // The new total is the claim total minus the bill's amount,
                                    // each parsed from its string form. For example, a total of
                                    // 1500 and a bill of 400 leave 1100.
                                    final double amountLeft = Double.parseDouble(tempModel.getTotalClaimAmt() + "") - Double.parseDouble(tempModel.getBillList().get(childPositon).getClaimAmount() + "");
                                    claimrequestlistdata.get(parentPosition).setTotalClaimAmt(amountLeft);
                                    // The bill is removed from the local model so the claim sent
                                    // below no longer holds it.
                                    claimrequestlistdata.get(parentPosition).getBillList().remove(childPositon);
                                    if (Utility.checkNetwork(StaffDraftActivity.this)) {
                                        // Gson writes only fields marked with its Expose
                                        // annotation, keeps nulls and pretty-prints the output.
                                        final Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation()
                                                .setPrettyPrinting().create();
                                        String json = gson.toJson(tempModel);
                                        Constant.logger("data sending delete " + json);
                                        // The whole updated claim is uploaded with the literal
                                        // "Draft". Code 10 handles the reply and reloads the list
                                        // on success.
                                        GsonRequest<UploadClaimResPOJO> gsonRequest = RequestBuilderClaims.uploadStaffClaim(loginPOJO, "Draft", UploadClaimResPOJO.class,
                                                json, onSuccessListener(10), onErrorListener(10));
                                        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                                                30 * 1000, 4, 1.5f));
                                        MyVolley.getRequestQueue().add(gsonRequest);
                                        progressbar.show();
                                    } else {
                                        Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                                    }
                                }
                            });
                    dialog.setupNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.one_bill_error));
                }
                break;
            case R.id.img_edit:
                // Editing opens StaffReimburseActivity in mode 6. It passes the whole claim, the
                // chosen bill and its position, plus that bill's purpose, date, place and person
                // count.
                final StaffUploadModel uploadModel = claimrequestlistdata.get(parentPosition);

                Intent intent = new Intent(this, StaffReimburseActivity.class);
                intent.putExtra("draft_cliam_model", uploadModel);
                intent.putExtra("exp_pojo", (Parcelable) uploadModel.getBillList().get(childPositon));
                intent.putExtra("postion", childPositon);
                intent.putExtra("FROM_DRAFT", true);
                intent.putExtra("exp_pojo_edit", 6);
                intent.putExtra("PREV_PURPOSE", uploadModel.getBillList().get(childPositon).getPurpose());
                intent.putExtra("PREV_BILL_DATE", uploadModel.getBillList().get(childPositon).getBillDate());
                intent.putExtra("PREV_LOC", uploadModel.getBillList().get(childPositon).getToPlace());
                intent.putExtra("PREV_PERSONS", uploadModel.getBillList().get(childPositon).getNoOfPersons());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void currentSelectedClaim(StaffUploadModel staffUploadModel) {
        // Only stores the claim; discard and validate read it later.
        selectedClaimModel = staffUploadModel;
    }

    private void validateClaim() {
        btn_submit_validate.setSelected(true);
        GsonRequest<ValidateClaimResPOJO> gsonRequest = null;
        Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        // GstConfigRule comes from the first bill only: "N" when its GST-invoice flag equals "no"
        // exactly, otherwise "Y", so "No" and "yes" both give "Y". It is set before serialising so
        // that it goes into the JSON.
        selectedClaimModel.setGstConfigRule(selectedClaimModel.getBillList().get(0).getGstInvoiceAvailable().equals("no") ? "N" : "Y");
        String claimJson = gson.toJson(selectedClaimModel);
        if (Utility.checkNetwork(this)) {
            gsonRequest = RequestBuilderClaims.validateClaim(loginPOJO
                    , ValidateClaimResPOJO.class, claimJson
                    , (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener(7));
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30 * 1000, 4, 1.5f));
            // Uses the same retry policy as the list request, and the wait dialog shown next is
            // closed by the code-7 listeners.
            MyVolley.getRequestQueue().add(gsonRequest);
            progressbar.show();
        } else
            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
    }
}
