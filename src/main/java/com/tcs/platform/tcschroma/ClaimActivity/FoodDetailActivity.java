/*
 * Provides a form for entering or editing one food bill of a domestic travel expense claim and
 * saving it either to local storage or to the server. onCreate reads the mode from the intent and
 * asks the server for the form configuration (request 19). That reply fills the state spinners,
 * disables configured fields, decides whether GST applies, and then fills the form from the bill
 * passed in or from a local lookup. On save, validateInput copies the fields into foodDetPOJO and
 * either runs a local insert or update task, or adds the bill to the whole claim and uploads it
 * (request 3). A gallery or camera attachment is compressed, size-checked and uploaded on a worker
 * thread, and the returned attachment id is stored on the same foodDetPOJO, so the next save
 * includes it.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomesticTravelFormDetailDTO;
import Model.domesticTravelModel.DomesticTravelFormDetailPOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.domesticTravelModel.FoodDetList;
import Model.domesticTravelModel.LaundryDetList;
import Model.domesticTravelModel.LocalConvList;
import Model.domesticTravelModel.OverseasTravelBillList;
import Model.domesticTravelModel.StatePOJO;
import Model.domesticTravelModel.TravelDetList;

import adapter.claimadapter.DefaultSpinAdapter;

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
import android.view.WindowManager;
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

import asynctask.DomesticAsynctask.InsertDomFoodAsynctask;
import asynctask.DomesticAsynctask.InsertDomesticClaimAsynctask;
import asynctask.DomesticAsynctask.SelectDomFoodAsynctask;
import asynctask.DomesticAsynctask.UpdateDomFoodAsynctask;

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
 * Acts as the click handler for every button, as the callback target of the local claim tasks, and
 * as the listener for the GST yes/no radio buttons.
 */
public class FoodDetailActivity extends BaseActivity implements View.OnClickListener, DomSuccessListener, CompoundButton.OnCheckedChangeListener {

    /**
     * PICK_FILE_REQUEST and CAPTURE_IMAGE_REQUEST are matched in onActivityResult.
     * PERMISSION_REQUEST_CODE covers a camera request, alone or together with storage.
     * STORAGE_REQUEST_CODE covers a storage-only request.
     */
    private static final int PICK_FILE_REQUEST = 1;
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final int REQUEST_CODE = 100;
    private static final int STORAGE_REQUEST_CODE = 102;
    Button btnSave;
    /**
     * Either flag sends a save through uploadDraft to the server; when both are false the bill
     * goes to local storage through async tasks.
     */
    private boolean isFrmDraft;
    private boolean isFrmRqstList;
    /**
     * Form configuration from request 19; it stays null until that request succeeds, and
     * validateInput refuses to save while it is null.
     */
    DomesticTravelFormDetailPOJO domesticTravelFormDetailPOJO;
    /**
     * Read from the intent. 4 and 5 add the bill as new, while 6 replaces the bill at subListPos;
     * uploadDraft turns 4 or 5 into 6 once the bill has been appended.
     */
    int action;
    /**
     * Local claim id as a string; it is parsed with Integer.parseInt for the insert task, and null
     * means no local claim exists yet.
     */
    String currentClaimId;
    /**
     * Field names from the server's comma-separated disable list; they are compared after trimming
     * in disableField.
     */
    private String[] dFieldTravel;
    /**
     * First set from the form configuration, then overwritten by copyField from the saved bill's
     * GST value. validateInput stores the GST fields only while it is true.
     */
    private boolean isGSTApplicable;


    private RadioButton rbNo, rbYes;

    EditText edt_bill_no, edt_bill_amt, edt_comment, edt_claim_amt,
            edt_supplier, edtUTGST,
            edt_claimed_food_amt, edt_claimed_alchohol_amt;
    private AutoCompleteTextView act_city_ofstay;
    EditText edt_bill_date;
    private RadioGroup rgYesNo;
    /**
     * Claim total without this bill; uploadDraft adds this bill's claim amount to it when building
     * the uploaded total.
     */
    private double totalClaimAmt;
    EditText edtTaxVal, edtCGST, edtIGST, edtSGST, edtOtherAmt, edtGSTN;
    Spinner spinSupplyState, spinState;
    View viewSupplyContainer, viewStateContainer;
    boolean isGSTClicked;
    String claimElibilty;
    private String isGstConfig = "";
    String claimStatus;
    private ProgressDialog progressbar;
    CheckBox checkLossOfPay;
    String billNo;
    /**
     * Bill date in unpadded day-month-year form, as built by the date picker or taken from a
     * loaded bill. It stays empty when neither has happened.
     */
    String billDate = "";
    DomesticTravelUploadPOJO domesticTravelUploadPOJO;
    SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    View btnExpenseDetails, btnGstDetails;
    private int startHr;
    private int startMin;
    View viewExpenseDetails, viewGstDetails;
    private String prevStartTime;
    private String prevEndTime;
    private String prevBillDate;
    /**
     * State names from the server list. copyField looks up saved states in it by indexOf, so it
     * must be set by request 19 before copyField runs.
     */
    List<String> stateList;
    Utility commonFunction;
    ImageView imgClose;
    /**
     * Expense section starts open and GST section closed; the two click handlers keep at most one
     * of them open.
     */
    boolean isExpExpanded = true;
    boolean isGstExpanded = false;
    FloatingActionMenu floatingActionMenu;
    FloatingActionButton fabCamera, fabGallery;
    /**
     * Holds a checkSelfPermission result. PackageManager.PERMISSION_DENIED is also -1, so -1 means
     * either not yet checked or denied, and captureImage asks for permission again in both cases.
     */
    private int cameraPer = -1;
    /**
     * Remembers a camera tap made while permission was missing, so onRequestPermissionsResult can
     * open the camera once access is granted.
     */
    boolean isCamBtnClicked = false;
    ImageView imgUploadImage, ivExpense, ivGst;
    LottieAnimationView lottieProgressView;
    private LoginPOJO loginPOJO;
    private TextView txtNa;
    /**
     * Same role as isCamBtnClicked, for the gallery chooser.
     */
    private boolean isFileChooserClicked;
    int draftBillPos = -1;
    private int endHr;
    private int endMin;
    ObjectAnimator rotAnimExp, rotAnimGst;
    Button btnProceed;
    private View viewProgress, viewRefresh;
    private View btnRefresh;
    /**
     * Index in the upload object's food list of the bill being edited; -1 when the intent gives
     * none.
     */
    private int subListPos;
    /**
     * Bill being edited. validateInput writes it, copyField reads it, and uploadFile sets its
     * attachment id from the worker thread.
     */
    FoodDetList foodDetPOJO;
    private int storagePer = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_food_detail_form);
        // FLAG_SECURE blocks screenshots and shows a blank preview in the recent apps list, so
        // claim details stay off captured images.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A fresh bill for the add case; it is replaced when an existing bill is passed in or
        // loaded.
        foodDetPOJO = new FoodDetList();


        getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });


        imgUploadImage = (ImageView) findViewById(R.id.htab_header);
        // Registers pinch-to-zoom on the attachment preview.
        new Zoomy.Builder(this).target(imgUploadImage).register();
        floatingActionMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        floatingActionMenu.setClosedOnTouchOutside(true);

        fabGallery = (FloatingActionButton) findViewById(R.id.fab_gallery);
        fabCamera = (FloatingActionButton) findViewById(R.id.fab_camera);
        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);


        commonFunction = new Utility();

        // The intent decides the mode. The upload object carries the whole claim for server saves,
        // while the claim id and bill number drive the local lookup and insert.
        domesticTravelUploadPOJO = getIntent().getParcelableExtra("DOMS_UPLOAD_POJO");
        currentClaimId = getIntent().getStringExtra("DOMESTIC_CLIAM_ID");
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        billNo = getIntent().getStringExtra("DOMESTIC_BILL_NO");
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);


        // When editing a draft bill, the bill and its list position come straight from the intent
        // rather than from storage.
        if (isFrmDraft && action == 6) {
            foodDetPOJO = getIntent().getParcelableExtra("DOMS_FORM_POJO");
            subListPos = getIntent().getIntExtra("DOMS_SUBLIST_POS", -1);
        }

        draftBillPos = getIntent().getIntExtra("postion", 0);
        prevStartTime = getIntent().getStringExtra("PREV_START_TIME");
        prevEndTime = getIntent().getStringExtra("PREV_END_TIME");
        prevBillDate = getIntent().getStringExtra("PREV_BILL_DATE");

        rbYes = (RadioButton) findViewById(R.id.radio_yes);
        rbNo = (RadioButton) findViewById(R.id.radio_no);
        rgYesNo = (RadioGroup) findViewById(R.id.radioGroup1);
        // Both radio buttons report to onCheckedChanged, which shows or hides the GST section.
        rbYes.setOnCheckedChangeListener(this);
        rbNo.setOnCheckedChangeListener(this);
        txtNa = (TextView) findViewById(R.id.txt_na);

        viewStateContainer = findViewById(R.id.state_container);
        viewSupplyContainer = findViewById(R.id.supplier_container);


        // Stored login data supplies the user id and the access token used by every request and
        // attachment URL here.
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        // ui init
        viewExpenseDetails = findViewById(R.id.lyt_expense_details);
        viewGstDetails = findViewById(R.id.lyt_gst_details);

        spinState = (Spinner) findViewById(R.id.sp_state);
        spinSupplyState = (Spinner) findViewById(R.id.sp_state_supply);
        edt_bill_date = (EditText) findViewById(R.id.edt_bill_date);
        edt_bill_date.setOnClickListener(this);
        edt_bill_no = (EditText) findViewById(R.id.edt_bill_no);
        edt_bill_amt = (EditText) findViewById(R.id.edt_bill_amt);
        edt_claim_amt = (EditText) findViewById(R.id.edt_claim_amt);
        edt_claimed_food_amt = findViewById(R.id.edt_claimed_food_amt);
        edt_claimed_alchohol_amt = findViewById(R.id.edt_claimed_alchohol_amt);
        edt_supplier = (EditText) findViewById(R.id.edt_supplier);
        edt_comment = (EditText) findViewById(R.id.edt_comment);

        edtCGST = (EditText) findViewById(R.id.edt_cgst);
        edtIGST = (EditText) findViewById(R.id.edt_igst);
        edtSGST = (EditText) findViewById(R.id.edt_sgst);
        edtUTGST = (EditText) findViewById(R.id.edt_utgst);
        edtGSTN = (EditText) findViewById(R.id.edt_supply_gstn);
        edtTaxVal = (EditText) findViewById(R.id.edt_taxable_invoice);
        edtOtherAmt = (EditText) findViewById(R.id.edt_other_taxable);


        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        viewProgress = findViewById(R.id.view_progress);
        viewRefresh = findViewById(R.id.view_retry);
        btnRefresh = findViewById(R.id.btn_refresh);

        btnExpenseDetails = findViewById(R.id.btn_expense);
        btnGstDetails = findViewById(R.id.btn_gst);
        ivExpense = (ImageView) findViewById(R.id.iv_exp);
        ivGst = (ImageView) findViewById(R.id.iv_gst);
        imgClose = (ImageView) findViewById(R.id.home);
        lottieProgressView = (LottieAnimationView) findViewById(R.id.lottie_pogressbar);
        btnProceed = (Button) findViewById(R.id.btn_save);
        btnProceed.setOnClickListener(this);


        btnExpenseDetails.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        btnGstDetails.setOnClickListener(this);

        // Each animator is created once; the click handlers change only its target angle before
        // starting it.
        rotAnimExp = ObjectAnimator.ofFloat(ivExpense, "rotation", 0f);
        rotAnimGst = ObjectAnimator.ofFloat(ivGst, "rotation", 0f);

        // Permissions are requested when the screen opens, so later camera or gallery taps usually
        // find them already decided.
        handlePermissions();

        //network request for form data
        if (Utility.checkNetwork(this)) {
            progressbar.show();
            GsonRequest gsonRequest = RequestBuilderClaims.getDomesticTrvlFormData(loginPOJO, DomesticTravelFormDetailDTO.class, null, (Response.Listener<DomesticTravelFormDetailDTO>) onSuccessListener(19), onErrorListener(19));
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, (float)(1.5)));
            MyVolley.getRequestQueue().add(gsonRequest);
        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }

        // Computes the claim total excluding this bill. For example, a total of "1500" and an
        // edited bill claiming "300" give 1200.0, and uploadDraft later adds the new amount back.
        // A new bill keeps the full total. Without an upload object the total stays 0.
        if (isFrmDraft || isFrmRqstList) {

            if (action == 6) {
                foodDetPOJO = getIntent().getParcelableExtra("DOMS_FORM_POJO");
                subListPos = getIntent().getIntExtra("DOMS_SUBLIST_POS", -1);

                if (domesticTravelUploadPOJO != null) {
                    totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt());
                    if (foodDetPOJO.getClaimAmount() != null && !foodDetPOJO.getClaimAmount().equals("")) {
                        totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt()) - Double.parseDouble(foodDetPOJO.getClaimAmount());
                    }
                }
            } else {
                if (domesticTravelUploadPOJO != null) {
                    totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt());

                }
            }
        }

        // Every change to the bill amount is copied into the claim amount. A claim amount typed by
        // hand is overwritten as soon as the bill amount changes again.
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


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Puts this bill into the upload object's food list, recomputes the claim total, sets the
     * status and user, serializes the whole claim, and posts it as request 3. The success listener
     * then finishes with RESULT_OK.
     */
    private void uploadDraft() {

        // For 4 or 5 the bill is appended. For 6, subListPos must be a valid index in the food
        // list, or set throws.
        if (action == 5 || action == 4) {
            domesticTravelUploadPOJO.getFoodDetList().add(foodDetPOJO);
            // A repeated save after a failed upload replaces this bill instead of adding it again.
            subListPos = domesticTravelUploadPOJO.getFoodDetList().size() - 1;
            action = 6;
        } else if (action == 6) {
            domesticTravelUploadPOJO.getFoodDetList().set(subListPos, foodDetPOJO);
        }

        // An empty claim amount leaves the total unchanged. Any other non-numeric text makes
        // parseDouble throw. totalClaimAmt itself is kept, so a repeated save counts the bill once.
        double newTotalClaimAmt = totalClaimAmt;
        if (!foodDetPOJO.getClaimAmount().equalsIgnoreCase("")) {
            newTotalClaimAmt = totalClaimAmt + Double.parseDouble(foodDetPOJO.getClaimAmount());
        }
        // Status is "Draft" when the screen was opened from a draft, and "Save" when it came from
        // the request list.
        if (isFrmDraft) {
            domesticTravelUploadPOJO.setStatus("Draft");

        } else {
            domesticTravelUploadPOJO.setStatus("Save");
        }

        domesticTravelUploadPOJO.setReturnedDraft(false);
        domesticTravelUploadPOJO.setUserId(loginPOJO.loginList.getUserId());
        // Stored as Double text, so 1200.0 plus a claim of 300 becomes "1500.0".
        domesticTravelUploadPOJO.setTotalClaimAmt(newTotalClaimAmt + "");

        // serializeNulls writes null fields explicitly, and excludeFieldsWithoutExposeAnnotation
        // limits the JSON to fields marked with @Expose.
        String jsonObject = new GsonBuilder()
                .serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .create()
                .toJson(domesticTravelUploadPOJO);
        if (Utility.checkNetwork(this)) {
            GsonRequest gsonRequest = RequestBuilderClaims.uploadDomesticClaim(loginPOJO, domesticTravelUploadPOJO.getStatus(), UploadClaimResPOJO.class, jsonObject, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, (float)(1.5)));
            MyVolley.getRequestQueue().add(gsonRequest);
            progressbar.show();
        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }

    }

    /**
     * Requests 3 and 19 have error handlers; every other code returns null. For request 3 the
     * progress dialog is closed and an error is shown. For request 19 a 401 ends the session:
     * logout is requested, stored preferences are cleared and the login screen opens. Other errors
     * only close the progress dialog.
     */
    private Response.ErrorListener onErrorListener(int reqCode) {
        switch (reqCode) {
            case 3: {
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The helper receives the progress dialog so it can close it along with
                        // showing the failure.
                        Utility.showUploadFailed(FoodDetailActivity.this, progressbar);
                    }
                };
            }
            case 19: {
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressbar.dismiss();
                        NetworkResponse response = error.networkResponse;
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            GsonRequest gsonRequest = null;
                            try {
                                // Codes 20 have no case in either listener factory, so the logout
                                // request runs with null callbacks.
                                gsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            MyVolley.getRequestQueue().add(gsonRequest);
                            // Preferences are cleared after the logout request is built, because
                            // that request takes its data from the in-memory login object.
                            LAPrefences.clearAll();

                            try {
                                // Logs the error body using the charset from the response headers,
                                // with UTF-8 as the default.
                                String result = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                Constant.logger("resposne " + result);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Intent accExprienceIntent = new Intent(FoodDetailActivity.this, LoginActivity.class);
                            startActivity(accExprienceIntent);
                        }
                    }
                };
            }

        }
        return null;
    }

    private void enableAllField() {
        edt_supplier.setEnabled(true);
        spinState.setEnabled(true);

        edt_bill_no.setEnabled(true);
        edt_bill_amt.setEnabled(true);
        edt_claim_amt.setEnabled(true);
    }

    /**
     * All five fields are re-enabled first, so fields disabled earlier come back before the list
     * is applied again. Each trimmed name is compared, ignoring case, with items 0 to 4 of
     * R.array.disable_fields_food: supplier, state spinner, bill number, bill amount and claim
     * amount. A matching text field is disabled and emptied; the spinner is only disabled.
     */
    private void disableField(String[] dFieldTravel) {

        edt_supplier.setEnabled(true);
        spinState.setEnabled(true);
        edt_bill_no.setEnabled(true);
        edt_bill_amt.setEnabled(true);
        edt_claim_amt.setEnabled(true);

        for (int i = 0; i < dFieldTravel.length; i++) {
            if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_food)[0])) {
                edt_supplier.setEnabled(false);
                edt_supplier.setText("");
            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_food)[1])) {
                spinState.setEnabled(false);
            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_food)[2])) {
                edt_bill_no.setEnabled(false);
                edt_bill_no.setText("");

            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_food)[3])) {
                // Emptying the bill amount also empties the claim amount through the text watcher
                // set in onCreate.
                edt_bill_amt.setEnabled(false);
                edt_bill_amt.setText("");

            } else if (dFieldTravel[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_food)[4])) {
                edt_claim_amt.setEnabled(false);
                edt_claim_amt.setText("");

            }
        }

    }

    /**
     * Both spinners share one adapter built from the server state list, so a given position means
     * the same state in either spinner.
     */
    private void setSpinList() {
        if (domesticTravelFormDetailPOJO.getStateList() != null) {
            DefaultSpinAdapter spinAdapter = new DefaultSpinAdapter(this, Utility.getDomStateList(domesticTravelFormDetailPOJO.getStateList()));
            spinState.setAdapter(spinAdapter);
            spinSupplyState.setAdapter(spinAdapter);

        }
    }

    /**
     * With GST, the Yes radio is checked, which through onCheckedChanged also opens the GST
     * details. Without GST, the radio group is hidden and the disabled-field list is applied; that
     * list is applied only in this case.
     */
    private void enableDisableGST() {
        if (isGSTApplicable) {
            btnGstDetails.setVisibility(View.VISIBLE);
            rgYesNo.setVisibility(View.VISIBLE);
            rbYes.setChecked(true);
            txtNa.setVisibility(View.GONE);
        } else {
            btnGstDetails.setVisibility(View.GONE);
            rgYesNo.setVisibility(View.GONE);
            txtNa.setVisibility(View.VISIBLE);
            if (dFieldTravel != null && dFieldTravel.length > 0) {
                disableField(dFieldTravel);

            }
        }
    }

    /**
     * Returns a listener typed for the request code, which the caller casts. Codes other than 3
     * and 19 get null.
     */
    private Response.Listener<?> onSuccessListener(int reqCode) {
        switch (reqCode) {
            case 3: {
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {
                        if (progressbar.isShowing()) {
                            progressbar.dismiss();

                        }
                        try {
                            // Only a true success flag closes the screen with RESULT_OK; a false
                            // flag keeps the form open so the user can save again.
                            if (response.getSuccess()) {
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
            }


            case 19: {
                return new Response.Listener<DomesticTravelFormDetailDTO>() {

                    @Override
                    public void onResponse(DomesticTravelFormDetailDTO response) {
                        if (progressbar.isShowing()) {
                            progressbar.dismiss();
                        }

                        try {
                            // Any exception below, such as an empty food details list, is caught
                            // and printed, leaving the form partly configured.
                            if (response.getSuccess() == true) {
                                domesticTravelFormDetailPOJO = response.getDomesticTravelFormDetailPOJO();
                                if (domesticTravelFormDetailPOJO != null) {
                                    List<DomesticTravelFormDetailPOJO.FoodDetailsDatum> foodDetailsDatumList = domesticTravelFormDetailPOJO.getFoodDetails().getFoodDetailsData();
                                    stateList = Utility.getDomStateList(domesticTravelFormDetailPOJO.getStateList());
                                    setSpinList();
                                    // Configuration is read only from the first food details
                                    // entry; the disable list is split on commas here and trimmed
                                    // later.
                                    dFieldTravel = foodDetailsDatumList.get(0).getDisableFields().split(",");
                                    // Only the text "true", in any case, enables GST; any other
                                    // value counts as false.
                                    isGSTApplicable = foodDetailsDatumList.get(0).getGstApplicable().equalsIgnoreCase("true");
                                    enableDisableGST();
                                    // Draft or request-list edits fill the form from the bill
                                    // passed in the intent. A local edit or view (action 5 or 6)
                                    // looks the bill up by claim id and bill number, and the task
                                    // delivers it to getFoodClaim.
                                    if (isFrmDraft || (isFrmRqstList && action == 5)
                                            || (isFrmRqstList && action == 6)) {

                                        copyField();
                                    } else {

                                        if (action == 5 || action == 6)
                                            new SelectDomFoodAsynctask(FoodDetailActivity.this, currentClaimId, billNo, FoodDetailActivity.this).execute();
                                    }

                                } else {
                                    Utility.showAlert(FoodDetailActivity.this, response.getMessage());
                                    // error on server

                                }

                            } else {
                                Utility.showAlert(FoodDetailActivity.this, response.getMessage());

                                // error on server

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
        }

        return null;

    }

    private void setModeOfTraveStateList() {
        if (domesticTravelFormDetailPOJO.getStateList() != null) {
            DefaultSpinAdapter spinAdapter = new DefaultSpinAdapter(this, Utility.getDomStateList(domesticTravelFormDetailPOJO.getStateList()));
            spinState.setAdapter(spinAdapter);
            spinSupplyState.setAdapter(spinAdapter);


        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The picker opens on today's date. DatePicker months are 0-based, hence the +1: day 7
            // in month index 0 is stored as "7-1-" followed by the year.
            case R.id.edt_bill_date:
                Calendar cal = Calendar.getInstance();
                final int day = cal.get(Calendar.DAY_OF_MONTH);
                final int month = cal.get(Calendar.MONTH);
                final int year = cal.get(Calendar.YEAR);

                DatePickerDialog dialog = new DatePickerDialog(this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                billDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                edt_bill_date.setText(getCurDate(dayOfMonth, monthOfYear, year));
                            }
                        }, year, month, day
                );
                dialog.show();
                break;


            case R.id.btn_save:
                validateInput();

                break;
            case R.id.home:
                // Closes without setting a result, so the caller sees a cancel.
                finish();

                break;


            case R.id.btn_expense:
                onExpenseClick();

                break;
            case R.id.btn_gst:
                onGstClick();

                break;
            case R.id.fab_gallery:
                // The network is checked before picking because the chosen file is uploaded right
                // away. The flag lets a permission grant resume the pick.
                if (Utility.checkNetwork(this)) {
                    isFileChooserClicked = true;
                    showFileChooser();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;
            case R.id.fab_camera:
                if (Utility.checkNetwork(this)) {
                    isCamBtnClicked = true;
                    captureImage();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }

        }
    }


    /**
     * Reads every input into foodDetPOJO and then routes the save. A draft or request-list bill
     * goes to uploadDraft. Otherwise action 6 updates the bill locally. If there is no claim id
     * but the upload object has a category, the claim is created first, and onClaimSuccess then
     * inserts the bill. If a claim id exists and action is 4 or 5, the bill is inserted under that
     * id. Any other combination stores nothing.
     */
    private void validateInput() {
        // This local shadows the field billNo, which holds the bill number from the intent used
        // for the local lookup.
        String billNo = edt_bill_no.getText().toString();
        String amount = edt_bill_amt.getText().toString();
        String comment = edt_comment.getText().toString();
        String supplierName = edt_supplier.getText().toString();
        String localClaimAmt = edt_claim_amt.getText().toString();
        String foodAmt = edt_claimed_food_amt.getText().toString();
        String alcoholAmt = edt_claimed_alchohol_amt.getText().toString();
        // Saving is refused until request 19 has delivered the state list and both spinners have a
        // selection.
        if (domesticTravelFormDetailPOJO == null || domesticTravelFormDetailPOJO.getStateList() == null
                || spinState.getSelectedItemPosition() < 0 || spinSupplyState.getSelectedItemPosition() < 0) {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
            return;
        }
        // Spinner positions index straight into the server state list. This assumes the adapter
        // keeps that order.
        String stateOfSupplier = ((StatePOJO) domesticTravelFormDetailPOJO.getStateList().get(spinState.getSelectedItemPosition())).getState();
        String stateOfSupply = ((StatePOJO) domesticTravelFormDetailPOJO.getStateList().get(spinSupplyState.getSelectedItemPosition())).getState();
        String supplierGstn = edtGSTN.getText().toString();
        String taxableInvoice = edtTaxVal.getText().toString();
        String cgst = edtCGST.getText().toString();
        String sgst = edtSGST.getText().toString();
        String igst = edtIGST.getText().toString();
        String ugst = edtUTGST.getText().toString();
        String otherTaxes = edtOtherAmt.getText().toString();


        foodDetPOJO.setBillAmount(amount);
        foodDetPOJO.setClaimAmount(localClaimAmt);
        foodDetPOJO.setFoodAmt(foodAmt);
        foodDetPOJO.setBillNo(billNo);
        foodDetPOJO.setAlcoholAmt(alcoholAmt);
        foodDetPOJO.setBillDate(billDate);
        foodDetPOJO.setBillComments(comment);
        foodDetPOJO.setSupplierName(supplierName);
        foodDetPOJO.setStateOfSupply(stateOfSupply);

        if (isGSTApplicable) {
            // If neither radio button is checked, the bill keeps its previous GST invoice value.
            if (rbYes.isChecked()) {
                foodDetPOJO.setGstInvoiceAvailable("yes");
            } else if (rbNo.isChecked()) {
                foodDetPOJO.setGstInvoiceAvailable("no");
            }
            foodDetPOJO.setStateOfSupplier(stateOfSupplier);

            foodDetPOJO.setSupplierGSTIN(supplierGstn);
            foodDetPOJO.setTaxableInvoiceValue(taxableInvoice);
            foodDetPOJO.setCgstAmount(cgst);
            foodDetPOJO.setIgstAmount(igst);
            foodDetPOJO.setSgstAmount(sgst);
            foodDetPOJO.setUtgstAmount(ugst);
            foodDetPOJO.setOtherTaxesAmount(otherTaxes);
        } else {
            foodDetPOJO.setGstInvoiceAvailable("NA");
        }

        if (!isFrmDraft) {
            if (!isFrmRqstList) {

                if (action == 6) {
                    new UpdateDomFoodAsynctask(this, foodDetPOJO, this).execute();
                } else if (currentClaimId == null && domesticTravelUploadPOJO != null && domesticTravelUploadPOJO.getCategory() != null) {
                    new InsertDomesticClaimAsynctask(this, domesticTravelUploadPOJO, this).execute();

                } else if (currentClaimId != null && (action == 4 || action == 5)) {
                    // A new local bill gets a fresh random identifier. Integer.parseInt throws if
                    // the claim id is not numeric.
                    foodDetPOJO.setClaimUniqueIdentifier(Utility.getRandomNum());
                    new InsertDomFoodAsynctask(this, foodDetPOJO, Integer.parseInt(currentClaimId), this).execute();
                }
            } else {
                uploadDraft();
            }

        } else {
            uploadDraft();
        }


    }


    /**
     * The month is 0-based, as Calendar.set expects. The result is the weekday in upper case, a
     * comma, the unpadded day, the month abbreviation in upper case and the year. For example, day
     * 7 and month 0 give a weekday, ",7 JAN " and the year in an English locale, since both
     * formats use the default locale.
     */
    public String getCurDate(int day, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        Date date = calendar.getTime();
        String formatDate = weekFomat.format(date).toUpperCase() + ',' + day + ' ' + monthFormat.format(date).toUpperCase() + ' ' + year;

        return formatDate;
    }

    /**
     * Toggles the expense section and closes the GST section if it is open, so only one is shown.
     * setFloatValues with one value animates the arrow from its current angle to that value over
     * 800 ms; the expense arrow points to 180 when its section is closed.
     */
    private void onExpenseClick() {
        ivExpense.clearAnimation();
        if (isExpExpanded == true) {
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
     * Mirror of onExpenseClick: the GST arrow turns to 180 when its section opens, and an open
     * expense section is closed.
     */
    private void onGstClick() {
        ivGst.clearAnimation();
        if (isGstExpanded == true) {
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

    /**
     * Camera and storage permissions are requested with their own request codes, or together under
     * the camera code when both are missing. The results arrive in onRequestPermissionsResult.
     */
    private void handlePermissions() {

        // Both fields get checkSelfPermission results, 0 for granted and -1 for denied. When both
        // are granted, nothing is requested.
        storagePer = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        Constant.logger("storage permission ree" + storagePer);
        cameraPer = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPer != PackageManager.PERMISSION_GRANTED && storagePer != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        } else if (cameraPer != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CODE);
        } else if (storagePer != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_REQUEST_CODE);
        }


    }

    /**
     * Under PERMISSION_REQUEST_CODE, index 0 is always the camera, and index 1 exists only when
     * storage was requested together with it. A granted permission resumes a tap that was waiting
     * for it. A denial is only logged, and the field keeps -1, so the next tap asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPer = grantResults[0];

                    if (Utility.checkNetwork(this)) {
                        if (isCamBtnClicked) {
                            isCamBtnClicked = false;
                            captureImage();
                        }
                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    }

                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                // The pending gallery pick resumes here without the network check used in the
                // other branches.
                if (grantResults.length > 1
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    storagePer = grantResults[1];
                    if (isFileChooserClicked) {
                        isFileChooserClicked = false;
                        showFileChooser();
                    }
                }
            }
            break;


            case STORAGE_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
            }
            break;


        }
    }

    /**
     * The caller has already set isFileChooserClicked, so if permission is still unknown the
     * chooser opens after the grant. Any MIME type is offered; the result comes back under
     * PICK_FILE_REQUEST.
     */
    private void showFileChooser() {

        if (storagePer == -1) {

            handlePermissions();
        } else {
            Intent intent = new Intent();
            //sets the select file to all types of files
            intent.setType("*/*");
            //allows to select data and return it
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            //starts new activity to select file and return data
            startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);

        }
    }

    /**
     * Every capture goes to the same file in app storage. An existing copy is deleted so the
     * camera writes a fresh one, and the folder is created on first use.
     * FileProvider.getUriForFile throws unless a provider with this authority is declared, and
     * onActivityResult reads the image back from the same path.
     */
    private void captureImage() {
        if (cameraPer == -1) {

            handlePermissions();
        } else {
            File imagePath = new File(getFilesDir(), "chroma");
            File newFile = new File(imagePath, "uploadImg.jpg");
            if (newFile.exists()) {
                newFile.delete();
            } else {
                newFile.getParentFile().mkdirs();
            }


            Uri photoURI = FileProvider.getUriForFile(this,
                    "com.example.android.fileprovider",
                    newFile);
            Constant.logger("uri generated " + photoURI.toString());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
        }
    }


    //handling the file chooser and camera activity results
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent means the pick was cancelled.
        switch (requestCode) {
            case PICK_FILE_REQUEST: {
                if (data == null) {
                    return;
                }
                Uri imageUri = data.getData();
                // A path that cannot be resolved stops the upload with a toast.
                String filePath = FilePath.getPath(this, imageUri);

                Constant.logger("Selected File Path:" + filePath);

                if (filePath == null || filePath.equals("")) {
                    Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                File f = new File(filePath);
                File file = new File(filePath);


                // Sizes use integer division, so only whole megabytes count. A file of 6,143 KB
                // gives 5 MB and passes the check below, while 6,144 KB gives 6 MB and is
                // rejected. Compression runs on the UI thread, and if it throws, the size of the
                // uncompressed file is used.
                long fileSizeBeforeCompress = Integer.parseInt(String.valueOf(file.length() / 1024));
                long beforeComressSizeInMb = fileSizeBeforeCompress / 1024;
                Constant.logger("file size before compress" + fileSizeBeforeCompress);
                try {
                    Utility.getCompressed(this, file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                long fileSizeInKB = Integer.parseInt(String.valueOf(file.length() / 1024));
                long fileSizeInMB = fileSizeInKB / 1024;
                Constant.logger("file size after compress" + fileSizeInKB);


                if (fileSizeInMB <= 5) {
                    if (filePath != null && !filePath.equals("")) {
                        // The upload runs on a new thread because Android rejects network calls on
                        // the main thread. The progress dialog is replaced by an indeterminate one
                        // that uploadFile closes.
                        progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                        final String serverUrl = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                        //Uploading code
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadFile(file.getAbsolutePath(), serverUrl);
                            }
                        }).start();
                    } else {
                        Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                }
            }
                break;
            case CAPTURE_IMAGE_REQUEST: {
                // A cancelled capture does nothing. After a capture, compression and the size
                // check run on the worker thread, using the same whole-megabyte rule as the
                // gallery path.
                if (resultCode == RESULT_OK) {
                    File rootPath = new File(getApplicationContext().getFilesDir().toString());
                    File imagePath = new File(rootPath + "/chroma");
                    imagePath.mkdirs();
                    try {
                        imagePath.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final File file = new File(imagePath, "uploadImg.jpg");
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                    final String serverUrl = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                    //Uploading code
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Utility.getCompressed(FoodDetailActivity.this, file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            int size = Integer.parseInt(String.valueOf(file.length() / 1024));
                            long fileSizeInMB = size / 1024;

                            if (fileSizeInMB <= 5) {
                                uploadFile(file.getAbsolutePath(), serverUrl);
                            } else {
                                // This runs on a worker thread, so the message is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressbar.dismiss();
                                        Toast.makeText(FoodDetailActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();

                }
            }
                break;


            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;

        }
    }

    private int getImageOrientation() {
        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, imageOrderBy);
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
     * Helper method to save Bitmap to a file
     */
    private void saveFile(Bitmap bm, File fileImage) {
        if (fileImage.exists()) {
            // Delete the previous image
            fileImage.delete();

        }

        try {
            FileOutputStream out = new FileOutputStream(fileImage);
            bm.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on a worker thread. The file is posted as multipart part "fileUpload" to the given URL.
     * Each element of the reply is parsed as a JSON object, and its "fileAttachId" is stored on
     * foodDetPOJO, so a later save carries the attachment. The preview is then decoded from the
     * local file on the UI thread.
     */
    public void uploadFile(final String selectedFilePath, String upLoadUrl) {
        final File selectedFile = new File(selectedFilePath);

        String[] parts = selectedFilePath.split("/");
        String fileName = parts[parts.length - 1];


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

            MultipartUtility multipart = new MultipartUtility(upLoadUrl, "UTF-8");

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");

            File uploadFile1 = new File(selectedFilePath);


            multipart.addFilePart("fileUpload", uploadFile1);


            List<String> response = multipart.finish();

            Constant.logger("SERVER REPLIED:");

            // The progress dialog is dismissed here only when the server returns at least one line.
            // On an exception it is closed and an error is shown.
            for (String line : response) {
                progressbar.dismiss();
                JSONObject jsonObject = new JSONObject(line);
                // A reply without "fileAttachId" makes getString throw JSONException and leads to
                // the failure message below. If several lines carry ids, the last non-empty one is
                // kept.
                String fileAttachId = jsonObject.getString("fileAttachId").toString();
                if (fileAttachId != null && !fileAttachId.equalsIgnoreCase("")) {
                    foodDetPOJO.setAttchmntId(fileAttachId);
                    Constant.logger(fileAttachId + "fileAttachId");
                }

            }

            runOnUiThread(new Runnable() {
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
            Constant.logger("" + ex);
            Utility.showUploadFailed(this, progressbar);
        } catch (JSONException e) {
            e.printStackTrace();
            Utility.showUploadFailed(this, progressbar);
        }
    }

    /**
     * Called when a local save completes; the caller receives RESULT_OK.
     */
    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Receives the id of the claim just created, and the bill is inserted under it. The claim must
     * exist before its bill, which is why the insert waits for this callback.
     */
    @Override
    public void onClaimSuccess(String foodId) {
        new InsertDomFoodAsynctask(FoodDetailActivity.this, foodDetPOJO, Integer.parseInt(foodId), FoodDetailActivity.this).execute();
    }

    @Override
    public void onError() {

    }

    /**
     * No work is done here for other claim types; only getFoodClaim fills this form.
     */
    @Override
    public void getTravelClaim(TravelDetList travelDetPOJO) {

    }

    @Override
    public void getLocalClaim(LocalConvList localConvPOJO) {

    }

    @Override
    public void getLaundryClaim(LaundryDetList laundryDetPOJO) {

    }

    /**
     * Receives the bill found by SelectDomFoodAsynctask. That lookup starts only after request 19
     * has set stateList, which copyField needs.
     */
    @Override
    public void getFoodClaim(FoodDetList foodDetPOJO) {
        this.foodDetPOJO = foodDetPOJO;
        copyField();
    }

    /**
     * The saved GST value decides the layout. "yes" shows the GST section with Yes checked, "no"
     * shows the radio group with No checked, and "NA" hides both. Any other value leaves the
     * layout as enableDisableGST set it. Both "yes" and "no" set isGSTApplicable, so a later save
     * stores the GST fields again.
     */
    public void copyField() {
        if (foodDetPOJO.getGstInvoiceAvailable().equalsIgnoreCase("yes")) {
            isGSTApplicable = true;
            btnGstDetails.setVisibility(View.VISIBLE);
            rgYesNo.setVisibility(View.VISIBLE);
            txtNa.setVisibility(View.GONE);
            rbYes.setChecked(true);
        } else if (foodDetPOJO.getGstInvoiceAvailable().equalsIgnoreCase("no")) {
            isGSTApplicable = true;
            btnGstDetails.setVisibility(View.GONE);
            rgYesNo.setVisibility(View.VISIBLE);
            txtNa.setVisibility(View.GONE);
            rbNo.setChecked(true);
        } else if (foodDetPOJO.getGstInvoiceAvailable().equalsIgnoreCase("NA")) {
            isGSTApplicable = false;
            btnGstDetails.setVisibility(View.GONE);
            rgYesNo.setVisibility(View.GONE);
            txtNa.setVisibility(View.VISIBLE);

        }

        String compOfSup = foodDetPOJO.getStateOfSupplier();
        String compOfSply = foodDetPOJO.getStateOfSupply();
        Constant.logger(" staes " + compOfSup + " " + compOfSply);

        // A state missing from the list gives -1, and that spinner keeps its current selection.
        int supplierPos = stateList.indexOf(compOfSup);
        int companyPos = stateList.indexOf(compOfSply);
        edt_bill_no.setText(foodDetPOJO.getBillNo());
        edt_bill_amt.setText(foodDetPOJO.getBillAmount());
        edt_comment.setText(foodDetPOJO.getBillComments());
        edt_supplier.setText(foodDetPOJO.getSupplierName());
        // A non-empty attachment id loads the preview from the server with the access token. Glide
        // shows a placeholder while loading and a fallback image on error.
        if (!foodDetPOJO.getAttchmntId().equalsIgnoreCase("")) {
            String fileUrl = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + foodDetPOJO.getAttchmntId();
            imgUploadImage.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.img_placeholder)
                    .error(R.drawable.no_image)
                    .priority(Priority.HIGH);
            new GlideImageLoader(imgUploadImage, null).load(fileUrl, requestOptions);


        }
        if (supplierPos != -1)

            spinState.setSelection(supplierPos);

        if (companyPos != -1)

            spinSupplyState.setSelection(companyPos);

        // Claim amount is set after bill amount because setting the bill amount has just copied it
        // into the claim field through the text watcher.
        edt_claim_amt.setText(foodDetPOJO.getClaimAmount());
        edt_claimed_alchohol_amt.setText(foodDetPOJO.getAlcoholAmt());
        edt_claimed_food_amt.setText(foodDetPOJO.getFoodAmt());

        // The date must be day-month-year with numeric parts, and the month is turned back to
        // 0-based: "7-1-" plus the year shows as day 7 of January. Any other shape leaves both the
        // field and billDate unchanged, and non-numeric parts make parseInt throw.
        String[] billDateSplt = foodDetPOJO.getBillDate().split("-");
        if (billDateSplt != null && billDateSplt.length == 3) {
            billDate = foodDetPOJO.getBillDate();
            edt_bill_date.setText(getCurDate(Integer.parseInt(billDateSplt[0]), Integer.parseInt(billDateSplt[1]) - 1,
                    Integer.parseInt(billDateSplt[2])));

        }

        edtGSTN.setText(foodDetPOJO.getSupplierGSTIN());

        edtTaxVal.setText(foodDetPOJO.getTaxableInvoiceValue());
        edtCGST.setText(foodDetPOJO.getCgstAmount());
        edtSGST.setText(foodDetPOJO.getSgstAmount());
        edtIGST.setText(foodDetPOJO.getIgstAmount());
        edtUTGST.setText(foodDetPOJO.getUtgstAmount());
        edtOtherAmt.setText(foodDetPOJO.getOtherTaxesAmount());

    }

    @Override
    public void getOverseasClaim(OverseasTravelBillList overseasTravelBillPOJO) {

    }

    @Override
    public void getAllClaimList(List<DomAllClaimPOJO> expAllClaimPOJOList) {

    }

    /**
     * Only the newly checked button acts. Yes shows the GST button and details, and No hides both;
     * the unchecked button's callback is ignored through isChecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.radio_yes:
                if (isChecked) {
                    btnGstDetails.setVisibility(View.VISIBLE);
                    viewGstDetails.setVisibility(View.VISIBLE);
                    isGSTClicked = true;
                }
                break;
            case R.id.radio_no:
                if (isChecked) {
                    btnGstDetails.setVisibility(View.GONE);
                    isGSTClicked = false;
                    viewGstDetails.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void getUploadClaim(DomesticTravelUploadPOJO domesticTravelUploadPOJO) {

    }
}
