/*
 * Runs an Android form for entering or editing one laundry bill of a domestic travel claim.
 * onCreate reads the claim context from intent extras, asks for permissions and fetches the form
 * settings. That reply fills the state spinners, shows or hides GST, then fills the fields from
 * the passed bill or from a local lookup. Camera shots and picked files are compressed and
 * uploaded on a worker thread, and the returned attachment id lands on laundryDetPOJO. Saving
 * copies the fields into laundryDetPOJO, then either posts the whole claim as JSON or writes the
 * bill locally, closing with RESULT_OK once done.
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

import asynctask.DomesticAsynctask.InsertDomLaundryAsynctask;
import asynctask.DomesticAsynctask.InsertDomesticClaimAsynctask;
import asynctask.DomesticAsynctask.SelectDomLaundryAsynctask;
import asynctask.DomesticAsynctask.UpdateDomLaundryAsyctask;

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
 * Listens for taps on the headers, the save button, the date field and the floating buttons, for
 * the GST radio buttons, and for local-database callbacks through DomSuccessListener. Only
 * onSuccess, onClaimSuccess and getLaundryClaim act; the other callbacks are left empty.
 */
public class LaundryDetailsActivity extends BaseActivity implements View.OnClickListener, DomSuccessListener, CompoundButton.OnCheckedChangeListener {


    private AutoCompleteTextView act_city_ofstay;
    View viewExpenseDetails, viewGstDetails;
    View btnExpenseDetails, btnGstDetails;
    ImageView ivExpense, ivGst, imgUploadImage, imgClose;
    Button btnSave, btnProceed;
    ObjectAnimator rotAnimExp, rotAnimGst;
    /**
     * The expense section starts open and the GST section closed. Opening either one closes the
     * other, while tapping an open header just closes it, so both can be closed at once.
     */
    boolean isExpExpanded = true, isGstExpanded = false;
    Spinner spinState, spinSupplyState;
    private LoginPOJO loginPOJO;
    private int startHr, startMin, endHr, endMin;
    View viewStateContainer, viewSupplyContainer;
    /**
     * Built from the server's state list. Both spinners share one adapter over it, so a spinner
     * position is also an index into this list, which validateInput and copyField rely on.
     */
    private List<String> stateList;
    private ProgressDialog progressbar;
    CheckBox checkLossOfPay;
    private View viewProgress, viewRefresh, btnRefresh;
    /**
     * REQUEST_CODE only matters in onActivityResult, where an OK result for it closes this screen.
     * The other two codes tell the camera and storage permission answers apart.
     */
    private static final int REQUEST_CODE = 100;
    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final int STORAGE_REQUEST_CODE = 102;
    /**
     * Holds the checkSelfPermission result. PERMISSION_DENIED is also -1, so "not yet asked" and
     * "denied" look the same, and captureImage restarts the permission flow in both cases.
     */
    private int cameraPer = -1;
    /**
     * Remembers a camera tap made before the permission was granted, so onRequestPermissionsResult
     * can open the camera once the grant arrives; it is cleared there.
     */
    boolean isCamBtnClicked = false, isGSTClicked;
    Utility commonFunction;
    private static final int CAPTURE_IMAGE_REQUEST = 2, PICK_FILE_REQUEST = 1;
    private RadioGroup rgGst;
    private RadioButton rbGstYes, rbGstNO;
    /**
     * Empty until the form settings arrive, then "true" or "false" from the server. It decides in
     * validateInput whether the GST fields are saved or the flag is set to "NA".
     */
    private String isGstConfig = "";
    /**
     * Read from the "exp_pojo_edit" extra. The code treats 6 as editing an existing bill and 4 or
     * 5 as adding one, and uploadDraft switches it to 6 after the first append.
     */
    int action;
    String claimElibilty;
    String claimStatus;
    String currentClaimId;
    String billNo;
    SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    EditText edt_bill_date, edt_bill_no, edt_bill_amt, edt_supplier, edt_comment, edt_claim_amt;
    EditText edtGSTN, edtTaxVal, edtCGST, edtSGST, edtIGST, edtUTGST, edtOtherAmt;
    /**
     * Bill date kept as day-month-year without zero padding, so day 5 of month index 2 gives
     * "5-3-" plus the year, while the field itself shows the longer getCurDate text.
     */
    String billDate = "";
    private boolean isFrmDraft, isFrmRqstList;
    int draftBillPos = -1;
    FloatingActionButton fabCamera, fabGallery;
    FloatingActionMenu floatingActionMenu;
    private int storagePer = -1;
    /**
     * The bill being edited, filled from the intent or the local lookup and then overwritten field
     * by field in validateInput. In draft flows the same object is placed into
     * domesticTravelUploadPOJO's laundry list, so its changes reach the uploaded claim.
     */
    LaundryDetList laundryDetPOJO = new LaundryDetList();
    /**
     * Index of this bill in domesticTravelUploadPOJO's laundry list; -1 when the extra is missing,
     * and set by uploadDraft after an append.
     */
    private int subListPos;
    /**
     * Claim total without this bill's amount; uploadDraft adds the current claim amount back
     * before posting.
     */
    private double totalClaimAmt;
    DomesticTravelFormDetailPOJO domesticTravelFormDetailPOJO;
    TextView txtgstNA;
    DomesticTravelUploadPOJO domesticTravelUploadPOJO;
    private String prevBillDate, prevStartTime, prevEndTime, prevBillNo;
    LottieAnimationView lottieProgressView;
    /**
     * Same role as isCamBtnClicked, for the file chooser and the storage permission.
     */
    private boolean isFileChooserClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_laundry_detail_form);
        // Keeps the soft keyboard hidden when the form opens, so the first field does not pop it
        // up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    }
                });

        imgUploadImage = (ImageView) findViewById(R.id.htab_header);
        // Lets the user pinch-zoom the attachment preview.
        Zoomy.Builder builder = new Zoomy.Builder(this).target(imgUploadImage);
        builder.register();

        floatingActionMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        floatingActionMenu.setClosedOnTouchOutside(true);
        fabGallery = (FloatingActionButton) findViewById(R.id.fab_gallery);
        fabCamera = (FloatingActionButton) findViewById(R.id.fab_camera);

        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);

        commonFunction = new Utility();
        // Carries the whole claim and its running total for the server upload path; later branches
        // check it for null before reading the total.
        domesticTravelUploadPOJO = getIntent().getParcelableExtra("DOMS_UPLOAD_POJO");
        currentClaimId = getIntent().getStringExtra("DOMESTIC_CLIAM_ID");
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        billNo = getIntent().getStringExtra("DOMESTIC_BILL_NO");
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
        // When editing a draft bill, the bill itself and its position in the claim's laundry list
        // come with the intent.
        if (isFrmDraft && action == 6) {
            laundryDetPOJO = getIntent().getParcelableExtra("DOMS_FORM_POJO");
            subListPos = getIntent().getIntExtra("DOMS_SUBLIST_POS", -1);
        }
        draftBillPos = getIntent().getIntExtra("postion", 0);
        prevStartTime = getIntent().getStringExtra("PREV_START_TIME");
        prevEndTime = getIntent().getStringExtra("PREV_END_TIME");
        prevBillDate = getIntent().getStringExtra("PREV_BILL_DATE");

        act_city_ofstay = (AutoCompleteTextView) findViewById(R.id.edt_city_ofstay);
        rgGst = (RadioGroup) findViewById(R.id.radioGroup1);
        rbGstYes = (RadioButton) findViewById(R.id.radio_yes);
        rbGstNO = (RadioButton) findViewById(R.id.radio_no);
        rbGstYes.setOnCheckedChangeListener(this);
        rbGstNO.setOnCheckedChangeListener(this);
        txtgstNA = (TextView) findViewById(R.id.txt_na);

        viewStateContainer = findViewById(R.id.state_container);
        viewSupplyContainer = findViewById(R.id.supplier_container);

        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        viewExpenseDetails = findViewById(R.id.lyt_expense_details);
        viewGstDetails = findViewById(R.id.lyt_gst_details);

        spinState = (Spinner) findViewById(R.id.sp_state);
        spinSupplyState = (Spinner) findViewById(R.id.sp_state_supply);

        edt_bill_date = (EditText) findViewById(R.id.edt_bill_date);
        edt_bill_date.setOnClickListener(this);
        edt_bill_no = (EditText) findViewById(R.id.edt_bill_no);
        edt_bill_amt = (EditText) findViewById(R.id.edt_bill_amt);
        edt_claim_amt = (EditText) findViewById(R.id.edt_claim_amt);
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

        rotAnimExp = ObjectAnimator.ofFloat(ivExpense, "rotation", 0f);
        rotAnimGst = ObjectAnimator.ofFloat(ivGst, "rotation", 0f);

        // Permissions are asked up front, so the camera and file chooser can open straight away
        // later.
        handlePermissions();
        if (Utility.checkNetwork(this)) {
            progressbar.show();
            // Request id 19 selects both the success and the error handler. The cast is needed
            // because onSuccessListener returns a wildcard listener.
            GsonRequest<DomesticTravelFormDetailDTO> requestPojoGsonRequest = RequestBuilderClaims.getDomesticTrvlFormData(loginPOJO, DomesticTravelFormDetailDTO.class, null, (Response.Listener<DomesticTravelFormDetailDTO>) onSuccessListener(19), onErrorListener(19));
            // 30 second timeout, up to 4 retries, with each retry's timeout grown by a factor of
            // 1.5.
            requestPojoGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(requestPojoGsonRequest);
        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
        // Sets the base total used by uploadDraft. When editing, the bill's old amount is taken
        // out so it is not counted twice: a claim total of 1500 with this bill at 300 gives 1200,
        // and saving the bill at 350 later posts 1550.
        if (isFrmDraft || isFrmRqstList) {
            if (action == 6) {
                laundryDetPOJO = getIntent().getParcelableExtra("DOMS_FORM_POJO");
                subListPos = getIntent().getIntExtra("DOMS_SUBLIST_POS", -1);
                if (domesticTravelUploadPOJO != null) {
                    totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt());
                    // An empty or missing claim amount leaves the full total, since parsing ""
                    // would throw.
                    if (laundryDetPOJO.getClaimAmount() != null && !(laundryDetPOJO.getClaimAmount()).equals(""))
                        totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt()) - Double.parseDouble(laundryDetPOJO.getClaimAmount());
                }
            } else {
                // A new bill adds to the total, so the total is taken as it stands.
                if (domesticTravelUploadPOJO != null)
                    totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt());
            }
        }

        // Every change to the bill amount is copied into the claim amount, overwriting any claim
        // amount typed before. copyField sets the bill amount first and the claim amount after, so
        // the stored claim amount is what remains shown.
        edt_bill_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                edt_claim_amt.setText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Request ids 19 and 3 get a listener. Any other id returns null, so errors on those requests
     * are not handled here.
     */
    private Response.ErrorListener onErrorListener(final int requestId) {
        switch (requestId) {
            case 19:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressbar.dismiss();
                        final NetworkResponse networkResponse = error.networkResponse;
                        if (error.networkResponse != null) {
                            // A 401 reply is handled as an expired session. A logout request goes
                            // out with id 20, which has no listeners here, stored login data is
                            // cleared, the reply body is logged and the login screen opens. Any
                            // other error only dismisses the progress dialog.
                            if (error.networkResponse.statusCode == 401) {
                                GsonRequest<SucessPOJO> logoutRequest = null;
                                try {
                                    logoutRequest = (GsonRequest<SucessPOJO>) RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                                    logoutRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                MyVolley.getRequestQueue().add(logoutRequest);
                                // Cleared after the logout request was built, since that request
                                // takes its data from the loginPOJO already in memory.
                                LAPrefences.clearAll();
                                try {
                                    String res = new String(networkResponse.data,
                                            HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                    Constant.logger("resposne " + res);
                                } catch (UnsupportedEncodingException e1) {
                                    // Couldn't properly decode data to string
                                    e1.printStackTrace();
                                }
                                Intent intent = new Intent(LaundryDetailsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                };
            case 3:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure of the claim upload started by uploadDraft; the helper gets the
                        // dialog so it can close it.
                        Utility.showUploadFailed(LaundryDetailsActivity.this, progressbar);
                    }
                };
        }
        return null;
    }

    /**
     * Returns a listener for request 19 (form settings) or 3 (claim upload) and null for any other
     * id. Callers cast the wildcard to the type their request expects.
     */
    private Response.Listener<?> onSuccessListener(final int requestId) {
        switch (requestId) {
            case 19:
                return new Response.Listener<DomesticTravelFormDetailDTO>() {
                    @Override
                    public void onResponse(DomesticTravelFormDetailDTO domesticTravelFormDetailDTO) {
                        if (progressbar.isShowing())
                            progressbar.dismiss();
                        try {
                            // A false success flag shows the server message. Any exception in this
                            // handler, such as one from an empty laundry settings list, is printed
                            // and the form stays as it is.
                            if (domesticTravelFormDetailDTO.getSuccess()) {
                                domesticTravelFormDetailPOJO = domesticTravelFormDetailDTO.getDomesticTravelFormDetailPOJO();
                                if (domesticTravelFormDetailPOJO != null) {
                                    stateList = Utility.getDomStateList(domesticTravelFormDetailPOJO.getStateList());
                                    setModeOfTraveStateList();
                                    // GST applicability comes from the first entry of the laundry
                                    // settings. Checking Yes below also fires onCheckedChanged,
                                    // which opens the GST section. A value other than "true" or
                                    // "false" leaves the views as they were laid out.
                                    isGstConfig = domesticTravelFormDetailPOJO.getLaundryDetails().getLaundryDetailsData().get(0).getGstApplicable();
                                    if (isGstConfig.equalsIgnoreCase("true")) {
                                        btnGstDetails.setVisibility(View.VISIBLE);
                                        viewGstDetails.setVisibility(View.VISIBLE);
                                        rgGst.setVisibility(View.VISIBLE);
                                        txtgstNA.setVisibility(View.GONE);
                                        rbGstYes.setChecked(true);
                                        isGstConfig = "true";
                                    } else if (isGstConfig.equalsIgnoreCase("false")) {
                                        btnGstDetails.setVisibility(View.GONE);
                                        viewGstDetails.setVisibility(View.GONE);
                                        rgGst.setVisibility(View.GONE);
                                        txtgstNA.setVisibility(View.VISIBLE);
                                        viewSupplyContainer.setVisibility(View.GONE);
                                        viewStateContainer.setVisibility(View.GONE);
                                        isGstConfig = "false";
                                    }
                                }
                                // The fields are filled only here, after stateList exists, because
                                // copyField looks up spinner positions in it. Draft bills, and
                                // request-list bills being added with action 5 or edited, come
                                // from the intent. Other edits are read from the local database
                                // and arrive in getLaundryClaim.
                                if (isFrmDraft || (isFrmRqstList && (action == 6 || action == 5))) {
                                    copyField();
                                } else if (action == 6 || action == 5) {
                                    new SelectDomLaundryAsynctask(LaundryDetailsActivity.this, currentClaimId, billNo, LaundryDetailsActivity.this).execute();
                                }
                            } else {
                                Utility.showAlert(LaundryDetailsActivity.this, domesticTravelFormDetailDTO.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO uploadClaimResPOJO) {
                        if (progressbar.isShowing())
                            progressbar.dismiss();
                        try {
                            // A successful upload ends the screen with RESULT_OK; any other answer
                            // keeps it open with a snackbar.
                            if (uploadClaimResPOJO.getSuccess()) {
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
        return null;

    }


    /**
     * Nothing is set when the server list is null, so the spinners stay empty and their selected
     * position reads as -1 in validateInput.
     */
    private void setModeOfTraveStateList() {
        if (domesticTravelFormDetailPOJO.getStateList() != null) {
            DefaultSpinAdapter defaultSpinAdapter = new DefaultSpinAdapter(this, stateList);
            spinState.setAdapter(defaultSpinAdapter);
            spinSupplyState.setAdapter(defaultSpinAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_expense:
                onExpenseClick();
                break;
            case R.id.btn_gst:
                onGstClick();
                break;
            case R.id.btn_save:
                validateInput();
                break;
            case R.id.edt_bill_date:
                // The picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(this, 3,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months start at 0, so 1 is added for the stored
                                // string. getCurDate gets the zero-based month because Calendar
                                // uses the same numbering.
                                billDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                edt_bill_date.setText(getCurDate(dayOfMonth, monthOfYear, year));
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
                break;
            case R.id.fab_camera:
                // A network check comes first because the picture is uploaded as soon as it is
                // taken; the same holds for the gallery button below.
                if (Utility.checkNetwork(this)) {
                    isCamBtnClicked = true;
                    captureImage();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }

                break;
            case R.id.fab_gallery:
                if (Utility.checkNetwork(this)) {
                    isFileChooserClicked = true;
                    showFileChooser();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;
            case R.id.home:
                // Result 1 is not RESULT_OK (-1), so the caller can tell a plain close from a
                // saved bill.
                setResult(1);
                finish();
                break;
        }
    }

    /**
     * Writes the bill into the claim's laundry list and posts the whole claim as JSON. Adding
     * (action 4 or 5) appends, records the new index and switches to 6, so pressing save again
     * after a failed upload replaces the same entry instead of appending a second copy.
     */
    private void uploadDraft() {
        switch (action) {
            case 5:
            case 4:
                domesticTravelUploadPOJO.getLaundryDetList().add(laundryDetPOJO);
                subListPos = domesticTravelUploadPOJO.getLaundryDetList().size() - 1;
                action = 6;
                break;
            case 6:
                domesticTravelUploadPOJO.getLaundryDetList().set(subListPos, laundryDetPOJO);
                break;
        }
        // The new total is the base plus this bill's claim amount, and an empty amount leaves the
        // base. With base 1200 and claim "350", the text "1550.0" is sent, since the double is
        // turned into text by concatenation.
        double newTotalClaimAmt = totalClaimAmt;
        if (!laundryDetPOJO.getClaimAmount().equalsIgnoreCase("")) {
            newTotalClaimAmt = totalClaimAmt + Double.parseDouble(laundryDetPOJO.getClaimAmount());
        }
        // Drafts keep the "Draft" status and request-list edits are posted as "Save". The status
        // is also passed to the request builder.
        if (isFrmDraft)
            domesticTravelUploadPOJO.setStatus("Draft");
        else
            domesticTravelUploadPOJO.setStatus("Save");
        domesticTravelUploadPOJO.setReturnedDraft(false);
        domesticTravelUploadPOJO.setUserId(loginPOJO.loginList.getUserId());
        domesticTravelUploadPOJO.setTotalClaimAmt(newTotalClaimAmt + "");
        // Only fields marked with Gson's Expose annotation are written, and null fields appear
        // explicitly as null.
        Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        String jsonObject = gson.toJson(domesticTravelUploadPOJO);
        if (Utility.checkNetwork(this)) {
            GsonRequest<UploadClaimResPOJO> requestPojoGsonRequest = RequestBuilderClaims.uploadDomesticClaim(loginPOJO, domesticTravelUploadPOJO.getStatus(), UploadClaimResPOJO.class, jsonObject, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            requestPojoGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(requestPojoGsonRequest);
            // The dialog is closed by the id-3 listeners, on success or on failure.
            progressbar.show();
        } else {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

        }
    }

    /**
     * Copies every field into laundryDetPOJO without checking for empty values. It then saves by
     * one of three routes: a server upload for draft and request-list flows, a local update when
     * editing, or a local insert when adding.
     */
    private void validateInput() {
        String billNo = edt_bill_no.getText().toString();
        String billAmt = edt_bill_amt.getText().toString();
        String comment = edt_comment.getText().toString();
        String supplier = edt_supplier.getText().toString();
        String claimAmt = edt_claim_amt.getText().toString();
        String stateOfSupply = "";
        String stateOfSupplier = "";
        // getSelectedItemPosition gives -1 when nothing is selected, such as before the state list
        // has loaded; the state then stays "".
        if (spinState.getSelectedItemPosition() != -1)
            stateOfSupplier = stateList.get(spinState.getSelectedItemPosition());
        if (spinSupplyState.getSelectedItemPosition() != -1)
            stateOfSupply = stateList.get(spinSupplyState.getSelectedItemPosition());
        String supplyGSTN = edtGSTN.getText().toString();
        String taxableVal = edtTaxVal.getText().toString();
        String cgst = edtCGST.getText().toString();
        String sgst = edtSGST.getText().toString();
        String igst = edtIGST.getText().toString();
        String utgst = edtUTGST.getText().toString();
        String otherTax = edtOtherAmt.getText().toString();

        laundryDetPOJO.setBillAmount(billAmt);
        laundryDetPOJO.setClaimAmount(claimAmt);
        laundryDetPOJO.setBillDate(billDate);
        laundryDetPOJO.setBillNo(billNo);
        // The eligible amount comes from the claim, when one was passed in.
        if (domesticTravelUploadPOJO != null)
            laundryDetPOJO.setClaimAmtEligible(domesticTravelUploadPOJO.getLaundryEligiblity());
        laundryDetPOJO.setBillComments(comment);
        laundryDetPOJO.setSupplierName(supplier);
        laundryDetPOJO.setStateOfSupply(stateOfSupply);

        // When GST applies, the invoice flag follows the Yes/No radio choice, and is "yes" when
        // No is not checked.
        if (isGstConfig.equalsIgnoreCase("true")) {
            if (rbGstYes.isChecked())
                laundryDetPOJO.setGstInvoiceAvailable("yes");
            else if (rbGstNO.isChecked())
                laundryDetPOJO.setGstInvoiceAvailable("no");
            // The GST fields are written only when GST applies. Otherwise the values the bill
            // already had are kept and only the flag changes to "NA".
            laundryDetPOJO.setStateOfSupplier(stateOfSupplier);
            laundryDetPOJO.setSupplierGSTIN(supplyGSTN);
            laundryDetPOJO.setTaxableInvoiceValue(taxableVal);
            laundryDetPOJO.setCgstAmount(cgst);
            laundryDetPOJO.setIgstAmount(igst);
            laundryDetPOJO.setSgstAmount(sgst);
            laundryDetPOJO.setUtgstAmount(utgst);
            laundryDetPOJO.setOtherTaxesAmount(otherTax);
            if (!rbGstNO.isChecked())
                laundryDetPOJO.setGstInvoiceAvailable("yes");

        } else
            laundryDetPOJO.setGstInvoiceAvailable("NA");


        // Draft and request-list bills are saved by uploading the whole claim; other bills go to
        // the local database.
        if (isFrmDraft || isFrmRqstList){
            uploadDraft();
        } else {
            if (action == 6) {
                // The update task calls back onSuccess, which closes the screen.
                new UpdateDomLaundryAsyctask(this, laundryDetPOJO, this).execute();
            } else {
                // With no claim id yet, the claim itself is inserted first. Its new id comes back
                // in onClaimSuccess, which then inserts the bill. Without an upload POJO or a
                // category, neither insert runs and the screen stays open.
                if (currentClaimId == null && domesticTravelUploadPOJO != null && domesticTravelUploadPOJO.getCategory() != null) {
                    new InsertDomesticClaimAsynctask(this, domesticTravelUploadPOJO, this).execute();
                }
                if (currentClaimId != null && (action == 4 || action == 5)) {
                    // Each locally inserted bill gets a fresh identifier from
                    // Utility.getRandomNum.
                    laundryDetPOJO.setClaimUniqueIdentifier(Utility.getRandomNum());
                    new InsertDomLaundryAsynctask(this, laundryDetPOJO, Integer.parseInt(currentClaimId), this).execute();
                }
            }
        }

    }


    /**
     * Called once a local insert or update has finished.
     */
    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {

    }

    /**
     * Receives the id of the claim just inserted by InsertDomesticClaimAsynctask and inserts this
     * bill under it; the id must parse as an int.
     */
    @Override
    public void onClaimSuccess(String id) {
        laundryDetPOJO.setClaimUniqueIdentifier(Utility.getRandomNum());
        new InsertDomLaundryAsynctask(this, laundryDetPOJO, Integer.parseInt(id), this).execute();
    }

    @Override
    public void getLocalClaim(LocalConvList localConvList) {

    }

    @Override
    public void getOverseasClaim(OverseasTravelBillList overseasTravelBill) {

    }

    @Override
    public void getTravelClaim(TravelDetList travelDetList) {

    }

    @Override
    public void getFoodClaim(FoodDetList foodDetList) {

    }

    /**
     * Result of the SelectDomLaundryAsynctask started in the form-settings handler. The loaded
     * bill replaces the current one and fills the form.
     */
    @Override
    public void getLaundryClaim(LaundryDetList laundryDetList) {
        laundryDetPOJO = laundryDetList;
        copyField();
    }

    @Override
    public void getUploadClaim(DomesticTravelUploadPOJO uploadPOJO) {

    }

    @Override
    public void getAllClaimList(List<DomAllClaimPOJO> totalClaimList) {

    }

    @Override
    public void onError() {

    }

    /**
     * Fills every field from laundryDetPOJO and needs stateList for the spinners. The GST flag
     * picks the layout. "yes" checks Yes, which also opens the GST section through
     * onCheckedChanged. "no" checks No and hides the GST button. "NA" hides the radio group and
     * shows the not-applicable text.
     */
    public void copyField() {
        if (laundryDetPOJO.getGstInvoiceAvailable().equalsIgnoreCase("yes")) {
            btnGstDetails.setVisibility(View.VISIBLE);
            rgGst.setVisibility(View.VISIBLE);
            txtgstNA.setVisibility(View.GONE);
            rbGstYes.setChecked(true);
        } else if (laundryDetPOJO.getGstInvoiceAvailable().equalsIgnoreCase("no")) {
            btnGstDetails.setVisibility(View.GONE);
            rgGst.setVisibility(View.VISIBLE);
            txtgstNA.setVisibility(View.GONE);
            rbGstNO.setChecked(true);
        } else if (laundryDetPOJO.getGstInvoiceAvailable().equalsIgnoreCase("NA")) {
            btnGstDetails.setVisibility(View.GONE);
            rgGst.setVisibility(View.GONE);
            txtgstNA.setVisibility(View.VISIBLE);
        }
        String supplier = laundryDetPOJO.getStateOfSupplier();
        String supply = laundryDetPOJO.getStateOfSupply();
        // Positions are found by name, since both spinners list stateList in order.
        if (supplier != null)
            spinState.setSelection(stateList.indexOf(supplier));
        if (supply != null)
            spinSupplyState.setSelection(stateList.indexOf(supply));
        edt_bill_no.setText(laundryDetPOJO.getBillNo());
        edt_bill_amt.setText(laundryDetPOJO.getBillAmount());
        edt_comment.setText(laundryDetPOJO.getBillComments());
        edt_supplier.setText(laundryDetPOJO.getSupplierName());
        // Set after the bill amount, because the bill amount watcher would otherwise replace it
        // with the bill amount.
        edt_claim_amt.setText(laundryDetPOJO.getClaimAmount());
        // An attachment id leads to a preview loaded with Glide from the claims view endpoint,
        // with the access token and the id in the query. The placeholder shows while loading, and
        // an error image shows if loading fails.
        if (!laundryDetPOJO.getAttchmntId().equalsIgnoreCase("")) {
            String attachUrl = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + laundryDetPOJO.getAttchmntId();
            Constant.logger("image url attachmentId=" + laundryDetPOJO.getAttchmntId());
            imgUploadImage.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.img_placeholder)
                    .error(R.drawable.no_image)
                    .priority(Priority.HIGH);
            GlideImageLoader imgLoader = new GlideImageLoader(imgUploadImage, null);
            imgLoader.load(attachUrl, options);
        }
        // bill date is stored as day-month-year
        String date[] = laundryDetPOJO.getBillDate().split("-");
        // A stored "5-3-Y" becomes getCurDate(5, 2, Y), since Calendar months start at 0. billDate
        // is restored only when the stored date has three parts, and non-numeric parts would
        // throw.
        if (date != null && date.length == 3) {
            billDate = laundryDetPOJO.getBillDate();
            edt_bill_date.setText(getCurDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2])));
        }

        edtGSTN.setText(laundryDetPOJO.getSupplierGSTIN());
        edtTaxVal.setText(laundryDetPOJO.getTaxableInvoiceValue());
        edtCGST.setText(laundryDetPOJO.getCgstAmount());
        edtSGST.setText(laundryDetPOJO.getSgstAmount());
        edtIGST.setText(laundryDetPOJO.getIgstAmount());
        edtUTGST.setText(laundryDetPOJO.getUtgstAmount());
        edtOtherAmt.setText(laundryDetPOJO.getOtherTaxesAmount());

    }

    /**
     * Builds the upper-cased weekday abbreviation, a comma, the day without padding, the
     * upper-cased month abbreviation and the year. The month is zero-based as in Calendar, and the
     * names follow the default locale because the formats set none.
     */
    public String getCurDate(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        Date date = c.getTime();
        return weekFomat.format(date).toUpperCase() + "," + day + " " + monthFormat.format(date).toUpperCase() + " " + year;
    }

    /**
     * Toggles the expense section and turns its arrow to 180 degrees when closed and 0 when open.
     * An open GST section is closed, with its arrow turned back to 0. The two arrows use opposite
     * angles for the open state.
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
     * Mirror of onExpenseClick. The GST arrow is 180 when open, and an open expense section is
     * closed with its arrow at 180.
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


    /**
     * Asks for one permission at a time: the camera first, and storage only when the camera is
     * already granted. If the camera is asked for, the storage request follows from
     * onRequestPermissionsResult.
     */
    private void handlePermissions() {

        storagePer = ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE);

        Constant.logger("storage permission ree" + storagePer);
        cameraPer = ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA);
        if (cameraPer != PackageManager.PERMISSION_GRANTED) {// We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        } else if (storagePer != PackageManager.PERMISSION_GRANTED) {// We don't have permission so prompt the user
            ActivityCompat.requestPermissions(LaundryDetailsActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_REQUEST_CODE);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Empty result arrays mean the request was cancelled. A grant resumes a pending camera
            // tap, and a denial only logs. In both cases storage is asked for next if it is still
            // missing.
            case PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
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
                    // permission denied
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                if (storagePer != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            STORAGE_REQUEST_CODE);
            }
            break;

            // A grant opens the file chooser if the user had tapped gallery. A denial leaves
            // storagePer at -1, so the next tap asks again.
            case STORAGE_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storagePer = grantResults[0];
                    if (Utility.checkNetwork(this)) {
                        if (isFileChooserClicked){
                            isFileChooserClicked = false;
                            showFileChooser();
                        }

                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    }
                } else {
                    // permission denied
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                return;
            }
        }
    }

    /**
     * Show file chooser activity
     */
    private void showFileChooser() {
        // -1 means storage is not granted, so the permission flow runs instead.
        // isFileChooserClicked lets the grant handler open the chooser later.
        if (storagePer == -1) {
            handlePermissions();
            return;
        }
        Intent intent = new Intent();
        // Any file type may be picked. NO_HISTORY keeps the picking activity out of the back stack
        // once it returns.
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
    }

    /**
     * Capture image camera activity
     */
    private void captureImage() {

        // Without the camera permission the permission flow runs instead, and isCamBtnClicked lets
        // the grant handler reopen the camera.
        if (cameraPer == -1) {
            handlePermissions();
            return;
        }
        // The photo always goes to the same app-private file. An old copy is deleted so the camera
        // writes a fresh one, and on first use the folder is created.
        File file = new File(new File(getFilesDir(), "chroma"), "uploadImg.jpg");

        if (file.exists()) {
            file.delete();
        } else {
            file.getParentFile().mkdirs();
        }

        // Newer Android versions refuse to hand plain file URIs to other apps, so a content URI is
        // made through FileProvider. The authority must match a provider declared for the app.
        Uri photoURI = FileProvider.getUriForFile(this,
                "com.example.android.fileprovider",
                file);
        Constant.logger("uri generated " + photoURI.toString());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //we will handle the returned data in onActivityResult
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);

    }



    /**
     * Handling the file chooser and camera activity results
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case PICK_FILE_REQUEST:
                // Backing out of the chooser gives null data.
                if (data == null) {
                    //no data present
                    return;
                }

                // FilePath.getPath can give null for some content URIs. A null path is reported
                // before any file is created.
                String path = FilePath.getPath(this, data.getData());
                Constant.logger("Selected File Path:" + path);
                if (path == null) {
                    Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    break;
                }
                File file = new File(path);
                // Both names point to the same path. The size is read again after getCompressed,
                // so any shrinking it does is seen.
                File compressedFilePath = new File(path);
                // Sizes use integer division, so the 5 MB check lets through anything under 6 MB.
                // For example, 5,800 KB gives 5 MB and passes, while 6,144 KB gives 6 and is
                // refused.
                long fileSizeInKB = Integer.parseInt(String.valueOf(compressedFilePath.length() / 1024));
                long fileSizeInMB = fileSizeInKB / 1024;
                Constant.logger("file size before compress" + fileSizeInKB);
                try {
                    Utility.getCompressed(this, compressedFilePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                fileSizeInKB = Integer.parseInt(String.valueOf(compressedFilePath.length() / 1024));
                fileSizeInMB = fileSizeInKB / 1024;
                Constant.logger("file size after compress" + fileSizeInKB);
                if (fileSizeInMB <= 5) {
                    if (path == null || path.equals("")) {
                        Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    } else {
                        // Replaces the progressbar field with a new indeterminate dialog, so later
                        // dismiss calls from uploadFile close this one.
                        progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                        // The access token travels in the query string of the attachment endpoint.
                        final String upLoadServerUri = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                        Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");
                        final File finalCompressedFilePath = compressedFilePath;
                        // The HTTP upload runs off the main thread, where Android forbids network
                        // calls.
                        new Thread(new Runnable() {
                            public void run() {
                                //creating new thread to handle Http Operations
                                uploadFile(finalCompressedFilePath.getAbsolutePath(), upLoadServerUri);
                            }
                        }).start();
                    }
                } else
                    Toast.makeText(this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();


                break;
            case CAPTURE_IMAGE_REQUEST:
                // A cancelled capture does nothing. The file path is rebuilt here to match the one
                // captureImage handed to the camera.
                if (resultCode == RESULT_OK) {
                    String filesPath = getApplicationContext().getFilesDir().toString();
                    File imagesFolder = new File(filesPath + "/chroma");
                    imagesFolder.mkdirs();
                    try {
                        imagesFolder.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final File filePath = new File(imagesFolder, "uploadImg.jpg");
                    Bitmap myBitmap = BitmapFactory.decodeFile(filePath.getAbsolutePath());

                    progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                    final String upLoadServerUri = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                    Constant.logger(Constant.BASE_URL + "api/v1/claims/getattachmentid");
                    // Compression and the size check also run on the worker thread. A file of 6 MB
                    // or more is refused, with the dialog closed and the toast shown back on the
                    // UI thread.
                    new Thread(new Runnable() {
                        public void run() {
                            //creating new thread to handle Http Operations
                            try {
                                Utility.getCompressed(LaundryDetailsActivity.this, filePath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (Integer.parseInt(String.valueOf(filePath.length() / 1024)) / 1024 <= 5) {
                                uploadFile(filePath.getAbsolutePath(), upLoadServerUri);
                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressbar.dismiss();
                                        Toast.makeText(LaundryDetailsActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();

                }
                break;


            // An OK result for REQUEST_CODE also closes this screen.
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
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
                null, null, imageOrderBy);
        if (cursor.moveToFirst()) {
            int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
            System.out.println("orientation===" + orientation);
            cursor.close();
            return orientation;
        } else {
            return 0;
        }
    }

    private void saveFile(Bitmap sourceUri, File destination) {
        if (destination.exists())
            destination.delete();
        try {
            FileOutputStream out = new FileOutputStream(destination);
            sourceUri.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploading the file to server
     */
    public void uploadFile(String sourceFileUri, String uploadUrl) {

        // Runs on a worker thread, so anything that touches views is posted with runOnUiThread.
        File selectedFile = new File(sourceFileUri);


        String[] parts = sourceFileUri.split("/");
        final String fileName = parts[parts.length - 1];
        if (!selectedFile.isFile()) {
            progressbar.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Source File Doesn't Exist: " + sourceFileUri);
                }
            });
        }
        try {

            String charset = "UTF-8";
            String requestURL = uploadUrl;
            // Sends a multipart request with fixed header and form fields and the file in the part
            // named fileUpload. finish returns the reply as a list of lines.
            MultipartUtility multipart = new MultipartUtility(requestURL, charset);

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");

            multipart.addFilePart("fileUpload", new File(sourceFileUri));

            List<String> response = multipart.finish();

            Constant.logger("SERVER REPLIED:");

            // Each response line is parsed as JSON. The last non-empty fileAttachId wins. A line
            // without that key throws JSONException, and the catch reports an error.
            for (String line : response) {
                // The dialog is closed as soon as the first reply line is read.
                progressbar.dismiss();
                JSONObject object = new JSONObject(line);
                String fileAttachId = object.getString("fileAttachId").toString();
                if (fileAttachId != null && !fileAttachId.equalsIgnoreCase("")) {
                    // This id is saved with the bill and later drives the preview in copyField.
                    laundryDetPOJO.setAttchmntId(fileAttachId);
                    Constant.logger(fileAttachId + "fileAttachId");
                }


            }
            // After a readable reply, the preview shows the local file rather than a download, and
            // the floating menu closes.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (selectedFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(selectedFile.getAbsolutePath());
                        imgUploadImage.setImageBitmap(bitmap);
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
     * Reacts only when a button becomes checked, so the other button in the group being unchecked
     * does nothing. It also runs when code calls setChecked, as the form-settings handler and
     * copyField do. Yes opens the GST section; No hides it together with its header button.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.radio_yes:
                if (b) {
                    rgGst.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.VISIBLE);
                    txtgstNA.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.VISIBLE);
                    isGSTClicked = true;
                }
                break;
            case R.id.radio_no:
                if (b) {
                    rgGst.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.GONE);
                    txtgstNA.setVisibility(View.GONE);
                    isGSTClicked = false;
                    viewGstDetails.setVisibility(View.GONE);
                }
                break;
        }
    }
}
