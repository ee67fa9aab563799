/*
 * Lists the user's locally saved domestic travel claims in an expandable list and moves them
 * toward the server. Each resume first fetches claim header data over Volley. Only after that
 * response does a local task load the claims, which arrive in getAllClaimList and build the
 * adapter. The adapter reports the chosen claim and any bill icon taps back here, which open add,
 * copy or edit screens or delete bills. Proceed and Save Draft both load an upload payload
 * locally; the selected button then decides between validating it, which leads to the summary
 * screen, and posting it as a draft, which deletes the local copy.
 */
package fragment.claimsfragment;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;
import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomAllTypePOJO;
import Model.domesticTravelModel.DomesticTravelHeaderDTO;
import Model.domesticTravelModel.DomesticTravelHeaderPOJO;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import asynctask.DomesticAsynctask.DeleteDomClaimAsyctask;
import asynctask.DomesticAsynctask.DeleteDomFoodAsynctask;
import asynctask.DomesticAsynctask.DeleteDomLaundryAsynctask;
import asynctask.DomesticAsynctask.DeleteDomLocalAsynctask;
import asynctask.DomesticAsynctask.DeleteDomOverseasAsynctask;
import asynctask.DomesticAsynctask.DeleteDomTravelAsynctask;
import asynctask.DomesticAsynctask.SelectDomClaimAsynctask;
import asynctask.DomesticAsynctask.SelectDomUploadClaimAsynctask;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.ClaimActivity.AccommodationDetailActivity;
import com.tcs.platform.tcschroma.ClaimActivity.BasicTravelDetailActivity;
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
 * Serves as its own click listener, as the DomSuccessListener for the local claim tasks, and as
 * the adapter's claim listener. All three kinds of callback therefore read and write the same
 * fields below, and the order in which they fire matters.
 */
public class DomesticTravelFrag extends Fragment implements View.OnClickListener, DomSuccessListener, DomThirdLevelAdapter.OnClaimClickListener {

    /**
     * Full-screen loading view, visible while the header request is in flight and hidden by its
     * success or error listener or by getAllClaimList.
     */
    private View viewProgress;
    /**
     * Retry view, shown when there is no network on resume or when the header request fails;
     * btnRefresh inside it repeats the header request.
     */
    private View viewRefresh;
    private View btnRefresh;
    private LottieAnimationView lottieProgressView;
    /**
     * The selected state of these buttons also carries meaning: getUploadClaim posts a draft when
     * btnSaveDraft is selected and validates otherwise, and a selected btnSaveDraft blocks further
     * taps on it.
     */
    private Button btnSaveDraft, btnProceed, btnDiscard;
    /**
     * Read from preferences in onCreateView; every request is built from it, and its user id goes
     * into the upload payload.
     */
    private LoginPOJO loginPOJO;
    Utility commonFunction;
    LinearLayout add_lay, add_lay1;
    LinearLayout lay_norecord, lay_button, lay_policy_guide_line, lay_withred;
    /**
     * Modal "please wait" dialog shown once an upload or validate request has been queued.
     */
    private ProgressDialog progressbar;
    List<DomesticTravelHeaderPOJO> claimList;
    /**
     * The list most recently passed to getAllClaimList; the group positions that the adapter
     * reports are indexes into it.
     */
    List<DomAllClaimPOJO> claimAllList;
    private TextView txt_welcome, claim_eligble_amt, claim_approved_amt;
    ImageView img_guidline;
    TextView guileline_text;
    /**
     * Set only through currentSelectedClaim from the adapter; proceed, draft and discard read its
     * claim id, and the payload builders read its total.
     */
    private DomAllClaimPOJO curSelectedClaim;
    DomThirdLevelAdapter threeLevelListAdapter;
    ExpandableListView expandableListView;
    /**
     * Stays null until a header response succeeds with claim data. It is passed to every add, copy
     * and edit screen, and the upload and validate payloads copy their header fields from it.
     */
    DomesticTravelHeaderPOJO domesticTravelHeaderPOJO;
    /**
     * Claim id of the last group touched through the adapter; it goes to the summary screen as
     * "slected_claim".
     */
    String curClaimID;
    /**
     * Payload handed over by the local task in getUploadClaim, then completed from the header and
     * the selected claim before it is serialised.
     */
    private DomesticTravelUploadPOJO domesticTravelUploadPOJO;
    private String totalCliamAmount = "";
    private String isGstConfig = "";
    /**
     * Tracks whether the policy guideline text is expanded; the guideline icon flips it.
     */
    boolean isInfoShown = false;
    /**
     * Bill number returned by the last failed validation, passed to the adapter so it can mark
     * that bill.
     */
    private String defectBillNo;
    /**
     * Request code for every screen opened from here; when such a screen closes, onResume runs
     * again and reloads the header and the list.
     */
    private static final int REQUEST_CODE = 100;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only inflates the layout and wires up views and listeners; no data is loaded here,
        // because onResume starts loading on every return to the screen.
        View view = inflater.inflate(R.layout.frag_domestic_travel, container, false);
        commonFunction = new Utility();
        // Taken once per view creation, so later requests use the session that was stored at that
        // moment.
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        expandableListView = view.findViewById(R.id.expandible_listview);
        viewProgress = view.findViewById(R.id.view_progress);
        viewRefresh = view.findViewById(R.id.view_retry);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        btnProceed = view.findViewById(R.id.btn_submit_validate);
        btnDiscard = view.findViewById(R.id.btn_discard_claim);
        btnSaveDraft = view.findViewById(R.id.btn_submit_draft);
        lay_policy_guide_line = view.findViewById(R.id.lay_policy_guide_line);
        img_guidline = view.findViewById(R.id.img_guidline);
        lottieProgressView = view.findViewById(R.id.lottie_pogressbar);
        claim_eligble_amt = view.findViewById(R.id.claim_eligble_amt);
        claim_approved_amt = view.findViewById(R.id.claim_approved_amt);

        guileline_text = view.findViewById(R.id.guileline_text);
        lay_button = view.findViewById(R.id.lay_button);
        lay_norecord = view.findViewById(R.id.lay_norecord);
        lay_withred = view.findViewById(R.id.lay_withred);
        add_lay = view.findViewById(R.id.add_lay);
        txt_welcome = view.findViewById(R.id.txt_welcome);
        btnProceed.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        btnDiscard.setOnClickListener(this);

        //setting up dialog
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        // The action buttons stay hidden until getAllClaimList finds at least one claim; INVISIBLE
        // rather than GONE keeps their space in the layout.
        lay_button.setVisibility(View.INVISIBLE);
        add_lay1 = view.findViewById(R.id.add_lay1);

        add_lay.setOnClickListener(this);
        add_lay1.setOnClickListener(this);
        img_guidline.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Selects Proceed and clears the other buttons, so Save Draft can be tapped again after
        // coming back from another screen.
        resetButtons();
        // Without a network only the retry view is shown, and the claim list is not loaded at all,
        // since loading the list is chained to the header response.
        if (commonFunction.checkNetwork(getActivity())) {
            viewProgress.setVisibility(View.VISIBLE);
            lay_policy_guide_line.setVisibility(View.GONE);
            lottieProgressView.playAnimation();
            // The cast is needed because onSuccessListener returns a wildcard listener; code 18
            // selects the header listeners on both sides.
            GsonRequest selectHeader = RequestBuilderClaims.getDomesticTravelHeaderData(loginPOJO, DomesticTravelHeaderDTO.class, null, (Response.Listener<? super DomesticTravelHeaderDTO>) onSuccessListener(18), onErrorListener(18));
            // Volley's DefaultRetryPolicy with a 30 s timeout, up to 4 retries and a 1.5 backoff;
            // each retry grows the timeout by 1.5 times itself, so the first retry waits 30 + 45 =
            // 75 s.
            selectHeader.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(selectHeader);
        } else {
            viewRefresh.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Posts the selected claim as a draft. It requires getUploadClaim to have set the payload, the
     * header to be loaded and a claim to be selected. The reply goes to success listener 3; a
     * failure goes to error listener 3.
     */
    private void uploadClaim() {
        domesticTravelUploadPOJO.setMonthValRule(domesticTravelHeaderPOJO.getMonthValRule());
        domesticTravelUploadPOJO.setClaimId(domesticTravelHeaderPOJO.getClaimId());
        domesticTravelUploadPOJO.setMsgContentId(domesticTravelHeaderPOJO.getMsgContentId());
        // Appending "" turns the claim total into the string that the payload expects.
        domesticTravelUploadPOJO.setTotalClaimAmt(curSelectedClaim.getTotalAmt() + "");
        // The literal "newReq" and a header id of "0" are sent with both draft uploads and
        // validations, and appear here as fixed values.
        domesticTravelUploadPOJO.setRequestId("newReq");
        domesticTravelUploadPOJO.setClaimId(domesticTravelHeaderPOJO.getClaimId());
        domesticTravelUploadPOJO.setIsSDTeam(domesticTravelHeaderPOJO.getIsSDTeam());
        domesticTravelUploadPOJO.setClaimHeaderId("0");
        domesticTravelUploadPOJO.setUserId(loginPOJO.loginList.getUserId());
        // Only fields marked with Gson's Expose annotation are written, and null fields are
        // written explicitly as null rather than left out.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().setPrettyPrinting().create();
        if (commonFunction.checkNetwork(getActivity())) {
            // "Draft" is the status passed along with the upload; validateClaim uses a different
            // builder and passes no status.
            GsonRequest<UploadClaimResPOJO> upload_foreign_claim = RequestBuilderClaims.uploadDomesticClaim(loginPOJO, "Draft", UploadClaimResPOJO.class, gson.toJson(domesticTravelUploadPOJO), (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            upload_foreign_claim.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(upload_foreign_claim);
            // The dialog is shown after the listeners are built, so the dismiss that
            // onErrorListener makes while building does not close this dialog.
            progressbar.show();
        } else {
            commonFunction.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

        }
    }

    /**
     * Builds the same payload as uploadClaim, with returned-draft set to false, and sends it for
     * validation; the reply goes to success listener 7, which either opens the summary or reports
     * the defective bill.
     */
    private void validateClaim() {

        domesticTravelUploadPOJO.setMonthValRule(domesticTravelHeaderPOJO.getMonthValRule());
        domesticTravelUploadPOJO.setClaimId(domesticTravelHeaderPOJO.getClaimId());
        domesticTravelUploadPOJO.setMsgContentId(domesticTravelHeaderPOJO.getMsgContentId());
        domesticTravelUploadPOJO.setTotalClaimAmt(curSelectedClaim.getTotalAmt() + "");
        domesticTravelUploadPOJO.setRequestId("newReq");
        domesticTravelUploadPOJO.setClaimId(domesticTravelHeaderPOJO.getClaimId());
        domesticTravelUploadPOJO.setReturnedDraft(false);
        domesticTravelUploadPOJO.setClaimHeaderId("0");
        domesticTravelUploadPOJO.setIsSDTeam(domesticTravelHeaderPOJO.getIsSDTeam());
        domesticTravelUploadPOJO.setUserId(loginPOJO.loginList.getUserId());
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().setPrettyPrinting().create();
        if (commonFunction.checkNetwork(getActivity())) {
            GsonRequest<ValidateClaimResPOJO> validate_domestic_claim = RequestBuilderClaims.validateClaim(loginPOJO, ValidateClaimResPOJO.class, gson.toJson(domesticTravelUploadPOJO), (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener(7));
            validate_domestic_claim.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(validate_domestic_claim);
            progressbar.show();
        } else {
            commonFunction.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Toggles the policy guideline: expanding shows the text and sets the panel's left
            // margin to 50, and collapsing sets it to -50 and hides the text. The cast assumes the
            // panel sits in a RelativeLayout.
            case R.id.img_guidline:
                if (!isInfoShown) {
                    guileline_text.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lay_policy_guide_line.getLayoutParams();
                    layoutParams.setMargins(50, 0, 0, 0);
                    lay_policy_guide_line.setLayoutParams(layoutParams);
                    isInfoShown = true;
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lay_policy_guide_line.getLayoutParams();
                    layoutParams.setMargins(-50, 0, 0, 0);
                    lay_policy_guide_line.setLayoutParams(layoutParams);
                    guileline_text.setVisibility(View.GONE);
                    isInfoShown = false;
                }
                break;

            // Both add areas start a new claim: the basic travel screen receives the header, which
            // may still be null, and mode value 4.
            case R.id.add_lay:
            case R.id.add_lay1:
                intent = new Intent(getActivity(), BasicTravelDetailActivity.class);
                intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                intent.putExtra("exp_pojo_edit", 4);
                startActivityForResult(intent, REQUEST_CODE);
                break;

            // Selecting Proceed (and clearing Save Draft) means getUploadClaim will choose
            // validateClaim once the payload has loaded.
            case R.id.btn_submit_validate:
                btnProceed.setSelected(true);
                btnDiscard.setSelected(false);
                btnSaveDraft.setSelected(false);
                btnRefresh.setSelected(false);
                // The payload takes its claim id from the header, which may not have loaded.
                if (domesticTravelHeaderPOJO == null) {
                    commonFunction.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                    break;
                }
                // Loads the payload for the selected claim from local storage, so a claim must
                // already have been selected through the adapter; the result comes back in
                // getUploadClaim.
                new SelectDomUploadClaimAsynctask(getActivity(), curSelectedClaim.getClaimId(), domesticTravelHeaderPOJO.getClaimId(), this).execute();
                break;
            case R.id.btn_submit_draft:
                // While a draft upload is running, Save Draft stays selected, so repeated taps
                // return here without queuing a second upload; resetButtons clears this on failure
                // or after the local claim is deleted.
                if (btnSaveDraft.isSelected())
                    return;

                btnSaveDraft.setSelected(true);
                btnDiscard.setSelected(false);
                btnRefresh.setSelected(false);
                btnProceed.setSelected(false);

                // The payload takes its claim id from the header, which may not have loaded.
                if (domesticTravelHeaderPOJO == null) {
                    commonFunction.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                    resetButtons();
                    break;
                }
                // Same local load as Proceed; with Save Draft selected, getUploadClaim routes the
                // payload to uploadClaim.
                new SelectDomUploadClaimAsynctask(getActivity(), curSelectedClaim.getClaimId(), domesticTravelHeaderPOJO.getClaimId(), this).execute();
                break;
            // Retries the header request from the retry view. Unlike onResume, the loading view is
            // shown before the network check and hidden again when the check fails.
            case R.id.btn_refresh:
                viewProgress.setVisibility(View.VISIBLE);
                lay_policy_guide_line.setVisibility(View.GONE);
                lottieProgressView.playAnimation();
                if (commonFunction.checkNetwork(getActivity())) {
                    GsonRequest selectHeader = RequestBuilderClaims.getDomesticTravelHeaderData(loginPOJO, DomesticTravelHeaderDTO.class, null, (Response.Listener<? super DomesticTravelHeaderDTO>) onSuccessListener(18), onErrorListener(18));
                    selectHeader.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                    MyVolley.getRequestQueue().add(selectHeader);
                } else {
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    commonFunction.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;
            // Discarding removes the selected claim locally only after the user confirms in the
            // dialog; Cancel just closes it.
            case R.id.btn_discard_claim:
                btnSaveDraft.setSelected(false);
                btnDiscard.setSelected(true);
                btnRefresh.setSelected(false);
                btnProceed.setSelected(false);

                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.setTitle(getActivity().getString(R.string.discard)).setMessage(getActivity().getString(R.string.discard_claim));
                dialog.dismissOnTouchOutside(false);
                dialog.setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // On completion the delete task reports to onDeleteSuccess, which reloads
                        // the list and resets the buttons.
                        new DeleteDomClaimAsyctask(getActivity(), curSelectedClaim.getClaimId(), DomesticTravelFrag.this).execute();
                    }
                });

                dialog.setupNegativeButton(getActivity().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                break;

        }

    }

    /**
     * Returns the buttons to their default state: Proceed selected and the others cleared, so a
     * later payload load validates and Save Draft accepts taps again.
     */
    private void resetButtons() {
        btnRefresh.setSelected(false);
        btnDiscard.setSelected(false);
        btnSaveDraft.setSelected(false);
        btnProceed.setSelected(true);
    }


    /**
     * Builds the error listener for a request code. The progress dialog is dismissed here, when
     * the listener is built; codes 3 and 7 dismiss it again when their error arrives. Code 18 gets
     * its own listener; every other code gets null.
     */
    private Response.ErrorListener onErrorListener(final int requestCode) {

        if (isAdded() && progressbar != null && progressbar.isShowing()) {
            progressbar.dismiss();
        }
        switch (requestCode) {

            case 3:
            case 7:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // For codes 3 and 7 the dialog is shown only after this listener is built,
                        // so this dismiss is the one that closes it on failure.
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // Clears the Save Draft selection so a failed draft can be submitted
                        // again.
                        resetButtons();
                        // The fragment may have been detached while the request was running, so
                        // the snackbar is shown only while it is still added.
                        if (isAdded()) {
                            commonFunction.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }
                    }
                };
            case 18:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any header failure stops the loading view and offers the retry view;
                        // only a 401 response does more.
                        viewProgress.setVisibility(View.GONE);
                        lay_policy_guide_line.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.VISIBLE);
                        NetworkResponse networkResponse = error.networkResponse;
                        // A 401 ends the session: it asks the server to log out, clears all stored
                        // preferences, logs the response body and opens the login screen.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            // HTTP Status Code: 401 Unauthorized
                            GsonRequest<SucessPOJO> validate__att_ses = null;
                            try {
                                // Code 20 matches no case in either builder, so both listeners for
                                // the logout request are null.
                                validate__att_ses = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                                // The logout request gets one retry and no timeout growth, unlike
                                // the 4 retries with a 1.5 backoff used for claim requests.
                                validate__att_ses.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            MyVolley.getRequestQueue().add(validate__att_ses);

                            // Preferences are cleared right after the logout request is queued, so
                            // later reads of the stored login find nothing.
                            LAPrefences.clearAll();

                            try {
                                // The body is decoded with the charset named in the response
                                // headers, falling back to UTF-8, and is only logged.
                                String jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                Constant.logger("resposne " + jsonString);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }


                    }
                };

        }

        return null;


    }

    /**
     * Builds the success listener for a request code: 3 for draft upload, 7 for validation and 18
     * for header data. Any other code, such as 20 for logout, gets null.
     */
    private Response.Listener<?> onSuccessListener(final int requestCode) {

        switch (requestCode) {


            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO o) {
                        // The draft reply can arrive after the fragment is detached; getActivity()
                        // and getResources() would then be unavailable, so the reply is dropped.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        // A non-empty request id means the server accepted the draft; a missing one
                        // reads as "".
                        if (!o.getRequestId().equalsIgnoreCase("")) {
                            Constant.logger("claim id  before " + curSelectedClaim.getClaimId());
                            // Once the server holds the draft, the local copy is deleted;
                            // onDeleteSuccess then reloads the list, whose callback also dismisses
                            // the progress dialog.
                            new DeleteDomClaimAsyctask(getActivity(), curSelectedClaim.getClaimId(), DomesticTravelFrag.this).execute();
                            final CustomCliamSubmitPopup customCliamSubmitPopup = new CustomCliamSubmitPopup(getActivity());
                            // The popup's title is the selected claim's total amount, and its
                            // positive button only closes it.
                            customCliamSubmitPopup.setTitle(curSelectedClaim.getTotalAmt() + "");
                            customCliamSubmitPopup.setMessage(getResources().getString(R.string.request_sunmitted));
                            customCliamSubmitPopup.dismissOnTouchOutside(false);
                            customCliamSubmitPopup.setupPositiveButton("Draft saved", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customCliamSubmitPopup.dismiss();
                                    Constant.logger("claim id  after " + curSelectedClaim.getClaimId());
                                }
                            });
                            customCliamSubmitPopup.show();
                        } else {
                            // A rejected draft clears Save Draft so it can be tried again.
                            resetButtons();
                            commonFunction.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                        }
                    }
                };

            case 7:
                return new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO response) {
                        // The dialog is closed before branching because both outcomes hand control
                        // to another screen or an alert.
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
                        // On success the summary screen receives the completed payload, the
                        // selected claim and its id; the local claim is not deleted here.
                        if (response.isSuccess()) {
                            Intent intent = new Intent(getActivity(), DomesticSummaryActivity.class);
                            intent.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
                            intent.putExtra("DOM_LIST_POJO", curSelectedClaim);
                            intent.putExtra("slected_claim", curClaimID);
                            startActivity(intent);
                        } else {
                            resetButtons();
                            // On failure the server's message is shown as an alert, and if a bill
                            // number came back, the adapter is told to mark that bill as
                            // defective.
                            defectBillNo = response.getBillNo();
                            String message = response.getMessaage();
                            commonFunction.showAlert(getActivity(), message);
                            if (defectBillNo != null)
                                threeLevelListAdapter.setDefectedBill(defectBillNo);
                        }

                    }
                };
            case 18:

                return new Response.Listener<DomesticTravelHeaderDTO>() {
                    @Override
                    public void onResponse(DomesticTravelHeaderDTO domesticTravelHeaderDTO) {
                        // The loading state is cleared only while the loading view is still
                        // showing, so the buttons are reset once per load.
                        if (viewProgress.isShown()) {
                            viewProgress.setVisibility(View.GONE);
                            lay_policy_guide_line.setVisibility(View.GONE);
                            lottieProgressView.cancelAnimation();
                            viewRefresh.setVisibility(View.GONE);
                            resetButtons();
                        }
                        try {
                            // A failed header response only shows the server message and leaves
                            // domesticTravelHeaderPOJO as it was, null on a first load. That is
                            // why Proceed and Save Draft check it for null.
                            if (domesticTravelHeaderDTO.isSuccess()) {
                                domesticTravelHeaderPOJO = domesticTravelHeaderDTO.getClaimGenData();
                                if (domesticTravelHeaderPOJO!=null){
                                    // The eligible field shows the food and beverage amount and
                                    // the approved field shows the laundry eligible amount, both
                                    // taken straight from the header; nothing is shown when no
                                    // claim data came back.
                                    claim_eligble_amt.setText(domesticTravelHeaderPOJO.getFoodBevrageAmount());
                                    claim_approved_amt.setText(domesticTravelHeaderPOJO.getLaundaryEligAmount());
                                }
                            } else {
                                commonFunction.showAlert(getActivity(), domesticTravelHeaderDTO.getMessage());
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The local claim list loads after every header response, success or not,
                        // as long as the fragment is still attached; its result arrives in
                        // getAllClaimList.
                        if (getActivity() != null && isAdded()) {
                            new SelectDomClaimAsynctask(getActivity(), DomesticTravelFrag.this).execute();
                        }
                    }
                };
        }

        return null;
    }


    /**
     * Receives the claims from the local list task and rebuilds the screen from them. It also ends
     * both loading indicators, because this is the last step of the load started in onResume, on
     * refresh, and after a delete.
     */
    @Override
    public void getAllClaimList(List<DomAllClaimPOJO> allClaimTypeList) {
        Constant.logger("size of list  activity" + allClaimTypeList.size());
        if (viewProgress.isShown()) {
            viewProgress.setVisibility(View.GONE);
            lay_policy_guide_line.setVisibility(View.GONE);
            lottieProgressView.cancelAnimation();
            viewRefresh.setVisibility(View.GONE);
        }
        if (progressbar != null && progressbar.isShowing()) {
            progressbar.dismiss();
        }
        // Replaces the stored list, so group positions reported later by the adapter refer to this
        // list.
        claimAllList = allClaimTypeList;
        // At least one claim shows the buttons and the red-marked layout and builds a new adapter;
        // an empty or null list shows the no-record view instead.
        if (claimAllList != null && claimAllList.size() > 0) {
            lay_norecord.setVisibility(View.GONE);
            lay_button.setVisibility(View.VISIBLE);

            lay_withred.setVisibility(View.VISIBLE);


            // A new adapter is built on every load rather than updated, so any mark set by
            // setDefectedBill on the previous adapter is not carried over.
            threeLevelListAdapter = new DomThirdLevelAdapter(false, getActivity(), claimAllList, this);
            expandableListView.setAdapter(threeLevelListAdapter);

        } else {
            lay_norecord.setVisibility(View.VISIBLE);
            lay_button.setVisibility(View.INVISIBLE);

            lay_withred.setVisibility(View.GONE);


        }
    }

    /**
     * Empty: this screen uses only the full claim list, the upload payload and delete completion
     * from its listener interface, so the per-bill callbacks do nothing here.
     */
    @Override
    public void getFoodClaim(FoodDetList foodClaim) {

    }

    @Override
    public void getTravelClaim(TravelDetList travelClaim) {

    }

    @Override
    public void getOverseasClaim(OverseasTravelBillList overTravelClaim) {

    }

    @Override
    public void getLocalClaim(LocalConvList localClaim) {

    }

    @Override
    public void getLaundryClaim(LaundryDetList laundryClaim) {

    }

    /**
     * Second step of Proceed and Save Draft: stores the payload loaded from local storage, then
     * the Save Draft selection state chooses between uploading a draft and validating.
     */
    @Override
    public void getUploadClaim(DomesticTravelUploadPOJO allClaimTypeList) {

        domesticTravelUploadPOJO = allClaimTypeList;
        if (btnSaveDraft.isSelected()) {
            uploadClaim();
        } else {
            validateClaim();
        }

    }

    /**
     * Empty: plain success and claim-amount callbacks trigger nothing on this screen.
     */
    @Override
    public void onSuccess() {

    }

    /**
     * Runs after a claim or bill is deleted locally. It reloads the list from storage and returns
     * the buttons to their default, which also frees Save Draft after a draft upload.
     */
    @Override
    public void onDeleteSuccess() {
        new SelectDomClaimAsynctask(getActivity(), this).execute();
        resetButtons();
    }

    @Override
    public void onClaimSuccess(String amount) {

    }

    /**
     * Empty: errors from the local tasks are not shown to the user here.
     */
    @Override
    public void onError() {

    }

    /**
     * Adds a trip to an existing claim. The group's claim id becomes curClaimID and goes to the
     * travel screen along with the header and mode value 4, the same mode used by the add areas.
     */
    @Override
    public void onAddTripClick(View view, int groupPosition) {

        curClaimID = claimAllList.get(groupPosition).getClaimId();
        Intent intent = new Intent(getActivity(), DomesticTravelActivity.class);
        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
        intent.putExtra("DOMESTIC_CLIAM_ID", curClaimID);
        intent.putExtra("exp_pojo_edit", 4);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Handles the icons inside a bill row. The bill's claim name picks the screen or delete task,
     * and the group's claim id and the bill's unique number identify the record.
     */
    @Override
    public void onchildClick(View view, int groupPosition, int childPosition) {

        // Each bill entry is cast to DomAllTypePOJO, so the adapter's bill lists must hold only
        // that type.
        final String cliamName = ((DomAllTypePOJO) claimAllList.get(groupPosition).getBilllist().get(childPosition)).getClaimName();
        final String unqBillNo = ((DomAllTypePOJO) claimAllList.get(groupPosition).getBilllist().get(childPosition)).getUnique_bill_no();
        final String calimId = claimAllList.get(groupPosition).getClaimId();
        Intent intent;
        switch (view.getId()) {
            case R.id.img_delete:

                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.setTitle(getActivity().getString(R.string.delete)).setMessage(getActivity().getString(R.string.delete_bill));
                dialog.dismissOnTouchOutside(false);
                dialog.setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // Maps the claim name to a case number: "Local Conveyance" is 0, "OverSeas
                        // Bill" 1, "Travel" 2, "Food Detail" 3 and "Laundry Detail" 4. Any other
                        // name leaves -1, and nothing is deleted.
                        int caseID = -1;

                        switch (cliamName) {

                            case "OverSeas Bill":
                                caseID = 1;
                                break;
                            case "Travel":
                                caseID = 2;
                                break;
                            case "Food Detail":
                                caseID = 3;
                                break;
                            case "Local Conveyance":
                                caseID = 0;
                                break;
                            case "Laundry Detail":
                                caseID = 4;
                                break;
                        }

                        // Each delete task receives the claim id, the bill number and this
                        // fragment as its listener. For example, "Food Detail" gives 3, which runs
                        // the food delete task.
                        switch (caseID) {

                            case 1:
                                new DeleteDomOverseasAsynctask(getActivity(), calimId, unqBillNo, DomesticTravelFrag.this).execute();
                                break;
                            case 2:
                                new DeleteDomTravelAsynctask(getActivity(), calimId, unqBillNo, DomesticTravelFrag.this).execute();
                                break;
                            case 3:
                                new DeleteDomFoodAsynctask(getActivity(), calimId, unqBillNo, DomesticTravelFrag.this).execute();
                                break;
                            case 0:
                                new DeleteDomLocalAsynctask(getActivity(), calimId, unqBillNo, DomesticTravelFrag.this).execute();
                                break;
                            case 4:
                                new DeleteDomLaundryAsynctask(getActivity(), calimId, unqBillNo, DomesticTravelFrag.this).execute();
                                break;
                        }


                    }
                });

                dialog.setupNegativeButton(getActivity().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                Constant.logger("img_delete");
                break;
            case R.id.img_copy:

                // Copy uses the same name-to-case mapping as delete; an unknown name opens no
                // screen.
                int caseID = -1;
                switch (cliamName) {

                    case "OverSeas Bill":
                        caseID = 1;
                        break;
                    case "Travel":
                        caseID = 2;
                        break;
                    case "Food Detail":
                        caseID = 3;
                        break;
                    case "Local Conveyance":
                        caseID = 0;
                        break;
                    case "Laundry Detail":
                        caseID = 4;
                        break;
                }

                switch (caseID) {
                    case 1:
                        intent = new Intent(getActivity(), AccommodationDetailActivity.class);
                        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                        intent.putExtra("DOMESTIC_CLIAM_ID", calimId);
                        intent.putExtra("DOMESTIC_BILL_NO", unqBillNo);
                        // Copy opens the bill's screen with mode value 5; edit below opens the
                        // same screen with value 6, and both pass the same claim id and bill
                        // number.
                        intent.putExtra("exp_pojo_edit", 5);

                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case 2:

                        intent = new Intent(getActivity(), TravelDetailActivity.class);
                        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                        intent.putExtra("DOMESTIC_CLIAM_ID", calimId);
                        intent.putExtra("DOMESTIC_BILL_NO", unqBillNo);
                        intent.putExtra("exp_pojo_edit", 5);

                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), FoodDetailActivity.class);
                        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                        intent.putExtra("DOMESTIC_CLIAM_ID", calimId);
                        intent.putExtra("DOMESTIC_BILL_NO", unqBillNo);
                        intent.putExtra("exp_pojo_edit", 5);

                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case 0:
                        intent = new Intent(getActivity(), DomLocalConveyActivity.class);
                        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                        intent.putExtra("DOMESTIC_CLIAM_ID", calimId);
                        intent.putExtra("DOMESTIC_BILL_NO", unqBillNo);
                        intent.putExtra("exp_pojo_edit", 5);

                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case 4:
                        intent = new Intent(getActivity(), LaundryDetailsActivity.class);
                        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                        intent.putExtra("DOMESTIC_CLIAM_ID", calimId);
                        intent.putExtra("DOMESTIC_BILL_NO", unqBillNo);
                        intent.putExtra("exp_pojo_edit", 5);

                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                }
                Constant.logger("img_copy");
                break;
            case R.id.img_edit:
                // Edit uses the same mapping again; "Laundry Detail", for example, gives 4 and
                // opens the laundry screen.
                int caseId = -1;
                switch (cliamName) {
                    case "OverSeas Bill":
                        caseId = 1;
                        break;
                    case "Travel":
                        caseId = 2;
                        break;
                    case "Food Detail":
                        caseId = 3;
                        break;
                    case "Local Conveyance":
                        caseId = 0;
                        break;
                    case "Laundry Detail":
                        caseId = 4;
                        break;
                }
                switch (caseId) {
                    case 1:
                        intent = new Intent(getActivity(), AccommodationDetailActivity.class);
                        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                        intent.putExtra("DOMESTIC_CLIAM_ID", calimId);
                        intent.putExtra("DOMESTIC_BILL_NO", unqBillNo);
                        intent.putExtra("exp_pojo_edit", 6);

                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), TravelDetailActivity.class);
                        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                        intent.putExtra("DOMESTIC_CLIAM_ID", calimId);
                        intent.putExtra("DOMESTIC_BILL_NO", unqBillNo);
                        intent.putExtra("exp_pojo_edit", 6);

                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), FoodDetailActivity.class);
                        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                        intent.putExtra("DOMESTIC_CLIAM_ID", calimId);
                        intent.putExtra("DOMESTIC_BILL_NO", unqBillNo);
                        intent.putExtra("exp_pojo_edit", 6);

                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case 0:
                        intent = new Intent(getActivity(), DomLocalConveyActivity.class);
                        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                        intent.putExtra("DOMESTIC_CLIAM_ID", calimId);
                        intent.putExtra("DOMESTIC_BILL_NO", unqBillNo);
                        intent.putExtra("exp_pojo_edit", 6);

                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case 4:
                        intent = new Intent(getActivity(), LaundryDetailsActivity.class);
                        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                        intent.putExtra("DOMESTIC_CLIAM_ID", calimId);
                        intent.putExtra("DOMESTIC_BILL_NO", unqBillNo);
                        intent.putExtra("exp_pojo_edit", 6);

                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                }
                Constant.logger("img_edit");
                break;
            case R.id.img_clicked:


                // Passes the tapped image view to Utils.show; no claim data is involved.
                new Utils().show(getActivity(), (ImageView) view);

                break;
        }

    }

    /**
     * Adapter callback that records the chosen claim. It must fire before Proceed, Save Draft or
     * Discard is used, since all three read curSelectedClaim. The group position is not used.
     */
    @Override
    public void currentSelectedClaim(DomAllClaimPOJO currentSelectedClaim, int GroupPositon) {
        curSelectedClaim = currentSelectedClaim;
        curClaimID = curSelectedClaim.getClaimId();
        Constant.logger("current claimId " + curClaimID);

    }
}
