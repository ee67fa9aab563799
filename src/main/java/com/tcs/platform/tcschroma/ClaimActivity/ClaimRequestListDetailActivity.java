/*
 * Shows the details of one expense claim request picked from a list, and lets the user add, edit,
 * delete and resubmit its bills. onCreate reads the request summary from the intent and wires the
 * buttons. onResume calls fetchClaimList, whose code-12 listener stores one model per claim type
 * in fields and binds the matching expandable-list adapter. Adapters report row taps through
 * onMenuItemClick(View,int), which records grpPosition for the popup handlers that read it later.
 * Delete re-uploads the trimmed model and refetches through the code-10 listener; Submit sends a
 * validate request whose code-7 listener opens the per-type summary screen. At each step, the
 * claim name compared case-insensitively picks the branch.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.MealRembModel.MealBill;
import Model.MealRembModel.MealRemUploadPOJO;
import Model.SucessPOJO;
import Model.businessexpModel.BusinessExpUploadPOJO;
import Model.claimmodel.ClaimRequestListPOJO;
import Model.claimmodel.ClaimUploadPOJO;
import Model.claimmodel.DraftBillModel;
import Model.claimmodel.DraftClaimModel;
import Model.claimmodel.RequestListDAO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;
import Model.claimmodel.WorkFlowRequestListModel;
import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomAllTypePOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.domesticTravelModel.FoodDetList;
import Model.domesticTravelModel.LaundryDetList;
import Model.domesticTravelModel.LocalConvList;
import Model.domesticTravelModel.OverseasTravelBillList;
import Model.domesticTravelModel.TravelDetList;
import Model.mobileReimburseModel.MobileRembPOJO;
import Model.staffwelfareModel.BillList;
import Model.staffwelfareModel.StaffUploadModel;

import adapter.claimadapter.BuessExpRequestDetailExpandableAdaptor;
import adapter.claimadapter.ClaimRequestDetailExpandableAdaptor;
import adapter.claimadapter.ClaimRequestWorkflowAdptor;
import adapter.claimadapter.DomExpRequestDetailExpandableAdaptor;
import adapter.claimadapter.MealRembReqDetailExpandableAdaptor;
import adapter.claimadapter.MobileClaimRequestDetailExpandableAdaptor;
import adapter.claimadapter.StaffRequDetailExpAdapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import asynctask.DomesticAsynctask.GetDraftClaimList;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import listeners.claimlisteners.DomSuccessListener;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;
import utils.Utils;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

/**
 * Acts as click listener for the submit button and the popup menu, as the adapters' row-menu
 * callback, and as the domestic listener. Through that listener, GetDraftClaimList hands back the
 * domestic bills grouped into rows via getAllClaimList.
 */
public class ClaimRequestListDetailActivity extends BaseActivity implements View.OnClickListener,PopupMenu.OnMenuItemClickListener, ClaimRequestDetailExpandableAdaptor.OnMenuItemClickListener,
        DomSuccessListener {
    /**
     * Staff welfare model for the request. It is set from the first element of the response list
     * only when that list is non-null and non-empty. Otherwise it keeps whatever value an earlier
     * fetch gave it, or stays null on the first fetch.
     */
    private StaffUploadModel staffUploadModel;

    /**
     * Sets no state. Every field is filled in onCreate or by the network and async callbacks
     * below.
     */
    public ClaimRequestListDetailActivity() {
    }

    ImageView img_clicked;
    ObjectAnimator rotationAnimator;
    ValueAnimator anim;
    LinearLayout list_container;
    private float initialGridHeight;
    private int gridHeight;
    /**
     * Bill number from the last failed validation. It is handed, turned into a string together
     * with the claim header id, to the active adapter's setDefectedBill. It starts empty and each
     * failed validation overwrites it.
     */
    private String defectBillNo = "";

    StaffRequDetailExpAdapter staffRequDetailExpAdapter;
    /**
     * Session read from preferences once in onCreate. It is passed to every request builder in
     * this screen, including the logout call made when a request fails with HTTP 401.
     */
    private LoginPOJO loginPOJO;
    RecyclerView linear_recyclerview_workflow;
    /**
     * Approval workflow from the last detail fetch. It is rebound to the recycler only when its
     * list has at least one entry.
     */
    WorkFlowRequestListModel workFlowRequestListModel;
    ClaimRequestWorkflowAdptor claimRequestWorkflowAdptor;
    ExpandableListView expandible_listview_bills;
    /**
     * Local conveyance model from the latest fetch. Add, edit, delete and validate all use this
     * same instance, so a delete changes it in place before it is serialized and uploaded.
     */
    DraftClaimModel localConveyClaim;
    ClaimRequestDetailExpandableAdaptor claimRequestDetailExpandableAdaptor;
    TextView claim_eligble_amt, claim_approved_amt, claim_claim_amt, claim_request_id;
    private ProgressDialog progressbar;
    Button btn_add_trip, submit;

    ImageView back_button;
    MobileClaimRequestDetailExpandableAdaptor mobileClaimRequestDetailExpandableAdaptor;
    MobileRembPOJO mobileRembPOJO;
    MealRembReqDetailExpandableAdaptor mealRembReqDetailExpandableAdaptor;
    BuessExpRequestDetailExpandableAdaptor buessExpRequestDetailExpandableAdaptor;
    DomExpRequestDetailExpandableAdaptor domExpRequestDetailExpandableAdaptor;
    /**
     * Built from localConveyClaim by Utility.getUploadClaimPOJO, and only after a successful
     * validation of a local conveyance claim. It is then passed to ClaimSummaryActivity together
     * with its billList.
     */
    ClaimUploadPOJO uploadPOJO;

    private MealRemUploadPOJO mealRemUploadPOJO;
    private BusinessExpUploadPOJO businessExpUploadPOJO;
    DomesticTravelUploadPOJO domesticTravelUploadPOJO;
    /**
     * First element handed to getAllClaimList. The domestic edit and delete handlers index its
     * bill list by grpPosition and read the claim id from it. It stays null until the async task
     * has reported back at least once.
     */
    DomAllClaimPOJO allClaimPOJOList;

    /**
     * Summary parcel from the "requestPOJO" extra. Its claim name picks every branch in this
     * class, and its status and request id are the parameters of the detail fetch.
     */
    ClaimRequestListPOJO claimRequestListPOJO;
    LottieAnimationView lottieProgressView;
    /**
     * viewProgress and the Lottie view cover the detail fetch. viewRefresh is the retry panel,
     * which the error listener shows and a successful fetch hides.
     */
    View viewProgress, viewNoRec, viewRefresh, btnRefresh;
    TextView requst_frag_header;
    /**
     * Request code used for the domestic forms. onActivityResult does not check it: any RESULT_OK
     * return closes this screen, whatever code started the child.
     */
    private static final int REQUEST_CODE = 100;
    //for option menu
    private static String POPUP_CONSTANT = "mPopup";
    /**
     * Name of the boolean method that showPopup calls on the helper object found through
     * POPUP_CONSTANT.
     */
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    /**
     * Group index of the last bill row the adapter reported. The popup's Edit and Delete handlers
     * read it later, so onMenuItemClick(View,int) must set it before a popup item is chosen.
     */
    int grpPosition;
    AnimatorSet set = new AnimatorSet();
    boolean isExpanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support action bar is hidden. The layout's back_button and requst_frag_header serve
        // as this screen's top bar.
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_requestlist_detail);

        loginPOJO = LAPrefences.getInstance(this).getLoginPref();

        viewProgress = (View) findViewById(R.id.view_progress);
        viewRefresh = (View) findViewById(R.id.view_retry);
        btnRefresh = (View) findViewById(R.id.btn_refresh);
        // The blocking dialog is used only for the validate and delete requests, while the detail
        // fetch uses viewProgress and the Lottie animation. Touching outside the dialog does not
        // dismiss it; the success and error listeners do.
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        lottieProgressView = (LottieAnimationView) findViewById(R.id.lottie_pogressbar);

        linear_recyclerview_workflow = (RecyclerView) findViewById(R.id.linear_recyclerview_workflow);
        // The workflow entries are laid out as a vertical list, and the adapter is set only once a
        // fetch returns a non-empty workflow.
        linear_recyclerview_workflow.setLayoutManager(new LinearLayoutManager(this));

        expandible_listview_bills = (ExpandableListView) findViewById(R.id.expandible_listview_bills);
        claim_eligble_amt = (TextView) findViewById(R.id.claim_eligble_amt);
        claim_approved_amt = (TextView) findViewById(R.id.claim_approved_amt);
        claim_request_id = (TextView) findViewById(R.id.claim_request_id);
        claim_claim_amt = (TextView) findViewById(R.id.claim_claim_amt);
        img_clicked = (ImageView) findViewById(R.id.img_clicked);
        list_container = (LinearLayout) findViewById(R.id.list_container);
        btn_add_trip = (Button) findViewById(R.id.btn_add_trip);
        submit = (Button) findViewById(R.id.submit);
        back_button = (ImageView) findViewById(R.id.back_button);
        requst_frag_header = (TextView) findViewById(R.id.requst_frag_header);

        // Only the submit button is registered with this activity's onClick(View). That method
        // picks the validate call that matches the claim name.
        submit.setOnClickListener(this);

        // The list container and submit start hidden. The fetch response shows them only for an
        // editable claim, so nothing can be submitted before data has arrived.
        submit.setVisibility(View.GONE);
        list_container.setVisibility(View.GONE);
        claimRequestListPOJO = getIntent().getParcelableExtra("requestPOJO");
        // The header shows the claim name only when the parcel is present.
        if (claimRequestListPOJO != null) {
            requst_frag_header.setText(claimRequestListPOJO.getClaimName());
        }
        // This sets the add button label for four claim names, and any other name keeps the
        // layout's label. equalsIgnoreCase needs the whole string to match, so "Staff Welfare &
        // Team Engagement" does not take the "Staff Welfare" branch. That type gets its add_bills
        // label in the fetch response instead.
        if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Local Conveyance")) {
            btn_add_trip.setText(getResources().getString(R.string.add_trip));
        } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Mobile Reimbursement")) {
            btn_add_trip.setText(getResources().getString(R.string.add_bills));
        } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Meal Reimbursement")) {
            btn_add_trip.setText(getResources().getString(R.string.add_meals));
        } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Staff Welfare")) {
            btn_add_trip.setText(getResources().getString(R.string.add_meals));
        }

        // Back simply finishes this activity. No result is set.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens the add form for the current claim type, passing the whole model and mode 4 under
        // the draft_pojo_edit or exp_pojo_edit key. Edit passes mode 6 plus a position. The model
        // fields must already be filled by a fetch. Business Expense has no branch here, and the
        // fetch response hides this button for it.
        btn_add_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Local conveyance gets the draft and its bill list, but no position extra, which
                // sets this apart from the pmnuEdit path.
                if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Local Conveyance")) {
                    Intent i = new Intent(ClaimRequestListDetailActivity.this, DraftClaimEditActivity.class);
                    i.putExtra("draft_cliam_model", localConveyClaim);
                    i.putExtra("status_", "Save");
                    i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) localConveyClaim.getDraftBillModelList());
                    i.putExtra("draft_pojo_edit", 4);
                    startActivity(i);
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Mobile Reimbursement")) {
                    Intent i = new Intent(ClaimRequestListDetailActivity.this, MobileReimbursementActivity.class);
                    i.putExtra("draft_cliam_model", mobileRembPOJO);
                    i.putExtra("status_", "Save");
                    i.putExtra("FROM_RQLIST", true);
                    i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) mobileRembPOJO.getBillList());
                    i.putExtra("exp_pojo_edit", 4);
                    startActivity(i);
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Meal Reimbursement")) {
                    Intent i = new Intent(ClaimRequestListDetailActivity.this, MealReimbursementActivity.class);
                    i.putExtra("draft_cliam_model", mealRemUploadPOJO);
                    i.putExtra("status_", "Save");
                    i.putExtra("FROM_RQLIST", true);
                    i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) mealRemUploadPOJO.getMealBill());
                    i.putExtra("exp_pojo_edit", 4);
                    startActivity(i);
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Staff Welfare & Team Engagement")) {
                    Intent i = new Intent(ClaimRequestListDetailActivity.this, StaffReimburseActivity.class);
                    i.putExtra("draft_cliam_model", staffUploadModel);
                    i.putExtra("status_", "Save");
                    i.putExtra("FROM_RQLIST", true);
                    i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) staffUploadModel.getBillList());
                    i.putExtra("exp_pojo_edit", 4);
                    i.putExtra("PREV_PURPOSE", staffUploadModel.getBillList().get(0).getPurpose());
                    i.putExtra("PREV_BILL_DATE", staffUploadModel.getBillList().get(0).getBillDate());
                    i.putExtra("PREV_LOC", staffUploadModel.getBillList().get(0).getToPlace());
                    i.putExtra("PREV_PERSONS", staffUploadModel.getBillList().get(0).getNoOfPersons());
                    startActivity(i);
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Domestic Travel")) {
                    String claimID = allClaimPOJOList.getClaimId();
                    Intent i = new Intent(ClaimRequestListDetailActivity.this, DomesticTravelActivity.class);
                    i.putExtra("status_", "Save");
                    i.putExtra("FROM_RQLIST", true);
                    i.putExtra("DOMESTIC_CLIAM_ID", claimID);
                    i.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
                    i.putExtra("exp_pojo_edit", 4);
                    startActivityForResult(i, REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Returns a typed Volley listener for each request code: 12 for the detail fetch, 10 for the
     * re-upload after a delete, 7 for validation. Any other code returns null. Callers cast the
     * wildcard result to the concrete listener type, so the code and the cast must agree. reqCode
     * is final so that the code-7 listener can reuse it as its startActivityForResult request
     * code.
     */
    private Response.Listener<?> onSuccessListener(final int reqCode) {
        switch (reqCode) {
            case 12:
                return new Response.Listener<RequestListDAO>() {
                    @Override
                    public void onResponse(RequestListDAO response) {
                        // This placeholder is replaced by the response's model a few lines below.
                        // A response with no workflow therefore leaves the field null, not empty.
                        workFlowRequestListModel = new WorkFlowRequestListModel();
                        // The fetch loader and the retry panel are hidden as soon as any response
                        // arrives, before parsing, so a parse failure still clears the spinner.
                        viewProgress.setVisibility(View.GONE);
                        viewRefresh.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        Constant.logger("repsponse receidved leaveFragment");
                        // All parsing and binding run inside this try. An exception is only
                        // printed, and the views keep whatever state they had reached before the
                        // throw.
                        try {
                            workFlowRequestListModel = response.WorkFlowRequestListModel;
                            // Every claim-type field is overwritten on each fetch, whatever the
                            // claim name. Only the branch below that matches claimRequestListPOJO
                            // then touches the views. Staff welfare is the exception: its field
                            // changes only on a non-empty list.
                            localConveyClaim = response.getLocalConveyList();
                            mobileRembPOJO = response.getMobileRembPOJOList();
                            businessExpUploadPOJO = response.getBusinessExpenseData();
                            mealRemUploadPOJO = response.getMealRemUploadPOJO();
                            if (response.getStaffUploadModel() != null && !response.getStaffUploadModel().isEmpty()) {
                                staffUploadModel = response.getStaffUploadModel().get(0);
                            }
                            domesticTravelUploadPOJO = response.getDomesticTravelUploadPOJO();
                            // The workflow is bound only when the list has entries. With an empty
                            // or null list, the approved amount and any adapter from an earlier
                            // fetch stay as they were.
                            if (workFlowRequestListModel != null && workFlowRequestListModel.workFlowListList != null && workFlowRequestListModel.workFlowListList.size() > 0) {
                                claim_approved_amt.setText(workFlowRequestListModel.getTotalAprrovedAmt());
                                claimRequestWorkflowAdptor = new ClaimRequestWorkflowAdptor(ClaimRequestListDetailActivity.this, workFlowRequestListModel.workFlowListList, linear_recyclerview_workflow);
                                linear_recyclerview_workflow.setAdapter(claimRequestWorkflowAdptor);
                            }
                            if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Local Conveyance")) {
                                // The editable rule, repeated for each type: the container and
                                // submit show only when the model exists and the status equals
                                // Returned or save, ignoring case. For example, status "SAVE"
                                // shows them, while "Approved" or a null model hides them.
                                if (localConveyClaim != null && (claimRequestListPOJO.getStatus().equalsIgnoreCase("Returned") || claimRequestListPOJO.getStatus().equalsIgnoreCase("save"))) {
                                    list_container.setVisibility(View.VISIBLE);
                                    submit.setVisibility(View.VISIBLE);
                                } else {
                                    list_container.setVisibility(View.GONE);
                                    submit.setVisibility(View.GONE);
                                }
                                // Bills are bound only when the list is non-empty; otherwise the
                                // earlier texts and adapter remain. The total is numeric here, so
                                // + "" turns it into the text setText needs.
                                if (localConveyClaim != null && localConveyClaim.getDraftBillModelList() != null && localConveyClaim.getDraftBillModelList().size() > 0) {
                                    claim_request_id.setText(localConveyClaim.getRequestId());
                                    claim_claim_amt.setText(localConveyClaim.getTotalClaimAmt() + "");
                                    claimRequestDetailExpandableAdaptor = new ClaimRequestDetailExpandableAdaptor(ClaimRequestListDetailActivity.this, localConveyClaim.getDraftBillModelList(), claimRequestListPOJO.getStatus(), ClaimRequestListDetailActivity.this);
                                    expandible_listview_bills.setAdapter(claimRequestDetailExpandableAdaptor);
                                }
                            } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Mobile Reimbursement")) {
                                if (mobileRembPOJO != null && (claimRequestListPOJO.getStatus().equalsIgnoreCase("Returned") || claimRequestListPOJO.getStatus().equalsIgnoreCase("save"))) {
                                    list_container.setVisibility(View.VISIBLE);
                                    submit.setVisibility(View.VISIBLE);
                                } else {
                                    list_container.setVisibility(View.GONE);
                                    submit.setVisibility(View.GONE);
                                }
                                if (mobileRembPOJO != null && mobileRembPOJO.getBillList() != null && mobileRembPOJO.getBillList().size() > 0) {
                                    claim_request_id.setText(mobileRembPOJO.getRequestId());
                                    // The mobile total is already a string, and the delete handler
                                    // parses it with Double.parseDouble, so it is set as it is.
                                    claim_claim_amt.setText(mobileRembPOJO.getTotalClaimAmt());

                                    mobileClaimRequestDetailExpandableAdaptor = new MobileClaimRequestDetailExpandableAdaptor(ClaimRequestListDetailActivity.this, mobileRembPOJO.getBillList(), claimRequestListPOJO.getStatus(), ClaimRequestListDetailActivity.this);
                                    expandible_listview_bills.setAdapter(mobileClaimRequestDetailExpandableAdaptor);
                                }
                            } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Business Expense")) {
                                // Business Expense hides the add button even when editable. The
                                // add listener has no branch for this type, and showPopup hides
                                // Delete for it.
                                if (businessExpUploadPOJO != null && (claimRequestListPOJO.getStatus().equalsIgnoreCase("Returned") || claimRequestListPOJO.getStatus().equalsIgnoreCase("save"))) {
                                    list_container.setVisibility(View.VISIBLE);
                                    btn_add_trip.setVisibility(View.GONE);
                                    submit.setVisibility(View.VISIBLE);
                                } else {
                                    list_container.setVisibility(View.GONE);
                                    submit.setVisibility(View.GONE);
                                }
                                if (businessExpUploadPOJO != null && businessExpUploadPOJO.getBillList() != null && businessExpUploadPOJO.getBillList().size() > 0) {
                                    claim_request_id.setText(businessExpUploadPOJO.getRequestId());
                                    claim_claim_amt.setText(businessExpUploadPOJO.getTotalClaimAmt());
                                    // Unlike the local conveyance adapter, this adapter gets the
                                    // whole model rather than just its bill list.
                                    buessExpRequestDetailExpandableAdaptor = new BuessExpRequestDetailExpandableAdaptor(ClaimRequestListDetailActivity.this, businessExpUploadPOJO, claimRequestListPOJO.getStatus(), ClaimRequestListDetailActivity.this);
                                    expandible_listview_bills.setAdapter(buessExpRequestDetailExpandableAdaptor);
                                }
                            } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Meal Reimbursement")) {
                                if (mealRemUploadPOJO != null && (claimRequestListPOJO.getStatus().equalsIgnoreCase("Returned") || claimRequestListPOJO.getStatus().equalsIgnoreCase("save"))) {
                                    list_container.setVisibility(View.VISIBLE);
                                    // These branches make the add button visible again, because
                                    // the view may have been hidden earlier by the Business
                                    // Expense branch.
                                    btn_add_trip.setVisibility(View.VISIBLE);
                                    submit.setVisibility(View.VISIBLE);
                                } else {
                                    list_container.setVisibility(View.GONE);
                                    submit.setVisibility(View.GONE);
                                }

                                if (mealRemUploadPOJO != null && mealRemUploadPOJO.getMealBill() != null && mealRemUploadPOJO.getMealBill().size() > 0) {
                                    claim_request_id.setText(mealRemUploadPOJO.getRequestId());
                                    claim_claim_amt.setText(mealRemUploadPOJO.getTotalClaimAmt() + "");
                                    mealRembReqDetailExpandableAdaptor = new MealRembReqDetailExpandableAdaptor(ClaimRequestListDetailActivity.this, mealRemUploadPOJO, claimRequestListPOJO.getStatus(), ClaimRequestListDetailActivity.this);
                                    expandible_listview_bills.setAdapter(mealRembReqDetailExpandableAdaptor);
                                }
                            } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Staff Welfare & Team Engagement")) {
                                if (staffUploadModel != null && (claimRequestListPOJO.getStatus().equalsIgnoreCase("Returned") || claimRequestListPOJO.getStatus().equalsIgnoreCase("save"))) {
                                    list_container.setVisibility(View.VISIBLE);
                                    btn_add_trip.setVisibility(View.VISIBLE);
                                    submit.setVisibility(View.VISIBLE);
                                } else {
                                    list_container.setVisibility(View.GONE);
                                    submit.setVisibility(View.GONE);
                                }
                                if (staffUploadModel != null && staffUploadModel.getBillList() != null && staffUploadModel.getBillList().size() > 0) {
                                    // The staff label is set here, once bills exist, because the
                                    // onCreate label chain matches only the shorter "Staff
                                    // Welfare" name.
                                    btn_add_trip.setText(getResources().getString(R.string.add_bills));
                                    claim_request_id.setText(staffUploadModel.getRequestId());
                                    claim_claim_amt.setText(staffUploadModel.getTotalClaimAmt() + "");
                                    staffRequDetailExpAdapter = new StaffRequDetailExpAdapter(ClaimRequestListDetailActivity.this, staffUploadModel.getBillList(), claimRequestListPOJO.getStatus(), ClaimRequestListDetailActivity.this);
                                    expandible_listview_bills.setAdapter(staffRequDetailExpAdapter);
                                }
                            } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Domestic Travel")) {
                                if (domesticTravelUploadPOJO != null && (claimRequestListPOJO.getStatus().equalsIgnoreCase("Returned") || claimRequestListPOJO.getStatus().equalsIgnoreCase("save"))) {
                                    list_container.setVisibility(View.VISIBLE);
                                    btn_add_trip.setVisibility(View.VISIBLE);
                                    submit.setVisibility(View.VISIBLE);
                                } else {
                                    list_container.setVisibility(View.GONE);
                                    submit.setVisibility(View.GONE);
                                }
                                // A domestic claim keeps its bills in five typed lists. The model
                                // is wrapped in a one-element list and handed to
                                // GetDraftClaimList, with this activity as listener. The adapter
                                // is bound later in getAllClaimList, not in this branch.
                                if (domesticTravelUploadPOJO != null) {
                                    // Getting all Domestic claims type in bills list
                                    List<DomesticTravelUploadPOJO> data = new ArrayList<>();
                                    data.add(domesticTravelUploadPOJO);
                                    GetDraftClaimList getDraftClaimList = new GetDraftClaimList(ClaimRequestListDetailActivity.this, data, ClaimRequestListDetailActivity.this);
                                    getDraftClaimList.execute();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            // Handles the re-upload sent after a delete. A non-empty request id counts as success:
            // the list is refetched, which replaces the locally trimmed model with the server's
            // copy, and trip_deleted is shown. An empty id shows something_wrong.
            case 10:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {
                        // The dialog is dismissed only if it is still showing, so a response that
                        // arrives after the dialog was closed does not fail.
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        if (!response.getRequestId().equalsIgnoreCase("")) {
                            fetchClaimList();
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.trip_deleted));
                        } else
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                    }

                };
            // Handles validation. On success it opens the per-type summary or submit screen,
            // mostly for result with request code 7. On failure it shows the server message and
            // marks the failing bill through the active adapter, using the claim header id and the
            // returned bill number as strings.
            case 7:
                return new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO response) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Local Conveyance")) {
                            if (response.isSuccess()) {
                                // Only local conveyance converts its draft into an upload POJO
                                // before showing the summary. The other types pass their fetched
                                // model directly.
                                uploadPOJO = Utility.getUploadClaimPOJO(localConveyClaim);
                                Intent i = new Intent(ClaimRequestListDetailActivity.this, ClaimSummaryActivity.class);
                                i.putExtra("vlidated_pojo", uploadPOJO);
                                i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) uploadPOJO.billList);
                                startActivityForResult(i, reqCode);
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), response.getMessaage());
                                defectBillNo = response.getBillNo();
                                // setDefectedBill is called on the adapter built in the fetch
                                // branch for this type. That adapter exists only if that fetch
                                // found at least one bill.
                                claimRequestDetailExpandableAdaptor.setDefectedBill(localConveyClaim.getClaimHeaderId() + "", defectBillNo + "");
                            }
                        } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Mobile Reimbursement")) {
                            if (response.isSuccess()) {
                                Intent i = new Intent(ClaimRequestListDetailActivity.this, ClaimSubmitActivity.class);
                                i.putExtra("vlidated_pojo", mobileRembPOJO);
                                i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) mobileRembPOJO.billList);
                                startActivityForResult(i, reqCode);
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), response.getMessaage());
                                defectBillNo = response.getBillNo();
                                mobileClaimRequestDetailExpandableAdaptor.setDefectedBill(mobileRembPOJO.getClaimHeaderId() + "", defectBillNo + "");
                            }
                        } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Business Expense")) {
                            if (response.isSuccess()) {
                                Intent i = new Intent(ClaimRequestListDetailActivity.this, BusinessClaimSubmitActivity.class);
                                i.putExtra("vlidated_pojo", businessExpUploadPOJO);
                                i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) businessExpUploadPOJO.getBillList());
                                startActivityForResult(i, reqCode);
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), response.getMessaage());
                                defectBillNo = response.getBillNo();
                                buessExpRequestDetailExpandableAdaptor.setDefectedBill(businessExpUploadPOJO.getClaimHeaderId() + "", defectBillNo + "");
                            }
                        } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Meal Reimbursement")) {
                            if (response.isSuccess()) {
                                Intent i = new Intent(ClaimRequestListDetailActivity.this, MealClaimSubmitActivity.class);
                                i.putExtra("vlidated_pojo", mealRemUploadPOJO);
                                i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) mealRemUploadPOJO.getMealBill());
                                startActivityForResult(i, reqCode);
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), response.getMessaage());
                                defectBillNo = response.getBillNo();
                                mealRembReqDetailExpandableAdaptor.setDefectedBill(mealRemUploadPOJO.getClaimHeaderId() + "", defectBillNo + "");
                            }
                        } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Staff Welfare & Team Engagement")) {
                            if (response.isSuccess()) {
                                Intent i = new Intent(ClaimRequestListDetailActivity.this, StaffSubmitActivity.class);
                                i.putExtra("vlidated_pojo", staffUploadModel);
                                i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) staffUploadModel.getBillList());
                                startActivityForResult(i, reqCode);
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), response.getMessaage());
                                defectBillNo = response.getBillNo();
                                staffRequDetailExpAdapter.setDefectedBill(staffUploadModel.getClaimHeaderId() + "", defectBillNo + "");
                            }
                        } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Domestic Travel")) {
                            // The domestic summary is started with startActivity, not for result.
                            // Unlike the other types, a RESULT_OK from it never reaches
                            // onActivityResult here.
                            if (response.isSuccess()) {
                                Intent i = new Intent(ClaimRequestListDetailActivity.this, DomesticSummaryActivity.class);
                                i.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
                                i.putExtra("DOM_LIST_POJO", allClaimPOJOList);
                                startActivity(i);
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), response.getMessaage());
                                defectBillNo = response.getBillNo();
                                domExpRequestDetailExpandableAdaptor.setDefectedBill(domesticTravelUploadPOJO.getClaimHeaderId() + "", defectBillNo + "");
                            }
                        }
                    }
                };
            // Codes without a case, such as the 20 used for the logout request, get a null
            // listener.
            default:
                return null;
        }
    }

    /**
     * One error listener serves every request. HTTP 401 logs out and sends the user to
     * LoginActivity. Any other failure clears both loaders and shows the retry panel. This also
     * happens for validate and delete failures, even when the list is already on screen.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is checked for null first, because timeouts and connection
                // failures reach this listener without any HTTP response.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> myReq = null;
                    try {
                        // The logout request has no error handler, so a 401 on logout does not
                        // run this branch again. Its retry policy makes only 1
                        // retry with a 30 s timeout.
                        myReq = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), null);
                        myReq.setRetryPolicy(new DefaultRetryPolicy(
                                30000,
                                1,
                                1.0f));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The logout request is queued and then, without waiting for it, preferences
                    // are cleared and this screen is replaced by the login screen. The request was
                    // already built from loginPOJO before clearAll runs.
                    MyVolley.getRequestQueue().add(myReq);
                    LAPrefences.clearAll();
                    Intent i = new Intent(ClaimRequestListDetailActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();

                } else {
                    // Non-401 path. The blocking dialog is dismissed only if it is showing; the
                    // detail fetch never shows it.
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
    }

    /**
     * The detail is refetched every time the screen comes to the front. That covers the first
     * load, since onCreate does not fetch, and the return from forms started with plain
     * startActivity, whose changes then appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchClaimList();
    }

    /**
     * Any child that returns RESULT_OK closes this screen, whether it was started with code 7 by
     * validation or with REQUEST_CODE by the domestic forms. Other result codes leave the screen
     * open, and onResume refetches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Dispatches by view id. Submit runs the validate method for the current claim name, and a
     * name with no branch does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_refresh:
                fetchClaimList();
                break;
            case R.id.submit:
                if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Local Conveyance")) {
                    validateClaim();
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Mobile Reimbursement")) {
                    validateClaimMobileRemb();
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Business Expense")) {
                    validateClaimBuesExp();
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Meal Reimbursement")) {
                    validateClaimMealRemb();
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Staff Welfare & Team Engagement")) {
                    validateClaimStaffExp();
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Domestic Travel")) {
                    validateClaimDomExp();
                }
                break;
        }
    }

    /**
     * Builds the Edit/Delete popup for the tapped bill. Reflection finds the field named by
     * POPUP_CONSTANT and calls the POPUP_FORCE_SHOW_ICON method on it with false. Any reflection
     * failure is only printed, and the menu is still inflated and shown.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ClaimRequestListDetailActivity.this, v);
        try {
            // Reflection apis to enforce show icon
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (POPUP_CONSTANT.equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    // The helper's class is looked up by its runtime name, so getMethod searches
                    // the actual helper type for the public boolean setter.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            POPUP_FORCE_SHOW_ICON, boolean.class);
                    setForceIcons.invoke(menuPopupHelper, false);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.getMenuInflater().inflate(R.menu.popup_menu,
                popup.getMenu());
        // Delete is hidden for Business Expense, so only Edit can be reached for that type.
        MenuItem menuItem = popup.getMenu().findItem(R.id.pmnuDelete);
        if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Business Expense")) {
            menuItem.setVisible(false);
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * Acts on the bill at grpPosition for the current claim type. Delete mutates the in-memory
     * model and re-uploads it; Edit opens the matching form with mode 6. The method always returns
     * false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.pmnuDelete:
                if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Local Conveyance")) {
                    // At least two bills are required. With one bill left, one_bill_error is
                    // shown, so a claim can never be emptied from this screen.
                    if (localConveyClaim.getDraftBillModelList().size() > 1) {
                        // The bill is removed from memory only after the network check passes.
                        // When the network is down, the list is left as it is.
                        if (utils.Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
                            DraftBillModel model = localConveyClaim.getDraftBillModelList().get(grpPosition);
                            // The total is reduced before the bill is removed, so the uploaded
                            // JSON carries both changes. For example, a total of 500.0 with a bill
                            // of 120.0 gives 380.0.
                            double claimAmt = localConveyClaim.getTotalClaimAmt() - model.getClaimAmount();
                            localConveyClaim.setTotalClaimAmt(claimAmt);
                            localConveyClaim.getDraftBillModelList().remove(grpPosition);
                            // Local conveyance is serialized with a default Gson, which writes
                            // every non-null field. The other types below use an expose-only
                            // builder.
                            String data = new Gson().toJson(localConveyClaim);
                            Constant.logger("data sending delete " + data);
                            GsonRequest<UploadClaimResPOJO> myReq = null;

                            // The whole trimmed claim is sent with status "Save", and its response
                            // goes to the code-10 listener.
                            myReq = RequestBuilderClaims.uploadClaim(loginPOJO, "Save", UploadClaimResPOJO.class, data, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener());
                            // Volley grows the timeout by 1.5 times itself on each retry: 30 s,
                            // then 75 s, then 187.5 s, for up to 4 retries. The same policy is
                            // used for every request here except logout.
                            myReq.setRetryPolicy(new DefaultRetryPolicy(
                                    30000,
                                    4,
                                    1.5f));

                            MyVolley.getRequestQueue().add(myReq);
                            progressbar.show();

                        } else {
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                        }
                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.one_bill_error));
                    }
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Mobile Reimbursement")) {
                    if (mobileRembPOJO.getBillList().size() > 1) {
                        if (utils.Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
                            MobileRembPOJO.Bill model = mobileRembPOJO.getBillList().get(grpPosition);
                            // Mobile amounts are strings, so both are parsed and the difference is
                            // stored back as text. For example, "300" minus "50" gives 250.0,
                            // stored as "250.0".
                            double claimAmt = Double.parseDouble(mobileRembPOJO.getTotalClaimAmt()) - Double.parseDouble(model.getClaimAmount());
                            mobileRembPOJO.setTotalClaimAmt(claimAmt + "");
                            mobileRembPOJO.getBillList().remove(grpPosition);
                            // serializeNulls writes null fields as JSON null,
                            // excludeFieldsWithoutExposeAnnotation sends only fields marked
                            // @Expose, and pretty printing affects only the layout.
                            String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(mobileRembPOJO);
                            Constant.logger("data sending delete " + data);
                            GsonRequest<UploadClaimResPOJO> myReq = null;

                            myReq = RequestBuilderClaims.uploadMobileClaim(loginPOJO, "Save", UploadClaimResPOJO.class, data, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener());
                            myReq.setRetryPolicy(new DefaultRetryPolicy(
                                    30000,
                                    4,
                                    1.5f));

                            MyVolley.getRequestQueue().add(myReq);
                            progressbar.show();

                        } else {
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                        }
                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.one_bill_error));
                    }
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Meal Reimbursement")) {
                    if (mealRemUploadPOJO.getMealBill().size() > 1) {
                        if (utils.Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
                            MealBill model = mealRemUploadPOJO.getMealBill().get(grpPosition);
                            // The meal total and bill amount are both numeric, so no parsing is
                            // needed.
                            double claimAmt = mealRemUploadPOJO.getTotalClaimAmt() - model.getClaimAmount();
                            mealRemUploadPOJO.setTotalClaimAmt(claimAmt);
                            mealRemUploadPOJO.getMealBill().remove(grpPosition);
                            String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(mealRemUploadPOJO);
                            Constant.logger("data sending delete " + data);
                            GsonRequest<UploadClaimResPOJO> myReq = null;

                            myReq = RequestBuilderClaims.uploadMealClaim(loginPOJO, "Save", UploadClaimResPOJO.class, data, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener());
                            myReq.setRetryPolicy(new DefaultRetryPolicy(
                                    30000,
                                    4,
                                    1.5f));

                            MyVolley.getRequestQueue().add(myReq);
                            progressbar.show();

                        } else {
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                        }
                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.one_bill_error));
                    }
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Staff Welfare & Team Engagement")) {
                    if (staffUploadModel.getBillList().size() > 1) {
                        if (utils.Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
                            BillList model = staffUploadModel.getBillList().get(grpPosition);
                            // The staff total is numeric, but the bill amount is a string and is
                            // parsed before the subtraction.
                            double claimAmt = staffUploadModel.getTotalClaimAmt() - Double.parseDouble(model.getClaimAmount());
                            staffUploadModel.setTotalClaimAmt(claimAmt);
                            staffUploadModel.getBillList().remove(grpPosition);
                            String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(staffUploadModel);
                            Constant.logger("data sending delete " + data);
                            GsonRequest<UploadClaimResPOJO> myReq = null;

                            myReq = RequestBuilderClaims.uploadStaffClaim(loginPOJO, "Save", UploadClaimResPOJO.class, data, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener());
                            myReq.setRetryPolicy(new DefaultRetryPolicy(
                                    30000,
                                    4,
                                    1.5f));

                            MyVolley.getRequestQueue().add(myReq);
                            progressbar.show();

                        } else {
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                        }
                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.one_bill_error));
                    }
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Domestic Travel")) {
                    // The flattened row at grpPosition gives the bill's type name, bill number and
                    // index within its own typed list. For example, if the fourth row is the
                    // second Travel bill, its sublistPos is 1, and that index is used in
                    // getTravelDetList.
                    String claimType = allClaimPOJOList.getBilllist().get(grpPosition).getClaimName();
                    String billNo = allClaimPOJOList.getBilllist().get(grpPosition).getBillNo();
                    int subPos = allClaimPOJOList.getBilllist().get(grpPosition).getSublistPos();
                    String claimId = allClaimPOJOList.getClaimId();
                    // A String switch compares with equals, so unlike the equalsIgnoreCase checks
                    // elsewhere, case matters. A type name that matches no case does nothing.
                    switch (claimType) {
                        case "Local Conveyance":
                            // The two-bill minimum is checked within this typed list, not across
                            // the claim. A lone food bill cannot be deleted even if the claim also
                            // has several travel bills.
                            if (domesticTravelUploadPOJO.getLocalConvList().size() > 1) {
                                if (utils.Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
                                    // Both values go through + "" before parsing, which works
                                    // whether the getters return numbers or strings. For example,
                                    // a total of 1000.0 with an amount of 250 stores "750.0".
                                    double claimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt()+"") - Double.parseDouble(domesticTravelUploadPOJO.getLocalConvList().get(subPos).getClaimAmount()+"");
                                    domesticTravelUploadPOJO.setTotalClaimAmt(claimAmt+"");
                                    domesticTravelUploadPOJO.getLocalConvList().remove(subPos);
                                    String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(domesticTravelUploadPOJO);
                                    Constant.logger("data sending delete " + data);
                                    GsonRequest<UploadClaimResPOJO> myReq = null;

                                    // Domestic claims are re-uploaded with status "Draft", while
                                    // the other claim types use "Save".
                                    myReq = RequestBuilderClaims.uploadDomesticClaim(loginPOJO, "Draft", UploadClaimResPOJO.class, data, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener());
                                    myReq.setRetryPolicy(new DefaultRetryPolicy(
                                            30000,
                                            4,
                                            1.5f));

                                    MyVolley.getRequestQueue().add(myReq);
                                    progressbar.show();

                                } else {
                                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                                }
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.one_bill_error));
                            }
                            break;
                        case "Accomodation Bill":
                            if (domesticTravelUploadPOJO.getOverseasTravelBillList().size() > 1) {
                                if (utils.Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
                                    double claimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt()+"") - Double.parseDouble(domesticTravelUploadPOJO.getOverseasTravelBillList().get(subPos).getClaimAmount()+"");
                                    domesticTravelUploadPOJO.setTotalClaimAmt(claimAmt+"");
                                    domesticTravelUploadPOJO.getOverseasTravelBillList().remove(subPos);
                                    String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(domesticTravelUploadPOJO);
                                    Constant.logger("data sending delete " + data);
                                    GsonRequest<UploadClaimResPOJO> myReq = null;

                                    myReq = RequestBuilderClaims.uploadDomesticClaim(loginPOJO, "Draft", UploadClaimResPOJO.class, data, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener());
                                    myReq.setRetryPolicy(new DefaultRetryPolicy(
                                            30000,
                                            4,
                                            1.5f));

                                    MyVolley.getRequestQueue().add(myReq);
                                    progressbar.show();

                                } else {
                                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                                }
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.one_bill_error));
                            }
                            break;
                        case "Travel":
                            if (domesticTravelUploadPOJO.getTravelDetList().size() > 1) {
                                if (utils.Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
                                    double claimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt()+"") - Double.parseDouble(domesticTravelUploadPOJO.getTravelDetList().get(subPos).getClaimAmount()+"");
                                    domesticTravelUploadPOJO.setTotalClaimAmt(claimAmt+"");
                                    domesticTravelUploadPOJO.getTravelDetList().remove(subPos);
                                    String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(domesticTravelUploadPOJO);
                                    Constant.logger("data sending delete " + data);
                                    GsonRequest<UploadClaimResPOJO> myReq = null;

                                    myReq = RequestBuilderClaims.uploadDomesticClaim(loginPOJO, "Draft", UploadClaimResPOJO.class, data, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener());
                                    myReq.setRetryPolicy(new DefaultRetryPolicy(
                                            30000,
                                            4,
                                            1.5f));

                                    MyVolley.getRequestQueue().add(myReq);
                                    progressbar.show();

                                } else {
                                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                                }
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.one_bill_error));
                            }
                            break;
                        case "Food Detail":
                            if (domesticTravelUploadPOJO.getFoodDetList().size() > 1) {
                                if (utils.Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
                                    double claimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt()+"") - Double.parseDouble(domesticTravelUploadPOJO.getFoodDetList().get(subPos).getClaimAmount()+"");
                                    domesticTravelUploadPOJO.setTotalClaimAmt(claimAmt+"");
                                    domesticTravelUploadPOJO.getFoodDetList().remove(subPos);
                                    String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(domesticTravelUploadPOJO);
                                    Constant.logger("data sending delete " + data);
                                    GsonRequest<UploadClaimResPOJO> myReq = null;

                                    myReq = RequestBuilderClaims.uploadDomesticClaim(loginPOJO, "Draft", UploadClaimResPOJO.class, data, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener());
                                    myReq.setRetryPolicy(new DefaultRetryPolicy(
                                            30000,
                                            4,
                                            1.5f));

                                    MyVolley.getRequestQueue().add(myReq);
                                    progressbar.show();

                                } else {
                                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                                }
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.one_bill_error));
                            }
                            break;
                        case "Laundry Detail":
                            if (domesticTravelUploadPOJO.getLaundryDetList().size() > 1) {
                                if (utils.Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
                                    double claimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt()+"") - Double.parseDouble(domesticTravelUploadPOJO.getLaundryDetList().get(subPos).getClaimAmount()+"");
                                    domesticTravelUploadPOJO.setTotalClaimAmt(claimAmt+"");
                                    domesticTravelUploadPOJO.getLaundryDetList().remove(subPos);
                                    String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(domesticTravelUploadPOJO);
                                    Constant.logger("data sending delete " + data);
                                    GsonRequest<UploadClaimResPOJO> myReq = null;

                                    myReq = RequestBuilderClaims.uploadDomesticClaim(loginPOJO, "Draft", UploadClaimResPOJO.class, data, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener());
                                    myReq.setRetryPolicy(new DefaultRetryPolicy(
                                            30000,
                                            4,
                                            1.5f));

                                    MyVolley.getRequestQueue().add(myReq);
                                    progressbar.show();

                                } else {
                                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                                }
                            } else {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.one_bill_error));
                            }
                            break;
                    }
                }
                break;
            // Edit opens the form in mode 6 and passes the tapped index under "postion". The
            // form's result is not read, so the onResume refetch is what shows the edits.
            case R.id.pmnuEdit:
                if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Local Conveyance")) {
                    Intent i = new Intent(ClaimRequestListDetailActivity.this, DraftClaimEditActivity.class);
                    i.putExtra("draft_cliam_model", localConveyClaim);
                    i.putExtra("postion", grpPosition);
                    i.putExtra("status_", "Save");
                    i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) localConveyClaim.getDraftBillModelList());
                    i.putExtra("draft_pojo_edit", 6);
                    startActivity(i);
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Mobile Reimbursement")) {
                    Intent i = new Intent(ClaimRequestListDetailActivity.this, MobileReimbursementActivity.class);
                    i.putExtra("draft_cliam_model", mobileRembPOJO);
                    i.putExtra("postion", grpPosition);
                    i.putExtra("status_", "Save");
                    i.putExtra("FROM_RQLIST", true);
                    i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) mobileRembPOJO.getBillList());
                    i.putExtra("exp_pojo_edit", 6);
                    startActivity(i);
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Business Expense")) {
                    // Business Expense passes only the model: no position and no bill list.
                    Intent i = new Intent(ClaimRequestListDetailActivity.this, BusinessExpActivity.class);
                    i.putExtra("draft_cliam_model", businessExpUploadPOJO);
                    i.putExtra("status_", "Save");
                    i.putExtra("FROM_RQLIST", true);
                    i.putExtra("exp_pojo_edit", 6);
                    startActivity(i);
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Meal Reimbursement")) {
                    Intent i = new Intent(ClaimRequestListDetailActivity.this, MealReimbursementActivity.class);
                    i.putExtra("draft_cliam_model", mealRemUploadPOJO);
                    // Meal and staff also pass the tapped bill itself under exp_pojo, cast to
                    // Parcelable.
                    i.putExtra("exp_pojo", (Parcelable) mealRemUploadPOJO.getMealBill().get(grpPosition));
                    i.putExtra("postion", grpPosition);
                    i.putExtra("status_", "Save");
                    i.putExtra("FROM_RQLIST", true);
                    i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) mealRemUploadPOJO.getMealBill());
                    i.putExtra("exp_pojo_edit", 6);
                    startActivity(i);
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Staff Welfare & Team Engagement")) {
                    Intent i = new Intent(ClaimRequestListDetailActivity.this, StaffReimburseActivity.class);
                    i.putExtra("draft_cliam_model", staffUploadModel);
                    i.putExtra("exp_pojo", (Parcelable) staffUploadModel.getBillList().get(grpPosition));
                    i.putExtra("postion", grpPosition);
                    i.putExtra("status_", "Save");
                    i.putExtra("FROM_RQLIST", true);
                    i.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) staffUploadModel.getBillList());
                    i.putExtra("exp_pojo_edit", 6);
                    startActivity(i);
                } else if (claimRequestListPOJO.getClaimName().equalsIgnoreCase("Domestic Travel")) {
                    // Domestic edit resolves the row just as delete does. Each form gets the claim
                    // id, bill number, full model, the selected typed bill and its sublist index.
                    // All of them are started for result with REQUEST_CODE, so a RESULT_OK return
                    // closes this screen.
                    String claimType = allClaimPOJOList.getBilllist().get(grpPosition).getClaimName();
                    String billNo = allClaimPOJOList.getBilllist().get(grpPosition).getBillNo();
                    int subPos = allClaimPOJOList.getBilllist().get(grpPosition).getSublistPos();
                    String claimId = allClaimPOJOList.getClaimId();
                    switch (claimType) {
                        case "Local Conveyance":
                            Intent i2 = new Intent(ClaimRequestListDetailActivity.this, DomLocalConveyActivity.class);
                            i2.putExtra("DOMESTIC_CLIAM_ID", claimId);
                            i2.putExtra("DOMESTIC_BILL_NO", billNo);
                            i2.putExtra("FROM_RQLIST", true);
                            i2.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
                            i2.putExtra("DOMS_FORM_POJO", (Parcelable) domesticTravelUploadPOJO.getLocalConvList().get(subPos));
                            i2.putExtra("exp_pojo_edit", 6);
                            i2.putExtra("DOMS_SUBLIST_POS", subPos);
                            startActivityForResult(i2, REQUEST_CODE);
                            break;
                        case "Accomodation Bill":
                            Intent i4 = new Intent(ClaimRequestListDetailActivity.this, AccommodationDetailActivity.class);
                            i4.putExtra("DOMESTIC_CLIAM_ID", claimId);
                            i4.putExtra("DOMESTIC_BILL_NO", billNo);
                            i4.putExtra("FROM_RQLIST", true);
                            i4.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
                            i4.putExtra("exp_pojo_edit", 6);
                            i4.putExtra("DOMS_SUBLIST_POS", subPos);
                            i4.putExtra("DOMS_FORM_POJO", (Parcelable) domesticTravelUploadPOJO.getOverseasTravelBillList().get(subPos));
                            startActivityForResult(i4, REQUEST_CODE);
                            break;
                        case "Travel":
                            Intent i5 = new Intent(ClaimRequestListDetailActivity.this, TravelDetailActivity.class);
                            i5.putExtra("DOMESTIC_CLIAM_ID", claimId);
                            i5.putExtra("DOMESTIC_BILL_NO", billNo);
                            i5.putExtra("FROM_RQLIST", true);
                            i5.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
                            i5.putExtra("exp_pojo_edit", 6);
                            i5.putExtra("DOMS_SUBLIST_POS", subPos);
                            i5.putExtra("DOMS_FORM_POJO", (Parcelable) domesticTravelUploadPOJO.getTravelDetList().get(subPos));
                            startActivityForResult(i5, REQUEST_CODE);
                            break;
                        case "Food Detail":
                            Intent i6 = new Intent(ClaimRequestListDetailActivity.this, FoodDetailActivity.class);
                            i6.putExtra("DOMESTIC_CLIAM_ID", claimId);
                            i6.putExtra("DOMESTIC_BILL_NO", billNo);
                            i6.putExtra("FROM_RQLIST", true);
                            i6.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
                            i6.putExtra("exp_pojo_edit", 6);
                            i6.putExtra("DOMS_SUBLIST_POS", subPos);
                            i6.putExtra("DOMS_FORM_POJO", (Parcelable) domesticTravelUploadPOJO.getFoodDetList().get(subPos));
                            startActivityForResult(i6, REQUEST_CODE);
                            break;
                        case "Laundry Detail":
                            Intent i7 = new Intent(ClaimRequestListDetailActivity.this, LaundryDetailsActivity.class);
                            i7.putExtra("DOMESTIC_CLIAM_ID", claimId);
                            i7.putExtra("DOMESTIC_BILL_NO", billNo);
                            i7.putExtra("FROM_RQLIST", true);
                            i7.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
                            i7.putExtra("exp_pojo_edit", 6);
                            i7.putExtra("DOMS_SUBLIST_POS", subPos);
                            i7.putExtra("DOMS_FORM_POJO", (Parcelable) domesticTravelUploadPOJO.getLaundryDetList().get(subPos));
                            startActivityForResult(i7, REQUEST_CODE);
                            break;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Same pattern as the other validate methods: serialize the expose-only meal model, check the
     * network, and send it to the shared validate endpoint with the code-7 listener. The JSON is
     * built before the network check, so it is built even when offline.
     */
    private void validateClaimMealRemb() {
        String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(mealRemUploadPOJO);
        if (Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
            GsonRequest<ValidateClaimResPOJO> myReq = null;

            myReq = RequestBuilderClaims.validateClaim(loginPOJO,  ValidateClaimResPOJO.class, data, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener());
            myReq.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f));

            MyVolley.getRequestQueue().add(myReq);
            progressbar.show();

        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Validates the domestic model as one body containing all five typed lists. On success, the
     * listener opens DomesticSummaryActivity along with allClaimPOJOList.
     */
    private void validateClaimDomExp() {
        String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(domesticTravelUploadPOJO);
        if (Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
            GsonRequest<ValidateClaimResPOJO> myReq = null;

            myReq = RequestBuilderClaims.validateClaim(loginPOJO,  ValidateClaimResPOJO.class, data, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener());
            myReq.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f));

            MyVolley.getRequestQueue().add(myReq);
            progressbar.show();

        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Validates the staff model. The same endpoint is used for every type, so the server tells the
     * types apart from the JSON alone.
     */
    private void validateClaimStaffExp() {
        String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(staffUploadModel);
        if (Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
            GsonRequest<ValidateClaimResPOJO> myReq = null;

            myReq = RequestBuilderClaims.validateClaim(loginPOJO,  ValidateClaimResPOJO.class, data, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener());
            myReq.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f));

            MyVolley.getRequestQueue().add(myReq);
            progressbar.show();

        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Validates the business expense model. A failure marks the bill through the business adapter,
     * which exists only if the fetch found bills.
     */
    private void validateClaimBuesExp() {
        String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(businessExpUploadPOJO);
        if (Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
            GsonRequest<ValidateClaimResPOJO> myReq = null;

            myReq = RequestBuilderClaims.validateClaim(loginPOJO,  ValidateClaimResPOJO.class, data, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener());
            myReq.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f));

            MyVolley.getRequestQueue().add(myReq);
            progressbar.show();

        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Validates the mobile model. On success, the listener passes mobileRembPOJO and its billList
     * to ClaimSubmitActivity.
     */
    private void validateClaimMobileRemb() {
        String data = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(mobileRembPOJO);
        if (Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
            GsonRequest<ValidateClaimResPOJO> myReq = null;

            myReq = RequestBuilderClaims.validateClaim(loginPOJO,  ValidateClaimResPOJO.class, data, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener());
            myReq.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f));

            MyVolley.getRequestQueue().add(myReq);
            progressbar.show();

        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Validates local conveyance using the default Gson, as its delete path does, rather than the
     * expose-only builder.
     */
    private void validateClaim() {
        String data = new Gson().toJson(localConveyClaim);
        if (Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
            GsonRequest<ValidateClaimResPOJO> myReq = null;

            myReq = RequestBuilderClaims.validateClaim(loginPOJO,  ValidateClaimResPOJO.class, data, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener());
            myReq.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f));

            MyVolley.getRequestQueue().add(myReq);
            progressbar.show();

        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Requests the claim detail for the summary's status and request id, with no body. The loader
     * shown here is hidden by the code-12 listener or the error listener. When offline, only a
     * snack appears and the screen keeps its earlier state.
     */
    private void fetchClaimList() {
        if (Utility.checkNetwork(ClaimRequestListDetailActivity.this)) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();

            GsonRequest<RequestListDAO> myReq = null;
            myReq = RequestBuilderClaims.getClaimRequestDetailData(loginPOJO, claimRequestListPOJO.getStatus(), claimRequestListPOJO.getRequestId(), RequestListDAO.class, null, (Response.Listener<RequestListDAO>) onSuccessListener(12), onErrorListener());
            myReq.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f));
            MyVolley.getRequestQueue().add(myReq);

        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    @Override
    public void onMenuItemClick(View v, int position) {
        this.grpPosition = position;
        // A tap on the image view is handed to Utils.show with that view. Any other view opens the
        // Edit/Delete popup anchored to it.
        if (v.getId() == R.id.img_clicked) {
            Utils utils = new Utils();
            utils.show(this, (ImageView) v);
        } else {
            showPopup(v);
        }

    }

    @Override
    public void getAllClaimList(List<DomAllClaimPOJO> data) {
        allClaimPOJOList = data.get(0);
        // The domestic adapter is created here rather than in the fetch branch, and it is the one
        // that validation failures later mark through setDefectedBill.
        domExpRequestDetailExpandableAdaptor = new DomExpRequestDetailExpandableAdaptor(ClaimRequestListDetailActivity.this, allClaimPOJOList, claimRequestListPOJO.getStatus(), ClaimRequestListDetailActivity.this);
        expandible_listview_bills.setAdapter(domExpRequestDetailExpandableAdaptor);
    }

    /**
     * The remaining DomSuccessListener callbacks have empty bodies in this activity. Only
     * getAllClaimList changes this screen.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onClaimSuccess(String claimId) {

    }

    @Override
    public void onDeleteSuccess() {

    }

    /**
     * The per-bill typed callbacks for food, travel, overseas, laundry, local and upload models
     * are likewise ignored here.
     */
    @Override
    public void getFoodClaim(FoodDetList model) {

    }

    @Override
    public void getTravelClaim(TravelDetList model) {

    }

    @Override
    public void getOverseasClaim(OverseasTravelBillList model) {

    }

    @Override
    public void getLaundryClaim(LaundryDetList model) {

    }

    @Override
    public void getLocalClaim(LocalConvList model) {

    }

    @Override
    public void getUploadClaim(DomesticTravelUploadPOJO model) {

    }
}
