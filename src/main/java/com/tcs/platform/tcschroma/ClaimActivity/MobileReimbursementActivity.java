/*
 * Presents a form for one bill of a mobile-phone reimbursement claim and saves it as a new bill, a
 * copy of an earlier bill, or an edit of a bill already in the claim. Intent extras choose the
 * mode: draft and request-list claims load their header data from the server (request 11) and take
 * the claim model from the intent, while a new claim gets its header values straight from the
 * intent. Gallery or camera attachments are compressed, checked for size and posted as multipart
 * on a background thread, and the returned attachment id is kept in uploadFilePOJO until save. On
 * save, validateInput builds the bill and either uploads the whole claim as JSON through
 * uploadDraft (request 3) or passes it to the insert or update task, whose onSuccess callback
 * closes the screen with RESULT_OK. The expense and GST sections fold and unfold by animating
 * their layout heights between zero and heights measured after the first layout.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.UploadFilePOJO;
import Model.claimmodel.MobileRembHeaderDAO;
import Model.claimmodel.MobileRembHeaderPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

import adapter.claimadapter.DefaultSpinAdapter;
import adapter.claimadapter.MobileRemMonthAdapter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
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

import asynctask.mobileclaim.InsertMobileClaimAsynctask;
import asynctask.mobileclaim.UpdateMobileClaimAsynctask;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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
 * Serves as its own click listener, its own save-result listener for the insert and update tasks,
 * and its own checked-change listener for the GST radio buttons.
 */
public class MobileReimbursementActivity extends BaseActivity implements View.OnClickListener, Successlistener, CompoundButton.OnCheckedChangeListener {


    Spinner spinMonth, spinState, spinSupplyState;
    EditText edtStartDate, edtEndDate, edtBillDate, edtBillAmt, edtPersonCallAmt, edtAttachePwd, edtComment,
            edtBillNo, edtSupplier, edtClaimAmt, edtReimburseAmt, edtGSTN, edtTaxVal, edtCGST, edtSGST, edtIGST, edtUTGST, edtOtherAmt;
    TextView tvYear;
    View btnExpenseDetails, btnGstDetails;
    View viewGstDetails, viewExpenseDetails;
    ImageView ivExpense, ivGst;
    /**
     * Pixel heights of the two sections, captured by the one-shot layout listeners in
     * setLayoutChangeListener; both are zero until the first layout pass has run.
     */
    int viewExpenseHeight, viewGstHeight;
    ValueAnimator animExpense, animGst;
    ObjectAnimator rotAnimExp, rotAnimGst;
    MobileRembPOJO mobileRemPOJO = new MobileRembPOJO();
    /**
     * Both start true, meaning both sections are open. The animators' end listeners invert each
     * flag after every size animation, and hideExpenseView and hideGstView set them to false
     * directly.
     */
    boolean isExpExpanded = true, isGstExpanded = true;
    private RadioGroup rgGst;
    private RadioButton rbGstYes, rbGstNO;
    TextView txtgstNA;
    private boolean isFrmDraft;
    /**
     * Filled by uploadFile from the server's reply. validateInput uses its attachment id, file
     * name and path in place of the old bill's whenever the id is non-empty.
     */
    UploadFilePOJO uploadFilePOJO = new UploadFilePOJO();
    FloatingActionButton fabGallery, fabCamera;
    private ProgressDialog progressbar;
    private LoginPOJO loginPOJO;
    Button btnCopyPrev, btnProceed;
    ImageView imgUploadImage;
    private static final int PICK_FILE_REQUEST = 1;
    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    /**
     * Set from checkSelfPermission, where PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1. The
     * starting value and a denied check therefore both send captureImage back to a permission
     * request.
     */
    private int cameraPer = -1;
    /**
     * The bill being copied or edited. It comes from the "exp_pojo" extra, or, for draft and
     * request-list claims, from the claim's bill list at editDeletePos.
     */
    MobileRembPOJO.Bill billPOJOOld;
    /**
     * The one bill instance that validateInput fills on every save. It keeps fields set earlier,
     * such as the unique identifier copied in copyField.
     */
    MobileRembPOJO.Bill bill = new MobileRembPOJO.Bill();
    /**
     * Records a camera tap so that a permission granted afterwards continues straight into
     * captureImage.
     */
    boolean isCamBtnClicked = false;
    int currentBillno = 0;
    String claimStatus;
    private boolean isFrmRqstList;
    /**
     * Holds the GST rule as text. "true" shows the GST section and copies GST fields into the
     * bill, "false" hides the section and marks the bill "NA", and any other value leaves the
     * layout and bill as they are.
     */
    private String isGstConfig = "";
    /**
     * Claim header. In the new-claim path only the eligible amount is set here; response 11
     * replaces the whole object, including claim id and month rule, which uploadDraft reads.
     */
    MobileRembHeaderPOJO mobileRembHeaderPOJO = new MobileRembHeaderPOJO();
    String claimElibleAmt;
    /**
     * Claim total without the bill being saved, to which uploadDraft adds that bill's claim
     * amount. When editing a 500 bill in a 1500 claim this holds 1000, and a save at 600 uploads
     * 1600.
     */
    double totalClaimAmt;
    /**
     * Mode from the "exp_pojo_edit" extra. 4 appends a bill, 5 copies the previous bill and
     * appends it, and 6 edits the bill at editDeletePos; uploadDraft switches 4 and 5 to 6 after
     * the first append.
     */
    int action;
    /**
     * Both formats use the default locale and feed getCurDate's weekday and month abbreviations.
     */
    SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    /**
     * Dates as day-month-year with a one-based month and no zero padding, the same shape copyField
     * splits. They stay empty until a picker is used or copyField fills them.
     */
    String startDate = "", endDate = "", billDate = "";
    String selectedMonth;
    int currentClaimId;
    List<MobileRembHeaderPOJO.States> statesList;
    List<MobileRembHeaderPOJO.Months> monthsList;
    FloatingActionMenu floatingActionMenu;
    /**
     * Upper-cased state names shared by both state spinners; a spinner position indexes straight
     * into this list in validateInput.
     */
    List<String> stList;
    ImageView imgClose;
    String telephoneNum;
    TextView telephone_num;
    /**
     * Index of the bill in the claim's bill list that an edit replaces; -1 means no position was
     * given.
     */
    int editDeletePos = -1;

    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_reimb_form);
        floatingActionMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        floatingActionMenu.setClosedOnTouchOutside(true);

        fabGallery = (FloatingActionButton) findViewById(R.id.fab_gallery);
        fabCamera = (FloatingActionButton) findViewById(R.id.fab_camera);
        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);

        imgUploadImage = (ImageView) findViewById(R.id.htab_header);

        // Registers pinch-to-zoom on the attachment preview.
        new Zoomy.Builder(this).target(imgUploadImage).register();
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        spinState = (Spinner) findViewById(R.id.sp_state);
        spinSupplyState = (Spinner) findViewById(R.id.sp_state_supply);
        spinMonth = (Spinner) findViewById(R.id.sp_month);


        edtStartDate = (EditText) findViewById(R.id.edt_bill_start_date);
        edtEndDate = (EditText) findViewById(R.id.edt_bill_end_date);
        edtBillDate = (EditText) findViewById(R.id.edt_bill_date);
        edtBillNo = (EditText) findViewById(R.id.edt_bill_num);
        edtBillAmt = (EditText) findViewById(R.id.edt_bill_amt);
        edtPersonCallAmt = (EditText) findViewById(R.id.edt_personal_call_amt);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        edtAttachePwd = (EditText) findViewById(R.id.edt_attch_pwd);
        edtSupplier = (EditText) findViewById(R.id.edt_supplier);
        edtClaimAmt = (EditText) findViewById(R.id.edt_claim_amt);

        edtGSTN = (EditText) findViewById(R.id.edt_supply_gstn);
        edtReimburseAmt = (EditText) findViewById(R.id.edt_reimburse_amt);
        edtTaxVal = (EditText) findViewById(R.id.edt_taxable_invoice);
        edtCGST = (EditText) findViewById(R.id.edt_cgst);
        edtSGST = (EditText) findViewById(R.id.edt_sgst);
        edtUTGST = (EditText) findViewById(R.id.edt_utgst);
        edtIGST = (EditText) findViewById(R.id.edt_igst);
        edtOtherAmt = (EditText) findViewById(R.id.edt_other_taxable);


        tvYear = (TextView) findViewById(R.id.tv_yr);
        btnExpenseDetails = findViewById(R.id.btn_expense);
        btnGstDetails = findViewById(R.id.btn_gst);

        viewExpenseDetails = findViewById(R.id.lyt_expense_details);
        viewGstDetails = findViewById(R.id.lyt_gst_details);

        ivExpense = (ImageView) findViewById(R.id.iv_exp);
        ivGst = (ImageView) findViewById(R.id.iv_gst);

        imgClose = (ImageView) findViewById(R.id.home);

        telephone_num = (TextView) findViewById(R.id.telephone_num);

        rgGst = (RadioGroup) findViewById(R.id.radioGroup1);
        rbGstYes = (RadioButton) findViewById(R.id.radio_yes);
        rbGstNO = (RadioButton) findViewById(R.id.radio_no);
        rbGstYes.setOnCheckedChangeListener(this);
        rbGstNO.setOnCheckedChangeListener(this);

        txtgstNA = (TextView) findViewById(R.id.txt_na);

        btnProceed = (Button) findViewById(R.id.btn_save);
        btnProceed.setOnClickListener(this);
        btnExpenseDetails.setOnClickListener(this);

        imgClose.setOnClickListener(this);
        btnGstDetails.setOnClickListener(this);
        edtBillDate.setOnClickListener(this);
        edtStartDate.setOnClickListener(this);
        edtEndDate.setOnClickListener(this);

        // Stored login data supplies the access token for the upload and image URLs and the user
        // id written into the claim.
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();

        // Source bill for the new-claim path; the draft path below replaces it from the claim's
        // list for actions 5 and 6.
        billPOJOOld = getIntent().getParcelableExtra("exp_pojo");
        currentClaimId = getIntent().getIntExtra("CLAIM_ID", 0);
        action = getIntent().getIntExtra("exp_pojo_edit", 0);


        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        currentClaimId = getIntent().getIntExtra("CLAIM_ID", 0);
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
        selectedMonth = getIntent().getStringExtra("MONTH_SELECTED");
        // Claim amount is only computed, by the two text watchers below and by validateInput,
        // never typed.
        edtClaimAmt.setEnabled(false);

        // Draft and request-list claims fetch header data (GST rule, states, months, telephone)
        // from the server; without a network connection none of it loads and the spinners stay
        // empty.
        if (isFrmDraft || isFrmRqstList) {
            if (Utility.checkNetwork(this)) {
                progressbar.show();
                // Listener id 11 selects the header handlers. The cast is needed because
                // onSuccessListener returns a wildcard listener type.
                GsonRequest<MobileRembHeaderDAO> mobileRembHeaderDAOGsonRequest = RequestBuilderClaims.getMobileRembData(loginPOJO, MobileRembHeaderDAO.class, null, (Response.Listener<MobileRembHeaderDAO>) onSuccessListener(11), onErrorListener(11));
                // 30 second timeout, up to 4 retries, and each retry's timeout multiplied by 1.5.
                mobileRembHeaderDAOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                MyVolley.getRequestQueue().add(mobileRembHeaderDAOGsonRequest);
            }
            // The claim model being changed comes whole from the intent, together with the
            // position of the bill to copy or edit.
            mobileRemPOJO = getIntent().getParcelableExtra("draft_cliam_model");
            editDeletePos = getIntent().getIntExtra("postion", -1);
            if (isFrmRqstList) {
                // For request-list claims the claim carries the status passed in the intent.
                claimStatus = getIntent().getStringExtra("status_");
                mobileRemPOJO.setStatus(claimStatus);
            }

            if (action == 5 || action == 6) {
                // For copy and edit, "postion" must be a valid index into the claim's bill list.
                billPOJOOld = mobileRemPOJO.getBillList().get(editDeletePos);
                Constant.logger("json " + new Gson().toJson(billPOJOOld));
                telephoneNum = billPOJOOld.getTelephoneNo();
            }
            if (action == 6) {
                // Editing removes the old bill's claim amount from the base so uploadDraft can add
                // the new amount without counting the bill twice.
                totalClaimAmt = Double.parseDouble(mobileRemPOJO.getTotalClaimAmt()) - Double.parseDouble(billPOJOOld.getClaimAmount());
            } else {
                totalClaimAmt = Double.parseDouble(mobileRemPOJO.getTotalClaimAmt());
            }
        } else {
            // New claims take the eligible amount, telephone number, GST rule and lists from the
            // intent, with no network call.
            claimElibleAmt = getIntent().getStringExtra("eligibile_amt");
            mobileRembHeaderPOJO.setEligilbleAmt(claimElibleAmt);
            telephoneNum = getIntent().getStringExtra("telephoneNo");
            isGstConfig = getIntent().getStringExtra("gstDefaultValue");

            statesList = (List<MobileRembHeaderPOJO.States>) getIntent().getSerializableExtra("STATE_LIST");
            monthsList = (List<MobileRembHeaderPOJO.Months>) getIntent().getSerializableExtra("MONTH_LIST");
            telephone_num.setText(telephoneNum);
            // "true" shows the GST section with a YES label in place of the radio group; "false"
            // hides the section and shows NA.
            if (isGstConfig.equalsIgnoreCase("true")) {
                rgGst.setVisibility(View.GONE);
                btnGstDetails.setVisibility(View.VISIBLE);
                txtgstNA.setVisibility(View.VISIBLE);
                txtgstNA.setText("YES");
                viewGstDetails.setVisibility(View.VISIBLE);
            } else if (isGstConfig.equalsIgnoreCase("false")) {
                rgGst.setVisibility(View.GONE);
                btnGstDetails.setVisibility(View.GONE);
                txtgstNA.setVisibility(View.VISIBLE);
                txtgstNA.setText("NA");
                viewGstDetails.setVisibility(View.GONE);
            }

            // Spinners are filled only when a non-empty state list came with the intent.
            if ((statesList != null) && (statesList.size() > 0)) {
                setMonthStateList();
            }
        }


        // Pre-fills the form for copy and edit. For draft claims the spinner selections from this
        // bill are applied later, when response 11 calls setMonthStateList.
        if (billPOJOOld != null) {
            if (action == 5 || action == 6) {
                copyField();
            }
        }

        // The one-shot layout listeners record section heights once the views have been laid out.
        setLayoutChangeListener();

        // The section heights are still zero at this point; onExpenseClick and onGstClick set the
        // real start and end values before each run.
        animExpense = ValueAnimator.ofInt(viewExpenseHeight, 0);
        animGst = ValueAnimator.ofInt(viewGstHeight, 0);

        // Rotation animators for the arrow icons; their target angle is set before each start.
        rotAnimExp = ObjectAnimator.ofFloat(ivExpense, "rotation", 0f);
        rotAnimGst = ObjectAnimator.ofFloat(ivGst, "rotation", 0f);

        Calendar cal = Calendar.getInstance();
        // The year shown is always the current year, and validateInput parses this text back into
        // the bill's year.
        tvYear.setText(cal.get(Calendar.YEAR) + "");

        animGst.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Constant.logger("gst status" + isGstExpanded);
                // Flipping at the end of each run keeps the flag matching the state just reached;
                // a tap during a run still reads the old state.
                if (isGstExpanded) {
                    isGstExpanded = false;
                } else {
                    isGstExpanded = true;
                }
            }
        });

        animExpense.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Constant.logger("exp status" + isExpExpanded);
                if (isExpExpanded) {
                    isExpExpanded = false;
                } else {
                    isExpExpanded = true;
                }

            }
        });

        animGst.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the section's layout params, which is
                // what makes the section grow or shrink.
                Integer val = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();
                layoutParams.height = val;
                viewGstDetails.setLayoutParams(layoutParams);

            }
        });

        animExpense.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer val = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewExpenseDetails.getLayoutParams();
                layoutParams.height = val;
                viewExpenseDetails.setLayoutParams(layoutParams);
            }
        });


        // Asks for the camera permission when the screen opens; the result arrives in
        // onRequestPermissionsResult.
        handlePermissions();

        edtPersonCallAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // With both fields filled the claim is bill minus personal, so 1200 and 200 give
                // "1000.0". Otherwise the claim field takes this field's text, which is empty
                // after a clear.
                if ((s.length() > 0) && (edtBillAmt.getText().toString().length() > 0)) {
                    double amt = Double.parseDouble(edtBillAmt.getText().toString()) - Double.parseDouble(s.toString());
                    edtClaimAmt.setText(amt + "");
                } else {
                    edtClaimAmt.setText(s.toString());
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtBillAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule from the bill side: with a personal amount present the claim is the
                // difference, and otherwise the claim equals the bill amount as typed.
                if ((s.length() > 0) && (edtPersonCallAmt.getText().toString().length() > 0)) {
                    double amt = Double.parseDouble(s.toString()) - Double.parseDouble(edtPersonCallAmt.getText().toString());
                    edtClaimAmt.setText(amt + "");

                } else {
                    edtClaimAmt.setText(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }//end of on create

    /**
     * Also called again from response 11, so heights are re-captured after the GST rule changes
     * which sections are visible.
     */
    private void setLayoutChangeListener() {
        viewExpenseDetails.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // API levels below 16 only have the older name of the remove method.
                if (Build.VERSION.SDK_INT < 16)
                    viewExpenseDetails.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    viewExpenseDetails.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The expense section's current laid-out height becomes the target for unfolding
                // it.
                viewExpenseHeight = viewExpenseDetails.getHeight();
            }
        });

        viewGstDetails.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT < 16)
                    viewGstDetails.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    viewGstDetails.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Re-measures with the exact width and an unspecified height to get the section's
                // full natural height, then pins the layout height to a fixed pixel value that the
                // animator can shrink from.
                int w = View.MeasureSpec.makeMeasureSpec(viewGstDetails.getWidth(), View.MeasureSpec.EXACTLY);
                int h = View.MeasureSpec.makeMeasureSpec(viewGstDetails.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
                viewGstDetails.measure(w, h);
                viewGstHeight = viewGstDetails.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();
                layoutParams.height = viewGstDetails.getHeight();
                viewGstDetails.setLayoutParams(layoutParams);

            }
        });
    }

    private void copyField() {
        // Dates are split as day, month and year; the month is reduced by one because Calendar
        // months are zero-based, so a part of 3 becomes month index 2.
        String sd[] = billPOJOOld.getBillStartDate().split("-");
        String ed[] = billPOJOOld.getBillEndDate().split("-");
        String bd[] = billPOJOOld.getBillDate().split("-");
        // split never returns null, so only the length check takes effect; a date without exactly
        // three parts leaves its field and stored string empty.
        if ((sd != null) && (sd.length == 3)) {
            edtStartDate.setText(getCurDate(Integer.parseInt(sd[0]), Integer.parseInt(sd[1]) - 1, Integer.parseInt(sd[2])));
            startDate = billPOJOOld.getBillStartDate();
        }

        if ((ed != null) && (ed.length == 3)) {
            edtEndDate.setText(getCurDate(Integer.parseInt(ed[0]), Integer.parseInt(ed[1]) - 1, Integer.parseInt(ed[2])));
            endDate = billPOJOOld.getBillEndDate();
        }

        if ((bd != null) && (bd.length == 3)) {
            edtBillDate.setText(getCurDate(Integer.parseInt(bd[0]), Integer.parseInt(bd[1]) - 1, Integer.parseInt(bd[2])));
            billDate = billPOJOOld.getBillDate();
        }

        // Parsed to a double, so the bill field shows a decimal form such as "1200.0".
        double totalBill = Double.parseDouble(billPOJOOld.getTotBill());
        // With an attachment id, the preview is fetched from the attachment view endpoint with the
        // access token, showing a placeholder while loading and a no-image drawable on failure.
        if (!billPOJOOld.getAttchmntId().equalsIgnoreCase("")) {
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token="
                    + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + billPOJOOld.getAttchmntId();
            Constant.logger("image url attachmentId=" + billPOJOOld.getAttchmntId());
            imgUploadImage.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions().
                    placeholder(R.drawable.img_placeholder).
                    error(R.drawable.no_image).
                    priority(Priority.HIGH);
            GlideImageLoader glideImageLoader = new GlideImageLoader(imgUploadImage, null);
            glideImageLoader.load(url, requestOptions);
        }

        edtBillNo.setText(billPOJOOld.getBillNo());
        // Setting the bill and personal amounts fires the text watchers, which recompute the claim
        // field in turn.
        edtBillAmt.setText(totalBill + "");
        edtComment.setText(billPOJOOld.getBillComments());
        edtAttachePwd.setText(billPOJOOld.getAttchPassword());
        edtPersonCallAmt.setText(billPOJOOld.getAmtPersonal());
        edtSupplier.setText(billPOJOOld.getSupplierName());
        // Applied after both amounts so the stored claim amount overwrites whatever the watchers
        // computed.
        edtClaimAmt.setText(billPOJOOld.getClaimAmount());

        edtGSTN.setText(billPOJOOld.getSupplierGSTIN());
        // The reimbursable amount field is filled from the claim amount as well.
        edtReimburseAmt.setText(billPOJOOld.getClaimAmount());
        edtTaxVal.setText(billPOJOOld.getTaxableInvoiceValue());
        edtCGST.setText(billPOJOOld.getCgstAmount());
        edtSGST.setText(billPOJOOld.getSgstAmount());
        edtUTGST.setText(billPOJOOld.getUtgstAmount());
        edtIGST.setText(billPOJOOld.getIgstAmount());
        edtOtherAmt.setText(billPOJOOld.getOtherTaxesAmount());
        // Carries the old bill's unique identifier into the bill to be saved, so a copy or edit
        // keeps it; only the new-bill path gives a fresh one.
        bill.setClaimUniqueIdentifier(billPOJOOld.getClaimUniqueIdentifier());

    }


    private void setMonthStateList() {

        // Months use their own adapter; one state adapter is shared by both state spinners, so
        // both show the same list.
        MobileRemMonthAdapter adapter = new MobileRemMonthAdapter(this, monthsList);
        spinMonth.setAdapter(adapter);

        stList = Utility.getMobileStateList(statesList);


        DefaultSpinAdapter adapterTa = new DefaultSpinAdapter(this, stList);
        spinState.setAdapter(adapterTa);
        spinSupplyState.setAdapter(adapterTa);

        if (billPOJOOld != null) {
            String supplyState = billPOJOOld.getStateOfSupply();
            String supplieState = billPOJOOld.getStateOfSupplier();
            if (supplyState != null) {
                // Stored state names are upper-cased before the lookup, and the result of indexOf
                // goes to setSelection unchanged.
                int supplyPos = stList.indexOf(supplyState.toUpperCase());
                spinSupplyState.setSelection(supplyPos);
            }

            if (supplieState != null) {
                int supplirPos = stList.indexOf(supplieState.toUpperCase());
                spinState.setSelection(supplirPos);
            }


        }
    }


    private void hideExpenseView() {

        // Pins the layout height to the current pixel height and marks the section closed, without
        // running the height animator. The arrow turns to 180 degrees.
        ViewGroup.LayoutParams layoutParams = viewExpenseDetails.getLayoutParams();
        layoutParams.height = viewExpenseDetails.getHeight();
        viewExpenseDetails.setLayoutParams(layoutParams);
        isExpExpanded = false;
        ivExpense.clearAnimation();
        rotAnimExp.setFloatValues(180);
        rotAnimGst.setDuration(800);
        rotAnimExp.start();


    }

    private void hideGstView() {

        // Same as hideExpenseView for the GST section, except that the arrow turns to 0 degrees.
        ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();

        layoutParams.height = viewGstDetails.getHeight();
        viewGstDetails.setLayoutParams(layoutParams);
        isGstExpanded = false;
        ivGst.clearAnimation();
        rotAnimGst.setDuration(800);
        rotAnimGst.setFloatValues(0);
        rotAnimGst.start();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // resultCode is checked only for the camera; a picked file is handled whenever an intent
        // comes back.
        switch (requestCode) {

            case PICK_FILE_REQUEST:
                // A cancelled pick returns no intent.
                if (data == null) {
                    //no data present
                    return;
                }

                // FilePath turns the returned content Uri into a file path; a null result ends
                // handling with a toast.
                final String selectedFilePath = FilePath.getPath(this, data.getData());

                Constant.logger("Selected File Path:" + selectedFilePath);
                if (selectedFilePath == null) {
                    Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    break;
                }
                File f=new File(selectedFilePath);
                final File synFile=new File(selectedFilePath);
                // Size is taken in KB and then in MB by integer division, so 5,800,000 bytes is
                // 5664 KB and 5 MB and passes; anything below 6144 KB passes the check.
                long fileSize = Integer.parseInt(String.valueOf(synFile.length() / 1024));
                long fileSizeinMB = fileSize / 1024;
                Constant.logger("file size before compress" + fileSize);
                try {
                    // The size is read again after Utility.getCompressed, so the 5 MB test applies
                    // to whatever the file holds after that call.
                    Utility.getCompressed(this,synFile);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                long fileSizeAfter = Integer.parseInt(String.valueOf(synFile.length() / 1024));
                long fileSizeinMBafter = fileSizeAfter / 1024;
                Constant.logger("file size after compress" + fileSizeAfter);


             if(fileSizeinMBafter<=5){
                if (selectedFilePath != null && !selectedFilePath.equals("")) {
                    // The static ProgressDialog.show builds a new dialog, and the field now refers
                    // to it instead of the one made in onCreate.
                    progressbar = progressbar.show(this, "", "Uploading File...", true);


                   final String serverUrl = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                    Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");

                    // The network upload runs off the main thread; uploadFile posts every UI
                    // change back through runOnUiThread.
                    new Thread(new Runnable() {
                        public void run() {
                            uploadFile(synFile.getAbsolutePath(),serverUrl);//absolute file path

                        }
                    }).start();
                } else {
                    Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
            }
            break;


            case CAPTURE_IMAGE_REQUEST:
                // The photo is expected at filesDir/chroma/uploadImg.jpg, the same file
                // captureImage passed to the camera as EXTRA_OUTPUT.
                if (resultCode == Activity.RESULT_OK) {

                    String root = this.getApplicationContext().getFilesDir().toString();
                    File file1 = new File(root + "/" + "chroma");
                    file1.mkdirs();
                    try {
                        file1.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File file = new File(file1, "uploadImg.jpg");
                   Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath());
                    progressbar = progressbar.show(this, "", "Uploading File...", true);
                    final String serverUrl = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                    Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");
                    // Unlike the gallery path, compression and the 5 MB check for the photo run on
                    // this background thread, so the too-large message is posted back to the UI
                    // thread.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Utility.getCompressed(MobileReimbursementActivity.this,file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            long fileSize = Integer.parseInt(String.valueOf(file.length() / 1024));
                            long fileSizeinMB = fileSize / 1024;
                            if(fileSizeinMB<=5){
                                uploadFile(file.getAbsolutePath(),serverUrl);
                            }else{
                                // toasts and dialogs must be touched on the UI thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressbar.dismiss();
                                        Toast.makeText(MobileReimbursementActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }
                    }).start();
                }
                break;
        }

    }

    private int getImageOrientation(){
        String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION};
        String imageOrderBy = MediaStore.Images.Media._ID+" DESC";
        Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
                null, null, imageOrderBy);

        if(imageCursor.moveToFirst()){
            int orientation = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
            System.out.println("orientation===" + orientation);
            imageCursor.close();
            return orientation;
        }else{
            return 0;
        }
    }

    private void saveFile(Bitmap bitmap, File file) {
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }


    /**
     * Takes day, zero-based month and year, in that order, and returns the upper-cased weekday
     * abbreviation, a comma, the day, the upper-cased month abbreviation and the year.
     */
    public String getCurDate(int date, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, date);
        Date month_date = calendar.getTime();
        String dayOfWeek = weekFomat.format(month_date).toUpperCase();
        String monthOfYear = monthFormat.format(month_date).toUpperCase();
        return dayOfWeek + "," + date + " " + monthOfYear + " " + year;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each picker opens on today. Its callback stores the date as day-month-year with
            // month + 1, because DatePicker months are zero-based, and shows the getCurDate form
            // in the field.
            case R.id.edt_bill_date:
                Calendar cals = Calendar.getInstance();
                int days = cals.get(Calendar.DAY_OF_MONTH);
                int months = cals.get(Calendar.MONTH);
                int years = cals.get(Calendar.YEAR);

                DatePickerDialog d = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        billDate = dayOfMonth + "-" + (month + 1) + "-" + year;
                        edtBillDate.setText(getCurDate(dayOfMonth, month, year));
                    }
                }, years, months, days);
                d.show();
                break;

            case R.id.edt_bill_start_date:
                cals = Calendar.getInstance();
                days = cals.get(Calendar.DAY_OF_MONTH);
                months = cals.get(Calendar.MONTH);
                years = cals.get(Calendar.YEAR);

                DatePickerDialog sd = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        startDate = dayOfMonth + "-" + (month + 1) + "-" + year;
                        edtStartDate.setText(getCurDate(dayOfMonth, month, year));

                    }
                }, years, months, days);
                sd.show();
                break;

            case R.id.edt_bill_end_date:


                cals = Calendar.getInstance();
                days = cals.get(Calendar.DAY_OF_MONTH);
                months = cals.get(Calendar.MONTH);
                years = cals.get(Calendar.YEAR);


                DatePickerDialog ed = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        endDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        edtEndDate.setText(getCurDate(dayOfMonth, monthOfYear, year));

                    }
                }, years, months, days);
                ed.show();

                break;

            case R.id.btn_expense:
                onExpenseClick();
                break;

            case R.id.btn_gst:
                onGstClick();
                break;

            case R.id.btn_save:
                // Save builds the bill from the form and sends it on; see validateInput.
                validateInput();
                break;

            case R.id.fab_gallery:
                // Gallery and camera both need a network connection, because the chosen file is
                // uploaded as soon as it comes back.
                if (Utility.checkNetwork(this)) {
                    showFileChooser();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;

            case R.id.fab_camera:
                if (Utility.checkNetwork(this)) {
                    // Set before captureImage so a permission prompt started from here resumes
                    // capture once granted.
                    isCamBtnClicked = true;
                    captureImage();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                }
                break;

            case R.id.home:

                // Closes without setting a result.
                finish();

                break;
        }
    }

    private void onExpenseClick() {

        ivExpense.clearAnimation();

        // Only one section is shown as open at a time: the GST section is marked closed first.
        if (isGstExpanded) {
            hideGstView();
        }

        if (isExpExpanded) {
            // An open section animates from its measured height to 0 with the arrow at 180
            // degrees; a closed one animates back to its measured height with the arrow at 0.
            animExpense.setIntValues(viewExpenseHeight, 0);
            rotAnimExp.setFloatValues(180);
        } else {
            animExpense.setIntValues(0, viewExpenseHeight);
            rotAnimExp.setFloatValues(0);
        }
        // Height changes over 400 ms with deceleration, and the arrow turns over 800 ms.
        animExpense.setInterpolator(new DecelerateInterpolator());
        animExpense.setDuration(400);
        rotAnimExp.setDuration(800);
        rotAnimExp.start();
        animExpense.start();

    }

    private void onGstClick() {

        ivGst.clearAnimation();

        // Mirror of onExpenseClick: the expense section is marked closed before the GST section
        // toggles.
        if (isExpExpanded) {
            hideExpenseView();
        }

        // For GST the arrow goes to 0 when closing and to 180 when opening, the reverse of the
        // expense arrow.
        if (isGstExpanded) {
            animGst.setIntValues(viewGstHeight, 0);
            rotAnimGst.setFloatValues(0);
        } else {
            animGst.setIntValues(0, viewGstHeight);
            rotAnimGst.setFloatValues(180);
        }
        animGst.setInterpolator(new DecelerateInterpolator());
        animGst.setDuration(400);
        rotAnimGst.setDuration(800);
        rotAnimGst.start();
        animGst.start();


    }


    private void validateInput() {

        // Gathers text and stored dates into the shared bill. None of the fields is checked for
        // emptiness or format before the bill is sent.
        String billMonth = selectedMonth;
        String billStartDate = startDate;
        String billEndDate = endDate;
        String bllstrtDate = billDate;
        String billNum = edtBillNo.getText().toString();
        String totBill = edtBillAmt.getText().toString();
        String personalAmt = edtPersonCallAmt.getText().toString();
        String attchPwd = edtAttachePwd.getText().toString();
        String comment = edtComment.getText().toString();

        String supplier = edtSupplier.getText().toString();
        // Without a filled stList or a selected item, the old bill's states (or "") are kept.
        String supplyState = (stList != null && spinState.getSelectedItemPosition() >= 0) ? stList.get(spinState.getSelectedItemPosition()) : (billPOJOOld != null ? billPOJOOld.getStateOfSupplier() : "");
        String supliedSate = (stList != null && spinSupplyState.getSelectedItemPosition() >= 0) ? stList.get(spinSupplyState.getSelectedItemPosition()) : (billPOJOOld != null ? billPOJOOld.getStateOfSupply() : "");

        String reimburseammt = edtReimburseAmt.getText().toString();
        String supplyGSTN = edtGSTN.getText().toString();
        String taxamt = edtTaxVal.getText().toString();
        String cgst = edtCGST.getText().toString();
        String sgst = edtSGST.getText().toString();
        String igst = edtIGST.getText().toString();
        String utgst = edtUTGST.getText().toString();
        String othertax = edtOtherAmt.getText().toString();

        // Month comes from the intent when given; otherwise from the old bill when copying or
        // editing, and otherwise from the claim's first bill.
        if ((billMonth != null) && (!billMonth.equalsIgnoreCase(""))) {
            bill.setMonth(billMonth);
        } else if ((billPOJOOld != null) && ((action == 6) || (action == 5))) {
            bill.setMonth(billPOJOOld.month);
        } else if ((mobileRemPOJO != null) && (mobileRemPOJO.getBillList().get(0).month != null)) {
            bill.setMonth(mobileRemPOJO.getBillList().get(0).month);
        }

        bill.setBillStartDate(billStartDate);
        bill.setBillEndDate(billEndDate);
        bill.setBillDate(bllstrtDate);
        bill.setBillNo(billNum);
        bill.setTotBill(totBill);
        bill.setAmtPersonal(personalAmt);
        bill.setAttchPassword(attchPwd);
        bill.setBillComments(comment);
        // tvYear always holds the current year set in onCreate.
        bill.setYear(Integer.parseInt(tvYear.getText().toString()));
        bill.setClmAmtEligible(mobileRembHeaderPOJO.getEligilbleAmt());
        bill.setSupplierName(supplier);
        bill.setStateOfSupplier(supplyState);

        // Recomputes the claim amount as the text watchers do, so a bill of 1200 and personal of
        // 200 give "1000.0"; with no personal amount the bill total is used as typed.
        if ((!totBill.equalsIgnoreCase("")) && (!personalAmt.equalsIgnoreCase(""))) {
            Double eligibleAmt_ = Double.parseDouble(totBill) - Double.parseDouble(personalAmt);
            bill.setClaimAmount(eligibleAmt_ + "");
        } else {
            bill.setClaimAmount(totBill);
        }

        bill.setTelephoneNo(telephoneNum);
        // GST figures are copied only under the "true" rule; under "false" only the NA marker is
        // set and the GST fields are left as they were.
        if (isGstConfig.equalsIgnoreCase("true")) {
            bill.setStateOfSupply(supliedSate);
            bill.setSupplierGSTIN(supplyGSTN);
            bill.setTaxableInvoiceValue(taxamt);
            bill.setCgstAmount(cgst);
            bill.setIgstAmount(igst);
            bill.setSgstAmount(sgst);
            bill.setUtgstAmount(utgst);
            bill.setOtherTaxesAmount(othertax);
            bill.setGstInvoiceAvailable("yes");

        } else if (isGstConfig.equalsIgnoreCase("false")) {
            bill.setGstInvoiceAvailable("NA");
        }

        // uploadDraft later overwrites this claim id with the header's claim id, so this value
        // lasts only on the insert and update task paths.
        mobileRemPOJO.setClaimId(currentClaimId + "");
        // A newly uploaded attachment wins; otherwise the old bill's attachment and file details
        // are kept.
        if (!uploadFilePOJO.getFileAttachmntId().equals("")) {
            bill.setAttchmntId(uploadFilePOJO.getFileAttachmntId());
        }else if (billPOJOOld!=null) {
            bill.setAttchmntId(billPOJOOld.getAttchmntId());
        }

        if (!uploadFilePOJO.getFileAttachmntId().equals("")) {
            bill.setFileName(uploadFilePOJO.getFileName());
            bill.setFilePath(uploadFilePOJO.getFilePath());
        }else if (billPOJOOld!=null) {
            bill.setFileName(billPOJOOld.getFileName());
            bill.setFilePath(billPOJOOld.getFilePath());
        }

        // Draft and request-list claims are uploaded whole through uploadDraft. Other claims go to
        // the insert or update task with this activity as listener, and onSuccess then closes with
        // RESULT_OK.
        if (isFrmDraft) {
            bill.setClmAmtEligible(mobileRembHeaderPOJO.getEligilbleAmt());
            uploadDraft(bill);
        } else if (isFrmRqstList) {
            bill.setClmAmtEligible(mobileRembHeaderPOJO.getEligilbleAmt());
            uploadDraft(bill);
        } else {
            if (action == 6) {
                // An edit keeps the old bill's column id and sets the claim id so the update task
                // can find the row.
                bill.setColId(billPOJOOld.getColId());
                bill.setClaimId(currentClaimId + "");
                String val = String.valueOf(bill.getColId());
                Constant.logger("col_id " + val);
                new UpdateMobileClaimAsynctask(this, mobileRemPOJO, bill, this).execute();
            } else {
                // A new or copied bill gets a fresh random unique identifier before insertion.
                bill.setClaimUniqueIdentifier(Utility.getRandomNum());
                new InsertMobileClaimAsynctask(this, mobileRemPOJO, bill, false, this).execute();

            }
        }
    }

    /**
     * Applies the bill to the claim's bill list and uploads the whole claim. Actions 4 and 5
     * append and then switch to 6, which replaces at editDeletePos on later saves. Any other action
     * leaves the list as it is but still
     * adds the amount to the total.
     */
    public void uploadDraft(MobileRembPOJO.Bill bill) {
        Constant.logger("size list " + mobileRemPOJO.getBillList().size());
        switch (action) {
            case 5: //used for copy previous
            case 4:
                mobileRemPOJO.getBillList().add(bill);
                // Recording the appended position and switching to edit means that saving again
                // replaces this bill instead of adding a second copy.
                editDeletePos = mobileRemPOJO.getBillList().size() - 1;
                action = 6;
                break;

            case 6: //used for edit
                mobileRemPOJO.getBillList().set(editDeletePos, bill);
                break;
        }
        // totalClaimAmt is not changed here, so after the switch to action 6 a second save still
        // gives the base plus the bill's current amount, not the amount added twice.
        double newTotalAmt = totalClaimAmt + Double.parseDouble(bill.getClaimAmount());
        if (isFrmDraft) {
            // Draft claims are sent as "Draft" and request-list claims as "Save"; the same status
            // is also passed to the request builder.
            mobileRemPOJO.status = "Draft";
        } else {
            mobileRemPOJO.status = "Save";
        }
        // Claim id and month rule come from the header loaded by response 11.
        mobileRemPOJO.setClaimId(mobileRembHeaderPOJO.getClaimId());
        mobileRemPOJO.setMonthValRule(mobileRembHeaderPOJO.getMonthValRule());
        mobileRemPOJO.setReturnedDraft("false");
        mobileRemPOJO.userId = loginPOJO.loginList.getUserId();
        mobileRemPOJO.setTotalClaimAmt(newTotalAmt + "");

        // Nulls are written out and only fields marked with Gson's Expose annotation are
        // serialized.
        Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        String json = gson.toJson(mobileRemPOJO);


        if (Utility.checkNetwork(this)) {

            // Listener id 3 handles the reply; the dialog is shown only after the request is
            // queued, and offline saves stop at a snackbar.
            GsonRequest<UploadClaimResPOJO> gsonRequest = RequestBuilderClaims.uploadMobileClaim(loginPOJO, mobileRemPOJO.status, UploadClaimResPOJO.class, json, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(gsonRequest);
            progressbar.show();
        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onSuccess() {

        // Reached from the insert and update tasks; RESULT_OK tells the calling screen that a bill
        // was saved.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showFileChooser() {
        Intent intent = new Intent();
        // Any MIME type may be picked, and NO_HISTORY keeps the picker out of the back stack.
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
    }

    private void captureImage() {

        // With the permission unread or denied, tapping only asks for it;
        // onRequestPermissionsResult resumes capture when it is granted.
        if (cameraPer == -1) {
            handlePermissions();
        } else {

            File higherDirectory = new File(this.getFilesDir(), "chroma");
            File file = new File(higherDirectory, "uploadImg.jpg");
            // An old photo is removed so the file read in onActivityResult is the one the camera
            // just wrote; on first use the parent folder is created instead.
            if (file.exists()) {
                file.delete();
            } else {
                file.getParentFile().mkdirs();
            }
            // FileProvider hands the camera app a content Uri for the private file; the authority
            // string has to match a provider declared for this app.
            Uri uri = FileProvider.getUriForFile(this, "com.example.android.fileprovider", file);
            Constant.logger("uri generated " + uri.toString());
            Intent intencapImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intencapImage.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intencapImage, CAPTURE_IMAGE_REQUEST);
        }
    }

    private void handlePermissions() {

        // Stores the check result, PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), which
        // captureImage reads.
        cameraPer = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPer != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CODE);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is read, because only CAMERA is requested. Capture starts
                // automatically only after a camera tap.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Stores PERMISSION_GRANTED, so later camera taps go straight to capture.
                    cameraPer = grantResults[0];
                    if (Utility.checkNetwork(this)) {
                        if (isCamBtnClicked) {
                            captureImage();
                        }

                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                    }

                } else {
                    // On denial cameraPer stays at its denied value, and the next camera tap asks
                    // again.
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }

    /**
     * Runs on a background thread, started from onActivityResult.
     */
    public void uploadFile(final String selectedFilePath, final String serverurl) {

        final File selectedFile = new File(selectedFilePath);


        String[] parts = selectedFilePath.split("/");
        final String fileName = parts[parts.length - 1];

        // A missing source file dismisses the dialog and posts a snackbar with the path.
        if (!selectedFile.isFile()) {
            progressbar.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Source File Doesn't Exist: " + selectedFilePath);
                }
            });
        }
        try {
            String charset = "UTF-8";

            // Sends a multipart POST to the attachment-id URL, which carries the access token,
            // with the file in the "fileUpload" part.
            MultipartUtility multipart = new MultipartUtility(serverurl, charset);
            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");

            multipart.addFilePart("fileUpload", new File(selectedFilePath));

            // Each reply line is parsed as a JSON object. A non-empty "fileAttachId" stores the
            // id, file name and path that validateInput attaches to the bill.
            List<String> response = multipart.finish();

            Constant.logger("SERVER REPLIED:");

            for (String line : response) {
                progressbar.dismiss();
                JSONObject jsonObject = new JSONObject(line);
                String idOfFParam = jsonObject.getString("fileAttachId").toString();
                if ((idOfFParam != null) && (!idOfFParam.equalsIgnoreCase(""))) {
                    uploadFilePOJO.setFileAttachmntId(idOfFParam);
                    uploadFilePOJO.setFileName(jsonObject.getString("fileName"));
                    uploadFilePOJO.setFilePath(jsonObject.getString("filePath"));
                    Constant.logger(idOfFParam + "fileAttachId");
                }
            }

            // The preview shows the uploaded file decoded as a bitmap, and the FAB menu closes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (selectedFile.exists()) {

                        Bitmap bitmap = BitmapFactory.decodeFile(selectedFile.getAbsolutePath());
                        imgUploadImage.setImageBitmap(bitmap);
                        imgUploadImage.setVisibility(View.VISIBLE);
                        floatingActionMenu.close(true);

                    }
                }
            });
        } catch (IOException | JSONException e) {
            Constant.logger("" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressbar.dismiss();
                    Toast.makeText(MobileReimbursementActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    @Override
    public void onError() {
        // Called by the insert and update tasks when a save fails; the screen stays open.
        Toast.makeText(this, "Error ouccured  during save", Toast.LENGTH_LONG).show();

    }

    /**
     * Request 3 (claim upload) and request 11 (header load) get an error listener; any other id
     * returns null.
     */
    private Response.ErrorListener onErrorListener(int requestId) {
        Response.ErrorListener listener = null;
        listener = null;

        switch (requestId) {
            case 3:
                listener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed claim upload is reported through Utility.showUploadFailed,
                        // which is given the progress dialog.
                        Utility.showUploadFailed(MobileReimbursementActivity.this, progressbar);
                    }
                };
                break;
            case 11:
                listener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressbar.dismiss();
                        NetworkResponse networkResponse = error.networkResponse;
                        // A 401 while loading the header sends a logout request, clears all stored
                        // preferences and opens the login screen. Ids 20 fall to the default
                        // branches, so the logout request has null listeners.
                        if (error.networkResponse != null) {
                            if (error.networkResponse.statusCode == 401) {
                                GsonRequest<SucessPOJO> sucessPOJOGsonRequest = null;
                                try {
                                    sucessPOJOGsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                                    sucessPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                MyVolley.getRequestQueue().add(sucessPOJOGsonRequest);
                                LAPrefences.clearAll();
                                String body;
                                //get response body and parse with appropriate encoding

                                try {
                                    // The error body is decoded with the charset from the response
                                    // headers, falling back to utf-8, only to log it.
                                    body = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                    Constant.logger("resposne " + body);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(MobileReimbursementActivity.this, com.tcs.platform.tcschroma.LoginActivity.class);
                                startActivity(intent);
                            }
                        }


                    }
                };
                break;
            default:
                break;
        }
        return listener;
    }

    /**
     * Returns the success listener for request 3 (claim upload) or 11 (header load); any other id
     * returns null.
     */
    private Response.Listener<?> onSuccessListener(int requestId) {
        Response.Listener<?> listener = null;
        listener = null;
        switch (requestId) {

            case 3:
                listener = new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {
                        if ((progressbar != null) && (progressbar.isShowing())) {
                            progressbar.dismiss();
                        }

                        // A non-empty request id counts as success and the screen closes without
                        // setting a result, unlike onSuccess.
                        if (!response.getRequestId().equalsIgnoreCase("")) {
                            Constant.logger("claim id  before " + mobileRemPOJO.getClaimId());
                            finish();

                        } else {
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                            if ((progressbar != null) && (progressbar.isShowing())) {
                                progressbar.dismiss();
                            }

                        }
                    }
                };
                break;

            case 11:
                listener = new Response.Listener<MobileRembHeaderDAO>() {
                    @Override
                    public void onResponse(MobileRembHeaderDAO response) {
                        // Re-registers the layout listeners before the visibility changes below,
                        // so the next layout pass records heights that match the sections now
                        // shown.
                        setLayoutChangeListener();
                        if (progressbar.isShowing()) {

                            progressbar.dismiss();
                        }
                        if (response.success) {
                            try {
                                mobileRembHeaderPOJO = response.getMobileRembHeaderPOJO();
                                // Applies the server's GST rule with the same layout choices as
                                // the new-claim path in onCreate.
                                isGstConfig = mobileRembHeaderPOJO.getGstConfigRule();
                                telephone_num.setText(mobileRembHeaderPOJO.getTelephoneNo());
                                if (isGstConfig.equalsIgnoreCase("true")) {
                                    rgGst.setVisibility(View.GONE);
                                    btnGstDetails.setVisibility(View.VISIBLE);
                                    txtgstNA.setVisibility(View.VISIBLE);
                                    txtgstNA.setText("YES");
                                    viewGstDetails.setVisibility(View.VISIBLE);
                                } else if (isGstConfig.equalsIgnoreCase("false")) {
                                    rgGst.setVisibility(View.GONE);
                                    btnGstDetails.setVisibility(View.GONE);
                                    txtgstNA.setVisibility(View.VISIBLE);
                                    txtgstNA.setText("NA");
                                    viewGstDetails.setVisibility(View.GONE);
                                }
                                Constant.logger("total side mode of travel " + mobileRembHeaderPOJO.getStateList().size());


                                if (mobileRembHeaderPOJO != null) {
                                    // Fills the month and state spinners from the header and,
                                    // through setMonthStateList, selects the old bill's states.
                                    monthsList = mobileRembHeaderPOJO.getSortedMonthMapList();
                                    statesList = mobileRembHeaderPOJO.getStateList();
                                    if ((statesList != null) && (statesList.size() > 0)) {
                                        setMonthStateList();
                                    }
                                    telephone_num.setText(mobileRembHeaderPOJO.getTelephoneNo());
                                    isGstConfig = mobileRembHeaderPOJO.getGstConfigRule();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An unsuccessful response shows the server's message in an alert.
                            Utility.showAlert(MobileReimbursementActivity.this, response.message);
                        }
                    }
                };
                break;
        }

        return listener;
    }

}
