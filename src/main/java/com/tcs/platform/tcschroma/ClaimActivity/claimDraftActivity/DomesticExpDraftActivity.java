/*
 * Shows the draft domestic expense claims for the claim id passed in the launching intent and lets
 * the user discard, validate, edit or delete bills in them. Each resume, refresh click or swipe
 * sends a draft-list request. A non-empty reply is handed to GetDraftClaimList together with this
 * activity as its listener, and getAllClaimList then builds the three-level adapter.
 * claimrequestlistdata (server upload models) and allClaimPOJOList (display models) are read with
 * the same group position, so the two lists are used as parallel. The adapter reports the chosen
 * claim through currentSelectedClaim, and discard and validate act on that claim. Volley listeners
 * come from onSuccessListener and onErrorListener, which are keyed by integer codes: 7 is
 * validate, 8 is draft fetch, 9 is discard and 10 is bill-delete upload.
 */
package com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.ClaimDraftDTO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;
import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomAllTypePOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.domesticTravelModel.FoodDetList;
import Model.domesticTravelModel.LaundryDetList;
import Model.domesticTravelModel.LocalConvList;
import Model.domesticTravelModel.OverseasTravelBillList;
import Model.domesticTravelModel.TravelDetList;

import adapter.claimadapter.DomThirdLevelAdapter;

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

import asynctask.DomesticAsynctask.GetDraftClaimList;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.ClaimActivity.AccommodationDetailActivity;
import com.tcs.platform.tcschroma.ClaimActivity.DomLocalConveyActivity;
import com.tcs.platform.tcschroma.ClaimActivity.DomesticSummaryActivity;
import com.tcs.platform.tcschroma.ClaimActivity.DomesticTravelActivity;
import com.tcs.platform.tcschroma.ClaimActivity.FoodDetailActivity;
import com.tcs.platform.tcschroma.ClaimActivity.LaundryDetailsActivity;
import com.tcs.platform.tcschroma.ClaimActivity.TravelDetailActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.List;

import listeners.claimlisteners.DomSuccessListener;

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
 * This activity is used to show claim list on the draft claim screen.
 */

public class DomesticExpDraftActivity extends BaseActivity implements View.OnClickListener, DomSuccessListener, DomThirdLevelAdapter.OnClaimClickListener {
    /**
     * Supplies the instance network check used in onCreate, onResume and the refresh button.
     */
    Utility commonFunction;
    ExpandableListView expandableListView;
    private DomThirdLevelAdapter threeLevelListAdapter;
    /**
     * Server-side claim models from the latest draft fetch; replaced on every successful fetch and
     * indexed by the same position as allClaimPOJOList.
     */
    private List<DomesticTravelUploadPOJO> claimrequestlistdata;
    LottieAnimationView lottieProgressView;
    View viewProgress;
    /**
     * Display models set in getAllClaimList; group positions from the adapter index both this list
     * and claimrequestlistdata.
     */
    private List<DomAllClaimPOJO> allClaimPOJOList;
    private RecyclerView listRecyclerView;

    View viewRefresh;

    Button btn_discard_claim;

    View btnRefresh;
    View viewNoRec;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Position of the claim last reported by currentSelectedClaim; the validate success handler
     * uses it to pick both extras for the summary screen.
     */
    private int curPos;
    CustomLinearLayout customLinearLayout;
    private ProgressDialog progressbar;
    private LoginPOJO loginPOJO;
    /**
     * Upload model of the claim the user selected; discard sends its request id, and validate
     * serializes it as the request body.
     */
    private DomesticTravelUploadPOJO selectedClaimModel;
    Button btn_submit_validate;

    /**
     * Bill number the server flags as defective after a failed validation; the adapter receives it
     * to mark that bill.
     */
    private String defectBillNo = "";
    /**
     * Draft claim id read from the CLAIM_ID_DRAFT intent extra; every draft-list request sends it,
     * so a missing extra makes those requests go out with null.
     */
    String claimId;
    /**
     * Request code for the editor screens; onResume fetches again when they return, so any edits
     * show up without a separate result handler.
     */
    private static final int REQUEST_CODE = 100;

    TextView tvHeader;
    ImageView imgBack;
    RadioButton rbfirstlbl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the theme provides a support action bar, because getSupportActionBar() is
        // dereferenced without a null check.
        getSupportActionBar().hide();
        setContentView(R.layout.calim_draft_frag);
        commonFunction = new Utility();
        loginPOJO = LAPrefences.getInstance(DomesticExpDraftActivity.this).getLoginPref();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_lyt);
        boolean connected = commonFunction.checkNetwork(this);
        viewProgress = (View) findViewById(R.id.view_progress);
        viewRefresh = (View) findViewById(R.id.view_retry);
        btnRefresh = (View) findViewById(R.id.btn_refresh);
        viewNoRec = (View) findViewById(R.id.view_no_records);
        expandableListView = findViewById(R.id.expandible_listview);
        lottieProgressView = (LottieAnimationView) findViewById(R.id.lottie_pogressbar);
        btn_discard_claim = (Button) findViewById(R.id.btn_discard_claim);
        btn_submit_validate = findViewById(R.id.btn_submit_validate);
        btnRefresh.setOnClickListener(this);
        btn_discard_claim.setOnClickListener(this);
        btn_submit_validate.setOnClickListener(this);
        // A single modal dialog is shared by the discard, validate and delete-upload requests, and
        // each of their listeners dismisses it if it is showing.
        progressbar = new ProgressDialog(this);
        tvHeader = (TextView) findViewById(R.id.tv_header);
        // The header text is entry 2 of the draft_claim_list string array, so the array must have
        // at least three entries.
        tvHeader.setText(getResources().getStringArray(R.array.draft_claim_list)[2]);
        imgBack = (ImageView) findViewById(R.id.back_button);
        imgBack.setOnClickListener(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        // Only touches outside are blocked; the back key can still dismiss the dialog while a
        // request is running.
        progressbar.setCanceledOnTouchOutside(false);
        claimId = getIntent().getStringExtra("CLAIM_ID_DRAFT");

        customLinearLayout = findViewById(R.id.lay_withred);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner is stopped at once, or it would keep spinning
                // because no response will arrive to stop it.
                if (!Utility.checkNetwork(DomesticExpDraftActivity.this)) {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                    // Unlike fetchClaimList, the swipe path shows no full-screen progress view;
                    // the swipe spinner is the indicator, and the code-8 listeners turn it off.
                    GsonRequest<ClaimDraftDTO> claimDraftDTOGsonRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class, null, onSuccessListener(8), onErrorListener(8));
                    // Volley DefaultRetryPolicy: 30 s first timeout, up to 4 retries, and each
                    // retry grows the timeout by 1.5 times its current value, so 30 s becomes 75 s
                    // and then 187.5 s.
                    claimDraftDTOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                            4,
                            1.5f));
                    MyVolley.getRequestQueue().add(claimDraftDTOGsonRequest);
                }

            }
        });
    }

    /**
     * Returns an error listener for the given request code; codes 7, 9 and 10 share one handler,
     * and any other code, such as the logout's 20, gets null.
     */
    private Response.ErrorListener onErrorListener(int from) {
        switch (from) {
            case 8:
                return (new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An expired session logs the user out and returns to the login screen
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            DomesticExpDraftActivity activity = DomesticExpDraftActivity.this;
                            if (activity != null) {
                                GsonRequest<SucessPOJO> request = null;
                                try {
                                    // Sends the logout request before clearing stored preferences,
                                    // so the request still gets the current login details.
                                    request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                                    request.setRetryPolicy(new DefaultRetryPolicy(30000,
                                            1,
                                            1f));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                MyVolley.getRequestQueue().add(request);
                                // Stored preferences are cleared and this activity is finished, so
                                // the back key from the login screen does not return to this
                                // screen.
                                LAPrefences.clearAll();
                                Intent login = new Intent(DomesticExpDraftActivity.this, LoginActivity.class);
                                startActivity(login);
                                finish();
                                // Returning here skips the retry-view handling below, because the
                                // activity is already finishing.
                                return;
                            }
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        // The retry view is the only recovery offered after a failed fetch; its
                        // button calls fetchClaimList again.
                        viewRefresh.setVisibility(View.VISIBLE);
                        Constant.logger("Error Revceived leaVE" + error.getMessage());
                    }
                });
            // Validate, discard and bill-delete failures show a generic message; their buttons are
            // not reset here, so any selected state set earlier stays.
            case 10:
            case 9:
            case 7:
                return (new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The null and isShowing checks make dismissal harmless when the dialog
                        // was never shown.
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                    }
                });
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the discard button's selected state on every return, including from the editor
        // and summary screens.
        resetButtons();
        if (commonFunction.checkNetwork(this)) {
            // The list is fetched on every resume, so results from the editor screens and changes
            // made on the server show up without a manual refresh.
            fetchClaimList();
        } else {
            viewRefresh.setVisibility(View.VISIBLE);
            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
        }
    }

    /**
     * Returns a success listener whose generic type matches the request for the given code; the
     * wildcard return type means some callers must cast it, as fetchClaimList and validateClaim
     * do.
     */
    private Response.Listener<?> onSuccessListener(int from) {
        switch (from) {
            case 8:
                return (new Response.Listener<ClaimDraftDTO>() {
                    @Override
                    public void onResponse(ClaimDraftDTO response) {
                        // Every progress indicator used by the fetch paths is cleared first,
                        // because a code-8 response can come from onResume, the refresh button, a
                        // swipe or a finished discard.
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
                            claimrequestlistdata = response.getDomesticTrvlData();
                            Constant.logger("data received " + (claimrequestlistdata == null ? 0 : claimrequestlistdata.size()));
                            if (claimrequestlistdata != null && claimrequestlistdata.size() > 0) {
                                // The activity passes itself as the listener, so once the task
                                // finishes it can hand the built display list back through
                                // getAllClaimList.
                                GetDraftClaimList getAllClaims = new GetDraftClaimList(DomesticExpDraftActivity.this, claimrequestlistdata, DomesticExpDraftActivity.this);
                                getAllClaims.execute();
                            } else {
                                // With no drafts the adapter is set to null, so the discard and
                                // validate handlers, which check it for null, do nothing until
                                // data arrives.
                                threeLevelListAdapter = null;
                                expandableListView.setAdapter((ExpandableListAdapter) null);
                                viewNoRec.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // A failure while reading the reply is only printed; the progress
                            // views were already hidden above, so the screen stays as it was.
                            e.printStackTrace();
                        }
                    }
                });
            case 10:
                return (new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // A non-empty request id in the upload reply counts as a successful bill
                        // delete, and the list is fetched again so it matches the server.
                        if (!response.getRequestId().equalsIgnoreCase("")) {
                            fetchClaimList();
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.trip_deleted));
                        } else {
                            resetButtons();
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                        }
                    }
                });
            case 9:
                return (new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO response) {
                        // Buttons are reset before the result is checked, so both the success and
                        // failure paths leave them in the same state.
                        resetButtons();
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        if(response.isSucess()){
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.claim_discarded));
                            // After a discard the list is requested directly without showing the
                            // progress view, so the list is refreshed without a full-screen
                            // loader.
                            GsonRequest<ClaimDraftDTO> claimDraftDTOGsonRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class, null, onSuccessListener(8), onErrorListener(8));
                            claimDraftDTOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                                    4,
                                    1.5f));
                            MyVolley.getRequestQueue().add(claimDraftDTOGsonRequest);
                        }else{
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                        }
                    }
                });
            case 7:
                return (new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO response) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // On success, curPos indexes both lists to send the matching upload model
                        // and display model to the summary screen.
                        if (response.isSuccess()) {
                            Intent intent = new Intent(DomesticExpDraftActivity.this, DomesticSummaryActivity.class);
                            intent.putExtra("DOMS_UPLOAD_POJO", claimrequestlistdata.get(curPos));
                            intent.putExtra("DOM_LIST_POJO", allClaimPOJOList.get(curPos));
                            startActivity(intent);
                        } else {
                            resetButtons();
                            Utility.showAlert(DomesticExpDraftActivity.this, response.getMessaage());
                            // A failed validation can name a defective bill; the adapter marks it
                            // under the selected claim's header id, with the id turned into a
                            // string by concatenation.
                            defectBillNo = response.getBillNo();
                            if (defectBillNo != null) {
                                threeLevelListAdapter.setDefectedBill("" + selectedClaimModel.getClaimHeaderId(), defectBillNo);
                            }
                        }
                    }
                });
        }
        return null;
    }

    /**
     * Discard is shown as not selected and submit as selected; validateClaim sets the same submit
     * state again when it starts.
     */
    private void resetButtons() {
        btn_discard_claim.setSelected(false);
        btn_submit_validate.setSelected(true);
    }

    /**
     * Shows the full-screen progress animation, then queues the draft-list request; the code-8
     * listeners hide the animation again on success or failure.
     */
    private void fetchClaimList() {
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();

        // The cast is needed because onSuccessListener returns Response.Listener<?>, while the
        // request builder expects a listener for ClaimDraftDTO.
        GsonRequest<ClaimDraftDTO> claimDraftDTOGsonRequest = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class, null, (Response.Listener<ClaimDraftDTO>) onSuccessListener(8), onErrorListener(8));
        claimDraftDTOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                4,
                1.5f));
        MyVolley.getRequestQueue().add(claimDraftDTOGsonRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                if (commonFunction.checkNetwork(this)) {
                    fetchClaimList();
                } else {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                }
                break;
            // Discard asks for confirmation first; the request goes out only if a network is
            // present and the adapter reports a selected claim, so with nothing selected the OK
            // button just closes the dialog.
            case R.id.btn_discard_claim:

                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle(getString(R.string.discard)).setMessage(getString(R.string.discard_claim))
                        .dismissOnTouchOutside(false)
                        .setupPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                if (Utility.checkNetwork(DomesticExpDraftActivity.this)) {
                                    if (threeLevelListAdapter != null && threeLevelListAdapter.isClaimSelected()) {

                                        // Marks the discard button selected while the request
                                        // runs; the code-9 success handler clears it through
                                        // resetButtons.
                                        btn_discard_claim.setSelected(true);
                                        GsonRequest<SucessPOJO> sucessPOJOGsonRequest = RequestBuilderClaims.discardDraftClaim(loginPOJO,
                                                selectedClaimModel.getRequestId(), SucessPOJO.class, null, onSuccessListener(9), onErrorListener(9));
                                        sucessPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                                                4,
                                                1.5f));
                                        MyVolley.getRequestQueue().add(sucessPOJOGsonRequest);
                                        progressbar.show();
                                    }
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
                break;
            case R.id.btn_submit_validate:
                // Validation starts only when a network is present and the adapter reports a
                // selected claim; otherwise the tap does nothing except show the no-network
                // message when offline.
                if (Utility.checkNetwork(this)) {
                    if (threeLevelListAdapter != null && threeLevelListAdapter.isClaimSelected()) {
                        validateClaim();
                    }
                } else {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                }
                break;
            case R.id.back_button:
                finish();
                break;
        }
    }

    @Override
    public void onAddTripClick(View view, int position) {
        // This local claimId comes from the chosen group's display model and hides the field of
        // the same name inside this method.
        String claimId = allClaimPOJOList.get(position).getClaimId();
        Intent intent = new Intent(this, DomesticTravelActivity.class);
        intent.putExtra("FROM_DRAFT", true);
        intent.putExtra("DOMESTIC_CLIAM_ID", claimId);
        intent.putExtra("DOMS_UPLOAD_POJO", claimrequestlistdata.get(position));
        // exp_pojo_edit is passed as 4 here, while the bill editors further down receive 6.
        intent.putExtra("exp_pojo_edit", 4);
        this.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onchildClick(View view, final int groupPosition, int childPositon) {
        final String itemName = allClaimPOJOList.get(groupPosition).getBilllist().get(childPositon).getClaimName();
        String billNo = allClaimPOJOList.get(groupPosition).getBilllist().get(childPositon).getBillNo();
        // sublistPos is the bill's index inside its typed list of the upload model, such as the
        // food or laundry list, not its position among the displayed bills.
        final int subListPos = allClaimPOJOList.get(groupPosition).getBilllist().get(childPositon).getSublistPos();
        final String claimId = allClaimPOJOList.get(groupPosition).getClaimId();
        switch (view.getId()) {
            case R.id.img_clicked:
                Utils utils = new Utils();
                utils.show(this, (ImageView) view);
                break;
            case R.id.img_copy:
                Constant.logger("img_copy");
                break;

            case R.id.img_delete:
                final DomesticTravelUploadPOJO deleteModel = claimrequestlistdata.get(groupPosition);
                final int totalbill = allClaimPOJOList.get(groupPosition).getBilllist().size();
                // A claim with only one bill cannot lose it, so the delete is refused before any
                // dialog opens.
                if (totalbill == 1) {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.one_bill_error));
                    return;
                } else {
                    final MaterialDialog dialog = new MaterialDialog(this);
                    dialog.setTitle(getString(R.string.delete)).setMessage(getString(R.string.delete_bill))
                            .dismissOnTouchOutside(false)
                            .setupPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    // Reads the same bill's sub-list position again; it equals
                                    // subListPos, since both come from the same bill at the moment
                                    // of the tap.
                                    int sublistPos = allClaimPOJOList.get(groupPosition).getBilllist().get(childPositon).getSublistPos();
                                    // The total is read as text and parsed, then written back as
                                    // the text of a double, for example a total of 1500 minus a
                                    // 250 bill gives "1250.0".
                                    double totalClaim = Double.parseDouble("" + deleteModel.getTotalClaimAmt());
                                    String bill = itemName;
                                    // Subtract the removed bill's amount from the claim total, then drop the bill
                                    switch (bill) {
                                        case "Local Conveyance":
                                            double locatAmt = Double.parseDouble("" + deleteModel.getLocalConvList().get(subListPos).getClaimAmount());
                                            totalClaim = totalClaim - (locatAmt);
                                            deleteModel.setTotalClaimAmt("" + totalClaim);
                                            // The amount is subtracted before the bill is removed,
                                            // because the amount is read from the same list index
                                            // that remove then deletes.
                                            deleteModel.getLocalConvList().remove(sublistPos);
                                            break;
                                        case "Accomodation Bill":
                                            double overseasAmt = Double.parseDouble("" + deleteModel.getOverseasTravelBillList().get(subListPos).getClaimAmount());
                                            totalClaim = totalClaim - (overseasAmt);
                                            deleteModel.setTotalClaimAmt("" + totalClaim);
                                            deleteModel.getOverseasTravelBillList().remove(sublistPos);
                                            break;
                                        case "Travel":
                                            double travelAmt = Double.parseDouble("" + deleteModel.getTravelDetList().get(subListPos).getClaimAmount());
                                            totalClaim = totalClaim - (travelAmt);
                                            deleteModel.setTotalClaimAmt("" + totalClaim);
                                            deleteModel.getTravelDetList().remove(sublistPos);
                                            break;
                                        case "Food Detail":
                                            double foodAmt = Double.parseDouble("" + deleteModel.getFoodDetList().get(subListPos).getClaimAmount());
                                            totalClaim = totalClaim - (foodAmt);
                                            deleteModel.setTotalClaimAmt("" + totalClaim);
                                            deleteModel.getFoodDetList().remove(sublistPos);
                                            break;
                                        case "Laundry Detail":
                                            double laundryAmt = Double.parseDouble("" + deleteModel.getLaundryDetList().get(subListPos).getClaimAmount());
                                            totalClaim = totalClaim - (laundryAmt);
                                            deleteModel.setTotalClaimAmt("" + totalClaim);
                                            deleteModel.getLaundryDetList().remove(sublistPos);
                                            break;
                                        default:
                                            break;
                                    }
                                    // The bill is removed from the in-memory model before this
                                    // network check, so when offline the change stays in memory
                                    // until the next fetch replaces the list.
                                    if (Utility.checkNetwork(DomesticExpDraftActivity.this)) {
                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        // Only fields marked with Gson's Expose annotation are
                                        // serialized, nulls are written out explicitly, and pretty
                                        // printing keeps the logged JSON readable.
                                        gsonBuilder.serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting();
                                        Gson gson = gsonBuilder.create();
                                        String json = gson.toJson(deleteModel);
                                        Constant.logger("data sending delete " + json);
                                        // The whole claim is uploaded again with the Draft status
                                        // to save the deletion; the code-10 listener then fetches
                                        // the list again on success.
                                        GsonRequest<UploadClaimResPOJO> loginPOJOGsonRequest = RequestBuilderClaims.uploadDomesticClaim(loginPOJO,
                                                "Draft", UploadClaimResPOJO.class, json, onSuccessListener(10), onErrorListener(10));
                                        loginPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                                                4,
                                                1.5f));
                                        MyVolley.getRequestQueue().add(loginPOJOGsonRequest);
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
                }
                Constant.logger("img_delete");
                break;
            case R.id.img_edit:
                int choice = -1;
                // Maps the bill's claim name to an editor; the names must match the display
                // model's text exactly, or choice stays -1 and no editor opens.
                switch (itemName) {
                    case "Local Conveyance":
                        choice = 0;
                        break;
                    case "Accomodation Bill":
                        choice = 1;
                        break;
                    case "Travel":
                        choice = 2;
                        break;
                    case "Food Detail":
                        choice = 3;
                        break;
                    case "Laundry Detail":
                        choice = 4;
                        break;
                    default:
                        break;
                }
                switch (choice) {
                    case 0:
                        Intent intent = new Intent(DomesticExpDraftActivity.this, DomLocalConveyActivity.class);
                        intent.putExtra("DOMESTIC_CLIAM_ID", claimId);
                        intent.putExtra("DOMESTIC_BILL_NO", billNo);
                        intent.putExtra("FROM_DRAFT", true);
                        intent.putExtra("DOMS_UPLOAD_POJO", claimrequestlistdata.get(groupPosition));
                        // Each editor gets the full upload model plus the single bill taken from
                        // its typed list at subListPos, which it can use to save the change in the
                        // right place.
                        intent.putExtra("DOMS_FORM_POJO", claimrequestlistdata.get(groupPosition).getLocalConvList().get(subListPos));
                        intent.putExtra("exp_pojo_edit", 6);
                        intent.putExtra("DOMS_SUBLIST_POS", subListPos);
                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case 1:
                        Intent intent1 = new Intent(DomesticExpDraftActivity.this, AccommodationDetailActivity.class);
                        intent1.putExtra("DOMESTIC_CLIAM_ID", claimId);
                        intent1.putExtra("DOMESTIC_BILL_NO", billNo);
                        intent1.putExtra("FROM_DRAFT", true);
                        intent1.putExtra("DOMS_UPLOAD_POJO", claimrequestlistdata.get(groupPosition));
                        intent1.putExtra("exp_pojo_edit", 6);
                        intent1.putExtra("DOMS_SUBLIST_POS", subListPos);
                        intent1.putExtra("DOMS_FORM_POJO", claimrequestlistdata.get(groupPosition).getOverseasTravelBillList().get(subListPos));
                        startActivityForResult(intent1, REQUEST_CODE);
                        break;
                    case 2:
                        Intent intent2 = new Intent(DomesticExpDraftActivity.this, TravelDetailActivity.class);
                        intent2.putExtra("DOMESTIC_CLIAM_ID", claimId);
                        intent2.putExtra("DOMESTIC_BILL_NO", billNo);
                        intent2.putExtra("FROM_DRAFT", true);
                        intent2.putExtra("DOMS_UPLOAD_POJO", claimrequestlistdata.get(groupPosition));
                        intent2.putExtra("exp_pojo_edit", 6);
                        intent2.putExtra("DOMS_SUBLIST_POS", subListPos);
                        intent2.putExtra("DOMS_FORM_POJO", claimrequestlistdata.get(groupPosition).getTravelDetList().get(subListPos));
                        startActivityForResult(intent2, REQUEST_CODE);
                        break;
                    case 3:
                        Intent intent3 = new Intent(DomesticExpDraftActivity.this, FoodDetailActivity.class);
                        intent3.putExtra("DOMESTIC_CLIAM_ID", claimId);
                        intent3.putExtra("DOMESTIC_BILL_NO", billNo);
                        intent3.putExtra("FROM_DRAFT", true);
                        intent3.putExtra("DOMS_UPLOAD_POJO", claimrequestlistdata.get(groupPosition));
                        intent3.putExtra("exp_pojo_edit", 6);
                        intent3.putExtra("DOMS_SUBLIST_POS", subListPos);
                        intent3.putExtra("DOMS_FORM_POJO", claimrequestlistdata.get(groupPosition).getFoodDetList().get(subListPos));
                        startActivityForResult(intent3, REQUEST_CODE);
                        break;
                    case 4:
                        Intent intent4 = new Intent(DomesticExpDraftActivity.this, LaundryDetailsActivity.class);
                        intent4.putExtra("DOMESTIC_CLIAM_ID", claimId);
                        intent4.putExtra("DOMESTIC_BILL_NO", billNo);
                        intent4.putExtra("FROM_DRAFT", true);
                        intent4.putExtra("DOMS_UPLOAD_POJO", claimrequestlistdata.get(groupPosition));
                        intent4.putExtra("exp_pojo_edit", 6);
                        intent4.putExtra("DOMS_SUBLIST_POS", subListPos);
                        intent4.putExtra("DOMS_FORM_POJO", claimrequestlistdata.get(groupPosition).getLaundryDetList().get(subListPos));
                        startActivityForResult(intent4, REQUEST_CODE);
                        break;
                    default:
                        break;
                }

                Constant.logger("img_edit");
                break;
            default:
                break;
        }
    }

    @Override
    public void currentSelectedClaim(DomAllClaimPOJO allClaimPOJO, int pos) {
        selectedClaimModel = claimrequestlistdata.get(pos);
        curPos = pos;
    }

    private void validateClaim() {
        // The submit button is marked selected as soon as validation starts, before the network
        // check.
        btn_submit_validate.setSelected(true);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        // The JSON is built before the network check, so it is built even when the request is not
        // sent.
        String json = gson.toJson(selectedClaimModel);
        if (Utility.checkNetwork(this)) {
            // The cast is needed for the same reason as in fetchClaimList; the validate listeners
            // come from code 7.
            GsonRequest<ValidateClaimResPOJO> loginPOJOGsonRequest = RequestBuilderClaims.validateClaim(loginPOJO, ValidateClaimResPOJO.class, json, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener(7));
            loginPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    4,
                    1.5f));
            MyVolley.getRequestQueue().add(loginPOJOGsonRequest);
            progressbar.show();

        } else {
            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
        }

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void getLocalClaim(LocalConvList localConvList) {

    }

    @Override
    public void getOverseasClaim(OverseasTravelBillList overseasTravelBillList) {

    }

    @Override
    public void getTravelClaim(TravelDetList travelDetList) {

    }

    @Override
    public void getFoodClaim(FoodDetList foodClaim) {

    }

    @Override
    public void getLaundryClaim(LaundryDetList laundryDetList) {

    }

    @Override
    public void getAllClaimList(List<DomAllClaimPOJO> allClaimPOJOList) {
        this.allClaimPOJOList = allClaimPOJOList;
        // The first argument is passed as true, and the activity is passed both as the Context and
        // as the click listener for claims and bills.
        threeLevelListAdapter = new DomThirdLevelAdapter(true, this, allClaimPOJOList, this);
        expandableListView.setAdapter(threeLevelListAdapter);
    }

    @Override
    public void getUploadClaim(DomesticTravelUploadPOJO uploadPOJO) {

    }

    @Override
    public void onClaimSuccess(String message) {

    }

    @Override
    public void onDeleteSuccess() {

    }
}
