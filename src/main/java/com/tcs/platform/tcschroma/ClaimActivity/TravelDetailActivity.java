/*
 * Edits one travel bill of a domestic claim. It downloads the form options from the server, fills
 * the travel-mode, booking and state spinners, and, when opened on an existing bill, restores that
 * bill into the fields. Choosing an option sets the per-km rate, the amounts (distance × rate),
 * which fields are locked, and whether the GST section applies. Camera or picked files are
 * size-checked and uploaded on a worker thread, and the returned attachment id goes onto the same
 * TravelDetList that Save fills. Save either uploads the whole claim to the server or hands the
 * bill to the insert or update async tasks, and the screen finishes with RESULT_OK once that
 * succeeds.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomesticTravelFormDetailDTO;
import Model.domesticTravelModel.DomesticTravelFormDetailPOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.domesticTravelModel.DomesticTrvlCityListPOJO;
import Model.domesticTravelModel.FoodDetList;
import Model.domesticTravelModel.LaundryDetList;
import Model.domesticTravelModel.LocalConvList;
import Model.domesticTravelModel.OverseasTravelBillList;
import Model.domesticTravelModel.TravelDetList;

import adapter.claimadapter.DefaultSpinAdapter;
import adapter.claimadapter.DomesticCitySearchAdapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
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
import android.view.WindowManager;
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

import asynctask.DomesticAsynctask.InsertDomTravelAsynctask;
import asynctask.DomesticAsynctask.InsertDomesticClaimAsynctask;
import asynctask.DomesticAsynctask.SelectDomTravelAsyctask;
import asynctask.DomesticAsynctask.UpdateDomTravelAsynctask;

import com.ablanco.zoomy.Zoomy;
import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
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

import listeners.claimlisteners.DomSuccessListener;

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
 * The activity is its own listener for clicks, spinner selections, radio-button changes and the
 * DomSuccessListener callbacks of the async tasks it starts, so most flows end in one of the
 * methods below.
 */
public class TravelDetailActivity extends BaseActivity implements View.OnClickListener, DomSuccessListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Camera and storage permissions are requested under separate codes so
     * onRequestPermissionsResult can tell the two answers apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final int STORAGE_REQUEST_CODE = 102;
    private LoginPOJO loginPOJO;
    View viewExpenseDetails, viewGstDetails;
    ImageView ivExpense, ivGst;
    /**
     * Accordion state: the expense section starts open and the GST section closed; each of
     * onExpenseClick and onGstClick closes the other section when its flag is set.
     */
    boolean isExpExpanded = true, isGstExpanded = false;
    ObjectAnimator rotAnimExp, rotAnimGst;
    Spinner spinState, spinSupplyState;
    EditText edt_bill_no, edt_bill_amt, edt_claim_amt, edt_comment, edt_supplier;
    ImageView imgClose;
    TextView tvHeader;
    View btnExpenseDetails, btnGstDetails;
    View viewStateContainer, viewSupplyContainer;
    Button btnProceed, btnSave;
    private int cameraPer = -1;
    CheckBox checkLossOfPay;

    EditText edtTaxVal, edtCGST, edtIGST, edtSGST, edtUTGST, edtGSTN, edt_total_dis, edt_rate, edtOtherAmt;
    RadioGroup rgYesNo;
    RadioButton rbYes, rbNo;

    /**
     * Per-km rate text of the chosen travel mode; it stays empty until one is picked, and the
     * distance watcher recomputes amounts only while it is non-empty.
     */
    private String currentRate = "";
    /**
     * Follows the Yes/No radio buttons, while isGSTApplicable comes from the last chosen option;
     * validateInput combines the two into yes, no or NA.
     */
    private boolean isGSTClicked;
    ImageView imgUploadImage;
    TextView txtNa;

    /**
     * Both flags come from intent extras. Either one makes Save upload the whole claim through
     * uploadDraft instead of the insert or update tasks, and isFrmDraft also picks the Draft
     * status over Save.
     */
    private boolean isFrmDraft, isFrmRqstList;


    Spinner sp_book_through, sp_mode_travel, sp_mode_travel_others;
    LottieAnimationView lottieProgressView;
    private static final int REQUEST_CODE = 100;
    Utility commonFunction;
    /**
     * currentClaimId is null for a claim that has no id yet, and validateInput then creates the
     * claim first. The action codes 4, 5 and 6 select the save and load paths below.
     */
    String currentClaimId, claimElibilty, claimStatus;
    int action;
    private ProgressDialog progressbar;
    FloatingActionMenu floatingActionMenu;
    FloatingActionButton fabCamera, fabGallery;
    private boolean isFileChooserClicked;
    String billNo;
    DomesticTravelUploadPOJO domesticTravelUploadPOJO;
    /**
     * Holds the form options from the server. It is null until the id 19 response succeeds, and
     * onItemSelected and validateInput read it.
     */
    DomesticTravelFormDetailPOJO domesticTravelFormDetailPOJO;
    List<String> stateList, modeTravelList, modeTraveOtherList, bookedThghList;
    List<DomesticTravelFormDetailPOJO.OutMassOfTravelListDatum> outMassList;
    List<DomesticTravelFormDetailPOJO.BookedThroughDatum> bookedThrghList;
    List<DomesticTravelFormDetailPOJO.OutMassOfTravelListOther> outMassOther;
    /**
     * These hold the currently chosen options; each is null while its spinner is on row 0.
     */
    DomesticTravelFormDetailPOJO.OutMassOfTravelListDatum selectedModeOfTravel;
    DomesticTravelFormDetailPOJO.BookedThroughDatum selectedBookedThrgh;
    DomesticTravelFormDetailPOJO.OutMassOfTravelListOther selectedModeOfTravelOther;
    SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    /**
     * Raw dates as day-month-year with a one-based month and no zero padding. For example, day 5
     * of month index 2 gives "5-3-" followed by the year; copyField parses this same shape back.
     */
    String billDate = "", travelDate = "";
    EditText edt_bill_date, edt_trvl_date;
    /**
     * This is the bill being edited. It starts empty for a new bill and is replaced by the intent
     * extra or by the loaded row. validateInput fills its fields, and uploadFile adds the
     * attachment id.
     */
    TravelDetList travelDetListPOJO = new TravelDetList();
    int draftBillPos = -1;
    private AutoCompleteTextView act_from_loc, act_to_loc;
    DomesticTrvlCityListPOJO.CityList selectedcityFrom, selectedcityTo;
    /**
     * Running claim total sent with the upload. When an existing bill is re-edited, its old claim
     * amount is subtracted at start, so uploadDraft can add the new amount without counting the
     * bill twice.
     */
    private double totalClaimAmt;
    private String prevBillNo;
    private int storagePer = -1;
    /**
     * Index of this bill inside the upload POJO's travel list; uploadDraft replaces that element
     * when action is 6.
     */
    int subListPos;
    /**
     * copyField raises isCopied so that the next option selection skips enableDisableGST, which
     * would otherwise force the Yes button over the restored GST choice.
     */
    boolean isCopied = false, isGSTApplicable;
    /**
     * Tokens split from each chosen option's comma-separated disable-field list; disableField
     * compares them against R.array.disable_fields_travel.
     */
    String[] dFieldTravel, dFieldBookedThorough, dFieldTravelOther;

    /**
     * Binds the views, reads the claim context from the intent, wires the city pickers and amount
     * watchers, then asks the server for the form options. A saved bill is restored only after
     * that response arrives, because the spinners need its lists first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_travel_detail_form);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                    }

                });
        commonFunction = new Utility();

        // Reads the claim being uploaded, the claim id, the action code, the bill number to load
        // and the two origin flags. Missing extras fall back to null, 0 or false.
        domesticTravelUploadPOJO = getIntent().getParcelableExtra("DOMS_UPLOAD_POJO");
        currentClaimId = getIntent().getStringExtra("DOMESTIC_CLIAM_ID");
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        billNo = getIntent().getStringExtra("DOMESTIC_BILL_NO");
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
        draftBillPos = getIntent().getIntExtra("postion", 0);

        if (isFrmDraft || isFrmRqstList) {
            if (action == 6) {
                travelDetListPOJO = getIntent().getParcelableExtra("DOMS_FORM_POJO");
                subListPos = getIntent().getIntExtra("DOMS_SUBLIST_POS", -1);
            }
        }
        imgUploadImage = findViewById(R.id.htab_header);
        // Registers the attachment preview as a Zoomy target so it can be zoomed.
        Zoomy.Builder builder = new Zoomy.Builder(this).target(imgUploadImage);
        builder.register();

        floatingActionMenu = findViewById(R.id.fab_menu);
        floatingActionMenu.setClosedOnTouchOutside(true);
        fabGallery = findViewById(R.id.fab_gallery);
        fabCamera = findViewById(R.id.fab_camera);

        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);

        viewStateContainer = findViewById(R.id.state_container);
        viewSupplyContainer = findViewById(R.id.supplier_container);
        tvHeader = findViewById(R.id.act_land_frag_header);
        txtNa = findViewById(R.id.txt_na);
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        viewExpenseDetails = findViewById(R.id.lyt_expense_details);
        viewGstDetails = findViewById(R.id.lyt_gst_details);
        spinState = findViewById(R.id.sp_state);
        spinSupplyState = findViewById(R.id.sp_state_supply);

        sp_mode_travel = findViewById(R.id.sp_mode_travel);
        sp_mode_travel_others = findViewById(R.id.sp_mode_travel_others);
        sp_book_through = findViewById(R.id.sp_mode_book_through);

        sp_mode_travel.setOnItemSelectedListener(this);
        sp_mode_travel_others.setOnItemSelectedListener(this);
        sp_book_through.setOnItemSelectedListener(this);

        edt_bill_date = findViewById(R.id.edt_bill_date);
        edt_bill_date.setOnClickListener(this);

        edt_bill_no = findViewById(R.id.edt_bill_no);
        edt_bill_amt = findViewById(R.id.edt_bill_amt);
        edt_claim_amt = findViewById(R.id.edt_claim_amt);
        edt_trvl_date = findViewById(R.id.edt_trvl_date);
        edt_trvl_date.setOnClickListener(this);
        act_from_loc = findViewById(R.id.act_from_loc);
        act_to_loc = findViewById(R.id.act_to_loc);

        edt_total_dis = findViewById(R.id.edt_total_dis);
        edt_rate = findViewById(R.id.edt_rate);
        edt_supplier = findViewById(R.id.edt_supplier);
        edt_comment = findViewById(R.id.edt_comment);

        edtCGST = findViewById(R.id.edt_cgst);
        edtIGST = findViewById(R.id.edt_igst);
        edtSGST = findViewById(R.id.edt_sgst);
        edtUTGST = findViewById(R.id.edt_utgst);
        edtGSTN = findViewById(R.id.edt_supply_gstn);
        edtTaxVal = findViewById(R.id.edt_taxable_invoice);
        edtOtherAmt = findViewById(R.id.edt_other_taxable);
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        btnExpenseDetails = findViewById(R.id.btn_expense);
        btnGstDetails = findViewById(R.id.btn_gst);

        ivExpense = findViewById(R.id.iv_exp);
        ivGst = findViewById(R.id.iv_gst);
        imgClose = findViewById(R.id.home);

        lottieProgressView = findViewById(R.id.lottie_pogressbar);

        btnProceed = findViewById(R.id.btn_save);
        btnProceed.setOnClickListener(this);

        btnExpenseDetails.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        btnGstDetails.setOnClickListener(this);

        rbYes = findViewById(R.id.rb_yes);
        rbNo = findViewById(R.id.rb_no);
        rgYesNo = findViewById(R.id.rgYesNo);

        rbYes.setOnCheckedChangeListener(this);
        rbNo.setOnCheckedChangeListener(this);

        // Both accordion handlers reuse these rotation animators and reset the end value before
        // every start.
        rotAnimExp = ObjectAnimator.ofFloat(ivExpense, "rotation", 0f);
        rotAnimGst = ObjectAnimator.ofFloat(ivGst, "rotation", 0f);

        // Checks camera and storage access up front; cameraPer and storagePer hold the results
        // that the camera and file actions check later.
        handlePermissions();
        tvHeader.setText("Travel Details");

        // Each city field gets its own search adapter. Picking a suggestion records the CityList
        // and writes its name back, but validateInput reads only the field text.
        act_from_loc.setAdapter(new DomesticCitySearchAdapter(this, act_from_loc.getText().toString()));
        act_to_loc.setAdapter(new DomesticCitySearchAdapter(this, act_to_loc.getText().toString()));

        act_from_loc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof DomesticTrvlCityListPOJO.CityList) {
                    selectedcityFrom = (DomesticTrvlCityListPOJO.CityList) item;
                    act_from_loc.setText(selectedcityFrom.getCityName());
                }
            }
        });

        act_to_loc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Object item = parent.getItemAtPosition(position);
                if (item instanceof DomesticTrvlCityListPOJO.CityList) {
                    selectedcityTo = (DomesticTrvlCityListPOJO.CityList) item;
                    act_to_loc.setText(selectedcityTo.getCityName());
                }


            }
        });

        // Seeds totalClaimAmt from the upload POJO; when action is 6, the bill's own claim amount
        // is taken out. For example, a total of 1500 and an old amount of 300 give 1200, and
        // saving the bill at 450 later makes uploadDraft send 1650.
        if (isFrmDraft || isFrmRqstList) {
            if (action == 6) {
                travelDetListPOJO = getIntent().getParcelableExtra("DOMS_FORM_POJO");
                subListPos = getIntent().getIntExtra("DOMS_SUBLIST_POS", -1);
                if (domesticTravelUploadPOJO != null)
                    totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt());
                if (domesticTravelUploadPOJO != null && travelDetListPOJO.getClaimAmount() != null && !travelDetListPOJO.getClaimAmount().equals("")) {

                    totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt()) - Double.parseDouble(travelDetListPOJO.getClaimAmount());
                }
            } else if (domesticTravelUploadPOJO != null)
                totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt());

        }

        // The bill amount is mirrored into the claim amount on every keystroke, so a typed claim
        // amount is overwritten whenever the bill amount changes.
        edt_bill_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edt_claim_amt.setText(s.toString());


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Distance changes drive both amounts through calculateBill, using the chosen mode's rate,
        // but only when both the rate and the distance text are non-empty.
        edt_total_dis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!currentRate.equalsIgnoreCase("") && !s.toString().equalsIgnoreCase(""))
                    calculateBill(currentRate, s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Fetches the form options with a 30 s initial timeout, up to 4 retries and a 1.5 backoff
        // multiplier. Request id 19 routes the reply to the spinner setup and the 401 handling.
        // With no network the form stays empty and only a snackbar is shown.
        if (Utility.checkNetwork(this)) {

            progressbar.show();
            GsonRequest<DomesticTravelFormDetailDTO> getDomesticForm = RequestBuilderClaims.getDomesticTrvlFormData(loginPOJO, DomesticTravelFormDetailDTO.class, null, (Response.Listener<DomesticTravelFormDetailDTO>) onSuccessListener(19), onErrorListener(19));
            getDomesticForm.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f));
            MyVolley.getRequestQueue().add(getDomesticForm);

        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Runs after an option selection. When GST applies, it shows the section and checks Yes, which
     * sets isGSTClicked through onCheckedChanged. Otherwise it hides the section and shows the NA
     * label.
     */
    private void enableDisableGST() {
        if (isGSTApplicable) {
            btnGstDetails.setVisibility(View.VISIBLE);
            rgYesNo.setVisibility(View.VISIBLE);
            rbYes.setChecked(true);
            viewGstDetails.setVisibility(View.VISIBLE);
            txtNa.setVisibility(View.GONE);

        } else {
            btnGstDetails.setVisibility(View.GONE);
            viewGstDetails.setVisibility(View.GONE);
            rgYesNo.setVisibility(View.GONE);
            txtNa.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns editing back on for the fields that disableField can lock; it runs when the travel
     * mode spinner returns to its first row.
     */
    private void enableAllField() {
        sp_mode_travel.setEnabled(true);
        sp_book_through.setEnabled(true);
        edt_total_dis.setEnabled(true);
        edt_rate.setEnabled(true);
        edt_supplier.setEnabled(true);
        spinState.setEnabled(true);
        edt_bill_no.setEnabled(true);
        edt_bill_amt.setEnabled(true);
        edt_claim_amt.setEnabled(true);
    }

    /**
     * Starts by enabling every lockable field, so each call reflects only the latest option's list
     * instead of piling up locks from earlier choices.
     */
    private void disableField(String[] dFieldTravel) {
        sp_mode_travel.setEnabled(true);
        sp_mode_travel_others.setEnabled(true);
        sp_book_through.setEnabled(true);
        edt_total_dis.setEnabled(true);
        edt_rate.setEnabled(true);
        edt_supplier.setEnabled(true);
        spinState.setEnabled(true);
        edt_bill_no.setEnabled(true);
        edt_bill_amt.setEnabled(true);
        edt_claim_amt.setEnabled(true);

        // Each token is trimmed and matched case-insensitively against entries 0 to 8 of
        // R.array.disable_fields_travel. A match disables one field and, for most fields, clears
        // its text or resets its spinner to row 0. Rate and supplier state are only disabled, so
        // they keep their values. Tokens that match no entry are ignored.
        for (int i = 0; i < dFieldTravel.length; i++) {
            if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[0])) {
                sp_mode_travel_others.setEnabled(false);
                sp_mode_travel_others.setSelection(0);
            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[1])) {
                sp_book_through.setEnabled(false);
                sp_book_through.setSelection(0);
            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[2])) {
                edt_total_dis.setEnabled(false);
                edt_total_dis.setText("");
            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[3])) {
                edt_rate.setEnabled(false);
            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[4])) {
                edt_supplier.setEnabled(false);
                edt_supplier.setText("");
            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[5])) {
                spinState.setEnabled(false);
            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[6])) {
                edt_bill_no.setEnabled(false);
                edt_bill_no.setText("");
            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[7])) {
                edt_bill_amt.setEnabled(false);
                edt_bill_amt.setText("");
            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[8])) {
                edt_claim_amt.setEnabled(false);
                edt_claim_amt.setText("");
            }
        }
    }

    /**
     * Multiplies rate by distance and writes the double into both amount fields; for example, rate
     * 12.5 and distance 40 show 500.0. Setting the bill amount also fires its watcher, which
     * copies the same value into the claim amount again.
     */
    private void calculateBill(String s, String toString) {
        double rate = Double.parseDouble(s);
        double distance = Double.parseDouble(toString.toString());
        double finalVal = rate * distance;
        edt_claim_amt.setText(finalVal + "");
        edt_bill_amt.setText(finalVal + "");
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        // Dispatches every clickable view registered in onCreate by its id.
        switch (v.getId()) {
            case R.id.btn_expense:
                onExpenseClick();
                break;
            case R.id.btn_gst:
                onGstClick();
                break;
            case R.id.btn_save:
                validateInput();
                break;
            // Both date fields open a picker preset to today. The chosen date is kept raw in
            // billDate or travelDate for saving and shown formatted by getCurDate.
            case R.id.edt_bill_date: {
                Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                //Create the DatePickerDialog instance
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        billDate = selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear;
                        edt_bill_date.setText(getCurDate(selectedday, selectedmonth, selectedyear));
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
            break;
            case R.id.edt_trvl_date: {
                Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                //Create the DatePickerDialog instance
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        travelDate = selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear;
                        edt_trvl_date.setText(getCurDate(selectedday, selectedmonth, selectedyear));
                    }
                }, mYear, mMonth, mDay);

                datePickerDialog.show();
            }
            break;
            // Camera and gallery both need the network because the file is uploaded right away.
            // isFileChooserClicked lets a later storage grant reopen the chooser.
            case R.id.fab_camera:
                if (Utility.checkNetwork(this)) {
                    isCamBtnClicked = true;
                    captureImage();
                    floatingActionMenu.close(true);
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;
            case R.id.fab_gallery:
                if (Utility.checkNetwork(this)) {
                    isFileChooserClicked = true;
                    showFileChooser();
                    floatingActionMenu.close(true);
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;
            case R.id.home:
                finish();
                break;

        }
    }

    /**
     * Copies the form into travelDetListPOJO and saves it. Both city fields must be non-empty;
     * otherwise only a snackbar appears and nothing is saved. The state lookups read
     * domesticTravelFormDetailPOJO, so this relies on the form response having arrived.
     */
    private void validateInput() {

        //input fields
        String billNo = edt_bill_no.getText().toString();
        String billAmt = edt_bill_amt.getText().toString();
        String suppComment = edt_comment.getText().toString();
        String supplier = edt_supplier.getText().toString();
        String claimAmt = edt_claim_amt.getText().toString();

        // The state spinners index the form's state list directly, without the one-row offset the
        // option spinners use; a spinner with no selection (-1) gives an empty string.
        String supState = spinState.getSelectedItemPosition() != -1 ? domesticTravelFormDetailPOJO.getStateList().get(spinState.getSelectedItemPosition()).getState() : "";
        String supplyState = spinSupplyState.getSelectedItemPosition() != -1 ? domesticTravelFormDetailPOJO.getStateList().get(spinSupplyState.getSelectedItemPosition()).getState() : "";
        String distance = edt_total_dis.getText().toString();
        String rate = edt_rate.getText().toString();

        String gstn = edtGSTN.getText().toString();
        String taxVal = edtTaxVal.getText().toString();
        String cgst = edtCGST.getText().toString();
        String sgst = edtSGST.getText().toString();
        String igst = edtIGST.getText().toString();
        String utgst = edtUTGST.getText().toString();
        String oamt = edtOtherAmt.getText().toString();


        //setting in pojo
        travelDetListPOJO.setBillAmount(billAmt);
        travelDetListPOJO.setClaimAmount(claimAmt);
        String from = act_from_loc.getText().toString();
        String to = act_to_loc.getText().toString();
        // The typed text is stored as both the city name and the city value, whether or not a
        // suggestion was picked.
        if (!from.toString().equalsIgnoreCase("")) {
            travelDetListPOJO.setFromCityName(from.toString());
            travelDetListPOJO.setFromCity(from.toString());

            if (!to.toString().equalsIgnoreCase("")) {
                travelDetListPOJO.setToCityName(to.toString());
                travelDetListPOJO.setToCity(to.toString());
                travelDetListPOJO.setBillDate(billDate);
                travelDetListPOJO.setBillNo(billNo);
                travelDetListPOJO.setTicketDate(travelDate);
                travelDetListPOJO.setTotDist(distance);
                travelDetListPOJO.setRate(rate);
                travelDetListPOJO.setBillComments(suppComment);
                // Option names are written only when the matching spinner has a non-first row
                // selected; otherwise the bill keeps the value it already had.
                if (selectedModeOfTravel != null)
                    travelDetListPOJO.setModeOfTravelElig(selectedModeOfTravel.getModeOfTravel());

                if (selectedBookedThrgh != null)
                    travelDetListPOJO.setBookedThrough(selectedBookedThrgh.getModeOfTravel());
                if (selectedModeOfTravelOther != null)
                    travelDetListPOJO.setModeOfTravelOthers(selectedModeOfTravelOther.getModeOfTravel());


                travelDetListPOJO.setSupplierName(supplier);
                travelDetListPOJO.setStateOfSupplier(supState);

                // The GST invoice status has three values. It is yes when GST applies and Yes is
                // checked, and only then are the GST amounts saved. It is no when GST applies but
                // No is checked, and NA when GST does not apply.
                if (isGSTApplicable && isGSTClicked) {
                    travelDetListPOJO.setStateOfSupply(supplyState);
                    travelDetListPOJO.setSupplierGSTIN(gstn);
                    travelDetListPOJO.setTaxableInvoiceValue(taxVal);

                    travelDetListPOJO.setCgstAmount(cgst);
                    travelDetListPOJO.setIgstAmount(igst);
                    travelDetListPOJO.setSgstAmount(sgst);
                    travelDetListPOJO.setUtgstAmount(utgst);
                    travelDetListPOJO.setOtherTaxesAmount(oamt);
                    travelDetListPOJO.setGstInvoiceAvailable("yes");
                } else if (isGSTApplicable && !isGSTClicked) {
                    travelDetListPOJO.setGstInvoiceAvailable("no");
                } else {
                    travelDetListPOJO.setGstInvoiceAvailable("NA");
                }

                // Save paths in order: a draft or request-list claim is uploaded whole. Otherwise,
                // action 6 updates the stored bill. Otherwise, with no claim id yet, the claim is
                // inserted first and onClaimSuccess then inserts the bill. Otherwise, action 4 or
                // 5 with a claim id inserts the bill directly. Any other combination saves
                // nothing, and the tasks report back through onSuccess.
                if (isFrmDraft || isFrmRqstList) {
                    uploadDraft();
                } else if (action == 6) {
                    new UpdateDomTravelAsynctask(this, travelDetListPOJO, this).execute();
                } else if ((currentClaimId == null && domesticTravelUploadPOJO != null && domesticTravelUploadPOJO.getCategory() != null)) {

                    new InsertDomesticClaimAsynctask(this, domesticTravelUploadPOJO, this).execute();
                } else if ((currentClaimId != null && (action == 4 || action == 5))) {

                    // Each newly inserted bill gets a fresh random identifier.
                    travelDetListPOJO.setClaimUniqueIdentifier(Utility.getRandomNum());
                    new InsertDomTravelAsynctask(this, travelDetListPOJO, Integer.parseInt(currentClaimId), this).execute();

                }
            } else {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Please select proper city");
            }
        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Please select proper city");
        }


    }

    // if this travel detail is coming from draft
    private void uploadDraft() {


        // Actions 4 and 5 append the bill to the claim's travel list, and action 6 replaces the
        // element at subListPos. The claim amount is then added to the total, which onCreate
        // already reduced by this bill's old amount.
        if (action == 5 || action == 4) {
            domesticTravelUploadPOJO.getTravelDetList().add(travelDetListPOJO);
        } else if (action == 6) {
            domesticTravelUploadPOJO.getTravelDetList().set(subListPos, travelDetListPOJO);
        }

        if (!travelDetListPOJO.getClaimAmount().equalsIgnoreCase(""))
            totalClaimAmt += Double.parseDouble(travelDetListPOJO.getClaimAmount());


        // A claim opened from drafts goes back as Draft and one from the request list as Save;
        // this status is also passed to the request built below.
        if (isFrmDraft)
            domesticTravelUploadPOJO.setStatus("Draft");
        else
            domesticTravelUploadPOJO.setStatus("Save");
        domesticTravelUploadPOJO.setReturnedDraft(false);
        domesticTravelUploadPOJO.setUserId(loginPOJO.loginList.getUserId());
        domesticTravelUploadPOJO.setTotalClaimAmt(totalClaimAmt + "");
        // Serialises only @Expose fields and writes nulls explicitly, so absent values reach the
        // server as null keys instead of being dropped.
        String requestBody = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create().toJson(domesticTravelUploadPOJO);
        if (Utility.checkNetwork(this)) {
            // Request id 3 sends the reply to the upload listener, which finishes with RESULT_OK
            // on success and shows a snackbar otherwise.
            GsonRequest<UploadClaimResPOJO> getUploadClaim = RequestBuilderClaims.uploadDomesticClaim(loginPOJO, domesticTravelUploadPOJO.getStatus(), UploadClaimResPOJO.class, requestBody, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            getUploadClaim.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f));
            MyVolley.getRequestQueue().add(getUploadClaim);
            progressbar.setMessage(getResources().getString(R.string.please_wait));
            progressbar.setCanceledOnTouchOutside(false);
            progressbar.show();
        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Builds the error listener for a request id; only id 19 has one, and any other id gets null.
     */
    private Response.ErrorListener onErrorListener(int requestId) {

        switch (requestId) {
            case 19:
                return new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressbar.dismiss();
                        NetworkResponse response = error.networkResponse;
                        // A 401 queues a logout call, clears stored preferences, logs the response
                        // body and opens the login screen. Any other failure only dismisses the
                        // progress dialog.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            String json;

                            GsonRequest<SucessPOJO> getUploadClaim = null;

                            try {
                                getUploadClaim = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                                getUploadClaim.setRetryPolicy(new DefaultRetryPolicy(
                                        30000,
                                        1,
                                        1.0f));

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            MyVolley.getRequestQueue().add(getUploadClaim);
                            // loginPOJO was read in onCreate, before this clearing, so the queued
                            // logout request still carries the old session details.
                            LAPrefences.clearAll();

                            try {
                                json = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                Constant.logger("resposne " + json);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            Intent intent = new Intent(TravelDetailActivity.this, LoginActivity.class);
                            startActivity(intent);

                        }
                    }
                };
        }
        return null;
    }

    /**
     * Builds the typed success listener for a request id. The caller casts it to the
     * Response.Listener type it expects, so the id must match the response class used in the
     * request.
     */
    private Response.Listener<?> onSuccessListener(final int requestId) {
        switch (requestId) {
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {
                        if (progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        try {
                            // getSuccess returns a Boolean that is checked for null before
                            // unboxing.
                            if (response.getSuccess() != null && response.getSuccess()) {
                                // once claim sucessfully uploaded we will send a flag by which we can identify that claim has been uploaded sucessfully
                                setResult(RESULT_OK);
                                finish();
                            } else {

                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            case 19:
                return new Response.Listener<DomesticTravelFormDetailDTO>() {
                    @Override
                    public void onResponse(DomesticTravelFormDetailDTO response) {
                        if (progressbar.isShowing()) {
                            progressbar.dismiss();
                        }

                        try {

                            // Stores the form POJO, derives the spinner lists and fills the
                            // spinners; any exception in this block is caught and only logged.
                            if (response.getSuccess()) {
                                domesticTravelFormDetailPOJO = response.getDomesticTravelFormDetailPOJO();
                                if (domesticTravelFormDetailPOJO != null && domesticTravelFormDetailPOJO.getTravelDetails() != null) {

                                    stateList = Utility.getDomStateList(domesticTravelFormDetailPOJO.getStateList());
                                    outMassList = domesticTravelFormDetailPOJO.getTravelDetails().getOutMassOfTravelListData();
                                    outMassOther = domesticTravelFormDetailPOJO.getTravelDetails().getOutMassOfTravelOthersList();
                                    bookedThrghList = domesticTravelFormDetailPOJO.getTravelDetails().getBookedThroughData();
                                    if (outMassList != null)
                                        modeTravelList = Utility.getMassTravelList(outMassList);
                                    if (outMassOther != null)
                                        modeTraveOtherList = Utility.getMassTravelOtherList(outMassOther);
                                    if (bookedThrghList != null)
                                        bookedThghList = Utility.getBookedList(bookedThrghList);
                                    setSpinList();

                                }

                                // Chooses how an existing bill is restored. Outside drafts and the
                                // request list, actions 5 and 6 start SelectDomTravelAsyctask with
                                // the claim id and bill number, and getTravelClaim copies a loaded
                                // bill in. From drafts or the request list, actions 5 and 6 copy
                                // the bill held in travelDetListPOJO. Any other case leaves the
                                // form empty, for example action 4 from a draft.
                                if (!isFrmDraft && !isFrmRqstList || (action != 5 && action != 6)) {
                                    if (action == 5 || action == 6) {
                                        new SelectDomTravelAsyctask(TravelDetailActivity.this, currentClaimId, billNo, TravelDetailActivity.this).execute();
                                    }
                                } else {
                                    copyField();
                                }


                            } else {

                                Utility.showAlert(TravelDetailActivity.this, response.getMessage());
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                };

            default:
                return null;

        }
    }

    /**
     * Adapters are built from freshly derived lists, while copyField and onItemSelected search the
     * cached ones, so both must hold the same entries in the same order. Both state spinners share
     * one adapter.
     */
    private void setSpinList() {
        if (modeTravelList != null) {
            DefaultSpinAdapter adapter = new DefaultSpinAdapter(this, Utility.getMassTravelList(outMassList));
            sp_mode_travel.setAdapter(adapter);
        }

        if (modeTraveOtherList != null) {
            DefaultSpinAdapter adapter = new DefaultSpinAdapter(this, Utility.getMassTravelOtherList(outMassOther));
            sp_mode_travel_others.setAdapter(adapter);
        }

        if (bookedThghList != null) {
            DefaultSpinAdapter adapter = new DefaultSpinAdapter(this, Utility.getBookedList(bookedThrghList));
            sp_book_through.setAdapter(adapter);
        }
        if (domesticTravelFormDetailPOJO.getStateList() != null) {
            DefaultSpinAdapter adapter = new DefaultSpinAdapter(this, Utility.getDomStateList(domesticTravelFormDetailPOJO.getStateList()));
            spinState.setAdapter(adapter);
            spinSupplyState.setAdapter(adapter);
        }
    }


    /**
     * Formats a picker date as the upper-case weekday, a comma, the day, the upper-case month and
     * the year. For example, day 5 and month index 2 give the weekday, then ",5 MAR " and the year
     * in an English locale. The month is zero-based, as in Calendar.
     */
    public String getCurDate(int selectedday, int selectedmonth, int selectedyear) {
        Calendar c = Calendar.getInstance();
        c.set(selectedyear, selectedmonth, selectedday);
        Date currentDate = c.getTime();
        return weekFomat.format(currentDate).toUpperCase() + "," + selectedday + " " + monthFormat.format(currentDate).toUpperCase() + " " + selectedyear;
    }


    /**
     * Toggles the expense section and turns its arrow to 0° when open or 180° when closed. An open
     * GST section is closed and its arrow turned back to 0°, and every rotation runs for 800 ms.
     */
    private void onExpenseClick() {
        ivExpense.clearAnimation();
        if (isExpExpanded) {
            viewExpenseDetails.setVisibility(View.GONE);
            isExpExpanded = false;
            rotAnimExp.setFloatValues(180f);
        } else {
            viewExpenseDetails.setVisibility(View.VISIBLE);
            isExpExpanded = true;
            rotAnimExp.setFloatValues(0f);
        }
        if (isGstExpanded) {
            viewGstDetails.setVisibility(View.GONE);
            isGstExpanded = false;
            rotAnimGst.setFloatValues(0f);
            rotAnimGst.setDuration(800);
            rotAnimGst.start();
        }
        rotAnimExp.setDuration(800);
        rotAnimExp.start();
    }


    /**
     * Mirrors onExpenseClick with the opposite arrow convention: the GST arrow sits at 180° when
     * open and 0° when closed. An open expense section is closed, with its arrow set to 180°.
     */
    private void onGstClick() {
        ivGst.clearAnimation();
        if (isGstExpanded) {
            viewGstDetails.setVisibility(View.GONE);
            isGstExpanded = false;
            rotAnimGst.setFloatValues(0f);


        } else {
            viewGstDetails.setVisibility(View.VISIBLE);
            isGstExpanded = true;
            rotAnimGst.setFloatValues(180f);


        }
        if (isExpExpanded) {
            viewExpenseDetails.setVisibility(View.GONE);
            isExpExpanded = false;
            rotAnimExp.setFloatValues(180f);
            rotAnimExp.setDuration(800);
            rotAnimExp.start();
        }
        rotAnimGst.setDuration(800);
        rotAnimGst.start();
    }

    // requests camera and storage permissions when they are not yet granted
    private void handlePermissions() {

        // Each missing permission is requested on its own.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A camera grant opens the camera immediately. A storage grant reopens the chooser only
        // when the gallery button started the request, and the flag is reset first so this happens
        // once. Denials are only logged.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    cameraPer = grantResults[0];
                    if (Utility.checkNetwork(this)) {

                        captureImage();
                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    }

                } else {

                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                return;
            case STORAGE_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    storagePer = grantResults[0];
                    if (Utility.checkNetwork(this)) {
                        if (isFileChooserClicked) {
                            isFileChooserClicked = false;
                            showFileChooser();
                        }
                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    }

                } else {

                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                return;


        }
    }

    /**
     * onActivityResult switches on these request codes and on REQUEST_CODE.
     */
    private static final int PICK_FILE_REQUEST = 1;
    private static final int CAPTURE_IMAGE_REQUEST = 2;

    /**
     * storagePer stays at -1 (PackageManager.PERMISSION_DENIED) until access is granted. In that
     * case the permission request is made instead, and the chooser opens later from
     * onRequestPermissionsResult.
     */
    private void showFileChooser() {

        if (storagePer == -1) {
            handlePermissions();
            return;
        }
        Intent intent = new Intent();
        //sets the select file to all types of files
        intent.setType("*/*");
        //allows to select data and return it
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //starts new activity to select file and return data
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);

    }

    /**
     * With cameraPer at -1, this asks for permission instead of opening the camera. Otherwise the
     * camera writes to chroma/uploadImg.jpg in app-private storage, passed as a FileProvider URI
     * in EXTRA_OUTPUT. The old file is deleted first so onActivityResult reads only the new
     * capture.
     */
    private void captureImage() {
        if (cameraPer == -1) {
            handlePermissions();
        } else {

            File directory = new File(getFilesDir(), "chroma");
            File nf = new File(directory, "uploadImg.jpg");

            if (nf.exists()) {
                nf.delete();

            } else {
                nf.getParentFile().mkdirs();
            }


            Uri apkURI = FileProvider.getUriForFile(
                    this,
                    "com.example.android.fileprovider",
                    nf);
            Constant.logger("uri generated " + apkURI.toString());
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, apkURI);

            startActivityForResult(cameraIntent, CAPTURE_IMAGE_REQUEST);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // The picked file is resolved to a path by FilePath, checked for size after
            // Utility.getCompressed, and uploaded on a worker thread, because network I/O is not
            // allowed on the main thread.
            case PICK_FILE_REQUEST:
                if (data == null) {
                    //no data present
                    return;
                }

                Uri selectedFileUri = data.getData();
                final String selectedFilePath = FilePath.getPath(this, selectedFileUri);
                Constant.logger("Selected File Path:" + selectedFilePath);
                if (selectedFilePath == null) {
                    Toast.makeText(TravelDetailActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                final File selectedFile = new File(selectedFilePath);
                File compressFile = new File(selectedFilePath);

                // Sizes become whole KiB and then whole MiB by integer division, so the 5 MB limit
                // admits anything under 6 MiB. For example, 6,100,000 bytes is 5957 KiB, which is
                // 5 MiB, and passes.
                long originalLength = Integer.parseInt(String.valueOf(compressFile.length() / 1024));
                long originalLengthInMb = originalLength / 1024;

                Constant.logger("file size before compress" + originalLength);
                try {
                    Utility.getCompressed(this, compressFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                long newLength = Integer.parseInt(String.valueOf(compressFile.length() / 1024));
                long newLengthInMB = newLength / 1024;

                Constant.logger("file size after compress" + newLength);
                // Only files within the limit are uploaded; the path check repeats the earlier
                // null test and adds an empty-string test.
                if (newLengthInMB <= 5) {

                    if (selectedFilePath != null && !selectedFilePath.equals("")) {
                        progressbar = ProgressDialog.show(TravelDetailActivity.this, "", "Uploading File...", true);
                        final String url = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                        // uploadFile runs on its own thread and posts its UI changes back with
                        // runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                uploadFile(compressFile.getAbsolutePath(), url);


                            }
                        }).start();
                    } else {
                        Toast.makeText(TravelDetailActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TravelDetailActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                }
                break;
            case CAPTURE_IMAGE_REQUEST:

                // Only a successful capture is handled; the file is rebuilt from the same path
                // that captureImage used.
                if (resultCode == RESULT_OK) {
                    String path = getApplicationContext().getFilesDir().toString();

                    File directory = (new File(path + "/" + "chroma"));
                    directory.mkdirs();
                    try {
                        directory.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File nf = new File(directory, "uploadImg.jpg");


                    Bitmap bitmap = BitmapFactory.decodeFile(nf.getAbsolutePath());
                    progressbar = ProgressDialog.show(TravelDetailActivity.this, "", "Uploading File...", true);
                    final String url = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;


                    // Compression, the same whole-MiB check and the upload all run off the main
                    // thread, and the too-large toast is posted back to it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Utility.getCompressed(TravelDetailActivity.this, nf);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            long ogLength = Integer.parseInt(String.valueOf(nf.length() / 1024));
                            long ogLengthInMb = ogLength / 1024;
                            if (ogLengthInMb <= 5) {
                                uploadFile(nf.getAbsolutePath(), url);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(TravelDetailActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }

                break;
            // A child activity started with REQUEST_CODE that returns RESULT_OK also closes this
            // screen.
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    finish();

                }
                break;

        }
    }

    boolean isCamBtnClicked = false;


    /**
     * Returns the orientation column of the newest image in the shared media store, ordered by
     * descending _ID, or 0 when the query has no rows.
     */
    private int getImageOrientation() {
        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
        Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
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
     * Replaces nf with the bitmap written as JPEG at quality 60; write errors are only logged.
     */
    private void saveFile(Bitmap bitmap, File nf) {

        if (nf.exists()) {
            nf.delete();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(nf);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the file as a multipart part named fileUpload and blocks until the reply, so it must
     * run on a worker thread. Each reply line is parsed as JSON, and a non-empty fileAttachId is
     * stored on travelDetListPOJO, which validateInput later saves with the bill. When the upload
     * succeeds, the file is shown in the preview image.
     */
    public void uploadFile(final String selectedFilePath, String url) {
        File selectedFile;
        String fileName;
        selectedFile = new File(selectedFilePath);


        // The file name is the last path segment after splitting on '/'.
        String[] parts = selectedFilePath.split("/");
        fileName = parts[parts.length - 1];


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


            MultipartUtility multipart = new MultipartUtility(url, charset);

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");
            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");
            multipart.addFilePart("fileUpload", new File(selectedFilePath));

            List<String> response = multipart.finish();

            Constant.logger("SERVER REPLIED:");

            // A reply line that is not JSON or lacks fileAttachId throws JSONException, which is
            // only logged, and the attachment id stays as it was.
            for (String line : response) {
                progressbar.dismiss();


                JSONObject jsonObject = new JSONObject(line);
                String attchmntId = jsonObject.getString("fileAttachId").toString();


                if (attchmntId != null && !attchmntId.equalsIgnoreCase("")) {
                    travelDetListPOJO.setAttchmntId(attchmntId);
                    Constant.logger(attchmntId + "fileAttachId");
                }


            }
            // Bitmap display and view changes have to happen on the UI thread.
            TravelDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (selectedFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(selectedFile.getAbsolutePath());
                        imgUploadImage.setImageBitmap(myBitmap);
                        imgUploadImage.setVisibility(View.VISIBLE);

                        floatingActionMenu.close(true);
                    }
                }
            });

        } catch (IOException ex) {
            // Network or file failures are passed to Utility.showUploadFailed together with the
            // progress dialog.
            Constant.logger(ex + "");
            Utility.showUploadFailed(this, progressbar);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Completion callback of the insert and update tasks; it reports RESULT_OK to the caller and
     * closes the screen.
     */
    @Override
    public void onSuccess() {
        Constant.logger("insert sucessfduyu");

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError() {

    }

    @Override
    public void getAllClaimList(List<DomAllClaimPOJO> domAllClaimList) {

    }

    /**
     * Second step of creating a new claim: once the claim has an id, the bill is inserted under
     * it.
     */
    @Override
    public void onClaimSuccess(String claimId) {
        new InsertDomTravelAsynctask(this, travelDetListPOJO, Integer.parseInt(claimId), this).execute();
    }

    @Override
    public void getFoodClaim(FoodDetList foodDetList) {

    }

    @Override
    public void getLaundryClaim(LaundryDetList laundryDetList) {

    }

    /**
     * Takes the bill loaded by claim id and bill number and restores it into the form.
     */
    @Override
    public void getTravelClaim(TravelDetList travelDetListPOJO) {

        this.travelDetListPOJO = travelDetListPOJO;
        copyField();
    }

    @Override
    public void getLocalClaim(LocalConvList convList) {

    }

    @Override
    public void getOverseasClaim(OverseasTravelBillList overseasTravelBillList) {

    }

    @Override
    public void getUploadClaim(DomesticTravelUploadPOJO domesticTramveUpPOJO) {

    }


    /**
     * Restores travelDetListPOJO into the form. Spinner rows are found with indexOf on the lists
     * that setSpinList uses, so this runs only after the form response.
     */
    public void copyField() {
        edt_bill_no.setText(travelDetListPOJO.getBillNo());
        edt_bill_amt.setText(travelDetListPOJO.getBillAmount());
        edt_comment.setText(travelDetListPOJO.getBillComments());
        edt_supplier.setText(travelDetListPOJO.getSupplierName());

        edt_claim_amt.setText(travelDetListPOJO.getClaimAmount());
        act_from_loc.setText(travelDetListPOJO.getFromCity());

        act_from_loc.setSelection(act_from_loc.getText().length());
        act_to_loc.setText(travelDetListPOJO.getToCity());
        act_to_loc.setSelection(act_to_loc.getText().length());
        String billDate[] = null, ticketDate[] = null;

        if (travelDetListPOJO.getBillDate() != null) {
            billDate = travelDetListPOJO.getBillDate().split("-");
        }
        if (travelDetListPOJO.getTicketDate() != null)
            ticketDate = travelDetListPOJO.getTicketDate().split("-");
        // A date is used only when splitting on '-' gives three parts. For example, "7-11-" plus a
        // year becomes getCurDate(7, 10, year), with the month turned back to zero-based.
        if (billDate != null && billDate.length == 3) {
            this.billDate = travelDetListPOJO.getBillDate();
            edt_bill_date.setText(getCurDate(Integer.parseInt(billDate[0]), Integer.parseInt(billDate[1]) - 1, Integer.parseInt(billDate[2])));
        }
        if (ticketDate != null && ticketDate.length == 3) {
            this.travelDate = travelDetListPOJO.getTicketDate();
            edt_trvl_date.setText(getCurDate(Integer.parseInt(ticketDate[0]), Integer.parseInt(ticketDate[1]) - 1, Integer.parseInt(ticketDate[2])));
        }

        String supplier = travelDetListPOJO.getStateOfSupplier();
        String supply = travelDetListPOJO.getStateOfSupply();
        String eligible = travelDetListPOJO.getModeOfTravelElig();
        String others = travelDetListPOJO.getModeOfTravelOthers();
        String book = travelDetListPOJO.getBookedThrough();

        // These selections fire onItemSelected, which applies each option's rate, locked fields
        // and GST flag. isCopied keeps the GST radio state restored below through the first call
        // that reaches a chosen option.
        if (supplier != null)
            spinState.setSelection(stateList.indexOf(supplier));

        if (supply != null)
            spinSupplyState.setSelection(stateList.indexOf(supply));

        if (eligible != null && modeTravelList != null)
            sp_mode_travel.setSelection(modeTravelList.indexOf(eligible));

        if (others != null && modeTraveOtherList != null)
            sp_mode_travel_others.setSelection(modeTraveOtherList.indexOf(others));

        if (book != null && bookedThghList != null)
            sp_book_through.setSelection(bookedThghList.indexOf(book));

        edt_total_dis.setText(travelDetListPOJO.getTotDist());
        edt_rate.setText(travelDetListPOJO.getRate());


        // The GST amounts are restored only when the saved status is yes.
        if (travelDetListPOJO.getGstInvoiceAvailable().equalsIgnoreCase("yes")) {
            edtGSTN.setText(travelDetListPOJO.getSupplierGSTIN());
            edtTaxVal.setText(travelDetListPOJO.getTaxableInvoiceValue());
            edtCGST.setText(travelDetListPOJO.getCgstAmount());
            edtSGST.setText(travelDetListPOJO.getSgstAmount());
            edtIGST.setText(travelDetListPOJO.getIgstAmount());
            edtUTGST.setText(travelDetListPOJO.getUtgstAmount());
            edtOtherAmt.setText(travelDetListPOJO.getOtherTaxesAmount());

        }


        // A stored attachment id is shown by loading its view URL, with the access token as a
        // query parameter, into the preview through GlideImageLoader. A placeholder shows while
        // loading and a fallback image on error.
        if (travelDetListPOJO.getAttchmntId() != null && !travelDetListPOJO.getAttchmntId().equalsIgnoreCase("")) {

            String imageUrl = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + travelDetListPOJO.getAttchmntId();
            imgUploadImage.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.img_placeholder).error(R.drawable.no_image).priority(Priority.HIGH);
            new GlideImageLoader(imgUploadImage, null).load(imageUrl, requestOptions);
        }


        // Rebuilds the GST section from the saved yes, no or NA status and raises isCopied so the
        // next option selection keeps it.
        String gstInvoice = travelDetListPOJO.getGstInvoiceAvailable();

        if (gstInvoice.equalsIgnoreCase("yes")) {
            btnGstDetails.setVisibility(View.VISIBLE);
            rgYesNo.setVisibility(View.VISIBLE);
            txtNa.setVisibility(View.GONE);
            rbYes.setChecked(true);
            viewGstDetails.setVisibility(View.VISIBLE);
            isCopied = true;
        } else if (gstInvoice.equalsIgnoreCase("no")) {
            btnGstDetails.setVisibility(View.GONE);
            rgYesNo.setVisibility(View.VISIBLE);
            txtNa.setVisibility(View.GONE);
            viewGstDetails.setVisibility(View.GONE);
            rbNo.setChecked(true);
            isCopied = true;
        } else if (gstInvoice.equalsIgnoreCase("NA")) {
            btnGstDetails.setVisibility(View.GONE);
            rgYesNo.setVisibility(View.GONE);
            txtNa.setVisibility(View.VISIBLE);
            viewGstDetails.setVisibility(View.GONE);
            isCopied = true;
        }

    }

    /**
     * Applies a chosen option. Row 0 of each spinner means no choice and clears that selection.
     * Row n reads element n-1 of the matching list in the form POJO; for example, row 3 reads
     * index 2.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        switch (parent.getId()) {
            case R.id.sp_mode_travel:
                if (position == 0) {
                    enableAllField();
                    selectedModeOfTravel = null;
                    return;
                } else {
                    if (domesticTravelFormDetailPOJO.getTravelDetails().getOutMassOfTravelListData() != null) {

                        selectedModeOfTravel = domesticTravelFormDetailPOJO.getTravelDetails().getOutMassOfTravelListData().get(sp_mode_travel.getSelectedItemPosition() - 1);
                        if (selectedModeOfTravel != null) {
                            // Picking a travel mode copies its per-km rate into the form and
                            // recomputes the amounts when a distance is already entered.
                            edt_rate.setText(selectedModeOfTravel.getRateKmValue());
                            currentRate = selectedModeOfTravel.getRateKmValue();
                            if (!currentRate.equalsIgnoreCase("") && !edt_total_dis.getText().toString().equals(""))
                                calculateBill(currentRate, edt_total_dis.getText().toString());

                            // The spinner changed last decides isGSTApplicable and the locked
                            // fields. Its disable list replaces the previous one because
                            // disableField re-enables everything first.
                            if (selectedModeOfTravel.getGstApplicable().equalsIgnoreCase("true")) {
                                isGSTApplicable = true;
                            } else {
                                isGSTApplicable = false;
                            }
                            dFieldTravel = selectedModeOfTravel.getDisableFields().split(",");
                            if (dFieldTravel != null && dFieldTravel.length > 0) {
                                disableField(dFieldTravel);
                            }
                            // After copyField, the GST reset is skipped once so the restored
                            // Yes/No choice stays.
                            if (isCopied) {
                                isCopied = false;
                                return;
                            }
                            enableDisableGST();

                        }
                    }
                }
                break;

            case R.id.sp_mode_travel_others:
                if (position == 0) {
                    selectedModeOfTravelOther = null;
                    return;
                } else {
                    if (domesticTravelFormDetailPOJO.getTravelDetails().getOutMassOfTravelOthersList() != null) {

                        selectedModeOfTravelOther = domesticTravelFormDetailPOJO.getTravelDetails().getOutMassOfTravelOthersList().get(sp_mode_travel_others.getSelectedItemPosition() - 1);
                        if (selectedModeOfTravelOther != null) {

                            if (selectedModeOfTravelOther.getGstApplicable().equalsIgnoreCase("true")) {
                                isGSTApplicable = true;
                            } else {
                                isGSTApplicable = false;
                            }
                            dFieldTravelOther = selectedModeOfTravelOther.getDisableFields().split(",");
                            if (dFieldTravelOther != null && dFieldTravelOther.length > 0) {
                                disableField(dFieldTravelOther);
                            }
                            if (isCopied) {
                                isCopied = false;
                                return;
                            }
                            enableDisableGST();

                        }
                    }
                }
                break;

            case R.id.sp_mode_book_through:
                if (position == 0) {
                    selectedBookedThrgh = null;
                    return;
                } else {
                    if (domesticTravelFormDetailPOJO.getTravelDetails().getBookedThroughData() != null) {

                        selectedBookedThrgh = domesticTravelFormDetailPOJO.getTravelDetails().getBookedThroughData().get(sp_book_through.getSelectedItemPosition() - 1);
                        if (selectedBookedThrgh != null) {
                            if (selectedBookedThrgh.getGstApplicable().equalsIgnoreCase("true")) {
                                isGSTApplicable = true;
                            } else {
                                isGSTApplicable = false;
                            }
                            dFieldBookedThorough = selectedBookedThrgh.getDisableFields().split(",");
                            if (dFieldBookedThorough != null && dFieldBookedThorough.length > 0) {
                                disableField(dFieldBookedThorough);
                            }
                            if (isCopied) {
                                isCopied = false;
                                return;
                            }
                            enableDisableGST();

                        }
                    }
                }
                break;
        }
    }

    /**
     * Yes shows the GST section and marks the invoice details for saving. No hides it, so
     * validateInput stores "no" without amounts.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_yes:
                if (isChecked) {
                    btnGstDetails.setVisibility(View.VISIBLE);
                    viewGstDetails.setVisibility(View.VISIBLE);
                    isGSTClicked = true;

                }


                break;
            case R.id.rb_no:
                if (isChecked) {
                    isGSTClicked = false;
                    btnGstDetails.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.GONE);

                }
                break;
        }
    }

    @Override
    public void onDeleteSuccess() {

    }
}
