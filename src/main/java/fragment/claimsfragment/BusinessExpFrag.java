/*
 * Shows the user's business expense claims in an expandable list and lets the user validate a
 * claim, save it as a draft or open the add-expense screen. On resume it requests business expense
 * data over Volley and shows an animated progress view until a response or error arrives. The
 * claim list itself arrives through the onSuccess(List) callback, which builds the adapter. The
 * adapter reports the chosen claim through currentSelectedClaim, and validateClaim and uploadClaim
 * both need that claim to be set first, since they clone and serialize it. Numeric request codes
 * pair each request with its success and error listeners, and the buttons' selected states act as
 * a shared flag that blocks repeat draft saves until resetButtons clears them.
 */
package fragment.claimsfragment;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.businessexpModel.BusinessExpDAO;
import Model.businessexpModel.BusinessExpPOJO;
import Model.claimmodel.MobileRembHeaderDAO;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import asynctask.mobileclaim.DeleteBillMobRemberseAsynctask;
import asynctask.mobileclaim.SelectMobileClaimAsynctask;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.ClaimActivity.BusinessExpActivity;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimSubmitActivity;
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

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

public class BusinessExpFrag extends Fragment implements View.OnClickListener, SelectMobileClaimAsynctask.ClaimListener, MobileReimbThirdLevelAdapter.OnClaimClickListener, Successlistener {
    ExpandableListView expandableListView;
    MobileReimbThirdLevelAdapter threeLevelListAdapter;
    private View btnRefresh, viewProgress, viewRefresh;
    private Button btnDiscard;
    Button btnProceed, btnSaveDraft;
    private ProgressDialog progressbar;
    private LoginPOJO loginPOJO;
    /**
     * Set only by currentSelectedClaim from the adapter. Validation, upload and the validation
     * success listener all read it, so a claim must be chosen before either button can send a
     * request.
     */
    private MobileRembPOJO selectedClaimPOJO;
    private TextView txt_welcome;
    Utility commonFunction;
    /**
     * Holds the bill number the server rejected in the last failed validation. The same value is
     * handed to the adapter so it can mark that bill.
     */
    private String defectBillNo;
    LinearLayout lay_policy_guide_line;
    BusinessExpPOJO businessExpPOJO;
    TextView guileline_text;
    LottieAnimationView lottieProgressView;
    LinearLayout lay_button;
    LinearLayout add_lay, add_lay1;
    LinearLayout lay_norecord;
    LinearLayout lay_withred;
    private TextView claim_eligble_amt, claim_approved_amt;
    /**
     * These two stay empty in this class and are passed to each new adapter unchanged.
     */
    private String isGstConfig = "";
    private String totalCliamAmount = "";
    /**
     * Tracks whether the guideline text is open, so a tap on the guideline icon can toggle it.
     */
    boolean isInfoShown = false;
    /**
     * Replaced on each onSuccess(List). onchildClick indexes into it with adapter positions, so it
     * must match what the adapter currently shows.
     */
    List<MobileRembPOJO> claimList;
    ImageView img_guidline, img_claim;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, looks up the views and routes every button and add-row click to
        // onClick in this fragment.
        View view = inflater.inflate(R.layout.frag_business_exp, container, false);
        commonFunction = new Utility();

        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandible_listview);
        viewProgress = view.findViewById(R.id.view_progress);
        viewRefresh = view.findViewById(R.id.view_retry);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        btnProceed = (Button) view.findViewById(R.id.btn_submit_validate);
        btnDiscard = (Button) view.findViewById(R.id.btn_discard_claim);
        btnSaveDraft = (Button) view.findViewById(R.id.btn_submit_draft);
        lay_policy_guide_line = (LinearLayout) view.findViewById(R.id.lay_policy_guide_line);
        img_guidline = (ImageView) view.findViewById(R.id.img_guidline);
        lottieProgressView = (LottieAnimationView) view.findViewById(R.id.lottie_pogressbar);
        claim_eligble_amt = (TextView) view.findViewById(R.id.claim_eligble_amt);
        claim_approved_amt = (TextView) view.findViewById(R.id.claim_approved_amt);
        guileline_text = (TextView) view.findViewById(R.id.guileline_text);
        lay_button = (LinearLayout) view.findViewById(R.id.lay_button);
        lay_norecord = (LinearLayout) view.findViewById(R.id.lay_norecord);
        lay_withred = (LinearLayout) view.findViewById(R.id.lay_withred);
        add_lay = (LinearLayout) view.findViewById(R.id.add_lay);
        txt_welcome = (TextView) view.findViewById(R.id.txt_welcome);
        btnProceed.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        btnDiscard.setOnClickListener(this);
        // The progress dialog is built once here and reused by validation and upload. Touches
        // outside it do not close it, so it stays up while a request runs.
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        add_lay1 = (LinearLayout) view.findViewById(R.id.add_lay1);
        add_lay.setOnClickListener(this);
        add_lay1.setOnClickListener(this);
        img_guidline.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on every resume re-enables the draft button after the user returns from
        // another screen or from a draft save.
        resetButtons();
        if (Utility.checkNetwork(getActivity())) {
            viewProgress.setVisibility(View.VISIBLE);
            lay_policy_guide_line.setVisibility(View.GONE);
            lottieProgressView.playAnimation();
            // Request code 13 picks the business expense listener below; on error the retry view
            // is shown, as for the reimbursement data request.
            GsonRequest<BusinessExpDAO> mobileRembReq = RequestBuilderClaims.getBusinessExpData(loginPOJO, BusinessExpDAO.class, null, (Response.Listener<BusinessExpDAO>) onSuccessListener(13), onErrorListener(13));
            // Timeout starts at 30000 ms and grows by 1.5 times its current value on each of up to
            // 4 retries: 30000, then 75000, then 187500, then 468750 ms.
            mobileRembReq.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(mobileRembReq);
        } else {
            // With no network the progress view stays hidden and only the retry view appears. No
            // request is queued.
            viewRefresh.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns the buttons to the idle state, with only Proceed selected. onClick uses the draft
     * button's selected flag as a busy guard, so each failure path calls this to allow another
     * save.
     */
    private void resetButtons() {
        btnRefresh.setSelected(false);
        btnDiscard.setSelected(false);
        btnSaveDraft.setSelected(false);
        btnProceed.setSelected(true);

    }

    // Requests 11, 13, 3 and 7 get an error listener
    private Response.ErrorListener onErrorListener(int requestCode) {
        switch (requestCode) {
            case 11:
            case 13:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewProgress.setVisibility(View.GONE);
                        lay_policy_guide_line.setVisibility(View.VISIBLE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.VISIBLE);
                        NetworkResponse response = error.networkResponse;
                        // A 401 means the session has expired. The code sends a logout request,
                        // clears the stored preferences, logs the body and opens the login screen.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                            GsonRequest<SucessPOJO> logOutReq = null;
                            try {
                                // Code 20 matches no case in either listener factory, so the
                                // logout request carries null listeners and its result is ignored.
                                logOutReq = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                                // One retry with multiplier 1.0: the first try waits 30000 ms and
                                // the retry waits 60000 ms.
                                logOutReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            MyVolley.getRequestQueue().add(logOutReq);
                            // Stored preferences are cleared only after the logout request has
                            // been built from the login data this fragment holds.
                            LAPrefences.clearAll();

                            try {
                                // The body is decoded with the charset from the response headers,
                                // falling back to utf-8, and is used only for logging.
                                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                Constant.logger("resposne " + json);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // The login screen opens only while this list is shown; a later 401 still
                            // ends the session.
                            if (isAdded()) {
                                Intent mainIntent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(mainIntent);
                            }

                        }

                    }
                };
            case 3:
            case 7:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is dismissed only if it is showing, since a request can fail
                        // after the dialog has already gone.
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // Buttons are reset so the user can validate or save the draft again after
                        // the error.
                        resetButtons();
                        Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                    }
                };
            default:
                break;
        }
        // Every other request code gets a null error listener.
        return null;
    }


    // 11: reimbursement data, 13: business expense data, 7: claim validation, 3: claim upload
    private Response.Listener<?> onSuccessListener(int requestCode) {
        switch (requestCode) {

            case 11:
                return new Response.Listener<MobileRembHeaderDAO>() {
                    @Override
                    public void onResponse(MobileRembHeaderDAO mobileRembHeaderDAO) {
                        // The reimbursement data response only restores the list views and hides
                        // the retry view. The returned object is not read.
                        viewProgress.setVisibility(View.GONE);
                        lay_policy_guide_line.setVisibility(View.VISIBLE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                    }
                };

            case 13:
                return new Response.Listener<BusinessExpDAO>() {
                    @Override
                    public void onResponse(BusinessExpDAO businessExplist) {
                        // The views change only while the progress view is still visible. If
                        // onSuccess(List) has already hidden it, a late response leaves the screen
                        // as it is.
                        if (viewProgress.isShown()) {
                            viewProgress.setVisibility(View.GONE);
                            lay_policy_guide_line.setVisibility(View.VISIBLE);
                            lottieProgressView.cancelAnimation();
                            viewRefresh.setVisibility(View.GONE);
                            resetButtons();
                        }
                    }
                };

            case 7:
                return new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO validateResPOJO) {

                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // On success the submit screen gets the selected claim, its id and its
                        // bill list. The bill list is sent as a parcelable list, so its elements
                        // must be Parcelable.
                        if (validateResPOJO.isSuccess()) {
                            Constant.logger(selectedClaimPOJO.getClaimId() + "    eglargrkhew");
                            Intent i = new Intent(getActivity(), ClaimSubmitActivity.class);
                            i.putExtra("vlidated_pojo", selectedClaimPOJO);
                            i.putExtra("slected_claim", selectedClaimPOJO.getClaimId());
                            i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) selectedClaimPOJO.billList);
                            startActivity(i);
                        } else {
                            // On failure the buttons are reset so Proceed works again, and the
                            // adapter marks the bill number the server returned.
                            resetButtons();
                            defectBillNo = validateResPOJO.getBillNo();
                            threeLevelListAdapter.setDefectedBill(defectBillNo);
                        }
                    }
                };

            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(final UploadClaimResPOJO uploadClaimResPOJO) {
                        // An empty request id counts as a failed upload; a missing one reads as "".
                        if (!uploadClaimResPOJO.getRequestId().equalsIgnoreCase("")) {
                            // The dialog is dismissed on both branches of this listener, so upload
                            // never leaves it showing after a response.
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                            Constant.logger("claim id  before " + selectedClaimPOJO.getClaimId());
                            final CustomCliamSubmitPopup customCliamSubmitPopup = new CustomCliamSubmitPopup(getActivity());
                            // The popup title shows the selected claim's total amount.
                            customCliamSubmitPopup.setTitle(selectedClaimPOJO.totalClaimAmt);
                            customCliamSubmitPopup.setMessage(getResources().getString(R.string.request_sunmitted));
                            customCliamSubmitPopup.dismissOnTouchOutside(false);
                            // The positive button only closes the popup and logs the claim id. The
                            // button state set by onClick stays in place.
                            customCliamSubmitPopup.setupPositiveButton("Draft saved", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customCliamSubmitPopup.dismiss();
                                    Constant.logger("claim id  after " + selectedClaimPOJO.getClaimId());
                                }
                            });
                            customCliamSubmitPopup.show();
                        } else {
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
     * Builds the upload payload from a clone of the selected claim, so the status and fixed fields
     * set here go on the copy and not on the object the adapter holds.
     */
    private void uploadClaim(boolean isDraft) {
        MobileRembPOJO item = null;
        try {
            item = (MobileRembPOJO) selectedClaimPOJO.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The status is either Draft or Submitted, and the same string is also passed to the
        // upload request on its own.
        if (isDraft) {
            item.status = "Draft";
        } else {
            item.status = "Submitted";
        }
        // These are the same fixed claim id, month rule and returned-draft flag that validateClaim
        // sets, so both requests describe the claim the same way.
        item.setClaimId("CLM_EXP17");
        item.setMonthValRule("N");
        item.setReturnedDraft("false");
        item.userId = loginPOJO.loginList.getUserId();

        // Only fields marked with @Expose are serialized. Pretty printing changes only the
        // whitespace of the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create(); //Pretty Print
        String pojoForString = gson.toJson(item);
        if (Utility.checkNetwork(getActivity())) {
            // upload claim
            GsonRequest<UploadClaimResPOJO> mobileRembReq = RequestBuilderClaims.uploadMobileClaim(loginPOJO, item.status, UploadClaimResPOJO.class, pojoForString, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            mobileRembReq.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(mobileRembReq);
            // The dialog is shown after the request is queued, and the listeners for code 3
            // dismiss it.
            progressbar.show();
        } else {
            // With no network only a snackbar appears. onClick still marks the draft button
            // selected afterwards, so later draft taps are ignored until resetButtons runs, for
            // example on the next resume.
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and most branches also set which button is shown as selected.
        switch (v.getId()) {
            case R.id.btn_submit_validate:
                // Proceed has no busy guard, so each tap sends another validation request.
                btnProceed.setSelected(true);
                btnDiscard.setSelected(false);
                btnSaveDraft.setSelected(false);
                btnRefresh.setSelected(false);
                validateClaim();
                break;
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
            case R.id.btn_refresh:
                // The progress view is shown before the network check. With no network it is
                // hidden again.
                viewProgress.setVisibility(View.VISIBLE);
                lay_policy_guide_line.setVisibility(View.GONE);
                lottieProgressView.playAnimation();
                if (Utility.checkNetwork(getActivity())) {
                    // Code 11 picks the reimbursement data listeners.
                    GsonRequest<MobileRembHeaderDAO> mobileRembReq = RequestBuilderClaims.getMobileRembData(loginPOJO, MobileRembHeaderDAO.class, null, (Response.Listener<MobileRembHeaderDAO>) onSuccessListener(11), onErrorListener(11));
                    mobileRembReq.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                    MyVolley.getRequestQueue().add(mobileRembReq);
                } else {
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;
            case R.id.btn_submit_draft:
                // The draft button stays selected from the last save until a reset, so a second
                // tap returns here and no duplicate upload is sent.
                if (btnSaveDraft.isSelected()) {
                    return;
                }
                // The upload is only queued here, and its response arrives later through listener
                // 3, which resets the buttons on failure.
                uploadClaim(true);
                btnSaveDraft.setSelected(true);
                btnDiscard.setSelected(false);
                btnRefresh.setSelected(false);
                btnProceed.setSelected(false);
                break;
            case R.id.add_lay:
            case R.id.add_lay1:
                // Both add rows open the same screen, and on return onResume requests the data
                // again.
                startActivity(new Intent(getActivity(), BusinessExpActivity.class));
                break;
            case R.id.img_guidline:
                // Each tap flips the guideline text between visible and gone and keeps the flag in
                // step.
                if (!isInfoShown) {
                    guileline_text.setVisibility(View.VISIBLE);
                    isInfoShown = true;
                } else {
                    guileline_text.setVisibility(View.GONE);
                    isInfoShown = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prepares the claim the same way as uploadClaim except that no status is set, then sends it
     * for server-side validation with code 7.
     */
    private void validateClaim() {
        MobileRembPOJO item = null;
        try {
            item = (MobileRembPOJO) selectedClaimPOJO.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        item.setClaimId("CLM_EXP17");
        item.setMonthValRule("N");
        item.setReturnedDraft("false");
        item.userId = loginPOJO.loginList.getUserId();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create(); //Pretty Print
        String pojoForString = gson.toJson(item);
        if (Utility.checkNetwork(getActivity())) {
            GsonRequest<ValidateClaimResPOJO> validateReq = RequestBuilderClaims.validateClaim(loginPOJO, ValidateClaimResPOJO.class, pojoForString, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener(7));
            validateReq.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(validateReq);
            // The dialog shown here is dismissed by listener 7 on success or error.
            progressbar.show();
        } else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    @Override
    public void onSuccess(List<MobileRembPOJO> pojoList) {
        // The progress view is hidden only if it is still showing, since the business expense
        // response may already have hidden it.
        if (viewProgress.isShown()) {
            viewProgress.setVisibility(View.GONE);
            lay_policy_guide_line.setVisibility(View.VISIBLE);
            lottieProgressView.cancelAnimation();
            viewRefresh.setVisibility(View.GONE);

        }
        if (progressbar != null && progressbar.isShowing()) {
            progressbar.dismiss();
        }
        this.claimList = pojoList;
        // A null or empty list shows the no-record view. The button bar is made invisible rather
        // than gone, so it still takes up its space in the layout.
        if (claimList != null && claimList.size() > 0) {
            lay_norecord.setVisibility(View.GONE);
            lay_button.setVisibility(View.VISIBLE);
            lay_withred.setVisibility(View.VISIBLE);
            // A new adapter is built for each list with this fragment as its click listener, so
            // row clicks and claim selection come back here.
            threeLevelListAdapter = new MobileReimbThirdLevelAdapter(getActivity(), claimList, totalCliamAmount, isGstConfig, this);
            expandableListView.setAdapter(threeLevelListAdapter);
        } else {
            lay_norecord.setVisibility(View.VISIBLE);
            lay_button.setVisibility(View.INVISIBLE);
            lay_withred.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onAddTripClick(View convertView, int groupPosition) {
        convertView.getId();
    }

    @Override
    public void onchildClick(View convertView, int groupPosition, int childPosition) {
        // The group position picks the claim and the child position picks its bill. Both must be
        // in range for the current claimList.
        final MobileRembPOJO.Bill pojo = (MobileRembPOJO.Bill) claimList.get(groupPosition).getBillList().get(childPosition);
        int id = convertView.getId();
        switch (id) {
            case R.id.img_edit:
                Constant.logger("img_edit");
                break;
            case R.id.img_delete:
                // The claim id is parsed as an int, so a non-numeric id makes Integer.parseInt
                // throw NumberFormatException. The task reports back to this fragment, which
                // implements its listener.
                DeleteBillMobRemberseAsynctask asynctask = new DeleteBillMobRemberseAsynctask(getActivity(), BusinessExpFrag.this, Integer.parseInt(claimList.get(groupPosition).getClaimId()));
                asynctask.execute();
                Constant.logger("img_delete");
                break;
            case R.id.img_copy:
                Constant.logger("img_copy");
                break;
        }
    }

    @Override
    public void currentSelectedClaim(MobileRembPOJO slectedClaim) {
        // Only the reference is stored, and each call replaces the previous claim.
        this.selectedClaimPOJO = slectedClaim;
    }

    @Override
    public void onClaimError() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onDeleteSuccess() {
        // After a bill is deleted, only the button states are reset. The list is not requested
        // again here.
        resetButtons();
    }
}
