/*
 * Shows the draft local-conveyance claims for one claim id in an expandable list, and lets the
 * user validate, discard or edit a chosen draft or delete one of its bills. Each server call goes
 * on the shared Volley queue. Its listeners come from onSuccessListener and onErrorListener,
 * chosen by an integer code: 7 validate, 8 fetch drafts, 9 discard, 10 bill update. The list
 * adapter reports the chosen draft through currentSelectedClaim, and validate and discard read it
 * from selectedClaimModel. A successful discard or bill update fetches the list again, which
 * builds a new adapter. A 401 on the fetch ends the session and opens the login screen.
 */
package com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.ClaimDraftDTO;
import Model.claimmodel.ClaimUploadPOJO;
import Model.claimmodel.DraftClaimModel;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;

import adapter.claimadapter.ClaimRequestAdaptor;
import adapter.claimadapter.DraftConveyancethirdlevelAdaptor;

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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimSummaryActivity;
import com.tcs.platform.tcschroma.ClaimActivity.DraftClaimEditActivity;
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
 * Acts as its own click listener for the refresh, submit and discard buttons, and as the adapter's
 * callback for group clicks, bill child clicks and claim selection.
 */
public class LocalConveyanceDraftAcivity extends BaseActivity implements View.OnClickListener
        ,DraftConveyancethirdlevelAdaptor.OnClaimClickListener{
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced on every successful fetch; group positions reported by the adapter index into this
     * list, so it must match the adapter's data.
     */
    private List<DraftClaimModel> claimrequestlistdata;
    Button btn_discard_claim,btn_submit_validate;
    /**
     * Set only by currentSelectedClaim and null until the adapter reports a selection; the
     * validate success path and the discard request both read it.
     */
    private DraftClaimModel selectedClaimModel;
    private LoginPOJO loginPOJO;
    LottieAnimationView lottieProgressView;
    ExpandableListView expandableListView;
    private RecyclerView listRecyclerView;
    private ClaimRequestAdaptor claimRequestAdaptor;
    View viewProgress, viewRefresh, btnRefresh ,viewNoRec;
    Utility commonFunction;
    CustomLinearLayout customLinearLayout;
    /**
     * Null when the last fetch returned no drafts; submit and discard check for null before using
     * it.
     */
    DraftConveyancethirdlevelAdaptor draftConveyancethirdlevelAdaptor;
    ClaimUploadPOJO uploadPOJO;
    RadioButton rbfirstlbl;
    ImageView back_button;
    private String defectBillNo="";
    /**
     * One modal dialog shared by the validate, discard and bill-update requests; every listener
     * checks isShowing before dismissing it, because the same listener can run when the dialog was
     * never shown.
     */
    private ProgressDialog progressbar;
    /**
     * Read from the launching intent and passed unchanged to every draft-list fetch.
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
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_lyt);
        Boolean isInternetPresent = commonFunction.checkNetwork(this);
        viewProgress = findViewById(R.id.view_progress);
        viewRefresh = findViewById(R.id.view_retry);
        btnRefresh = findViewById(R.id.btn_refresh);
        viewNoRec = findViewById(R.id.view_no_records);
        expandableListView = findViewById(R.id.expandible_listview);
        lottieProgressView = findViewById(R.id.lottie_pogressbar);
        btn_discard_claim = findViewById(R.id.btn_discard_claim);
        btn_submit_validate = findViewById(R.id.btn_submit_validate);
        back_button = findViewById(R.id.back_button);
        btnRefresh.setOnClickListener(this);
        customLinearLayout = findViewById(R.id.lay_withred);
        btn_discard_claim.setOnClickListener(this);
        btn_submit_validate.setOnClickListener(this);
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        // Stays null if the launching intent has no "CLAIM_ID_DRAFT" extra, and is sent as null in
        // that case.
        claimId = getIntent().getStringExtra("CLAIM_ID_DRAFT");
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pull-to-refresh: when offline the spinner is stopped at once so it does not keep
        // spinning. When online it sends the code-8 fetch without showing the full-screen progress
        // view, unlike fetchClaimList.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!Utility.checkNetwork(LocalConveyanceDraftAcivity.this)) {
                    Utility.showSnack( customLinearLayout,getResources().getString(R.string.no_network));
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                    GsonRequest<ClaimDraftDTO> gsonRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO,claimId, ClaimDraftDTO.class, null, onSuccessListener(8), onErrorListener(8));
                    // Volley waits 30 s on the first attempt and retries up to 4 times, adding
                    // timeout × 1.5 each time: 30 s, then 75 s, then 187.5 s.
                    gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                    MyVolley.getRequestQueue().add(gsonRequest);
                }
            }
        });
    }

    /**
     * Codes 7, 9 and 10 share a handler that only dismisses the dialog and shows a generic
     * message. Code 8 handles the list fetch. Any other code returns null, including the 20 passed
     * for the logout request, so that request gets no error listener.
     */
    private Response.ErrorListener onErrorListener(final int cd){
        switch (cd) {
            case 7:
            case 9:
            case 10:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        Utility.showSnack( customLinearLayout,getResources().getString(R.string.something_wrong));
                    }
                };
        case 8:
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A 401 means the server no longer accepts the session. The app sends a logout
                // request, clears stored preferences, opens the login screen and finishes this
                // screen.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401){
                    LocalConveyanceDraftAcivity context = LocalConveyanceDraftAcivity.this;
                    if (context != null) {
                        GsonRequest<SucessPOJO> gsonRequest = null;
                        // LogOutSession declares UnsupportedEncodingException, so building the
                        // request must sit in a try block.
                        try {
                            gsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(gsonRequest);
                        // The logout request was already built from loginPOJO, so clearing the
                        // preferences here does not change what it sends.
                        LAPrefences.clearAll();
                        Intent i = new Intent(LocalConveyanceDraftAcivity.this, LoginActivity.class);;
                        startActivity(i);
                        finish();
                    }
                } else {
                    // On any other failure both progress indicators stop and the retry view
                    // appears; its button fetches again through onClick.
                    swipeRefreshLayout.setRefreshing(false);
                    if (progressbar != null && progressbar.isShowing()) {
                        progressbar.dismiss();
                    }
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    viewRefresh.setVisibility(View.VISIBLE);
                    Constant.logger("Error Revceived leaVE"+error.getMessage());
                }
                // If Failed To fetch data
            }
        };
        default:
            return null;
    }
    }

    /**
     * Runs on first display and again on return from the edit or summary screens, so the list is
     * fetched fresh after edits made there.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetButtons();
        if (Utility.checkNetwork(this))
            fetchClaimList();
        else {
            // When offline only the retry view and a message appear; nothing is fetched until
            // refresh is tried.
            viewRefresh.setVisibility(View.VISIBLE);
            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
        }
    }
    /**
     * The returned listener has a wildcard type, so each caller must pass the response class that
     * matches the code. Code 7 needs ValidateClaimResPOJO, 8 needs ClaimDraftDTO, 9 needs
     * SucessPOJO and 10 needs UploadClaimResPOJO. A mismatch fails with a ClassCastException when
     * the response is delivered. Other codes return null.
     */
    private Response.Listener<?> onSuccessListener(final int codee){
        switch (codee){
            case 7:
                return new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO response) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // A valid claim is turned into an upload POJO and passed, with its bill
                        // list, to the summary screen. This screen stays on the back stack, so
                        // onResume fetches the list again on return.
                        if (response.isSuccess()) {
                            uploadPOJO = Utility.getUploadClaimPOJO(selectedClaimModel);
                            Intent i2 = new Intent(LocalConveyanceDraftAcivity.this, ClaimSummaryActivity.class);
                            i2.putExtra("vlidated_pojo", uploadPOJO);
                            i2.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) uploadPOJO.billList);
                            startActivity(i2);
                        } else {
                            // On failure the server's message is shown and its bill number is
                            // handed to the adapter to mark that bill. The header id is converted
                            // to a string for this, so header 42 becomes "42". The next fetch
                            // builds a new adapter, so the mark lasts only until then.
                            resetButtons();
                            Utility.showAlert(LocalConveyanceDraftAcivity.this, response.getMessaage());
                            defectBillNo = response.getBillNo();
                            draftConveyancethirdlevelAdaptor.setDefectedBill(selectedClaimModel.getClaimHeaderId() + "", defectBillNo);

                        }
                    }
                };
            case 9:
                // Draft Deleted
                return new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO response) {
                        resetButtons();
                        // The list is fetched by sending the request directly rather than through
                        // fetchClaimList, so the full-screen progress view is not shown.
                        if (response.isSucess()) {
                            Utility.showSnack( customLinearLayout,getResources().getString(R.string.claim_discarded));
                            GsonRequest<ClaimDraftDTO> gsonRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO,claimId, ClaimDraftDTO.class, null, onSuccessListener(8), onErrorListener(8));
                            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                            MyVolley.getRequestQueue().add(gsonRequest);
                        } else {
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                            Utility.showSnack( customLinearLayout,getResources().getString(R.string.something_wrong));
                        }
                    }
                };
            case 10:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // A non-empty request id counts as success and an empty one as failure.
                        if(!response.getRequestId().equalsIgnoreCase("")) {
                            // The list is fetched again so it shows the server's copy of the
                            // draft, not the one edited in place before the upload.
                            fetchClaimList();
                            Utility.showSnack( customLinearLayout,getResources().getString(R.string.trip_deleted));}
                        else {
                            resetButtons();
                            Utility.showSnack( customLinearLayout,getResources().getString(R.string.something_wrong));
                        }

                    }
                };
            case 8:
                return new Response.Listener<ClaimDraftDTO>() {
                    @Override
                    public void onResponse(ClaimDraftDTO response) {
                        // Every state view is hidden first, so that after this only the list or
                        // the no-records view shows.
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
                            claimrequestlistdata = response.getLocalConveyList();
                            // A non-empty list gets a new adapter, which drops any earlier
                            // selection or defect mark. A null or empty list sets the adapter to
                            // null and shows the no-records view, so submit and discard do
                            // nothing.
                            if (claimrequestlistdata != null && claimrequestlistdata.size() > 0) {
                                draftConveyancethirdlevelAdaptor = new DraftConveyancethirdlevelAdaptor(LocalConveyanceDraftAcivity.this, claimrequestlistdata,"jdt",LocalConveyanceDraftAcivity.this);
                                expandableListView.setAdapter(draftConveyancethirdlevelAdaptor);
                            } else {
                                draftConveyancethirdlevelAdaptor = null;
                                // The cast selects the setAdapter(ExpandableListAdapter) overload;
                                // a bare null would be ambiguous with setAdapter(ListAdapter).
                                expandableListView.setAdapter((ExpandableListAdapter) null);
                                viewNoRec.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
        default:
            return null;
        }


    }
    /**
     * Puts discard in the unselected state and submit in the selected state. Called on resume and
     * after failed validate and bill-update responses, and after any discard response.
     */
    private void resetButtons() {
        btn_discard_claim.setSelected(false);
        btn_submit_validate.setSelected(true);
    }
    /**
     * Shows the full-screen progress view; the code-8 listeners hide it again on success or
     * failure.
     */
    private void fetchClaimList() {
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();
         GsonRequest<ClaimDraftDTO> gsonRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO,claimId, ClaimDraftDTO.class, null, onSuccessListener(8), onErrorListener(8));
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
        MyVolley.getRequestQueue().add(gsonRequest);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                if (commonFunction.checkNetwork(this))
                    fetchClaimList();
                else {
                    Utility.showSnack( customLinearLayout,getResources().getString(R.string.no_network));
                }
                break;
            // Submit needs a network connection and a claim selected in the adapter. Without a
            // selection the tap does nothing and shows no message.
            case R.id.btn_submit_validate:
                //Snack bar to be shown
                if (commonFunction.checkNetwork(this)) {
                    if (draftConveyancethirdlevelAdaptor != null && draftConveyancethirdlevelAdaptor.isClaimSelected()) {
                        validateClaim();
                    }

                } else Utility.showSnack( customLinearLayout,getResources().getString(R.string.no_network));
                break;
            case R.id.btn_discard_claim:
                // The discard request is sent only from the dialog's positive button.
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle(getString(R.string.discard))
                        .setMessage(getString(R.string.discard_claim))
                        .dismissOnTouchOutside(false)
                        .setupPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes before the checks, so it goes away even when
                                // nothing is sent.
                                dialog.cancel();
                                if (commonFunction.checkNetwork(LocalConveyanceDraftAcivity.this)) {
                                    if (draftConveyancethirdlevelAdaptor != null && draftConveyancethirdlevelAdaptor.isClaimSelected()) {
                                        btn_discard_claim.setSelected(true);
                                        // The draft to discard is identified by the selected
                                        // claim's request id, not by the screen's claimId.
                                        GsonRequest<SucessPOJO> deletetGsonReques = RequestBuilderClaims.discardDraftClaim(loginPOJO,selectedClaimModel.getRequestId() , SucessPOJO.class, null, onSuccessListener(9), onErrorListener(9));
                                        deletetGsonReques.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                                        MyVolley.getRequestQueue().add(deletetGsonReques);
                                        // The dialog is shown after queuing. The discard error
                                        // handler and a failed discard dismiss it; after a
                                        // successful discard the following list fetch does.
                                        progressbar.show();
                                    }
                                } else
                                    Utility.showSnack( customLinearLayout,getResources().getString(R.string.no_network));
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
        }
    }
    @Override
    public void onAddTripClick(View view, int position) {
        // Opens the editor for the whole draft at this group position, with its bills passed as a
        // parcelable list.
        DraftClaimModel model = claimrequestlistdata.get(position);
        Intent i = new Intent(LocalConveyanceDraftAcivity.this, DraftClaimEditActivity.class);
        i.putExtra("draft_cliam_model", model);
        i.putExtra("status_","Draft");
        i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) model.getDraftBillModelList());
        // The editor receives 4 here and 6 from the bill edit path; this value and "postion" are
        // the only extras that differ between the two.
        i.putExtra("draft_pojo_edit", 4);
        startActivity(i);
    }

    @Override
    public void onchildClick(View view, final int groupPosition, final int childPositon) {
        switch (view.getId()) {
            case R.id.img_clicked:
                Constant.logger("image clicked");
                new Utils().show(this, (ImageView) view);
                break;
            case R.id.img_delete:
                // A bill can be deleted only when the draft has more than one. Tapping delete on
                // the last bill only shows one_bill_error.
                if (claimrequestlistdata.get(groupPosition).getDraftBillModelList().size() > 1) {
                    final MaterialDialog dialog = new MaterialDialog(this);
                    dialog.setTitle(getString(R.string.delete))
                            .setMessage(getString(R.string.delete_bill))
                            .dismissOnTouchOutside(false)
                            .setupPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DraftClaimModel model = claimrequestlistdata.get(groupPosition);
                                    // The bill's amount is subtracted before the bill is removed,
                                    // while the index still points to it. For example, a total of
                                    // 500 with a bill of 120 becomes 380.
                                    model.setTotalClaimAmt(model.getTotalClaimAmt() - model.getDraftBillModelList().get(childPositon).getClaimAmount());
                                    model.getDraftBillModelList().remove(childPositon);
                                    // The total and the bill list change before the network check,
                                    // so when offline the local list keeps the change until the
                                    // next fetch replaces it.
                                    if (commonFunction.checkNetwork(LocalConveyanceDraftAcivity.this)) {
                                        // Plain Gson writes every field of the model, unlike
                                        // validateClaim, which writes only @Expose fields.
                                        String dataToSend = new Gson().toJson(model);
                                        Constant.logger("data sending delete " + dataToSend);
                                        // The whole updated draft is uploaded with the "Draft"
                                        // status; its response goes to the code-10 listener.
                                        GsonRequest<UploadClaimResPOJO> updatetGsonRequest = RequestBuilderClaims.uploadClaim(loginPOJO, "Draft", UploadClaimResPOJO.class, dataToSend, onSuccessListener(10), onErrorListener(10));
                                        updatetGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                                        MyVolley.getRequestQueue().add(updatetGsonRequest);
                                        progressbar.show();
                                    } else
                                        Utility.showSnack( customLinearLayout,getResources().getString(R.string.no_network));
                                    dialog.cancel();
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
                    Utility.showSnack( customLinearLayout,getResources().getString(R.string.one_bill_error));
                }
                break;
            case R.id.img_edit:
                // Opens the editor for one bill; its index goes in the "postion" extra, spelled
                // that way.
                DraftClaimModel model = claimrequestlistdata.get(groupPosition);
                Intent i = new Intent(LocalConveyanceDraftAcivity.this, DraftClaimEditActivity.class);
                i.putExtra("draft_cliam_model", model);
                i.putExtra("postion", childPositon);
                i.putExtra("status_","Draft");
                i.putExtra("draft_pojo_edit", 6);
                i.putExtra("status_","Draft");
                i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) model.getDraftBillModelList());

                startActivity(i);
                break;
        }
    }

    @Override
    public void currentSelectedClaim(DraftClaimModel selectedClaimModel) {
        this.selectedClaimModel = selectedClaimModel;
    }
    private void validateClaim() {
        btn_submit_validate.setSelected(true);
        // The JSON is built before the network check, so it is built even when nothing is sent.
        String dataToSend = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(draftConveyancethirdlevelAdaptor.getUploadModel());
        if (commonFunction.checkNetwork(LocalConveyanceDraftAcivity.this)) {
            GsonRequest<ValidateClaimResPOJO> validateGsonRequest = RequestBuilderClaims.validateClaim(loginPOJO, ValidateClaimResPOJO.class, dataToSend, onSuccessListener(7), onErrorListener(7));
            validateGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(validateGsonRequest);
            progressbar.show();
        } else {
            Utility.showSnack( customLinearLayout,getResources().getString(R.string.no_network));
        }
    }
}
