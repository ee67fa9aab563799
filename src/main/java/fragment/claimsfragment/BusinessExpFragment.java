/*
 * Shows the business-expense bills for the signed-in user and lets the user add, edit, validate,
 * save as draft or discard the selected bill. On resume or refresh, a header request (type 13) is
 * queued. Its success listener stores the header, fills the eligibility and approved totals, then
 * runs SelectBusinessExpAsynctask, whose onSuccess callback builds the expandable list adapter.
 * The adapter reports the chosen bill through currentSelectedClaim, and that bill is the single
 * entry sent by validateClaim (type 7) and uploadClaim (type 3). A draft upload or a discard runs
 * DeleteBusineeClaimAsynctask with the bill id, and onDeleteSuccess reloads the list; button
 * selection state is shared across all these handlers.
 */
package fragment.claimsfragment;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.businessexpModel.BusinessExpDAO;
import Model.businessexpModel.BusinessExpPOJO;
import Model.businessexpModel.BusinessExpUploadPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;

import adapter.claimadapter.BuessExpThirdLevelAdaptor;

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

import androidx.fragment.app.Fragment;

import asynctask.bisinessclaim.DeleteBusineeClaimAsynctask;
import asynctask.bisinessclaim.SelectBusinessExpAsynctask;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.ClaimActivity.BusinessClaimSubmitActivity;
import com.tcs.platform.tcschroma.ClaimActivity.BusinessExpActivity;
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

public class BusinessExpFragment extends Fragment implements View.OnClickListener,
        BuessExpThirdLevelAdaptor.OnClaimClickListener, Successlistener,
        SelectBusinessExpAsynctask.ClaimListener {
    ExpandableListView expandableListView;
    BuessExpThirdLevelAdaptor threeLevelListAdapter;
    Button btnProceed;
    private Button btnDiscard;
    private View btnRefresh;
    LottieAnimationView lottieProgressView;
    LinearLayout lay_policy_guide_line;
    private View viewProgress;
    private View viewRefresh;
    private ProgressDialog progressbar;
    ImageView img_guidline;
    private TextView claim_eligble_amt, claim_approved_amt;
    TextView guileline_text;
    LinearLayout add_lay, add_lay1;
    /**
     * Claim header from the type 13 response; stays null until a successful response arrives, and
     * the add, edit, validate and draft paths check it before use.
     */
    BusinessExpPOJO businessExpPOJO;
    /**
     * Bills last delivered to onSuccess; the adapter is built from this same list, so an adapter
     * group position indexes it directly in onchildClick.
     */
    List<BusinessExpUploadPOJO.BillList> claimList;
    /**
     * Never reassigned in this class, so the adapter always receives an empty string here.
     */
    private String totalCliamAmount = "";
    Utility commonFunction;
    private LoginPOJO loginPOJO;
    /**
     * Tracks whether the guideline text is expanded; each tap on the guideline icon flips it.
     */
    boolean isInfoShown = false;
    LinearLayout lay_button;
    LinearLayout lay_norecord, lay_withred;
    private String isGstConfig = "";
    private TextView txt_welcome;
    /**
     * Message from an unsuccessful header response, shown later when the user tries to add or edit
     * without a header; stays null if no such response came.
     */
    String serverMsg;
    private String defectBillNo;
    /**
     * Set only by currentSelectedClaim; validate, upload and discard all read its id and amount
     * from here.
     */
    private BusinessExpUploadPOJO.BillList selectedClaimPOJO;
    Button btnSaveDraft;
    /**
     * Kept as a field so the type 7 success listener can hand the exact validated payload to the
     * submit screen.
     */
    BusinessExpUploadPOJO businessExpPOJOuploadValidate;

    /**
     * Binds views and listeners, reads the stored login once into loginPOJO for every later
     * request, and prepares a progress dialog that cannot be dismissed by touching outside it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        // INVISIBLE rather than GONE keeps the button bar's space; onSuccess makes it visible only
        // when at least one bill exists.
        lay_button.setVisibility(View.INVISIBLE);
        add_lay1 = (LinearLayout) view.findViewById(R.id.add_lay1);
        add_lay.setOnClickListener(this);
        add_lay1.setOnClickListener(this);
        img_guidline.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the draft button's selected flag, which the draft handler uses as a guard against
        // repeated taps.
        resetButtons();
        if (commonFunction.checkNetwork(getActivity())) {
            viewProgress.setVisibility(View.VISIBLE);
            lay_policy_guide_line.setVisibility(View.GONE);
            lottieProgressView.playAnimation();
            GsonRequest<BusinessExpDAO> gsonRequest = RequestBuilderClaims.
                    getBusinessExpData(loginPOJO, BusinessExpDAO.class, null,
                            (Response.Listener<BusinessExpDAO>) onSuccessListener(13),
                            onErrorListener(13));
            // Volley grows the timeout by the multiplier after each failure: 30000 ms, then 30000
            // + 30000 × 1.5 = 75000 ms, then 187500 ms, for up to 4 retries.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(gsonRequest);
        } else {
            viewRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves only Proceed selected; because the draft click returns early while its button is
     * selected, this is what makes Save Draft usable again after a request ends.
     */
    private void resetButtons() {
        btnRefresh.setSelected(false);
        btnDiscard.setSelected(false);
        btnSaveDraft.setSelected(false);
        btnProceed.setSelected(true);
    }

    /**
     * Request type codes: 13 loads the header, 7 validates, 3 uploads and 20 logs out. Codes 13, 7
     * and 3 get an error listener; every other code returns null.
     */
    private Response.ErrorListener onErrorListener(final int requestType) {
        // The header error listener hides the loader and shows the retry view; a 401 additionally
        // ends the session.
        switch (requestType) {
            case 13:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewProgress.setVisibility(View.GONE);
                        lay_policy_guide_line.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.VISIBLE);
                        NetworkResponse networkResponse = error.networkResponse;
                        // Session expired: log out, clear stored data and return to login
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            GsonRequest<SucessPOJO> req = null;
                            try {
                                req = RequestBuilder.
                                        LogOutSession(loginPOJO, SucessPOJO.class, null,
                                                onSuccessListener(20),
                                                onErrorListener(20));
                                // One retry with multiplier 1.0, so the logout call waits 30000 ms
                                // and then 60000 ms at most.
                                req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // The logout request is built from the in-memory loginPOJO before the
                            // stored preferences are cleared on the next line.
                            MyVolley.getRequestQueue().add(req);
                            LAPrefences.clearAll();

                            String jsonString = null;
                            try {
                                // Decodes the 401 body using the charset from the response
                                // headers, defaulting to utf-8, only to log it.
                                jsonString = new String(networkResponse.data,
                                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                Constant.logger("resposne " + jsonString);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }

                    }
                };
            // Validate and upload failures share one handler: it dismisses the progress dialog and
            // resets buttons so the user can try again.
            case 3:
            case 7:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        resetButtons();
                        Utility.showSnack(getActivity().getWindow()
                                        .getDecorView()
                                        .findViewById(android.R.id.content),
                                getResources().getString(
                                        R.string.something_wrong));
                    }
                };
        }
        return null;
    }

    /**
     * Returns a wildcard listener that each caller casts to the response class of its request, so
     * the code and class must match: 3 with UploadClaimResPOJO, 13 with BusinessExpDAO, 7 with
     * ValidateClaimResPOJO; code 20 falls through to null, so the logout request has no success
     * listener.
     */
    private Response.Listener<?> onSuccessListener(final int requestType) {
        switch (requestType) {
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {
                        // The response can arrive after the fragment is detached, when
                        // getActivity() and getResources() could no longer be used.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }

                        // A non-empty request id counts as a successful upload; the uploaded bill
                        // is then deleted through the task, whose onDeleteSuccess reloads the list
                        // and resets buttons.
                        if (!response.getRequestId().equalsIgnoreCase("")) {
                            new DeleteBusineeClaimAsynctask(getActivity(), String.valueOf(selectedClaimPOJO.getId()),
                                    BusinessExpFragment.this)
                                    .execute();

                            final CustomCliamSubmitPopup customCliamSubmitPopup = new CustomCliamSubmitPopup(
                                    getActivity());
                            // The popup title shows the uploaded bill's claim amount.
                            customCliamSubmitPopup
                                    .setTitle(selectedClaimPOJO.getClaimAmount());
                            customCliamSubmitPopup
                                    .setMessage(getResources()
                                            .getString(
                                                    R.string.request_sunmitted));
                            customCliamSubmitPopup.dismissOnTouchOutside(false);
                            customCliamSubmitPopup.setupPositiveButton(
                                    "Draft saved", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            customCliamSubmitPopup.dismiss();
                                        }
                                    });
                            customCliamSubmitPopup.show();

                        } else {
                            // An empty request id is treated as a failed upload: buttons are
                            // reset, a snackbar is shown and the dialog is dismissed.
                            resetButtons();
                            Utility.showSnack(getActivity().getWindow()
                                            .getDecorView()
                                            .findViewById(android.R.id.content),
                                    getResources().getString(
                                            R.string.something_wrong));

                            if (progressbar != null && progressbar.isShowing()) {
                                progressbar.dismiss();
                            }

                        }
                    }
                };
            case 13:
                return new Response.Listener<BusinessExpDAO>() {
                    @Override
                    public void onResponse(BusinessExpDAO response) {
                        // The loader is only hidden, and buttons only reset, if the overlay is
                        // still on screen.
                        if (viewProgress.isShown()) {
                            viewProgress.setVisibility(View.GONE);
                            lay_policy_guide_line.setVisibility(View.GONE);
                            lottieProgressView.cancelAnimation();
                            viewRefresh.setVisibility(View.GONE);
                            resetButtons();
                        }

                        try {
                            if (response.getSuccess()) {
                                // Only a successful response replaces the header; a failed one
                                // leaves any earlier header in place.
                                businessExpPOJO=response.getBusinessExpPOJO();
                                Constant.logger("total side mode of travel "+businessExpPOJO.getStateList().size());

                                if (businessExpPOJO != null) {
                                    claim_eligble_amt.setText(businessExpPOJO.getClaimEligiblity());
                                    claim_approved_amt.setText(businessExpPOJO.getTotalapprovedamttilldate());
                                }
                            } else {
                                // Kept so later add or edit taps can repeat this message.
                                serverMsg = response.getMessage();
                                Utility.showAlert(getActivity(), response.getMessage());
                            }
                        } catch (Exception e) {
                            // Any exception while reading the header is swallowed, so the bill
                            // list below is still loaded.
                            e.printStackTrace();
                        }
                        // The bill list loads whether or not the header succeeded; the add and
                        // edit paths then fall back to serverMsg when no header exists.
                        if (getActivity() != null && isAdded()) {
                            new SelectBusinessExpAsynctask(getActivity(), BusinessExpFragment.this).execute();
                        }
                    }
                };
            case 7:
                return new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO response) {
                        // The dialog opened by validateClaim is closed on both outcomes.
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        if (response.isSuccess()) {
                            // The submit screen receives the validated payload, the bill id and a
                            // one-item bill list; the ArrayList cast holds because billLists is
                            // created as an ArrayList.
                            Intent intent = new Intent(getActivity(), BusinessClaimSubmitActivity.class);
                            intent.putExtra("vlidated_pojo", businessExpPOJOuploadValidate);
                            intent.putExtra("slected_claim", selectedClaimPOJO.getId());
                            Constant.logger("selectedd id " + selectedClaimPOJO.getId());
                            List<BusinessExpUploadPOJO.BillList> billLists=new ArrayList<>();
                            billLists.add(selectedClaimPOJO);
                            intent.putParcelableArrayListExtra("bill_list",
                                    (ArrayList<BusinessExpUploadPOJO.BillList>) billLists);
                            startActivity(intent);
                        } else {
                            resetButtons();
                            Utility.showAlert(getActivity(), response.getMessaage());
                            // The server names the failing bill, and the adapter is told which
                            // bill to mark.
                            defectBillNo = response.getBillNo();
                            threeLevelListAdapter.setDefectedBill(defectBillNo);
                        }

                    }
                };
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Marks Proceed as the active button before validating.
            case R.id.btn_submit_validate:
                btnProceed.setSelected(true);
                btnDiscard.setSelected(false);
                btnSaveDraft.setSelected(false);
                btnRefresh.setSelected(false);
                validateClaim();
                break;
            case R.id.add_lay:
            // Both add layouts open BusinessExpActivity with "exp_pojo_edit" set to 4, where the
            // edit path in onchildClick sends 6 and also the bill to edit.
            case R.id.add_lay1:
                if (businessExpPOJO != null) {
                    Intent intent = new Intent(getActivity(), BusinessExpActivity.class);
                    intent.putExtra("exp_pojo_edit", 4);
                    intent.putExtra("HEADER_POJO", businessExpPOJO);
                    Constant.logger("header size "+new Gson().toJson(businessExpPOJO));
                    // This raw cast throws ClassCastException unless getStateList returns an
                    // ArrayList instance.
                    intent.putParcelableArrayListExtra("STATE_LIST",
                            (ArrayList) businessExpPOJO.getStateList());
                    intent.putExtra("gstDefaultValue", businessExpPOJO.getGstConfigRule());
                    intent.putExtra("telephoneNo", businessExpPOJO.getTelephoneNo());
                    startActivity(intent);
                } else {
                    // Without a header the user only sees the stored server message.
                    Utility.showAlert(getActivity(), serverMsg);
                }

                break;
            case R.id.btn_refresh:
                // The overlay is shown before the network check; with no network it is hidden again.
                viewProgress.setVisibility(View.VISIBLE);
                lay_policy_guide_line.setVisibility(View.GONE);
                lottieProgressView.playAnimation();
                if (commonFunction.checkNetwork(getActivity())) {
                    // Same header request and retry policy as onResume.
                    GsonRequest<BusinessExpDAO> gsonRequest = RequestBuilderClaims.
                            getBusinessExpData(loginPOJO, BusinessExpDAO.class, null,
                                    (Response.Listener<BusinessExpDAO>) onSuccessListener(13),
                                    onErrorListener(13));
                    gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                    MyVolley.getRequestQueue().add(gsonRequest);
                } else {
                    // With no network the overlay just shown is hidden again and a no-network
                    // snackbar replaces it.
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    Utility.showSnack(getActivity().getWindow()
                                    .getDecorView()
                                    .findViewById(android.R.id.content),
                            getResources().getString(
                                    R.string.no_network));
                }
                break;
            case R.id.img_guidline:
                // setMargins takes pixels: the first tap sets a 50 px left margin and shows the
                // text, the next sets −50 px and hides it; the cast needs the panel's parent to be
                // a RelativeLayout.
                if (!isInfoShown) {
                    guileline_text.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)
                            lay_policy_guide_line.getLayoutParams();
                    relativeParams.setMargins(50, 0, 0, 0);
                    lay_policy_guide_line.setLayoutParams(relativeParams);
                    isInfoShown = true;
                } else {
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)
                            lay_policy_guide_line.getLayoutParams();
                    relativeParams.setMargins(-50, 0, 0, 0);
                    lay_policy_guide_line.setLayoutParams(relativeParams);
                    guileline_text.setVisibility(View.GONE);
                    isInfoShown = false;
                }
                break;
            case R.id.btn_discard_claim:
                btnSaveDraft.setSelected(false);
                btnDiscard.setSelected(true);
                btnRefresh.setSelected(false);
                btnProceed.setSelected(false);
                // Discard asks for confirmation first; OK runs the delete task for the selected
                // bill id and onDeleteSuccess reloads the list, while Cancel only dismisses,
                // leaving Discard selected until the next reset.
                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.setTitle(getActivity().getString(R.string.discard))
                        .setMessage(getActivity().getString(R.string.discard_claim));
                dialog.dismissOnTouchOutside(false);
                dialog.setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        new DeleteBusineeClaimAsynctask(getActivity(), String.valueOf(selectedClaimPOJO.getId()),
                                BusinessExpFragment.this)
                                .execute();
                    }
                });
                dialog.setupNegativeButton(getActivity().getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                break;
            case R.id.btn_submit_draft:
                // Acts as a re-entry guard: the button is marked selected right after the upload
                // is queued and stays so until a listener or onDeleteSuccess calls resetButtons.
                if (btnSaveDraft.isSelected()) {
                    return;
                }
                if (businessExpPOJO == null) {
                    Utility.showSnack(getActivity().getWindow()
                                    .getDecorView()
                                    .findViewById(android.R.id.content),
                            getResources().getString(
                                    R.string.something_wrong));
                    break;
                }
                // Only drafts are uploaded from this class; submission goes through validation and
                // the submit screen instead.
                uploadClaim(true);
                btnSaveDraft.setSelected(true);
                btnDiscard.setSelected(false);
                btnRefresh.setSelected(false);
                btnProceed.setSelected(false);
                break;

        }

    }

    /**
     * Builds a one-bill payload from the header and the selected bill, posts it as the type 7
     * validation request, and shows the progress dialog that the type 7 listeners dismiss.
     */
    private void validateClaim() {
        if (businessExpPOJO == null) {
            Utility.showSnack(getActivity().getWindow()
                            .getDecorView()
                            .findViewById(android.R.id.content),
                    getResources().getString(
                            R.string.something_wrong));
            return;
        }
        businessExpPOJOuploadValidate =new BusinessExpUploadPOJO();
        List<BusinessExpUploadPOJO.BillList> billList=new ArrayList<>();
        billList.add(selectedClaimPOJO);
        businessExpPOJOuploadValidate.setBillList(billList);

        businessExpPOJOuploadValidate.setClaimId(businessExpPOJO.getClaimId());
        businessExpPOJOuploadValidate.setMonthValRule(businessExpPOJO.getMonthValRule());
        businessExpPOJOuploadValidate.setTotalClaimAmt(selectedClaimPOJO.getClaimAmount());
        businessExpPOJOuploadValidate.setClaimId(businessExpPOJO.getClaimId());

        businessExpPOJOuploadValidate.setMsgContentId(businessExpPOJO.getMsgContentId());
        // A placeholder request id of "newReq" and a header id of 0 are sent for every validation.
        businessExpPOJOuploadValidate.setRequestId("newReq");
        businessExpPOJOuploadValidate.setIsSDTeam(businessExpPOJO.getIsSDTeam());
        businessExpPOJOuploadValidate.setCategory(selectedClaimPOJO.getPurposecode());
        businessExpPOJOuploadValidate.setClaimHeaderId(0);
        businessExpPOJOuploadValidate.setUserId(loginPOJO.loginList.getUserId());

        // Gson writes only @Expose fields, emits nulls as JSON null and pretty-prints the body.
        String jsonString = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .create().toJson(businessExpPOJOuploadValidate);

        if (commonFunction.checkNetwork(getActivity())) {
            GsonRequest<ValidateClaimResPOJO> gsonRequest = RequestBuilderClaims
                    .validateClaim(loginPOJO, ValidateClaimResPOJO.class,
                            jsonString, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7),
                            onErrorListener(7));
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(gsonRequest);
            // Shown after the request is queued; it cannot be dismissed by touching outside, so
            // only a listener closes it.
            progressbar.show();
        } else {
            Utility.showSnack(getActivity().getWindow()
                            .getDecorView()
                            .findViewById(android.R.id.content),
                    getResources().getString(
                            R.string.no_network));
        }

    }

    /**
     * Builds the same one-bill payload as validateClaim, plus a status of "Draft" or "Submitted"
     * that is also passed to the request builder; it reads businessExpPOJO without a null check,
     * so callers must check it first.
     */
    private void uploadClaim(boolean isDraft) {
        BusinessExpUploadPOJO businessExpPOJOupload=new BusinessExpUploadPOJO();
        List<BusinessExpUploadPOJO.BillList> billList=new ArrayList<>();

        billList.add(selectedClaimPOJO);
        businessExpPOJOupload.setBillList(billList);

        if (isDraft) {
            businessExpPOJOupload.setStatus("Draft");
        } else {
            businessExpPOJOupload.setStatus("Submitted");
        }

        businessExpPOJOupload.setClaimId(businessExpPOJO.getClaimId());
        businessExpPOJOupload.setMonthValRule(businessExpPOJO.getMonthValRule());
        businessExpPOJOupload.setTotalClaimAmt(selectedClaimPOJO.getClaimAmount());
        businessExpPOJOupload.setClaimId(businessExpPOJO.getClaimId());
        businessExpPOJOupload.setMsgContentId(businessExpPOJO.getMsgContentId());
        businessExpPOJOupload.setRequestId("newReq");
        businessExpPOJOupload.setIsSDTeam(businessExpPOJO.getIsSDTeam());
        businessExpPOJOupload.setCategory(selectedClaimPOJO.getPurposecode());
        businessExpPOJOupload.setClaimHeaderId(0);
        businessExpPOJOupload.setUserId(loginPOJO.loginList.getUserId());

        String jsonString = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .create().toJson(businessExpPOJOupload);

        // The status read back here is the one set above, for example "Draft" when isDraft is
        // true.
        if (Utility.checkNetwork(getActivity())) {
            GsonRequest<UploadClaimResPOJO> gsonRequest = RequestBuilderClaims
                    .uploadBuessnessClaim(loginPOJO,
                            businessExpPOJOupload.getStatus(),
                            UploadClaimResPOJO.class,
                            jsonString,
                            (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3),
                            onErrorListener(3));
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(gsonRequest);
            // On a successful upload this dialog is closed by onSuccess after the list reloads; on
            // failure the listeners close it.
            progressbar.show();
        } else {
            Utility.showSnack(getActivity().getWindow()
                            .getDecorView()
                            .findViewById(android.R.id.content),
                    getResources().getString(
                            R.string.no_network));
        }
    }

    /**
     * Receives bills from SelectBusinessExpAsynctask, hides the header loader and any progress
     * dialog, and rebuilds the adapter from the new list each time.
     */
    @Override
    public void onSuccess(List<BusinessExpUploadPOJO.BillList> claimList) {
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
        // A null or empty list shows the no-record view and hides the button bar and the list
        // area.
        if (this.claimList != null && this.claimList.size() > 0) {
            lay_norecord.setVisibility(View.GONE);
            lay_button.setVisibility(View.VISIBLE);
            lay_withred.setVisibility(View.VISIBLE);
            // A new adapter is created on every load, so any defect marking set on the previous
            // adapter is not carried over.
            threeLevelListAdapter = new BuessExpThirdLevelAdaptor(getActivity(), this.claimList,
                    totalCliamAmount, this);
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
    public void onSuccess() {

    }

    /**
     * The adapter's add-trip button takes the same path as tapping the add layout; groupPosition
     * is not used.
     */
    @Override
    public void onAddTripClick(View v, int groupPosition) {
        switch (v.getId()) {
            case R.id.btn_add_trip:
                onClick(add_lay);
                break;
        }
    }

    @Override
    public void onchildClick(View v, int groupPosition, int childPosition) {
        switch (v.getId()) {
            case R.id.img_edit:
                Constant.logger("img_edit");
                if (businessExpPOJO != null) {
                    Intent intent = new Intent(getActivity(), BusinessExpActivity.class);
                    intent.putExtra("exp_pojo_edit", 6);
                    intent.putExtra("HEADER_POJO", businessExpPOJO);
                    intent.putParcelableArrayListExtra("STATE_LIST",
                            (ArrayList) businessExpPOJO.getStateList());
                    intent.putExtra("gstDefaultValue", businessExpPOJO.getGstConfigRule());
                    intent.putExtra("bus_exp_pojo", claimList.get(groupPosition));
                    intent.putExtra("telephoneNo", businessExpPOJO.getTelephoneNo());
                    startActivity(intent);
                } else {
                    Utility.showAlert(getActivity(), serverMsg);
                }
                break;

            case R.id.img_delete:
                break;

            case R.id.img_clicked:
                Utils utils = new Utils();
                utils.show(getActivity(), (ImageView) v);
                break;
        }
    }

    @Override
    public void currentSelectedClaim(BusinessExpUploadPOJO.BillList bUploadPOJO) {
        selectedClaimPOJO =bUploadPOJO;
        selectedClaimPOJO.setIsAdvanceTaken("");
    }

    @Override
    public void onClaimError() {
    }

    /**
     * Reloads the bill list after a deletion and resets buttons so Save Draft and Discard can be
     * used again.
     */
    @Override
    public void onDeleteSuccess() {
        if (getActivity() != null && isAdded()) {
            new SelectBusinessExpAsynctask(getActivity(), BusinessExpFragment.this).execute();
        }
        resetButtons();
    }
}
