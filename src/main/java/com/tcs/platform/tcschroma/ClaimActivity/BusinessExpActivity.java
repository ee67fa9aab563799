/*
 * Runs the form for one business-expense bill. It fetches expense categories and states, shows the
 * categories as a list, then shows a form for the bill, supplier and GST details plus one attached
 * receipt. It hands the assembled upload object to BusinessExpAdditionalDocActivity. onCreate
 * reads the intent extras and sends request tag 13; the success listener fills the spinners and
 * the category list, and for action 6 it calls copyField to prefill an existing bill. A category
 * tap (OnItemClick) switches from list to form. Uploads run on worker threads and store the
 * attachment id in busExpDocList, which validateInput later reads together with bill, curCategory
 * and isGstConfig.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.UploadFilePOJO;
import Model.businessexpModel.BusinessExpDAO;
import Model.businessexpModel.BusinessExpPOJO;
import Model.businessexpModel.BusinessExpUploadPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

import adapter.claimadapter.BusinessExpStateListAdapter;
import adapter.claimadapter.PurposeSelectAdapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.ablanco.zoomy.Zoomy;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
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
import volley.RequestBuilderClaims;

/**
 * Acts as the listener for button clicks, category-row taps and checkbox/radio changes; onSuccess
 * from the claim listener interface closes the screen.
 */
public class BusinessExpActivity extends BaseActivity implements View.OnClickListener, Successlistener, RecyclerView_OnClickListener.OnClickListener, CompoundButton.OnCheckedChangeListener {


    FloatingActionButton fabGallery, fabCamera;
    FloatingActionMenu floatingActionMenu;
    private LoginPOJO loginPOJO;
    private ProgressDialog progressbar;

    RecyclerView recyclerView;
    ImageView imgUploadImage;
    TextView tv_file_name;
    /**
     * Request codes: PICK_FILE_REQUEST and CAPTURE_IMAGE_REQUEST route picker and camera results
     * in onActivityResult. REQUEST_CODE marks the additional-document screen, whose RESULT_OK also
     * closes this one. PERMISSION_REQUEST_CODE matches the camera permission callback.
     */
    private static final int PICK_FILE_REQUEST = 1;
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    private static final int REQUEST_CODE = 100;
    private static final int PERMISSION_REQUEST_CODE = 101;
    BusinessExpPOJO businessExpPOJO;
    BusinessExpUploadPOJO businessExpUploadPOJO;
    /**
     * Claim model passed in under "draft_cliam_model". When the screen is opened from a draft or
     * from the request list, it becomes businessExpUploadPOJO itself, so edits land on that same
     * object.
     */
    BusinessExpUploadPOJO businessExpUploadPOJOfrmDraft;
    /**
     * The single bill being edited. It comes from the "bus_exp_pojo" extra, is replaced by the
     * draft's first bill, or is created anew in validateInput when action is 4.
     */
    BusinessExpUploadPOJO.BillList bill;
    NestedScrollView scrollView;
    View viewExpenseDetails, viewGstDetails, btnGstDetails, viewStateContainer, viewSupplyContainer, btnExpenseDetails;
    Spinner spinState, spinSupplyState;
    TextView tvHeader, tv_eligible_amt, txtgstNA;
    ImageView imgClose, ivGst, ivExpense;
    String claimElibilty, claimStatus, purposeCode, purpose;
    EditText
            edt_bill_date, edt_bill_no, edt_bill_amt, edtReimburseAmt, edtClaimAmt, edtComment, edtSupplier, edtGSTN, edtTaxVal, edtCGST, edtSGST, edtIGST, edtUTGST, edtOtherAmt;
    CheckBox checkLossOfPay;
    ObjectAnimator rotAnimExp, rotAnimGst;
    /**
     * Expense starts open and GST closed; after a click on either header, at most one of the two
     * sections stays open.
     */
    boolean isExpExpanded = true, isGstExpanded = false;
    UploadFilePOJO uploadFilePOJO = new UploadFilePOJO();
    /**
     * cameraPer holds the last permission check result and starts at -1. PERMISSION_DENIED is also
     * -1, so captureImage asks again both before any check and after a denial. curCatIndex indexes
     * categorieList.
     */
    private int cameraPer = -1, curCatIndex;
    boolean isCamBtnClicked = false, isGSTClicked;
    int currentBillno = 0, currentClaimId;
    List<BusinessExpPOJO.Category> categorieList;
    BusinessExpPOJO.Category curCategory;
    int viewExpenseHeight, viewGstHeight;
    ValueAnimator animExpense, animGst;
    /**
     * Holds the category's "true"/"false" GST flag, forced to "false" by loss of bill. While it
     * stays empty, validateInput leaves the bill's GST invoice value unchanged.
     */
    private String isGstConfig = "";
    /**
     * Both formats use the default locale; getCurDate upper-cases their output into labels such as
     * "MON" and "JAN".
     */
    SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    List<BusinessExpPOJO.StateList> statesList;
    /**
     * Bill date in day-month-year form without zero padding, as set by the date picker or copied
     * from a stored bill; validateInput writes it to the bill unchanged.
     */
    String billDate = "";
    Button btnSave;
    private boolean isFrmDraft, isFrmRqstList;
    /**
     * String lists built in the same order as statesList and categorieList, so indexOf on a name
     * gives the spinner position or category index.
     */
    List<String> statelist, puposelist;
    MobileRembPOJO mobileRemPOJO;
    /**
     * Attachment documents for the bill. The billUpload of the first entry carries the uploaded
     * receipt's attachment id.
     */
    List<BusinessExpUploadPOJO.BusExpDoc> busExpDocList = new ArrayList<>();
    private RadioButton rbGstYes, rbGstNO;
    private RadioGroup rgGst;
    /**
     * Comes from the "exp_pojo_edit" extra and is passed on unchanged. Value 6 makes the response
     * handler prefill the form, and value 4 makes validateInput start a fresh bill.
     */
    int action;
    /**
     * Set by copyField when it restores the stored GST choice. The next OnItemClick clears it and
     * returns right after resetting loss of bill, skipping its own GST defaults once.
     */
    boolean isCopied = false;
    /**
     * Wires every view and listener, reads the extras, starts the category/state request and picks
     * which upload object to edit. The form stays hidden until a category is chosen or a draft is
     * opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_business_exp_form);
        getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
        imgUploadImage = (ImageView) findViewById(R.id.htab_header);
        // Lets the user pinch-zoom the receipt preview image.
        new Zoomy.Builder(this).target(imgUploadImage).register();
        floatingActionMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        floatingActionMenu.setClosedOnTouchOutside(true);
        fabGallery = (FloatingActionButton) findViewById(R.id.fab_gallery);
        fabCamera = (FloatingActionButton) findViewById(R.id.fab_camera);
        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        viewStateContainer = findViewById(R.id.state_container);
        viewSupplyContainer = findViewById(R.id.supplier_container);
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        spinState = (Spinner) findViewById(R.id.sp_state);
        spinSupplyState = (Spinner) findViewById(R.id.sp_state_supply);
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(this.getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        recyclerView = (RecyclerView) findViewById(R.id.lv_purpose);
        checkLossOfPay = (CheckBox) findViewById(R.id.rbfirstlbl);
        checkLossOfPay.setOnCheckedChangeListener(this);
        rgGst = (RadioGroup) findViewById(R.id.radioGroup1);
        rbGstYes = (RadioButton) findViewById(R.id.radio_yes);
        rbGstNO = (RadioButton) findViewById(R.id.radio_no);
        rbGstYes.setOnCheckedChangeListener(this);
        rbGstNO.setOnCheckedChangeListener(this);
        txtgstNA = (TextView) findViewById(R.id.txt_na);
        tv_eligible_amt = (TextView) findViewById(R.id.tv_eligible_amt);
        tv_file_name = (TextView) findViewById(R.id.tv_file_name);
        edt_bill_date = (EditText) findViewById(R.id.edt_bill_date);
        edt_bill_no = (EditText) findViewById(R.id.edt_bill_no);
        edt_bill_amt = (EditText) findViewById(R.id.edt_bill_amt);
        edtComment = (EditText) findViewById(R.id.edt_comment);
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
        imgClose = (ImageView) findViewById(R.id.home);
        tvHeader = (TextView) findViewById(R.id.act_land_frag_header);
        btnExpenseDetails = findViewById(R.id.btn_expense);
        btnGstDetails = findViewById(R.id.btn_gst);
        btnSave = (Button) findViewById(R.id.btn_save);
        viewExpenseDetails = findViewById(R.id.lyt_expense_details);
        viewGstDetails = findViewById(R.id.lyt_gst_details);
        btnSave.setOnClickListener(this);
        edt_bill_date.setOnClickListener(this);
        btnExpenseDetails.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        btnGstDetails.setOnClickListener(this);
        tvHeader.setOnClickListener(this);
        ivExpense = (ImageView) findViewById(R.id.iv_exp);
        ivGst = (ImageView) findViewById(R.id.iv_gst);
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starting layout: only the category list shows; the form, save button and attachment menu
        // stay hidden.
        btnSave.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        floatingActionMenu.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        bill = (BusinessExpUploadPOJO.BillList) getIntent().getParcelableExtra("bus_exp_pojo");
        currentClaimId = getIntent().getIntExtra("CLAIM_ID", 0);
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
        businessExpUploadPOJOfrmDraft = (BusinessExpUploadPOJO) getIntent().getParcelableExtra("draft_cliam_model");

        // The request is sent only when the device is online. Without it, the spinners and
        // category list stay empty and copyField never runs.
        if (Utility.checkNetwork(this)) {
            progressbar.show();
            // The response and error handlers are both found by tag 13.
            GsonRequest<BusinessExpDAO> gsonRequest = RequestBuilderClaims.getBusinessExpData(loginPOJO, BusinessExpDAO.class, null, (Response.Listener<BusinessExpDAO>) onSuccessListener(13), onErrorListener(13));
            // 30000 ms initial timeout, 4 retries, backoff 1.5: under Volley's rule each retry
            // adds timeout × 1.5, so the timeouts run 30000, 75000, 187500, 468750 and 1171875 ms
            // over five attempts.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(gsonRequest);

        }

        // The request-list path copies its status onto the draft model, so the "draft_cliam_model"
        // extra must be present whenever FROM_RQLIST is true.
        if (isFrmRqstList) {
            claimStatus = getIntent().getStringExtra("status_");
            businessExpUploadPOJOfrmDraft.setStatus(claimStatus);
        }
        // Opening a draft or a request-list claim shows the form at once and takes the claim's
        // first bill, copying the claim's category code and name onto it. The field values are
        // filled later by copyField, and only when action is 6.
        if (isFrmDraft || isFrmRqstList) {
            recyclerView.setVisibility(View.GONE);
            floatingActionMenu.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            bill = (BusinessExpUploadPOJO.BillList) businessExpUploadPOJOfrmDraft.getBillList().get(0);
            purposeCode = (businessExpUploadPOJOfrmDraft.getCategory());
            purpose = businessExpUploadPOJOfrmDraft.getCategoryName();
            bill.setPurpose(purpose);
            bill.setPurposecode(purposeCode);
        }

        if (!isFrmDraft && !isFrmRqstList) {
            businessExpUploadPOJO = new BusinessExpUploadPOJO();
        } else {
            businessExpUploadPOJO = businessExpUploadPOJOfrmDraft;
        }
        // Mirrors every edit of the bill amount into the reimburse and claim amounts; typing "120"
        // leaves both showing "120".
        edt_bill_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edtReimburseAmt.setText(s.toString());
                edtClaimAmt.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Arrow animators start at 0°; onExpenseClick and onGstClick set each new target angle
        // before starting them.
        rotAnimExp = ObjectAnimator.ofFloat(ivExpense, "rotation", 0.0f);
        rotAnimGst = ObjectAnimator.ofFloat(ivGst, "rotation", 0.0f);
        // Asks for camera permission up front, so the camera button normally works on its first
        // tap.
        handlePermissions();
    }

    /**
     * Fills the form from bill. It runs only from the response handler, because it needs
     * statelist, puposelist and categorieList loaded first.
     */
    private void copyField() {
        btnSave.setVisibility(View.VISIBLE);
        String stateSupply = bill.getStateOfSupply();
        String state = bill.getStateOfSupplier();
        purpose = bill.getPurpose();
        purposeCode = bill.getPurposecode();
        Constant.logger("jegfwi" + bill.getClmAmtEligible());
        // The image is shown only when the first document carries a non-empty attachment id. An
        // empty document list shows no image.
        if (bill.getBusExpDoc() != null && !bill.getBusExpDoc().isEmpty() && bill.getBusExpDoc().get(0).getBillUpload() != null && !bill.getBusExpDoc().get(0).getBillUpload().equalsIgnoreCase("")) {
            // The image URL carries the access token and the first document's attachment id; the
            // log line below keeps only the text before "access_token=".
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + bill.getBusExpDoc().get(0).getBillUpload();
            Constant.logger("image url " + url.substring(0, url.indexOf("access_token=")));
            imgUploadImage.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.img_placeholder)
                    .error(R.drawable.no_image)
                    .priority(Priority.HIGH);

            // Glide loads the image asynchronously, showing the placeholder first and the no_image
            // drawable if loading fails.
            GlideImageLoader glideImageLoader = new GlideImageLoader(imgUploadImage, null);

            glideImageLoader.load(url, requestOptions);
        }
        // Keeps the bill's existing documents so validateInput reuses them rather than adding an
        // empty one.
        if (bill.getBusExpDoc() != null && !bill.getBusExpDoc().isEmpty()) {
            busExpDocList = bill.getBusExpDoc();
        }


        tvHeader.setText(purpose);
        // Both spinners share one adapter built from statesList, so a position found in statelist
        // is valid for either of them.
        if (stateSupply != null) {
            int supplyStateindex = statelist.indexOf(stateSupply);
            spinSupplyState.setSelection(supplyStateindex);
        }
        if (state != null) {
            int stateIndex = statelist.indexOf(state);
            spinState.setSelection(stateIndex);
        }
        Constant.logger("bill " + new Gson().toJson(bill));
        // A purpose missing from puposelist gives -1 and get then throws. The response handler's
        // catch absorbs it, leaving the rest of the form unfilled.
        curCatIndex = puposelist.indexOf(purpose);
        curCategory = categorieList.get(curCatIndex);
        String billNo = bill.getBillNo();

        // Ticking the box fires onCheckedChanged, which already locks the bill number and hides
        // GST; the explicit call repeats that with the same category.
        if (billNo.equalsIgnoreCase("Loss of Bill")) {
            checkLossOfPay.setChecked(true);
            onLossPayChecked(curCategory);
        }
        // Eligibility is shown raw, so "AT_ACTUAL" appears as text; only the stored claimElibilty
        // becomes "0" in validateInput.
        tv_eligible_amt.setText("" + curCategory.getEligibility());
        String gstInovoice = bill.getGstInvoiceAvailable();
        isGstConfig = curCategory.getGstApplicable();
        // The stored GST choice is restored only for bills that are not loss of bill. "yes" opens
        // the details section, "no" keeps the radios but hides the section, and "NA" hides the
        // radios and shows the NA label. Checking a radio also fires onCheckedChanged.
        if (!billNo.equalsIgnoreCase("loss of bill")) {
            if (gstInovoice.equalsIgnoreCase("yes")) {
                btnGstDetails.setVisibility(View.VISIBLE);
                viewGstDetails.setVisibility(View.VISIBLE);
                rgGst.setVisibility(View.VISIBLE);
                txtgstNA.setVisibility(View.GONE);
                rbGstYes.setChecked(true);
                isCopied = true;
            } else if (gstInovoice.equalsIgnoreCase("no")) {
                btnGstDetails.setVisibility(View.GONE);
                viewGstDetails.setVisibility(View.GONE);
                rgGst.setVisibility(View.VISIBLE);
                txtgstNA.setVisibility(View.GONE);
                rbGstNO.setChecked(true);
                isCopied = true;
            } else if (gstInovoice.equalsIgnoreCase("NA")) {
                btnGstDetails.setVisibility(View.GONE);
                rgGst.setVisibility(View.GONE);
                viewGstDetails.setVisibility(View.GONE);
                txtgstNA.setVisibility(View.VISIBLE);
                isCopied = true;
            }
        }


        claimElibilty = bill.getClmAmtEligible();
        edt_bill_no.setText(bill.getBillNo());
        // Setting the bill amount triggers the watcher, which overwrites the claim amount; the
        // next line then puts the stored claim amount back, so this order matters.
        edt_bill_amt.setText(bill.getAmtBforeGST());
        edtClaimAmt.setText(bill.getClaimAmount());
        edtComment.setText(bill.getBillComments());
        edtSupplier.setText(bill.getSupplierName());
        edtGSTN.setText(bill.getSupplierGSTIN());
        // The numeric values are turned into text by concatenation, so a stored 18.0 appears as
        // "18.0".
        edtTaxVal.setText("" + bill.getTaxableInvoiceValue());
        edtCGST.setText("" + bill.getCgstAmount());
        edtSGST.setText("" + bill.getSgstAmount());
        edtIGST.setText("" + bill.getIgstAmount());
        edtUTGST.setText("" + bill.getUtgstAmount());
        edtOtherAmt.setText("" + bill.getOtherTaxesAmount());
        billDate = bill.getBillDate();
        String dtStart = bill.getBillDate();

        // bill date is stored as day-month-year
        String[] dates = dtStart.split("-");
        // The month is reduced by one because Calendar months start at 0. Stored parts 7, 11 and a
        // year become getCurDate(7, 10, year), which shows a weekday, then ",7 NOV " and the year.
        if (dates != null && dates.length == 3) {
            String date = getCurDate(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]));
            edt_bill_date.setText(date);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CODE:

                // When the additional-document screen reports success, this form closes as well
                // and returns to its caller.
                if (resultCode == RESULT_OK) {
                    finish();


                }
                break;
            case PICK_FILE_REQUEST:

                // A cancelled picker delivers no intent; resultCode is not checked on this path.
                if (intent == null) {
                    return;
                }
                // FilePath turns the picked content URI into a file path; a null result means the
                // file can't be read from disk.
                String selectedFilePath = FilePath.getPath(this, intent.getData());
                Constant.logger("Selected File Path:" + selectedFilePath);

                // File paths that cannot be resolved come back as null, and are not uploaded.
                if (selectedFilePath == null) {
                    Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    break;
                }
                final File compressFile = new File(selectedFilePath);

                // Length in bytes divided by 1024 gives kilobytes: 3,145,728 bytes gives 3072.
                long fileSize = Integer.parseInt(String.valueOf(compressFile.length() / 1024));
                Constant.logger("file size before compress" + fileSize);

                // The picked file is compressed where it lies; a failure is only printed, and the
                // size check then uses the file as it stands.
                try {
                    Utility.getCompressed(this, compressFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                long fileSizeAfterCompress = Integer.parseInt(String.valueOf(compressFile.length() / 1024));
                // Kilobytes divided by 1024 with integer truncation gives whole megabytes: 5400 KB
                // gives 5 and is sent, while 6144 KB gives 6 and is refused.
                long lengthImage1 = (long) (fileSizeAfterCompress / 1024);

                Constant.logger("file size after compress" + fileSizeAfterCompress);


                if (lengthImage1 <= 5) {

                    if (selectedFilePath != null && !selectedFilePath.equals("")) {
                        // The new dialog replaces the field's earlier one. The upload runs on its
                        // own thread because Android does not allow network I/O on the main
                        // thread.
                        progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                        final String serverUri = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                        Constant.logger(serverUri.substring(0, serverUri.indexOf('?')));
                        new Thread(new Runnable() {
                            public void run() {
                                uploadFile(compressFile.getAbsolutePath(), serverUri);

                            }
                        }).start();

                    } else {
                        Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();

                }


                break;
            case CAPTURE_IMAGE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The photo is read from files/chroma/uploadImg.jpg, the same file
                    // captureImage passed to the camera as EXTRA_OUTPUT.
                    String path = getApplicationContext().getFilesDir().toString();
                    final File mFolder = new File(path + "/chroma");
                    mFolder.mkdirs();
                    try {
                        mFolder.createNewFile();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final File file = new File(mFolder, "uploadImg.jpg");

                    BitmapFactory.decodeFile(file.getAbsolutePath());

                    progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                    final String serverUri = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                    Constant.logger(serverUri.substring(0, serverUri.indexOf('?')));

                    //creating new thread to handle Http Operations

                    new Thread(new Runnable() {
                        public void run() {

                            // Compression and the size check run on the worker thread. An
                            // oversized result dismisses the dialog and shows the toast back on
                            // the UI thread.
                            try {
                                Utility.getCompressed(BusinessExpActivity.this, file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            long fileSize = Integer.parseInt(String.valueOf(file.length() / 1024));
                            long lengthImage = (long) (fileSize / 1024);
                            if (lengthImage <= 5) {
                                uploadFile(file.getAbsolutePath(), serverUri);
                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressbar.dismiss();
                                        Toast.makeText(BusinessExpActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }


                        }
                    }).start();


                }

                break;
        }


    }


    /**
     * Queries the external image store newest first (highest _ID) and returns the ORIENTATION
     * column of the first row, or 0 when the query returns no rows.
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
     * Deletes any existing destination, then writes the bitmap as JPEG at quality 60; write errors
     * are only printed.
     */
    private void saveFile(Bitmap sourceUri, File destination) {
        if (destination.exists())
            destination.delete();
        FileOutputStream out;
        try {
            out = new FileOutputStream(destination);
            sourceUri.compress(Bitmap.CompressFormat.JPEG, 60, out);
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
     * Builds a label of the form WEEKDAY,day MON year. month is zero-based as in Calendar, so day
     * 3 with month 0 reads as a weekday, then ",3 JAN " and the year. Only the date part of the
     * Calendar is set, which is all the two formats read.
     */
    public String getCurDate(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        Date date = c.getTime();
        String weekDay = weekFomat.format(date).toUpperCase();
        String mon = monthFormat.format(date).toUpperCase();
        return weekDay + "," + day + " " + mon + " " + year;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.home:
                finish();
                break;
            // Tapping the header goes back to the category list; the form fields keep their values
            // for the next category chosen.
            case R.id.act_land_frag_header:
                recyclerView.setVisibility(View.VISIBLE);
                floatingActionMenu.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                break;
            case R.id.btn_expense:
                onExpenseClick();
                break;
            case R.id.btn_gst:
                onGstClick();
                break;
            case R.id.btn_save:
                // validateInput writes the form into bill and businessExpUploadPOJO. A draft is
                // then marked "Draft" and a request-list claim "Save", while a new claim keeps its
                // status. The result of the next screen arrives under REQUEST_CODE.
                if (validateInput()) {
                    Intent intent = new Intent(BusinessExpActivity.this, BusinessExpAdditionalDocActivity.class);
                    if (isFrmDraft) {
                        businessExpUploadPOJO.setStatus("Draft");
                    }
                    if (isFrmRqstList) {
                        businessExpUploadPOJO.setStatus("Save");
                    }
                    if (checkLossOfPay.isChecked()) {
                        intent.putExtra("LOSS_BILL_CONS", true);
                    }
                    intent.putExtra("HEADER_POJO", businessExpPOJO);
                    intent.putExtra("exp_pojo_edit", action);
                    intent.putExtra("upload_buss_pojo", businessExpUploadPOJO);
                    intent.putExtra("cur_cat_index", curCatIndex);
                    intent.putExtra("FROM_DRAFT", isFrmDraft);
                    intent.putExtra("FROM_RQLIST", isFrmRqstList);


                    startActivityForResult(intent, REQUEST_CODE);
                }

                break;
            case R.id.edt_bill_date:
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                // The picker opens on today. The picked month is zero-based, so billDate stores it
                // plus one while the label passes it unchanged to getCurDate.
                DatePickerDialog mDatePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        billDate = selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear;

                        edt_bill_date.setText(getCurDate(selectedday, selectedmonth, selectedyear));
                    }
                }, mYear, mMonth, mDay);

                mDatePicker.show();
                break;

            case R.id.fab_gallery:
                // Choosing a file starts an upload, so the picker is offered only while online.
                if (Utility.checkNetwork(this)) {
                    showFileChooser();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }

                break;
            case R.id.fab_camera:
                if (Utility.checkNetwork(this)) {
                    // The camera path also needs a network connection, because the photo is
                    // uploaded as soon as it is taken.
                    isCamBtnClicked = true;
                    captureImage();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }

                break;
        }
    }

    /**
     * Toggles the expense section and collapses GST if it is open. The expense arrow points to
     * 180° when collapsed and 0° when open, while the GST arrow uses 180° for open; each animation
     * runs from the current angle to its target over 800 ms.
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
     * Mirror of onExpenseClick: toggles the GST section and collapses the expense section if it is
     * open, with the same arrow angles and 800 ms animation.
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
     * Copies every form value into bill and wraps it in businessExpUploadPOJO. It checks nothing
     * and returns true on every path that does not throw, so the caller always moves on.
     */
    private boolean validateInput() {
        String billDt = billDate;
        String billNo = edt_bill_no.getText().toString();
        String bllAmt = edt_bill_amt.getText().toString();
        String eligibilityAmt = tv_eligible_amt.getText().toString();
        String comment = edtComment.getText().toString();
        purpose = curCategory.getCategoryName();
        purposeCode = curCategory.getCategoryCode();

        // "AT_ACTUAL" means no fixed limit and is stored as "0"; any other eligibility text is
        // kept as it is.
        claimElibilty = curCategory.getEligibility();
        if (claimElibilty.equalsIgnoreCase("AT_ACTUAL")) {
            claimElibilty = "0";
        }

        String supplier = edtSupplier.getText().toString();
        // Requires the state response to have filled statesList and both spinners; otherwise the
        // lookup throws.
        String state = statesList.get(spinState.getSelectedItemPosition()).getState();
        String supState = statesList.get(spinSupplyState.getSelectedItemPosition()).getState();
        String reimburseAmt = edtReimburseAmt.getText().toString();
        String claimAmt = edtClaimAmt.getText().toString();
        String GSTN = edtGSTN.getText().toString();


        String taxInvoice = edtTaxVal.getText().toString();
        String cgst = edtCGST.getText().toString();
        String sgst = edtSGST.getText().toString();
        String igst = edtIGST.getText().toString();
        String utgst = edtUTGST.getText().toString();
        String other = edtOtherAmt.getText().toString();
        // Action 4 builds a fresh bill with a new random unique id instead of editing the one
        // passed in.
        if(action==4){
            bill=new BusinessExpUploadPOJO.BillList();
            bill.setClaimUniqueIdentifier(Utility.getRandomNum());
        }

        bill.setPurpose(purpose);
        bill.setBillDate(billDt);
        bill.setStateOfSupply(supState);
        bill.setBillComments(comment);
        bill.setStateOfSupplier(state);
        bill.setSupplierName(supplier);
        bill.setBillNo(billNo);
        bill.setClaimAmount(claimAmt);
        bill.setAmtBforeGST(bllAmt);
        bill.setSupplierGSTIN(GSTN);
        bill.setPurposecode(purposeCode);
        bill.setClmAmtEligible(claimElibilty);
        bill.setIsAdvanceTaken("");
        // An empty tax field leaves that amount on the bill as it was; text that is not a number
        // makes parseDouble throw.
        if (!taxInvoice.equals("")) {
            bill.setTaxableInvoiceValue(Double.parseDouble(taxInvoice));
        }
        if (!cgst.equals("")) {
            bill.setCgstAmount(Double.parseDouble(cgst));
        }
        if (!sgst.equals("")) {
            bill.setSgstAmount(Double.parseDouble(sgst));
        }
        if (!igst.equals("")) {
            bill.setIgstAmount(Double.parseDouble(igst));
        }
        if (!utgst.equals("")) {
            bill.setUtgstAmount(Double.parseDouble(utgst));
        }
        if (!other.equals("")) {
            bill.setOtherTaxesAmount(Double.parseDouble(other));
        }
        // With GST applicable the radio choice gives "yes" or "no"; with it off the value is "NA".
        // Any other config leaves the field unchanged.
        if (isGstConfig.equalsIgnoreCase("true")) {
            if (rbGstYes.isChecked()) {
                bill.setGstInvoiceAvailable("yes");
            } else if (rbGstNO.isChecked()) {
                bill.setGstInvoiceAvailable("no");
            }
        } else if (isGstConfig.equalsIgnoreCase("false")) {
            bill.setGstInvoiceAvailable("NA");
        }


        // The claim always holds just this one bill, and the total claim amount equals that bill's
        // claim amount.
        List<BusinessExpUploadPOJO.BillList> billLists = new ArrayList<>();
        billLists.add(bill);
        businessExpUploadPOJO.setTotalClaimAmt(bill.getClaimAmount());
        businessExpUploadPOJO.setBillList(billLists);

        // Without any upload, a bill with no documents gets one empty BusExpDoc so its document
        // list is never empty. Uploaded documents replace the bill's list, and a bill that already
        // has documents keeps them when nothing new was uploaded.
        if (busExpDocList.isEmpty() && bill.getBusExpDoc() == null) {
            busExpDocList.add(new BusinessExpUploadPOJO.BusExpDoc());
            businessExpUploadPOJO.getBillList().get(0).setBusExpDoc(busExpDocList);
        } else if (!busExpDocList.isEmpty()) {
            businessExpUploadPOJO.getBillList().get(0).setBusExpDoc(busExpDocList);
        }

        return true;
    }

    /**
     * Reads the camera permission into cameraPer and asks for it only when it is not granted; the
     * answer arrives in onRequestPermissionsResult.
     */
    private void handlePermissions() {

        cameraPer = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        if (cameraPer != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
            return;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // A grant stores PERMISSION_GRANTED in cameraPer. The camera then opens straight
                // away only when online and the GST section is expanded; otherwise the user taps
                // the camera button again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPer = grantResults[0];
                    if (Utility.checkNetwork(BusinessExpActivity.this)) {
                        if (isGstExpanded) {
                            captureImage();
                        }
                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    }

                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();


    }


    /**
     * Called through the claim listener interface; closes this screen.
     */
    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void onDeleteSuccess() {

    }

    private void showFileChooser() {
        Intent intent = new Intent();
        //sets the select file to all types of files
        intent.setType("*/*");
        //allows to select data and return it
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //starts new activity to select file and return data
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The chosen file returns through onActivityResult under PICK_FILE_REQUEST.
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);

    }

    private void captureImage() {
        // A cameraPer of -1 means not yet granted: the permission is requested and this tap ends
        // without opening the camera.
        if (cameraPer == -1) {
            handlePermissions();
            return;
        }

        File imagePath = new File(this.getFilesDir(), "chroma");
        File newFile = new File(imagePath, "uploadImg.jpg");

        // An old photo is deleted so the camera writes a fresh file; when there is none, the
        // chroma folder is created instead.
        if (newFile.exists())
            newFile.delete();
        else
            newFile.getParentFile().mkdirs();


        // FileProvider only returns a URI when this authority matches a provider declared in the
        // app manifest whose paths cover files/chroma.
        Uri contentUri = FileProvider.getUriForFile(this, "com.example.android.fileprovider", newFile);
        Constant.logger("uri generated " + contentUri.toString());

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        startActivityForResult(cameraIntent, CAPTURE_IMAGE_REQUEST);

    }

    /**
     * Runs on a worker thread. It posts the file as a multipart form with the file under
     * "fileUpload" and reads each reply line as JSON. It stores the returned attachment id in the
     * first BusExpDoc, then shows a preview of the local file.
     */
    public void uploadFile(final String selectedFilePath, final String serverUri) {
        File selectedFile = new File(selectedFilePath);


        String[] parts = selectedFilePath.split("/");
        final String fileName = parts[parts.length - 1];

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
            File uploadFile1 = new File(selectedFilePath);

            MultipartUtility multipart = new MultipartUtility(serverUri, charset);

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");
            multipart.addFilePart("fileUpload", uploadFile1);


            // finish returns the server's reply as lines; an empty or null reply counts as a
            // failed upload.
            List<String> response = multipart.finish();
            Constant.logger("SERVER REPLIED:"); //Receive server response
            if (response == null || response.isEmpty()) {
                showUploadFailed();
                return;
            }

            for (String line : response) {

                progressbar.dismiss();

                // Each line must contain fileAttachId, fileName and filePath; a missing key throws
                // JSONException and ends in the failure toast.
                JSONObject jsonRootObject = new JSONObject(line);
                String attNo = jsonRootObject.getString("fileAttachId").toString();
                if (attNo != null && !attNo.equalsIgnoreCase("")) {
                    uploadFilePOJO.setFileAttachmntId(attNo);
                    uploadFilePOJO.setFileName(jsonRootObject.getString("fileName"));
                    uploadFilePOJO.setFilePath(jsonRootObject.getString("filePath"));
                    BusinessExpUploadPOJO.BusExpDoc busExpDoc = new BusinessExpUploadPOJO.BusExpDoc();

                    // The first document's id is replaced rather than appended, so a new upload
                    // overwrites the bill's previous receipt id.
                    if (busExpDocList == null || busExpDocList.isEmpty()) {
                        busExpDoc.setBillUpload(attNo);
                        busExpDocList.add(busExpDoc);

                    } else {
                        busExpDoc = busExpDocList.get(0);
                        busExpDoc.setBillUpload(attNo);
                        busExpDocList.set(0, busExpDoc);

                    }
                    Constant.logger(attNo + "fileAttachId" + new Gson().toJson(busExpDocList));

                }
            }

            // The preview bitmap is decoded from the local file and shown on the UI thread, and
            // the attachment menu is closed.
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


        } catch (IOException e) {
            Constant.logger("" + e);
            showUploadFailed();
        } catch (JSONException e) {
            e.printStackTrace();
            showUploadFailed();
        }

    }

    private void showUploadFailed() {
        // Posts to the UI thread because uploadFile calls it from its worker thread.
        runOnUiThread(new Runnable() {
            public void run() {
                progressbar.dismiss();
                Toast.makeText(BusinessExpActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onError() {
        Toast.makeText(this, "Error ouccured  during save", Toast.LENGTH_LONG).show();
    }

    /**
     * Tags 11 and 13 get a listener. A 401 clears the stored login and opens the login screen. Any
     * other tag returns null.
     */
    private Response.ErrorListener onErrorListener(final int requestTag) {
        switch (requestTag) {
            case 11:
            case 13:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The dialog is closed for every error. Volley leaves networkResponse null
                        // when no reply arrived, for example on a timeout, and then nothing else
                        // happens.
                        progressbar.dismiss();

                        NetworkResponse response = volleyError.networkResponse;

                        if (volleyError.networkResponse != null) {

                            if (volleyError.networkResponse.statusCode == 401) {
                                // A 401 clears all stored preferences, logs the reply body decoded
                                // in the header's charset or UTF-8, and opens the login screen.
                                LAPrefences.clearAll();
                                try {
                                    Constant.logger("resposne " + new String(response.data,
                                            HttpHeaderParser.parseCharset(response.headers, "utf-8")));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(BusinessExpActivity.this, LoginActivity.class);
                                startActivity(intent);

                            }
                        }
                    }
                };


        }
        return null;
    }

    private Response.Listener<?> onSuccessListener(int requestTag) {
        // Only tag 13 gets a listener; any other tag returns null.
        switch (requestTag) {
            case 13:
                return new Response.Listener<BusinessExpDAO>() {
                    @Override
                    public void onResponse(BusinessExpDAO posts) {
                        if (progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        try {
                            // A null payload leaves the screen empty with the dialog closed.
                            businessExpPOJO = posts.getBusinessExpPOJO();
                            if (businessExpPOJO != null) {
                                statelist = Utility.getStateListbuess(businessExpPOJO.getStateList());
                                puposelist = Utility.getpurposebuess(businessExpPOJO.getCategory());

                                PurposeSelectAdapter purposeSelectAdapter = new PurposeSelectAdapter(BusinessExpActivity.this, puposelist, BusinessExpActivity.this);
                                recyclerView.setAdapter(purposeSelectAdapter);

                                statesList = businessExpPOJO.getStateList();
                                categorieList = businessExpPOJO.getCategory();
                                // One adapter backs both spinners, so positions in either spinner
                                // index statesList.
                                if (statesList != null && statesList.size() > 0) {
                                    BusinessExpStateListAdapter adapter = new BusinessExpStateListAdapter(BusinessExpActivity.this, statesList);
                                    spinState.setAdapter(adapter);
                                    spinSupplyState.setAdapter(adapter);
                                }

                                // Prefill happens only when an existing bill was passed and action
                                // is 6.
                                if (bill != null && action == 6) {
                                    recyclerView.setVisibility(View.GONE);
                                    floatingActionMenu.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    copyField();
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
     * Handles a tap on a category row: it stores the index, shows the form and applies that
     * category's eligibility, loss-of-bill reset and GST defaults.
     */
    @Override
    public void OnItemClick(View v, final int curCatIndex) throws UnsupportedEncodingException {
        this.curCatIndex = curCatIndex;
        btnSave.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        floatingActionMenu.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);

        curCategory = businessExpPOJO.getCategory().get(curCatIndex);
        purpose = curCategory.getCategoryName();
        purposeCode = curCategory.getCategoryCode();
        tvHeader.setText(curCategory.getCategoryName());
        // The label shows the raw eligibility, but claimElibilty becomes "0" for "AT_ACTUAL",
        // matching validateInput.
        claimElibilty = curCategory.getEligibility();
        tv_eligible_amt.setText(claimElibilty);
        if (claimElibilty.equalsIgnoreCase("AT_ACTUAL")) {
            claimElibilty = "0";
        }
        // setChecked(false) fires no listener when the box is already clear, so the reset is also
        // called directly.
        checkLossOfPay.setChecked(false);
        onLossPayUnChecked();

        isGstConfig = curCategory.getGstApplicable();
        if (isCopied) {
            isCopied = false;
            return;
        }
        // GST applicable opens the radios and details with "yes" preselected; "false" shows the NA
        // label instead. Other values leave the GST views as they are.
        if (isGstConfig.equalsIgnoreCase("true")) {
            rgGst.setVisibility(View.VISIBLE);
            btnGstDetails.setVisibility(View.VISIBLE);
            viewGstDetails.setVisibility(View.VISIBLE);
            txtgstNA.setVisibility(View.GONE);
            rbGstYes.setChecked(true);
        } else if (isGstConfig.equalsIgnoreCase("false")) {
            rgGst.setVisibility(View.GONE);
            txtgstNA.setVisibility(View.VISIBLE);
            btnGstDetails.setVisibility(View.GONE);
            viewGstDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the supplier and state rows, re-enables and clears the bill number, and sets
     * isGstConfig from the category with a case-sensitive check. In the "true" branch the details
     * panel opens through the radio_yes handler only if this check changes the radio's state.
     */
    private void onLossPayUnChecked() {
        viewSupplyContainer.setVisibility(View.VISIBLE);
        viewStateContainer.setVisibility(View.VISIBLE);
        edt_bill_no.setEnabled(true);
        edt_bill_no.setText("");
        if (curCategory.getGstApplicable().equals("true")) {
            isGstConfig = "true";
            rgGst.setVisibility(View.VISIBLE);
            btnGstDetails.setVisibility(View.VISIBLE);
            txtgstNA.setVisibility(View.GONE);
            rbGstYes.setChecked(true);

        } else {
            isGstConfig = "false";
            rgGst.setVisibility(View.GONE);
            btnGstDetails.setVisibility(View.GONE);
            txtgstNA.setVisibility(View.VISIBLE);
            viewGstDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the bill number with the category's loss-of-bill text and locks it, and turns GST off
     * so validateInput records "NA".
     */
    private void onLossPayChecked(BusinessExpPOJO.Category curCategory) {
        edt_bill_no.setText(curCategory.getBillNoLossBill());
        edt_bill_no.setEnabled(false);
        isGstConfig = "false";
        rgGst.setVisibility(View.GONE);
        btnGstDetails.setVisibility(View.GONE);
        txtgstNA.setVisibility(View.VISIBLE);
        viewGstDetails.setVisibility(View.GONE);
    }

    /**
     * Required by the row-click interface; attendance rows need no handling here.
     */
    @Override
    public void OnItemClick(View v, int pos, String value, AttandanceRequestModel model) throws UnsupportedEncodingException {

    }

    /**
     * Required by the row-click interface; leave rows need no handling here.
     */
    @Override
    public void OnItemClick(View v, int pos, String value, LeaveRequestModel model) throws UnsupportedEncodingException {

    }

    /**
     * Shared handler for the loss-of-bill checkbox and both GST radios. Each radio acts only when
     * it becomes checked, because the other radio also fires when it is cleared.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rbfirstlbl:

                if (isChecked) {
                    onLossPayChecked(curCategory);

                } else {
                    onLossPayUnChecked();
                }
                break;
            case R.id.radio_yes:
                if (isChecked) {
                    rgGst.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.VISIBLE);
                    txtgstNA.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.VISIBLE);
                    isGSTClicked = true;
                    // Scrolls to the bottom so the GST fields that just opened come into view.
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
                break;
            case R.id.radio_no:
                if (isChecked) {
                    rgGst.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.GONE);
                    txtgstNA.setVisibility(View.GONE);

                    isGSTClicked = false;
                    viewGstDetails.setVisibility(View.GONE);
                }
                break;
        }
    }


}
