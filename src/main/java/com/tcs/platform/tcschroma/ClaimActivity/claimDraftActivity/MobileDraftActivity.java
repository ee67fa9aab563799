/*
 * Shows the mobile reimbursement draft claims for one claim id in an expandable list, and lets the
 * user discard a claim, validate it for submission, and add, edit or delete its bills. Each
 * network call is a Volley GsonRequest whose success and error callbacks come from
 * onSuccessListener and onErrorListener, both keyed by the same request code. The list is fetched
 * again on resume, on pull-to-refresh, on the retry button, after a successful discard and after a
 * bill delete. The adapter reports the chosen claim through currentSelectedClaim into
 * selectedClaimModel, and discard and validate read that field, so a claim must be selected
 * through the adapter first. A 401 on the list fetch ends the session and opens the login screen.
 */
package com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.ClaimDraftDTO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

import adapter.claimadapter.DraftMobileThirdLevelAdpater;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimSubmitActivity;
import com.tcs.platform.tcschroma.ClaimActivity.MobileReimbursementActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
 * Serves as click listener for its own back, refresh, discard and submit views, and as the
 * adapter's callback for claim selection, add-bill clicks and bill image, edit and delete clicks.
 */
public class MobileDraftActivity extends BaseActivity implements View.OnClickListener, DraftMobileThirdLevelAdpater.OnClaimClickListener {


    View btnRefresh;
    Button btn_submit_validate, btn_discard_claim;
    RadioButton rbfirstlbl;
    View viewRefresh, viewNoRec;
    ExpandableListView expandableListView;
    /**
     * Read once from the launching intent's CLAIM_ID_DRAFT extra in onCreate and sent with every
     * draft-list request.
     */
    String claimId;
    TextView tvHeader;
    ImageView imgBack;
    private ProgressDialog progressbar;
    LottieAnimationView lottieProgressView;
    View viewProgress;
    SwipeRefreshLayout swipeRefreshLayout;
    private LoginPOJO loginPOJO;
    DraftMobileThirdLevelAdpater draftConveyancethirdlevelAdaptor;
    Utility commonFunction;
    boolean checked = false;
    CustomLinearLayout customLinearLayout;
    /**
     * Set only by currentSelectedClaim. Discard sends its request id, and the validate success
     * path forwards it with its bills to the submit screen.
     */
    private MobileRembPOJO selectedClaimModel;
    /**
     * Holds the list from the last successful fetch. The group positions passed back by the
     * adapter index into it, so it has to stay the same list the adapter was built from.
     */
    private List<MobileRembPOJO> claimrequestlistdata;
    /**
     * Bill number the server returns when validation fails. It is handed to the adapter so that
     * bill can be marked.
     */
    private String defectBillNo = "";
    private RecyclerView listRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden, so the screen title is set on tv_header from the layout
        // instead.
        getSupportActionBar().hide();
        setContentView(R.layout.calim_draft_frag);
        commonFunction = new Utility();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_lyt);
        commonFunction.checkNetwork(MobileDraftActivity.this);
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
        // The header uses the entry at index 4 of the draft_claim_list string array.
        tvHeader.setText(getResources().getStringArray(R.array.draft_claim_list)[4]);
        imgBack = findViewById(R.id.back_button);
        imgBack.setOnClickListener(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        // One dialog instance is shared by discard, validate and bill delete. Each of their
        // callbacks dismisses it only if it is still showing.
        progressbar.setCanceledOnTouchOutside(false);
        customLinearLayout = findViewById(R.id.lay_withred);

        claimId = getIntent().getStringExtra("CLAIM_ID_DRAFT");

        // Pull-to-refresh sends the same draft-list request as fetchClaimList but skips the
        // full-screen Lottie overlay. Without network it stops the spinner at once, because no
        // response would ever arrive to stop it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!Utility.checkNetwork(MobileDraftActivity.this)) {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                    GsonRequest<ClaimDraftDTO> request = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class, null, (Response.Listener<ClaimDraftDTO>) onSuccessListener(8), onErrorListener(8));
                    // Volley's DefaultRetryPolicy adds timeout times multiplier after each failed
                    // attempt. With 30 s, 4 retries and 1.5, the attempts get 30 s, 75 s, 187.5 s,
                    // 468.75 s and 1171.875 s.
                    request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 4,
                            1.5f));
                    MyVolley.getRequestQueue().add(request);
                }
            }
        });

    }

    // Request codes: 7 validate claim, 8 draft list, 9 discard claim, 10 delete bill, 20 logout
    private Response.Listener<?> onSuccessListener(int requestCode) {
        // Each case builds a fresh listener. Callers cast the result to Response.Listener of their
        // response class, so a case's type must match the request it is paired with.
        switch (requestCode) {
            case 8:
                return new Response.Listener<ClaimDraftDTO>() {
                    @Override
                    public void onResponse(ClaimDraftDTO draftClaimData) {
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
                            // An empty or null list shows the no-records view. When that happens
                            // the old adapter is removed from the list and the field.
                            claimrequestlistdata = draftClaimData.getMobileRembPOJOList();
                            if (claimrequestlistdata != null && claimrequestlistdata.size() > 0) {
                                // A new adapter instance replaces the old one on each fetch.
                                // selectedClaimModel keeps its previous value.
                                draftConveyancethirdlevelAdaptor = new DraftMobileThirdLevelAdpater(MobileDraftActivity.this, claimrequestlistdata, MobileDraftActivity.this);
                                expandableListView.setAdapter(draftConveyancethirdlevelAdaptor);
                            } else {
                                draftConveyancethirdlevelAdaptor = null;
                                expandableListView.setAdapter((ExpandableListAdapter) null);
                                viewNoRec.setVisibility(View.VISIBLE);
                            }
                        } catch (
                                Exception ex) {
                            // Any exception in rebuilding the list is only printed, including a
                            // NullPointerException from a null response. The progress states were
                            // already hidden above.
                            ex.printStackTrace();
                        }
                    }
                };

            case 9:
                return new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO discardDraftClaim) {
                        // Buttons are reset first, whatever the outcome.
                        resetButtons();
                        if (discardDraftClaim.isSucess()) {
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.claim_discarded));
                            // After a successful discard the list is fetched again directly. The
                            // progress dialog stays up until the case 8 listener dismisses it.
                            GsonRequest<ClaimDraftDTO> request = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class, null, (Response.Listener<ClaimDraftDTO>) onSuccessListener(8), onErrorListener(8));
                            request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 4,
                                    1.5f));
                            MyVolley.getRequestQueue().add(request);
                        } else {
                            // No follow-up request runs on this path, so the dialog has to be
                            // dismissed here.
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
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
                        // On success the buttons are not reset here. onResume resets them when the
                        // user comes back from the submit screen.
                        if (validateClaimResPOJO.isSuccess()) {
                            Intent claimSubmit = new Intent(MobileDraftActivity.this, ClaimSubmitActivity.class);
                            claimSubmit.putExtra("FROM_DRAFT", true);
                            claimSubmit.putExtra("vlidated_pojo", selectedClaimModel);
                            // The raw cast requires getBillList to return an ArrayList at runtime,
                            // or a ClassCastException is thrown.
                            claimSubmit.putParcelableArrayListExtra("bill_list", (ArrayList) selectedClaimModel.getBillList());
                            startActivity(claimSubmit);
                        } else {
                            resetButtons();
                            Utility.showAlert(MobileDraftActivity.this, validateClaimResPOJO.getMessaage());
                            // The claim header id is turned into a String by concatenation, and
                            // the adapter is told which bill of that claim failed.
                            defectBillNo = validateClaimResPOJO.getBillNo();
                            draftConveyancethirdlevelAdaptor.setDefectedBill(selectedClaimModel.getClaimHeaderId() + "", defectBillNo);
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
                        // Any non-empty request id counts as a saved draft. fetchClaimList then
                        // reloads the list with the full-screen progress shown.
                        if (!uploadClaimResPOJO.getRequestId().equalsIgnoreCase("")) {
                            fetchClaimList();
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.trip_deleted));
                        } else {
                            resetButtons();
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                        }
                    }
                };

        }
        // Request codes with no case, such as 20, get null.
        return null;
    }

    /**
     * Codes 7, 9 and 10 share one handler. It dismisses the dialog and shows a generic snackbar,
     * and it neither fetches again nor resets the buttons.
     */
    private Response.ErrorListener onErrorListener(final int draftMobClaim) {
        switch (draftMobClaim) {
            case 9:
            case 7:
            case 10:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));

                    }
                };

            case 8:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Only an HTTP 401 on the list fetch is treated as an expired session.
                        // Other failures, including ones with no network response, take the retry
                        // branch.
                        if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                            final MobileDraftActivity helperContainer = MobileDraftActivity.this;
                            if (helperContainer != null) {
                                GsonRequest<SucessPOJO> requestInno = null;
                                try {
                                    // The logout request is built from the loginPOJO field read in
                                    // onCreate, before LAPrefences.clearAll runs below.
                                    requestInno = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessListener(20), onErrorListener(20));
                                    // One retry with multiplier 1, so Volley waits 30 s for the
                                    // first attempt and 60 s for the retry.
                                    requestInno.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 1, 1f));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                MyVolley.getRequestQueue().add(requestInno);
                                // Stored preferences are cleared and the login screen opened
                                // without waiting for the logout response. finish removes this
                                // screen from the back stack.
                                LAPrefences.clearAll();
                                final Intent intent1 = new Intent(MobileDraftActivity.this, LoginActivity.class);
                                startActivity(intent1);
                                MobileDraftActivity.this.finish();
                            }
                        } else {
                            // Stops both the pull-to-refresh spinner and the Lottie overlay, since
                            // either path may have started the request, and shows the retry view.
                            swipeRefreshLayout.setRefreshing(false);
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                            viewProgress.setVisibility(View.GONE);
                            lottieProgressView.cancelAnimation();
                            viewRefresh.setVisibility(View.VISIBLE);
                            Constant.logger("Error Revceived leaVE" + volleyError.getMessage());
                        }

                    }
                };
        }
        return null;
    }

    @Override
    public void onResume() {
        // Runs on first show and on every return from the add, edit or submit screens, so the
        // buttons are reset and the list reflects changes made there.
        super.onResume();
        resetButtons();
        if (Utility.checkNetwork(this)) {
            fetchClaimList();
        } else {
            // Without network only the retry view is shown. Its button calls fetchClaimList once
            // the network is back.
            viewRefresh.setVisibility(View.VISIBLE);
            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
        }
    }

    /**
     * Default look is submit selected and discard not. discard sets its own button selected while
     * its request runs.
     */
    private void resetButtons() {
        btn_discard_claim.setSelected(false);
        btn_submit_validate.setSelected(true);
    }

    /**
     * Shows the Lottie overlay, which the case 8 success and error listeners hide.
     */
    private void fetchClaimList() {
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();
        GsonRequest<ClaimDraftDTO> request = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class, null, (Response.Listener<ClaimDraftDTO>) onSuccessListener(8), onErrorListener(8));
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 4,
                1.5f));
        MyVolley.getRequestQueue().add(request);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            // Asks for confirmation first. On OK, nothing is sent, with no message, unless an
            // adapter exists and reports a selected claim.
            case R.id.btn_discard_claim:
                final MaterialDialog discardDialog = new MaterialDialog(this);
                discardDialog.setTitle(getString(R.string.discard)).
                        setMessage(getString(R.string.discard_claim))
                        .dismissOnTouchOutside(false)
                        .setupPositiveButton(getString(R.string.ok),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        discardDialog.cancel();
                                        if (Utility.checkNetwork(MobileDraftActivity.this)) {
                                            if (draftConveyancethirdlevelAdaptor != null && draftConveyancethirdlevelAdaptor.isClaimSelected()) {
                                                btn_discard_claim.setSelected(true);
                                                // Sends the request id of selectedClaimModel, so
                                                // currentSelectedClaim must already have been called
                                                // by the adapter.
                                                GsonRequest<SucessPOJO> request = RequestBuilderClaims.discardDraftClaim(loginPOJO, selectedClaimModel.getRequestId(), SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessListener(9), onErrorListener(9));
                                                request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 4,
                                                        1.5f));
                                                MyVolley.getRequestQueue().add(request);
                                                // Shown after queueing and closed by the case 8
                                                // listener after the list is fetched again, or by
                                                // the case 9 failure or error paths.
                                                progressbar.show();
                                            }
                                        } else
                                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                                    }
                                });

                discardDialog.setupNegativeButton(getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                discardDialog.dismiss();
                            }
                        });
                discardDialog.show();

                break;
            case R.id.btn_refresh:
                if (commonFunction.checkNetwork(this)) {
                    fetchClaimList();
                } else
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                break;

            case R.id.btn_submit_validate:
                if (Utility.checkNetwork(this)) {
                    // Same guard as discard: with no adapter or no selected claim the tap does
                    // nothing.
                    if (draftConveyancethirdlevelAdaptor != null && draftConveyancethirdlevelAdaptor.isClaimSelected()) {
                        validateClaim();
                    }
                } else {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                }
                break;


        }
    }

    @Override
    public void onAddTripClick(View view, int position) {
        // The adapter's position indexes claimrequestlistdata directly.
        MobileRembPOJO claimModel = claimrequestlistdata.get(position);
        // Opens the reimbursement screen on the whole claim. The list is fetched again in onResume
        // when the user returns.
        Intent claim = new Intent(this, MobileReimbursementActivity.class);
        claim.putExtra("draft_cliam_model", claimModel);
        claim.putExtra("FROM_DRAFT", true);
        // 4: add a bill to the draft claim
        claim.putExtra("exp_pojo_edit", 4);
        startActivity(claim);
    }

    @Override
    public void onchildClick(View view, final int groupPosition, final int childPositon) {
        // Routes by the id of the tapped child view.
        switch (view.getId()) {
            case R.id.img_clicked:
                Constant.logger("image clicked");
                // Shows the bill image from the tapped ImageView.
                new Utils().show(this, (ImageView) view);
                break;
            case R.id.img_delete:

                // A claim must keep at least one bill, so delete is offered only when it has two
                // or more.
                if (claimrequestlistdata.get(groupPosition).getBillList().size() > 1) {
                    final MaterialDialog deleteDialog = new MaterialDialog(this);
                    deleteDialog.setTitle(getString(R.string.delete)).
                            setMessage(getString(R.string.delete_bill))
                            .dismissOnTouchOutside(false)
                            .setupPositiveButton(getString(R.string.ok),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            deleteDialog.cancel();
                                            // Lowers the total by the bill amount, then removes
                                            // the bill. For example, a total of "1500.0" and a
                                            // bill of "400" store "1100.0". Either string failing
                                            // to parse throws NumberFormatException.
                                            MobileRembPOJO claimModel = claimrequestlistdata.get(groupPosition);
                                            double amount = Double.parseDouble(claimModel.getTotalClaimAmt());
                                            double tripExpence = Double.parseDouble(claimModel.getBillList().get(childPositon).getClaimAmount());
                                            // The in-memory claim is changed before the network
                                            // check. Without network the change stays only local
                                            // until the next fetch replaces the list.
                                            amount = amount - tripExpence;
                                            claimModel.setTotalClaimAmt(String.valueOf(amount));
                                            claimModel.getBillList().remove(childPositon);

                                            if (Utility.checkNetwork(MobileDraftActivity.this)) {
                                                // Only @Expose fields are serialized, nulls
                                                // included, so the server receives the whole claim
                                                // with the bill removed.
                                                String jsonCreate = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(claimModel);
                                                Constant.logger("data sending delete " + jsonCreate);
                                                // The claim is uploaded again with status "Draft".
                                                // The case 10 listener then fetches the list again
                                                // or resets the buttons.
                                                GsonRequest<UploadClaimResPOJO> request = RequestBuilderClaims.uploadMobileClaim(loginPOJO, "Draft", UploadClaimResPOJO.class, jsonCreate, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener(10));
                                                request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 4,
                                                        1.5f));
                                                MyVolley.getRequestQueue().add(request);
                                                progressbar.show();
                                            } else
                                                Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));


                                        }
                                    });

                    deleteDialog.setupNegativeButton(getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteDialog.dismiss();
                                }
                            });
                    deleteDialog.show();

                } else {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.one_bill_error));
                }

                break;
            case R.id.img_edit:
                // Same screen as add-bill, with the bill's index under the "postion" key so the
                // edit form can find it.
                MobileRembPOJO claimModel = claimrequestlistdata.get(groupPosition);
                Intent claim = new Intent(this, MobileReimbursementActivity.class);
                claim.putExtra("draft_cliam_model", claimModel);
                claim.putExtra("postion", childPositon);
                claim.putExtra("FROM_DRAFT", true);
                // 6: edit an existing bill of the draft claim
                claim.putExtra("exp_pojo_edit", 6);
                startActivity(claim);
                break;

        }
    }

    @Override
    public void currentSelectedClaim(MobileRembPOJO selected) {
        // Called by the adapter when the user picks a claim. It is the only place
        // selectedClaimModel is set.
        selectedClaimModel = selected;
    }

    private void validateClaim() {
        btn_submit_validate.setSelected(true);
        // Serializes the adapter's upload model, not selectedClaimModel, before the network check.
        // The case 7 listener later forwards selectedClaimModel, so the two are expected to
        // describe the same claim.
        String jsonCreate = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(draftConveyancethirdlevelAdaptor.getUploadModel());

        if (Utility.checkNetwork(this)) {
            GsonRequest<ValidateClaimResPOJO> request = RequestBuilderClaims.validateClaim(loginPOJO, ValidateClaimResPOJO.class, jsonCreate, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener(7));
            request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 4,
                    1.5f));
            MyVolley.getRequestQueue().add(request);
            // Dismissed by the case 7 success or failure path, or by the shared error listener.
            progressbar.show();
        } else
            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
    }
}
