/*
 * Shows one bill copied from the previous month's mobile reimbursement data as an editable form.
 * The host activity creates one page per bill and must implement CopyfromPrevListner. Creating the
 * view fills every field from billPOJOOld. The user can change dates through pickers, and the
 * claim amount is recomputed live from the bill amount. The expense and GST sections fold open and
 * shut with animated heights and rotating arrows, and only one stays open. Each page listens for
 * the local "COPY_PREV_BROADCAST". When the position matches, it either swaps in a newly uploaded
 * attachment, or writes the form back into the bill and hands it to the host.
 */
package fragment.claimsfragment;

import Model.LoginPOJO;
import Model.UploadFilePOJO;
import Model.claimmodel.MobileRembHeaderPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

import adapter.claimadapter.DefaultSpinAdapter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.LayoutInflater;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ablanco.zoomy.Zoomy;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.tcs.platform.tcschroma.ClaimActivity.CopyFromPreviousMonthActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import glide.GlideImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listeners.claimlisteners.CopyfromPrevListner;

import org.json.JSONException;
import org.json.JSONObject;

import utils.LAPrefences;
import utils.Utility;

import volley.MultipartUtility;

public class CopyFromPreviousMonthFrag extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    MobileRembPOJO.Bill bill;
    private LoginPOJO loginPOJO;
    //view objects
    View btnExpenseDetails, viewExpenseDetails;
    View btnGstDetails, viewGstDetails;
    ImageView ivExpense, ivGst;
    /**
     * Filled in by the layout listeners in onCreateView after the first layout pass. The click
     * handlers use them as the open height when animating a section.
     */
    int viewExpenseHeight, viewGstHeight;
    /**
     * The expense section starts open and GST starts shut. The animator end listeners flip these
     * flags, and the hide methods force them to false.
     */
    boolean isExpExpanded = true, isGstExpanded = false;
    private RadioGroup rgGst;
    private RadioButton rbGstYes, rbGstNO;
    ValueAnimator animExpense, animGst;
    ObjectAnimator rotAnimExp, rotAnimGst;
    boolean isGSTClicked;
    List<MobileRembHeaderPOJO.Months> monthsList;
    ImageView imgUploadImage;
    private ProgressDialog progressbar;
    Button btnCopyPrev, btnProceed;
    private static final int PICK_FILE_REQUEST = 1, CAPTURE_IMAGE_REQUEST = 2;
    /**
     * Holds the attachment id, name and path of the newest upload. An empty id means nothing new
     * was uploaded, so validateInput keeps the copied bill's attachment. The broadcast receiver
     * replaces it wholesale.
     */
    UploadFilePOJO uploadFilePOJO = new UploadFilePOJO();
    LottieAnimationView lottieProgressView;
    private static final int REQUEST_CODE = 100;
    private static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * Stays -1 until handlePermissions stores the result of checkSelfPermission, which is 0 when
     * granted and -1 when denied. So captureImage's check against -1 passes only once the camera
     * permission is granted.
     */
    private int cameraPer = -1;
    boolean isCamBtnClicked = false;
    MobileRembPOJO mobileRembPOJO;
    int action;

    EditText edtSupplier, edtClaimAmt, edtGSTN, edtReimburseAmt, edtTaxVal, edtCGST, edtSGST, edtUTGST, edtIGST, edtOtherAmt;
    EditText edtStartDate, edtEndDate, edtBillDate, edtBillNo, edtBillAmt, edtPersonCallAmt, edtAttachePwd, edtComment;
    MobileRembPOJO.Bill billPojo;
    int currentBillno = 0;
    Spinner spinMonth, spinState, spinSupplyState;
    List<String> stList;
    /**
     * Only "true" or "false", compared without regard to case, change the GST layout and the GST
     * flag written by validateInput. Any other value leaves both as they are.
     */
    private String isGstConfig = "";
    MobileRembHeaderPOJO mobileRembHeaderPOJO = new MobileRembHeaderPOJO();
    int currentClaimId;
    double totalClaimAmt;
    MobileRembPOJO.Bill billPOJOOld;
    TextView tvYear,telephone_num;
    /**
     * Both formats use the default locale. getCurDate upper-cases their output.
     */
    SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    TextView txtgstNA;
    List<MobileRembHeaderPOJO.States> statesList;
    /**
     * calimUniqueId is drawn once, in the constructor. Every bill this page writes back carries
     * the same value.
     */
    String telephoneNum, claimElibleAmt, calimUniqueId;
    CopyfromPrevListner copyfromPrevListner;
    /**
     * The index of this bill in the host's previous-month bill list. Broadcasts carrying any other
     * position are ignored.
     */
    int position;
    /**
     * Kept as day-month-year text with a 1-based month and no zero padding, apart from the copied
     * values. This is the form written back into the bill.
     */
    String startDate = "", endDate = "", billDate = "";
    private final String curMonth;
    String claimStatus;
    int editDeletePos = -1;
    private boolean isFrmDraft, isFrmRqstList;
    /**
     * Guards the receiver so that onResume registers it only once and onDestroy unregisters it
     * only if it was registered.
     */
    private boolean isReceiverRegistered = false;


    /**
     * Only stores what it is given. The page's data comes from these arguments, and the bill shown
     * and edited is billPOJOOld.
     */
    public CopyFromPreviousMonthFrag(int position, MobileRembPOJO.Bill billPOJOOld, List<MobileRembHeaderPOJO.States> statesList, String isGstConfig, String telephoneNum, String claimElibleAmt, String curMonth) {
        this.position = position;
        this.billPOJOOld = billPOJOOld;
        this.statesList = statesList;
        this.isGstConfig = isGstConfig;
        this.telephoneNum = telephoneNum;
        this.claimElibleAmt = claimElibleAmt;
        this.curMonth = curMonth;
        calimUniqueId = Utility.getRandomNum();
    }

    /**
     * Forwards the bill field with the given position to the host. It does nothing before onAttach
     * has set the listener.
     */
    public void getData(int pos) {
        Constant.logger(" positon " + pos + " ");
        if (copyfromPrevListner != null) {
            copyfromPrevListner.senddata(pos, bill);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener fails at once. This matters because the
        // broadcast receiver later calls senddata without a null check.
        if (context instanceof CopyfromPrevListner) {
            Constant.logger("instance created");
            copyfromPrevListner = (CopyfromPrevListner) context;
        } else {
            Constant.logger("not instance ");
            throw new RuntimeException(context.toString()
                    + " must implement copyfromPrevListner");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //register broadcast receiver
        if (isAdded() && !isReceiverRegistered) {
            // Registered with the app's local broadcasts, so on every Android version only
            // broadcasts sent from inside this app reach the page. It is registered once, on the
            // first resume.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("COPY_PREV_BROADCAST"));
            // The flag keeps later resumes from adding a second registration. onDestroy resets it.
            isReceiverRegistered = true;
            Constant.logger("broadcastReceiver resiterd");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.frag_copy_prev_form, container, false);
        // The cast fails unless the host is CopyFromPreviousMonthActivity.
        CopyFromPreviousMonthActivity copyFromPreviousMonthActivity = (CopyFromPreviousMonthActivity) getActivity();
        MobileRembPOJO mobileRembPOJO = copyFromPreviousMonthActivity.mobileRembPrevMonthData;
        MobileRembPOJO.Bill billPOJOOld = (MobileRembPOJO.Bill) mobileRembPOJO.getBillList().get(position);
        // The dialog cannot be dismissed by touching outside it. uploadFile dismisses it.
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        imgUploadImage = (ImageView) view.findViewById(R.id.htab_header);
        // Registers pinch-to-zoom on the attachment preview.
        new Zoomy.Builder(getActivity()).target(imgUploadImage).register();

        spinState = (Spinner) view.findViewById(R.id.sp_state);
        spinSupplyState = (Spinner) view.findViewById(R.id.sp_state_supply);

        edtStartDate = (EditText) view.findViewById(R.id.edt_bill_start_date);
        edtEndDate = (EditText) view.findViewById(R.id.edt_bill_end_date);
        edtBillDate = (EditText) view.findViewById(R.id.edt_bill_date);
        edtBillNo = (EditText) view.findViewById(R.id.edt_bill_num);
        edtBillAmt = (EditText) view.findViewById(R.id.edt_bill_amt);
        rgGst = (RadioGroup) view.findViewById(R.id.radioGroup1);
        rbGstYes = (RadioButton) view.findViewById(R.id.radio_yes);
        rbGstNO = (RadioButton) view.findViewById(R.id.radio_no);
        rbGstYes.setOnCheckedChangeListener(this);
        rbGstNO.setOnCheckedChangeListener(this);

        txtgstNA = (TextView) view.findViewById(R.id.txt_na);

        edtPersonCallAmt = (EditText) view.findViewById(R.id.edt_personal_call_amt);

        edtComment = (EditText) view.findViewById(R.id.edt_comment);
        edtAttachePwd = (EditText) view.findViewById(R.id.edt_attch_pwd);

        //copy from previous month
        edtSupplier = (EditText) view.findViewById(R.id.edt_supplier);
        edtClaimAmt = (EditText) view.findViewById(R.id.edt_claim_amt);
        edtGSTN = (EditText) view.findViewById(R.id.edt_supply_gstn);
        edtReimburseAmt = (EditText) view.findViewById(R.id.edt_reimburse_amt);
        edtTaxVal = (EditText) view.findViewById(R.id.edt_taxable_invoice);
        edtCGST = (EditText) view.findViewById(R.id.edt_cgst);
        edtSGST = (EditText) view.findViewById(R.id.edt_sgst);
        edtUTGST = (EditText) view.findViewById(R.id.edt_utgst);
        edtIGST = (EditText) view.findViewById(R.id.edt_igst);
        edtOtherAmt = (EditText) view.findViewById(R.id.edt_other_taxable);

        btnExpenseDetails = view.findViewById(R.id.btn_expense);
        btnGstDetails = view.findViewById(R.id.btn_gst);
        viewExpenseDetails = view.findViewById(R.id.lyt_expense_details);
        viewGstDetails = view.findViewById(R.id.lyt_gst_details);
        ivExpense = (ImageView) view.findViewById(R.id.iv_exp);
        ivGst = (ImageView) view.findViewById(R.id.iv_gst);
        telephone_num = (TextView) view.findViewById(R.id.telephone_num);

        lottieProgressView = (LottieAnimationView) view.findViewById(R.id.lottie_pogressbar);

        //register click listener
        btnExpenseDetails.setOnClickListener(this);
        btnGstDetails.setOnClickListener(this);

        edtBillDate.setOnClickListener(this);
        edtStartDate.setOnClickListener(this);
        edtEndDate.setOnClickListener(this);

        // The login preferences must be loaded before copyField runs, because copyField puts the
        // access token into the attachment preview URL.
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        // With "true", the yes/no radio group is hidden and the GST section is shown with a fixed
        // "YES" label. With "false", both the GST header and the section are hidden and the label
        // reads "NA".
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

        telephone_num.setText(telephoneNum);
        //copy field
        copyField();

        //set state list
        if (statesList != null && statesList.size() > 0) {
            // The state spinners get an adapter and their preselected states only when a non-empty
            // state list was passed in.
            setMonthStateList();
        }

        //expense view
        viewExpenseDetails.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Below API 16 the older removal method is used. Removing the listener on its
                // first call means the height is measured just once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    viewExpenseDetails.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    viewExpenseDetails.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // This laid-out height is taken as the expense section's open height.
                viewExpenseHeight = viewExpenseDetails.getHeight();

            }
        });

        //gst details view
        viewGstDetails.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    viewGstDetails.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    viewGstDetails.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // Re-measures with the laid-out width fixed and the height unbounded, so the
                // measured height covers all of the section's content.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(viewGstDetails.getWidth(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(viewGstDetails.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
                viewGstDetails.measure(widthSpec, heightSpec);

                viewGstHeight = viewGstDetails.getMeasuredHeight();

                // Pins the section to its current pixel height, so the animator can later drive
                // the height from a known value.
                ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();
                layoutParams.height = viewGstDetails.getHeight(); //this is in pixels
                viewGstDetails.setLayoutParams(layoutParams);
            }
        });

        // The layout listeners have not run yet, so both heights are still 0 here. onExpenseClick
        // and onGstClick reset the values before every start.
        animExpense = ValueAnimator.ofInt(viewExpenseHeight, 0);
        animGst = ValueAnimator.ofInt(viewGstHeight, 0);
        rotAnimExp = ObjectAnimator.ofFloat(ivExpense, "rotation", 0f);
        rotAnimGst = ObjectAnimator.ofFloat(ivGst, "rotation", 0f);
        Calendar calendar = Calendar.getInstance();


        //register animation end listener for gst
        animGst.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Constant.logger("gst status" + isGstExpanded);
                // The flag flips only when an animation finishes. A click during a running
                // animation therefore still sees the old state.
                if (isGstExpanded) {
                    isGstExpanded = false;
                } else {
                    isGstExpanded = true;
                }
            }
        });

        //register animation end listener for expense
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

        //gst
        animGst.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // On each frame, sets the section's pixel height to the animated value, so the
                // section grows or shrinks smoothly.
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                // Apply the height to the view
                ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();
                layoutParams.height = value;
                viewGstDetails.setLayoutParams(layoutParams);

            }
        });

        //expense
        animExpense.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                // Apply the height to the view
                ViewGroup.LayoutParams layoutParams = viewExpenseDetails.getLayoutParams();
                layoutParams.height = value;
                viewExpenseDetails.setLayoutParams(layoutParams);


            }
        });
        // Asks for the camera permission as soon as the page is built, so that a later capture can
        // start straight away.
        handlePermissions();
        // Recomputes the claim amount whenever the bill amount changes. Edits to the personal call
        // amount do not trigger it.
        edtBillAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    try {
                        String personalCallStr = edtPersonCallAmt.getText().toString();
                        // An empty personal amount counts as 0. For example, bill "500" with
                        // personal "120" gives 380.0, shown as "380.0" because a double is
                        // concatenated. Text that does not parse is logged and leaves the claim
                        // amount unchanged.
                        double personalAmt = Double.parseDouble(charSequence.toString()) - (personalCallStr.isEmpty() ? 0 : Double.parseDouble(personalCallStr));
                        edtClaimAmt.setText(personalAmt + "");
                    } catch (NumberFormatException e) {
                        Constant.logger("" + e);
                    }
                } else {
                    // Clearing the bill amount also clears the claim amount.
                    edtClaimAmt.setText(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }

    /**
     * Fills the form from billPOJOOld. Setting the bill amount fires the text watcher while the
     * personal call field is still empty. That briefly makes the claim amount equal the bill
     * total, until a later setter restores the stored claim amount.
     */
    private void copyField() {

        int billStartYear = 0, billStartMonth = 0, billStartDay = 0, billEndYear = 0, billEndMonth = 0, billEndDay = 0,
                billYear = 0, billMonth = 0, billDay = 0;

        // stored dates are day-month-year
        String[] startDate = billPOJOOld.getBillStartDate().split("-");
        String[] endDate = billPOJOOld.getBillEndDate().split("-");
        String[] billDate = billPOJOOld.getBillDate().split("-");

        // Split never returns null. A date field is filled only when exactly three parts come out,
        // but each part must then be numeric, or parseInt throws.
        if (startDate != null && startDate.length == 3) {

            billStartDay = Integer.parseInt(startDate[0]);
            // The stored month is 1-based, while Calendar and getCurDate use 0-based months, so
            // "07" becomes 6.
            billStartMonth = Integer.parseInt(startDate[1]) - 1;
            billStartYear = Integer.parseInt(startDate[2]);

            edtStartDate.setText(getCurDate(billStartDay, billStartMonth, billStartYear));
            // The raw stored text is kept, so an unchanged date is written back exactly as it
            // came.
            this.startDate = billPOJOOld.getBillStartDate();
        }

        if (endDate != null && endDate.length == 3) {

            billEndDay = Integer.parseInt(endDate[0]);
            billEndMonth = Integer.parseInt(endDate[1]) - 1;
            billEndYear = Integer.parseInt(endDate[2]);
            edtEndDate.setText(getCurDate(billEndDay, billEndMonth, billEndYear));
            this.endDate = billPOJOOld.getBillEndDate();
        }

        if (billDate != null && billDate.length == 3) {

            billDay = Integer.parseInt(billDate[0]);
            billMonth = Integer.parseInt(billDate[1]) - 1;
            billYear = Integer.parseInt(billDate[2]);
            edtBillDate.setText(getCurDate(billDay, billMonth, billYear));
            this.billDate = billPOJOOld.getBillDate();
        }
        // The stored total must parse as a double. An empty string throws NumberFormatException
        // here.
        double totalBillAmt = Double.parseDouble(billPOJOOld.getTotBill());
        // A non-empty attachment id loads a server preview, built from the access token and the
        // id, through Glide. A placeholder shows while loading and the no-image drawable shows on
        // error.
        if (!billPOJOOld.getAttchmntId().equalsIgnoreCase("")) {
            //set image
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token="
                    + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + billPOJOOld.getAttchmntId();
            Constant.logger("image attachmentId " + billPOJOOld.getAttchmntId());

            imgUploadImage.setVisibility(View.VISIBLE);

            RequestOptions options = new RequestOptions().placeholder(R.drawable.img_placeholder).error(R.drawable.no_image).priority(Priority.HIGH);

            new GlideImageLoader(imgUploadImage, null).load(url, options);
        }
        edtBillNo.setText(billPOJOOld.getBillNo());
        edtClaimAmt.setText(billPOJOOld.getClaimAmount());
        // A total of 0 falls back to the claim amount. Otherwise the parsed total is shown, so
        // "250" appears as "250.0".
        edtBillAmt.setText(totalBillAmt == 0 ? billPOJOOld.getClaimAmount() : "" + totalBillAmt);
        edtComment.setText(billPOJOOld.getBillComments());
        edtAttachePwd.setText(billPOJOOld.getAttchPassword());
        edtPersonCallAmt.setText(billPOJOOld.getAmtPersonal());
        edtSupplier.setText(billPOJOOld.getSupplierName());
        edtClaimAmt.setText(billPOJOOld.getClaimAmount());
        edtGSTN.setText(billPOJOOld.getSupplierGSTIN());
        edtReimburseAmt.setText(billPOJOOld.getClaimAmount());
        edtTaxVal.setText(billPOJOOld.getTaxableInvoiceValue());
        edtCGST.setText(billPOJOOld.getCgstAmount());
        edtSGST.setText(billPOJOOld.getSgstAmount());
        edtUTGST.setText(billPOJOOld.getUtgstAmount());
        edtIGST.setText(billPOJOOld.getIgstAmount());
        edtOtherAmt.setText(billPOJOOld.getOtherTaxesAmount());
    }

    /**
     * Both spinners share one adapter over the same state names. Their positions therefore index
     * the same stList, which validateInput relies on.
     */
    private void setMonthStateList() {
        stList = Utility.getMobileStateList(statesList);
        DefaultSpinAdapter defaultSpinAdapter = new DefaultSpinAdapter(getActivity(), stList);
        spinState.setAdapter(defaultSpinAdapter);
        spinSupplyState.setAdapter(defaultSpinAdapter);
        if (billPOJOOld != null) {
            String stateOfSupply = billPOJOOld.getStateOfSupply();
            String stateOfSupplier = billPOJOOld.getStateOfSupplier();
            int indexSupply, indexOfSupplier;
            if (stateOfSupply != null) {
                // The stored state name is upper-cased before the lookup, so it matches only
                // entries in stList that are upper case.
                indexSupply = stList.indexOf(stateOfSupply.toUpperCase());
                spinSupplyState.setSelection(indexSupply);
            }
            if (stateOfSupplier != null) {
                indexOfSupplier = stList.indexOf(stateOfSupplier.toUpperCase());
                spinState.setSelection(indexOfSupplier);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //remove  register  broadcast receiver
        if (isReceiverRegistered) {
            // Because unregistering waits for onDestroy, a paused page still receives broadcasts.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            isReceiverRegistered = false;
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
            case R.id.img_open_bill:
                // The file chooser opens only when a network is available. Otherwise a snackbar
                // shows the no-network text.
                if (Utility.checkNetwork(getActivity())) {
                    showFileChooser();
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;
            case R.id.img_capture_bill:
                if (Utility.checkNetwork(getActivity())) {
                    // Marks that the capture came from the camera button before checking the
                    // permission in captureImage.
                    isCamBtnClicked = true;
                    captureImage();
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;
            case R.id.edt_bill_start_date:
                // The picker opens on today's date, not on the date already in the field.
                Calendar calendar = Calendar.getInstance();
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Adds 1 to turn the picker's 0-based month back into the stored 1-based
                        // form. Picking the 5th with month index 2 stores "5-3-" followed by the
                        // year.
                        startDate = day + "-" + (month + 1) + "-" + year;
                        edtStartDate.setText(getCurDate(day, month, year));
                    }
                }, year, monthOfYear, dayOfMonth);

                datePickerDialog.show();

                break;
            case R.id.edt_bill_end_date:
                Calendar calendar1 = Calendar.getInstance();
                int dayOfMonth1 = calendar1.get(Calendar.DAY_OF_MONTH);
                int monthOfYear1 = calendar1.get(Calendar.MONTH);
                int year1 = calendar1.get(Calendar.YEAR);
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Same conversion as the start date, stored in endDate for validateInput.
                        endDate = day + "-" + (month + 1) + "-" + year;
                        edtEndDate.setText(getCurDate(day, month, year));
                    }
                }, year1, monthOfYear1, dayOfMonth1);

                datePickerDialog1.show();
                break;
            case R.id.edt_bill_date:
                Calendar c1 = Calendar.getInstance();
                int day = c1.get(Calendar.DAY_OF_MONTH);
                int month = c1.get(Calendar.MONTH);
                int year2 = c1.get(Calendar.YEAR);
                DatePickerDialog datePickerDialog2 = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                        // Same conversion again. The field shows getCurDate's text while billDate
                        // keeps the day-month-year form.
                        billDate = pickedDay + "-" + (pickedMonth + 1) + "-" + pickedYear;
                        edtBillDate.setText(getCurDate(pickedDay, pickedMonth, pickedYear));
                    }
                }, year2, month, day);
                datePickerDialog2.show();
                break;

        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Offers any MIME type through ACTION_GET_CONTENT inside a chooser. The result comes back to
     * onActivityResult under PICK_FILE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        //sets the select file to all types of files
        intent.setType("*/*");
        //allows to select data and return it
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //starts new activity to select file and return data
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
    }

    private void captureImage() {

        // Proceeds only when the stored check found the permission granted. Otherwise it asks
        // again and waits for the user to press the button once more.
        if (cameraPer != -1) {
            Uri imageUri;
            // The camera always writes to the same file, uploadImg.jpg, in the "chroma" folder
            // under the app's files directory. An older capture is deleted first, and the folder
            // is created on first use.
            File imageFolder = new File(getActivity().getFilesDir(), "chroma");
            File uploadImg = new File(imageFolder, "uploadImg.jpg");
            if (uploadImg.exists()) {
                uploadImg.delete();
            } else {
                uploadImg.getParentFile().mkdirs();

            }
            // FileProvider turns the private file into a content URI the camera app may write to.
            // The authority must match a provider declared in the manifest.
            imageUri = FileProvider.getUriForFile(getActivity(), "com.example.android.fileprovider", uploadImg);
            Constant.logger("uri generated " + imageUri.toString());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
        } else {
            handlePermissions();
        }
    }

    private void handlePermissions() {
        // Stores the current state for captureImage, and requests the permission only when it is
        // missing.
        cameraPer = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (cameraPer != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // On a grant, stores the granted value so that captureImage goes ahead. The capture is
            // retried here only while the GST section is expanded and a network is available.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraPer = grantResults[0];
                if (Utility.checkNetwork(getActivity())) {
                    if (isGstExpanded) {
                        captureImage();
                    }
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .");
            }
        }
    }

    /**
     * Copies every form value into billPOJOOld without rejecting any input. It needs
     * setMonthStateList to have run, because the two states are read from stList at the spinners'
     * selected positions.
     */
    private void validateInput() {
        double personalAmt = 0;
        String startDate = this.startDate;
        String endDate = this.endDate;
        String billDate = this.billDate;
        String billNum = edtBillNo.getText().toString();
        String totAmt = edtBillAmt.getText().toString();
        String personalCallAmt = edtPersonCallAmt.getText().toString();
        String attch = edtAttachePwd.getText().toString();
        String billComment = edtComment.getText().toString();
        String supName = edtSupplier.getText().toString();
        String supplier = stList.get(spinState.getSelectedItemPosition());
        String supplierState = stList.get(spinSupplyState.getSelectedItemPosition());
        String reimburseAmt = edtReimburseAmt.getText().toString();
        String gstn = edtGSTN.getText().toString();
        String tax = edtTaxVal.getText().toString();
        String cgstAmtStr = edtCGST.getText().toString();
        String sgstAmzStr = edtSGST.getText().toString();
        String igstAmtStr = edtIGST.getText().toString();
        String utgstAmtStr = edtUTGST.getText().toString();
        String otherAmtStr = edtOtherAmt.getText().toString();
        billPOJOOld.setBillStartDate(startDate);
        billPOJOOld.setBillEndDate(endDate);
        billPOJOOld.setBillDate(billDate);
        billPOJOOld.setBillNo(billNum);
        billPOJOOld.setTotBill(totAmt);
        billPOJOOld.setAmtPersonal(personalCallAmt);
        billPOJOOld.setAttchPassword(attch);
        billPOJOOld.setBillComments(billComment);
        billPOJOOld.setClaimUniqueIdentifier(calimUniqueId);
        //set edit field values

        billPOJOOld.setSupplierName(supName);
        billPOJOOld.setStateOfSupply(supplierState);
        billPOJOOld.setStateOfSupplier(supplier);
        billPOJOOld.setSupplierGSTIN(gstn);
        billPOJOOld.setTaxableInvoiceValue(tax);
        billPOJOOld.setCgstAmount(cgstAmtStr);
        billPOJOOld.setIgstAmount(igstAmtStr);
        billPOJOOld.setSgstAmount(sgstAmzStr);
        billPOJOOld.setUtgstAmount(utgstAmtStr);
        billPOJOOld.setOtherTaxesAmount(otherAmtStr);

        // The claim amount is the bill total less the personal calls, as on the bill form; the
        // later setter leaves the reduction amount as the raw bill total text.
        if (!totAmt.equalsIgnoreCase("") && !personalCallAmt.equalsIgnoreCase("")) {
            // For example, total "500" and personal "120" give a claim of "380.0". If either text
            // is empty, the raw total text is used as the claim amount.
            personalAmt = Double.parseDouble(totAmt) - Double.parseDouble(personalCallAmt);
            billPOJOOld.setClaimAmount("" + personalAmt);
        } else {
            billPOJOOld.setClaimAmount(totAmt);
        }
        billPOJOOld.setReductionAmount(reimburseAmt);
        billPOJOOld.setReductionAmount(totAmt);
        // Stamps the bill with the month and telephone number given to the constructor, whatever
        // the copied bill held before.
        billPOJOOld.setMonth(curMonth);
        billPOJOOld.setTelephoneNo(telephoneNum);

        // Maps the GST config to the bill's flag: "true" becomes "yes" and "false" becomes "NA".
        // Other values leave the copied flag untouched.
        if (isGstConfig.equalsIgnoreCase("true")) {
            billPOJOOld.setGstInvoiceAvailable("yes");
        } else if (isGstConfig.equalsIgnoreCase("false")) {
            billPOJOOld.setGstInvoiceAvailable("NA");
        }
        // The attachment id is replaced only when an upload produced one. Otherwise the copied
        // bill's id stays.
        if (!uploadFilePOJO.getFileAttachmntId().equals("")) {
            billPOJOOld.setAttchmntId(uploadFilePOJO.getFileAttachmntId());
        }
        // File name and path follow the attachment id: a new upload's replace them, otherwise the
        // copied bill's stay.
        if (!uploadFilePOJO.getFileAttachmntId().equals("")) {
            billPOJOOld.setFileName(uploadFilePOJO.getFileName());
            billPOJOOld.setFilePath(uploadFilePOJO.getFilePath());
        }
    }

    /**
     * Sends the file as a multipart POST in the "fileUpload" part and stores the attachment
     * details the server returns. UI work is posted through runOnUiThread, so the method is meant
     * to run off the main thread.
     */
    public void uploadFile(final String sourceFileUri, String upLoadServerUri) {

        File sourceFile = new File(sourceFileUri);

        String[] token = sourceFileUri.split("/");
        String fileNameIs = token[token.length - 1];


        // When the path does not name a regular file, the progress dialog is dismissed and a
        // snackbar names the path.
        if (!sourceFile.isFile()) {

            progressbar.dismiss();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "Source File Doesn't Exist: " + sourceFileUri);
                }
            });
        }

        try { // open a URL connection to the Servlet

            MultipartUtility multipartUtility = new MultipartUtility(upLoadServerUri, "UTF-8");
            multipartUtility.addHeaderField("User-Agent", "CodeJava");
            multipartUtility.addHeaderField("Test-Header", "Header-Value");
            multipartUtility.addFormField("description", "Cool Pictures");
            multipartUtility.addFormField("keywords", "Java,upload,Spring");
            multipartUtility.addFilePart("fileUpload", new File(sourceFileUri));
            List<String> response = multipartUtility.finish();
            Constant.logger("SERVER REPLIED:");

            // Each response line is parsed as a JSON object. getString throws when "fileAttachId",
            // "fileName" or "filePath" is missing, and the JSONException ends the method before
            // the preview step.
            for (String line : response) {
                progressbar.dismiss();

                JSONObject jsonObject = new JSONObject(line);
                String fileAttachId = jsonObject.getString("fileAttachId").toString();
                // Only a non-empty id replaces the stored upload details, so a blank reply keeps
                // the earlier attachment.
                if (fileAttachId != null && !fileAttachId.equalsIgnoreCase("")) {
                    uploadFilePOJO.setFileAttachmntId(fileAttachId);
                    uploadFilePOJO.setFileName(jsonObject.getString("fileName"));
                    uploadFilePOJO.setFilePath(jsonObject.getString("filePath"));
                    Constant.logger(fileAttachId + "fileAttachId");
                }

            }
            // After a reply, the preview is decoded from the local file on the UI thread and made
            // visible.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sourceFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                        imgUploadImage.setImageBitmap(myBitmap);
                        imgUploadImage.setVisibility(View.VISIBLE);

                    }
                }
            });

        } catch (IOException e1) {
            Constant.logger("" + e1);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Reads the orientation column of the MediaStore external image row with the highest id, which
     * is the newest entry. It returns 0 when there are no rows.
     */
    private int getImageOrientation() {

        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";

        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, imageOrderBy);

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
     * Overwrites the target with the bitmap as a JPEG at quality 60. Any exception is printed and
     * the file may be left partly written.
     */
    private void saveFile(Bitmap sourceBitmap, File targetFile) {
        if (targetFile.exists()) {
            targetFile.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works as an accordion: an open GST section is first shut without animation. Then the expense
     * section animates its height over 400 ms while its arrow turns over 800 ms.
     */
    private void onExpenseClick() {
        ivExpense.clearAnimation();

        if (isGstExpanded) {
            hideGstView();
        }

        // If the section is open, it animates from its measured height to 0 with the arrow going
        // to 180 degrees. If it is shut, the reverse happens.
        if (isExpExpanded) {
            animExpense.setIntValues(viewExpenseHeight, 0);
            rotAnimExp.setFloatValues(180f);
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
     * Mirrors onExpenseClick, except that the GST arrow points the other way: 180 degrees when
     * open and 0 when shut.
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
            rotAnimGst.setFloatValues(180f);
        }

        animGst.setInterpolator(new DecelerateInterpolator());
        animGst.setDuration(400);
        rotAnimGst.setDuration(800);
        rotAnimGst.start();
        animGst.start();

    }

    /**
     * Shuts the GST section at once. The flag is set directly because no animGst run takes place,
     * so its end listener would not flip the flag.
     */
    private void hideGstView() {
        ViewGroup.LayoutParams layoutParams = viewGstDetails.getLayoutParams();
        layoutParams.height = 0;
        viewGstDetails.setLayoutParams(layoutParams);

        isGstExpanded = false;
        ivGst.clearAnimation();
        rotAnimGst.setDuration(800);
        rotAnimGst.setFloatValues(0.0f);
        rotAnimGst.start();
    }

    /**
     * Shuts the expense section at once and turns its arrow to 180 degrees, the angle
     * onExpenseClick uses for a shut expense section.
     */
    private void hideExpenseView() {
        ViewGroup.LayoutParams layoutParams = viewExpenseDetails.getLayoutParams();
        layoutParams.height = 0;
        viewExpenseDetails.setLayoutParams(layoutParams);
        isExpExpanded = false;
        ivExpense.clearAnimation();
        rotAnimExp.setFloatValues(180f);
        rotAnimGst.setDuration(800);

        rotAnimExp.start();
    }

    /**
     * Takes a 0-based month. The weekday and month name come from the calendar date, while the day
     * and year are printed as passed in. Day 5 with month index 2 gives an upper-case weekday,
     * then ",5 MAR " and the year.
     */
    public String getCurDate(int day, int month, int year) {

        Calendar calendar = Calendar.getInstance();  // gets a calendar using the default time zone and locale.
        calendar.set(year, month, day);
        Date d = calendar.getTime();

        String week = weekFomat.format(d).toUpperCase();
        String mon = monthFormat.format(d).toUpperCase();
        return week + "," + day + " " + mon + " " + year;

    }

    /**
     * Reads the extras "position", "change_image", "file_path" and "file_pojo". A missing position
     * defaults to -1, which matches no page.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //receive data from adapter
            Constant.logger("broadcast received");
            int receivedPos = intent.getIntExtra("position", -1);
            boolean isChange = intent.getBooleanExtra("change_image", false);
            String filePath = intent.getStringExtra("file_path");

            Constant.logger("current po0 " + receivedPos);
            Constant.logger("current position0  " + position);

            // Every page receives each broadcast, and only the page whose position matches acts on
            // it.
            if (receivedPos == position) {
                //update image
                if (isChange) {
                    // Takes the upload details from the parcel, so the next validateInput picks up
                    // the new attachment id, name and path. The preview updates only if the local
                    // file exists.
                    File file = new File(filePath);
                    uploadFilePOJO = (UploadFilePOJO) intent.getParcelableExtra("file_pojo");
                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        imgUploadImage.setImageBitmap(bitmap);
                        imgUploadImage.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Otherwise the form is written into the bill first, and then the bill goes to
                    // the host with its position, so the host receives the edited values.
                    validateInput();
                    copyfromPrevListner.senddata(receivedPos, billPOJOOld);
                }
            }
        }
    };
}
