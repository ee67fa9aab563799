/*
 * Shows the user's locally saved staff welfare claims and drives their draft upload, validation
 * and deletion against the server. On each resume it fetches the claim header (purposes, states,
 * cities and rules) with Volley, then loads the local claims through SelectStaffClaimAsynctask,
 * whose result feeds StaffThirdLevelAdapter. The adapter reports the chosen claim back through
 * currentSelectedClaim. Save draft and proceed both load the claim's staff members first, and
 * onTeamSuccess picks upload or validation from whether the draft button is selected, so the
 * buttons' selected flags also hold the pending mode. Success and error handlers are built per
 * numeric request id by onSuccessListener and onErrorListener; a draft the server accepts is
 * deleted locally, and a successful validation opens the submit screen with the built payload.
 */
package fragment.claimsfragment;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;
import Model.staffwelfareModel.BillList;
import Model.staffwelfareModel.StaffEmpDatum;
import Model.staffwelfareModel.StaffHeaderDAO;
import Model.staffwelfareModel.StaffHeaderPOJO;
import Model.staffwelfareModel.StaffUploadModel;

import adapter.claimadapter.StaffThirdLevelAdapter;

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

import asynctask.StaffAsynctask.DeleteStaffClaimAsynctask;
import asynctask.StaffAsynctask.DeleteStaffExpAsynctask;
import asynctask.StaffAsynctask.SelectStaffClaimAsynctask;
import asynctask.StaffAsynctask.SelectStaffMembersAsynctask;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.ClaimActivity.StaffReimburseActivity;
import com.tcs.platform.tcschroma.ClaimActivity.StaffSubmitActivity;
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
 * Fragment that is also the callback target of its own async tasks and of the list adapter, so its
 * fields are filled in stages: staffHeaderPOJO by the header request, claimList by the claim load
 * and selectedClaimPOJO by the adapter. Handlers that read them run after those stages or check
 * for null where shown.
 */
public class StaffExpFragment extends Fragment implements View.OnClickListener, SelectStaffClaimAsynctask.ClaimListener, Successlistener
        , SelectStaffMembersAsynctask.ClaimListener, StaffThirdLevelAdapter.OnClaimClickListener {
    ExpandableListView expandableListView;
    StaffThirdLevelAdapter threeLevelListAdapter;
    List<StaffUploadModel> claimList;
    /**
     * One payload instance is reused by uploadClaim and validateClaim. Each call overwrites most
     * fields, but a field set by only one of them, such as claimHeaderId, stays in place for later
     * calls. After validation this same object is handed to the submit screen.
     */
    StaffUploadModel mealFinalUploadPOJO = new StaffUploadModel();
    LinearLayout lay_norecord, lay_withred;
    private LoginPOJO loginPOJO;
    private ProgressDialog progressbar;
    /**
     * Tracks whether the guideline text is expanded, so img_guidline toggles between the two
     * margins.
     */
    boolean isInfoShown = false;
    /**
     * Set by the adapter through currentSelectedClaim; discard, draft and proceed all read its
     * claim id and bills.
     */
    private StaffUploadModel selectedClaimPOJO;
    private View viewProgress, viewRefresh;
    LottieAnimationView lottieProgressView;
    Utility commonFunction;
    private View btnRefresh;
    Button btnSaveDraft;
    Button btnProceed;
    private Button btnDiscard;
    private TextView txt_welcome, claim_eligble_amt, claim_approved_amt;
    LinearLayout add_lay1;
    TextView guileline_text;
    LinearLayout add_lay, lay_button, lay_policy_guide_line;
    ImageView img_guidline, img_claim;
    /**
     * Null until a header request succeeds. Add, edit, add-trip and onTeamSuccess check it before
     * use.
     */
    StaffHeaderPOJO staffHeaderPOJO;
    private String isGstConfig = "";
    /**
     * Message from the last failed header load, shown when the user tries to add or edit a bill
     * without a header.
     */
    String serverMsg;
    private String totalCliamAmount = "";
    /**
     * Bill number the server named on a failed validation, passed to the adapter for marking.
     */
    private String defectBillNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_staff_remb, container, false);
        commonFunction = new Utility();
        // Login data is read once here. Every request below sends it, and the payloads take the
        // user id from it.
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();

        expandableListView = (ExpandableListView) view.findViewById(R.id.expandible_listview);
        /**
         * Button UI references
         */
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
        // Modal dialog for uploads and validation. Touches outside do not close it; it is
        // dismissed by the request listeners or by onSuccess(List).
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        // The buttons stay hidden, but keep their space, until a non-empty claim list arrives.
        lay_button.setVisibility(View.INVISIBLE);
        add_lay1 = (LinearLayout) view.findViewById(R.id.add_lay1);
        add_lay.setOnClickListener(this);
        add_lay1.setOnClickListener(this);
        img_guidline.setOnClickListener(this);
        return view;
    }

    /**
     * Runs on every return to the screen, so coming back from the add, edit or submit screens
     * reloads the header and then the claim list. The buttons go back to proceed mode first.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetButtons();
        // Without a network only the retry view is shown, and no claim list load starts.
        if (Utility.checkNetwork(getActivity())) {
            viewProgress.setVisibility(View.VISIBLE);
            lay_policy_guide_line.setVisibility(View.GONE);
            lottieProgressView.playAnimation();
            GsonRequest<StaffHeaderDAO> staffHeaderDAOGsonRequest = RequestBuilderClaims.getStaffHeaderData(loginPOJO, StaffHeaderDAO.class, null,
                    (Response.Listener<StaffHeaderDAO>) onSuccessListener(17),
                    onErrorListener(17));
            // Volley's retry policy adds the current timeout times 1.5 on each retry. The attempts
            // wait 30000, 75000, 187500, 468750 and 1171875 ms, which is five tries in all with up
            // to four retries.
            staffHeaderDAOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(staffHeaderDAOGsonRequest);
        } else {
            viewRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the buttons back in proceed mode. onTeamSuccess treats any state other than a selected
     * draft button as a request to validate.
     */
    private void resetButtons() {
        btnRefresh.setSelected(false);
        btnDiscard.setSelected(false);
        btnSaveDraft.setSelected(false);
        btnProceed.setSelected(true);
    }

    /**
     * Returns the success listener for a request id: 17 for the header, 3 for the draft upload and
     * 7 for validation. Any other id, including the 20 used for logout, gives null. Callers cast
     * the wildcard result, so each id must be paired with the matching cast type.
     */
    private Response.Listener<?> onSuccessListener(int requestId) {
        Response.Listener<?> listener = null;
        switch (requestId) {
            case 17:

                listener = new Response.Listener<StaffHeaderDAO>() {
                    @Override
                    public void onResponse(StaffHeaderDAO staffHeaderPOJO1) {
                        // The progress views are torn down only while still visible, so a later
                        // response leaves them alone.
                        if (viewProgress.isShown()) {
                            viewProgress.setVisibility(View.GONE);
                            lay_policy_guide_line.setVisibility(View.GONE);
                            lottieProgressView.cancelAnimation();
                            viewRefresh.setVisibility(View.GONE);
                            resetButtons();
                        }

                        // A null or malformed response throws inside this block and is only
                        // logged. The claim load below still runs, and staffHeaderPOJO keeps its
                        // earlier value.
                        try {
                            if (staffHeaderPOJO1.getSuccess()) {
                                staffHeaderPOJO = staffHeaderPOJO1.getStaffClaimGenData();
                                Constant.logger("total side mode of travel " + new Gson().toJson(staffHeaderPOJO));
                            } else {
                                // Kept so that later add or edit taps can show why the header is
                                // missing.
                                serverMsg = staffHeaderPOJO1.getMessage();
                                Utility.showAlert(getActivity(), staffHeaderPOJO1.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The local claim list is loaded whether or not the header succeeded, but
                        // only while the fragment is attached, because the task needs the activity
                        // context.
                        if (getActivity() != null && isAdded()) {
                            new SelectStaffClaimAsynctask(getActivity(), StaffExpFragment.this).execute();
                        }
                    }
                };

                break;
            case 3:
                listener = new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO uploadClaimResPOJO) {
                        // The response can arrive after the fragment is detached, when getActivity
                        // returns null and resources cannot be read.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        // A non-empty request id means the server stored the draft. An empty one
                        // goes to the error branch.
                        if (!uploadClaimResPOJO.getRequestId().equalsIgnoreCase("")) {
                            Constant.logger("claim id  before " + selectedClaimPOJO.getClaimId());
                            // Removes the local copy of the uploaded claim. The progress dialog is
                            // not closed here; onSuccess(List) is the place in this class that
                            // dismisses it once the list is reloaded.
                            new DeleteStaffClaimAsynctask(getActivity(), selectedClaimPOJO.getClaimId(), StaffExpFragment.this).execute();
                            final CustomCliamSubmitPopup customDialog = new CustomCliamSubmitPopup(getActivity());
                            // The popup title shows the claim's total amount, turned into a
                            // string.
                            customDialog.setTitle("" + selectedClaimPOJO.getTotalClaimAmt());
                            customDialog.setMessage(getResources().getString(R.string.request_sunmitted));
                            customDialog.dismissOnTouchOutside(false);
                            customDialog
                                    .setupPositiveButton("Draft saved", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            customDialog.dismiss();
                                            Constant.logger("claim id  after " + selectedClaimPOJO.getClaimId());
                                        }
                                    });
                            customDialog
                                    .show();

                        } else {
                            resetButtons();
                            // Closes the dialog and offers the user another try with the buttons
                            // back in proceed mode.
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                        }
                    }
                };
                break;
            case 7:
                listener = new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO validateClaimResPOJO) {
                        // The dialog closes on either outcome, before the next screen or alert
                        // appears.
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }

                        if (validateClaimResPOJO.isSuccess()) {
                            // Passes the payload just validated, the local claim id, the header
                            // and the bills, so the submit screen can send the same claim without
                            // rebuilding it.
                            Intent intent = new Intent(getActivity(), StaffSubmitActivity.class);
                            intent.putExtra("vlidated_pojo", mealFinalUploadPOJO);
                            intent.putExtra("slected_claim", selectedClaimPOJO.getClaimId());
                            intent.putExtra("HEADER_POJO", staffHeaderPOJO);
                            intent.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) selectedClaimPOJO.getBillList());
                            startActivity(intent);

                        } else {
                            // On rejection the buttons return to proceed mode and the adapter
                            // marks the bill number the server named. The adapter exists by now,
                            // because proceed needs a loaded list.
                            resetButtons();
                            defectBillNo = validateClaimResPOJO.getBillNo();
                            String alertMessage = validateClaimResPOJO.getMessaage();
                            Utility.showAlert(getActivity(), alertMessage);
                            threeLevelListAdapter.setDefectedBill(defectBillNo);

                        }

                    }
                };
                break;

            default:
        }
        return listener;
    }

    /**
     * Builds the error listener for a request id. 17 handles header failures; 3 and 7 close the
     * progress dialog and reset the buttons. Every other id returns null, so logout failures have
     * no error handling here.
     */
    private Response.ErrorListener onErrorListener(final int requestCode) {
        Response.ErrorListener errorListener = null;
        switch (requestCode) {

            case 17:
                errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A header failure replaces the spinner with the retry view, whatever the
                        // status code.
                        viewProgress.setVisibility(View.GONE);
                        lay_policy_guide_line.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.VISIBLE);
                        NetworkResponse response = error.networkResponse;
                        // Session expired: log out on the server, clear stored data and return to login
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            GsonRequest<SucessPOJO> logoutRequest = null;
                            try {
                                // Logout reuses the listener factories with id 20, which has
                                // neither listener, so its outcome is ignored. Its single retry
                                // waits 60000 ms after a first 30000 ms attempt, because the
                                // multiplier is 1.0.
                                logoutRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null,
                                        (Response.Listener<SucessPOJO>) onSuccessListener(20), onErrorListener(20));
                                logoutRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            MyVolley.getRequestQueue().add(logoutRequest);
                            // Stored preferences are cleared before the login screen opens, so it
                            // starts with no saved session.
                            LAPrefences.clearAll();
                            try {
                                // Logs the 401 body, decoded with the charset from the response
                                // headers, or UTF-8 when none is given.
                                Constant.logger("resposne " + new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8")));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                };
                break;
            case 3:
            case 7:
                errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shared by upload and validation failures. The dialog closes and the
                        // buttons return to proceed mode so the user can try again; the snackbar
                        // is skipped once the fragment is detached.
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        resetButtons();
                        if (getActivity() != null && isAdded()) {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }
                    }
                };
                break;
        }
        return errorListener;
    }

    private void uploadClaim(List<StaffEmpDatum> staffEmpDatumList) {
        String purpose = selectedClaimPOJO.getBillList().get(0).getPurpose();
        // The first bill's purpose is looked up in the purpose code list derived from the header.
        // The index found picks the purpose whose GST flag sets the rule below.
        int purposeValue = Utility.getpurposeCodeStaff(staffHeaderPOJO.getPurposeList()).indexOf(purpose);
        mealFinalUploadPOJO.setTotalClaimAmt(selectedClaimPOJO.getTotalClaimAmt());
        mealFinalUploadPOJO.setBillList(selectedClaimPOJO.getBillList());
        mealFinalUploadPOJO.setStatus("Draft");
        mealFinalUploadPOJO.setRequestId("newReq");
        // The eligible amount and the person count come from the first bill only, turned into
        // strings.
        mealFinalUploadPOJO.setAmountEligible(String.valueOf(selectedClaimPOJO.getBillList().get(0).getEligibleAmt()));
        mealFinalUploadPOJO.setNoOfPersons(String.valueOf(selectedClaimPOJO.getBillList().get(0).getNoOfPersons()));
        mealFinalUploadPOJO.setClaimId(staffHeaderPOJO.getClaimId());
        // Gives "Y" when the purpose's GST flag equals "true" in any case, so "TRUE" gives "Y",
        // and "false" or any other text gives "N".
        mealFinalUploadPOJO.setGstConfigRule(staffHeaderPOJO.getPurposeList().get(purposeValue).getGstApplicable().equalsIgnoreCase("true") ? "Y" : "N");
        mealFinalUploadPOJO.setMonthValRule(staffHeaderPOJO.getMonthValRule());
        mealFinalUploadPOJO.setMsgContentId(staffHeaderPOJO.getMsgContentId());
        mealFinalUploadPOJO.setIsSDTeam(staffHeaderPOJO.getIsSDTeam());
        mealFinalUploadPOJO.setEmpsIncluded(staffEmpDatumList);
        mealFinalUploadPOJO.setUserId(loginPOJO.loginList.getUserId());
        // Only fields marked @Expose are written, and null fields are left out, unlike
        // validateClaim, which writes them as null.
        Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        String data = mGson.toJson(mealFinalUploadPOJO);
        if (Utility.checkNetwork(getActivity())) {
            GsonRequest<UploadClaimResPOJO> loginPOJOGsonRequest = RequestBuilderClaims.uploadStaffClaim
                    (loginPOJO, mealFinalUploadPOJO.getStatus(), UploadClaimResPOJO.class, data,
                            (Response.Listener<UploadClaimResPOJO>)
                                    onSuccessListener(3), onErrorListener(3));
            loginPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(loginPOJOGsonRequest);
            // Shown after the request is queued. The listeners for id 3, or onSuccess(List) after
            // the reload, close it.
            progressbar.show();
        } else {
            // Without a network nothing is queued and no dialog is shown.
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Dispatches by view id. Draft and proceed both start the staff member load, and the selected
     * state of btnSaveDraft when the result arrives tells onTeamSuccess which request to build.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_lay:
            case R.id.add_lay1:
                // Adding a bill needs the header lists. Without them the last server message is
                // shown instead.
                if (staffHeaderPOJO != null) {
                    Intent intent = new Intent(getActivity(), StaffReimburseActivity.class);
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) staffHeaderPOJO.getStateList());
                    intent.putParcelableArrayListExtra("PURPOSE_LIST", (ArrayList<? extends Parcelable>) staffHeaderPOJO.getPurposeList());
                    intent.putParcelableArrayListExtra("CITY_LIST", (ArrayList<? extends Parcelable>) staffHeaderPOJO.getCityList());
                    intent.putExtra("HEADER_POJO", staffHeaderPOJO);
                    startActivity(intent);
                } else {
                    Utility.showAlert(getActivity(), serverMsg);
                }
                break;
            case R.id.btn_discard_claim:
                // Marks discard as the active button until the next reset. The claim is deleted
                // only after OK.
                btnSaveDraft.setSelected(false);
                btnDiscard.setSelected(true);
                btnRefresh.setSelected(false);
                btnProceed.setSelected(false);
                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.setTitle(getActivity().getString(R.string.discard))
                        .setMessage(getActivity().getString(R.string.discard_claim))
                        .dismissOnTouchOutside(false)
                        .setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                                // Deletes the local claim by the id of the claim selected at the
                                // moment OK is pressed.
                                new DeleteStaffClaimAsynctask(getActivity(), selectedClaimPOJO.getClaimId(), StaffExpFragment.this).execute();
                            }
                        });

                dialog.setupNegativeButton(getActivity().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_refresh:
                // The progress view is shown first. Without a network it is hidden again.
                viewProgress.setVisibility(View.VISIBLE);
                lay_policy_guide_line.setVisibility(View.GONE);
                lottieProgressView.playAnimation();
                if (Utility.checkNetwork(getActivity())) {
                    viewProgress.setVisibility(View.VISIBLE);
                    lay_policy_guide_line.setVisibility(View.GONE);
                    lottieProgressView.playAnimation();

                    // The same header request as in onResume, so a success here also reloads the
                    // claim list.
                    GsonRequest<StaffHeaderDAO> staffHeaderDAOGsonRequest = RequestBuilderClaims.getStaffHeaderData(loginPOJO, StaffHeaderDAO.class, null,
                            (Response.Listener<StaffHeaderDAO>) onSuccessListener(17),
                            onErrorListener(17));
                    staffHeaderDAOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                    MyVolley.getRequestQueue().add(staffHeaderDAOGsonRequest);
                } else {
                    // Without a network the spinner started above is undone and only a snackbar is
                    // shown.
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    Utility.showSnack(getActivity().getWindow().getDecorView()
                                    .findViewById(android.R.id.content),
                            getResources().getString(R.string.no_network));
                }
                break;
            case R.id.btn_submit_draft:
                // Ignores repeated taps while a draft is pending. onTeamSuccess clears the flag
                // once the request is built.
                if (btnSaveDraft.isSelected()) {
                    return;
                }
                btnSaveDraft.setSelected(true);
                btnDiscard.setSelected(false);
                btnRefresh.setSelected(false);
                btnProceed.setSelected(false);
                // Loads the staff members of the selected claim. The result arrives in
                // onTeamSuccess, which finds the draft button selected and uploads.
                new SelectStaffMembersAsynctask(getActivity(), selectedClaimPOJO.getClaimId(), this).execute();
                break;
            case R.id.btn_submit_validate:
                // Leaves the selection as it is. With proceed selected by resetButtons, the member
                // load ends in validateClaim.
                new SelectStaffMembersAsynctask(getActivity(), selectedClaimPOJO.getClaimId(), this).execute();
                break;
            case R.id.img_guidline:
                // Expanding shows the text and shifts the guideline layout to a left margin of 50.
                // Collapsing sets the margin to -50 and hides the text.
                if (!isInfoShown) {
                    guileline_text.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) lay_policy_guide_line.getLayoutParams();
                    lp1.setMargins(50, 0, 0, 0);
                    lay_policy_guide_line.setLayoutParams(lp1);
                    isInfoShown = true;
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lay_policy_guide_line.getLayoutParams();
                    lp.setMargins(-50, 0, 0, 0);
                    lay_policy_guide_line.setLayoutParams(lp);
                    guileline_text.setVisibility(View.GONE);
                    isInfoShown = false;
                }
                break;
        }
    }

    /**
     * Builds the submit payload much as uploadClaim does, but with status Submitted and header id
     * "0". It writes null fields explicitly and posts with id 7; the listener then either opens
     * the submit screen or marks the defective bill.
     */
    private void validateClaim(List<StaffEmpDatum> staffEmpDatumList) {
        /**  set bill list from selected combined bill POJO
         * */
        String purpose = selectedClaimPOJO.getBillList().get(0).getPurpose();
        int purposeValue = Utility.getpurposeCodeStaff(staffHeaderPOJO.getPurposeList()).indexOf(purpose);
        mealFinalUploadPOJO.setBillList(selectedClaimPOJO.getBillList());
        mealFinalUploadPOJO.setAmountEligible(String.valueOf(selectedClaimPOJO.getBillList().get(0).getEligibleAmt()));
        mealFinalUploadPOJO.setNoOfPersons(String.valueOf(selectedClaimPOJO.getBillList().get(0).getNoOfPersons()));
        mealFinalUploadPOJO.setClaimId("CLM_EXP20");
        mealFinalUploadPOJO.setMonthValRule("N");
        mealFinalUploadPOJO.setRequestId("newReq");
        mealFinalUploadPOJO.setStatus("Submitted");
        mealFinalUploadPOJO.setClaimHeaderId("0");
        mealFinalUploadPOJO.setGstConfigRule(staffHeaderPOJO.getPurposeList().get(purposeValue).getGstApplicable().equalsIgnoreCase("true") ? "Y" : "N");
        mealFinalUploadPOJO.setMonthValRule(staffHeaderPOJO.getMonthValRule());
        mealFinalUploadPOJO.setIsSDTeam(staffHeaderPOJO.getIsSDTeam());
        mealFinalUploadPOJO.setUserId(loginPOJO.loginList.getUserId());
        mealFinalUploadPOJO.setMsgContentId(staffHeaderPOJO.getMsgContentId());
        mealFinalUploadPOJO.setEmpsIncluded(staffEmpDatumList);
        mealFinalUploadPOJO.setTotalClaimAmt(selectedClaimPOJO.getTotalClaimAmt());
        // serializeNulls makes fields without a value appear as null in the JSON instead of being
        // left out.
        Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().setPrettyPrinting().create();
        String data = mGson.toJson(mealFinalUploadPOJO);
        if (Utility.checkNetwork(getActivity())) {
            GsonRequest<ValidateClaimResPOJO> validateClaimResPOJOGsonRequest = RequestBuilderClaims.validateClaim(loginPOJO, ValidateClaimResPOJO.class, data,
                    (Response.Listener<ValidateClaimResPOJO>)
                            onSuccessListener(7),
                    onErrorListener(7));
            validateClaimResPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(validateClaimResPOJOGsonRequest);
            progressbar.show();
        } else {
            Utility.showSnack(getActivity().getWindow().getDecorView()
                            .findViewById(android.R.id.content),
                    getResources().getString(R.string.no_network));
        }
    }

    /**
     * Receives the local claims from SelectStaffClaimAsynctask, both after the header load and
     * after a delete. A non-empty list gets a fresh adapter. A null or empty list shows the
     * no-record view and hides the buttons while keeping their space.
     */
    @Override
    public void onSuccess(List<StaffUploadModel> staffUploadModelList) {
        if (viewProgress.isShown()) {
            viewProgress.setVisibility(View.GONE);
            lay_policy_guide_line.setVisibility(View.GONE);
            lottieProgressView.cancelAnimation();
            viewRefresh.setVisibility(View.GONE);
        }
        // Closes the dialog left open by a draft upload whose local delete led to this reload.
        if (progressbar != null && progressbar.isShowing()) {
            progressbar.dismiss();
        }
        claimList = staffUploadModelList;

        if (claimList != null && claimList.size() > 0) {
            lay_norecord.setVisibility(View.GONE);
            lay_button.setVisibility(View.VISIBLE);
            lay_withred.setVisibility(View.VISIBLE);
            threeLevelListAdapter = new StaffThirdLevelAdapter(getActivity(), claimList, this);
            expandableListView.setAdapter(threeLevelListAdapter);
        } else {
            lay_norecord.setVisibility(View.VISIBLE);
            lay_button.setVisibility(View.INVISIBLE);
            lay_withred.setVisibility(View.GONE);
        }

    }

    /**
     * This callback and the two that follow need no action on this screen.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onClaimError() {

    }

    @Override
    public void onError() {
    }


    /**
     * Receives the selected claim's staff members and passes them to uploadClaim when the draft
     * button is selected, otherwise to validateClaim.
     */
    @Override
    public void onTeamSuccess(List<StaffEmpDatum> staffEmpDatumList, HashMap<String, String> myMap) {
        // Without a loaded header neither the draft nor the validation can be built.
        if (staffHeaderPOJO == null) {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
        } else if (btnSaveDraft.isSelected()) {
            uploadClaim(staffEmpDatumList);
        } else {
            validateClaim(staffEmpDatumList);
        }
        // The buttons return to proceed mode right after the request is built, which also releases
        // the draft guard in onClick.
        btnProceed.setSelected(true);
        btnDiscard.setSelected(false);
        btnSaveDraft.setSelected(false);
        btnRefresh.setSelected(false);
    }

    /**
     * Reacts only to a group's add-trip button. The new bill is prefilled from the group's first
     * bill and tied to its claim id, with edit mode 4.
     */
    @Override
    public void onAddTripClick(View view, int groupPosition) {
        if (view.getId() == R.id.btn_add_trip) {
            BillList prevDisplayBillList = claimList.get(groupPosition).getBillList().get(0);
            if (staffHeaderPOJO != null) {
                Intent intent = new Intent(getActivity(), StaffReimburseActivity.class);
                // The claim id is parsed as an int, so an id that is not numeric throws
                // NumberFormatException.
                intent.putExtra("CLAIM_ID", Integer.parseInt(claimList.get(groupPosition).getClaimId()));
                intent.putExtra("exp_pojo_edit", 4);
                intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) staffHeaderPOJO.getStateList());
                intent.putParcelableArrayListExtra("CITY_LIST", (ArrayList<? extends Parcelable>) staffHeaderPOJO.getCityList());
                intent.putParcelableArrayListExtra("PURPOSE_LIST", (ArrayList<? extends Parcelable>) staffHeaderPOJO.getPurposeList());
                intent.putExtra("PREV_BILL_DATE", prevDisplayBillList.getBillDate());
                intent.putExtra("PREV_PURPOSE", prevDisplayBillList.getPurpose());
                intent.putExtra("PREV_LOC", prevDisplayBillList.getToPlace());
                intent.putExtra("PREV_PERSONS", prevDisplayBillList.getNoOfPersons());
                intent.putExtra("HEADER_POJO", staffHeaderPOJO);
                intent.putExtra("gstDefaultValue", isGstConfig);
                startActivity(intent);
            } else {
                Utility.showAlert(getActivity(), serverMsg);
            }
        }
    }

    /**
     * Handles the edit, delete and image buttons of one bill, found by its group and child
     * position in claimList.
     */
    @Override
    public void onchildClick(View view, final int groupPosition, final int childPositon) {

        final BillList billDAO = claimList.get(groupPosition).getBillList().get(childPositon);
        switch (view.getId()) {
            case R.id.img_edit:
                Constant.logger("img_edit");
                if (staffHeaderPOJO != null) {
                    Intent intent = new Intent(getActivity(), StaffReimburseActivity.class);
                    intent.putExtra("exp_pojo", billDAO);
                    intent.putExtra("HEADER_POJO", staffHeaderPOJO);
                    intent.putExtra("PREV_PURPOSE", billDAO.getPurpose());
                    intent.putExtra("PREV_BILL_DATE", billDAO.getBillDate());
                    intent.putExtra("PREV_LOC", billDAO.getToPlace());
                    intent.putExtra("PREV_PERSONS", billDAO.getNoOfPersons());
                    intent.putExtra("CLAIM_ID", Integer.parseInt(String.valueOf(claimList.get(groupPosition).getClaimId())));
                    // Edit mode 6 sends the bill itself, where onAddTripClick sends 4 and no bill.
                    intent.putExtra("exp_pojo_edit", 6);
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) staffHeaderPOJO.getStateList());
                    intent.putParcelableArrayListExtra("CITY_LIST", (ArrayList<? extends Parcelable>) staffHeaderPOJO.getCityList());
                    intent.putParcelableArrayListExtra("PURPOSE_LIST", (ArrayList<? extends Parcelable>) staffHeaderPOJO.getPurposeList());
                    intent.putExtra("gstDefaultValue", isGstConfig);
                    startActivity(intent);

                } else {
                    Utility.showAlert(getActivity(), serverMsg);
                }
                break;
            case R.id.img_delete:
                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.setTitle(getActivity().getString(R.string.delete))
                        .setMessage(getActivity().getString(R.string.delete_bill))
                        .dismissOnTouchOutside(false)
                        .setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                // The bill is looked up again when OK is pressed, from claimList
                                // as it stands at that moment.
                                BillList billDAO = claimList.get(groupPosition).getBillList().get(childPositon);
                                new DeleteStaffExpAsynctask(getActivity(), StaffExpFragment.this, billDAO).execute();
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
            case R.id.img_clicked:
                Utils utils = new Utils();
                // Passes the tapped image view to Utils.show.
                utils.show(getActivity(), (ImageView) view);
                break;
        }


    }

    /**
     * Called by the adapter. The last claim it reports is the one that discard, draft and proceed
     * act on.
     */
    @Override
    public void currentSelectedClaim(StaffUploadModel staffUploadModel) {
        selectedClaimPOJO = staffUploadModel;
    }

    /**
     * After a delete, the claim list is loaded again and the buttons return to proceed mode.
     */
    @Override
    public void onDeleteSuccess() {
        new SelectStaffClaimAsynctask(getActivity(), this).execute();
        resetButtons();
    }
}
