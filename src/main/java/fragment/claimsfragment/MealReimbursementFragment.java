/*
 * Runs the meal reimbursement claim screen. On every resume it fetches the claim header from the
 * server with Volley, which holds the eligible amount, the approved advance, the GST rule and the
 * state list. It then loads the saved claims through SelectMealClaimAsynctask and shows them in an
 * expandable list. The adapter reports the chosen claim through currentSelectedClaim. Proceed and
 * save-draft both fetch the claim's team members. onTeamSuccess then validates the claim or
 * uploads it as a draft, depending on whether the draft button is selected. The header, the
 * selected claim and the claim list are shared state, and add, copy, edit and submit need the
 * header loaded first.
 */
package fragment.claimsfragment;

import Model.LoginPOJO;
import Model.MealRembModel.MealBill;
import Model.MealRembModel.MealEmployee;
import Model.MealRembModel.MealReimburseDAO;
import Model.MealRembModel.MealReimburseHeaderPOJO;
import Model.MealRembModel.MealRemUploadPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;

import adapter.claimadapter.MealThirdlevelAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import asynctask.MealClaim.DeleteMealBillAsynctask;
import asynctask.MealClaim.DeleteMillClaimAsynctask;
import asynctask.MealClaim.SelectMealClaimAsynctask;
import asynctask.MealClaim.SelectMealTeamMemberAsyctask;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.ClaimActivity.MealClaimSubmitActivity;
import com.tcs.platform.tcschroma.ClaimActivity.MealReimbursementActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.claimlisteners.Successlistener;

import utils.CustomCliamSubmitPopup;
import utils.LAPrefences;
import utils.MaterialDialog;
import utils.MyVolley;
import utils.Utility;
import utils.Utils;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

/**
 * Takes callbacks from the claim-list task, the team-member task, the list adapter and the delete
 * tasks, and turns button and list taps into Volley requests or activity launches.
 */
public class MealReimbursementFragment extends Fragment implements View.OnClickListener, SelectMealClaimAsynctask.ClaimListener, MealThirdlevelAdapter.OnClaimClickListener, Successlistener, SelectMealTeamMemberAsyctask.ClaimListener {
    Button btnSaveDraft;
    Button btnProceed;
    LinearLayout lay_norecord, add_lay, add_lay1, lay_withred;
    ExpandableListView expandableListView;
    MealThirdlevelAdapter threeLevelListAdapter;
    private View viewProgress;
    private View viewRefresh;
    Utility commonFunction;
    private View btnRefresh;
    private LoginPOJO loginPOJO;
    LinearLayout lay_policy_guide_line, lay_button;
    ImageView img_claim, img_guidline;
    LottieAnimationView lottieProgressView;
    private TextView claim_eligble_amt, claim_approved_amt;
    private TextView txt_welcome;
    /**
     * Holds the claims last delivered to onSuccess. The adapter's group positions index into this
     * list, so it must be the same list the adapter was built with.
     */
    List<MealRemUploadPOJO> claimList;
    /**
     * Keeps the server's message from a failed header load. Taps that need the header show this
     * message while mealRembHeaderPOJO is still null.
     */
    String serverMsg;
    TextView guileline_text;
    /**
     * Tracks whether the guideline text is expanded, so the guideline icon toggles between the two
     * layouts.
     */
    boolean isInfoShown = false;
    /**
     * Holds the header's GST rule, copied on each successful header load. It is passed as
     * "gstDefaultValue" to the add, copy and edit screens.
     */
    private String isGstConfig = "";
    private String totalCliamAmount = "";
    /**
     * Set only by currentSelectedClaim. Proceed, draft, discard and both response listeners all
     * read this claim.
     */
    private MealRemUploadPOJO selectedClaimPOJO;
    private Button btnDiscard;
    MealReimburseHeaderPOJO mealRembHeaderPOJO;
    /**
     * Built once with the fragment and refilled by each validateClaim call. The same object is
     * passed to the submit activity when validation succeeds.
     */
    MealRemUploadPOJO mealFinalUploadPOJO = new MealRemUploadPOJO();
    /**
     * One dialog is shared by the validate and draft-upload requests. It is dismissed by their
     * listeners, or by onSuccess when the claim list reloads.
     */
    private ProgressDialog progressbar;
    /**
     * The bill number the server rejected during the last validation. It is passed to the adapter
     * so that bill can be marked.
     */
    private String defectBillNo;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(R.layout.frag_meal_remb, paramViewGroup, false);
        commonFunction = new Utility();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        expandableListView = ((ExpandableListView) localView.findViewById(R.id.expandible_listview));
        viewProgress = localView.findViewById(R.id.view_progress);
        viewRefresh = localView.findViewById(R.id.view_retry);
        btnRefresh = localView.findViewById(R.id.btn_refresh);
        btnProceed = (Button) localView.findViewById(R.id.btn_submit_validate);
        btnDiscard = (Button) localView.findViewById(R.id.btn_discard_claim);
        btnSaveDraft = (Button) localView.findViewById(R.id.btn_submit_draft);
        lay_policy_guide_line = (LinearLayout) localView.findViewById(R.id.lay_policy_guide_line);
        img_guidline = (ImageView) localView.findViewById(R.id.img_guidline);
        lottieProgressView = ((LottieAnimationView) localView.findViewById(R.id.lottie_pogressbar));
        claim_eligble_amt = (TextView) localView.findViewById(R.id.claim_eligble_amt);
        claim_approved_amt = (TextView) localView.findViewById(R.id.claim_approved_amt);
        guileline_text = (TextView) localView.findViewById(R.id.guileline_text);
        lay_button = (LinearLayout) localView.findViewById(R.id.lay_button);
        lay_norecord = ((LinearLayout) localView.findViewById(R.id.lay_norecord));
        lay_withred = ((LinearLayout) localView.findViewById(R.id.lay_withred));
        add_lay = (LinearLayout) localView.findViewById(R.id.add_lay);
        txt_welcome = (TextView) localView.findViewById(R.id.txt_welcome);
        btnProceed.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        btnDiscard.setOnClickListener(this);
        // Created here so it can be shown later from uploadClaim and validateClaim. Touching
        // outside does not close it, so it stays up until a listener dismisses it.
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        // INVISIBLE keeps the button row's space while hidden. onSuccess shows it only when at
        // least one claim exists.
        lay_button.setVisibility(View.INVISIBLE);
        add_lay1 = (LinearLayout) localView.findViewById(R.id.add_lay1);
        add_lay.setOnClickListener(this);
        add_lay1.setOnClickListener(this);
        img_guidline.setOnClickListener(this);
        return localView;
    }


    // Request types: 14 = meal header data, 7 = validate claim, 3 = upload draft
    private Response.Listener<?> onSuccessListener(final int requestType) {
        switch (requestType) {
            case 14:
                return new Response.Listener<MealReimburseDAO>() {
                    @Override
                    public void onResponse(MealReimburseDAO mealReimbursementHeader) {
                        // The loading overlay is torn down only if it is still on screen.
                        // resetButtons then returns the buttons to the default state with proceed
                        // selected.
                        if (viewProgress.isShown()) {
                            viewProgress.setVisibility(View.GONE);
                            lay_policy_guide_line.setVisibility(View.GONE);
                            lottieProgressView.cancelAnimation();
                            viewRefresh.setVisibility(View.GONE);
                            resetButtons();
                        }
                        try {
                            // A failed flag keeps the old header. The server message is saved in
                            // serverMsg for later taps.
                            if (mealReimbursementHeader.getSuccess()) {
                                mealRembHeaderPOJO = mealReimbursementHeader.getClaimGenData();
                                // The GST rule is read before the null check below. A null header
                                // therefore ends in the catch, and the amount labels keep their
                                // previous text.
                                isGstConfig = mealRembHeaderPOJO.getGstConfigRule();
                                Constant.logger("total side mode of travel " + new Gson().toJson(mealRembHeaderPOJO));
                                if (mealRembHeaderPOJO != null) {
                                    claim_eligble_amt.setText("" + mealRembHeaderPOJO.getClmAmtEligible());
                                    claim_approved_amt.setText("" + mealRembHeaderPOJO.getAdvApprAmt());
                                }
                            } else {
                                serverMsg = mealReimbursementHeader.getMessage();
                                Utility.showAlert(getActivity(), mealReimbursementHeader.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The claim list loads after every header response, whether it succeeded
                        // or not. The isAdded check keeps the task from starting when the fragment
                        // has already left its activity.
                        if (isAdded()) {
                            new SelectMealClaimAsynctask(getActivity(), MealReimbursementFragment.this).execute();
                        }
                    }
                };
            case 7:
                return new Response.Listener<ValidateClaimResPOJO>() {

                    @Override
                    public void onResponse(ValidateClaimResPOJO validateClaimResPOJO) {
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
                        // On success the submit screen receives the POJO built by validateClaim,
                        // the selected claim id, the header and the claim's bills. The cast on the
                        // bill list requires it to be an ArrayList at run time.
                        if (validateClaimResPOJO.isSuccess()) {
                            Intent intent = new Intent(getActivity(), MealClaimSubmitActivity.class);
                            intent.putExtra("vlidated_pojo", mealFinalUploadPOJO);
                            intent.putExtra("slected_claim", selectedClaimPOJO.getClaimId());
                            intent.putExtra("HEADER_POJO", mealRembHeaderPOJO);
                            intent.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) selectedClaimPOJO.getMealBill());
                            startActivity(intent);
                        }
                        else {
                            resetButtons();
                            // On failure the server's bill number is handed to the adapter through
                            // setDefectedBill. The buttons are reset, so the next team lookup
                            // validates again.
                            defectBillNo = validateClaimResPOJO.getBillNo();
                            String message = validateClaimResPOJO.getMessaage();
                            Utility.showAlert(getActivity(), message);
                            threeLevelListAdapter.setDefectedBill(defectBillNo);
                        }
                    }
                };
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {

                    @Override
                    public void onResponse(UploadClaimResPOJO uploadClaimResPOJO) {
                        // The response can arrive after the fragment has left its activity.
                        // getResources and the popup both need an attached fragment, so the
                        // listener returns early.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        // A non-empty request id counts as an accepted draft. The stored claim is
                        // then deleted through DeleteMillClaimAsynctask and a confirmation popup
                        // is shown. The progress dialog is not dismissed here; onSuccess closes it
                        // when the claim list is next delivered.
                        if (!uploadClaimResPOJO.getRequestId().equalsIgnoreCase("")) {
                            Constant.logger("claim id  before "+selectedClaimPOJO.getClaimId());
                            new DeleteMillClaimAsynctask(getActivity(),selectedClaimPOJO.getClaimId(),MealReimbursementFragment.this).execute();
                            final CustomCliamSubmitPopup customCliamSubmitPopup = new CustomCliamSubmitPopup(getActivity());
                            // The popup title is the draft's total claim amount, taken from the
                            // selected claim.
                            customCliamSubmitPopup.setTitle("" + selectedClaimPOJO.getTotalClaimAmt());
                            customCliamSubmitPopup.setMessage(getResources().getString(R.string.request_sunmitted));
                            customCliamSubmitPopup.dismissOnTouchOutside(false);
                            // The positive button only closes the popup. The local claim delete
                            // was already started above.
                            customCliamSubmitPopup.setupPositiveButton("Draft saved", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customCliamSubmitPopup.dismiss();
                                    Constant.logger("claim id  after "+selectedClaimPOJO.getClaimId());
                                }
                            });
                            customCliamSubmitPopup.show();

                        } else {
                            // An empty request id means the server did not accept the draft. The
                            // buttons are reset so the user can try again, and the progress dialog
                            // is closed.
                            resetButtons();
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                            if (progressbar != null && progressbar.isShowing())
                                progressbar.dismiss();
                        }
                    }
                };
            default:
                return null;
        }

    }

    /**
     * The header load (type 14) has its own error handler; validate (7) and draft upload (3) close
     * the progress dialog and show an error; every other type gets null. A 401 on
     * that request sends a logout request, clears all stored preferences and opens the login
     * screen. Any other error just leaves the retry view visible.
     */
    private Response.ErrorListener onErrorListener(final int requestType) {
        switch (requestType) {
            case 14:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Every header error hides the loader and shows the retry view before the
                        // status code is checked. Errors with no network response stop after this
                        // step.
                        viewProgress.setVisibility(View.GONE);
                        lay_policy_guide_line.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.VISIBLE);
                        NetworkResponse networkResponse = volleyError.networkResponse;
                        if (volleyError.networkResponse != null) {
                            // A 401 status ends the session locally. The logout request is queued,
                            // stored preferences are cleared and the login screen is opened,
                            // without waiting for the logout to finish.
                            if (volleyError.networkResponse.statusCode == 401) {
                                GsonRequest<SucessPOJO> gsonRequest = null;
                                try {
                                    // Type 20 has no case in either factory, so the logout request
                                    // is built with null listeners and its result is never
                                    // handled.
                                    gsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null
                                            , onSuccessListener(20), onErrorListener(20));
                                    // The logout is tried with a 30 second timeout, one retry and
                                    // a backoff multiplier of 1.0, so the retry also waits 30
                                    // seconds.
                                    gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                }
                                MyVolley.getRequestQueue().add(gsonRequest);
                                LAPrefences.clearAll();
                                try {
                                    // The error body is decoded only for logging. It uses the
                                    // charset from the response headers and falls back to utf-8.
                                    String json = new String(networkResponse.data,
                                            HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8")
                                    );
                                    Constant.logger("resposne " + json);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }
                        }

                    }
                };
            case 7:
            case 3:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Validation and draft upload share this handler. It closes the dialog and
                        // resets the buttons before reporting the error.
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
                        resetButtons();
                        // The snack bar needs the activity and resources, so it is skipped when
                        // the fragment is detached.
                        if (isAdded()) {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }
                    }
                };
            default:
                return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a draft or discard selection left from before the fragment paused, so the next
        // team lookup defaults to validation.
        resetButtons();

        if (commonFunction.checkNetwork(getActivity())) {
            viewProgress.setVisibility(View.VISIBLE);
            lay_policy_guide_line.setVisibility(View.GONE);
            lottieProgressView.playAnimation();
            GsonRequest<MealReimburseDAO> expResDAOGsonRequest = RequestBuilderClaims.getMealReimbursementData(loginPOJO
                    , MealReimburseDAO.class, null
                    , (Response.Listener<MealReimburseDAO>) onSuccessListener(14)
                    , onErrorListener(14));
            // Volley grows the timeout by the multiplier on each retry. Here 30000 ms becomes
            // 30000 + 30000 × 1.5 = 75000 ms on the first retry, with up to 4 retries.
            expResDAOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    4, 1.5f));
            MyVolley.getRequestQueue().add(expResDAOGsonRequest);
        } else {
            // When offline only the retry view is shown. The header stays null until a later load
            // succeeds.
            viewRefresh.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The button selection states also act as the mode flag read by onTeamSuccess. Only proceed is
     * left selected, which means validate rather than save draft.
     */
    private void resetButtons() {
        btnRefresh.setSelected(false);
        btnDiscard.setSelected(false);
        btnSaveDraft.setSelected(false);
        btnProceed.setSelected(true);
    }


    /**
     * Builds the draft payload from the selected claim's bills and total plus the header's rules.
     * The team list sets the person count and the eligible amount. The payload is then sent with
     * status "Draft".
     */
    private void uploadClaim(List<MealEmployee> employeeDAOS) {
        MealRemUploadPOJO uploadPOJO = new MealRemUploadPOJO();
        uploadPOJO.setTotalClaimAmt(selectedClaimPOJO.getTotalClaimAmt());
        uploadPOJO.setMealBill(selectedClaimPOJO.getMealBill());
        uploadPOJO.setStatus("Draft");
        uploadPOJO.setRequestId("newReq");
        uploadPOJO.setClaimId(mealRembHeaderPOJO.getClaimId());
        uploadPOJO.setGstConfigRule(mealRembHeaderPOJO.getGstConfigRule());
        uploadPOJO.setMonthValRule(mealRembHeaderPOJO.getMonthValRule());
        uploadPOJO.setMsgContentId(mealRembHeaderPOJO.getMsgContentId());
        uploadPOJO.setIsSDTeam(mealRembHeaderPOJO.getIsSDTeam());
        uploadPOJO.setMealEmployee(employeeDAOS);
        uploadPOJO.setReturnedDraft(false);
        uploadPOJO.setUserId(loginPOJO.loginList.getUserId());
        // The person count is the size of the team list. An empty list gives "0" and an eligible
        // amount of zero.
        uploadPOJO.setNoOfPersons("" + employeeDAOS.size());
        // The eligible amount is the per-person amount times the team size. For example, 150 with
        // 3 members gives 450, and the text form depends on the numeric type of the getter.
        uploadPOJO.setAmountEligible("" + (mealRembHeaderPOJO.getClmAmtEligible() * employeeDAOS.size()));
        // Only fields marked with Gson's @Expose are serialized into the request body.
        String resJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(uploadPOJO);
        if (commonFunction.checkNetwork(getActivity())) {
            // The status is passed to the request builder as well as being set inside the JSON
            // body.
            GsonRequest<UploadClaimResPOJO> uploadFirstClaimGsonRequest = RequestBuilderClaims.uploadMealClaim(loginPOJO, uploadPOJO.getStatus()
                    , UploadClaimResPOJO.class, resJson
                    , (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3)
                    , onErrorListener(3));
            uploadFirstClaimGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    4, 1.5f));
            MyVolley.getRequestQueue().add(uploadFirstClaimGsonRequest);
            // The dialog is shown only after the request is queued. Offline, no dialog appears and
            // only the snack bar is shown.
            progressbar.show();
        } else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both add areas open the bill entry screen in mode 4. This class uses mode 4 for add
            // taps, 5 for copy and 6 for edit. Without a loaded header the saved server message is
            // shown instead.
            case R.id.add_lay:
            case R.id.add_lay1:
                if (mealRembHeaderPOJO != null) {
                    Intent intent = new Intent(getActivity(), MealReimbursementActivity.class);
                    intent.putExtra("exp_pojo_edit", 4);
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) mealRembHeaderPOJO.getStateList());
                    intent.putExtra("HEADER_POJO", mealRembHeaderPOJO);
                    startActivity(intent);
                } else {
                    Utility.showAlert(getActivity(), serverMsg);
                }

                break;

            case R.id.img_guidline:
                // The toggle moves the guideline panel's left margin between 50 and -50 pixels and
                // shows or hides the text to match. isInfoShown records which state is current.
                if (!isInfoShown) {
                    guileline_text.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lay_policy_guide_line.getLayoutParams();
                    params.setMargins(50, 0, 0, 0); // left, top, right, bottom
                    lay_policy_guide_line.setLayoutParams(params);
                    isInfoShown = true;
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lay_policy_guide_line.getLayoutParams();
                    params.setMargins(-50, 0, 0, 0); // left, top, right, bottom
                    lay_policy_guide_line.setLayoutParams(params);
                    guileline_text.setVisibility(View.GONE);
                    isInfoShown = false;

                }

                break;

            case R.id.btn_refresh:
                // The progress view is shown before the network check. When offline it is hidden
                // again and the snack bar reports this.
                viewProgress.setVisibility(View.VISIBLE);
                lay_policy_guide_line.setVisibility(View.GONE);
                lottieProgressView.playAnimation();
                if (commonFunction.checkNetwork(getActivity())) {
                    viewProgress.setVisibility(View.VISIBLE);
                    lay_policy_guide_line.setVisibility(View.GONE);
                    lottieProgressView.playAnimation();
                    // This is the same header request as onResume. Its success listener then
                    // reloads the claim list.
                    GsonRequest<MealReimburseDAO> gsonRequest = RequestBuilderClaims.getMealReimbursementData(loginPOJO
                            , MealReimburseDAO.class, null
                            , (Response.Listener<MealReimburseDAO>) onSuccessListener(14)
                            , onErrorListener(14));
                    gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                            4, 1.5f));
                    MyVolley.getRequestQueue().add(gsonRequest);
                } else {
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;

            case R.id.btn_submit_validate:
                // Proceed leaves the draft button unselected, so the team callback takes the
                // validate path for the selected claim.
                new SelectMealTeamMemberAsyctask(getActivity(), selectedClaimPOJO.getClaimId(), this).execute();

                break;


            case R.id.btn_submit_draft:
                // While the draft button is selected, further taps return early. This blocks a
                // second team lookup until onTeamSuccess or resetButtons clears the selection.
                if (!btnSaveDraft.isSelected()) {
                    btnSaveDraft.setSelected(true);
                    btnDiscard.setSelected(false);
                    btnRefresh.setSelected(false);
                    btnProceed.setSelected(false);
                } else {
                    return;
                }
                // The team lookup result arrives in onTeamSuccess. That method sees the draft
                // button selected and uploads instead of validating.
                new SelectMealTeamMemberAsyctask(getActivity(), selectedClaimPOJO.getClaimId(), this).execute();

                break;

            // Discard marks only its own button selected. The stored claim is deleted only after
            // the user confirms with OK.
            case R.id.btn_discard_claim:
                btnSaveDraft.setSelected(false);
                btnDiscard.setSelected(true);
                btnRefresh.setSelected(false);
                btnProceed.setSelected(false);

                final MaterialDialog mMaterialDialog = new MaterialDialog(getActivity());
                mMaterialDialog.setTitle(getActivity().getString(R.string.discard))
                        .setMessage(getActivity().getString(R.string.discard_claim))
                        .dismissOnTouchOutside(false)
                        .setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.cancel();
                                // Deletes the selected claim from local storage. The list is
                                // reloaded in onDeleteSuccess.
                                new DeleteMillClaimAsynctask(getActivity(), selectedClaimPOJO.getClaimId(), MealReimbursementFragment.this).execute();
                            }
                        });
                mMaterialDialog.setupNegativeButton(getActivity().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMaterialDialog.dismiss();
                    }
                });
                mMaterialDialog.show();
                break;

        }
    }

    /**
     * Fills the shared mealFinalUploadPOJO and sends it to the validate endpoint. The same object
     * is later handed to the submit screen on success.
     */
    private void validateClaim(List<MealEmployee> employeeDAOS) {
        mealFinalUploadPOJO.setMealBill(selectedClaimPOJO.getMealBill());
        mealFinalUploadPOJO.setClaimId("CLM_EXP23");
        // The later setMonthValRule call replaces this "N" with the header's value, so the header
        // decides the sent rule.
        mealFinalUploadPOJO.setMonthValRule("N");
        mealFinalUploadPOJO.setRequestId("newReq");
        mealFinalUploadPOJO.setClaimHeaderId("0");
        mealFinalUploadPOJO.setGstConfigRule(mealRembHeaderPOJO.getGstConfigRule());
        mealFinalUploadPOJO.setMonthValRule(mealRembHeaderPOJO.getMonthValRule());
        mealFinalUploadPOJO.setIsSDTeam(mealRembHeaderPOJO.getIsSDTeam());
        mealFinalUploadPOJO.setReturnedDraft(false);
        mealFinalUploadPOJO.setUserId(loginPOJO.loginList.getUserId());
        mealFinalUploadPOJO.setMsgContentId(mealRembHeaderPOJO.getMsgContentId());

        mealFinalUploadPOJO.setMealEmployee(employeeDAOS);
        mealFinalUploadPOJO.setTotalClaimAmt(selectedClaimPOJO.getTotalClaimAmt());
        mealFinalUploadPOJO.setNoOfPersons("" + employeeDAOS.size());

        // For example, an eligible amount of 150 with 2 team members gives 300.0. It is stored as
        // the text "300.0".
        double totalAmtDouvle = mealRembHeaderPOJO.getClmAmtEligible()*employeeDAOS.size();
        mealFinalUploadPOJO.setAmountEligible("" + totalAmtDouvle);
        // Serialized the same way as the draft upload, so only @Expose fields are sent.
        String resJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(mealFinalUploadPOJO);
        if (commonFunction.checkNetwork(getActivity())) {
            GsonRequest<ValidateClaimResPOJO> profileResDAOGsonRequest = RequestBuilderClaims.validateClaim(loginPOJO
                    , ValidateClaimResPOJO.class, resJson
                    , (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7)
                    , onErrorListener(7));
            profileResDAOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,4, 1.5f));
            MyVolley.getRequestQueue().add(profileResDAOGsonRequest);
            progressbar.show();
        } else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }


    @Override
    public void onSuccess(List<MealRemUploadPOJO> claimList) {
        if (viewProgress.isShown()) {
            viewProgress.setVisibility(View.GONE);
            lay_policy_guide_line.setVisibility(View.GONE);
            lottieProgressView.cancelAnimation();
            viewRefresh.setVisibility(View.GONE);
        }
        if (progressbar != null && progressbar.isShowing())
            progressbar.dismiss();
        this.claimList = claimList;
        // A null or empty list shows the no-record view and hides the buttons, so proceed, draft
        // and discard cannot be tapped without claims.
        if (claimList != null && claimList.size() > 0) {
            lay_norecord.setVisibility(View.GONE);
            lay_button.setVisibility(View.VISIBLE);
            lay_withred.setVisibility(View.VISIBLE);
            threeLevelListAdapter = new MealThirdlevelAdapter(getActivity(), this.claimList, this);
            expandableListView.setAdapter(threeLevelListAdapter);
        } else {
            lay_norecord.setVisibility(View.VISIBLE);
            lay_button.setVisibility(View.INVISIBLE);
            lay_withred.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClaimError() {

    }

    @Override
    public void onTeamSuccess(List<MealEmployee> selected_emp, HashMap<String, String> originalMap) {
        // The selection state of the draft button acts as the mode flag here. If it is selected,
        // the chosen team members go into a draft upload; otherwise the claim is validated. The
        // four buttons are then reset to the default state, with proceed selected, so the next
        // team lookup defaults to validation. Without a loaded header neither can be built.
        if (mealRembHeaderPOJO == null) {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
        } else if (btnSaveDraft.isSelected()) {
            uploadClaim(selected_emp);
        } else {
            validateClaim(selected_emp);
        }
        btnProceed.setSelected(true);
        btnDiscard.setSelected(false);
        btnSaveDraft.setSelected(false);
        btnRefresh.setSelected(false);
    }

    @Override
    public void onAddTripClick(View view, int groupPosition) {
        switch (view.getId()) {
            case R.id.btn_add_trip:
                // This reads the group's first bill, so it needs at least one bill in the group or
                // get(0) throws.
                MealBill mealBill = claimList.get(groupPosition).getMealBill().get(0);
                if (mealRembHeaderPOJO != null) {
                    Intent intent = new Intent(getActivity(), MealReimbursementActivity.class);
                    // The claim id is sent as an int. A claim id that is not numeric makes
                    // parseInt throw a NumberFormatException.
                    intent.putExtra("CLAIM_ID", Integer.parseInt(claimList.get(groupPosition).getClaimId()));
                    intent.putExtra("exp_pojo_edit", 4);
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) mealRembHeaderPOJO.getStateList());
                    intent.putExtra("PREV_START_TIME", mealBill.getStartTime());
                    intent.putExtra("PREV_END_TIME", mealBill.getEndTime());
                    intent.putExtra("PREV_BILL_DATE", mealBill.getBillDate());
                    intent.putExtra("HEADER_POJO", mealRembHeaderPOJO);
                    intent.putExtra("gstDefaultValue", isGstConfig);
                    intent.putExtra("telephoneNo", mealRembHeaderPOJO.getTelephoneNo());
                    startActivity(intent);
                } else {
                    Utility.showAlert(getActivity(), serverMsg);
                }
                break;
        }
    }

    @Override
    public void onchildClick(View view, final int groupPosition, final int childPositon) {
        // The bill is looked up before the switch, so every child action works on the same group
        // and child positions the adapter reported.
        final MealBill mealBill = claimList.get(groupPosition).getMealBill().get(childPositon);
        switch (view.getId()) {
            case R.id.img_delete:
                final MaterialDialog mMaterialDialog = new MaterialDialog(getActivity());
                mMaterialDialog.setTitle(getActivity().getString(R.string.delete)).setMessage(getActivity().getString(R.string.delete_bill))
                        .dismissOnTouchOutside(false).setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.cancel();

                        // The bill is looked up again from claimList when OK is tapped. This uses
                        // the list held at that moment.
                        new DeleteMealBillAsynctask(getActivity(), MealReimbursementFragment.this, claimList.get(groupPosition)
                                .getMealBill().get(childPositon)).execute();

                    }
                });
                mMaterialDialog.setupNegativeButton(getActivity().getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mMaterialDialog.dismiss();
                            }
                        });
                mMaterialDialog.show();
                Constant.logger("img_delete");
                break;
            case R.id.img_clicked:
                // The tapped image view is handed to the Utils helper.
                new Utils().show(getActivity(), (ImageView) view);
                break;
            case R.id.img_copy:
                if (mealRembHeaderPOJO != null) {
                    Intent intent = new Intent(getActivity(), MealReimbursementActivity.class);
                    // Copy opens the entry screen in mode 5 with the tapped bill as its template.
                    intent.putExtra("CLAIM_ID", Integer.parseInt(String.valueOf(claimList.get(groupPosition).getClaimId())));
                    intent.putExtra("exp_pojo", mealBill);
                    intent.putExtra("gstDefaultValue", isGstConfig);
                    intent.putExtra("HEADER_POJO", mealRembHeaderPOJO);
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) mealRembHeaderPOJO.getStateList());
                    intent.putExtra("exp_pojo_edit", 5);
                    intent.putExtra("telephoneNo", mealRembHeaderPOJO.getTelephoneNo());
                    startActivity(intent);
                } else {
                    Utility.showAlert(getActivity(), serverMsg);
                }
                Constant.logger("img_copy");
                break;
            case R.id.img_edit:
                Constant.logger("img_edit");
                if (mealRembHeaderPOJO != null) {
                    // Edit opens the entry screen in mode 6 with the tapped bill and its claim id.
                    Intent intent1 = new Intent(getActivity(), MealReimbursementActivity.class);
                    intent1.putExtra("exp_pojo", mealBill);
                    intent1.putExtra("HEADER_POJO", mealRembHeaderPOJO);
                    intent1.putExtra("CLAIM_ID", Integer.parseInt(String.valueOf(claimList.get(groupPosition).getClaimId())));
                    intent1.putExtra("exp_pojo_edit", 6);
                    intent1.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) mealRembHeaderPOJO.getStateList());
                    intent1.putExtra("gstDefaultValue", isGstConfig);
                    intent1.putExtra("telephoneNo", mealRembHeaderPOJO.getTelephoneNo());
                    startActivity(intent1);
                } else {
                    Utility.showAlert(getActivity(), serverMsg);
                }
                break;
        }
    }

    @Override
    public void currentSelectedClaim(MealRemUploadPOJO selected_claim) {
        selectedClaimPOJO = selected_claim;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onDeleteSuccess() {
        if (isAdded()) {
            new SelectMealClaimAsynctask(getActivity(), MealReimbursementFragment.this).execute();
            resetButtons();
        }
    }
}
