/*
 * Shows the business-expense drafts stored under one claim id, lets the user pick one to discard
 * or to validate and submit, and opens a draft for editing. Every server call is a Volley
 * GsonRequest. Each reply is routed by a small integer code: 8 fetches the draft list, 9 discards,
 * 7 validates and 10 handles a trip-deletion reply. onSuccessListener and onErrorListener return
 * the callback that matches each code. onResume starts each fetch cycle, and the list adapter
 * reports the picked draft back through currentSelectedClaim, which stores it for the discard and
 * validate requests. A 401 on a fetch ends the session and returns to the login screen.
 */
package com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.businessexpModel.BusinessExpUploadPOJO;
import Model.claimmodel.ClaimDraftDTO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;

import adapter.claimadapter.BuesExpDraftThirdLevelAdaptor;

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
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.ClaimActivity.BusinessClaimSubmitActivity;
import com.tcs.platform.tcschroma.ClaimActivity.BusinessExpActivity;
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
 * Acts as the click listener for its own buttons and as the adapter's OnClaimClickListener, so row
 * taps and selection changes come back into this activity.
 */
public class BusExpDraftActivity extends BaseActivity implements View.OnClickListener, BuesExpDraftThirdLevelAdaptor.OnClaimClickListener
{
    /**
     * Drafts from the latest fetch reply. The adapter is built over this same list, so the group
     * positions it reports index into it.
     */
    private List<BusinessExpUploadPOJO> claimrequestlistdata;
    /**
     * Claim id read from the launching intent's CLAIM_ID_DRAFT extra. Every fetch of the draft
     * list sends it.
     */
    String claimId;
    /**
     * Bill number named by the last failed validation, passed to the adapter so it can mark that
     * bill.
     */
    private String defectBillNo = "";
    /**
     * Modal wait dialog for discard and validate. Fetch replies and the error listeners dismiss it
     * when it is showing.
     */
    private ProgressDialog progressbar;
    Button btn_discard_claim, btn_submit_validate;
    ExpandableListView expandableListView;
    /**
     * Draft last reported by the adapter through currentSelectedClaim. Discard reads its request
     * id, and validate serialises it as the request body.
     */
    private BusinessExpUploadPOJO selectedClaimModel;
    /**
     * Created when a fetch returns at least one draft and cleared when one returns none. While
     * null, the discard and submit handlers do nothing.
     */
    BuesExpDraftThirdLevelAdaptor draftConveyancethirdlevelAdaptor;
    private RecyclerView listRecyclerView;
    Utility commonFunction;
    private LoginPOJO loginPOJO;
    TextView tvHeader;
    SwipeRefreshLayout swipeRefreshLayout;
    View viewProgress, viewRefresh, viewNoRec, btnRefresh;
    LottieAnimationView lottieProgressView;
    CustomLinearLayout customLinearLayout;
    RadioButton rbfirstlbl;
    ImageView imgBack;
    boolean checked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // The layout is inflated before any findViewById, and every view below must be found
        // before onResume and the request callbacks touch it.
        setContentView(R.layout.calim_draft_frag);
        commonFunction = new Utility();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_lyt);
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
        // Header text is the fourth entry of the draft_claim_list string array.
        tvHeader.setText(getResources().getStringArray(R.array.draft_claim_list)[3]);
        imgBack = findViewById(R.id.back_button);
        customLinearLayout=findViewById(R.id.lay_withred);
        imgBack.setOnClickListener(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        // Read once here and reused by swipe refresh, onResume, the retry button and the refetch
        // after a discard.
        claimId = getIntent().getStringExtra("CLAIM_ID_DRAFT");
        // Pull-to-refresh repeats the fetch with code 8 but drives the swipe spinner instead of
        // the full-screen progress view. Listener 8 stops the spinner on success and on any error
        // other than a 401.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                if (!Utility.checkNetwork(BusExpDraftActivity.this)) {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                    GsonRequest<ClaimDraftDTO> getLeaveFragRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO,
                            claimId, ClaimDraftDTO.class, null, onSuccessListener(8), onErrorListener(8));
                    // Volley starts with a 30000 ms timeout and grows it by 1.5 times itself on
                    // each of up to 4 retries: 30000, 75000, 187500, 468750, then 1171875 ms.
                    getLeaveFragRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4,
                            (float) 1.5));
                    MyVolley.getRequestQueue().add(getLeaveFragRequest);
                }
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on first display and whenever the user comes back, for instance from the edit or
        // submit screens. The button states therefore start over and the list is refetched each
        // time.
        resetButtons();
        if (Utility.checkNetwork(this))
            fetchClaimList();
        else {
            // Offline, only the retry view is shown. Its button reruns the fetch through onClick
            // once the network is back.
            viewRefresh.setVisibility(View.VISIBLE);
            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_discard_claim:
                // Discard asks for confirmation first, and nothing is sent until the positive
                // button is pressed.
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle(getString(R.string.discard))
                        .setMessage(getString(R.string.discard_claim))
                        .dismissOnTouchOutside(false)
                        .setupPositiveButton(getString(R.string.ok), new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.cancel();
                                if (Utility.checkNetwork(BusExpDraftActivity.this)) {
                                    // Without an adapter, or without a row selected in it, the
                                    // confirmation closes and nothing else happens.
                                    if (draftConveyancethirdlevelAdaptor != null && draftConveyancethirdlevelAdaptor.isClaimSelected()) {
                                        btn_discard_claim.setSelected(true);
                                        GsonRequest<SucessPOJO> getLeaveFragRequest = RequestBuilderClaims.discardDraftClaim(loginPOJO,
                                                selectedClaimModel.getRequestId(), SucessPOJO.class, null, onSuccessListener(9),
                                                onErrorListener(9));
                                        getLeaveFragRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4,
                                                (float) 1.5));
                                        MyVolley.getRequestQueue().add(getLeaveFragRequest);
                                        // The dialog is shown after the request is queued. A
                                        // successful discard (9) leaves it to the fetch listener
                                        // (8); a failed one dismisses it, as do the error
                                        // listeners.
                                        progressbar.show();
                                    }
                                } else
                                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                            }
                        });
                dialog.setupNegativeButton(getString(R.string.cancel), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_refresh:
                if (Utility.checkNetwork(this)) {
                    fetchClaimList();
                } else {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                }
                break;
            case R.id.btn_submit_validate:
                if (Utility.checkNetwork(this)) {
                    // As with discard, submit does nothing until the adapter reports a selected
                    // draft.
                    if (draftConveyancethirdlevelAdaptor != null && draftConveyancethirdlevelAdaptor.isClaimSelected())
                        validateClaim();
                } else
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                break;
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Restores the idle look: discard unselected and submit selected. It is called on resume,
     * after every discard reply, and after a failed validation or trip deletion.
     */
    private void resetButtons() {
        btn_discard_claim.setSelected(false);
        btn_submit_validate.setSelected(true);
    }

    private void fetchClaimList()
    {
        // The full-screen progress view and its animation stay up until listener 8 runs, either on
        // success or on an error other than a 401.
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();
        GsonRequest<ClaimDraftDTO> getLeaveFragRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO,
                claimId, ClaimDraftDTO.class, null, onSuccessListener(8), onErrorListener(8));
        getLeaveFragRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4,
                (float) 1.5));

        MyVolley.getRequestQueue().add(getLeaveFragRequest);
    }

    /**
     * Builds the error callback for a request code. Codes 7, 9 and 10 share one handler that
     * dismisses the wait dialog and shows a generic error snack. Code 8 has its own handler, and
     * any other code gets null.
     */
    private Response.ErrorListener onErrorListener(int methodType)
    {
        switch (methodType) {
            case 7:
            case 9:
            case 10:
                return new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
                        Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                    }
                };
            case 8:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A 401 on the fetch is treated as an ended session. A logout call is
                        // queued, stored preferences are cleared, the login screen is started and
                        // this activity finishes.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            if (BusExpDraftActivity.this != null) {
                                GsonRequest<SucessPOJO> getLeaveFragRequest = null;
                                try {
                                    // Code 20 matches no case in either factory, so this logout
                                    // request carries null listeners and its reply is not handled
                                    // here. Its policy allows one retry with no extra backoff, so
                                    // the timeout goes from 30000 ms to 60000 ms.
                                    getLeaveFragRequest = RequestBuilder.LogOutSession(loginPOJO,
                                            SucessPOJO.class, null, onSuccessListener(20),
                                            onErrorListener(20));
                                    getLeaveFragRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                                            (float) 1.0));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                MyVolley.getRequestQueue().add(getLeaveFragRequest);
                                LAPrefences.clearAll();
                                Intent intent = new Intent(BusExpDraftActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Any other failure, including one with no network response, ends
                            // every loading indicator and shows the retry view. The list keeps
                            // whatever adapter it already had.
                            swipeRefreshLayout.setRefreshing(false);
                            if (progressbar != null && progressbar.isShowing())
                                progressbar.dismiss();
                            viewProgress.setVisibility(View.GONE);
                            lottieProgressView.cancelAnimation();
                            viewRefresh.setVisibility(View.VISIBLE);
                            Constant.logger("Error Revceived " + "leaVE" + error.getMessage());
                        }
                    }
                };
        }
        return null;
    }

    /**
     * Builds the success callback for a request code, typed to the reply class that request
     * parses. Any code without a case gets null.
     */
    private Response.Listener<?> onSuccessListener(int type)
    {
        switch (type) {
            case 7:
                return new Response.Listener<ValidateClaimResPOJO>()
                {
                    @Override
                    public void onResponse(ValidateClaimResPOJO response)
                    {
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
                        // On success, the submit screen receives the selected draft and also its
                        // bill list as a separate parcelable list extra.
                        if (response.isSuccess()) {
                            Intent intent = new Intent(BusExpDraftActivity.this, BusinessClaimSubmitActivity.class);
                            intent.putExtra("vlidated_pojo", selectedClaimModel);
                            intent.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) selectedClaimModel.getBillList());
                            startActivity(intent);
                        } else {
                            // On failure, the server's message is shown and the bill number it
                            // names is passed to the adapter so that bill can be marked in the
                            // list.
                            resetButtons();
                            Utility.showAlert(BusExpDraftActivity.this, response.getMessaage());
                            defectBillNo = response.getBillNo();
                            draftConveyancethirdlevelAdaptor.setDefectedBill(defectBillNo);
                        }
                    }
                };
            case 8:
                return new Response.Listener<ClaimDraftDTO>()
                {
                    @Override
                    public void onResponse(ClaimDraftDTO response)
                    {
                        // Every loading and status view is hidden first, so the outcome below
                        // alone decides whether rows or the no-records view are shown.
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRec.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
                        Constant.logger("repsponse receidved " + "leaveFragment");
                        try {
                            // A null or empty list shows the no-records view. The old adapter
                            // and selection are dropped in that case, so no rows from an earlier
                            // fetch remain.
                            claimrequestlistdata = response.getBusinessExpenseData();
                            if (claimrequestlistdata != null && claimrequestlistdata.size() > 0) {
                                // A new adapter replaces the old one on every non-empty reply. It
                                // is built over the list this activity keeps, with this activity
                                // as its click listener.
                                draftConveyancethirdlevelAdaptor = new BuesExpDraftThirdLevelAdaptor(BusExpDraftActivity.this, claimrequestlistdata, "", "", BusExpDraftActivity.this);
                                expandableListView.setAdapter(draftConveyancethirdlevelAdaptor);
                            } else {
                                draftConveyancethirdlevelAdaptor = null;
                                selectedClaimModel = null;
                                expandableListView.setAdapter((ExpandableListAdapter) null);
                                viewNoRec.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            case 9: // Discard Claim
                return new Response.Listener<SucessPOJO>()
                {
                    @Override
                    public void onResponse(SucessPOJO response)
                    {
                        // Buttons are reset whatever the outcome of the discard.
                        resetButtons();
                        // On success the list is refetched with code 8. The wait dialog shown at
                        // discard stays up until that fetch's listener dismisses it.
                        if (response.isSucess()) {
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.claim_discarded));
                            GsonRequest<ClaimDraftDTO> getLeaveFragRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO,
                                    claimId, ClaimDraftDTO.class, null, onSuccessListener(8), onErrorListener(8));
                            getLeaveFragRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4,
                                    (float) 1.5));

                            MyVolley.getRequestQueue().add(getLeaveFragRequest);

                        } else {
                            if (progressbar != null && progressbar.isShowing())
                                progressbar.dismiss();
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                        }
                    }
                };
            case 10: // Delete trip
                return new Response.Listener<UploadClaimResPOJO>()
                {
                    @Override
                    public void onResponse(UploadClaimResPOJO response)
                    {
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
								// A request id that is not empty counts as success and triggers a
								// full refetch. Otherwise the buttons reset and a generic error is
								// shown.
								if (!response.getRequestId().equalsIgnoreCase("")) {
                                fetchClaimList();
                                Utility.showSnack(customLinearLayout, getResources().getString(R.string.trip_deleted));
                            } else {
                                resetButtons();
                                Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                            }
                    }
                };
        }

        return null;
    }

    /**
     * Handles row-level clicks from the adapter. The image opens a viewer on the tapped ImageView,
     * and edit opens the expense form preloaded with the whole draft at groupPosition.
     */
    @Override
    public void onchildClick(View view, int groupPosition, int childPosition) {
        switch (view.getId()) {
            case R.id.img_clicked:
                Constant.logger("image clicked");
                new Utils().show(BusExpDraftActivity.this, (ImageView) view);
                break;
            case R.id.img_edit:
                // Only the first bill's document is read and written back, and only when it is
                // present. The edit screen then receives the whole draft object.
                if(!(claimrequestlistdata.get(groupPosition).getBillList().get(0).getBusExpDoc()==null))
                claimrequestlistdata.get(groupPosition).getBillList().get(0).setBusExpDoc(claimrequestlistdata.get(groupPosition).getBillList().get(0).getBusExpDoc());
                Intent intent = new Intent(BusExpDraftActivity.this, BusinessExpActivity.class);
                intent.putExtra("draft_cliam_model", claimrequestlistdata.get(groupPosition));
                intent.putExtra("FROM_DRAFT", true);
                intent.putExtra("exp_pojo_edit", 6);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Called by the adapter when the user picks a draft. The stored draft is what discard and
     * validate later act on.
     */
    @Override
    public void currentSelectedClaim(BusinessExpUploadPOJO pojo)
    {
        selectedClaimModel = pojo;
        // Same read-and-write-back on the first bill as in the edit path; a draft without bills
        // has none to touch.
        if(!selectedClaimModel.getBillList().isEmpty() && !(selectedClaimModel.getBillList().get(0).getBusExpDoc()==null))
        selectedClaimModel.getBillList().get(0).setBusExpDoc(selectedClaimModel.getBillList().get(0).getBusExpDoc());
    }

    /**
     * Serialises the selected draft and posts it for validation with code 7. The reply decides
     * between opening the submit screen and flagging a bill.
     */
    private void validateClaim()
    {
        btn_submit_validate.setSelected(true);
        // Gson writes only fields marked with @Expose, writes nulls as explicit JSON nulls and
        // pretty-prints. The resulting string is the request body.
        String json = new GsonBuilder()
                .serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .create()
                .toJson(selectedClaimModel);
        if (Utility.checkNetwork(this)) {
            GsonRequest<ValidateClaimResPOJO> getLeaveFragRequest = RequestBuilderClaims.validateClaim(loginPOJO,
                    ValidateClaimResPOJO.class, json, onSuccessListener(7), onErrorListener(7));
            getLeaveFragRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4,
                    (float) 1.5));
            MyVolley.getRequestQueue().add(getLeaveFragRequest);
            // The wait dialog is shown after the request is queued. Listener 7 or the shared error
            // listener dismisses it.
            progressbar.show();
        } else {
            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
        }
    }

    /**
     * Part of the adapter's listener contract. Adding a trip is not handled on this screen, so the
     * callback is left empty.
     */
    @Override
    public void onAddTripClick(View v, int groupPosition) {
    }
}
