/*
 * Collects one meal bill for a reimbursement claim: date, start and end times, supplier, amounts,
 * GST details and a receipt image or file. onCreate binds the views and reads the claim context
 * from the launching Intent, then either fills the state spinners at once or, when opened from a
 * draft or a request list, fetches header data with Volley and fills the form in the success
 * callback. Attachments are picked or captured, compressed and uploaded on a worker thread, and
 * the reply's attachment id is written into the shared mealBillPOJO. On save, isValidInput copies
 * the form into mealBillPOJO and updates the draft total, and the bill goes on to
 * MealAddEmployeeActivity; a RESULT_OK from that screen also closes this one.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.MealRembModel.MealBill;
import Model.MealRembModel.MealReimburseDAO;
import Model.MealRembModel.MealReimburseHeaderPOJO;
import Model.MealRembModel.MealRemUploadPOJO;
import Model.SucessPOJO;

import adapter.claimadapter.MealStateListAdapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.text.Html;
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
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ablanco.zoomy.Zoomy;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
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

public class MealReimbursementActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Header data for the claim. It first comes from the "HEADER_POJO" extra and is replaced by
     * the server response in draft and request-list mode. It supplies the GST-applicable flag, the
     * loss-of-bill defaults and the eligible amount that isValidInput stores.
     */
    MealReimburseHeaderPOJO mealReimburseHeaderPOJO;
    /**
     * Backs both state spinners. isValidInput reads each spinner's selected position as an index
     * into this list, so the adapters must be built from this same list, which setMonthStateList
     * does.
     */
    List<MealReimburseHeaderPOJO.StateList> statesList;
    Spinner spinState;
    Spinner spinSupplyState;
    EditText edtMealDate, edtStartTime, edtEndtTime, edtSupplier, edtBillAmt,
            edtBillNo, edtClaimAmt, edtReimburseAmt, edtCGST, edtSGST, edtUTGST, edtIGST, edtGSTN,
            edtTaxVal, edtOtherAmt, edtComment;
    ImageView ivExpense, ivGst;
    View btnExpenseDetails, btnGstDetails, viewExpenseDetails, viewGstDetails;
    /**
     * The expense and GST sections act as an accordion: opening one in onExpenseClick or
     * onGstClick collapses the other. Expense starts open and GST starts closed.
     */
    boolean isExpExpanded = true;
    boolean isGstExpanded = false;
    /**
     * Rotate the two arrow icons. Each start gets a fresh target of 0 or 180 degrees from the
     * click handler.
     */
    ObjectAnimator rotAnimExp, rotAnimGst;
    private ProgressDialog progressbar;
    View viewStateContainer, viewSupplyContainer;
    private LoginPOJO loginPOJO;
    TextView tvHeader, tv_file_name;
    RecyclerView recyclerView;
    Utility commonFunction;
    CheckBox checkLossOfPay;
    String claimElibilty;
    FloatingActionMenu floatingActionMenu;
    FloatingActionButton fabGallery, fabCamera;
    /**
     * -1 is the value of PackageManager.PERMISSION_DENIED, so "not checked yet" and "denied" are
     * treated alike. In both cases captureImage goes through handlePermissions again instead of
     * launching the camera.
     */
    private int cameraPer = -1;
    boolean isCamBtnClicked = false;
    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final int STORAGE_REQUEST_CODE = 102;
    /**
     * Running claim total for a draft or request-list claim. isValidInput rebuilds it on every
     * Save press.
     */
    private double totalClaimAmt;
    /**
     * The draft total as it was when the screen first needed it. It is cached so repeated Save
     * presses start from the same base and do not add the bill amount again on top of an
     * already-updated model total.
     */
    private double draftStartTotal;
    private boolean hasDraftStartTotal;
    /**
     * Remembers a gallery request made before storage permission was granted, so
     * onRequestPermissionsResult can reopen the chooser once permission is given.
     */
    private boolean isFileChooserClicked;
    private String gstApplicable = "";
    /**
     * Request code for MealAddEmployeeActivity. A RESULT_OK under this code finishes this screen.
     */
    private static final int REQUEST_CODE = 100;
    private static final int PICK_FILE_REQUEST = 1;
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    /**
     * Bill date as day-month-year joined by '-', with a 1-based month and no zero padding. The
     * date picker, copyField and the PREV_BILL_DATE extra set it, and isValidInput stores it on
     * the bill.
     */
    String billDate = "";
    /**
     * 0 means no claim id was passed. isValidInput only stamps the id on the bill when it is
     * nonzero.
     */
    int currentClaimId;
    /**
     * The existing bill passed as "exp_pojo", or null for a new bill. copyField fills the form
     * from it, and isValidInput falls back to its attachment id and unique identifier.
     */
    MealBill mealUploadPOJO;
    ImageView imgClose;
    /**
     * The bill being built and forwarded as "upload_pojo". uploadFile sets its attachment id from
     * a worker thread, and isValidInput fills the rest. It is reused across Save presses, so
     * fields skipped on a later press keep their earlier values.
     */
    MealBill mealBillPOJO = new MealBill();
    /**
     * Last times picked in the two time pickers, used to preset them. They start at 0, so the
     * first picker opens at 00:00 even though it is built with the current time.
     */
    private int startHr, startMin, endHr, endMin;
    RadioButton rbGstYes, rbGstNO;
    TextView txtgstNA;
    /**
     * The draft claim from the "draft_cliam_model" extra. onCreate sets its status in request-list
     * mode, and isValidInput rewrites its total claim amount. It must be non-null in draft and
     * request-list mode.
     */
    MealRemUploadPOJO mealDraftClaimModel;
    /**
     * Mode from "exp_pojo_edit". Values 5 and 6 make onCreate copy the existing bill into the
     * form. Value 6 also removes the old bill's claim amount from the draft total and carries its
     * unique identifier forward.
     */
    int action;
    private boolean isFrmDraft;
    /**
     * The -1 initializer is overwritten in onCreate, where a missing "postion" extra gives 0.
     */
    int draftBillPos = -1;
    ImageView imgUploadImage;
    private boolean isFrmRqstList;
    private String prevStartTime;
    private String prevEndTime;
    private String prevBillDate;
    private String prevBillNo;
    /**
     * Holds the Yes/No GST radios. It is hidden whenever GST is not applicable or the loss-of-bill
     * box is checked.
     */
    private RadioGroup rgGst;

    Button btnSave;
    Button btnProceed;
    String claimStatus;
    private int storagePer = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meal_reimb_form);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.htab_collapse_toolbar);
        getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
        floatingActionMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        floatingActionMenu.setClosedOnTouchOutside(true);

        fabGallery = (FloatingActionButton) findViewById(R.id.fab_gallery);
        fabCamera = (FloatingActionButton) findViewById(R.id.fab_camera);
        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);
        imgUploadImage = (ImageView) findViewById(R.id.htab_header);
        // Adds pinch-zoom to the header image that shows the uploaded receipt.
        new Zoomy.Builder(this).target(imgUploadImage).register();
        commonFunction = new Utility();
        // Any of these parcelable or serializable extras may be absent and then read as null. The
        // code below checks mealUploadPOJO and prevBillDate, but other paths use statesList and
        // mealDraftClaimModel directly.
        mealReimburseHeaderPOJO = getIntent().getParcelableExtra("HEADER_POJO");
        mealUploadPOJO = getIntent().getParcelableExtra("exp_pojo");
        mealDraftClaimModel = getIntent().getParcelableExtra("draft_cliam_model");
        statesList = (List<MealReimburseHeaderPOJO.StateList>) getIntent().getSerializableExtra("STATE_LIST");
        currentClaimId = getIntent().getIntExtra("CLAIM_ID", 0);
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
        draftBillPos = getIntent().getIntExtra("postion", 0);
        prevStartTime = getIntent().getStringExtra("PREV_START_TIME");
        prevEndTime = getIntent().getStringExtra("PREV_END_TIME");
        prevBillDate = getIntent().getStringExtra("PREV_BILL_DATE");
        rgGst = findViewById(R.id.radioGroup1);
        rbGstYes = findViewById(R.id.radio_yes);
        rbGstNO = findViewById(R.id.radio_no);
        rbGstYes.setOnCheckedChangeListener(this);
        rbGstNO.setOnCheckedChangeListener(this);
        txtgstNA = findViewById(R.id.txt_na);
        checkLossOfPay = (CheckBox) findViewById(R.id.rbfirstlbl);
        checkLossOfPay.setOnCheckedChangeListener(this);
        viewStateContainer = findViewById(R.id.state_container);
        viewSupplyContainer = findViewById(R.id.supplier_container);
        tvHeader = (TextView) findViewById(R.id.act_land_frag_header);
        loginPOJO = LAPrefences.getInstance(MealReimbursementActivity.this).getLoginPref();
        viewExpenseDetails = findViewById(R.id.lyt_expense_details);
        viewGstDetails = findViewById(R.id.lyt_gst_details);
        spinState = (Spinner) findViewById(R.id.sp_state);
        spinSupplyState = (Spinner) findViewById(R.id.sp_state_supply);
        edtMealDate = (EditText) findViewById(R.id.edt_meal_date);
        edtStartTime = (EditText) findViewById(R.id.edt_start_time);
        edtEndtTime = (EditText) findViewById(R.id.edt_end_timing);
        edtSupplier = (EditText) findViewById(R.id.edt_supplier);
        edtBillAmt = (EditText) findViewById(R.id.edt_bill_amt);
        edtBillNo = (EditText) findViewById(R.id.edt_bill_no);
        edtClaimAmt = (EditText) findViewById(R.id.edt_claim_amt);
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
        // Shared progress dialog. onActivityResult later replaces this field with a new dialog
        // from ProgressDialog.show, so later dismiss calls act on the newest dialog.
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        recyclerView = (RecyclerView) findViewById(R.id.lv_purpose);
        btnExpenseDetails = findViewById(R.id.btn_expense);
        btnGstDetails = findViewById(R.id.btn_gst);
        ivExpense = (ImageView) findViewById(R.id.iv_exp);
        ivGst = (ImageView) findViewById(R.id.iv_gst);
        imgClose = (ImageView) findViewById(R.id.home);
        btnProceed = findViewById(R.id.btn_save);
        btnProceed.setOnClickListener(this);


        btnExpenseDetails.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        btnGstDetails.setOnClickListener(this);
        edtMealDate.setOnClickListener(this);
        edtStartTime.setOnClickListener(this);
        edtEndtTime.setOnClickListener(this);
        // The animators start with a target of 0 degrees. onExpenseClick and onGstClick set the
        // real target before each start.
        rotAnimExp = ObjectAnimator.ofFloat(ivExpense, "rotation", 0f);
        rotAnimGst = ObjectAnimator.ofFloat(ivGst, "rotation", 0f);
        // Checks both permissions at startup and records the results in cameraPer and storagePer.
        // The floating buttons decide from those fields whether to ask again.
        handlePermissions();
        // Each change to the bill amount is copied into the claim and reimbursement fields. Any
        // later setText on the bill amount, including in copyField, overwrites those two fields as
        // well.
        edtBillAmt.addTextChangedListener(new TextWatcher() {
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
        // Edit modes 5 and 6 pre-fill the form here only when the header and states came with the
        // Intent. Draft and request-list modes wait for the server reply and run copyField from
        // the success listener.
        if (mealUploadPOJO != null) {
            if ((action == 6)
                    || (action == 5)) {
                if (!isFrmDraft && !isFrmRqstList) {
                    copyField();
                }
            }
        }
        // The passed date is day-month-year. The month is reduced by one because Calendar months
        // are 0-based: "7-4-<year>" becomes getCurDate(7, 3, year), which is April. Only the part
        // count is checked, so a non-numeric part throws NumberFormatException.
        if (prevBillDate != null) {
            String[] billDateArray = prevBillDate.split("-");
            if (billDateArray != null && billDateArray.length == 3) {
                billDate = prevBillDate;
                edtMealDate.setText(getCurDate(Integer.parseInt(billDateArray[0]), Integer.parseInt(billDateArray[1]) - 1, Integer.parseInt(billDateArray[2])));
            }
        }
        if (prevStartTime != null) {
            edtStartTime.setText(prevStartTime);
        }
        if (prevEndTime != null) {
            edtEndtTime.setText(prevEndTime);
        }
        // A new or plainly edited bill fills the spinners from the Intent's state list. Draft and
        // request-list modes request fresh header data under service id 14. When offline, nothing
        // is requested and the spinners stay without an adapter.
        if (!isFrmDraft && !isFrmRqstList) {
            setMonthStateList();
        } else {
            boolean isConnected = commonFunction.checkNetwork(this);
            if (isConnected) {
                progressbar.show();
                GsonRequest req = RequestBuilderClaims.getMealReimbursementData(loginPOJO, MealReimburseDAO.class, null, onSuccessListener(14), onErrorListener(14));
                // Allows a 30-second timeout per try, 4 retries and a backoff multiplier of 1.5
                // between them.
                req.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 4, 1.5f));
                MyVolley.getRequestQueue().add(req);

            }
        }
        // The status passed as "status_" is stamped on the draft model before it is forwarded on
        // Save.
        if (isFrmRqstList) {
            claimStatus = getIntent().getStringExtra("status_");
            mealDraftClaimModel.setStatus(claimStatus);
        }

    }

    /**
     * Only service id 14 gets an error listener; any other id, including 20 used for the logout
     * request, returns null. Errors other than HTTP 401 only dismiss the progress dialog.
     */
    private Response.ErrorListener onErrorListener(int serviceId) {
        switch (serviceId) {
            case 14:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //get response body and parse with appropriate encoding
                        progressbar.dismiss();
                        NetworkResponse networkResponse = error.networkResponse;
                        if (error.networkResponse != null) {
                            // A 401 ends the session. The app queues a server logout, clears the
                            // stored preferences, logs the response body decoded with its declared
                            // charset (UTF-8 by default), and opens LoginActivity.
                            if (error.networkResponse.statusCode == 401) {
                                // HTTP Status Code: 401 Unauthorized
                                GsonRequest<SucessPOJO> req = null;
                                try {
                                    req = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null,
                                            onSuccessListener(20),
                                            onErrorListener(20));
                                    req.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                MyVolley.getRequestQueue().add(req);
                                // Preferences are cleared right after the logout request is
                                // queued, not when it completes, so local login data is gone
                                // whatever the logout result is.
                                LAPrefences.clearAll();
                                try {
                                    Constant.logger("resposne " + new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8")));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Intent in = new Intent(MealReimbursementActivity.this, LoginActivity.class);
                                startActivity(in);
                            }
                        }
                    }
                };

        }
        return null;
    }

    /**
     * Generic so it can be passed to any GsonRequest. Case 14 casts the response to
     * MealReimburseDAO, so it fits only the header-data request. Any other id returns null.
     */
    private <T> Response.Listener<T> onSuccessListener(int serviceId) {
        switch (serviceId) {
            case 14:
                return new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        if (progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // Any exception in handling the reply is printed and swallowed, which
                        // leaves the form unfilled.
                        try {
                            MealReimburseDAO mealReimburseDAO = (MealReimburseDAO) response;
                            mealReimburseHeaderPOJO = mealReimburseDAO.getClaimGenData();
                            gstApplicable = mealReimburseHeaderPOJO.getGstApplicable();
                            Constant.logger("gstapplicable " + gstApplicable);
                            Gson gsonPrev = new Gson();
                            String outPutJSONPrev = gsonPrev.toJson(mealReimburseHeaderPOJO);
                            Constant.logger("total side mode of travel " + outPutJSONPrev);
                            // setMonthStateList must run before copyField so the spinner adapters
                            // exist when copyField selects the saved states.
                            if (mealReimburseHeaderPOJO != null) {
                                statesList = mealReimburseHeaderPOJO.getStateList();
                                setMonthStateList();
                                if ((isFrmDraft || isFrmRqstList) && mealUploadPOJO != null) {
                                    copyField();
                                }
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
     * Takes a 0-based month and returns a label of the upper-cased weekday abbreviation, a comma,
     * the unpadded day, the upper-cased month abbreviation and the year. For example (7, 3, year)
     * gives the weekday for April 7 followed by ",7 APR". Calendar.getInstance keeps the current
     * time of day, and only the date fields are set.
     */
    public String getCurDate(int date, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, date);
        Date d = c.getTime();

        return weekFomat.format(d).toUpperCase() + "," + date + " " + monthFormat.format(d).toUpperCase() + " " + year;
    }

    /**
     * Writes the bitmap to the given file as JPEG at quality 60, deleting any old file first.
     * Exceptions are printed and not rethrown.
     */
    private void saveFile(Bitmap sourceUri, File destinationUri) {
        if (destinationUri.exists()) {
            destinationUri.delete();
        }
        {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(destinationUri);
                sourceUri.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs on a worker thread started from onActivityResult, because MultipartUtility does
     * blocking network I/O. It posts the file as "fileUpload" and stores the attachment id from
     * the reply on mealBillPOJO. All visible feedback is posted to the UI thread.
     */
    public void uploadFile(String sourceFileUri, String url) {

        final File sourceFile = new File(sourceFileUri);
        String fileName;
        final String[] arrstr = sourceFileUri.split("/");
        fileName = arrstr[arrstr.length - 1];
        // The method does not return here, so the multipart upload below is still attempted for a
        // missing file.
        if (!sourceFile.isFile()) {


            progressbar.dismiss();

            runOnUiThread(new Runnable() {
                public void run() {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Source File Doesn't Exist: " + sourceFileUri);
                }
            });
        }

        try {
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");
            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");

            multipart.addFilePart("fileUpload", new File(sourceFileUri));

            // finish returns the server reply as lines. An empty reply counts as a failed upload.
            List<String> response = multipart.finish();

            Constant.logger("SERVER REPLIED:");
            if (response.isEmpty()) {
                onUploadFailed();
                return;
            }



            // Each reply line is parsed as a JSON object. A non-empty fileAttachId replaces the
            // bill's attachment id, and isValidInput later prefers it over the existing bill's id.
            // Malformed JSON goes to onUploadFailed through the JSONException handler.
            for (String line : response) {
                progressbar.dismiss();
                JSONObject jsonObject = new JSONObject(line);
                String fileAttach = jsonObject.getString("fileAttachId").toString();
                if (fileAttach != null && !fileAttach.equalsIgnoreCase("")) {
                    mealBillPOJO.setAttchmntId(fileAttach);

                    Constant.logger(fileAttach + "fileAttachId");
                }
            }



            // Shows the uploaded file as a preview on the UI thread. The file is decoded after
            // compression, so the preview reflects the size that was sent.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (sourceFile.exists()) {
                        final Bitmap myBitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                        imgUploadImage.setImageBitmap(myBitmap);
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
     * Called from the upload worker thread, so the dialog and toast are posted to the UI thread.
     */
    private void onUploadFailed() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (progressbar.isShowing()) {
                    progressbar.dismiss();
                }
                Toast.makeText(MealReimbursementActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICK_FILE_REQUEST:
                // A cancelled picker returns no data, and nothing is uploaded.
                if (data == null) {
                    //no data present
                    return;
                }

                Uri selectedFileUri = data.getData();
                // FilePath.getPath turns the picked content URI into a file path. A null path gets
                // a toast and no upload.
                String selectedFilePath = FilePath.getPath(this, selectedFileUri);
                Constant.logger("Selected File Path:" + selectedFilePath);
                if (selectedFilePath == null) {
                    Toast.makeText(MealReimbursementActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    break;
                }
                File newFile = null;
                newFile = new File(selectedFilePath);
                final File compressFile = newFile;
                // Sizes are whole kilobytes, then whole megabytes, both by integer division. A
                // file of 6,291,455 bytes is 6143 KB and 5 MB and passes the check, while
                // 6,291,456 bytes is 6144 KB and 6 MB and is rejected. Any file under 6 MiB after
                // compression is therefore accepted.
                long file_size = Integer.parseInt(String.valueOf(compressFile.length() / 1024));
                long sizeMB = file_size / 1024;
                Constant.logger("file size before compress" + file_size);
                try {
                    // The size is read again from the same File after Utility.getCompressed runs,
                    // and only that second size is checked against the limit.
                    Utility.getCompressed(this, compressFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                long file_size_after = Integer.parseInt(String.valueOf(compressFile.length() / 1024));
                long sizeMB_after = file_size_after / 1024;

                Constant.logger("file size after compress" + file_size_after);
                if (sizeMB_after <= 5) {
                    if (selectedFilePath != null && !selectedFilePath.equals("")) {
                        // This dialog replaces the field, and uploadFile or onUploadFailed dismiss
                        // it when the worker finishes.
                        progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                        // The access token travels as a query parameter on the attachment-id URL.
                        final String url = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                        new Thread(new Runnable() {
                            public void run() {
                                uploadFile(compressFile.getAbsolutePath(), url);
                            }
                        }).start();

                    } else {
                        Toast.makeText(MealReimbursementActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();

                }

                break;

            case CAPTURE_IMAGE_REQUEST:
                // The camera wrote its output to chroma/uploadImg.jpg under the app files dir, the
                // file captureImage handed it through FileProvider, and the same path is rebuilt
                // here. mkdirs and createNewFile have no effect when the folder already exists.
                if (resultCode == RESULT_OK) {
                    String fileStore = getApplicationContext().getFilesDir().toString();
                    File mediaFolder = new File(fileStore + "/chroma");
                    mediaFolder.mkdirs();
                    try {
                        mediaFolder.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File file = new File(mediaFolder, "uploadImg.jpg");
                    Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
                    progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                    final String url = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                    // Compression, the size check and the upload all run on this worker thread.
                    // Only the rejection toast is posted back to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Utility.getCompressed(MealReimbursementActivity.this, file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            int file_size_after = Integer.parseInt(String.valueOf(file.length() / 1024));
                            int sizeMB_after = file_size_after / 1024;
                            if (sizeMB_after <= 5) {
                                uploadFile(file.getAbsolutePath(), url);
                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressbar.dismiss();
                                        Toast.makeText(MealReimbursementActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }

                        }
                    }).start();

                }

                break;
            // MealAddEmployeeActivity returning RESULT_OK closes this form as well. Any other
            // result leaves it open for more edits.
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queries MediaStore for images ordered by descending _ID and returns the orientation of the
     * first row, or 0 when there are no rows.
     */
    private int getImageOrientation() {
        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
        final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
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
     * Reads the draft model's total only on the first call and returns the cached value
     * afterwards. This keeps the base steady while isValidInput keeps writing new totals into the
     * same model.
     */
    private double getDraftStartTotal() {
        if (!hasDraftStartTotal) {
            draftStartTotal = mealDraftClaimModel.getTotalClaimAmt();
            hasDraftStartTotal = true;
        }
        return draftStartTotal;
    }

    /**
     * Returns true on every path. Its work is to copy the form into mealBillPOJO and recompute the
     * draft total before the Save handler moves on.
     */
    private boolean isValidInput() {


        // When editing a bill inside a draft or request, the bill's old claim amount is removed
        // from the base first. With a draft total of 500, an old amount of 200 and a new amount of
        // 250, the steps give 500 - 200 = 300 and then 300 + 250 = 550. A second Save press gives
        // 550 again because the base is cached.
        if (action == 6 && isFrmDraft
                || action == 6 && isFrmRqstList) { //case frm draft details.
            double claimAmount = getDraftStartTotal();
            double prevAmount = mealUploadPOJO.getClaimAmount();
            totalClaimAmt = claimAmount - prevAmount;
        } else if (isFrmDraft) { // case frm draft list
            totalClaimAmt = getDraftStartTotal();
        } else if (isFrmRqstList) { // case frm request list
            totalClaimAmt = getDraftStartTotal();
        }

        String billNo = edtBillNo.getText().toString();
        String billAmt = edtBillAmt.getText().toString();
        String comment = edtComment.getText().toString();
        String supplierNme = edtSupplier.getText().toString();
        // Both states are read by spinner position. The adapter is built from this same list, so a
        // position maps straight to its entry.
        String state = statesList.get(spinState.getSelectedItemPosition()).getState();
        String supplyState = statesList.get(spinSupplyState.getSelectedItemPosition()).getState();
        String claimAmt = edtClaimAmt.getText().toString();
        String reimbursmntAmt = edtReimburseAmt.getText().toString();
        String gstn = edtGSTN.getText().toString();
        String taxableVal = edtTaxVal.getText().toString();
        String cgst = edtCGST.getText().toString();
        String sgst = edtSGST.getText().toString();
        String igst = edtIGST.getText().toString();
        String utgst = edtUTGST.getText().toString();
        String otherTax = edtOtherAmt.getText().toString();
        String startTime = edtStartTime.getText().toString();
        String endTime = edtEndtTime.getText().toString();
        {
            // Empty fields are skipped and keep whatever the bill already held. Non-numeric text
            // in a numeric field throws NumberFormatException.
            if (!billAmt.equalsIgnoreCase("")) {
                mealBillPOJO.setAmtBforeGST(Double.parseDouble(billAmt));

            }
            mealBillPOJO.setBillDate(billDate);
            mealBillPOJO.setBillNo(billNo);
            mealBillPOJO.setBillComments(comment);
            mealBillPOJO.setSupplierName(supplierNme);
            mealBillPOJO.setStateOfSupplier(state);
            if (!claimAmt.equalsIgnoreCase("")) {
                mealBillPOJO.setClaimAmount(Double.parseDouble(claimAmt));
            }
            // The GST-invoice flag is "NA" for a loss-of-bill entry. Otherwise it is "yes" or "no"
            // from the radios when the header says GST is "true", and "NA" when the header says
            // "false".
            if (checkLossOfPay.isChecked()) {
                mealBillPOJO.setGstInvoiceAvailable("NA");

            } else {
                if (mealReimburseHeaderPOJO.getGstApplicable().equalsIgnoreCase("true")) {
                    if (rbGstYes.isChecked()) {
                        mealBillPOJO.setGstInvoiceAvailable("yes");
                    } else {
                        mealBillPOJO.setGstInvoiceAvailable("no");
                    }
                } else if (mealReimburseHeaderPOJO.getGstApplicable().equalsIgnoreCase("false")) {
                    mealBillPOJO.setGstInvoiceAvailable("NA");
                }

            }
            // GST amounts, supply state and GSTIN are copied only for a GST invoice. For "no" or
            // "NA" bills, those fields keep any values set earlier on the reused bill object.
            if (mealBillPOJO.getGstInvoiceAvailable().equalsIgnoreCase("yes")) {
                mealBillPOJO.setStateOfSupply(supplyState);
                if (!otherTax.equalsIgnoreCase("")) {
                    mealBillPOJO.setOtherTaxesAmount(Double.parseDouble(otherTax));
                }
                if (!cgst.equalsIgnoreCase("")) {
                    mealBillPOJO.setCgstAmount(Double.parseDouble(cgst));
                }
                if (!sgst.equalsIgnoreCase("")) {
                    mealBillPOJO.setSgstAmount(Double.parseDouble(sgst));

                }
                if (!igst.equalsIgnoreCase("")) {
                    mealBillPOJO.setIgstAmount(Double.parseDouble(igst));
                }
                if (!utgst.equalsIgnoreCase("")) {
                    mealBillPOJO.setUtgstAmount(Double.parseDouble(utgst));
                }
                if (!taxableVal.equalsIgnoreCase("")) {
                    mealBillPOJO.setTaxableInvoiceValue(Double.parseDouble(taxableVal));
                }
                if (!gstn.equalsIgnoreCase("")) {
                    mealBillPOJO.setSupplierGSTIN(gstn);
                }
            }
            if (!startTime.equalsIgnoreCase("")) {
                mealBillPOJO.setStartTime(startTime);
            }
            if (!endTime.equalsIgnoreCase("")) {
                mealBillPOJO.setEndTime(endTime);
            }
            // When no new upload set an attachment id, the existing bill's id is kept, so an edit
            // without a new receipt keeps the old one.
            if (mealBillPOJO.getAttchmntId().equalsIgnoreCase("") && mealUploadPOJO != null) {
                if (!mealUploadPOJO.getAttchmntId().equalsIgnoreCase("")) {
                    mealBillPOJO.setAttchmntId(mealUploadPOJO.getAttchmntId());
                }
            }
            if (currentClaimId != 0) {
                mealBillPOJO.setClaimId(currentClaimId);
            }
            mealBillPOJO.setAmountEligible("" + mealReimburseHeaderPOJO.getClmAmtEligible());
            // In edit mode 6 the existing bill's unique identifier is copied onto the new bill
            // object. This needs mealUploadPOJO to be non-null whenever action is 6.
            if (action == 6 &&
                    !mealUploadPOJO.getClaimUniqueIdentifier().equalsIgnoreCase("")) {
                mealBillPOJO.setClaimUniqueIdentifier(mealUploadPOJO.getClaimUniqueIdentifier());
            }
            // The new claim amount is added to the base computed above and written back to the
            // draft model, which the Save handler forwards.
            if ((isFrmDraft || isFrmRqstList) && !claimAmt.equalsIgnoreCase("")) {
                totalClaimAmt += Double.parseDouble(claimAmt);
                mealDraftClaimModel.setTotalClaimAmt(totalClaimAmt);
            }
        }
        return true;
    }

    /**
     * Fills every form field from the existing bill. It needs mealUploadPOJO to be non-null and
     * its bill date, bill number, attachment id and GST flag to be non-null strings.
     */
    private void copyField() {
        String[] billDateArray = mealUploadPOJO.getBillDate().split("-");
        if (billDateArray != null && billDateArray.length == 3) {
            edtMealDate.setText(getCurDate(Integer.parseInt(billDateArray[0]), Integer.parseInt(billDateArray[1]) - 1, Integer.parseInt(billDateArray[2])));
            billDate = mealUploadPOJO.getBillDate();
        }
        edtStartTime.setText(mealUploadPOJO.getStartTime());
        edtEndtTime.setText(mealUploadPOJO.getEndTime());
        edtBillNo.setText(mealUploadPOJO.getBillNo());
        // Setting the bill amount fires the watcher, which overwrites the claim and reimbursement
        // fields. The two setText calls below must therefore come after this one to restore the
        // stored values. Doubles are shown through string concatenation, for example 250.0.
        edtBillAmt.setText("" + mealUploadPOJO.getAmtBforeGST());
        edtComment.setText(mealUploadPOJO.getBillComments());
        edtSupplier.setText(mealUploadPOJO.getSupplierName());
        edtClaimAmt.setText("" + mealUploadPOJO.getClaimAmount());
        edtGSTN.setText(mealUploadPOJO.getSupplierGSTIN());
        edtReimburseAmt.setText(mealUploadPOJO.getReductionAmount());
        edtCGST.setText("" + mealUploadPOJO.getCgstAmount());
        edtSGST.setText("" + mealUploadPOJO.getSgstAmount());
        edtUTGST.setText("" + mealUploadPOJO.getUtgstAmount());
        edtIGST.setText("" + mealUploadPOJO.getIgstAmount());
        edtTaxVal.setText("" + mealUploadPOJO.getTaxableInvoiceValue());
        edtOtherAmt.setText("" + mealUploadPOJO.getOtherTaxesAmount());
        prevBillNo = mealUploadPOJO.getBillNo();
        String stateOfSupply = mealUploadPOJO.getStateOfSupply();
        String stateOfSupplier = mealUploadPOJO.getStateOfSupplier();
        // Selects each spinner entry by matching the upper-cased state name against
        // Utility.getMealStateList. indexOf gives -1 when the name is not found.
        if (stateOfSupply != null && statesList != null) {
            int suplyPos = Utility.getMealStateList(statesList).indexOf(stateOfSupply.toUpperCase());
            spinSupplyState.setSelection(suplyPos);
        }
        if (stateOfSupplier != null && statesList != null) {
            int suplierPos = Utility.getMealStateList(statesList).indexOf(stateOfSupplier.toUpperCase());
            spinState.setSelection(suplierPos);
        }
        // A stored attachment id means a receipt already exists. Its preview is loaded from the
        // server with Glide, showing a placeholder while loading and a no-image drawable on error.
        if (!mealUploadPOJO.getAttchmntId().equalsIgnoreCase("")) {
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken +
                    "&attachmentId=" + mealUploadPOJO.getAttchmntId();
            imgUploadImage.setVisibility(View.VISIBLE);
            RequestOptions opt = new RequestOptions().placeholder(R.drawable.img_placeholder)
                    .error(R.drawable.no_image)
                    .priority(Priority.HIGH);
            GlideImageLoader imageLoader = new GlideImageLoader(imgUploadImage, null);
            imageLoader.load(url, opt);

        }
        // The bill number "Loss of bill" marks a loss-of-bill entry. Checking the box fires
        // onCheckedChanged, which replaces the bill number with the header's loss-bill default and
        // shows GST as not applicable.
        if (mealUploadPOJO.getBillNo().equalsIgnoreCase("Loss of bill")) {
            checkLossOfPay.setChecked(true);

        }
        // For an ordinary bill, the GST section is rebuilt from the stored flag. "NA" hides the
        // radios and details, "yes" checks Yes and opens the details, and "no" checks No and hides
        // the details.
        if (!mealUploadPOJO.getBillNo().equalsIgnoreCase("Loss of bill")) {
            if (mealUploadPOJO.getGstInvoiceAvailable().equalsIgnoreCase("NA")) {
                rgGst.setVisibility(View.GONE);
                btnGstDetails.setVisibility(View.GONE);
                txtgstNA.setVisibility(View.VISIBLE);
                viewGstDetails.setVisibility(View.GONE);
            } else if (mealUploadPOJO.getGstInvoiceAvailable().equalsIgnoreCase("yes")) {
                rgGst.setVisibility(View.VISIBLE);
                btnGstDetails.setVisibility(View.VISIBLE);
                txtgstNA.setVisibility(View.GONE);
                rbGstYes.setChecked(true);
                viewGstDetails.setVisibility(View.VISIBLE);
            } else if (mealUploadPOJO.getGstInvoiceAvailable().equalsIgnoreCase("no")) {
                rgGst.setVisibility(View.VISIBLE);
                btnGstDetails.setVisibility(View.GONE);
                txtgstNA.setVisibility(View.GONE);
                rbGstNO.setChecked(true);
                viewGstDetails.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Toggles the expense section and closes the GST section if it is open. The expense arrow
     * points to 180 degrees when its section is collapsed, while the GST arrow points to 180 when
     * its section is expanded. Both animations run for 800 ms.
     */
    private void onExpenseClick() {
        ivExpense.clearAnimation();
        if (isExpExpanded) {
            viewExpenseDetails.setVisibility(View.GONE);
            isExpExpanded = false;
            rotAnimExp.setFloatValues(180.f);
        } else {
            viewExpenseDetails.setVisibility(View.VISIBLE);
            isExpExpanded = true;
            rotAnimExp.setFloatValues(0.f);
        }
        if (isGstExpanded) {
            viewGstDetails.setVisibility(View.GONE);
            isGstExpanded = false;
            rotAnimGst.setFloatValues(0.f);
            rotAnimGst.setDuration(800);
            rotAnimGst.start();

        }
        rotAnimExp.setDuration(800);
        rotAnimExp.start();
    }

    /**
     * Both spinners share one adapter over statesList. For an existing bill only the saved states
     * are selected, and copyField sets the GST controls. For a new bill the header's GST flag sets
     * them: "true" shows the radios with Yes checked and the details open, and "false" shows the
     * not-applicable text.
     */
    private void setMonthStateList() {
        MealStateListAdapter dataAdapter = new MealStateListAdapter(this, statesList);
        spinState.setAdapter(dataAdapter);
        spinSupplyState.setAdapter(dataAdapter);
        if (mealUploadPOJO != null) {
            String stateOfSupply = mealUploadPOJO.getStateOfSupply();
            String stateOfSupplier = mealUploadPOJO.getStateOfSupplier();
            if (stateOfSupply != null) {
                int suplyPos = Utility.getMealStateList(statesList).indexOf(stateOfSupply.toUpperCase());
                spinSupplyState.setSelection(suplyPos);
            }
            if (stateOfSupplier != null) {
                int suplierPos = Utility.getMealStateList(statesList).indexOf(stateOfSupplier.toUpperCase());
                spinState.setSelection(suplierPos);
            }

        } else {
            if (mealReimburseHeaderPOJO != null) {
                if (mealReimburseHeaderPOJO.getGstApplicable().equalsIgnoreCase("true")) {
                    rgGst.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.VISIBLE);
                    txtgstNA.setVisibility(View.GONE);
                    rbGstYes.setChecked(true);
                    viewGstDetails.setVisibility(View.VISIBLE);
                } else if (mealReimburseHeaderPOJO.getGstApplicable().equalsIgnoreCase("false")) {
                    rgGst.setVisibility(View.GONE);
                    txtgstNA.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Mirror of onExpenseClick: toggles the GST section and collapses the expense section if it is
     * open, so at most one section is expanded after the click.
     */
    private void onGstClick() {
        ivGst.clearAnimation();
        if (isGstExpanded) {
            viewGstDetails.setVisibility(View.GONE);
            isGstExpanded = false;
            rotAnimGst.setFloatValues(0.f);
        } else {
            viewGstDetails.setVisibility(View.VISIBLE);
            isGstExpanded = true;
            rotAnimGst.setFloatValues(180.f);
        }
        if (isExpExpanded) {
            viewExpenseDetails.setVisibility(View.GONE);
            isExpExpanded = false;
            rotAnimExp.setFloatValues(180.f);
            rotAnimExp.setDuration(800);
            rotAnimExp.start();

        }
        rotAnimGst.setDuration(800);
        rotAnimGst.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gst:
                onGstClick();
                break;
            case R.id.btn_expense:
                onExpenseClick();
                break;
            case R.id.act_land_frag_header:
                recyclerView.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
                break;
            // The picker opens at today's date. The chosen date is stored in billDate with a
            // 1-based month and shown through getCurDate, which takes the 0-based month.
            case R.id.edt_meal_date:
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                billDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                edtMealDate.setText(getCurDate(dayOfMonth, monthOfYear, year));
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.edt_start_time:
                final Calendar c1 = Calendar.getInstance();
                int mHour = c1.get(Calendar.HOUR_OF_DAY);
                int mMinute = c1.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {


                    // Shows a 12-hour time: an hour of 13 becomes 01, while 0 stays 00 and 12
                    // stays 12, followed by the AM or PM string. The hours are bold through
                    // Html.fromHtml, and the two-argument form is used from API 24, where the
                    // one-argument form is deprecated. isValidInput reads the field's plain text,
                    // so no markup is saved.
                    @Override
                    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                        String timS = "";
                        if (selectedHour >= 12) {
                            timS = getResources().getString(R.string.post_merid);
                        } else {
                            timS = getResources().getString(R.string.ante_merid);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            edtStartTime.setText(Html.fromHtml("<b>" + String.format("%02d:%02d", (selectedHour > 12 ? selectedHour - 12 : selectedHour), selectedMinute) + "</b> " + timS, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            edtStartTime.setText(Html.fromHtml("<b>" + String.format("%02d:%02d", (selectedHour > 12 ? selectedHour - 12 : selectedHour), selectedMinute) + "</b> " + timS));
                        }
                        startHr = selectedHour;
                        startMin = selectedMinute;
                    }
                }, mHour, mMinute, false);
                // Presets the picker to the last chosen time, which overrides the current time
                // passed to the constructor. It shows 00:00 until a time has been picked.
                mTimePicker.updateTime(startHr, startMin);
                mTimePicker.show();

                break;
            case R.id.edt_end_timing:
                final Calendar c2 = Calendar.getInstance();
                int mHour2 = c2.get(Calendar.HOUR_OF_DAY);
                int mMinute2 = c2.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker2;
                mTimePicker2 = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                    // Same 12-hour formatting as the start-time picker, applied to the end time.
                    @Override
                    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                        String timS = "";
                        if (selectedHour >= 12) {
                            timS = getResources().getString(R.string.post_merid);
                        } else {
                            timS = getResources().getString(R.string.ante_merid);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            edtEndtTime.setText(Html.fromHtml("<b>" + String.format("%02d:%02d", (selectedHour > 12 ? selectedHour - 12 : selectedHour), selectedMinute) + "</b> " + timS, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            edtEndtTime.setText(Html.fromHtml("<b>" + String.format("%02d:%02d", (selectedHour > 12 ? selectedHour - 12 : selectedHour), selectedMinute) + "</b> " + timS));
                        }
                        endHr = selectedHour;
                        endMin = selectedMinute;

                    }
                }, mHour2, mMinute2, false);

                mTimePicker2.updateTime(endHr, endMin);
                mTimePicker2.show();


                break;
            case R.id.home:
                finish();
                break;
            // Attachment actions need a network. The pending flag lets onRequestPermissionsResult
            // resume the chooser if a permission prompt interrupts it.
            case R.id.fab_gallery:
                boolean isConnected = commonFunction.checkNetwork(this);
                if (isConnected) {
                    isFileChooserClicked = true;
                    showFileChooser();
                    floatingActionMenu.close(true);
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                }
                break;
            // The camera flag plays the same role for the camera permission that
            // isFileChooserClicked plays for storage.
            case R.id.fab_camera:
                boolean isConnected1 = commonFunction.checkNetwork(this);
                if (isConnected1) {
                    isCamBtnClicked = true;
                    captureImage();
                    floatingActionMenu.close(true);
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                }
                break;
            // Forwards the filled bill and the claim context to MealAddEmployeeActivity. The draft
            // model and bill position are added only in draft or request-list mode, and the result
            // comes back under REQUEST_CODE.
            case R.id.btn_save:

                if (isValidInput()) {
                    Intent intent = new Intent(this, MealAddEmployeeActivity.class);
                    intent.putExtra("HEADER_POJO", mealReimburseHeaderPOJO);
                    intent.putExtra("exp_pojo_edit", action);
                    intent.putExtra("prev_bill_no", prevBillNo);
                    intent.putExtra("CLAIM_ID", currentClaimId);
                    intent.putExtra("upload_pojo", mealBillPOJO);
                    intent.putExtra("FROM_DRAFT", isFrmDraft);
                    if (isFrmDraft || isFrmRqstList) {
                        intent.putExtra("draft_cliam_model", mealDraftClaimModel);
                        intent.putExtra("postion", draftBillPos);
                        Gson gson = new Gson();
                        String outPutJSON = gson.toJson(mealDraftClaimModel);
                        Constant.logger("gsopn " + outPutJSON);

                    }
                    intent.putExtra("FROM_RQLIST", isFrmRqstList);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * A storage permission that was never granted makes the app ask again instead of opening the
     * chooser. Otherwise the chooser accepts any MIME type. FLAG_ACTIVITY_NO_HISTORY keeps the
     * picker out of the back stack.
     */
    private void showFileChooser() {
        if (storagePer == -1) {
            handlePermissions();
        } else {
            Intent intent = new Intent();
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
        }

    }


    /**
     * Without camera permission the app asks again. Otherwise it clears the previous capture, or
     * creates the folder, and passes a FileProvider URI as EXTRA_OUTPUT so the camera writes the
     * full image to the file that onActivityResult reads.
     */
    private void captureImage() {
        if (cameraPer == -1) {
            handlePermissions();
        } else {
            File mediaFolder = new File(getFilesDir(), "chroma");
            File file = new File(mediaFolder, "uploadImg.jpg");
            if (file.exists()) {
                file.delete();
            } else {
                file.getParentFile().mkdirs();
            }

            // The authority string must match a FileProvider declared in the app manifest.
            // getUriForFile rejects files outside that provider's configured paths.
            Uri finalJpgUri = FileProvider.getUriForFile(this, "com.example.android.fileprovider", file); //create a uri for the complete jpg file
            Constant.logger("uri generated " + finalJpgUri.toString());

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, finalJpgUri);
            startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
        }

    }

    /**
     * Records the current state of both permissions and requests each missing one separately, with
     * its own request code.
     */
    private void handlePermissions() {
        storagePer = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        Constant.logger("storage permission ree" + storagePer);
        cameraPer = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPer != PackageManager.PERMISSION_GRANTED) {
            // show dialog to ask permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        }
        if (storagePer != PackageManager.PERMISSION_GRANTED) {
            // show dialog to ask permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        }


    }

    /**
     * The codes 102 and 101 are the storage and camera request codes. A grant stores the result
     * and resumes the pending chooser or camera action if the network is up. A denial is only
     * logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 102:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storagePer = grantResults[0];
                    boolean isConnected = commonFunction.checkNetwork(this);
                    if (isConnected) {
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
                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPer = grantResults[0];
                    boolean isConnected = commonFunction.checkNetwork(this);
                    if (isConnected) {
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
                break;
        }
    }

    /**
     * A loss-of-bill entry hides the supplier state when the header's loss-bill flag is "N". It
     * fills and locks the bill number from the header and shows GST as not applicable, which
     * matches the "NA" that isValidInput stores for a checked box.
     */
    private void onLossPayChecked() {
        if (mealReimburseHeaderPOJO.getStateOfSupplierLossBill().equalsIgnoreCase("N")) {
            viewStateContainer.setVisibility(View.GONE);
        }
        edtBillNo.setText(mealReimburseHeaderPOJO.getBillNoLossBill());
        edtBillNo.setEnabled(false);
        rgGst.setVisibility(View.GONE);
        btnGstDetails.setVisibility(View.GONE);
        txtgstNA.setVisibility(View.VISIBLE);
        viewGstDetails.setVisibility(View.GONE);
    }

    /**
     * Reverses the loss-of-bill state: it shows both state containers, clears and unlocks the bill
     * number, and rebuilds the GST controls from the header flag as setMonthStateList does for a
     * new bill.
     */
    private void onLossPayUnChecked() {
        viewSupplyContainer.setVisibility(View.VISIBLE);
        viewStateContainer.setVisibility(View.VISIBLE);
        edtBillNo.setEnabled(true);
        edtBillNo.setText("");
        if (mealReimburseHeaderPOJO.getGstApplicable().equalsIgnoreCase("true")) {
            rgGst.setVisibility(View.VISIBLE);
            btnGstDetails.setVisibility(View.VISIBLE);
            txtgstNA.setVisibility(View.GONE);
            rbGstYes.setChecked(true);
            viewGstDetails.setVisibility(View.VISIBLE);
        } else if (mealReimburseHeaderPOJO.getGstApplicable().equalsIgnoreCase("false")) {
            rgGst.setVisibility(View.GONE);
            btnGstDetails.setVisibility(View.GONE);
            txtgstNA.setVisibility(View.VISIBLE);
            viewGstDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the loss-of-bill box and the two GST radios. For the radios only the newly checked
     * button acts, so the uncheck event from the other button in the group changes nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        switch (viewId) {
            case R.id.rbfirstlbl:
                if (isChecked) {
                    onLossPayChecked();
                } else {
                    onLossPayUnChecked();
                }
                break;
            case R.id.radio_no:
                if (isChecked) {
                    rgGst.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.GONE);
                    txtgstNA.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_yes:
                if (isChecked) {
                    rgGst.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.VISIBLE);
                    txtgstNA.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.VISIBLE);
                }
                break;

        }
    }
}
