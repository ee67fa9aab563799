/*
 * Screen for creating or editing one local conveyance bill inside a domestic travel claim. It
 * loads form options from the server: states, and modes of travel, each with a rate, a GST flag
 * and fields to disable. The request-19 listener fills the spinners, then fills the form either
 * from the entry passed in the intent (copyField) or from SelectDomLocalAsynctask, whose result
 * returns through getLocalClaim. Mode selection in onItemSelected sets the rate, GST section and
 * disabled fields, and distance edits recompute amounts in calculateBill. validateInput copies the
 * form into localConvListPOJO, the one entry object every path shares, then either uploads the
 * whole claim as JSON (uploadDraft) or hands the entry to the insert/update async tasks, whose
 * callbacks close the screen or chain the insert. Attachments upload on a worker thread and write
 * the returned attachment id into that same entry, so the upload has to finish before saving for
 * the id to be included.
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
import Model.domesticTravelModel.StatePOJO;
import Model.domesticTravelModel.TravelDetList;

import adapter.claimadapter.DefaultSpinAdapter;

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

import asynctask.DomesticAsynctask.InsertDomLocalAsynctask;
import asynctask.DomesticAsynctask.InsertDomesticClaimAsynctask;
import asynctask.DomesticAsynctask.SelectDomLocalAsynctask;
import asynctask.DomesticAsynctask.UpdateDomLocalAsynctask;

import com.ablanco.zoomy.Zoomy;
import com.airbnb.lottie.LottieAnimationView;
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
 * Implements the click, spinner, radio button and DomSuccessListener callbacks itself, so every
 * view and async task reports back to this one instance and all share the state fields below.
 */
public class DomLocalConveyActivity extends BaseActivity implements View.OnClickListener, DomSuccessListener ,AdapterView.OnItemSelectedListener,CompoundButton.OnCheckedChangeListener{


    /**
     * Modal dialog used by the form-data fetch and the claim upload; the attachment paths replace
     * it with a new dialog from ProgressDialog.show, so later dismiss calls act on whichever
     * dialog was assigned last.
     */
    private ProgressDialog progressbar;

    private LoginPOJO loginPOJO;
    ImageView ivExpense, ivGst;
    ImageView imgClose;
    private View btnRefresh;
    ImageView imgUploadImage;
    View viewGstDetails, viewExpenseDetails;
    /**
     * Flags for the two sections toggled by the header buttons: expense starts open, GST closed.
     * Each toggle also closes the other section when its flag says it is open.
     */
    boolean isExpExpanded = true, isGstExpanded = false;
    LottieAnimationView lottieProgressView;
    private View viewProgress, viewRefresh;

    Utility commonFunction;

    FloatingActionMenu floatingActionMenu;
    FloatingActionButton fabGallery, fabCamera;

    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final int STORAGE_REQUEST_CODE = 102;

    /**
     * Last storage check result; -1 equals PackageManager.PERMISSION_DENIED and is also the
     * starting value, which showFileChooser treats as a cue to ask for permissions again.
     */
    private int storagePer = -1;

    /**
     * Request codes that onActivityResult switches on; the file chooser and camera are started
     * with PICK_FILE_REQUEST and CAPTURE_IMAGE_REQUEST.
     */
    private static final int REQUEST_CODE = 100;
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    private static final int PICK_FILE_REQUEST = 1;

    /**
     * Set by the gallery button before a storage request may be needed, so the permission callback
     * knows to open the chooser once access is granted; cleared when that happens.
     */
    private boolean isFileChooserClicked;
    /**
     * Both come from the intent. Either one makes validateInput upload the whole claim instead of
     * using the async tasks, and isFrmDraft also selects status "Draft" over "Save".
     */
    private boolean isFrmDraft;
    private boolean isFrmRqstList;



    View viewStateContainer, viewSupplyContainer;

    /**
     * Camera counterpart of storagePer, checked by captureImage in the same way.
     */
    private int cameraPer = -1;

    /**
     * Camera counterpart of isFileChooserClicked, read in the camera permission callback.
     */
    boolean isCamBtnClicked = false;


    private String isGstConfig = "";

    ObjectAnimator rotAnimExp;
    ObjectAnimator rotAnimGst;
    Button btnSave, btnProceed;

    View btnExpenseDetails;
    View btnGstDetails;
    Spinner sp_mode_travel;
    Spinner spinState;
    Spinner spinSupplyState;

    DomesticTravelFormDetailPOJO domesticTravelFormDetailPOJO;
    List<String> stateList;
    List<String> modeTravelList;

    EditText edtCGST, edtIGST, edtUTGST, edtSGST, edtTaxVal, edtGSTN,
            edt_supplier, edt_bill_no, edt_bill_amt, edt_from_loc, edt_to_loc, edt_comment,
            edt_trvl_date, edt_total_dis, edt_claim_amt, edt_rate,edtOtherAmt;

    /**
     * Used only by getCurDate on the UI thread; created without a locale, so day and month names
     * follow the device's default locale.
     */
    SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");

    String billDate = "";
    /**
     * Whole claim passed in the intent; uploadDraft adds or replaces this bill in its local
     * conveyance list and rewrites its status, user id and total before sending it.
     */
    DomesticTravelUploadPOJO domesticTravelUploadPOJO;
    String currentClaimId;
    /**
     * Mode code from the "exp_pojo_edit" extra, 0 when absent. 5 and 6 load an existing entry into
     * the form; 4 and 5 save it as a new entry; 6 overwrites the entry at subListPos. uploadDraft
     * switches 4 or 5 to 6 after the first add.
     */
    int action;

    String claimElibilty;
    String claimStatus;

    /**
     * Index of this bill in domesticTravelUploadPOJO's local conveyance list; -1 when the intent
     * omits it, and set by uploadDraft after an add.
     */
    private int subListPos;
    int draftBillPos = -1;

    private RadioGroup rgGst;
    private RadioButton rbGstYes;
    private RadioButton rbGstNO;
    TextView txtgstNA;
    DomesticTrvlCityListPOJO.CityList selectedcityFrom;
    DomesticTrvlCityListPOJO.CityList selectedcityTo;
    /**
     * Mode chosen in the spinner, null while the placeholder at position 0 is selected;
     * validateInput refuses to save without one.
     */
    DomesticTravelFormDetailPOJO.LocalMassOfTravelListDatum selectedModeOfTravel;

    private String prevStartTime;
    private String prevEndTime;
    private String prevBillDate;
    /**
     * Rate of the selected mode as text; while it is empty, distance edits do not recompute the
     * amounts.
     */
    private String currentRate = "";
    /**
     * Claim total excluding this bill, prepared in onCreate; uploadDraft adds the bill's amount on
     * top without changing this base.
     */
    private double totalClaimAmt;
    /**
     * Working entry shared by every path: filled from the intent or a loaded record, written by
     * validateInput and by uploadFile's attachment id, and handed to the upload request or the
     * async tasks.
     */
    LocalConvList localConvListPOJO = new LocalConvList();

    CheckBox checkLossOfPay;
    String[] dFieldTravel;
    /**
     * Set by copyField so the mode selection that follows skips enableDisableGST, which would
     * otherwise reset the restored GST choice to yes.
     */
    boolean isCopied = false;
    /**
     * Taken from the selected mode's GST flag; decides whether validateInput saves the supplier
     * state, GSTIN and tax amounts or marks the invoice "NA".
     */
    boolean isGSTApplicable;
    String billNo;
    boolean isGSTClicked;
    /**
     * Date picked in the dialog, as day-month-year with no zero padding, the same form copyField
     * splits apart; empty until the user picks a date.
     */
    String travelDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dom_localconvey_form);


        // FLAG_SECURE keeps the window out of screenshots and screen recordings; the keyboard
        // stays hidden when the screen opens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                    }
                });
        imgUploadImage = (ImageView) findViewById(R.id.htab_header);

        // Adds pinch zoom to the attachment preview image.
        Zoomy.Builder builder = new Zoomy.Builder(this).target(imgUploadImage);
        builder.register();

        floatingActionMenu = (FloatingActionMenu)findViewById(R.id.fab_menu);
        floatingActionMenu.setClosedOnTouchOutside(true);
        fabGallery = (FloatingActionButton)findViewById(R.id.fab_gallery);
        fabCamera = (FloatingActionButton)findViewById(R.id.fab_camera);

        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);

        commonFunction = new Utility();

        // The whole claim, its id (null when the claim is not yet created), the mode code and the
        // bill number used to load a stored entry.
        domesticTravelUploadPOJO = getIntent().getParcelableExtra("DOMS_UPLOAD_POJO");
        currentClaimId = getIntent().getStringExtra("DOMESTIC_CLIAM_ID");
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        billNo = getIntent().getStringExtra("DOMESTIC_BILL_NO");
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT",false);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST",false);

        // When editing a draft entry, the entry and its list position arrive in the intent; they
        // are read again below for request-list edits.
        if (isFrmDraft && action == 6){

            localConvListPOJO = getIntent().getParcelableExtra("DOMS_FORM_POJO");
            subListPos = getIntent().getIntExtra("DOMS_SUBLIST_POS",-1);
        }
        draftBillPos = getIntent().getIntExtra("postion", 0);
        prevStartTime = getIntent().getStringExtra("PREV_START_TIME");
        prevEndTime = getIntent().getStringExtra("PREV_END_TIME");
        prevBillDate = getIntent().getStringExtra("PREV_BILL_DATE");

        rgGst = (RadioGroup)findViewById(R.id.rgYesNo);
        rbGstYes = (RadioButton)findViewById(R.id.rb_yes);
        rbGstNO = (RadioButton)findViewById(R.id.rb_no);

        rbGstYes.setOnCheckedChangeListener(this);
        rbGstNO.setOnCheckedChangeListener(this);

        txtgstNA = (TextView)findViewById(R.id.txt_na);
        viewStateContainer = findViewById(R.id.state_container);
        viewSupplyContainer = findViewById(R.id.supplier_container);
        // The stored login supplies the access token and user id used by every request and upload
        // on this screen.
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();

        viewExpenseDetails = findViewById(R.id.lyt_expense_details);
        viewGstDetails = findViewById(R.id.lyt_gst_details);

        spinState = (Spinner)findViewById(R.id.sp_state);
        spinSupplyState = (Spinner)findViewById(R.id.sp_state_supply);
        sp_mode_travel = (Spinner)findViewById(R.id.sp_mode_travel);
        sp_mode_travel.setOnItemSelectedListener(this);

        edt_bill_no = (EditText)findViewById(R.id.edt_bill_no);
        edt_from_loc = (EditText)findViewById(R.id.edt_from_loc);
        edt_to_loc = (EditText)findViewById(R.id.edt_to_loc);
        edt_bill_amt = (EditText)findViewById(R.id.edt_bill_amt);
        edt_claim_amt = (EditText)findViewById(R.id.edt_claim_amt);

        edt_trvl_date = (EditText)findViewById(R.id.edt_trvl_date);
        edt_trvl_date.setOnClickListener(this);
        edt_total_dis = (EditText)findViewById(R.id.edt_total_dis);
        edt_rate = (EditText)findViewById(R.id.edt_rate);
        edt_supplier = (EditText)findViewById(R.id.edt_supplier);
        edt_comment = (EditText)findViewById(R.id.edt_comment);

        edtCGST = (EditText)findViewById(R.id.edt_cgst);
        edtIGST = (EditText)findViewById(R.id.edt_igst);
        edtSGST = (EditText)findViewById(R.id.edt_sgst);
        edtUTGST = (EditText)findViewById(R.id.edt_utgst);
        edtGSTN = (EditText)findViewById(R.id.edt_supply_gstn);
        edtTaxVal = (EditText)findViewById(R.id.edt_taxable_invoice);
        edtOtherAmt = (EditText)findViewById(R.id.edt_other_taxable);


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

        // Rotation animators for the two header arrows; each toggle sets the target angle before
        // starting them.
        rotAnimExp = ObjectAnimator.ofFloat(ivExpense, "rotation", 0f);
        rotAnimGst = ObjectAnimator.ofFloat(ivGst, "rotation", 0f);

        // Asks for the camera first and storage afterwards, as soon as the screen opens.
        handlePermissions();

        // Fetches the form options; the request-19 listeners receive the response, fill the
        // spinners and then the form. Without a network only a message appears and the form stays
        // empty.
        if (Utility.checkNetwork(this)) {
            progressbar.show();
            GsonRequest<?> travelDetailsRequest = RequestBuilderClaims.getDomesticTrvlFormData(loginPOJO,DomesticTravelFormDetailDTO.class, null, (Response.Listener<DomesticTravelFormDetailDTO>)onSuccessListener(19), onErrorListener(19));
            // 30-second initial timeout, up to 4 retries, with the timeout grown by the 1.5
            // backoff multiplier on each retry.
            travelDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(travelDetailsRequest);
        } else Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));


        // Prepares totalClaimAmt as the claim total without this bill. Editing (action 6)
        // subtracts the entry's previous amount so uploadDraft can add the new one: a total of 500
        // with an old amount of 100 gives 400, and a new amount of 150 uploads 550. Other modes
        // start from the full total. Both values must parse as numbers.
        if (isFrmDraft || isFrmRqstList){
            if (action == 6){
                localConvListPOJO = getIntent().getParcelableExtra("DOMS_FORM_POJO");
                subListPos = getIntent().getIntExtra("DOMS_SUBLIST_POS",-1);
                if (domesticTravelUploadPOJO != null && localConvListPOJO.getClaimAmount() != null && !localConvListPOJO.getClaimAmount().equals("")){
                    totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt()) - Double.parseDouble(localConvListPOJO.getClaimAmount());
                } else if (domesticTravelUploadPOJO != null) {
                    totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt());
                }
            }
            else {
                if (domesticTravelUploadPOJO != null){
                    totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt());
                }
            }

        }

        // Typing a bill amount copies it into the claim amount, so the claim amount follows the
        // bill unless it is edited afterwards.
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

        // A distance change recomputes both amounts once a rate is known; an empty distance, such
        // as after disableField clears the field, leaves them unchanged.
        edt_total_dis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!currentRate.equalsIgnoreCase("") && !s.toString().equalsIgnoreCase("")){

                    calculateBill(currentRate,s.toString());
                }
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
     * Handling the error response from server
     */
    private Response.ErrorListener onErrorListener(final int request) {
        // Builds the error listener for a request code: 3 is the claim upload, 19 the form-data
        // fetch; any other code returns null.
        Response.ErrorListener listener = null;
        switch (request) {
            case 3:
                listener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Utility receives the progress dialog along with the failure notice.
                        Utility.showUploadFailed(DomLocalConveyActivity.this, progressbar);
                    }
                };
                break;

            case 19:
                listener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressbar.dismiss();
                        NetworkResponse response = error.networkResponse;
                        // An HTTP 401 ends the session: the server logout is queued, stored
                        // preferences are cleared, the response body is logged and the login
                        // screen opens. Any other error only dismisses the dialog.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            GsonRequest<?> logoutRequest = null;
                            try {
                                // Code 20 has no case in either switch, so both listeners are null
                                // and the logout result is not handled.
                                logoutRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                                logoutRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                                        1, 1.0f));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            MyVolley.getRequestQueue().add(logoutRequest);
                            LAPrefences.clearAll();
                            try {
                                String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                Constant.logger("resposne " + responseBody);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Intent loginIntent = new Intent(DomLocalConveyActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    }
                };
                break;

        }
        return listener;
    }


    /**
     * Handling the success response from server
     */
    private Response.Listener<?> onSuccessListener(final int request) {
        // Builds the success listener for a request code, matching onErrorListener: 3 for the
        // claim upload, 19 for the form data.
        Response.Listener<?> listener = null;
        switch (request) {
            case 3:
                listener = new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {
                        if (progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        try {
                            // A successful upload returns RESULT_OK to the caller and closes the
                            // screen; otherwise a generic message is shown and the form stays
                            // open.
                            if (response.getSuccess()) {
                                DomLocalConveyActivity.this.setResult(RESULT_OK);
                                finish();
                            } else
                                Utility.showSnack(DomLocalConveyActivity.this.getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                break;

            case 19:
                listener = new Response.Listener<DomesticTravelFormDetailDTO>() {
                    @Override
                    public void onResponse(DomesticTravelFormDetailDTO response) {
                        if (progressbar.isShowing())
                            progressbar.dismiss();
                        try {
                            if (response.getSuccess()) {
                                domesticTravelFormDetailPOJO = response.getDomesticTravelFormDetailPOJO();
                                if (domesticTravelFormDetailPOJO != null) {

                                    // Spinner labels come from the server lists; onItemSelected
                                    // treats position 0 of the mode list as a placeholder.
                                    stateList = Utility.getDomStateList(domesticTravelFormDetailPOJO.getStateList());
                                    modeTravelList = Utility.getLocalModeOfTravelList(domesticTravelFormDetailPOJO.getLocalConveyanceDetails().getLocalMassOfTravelListData());

                                   setModeOfTraveStateList();

                                }
                                // Decides where the form values come from. A fresh screen (neither
                                // draft nor request list) with action 5 or 6 loads the stored
                                // entry through SelectDomLocalAsynctask, and the result arrives in
                                // getLocalClaim. A draft, or a request-list entry with action 5 or
                                // 6, is copied straight from the intent's entry. Every other
                                // combination leaves the form blank.
                                if (!isFrmDraft && (!isFrmRqstList || (action != 5 && action != 6)) ){


                                    if (action == 5 || action == 6){

                                        new SelectDomLocalAsynctask(DomLocalConveyActivity.this,currentClaimId ,billNo,DomLocalConveyActivity.this).execute();
                                    }

                                }

                                else {

                                    // Runs only after the spinners have adapters, because
                                    // copyField selects items by the index of the stored text in
                                    // stateList and modeTravelList.
                                    copyField();

                                }



                            } else
                                Utility.showAlert(DomLocalConveyActivity.this, response.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                break;

        }
        return listener;
    }

    /**
     * Both state spinners share one adapter over stateList, so a given position means the same
     * state in each; validateInput relies on this when it indexes getStateList().
     */
    private void setModeOfTraveStateList() {

        if (modeTravelList != null){
            DefaultSpinAdapter dataAdapter = new DefaultSpinAdapter(this, modeTravelList);
            sp_mode_travel.setAdapter(dataAdapter);
        }
        if(stateList != null){
            DefaultSpinAdapter dataAdapter = new DefaultSpinAdapter(this, stateList);
            spinState.setAdapter(dataAdapter);
            spinSupplyState.setAdapter(dataAdapter);
        }

    }


    /**
     * Expanable Layouts
     */
    private void onExpenseClick() {
        // Toggles the expense section and closes the GST section if its flag says it is open. The
        // expense arrow turns to 180 when collapsed and back to 0 when open; the GST arrow uses
        // the opposite angles.
        ivExpense.clearAnimation();
        if (isExpExpanded) {
            viewExpenseDetails.setVisibility(View.GONE);
            isExpExpanded = false;
            rotAnimExp.setFloatValues(180);
        } else {
            viewExpenseDetails.setVisibility(View.VISIBLE);
            isExpExpanded = true;
            rotAnimExp.setFloatValues(0);
        }
        if (isGstExpanded) {
            viewGstDetails.setVisibility(View.GONE);
            isGstExpanded = false;
            rotAnimGst.setFloatValues(0);
            rotAnimGst.setDuration(800);
            rotAnimGst.start();
        }
        rotAnimExp.setDuration(800);
        rotAnimExp.start();
    }

    /**
     * Mirrors onExpenseClick: toggles the GST section, whose arrow sits at 180 when open, and
     * closes the expense section if its flag says it is open.
     */
    private void onGstClick() {
        ivGst.clearAnimation();
        if (isGstExpanded) {
            viewGstDetails.setVisibility(View.GONE);
            isGstExpanded = false;
            rotAnimGst.setFloatValues(0);
        } else {
            viewGstDetails.setVisibility(View.VISIBLE);
            isGstExpanded = true;
            rotAnimGst.setFloatValues(180);
        }
        if (isExpExpanded) {
            viewExpenseDetails.setVisibility(View.GONE);
            isExpExpanded = false;
            rotAnimExp.setFloatValues(180);
            rotAnimExp.setDuration(800);
            rotAnimExp.start();
        }
        rotAnimGst.setDuration(800);
        rotAnimGst.start();
    }


    /**
     * Requests at most one permission per call, camera before storage. When the camera is missing,
     * storage is requested later from the camera result callback. Both check results are stored in
     * cameraPer and storagePer either way.
     */
    private void handlePermissions() {

        storagePer = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        Constant.logger("storage permission ree" + storagePer);

        cameraPer = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPer != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        } else if (storagePer != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // After camera permission is granted, the camera opens only when the camera button
                // started the request; storage is asked for next if still missing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPer = grantResults[0];
                    //if internet available
                    if (Utility.checkNetwork(this)) {
                        if (isCamBtnClicked) {
                            isCamBtnClicked = false;
                            captureImage();
                        }

                    } else
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                } else
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                // Runs whether or not the camera was granted, so storage is requested next in both
                // cases.
                if (storagePer != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                break;

            // Same pattern for storage: a grant reopens the file chooser only if the gallery
            // button started the request.
            case STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storagePer = grantResults[0];
                    if (Utility.checkNetwork(this)) {
                        if (isFileChooserClicked) {
                            isFileChooserClicked = false;
                            showFileChooser();
                        }
                    } else
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));


                } else
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                break;
        }
    }


    /**
     * method to open file chooser from the gallery
     */
    private void showFileChooser() {

        // With storage denied (-1) it requests permissions instead, and the gallery button's flag
        // lets the permission callback open the chooser afterwards. Otherwise any file type can be
        // picked, and the result returns as PICK_FILE_REQUEST.
        if (storagePer == -1){
            handlePermissions();

        }else {

            Intent intent = new Intent();
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
        }
    }


    /**
     * to open camera
     */

    private void captureImage() {

        // Same permission gate as showFileChooser, using cameraPer. The camera writes its photo to
        // chroma/uploadImg.jpg in the app's files directory through a FileProvider URI; the
        // capture branch of onActivityResult reads that same path, so the two must change
        // together.
        if (cameraPer == -1){
            handlePermissions();

        }else {

            String path = this.getFilesDir() + "/" + "chroma";
            File rootDir = new File(path);
            File newFile = new File(rootDir, "uploadImg.jpg");
            // Removes an earlier photo so the camera writes a fresh file; otherwise it creates the
            // folder.
            if (newFile.exists())
                newFile.delete();
            else
                newFile.getParentFile().mkdirs();
            // FileProvider.getUriForFile throws IllegalArgumentException unless this authority
            // matches a provider declared for the app whose paths cover the file.
            Uri uri = FileProvider.getUriForFile(DomLocalConveyActivity.this, "com.example.android.fileprovider", newFile);
            Constant.logger("uri generated " + uri.toString());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
        }
    }


    /**
     * Handling the file picked from the local drive or the image captured by the camera
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Each upload branch shows a progress dialog and hands the work to a worker thread,
        // because uploadFile makes its network call synchronously.
        switch (requestCode) {

            case PICK_FILE_REQUEST:

                // A null data intent, as on cancel, is ignored; this branch does not check
                // resultCode.
                if (data != null) {
                    // FilePath resolves the content URI to a local path; when it cannot, the
                    // upload is refused with a toast.
                    String filePath = FilePath.getPath(this, data.getData());
                    Constant.logger("Selected File Path:" + filePath);
                    if (filePath == null) {
                        Toast.makeText(DomLocalConveyActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    File selectedFile = new File(filePath);
                    final File compressFile = new File(filePath);
                    // Sizes use integer division, so only whole units count: 6,143 KB gives 5 MB
                    // and passes the check below, while 6,144 KB gives 6 and is refused. Both File
                    // objects point at the same path, so the size after getCompressed is read from
                    // that same file.
                    long fileSizeInKB = Integer.parseInt(String.valueOf(selectedFile.length() / 1024));
                    long fileSizeInMB = fileSizeInKB / 1024;
                    Constant.logger("file size before compress" + fileSizeInKB);

                    try {
                        Utility.getCompressed(DomLocalConveyActivity.this, compressFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    long fileSizeAfterKB = Integer.parseInt(String.valueOf(compressFile.length() / 1024));
                    long fileSizeAfterMB = fileSizeAfterKB / 1024;
                    Constant.logger("file size after compress" + fileSizeAfterKB);
                    //if file size is not more than 5MB
                    if (fileSizeAfterMB <= 5) {


                        //If it is a file
                        if (filePath != null && !filePath.equals("")) {

                            progressbar = ProgressDialog.show(DomLocalConveyActivity.this, "", "Uploading File...", true);

                            // The access token travels as a query parameter; uploadFile reads the
                            // attachment id from the server's reply.
                            String serverUrl = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                            Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");
                            //starting the upload
                            final String finalServerUrl = serverUrl;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    uploadFile(compressFile.getAbsolutePath(), finalServerUrl);

                                }
                            }).start();
                        } else {
                            //If a file was not selected
                            Toast.makeText(DomLocalConveyActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DomLocalConveyActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case CAPTURE_IMAGE_REQUEST:
                // Only a completed capture is handled; the photo sits at the path captureImage
                // passed to the camera.
                if (resultCode == RESULT_OK)
                {
                    String destinationPath = this.getApplicationContext().getFilesDir().toString();
                    File rootDir = new File(destinationPath + "/" + "chroma");
                    rootDir.mkdirs();

                    try {
                        rootDir.createNewFile();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    final File finalFile = new File(rootDir, "uploadImg.jpg");
                    BitmapFactory.decodeFile(finalFile.getAbsolutePath());

                    progressbar = ProgressDialog.show(DomLocalConveyActivity.this, "", "Uploading File...", true);

                    final String serverUrl = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                    Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");
                    //starting the upload
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Compression and the size check also run on the worker thread; an
                            // oversize photo dismisses the dialog and shows the message back on
                            // the UI thread.
                            try {
                                Utility.getCompressed(DomLocalConveyActivity.this, finalFile);
                            }catch (IOException e){
                                e.printStackTrace();
                            }



                            long fileSizeInKB = Integer.parseInt(String.valueOf(finalFile.length() / 1024));
                            long fileSizeInMB = fileSizeInKB / 1024;

                            if (fileSizeInMB <= 5){

                                uploadFile(finalFile.getAbsolutePath(), serverUrl);
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressbar.dismiss();
                                        Toast.makeText(DomLocalConveyActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }


                        }
                    }).start();
                }
                break;

            case REQUEST_CODE:
                // A RESULT_OK for REQUEST_CODE closes this screen as well.
                if (resultCode == RESULT_OK)
                {
                    this.finish();
                }
                break;
        }
    }

    /**
     * Reads the ORIENTATION column of the newest row (highest _ID) in external MediaStore images;
     * returns 0 when there are no rows.
     */
    private int getImageOrientation()
    {
        final String[] imageColumns = { MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION };
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
        final String imageWhere = null;
        final String[] imageArguments = null;
        final Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, imageWhere, imageArguments, imageOrderBy);

        int imageRotation = 0;

        if (imageCursor.moveToFirst())
        {
            int orientationColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            imageRotation = imageCursor.getInt(orientationColumnIndex);
            System.out.println("orientation==="+imageRotation);
            imageCursor.close();
        }

        return imageRotation;
    }
    /**
     * Replaces f with the bitmap encoded as JPEG at quality 60; exceptions are only printed.
     */
    private void saveFile(Bitmap myBitmap, File f){

        if (f.exists())
            f.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*Uploading the file to server*/
    public void uploadFile(String selectedFilePath, String serverUrl) {

        // Runs on a worker thread started by onActivityResult. It posts the file as multipart form
        // data and reads fileAttachId from each JSON line of the reply into localConvListPOJO.
        // Then, on the UI thread, it shows the file as a preview and closes the FAB menu. An
        // IOException or JSONException, including a reply without fileAttachId, goes to
        // Utility.showUploadFailed.
        File selectedFile = new File(selectedFilePath);


        String[] parts = selectedFilePath.split("/");
        final String fileName = parts[parts.length - 1];

        // A missing source file dismisses the dialog and shows its path in a snackbar on the UI
        // thread.
        if (!selectedFile.isFile()) {
            progressbar.dismiss();

            runOnUiThread(new Runnable() {
                public void run() {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Source File Doesn't Exist: " + selectedFilePath);

                }
            });
        }
        try {
            MultipartUtility multipart = new MultipartUtility(serverUrl, "UTF-8");
            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");

            // The file itself goes in the "fileUpload" part.
            multipart.addFilePart("fileUpload", new File(selectedFilePath));

            List<String> response = multipart.finish();

            Constant.logger("SERVER REPLIED:");

            for (String line : response) {
                progressbar.dismiss();
                JSONObject jsonObject = new JSONObject(line);
                String selectedFileName = jsonObject.getString("fileAttachId").toString();
                // An empty id leaves any earlier attachment id on the entry unchanged.
                if (selectedFileName != null && !selectedFileName.equalsIgnoreCase("")) {
                    localConvListPOJO.setAttchmntId(selectedFileName);
                    Constant.logger(selectedFileName + "fileAttachId");
                }
            }



            // Views may only be touched on the UI thread, hence the post; decodeFile returns null
            // for a file it cannot decode, which leaves the preview blank.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (selectedFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(selectedFile.getAbsolutePath());
                        imgUploadImage.setImageBitmap(myBitmap);
                        imgUploadImage.setVisibility(View.VISIBLE);
                        floatingActionMenu.close(true);

                    }
                }
            });
        } catch (IOException | JSONException e) {
            Constant.logger("" + e);
            Utility.showUploadFailed(this, progressbar);
        }
    }



    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {
            case R.id.btn_expense:
                onExpenseClick();
                break;

            case R.id.btn_gst:
                onGstClick();
                break;

            case R.id.btn_save:
                validateInput();
                break;

            case R.id.home:
                finish();
                break;

            case R.id.fab_gallery:

                //if internet available
                if (Utility.checkNetwork(this)) {
                    // The flag is set before the call so that, if a permission request is needed,
                    // the storage callback can open the chooser afterwards.
                    isFileChooserClicked = true;
                    showFileChooser();

                } else
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                break;

            case R.id.fab_camera:

                //if internet available
                if (Utility.checkNetwork(this)) {
                    // Same for the camera: the flag lets the camera permission callback open the
                    // camera once access is granted.
                    isCamBtnClicked = true;
                    captureImage();

                } else
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                break;

            case R.id.edt_trvl_date:
                Calendar mcurrentDate = Calendar.getInstance();
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mYear = mcurrentDate.get(Calendar.YEAR);

                DatePickerDialog mDatePicker;

                // Opens on today's date. The choice is stored in travelDate as day-month-year with
                // a 1-based month and no padding, so the 5th of March gives "5-3-" followed by the
                // year, while the field shows getCurDate's text.
                mDatePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        travelDate = selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear;
                        edt_trvl_date.setText(getCurDate(selectedday, selectedmonth, selectedyear));

                    }
                }, mYear, mMonth, mDay);

                mDatePicker.show();
                break;
        }
    }
    /**
     * Copies the form into localConvListPOJO and saves it. The form data and both state selections
     * must be present; otherwise a generic error appears and nothing is saved.
     */
    private void validateInput() {


        String billNo = edt_bill_no.getText().toString();
        String billAmt = edt_bill_amt.getText().toString();

        String fromCity = edt_from_loc.getText().toString();
        String toCity = edt_to_loc.getText().toString();

        String comment = edt_comment.getText().toString();
        String supplierName = edt_supplier.getText().toString();

        String claimAmt = edt_claim_amt.getText().toString();
        if (domesticTravelFormDetailPOJO == null || domesticTravelFormDetailPOJO.getStateList() == null
                || spinState.getSelectedItemPosition() < 0 || spinSupplyState.getSelectedItemPosition() < 0) {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
            return;
        }
        // Spinner positions index getStateList() directly, so the code relies on stateList having
        // that list's order and length.
        String stateOfSupplier = ((StatePOJO) domesticTravelFormDetailPOJO.getStateList().get(spinState.getSelectedItemPosition())).getState();
        String stateOfSupply = ((StatePOJO) domesticTravelFormDetailPOJO.getStateList().get(spinSupplyState.getSelectedItemPosition())).getState();

        String totDist = edt_total_dis.getText().toString();
        String rate = edt_rate.getText().toString();

        String sGSTIN = edtGSTN.getText().toString();
        String taxInvoice = edtTaxVal.getText().toString();
        String cgst = edtCGST.getText().toString();
        String sgst = edtSGST.getText().toString();
        String igst = edtIGST.getText().toString();
        String utgst = edtUTGST.getText().toString();

        String otherAmt = edtOtherAmt.getText().toString();


        // These values are written before the mode check below, so a rejected save still leaves
        // them on the entry.
        localConvListPOJO.setBillAmount(billAmt);
        localConvListPOJO.setClaimAmount(claimAmt);
        localConvListPOJO.setFromCity(fromCity);
        localConvListPOJO.setToCity(toCity);
        localConvListPOJO.setBillNo(billNo);
        localConvListPOJO.setTicketDate(travelDate);
        localConvListPOJO.setTotDist(totDist);
        localConvListPOJO.setRate(rate);
        localConvListPOJO.setBillComments(comment);

        if (selectedModeOfTravel != null){
            localConvListPOJO.setModeOfTravelElig(selectedModeOfTravel.getModeOfTravel());
        }else {

            Utility.showAlert(this,"Please select mode of travel");
            return;
        }
        localConvListPOJO.setSupplierName(supplierName);
        localConvListPOJO.setStateOfSupply(stateOfSupply);


        // Supplier state, GSTIN and tax amounts are saved only for GST-applicable modes; otherwise
        // the invoice flag is "NA". copyField reads "yes", "no" and "NA" back to restore the GST
        // section.
        if (isGSTApplicable){

            localConvListPOJO.setStateOfSupplier(stateOfSupplier);
            localConvListPOJO.setSupplierGSTIN(sGSTIN);
            localConvListPOJO.setTaxableInvoiceValue(taxInvoice);
            localConvListPOJO.setCgstAmount(cgst);
            localConvListPOJO.setIgstAmount(igst);
            localConvListPOJO.setSgstAmount(sgst);
            localConvListPOJO.setUtgstAmount(utgst);
            localConvListPOJO.setOtherTaxesAmount(otherAmt);
            if (rbGstYes.isChecked()){
                localConvListPOJO.setGstInvoiceAvailable("yes");
            }else {
                localConvListPOJO.setGstInvoiceAvailable("no");
            }

        }else localConvListPOJO.setGstInvoiceAvailable("NA");


        // Draft and request-list entries go to the server inside the whole claim. Otherwise action
        // 6 updates the stored entry. A claim with a null id and a category is inserted first, and
        // onClaimSuccess then inserts the entry under the new id. An existing claim with action 4
        // or 5 has the entry inserted directly. Each task gets this activity as its listener.
        if (isFrmDraft || isFrmRqstList){

            uploadDraft();
        }
        else {
            if (action == 6){

                new UpdateDomLocalAsynctask(this,localConvListPOJO,this).execute();

            }
            else if (currentClaimId == null && domesticTravelUploadPOJO != null && domesticTravelUploadPOJO.getCategory() != null ){

                new InsertDomesticClaimAsynctask(this, domesticTravelUploadPOJO, this).execute();
            }

            if (currentClaimId != null && (action == 4 || action == 5)){

                // Each new entry gets a random unique identifier before insert; parseInt requires
                // a numeric claim id.
                localConvListPOJO.setClaimUniqueIdentifier(Utility.getRandomNum());
                new InsertDomLocalAsynctask(this,localConvListPOJO,Integer.parseInt(currentClaimId),this).execute();
            }

        }
    }

    /**
     * Puts the entry into the claim's list, recomputes the total, sets the status and user id,
     * serializes the claim and sends it as request 3.
     */
    private void uploadDraft() {


        // Modes 4 and 5 append; any mode other than 4, 5 or 6 uploads the list unchanged.
        if (action == 5 ||action == 4){

            domesticTravelUploadPOJO.getLocalConvList().add(localConvListPOJO);
            // A repeated save after a failed upload replaces this entry instead of adding it again.
            subListPos = domesticTravelUploadPOJO.getLocalConvList().size() - 1;
            action = 6;
        }

        else if (action == 6){

            domesticTravelUploadPOJO.getLocalConvList().set(subListPos,localConvListPOJO);
        }

        // Adds this entry's claim amount to the total prepared in onCreate, without changing that
        // base, so a repeated save does not count it twice; an empty amount leaves the total
        // unchanged, a non-numeric one throws.
        double newTotalClaimAmt = totalClaimAmt;
        if (!localConvListPOJO.getClaimAmount().equalsIgnoreCase("")){

            newTotalClaimAmt = totalClaimAmt + Double.parseDouble(localConvListPOJO.getClaimAmount());
        }

        // Status is "Draft" for a draft and "Save" for a request-list entry; the same value is
        // passed to the request builder.
        if (isFrmDraft){
            domesticTravelUploadPOJO.setStatus("Draft");
        }
        else {
            domesticTravelUploadPOJO.setStatus("Save");

        }

        domesticTravelUploadPOJO.setReturnedDraft(false);
        domesticTravelUploadPOJO.setUserId(loginPOJO.loginList.getUserId());
        domesticTravelUploadPOJO.setTotalClaimAmt(newTotalClaimAmt+"");


        // Only @Expose fields are written, and null fields are kept as explicit nulls.
        Gson gson = new GsonBuilder().serializeNulls()
                .excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();

        String jsonData = gson.toJson(domesticTravelUploadPOJO);

        if (Utility.checkNetwork(this)) {

            final GsonRequest<?> uploadDomNormalBillRequest = RequestBuilderClaims.uploadDomesticClaim(loginPOJO,domesticTravelUploadPOJO.getStatus(),UploadClaimResPOJO.class, jsonData, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            uploadDomNormalBillRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(uploadDomNormalBillRequest);

            // The dialog is shown after the request is queued; the request-3 listeners dismiss it.
            progressbar.show();

        } else
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
    }

    /**
     * Builds an upper-cased weekday abbreviation, a comma, the unpadded day, an upper-cased month
     * abbreviation and the year. month is 0-based as in Calendar: day 5 with month 2 gives the
     * weekday, a comma, "5 MAR" and the year, in an English locale.
     */
    public String getCurDate(int day, int month, int year) {

        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        Date d = c.getTime();

        String weekday = weekFomat.format(d);
        String mnth = monthFormat.format((d));
        return weekday.toUpperCase() + "," + day + " " + mnth.toUpperCase() + " " + year;
    }

    /**
     * Success callback from the async tasks given this listener: returns RESULT_OK to the caller
     * and closes the screen.
     */
    @Override
    public void onSuccess() {

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Left empty, so a failed task leaves the form open with no message.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    /**
     * Receives the id of a newly created claim and inserts the entry under it, the second step of
     * the new-claim path in validateInput.
     */
    @Override
    public void onClaimSuccess(String id) {

        this.localConvListPOJO.setClaimUniqueIdentifier(Utility.getRandomNum());
        new InsertDomLocalAsynctask(this,localConvListPOJO,Integer.parseInt(id),this).execute();

    }

    /**
     * This and the other getters for other bill types are left empty here.
     */
    @Override
    public void getAllClaimList(List<DomAllClaimPOJO> domAllClaimPOJOList) {

    }

    @Override
    public void getUploadClaim(DomesticTravelUploadPOJO domesticTravelUploadPOJO) {

    }

    @Override
    public void getFoodClaim(FoodDetList foodDetList) {

    }

    @Override
    public void getLaundryClaim(LaundryDetList laundryDetList) {

    }

    /**
     * Makes the loaded entry the working entry and fills the form from it; any exception from
     * copyField is swallowed, leaving whatever fields it had already set.
     */
    @Override
    public void getLocalClaim(LocalConvList localConvList) {

        this.localConvListPOJO = localConvList;
        try {
            copyField();
        }catch (Exception e){

        }

    }

    /**
     * Fills every form field from localConvListPOJO. It needs stateList and modeTravelList loaded,
     * since spinners are selected by the index of the stored text in those lists. The mode
     * selection's onItemSelected checks isCopied, which is set below.
     */
    public void copyField(){

        String stateOfSupplier = this.localConvListPOJO.getStateOfSupplier();
        String stateOfSupply = this.localConvListPOJO.getStateOfSupply();
        String modeOfTravelElig = this.localConvListPOJO.getModeOfTravelElig();



        if (stateOfSupplier != null){

            spinState.setSelection(stateList.indexOf(stateOfSupplier));
        }
        if (stateOfSupply != null){

            spinSupplyState.setSelection(stateList.indexOf(stateOfSupply));
        }
        if (modeOfTravelElig != null)
            sp_mode_travel.setSelection(modeTravelList.indexOf(modeOfTravelElig));

        String gstAvailInvoice = this.localConvListPOJO.getGstInvoiceAvailable();

        // Restores the GST section from the stored flag; each of the three known values sets
        // isCopied.
        if (gstAvailInvoice.equalsIgnoreCase("yes")){
            btnGstDetails.setVisibility(View.VISIBLE);
            rgGst.setVisibility(View.VISIBLE);
            txtgstNA.setVisibility(View.GONE);
            rbGstYes.setChecked(true);
            viewGstDetails.setVisibility(View.VISIBLE);
            isCopied = true;

        }else if (gstAvailInvoice.equalsIgnoreCase("no")){
            btnGstDetails.setVisibility(View.GONE);
            rgGst.setVisibility(View.VISIBLE);
            txtgstNA.setVisibility(View.GONE);
            viewGstDetails.setVisibility(View.GONE);
            rbGstNO.setChecked(true);
            isCopied =true;
        }else if (gstAvailInvoice.equalsIgnoreCase("NA")){
            btnGstDetails.setVisibility(View.GONE);
            rgGst.setVisibility(View.GONE);
            txtgstNA.setVisibility(View.VISIBLE);
            viewGstDetails.setVisibility(View.GONE);
            isCopied = true;
        }

        // A non-empty attachment id loads the uploaded file from the server as the preview, using
        // the access token; Glide shows the placeholder while loading and no_image on failure.
        if (!localConvListPOJO.getAttchmntId().equalsIgnoreCase("")){

            String imgUrl = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + localConvListPOJO.getAttchmntId();
            Constant.logger("image attachment " + localConvListPOJO.getAttchmntId());
            imgUploadImage.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions ().placeholder(R.drawable.img_placeholder)
                    .error(R.drawable.no_image)
                    .priority(Priority.HIGH);
            GlideImageLoader imageLoader = new GlideImageLoader(imgUploadImage, null);
            imageLoader.load(imgUrl, requestOptions);

        }

        // The bill amount is set before the claim amount because the bill watcher copies into the
        // claim field; setting the claim afterwards restores its stored value.
        edt_bill_no.setText(this.localConvListPOJO.getBillNo());
        edt_bill_amt.setText(this.localConvListPOJO.getBillAmount());
        edt_from_loc.setText(this.localConvListPOJO.getFromCity());
        edt_to_loc.setText(this.localConvListPOJO.getToCity());
        edt_comment.setText(this.localConvListPOJO.getBillComments());
        edt_supplier.setText(this.localConvListPOJO.getSupplierName());
        edt_claim_amt.setText(this.localConvListPOJO.getClaimAmount());
        // The stored ticket date is split on '-' into day, month and year, and the month goes back
        // to 0-based for getCurDate; the raw value is kept in billDate.
        if (this.localConvListPOJO.getTicketDate() != null){

        String[] parts = this.localConvListPOJO.getTicketDate().split("-");
            if (parts != null && parts.length == 3)
            {
                billDate = this.localConvListPOJO.getTicketDate();
                edt_trvl_date.setText(getCurDate(Integer.parseInt(parts[0]),Integer.parseInt(parts[1])-1,Integer.parseInt(parts[2])));
            }
        }
        // Once a rate is known, setting the distance runs calculateBill and overwrites both
        // amounts with rate times distance.
        edt_total_dis.setText(this.localConvListPOJO.getTotDist());
        edt_rate.setText(this.localConvListPOJO.getRate());
        edtGSTN.setText(this.localConvListPOJO.getSupplierGSTIN());
        edtTaxVal.setText(this.localConvListPOJO.getTaxableInvoiceValue());
        edtCGST.setText(this.localConvListPOJO.getCgstAmount());
        edtSGST.setText(this.localConvListPOJO.getSgstAmount());
        edtIGST.setText(this.localConvListPOJO.getIgstAmount());
        edtUTGST.setText(this.localConvListPOJO.getUtgstAmount());
        edtOtherAmt.setText(this.localConvListPOJO.getOtherTaxesAmount());


    }

    @Override
    public void getTravelClaim(TravelDetList travelDetList) {

    }

    @Override
    public void getOverseasClaim(OverseasTravelBillList overseasTravelBillList) {

    }

    /**
     * Handles only the mode spinner. Position 0 is the placeholder: it clears the selection and
     * re-enables every field. Position i takes entry i - 1 of the server's mode list and sets the
     * rate, recomputing amounts when a distance is present. GST applicability comes from the text
     * "true". The mode's comma-separated disabled fields are applied, and the GST section is
     * updated unless copyField has just restored it.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, final View view, int i, long l) {

        switch (adapterView.getId()){

            case R.id.sp_mode_travel:
            {
                if (i == 0){
                    enableAllField();
                    selectedModeOfTravel = null;
                }

                else {
                    if(modeTravelList != null){

                        selectedModeOfTravel = (DomesticTravelFormDetailPOJO.LocalMassOfTravelListDatum) domesticTravelFormDetailPOJO.getLocalConveyanceDetails().getLocalMassOfTravelListData().get(sp_mode_travel.getSelectedItemPosition() - 1);
                        if (selectedModeOfTravel != null){
                            edt_rate.setText(selectedModeOfTravel.getRateKmValue());
                            currentRate = selectedModeOfTravel.getRateKmValue();
                            if (!currentRate.equalsIgnoreCase("") && !edt_total_dis.getText().toString().equals("")){
                                calculateBill(currentRate,edt_total_dis.getText().toString());
                            }
                            if (selectedModeOfTravel.getGstApplicable().equalsIgnoreCase("true")){
                                isGSTApplicable = true;
                            }else isGSTApplicable = false;

                            dFieldTravel = selectedModeOfTravel.getDisableFields().split(",");
                            if(dFieldTravel != null && dFieldTravel.length >0){
                                disableField(dFieldTravel);
                            }
                            // Consumes copyField's one-shot flag, so only this first selection
                            // keeps the copied GST choice.
                            if (isCopied){
                                isCopied = false;
                            }
                            else
                            {
                                enableDisableGST();
                            }

                        }
                    }
                }
                }

                break;
        }


    }

    /**
     * Re-enables the fields disableField can turn off; text it cleared is not restored.
     */
    private void enableAllField() {

        sp_mode_travel.setEnabled(true);
        edt_total_dis.setEnabled(true);
        edt_rate.setEnabled(true);
        edt_supplier.setEnabled(true);
        spinState.setEnabled(true);
        edt_bill_no.setEnabled(true);
        edt_bill_amt.setEnabled(true);
        edt_claim_amt.setEnabled(true);

    }

    /**
     * For GST-applicable modes it shows the radio group, header and details with yes selected;
     * otherwise only the not-applicable text shows. Checking yes also fires onCheckedChanged.
     */
    private void enableDisableGST() {

        if (isGSTApplicable){

            btnGstDetails.setVisibility(View.VISIBLE);
            rgGst.setVisibility(View.VISIBLE);
            rbGstYes.setChecked(true);
            viewGstDetails.setVisibility(View.VISIBLE);
            txtgstNA.setVisibility(View.GONE);
        }
        else {

            btnGstDetails.setVisibility(View.GONE);
            viewGstDetails.setVisibility(View.GONE);
            rgGst.setVisibility(View.GONE);
            txtgstNA.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Starts with everything enabled. Each comma-separated name is trimmed and compared
     * case-insensitively with the disable_fields_travel array, and the matching control is
     * disabled. Entries 0 and 1 change nothing, entry 3 keeps the rate text, and entry 5 disables
     * only the first state spinner. Entries 2, 4, 6, 7 and 8 also clear their field; clearing the
     * bill amount clears the claim amount through its watcher. Unknown names are ignored.
     */
    private void disableField(String[] dfield1) {

        sp_mode_travel.setEnabled(true);
        edt_total_dis.setEnabled(true);
        edt_rate.setEnabled(true);
        edt_supplier.setEnabled(true);
        spinState.setEnabled(true);
        edt_bill_no.setEnabled(true);
        edt_bill_amt.setEnabled(true);
        edt_claim_amt.setEnabled(true);

        for(int j =0;j < dfield1.length;j++)
        {

            if (dfield1[j].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[0])){

            }else if(dfield1[j].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[1])){

            }else if(dfield1[j].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[2])){

                edt_total_dis.setEnabled(false);
                edt_total_dis.setText("");

            }else if(dfield1[j].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[3])){

                edt_rate.setEnabled(false);

            }else if(dfield1[j].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[4])){

                edt_supplier.setEnabled(false);
                edt_supplier.setText("");
            }else if(dfield1[j].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[5])){

                spinState.setEnabled(false);
            }else if(dfield1[j].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[6])){

                edt_bill_no.setEnabled(false);
                edt_bill_no.setText("");
            }else if(dfield1[j].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[7])){

                edt_bill_amt.setEnabled(false);
                edt_bill_amt.setText("");
            }else if(dfield1[j].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_travel)[8])){
                edt_claim_amt.setEnabled(false);
                edt_claim_amt.setText("");
            }

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void calculateBill(String currentRate, String currentDistance) {

        // Claim amount is rate times distance, e.g. rate 8 and distance 12.5 gives "100.0"; both
        // bill and claim fields get the same value. Non-numeric input, such as a lone "." or a
        // rate of "NA", leaves both fields as they are.
        String claimAmt;
        try {
            claimAmt = Double.parseDouble(currentRate) * Double.parseDouble(currentDistance.toString()) + "";
        } catch (NumberFormatException e) {
            return;
        }
        edt_claim_amt.setText(claimAmt);
        edt_bill_amt.setText(claimAmt);

    }

    /**
     * Only the button becoming checked acts. Yes shows the GST header and details, no hides them,
     * and both keep the radio group visible and hide the not-applicable text. isGSTClicked records
     * the choice, but validateInput reads rbGstYes directly.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()){

            case R.id.rb_no:

                if (isChecked){

                    rgGst.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.GONE);
                    txtgstNA.setVisibility(View.GONE);
                    isGSTClicked = false;
                    viewGstDetails.setVisibility(View.GONE);
                }
                break;

            case R.id.rb_yes:
                if (isChecked){

                    rgGst.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.VISIBLE);
                    txtgstNA.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.VISIBLE);
                    isGSTClicked = true;
                }

                break;
        }

    }
}
