/*
 * Loads the user's draft meal claims from the server, shows each claim as a group of bills in an
 * expandable list, and lets the user validate, discard, edit or delete bills from them. Each
 * server call is a Volley GsonRequest whose handlers come from onSuccessListener and
 * onErrorListener by a numeric flag, so a request and its two handlers must use the same flag. The
 * adapter reports taps through OnClaimClickListener, and currentSelectedClaim stores the chosen
 * claim in selectedClaimModel, which validate and discard then send. A successful discard or bill
 * deletion ends by fetching the list again, and onResume fetches it each time the screen returns
 * to the front.
 */
package com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity;

import Model.LoginPOJO;
import Model.MealRembModel.MealBill;
import Model.MealRembModel.MealRemUploadPOJO;
import Model.SucessPOJO;
import Model.claimmodel.ClaimDraftDTO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;

import adapter.claimadapter.DraftMealThirdLevelAdapter;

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
import com.tcs.platform.tcschroma.ClaimActivity.MealClaimSubmitActivity;
import com.tcs.platform.tcschroma.ClaimActivity.MealReimbursementActivity;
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
 * Serves as the click listener for its own buttons and as the adapter's claim callback. The
 * adapter is built with this activity as its listener, so taps inside the list come back to
 * onAddTripClick, onchildClick and currentSelectedClaim.
 */
public class MealDraftActivity extends BaseActivity implements View.OnClickListener, DraftMealThirdLevelAdapter.OnClaimClickListener {
    SwipeRefreshLayout swipeRefreshLayout;

    View viewProgress;

    View viewRefresh;
    View btnRefresh;
    View viewNoRec;
    ExpandableListView expandableListView;
    ImageView imgBack;
    LottieAnimationView lottieProgressView;

    Button btn_discard_claim;

    Button btn_submit_validate;

    TextView tvHeader;

    /**
     * Claims from the last successful fetch. Adapter callbacks pass group positions that index
     * into this list, so it must be the same list the current adapter was built from.
     */
    private List<MealRemUploadPOJO> claimrequestlistdata;
    CustomLinearLayout customLinearLayout;
    private ProgressDialog progressbar;
    private LoginPOJO loginPOJO;
    /**
     * Bill number returned by a failed validation. It is passed to the adapter so that bill can be
     * marked in the list.
     */
    private String defectBillNo = "";
    /**
     * Null whenever the last fetch returned no claims. The discard and submit handlers check for
     * null before asking isClaimSelected.
     */
    DraftMealThirdLevelAdapter draftConveyancethirdlevelAdaptor;
    private RecyclerView listRecyclerView;
    /**
     * Sent unchanged with every draft fetch. It is null when the starting intent lacks the
     * CLAIM_ID_DRAFT extra.
     */
    String claimId;
    /**
     * Set only by currentSelectedClaim. Validate serializes it, and discard sends its request id.
     */
    private MealRemUploadPOJO selectedClaimModel;
    RadioButton rbfirstlbl;
    boolean checked = false;
    Utility commonFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout draws its own header text and back button, so the action bar is hidden.
        getSupportActionBar().hide();
        setContentView(R.layout.calim_draft_frag);
        commonFunction = new Utility();
        // Read once here. Every request builder in this class receives this login object.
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
        // The title is element 5 of the draft_claim_list string array.
        tvHeader.setText(getResources().getStringArray(R.array.draft_claim_list)[5]);
        imgBack = findViewById(R.id.back_button);
        imgBack.setOnClickListener(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        // A touch outside the dialog does not close it. The response handlers dismiss it.
        progressbar.setCanceledOnTouchOutside(false);
        customLinearLayout = findViewById(R.id.lay_withred);
        claimId = getIntent().getStringExtra("CLAIM_ID_DRAFT");
        // Pull-to-refresh sends the same draft fetch as fetchClaimList, but uses the swipe
        // layout's spinner instead of the full progress view.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utility.checkNetwork(MealDraftActivity.this)) {
                    swipeRefreshLayout.setRefreshing(true);
                    GsonRequest<ClaimDraftDTO> leavebalance = RequestBuilderClaims.getClaimDraftData
                            (loginPOJO, claimId, ClaimDraftDTO.class,
                                    null, (Response.Listener<ClaimDraftDTO>) onSuccessListener(8),
                                    onErrorListener(8));
                    // Volley starts with a 30000 ms timeout and adds 1.5 times the current timeout
                    // on each retry. With up to 4 retries, the attempts wait 30000, 75000, 187500,
                    // 468750 and 1171875 ms.
                    leavebalance.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                    MyVolley.getRequestQueue().add(leavebalance);
                } else {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                    // Without this call the spinner that the swipe gesture started would keep
                    // turning.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    // Request codes: 7 validate, 8 fetch drafts, 9 discard, 10 upload after bill delete, 20 logout
    private Response.ErrorListener onErrorListener(int flag) {
        // Each call builds a new listener for the given flag. Any flag without a case below
        // returns null.
        switch (flag) {
            case 8:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An expired session logs the user out and returns to the login screen
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            if (MealDraftActivity.this != null) {
                                GsonRequest<SucessPOJO> sucessPOJOGsonRequest = null;
                                try {
                                    // The logout request is built from loginPOJO before the stored
                                    // preferences are cleared.
                                    sucessPOJOGsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null,
                                            (Response.Listener<SucessPOJO>) onSuccessListener(20), onErrorListener(20));
                                    // With one retry and a multiplier of 1.0, the second attempt
                                    // waits 30000 + 30000 = 60000 ms.
                                    sucessPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                MyVolley.getRequestQueue().add(sucessPOJOGsonRequest);
                                LAPrefences.clearAll();
                                Intent intent;
                                intent = new Intent(MealDraftActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Finishing this screen keeps the back button from returning to it
                                // after login.
                                finish();
                            }
                        } else {
                            // Any other failure stops both spinners, closes the dialog and shows
                            // the retry view. The btn_refresh button inside that view starts
                            // fetchClaimList again.
                            swipeRefreshLayout.setRefreshing(false);
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                            viewProgress.setVisibility(View.GONE);
                            lottieProgressView.cancelAnimation();
                            viewRefresh.setVisibility(View.VISIBLE);
                            Constant.logger("Error Revceived leaVE" + error.getMessage());
                        }
                    }
                };

            // Validation, bill-upload and discard failures are all handled the same way: the
            // dialog closes, a generic snackbar is shown, and the list and buttons are left as
            // they were.
            case 7:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                    }
                };
            case 10:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                    }
                };
            case 9:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                    }
                };
        }
        return null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons go back to their default state before the fetch, clearing any state left by a
        // request that was in flight when the screen was left.
        resetButtons();
        if (Utility.checkNetwork(this)) {
            fetchClaimList();
        } else {
            // Without a network the retry view is shown at once, and no request is sent.
            viewRefresh.setVisibility(View.VISIBLE);
            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
        }
    }

    private Response.Listener<?> onSuccessListener(int flag) {
        // The caller casts the result to a typed listener. The cast is unchecked, so the flag must
        // match the type each case builds: 8 ClaimDraftDTO, 7 ValidateClaimResPOJO, 9 SucessPOJO,
        // 10 UploadClaimResPOJO. A mismatch would only fail with a ClassCastException when a
        // response arrives.
        switch (flag) {
            case 8:
                return new Response.Listener<ClaimDraftDTO>() {
                    @Override
                    public void onResponse(ClaimDraftDTO response) {
                        // The fetch can start from onResume, the retry button, pull-to-refresh or
                        // a finished discard. Every spinner and status view is therefore cleared
                        // before the result decides what to show.
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRec.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        Constant.logger("repsponse receidved leaveFragment");
                        // An exception while reading or binding the list is only printed. The
                        // status views then stay hidden as set above.
                        try {
                            claimrequestlistdata = response.getMealRembPOJOList();
                            // Null and empty lists both show the no-records view. The old adapter
                            // is removed in that case, so no stale claim stays selectable.
                            if (claimrequestlistdata != null && claimrequestlistdata.size() > 0) {
                                // A new adapter is built on every fetch, so the selection it
                                // tracks starts over.
                                draftConveyancethirdlevelAdaptor = new DraftMealThirdLevelAdapter(MealDraftActivity.this,
                                        claimrequestlistdata, MealDraftActivity.this);
                                expandableListView.setAdapter(draftConveyancethirdlevelAdaptor);

                            } else {
                                draftConveyancethirdlevelAdaptor = null;
                                expandableListView.setAdapter((ExpandableListAdapter) null);
                                viewNoRec.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
            // Validation result for the claim held in selectedClaimModel.
            case 7:
                return new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO response) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // On success, the same claim and its bills go to the submit screen, and it
                        // receives the FROM_DRAFT flag.
                        if (response.isSuccess()) {
                            Intent submitClaimIntent = new Intent(MealDraftActivity.this,
                                    MealClaimSubmitActivity.class);
                            submitClaimIntent.putExtra("FROM_DRAFT", true);
                            submitClaimIntent.putExtra("vlidated_pojo", selectedClaimModel);
                            // The cast needs the bill list to be an ArrayList of Parcelable items
                            // at run time, or it throws ClassCastException.
                            submitClaimIntent.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) selectedClaimModel.getMealBill());
                            startActivity(submitClaimIntent);
                        } else {
                            // On failure the server's message is shown. The returned bill number
                            // is handed to the adapter together with the claim header id, turned
                            // into a String by concatenation, so that bill can be marked.
                            resetButtons();
                            Utility.showAlert(MealDraftActivity.this, response.getMessaage());
                            defectBillNo = response.getBillNo();
                            draftConveyancethirdlevelAdaptor.setDefectedBill(selectedClaimModel.getClaimHeaderId() + "", defectBillNo);
                        }
                    }
                };

            case 9:
                return new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO response) {
                        // The buttons are reset before the result is checked. On success the list
                        // is fetched again because the discarded claim is no longer a draft. The
                        // progress dialog is dismissed here only when the discard fails.
                        resetButtons();
                        if (response.isSucess()) {
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.claim_discarded));
                            // The progress dialog shown for the discard stays up through this
                            // refetch. It is closed by success listener 8 or by the non-401 branch
                            // of error listener 8.
                            GsonRequest<ClaimDraftDTO> leavebalance = RequestBuilderClaims.getClaimDraftData
                                    (loginPOJO, claimId, ClaimDraftDTO.class,
                                            null, (Response.Listener<ClaimDraftDTO>) onSuccessListener(8),
                                            onErrorListener(8));
                            leavebalance.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                            MyVolley.getRequestQueue().add(leavebalance);
                        } else {
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                            Utility.showSnack(customLinearLayout, getResources().getString(R.string.something_wrong));
                        }
                    }
                };
            // Result of uploading a claim after one of its bills was deleted.
            case 10:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // An empty request id counts as a failed upload.
                        if (!response.getRequestId().equalsIgnoreCase("")) {
                            // The server's copy is fetched again behind the full progress view,
                            // replacing the locally edited list.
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
     * Gives the buttons their default selected state: submit selected, discard not. It is called
     * on resume and after a validation or upload failure, and also at the start of every discard
     * response.
     */
    private void resetButtons() {
        btn_discard_claim.setSelected(false);
        btn_submit_validate.setSelected(true);
    }

    /**
     * Shows the full-screen progress view and plays the Lottie animation. Success listener 8 or
     * error listener 8 stops them.
     */
    private void fetchClaimList() {
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();
        GsonRequest<ClaimDraftDTO> leavebalance = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class,
                null, (Response.Listener<ClaimDraftDTO>) onSuccessListener(8),
                onErrorListener(8));
        leavebalance.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
        MyVolley.getRequestQueue().add(leavebalance);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.btn_discard_claim:
                // Discarding always asks for confirmation first. The request is sent only from the
                // OK handler.
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle(getString(R.string.discard))
                        .setMessage(getString(R.string.discard_claim))
                        .dismissOnTouchOutside(false)
                        .setupPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirmation closes before the network and selection checks,
                                // so if either check fails the tap ends with nothing on screen but
                                // a snackbar, or nothing at all.
                                dialog.cancel();
                                if (Utility.checkNetwork(MealDraftActivity.this)) {
                                    // If no claim is selected, OK does nothing and sends no
                                    // request.
                                    if (draftConveyancethirdlevelAdaptor != null && draftConveyancethirdlevelAdaptor.isClaimSelected()) {
                                        // Discard stays selected while the request runs, until
                                        // resetButtons in success listener 9 clears it.
                                        btn_discard_claim.setSelected(true);
                                        GsonRequest<SucessPOJO> leavebalance = RequestBuilderClaims.discardDraftClaim
                                                (loginPOJO, selectedClaimModel.getRequestId(), SucessPOJO.class,
                                                        null, (Response.Listener<SucessPOJO>) onSuccessListener(9),
                                                        onErrorListener(9));
                                        leavebalance.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                                        MyVolley.getRequestQueue().add(leavebalance);
                                        // The dialog is shown after the request is queued. It is
                                        // dismissed by the error listener, and by success
                                        // listener 9 when the discard fails.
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
            case R.id.btn_refresh:
                // This handles the button inside the retry view, which is shown after a failed
                // fetch.
                boolean connected = commonFunction.checkNetwork(this);
                if (connected) {
                    fetchClaimList();
                } else {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                }
                break;
            case R.id.btn_submit_validate:
                if (Utility.checkNetwork(this)) {
                    // As with discard, a tap with no selected claim does nothing.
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
    public void onAddTripClick(View v, int position) {
        MealRemUploadPOJO draftClaimModel = claimrequestlistdata.get(position);
        MealBill pojo = draftClaimModel.getMealBill().get(0);
        Intent mealIntent = new Intent(MealDraftActivity.this, MealReimbursementActivity.class);
        mealIntent.putExtra("draft_cliam_model", draftClaimModel);
        mealIntent.putExtra("FROM_DRAFT", true);
        mealIntent.putExtra("PREV_START_TIME", pojo.getStartTime());
        mealIntent.putExtra("PREV_END_TIME", pojo.getEndTime());
        mealIntent.putExtra("PREV_BILL_DATE", pojo.getBillDate());
        // Adding a bill passes 4 in this extra. Editing an existing bill passes 6.
        mealIntent.putExtra("exp_pojo_edit", 4);
        startActivity(mealIntent);
    }

    @Override
    public void onchildClick(View v, int groupPosition, int chilPositon) {
        switch (v.getId()) {
            case R.id.img_edit:
                MealRemUploadPOJO draftClaimModel = claimrequestlistdata.get(groupPosition);
                Intent mealIntent = new Intent(MealDraftActivity.this, MealReimbursementActivity.class);
                mealIntent.putExtra("draft_cliam_model", draftClaimModel);
                // The bill is sent with its child position so the edit screen knows which bill of
                // the claim it changes.
                mealIntent.putExtra("exp_pojo", (Parcelable) draftClaimModel.getMealBill().get(chilPositon));
                mealIntent.putExtra("postion", chilPositon);
                mealIntent.putExtra("FROM_DRAFT", true);
                mealIntent.putExtra("exp_pojo_edit", 6);
                startActivity(mealIntent);
                break;
            case R.id.img_clicked:
                Constant.logger("image clicked");
                Utils utils = new Utils();
                // The tapped ImageView is handed to Utils.show.
                utils.show(this, (ImageView) v);
                break;
            case R.id.img_delete:
                // A claim must keep at least one bill. With a single bill, deletion is refused and
                // the one_bill_error message is shown.
                if (claimrequestlistdata.get(groupPosition).getMealBill().size() > 1) {
                    final MaterialDialog dialog1 = new MaterialDialog(this);
                    dialog1.setTitle(getString(R.string.delete))
                            .setMessage(getString(R.string.delete_bill))
                            .dismissOnTouchOutside(false)
                            .setupPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.cancel();
                                    // The claim in the shown list is changed in place before it is
                                    // uploaded.
                                    MealRemUploadPOJO claimmodel = claimrequestlistdata.get(groupPosition);
                                    // The amount is subtracted before the bill is removed, because
                                    // after remove the same index points at the next bill. Joining
                                    // each value with an empty String and parsing it turns
                                    // whatever the getters return into a double, so a total of
                                    // 500.0 with a 120.0 bill becomes 380.0.
                                    claimmodel.setTotalClaimAmt(Double.parseDouble(claimmodel.getTotalClaimAmt() + "") -
                                            Double.parseDouble(claimmodel.getMealBill().get(chilPositon).getClaimAmount() + ""));
                                    claimmodel.getMealBill().remove(chilPositon);
                                    if (Utility.checkNetwork(MealDraftActivity.this)) {
                                        GsonBuilder builder = new GsonBuilder();
                                        // serializeNulls writes null fields as JSON null, and
                                        // excludeFieldsWithoutExposeAnnotation keeps only fields
                                        // marked @Expose. Pretty printing only adds whitespace.
                                        builder.serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting();
                                        Gson gson = builder.create();
                                        String jsonString = gson.toJson(claimmodel);
                                        Constant.logger("data sending delete " + jsonString);
                                        // The deletion is sent by uploading the whole claim,
                                        // without the bill, with the "Draft" argument. Success
                                        // listener 10 then checks the returned request id.
                                        GsonRequest<UploadClaimResPOJO> leavebalance = RequestBuilderClaims.uploadMealClaim
                                                (loginPOJO, "Draft", UploadClaimResPOJO.class,
                                                        jsonString, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10),
                                                        onErrorListener(10));
                                        leavebalance.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                                        MyVolley.getRequestQueue().add(leavebalance);
                                        // The dialog is shown after the request is queued. Success
                                        // listener 10 and error listener 10 close it.
                                        progressbar.show();
                                    } else {
                                        Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
                                    }
                                }
                            });
                    dialog1.setupNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.show();
                } else {
                    Utility.showSnack(customLinearLayout, getResources().getString(R.string.one_bill_error));
                }
                break;
        }
    }

    @Override
    public void currentSelectedClaim(MealRemUploadPOJO draftClaimModel) {
        selectedClaimModel = draftClaimModel;
    }

    /**
     * Called only from the submit button, after a selected claim has been confirmed.
     */
    private void validateClaim() {
        // Submit is marked selected while validation runs. A failed validation resets it through
        // resetButtons.
        btn_submit_validate.setSelected(true);
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting();
        Gson gson = builder.create();
        // The claim is serialized with the same Gson settings used for bill deletion, keeping only
        // @Expose fields and writing nulls.
        String jsonString = gson.toJson(selectedClaimModel);
        if (Utility.checkNetwork(this)) {
            GsonRequest<ValidateClaimResPOJO> leavebalance = RequestBuilderClaims.validateClaim(loginPOJO,
                    ValidateClaimResPOJO.class, jsonString, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7),
                    onErrorListener(7));
            leavebalance.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(leavebalance);
            // The dialog is closed by success listener 7 or error listener 7.
            progressbar.show();
        } else {
            Utility.showSnack(customLinearLayout, getResources().getString(R.string.no_network));
        }
    }
}
