/*
 * Shows the user's mobile reimbursement claims and drives their save, validate, discard and edit
 * flows. Each resume fetches a header from service 11, with the eligible and approved amounts,
 * state and month lists and the GST rule. It then hands that header to SelectMobileClaimAsynctask,
 * which calls back onSuccess(List) with the claims to bind into an expandable list. The list
 * adapter reports the chosen claim through currentSelectedClaim. Validate (service 7) and upload
 * (service 3) send a clone of that claim as JSON. Deletes run async tasks whose onDeleteSuccess
 * callback reloads the list, and button selected states double as simple in-flight guards.
 */
package fragment.claimsfragment;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.MobileRembHeaderDAO;
import Model.claimmodel.MobileRembHeaderPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

import adapter.claimadapter.MobileReimbThirdLevelAdapter;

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

import asynctask.mobileclaim.DeleteBillMobRemberseAsynctask;
import asynctask.mobileclaim.DeleteMobileRemAsynctask;
import asynctask.mobileclaim.SelectMobileClaimAsynctask;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimSubmitActivity;
import com.tcs.platform.tcschroma.ClaimActivity.MobileCopyIntermidateActivity;
import com.tcs.platform.tcschroma.ClaimActivity.MobileReimbursementActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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
 * Acts as click handler for its own buttons, as the claim loader's callback, as the adapter's
 * click and selection listener, and as the delete callback.
 */
public class MobileReimbursementFragment extends Fragment implements View.OnClickListener, SelectMobileClaimAsynctask.ClaimListener, MobileReimbThirdLevelAdapter.OnClaimClickListener, Successlistener {

    Button btnProceed;
    Button btnSaveDraft;
    private View btnRefresh;
    private Button btnDiscard;
    private View viewProgress, viewRefresh;
    private ProgressDialog progressbar;
    /**
     * Stays null until a successful service 11 response, so every path that reads header lists or
     * amounts checks it first.
     */
    MobileRembHeaderPOJO mobileRembHeaderPOJO;
    LinearLayout add_lay;
    LinearLayout add_lay1;
    /**
     * Replaced on every reload by onSuccess(List); group and child positions from the adapter
     * index into this list.
     */
    List<MobileRembPOJO> claimList;
    ExpandableListView expandableListView;
    private LoginPOJO loginPOJO;
    Utility commonFunction;
    MobileReimbThirdLevelAdapter threeLevelListAdapter;
    private String serverMsg;
    /**
     * Bill number the server rejected during validation; it is handed to the adapter to mark that
     * bill.
     */
    private String defectBillNo;
    /**
     * Tracks whether the guideline panel is slid open, so each tap on the guideline icon flips
     * between the two margin states.
     */
    boolean isInfoShown = false;
    LinearLayout lay_policy_guide_line;
    TextView guileline_text;
    private TextView claim_eligble_amt;
    private TextView claim_approved_amt;
    LinearLayout lay_button;
    LinearLayout lay_norecord;
    LinearLayout lay_withred;

    /**
     * Written only by currentSelectedClaim; validate, upload and discard all read it, so they need
     * the adapter to have reported a claim first.
     */
    private MobileRembPOJO selectedClaimPOJO;
    ImageView img_guidline, img_claim;
    LottieAnimationView lottieProgressView;
    /**
     * GST rule copied from the header on load and passed to the adapter and to edit, copy and
     * add-trip screens.
     */
    private String isGstConfig = "";
    private TextView txt_welcome;
    private String totalCliamAmount = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and binds views here; data loading waits for onResume so it reruns each
        // time the user comes back from an edit screen.
        View rootView = inflater.inflate(R.layout.frag_mobile_rembs, container, false);
        commonFunction = new Utility();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.expandible_listview);
        viewProgress = rootView.findViewById(R.id.view_progress);
        viewRefresh = rootView.findViewById(R.id.view_retry);
        btnRefresh = rootView.findViewById(R.id.btn_refresh);
        btnProceed = (Button) rootView.findViewById(R.id.btn_submit_validate);
        btnDiscard = (Button) rootView.findViewById(R.id.btn_discard_claim);
        btnSaveDraft = (Button) rootView.findViewById(R.id.btn_submit_draft);
        lay_policy_guide_line = (LinearLayout) rootView.findViewById(R.id.lay_policy_guide_line);
        img_guidline = (ImageView) rootView.findViewById(R.id.img_guidline);
        lottieProgressView = (LottieAnimationView) rootView.findViewById(R.id.lottie_pogressbar);
        claim_eligble_amt = (TextView) rootView.findViewById(R.id.claim_eligble_amt);
        claim_approved_amt = (TextView) rootView.findViewById(R.id.claim_approved_amt);
        guileline_text = (TextView) rootView.findViewById(R.id.guileline_text);
        lay_button = (LinearLayout) rootView.findViewById(R.id.lay_button);
        lay_norecord = (LinearLayout) rootView.findViewById(R.id.lay_norecord);
        lay_withred = (LinearLayout) rootView.findViewById(R.id.lay_withred);
        add_lay = (LinearLayout) rootView.findViewById(R.id.add_lay);
        txt_welcome = (TextView) rootView.findViewById(R.id.txt_welcome);

        btnProceed.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        btnDiscard.setOnClickListener(this);

        // One dialog is reused for validate and upload; touches outside it do not close it, so it
        // stays up until a response handler dismisses it.
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        // INVISIBLE rather than GONE keeps the button row's space; onSuccess(List) makes it
        // visible only when at least one claim exists.
        lay_button.setVisibility(View.INVISIBLE);
        add_lay1 = (LinearLayout) rootView.findViewById(R.id.add_lay1);
        add_lay.setOnClickListener(this);
        add_lay1.setOnClickListener(this);
        img_guidline.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any guard left set from before the fragment was paused, so Save Draft can be
        // tapped again.
        resetButtons();
        if (commonFunction.checkNetwork(getActivity())) {
            viewProgress.setVisibility(View.VISIBLE);
            lay_policy_guide_line.setVisibility(View.GONE);
            lottieProgressView.playAnimation();
            // onSuccessListener returns a wildcard listener, so the cast must match the type built
            // for the same service id.
            GsonRequest<MobileRembHeaderDAO> request = RequestBuilderClaims.getMobileRembData(loginPOJO, MobileRembHeaderDAO.class, null, (Response.Listener<MobileRembHeaderDAO>) onSuccessListener(11), onErrorListener(11));
            // A 30 s initial timeout, up to 4 retries and a 1.5 backoff multiplier; Volley grows
            // the timeout by timeout times multiplier per retry, so 30 s becomes 75 s, then 187.5
            // s.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(request);
        } else {
            // Without network nothing is requested; the retry view lets the user trigger the same
            // load through btn_refresh.
            viewRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves only Proceed selected. Save Draft uses its selected state as a guard against double
     * submission, so this is what re-enables it after errors and reloads.
     */
    private void resetButtons() {
        btnRefresh.setSelected(false);
        btnDiscard.setSelected(false);
        btnSaveDraft.setSelected(false);
        btnProceed.setSelected(true);
    }

    /**
     * Service 11 has full error handling. Failed validate (7) and upload (3) requests close the
     * progress dialog, restore the buttons and say so. Any other id returns null.
     */
    private Response.ErrorListener onErrorListener(int serviceId) {

        // Validate and upload share one error handler because both only show the progress dialog
        // and a button state that need undoing.
        switch (serviceId) {
            case 7:
            case 3:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        resetButtons();
                        // getResources needs the fragment attached, and a network error can arrive
                        // after the user has left the screen.
                        if (isAdded()) {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }
                    }
                };
            case 11:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any failure of the header load swaps the loader for the retry view
                        // before the status code is checked.
                        viewProgress.setVisibility(View.GONE);
                        lay_policy_guide_line.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.VISIBLE);
                        NetworkResponse networkResponse = error.networkResponse;
                        // A 401 is treated as an expired session: a logout request is queued,
                        // stored preferences are cleared, the body is logged and the login screen
                        // opens.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            GsonRequest<SucessPOJO> request = null;
                            try {
                                // The logout request is built from loginPOJO before the
                                // preferences are cleared; the field keeps its in-memory copy.
                                request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            MyVolley.getRequestQueue().add(request);
                            LAPrefences.clearAll();
                            try {
                                // Decodes the error body with the charset named in the response
                                // headers, falling back to UTF-8.
                                String responseString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                Constant.logger("resposne " + responseString);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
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
     * Builds the success handler for a numeric service id: 7 validates, 11 loads the header, 3
     * uploads.
     */
    private Response.Listener<?> onSuccessListener(final int serviceId) {
        switch (serviceId) {
            case 7:
                return new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO response) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // A passed validation opens the submit screen with the selected claim, its
                        // id, the header and its bill list. The bill list cast needs the list to
                        // be an ArrayList at runtime.
                        if (response.isSuccess()) {
                            Intent intent = new Intent(getActivity(), ClaimSubmitActivity.class);
                            intent.putExtra("vlidated_pojo", selectedClaimPOJO);
                            intent.putExtra("slected_claim", selectedClaimPOJO.getClaimId());
                            intent.putExtra("HEADER_POJO", mobileRembHeaderPOJO);
                            intent.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) selectedClaimPOJO.billList);
                            startActivity(intent);
                        } else {
                            // On a failed validation, Proceed is restored, the server message is
                            // shown and the adapter is told which bill number to flag.
                            resetButtons();
                            defectBillNo = response.getBillNo();
                            String msg = response.getMessaage();
                            Utility.showAlert(getActivity(), msg);
                            threeLevelListAdapter.setDefectedBill(defectBillNo);
                        }
                    }
                };
            case 11:
                return new Response.Listener<MobileRembHeaderDAO>() {
                    @Override
                    public void onResponse(MobileRembHeaderDAO response) {
                        // The loader is hidden only if still visible, so a repeat response does
                        // not touch a view that is already gone.
                        if (viewProgress.isShown()) {
                            viewProgress.setVisibility(View.GONE);
                            lay_policy_guide_line.setVisibility(View.GONE);
                            lottieProgressView.cancelAnimation();
                            viewRefresh.setVisibility(View.GONE);
                            resetButtons();
                        }
                        try {
                            // On success the header, GST rule and amounts are stored. Otherwise
                            // the server message is kept so taps on the add, edit and copy views
                            // can show it later.
                            if (response.success) {
                                mobileRembHeaderPOJO = response.getMobileRembHeaderPOJO();
                                isGstConfig = mobileRembHeaderPOJO.getGstConfigRule();
                                // Any exception while reading the header, including from this
                                // logging call, is caught below, so the claim list still loads.
                                Constant.logger("total side mode of travel " + mobileRembHeaderPOJO.getStateList().size());
                                if (mobileRembHeaderPOJO != null) {
                                    claim_eligble_amt.setText(mobileRembHeaderPOJO.getEligilbleAmt());
                                    claim_approved_amt.setText(mobileRembHeaderPOJO.getTotalAprrovedAmt());
                                }

                            } else {
                                serverMsg = response.getMessage();
                                Utility.showAlert(getActivity(), response.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The claim list loads whether or not the header call succeeded, so
                        // mobileRembHeaderPOJO may still be null when it is passed.
                        if (getActivity() != null && isAdded()) {
                            new SelectMobileClaimAsynctask(getActivity(), mobileRembHeaderPOJO, MobileReimbursementFragment.this).execute();
                        }
                    }
                };
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {
                        // Drops the response if the fragment has been detached, since the popup
                        // and resources below need an attached activity.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        String claimId = response.getRequestId();
                        // Any non-empty request id is taken as acceptance. The saved claim is then
                        // removed with DeleteMobileRemAsynctask, and a popup titled with the claim
                        // total is shown.
                        if (!claimId.equalsIgnoreCase("")) {
                            // The progress dialog is not dismissed on this path; onSuccess(List)
                            // dismisses it when the list is next reloaded.
                            new DeleteMobileRemAsynctask(getActivity(), selectedClaimPOJO.getClaimId(),MobileReimbursementFragment.this).execute();
                            Constant.logger("claim id  before " + selectedClaimPOJO.getClaimId());
                            CustomCliamSubmitPopup builder = new CustomCliamSubmitPopup(getActivity());
                            builder.setTitle(selectedClaimPOJO.totalClaimAmt);
                            builder.setMessage(getResources().getString(R.string.request_sunmitted));
                            builder.dismissOnTouchOutside(false);
                            // The positive button only closes the popup and logs the claim id.
                            builder.setupPositiveButton("Draft saved", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    builder.dismiss();
                                    Constant.logger("claim id  after " + selectedClaimPOJO.getClaimId());
                                }
                            });
                            builder.show();

                        } else {
                            // A blank request id is handled like a network error: buttons
                            // restored, generic snack shown and progress dismissed.
                            resetButtons();
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                        }
                    }
                };
        }


        return null;
    }

    /**
     * Sends the selected claim with status Draft or Submitted. It clones first so that changing
     * status, ids and user id does not alter the object the adapter is showing.
     */
    private void uploadClaim(boolean isDraft) {
        MobileRembPOJO claimPOJO = null;
        try {
            claimPOJO = (MobileRembPOJO) selectedClaimPOJO.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (isDraft) {
            claimPOJO.status = "Draft";
        } else {
            claimPOJO.status = "Submitted";
        }
        // Claim id and month rule come from the header, so callers must make sure it is loaded;
        // the draft button checks this before calling.
        claimPOJO.setClaimId(mobileRembHeaderPOJO.getClaimId());
        claimPOJO.setMonthValRule(mobileRembHeaderPOJO.getMonthValRule());
        claimPOJO.setReturnedDraft("false");
        claimPOJO.userId = loginPOJO.loginList.getUserId();
        // Only @Expose fields are written and nulls are kept as explicit JSON nulls, so every
        // exposed field appears in the body.
        Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        String json = gson.toJson(claimPOJO);
        if (commonFunction.checkNetwork(getActivity())) {
            // The status is passed to the request builder as well as carried inside the JSON body.
            GsonRequest<UploadClaimResPOJO> request = RequestBuilderClaims.uploadMobileClaim(loginPOJO, claimPOJO.status, UploadClaimResPOJO.class, json, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(request);
            // The dialog is shown only after the request is queued; without network the user sees
            // a snack and nothing is sent.
            progressbar.show();
        } else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // The loader is shown before the network check and hidden again in the else branch
                // when there is no connection.
                viewProgress.setVisibility(View.VISIBLE);
                lay_policy_guide_line.setVisibility(View.GONE);
                lottieProgressView.playAnimation();
                if (commonFunction.checkNetwork(getActivity())) {
                    GsonRequest<MobileRembHeaderDAO> request = RequestBuilderClaims.getMobileRembData(loginPOJO, MobileRembHeaderDAO.class, null, (Response.Listener<MobileRembHeaderDAO>) onSuccessListener(11), onErrorListener(11));
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                    MyVolley.getRequestQueue().add(request);
                } else {
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;
            case R.id.btn_submit_draft:
                // A selected Save Draft means an upload is in flight, so repeat taps are ignored
                // until resetButtons clears it.
                if (btnSaveDraft.isSelected())
                    return;
                // The draft takes its claim id from the header, which may not have loaded.
                if (mobileRembHeaderPOJO == null) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                    break;
                }
                uploadClaim(true);
                btnSaveDraft.setSelected(true);
                btnDiscard.setSelected(false);
                btnRefresh.setSelected(false);
                btnProceed.setSelected(false);
                break;
            // Discard asks first; only OK deletes the selected claim through
            // DeleteMobileRemAsynctask, whose onDeleteSuccess callback reloads the list.
            case R.id.btn_discard_claim:
                btnSaveDraft.setSelected(false);
                btnDiscard.setSelected(true);
                btnRefresh.setSelected(false);
                btnProceed.setSelected(false);
                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.setTitle(getActivity().getString(R.string.discard)).setMessage(getActivity().getString(R.string.discard_claim)).dismissOnTouchOutside(false).setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        new DeleteMobileRemAsynctask(getActivity(), selectedClaimPOJO.getClaimId(),MobileReimbursementFragment.this).execute();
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
            // Unlike Save Draft, Proceed has no guard, so each tap sends another validation
            // request.
            case R.id.btn_submit_validate:
                btnProceed.setSelected(true);
                btnDiscard.setSelected(false);
                btnSaveDraft.setSelected(false);
                btnRefresh.setSelected(false);
                validateClaim();
                break;
            // The guideline panel slides by setting a left margin of 50 or -50 and showing or
            // hiding the text. The cast needs the panel's parent to be a RelativeLayout.
            case R.id.img_guidline:
                if (!isInfoShown) {
                    guileline_text.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lay_policy_guide_line.getLayoutParams();
                    lp.setMargins(50, 0, 0, 0);
                    lay_policy_guide_line.setLayoutParams(lp);
                    isInfoShown = true;
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lay_policy_guide_line.getLayoutParams();
                    lp.setMargins(-50, 0, 0, 0);
                    lay_policy_guide_line.setLayoutParams(lp);
                    guileline_text.setVisibility(View.GONE);
                    isInfoShown = false;
                }
                break;
            // Both add views open the same screen in mode 4 with the header's state and month
            // lists, GST rule, eligible amount and phone number.
            case R.id.add_lay:
            case R.id.add_lay1:
                if (mobileRembHeaderPOJO != null) {
                    Intent Intent = new Intent(getActivity(), MobileCopyIntermidateActivity.class);
                    Intent.putExtra("exp_pojo_edit", 4);
                    Intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) mobileRembHeaderPOJO.getStateList());
                    Intent.putParcelableArrayListExtra("MONTH_LIST", (ArrayList<? extends Parcelable>) mobileRembHeaderPOJO.getSortedMonthMapList());
                    Intent.putExtra("gstDefaultValue", mobileRembHeaderPOJO.getGstConfigRule());
                    Intent.putExtra("eligibile_amt", mobileRembHeaderPOJO.getEligilbleAmt());
                    Intent.putExtra("telephoneNo", mobileRembHeaderPOJO.getTelephoneNo());
                    startActivity(Intent);
                } else {
                    // With no header, the stored server message is shown; it is null if the header
                    // call failed at the network level.
                    Utility.showAlert(getActivity(), serverMsg);
                }
                break;
        }
    }

    /**
     * Validates the selected claim on the server. It sets a fixed claim id and month rule rather
     * than header values, so it does not need the header to be loaded.
     */
    private void validateClaim() {
        MobileRembPOJO claimPOJO = null;
        try {
            claimPOJO = (MobileRembPOJO) selectedClaimPOJO.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        claimPOJO.setClaimId("CLM_EXP17");
        claimPOJO.setMonthValRule("N");
        claimPOJO.setReturnedDraft("false");
        claimPOJO.userId = loginPOJO.loginList.getUserId();
        // Same Gson settings as uploadClaim; the order of builder calls does not change the
        // output.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().setPrettyPrinting().create();
        String json = gson.toJson(claimPOJO);
        if (commonFunction.checkNetwork(getActivity())) {
            GsonRequest<ValidateClaimResPOJO> request = RequestBuilderClaims.validateClaim(loginPOJO, ValidateClaimResPOJO.class, json, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener(7));
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(request);
            progressbar.show();
        } else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }

    }

    /**
     * Called with the claims from SelectMobileClaimAsynctask. It clears both loaders, including
     * the progress dialog left open after an accepted upload.
     */
    @Override
    public void onSuccess(List<MobileRembPOJO> claimList) {
        if (viewProgress.isShown()) {
            viewProgress.setVisibility(View.GONE);
            lay_policy_guide_line.setVisibility(View.GONE);
            lottieProgressView.cancelAnimation();
            viewRefresh.setVisibility(View.GONE);
        }
        if (progressbar != null && progressbar.isShowing()) {
            progressbar.dismiss();
        }
        this.claimList = claimList;
        if (claimList != null && claimList.size() > 0) {
            lay_norecord.setVisibility(View.GONE);
            lay_button.setVisibility(View.VISIBLE);
            lay_withred.setVisibility(View.VISIBLE);
            // A new adapter is built on each reload with this fragment as its listener, so click
            // and selection callbacks from the list return to this class.
            threeLevelListAdapter = new MobileReimbThirdLevelAdapter(getActivity(), this.claimList, totalCliamAmount, isGstConfig, this);
            expandableListView.setAdapter(threeLevelListAdapter);
        } else {
            // A null or empty list shows the no-record view and hides the action buttons.
            lay_norecord.setVisibility(View.VISIBLE);
            lay_button.setVisibility(View.INVISIBLE);
            lay_withred.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAddTripClick(View view, int groupPosition) {
        if (view.getId() == R.id.btn_add_trip) {
            // Takes the month from the group's first bill, so the group needs at least one bill.
            // The claim id must parse as an int.
            MobileRembPOJO.Bill billPOJO = claimList.get(groupPosition).getBillList().get(0);
            if (mobileRembHeaderPOJO != null) {
                Intent Intent = new Intent(getActivity(), MobileReimbursementActivity.class);
                Intent.putExtra("CLAIM_ID", Integer.parseInt(claimList.get(groupPosition).getClaimId()));
                Intent.putExtra("exp_pojo_edit", 4);
                Intent.putParcelableArrayListExtra("MONTH_LIST", (ArrayList<? extends Parcelable>) mobileRembHeaderPOJO.getSortedMonthMapList());
                Intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) mobileRembHeaderPOJO.getStateList());
                Intent.putExtra("gstDefaultValue", isGstConfig);
                Intent.putExtra("telephoneNo", mobileRembHeaderPOJO.getTelephoneNo());
                Intent.putExtra("MONTH_SELECTED", billPOJO.getMonth());
                Intent.putExtra("eligibile_amt", mobileRembHeaderPOJO.getEligilbleAmt());
                startActivity(Intent);
            } else {
                Utility.showAlert(getActivity(), serverMsg);
            }
        }
    }


    @Override
    public void onchildClick(View view, int groupPosition, int childPositon) {

        // The bill is resolved before the switch, so every branch, including the image preview,
        // needs valid group and child positions.
        MobileRembPOJO.Bill billPOJO = claimList.get(groupPosition).getBillList().get(childPositon);

        switch (view.getId()) {
            case R.id.img_clicked:
                new Utils().show(getActivity(), (ImageView) view);
                break;
            case R.id.img_edit:
                Constant.logger("img_edit");
                if (mobileRembHeaderPOJO != null) {
                    Intent intent = new Intent(getActivity(), MobileReimbursementActivity.class);
                    intent.putExtra("exp_pojo", billPOJO);
                    intent.putExtra("CLAIM_ID", Integer.parseInt(String.valueOf(claimList.get(groupPosition).getClaimId())));
                    intent.putExtra("exp_pojo_edit", 6);
                    intent.putParcelableArrayListExtra("MONTH_LIST", (ArrayList<? extends Parcelable>) mobileRembHeaderPOJO.getSortedMonthMapList());
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) mobileRembHeaderPOJO.getStateList());
                    intent.putExtra("gstDefaultValue", isGstConfig);
                    intent.putExtra("telephoneNo", mobileRembHeaderPOJO.getTelephoneNo());
                    intent.putExtra("MONTH_SELECTED", billPOJO.getMonth());
                    intent.putExtra("eligibile_amt", mobileRembHeaderPOJO.getEligilbleAmt());
                    startActivity(intent);
                } else {
                    Utility.showAlert(getActivity(), serverMsg);
                }
                break;
            case R.id.img_delete:

                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.setTitle(getActivity().getString(R.string.delete)).setMessage(getActivity().getString(R.string.delete_bill)).dismissOnTouchOutside(false).setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // The bill is looked up again when OK is tapped, so it uses claimList as
                        // it is at that moment.
                        new DeleteBillMobRemberseAsynctask(getActivity(), MobileReimbursementFragment.this, claimList.get(groupPosition).getBillList().get(childPositon).getColId()).execute();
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
                if (mobileRembHeaderPOJO != null) {
                    Intent intent = new Intent(getActivity(), MobileReimbursementActivity.class);
                    intent.putExtra("CLAIM_ID", Integer.parseInt(String.valueOf(claimList.get(groupPosition).getClaimId())));
                    intent.putExtra("exp_pojo", billPOJO);
                    intent.putExtra("gstDefaultValue", isGstConfig);
                    intent.putParcelableArrayListExtra("MONTH_LIST", (ArrayList<? extends Parcelable>) mobileRembHeaderPOJO.getSortedMonthMapList());
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) mobileRembHeaderPOJO.getStateList());
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) mobileRembHeaderPOJO.getStateList());
                    intent.putExtra("exp_pojo_edit", 5);
                    intent.putExtra("telephoneNo", mobileRembHeaderPOJO.getTelephoneNo());
                    intent.putExtra("MONTH_SELECTED", billPOJO.getMonth());
                    intent.putExtra("eligibile_amt", mobileRembHeaderPOJO.getEligilbleAmt());
                    startActivity(intent);
                } else {
                    Utility.showAlert(getActivity(), serverMsg);
                }
                Constant.logger("img_copy");
                break;
        }
    }

    @Override
    public void currentSelectedClaim(MobileRembPOJO rembPOJOS) {
        selectedClaimPOJO = rembPOJOS;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onClaimError() {

    }

    /**
     * Shared by claim discard, bill delete and accepted upload. It reloads the list with the
     * current header and re-enables the buttons, and is skipped if the fragment is detached.
     */
    @Override
    public void onDeleteSuccess() {
        if (isAdded()) {
            new SelectMobileClaimAsynctask(getActivity(), mobileRembHeaderPOJO, MobileReimbursementFragment.this).execute();
            resetButtons();
        }
    }
}
