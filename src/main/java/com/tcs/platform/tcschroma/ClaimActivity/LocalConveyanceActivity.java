/*
 * Shows a form for entering, copying or editing one local conveyance expense item of a claim: trip
 * details, bill and claim amounts, optional GST figures and an attached bill image. onCreate reads
 * the lookup lists and an optional existing expense from the intent, binds the lists to spinners
 * and, for actions 5 and 6, pre-fills the form. Picking a travel mode decides which fields stay
 * editable, what rate applies and whether GST is shown. A chosen or captured file is compressed
 * and uploaded on a background thread, and the returned attachment details are kept in
 * uploadFilePOJO. Saving copies the form into an ExpenseGstPOJO and starts an insert task (actions
 * 4 and 5) or an update task (action 6); onSuccess then closes the screen.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.UploadFilePOJO;
import Model.claimmodel.ExpenseGstPOJO;
import Model.claimmodel.LocalConveyancePOJO;

import adapter.claimadapter.LocalConyMonthAdapter;
import adapter.claimadapter.PurposeListAdapter;
import adapter.claimadapter.StateListAdapter;
import adapter.claimadapter.TravelModeListAdapter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import asynctask.claim.InsertClaimAsynctask;
import asynctask.claim.UpdateClaimAsynktask;

import com.ablanco.zoomy.Zoomy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import fab.FloatingActionButton;
import fab.FloatingActionMenu;

import glide.GlideImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listeners.claimlisteners.Successlistener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.FilePath;
import utils.ImageLoader;
import utils.LAPrefences;
import utils.Utility;
import utils.Utils;

import volley.MultipartUtility;

public class LocalConveyanceActivity extends BaseActivity implements View.OnClickListener, Successlistener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    /**
     * Passed to requestPermissions for the camera permission and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * These two codes tell apart the file chooser result and the camera result in
     * onActivityResult.
     */
    private static final int PICK_FILE_REQUEST = 1;
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    private static final int REQUEST_CODE = 100;
    View viewExpenseDetails;
    View viewGstDetails;
    /**
     * Measured heights of the two collapsible panels; they stay 0 until the one-shot layout
     * listeners in setLayoutChangeListener run after the first layout pass.
     */
    int viewExpenseHeight;
    /**
     * Both panels start open; each flag is flipped by its animator's end listener and forced to
     * false by hideExpenseView or hideGstView.
     */
    boolean isExpExpanded = true;
    boolean isGstExpanded = true;
    int viewGstHeight;

    /**
     * Created once in onCreate; their value ranges are reset on every toggle, because the real
     * heights are only known after layout.
     */
    ValueAnimator animExpense;
    ValueAnimator animGst;
    ObjectAnimator rotAnimExp;
    ObjectAnimator rotAnimGst;

    ImageView ivExpense;
    ImageView ivGst;

    /**
     * The expense passed in by the intent when copying or editing, or null for a new entry;
     * validateInput replaces it with a fresh object for actions 4 and 5 and modifies it in place
     * for action 6.
     */
    ExpenseGstPOJO expenseGstPOJO;
    List<LocalConveyancePOJO.ModeOfTravel> modeOfTravelList;
    List<LocalConveyancePOJO.Purpose> purposeList;
    List<LocalConveyancePOJO.States> statesList;
    /**
     * Filled by uploadFile from the server reply and passed to the save tasks; it stays empty when
     * nothing was uploaded.
     */
    UploadFilePOJO uploadFilePOJO = new UploadFilePOJO();
    Spinner spinPList;
    Spinner spinMOfTravel;
    Spinner spinToList;
    Spinner spinFrmList;
    Spinner spinSupplyState;
    EditText edtGSTN;
    NestedScrollView scrollView;
    ImageView imgClose;
    ImageView imgUploadImage;
    ImageView imgCaptureBill;
    ImageView imgOpenBill;
    FloatingActionMenu floatingActionMenu;
    FloatingActionButton fabGallery;
    FloatingActionButton fabCamera;
    ImageLoader imageLoader;
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * -1 means the permission has not been checked yet; afterwards it holds the
     * checkSelfPermission result or the granted result from onRequestPermissionsResult.
     */
    private int cameraPer = -1;
    /**
     * Set when the camera button starts a capture, so that a permission grant arriving later can
     * resume it.
     */
    boolean isCamBtnClicked = false;
    boolean isGSTClicked;
    /**
     * Read from the CLAIM_ID extra, defaulting to 0, and written into the saved expense.
     */
    int currentClaimId;
    private RadioButton rbGstYes, rbGstNO;
    private TableRow lyt_monthyear;
    private RadioGroup rgGst;
    List<LocalConveyancePOJO.SortedMonth> monthsList;
    TextView txtRate;
    View rateContainer;
    TextView txtgstNA;
    /**
     * Holds "yes", "no" or "NA" once a travel mode is selected or an expense is pre-filled;
     * validateInput maps these three values onto the GST default value.
     */
    private String gstApplicable = "";
    /**
     * Rate of the selected travel mode; while it is empty, distance changes do not recalculate the
     * bill.
     */
    private String currentRate = "";
    /**
     * True after pre-filling from an existing expense, so that the first onItemSelected call keeps
     * the restored GST state instead of deriving it from the travel mode.
     */
    boolean isCopied = false;
    /**
     * From the "exp_pojo_edit" extra: 4 and 5 insert a new item, 6 updates the given one, and 5
     * and 6 pre-fill the form first.
     */
    int action;

    EditText edtfrom, edtto, edttravel_date, edtbill_no,
            edtbill_amt, edtDistance, edtcomment, edtSupplier, edtClaimAmt, edtReimburseAmt, edtTaxVal, edtCGST, edtSGST, edtUTGST, edtIGST, edtOtherAmt;
    /**
     * Used only by getCurDate to build the displayed travel date; both formats follow the device's
     * default locale.
     */
    SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    Spinner spinMonth, spinState;


    View btnExpenseDetails, btnGstDetails;
    private TextView tvYear;
    Button btnSave;
    private ProgressDialog progressbar;
    private LoginPOJO loginPOJO;
    /**
     * Trimmed labels of the fields that the selected travel mode locks, split from a
     * comma-separated string in onItemSelected.
     */
    private String[] disableFields;
    /**
     * Wires up all views, then reads the intent data, then attaches the adapters before
     * pre-filling, because setSelection needs an adapter in place. The text watchers are added
     * only after pre-filling, so restored amounts are not copied over each other. The animators
     * are built with the still-unmeasured heights; the real ranges are set on each click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_local_convey_form);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.htab_collapse_toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
        imageLoader = new ImageLoader(this);
        floatingActionMenu = findViewById(R.id.fab_menu);
        floatingActionMenu.setClosedOnTouchOutside(true);

        fabGallery = (FloatingActionButton) findViewById(R.id.fab_gallery);
        fabCamera = (FloatingActionButton) findViewById(R.id.fab_camera);
        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);

        imgUploadImage = findViewById(R.id.htab_header);
        // Registers pinch-to-zoom on the header image that shows the attached bill.
        Zoomy.Builder builder = new Zoomy.Builder(this).target(imgUploadImage);
        builder.register();
        scrollView = findViewById(R.id.scrollView);

        // The stored login supplies the access token that goes into the attachment preview and
        // upload URLs.
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        // the hooks to the spinner data
        spinPList = findViewById(R.id.sp_purpose);
        spinState = findViewById(R.id.sp_state);
        spinSupplyState = findViewById(R.id.sp_state_supply);
        // Initial dialog; onActivityResult replaces it with a new ProgressDialog.show instance for
        // each upload, and uploadFile dismisses whichever one is current.
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        txtgstNA = findViewById(R.id.txt_na);
        lyt_monthyear = findViewById(R.id.lyt_monthyear);
        rgGst = (RadioGroup) findViewById(R.id.radioGroup1);
        rbGstYes = (RadioButton) findViewById(R.id.radio_yes);
        rbGstNO = (RadioButton) findViewById(R.id.radio_no);
        rbGstYes.setOnCheckedChangeListener(this);
        rbGstNO.setOnCheckedChangeListener(this);

        spinMonth = findViewById(R.id.sp_month);
        tvYear = findViewById(R.id.tv_yr);

        spinMOfTravel = findViewById(R.id.sp_mode_travel);
        spinMOfTravel.setOnItemSelectedListener(this);
        edtfrom = findViewById(R.id.tv_from);
        edtto = findViewById(R.id.tv_to);
        edttravel_date = findViewById(R.id.edt_travel_date);
        edtbill_no = findViewById(R.id.tv_bill_no);
        edtbill_amt = findViewById(R.id.tv_bill_amt);
        edtDistance = findViewById(R.id.edt_dsitance);
        txtRate = findViewById(R.id.tv_rate);
        rateContainer = findViewById(R.id.rate_input_lyt);
        edtcomment = findViewById(R.id.tv_comment);
        edtSupplier = findViewById(R.id.edt_supplier);
        edtClaimAmt = findViewById(R.id.edt_claim_amt);
        edtGSTN = findViewById(R.id.edt_supply_gstn);
        edtReimburseAmt = findViewById(R.id.edt_reimburse_amt);
        edtTaxVal = findViewById(R.id.edt_taxable_invoice);
        edtCGST = findViewById(R.id.edt_cgst);
        edtSGST = findViewById(R.id.edt_sgst);
        edtUTGST = findViewById(R.id.edt_utgst);
        edtIGST = findViewById(R.id.edt_igst);
        edtOtherAmt = findViewById(R.id.edt_other_taxable);
        imgClose = findViewById(R.id.home);
        imgClose.setOnClickListener(this);

        btnExpenseDetails = findViewById(R.id.btn_expense);
        btnGstDetails = findViewById(R.id.btn_gst);
        btnSave = findViewById(R.id.btn_save);
        viewExpenseDetails = findViewById(R.id.lyt_expense_details);
        viewGstDetails = findViewById(R.id.lyt_gst_details);


        btnSave.setOnClickListener(this);
        edttravel_date.setOnClickListener(this);
        btnExpenseDetails.setOnClickListener(this);
        btnGstDetails.setOnClickListener(this);

        ivExpense = findViewById(R.id.iv_exp);
        ivGst = findViewById(R.id.iv_gst);


        expenseGstPOJO = getIntent().getParcelableExtra("exp_pojo");
        // Holds the same object reference as expenseGstPOJO, not a copy, so changes made in
        // validateInput for action 6 are visible through both fields.
        expenseGstPOJOold = expenseGstPOJO;
        modeOfTravelList = (List<LocalConveyancePOJO.ModeOfTravel>) getIntent().getSerializableExtra("MODE_OF_TRAVEL");
        statesList = (List<LocalConveyancePOJO.States>) getIntent().getSerializableExtra("STATE_LIST");
        purposeList = (List<LocalConveyancePOJO.Purpose>) getIntent().getSerializableExtra("PURPOSE_LIST");
        currentClaimId = getIntent().getIntExtra("CLAIM_ID", 0);
        monthsList = (List<LocalConveyancePOJO.SortedMonth>) getIntent().getSerializableExtra("MONTH_LIST");
        // Each adapter is set only when its list arrived in the intent; validateInput later
        // indexes these lists directly by spinner position.
        if (monthsList != null) {
            LocalConyMonthAdapter spMonthAdapter = new LocalConyMonthAdapter(this, monthsList);
            spinMonth.setAdapter(spMonthAdapter);
        }

        Calendar calendar = Calendar.getInstance();
        // The year label always shows the current calendar year, and validateInput saves that text
        // as the expense's year whatever month is chosen.
        tvYear.setText("" + calendar.get(Calendar.YEAR));
        currentClaimId = getIntent().getIntExtra("CLAIM_ID", 0);
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        TravelModeListAdapter mAdapter = null;
        if (modeOfTravelList != null) {
            mAdapter = new TravelModeListAdapter(this, modeOfTravelList);
            spinMOfTravel.setAdapter(mAdapter);
        }
        PurposeListAdapter pAdapter = null;
        if (purposeList != null) {
            pAdapter = new PurposeListAdapter(this, purposeList);
            spinPList.setAdapter(pAdapter);
        }
        StateListAdapter adapter = null;
        if (statesList != null) {
            adapter = new StateListAdapter(this, statesList);
            spinState.setAdapter(adapter);
            spinSupplyState.setAdapter(adapter);
        }


        // pre-fill the form from an existing expense
        if (null != expenseGstPOJO && (action == 6 || action == 5)) {

            String purposeName = expenseGstPOJO.getPurposeOfVisit();
            String tempModeOfTravel = expenseGstPOJO.getTravelMode();
            String tempCurrentSupplyState = expenseGstPOJO.getStateSupply();
            String tempCurrentSupplierState = expenseGstPOJO.getSuppllierState();
            currentBillno = expenseGstPOJO.getBillNo();
            String tempCurrentMonth = expenseGstPOJO.getMonth();
            if (tempCurrentMonth != null) {
                int iMonth = Utility.getMonthList(monthsList).indexOf(tempCurrentMonth);
                spinMonth.setSelection(iMonth);

            }
            if (purposeName != null) {
                int i = Utility.getPurposeList(purposeList).indexOf(purposeName);
                spinPList.setSelection(i);
            }

            if (tempModeOfTravel != null) {
                int i = Utility.getModeList(modeOfTravelList).indexOf(tempModeOfTravel);
                spinMOfTravel.setSelection(i);
            }

            if (tempCurrentSupplierState != null) {
                int i = Utility.getStateList(statesList).indexOf(tempCurrentSupplierState);
                spinState.setSelection(i);
            }

            edtfrom.setText(expenseGstPOJO.getFromLoc());
            edtto.setText(expenseGstPOJO.getToLoc());

            if (expenseGstPOJO.getTravelDate() != null) {

                // stored as day-month-year
                String arr[] = expenseGstPOJO.getTravelDate().split("-");
                if (arr != null && arr.length == 3) {
                    int day = Integer.parseInt(arr[0]);
                    int month = Integer.parseInt(arr[1]);
                    int year = Integer.parseInt(arr[2]);
                    edttravel_date.setText(getCurDate(day, month - 1, year));
                    // Only the raw stored string is saved back later; the formatted text in the
                    // field is for display.
                    curTravelDate = expenseGstPOJO.getTravelDate();
                }


            }
            // Concatenating with "" turns the numeric values into text, so a double bill amount
            // shows with its decimal part.
            edtbill_no.setText("" + expenseGstPOJO.getBillNo());
            edtbill_amt.setText("" + expenseGstPOJO.getBillAmt());
            edtcomment.setText(expenseGstPOJO.getComments());
            edtClaimAmt.setText(expenseGstPOJO.getClaimAmt());
            edtSupplier.setText(expenseGstPOJO.getSupplierName());
            edtDistance.setText(expenseGstPOJO.getDistance());
            txtRate.setText(expenseGstPOJO.getRate());

            Constant.logger("bill no " + expenseGstPOJO.getBillAmt() + " " + expenseGstPOJO.getBillNo());

            // The preview is loaded only when the expense has an attachment id; the URL carries
            // the access token as a query parameter, and the logged copy of the URL leaves the
            // token out.
            if (!expenseGstPOJO.getFileAttachId().equalsIgnoreCase("")) {
                String action_url = Constant.ACTION_URL;
                String url = action_url + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + expenseGstPOJO.getFileAttachId();

                Constant.logger("image url " + action_url + "/api/v1/claims/viewuploadedfileapi?attachmentId=" + expenseGstPOJO.getFileAttachId());

                imgUploadImage.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.img_placeholder)
                        .error(R.drawable.no_image)
                        .priority(Priority.HIGH);
                GlideImageLoader imageLoader = new GlideImageLoader(imgUploadImage, null);
                imageLoader.load(url, requestOptions);


            }

            // Restores the GST radio state. Checking a radio button also fires onCheckedChanged,
            // which sets the same values, and isCopied is set in every branch so that the first
            // travel-mode selection does not overwrite this. Any value other than yes or no is
            // treated as NA and hides the radio group.
            if (expenseGstPOJO.getGstDefaultValue().equalsIgnoreCase("yes")) {
                gstApplicable = "yes";
                rbGstYes.setChecked(true);
                isCopied = true;
                btnGstDetails.setVisibility(View.VISIBLE);

                viewGstDetails.setVisibility(View.VISIBLE);
            } else if (expenseGstPOJO.getGstDefaultValue().equalsIgnoreCase("no")) {
                gstApplicable = "no";
                rbGstNO.setChecked(true);
                isCopied = true;
                btnGstDetails.setVisibility(View.GONE);
                viewGstDetails.setVisibility(View.GONE);

            } else {
                isCopied = true;
                gstApplicable = "NA";
                rgGst.setVisibility(View.GONE);
                txtgstNA.setVisibility(View.VISIBLE);
                btnGstDetails.setVisibility(View.GONE);
                viewGstDetails.setVisibility(View.GONE);
            }
            if (expenseGstPOJO.getFileAttachId().equals("")) {

            }

            // The GST figures and the supply state are restored only when GST was applicable;
            // otherwise those fields stay empty.
            if (gstApplicable.equalsIgnoreCase("yes")) {
                edtCGST.setText("" + expenseGstPOJO.getCgst());
                edtIGST.setText("" + expenseGstPOJO.getIgst());
                edtSGST.setText("" + expenseGstPOJO.getSgst());
                edtUTGST.setText("" + expenseGstPOJO.getUtgst());
                edtOtherAmt.setText("" + expenseGstPOJO.getOtherTax());
                edtTaxVal.setText("" + expenseGstPOJO.getTaxAmt());
                edtGSTN.setText(expenseGstPOJO.getGstn());
                if (tempCurrentSupplyState != null) {
                    int i = Utility.getStateList(statesList).indexOf(tempCurrentSupplyState);
                    spinSupplyState.setSelection(i);
                }
            }


        }

        // The listeners record the panel heights only after layout, so the animators built just
        // below start with 0-height ranges until onExpenseClick or onGstClick sets the real
        // values.
        setLayoutChangeListener();
        animExpense = ValueAnimator.ofInt(viewExpenseHeight, 0);
        animGst = ValueAnimator.ofInt(viewGstHeight, 0);
        // Rotate the two arrow icons; onExpenseClick, onGstClick and the hide methods set each
        // target angle just before starting.
        rotAnimExp = ObjectAnimator.ofFloat(ivExpense, "rotation", 0.0f);
        rotAnimGst = ObjectAnimator.ofFloat(ivGst, "rotation", 0.0f);


        // The flag is flipped on end rather than on start, so it describes the panel state after
        // the animation; a tap during a running animation still reads the old state.
        animGst.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Constant.logger("gst status" + isGstExpanded);
                if (isGstExpanded) {
                    isGstExpanded = false;

                } else isGstExpanded = true;

            }
        });

        animExpense.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Constant.logger("exp status" + isExpExpanded);
                if (isExpExpanded) {

                    isExpExpanded = false;

                } else isExpExpanded = true;
            }
        });

        // Writes each animated height into the panel's layout params, which resizes the GST panel
        // frame by frame.
        animGst.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (int) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();
                layoutParams.height = val;
                viewGstDetails.setLayoutParams(layoutParams);

            }
        });

        animExpense.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewExpenseDetails.getLayoutParams();
                layoutParams.height = val;
                viewExpenseDetails.setLayoutParams(layoutParams);
            }
        });


        // Every edit of the bill amount is mirrored into the reimbursement and claim amounts,
        // overwriting anything typed there. The bill amount that calculateBill writes also passes
        // through here.
        edtbill_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                edtReimburseAmt.setText(charSequence.toString());
                edtClaimAmt.setText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Recomputes the bill from rate times distance as the distance is typed.
        edtDistance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recalculates only when both a rate and a distance are present; non-numeric text
                // is skipped.
                if (!currentRate.equalsIgnoreCase("") && !charSequence.toString().equalsIgnoreCase("")) {
                    try {
                        calculateBill(currentRate, charSequence.toString());
                    } catch (NumberFormatException e) {
                        Constant.logger("" + e);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Asks for the camera permission up front, so a later tap on the camera button can go
        // straight to capture.
        handlePermissions();
    }

    /**
     * Registers one-shot global layout listeners, each removing itself on its first call (using
     * the older method name below API 16), to capture each panel's height once it has been laid
     * out.
     */
    private void setLayoutChangeListener() {
        ViewTreeObserver vto = viewExpenseDetails.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    viewExpenseDetails.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    viewExpenseDetails.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // The expense panel's laid-out height becomes the full-open value for its
                // animator.
                int origHeight = viewExpenseDetails.getHeight();
                viewExpenseHeight = origHeight;
            }
        });

        ViewTreeObserver gst_vto = viewGstDetails.getViewTreeObserver();
        gst_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    viewGstDetails.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    viewGstDetails.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // The GST panel is re-measured at its exact width with an unspecified height to
                // get its full content height; that value is then pinned into its layout params so
                // the animator can start from a fixed height instead of wrap_content.
                int origWidth = viewGstDetails.getWidth();
                // measure the full content height so the section can be animated open again
                int widthSpec = View.MeasureSpec.makeMeasureSpec(origWidth, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(viewGstDetails.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
                viewGstDetails.measure(widthSpec, heightSpec);
                viewGstHeight = viewGstDetails.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();
                layoutParams.height = viewGstHeight;
                viewGstDetails.setLayoutParams(layoutParams);

            }
        });


    }

    /**
     * Multiplies the first argument (the rate, held in the local named dist) by the second (the
     * distance). For example, rate "8" and distance "12.5" give 100.0, written as "100.0" into the
     * claim and bill amounts; the bill amount watcher then copies it into the reimbursement and
     * claim fields. Non-numeric text throws NumberFormatException, which both callers catch.
     */
    private void calculateBill(String currentRate, String toString) {
        String dist = currentRate;
        double ddist = Double.parseDouble(dist);
        double ddToeString = Double.parseDouble(toString.toString());
        double result = ddist * ddToeString;
        edtClaimAmt.setText("" + result);
        edtbill_amt.setText("" + result);
    }

    /**
     * Fixes the expense panel's height at its current value instead of wrap_content, marks it
     * collapsed and turns its arrow to 180 degrees; the panel height itself is not animated here.
     */
    private void hideExpenseView() {
        final ViewGroup.LayoutParams layoutParams = viewExpenseDetails.getLayoutParams();
        layoutParams.height = viewExpenseDetails.getHeight();
        viewExpenseDetails.setLayoutParams(layoutParams);
        isExpExpanded = false;
        ivExpense.clearAnimation();
        rotAnimExp.setFloatValues(180.0f);
        rotAnimGst.setDuration(800);
        rotAnimExp.start();
    }

    /**
     * Same pattern for the GST panel: pins its height, marks it collapsed and turns its arrow back
     * to 0 degrees.
     */
    private void hideGstView() {
        final ViewGroup.LayoutParams layoutParams1 = viewGstDetails.getLayoutParams();
        layoutParams1.height = viewGstDetails.getHeight();
        viewGstDetails.setLayoutParams(layoutParams1);
        isGstExpanded = false;
        ivGst.clearAnimation();
        rotAnimGst.setDuration(800);
        rotAnimGst.setFloatValues(0);
        rotAnimGst.start();
    }

    /**
     * Handles two results. A chosen file is resolved to a path, compressed in place, size-checked
     * and uploaded. A camera capture is read from the fixed file that captureImage handed to the
     * camera app, then compressed, checked and uploaded, all on a worker thread.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_FILE_REQUEST) {
            if (data == null) {
                //no data present
                return;
            }

            Uri selectedFileUri = data.getData();
            Constant.logger("uri file " + selectedFileUri.toString());
            // FilePath resolves the content URI to a file system path; a null or empty result ends
            // the upload with a toast.
            String selectedFilePath = FilePath.getPath(this, selectedFileUri);
            Constant.logger("Selected File Path:" + selectedFilePath);
            if (selectedFilePath == null || selectedFilePath.equals("")) {
                Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                return;
            }


            File file_before_compress = new File(selectedFilePath);
            File compressFile = new File(selectedFilePath);
            // Sizes are in KB, and the MB values come from integer division; for example, 5,900 KB
            // gives 5 MB and passes the check below, while 6,200 KB gives 6 MB and is rejected.
            long file_size_before_compress = Integer.parseInt(String.valueOf(compressFile.length() / 1024));
            long file_size_in_mb_before_compress = file_size_before_compress / 1024;
            Constant.logger("file size before compress" + file_size_before_compress);

            try {

                // Compression rewrites the file at the same path, so the same File object is
                // measured again afterwards; a compression failure is only printed, and the file
                // is then measured and uploaded as it was.
                Utility.getCompressed(this, compressFile);

            } catch (IOException e) {
                e.printStackTrace();
            }

            long file_size_after_compress = Integer.parseInt(String.valueOf(compressFile.length() / 1024));
            long file_size_in_mb_after_compress = file_size_after_compress / 1024;
            Constant.logger("file size after compress" + file_size_after_compress);


            if (file_size_in_mb_after_compress <= 5) {

                //handle case if no file chosen
                if (selectedFilePath != null && !selectedFilePath.equals("")) {
                    progressbar = ProgressDialog.show(LocalConveyanceActivity.this, "", "Uploading File...", true);
                    final String SERVER_URL = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                    Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");

                    //creating new thread to handle Http Operations
                    Thread uploadThread = new Thread(new Runnable() {
                        public void run() {


                            uploadFile(compressFile.getAbsolutePath(), SERVER_URL);

                        }
                    });
                    uploadThread.start();
                } else {
                    //no file selected  for upload
                    Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }


            } else {
                Toast.makeText(LocalConveyanceActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
            }

        }
        if (requestCode == CAPTURE_IMAGE_REQUEST) {
            if (resultCode == RESULT_OK) {

                String path = getApplicationContext().getFilesDir().toString();
                File dir = new File(path + "/chroma");
                dir.mkdirs();
                try {
                    dir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The same path that captureImage gave the camera app through the FileProvider
                // URI.
                File file = new File(dir, "uploadImg.jpg");

                BitmapFactory.decodeFile(file.getAbsolutePath());
                progressbar = ProgressDialog.show(LocalConveyanceActivity.this, "", "Uploading File...", true);
                String SERVER_URL = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");

                //creating new thread to handle Http Operations
                final String finalSERVER_URL = SERVER_URL;
                final File fileFinal = file;
                // Compression, the size check and the upload all run on this worker thread; an
                // oversize result goes back to the UI thread to dismiss the dialog and show a
                // toast.
                Thread uploadThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            Utility.getCompressed(LocalConveyanceActivity.this,fileFinal);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        File file_after_compress = fileFinal;
                        long file_size_after_compress = Integer.parseInt(String.valueOf(file_after_compress.length() / 1024));
                        long file_size_in_mb_after_compress = file_size_after_compress / 1024;

                        if (file_size_in_mb_after_compress<=5)
                        uploadFile(fileFinal.getAbsolutePath(), finalSERVER_URL);
                        else runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressbar.dismiss();
                                Toast.makeText(LocalConveyanceActivity.this,"please select a file size that is  less than 5MB ",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                uploadThread.start();

            }

        }
    }


    /**
     * Queries the external MediaStore images sorted by id in descending order and returns the
     * orientation column of the first row, or 0 when there is no row.
     */
    private int getImageOrientation() {
        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
                null, null, imageOrderBy);
        if (cursor.moveToFirst()) {
            int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            System.out.println("orientation===" + orientation);
            cursor.close();
            return orientation;
        } else {
            return 0;
        }
    }

    /**
     * Replaces any existing file with the bitmap encoded as JPEG at quality 60; write failures are
     * only printed.
     */
    private void saveFile(Bitmap bm, File file) {

        if (file.exists()) file.delete();
        try {

            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 60, out);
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
     * Builds the display date as weekday, comma, day, month abbreviation and year, with the
     * weekday and month upper-cased. The month argument is zero-based; for example, day 7 and
     * month 2 give text like "<WEEKDAY>,7 MAR <year>" in an English locale. The day is not
     * zero-padded.
     */
    public String getCurDate(int dayOfMonth, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        Date date = calendar.getTime();

        String s1 = weekFomat.format(date).toUpperCase() + "," + dayOfMonth + " " + monthFormat.format(date).toUpperCase() + " " + year;

        return s1;
    }

    /**
     * Routes clicks for the panel headers, save, the date field, the two attachment buttons, close
     * and the header image.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_expense: {
                onExpenseClick();
                break;
            }
            case R.id.btn_gst: {
                onGstClick();
                break;
            }
            case R.id.btn_save:
                validateInput();
                break;
            case R.id.edt_travel_date:
                // The picker opens on today's date.
                final Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                DatePickerDialog pickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Stores the raw date with a 1-based month, the form that the pre-fill
                        // code splits; if no date is ever picked or restored, curTravelDate stays
                        // null and is saved as null.
                        curTravelDate = dayOfMonth + "-" + (month + 1) + "-" + year;
                        edttravel_date.setText(getCurDate(dayOfMonth, month, year));
                    }
                }, year, month, day);
                pickerDialog.show();

                break;

            case R.id.fab_camera:
                // The network is checked before capture because a capture leads straight into an
                // upload.
                if(Utility.checkNetwork(this)) {
                    isCamBtnClicked = true;
                    captureImage();
                    floatingActionMenu.close(true);
                }else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                }

                break;
            case R.id.fab_gallery:
                if (Utility.checkNetwork(LocalConveyanceActivity.this)) {
                    showFileChooser();
                    floatingActionMenu.close(true);
                }else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                }
                break;

            case R.id.home: {
                finish();
                break;
            }
            case R.id.htab_header: {
                Utils utils = new Utils();
                utils.show(LocalConveyanceActivity.this, (ImageView) view);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Marks the GST panel collapsed first if it is open, then picks a direction from
     * isExpExpanded. For example, with a measured height of 600 an open panel animates 600 to 0
     * with its arrow turning to 180, and a closed one animates 0 to 600 with its arrow turning
     * back to 0. The end listener flips the flag.
     */
    private void onExpenseClick() {
        ivExpense.clearAnimation();
        if (isGstExpanded) {
            hideGstView();
        }

        if (isExpExpanded) {
            animExpense.setIntValues(viewExpenseHeight, 0);
            rotAnimExp.setFloatValues(180.0f);
        } else {
            animExpense.setIntValues(0, viewExpenseHeight);
            rotAnimExp.setFloatValues(0.0f);
        }
        animExpense.setInterpolator(new DecelerateInterpolator());
        animExpense.setDuration(400);
        rotAnimExp.setDuration(800);
        rotAnimExp.start();
        animExpense.start();
    }

    /**
     * Mirror of onExpenseClick for the GST panel, except that the arrow angles are reversed:
     * collapsing turns it to 0 and expanding turns it to 180.
     */
    private void onGstClick() {
        ivGst.clearAnimation();

        if (isExpExpanded) {
            hideExpenseView();
        }
        if (isGstExpanded) {
            animGst.setIntValues(viewGstHeight, 0);
            rotAnimGst.setFloatValues(0.0f);
        } else {
            animGst.setIntValues(0, viewGstHeight);
            rotAnimGst.setFloatValues(180.0f);
        }
        animGst.setInterpolator(new DecelerateInterpolator());
        animGst.setDuration(400);
        rotAnimGst.setDuration(800);
        rotAnimGst.start();
        animGst.start();
    }

    /**
     * Copies every field into the expense object and starts the save task; the only value checks
     * are the defaults for an empty bill amount and rate. Every spinner position indexes its list
     * directly, so all four lookup lists must be present with a selection.
     */
    private void validateInput() {
        String modeOfTravel = modeOfTravelList.get(spinMOfTravel.getSelectedItemPosition()).modeOfTravel;
        String fromLoc = edtfrom.getText().toString();
        String month = monthsList.get(spinMonth.getSelectedItemPosition()).month;
        String toLoc = edtto.getText().toString();
        String travelDate = curTravelDate;
        String purposeOfVisit = purposeList.get(spinPList.getSelectedItemPosition()).purpose;
        String pov = purposeList.get(spinPList.getSelectedItemPosition()).purposeCode;
        String billNo = edtbill_no.getText().toString();
        String billAmt = edtbill_amt.getText().toString();
        String comments = edtcomment.getText().toString();
        String suppState = statesList.get(spinState.getSelectedItemPosition()).stateName;
        String supplyState = statesList.get(spinSupplyState.getSelectedItemPosition()).stateName;
        String supplierName = edtSupplier.getText().toString();
        String claimAmt = edtClaimAmt.getText().toString();
        String reimBreseAmt = edtReimburseAmt.getText().toString();
        String gstn = edtGSTN.getText().toString();
        String taxAmt = edtTaxVal.getText().toString();
        String cgst = edtCGST.getText().toString();
        String sgst = edtSGST.getText().toString();
        String igst = edtIGST.getText().toString();
        String utgst = edtUTGST.getText().toString();
        String otherTax = edtOtherAmt.getText().toString();

        String rateText = txtRate.getText().toString();
        // A rate of "NA" or empty text is saved as "0".
        String rate = !rateText.equalsIgnoreCase("NA") && !rateText.equalsIgnoreCase("") ? rateText : "0";
        String distance = edtDistance.getText().toString();

        // Actions 4 and 5 save a new object with a fresh random bill identifier, so a copied
        // expense becomes a separate item; action 6 changes the incoming object in place and keeps
        // its identifier.
        if (action == 4 || action == 5) {
            expenseGstPOJO = new ExpenseGstPOJO();
            expenseGstPOJO.setBillUniqueIdentifier(Utility.getRandomNum());
        }
        expenseGstPOJO.setFromLoc(fromLoc);
        expenseGstPOJO.setToLoc(toLoc);
        expenseGstPOJO.setTravelDate(travelDate);
        // An empty bill amount is saved as 0; other text goes through Double.parseDouble.
        expenseGstPOJO.setBillAmt(Double.parseDouble(billAmt.equalsIgnoreCase("") ? "0" : billAmt));
        expenseGstPOJO.setBillNo(billNo);
        expenseGstPOJO.setTravelMode(modeOfTravel);
        expenseGstPOJO.setPurposeOfVisit(purposeOfVisit);
        expenseGstPOJO.setPovCode(pov);
        expenseGstPOJO.setComments(comments);

        expenseGstPOJO.setMonth(month);
        expenseGstPOJO.setYear(tvYear.getText().toString());
        expenseGstPOJO.setSupplierName(supplierName);
        expenseGstPOJO.setSuppllierState(suppState);
        expenseGstPOJO.setClaimAmt(claimAmt);
        expenseGstPOJO.setReimburseAmt(reimBreseAmt);
        expenseGstPOJO.setDistance(distance);
        expenseGstPOJO.setRate(rate);

        // GST details are written only for "yes"; for "no" or "NA" an edited object keeps whatever
        // GST values it already held.
        if (gstApplicable.equals("yes")) {
            expenseGstPOJO.setGstDefaultValue("yes");
            expenseGstPOJO.setStateSupply(supplyState);
            expenseGstPOJO.setGstn(gstn);
            expenseGstPOJO.setTaxAmt(taxAmt);
            expenseGstPOJO.setCgst(cgst);
            expenseGstPOJO.setIgst(igst);
            expenseGstPOJO.setSgst(sgst);
            expenseGstPOJO.setUtgst(utgst);
            expenseGstPOJO.setOtherTax(otherTax);
        } else if (gstApplicable.equalsIgnoreCase("no"))
            expenseGstPOJO.setGstDefaultValue("no");
        else if (gstApplicable.equalsIgnoreCase("NA"))
            expenseGstPOJO.setGstDefaultValue("NA");
        expenseGstPOJO.setClaimId(currentClaimId);


        // Each task receives this activity as context and listener; onSuccess closes the form and
        // onError shows a toast.
        if (action == 4) {
            InsertClaimAsynctask task = new InsertClaimAsynctask(this, expenseGstPOJO, uploadFilePOJO, false, this);
            task.execute();
        }
        if (action == 5) {

            InsertClaimAsynctask task = new InsertClaimAsynctask(this, expenseGstPOJO, uploadFilePOJO, false, this);
            task.execute();
        }
        if (action == 6) {

            UpdateClaimAsynktask task = new UpdateClaimAsynktask(this, expenseGstPOJO, uploadFilePOJO, false, this);
            task.execute();
        }

    }


    /**
     * The raw travel date that gets saved, set either by the pre-fill code or by the date picker.
     */
    private String curTravelDate;
    ExpenseGstPOJO expenseGstPOJOold;


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess() {
        finish();
    }


    /**
     * Lets the user pick any file type through a system chooser; the result comes back under
     * PICK_FILE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        //sets the select file to all types of files
        intent.setType("*/*");
        //allows to select data and return it
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
    }

    /**
     * While the permission has not been checked, this only checks or requests it. Otherwise it
     * clears the old capture file or creates its folder, and passes a FileProvider content URI so
     * the camera app writes the full image into that app-private file.
     */
    private void captureImage() {
        if (cameraPer == -1) {
            handlePermissions();
        } else {
            File file = new File(new File(getFilesDir(), "chroma"), "uploadImg.jpg");
            if (file.exists()) {
                file.delete();
            } else {
                file.getParentFile().mkdirs();
            }

            Uri uri = FileProvider.getUriForFile(this, "com.example.android.fileprovider", file);
            Constant.logger("uri generated " + uri.toString());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
        }
    }

    /**
     * Records the current camera permission state and requests it when it is not granted; the
     * answer arrives in onRequestPermissionsResult.
     */
    private void handlePermissions() {
        cameraPer = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPer != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        }

    }

    /**
     * A granted result is stored in cameraPer, so later captureImage calls skip the check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPer = grantResults[0];
                    if(Utility.checkNetwork(this)) {
                        // The capture resumes automatically after a grant only when the camera
                        // button started it.
                        if (isCamBtnClicked) {
                            captureImage();
                        }
                    }else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                    }

                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
            }

        }
    }

    /**
     * Called from a worker thread. It sends the file in a multipart request built with
     * MultipartUtility, reads the reply lines, and stores the attachment id, name and server path
     * into uploadFilePOJO for the save tasks. It then shows the local file as the preview on the
     * UI thread.
     */
    public void uploadFile(String sourceFileUri, String SERVER_URL) {

        File sourceFile = new File(sourceFileUri);
        // The last path segment is taken as the file name.
        String[] spliArr = sourceFileUri.split("/");
        String fileName = spliArr[spliArr.length - 1];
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
            MultipartUtility multipart = new MultipartUtility(SERVER_URL, charset);

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");
            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");

            // The file goes in the "fileUpload" part, next to fixed header and form fields.
            multipart.addFilePart("fileUpload", new File(sourceFileUri));

            List<String> response = multipart.finish();

            Constant.logger("SERVER REPLIED:");

            for (String line : response) {
                progressbar.dismiss();
                // Each reply line is parsed as a JSON object. getString throws JSONException when
                // a key is missing, which skips the rest of the method including the preview. If
                // several lines carry an id, the last one wins.
                JSONObject jsonobj = new JSONObject(line);
                String fileAttachId = jsonobj.getString("fileAttachId").toString();
                if (fileAttachId != null && !fileAttachId.equalsIgnoreCase("")) {
                    uploadFilePOJO.setFileAttachmntId(fileAttachId);
                    uploadFilePOJO.setFileName(jsonobj.getString("fileName"));
                    uploadFilePOJO.setFilePath(jsonobj.getString("filePath"));
                    Constant.logger(fileAttachId + "fileAttachId");
                }
            }

            runOnUiThread(new Runnable() {
                public void run() {

                    // The preview is decoded from the local file rather than fetched from the
                    // server; a non-image file decodes to null, which leaves the view empty.
                    if (sourceFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                        imgUploadImage.setImageBitmap(myBitmap);
                        imgUploadImage.setVisibility(View.VISIBLE);
                        floatingActionMenu.close(true);
                    }

                }
            });

        } catch (IOException e) {
            progressbar.dismiss();
            Constant.logger("" + e);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onError() {
        Toast.makeText(this, "Error ouccured  during save", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeleteSuccess() {

    }

    String currentBillno = "";

    /**
     * Reacts only when a button becomes checked (b true); the uncheck event of the other button is
     * ignored. Yes shows the GST header and panel, and No hides both.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        switch (compoundButton.getId()) {
            case R.id.radio_yes:
                if (b) {
                    btnGstDetails.setVisibility(View.VISIBLE);

                    viewGstDetails.setVisibility(View.VISIBLE);
                    gstApplicable = "yes";
                    isGSTClicked = true;
                }
                break;
            case R.id.radio_no:
                if (b) {
                    isGSTClicked = false;
                    gstApplicable = "no";
                    btnGstDetails.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.GONE);
                }
                break;

        }
    }


    /**
     * Only the travel-mode spinner registers this listener, so position indexes modeOfTravelList.
     * It resets the four editable fields, applies the mode's rate and locked fields, and then,
     * unless the form was just pre-filled, shows or hides the GST controls.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LocalConveyancePOJO.ModeOfTravel localModeOfTravel = modeOfTravelList.get(position);
        // GST applies when the mode's flag is the text "true"; while isCopied is set, the value
        // restored from the expense is kept.
        if (!isCopied && localModeOfTravel.gstApplicable.equals("true")) {
            gstApplicable = "yes";
        } else if (!isCopied) {
            gstApplicable = "NA";
        }

        // comma separated field labels that this travel mode does not allow editing
        disableFields = localModeOfTravel.disableFields.split(",");
        boolean isRateApplied = false;
        edtbill_amt.setEnabled(true);
        edtbill_no.setEnabled(true);
        edtClaimAmt.setEnabled(true);
        edtDistance.setEnabled(true);
        currentRate = localModeOfTravel.getRate();
        txtRate.setText(currentRate);
        // Labels are matched trimmed and case-insensitively, and order matters. With "Bill
        // Amount,Rate/Km" the bill amount is locked and cleared first, and then rate times
        // distance refills it. With "Rate/Km,Bill Amount" isRateApplied is already true, so the
        // computed amount is not cleared.
        for (int i = 0; i < disableFields.length; i++) {
            if (disableFields[i].trim().equalsIgnoreCase("Bill Amount")) {
                edtbill_amt.setEnabled(false);
                if (!isRateApplied) edtbill_amt.setText("");
            }
            if (disableFields[i].trim().equalsIgnoreCase("Claim Amount")) {
                edtClaimAmt.setEnabled(false);
                if (!isRateApplied) edtClaimAmt.setText("");
            }
            if (disableFields[i].trim().equalsIgnoreCase("Bill Number")) {
                edtbill_no.setEnabled(false);
                edtbill_no.setText("");
            }
            if (disableFields[i].trim().equalsIgnoreCase("Total Distance(Kms)")) {
                edtDistance.setEnabled(false);
                edtDistance.setText("");
            }
            if (disableFields[i].trim().equalsIgnoreCase("Rate/Km")) {
                isRateApplied = true;
                // A rate such as "NA" makes calculateBill throw NumberFormatException, which is
                // only logged.
                if (!currentRate.toString().equalsIgnoreCase("") && !edtDistance.getText().toString().equals("")) {
                    try {
                        calculateBill(currentRate, edtDistance.getText().toString());
                    } catch (NumberFormatException e) {
                        Constant.logger("" + e);
                    }
                }
            }


        }

        // keep the GST state restored from the copied expense on the first selection
        if (isCopied) {
            isCopied = false;
            return;
        }


        // NA swaps the radio group for the not-applicable label and hides the GST panel. Otherwise
        // the panel is shown and Yes is checked, which sets gstApplicable to "yes" through
        // onCheckedChanged and so overrides an earlier No.
        if (gstApplicable.equalsIgnoreCase("NA")) {
            rgGst.setVisibility(View.GONE);
            txtgstNA.setVisibility(View.VISIBLE);
            viewGstDetails.setVisibility(View.GONE);
            btnGstDetails.setVisibility(View.GONE);
        } else {
            rgGst.setVisibility(View.VISIBLE);
            btnGstDetails.setVisibility(View.VISIBLE);
            viewGstDetails.setVisibility(View.VISIBLE);
            txtgstNA.setVisibility(View.GONE);
            rbGstYes.setChecked(true);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
