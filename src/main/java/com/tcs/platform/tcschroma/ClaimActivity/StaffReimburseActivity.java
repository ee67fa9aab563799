/*
 * Drives the form for one staff welfare reimbursement bill. It opens on a purpose list, or goes
 * straight to a prefilled form when the intent carries a previous purpose, an edited bill or a
 * draft. Choosing a purpose sets up the GST section and may fetch the eligible amount for the
 * chosen city. For purpose code SWP04 it first opens StaffAddEmpActivity to pick employees.
 * Gallery or camera images are uploaded on a worker thread to get an attachment id. On save,
 * isValidInput copies the form into staffBillPOJO, which is then either posted inside
 * staffDraftClaimModel or handed to the insert or update task.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.domesticTravelModel.AccmdstayEligibililtyPOJO;
import Model.domesticTravelModel.DomesticTrvlCityListPOJO;
import Model.staffwelfareModel.BillList;
import Model.staffwelfareModel.CityList;
import Model.staffwelfareModel.PurposeList;
import Model.staffwelfareModel.StaffEmpDatum;
import Model.staffwelfareModel.StaffHeaderDAO;
import Model.staffwelfareModel.StaffHeaderPOJO;
import Model.staffwelfareModel.StaffUploadModel;
import Model.staffwelfareModel.StateList;

import adapter.claimadapter.DomesticCitySearchAdapter;
import adapter.claimadapter.PurposeSelectAdapter;
import adapter.claimadapter.StaffStateListAdapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import asynctask.StaffAsynctask.InsertStaffClaimAsynctask;
import asynctask.StaffAsynctask.SelectStaffMembersAsynctask;
import asynctask.StaffAsynctask.UpdateStaffClaimAsynctask;

import com.ablanco.zoomy.Zoomy;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import fab.FloatingActionButton;
import fab.FloatingActionMenu;

import glide.GlideImageLoader;

import holder.RecyclerView_OnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import listeners.claimlisteners.Successlistener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.FilePath;
import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.MultipartUtility;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

/**
 * The activity is its own listener for view clicks, check changes, purpose-row clicks, task
 * callbacks and team loading, so every callback below reads and writes the same shared fields.
 */
public class StaffReimburseActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RecyclerView_OnClickListener.OnClickListener, Successlistener, SelectStaffMembersAsynctask.ClaimListener {
    /**
     * onActivityResult and onRequestPermissionsResult switch on these codes. REQUEST_CODE is the
     * employee picker, PICK_FILE_REQUEST the file chooser and CAPTURE_IMAGE_REQUEST the camera.
     * The last two codes are the camera and storage permission prompts.
     */
    private static final int REQUEST_CODE = 100, PICK_FILE_REQUEST = 1, CAPTURE_IMAGE_REQUEST = 2, PERMISSION_REQUEST_CODE = 101, STORAGE_REQUEST_CODE = 102;

    RecyclerView recyclerView;
    NestedScrollView scrollView;
    /**
     * edtBillDate is filled only by the date picker or from a saved date. The value actually
     * stored on the bill is the separate billDate string.
     */
    EditText edtBillDate, edtBillNo, edtSupplier, edtBillAmt;

    //other
    EditText edtComment;
    /**
     * The bill amount watcher in onCreate copies every change of edtBillAmt into edtClaimAmt and
     * edtReimburseAmt, replacing whatever text those two held.
     */
    EditText edtClaimAmt, edtGSTN, edtTaxVal, edtIGST, edtCGST, edtSGST, edtUTGST, edtOtherAmt, edtPersons, edtReimburseAmt;
    Utility commonFunction;

    //view model
    TextView tv_eligible_amt, tvHeader, txtgstNA;
    CheckBox checkLossOfPay;
    RadioButton rbGstYes, rbGstNO;
    View btnExpenseDetails, btnGstDetails;
    View viewExpenseDetails, viewGstDetails;
    ImageView ivExpense, imgClose, ivGst;
    Button btnSave;
    View viewStateContainer, viewSupplyContainer;
    ObjectAnimator rotAnimExp, rotAnimGst;
    FloatingActionMenu floatingActionMenu;
    FloatingActionButton fabGallery, fabCamera;
    ImageView imgUploadImage;

    /**
     * Header data starts from the HEADER_POJO extra and is replaced by the header response
     * (request 17) for drafts and request-list entries. uploadClaim reads its claim id, month rule
     * and team flag, so it must be set before a draft upload.
     */
    StaffHeaderPOJO staffHeaderPOJO;
    Spinner spinSupplyState, spinState;
    RadioGroup rgGst;
    /**
     * Set only for request-list entries, from the status_ extra. uploadClaim later overwrites the
     * model's status with its own argument.
     */
    String claimStatus;
    private ProgressDialog progressbar;
    /**
     * Both state spinners share one adapter over this list, so a spinner position is a direct
     * index into it when isValidInput reads the states.
     */
    List<StateList> statesList;
    /**
     * Expanded flags for the two collapsible sections; the expense section starts open. Each click
     * handler collapses the other section, so after any click at most one flag is true.
     */
    boolean isExpExpanded = true;
    boolean isGstExpanded = false;
    /**
     * Set when the camera button is tapped, so a later camera permission grant can reopen the
     * camera once.
     */
    boolean isCamBtnClicked = false;
    /**
     * action comes from exp_pojo_edit. With a bill, 5 or 6 prefills the form, 6 takes the update
     * path on save, and 4 makes uploadClaim append rather than replace. draftBillPos is the bill's
     * index in the draft's bill list, 0 when the postion extra is absent.
     */
    int action, draftBillPos = -1;

    /**
     * Day-name and month-abbreviation patterns used by getCurDate; both follow the device's
     * default locale.
     */
    SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");

    /**
     * Shared index into staffPurposeList, puposelist and puposeCodelist, which are built in the
     * same order. indexOf sets it to -1 when a purpose code is not found, and the save code then
     * skips the purpose fields.
     */
    private int curCatIndex;
    /**
     * Claim id from the CLAIM_ID extra; 0 means none, and isValidInput copies it to the bill only
     * when non-zero.
     */
    int currentClaimId;
    /**
     * claimElibilty holds the displayed total eligibility as text, either a number or AT_ACTUAL.
     * perPersonElibilty holds the rate that setEligibility multiplies by the person count. Both
     * start at "0".
     */
    String claimElibilty = "0";
    String perPersonElibilty = "0";
    /**
     * isFileChooserClicked plays the same role for the gallery button and the storage permission.
     * isFrmDraft and isFrmRqstList send a save to the server upload path instead of the local
     * insert and update tasks.
     */
    private boolean isFileChooserClicked, isFrmDraft, isFrmRqstList;
    /**
     * billDate is day, month and year joined by hyphens without zero padding, and goes onto the
     * bill as is. prevPurpose is a purpose code that is matched against puposeCodelist.
     */
    String billDate = "", prevPurpose;
    /**
     * Values carried over from the previous bill. copyField also resets prevBillNo from a copied
     * bill, and it is passed on to the update task and the employee picker.
     */
    private String prevBillNo, prevBillDate, prevLoc, prevPersonCnt;
    /**
     * isLunchDinner is true when the chosen purpose code equals SWP04. It sends the purpose
     * through the employee picker and is passed to the insert and update tasks.
     */
    boolean isGSTClicked, isLunchDinner;
    private AutoCompleteTextView act_city_ofstay;
    /**
     * Set by picking a suggestion, or rebuilt from a copied bill's place. Only its name becomes
     * the bill's toPlace; free text typed in the field is not used.
     */
    DomesticTrvlCityListPOJO.CityList selectedcity;
    /**
     * The whole claim for draft and request-list editing. uploadClaim puts the bill into its bill
     * list, fills the header fields and serializes it.
     */
    StaffUploadModel staffDraftClaimModel;

    /**
     * purpose list from header api
     */
    private List<PurposeList> staffPurposeList;
    private List<CityList> cityList;

    /**
     * selected items
     */
    BillList staffUploadPOJO;
    /**
     * The bill being built. Uploads set its attachment id, isValidInput fills the rest, and save
     * hands it to a task or to the draft model.
     */
    BillList staffBillPOJO = new BillList();
    private PurposeList curPurpose;
    /**
     * Each field is -1 until handlePermissions first runs, then holds a PackageManager result.
     * showFileChooser and captureImage test only for -1.
     */
    private int storagePer = -1, cameraPer = -1;
    private LoginPOJO loginPOJO;
    private String isGstConfig = "";
    private int noOfPersons;
    private List<String> puposelist, puposeCodelist;
    /**
     * Employees tied to the bill. The picker result or the team loader replaces the list, and it
     * is passed to the tasks and the draft model.
     */
    private List<StaffEmpDatum> empSelectedList = new ArrayList<StaffEmpDatum>();
    private double totalClaimAmt;
    private boolean isDraftTotalSet;
    /**
     * Set when copyField applies a saved GST choice. The next purpose click clears it and skips
     * its GST and loss-of-bill reset, keeping the copied state.
     */
    boolean isCopied=false;

    /**
     * Finds the views, reads the extras, then chooses the screen: the purpose list by default, or
     * the form when a bill, previous purpose or draft is given. The branches run in order, and
     * later ones can override the visibility and fields set by earlier ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_staff_welfare_form);

        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    }
                });

        imgUploadImage = (ImageView) findViewById(R.id.htab_header);
        // Registers pinch-zoom on the attachment preview image.
        new Zoomy.Builder(this).target(imgUploadImage).register();
        floatingActionMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        // Tapping outside the open menu closes it.
        floatingActionMenu.setClosedOnTouchOutside(true);
        fabGallery = (FloatingActionButton) findViewById(R.id.fab_gallery);
        fabCamera = (FloatingActionButton) findViewById(R.id.fab_camera);
        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        commonFunction = new Utility();
        edtBillDate = (EditText) findViewById(R.id.edt_claim_date);
        edtPersons = (EditText) findViewById(R.id.edt_no_person);

        edtBillDate.setOnClickListener(this);
        tv_eligible_amt = (TextView) findViewById(R.id.tv_eligible_amt);

        // All extras are optional; a missing one leaves null, 0 or false, and the checks below
        // branch on which are present.
        staffHeaderPOJO = getIntent().getParcelableExtra("HEADER_POJO");
        staffUploadPOJO = getIntent().getParcelableExtra("exp_pojo");
        staffDraftClaimModel = getIntent().getParcelableExtra("draft_cliam_model");
        statesList = (List<StateList>) getIntent().getSerializableExtra("STATE_LIST");
        staffPurposeList = (List<PurposeList>) getIntent().getSerializableExtra("PURPOSE_LIST");
        prevPurpose = getIntent().getStringExtra("PREV_PURPOSE");
        prevBillDate = getIntent().getStringExtra("PREV_BILL_DATE");
        prevLoc = getIntent().getStringExtra("PREV_LOC");
        prevPersonCnt = getIntent().getStringExtra("PREV_PERSONS");
        currentClaimId = getIntent().getIntExtra("CLAIM_ID", 0);
        action = getIntent().getIntExtra("exp_pojo_edit", 0);

        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
        draftBillPos = getIntent().getIntExtra("postion", 0);
        checkLossOfPay = (CheckBox) findViewById(R.id.rbfirstlbl);
        // The listener is attached before copyField can run, so when copyField checks the box for
        // a loss-of-bill entry, onLossPayChecked runs as well.
        checkLossOfPay.setOnCheckedChangeListener(this);

        rgGst = (RadioGroup) findViewById(R.id.radioGroup1);
        rbGstYes = (RadioButton) findViewById(R.id.radio_yes);
        rbGstNO = (RadioButton) findViewById(R.id.radio_no);
        // Both radio buttons report to onCheckedChanged. Within the RadioGroup, checking one
        // unchecks the other, and only the call with isChecked true changes the views.
        rbGstYes.setOnCheckedChangeListener(this);
        rbGstNO.setOnCheckedChangeListener(this);

        txtgstNA = (TextView) findViewById(R.id.txt_na);

        viewStateContainer = findViewById(R.id.state_container);
        viewSupplyContainer = findViewById(R.id.supplier_container);

        tvHeader = (TextView) findViewById(R.id.act_land_frag_header);
        // The stored login supplies the access token for the upload and preview URLs, and the user
        // data for each request builder and the draft model.
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        viewExpenseDetails = findViewById(R.id.lyt_expense_details);
        viewGstDetails = findViewById(R.id.lyt_gst_details);

        spinState = (Spinner) findViewById(R.id.sp_state);
        spinSupplyState = (Spinner) findViewById(R.id.sp_state_supply);

        edtSupplier = (EditText) findViewById(R.id.edt_supplier);
        edtBillAmt = (EditText) findViewById(R.id.edt_bill_amt);
        edtBillNo = (EditText) findViewById(R.id.edt_bill_no);
        edtClaimAmt = (EditText) findViewById(R.id.edt_claim_amt);
        act_city_ofstay = (AutoCompleteTextView) findViewById(R.id.edt_city_ofstay);
        edtReimburseAmt = (EditText) findViewById(R.id.edt_reimburse_amt);

        edtCGST = (EditText) findViewById(R.id.edt_cgst);
        edtIGST = (EditText) findViewById(R.id.edt_igst);
        edtSGST = (EditText) findViewById(R.id.edt_sgst);
        edtUTGST = (EditText) findViewById(R.id.edt_utgst);
        edtGSTN = (EditText) findViewById(R.id.edt_supply_gstn);
        edtTaxVal = (EditText) findViewById(R.id.edt_taxable_invoice);
        edtOtherAmt = (EditText) findViewById(R.id.edt_other_taxable);
        edtReimburseAmt = (EditText) findViewById(R.id.edt_reimburse_amt);
        edtComment = (EditText) findViewById(R.id.edt_comment);


        // One dialog serves the header, eligibility and claim requests. The file uploads replace
        // this field with a new dialog from ProgressDialog.show, so later dismiss calls act on
        // whichever dialog was assigned last.
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        recyclerView = (RecyclerView) findViewById(R.id.lv_purpose);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        // Starts on the purpose list, with the form, menu and save button hidden. The branches
        // below switch to the form when they already know the purpose.
        recyclerView.setVisibility(View.VISIBLE);
        floatingActionMenu.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);

        btnExpenseDetails = findViewById(R.id.btn_expense);
        btnGstDetails = findViewById(R.id.btn_gst);

        ivExpense = (ImageView) findViewById(R.id.iv_exp);
        ivGst = (ImageView) findViewById(R.id.iv_gst);
        imgClose = (ImageView) findViewById(R.id.home);

        //register click listeners
        btnExpenseDetails.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        btnGstDetails.setOnClickListener(this);
        tvHeader.setOnClickListener(this);

        // Arrow rotators for the two section headers; their end values are set on each click just
        // before start.
        rotAnimExp = ObjectAnimator.ofFloat(ivExpense, "rotation", 0.0f);
        rotAnimGst = ObjectAnimator.ofFloat(ivGst, "rotation", 0.0f);

        // Defaults the city field to the user's city. prevLoc, copyField or the header response
        // may overwrite it later.
        if (staffHeaderPOJO != null) {
            //set header data
            act_city_ofstay.setText(staffHeaderPOJO.getUserCity());
        }

        //handle permissions
        handlePermissions();

        //mirror the bill amount into the reimburse and claim amount fields
        edtBillAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires on programmatic setText. copyField sets the bill amount before
                // the claim and reimburse amounts, so the saved values of those two win over the
                // mirrored text.
                edtReimburseAmt.setText(s.toString());
                edtClaimAmt.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Names and codes are built from the same list in the same order, so one index fits all
        // three lists. Save stays hidden until a purpose is chosen.
        if (staffPurposeList != null) {
            puposelist = Utility.getpurposeStaff(staffPurposeList);
            puposeCodelist = Utility.getpurposeCodeStaff(staffPurposeList);
            PurposeSelectAdapter pAdapter = new PurposeSelectAdapter(this, puposelist, this);
            recyclerView.setAdapter(pAdapter);
            btnSave.setVisibility(View.GONE);
        }

        // Editing or copying a local bill (action 5 or 6, not from a draft or request list) skips
        // the list and prefills the form from that bill.
        if (staffUploadPOJO != null && (action == 6 || action == 5)) {
            if (!isFrmDraft && !isFrmRqstList) {
                recyclerView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                floatingActionMenu.setVisibility(View.VISIBLE);
                tvHeader.setText(staffUploadPOJO.getPurpose());
                // Looks up the bill's purpose code; the result is -1 when the code is not in the
                // list.
                curCatIndex = puposeCodelist.indexOf(staffUploadPOJO.getPurpose());
                copyField();
                btnSave.setVisibility(View.VISIBLE);
            }
        }

        // A previous purpose opens the form on that purpose directly, without the GST reset that a
        // tap on the list does.
        if (prevPurpose != null && staffPurposeList != null) {
            recyclerView.setVisibility(View.GONE);
            floatingActionMenu.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            curCatIndex = puposeCodelist.indexOf(prevPurpose);
            curPurpose = staffPurposeList.get(curCatIndex);
            tvHeader.setText(curPurpose.getPurpose());
            btnSave.setVisibility(View.VISIBLE);
            // SWP04 routes through the employee picker, whose result comes back under REQUEST_CODE
            // and reveals the form.
            isLunchDinner = staffPurposeList.get(curCatIndex).getPurposeCode().equals("SWP04");
            if (isLunchDinner) {
                addSelectEmployee();
            }

        }
        // The previous date is split on hyphens into day, month and year. The month is lowered by
        // one because Calendar months start at 0. The field is then locked so the new bill keeps
        // that date.
        if (prevBillDate != null) {
            String[] billArr = prevBillDate.split("-");
            if (billArr != null && billArr.length == 3) {
                edtBillDate.setText(getCurDate(Integer.parseInt(billArr[0]), Integer.parseInt(billArr[1]) - 1, Integer.parseInt(billArr[2])));
                billDate = prevBillDate;
                edtBillDate.setEnabled(false);
            }
        }
        if (prevLoc != null) {
            act_city_ofstay.setText(prevLoc);
        }

        if (prevPersonCnt != null) {
            edtPersons.setText(prevPersonCnt);
        }

        // Drafts and request-list entries refetch header data (request 17) and show the form at
        // once; the response later fills the lists, spinners and fields. When offline, no fetch is
        // made and the form stays as prefilled.
        if (isFrmDraft || isFrmRqstList) {
            if (commonFunction.checkNetwork(this)) {
                progressbar.show();
                GsonRequest<StaffHeaderDAO> request = RequestBuilderClaims.getStaffHeaderData(loginPOJO, StaffHeaderDAO.class, null, (Response.Listener<StaffHeaderDAO>) onSuccessListener(17), onErrorListener(17));
                // Volley waits 30000 ms, retries up to 4 times, and on each retry grows the
                // timeout by 1.5 times itself: 30 s, then 75 s, then 187.5 s.
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                MyVolley.getRequestQueue().add(request);
            }
            recyclerView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            floatingActionMenu.setVisibility(View.VISIBLE);
        }
        else {
            // Other entries build the purpose list again from the intent's purposes and fill the
            // state spinners, selecting the bill's states when one was passed.
            puposelist = Utility.getpurposeStaff(staffPurposeList);
            PurposeSelectAdapter pAdapter = new PurposeSelectAdapter(this, puposelist, this);
            recyclerView.setAdapter(pAdapter);
            setMonthStateList();
        }

        // staffDraftClaimModel must be present whenever FROM_RQLIST is set, since its status is
        // written here.
        if (isFrmRqstList) {
            claimStatus = getIntent().getStringExtra("status_");
            staffDraftClaimModel.setStatus(claimStatus);
        }


        // The city suggestion adapter is seeded with the text already in the field.
        act_city_ofstay.setAdapter(new DomesticCitySearchAdapter(this, act_city_ofstay.getText().toString()));

        // Picking a suggestion stores the city. Once a purpose is chosen, it also asks the server
        // for the eligible amount (request 20), whose response sets both eligibility strings.
        act_city_ofstay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemSelected = parent.getItemAtPosition(position);
                if (itemSelected instanceof DomesticTrvlCityListPOJO.CityList) {
                    selectedcity = (DomesticTrvlCityListPOJO.CityList) itemSelected;
                    act_city_ofstay.setText(selectedcity.getCityName());
                    if (selectedcity!=null&&curPurpose!=null)
                        getEligibleAmt(selectedcity.getCityName(), curPurpose.getPurposeCode());
                }
            }
        });

        edtPersons.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field keeps the last count, so eligibility is recomputed with that
                // count. Any other text must parse as an integer.
                if (!s.toString().equalsIgnoreCase(""))
                    noOfPersons = Integer.parseInt(s.toString());
                // Recomputes the total from the per-person rate on every change, including the
                // setText made after the employee picker returns.
                setEligibility(perPersonElibilty, noOfPersons);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Request 17 (header fetch) and request 3 (claim upload) get error listeners; every other id
     * gets null.
     */
    private Response.ErrorListener onErrorListener(final int requestId) {
        // Only a 401 does more than dismiss the dialog. It queues a logout request built from the
        // current login, clears stored preferences, logs the body and opens LoginActivity.
        if (requestId == 17) {
            return new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressbar.dismiss();
                    final NetworkResponse networkResponse = error.networkResponse;
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        GsonRequest<SucessPOJO> request = null;
                        try {
                            request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, null, onErrorListener(20));
                            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyVolley.getRequestQueue().add(request);
                        // The logout request was already built from loginPOJO above, so clearing
                        // the stored login afterwards does not change it.
                        LAPrefences.clearAll();
                        try {
                            // networkResponse is known non-null here from the 401 check. The body
                            // is decoded with the charset named in its headers, or UTF-8 if none
                            // is named.
                            String responseString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                            Constant.logger("resposne " + responseString);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(StaffReimburseActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            };
        }
        if (requestId == 3) {
            return new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressbar != null && progressbar.isShowing())
                        progressbar.dismiss();
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Unable to save the claim. Please try again.");
                }
            };
        }
        return null;
    }

    /**
     * AT_ACTUAL is shown as is and leaves claimElibilty unchanged. Otherwise the total is rate
     * times count, or the rate alone when the count is 0: "150" with 3 persons gives "450.0", and
     * with 0 persons "150.0". An empty rate clears the label only when the count is 0. Any other
     * non-numeric rate throws NumberFormatException.
     */
    private void setEligibility(String amt, int noOfPersons) throws NumberFormatException {
        if (amt.equalsIgnoreCase("AT_ACTUAL"))
            tv_eligible_amt.setText(amt);
        else if (noOfPersons != 0) {
            if (!amt.equalsIgnoreCase("")) {
                claimElibilty = String.valueOf(noOfPersons * Double.parseDouble(amt));
                tv_eligible_amt.setText(claimElibilty);
            }


        } else {
            if (!amt.equalsIgnoreCase("")) {
                claimElibilty = String.valueOf(Double.parseDouble(amt));
                tv_eligible_amt.setText(claimElibilty);
            } else tv_eligible_amt.setText("");
        }
    }

    /**
     * Builds the listener for request ids 3, 20 and 17 and returns null for any other id. Callers
     * cast the result to the listener type their request expects, and Volley runs it on the main
     * thread.
     */
    private Response.Listener<?> onSuccessListener(final int requestId) {
        switch (requestId) {
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {

                    @Override
                    public void onResponse(UploadClaimResPOJO uploadStatus) {
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
                        // RESULT_OK tells the calling screen that the claim was saved on the
                        // server.
                        setResult(RESULT_OK);
                        finish();
                    }
                };

            case 20:
                return new Response.Listener<AccmdstayEligibililtyPOJO>() {

                    @Override
                    public void onResponse(AccmdstayEligibililtyPOJO staffCityEligibililtyPOJO) {
                        if (progressbar.isShowing())
                            progressbar.dismiss();
                        if (staffCityEligibililtyPOJO.isSucess()) {
                            // The rate is stored as both the per-person and the total value, then
                            // setEligibility multiplies it by the current count: a rate of 200
                            // with 2 persons shows 400.0.
                            claimElibilty = perPersonElibilty = staffCityEligibililtyPOJO.getStayEligibililty();
                            setEligibility(claimElibilty, noOfPersons);
                        } else
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), staffCityEligibililtyPOJO.getMessage());

                    }
                };

            case 17:

                // Replaces the header, purpose and state lists, rebuilds the purpose adapter and
                // the spinners, and prefills the form from the bill. For draft and request-list
                // entries it then resolves the previous purpose.
                return new Response.Listener<StaffHeaderDAO>() {
                    @Override
                    public void onResponse(StaffHeaderDAO staffClaimGenData) {
                        if (progressbar.isShowing())
                            progressbar.dismiss();
                        // Any exception while applying the response is printed, and the form stays
                        // as far as it had been filled.
                        try {

                            staffHeaderPOJO = staffClaimGenData.getStaffClaimGenData();
                            Constant.logger("total side mode of travel " + new Gson().toJson(staffHeaderPOJO));
                            if (staffHeaderPOJO != null) {
                                //set header data
                                statesList = staffHeaderPOJO.getStateList();
                                staffPurposeList = staffHeaderPOJO.getPurposeList();
                                puposelist = Utility.getpurposeStaff(staffPurposeList);
                                PurposeSelectAdapter pAdapter = new PurposeSelectAdapter(StaffReimburseActivity.this, puposelist, StaffReimburseActivity.this);
                                recyclerView.setAdapter(pAdapter);
                                act_city_ofstay.setText(staffHeaderPOJO.getUserCity());
                                // The spinners get their adapter before copyField runs below,
                                // because copyField selects states by their position in
                                // statesList.
                                setMonthStateList();

                                if (staffUploadPOJO != null)
                                    copyField();
                                btnSave.setVisibility(View.VISIBLE);

                                // For these entries the purpose comes from prevPurpose, looked up
                                // in a code list rebuilt from the fresh purposes.
                                if (isFrmRqstList || isFrmDraft) {
                                    recyclerView.setVisibility(View.GONE);
                                    floatingActionMenu.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    btnSave.setVisibility(View.VISIBLE);
                                    puposeCodelist = Utility.getpurposeCodeStaff(staffPurposeList);
                                    // The index is -1 when prevPurpose is null or unknown; the
                                    // header text and isLunchDinner then keep their earlier
                                    // values.
                                    curCatIndex = puposeCodelist.indexOf(prevPurpose);
                                    if (curCatIndex != -1) {
                                        curPurpose = staffPurposeList.get(curCatIndex);
                                        Constant.logger("prev data " + prevPurpose + " " + curPurpose.getPurpose() + curCatIndex);
                                        tvHeader.setText(curPurpose.getPurpose());
                                    }
                                    if (curCatIndex != -1)
                                        isLunchDinner =
                                                staffPurposeList.get(curCatIndex).getPurposeCode().equals("SWP04");
                                    if (isLunchDinner) {
                                        addSelectEmployee();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };


        }
        return null;
    }

    /**
     * Takes a 0-based month, as DatePicker and Calendar use. It builds the upper-cased weekday, a
     * comma, the day, the month abbreviation and the year, e.g. day 5 with month index 2 gives the
     * weekday, ",5 ", the third month's abbreviation and the year. The time of day stays at the
     * current time.
     */
    public String getCurDate(int dayOfMonth, int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        Date date = cal.getTime();
        return weekFomat.format(date).toUpperCase() + "," + dayOfMonth + " " + monthFormat.format(date).toUpperCase() + " " + year;
    }


    /**
     * Writes the bitmap as JPEG at quality 60 to target, deleting any existing file first; errors
     * are only printed.
     */
    private void saveFile(Bitmap sourceUri, File target) {
        if (target.exists()) {
            target.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(target);
            sourceUri.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android file upload Method.
     */
    public void uploadFile(String sourceFileUri, String urlapi) {

        // Runs on a worker thread, so all view work goes through runOnUiThread. It posts the file
        // as a multipart form, reads each reply line as JSON, stores a non-empty fileAttachId on
        // staffBillPOJO, then shows the file as the preview. I/O and JSON errors end in
        // onUploadFailed.
        final File sourceFile = new File(sourceFileUri);
        String[] paths = sourceFileUri.split("/");
        int n = paths.length;
        String existingFileName = paths[n - 1];

        if (!sourceFile.isFile()) {
            progressbar.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Source File Doesn't Exist: " + sourceFileUri);
                }
            });
        }
        try {
            String charset = "UTF-8";

            MultipartUtility multipart = new MultipartUtility(urlapi, charset);

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");

            multipart.addFilePart("fileUpload", new File(sourceFileUri));

            // finish sends the request and returns the server's reply as a list of lines.
            List<String> response = multipart.finish();

            Constant.logger("SERVER REPLIED:");

            for (String line : response) {
                progressbar.dismiss();
                JSONObject jsonObject = new JSONObject(line);

                // getString throws JSONException when the key is absent, which leads to
                // onUploadFailed.
                String fileAttachId = jsonObject.getString("fileAttachId").toString();
                if (fileAttachId != null && !fileAttachId.equalsIgnoreCase("")) {
                    staffBillPOJO.setAttchmntId(fileAttachId);
                    Constant.logger(fileAttachId + "fileAttachId");

                }
            }
            // Decodes the uploaded file for the preview and closes the menu. BitmapFactory returns
            // null for a file it cannot decode as an image.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sourceFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                        imgUploadImage.setImageBitmap(bitmap);
                        imgUploadImage.setVisibility(View.VISIBLE);
                        floatingActionMenu.close(true);
                    }

                }
            });

        } catch (IOException ex) {
            Constant.logger("" + ex);
            onUploadFailed();
        } catch (JSONException e) {
            e.printStackTrace();
            onUploadFailed();
        }
    }

    /**
     * Can be called from the worker thread, because it posts the dialog dismissal and the toast to
     * the UI thread.
     */
    private void onUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressbar != null && progressbar.isShowing())
                    progressbar.dismiss();
                Toast.makeText(StaffReimburseActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles the results of the employee picker, the file chooser and the camera, picked by
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // The form is shown whatever the result. RESULT_OK with a list sets the count from the
            // list size and locks the field, and an empty list reopens the field with a count of
            // 0. RESULT_CANCELED closes this activity too.
            case REQUEST_CODE:
                btnSave.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                floatingActionMenu.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        break;
                    } else {
                        empSelectedList = data.getParcelableArrayListExtra("emp_list");
                        if (!empSelectedList.isEmpty()) {
                            noOfPersons = empSelectedList.size();
                            // This setText fires the persons watcher, which recomputes eligibility
                            // before the explicit call below.
                            edtPersons.setText("" + noOfPersons);
                            edtPersons.setEnabled(false);
                        } else {
                            noOfPersons = 0;
                            edtPersons.setEnabled(true);
                        }
                        setEligibility(perPersonElibilty, noOfPersons);
                        Constant.logger("emp list " + empSelectedList.size());
                    }

                } else if (resultCode == RESULT_CANCELED)
                    finish();

                break;


            // The result code is not checked here; a cancelled chooser arrives with null data and
            // returns at this point.
            case PICK_FILE_REQUEST:
                if (data == null) {
                    //no data present
                    return;
                }
                // FilePath resolves the chosen content URI to a file path; a null or empty path
                // shows the failure toast.
                String selectedFilePath = FilePath.getPath(this, data.getData());
                Constant.logger("Selected File Path:" + selectedFilePath);
                if (selectedFilePath != null && !selectedFilePath.equals("")) {

                    // file compress
                    final File file = new File(selectedFilePath);
                    long fileSizeInKB = Integer.parseInt(String.valueOf(file.length() / 1024));

                    // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                    long fileSizeInMB = fileSizeInKB / 1024;
                    Constant.logger("file size before compress" + fileSizeInKB);
                    try {
                        Utility.getCompressed(StaffReimburseActivity.this, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The size is read again from the same File after Utility.getCompressed.
                    // Integer division means the limit accepts anything under 6 MB: 6,000,000
                    // bytes is 5859 KB, which is 5 MB and passes, while 6,291,456 bytes is 6144
                    // KB, which is 6 MB and is refused.
                    long fileSizeInAfterCompress = Integer.parseInt(String.valueOf(file.length() / 1024));
                    long fileSizeInMBAfleCompress = fileSizeInAfterCompress / 1024;
                    Constant.logger("file size after compress" + fileSizeInAfterCompress);
                    if (fileSizeInMBAfleCompress <= 5) {
                        //Uploading the file to server
                        progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                        // The access token travels as a query parameter of the attachment URL.
                        final String url = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                        Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");
                        // The multipart upload blocks, so it runs on its own thread rather than
                        // the main thread.
                        new Thread(new Runnable() {
                            public void run() {
                                uploadFile(file.getAbsolutePath(), url);
                            }
                        }).start();
                    } else {
                        Toast.makeText(StaffReimburseActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }
                break;
            case CAPTURE_IMAGE_REQUEST:
                // The camera app wrote the photo to files/chroma/uploadImg.jpg through the
                // FileProvider URI built in captureImage, so the same path is opened here.
                if (resultCode == RESULT_OK) {

                    File sd = getApplicationContext().getFilesDir();
                    File tempDir = new File(sd + "/chroma");
                    tempDir.mkdirs();
                    try {
                        tempDir.createNewFile();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final File imageFile = new File(tempDir, "uploadImg.jpg");

                    BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                    progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                    final String url = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                    Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");
                    // Compression and the same whole-megabyte limit run on the worker thread. A
                    // file that is too large dismisses the dialog and shows a toast on the UI
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Utility.getCompressed(StaffReimburseActivity.this, imageFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            long fileSizeInKB = Integer.parseInt(String.valueOf(imageFile.length() / 1024));

                            // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                            long fileSizeInMB = fileSizeInKB / 1024;
                            if (fileSizeInMB <= 5)
                                uploadFile(imageFile.getAbsolutePath(), url);
                            else
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressbar.dismiss();
                                        Toast.makeText(StaffReimburseActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        }
                    }).start();
                }
        }
    }

    /**
     * method to get image orientation
     */
    private int getImageOrientation() {
        // Queries the MediaStore images sorted by _ID descending and returns the orientation of
        // the first row, which has the highest id, or 0 when there are no rows.
        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
        final Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
                null, null, imageOrderBy);
        if (imageCursor.moveToFirst()) {
            int orientation = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            System.out.println("orientation===" + orientation);
            imageCursor.close();
            return orientation;
        } else {
            return 0;
        }
    }

    /**
     * copies the form values into the bill being saved
     */
    private boolean isValidInput() {

        // Running claim total for draft and request-list edits. When an existing bill is edited
        // (action 6), its old claim amount is taken out here and the new one is added back near
        // the end. For example, a total of 1000 with an old bill of 200 and a new amount of 250
        // gives 1000 - 200 + 250 = 1050.
        // The base is taken on the first save only; a repeated save (offline, or after a failed
        // upload) finds the model's total already holding this bill.
        if (isDraftTotalSet) {
            // keep the base taken on the first save
        } else if (action == 6 && isFrmDraft || (action == 6 && isFrmRqstList)) {
            // Needs staffUploadPOJO with a claim amount that parses as a number.
            totalClaimAmt = staffDraftClaimModel.getTotalClaimAmt() - Double.parseDouble(staffUploadPOJO.getClaimAmount());
        } else if (isFrmDraft || isFrmRqstList) {
            totalClaimAmt = staffDraftClaimModel.getTotalClaimAmt();
        }
        String billNo, billAmt, comment, supplier, sup_state, sup_gstn, taxableVal, cgst, sgst, igst,
                utgst, otherTaxes, state_supply, claimAmt, reim_amt;
        billNo = edtBillNo.getText().toString();
        billAmt = edtBillAmt.getText().toString();
        comment = edtComment.getText().toString();
        supplier = edtSupplier.getText().toString();
        // Both spinners share the statesList adapter, so the selected position indexes statesList
        // directly.
        sup_state = statesList.get(spinState.getSelectedItemPosition()).getState();
        state_supply = statesList.get(spinSupplyState.getSelectedItemPosition()).getState();
        claimAmt = edtClaimAmt.getText().toString();
        reim_amt = edtReimburseAmt.getText().toString();
        sup_gstn = edtGSTN.getText().toString();
        taxableVal = edtTaxVal.getText().toString();
        cgst = edtCGST.getText().toString();
        sgst = edtSGST.getText().toString();
        igst = edtIGST.getText().toString();
        utgst = edtUTGST.getText().toString();
        otherTaxes = edtOtherAmt.getText().toString();
        String no_person = edtPersons.getText().toString();
        // Only a picked or copied city counts; text typed without picking a suggestion does not
        // reach the bill.
        String to_place = selectedcity != null ? (selectedcity.getCityName() != null ? selectedcity.getCityName()
                : "") : "";

        staffBillPOJO.setBillDate(billDate);
        // Each guarded setter skips empty text, so a value already on staffBillPOJO, for example
        // from an earlier save, stays in place.
        if (!billAmt.equals(""))
            staffBillPOJO.setAmtBforeGST(billAmt);
        staffBillPOJO.setBillNo(billNo);
        staffBillPOJO.setBillComments(comment);
        staffBillPOJO.setSupplierName(supplier);
        staffBillPOJO.setStateOfSupplier(sup_state);
        staffBillPOJO.setStateOfSupply(state_supply);
        if (!claimAmt.equals(""))
            staffBillPOJO.setClaimAmount(claimAmt);
        if (!otherTaxes.equals(""))
            staffBillPOJO.setOtherTaxesAmount(otherTaxes);
        if (!cgst.equals(""))
            staffBillPOJO.setCgstAmount(cgst);
        if (!sgst.equals(""))
            staffBillPOJO.setSgstAmount(sgst);
        if (!igst.equals(""))
            staffBillPOJO.setIgstAmount(igst);
        if (!utgst.equals(""))
            staffBillPOJO.setUtgstAmount(utgst);
        if (!taxableVal.equals(""))
            staffBillPOJO.setTaxableInvoiceValue(taxableVal);
        if (!sup_gstn.equals(""))
            staffBillPOJO.setSupplierGSTIN(sup_gstn);
        if (!no_person.equals(""))
            staffBillPOJO.setNoOfPersons(no_person);
        if (!to_place.equals(""))
            staffBillPOJO.setToPlace(to_place);

        // A fresh upload's attachment id wins; otherwise the edited bill's own attachment id is
        // carried over.
        if (staffBillPOJO.getAttchmntId().equals("")) {
            if (staffUploadPOJO != null)
                if (!staffUploadPOJO.getAttchmntId().equals(""))
                staffBillPOJO.setAttchmntId(staffUploadPOJO.getAttchmntId());
        }

        if (currentClaimId != 0)
            staffBillPOJO.setClaimId(currentClaimId);

        if (curCatIndex != -1) {
            // GST-applicable purposes store yes or no from the radio buttons, or keep the previous
            // value when neither is checked. Other purposes store NA.
            if (staffPurposeList.get(curCatIndex).getGstApplicable().equalsIgnoreCase("true")) {
                if (rbGstYes.isChecked())
                    staffBillPOJO.setGstInvoiceAvailable("yes");
                else if (rbGstNO.isChecked())
                    staffBillPOJO.setGstInvoiceAvailable("no");
            } else
                staffBillPOJO.setGstInvoiceAvailable("NA");

            // Code and display name come from the parallel lists at the same index.
            staffBillPOJO.setPurpose(puposeCodelist.get(curCatIndex));
            staffBillPOJO.setPurposeName(puposelist.get(curCatIndex));

            // AT_ACTUAL is stored as an eligible amount of 0.0, and copyField shows 0.0 back as
            // AT_ACTUAL.
            if (!claimElibilty.equalsIgnoreCase("")) {
                if (claimElibilty.equalsIgnoreCase("AT_ACTUAL")) {
                    staffBillPOJO.setEligibleAmt(0.0);
                } else
                    staffBillPOJO.setEligibleAmt(Double.parseDouble(claimElibilty));
            }
            // The purpose's own eligible amount is saved separately; copyField loads it back as
            // the per-person rate.
            staffBillPOJO.setClaimAmtElgb(staffPurposeList.get(curCatIndex).getEligibleAmt());
        }
        if (isFrmDraft || isFrmRqstList) {
            isDraftTotalSet = true;
            // An empty claim amount adds 0 to the base.
            staffDraftClaimModel.setTotalClaimAmt(totalClaimAmt + (claimAmt.equals("") ? 0 : Double.parseDouble(claimAmt)));
        }
        // There is no false path, so btn_save goes on to save whenever this method completes
        // without throwing.
        return true;
    }

    /**
     * Prefills the form from staffUploadPOJO and carries its identity into staffBillPOJO. Order
     * matters: checking the loss-of-bill box rewrites the bill number, which is set back later.
     * The bill amount is set before the claim and reimburse amounts so the mirror watcher does not
     * overwrite them.
     */
    private void copyField() {
        // The stored purpose rate becomes the per-person rate, so changing the person count
        // recomputes the total from it.
        claimElibilty = perPersonElibilty = staffUploadPOJO.getClaimAmtElgb();
        // Uses the same day-month-year parsing as for prevBillDate, but the date field stays
        // editable here.
        if (staffUploadPOJO.getBillDate() != null) {
            String[] billArr = staffUploadPOJO.getBillDate().split("-");
            if (billArr != null && billArr.length == 3) {
                edtBillDate.setText(getCurDate(Integer.parseInt(billArr[0]), Integer.parseInt(billArr[1]) - 1, Integer.parseInt(billArr[2])));
                billDate = staffUploadPOJO.getBillDate();
            }
        }

        // Rebuilding the city from the bill's place lets a save without re-picking keep it as
        // toPlace.
        selectedcity =new DomesticTrvlCityListPOJO.CityList();
        selectedcity.setCityName(staffUploadPOJO.getToPlace());
        prevBillNo = staffUploadPOJO.getBillNo();
        // Checking the box runs onLossPayChecked, which sets the purpose's loss-of-bill number;
        // the saved bill number is set again further down.
        if (prevBillNo.equalsIgnoreCase("Loss of bill"))
            checkLossOfPay.setChecked(true);
        String gstApplicable = staffUploadPOJO.getGstInvoiceAvailable();
        if (staffUploadPOJO.getPurposeName() != null)
            tvHeader.setText(staffUploadPOJO.getPurposeName());
        // Each recognised GST value sets isCopied, so the following purpose click keeps these
        // settings. Any other value leaves the GST views as they are.
        if (!prevBillNo.equalsIgnoreCase("loss of bill")) {
            if (gstApplicable.equalsIgnoreCase("yes")) {
                btnGstDetails.setVisibility(View.VISIBLE);
                rgGst.setVisibility(View.VISIBLE);
                txtgstNA.setVisibility(View.GONE);
                rbGstYes.setChecked(true);
                viewGstDetails.setVisibility(View.VISIBLE);
                isCopied=true;
            } else if (gstApplicable.equalsIgnoreCase("no")) {
                btnGstDetails.setVisibility(View.GONE);
                rgGst.setVisibility(View.VISIBLE);
                txtgstNA.setVisibility(View.GONE);
                viewGstDetails.setVisibility(View.GONE);
                rbGstNO.setChecked(true);
                isCopied=true;

            } else if (gstApplicable.equalsIgnoreCase("NA")) {
                btnGstDetails.setVisibility(View.GONE);
                rgGst.setVisibility(View.GONE);
                txtgstNA.setVisibility(View.VISIBLE);
                viewGstDetails.setVisibility(View.GONE);
                isCopied=true;

            }
        }

        // The preview loads through Glide with a placeholder and an error image. The logged URL
        // leaves out the token.
        if (!staffUploadPOJO.getAttchmntId().equalsIgnoreCase("")) {
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + staffUploadPOJO.getAttchmntId();
            Constant.logger("image url " + Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?attachmentId=" + staffUploadPOJO.getAttchmntId());
            imgUploadImage.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.img_placeholder).error(R.drawable.no_image).priority(Priority.HIGH);
            GlideImageLoader imgLoader = new GlideImageLoader(imgUploadImage, null);
            imgLoader.load(url, options);
        }
        // Drafts and request-list entries take eligibility from the draft model; local bills take
        // it from the bill itself. An eligibility of "0.0" or 0.0 is shown as "AT_ACTUAL". The
        // person count ends as the bill's own (set below), which the server checks per bill.
        if (staffDraftClaimModel != null && (isFrmRqstList || isFrmDraft)) {
            if (staffDraftClaimModel.getAmountEligible().equalsIgnoreCase("0.0")) {
                tv_eligible_amt.setText("AT_ACTUAL");
            } else {
                tv_eligible_amt.setText(staffDraftClaimModel.getAmountEligible());
            }
            edtPersons.setText(staffDraftClaimModel.getNoOfPersons());
        } else {
            if (staffUploadPOJO.getEligibleAmt() == 0.0)
                tv_eligible_amt.setText("AT_ACTUAL");
            else
                tv_eligible_amt.setText("" + staffUploadPOJO.getEligibleAmt());
            edtPersons.setText(staffUploadPOJO.getNoOfPersons());

        }
        edtBillNo.setText(staffUploadPOJO.getBillNo());
        edtPersons.setText(staffUploadPOJO.getNoOfPersons());
        // Setting the bill amount fires the mirror watcher; the claim and reimburse amounts set
        // just after replace the mirrored text.
        edtBillAmt.setText("" + staffUploadPOJO.getAmtBforeGST());
        edtComment.setText(staffUploadPOJO.getBillComments());
        edtSupplier.setText(staffUploadPOJO.getSupplierName());
        edtClaimAmt.setText("" + staffUploadPOJO.getClaimAmount());
        edtGSTN.setText(staffUploadPOJO.getSupplierGSTIN());
        // The reimburse field is filled from the bill's reduction amount rather than its claim
        // amount.
        edtReimburseAmt.setText(staffUploadPOJO.getReductionAmount());
        edtCGST.setText("" + staffUploadPOJO.getCgstAmount());
        edtSGST.setText("" + staffUploadPOJO.getSgstAmount());
        edtUTGST.setText("" + staffUploadPOJO.getUtgstAmount());
        edtIGST.setText("" + staffUploadPOJO.getIgstAmount());
        edtTaxVal.setText("" + staffUploadPOJO.getTaxableInvoiceValue());
        edtOtherAmt.setText("" + staffUploadPOJO.getOtherTaxesAmount());
        // prevBillNo is later passed to UpdateStaffClaimAsynctask and to StaffAddEmpActivity.
        prevBillNo = staffUploadPOJO.getBillNo();

        String sup_state = staffUploadPOJO.getStateOfSupply();
        String super_state = staffUploadPOJO.getStateOfSupplier();
        String to_rpln_place = staffUploadPOJO.getToPlace();
        if (sup_state != null) {
            if (statesList != null) {
                // Matches the stored state name exactly, while setMonthStateList upper-cases it
                // first; a name not in the list gives -1.
                int myPosition = Utility.getStaffStateList(statesList).indexOf(sup_state);
                spinSupplyState.setSelection(myPosition);
            }
        }

        if (super_state != null) {
            if (statesList != null) {
                int myPosition = Utility.getStaffStateList(statesList).indexOf(super_state);
                spinState.setSelection(myPosition);
            }
        }
        if (to_rpln_place != null) {
            act_city_ofstay.setText(to_rpln_place);
        }
        // Only the insert path in onClick assigns a fresh random identifier, so an edited bill
        // keeps the original's.
        staffBillPOJO.setClaimUniqueIdentifier(staffUploadPOJO.getClaimUniqueIdentifier());

    }

    /**
     * method handle expansion of expense details
     */
    private void onExpenseClick() {
        // The expense arrow turns to 180 when its section collapses and back to 0 when it opens;
        // onGstClick uses the opposite angles for the GST arrow.
        ivExpense.clearAnimation();
        if (isExpExpanded) {
            viewExpenseDetails.setVisibility(View.GONE);
            isExpExpanded = false;
            rotAnimExp.setFloatValues(180.0f);
        } else {
            viewExpenseDetails.setVisibility(View.VISIBLE);
            isExpExpanded = true;
            rotAnimExp.setFloatValues(0.0f);
        }

        //close other view
        if (isGstExpanded) {
            // Whenever the GST section is open, a click on the expense header also collapses it
            // and animates its arrow back to 0.
            viewGstDetails.setVisibility(View.GONE);
            isGstExpanded = false;
            rotAnimGst.setFloatValues(0.0f);
            rotAnimGst.setDuration(800);
            rotAnimGst.start();
        }
        rotAnimExp.setDuration(800);
        rotAnimExp.start();
    }

    /**
     * method to set the state lists
     */
    private void setMonthStateList() {
        // One adapter serves both spinners, so a position means the same state in both spinners
        // and in statesList.
        StaffStateListAdapter stateAdapter = new StaffStateListAdapter(this, statesList);
        spinState.setAdapter(stateAdapter);
        spinSupplyState.setAdapter(stateAdapter);
        if (staffUploadPOJO != null) {
            String sup_state = staffUploadPOJO.getStateOfSupply();
            String super_state = staffUploadPOJO.getStateOfSupplier();
            String to_rpln_place = staffUploadPOJO.getToPlace();

            if (sup_state != null) {
                // Matches the upper-cased stored name against the list's names; the result is -1
                // when the name is absent.
                int myPosition = Utility.getStaffStateList(statesList).indexOf(sup_state.toUpperCase());
                spinSupplyState.setSelection(myPosition);
            }

            if (super_state != null) {
                int myPosition = Utility.getStaffStateList(statesList).indexOf(super_state.toUpperCase());
                spinState.setSelection(myPosition);
            }
            if (to_rpln_place != null) {
                act_city_ofstay.setText(to_rpln_place);
            }
        }

    }

    /**
     * method handle expansion of gst details
     */
    private void onGstClick() {
        // The GST arrow sits at 180 when its section is open and at 0 when closed.
        ivGst.clearAnimation();
        if (isGstExpanded) {
            viewGstDetails.setVisibility(View.GONE);
            isGstExpanded = false;
            rotAnimGst.setFloatValues(0.0f);
        } else {
            viewGstDetails.setVisibility(View.VISIBLE);
            isGstExpanded = true;
            rotAnimGst.setFloatValues(180.0f);
        }

        //close other view
        if (isExpExpanded) {
            // An open expense section is collapsed, with its arrow turned to 180, whenever the GST
            // header is clicked.
            viewExpenseDetails.setVisibility(View.GONE);
            isExpExpanded = false;
            rotAnimExp.setFloatValues(180.0f);
            rotAnimExp.setDuration(800);
            rotAnimExp.start();
        }
        rotAnimGst.setDuration(800);
        rotAnimGst.start();
    }

    /**
     * Routes each registered view's click by id: date picking, returning to the list, section
     * toggles, closing, attachments and save.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_claim_date:
                // The picker opens on today's date.
                Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);
                DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is 0-based, so one is added for the stored string:
                        // day 7 with monthOfYear 0 gives 7-1 followed by the year. getCurDate
                        // receives the raw 0-based month.
                        billDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        edtBillDate.setText(getCurDate(dayOfMonth, monthOfYear, year));

                    }
                }, mYear, mMonth, mDay);
                dialog.show();
                break;

            case R.id.act_land_frag_header:
                // Going back to the purpose list is allowed only when no purpose was preset and
                // the entry is not a draft or request-list one.
                if ((prevPurpose == null || prevPurpose.equals("")) && !(isFrmDraft || isFrmRqstList)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    floatingActionMenu.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    btnSave.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_expense:
                onExpenseClick();
                break;
            case R.id.btn_gst:
                onGstClick();
                break;
            case R.id.home:
                finish();
                break;

            case R.id.fab_gallery:
                // The gallery and camera buttons require a network, because the chosen file is
                // uploaded at once.
                if (Utility.checkNetwork(this)) {
                    isFileChooserClicked = true;
                    showFileChooser();
                } else
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                break;

            case R.id.fab_camera:
                if (Utility.checkNetwork(this)) {
                    isCamBtnClicked = true;
                    captureImage();
                } else
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                break;

            case R.id.btn_save:
                // Draft entries upload with status Draft and request-list entries with Save.
                // Action 6 updates the local bill, and anything else inserts a new one with a
                // fresh identifier. The local tasks report back through onSuccess.
                if (isValidInput()) {
                    if (isFrmDraft) {
                        uploadClaim("Draft");
                    } else if (isFrmRqstList) {
                        uploadClaim("Save");
                    } else if (action == 6) {
                        new UpdateStaffClaimAsynctask(this, staffBillPOJO, prevBillNo, empSelectedList, isLunchDinner, this).execute();

                    } else {
                        staffBillPOJO.setClaimUniqueIdentifier(Utility.getRandomNum());
                        new InsertStaffClaimAsynctask(this, staffBillPOJO, empSelectedList, isLunchDinner, this).execute();

                    }
                }
                break;
        }
    }

    /**
     * The action parameter is the status string sent to the server and shadows the action field,
     * which is read as this.action.
     */
    private void uploadClaim(String action) {


        // this.action 4 appends the bill; any other value replaces the entry at draftBillPos.
        if (this.action == 4) {
            // A repeated save keeps the bill in the list once.
            if (!staffDraftClaimModel.getBillList().contains(staffBillPOJO))
                staffDraftClaimModel.getBillList().add(staffBillPOJO);
        } else staffDraftClaimModel.getBillList().set(draftBillPos, staffBillPOJO);
        // The status becomes the action string, replacing any status_ value set from the request
        // list.
        staffDraftClaimModel.setStatus(action);
        // AT_ACTUAL is sent as "0"; an empty eligibility leaves the model's value unchanged.
        if (!claimElibilty.equalsIgnoreCase("")) {
            if (claimElibilty.equalsIgnoreCase("AT_ACTUAL")) {
                staffDraftClaimModel.setAmountEligible("0");
            } else
                staffDraftClaimModel.setAmountEligible(claimElibilty);
        }
        String no_person = edtPersons.getText().toString();
        staffDraftClaimModel.setNoOfPersons(no_person);

        // The current employee list goes with the claim as it stands after the picker or loader.
        staffDraftClaimModel.setEmpsIncluded(empSelectedList);

        // Needs staffHeaderPOJO, taken from the intent or from the header response.
        staffDraftClaimModel.setClaimId(staffHeaderPOJO.getClaimId());
        // The GST rule is Y when the purpose's GstApplicable is exactly "true", else N. It is left
        // unset when the purpose index is -1.
        if (curCatIndex != -1)
            staffDraftClaimModel.setGstConfigRule(staffPurposeList.get(curCatIndex).getGstApplicable().equals("true") ? "Y" : "N");

        staffDraftClaimModel.setMonthValRule(staffHeaderPOJO.getMonthValRule());
        staffDraftClaimModel.setIsSDTeam(staffHeaderPOJO.getIsSDTeam());
        staffDraftClaimModel.setUserId((loginPOJO.loginList.getUserId()));

        // Only fields marked with Gson's Expose annotation are written, and null ones are written
        // as explicit nulls.
        Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        String jsonu = gson.toJson(staffDraftClaimModel);

        if (Utility.checkNetwork(this)) {
            // Id 3 makes the success listener set RESULT_OK and finish. onErrorListener(3) closes
            // the progress dialog and shows a message when the upload fails.
            GsonRequest<UploadClaimResPOJO> request = RequestBuilderClaims.uploadStaffClaim(loginPOJO, action, UploadClaimResPOJO.class, jsonu, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(request);
           // Shown after the request is queued; Volley delivers the response on the main thread,
           // so the listener's dismiss runs after this line.
           progressbar.show();
        } else
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));


    }

    /**
     * fetches the eligible amount for the given city and purpose
     */
    private void getEligibleAmt(String city, String purposeCode) {
        // Request 20's success listener dismisses the dialog and sets both eligibility values.
        if(Utility.checkNetwork(this)) {
            progressbar.show();
            GsonRequest<AccmdstayEligibililtyPOJO> request = RequestBuilderClaims.getStaffAccmdElibility(loginPOJO, city, purposeCode, AccmdstayEligibililtyPOJO.class, null, (Response.Listener<AccmdstayEligibililtyPOJO>) onSuccessListener(20),onErrorListener(20));
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(request);


        }else Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
    }
    /**
     * method to select file
     */
    private void showFileChooser() {

        // While storagePer is still -1, this only asks for permissions; the storage grant callback
        // then reopens the chooser if the gallery button had been tapped.
        if (storagePer == -1) {
            handlePermissions();
        } else {
            Intent intent = new Intent();
            // Any MIME type may be picked, and FLAG_ACTIVITY_NO_HISTORY keeps the launched
            // activity out of the back stack.
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
        }
    }

    /**
     * method to capture image
     */

    private void captureImage() {
        // While cameraPer is still -1, this only asks for permissions; the camera grant callback
        // then reopens capture if the camera button had been tapped.
        if (cameraPer == -1) {
            handlePermissions();
        } else {
            File privateRootDir = new File(this.getFilesDir(), "chroma");
            File target = new File(privateRootDir, "uploadImg.jpg");

            // A stale image is deleted; otherwise the directory is created, so the camera always
            // writes to a fresh file at this path.
            if (target.exists()) {
                target.delete();
            } else {
                target.getParentFile().mkdirs();
            }

            // FileProvider turns the private file into a content URI under this authority, so the
            // camera app can write the photo into it.
            Uri photoUri = FileProvider.getUriForFile(this, "com.example.android.fileprovider", target);
            Constant.logger("uri generated " + photoUri.toString());
            Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(pictureIntent, CAPTURE_IMAGE_REQUEST);

        }
    }

    /**
     * method to handle permissions in marshmallow and above
     */
    private void handlePermissions() {
        // Runs from onCreate and from either button while a field is -1. Both checks run first,
        // then each missing permission gets its own prompt and request code, so the two answers
        // arrive in separate callbacks.
        storagePer = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        Constant.logger("storage permission ree" + storagePer);
        cameraPer = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPer != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CODE);
        }
        if (storagePer != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_REQUEST_CODE);
        }

    }

    /**
     * An empty grantResults array means the prompt was cancelled, which is handled like a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE: {

                // If request is cancelled, result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // grantResults[0] equals PERMISSION_GRANTED here, which moves cameraPer off
                    // -1. A pending camera tap is then resumed once and its flag cleared.
                    cameraPer = grantResults[0];
                    if (commonFunction.checkNetwork(this)) {
                        if (isCamBtnClicked) {
                            isCamBtnClicked = false;
                            captureImage();
                        }
                    } else
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
            }

            case STORAGE_REQUEST_CODE: {

                // If request is cancelled, result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same pattern for storage: storagePer leaves -1, and a pending gallery tap
                    // reopens the chooser once.
                    storagePer = grantResults[0];
                    if (commonFunction.checkNetwork(this)) {
                        if (isFileChooserClicked) {
                            isFileChooserClicked = false;
                            showFileChooser();
                        }
                    } else
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
            }

        }
    }

    /**
     * The bill number becomes the purpose's loss-of-bill text and is locked, and the GST section
     * is hidden behind the NA label. Uses curCatIndex, so a purpose must already be resolved.
     */
    private void onLossPayChecked() {
        edtBillNo.setText(staffPurposeList.get(curCatIndex).getBillNoLossBill());
        edtBillNo.setEnabled(false);

        btnGstDetails.setVisibility(View.GONE);
        rgGst.setVisibility(View.GONE);
        txtgstNA.setVisibility(View.VISIBLE);
        viewGstDetails.setVisibility(View.GONE);

    }

    /**
     * Clears and unlocks the bill number. The GST views come back with Yes checked only for
     * GST-applicable purposes; otherwise they stay as they were.
     */
    private void onLossPayUnChecked() {
        viewStateContainer.setVisibility(View.VISIBLE);
        edtBillNo.setEnabled(true);
        edtBillNo.setText("");
        if (staffPurposeList.get(curCatIndex).getGstApplicable().equalsIgnoreCase("true")) {
            btnGstDetails.setVisibility(View.VISIBLE);
            rgGst.setVisibility(View.VISIBLE);
            txtgstNA.setVisibility(View.GONE);
            rbGstYes.setChecked(true);
            viewGstDetails.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the loss-of-bill box acts on both states; the two radio buttons act only when they
     * become checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {

            case R.id.rbfirstlbl:
                if (isChecked) {
                    onLossPayChecked();
                } else {
                    onLossPayUnChecked();
                }

                break;
            // radio_no hides the GST details and clears isGSTClicked; radio_yes below shows them
            // and sets it.
            case R.id.radio_no:
                if (isChecked) {
                    rgGst.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.GONE);
                    txtgstNA.setVisibility(View.GONE);
                    isGSTClicked = false;
                    viewGstDetails.setVisibility(View.GONE);
                }

                break;
            case R.id.radio_yes:
                if (isChecked) {
                    rgGst.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.VISIBLE);
                    txtgstNA.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.VISIBLE);
                    isGSTClicked = true;
                }

                break;

        }
    }

    /**
     * Called when a row of the purpose list is tapped, with the row index that lines up with all
     * three purpose lists.
     */
    @Override
    public void OnItemClick(View v, int curCatIndex) throws UnsupportedEncodingException {
        this.curCatIndex = curCatIndex;
        curPurpose = staffPurposeList.get(curCatIndex);
        String purpose = curPurpose.getPurpose();
        String purposeCode = curPurpose.getPurposeCode();
        tvHeader.setText(purpose);
        // Eligibility is fetched only when a city has already been picked or copied.
        if (selectedcity!=null&&curPurpose!=null)
            getEligibleAmt(selectedcity.getCityName(), curPurpose.getPurposeCode());
        // After a copyField that applied a GST choice, this one reset is skipped, keeping the
        // copied GST and loss-of-bill state.
        if (isCopied){
            isCopied=false;
        } else {
        if (staffPurposeList.get(this.curCatIndex).getGstApplicable().equals("true")) {
            rgGst.setVisibility(View.VISIBLE);
            btnGstDetails.setVisibility(View.VISIBLE);
            txtgstNA.setVisibility(View.GONE);
            rbGstYes.setChecked(true);
            viewGstDetails.setVisibility(View.VISIBLE);
            isGSTClicked=true;
        } else {
            rgGst.setVisibility(View.GONE);
            txtgstNA.setVisibility(View.VISIBLE);
            btnGstDetails.setVisibility(View.GONE);
            viewGstDetails.setVisibility(View.GONE);
        }
        // Unchecking fires onLossPayUnChecked only if the box was checked; the explicit call below
        // makes the reset run in either case, so the bill number is always cleared on this path.
        checkLossOfPay.setChecked(false);
        onLossPayUnChecked();
        }

        isLunchDinner = purposeCode.equals("SWP04");


        // SWP04 goes through the employee picker, which reveals the form on return; other purposes
        // show the form now.
        if (isLunchDinner) {
            addSelectEmployee();
        } else {
            btnSave.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            floatingActionMenu.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Seeds empSelectedList from one of three sources, then launches StaffAddEmpActivity with the
     * header, bill and draft context; its result arrives under REQUEST_CODE.
     */
    private void addSelectEmployee() {
        // A saved local bill loads its team through SelectStaffMembersAsynctask, whose
        // onTeamSuccess replaces empSelectedList.
        if (staffUploadPOJO != null && staffUploadPOJO.getClaimId() != 0 && !isFrmDraft && !isFrmRqstList) {
            new SelectStaffMembersAsynctask(this, staffUploadPOJO.getClaimId() + "", this).execute();
        } else if (!isFrmDraft && !isFrmRqstList) {
            // A new local bill starts from the header's staff data plus one extra entry named with
            // the last_meal_emp_msg text.
            if (staffHeaderPOJO != null && staffHeaderPOJO.getStaffEmpData() != null && !staffHeaderPOJO.getStaffEmpData().isEmpty()) {
                Constant.logger("header pojo " + new Gson().toJson(staffHeaderPOJO));
                if (staffHeaderPOJO.getStaffEmpData() != null && !staffHeaderPOJO.getStaffEmpData().isEmpty())
                    empSelectedList.addAll(staffHeaderPOJO.getStaffEmpData());

                StaffEmpDatum staffEmpDatum = new StaffEmpDatum();
                staffEmpDatum.setEmpName(getResources().getString(R.string.last_meal_emp_msg));
                empSelectedList.add(staffEmpDatum);
            }
        } else if (staffDraftClaimModel != null && staffDraftClaimModel.getEmpsIncluded() != null) {
            // Draft and request-list entries start from the draft's employees, and the count and
            // eligibility follow their number.
            empSelectedList.clear();
            empSelectedList.addAll(staffDraftClaimModel.getEmpsIncluded());
            noOfPersons = staffDraftClaimModel.getEmpsIncluded().size();
            setEligibility(perPersonElibilty, noOfPersons);
        }

        Intent intent = new Intent(this, StaffAddEmpActivity.class);
        intent.putExtra("HEADER_POJO", staffHeaderPOJO);
        intent.putExtra("exp_pojo_edit", action);
        intent.putExtra("prev_bill_no", prevBillNo);
        intent.putExtra("CLAIM_ID", currentClaimId);
        intent.putExtra("upload_pojo", staffBillPOJO);
        intent.putExtra("FROM_DRAFT", isFrmDraft);
        if (isFrmDraft || isFrmRqstList) {
            intent.putExtra("draft_cliam_model", staffDraftClaimModel);
            intent.putExtra("postion", draftBillPos);
            Constant.logger("gsopn " + new Gson().toJson(staffDraftClaimModel));
        }
        intent.putExtra("FROM_RQLIST", isFrmRqstList);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Called back on success by the listener interfaces this activity implements. It closes the
     * form without a result code, unlike the upload path, which sets RESULT_OK.
     */
    @Override
    public void onSuccess() {
        finish();
    }

    /**
     * The loaded team replaces the employee list; the map argument is not read.
     */
    @Override
    public void onTeamSuccess(List<StaffEmpDatum> emplist, HashMap<String, String> hashMap) {
        empSelectedList.clear();
        empSelectedList.addAll(emplist);
    }

    /**
     * The attendance and leave overloads and the error and delete callbacks below have empty
     * bodies, so these events leave the form unchanged.
     */
    @Override
    public void OnItemClick(View view, int position, String saveType, AttandanceRequestModel attandanceRequestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, String saveType, LeaveRequestModel leaveRequestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void onClaimError() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onDeleteSuccess() {

    }
}
