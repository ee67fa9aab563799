/*
 * Edits one bill of a draft local conveyance claim, or adds a new one, and then uploads the whole
 * claim again. onCreate reads the launch extras and requests the lookup data: modes of travel,
 * states, purposes and months. The success handler for that request fills the spinners and, in
 * edit mode, copyFiled fills the form from the chosen bill. An optional gallery file or camera
 * photo is posted on a worker thread, and its attachment id is kept in uploadFilePOJO. On save,
 * saveDraftAfterEdit builds or updates the DraftBillModel, recomputes the claim total, serializes
 * the claim with Gson and uploads it; a reply with a request id closes the screen. The fields
 * gstApplicable, isCopied, currentRate and totalClaimAmt carry state between these callbacks.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.UploadFilePOJO;
import Model.claimmodel.DraftBillModel;
import Model.claimmodel.DraftClaimModel;
import Model.claimmodel.LocalConveyanceDAO;
import Model.claimmodel.LocalConveyancePOJO;
import Model.claimmodel.UploadClaimResPOJO;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.ablanco.zoomy.Zoomy;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

/**
 * Serves as the click, checked-change and item-selected listener for its own views. Each callback
 * branches on the view id, or on which spinner registered it.
 */
public class DraftClaimEditActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,AdapterView.OnItemSelectedListener{

    ImageView ivGst,ivExpense;
    View viewExpenseDetails,viewGstDetails,btnExpenseDetails,btnGstDetails,rateContainer;
    /**
     * Full heights of the two collapsible sections, used as animation end points. Both stay 0
     * until the global layout listeners have measured the views.
     */
    int viewExpenseHeight,viewGstHeight;
    ValueAnimator animExpense,animGst;
    /**
     * Flips in the animator's onAnimationEnd, so during a running animation it still reports the
     * state from before the tap.
     */
    boolean isExpExpanded=true;
    boolean isGstExpanded=true;
    ObjectAnimator rotAnimExp,rotAnimGst;
    FloatingActionButton fabGallery,fabCamera;
    ImageView imgUploadImage,imgClose;
    TextView txtRate;
    FloatingActionMenu  floatingActionMenu;
    EditText edtfrom,edtto,edttravel_date,edtbill_no,edtbill_amt,edtcomment,edtSupplier;
    EditText edtClaimAmt,edtGSTN,edtReimburseAmt,edtTaxVal,edtCGST,edtSGST,edtIGST,edtUTGST,edtOtherAmt,edtDistance;
    TextView tvYear,txtgstNA;
    Spinner spinMOfTravel,spinMonth,spinPList,spinToList,spinFrmList,spinState,spinSupplyState;
    List<LocalConveyancePOJO.States> statesList;
    List<LocalConveyancePOJO.ModeOfTravel> modeOfTravelList;
    List<LocalConveyancePOJO.Purpose> purposeList;
    List<LocalConveyancePOJO.SortedMonth> monthsList;
    private LoginPOJO loginPOJO;
    private ProgressDialog progressbar;
    Button btnSave;
    NestedScrollView scrollView;
    /**
     * Holds the attachment id, name and path from the last successful upload; save copies the id
     * into the bill.
     */
    UploadFilePOJO uploadFilePOJO=new UploadFilePOJO();
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    private static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * Stores the result of checkSelfPermission. -1 is the platform's denied value, so captureImage
     * treats both "not checked yet" and "denied" as a reason to ask, and goes ahead only once a
     * grant has stored 0.
     */
    private int cameraPer = -1;
    /**
     * Set to "yes", "no" or "NA" by the radio buttons, the mode of travel or the copied bill; it
     * stays "" until one of these runs.
     */
    private String gstApplicable="";
    boolean isCamBtnClicked=false;
    private static final int PICK_FILE_REQUEST = 1;
    private static final int REQUEST_CODE = 100;
    private LocalConveyancePOJO localConveyancedata;
    boolean isGSTClicked;
    private RadioGroup rgGst;
    private RadioButton rbGstYes,rbGstNO;
    /**
     * action comes from the launch intent: 4 appends a new bill and 6 edits the bill at
     * editPostion. With any other value the save button reads the fields and sends nothing.
     */
    int action,currentBillno=0,editPostion;
    DraftBillModel draftBillModel;
    private String[] disableFields;
    /**
     * Both names are assigned the same parcelled object, so changes made through
     * draftClaimModelold are the ones that get serialized.
     */
    DraftClaimModel draftClaimModel,draftClaimModelold;
    List<DraftBillModel> draftBillList=new ArrayList<>();
    /**
     * Written as day-month-year without zero padding, for example "5-3-" followed by the year for
     * the fifth of March. In edit mode it starts as the bill's stored date.
     */
    private String curTravelDate;
    String cliamStatus;
    /**
     * Per-kilometre rate of the selected mode of travel; the distance watcher recomputes amounts
     * only when it is non-empty.
     */
    private String  currentRate="";
    /**
     * Total of the claim's other bills, which save adds this bill's amount to. In add mode it is
     * the full existing total. In edit mode copyFiled subtracts the bill's old amount: a total of
     * 500 with a bill of 120 gives 380, and a new amount of 150 saves 530.
     */
    double totalClaimAmt;
    int currentClaimId;
    /**
     * Weekday and month-name formatters used by getCurDate; they follow the device's default
     * locale.
     */
    SimpleDateFormat weekFomat= new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat=new SimpleDateFormat("MMM");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_local_convey_form);
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
        imgUploadImage=(ImageView) findViewById(R.id.htab_header);
        // Registers pinch-to-zoom on the attachment preview image.
        Zoomy.Builder builder = new Zoomy.Builder(this).target(imgUploadImage);
        builder.register();
        floatingActionMenu=(FloatingActionMenu) findViewById(R.id.fab_menu);
        floatingActionMenu.setClosedOnTouchOutside(true);
        fabGallery=(FloatingActionButton) findViewById(R.id.fab_gallery);
        fabCamera=(FloatingActionButton) findViewById(R.id.fab_camera);
        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);
        rbGstYes = (RadioButton) findViewById(R.id.radio_yes);
        rbGstNO = (RadioButton) findViewById(R.id.radio_no);
        rgGst=(RadioGroup)findViewById(R.id.radioGroup1);
        rbGstYes.setOnCheckedChangeListener(this);
        rbGstNO.setOnCheckedChangeListener(this);
        scrollView=(NestedScrollView)findViewById(R.id.scrollView);
        // The stored login supplies the access token used by every request on this screen.
        loginPOJO= LAPrefences.getInstance(this).getLoginPref();
        spinPList=(Spinner)findViewById(R.id.sp_purpose);
        spinState=(Spinner)findViewById(R.id.sp_state);
        spinSupplyState=(Spinner)findViewById(R.id.sp_state_supply);
        progressbar=new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        txtgstNA=(TextView)findViewById(R.id.txt_na);
        spinMOfTravel=(Spinner)findViewById(R.id.sp_mode_travel);
        spinMOfTravel.setOnItemSelectedListener(this);
        spinMonth=(Spinner)findViewById(R.id.sp_month);
        tvYear=(TextView) findViewById(R.id.tv_yr);
        edtfrom=(EditText) findViewById(R.id.tv_from);
        edtto=(EditText) findViewById(R.id.tv_to);
        edtDistance=(EditText) findViewById(R.id.edt_dsitance);
        txtRate=(TextView) findViewById(R.id.tv_rate);
        rateContainer=findViewById(R.id.rate_input_lyt);
        edttravel_date=(EditText) findViewById(R.id.edt_travel_date);
        edtbill_no=(EditText) findViewById(R.id.tv_bill_no);
        edtbill_amt=(EditText) findViewById(R.id.tv_bill_amt);
        edtcomment=(EditText) findViewById(R.id.tv_comment);
        edtSupplier=(EditText) findViewById(R.id.edt_supplier);
        edtClaimAmt=(EditText) findViewById(R.id.edt_claim_amt);
        edtGSTN=(EditText) findViewById(R.id.edt_supply_gstn);
        edtReimburseAmt=(EditText) findViewById(R.id.edt_reimburse_amt);
        edtTaxVal=(EditText) findViewById(R.id.edt_taxable_invoice);
        edtCGST=(EditText) findViewById(R.id.edt_cgst);
        edtSGST=(EditText) findViewById(R.id.edt_sgst);
        edtUTGST=(EditText) findViewById(R.id.edt_utgst);
        edtIGST=(EditText) findViewById(R.id.edt_igst);
        edtOtherAmt=(EditText) findViewById(R.id.edt_other_taxable);
        imgClose=(ImageView)findViewById(R.id.home);
        btnExpenseDetails=findViewById(R.id.btn_expense);
        btnGstDetails=findViewById(R.id.btn_gst);
        btnSave=(Button)findViewById(R.id.btn_save);
        viewExpenseDetails=findViewById(R.id.lyt_expense_details);
        viewGstDetails=findViewById(R.id.lyt_gst_details);
        btnSave.setOnClickListener(this);
        // The claim amount stays editable, while the reimbursable amount only mirrors the bill
        // amount through the watcher below.
        edtClaimAmt.setEnabled(true);
        edtReimburseAmt.setEnabled(false);
        edttravel_date.setOnClickListener(this);
        btnExpenseDetails.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        btnGstDetails.setOnClickListener(this);
        ivExpense=(ImageView)findViewById(R.id.iv_exp);
        ivGst=(ImageView)findViewById(R.id.iv_gst);
        action=getIntent().getIntExtra("draft_pojo_edit",0);
        // Edit mode needs both the claim and the bill list from the extras; copyFiled reads the
        // list at editPostion.
        draftClaimModel=draftClaimModelold= (DraftClaimModel) getIntent().getParcelableExtra("draft_cliam_model");
        editPostion=getIntent().getIntExtra("postion",0);
        draftBillList= (List<DraftBillModel>) getIntent().getSerializableExtra("bill_list");
        cliamStatus=getIntent().getStringExtra("status_");
        // In add mode the existing claim total is the base that the new bill's amount is added to.
        if(action==4) {

            totalClaimAmt= draftClaimModelold.getTotalClaimAmt();
        }
        if (Utility.checkNetwork(this)) {
            // The success listener for task 2 fills the spinners and then calls copyFiled, so
            // prefilling waits for this response. The timeout is 30 seconds with 4 retries and a
            // backoff multiplier of 1.5.
            GsonRequest req = RequestBuilderClaims.getLocalConveyanData(loginPOJO, LocalConveyanceDAO.class, null, (Response.Listener<LocalConveyanceDAO>) onSuccessListener(2), onErrorListener(2));
            req.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(req);
            progressbar.show();
        } else {
            // Without a network the lookup lists stay null, and saveDraftAfterEdit then refuses
            // with an error message.
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
        Calendar calendar = Calendar.getInstance();
        // The current year is the default; copyFiled replaces it with the bill's year in edit
        // mode.
        tvYear.setText(""+calendar.get(Calendar.YEAR));

        edtbill_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the bill amount, typed or set in code, is copied into both the
                // reimbursable and claim amounts, so a manual claim amount is overwritten whenever
                // the bill amount changes.
                edtReimburseAmt.setText(s.toString());
                edtClaimAmt.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keeps the amounts equal to rate times distance while the distance is being typed.
        edtDistance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes only when both the rate and the distance are non-empty; calculateBill
                // skips any other non-numeric text.
                if(!currentRate.equalsIgnoreCase("") && !s.toString().equalsIgnoreCase("")) {
                    calculateBill(currentRate, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The heights are still 0 here because layout has not run yet. onExpenseClick and
        // onGstClick set real values before each start.
        animExpense=ValueAnimator.ofInt(viewExpenseHeight,0);
        animGst=ValueAnimator.ofInt(viewGstHeight,0);
        rotAnimExp=ObjectAnimator.ofFloat(ivExpense,"rotation",0f);
        rotAnimGst=ObjectAnimator.ofFloat(ivGst,"rotation",0f);
        // Flipping the flag only at the end of the animation makes the next tap reverse the
        // direction.
        animGst.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Constant.logger("gst status"+isGstExpanded);
                if(isGstExpanded)
                    isGstExpanded=false;
                else
                    isGstExpanded=true;
            }
        });


        animExpense.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Constant.logger("exp status"+isExpExpanded);
                if(isExpExpanded)
                    isExpExpanded=false;
                else
                    isExpExpanded=true;
            }
        });

        animGst.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Each frame writes the animated value into the section's layout height, shrinking
                // or growing it.
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();
                layoutParams.height = value;
                viewGstDetails.setLayoutParams(layoutParams);
            }
        });
        animExpense.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewExpenseDetails.getLayoutParams();
                layoutParams.height = value;
                viewExpenseDetails.setLayoutParams(layoutParams);

            }
        });

        // Asks for the camera permission at startup so cameraPer is already known when the camera
        // button is tapped.
        handlePermissions();
    }



    /**
     * The month is 0-based, as in Calendar. The result reads weekday, comma, day without padding,
     * short month and year, with both names upper-cased; day 5 and month 2 give a string like
     * "TUE,5 MAR " plus the year.
     */
    public String getCurDate(int day,int month,int year){
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        Date date = cal.getTime();
        String value2 = weekFomat.format(date);
        String value3=monthFormat.format(date);
        return value2.toUpperCase()+","+day+" "+value3.toUpperCase()+" "+year;
    }

    /**
     * Called from the lookup success handler. Each listener removes itself on its first layout
     * pass so it measures only once, and SDK versions below Jelly Bean need the older method name.
     */
    private void setLayoutChangeListener(){
        viewExpenseDetails.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            viewExpenseDetails.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            viewExpenseDetails.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // The expense section is still at its natural size here, so its current
                        // height is the expanded height.
                        viewExpenseHeight = viewExpenseDetails.getHeight();
                    }
                });
        viewGstDetails.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            viewGstDetails.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            viewGstDetails.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }


                        // Re-measures the GST section at its exact width with an unspecified
                        // height, which gives the full height of its content. Fixing that height
                        // in the layout params gives the animator a concrete start value.
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(viewGstDetails.getWidth(), View.MeasureSpec.EXACTLY);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(viewGstDetails.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
                        viewGstDetails.measure(widthSpec,heightSpec );
                        viewGstHeight = viewGstDetails.getMeasuredHeight();

                        ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();
                        layoutParams.height=viewGstHeight;
                        viewGstDetails.setLayoutParams(layoutParams);

                    }
                });

    }

    /**
     * Runs only in edit mode, inside the lookup success handler's try block. A parse error here is
     * caught there, so the form is left partly filled but the layout listeners are still
     * registered.
     */
    private void copyFiled(){
        if(action==6) {
            draftBillModel=draftBillList.get(editPostion);
            // The bill's old claim amount is taken out of the total so that save can add the
            // edited amount back without counting it twice.
            totalClaimAmt=draftClaimModelold.getTotalClaimAmt()-draftBillModel.getClaimAmount();
            if(draftBillModel!=null){
                gstApplicable=draftBillModel.getGstInvoiceAvailable();
                String pList=draftBillModel.getPurposeName();
                String modeTravel=draftBillModel.getModeOfTravelElig();
                String stateSuppy=draftBillModel.getStateOfSupply();
                String month=draftBillModel.getMonth();
                if (pList != null) {

                    // Each spinner is positioned by finding the bill's stored name in the list
                    // that Utility builds from the lookup data for that spinner.
                    int indexPurpose = Utility.getPurposeList(purposeList).indexOf(pList);
                    spinPList.setSelection(indexPurpose);
                }
                if(month!=null){
                    int indexMonth=Utility.getMonthList(monthsList).indexOf(month);
                    spinMonth.setSelection(indexMonth);
                }
                if (modeTravel != null) {
                    int indexTravel = Utility.getModeList(modeOfTravelList).indexOf(modeTravel);
                    // Setting the mode of travel triggers onItemSelected once the spinner lays
                    // out. The isCopied flag set below makes that first call keep the copied GST
                    // choice.
                    spinMOfTravel.setSelection(indexTravel);
                }
                if (stateSuppy != null) {
                    int indexSupply = Utility.getStateList(statesList).indexOf(stateSuppy);
                    spinSupplyState.setSelection(indexSupply);
                }
                String stateB=draftBillModel.getStateOfSupplier();
                if (stateB != null) {
                    int indexSupply = Utility.getStateList(statesList).indexOf(stateB);
                    spinState.setSelection(indexSupply);
                }

                edtfrom.setText(draftBillModel.getFromLocation());
                edtto.setText(draftBillModel.getToLocation());
                String[] dateSplit;
                if(draftBillModel.getBillDate()!=null){

                    // A stored date such as "5-3-" plus a year splits into day 5, month 3 and the
                    // year. The month is lowered to 2 for Calendar. Any other number of parts
                    // leaves the date field empty.
                    dateSplit = draftBillModel.getBillDate().split("-");
                    if (dateSplit != null && dateSplit.length == 3) {
                        edttravel_date.setText(getCurDate(Integer.parseInt(dateSplit[0]), Integer.parseInt(dateSplit[1]) - 1, Integer.parseInt(dateSplit[2])));
                        curTravelDate=draftBillModel.getBillDate();
                    }
                }

                edtbill_no.setText(draftBillModel.getBillNo()+"");
                // Setting the bill amount fires its watcher, which copies it into the claim and
                // reimbursable fields. The next two lines must come after it so they overwrite
                // that copy with the stored claim amount.
                edtbill_amt.setText(draftBillModel.getAmtBforeGST()+"");
                edtReimburseAmt.setText(draftBillModel.getClaimAmount()+"");
                edtClaimAmt.setText(draftBillModel.getClaimAmount()+"");
                edtcomment.setText(draftBillModel.getBillComments());
                edtSupplier.setText(draftBillModel.getSupplierName());
                tvYear.setText(draftBillModel.getYear());
                edtSupplier.setText(draftBillModel.getSupplierName());
                // The distance is shown only when it is non-empty and not zero; text that is not a
                // number throws here.
                if(!draftBillModel.getTotalDistance().equalsIgnoreCase("") && Double.parseDouble(draftBillModel.getTotalDistance())!=0){
                    edtDistance.setText(draftBillModel.getTotalDistance());
                }
                // onItemSelected later replaces this with the rate of the selected mode.
                txtRate.setText(draftBillModel.getRate());
                // The stored GST flag decides which radio button is checked and whether the GST
                // section is shown. Any value other than yes or no is treated as "NA", which hides
                // the radio group.
                if(draftBillModel.getGstInvoiceAvailable().equalsIgnoreCase("yes")) {
                    gstApplicable="yes";
                    rbGstYes.setChecked(true);
                    isCopied = true;
                    btnGstDetails.setVisibility(View.VISIBLE);
                    viewGstDetails.setVisibility(View.VISIBLE);
                }
                else if(draftBillModel.getGstInvoiceAvailable().equalsIgnoreCase("no")) {
                    gstApplicable="no";
                    rbGstNO.setChecked(true);
                    isCopied = true;
                    btnGstDetails.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.GONE);
                }
                else{
                    isCopied = true;
                    gstApplicable="NA";
                    rgGst.setVisibility(View.GONE);
                    txtgstNA.setVisibility(View.VISIBLE);
                    btnGstDetails.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.GONE);
                }
                if(!draftBillModel.getAttchmntId().equalsIgnoreCase("")) {

                    // The preview is loaded from the server by attachment id with the access token
                    // in the query. Glide shows a placeholder while loading and a fallback image
                    // on error.
                    String filePath = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + draftBillModel.getAttchmntId();
                    imgUploadImage.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.img_placeholder)
                            .error(R.drawable.no_image)
                            .priority(Priority.HIGH);
                    GlideImageLoader imageLoader = new GlideImageLoader(imgUploadImage,
                            null);
                    imageLoader.load(filePath, requestOptions);
                }
                // The GST amounts and the supplier's GSTIN are filled in only when GST applies.
                if(gstApplicable.equalsIgnoreCase("yes")){
                    edtCGST.setText(draftBillModel.getCgstAmount()+"");
                    edtIGST.setText(draftBillModel.getIgstAmount()+"");
                    edtSGST.setText(draftBillModel.getSgstAmount()+"");
                    edtUTGST.setText(draftBillModel.getUtgstAmount()+"");
                    edtOtherAmt.setText(draftBillModel.getOtherTaxesAmount()+"");
                    edtTaxVal.setText(draftBillModel.getTaxableInvoiceValue()+"");
                    edtGSTN.setText(draftBillModel.getSupplierGSTIN()+"");
                }else if(gstApplicable.equalsIgnoreCase("no")) {

                }
            }
            // Edit mode registers one-shot measurements as well, which run after the form is
            // filled. The expense height is read from the measured height here, not from
            // getHeight.
            viewExpenseDetails.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Constant.logger("on layouit expense called");
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                viewExpenseDetails.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                viewExpenseDetails.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            viewExpenseHeight = viewExpenseDetails.getMeasuredHeight();
                        }
                    });
            viewGstDetails.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                viewGstDetails.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                viewGstDetails.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(viewGstDetails.getWidth(), View.MeasureSpec.EXACTLY);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(viewGstDetails.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
                            viewGstDetails.measure(widthSpec,heightSpec );
                            viewGstHeight = viewGstDetails.getMeasuredHeight();
                            ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();
                            layoutParams.height = viewGstDetails.getMeasuredHeight();
                            viewGstDetails.setLayoutParams(layoutParams);

                        }
                    });
        }
    }

    /**
     * Fixes the expense section's layout height at its current height, marks it collapsed and
     * turns its arrow to 180 degrees without running the height animator.
     */
    private void hideExpenseView(){
        ViewGroup.LayoutParams layoutParams = viewExpenseDetails.getLayoutParams();
        layoutParams.height = viewExpenseDetails.getHeight();
        viewExpenseDetails.setLayoutParams(layoutParams);
        isExpExpanded=false;
        ivExpense.clearAnimation();
        rotAnimExp.setFloatValues(180f);
        rotAnimGst.setDuration(800);
        rotAnimExp.start();
    }
    /**
     * Fixes the GST section's layout height and marks it collapsed. Its arrow turns to 0 degrees,
     * because the GST arrow uses the opposite angles from the expense arrow.
     */
    private void hideGstView(){
        ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();
        layoutParams.height = viewGstDetails.getHeight();
        viewGstDetails.setLayoutParams(layoutParams);
        isGstExpanded=false;
        ivGst.clearAnimation();
        rotAnimGst.setDuration(800);
        rotAnimGst.setFloatValues(0f);
        rotAnimGst.start();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A chosen file is resolved to a local path, compressed in place and checked for size
        // before upload. A cancelled chooser returns null data and ends here.
        if (requestCode == PICK_FILE_REQUEST) {
            if (data == null) {
                //no data present
                return;
            }

            Uri selectedFileUri = data.getData();
            final String selectedFilePath = FilePath.getPath(this,selectedFileUri);
            Constant.logger("Selected File Path:" + selectedFilePath);
            if (selectedFilePath == null || selectedFilePath.equals("")) {
                Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                return;
            }
            File oldImg=new File(selectedFilePath);
            final File compressFile=new File(selectedFilePath);
            // Sizes use integer division, so 6143 KB gives 5 MB and still passes the limit of 5 or
            // less below; files reach 6 MB only at 6144 KB.
            long lengthKb = Integer.parseInt(String.valueOf(oldImg.length() / 1024));
            long lengthMb = lengthKb / 1024;
            Constant.logger("file size before compress"+lengthKb);

            try {
                // Compression rewrites the file at the same path, so the same path is measured
                // again afterwards.
                Utility.getCompressed(this,oldImg);
            } catch (IOException e) {
                e.printStackTrace();
            }
            long lengthKbAfter= Integer.parseInt(String.valueOf( compressFile.length()/ 1024));
            long lengthMbAfter = lengthKbAfter / 1024;
            Constant.logger("file size after compress"+lengthKbAfter);

            if( lengthMbAfter <= 5){

                if (selectedFilePath != null && !selectedFilePath.equals("")) {
                    progressbar = ProgressDialog.show(this, "", "Uploading File...", true);
                    final String serverPath = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                    // The upload runs on a worker thread because blocking network I/O is not
                    // allowed on the main thread.
                    new Thread(new Runnable() {
                        public void run() {
                            uploadFile(compressFile.getAbsolutePath(), serverPath);
                        }
                    }).start();
                } else {
                    Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }

            }else{
                Toast.makeText(this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode==CAPTURE_IMAGE_REQUEST){

            if(resultCode==RESULT_OK) {

                String filesdir1 = getApplicationContext().getFilesDir().toString();
                final String filePath=filesdir1 + "/chroma";
                final File filespath=new File(filePath);
                filespath.mkdirs();
                try {
                    filespath.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final File imageFile=new File(filespath,"uploadImg.jpg");
                Bitmap olfImg=BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                progressbar=ProgressDialog.show(this, "", "Uploading File...", true);
                //creating new thread to handle Http Operations
                final String serverPath = Constant.BASE_URL+"api/v1/claims/getattachmentid?access_token="+loginPOJO.loginList.oauthDtlsMap.accessToken;
                try {
                    // Compression, the size check and the upload all run off the main thread. Only
                    // the too-large message is posted back to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                Utility.getCompressed(DraftClaimEditActivity.this, imageFile);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            long lengthKb = Integer.parseInt(String.valueOf(imageFile.length() / 1024));
                            long lengthMb = lengthKb / 1024;
                            if (lengthMb <= 5) {

                                uploadFile(imageFile.getAbsolutePath(), serverPath);

                            }else{

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressbar.dismiss();
                                        Toast.makeText(DraftClaimEditActivity.this,"please select a file size that is  less than 5MB ",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Queries the device's external images, newest ID first, and returns the orientation of the
     * first row, or 0 when there are no images.
     */
    private int getImageOrientation(){
        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        final String imageOrderBy = MediaStore.Images.Media._ID+" DESC";
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
                null, null, imageOrderBy);
        if(cursor.moveToFirst()){
            int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            System.out.println("orientation==="+orientation);
            cursor.close();
            return orientation;
        }else{
            return 0;
        }
    }

    /**
     * Replaces the destination with the bitmap encoded as JPEG at quality 60. Write errors are
     * printed and not passed on.
     */
    private void saveFile(Bitmap sourceUri, File destination)
    {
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Branches on the id of the tapped view.
        switch (v.getId()){

            case R.id.edt_travel_date:
                final Calendar c = Calendar.getInstance();
                int mDay=c.get(Calendar.DAY_OF_MONTH);
                int mMonth=c.get(Calendar.MONTH);
                int mYear=c.get(Calendar.YEAR);
                // The picker opens on today's date. The chosen date is stored unpadded in
                // curTravelDate for the request and shown in readable form in the field.
                DatePickerDialog datePickerDialog= new DatePickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        curTravelDate=dayOfMonth+"-"+(monthOfYear+1)+"-"+year;

                        edttravel_date.setText(getCurDate(dayOfMonth,monthOfYear,year));
                    }
                },mYear,mMonth,mDay);
                datePickerDialog.show();
                break;
            case R .id.fab_camera:

                if(Utility.checkNetwork(this)) {
                    // Records that the user asked for the camera, so a later permission grant can
                    // continue straight into the capture.
                    isCamBtnClicked=true;
                    captureImage();
                }
                else
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                break;
            case R.id.fab_gallery:
                if(Utility.checkNetwork(this))
                    showFileChooser();
                else
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                break;
            case R.id.home:
                finish();
                break;
            case R.id.btn_expense:
                onExpenseClick();
                break;
            case R.id.btn_gst:
                onGstClick();
                break;
            // Save reads the whole form and uploads the claim; what it does depends on action.
            case R.id.btn_save:

                saveDraftAfterEdit();
                break;
        }
    }

    /**
     * Collapses the GST section first when it is open, then animates the expense section between
     * its measured height and 0. Its arrow turns to 180 degrees when collapsing and back to 0 when
     * expanding.
     */
    private  void onExpenseClick(){
        ivExpense.clearAnimation();
        if(isGstExpanded){
            hideGstView();
        }
        if(isExpExpanded){
            animExpense.setIntValues(viewExpenseHeight,0);
            rotAnimExp.setFloatValues(180f);
        }
        else{
            animExpense.setIntValues(0,viewExpenseHeight);
            rotAnimExp.setFloatValues(0f);
        }
        animExpense.setInterpolator(new DecelerateInterpolator());
        animExpense.setDuration(400);
        rotAnimExp.setDuration(800);
        rotAnimExp.start();
        animExpense.start();
    }

    /**
     * Mirror of onExpenseClick for the GST section; its arrow turns to 0 degrees when collapsing
     * and to 180 when expanding.
     */
    private  void onGstClick(){
        ivGst.clearAnimation();
        if(isExpExpanded){
            hideExpenseView();
        }
        if(isGstExpanded){
            animGst.setIntValues(viewGstHeight,0);
            rotAnimGst.setFloatValues(0f);
        }
        else{
            animGst.setIntValues(0,viewGstHeight);
            rotAnimGst.setFloatValues(180f);
        }
        animGst.setInterpolator(new DecelerateInterpolator());
        animGst.setDuration(400);
        rotAnimGst.setDuration(800);
        rotAnimGst.start();
        animGst.start();
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Offers files of any type. NO_HISTORY keeps the chooser out of the back stack after it
     * returns.
     */
    private void showFileChooser() {
        Intent chooseFile = new Intent();
        chooseFile.setType("*/*");
        chooseFile.setAction(Intent.ACTION_GET_CONTENT);
        chooseFile.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        startActivityForResult(Intent.createChooser(chooseFile,"Choose File to Upload.."), PICK_FILE_REQUEST);
    }



    /**
     * Without a stored grant it only asks for the permission; onRequestPermissionsResult calls
     * back here once the grant arrives.
     */
    private void captureImage() {
        if (cameraPer == -1) {

            handlePermissions();

            return;
        }

        // The photo always goes to files/chroma/uploadImg.jpg inside app storage. An old file is
        // deleted first, or the folder is created when there is none.
        File root=new File(getFilesDir(),"chroma");
        File imFile=new File(root,"uploadImg.jpg");
        if(imFile.exists()){
            //Delete the image
            imFile.delete();
        }
        else{
            imFile.getParentFile().mkdirs();
        }
        // The authority string must match a FileProvider declared in the manifest, or
        // getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(DraftClaimEditActivity.this,
                "com.example.android.fileprovider",
                imFile);
        Constant.logger("uri generated "+fileUri.toString());

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera app writes the full-size image to that URI instead of
        // returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
    }

    /**
     * Stores the current permission state and asks the system only when it is not granted; the
     * answer arrives in onRequestPermissionsResult.
     */
    private void handlePermissions() {
        cameraPer = ContextCompat.checkSelfPermission(DraftClaimEditActivity.this, Manifest.permission.CAMERA);

        if (cameraPer != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(DraftClaimEditActivity.this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // A grant stores 0 in cameraPer. The capture resumes only when the camera button
            // started the request and a network is available. A denial leaves cameraPer unchanged,
            // so the next tap asks again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraPer = grantResults[0];
                if(Utility.checkNetwork(this)) {
                    if (isCamBtnClicked)
                        captureImage();
                }
                else
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

            } else {

                Log.e("value", "Permission Denied, You cannot use local drive .");
            }
        }
    }

    /**
     * Runs on a worker thread. It posts the file as multipart form data and reads the attachment
     * id from the JSON reply. A failed read or unparseable JSON goes to Utility.showUploadFailed.
     */
    public void uploadFile(final String fileUri, String url) {
        final File file = new File(fileUri);
        String attchId = "";
        String fileName = fileUri;
        String[] fileUrl=fileUri.split("/");
        fileName=fileUrl[fileUrl.length-1];
        if (!file.isFile()) {
            progressbar.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Source File Doesn't Exist: " + fileUri);
                }
            });

        }
        try {
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");
            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");

            // The server reads the file from the form part named "fileUpload".
            multipart.addFilePart("fileUpload", new File(fileUri));

            List<String> response = multipart.finish();

            Constant.logger( "SERVER REPLIED:");

            // Each reply line is parsed as a separate JSON object. A line without "fileAttachId"
            // throws JSONException. An empty id leaves uploadFilePOJO holding the earlier upload.
            for (String line : response) {

                progressbar.dismiss();
                JSONObject uploadResponse = new JSONObject(line);
                attchId = uploadResponse.getString("fileAttachId");
                if (attchId != null && !attchId.equalsIgnoreCase("")) {
                    uploadFilePOJO.setFileAttachmntId(attchId);
                    uploadFilePOJO.setFileName(uploadResponse.getString("fileName"));
                    uploadFilePOJO.setFilePath(uploadResponse.getString("filePath"));
                    Constant.logger(attchId + "fileAttachId");

                }
            }
                    // The preview must be updated on the UI thread; it decodes the local file
                    // rather than downloading the server copy.
                    runOnUiThread(new Runnable() {
                        public void run() {


                                if (file.exists()) {
                                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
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
     * Needs all four lookup lists, because spinner positions index into the lists the adapters
     * were built from. When the lookup failed or has not returned yet, only an error message is
     * shown.
     */
    private void saveDraftAfterEdit(){
        if(modeOfTravelList==null || monthsList==null || purposeList==null || statesList==null){
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
            return;
        }
        final String mOfTravel=modeOfTravelList.get(spinMOfTravel.getSelectedItemPosition()).modeOfTravel;
        final String billMonth=monthsList.get(spinMonth.getSelectedItemPosition()).month;
        String fromLoc=edtfrom.getText().toString();
        String toLoc=edtto.getText().toString();
        String travel_date=curTravelDate;
        final String pList=purposeList.get(spinPList.getSelectedItemPosition()).purpose;
        final String pCode=purposeList.get(spinPList.getSelectedItemPosition()).purposeCode;

        final String billNo=edtbill_no.getText().toString();
        final String billAmt=edtbill_amt.getText().toString();
        final String comment=edtcomment.getText().toString();
        final String stateName=statesList.get(spinState.getSelectedItemPosition()).stateName;
        final String stateSupply=statesList.get(spinSupplyState.getSelectedItemPosition()).stateName;
        final String supplier=edtSupplier.getText().toString();
        final String claimAmt=edtClaimAmt.getText().toString();
        String reimAmt=edtReimburseAmt.getText().toString();
        final String gstn=edtGSTN.getText().toString();
        final String taxabInv=edtTaxVal.getText().toString();
        final String cgst=edtCGST.getText().toString();
        final String sgst=edtSGST.getText().toString();
        final String igst=edtIGST.getText().toString();
        final String utgst=edtUTGST.getText().toString();
        final String otherTax=edtOtherAmt.getText().toString();
        final String txtrate=txtRate.getText().toString();
        final String totalDis=edtDistance.getText().toString();

        if(action==4){
            // A repeated save replaces the bill that the earlier attempt appended.
            if(draftBillModel!=null && !draftBillList.isEmpty() && draftBillList.get(draftBillList.size()-1)==draftBillModel)
                draftBillList.remove(draftBillList.size()-1);
            draftBillModel=new DraftBillModel();
            draftBillModel.setFromLocation(fromLoc);
            draftBillModel.setToLocation(toLoc);
            draftBillModel.setBillDate(curTravelDate);
            // Empty amount fields are saved as 0.
            draftBillModel.setAmtBforeGST(Double.parseDouble(billAmt.equalsIgnoreCase("")?"0":billAmt));
            draftBillModel.setClaimAmount(Double.parseDouble(claimAmt.equalsIgnoreCase("")?"0":claimAmt));
            draftBillModel.setBillNo(billNo);
            draftBillModel.setModeOfTravelElig(mOfTravel);
            draftBillModel.setPurpose(pList);
            draftBillModel.setBillComments(comment);
            // The attachment id comes from the last upload on this screen, and the eligible amount
            // from the lookup response.
            draftBillModel.setAttchmntId(uploadFilePOJO.getFileAttachmntId());
            draftBillModel.setClmAmtEligible(localConveyancedata.getEligilbleAmt());
            draftBillModel.setSupplierName(supplier);
            draftBillModel.setYear(tvYear.getText().toString());
            draftBillModel.setMonth(billMonth);
            draftBillModel.setStateOfSupply(stateSupply);
            draftBillModel.setGstInvoiceAvailable(gstApplicable);
            draftBillModel.setTotalDistance(totalDis);
            draftBillModel.setRate(txtrate);
            // Supplier GSTIN, supplier state and the tax amounts are stored only when GST applies;
            // otherwise only the flag "no" or "NA" is set.
            if(gstApplicable.equalsIgnoreCase("yes")){


                draftBillModel.setSupplierGSTIN(gstn);
                draftBillModel.setStateOfSupplier(stateName);
                draftBillModel.setSgstAmount(Double.parseDouble(sgst.equalsIgnoreCase("")?"0":sgst));
                draftBillModel.setIgstAmount(Double.parseDouble(igst.equalsIgnoreCase("")?"0":igst));
                draftBillModel.setUtgstAmount(Double.parseDouble(utgst.equalsIgnoreCase("")?"0":utgst));
                draftBillModel.setCgstAmount(Double.parseDouble(cgst.equalsIgnoreCase("")?"0":cgst));
                draftBillModel.setTaxableInvoiceValue(Double.parseDouble(taxabInv.equalsIgnoreCase("")?"0":taxabInv));
                draftBillModel.setOtherTaxesAmount(Double.parseDouble(otherTax.equalsIgnoreCase("")?"0":otherTax));
                draftBillModel.setGstInvoiceAvailable("yes");


            }else if(gstApplicable.equalsIgnoreCase("no")){
                draftBillModel.setGstInvoiceAvailable("no");
            }else {
                draftBillModel.setGstInvoiceAvailable("NA");
            }

            draftBillList.add(draftBillModel);
            // The new total is the base from onCreate plus this bill's claim amount. The base
            // itself is not changed, so a repeated save gives the same total.
            draftClaimModelold.setTotalClaimAmt(totalClaimAmt+Double.parseDouble(claimAmt.equalsIgnoreCase("")?"0":claimAmt));

            draftClaimModelold.setDraftBillModelList(draftBillList);

            if (Utility.checkNetwork(this)) {
                Gson gson = new Gson();
                String draftJason = gson.toJson(draftClaimModelold);
                Constant.logger("data sending add "+draftJason);
                // The whole claim, with every bill, is serialized and sent with the claim status
                // from the launch intent. The task 10 listener closes the screen on success.
                GsonRequest req = RequestBuilderClaims.uploadClaim(loginPOJO, cliamStatus,UploadClaimResPOJO.class, draftJason, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener(10));
                req.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 4, 1.5f));
                MyVolley.getRequestQueue().add(req);
                progressbar.show();
            } else {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
            }
        }

        // Edit mode updates the bill object taken from the list in copyFiled, so every change here
        // is already visible in draftBillList.
        if(action==6){
                draftBillModel.setFromLocation(fromLoc);
                draftBillModel.setToLocation(toLoc);
                draftBillModel.setBillDate(curTravelDate);
                draftBillModel.setAmtBforeGST(Double.parseDouble(billAmt.equalsIgnoreCase("") ? "0" : billAmt));
                draftBillModel.setClaimAmount(Double.parseDouble(claimAmt.equalsIgnoreCase("") ? "0" : claimAmt));
                draftBillModel.setBillNo(billNo);
                draftBillModel.setModeOfTravelElig(mOfTravel);
                draftBillModel.setPurpose(pList);
                draftBillModel.setBillComments(comment);
                draftBillModel.setYear(tvYear.getText().toString());
                draftBillModel.setMonth(billMonth);
                draftBillModel.setStateOfSupplier(stateName);
                draftBillModel.setTotalDistance(totalDis);
                draftBillModel.setRate(txtrate);
                draftBillModel.setSupplierName(supplier);
                draftBillModel.setStateOfSupply(stateSupply);
                // The stored attachment is replaced only when an upload on this screen returned a
                // non-empty id; otherwise the bill keeps its old one.
                if(!uploadFilePOJO.getFileAttachmntId().equalsIgnoreCase(""))
                    draftBillModel.setAttchmntId(uploadFilePOJO.getFileAttachmntId());
                draftBillModel.setGstInvoiceAvailable(gstApplicable);
                // Switching to "no" or "NA" changes only the flag; GST amounts saved earlier stay
                // on the object.
                if(gstApplicable.equalsIgnoreCase("yes")){
                    Constant.logger("vals "+gstn+" "+supplier+" "+stateName+" "+stateSupply+" "+sgst+" "+igst+" "+utgst+" "+cgst+" "+taxabInv+" "+otherTax);
                    draftBillModel.setSupplierGSTIN(gstn);
                    draftBillModel.setSupplierName(supplier);
                    draftBillModel.setStateOfSupplier(stateName);
                    draftBillModel.setStateOfSupply(stateSupply);

                    draftBillModel.setSgstAmount(Double.parseDouble(sgst.equalsIgnoreCase("")?"0":sgst));
                    draftBillModel.setIgstAmount(Double.parseDouble(igst.equalsIgnoreCase("")?"0":igst));
                    draftBillModel.setUtgstAmount(Double.parseDouble(utgst.equalsIgnoreCase("")?"0":utgst));
                    draftBillModel.setCgstAmount(Double.parseDouble(cgst.equalsIgnoreCase("")?"0":cgst));
                    draftBillModel.setTaxableInvoiceValue(Double.parseDouble(taxabInv.equalsIgnoreCase("")?"0":taxabInv));
                    draftBillModel.setOtherTaxesAmount(Double.parseDouble(otherTax.equalsIgnoreCase("")?"0":otherTax));
                    draftBillModel.setGstInvoiceAvailable("yes");
                }else if(gstApplicable.equalsIgnoreCase("no")){
                    draftBillModel.setGstInvoiceAvailable("no");
                }else {
                    draftBillModel.setGstInvoiceAvailable("NA");
                }
                // Puts the edited bill back at its original position, so bill order is kept.
                draftBillList.set(editPostion,draftBillModel);
                // The base already excludes the old amount (see copyFiled), so adding the edited
                // amount gives the new claim total.
                draftClaimModelold.setTotalClaimAmt(totalClaimAmt+Double.parseDouble(claimAmt.equalsIgnoreCase("")?"0":claimAmt));
                draftClaimModelold.setDraftBillModelList(draftBillList);

                if (Utility.checkNetwork(this)) {
                    Gson gson = new Gson();
                    String draftJason = gson.toJson(draftClaimModelold);
                    Constant.logger("data sending edit "+draftJason);
                    GsonRequest req = RequestBuilderClaims.uploadClaim(loginPOJO, cliamStatus,UploadClaimResPOJO.class, draftJason, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener(10));
                    req.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 4, 1.5f));
                    MyVolley.getRequestQueue().add(req);
                    progressbar.setMessage(getResources().getString(R.string.please_wait));
                    progressbar.setCanceledOnTouchOutside(false);
                    progressbar.show();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
        }


    }
    /**
     * Builds the success listener for a task code: 2 for the lookup data and 10 for the claim
     * upload. Any other code gets null.
     */
    private Response.Listener<?> onSuccessListener(final int typeTask) {
        switch (typeTask) {
            case 2:
                return new Response.Listener<LocalConveyanceDAO>() {
                    @Override
                    public void onResponse(LocalConveyanceDAO response) {

                                // The dialog is dismissed before parsing, so it also closes when
                                // the response reports a failure.
                                progressbar.dismiss();

                                try {
                                    if(response.success) {
                                        localConveyancedata = response.getLocalConveyancePOJO();

                                        Constant.logger("gstconig"+gstApplicable);
                                        modeOfTravelList = localConveyancedata.getModeOfTravelList();
                                        statesList = localConveyancedata.getStateList();
                                        purposeList = localConveyancedata.getPurposeList();
                                        monthsList = localConveyancedata.getSortedMonthMapList();
                                        TravelModeListAdapter modeListAdapter = new TravelModeListAdapter(DraftClaimEditActivity.this, modeOfTravelList);
                                        PurposeListAdapter purpListAdapter = new PurposeListAdapter(DraftClaimEditActivity.this, purposeList);
                                        StateListAdapter stateListAdapter = new StateListAdapter(DraftClaimEditActivity.this, statesList);
                                        spinPList.setAdapter(purpListAdapter);
                                        spinMOfTravel.setAdapter(modeListAdapter);
                                        spinState.setAdapter(stateListAdapter);
                                        // Both state spinners share one adapter, so they show the
                                        // same state list in the same order.
                                        spinSupplyState.setAdapter(stateListAdapter);
                                        LocalConyMonthAdapter monthAdapter = new LocalConyMonthAdapter(DraftClaimEditActivity.this, monthsList);
                                        spinMonth.setAdapter(monthAdapter);
                                        // Prefill must follow the adapters, because copyFiled
                                        // selects positions in these spinners.
                                        copyFiled();
                                    }else
                                        Utility.showAlert(DraftClaimEditActivity.this,response.message);
                                }catch (Exception e){
                                    e.printStackTrace();

                                }

                        // Runs outside the try block, so the sections are measured even when
                        // parsing or prefilling failed.
                        setLayoutChangeListener();
                    }
                };

            case 10:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {

                        if(progressbar!=null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }

                        // A non-empty request id counts as success; then a message is shown and
                        // the screen closes.
                        if(!response.getRequestId().equalsIgnoreCase("")) {
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.trip_edited));
                            finish();
                        }
                        else{
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }
                    }
                };

        }
        return null;
    }

    /**
     * Tasks 2 and 10 share an error handler; other codes get null.
     */
    private Response.ErrorListener onErrorListener(int typeTask) {


        switch (typeTask) {
            case 2:
            case 10:

                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A 401 status ends the session. A logout request is queued with the task
                        // 20 listeners, which both builders return as null, the stored preferences
                        // are cleared and the login screen opens.
                        if(error.networkResponse!=null && error.networkResponse.statusCode==401){
                            GsonRequest req=null;
                            try {
                                req=RequestBuilder.LogOutSession(loginPOJO,SucessPOJO.class,null,onSuccessListener(20),onErrorListener(20));
                                req.setRetryPolicy(new DefaultRetryPolicy(30*1000,1,1f));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            MyVolley.getRequestQueue().add(req);
                            LAPrefences.clearAll();
                            Intent intent=new Intent(DraftClaimEditActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        else {

                            // Any other failure, with or without a response, only closes the
                            // dialog and shows a generic error.
                            if (progressbar != null && progressbar.isShowing())
                                progressbar.dismiss();
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }
                    }
                };


        }
        return null;
    }
    /**
     * Turns "dd-MM-yyyy hh:mm" into "dd-MM-yyyy" by dropping the time. It returns null when the
     * input is null or does not parse.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "dd-MM-yyyy hh:mm";
        String outputPattern = "dd-MM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        if (time != null) {
            try {
                date = inputFormat.parse(time);
                str = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Only events with isChecked true act, so the unchecking of the other radio button in the same
     * group is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()){
            case R.id.radio_yes:
                if(isChecked){
                    btnGstDetails.setVisibility(View.VISIBLE);
                    viewGstDetails.setVisibility(View.VISIBLE);
                    gstApplicable="yes";
                    isGSTClicked=true;
                    // 130 is the value of View.FOCUS_DOWN, so the form scrolls to its bottom to
                    // show the GST section that has just appeared.
                    scrollView.fullScroll(130);
                }
                break;
            case R.id.radio_no:
                if(isChecked){
                    isGSTClicked=false;
                    gstApplicable="no";
                    btnGstDetails.setVisibility(View.GONE);
                    viewGstDetails.setVisibility(View.GONE);
                }
                break;

        }
    }



    private void calculateBill(String rate,String totalDis){
        // The result is a plain double string. Example: rate 8 and distance 12.5 give "100.0".
        // A lone "." or a rate of "NA" is not a number, and the amounts are then left as they are.
        String amount;
        try {
            amount=Double.parseDouble(rate)*Double.parseDouble(totalDis.toString())+"";
        } catch (NumberFormatException e) {
            return;
        }
        // Setting the bill amount also fires its watcher, which writes the same value into the
        // claim and reimbursable fields.
        edtClaimAmt.setText(amount);
        edtbill_amt.setText(amount);
    }


    /**
     * Set by copyFiled and consumed by the first onItemSelected after it, so the copied GST choice
     * is not replaced by the mode's default.
     */
    boolean isCopied=false;
    /**
     * Only the mode-of-travel spinner registers this listener, so pos indexes modeOfTravelList. It
     * sets the rate, the GST default and which fields are editable for the selected mode.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            LocalConveyancePOJO.ModeOfTravel modelD = modeOfTravelList.get(pos);
            if(isCopied){
                // Keeps the GST state copied from the saved bill.
            }
            else if(modelD.gstApplicable.equals("true")){
                gstApplicable="yes";
            }
            else{
                gstApplicable="NA";
            }


            // disableFields is a comma-separated list of field labels. All four inputs are enabled
            // first, and then each label found in the list disables and usually clears its field.
            disableFields= modelD.disableFields.split(",");
            edtbill_amt.setEnabled(true);
            edtbill_no.setEnabled(true);
            edtClaimAmt.setEnabled(true);
            edtDistance.setEnabled(true);
            currentRate=modelD.rate;
            txtRate.setText(currentRate);
            boolean isRateDis=false;

            // Order in the list matters: once "Rate/Km" has been seen, later "Bill Amount" or
            // "Claim Amount" entries keep their computed value. "Bill Amount,Rate/Km" clears the
            // bill amount and then recomputes it from the distance, while "Rate/Km,Bill Amount"
            // computes it and keeps it.
            for(int i=0;i<disableFields.length;i++){
                if(disableFields[i].trim().equalsIgnoreCase("Bill Amount")){
                    edtbill_amt.setEnabled(false);
                    if(!isRateDis)
                        edtbill_amt.setText("");
                }
                if(disableFields[i].trim().equalsIgnoreCase("Claim Amount")){
                    edtClaimAmt.setEnabled(false);
                    if(!isRateDis)
                        edtClaimAmt.setText("");
                }
                if(disableFields[i].trim().equalsIgnoreCase("Bill Number")){
                    edtbill_no.setEnabled(false);
                    edtbill_no.setText("");
                }
                if(disableFields[i].trim().equalsIgnoreCase("Total Distance(Kms)")){
                    edtDistance.setEnabled(false);
                    edtDistance.setText("");
                }
                if(disableFields[i].trim().equalsIgnoreCase("Rate/Km")){
                    if(!currentRate.toString().equalsIgnoreCase("") && !edtDistance.getText().toString().equals("")){
                        calculateBill(currentRate,edtDistance.getText().toString());
                    }
                    isRateDis=true;
                }

            }

            // When the form was just filled from a saved bill, it returns before the GST section
            // is reset. Clearing the flag lets later mode changes apply their own GST default.
            if(isCopied){
                isCopied=false;
                return;
            }
            if(isCopied){
                isCopied=false;
                return;
            }
            // For "NA" the radio group is replaced by a "not applicable" label. Otherwise the GST
            // section is shown and "yes" is checked, which fires onCheckedChanged and sets
            // gstApplicable to "yes".
            if(gstApplicable.equalsIgnoreCase("NA")){
                rgGst.setVisibility(View.GONE);
                txtgstNA.setVisibility(View.VISIBLE);
                btnGstDetails.setVisibility(View.GONE);
                viewGstDetails.setVisibility(View.GONE);

             }else{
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
