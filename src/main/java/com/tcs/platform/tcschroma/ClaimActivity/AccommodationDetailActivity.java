/*
 * Collects one accommodation bill (city of stay, check-in and check-out, accommodation type, bill
 * details, an optional GST breakdown and an attachment) into an OverseasTravelBillList and saves
 * it. onCreate reads the claim context from intent extras and requests the form data (request 19).
 * When that data arrives, the spinners are filled and, for draft or existing bills, the saved
 * values are copied back into the form. Choosing a city, both dates and a type requests the stay
 * eligibility (request 20). Save builds the bill and either hands it to local async tasks, whose
 * callbacks finish the screen, or uploads the whole claim (request 3). Attachments are uploaded as
 * soon as they are picked or captured, and the returned attachment id is stored on the bill.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.domesticTravelModel.AccmdstayEligibililtyPOJO;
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
import android.app.Activity;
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

import asynctask.DomesticAsynctask.InsertDomOverSeasAsynctask;
import asynctask.DomesticAsynctask.InsertDomesticClaimAsynctask;
import asynctask.DomesticAsynctask.SelectDomOverseasAsynctask;
import asynctask.DomesticAsynctask.UpdateDomOverseasAsynctask;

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
 * Acts as its own click listener, GST radio listener and DomSuccessListener, so the insert, update
 * and select async tasks report back through onSuccess, onClaimSuccess and getOverseasClaim.
 */
public class AccommodationDetailActivity
		extends
		BaseActivity
		implements
		View.OnClickListener,
		DomSuccessListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * The permission codes are matched in onRequestPermissionsResult; the file-pick, camera and
	 * finish codes are matched in onActivityResult.
	 */
	private static final int PERMISSION_REQUEST_CODE = 101;
	private static final int REQUEST_CODE = 100;
	private static final int PICK_FILE_REQUEST = 1;
	private static final int CAPTURE_IMAGE_REQUEST = 2;
	private static final int STORAGE_REQUEST_CODE = 102;
	DomesticTravelUploadPOJO domesticTravelUploadPOJO;
	String currentClaimId;
	/**
	 * Taken from the "exp_pojo_edit" extra with a default of 0. Values 4, 5 and 6 choose the save
	 * path in validateInput and uploadDraft, and 5 or 6 cause saved values to be loaded into the
	 * form.
	 */
	int action;
	String billNo;
	private LoginPOJO loginPOJO;
	private AutoCompleteTextView act_city_ofstay;
	private RadioGroup rgGst;
	private RadioButton rbGstYes, rbGstNO;
	TextView txtgstNA;
	private String prevBillNo, prevBillDate, prevStartTime, prevEndTime;
	Spinner sp_accmod_type;
	EditText edtTaxVal, edtCGST, edtUTGST, edtIGST, edtSGST, edtOtherAmt, edtGSTN;
	private ProgressDialog progressbar;
	EditText edt_check_in, edt_check_out, edt_bill_date, edt_bill_no, edt_bill_amt, edt_claim_amt, edt_eligibility, edt_comment, edt_supplier;
	boolean isGSTApplicable, isGSTClicked;
	Spinner spinState, spinSupplyState;
	Button btnSave;
	View viewStateContainer, viewSupplyContainer;
	private List<String> accTypeList;
	private String[] dFieldTravel;
	/**
	 * Stored as unpadded day-month-year text and null until picked or copied. Both must be
	 * non-null, along with a city and a type, before any eligibility request is sent.
	 */
	private String accStartDate, accEndDate;
	DomesticTravelFormDetailPOJO domesticTravelFormDetailPOJO;
	DomesticTrvlCityListPOJO.CityList selectedcity;
	View viewExpenseDetails, viewGstDetails;
	private View viewRefresh, viewProgress, btnRefresh;
	boolean isExpExpanded = true, isGstExpanded = false;
	private boolean isFrmDraft, isFrmRqstList, isFileChooserClicked;
	ImageView ivExpense, ivGst, imgClose, imgUploadImage;
	DomesticTravelFormDetailPOJO.AccmTypeListDatum selectedAccType;
	private List<String> stateList;
	private List<DomesticTravelFormDetailPOJO.AccmTypeListDatum> accomodatonList;
	ObjectAnimator rotAnimExp, rotAnimGst;
	/**
	 * -1 equals PackageManager.PERMISSION_DENIED, so captureImage treats the initial value as "not
	 * granted" and asks for permission first. storagePer follows the same rule.
	 */
	private int cameraPer = -1;
	boolean isCamBtnClicked = false;
	private String isGstConfig = "";
	SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
	SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
	/**
	 * Holds the claim total without this bill's amount. It is set only when opened from a draft or
	 * the request list, the only cases in which uploadDraft runs and adds this bill's amount back.
	 */
	private double totalClaimAmt;
	TextView tvHeader;
	View btnGstDetails, btnExpenseDetails;
	String billDate = "";
	int draftBillPos = -1;
	private int subListPos;
	private int storagePer = -1;
	/**
	 * Set by copyField so that the next type selection skips enableDisableGST and keeps the GST
	 * state that was just restored.
	 */
	boolean isCopied;
	FloatingActionMenu floatingActionMenu;
	FloatingActionButton fabGallery, fabCamera;
	Button btnProceed;
	LottieAnimationView lottieProgressView;
	/**
	 * Holds the bill being edited and sent in every save path. It starts empty, and is replaced by
	 * the intent extra for action 6 drafts or by the bill that SelectDomOverseasAsynctask returns.
	 */
	OverseasTravelBillList accmodBillPOJO = new OverseasTravelBillList();
	CheckBox checkLossOfPay;
	/**
	 * common function object
	 */
	Utility commonFunction;
	String claimStatus;
	/**
	 * Stays null until an eligibility response succeeds. After that, validateInput prefers this
	 * value over the eligibility field text.
	 */
	String eligibleAmt, claimElibilty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_accom_detail_form);

		// Keeps the keyboard closed on entry, because the first fields are opened through pickers
		// and spinners.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
		});

		imgUploadImage = (ImageView) findViewById(R.id.htab_header);

		// Register the cutout image for zooming:
		new Zoomy.Builder(this).target(imgUploadImage).register();

		floatingActionMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
		floatingActionMenu.setClosedOnTouchOutside(true);

		fabGallery = (FloatingActionButton) findViewById(R.id.fab_gallery);
		fabCamera = (FloatingActionButton) findViewById(R.id.fab_camera);
		fabGallery.setOnClickListener(this);
		fabCamera.setOnClickListener(this);

		commonFunction = new Utility();

		// The upload object carries the whole claim and its bill list. uploadDraft changes that
		// object and sends it.
		domesticTravelUploadPOJO = getIntent().getParcelableExtra("DOMS_UPLOAD_POJO");

		currentClaimId = getIntent().getStringExtra("DOMESTIC_CLIAM_ID");
		action = getIntent().getIntExtra("exp_pojo_edit", 0);
		billNo = getIntent().getStringExtra("DOMESTIC_BILL_NO");
		isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
		isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
		// Defaults to 0 when the extra is absent.
		draftBillPos = getIntent().getIntExtra("postion", 0);

		// A total is needed only for draft or request-list entry, because only that path uploads
		// the claim with a recalculated total.
		if (isFrmDraft || isFrmRqstList) {
			if (action == 6) {
				accmodBillPOJO = getIntent().getParcelableExtra("DOMS_FORM_POJO");
				subListPos = getIntent().getIntExtra("DOMS_SUBLIST_POS", -1);

				// A claim amount of null or "" leaves totalClaimAmt at the existing total here.
				if (domesticTravelUploadPOJO != null) {
					// For action 6 the bill's old amount is taken off the total, so the edited
					// amount can be added back later. With a total of "1500" and an old claim
					// amount of "400", this gives 1100. If uploadDraft then saves "450", the total
					// becomes 1550.
					totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt());
					if (accmodBillPOJO.getClaimAmount() != null && !accmodBillPOJO.getClaimAmount().equals(""))
						totalClaimAmt = totalClaimAmt - Double.parseDouble(accmodBillPOJO.getClaimAmount());
				}

			} else {
				// For new bills the whole existing total is kept, and uploadDraft adds the new
				// amount on top.
				if (domesticTravelUploadPOJO != null)
					totalClaimAmt = Double.parseDouble(domesticTravelUploadPOJO.getTotalClaimAmt());

			}
		}

		prevStartTime = getIntent().getStringExtra("PREV_START_TIME");
		prevEndTime = getIntent().getStringExtra("PREV_END_TIME");
		prevBillDate = getIntent().getStringExtra("PREV_BILL_DATE");

		act_city_ofstay = (AutoCompleteTextView) findViewById(R.id.edt_city_ofstay);
		rgGst = (RadioGroup) findViewById(R.id.radioGroup1);
		rbGstYes = (RadioButton) findViewById(R.id.radio_yes);
		rbGstNO = (RadioButton) findViewById(R.id.radio_no);
		rbGstYes.setOnCheckedChangeListener(AccommodationDetailActivity.this);
		rbGstNO.setOnCheckedChangeListener(AccommodationDetailActivity.this);
		txtgstNA = (TextView) findViewById(R.id.txt_na);
		viewStateContainer = findViewById(R.id.state_container);
		viewSupplyContainer = findViewById(R.id.supplier_container);
		tvHeader = findViewById(R.id.act_land_frag_header);
		// The saved login carries the user id and the access token that every request and
		// attachment URL below uses.
		loginPOJO = LAPrefences.getInstance(AccommodationDetailActivity.this).getLoginPref();
		viewExpenseDetails = findViewById(R.id.lyt_expense_details);
		viewGstDetails = findViewById(R.id.lyt_gst_details);
		spinState = (Spinner) findViewById(R.id.sp_state);
		spinSupplyState = (Spinner) findViewById(R.id.sp_state_supply);
		sp_accmod_type = (Spinner) findViewById(R.id.sp_accmod_type);
		edt_eligibility = (EditText) findViewById(R.id.edt_eligibility);
		edt_bill_date = (EditText) findViewById(R.id.edt_bill_date);
		edt_bill_date.setOnClickListener(this);
		edt_bill_no = (EditText) findViewById(R.id.edt_bill_no);
		edt_bill_amt = (EditText) findViewById(R.id.edt_bill_amt);
		edt_claim_amt = (EditText) findViewById(R.id.edt_claim_amt);
		edt_check_in = (EditText) findViewById(R.id.edt_check_in);
		edt_check_in.setOnClickListener(this);
		edt_check_out = (EditText) findViewById(R.id.edt_check_out);
		edt_check_out.setOnClickListener(this);
		edt_supplier = (EditText) findViewById(R.id.edt_supplier);
		edt_comment = (EditText) findViewById(R.id.edt_comment);
		edtCGST = (EditText) findViewById(R.id.edt_cgst);
		edtIGST = (EditText) findViewById(R.id.edt_igst);
		edtSGST = (EditText) findViewById(R.id.edt_sgst);
		edtUTGST = (EditText) findViewById(R.id.edt_utgst);
		edtGSTN = (EditText) findViewById(R.id.edt_supply_gstn);
		edtTaxVal = (EditText) findViewById(R.id.edt_taxable_invoice);
		edtOtherAmt = (EditText) findViewById(R.id.edt_other_taxable);
		progressbar = new ProgressDialog(AccommodationDetailActivity.this);
		progressbar.setMessage(getResources().getString(R.string.please_wait));
		progressbar.setCanceledOnTouchOutside(false);
		viewProgress = findViewById(R.id.view_progress);
		viewRefresh = findViewById(R.id.view_retry);
		btnRefresh = findViewById(R.id.btn_refresh);
		btnExpenseDetails = (View) findViewById(R.id.btn_expense);
		btnGstDetails = (View) findViewById(R.id.btn_gst);
		ivExpense = (ImageView) findViewById(R.id.iv_exp);
		ivGst = (ImageView) findViewById(R.id.iv_gst);
		imgClose = (ImageView) findViewById(R.id.home);
		lottieProgressView = (LottieAnimationView) findViewById(R.id.lottie_pogressbar);
		btnProceed = (Button) findViewById(R.id.btn_save);
		btnProceed.setOnClickListener(this);
		btnExpenseDetails.setOnClickListener(this);
		imgClose.setOnClickListener(this);
		btnGstDetails.setOnClickListener(this);
		// The arrow icons start at 0°. The expand and collapse handlers change the target angle
		// before each start.
		rotAnimExp = ObjectAnimator.ofFloat(ivExpense, "rotation", 0f);
		rotAnimGst = ObjectAnimator.ofFloat(ivGst, "rotation", 0f);

		// Asks for camera and storage access up front, so picking an attachment later does not
		// usually stop for a permission prompt.
		handlePermissions();
		tvHeader.setText(getResources().getString(R.string.accomodation_details));

		// The adapter gets its suggestions for the typed text. Only a picked suggestion sets
		// selectedcity, and validateInput rejects a save without one.
		act_city_ofstay.setAdapter(new DomesticCitySearchAdapter(AccommodationDetailActivity.this, act_city_ofstay.getText().toString()));

		act_city_ofstay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = (Object) parent.getItemAtPosition(position);
				if (item instanceof DomesticTrvlCityListPOJO.CityList) {
					selectedcity = ((DomesticTrvlCityListPOJO.CityList) item);
					act_city_ofstay.setText(selectedcity.getCityName());

					// One of four places that fire the eligibility request once the city, both
					// dates and the type are all known. Changing any of them sends a new request.
					if (selectedcity != null && accStartDate != null && accEndDate != null && selectedAccType != null) {
						getEligibleAmt(selectedcity.getUserCityCode(), accStartDate, accEndDate, selectedAccType.getAccomodationCode());
					}
				}
			}
		});

		edt_bill_amt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change to the bill amount overwrites the claim amount. A lower claim amount
				// must therefore be typed after the bill amount, and copyField sets the bill
				// amount before the claim amount so the saved claim amount wins.
				edt_claim_amt.setText(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


		sp_accmod_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The spinner only gets an adapter after the form data arrives, so the form data
				// is non-null here. The position indexes the same type list the adapter was built
				// from.
				if (domesticTravelFormDetailPOJO.getAccomodationDetails().getAccmTypeListData() != null) {
					selectedAccType = domesticTravelFormDetailPOJO.getAccomodationDetails().getAccmTypeListData().get(sp_accmod_type.getSelectedItemPosition());


					if (selectedAccType != null) {
						// "NA" and "false" turn GST off and "true" turns it on, ignoring case. Any
						// other value leaves the previous setting unchanged.
						if (selectedAccType.getGstApplicable().equalsIgnoreCase("NA")) {
							isGSTApplicable = false;
						} else if (selectedAccType.getGstApplicable().equalsIgnoreCase("true")) {
							isGSTApplicable = true;
						} else if (selectedAccType.getGstApplicable().equalsIgnoreCase("false")) {
							isGSTApplicable = false;
						}

						// split never returns null. A type with no disabled fields gives one empty
						// entry, which disableField compares like any other.
						dFieldTravel = selectedAccType.getDisableFields().split(",");

						if (dFieldTravel != null &&
								dFieldTravel.length > 0) {
							disableField(dFieldTravel);
						}

						// A selection made while copying saved values keeps the copied GST state
						if (isCopied) {
							isCopied = false;
							return;
						}
						enableDisableGST();
					}
				}

				// This is reached only when no copy is pending, because the copy branch returns
				// before it.
				if (selectedcity != null && accStartDate != null && accEndDate != null && selectedAccType != null) {
					getEligibleAmt(selectedcity.getUserCityCode(), accStartDate, accEndDate, selectedAccType.getAccomodationCode());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// Request 19 loads the accommodation types and states. Everything that depends on the
		// spinners waits for its success handler.
		if (commonFunction.checkNetwork(AccommodationDetailActivity.this)) {
			progressbar.show();
			GsonRequest<DomesticTravelFormDetailDTO> locTravelFormDTOGsonRequest = RequestBuilderClaims.getDomesticTrvlFormData(loginPOJO, DomesticTravelFormDetailDTO.class, null, (Response.Listener<DomesticTravelFormDetailDTO>) onSuccessListener(19), onErrorListener(19));
			// 30 s timeout, up to 4 retries, and the timeout grows by 1.5× after each retry.
			locTravelFormDTOGsonRequest.setRetryPolicy(new
					DefaultRetryPolicy(30000, 4, 1.5f));
			MyVolley.getRequestQueue().add(locTravelFormDTOGsonRequest);
		} else {
			Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
		}
	}

	/**
	 * Asks the server for the stay eligibility of a city, date range and accommodation type.
	 * Request 20's handler writes the result into eligibleAmt and the eligibility field.
	 */
	private void getEligibleAmt(String cityCode, String accStartDate, String accEndDate, String accomodationCode) {
		if (commonFunction.checkNetwork(AccommodationDetailActivity.this)) {
			progressbar.show();
			GsonRequest<AccmdstayEligibililtyPOJO> accmstayele = RequestBuilderClaims.getAccmdElibility(loginPOJO,
					cityCode, accStartDate, accEndDate, accomodationCode,
					AccmdstayEligibililtyPOJO.class, null, (Response.Listener<AccmdstayEligibililtyPOJO>) onSuccessListener(20), onErrorListener(20));
			accmstayele.setRetryPolicy(new
					DefaultRetryPolicy(30000, 4, 1.5f));
			MyVolley.getRequestQueue().add(accmstayele);
		} else {
			Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Applies the selected type's GST setting. When GST applies, the GST section is shown and Yes
	 * is checked, which through onCheckedChanged also sets isGSTClicked.
	 */
	private void enableDisableGST() {
		if (isGSTApplicable) {
			btnGstDetails.setVisibility(View.VISIBLE);
			viewGstDetails.setVisibility(View.VISIBLE);
			rgGst.setVisibility(View.VISIBLE);
			rbGstYes.setChecked(true);
			txtgstNA.setVisibility(View.GONE);
		} else {
			btnGstDetails.setVisibility(View.GONE);
			viewGstDetails.setVisibility(View.GONE);
			rgGst.setVisibility(View.GONE);
			txtgstNA.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * First re-enables every field a type can disable, so switching types undoes the previous
	 * type's restrictions. It then disables and clears each field named in the list.
	 */
	private void disableField(String[] dFieldsArr) {
		edt_bill_date.setEnabled(true);
		edt_bill_no.setEnabled(true);
		edt_supplier.setEnabled(true);
		edt_bill_amt.setEnabled(true);
		edt_claim_amt.setEnabled(true);
		spinState.setEnabled(true);
		for (int i = 0; i < dFieldsArr.length; i++) {
			// Each name is compared, trimmed and ignoring case, with a fixed index of the
			// disable_fields_acc resource: 0 bill date, 1 bill number, 3 bill amount, 2 supplier,
			// 4 claim amount, 5 supplier state.
			if (dFieldsArr[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_acc)[0])) {
				edt_bill_date.setEnabled(false);
				edt_bill_date.setText("");

			} else if (dFieldsArr[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_acc)[1])) {
				edt_bill_no.setEnabled(false);
				edt_bill_no.setText("");

			} else if (dFieldsArr[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_acc)[3])) {
				edt_bill_amt.setEnabled(false);
				// Clearing the bill amount also clears the claim amount through the text watcher.
				edt_bill_amt.setText("");
			} else if (dFieldsArr[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_acc)[2])) {
				edt_supplier.setEnabled(false);
				edt_supplier.setText("");
			} else if (dFieldsArr[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_acc)[4])) {
				edt_claim_amt.setEnabled(false);
				edt_claim_amt.setText("");
			} else if (dFieldsArr[i].trim().equalsIgnoreCase(getResources().getStringArray(R.array.disable_fields_acc)[5])) {
				// The state spinner is reset to its first entry rather than cleared.
				spinState.setSelection(0);
				spinState.setEnabled(false);
			}
		}

	}

	@Override
	public void onClick(View view) {
		// Routes every registered button. The three date fields open pickers, and the two
		// attachment buttons need network access because a chosen file is uploaded at once.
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
			case R.id.edt_bill_date: {
				// Each picker opens on today's date.
				Calendar calendar = Calendar.getInstance();

				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int month = calendar.get(Calendar.MONTH);
				int year = calendar.get(Calendar.YEAR);
				DatePickerDialog datePickerDialog = new DatePickerDialog(AccommodationDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
								// Dates are kept as day-month-year
								billDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
								edt_bill_date.setText(getCurDate(dayOfMonth, monthOfYear, year));
							}
						}, year, month, day);
				datePickerDialog.show();
				break;
			}
			case R.id.edt_check_in: {
				Calendar calendar = Calendar.getInstance();

				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int month = calendar.get(Calendar.MONTH);
				int year = calendar.get(Calendar.YEAR);
				DatePickerDialog datePickerDialog = new DatePickerDialog(AccommodationDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
								// The picker's month is 0-based, so 1 is added before storing, and
								// copyField subtracts it again when parsing.
								accStartDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
								edt_check_in.setText(getCurDate(dayOfMonth, monthOfYear, year));

								if (selectedcity != null && accStartDate != null && accEndDate != null && selectedAccType != null) {
									getEligibleAmt(selectedcity.getUserCityCode(), accStartDate, accEndDate, selectedAccType.getAccomodationCode());
								}
							}
						}, year, month, day);
				datePickerDialog.show();
				break;
			}
			case R.id.edt_check_out: {
				Calendar calendar = Calendar.getInstance();

				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int month = calendar.get(Calendar.MONTH);
				int year = calendar.get(Calendar.YEAR);
				DatePickerDialog datePickerDialog = new DatePickerDialog(AccommodationDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
								accEndDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
								edt_check_out.setText(getCurDate(dayOfMonth, monthOfYear, year));
								if (selectedcity != null && accStartDate != null && accEndDate != null && selectedAccType != null) {
									getEligibleAmt(selectedcity.getUserCityCode(), accStartDate, accEndDate, selectedAccType.getAccomodationCode());
								}
							}
						}, year, month, day);
				datePickerDialog.show();
				break;
			}
			case R.id.fab_camera: {
				if (commonFunction.checkNetwork(AccommodationDetailActivity.this)) {
					// The flag lets onRequestPermissionsResult resume the capture if permission is
					// granted only after this tap.
					isCamBtnClicked = true;
					captureImage();
					floatingActionMenu.close(true);
				} else {
					Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));


				}
			}
			break;
			case R.id.fab_gallery: {
				if (commonFunction.checkNetwork(AccommodationDetailActivity.this)) {
					isFileChooserClicked = true;
					showFileChooser();
					floatingActionMenu.close(true);
				} else {
					Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
				}
			}
			break;
			case R.id.home: {
				finish();
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Reads the form into accmodBillPOJO and chooses how to save it. The bill is either updated or
	 * inserted through local async tasks, inserted after creating the claim, or the whole claim is
	 * uploaded when opened from a draft or the request list.
	 */
	private void validateInput() {
		String billNo = edt_bill_no.getText().toString();
		String billAmt = edt_bill_amt.getText().toString();
		String comment = edt_comment.getText().toString();
		String supplier = edt_supplier.getText().toString();
		String claimAmt = edt_claim_amt.getText().toString();
		String eligibility = edt_eligibility.getText().toString();
		// Without form data or a chosen type, neither the spinner lookups below nor the type code
		// are available, so the save stops.
		if (domesticTravelFormDetailPOJO == null || selectedAccType == null) {
			Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
			return;
		}
		// Spinner positions index the state list straight away. Both spinners share the adapter
		// built from that list.
		String stateOfSupplier = domesticTravelFormDetailPOJO.getStateList().get(spinState.getSelectedItemPosition()).getState();
		String  stateOfSupply = domesticTravelFormDetailPOJO.getStateList().get(spinSupplyState.getSelectedItemPosition()).getState();
		String accomodationCode = selectedAccType.getAccomodationCode();
		String accomodationName = selectedAccType.getAccomodationName();
		String gstn = edtGSTN.getText().toString();
		String taxableValue = edtTaxVal.getText().toString();
		String cgst = edtCGST.getText().toString();
		String sgst = edtSGST.getText().toString();
		String igst = edtIGST.getText().toString();
		String utgst = edtUTGST.getText().toString();
		String otherAmt = edtOtherAmt.getText().toString();

		// Only a city picked from the suggestions counts. Typed text alone is rejected.
		if (selectedcity != null) {
			accmodBillPOJO.setAccmStay(selectedcity.getCityName());
			accmodBillPOJO.setCityOfStayName(selectedcity.getCityName());

		} else {
			Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Please select proper city");
			return;
		}

			// New bills get a fresh unique identifier, which the direct insert path below sets
			// again.
			if (action == 4 || action == 5) {
				accmodBillPOJO.setClaimUniqueIdentifier(Utility.getRandomNum());
			}
				// Replaces the city name stored above with the current text of the city field.
				accmodBillPOJO.setAccmStay(act_city_ofstay.getText().toString());
				Constant.logger("city"+act_city_ofstay.getText().toString());
			accmodBillPOJO.setAmtBfrTax(billAmt);
			accmodBillPOJO.setClaimAmount(claimAmt);
			accmodBillPOJO.setClaimAmtEligible(eligibility);
			accmodBillPOJO.setBillDate(billDate);
			accmodBillPOJO.setBillNo(billNo);
			accmodBillPOJO.setStartDate(accStartDate);
			accmodBillPOJO.setEndDate(accEndDate);
			accmodBillPOJO.setAccmType(accomodationCode);
			accmodBillPOJO.setAccTypeName(accomodationName);
			// Once an eligibility response has arrived, its value replaces the eligibility text set
			// a few lines above. eligibleAmt is null until a response arrives.
			if (eligibleAmt != null)
				accmodBillPOJO.setClaimAmtEligible(eligibleAmt);
			accmodBillPOJO.setBillComments(comment);
			accmodBillPOJO.setSupplierName(supplier);
			accmodBillPOJO.setStateOfSupplier(stateOfSupplier);
			// isGSTClicked follows the Yes/No radio buttons. The GST amounts are stored only for
			// "yes", and for "no" or "NA" the amount fields on the bill are left as they were.
			if (isGSTApplicable && isGSTClicked) {
				accmodBillPOJO.setGstInvoiceAvailable("yes");
				accmodBillPOJO.setStateOfSupply(stateOfSupply);
				accmodBillPOJO.setSupplierGSTIN(gstn);
				accmodBillPOJO.setTaxableInvoiceValue(taxableValue);
				accmodBillPOJO.setCgstAmount(cgst);
				accmodBillPOJO.setIgstAmount(igst);
				accmodBillPOJO.setSgstAmount(sgst);
				accmodBillPOJO.setUtgstAmount(utgst);
				accmodBillPOJO.setOtherTaxesAmount(otherAmt);
			} else if (isGSTApplicable && !isGSTClicked) {
				accmodBillPOJO.setGstInvoiceAvailable("no");
			} else {
				accmodBillPOJO.setGstInvoiceAvailable("NA");
			}

		// The local async tasks report back through onSuccess or onClaimSuccess. Draft and
		// request-list bills go to the server instead.
		if (!isFrmDraft && !isFrmRqstList) {
			if (action == 6) {
				new UpdateDomOverseasAsynctask(this, accmodBillPOJO, this).execute();
			} else {
				// With no claim id yet, the claim itself is inserted first. onClaimSuccess then
				// inserts this bill under the new id.
				if (currentClaimId == null && domesticTravelUploadPOJO != null && domesticTravelUploadPOJO.getCategory() != null) {
					new InsertDomesticClaimAsynctask(this, domesticTravelUploadPOJO, this).execute();
				} else if (currentClaimId != null) {
					// With an existing claim id, only actions 4 and 5 insert. Other action values
					// save nothing here.
					if (action == 4 || action == 5) {
						accmodBillPOJO.setClaimUniqueIdentifier(Utility.getRandomNum());
						new InsertDomOverSeasAsynctask(this, accmodBillPOJO, Integer.parseInt(currentClaimId), this).execute();
					}
				}
			}
		} else {
			uploadDraft();
		}
	}

	/**
	 * Fills the type spinner and the two state spinners from the form data. Setting the type
	 * adapter also fires its selection listener.
	 */
	private void setModeOfTraveStateList() {
		if (domesticTravelFormDetailPOJO.getAccomodationDetails().getAccmTypeListData() != null) {
			DefaultSpinAdapter accomodationTypeAdapter =
					new DefaultSpinAdapter(AccommodationDetailActivity.this, Utility.getAccomdationTypeList(domesticTravelFormDetailPOJO.getAccomodationDetails().getAccmTypeListData()));
			sp_accmod_type.setAdapter(accomodationTypeAdapter);
		}

		if (domesticTravelFormDetailPOJO.getStateList() != null) {
			DefaultSpinAdapter stateListAdapter =
					new DefaultSpinAdapter(AccommodationDetailActivity.this, Utility.getDomStateList(domesticTravelFormDetailPOJO.getStateList()));
			spinState.setAdapter(stateListAdapter);
			spinSupplyState.setAdapter(stateListAdapter);
			// Checks the permissions again once the lists are shown.
			handlePermissions();
		}
	}

	/**
	 * Requests 19 and 20 share this handler, and request 3 has its own. Any other id returns
	 * null.
	 */
	private Response.ErrorListener onErrorListener(int reqId) {
		switch (reqId) {

			case 19:
			case 20: {
				return new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Both requests treat only HTTP 401 specially. Any other failure just
						// closes the progress dialog.
						progressbar.dismiss();

						NetworkResponse networkResponse = error.networkResponse;
						if (error.networkResponse != null)
							if (error.networkResponse.statusCode == 401) {

								/*
								network: To LogOut Session*/

								GsonRequest<SucessPOJO> logout = null;
								try {
									// A 401 ends the session: a logout request is queued with no
									// listeners, stored preferences are cleared, and the login
									// screen is opened.
									logout = RequestBuilder.LogOutSession(loginPOJO,
											SucessPOJO.class, null,
											null, null);
									logout.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								MyVolley.getRequestQueue().add(logout);
								LAPrefences.clearAll();
								try {
									// Only the error body is logged. It does not change what
									// happens.
									String responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
									Constant.logger("resposne " + responseBody);

								} catch (UnsupportedEncodingException e1) {
									// Couldn't properly decode data to string
									e1.printStackTrace();
								}
								Intent intetnt = new Intent(AccommodationDetailActivity.this, LoginActivity.class);
								AccommodationDetailActivity.this.startActivity(intetnt);

							}

					}
				};
			}

			case 3:
				return new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Utility.showUploadFailed(AccommodationDetailActivity.this, progressbar);
					}
				};

			default:
				return null;
		}
	}


	/**
	 * Builds the success handler for a request id: 19 form data, 20 stay eligibility, 3 claim
	 * upload. Any other id returns null.
	 */
	private Response.Listener<?> onSuccessListener(int requestCode) {
		switch (requestCode) {
			case 19:
				return new Response.Listener<DomesticTravelFormDetailDTO>() {
					@Override
					public void onResponse(DomesticTravelFormDetailDTO response) {
						if (progressbar.isShowing())
							progressbar.dismiss();

						try {
							if (response.getSuccess()) {
								domesticTravelFormDetailPOJO = response.getDomesticTravelFormDetailPOJO();
								if (domesticTravelFormDetailPOJO != null) {
									stateList = Utility.getDomStateList(domesticTravelFormDetailPOJO.getStateList());
									accomodatonList = domesticTravelFormDetailPOJO.getAccomodationDetails().getAccmTypeListData();
									accTypeList = Utility.getAccomdationTypeList(domesticTravelFormDetailPOJO.getAccomodationDetails().getAccmTypeListData());
									setModeOfTraveStateList();
								}

								// && binds tighter than ||, so every draft entry copies the passed
								// bill, while request-list entry copies only for action 5 or 6.
								if (isFrmDraft || isFrmRqstList && (action == 5 || action == 6)) {
									copyField();

								} else {
									// Outside draft or request-list entry, actions 5 and 6 load
									// the stored bill by claim id and bill number.
									// getOverseasClaim then copies it into the form.
									if (action == 5 || action == 6) {
										new SelectDomOverseasAsynctask(AccommodationDetailActivity.this, currentClaimId, billNo, AccommodationDetailActivity.this).execute();
									}
								}

							} else {
								Utility.showAlert(AccommodationDetailActivity.this, response.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
			case 20:
				return new Response.Listener<AccmdstayEligibililtyPOJO>() {
					@Override
					public void onResponse(AccmdstayEligibililtyPOJO response) {
						if (progressbar.isShowing())
							progressbar.dismiss();

						// A failed eligibility response leaves eligibleAmt unchanged, so an older
						// value can still be used on save.
						if (response.isSucess()) {
							eligibleAmt = response.getStayEligibililty();
							edt_eligibility.setText(eligibleAmt);
						} else {
							Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), response.getMessage());
						}
					}
				};
			case 3:
				return new Response.Listener<UploadClaimResPOJO>() {
					@Override
					public void onResponse(UploadClaimResPOJO response) {
						if (progressbar.isShowing())
							progressbar.dismiss();

						try {
							if (response.getSuccess()) {
								// -1 is Activity.RESULT_OK, which tells the caller that the upload
								// succeeded.
								setResult(-1);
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
	 * Formats an unpadded date for display using a 0-based month. Day 5 with month index 2 gives
	 * the weekday abbreviation, ",5 ", "MAR" and the year, both names upper-cased in the default
	 * locale.
	 */
	public String getCurDate(int day, int month, int year) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day);
		Date date = cal.getTime();

		StringBuilder builder = new StringBuilder()
				.append(weekFomat.format(date).toUpperCase())
				.append(",")
				.append(day)
				.append(" ")
				.append(monthFormat.format(date).toUpperCase())
				.append(" " + year);


		return builder.toString();
	}

	/**
	 * Toggles the expense section and always collapses the GST section, so at most one is open.
	 * The expense arrow turns to 0° when open and 180° when closed.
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
	 * The mirror of onExpenseClick. The GST arrow turns to 180° when open and 0° when closed, and
	 * the expense section is collapsed.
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
	 * Requests camera and storage permissions separately, each with its own code, and stores the
	 * current states for captureImage and showFileChooser.
	 */
	private void handlePermissions() {
		storagePer = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		Constant.logger("storage permission ree" + storagePer);
		cameraPer = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);


		if (cameraPer != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
		}

		if (storagePer != PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(this, new
					String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
		}
	}


	/**
	 * Records a grant. If the user had tapped camera or gallery before granting, that action is
	 * resumed once, and the flag is cleared first so it does not run twice.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					cameraPer = grantResults[0];

					if (commonFunction.checkNetwork(AccommodationDetailActivity.this)) {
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
			}
			break;
			case STORAGE_REQUEST_CODE: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					storagePer = grantResults[0];


					if (commonFunction.checkNetwork(AccommodationDetailActivity.this)) {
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
	 * Puts this bill into the claim's bill list, recalculates the total, and uploads the whole
	 * claim as request 3. Its success handler finishes with RESULT_OK.
	 */
	private void uploadDraft() {

		// Actions 4 and 5 add the bill only if the list's contains check does not find it already.
		// Action 6 replaces the entry at the position passed in.
		if (action == 5 || action == 4) {
			if (!domesticTravelUploadPOJO.getOverseasTravelBillList().contains(accmodBillPOJO))
				domesticTravelUploadPOJO.getOverseasTravelBillList().add(accmodBillPOJO);
		} else if (action == 6) {
			domesticTravelUploadPOJO.getOverseasTravelBillList().set(subListPos, accmodBillPOJO);
		}

		// An empty claim amount adds nothing. A total of 1100 with a claim amount of "450" uploads
		// "1550.0", the text of the double.
		double claimTotal = totalClaimAmt;
		if (!accmodBillPOJO.getClaimAmount().equalsIgnoreCase("")) {
			claimTotal = totalClaimAmt + Double.parseDouble(accmodBillPOJO.getClaimAmount());
		}

		// The status is written into the upload object and also passed to the request builder.
		if (isFrmDraft) {
			domesticTravelUploadPOJO.setStatus("Draft");
		} else {
			domesticTravelUploadPOJO.setStatus("Save");
		}

		domesticTravelUploadPOJO.setReturnedDraft(false);
		domesticTravelUploadPOJO.setUserId(loginPOJO.loginList.getUserId());
		domesticTravelUploadPOJO.setTotalClaimAmt(claimTotal + "");


		GsonBuilder builder = new GsonBuilder();
		// Only @Expose fields are serialized, with null fields written explicitly and the JSON
		// pretty-printed.
		builder.serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting();
		String requestJson = builder.create().toJson(domesticTravelUploadPOJO);


		if (commonFunction.checkNetwork(AccommodationDetailActivity.this)) {
			GsonRequest<UploadClaimResPOJO> overseasUploadClaimGsonRequest =
					RequestBuilderClaims.uploadDomesticClaim(loginPOJO, domesticTravelUploadPOJO.getStatus(), UploadClaimResPOJO.class, requestJson, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
			overseasUploadClaimGsonRequest.setRetryPolicy(new
					DefaultRetryPolicy(30000, 4, 1.5f));
			MyVolley.getRequestQueue().add(overseasUploadClaimGsonRequest);
			progressbar.show();
		} else {
			Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
		}


	}

	/**
	 * Opens a chooser for any file type once storage access is no longer -1. The picked file comes
	 * back to onActivityResult under PICK_FILE_REQUEST.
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
	 * Asks the camera app to write a full-size photo into the app's private "chroma" folder
	 * through a FileProvider URI. onActivityResult reads it back from the same path.
	 */
	private void captureImage() {
		if (cameraPer == -1) {
			handlePermissions();
		} else {

			// An old photo is deleted first, otherwise the folder is created, so the file read
			// after capture is the new one.
			File file = new File(new File(getFilesDir(), "chroma"), "uploadImg.jpg");
			if (file.exists())
				file.delete();
			else
				file.getParentFile().mkdirs();

			Uri photoURI = FileProvider.getUriForFile(this,
					"com.example.android.fileprovider",
					file);
			Constant.logger("uri generated " + photoURI.toString());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);

		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picked-file and camera branches both upload on a background thread and store the
		// returned attachment id on the bill. REQUEST_CODE only closes the screen on RESULT_OK.
		switch (requestCode) {
			case PICK_FILE_REQUEST:
				if (data == null) {
					//no data present
					return;
				}
				final Uri selectedFileUri = data.getData();
				// FilePath.getPath may give no path, which is checked before the file is built.
				final String selectedFilePath = FilePath.getPath(AccommodationDetailActivity.this, selectedFileUri);
				Constant.logger("Selected File Path:" + selectedFilePath);
				if (selectedFilePath == null || selectedFilePath.equals("")) {
					Toast.makeText(AccommodationDetailActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
					break;
				}
				final File compressSelectFile = new File(selectedFilePath);

				// Sizes use integer division. For 6,100,000 bytes, 5957 KB gives 5 MB and passes
				// the limit of 5, while 6,400,000 bytes gives 6 MB and is refused.
				long fileSizeInKb = Integer.parseInt(String.valueOf(compressSelectFile.length() / 1024));

				long fileSizeInMb = fileSizeInKb / 1024;
				Constant.logger("file size before compress" + fileSizeInKb);
				try {
					commonFunction.getCompressed(AccommodationDetailActivity.this, compressSelectFile);
				} catch (IOException e) {
					e.printStackTrace();
				}

				long fileSizeInKbAfterCompress = Integer.parseInt(String.valueOf(compressSelectFile.length() / 1024));

				// The size is read again after getCompressed, and this later value decides whether
				// the file is uploaded.
				long fileSizeInMbAfterCompress = fileSizeInKbAfterCompress / 1024;
				Constant.logger("file size after compress" + fileSizeInKbAfterCompress);
				/*
				size validation*/
				if (fileSizeInMbAfterCompress <= 5) {
					if (selectedFilePath != null && !selectedFilePath.equals("")) {
						progressbar = ProgressDialog.show(AccommodationDetailActivity.this, "", "Uploading File...", true);
						final String uploadUrl = Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
						Constant.logger(uploadUrl + "");


						// The multipart upload runs off the UI thread. uploadFile posts its screen
						// updates back with runOnUiThread.
						new Thread(new Runnable() {
							public void run() {

								uploadFile(compressSelectFile.getAbsolutePath(), uploadUrl);

							}
						}).start();
					} else {
						Toast.makeText(AccommodationDetailActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();

					}

				} else {
					Toast.makeText(AccommodationDetailActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();

				}

				break;

			case CAPTURE_IMAGE_REQUEST:
				if (resultCode == Activity.RESULT_OK) {

					// Rebuilds the same files/chroma/uploadImg.jpg path that captureImage gave the
					// camera.
					String path = getApplicationContext().getFilesDir().toString();

					File applFolder = new File(path + "/chroma");
					applFolder.mkdirs();
					try {
						applFolder.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					final File file = new File(applFolder, "uploadImg.jpg");
					Bitmap bitmapImg = BitmapFactory.decodeFile(file.getAbsolutePath());

					progressbar = ProgressDialog.show(AccommodationDetailActivity.this, "", "Uploading File...", true);
					final String uploadUrl =
							Constant.BASE_URL + "api/v1/claims/getattachmentid?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
					Constant.logger(uploadUrl + "");


					// Compression and the size check also run on the worker. A file that is too
					// large is reported on the UI thread.
					new Thread(new Runnable() {
						public void run() {
							try {
								commonFunction.getCompressed(AccommodationDetailActivity.this, file);
							} catch (IOException e) {
								e.printStackTrace();
							}
							long fileSizeInKb = Integer.parseInt(String.valueOf(file.length() / 1024));

							long fileSizeInMb = fileSizeInKb / 1024;
							if (fileSizeInMb <= 5) {
								uploadFile(file.getAbsolutePath(), uploadUrl);
							} else {
								runOnUiThread(new Runnable() {
									public void run() {
										progressbar.dismiss();
										Toast.makeText(AccommodationDetailActivity.this, "please select a file size that is  less than 5MB ", Toast.LENGTH_SHORT).show();
									}
								});

							}
						}
					}).start();

				}
				break;
			case REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					finish();

				}
				break;
		}
	}

	/**
	 * Reads the orientation column of the newest MediaStore image, taken as the highest _ID, and
	 * returns 0 when there are no rows.
	 */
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
	 * Replaces the file with a JPEG encoding of the bitmap at quality 60. Failures are only
	 * printed.
	 */
	private void saveFile(Bitmap bitmap, File file) {


		if (file.exists())
			file.delete();


		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the file as the "fileUpload" part of a multipart form to the given URL. Each response
	 * line is parsed as JSON, and a non-empty fileAttachId is stored on the bill so the next save
	 * carries it.
	 */
	public void uploadFile(String selectedFilePath, String uploadUrl) {
		final File selectedFile = new File(selectedFilePath);
		String parts[] = selectedFilePath.split("/");
		final String selectedFileName = parts[parts.length - 1];
		if (!selectedFile.isFile()) {
			progressbar.dismiss();
			runOnUiThread(new Runnable() {
				public void run() {

					Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Source File Doesn't Exist: " + selectedFilePath);

				}
			});

		}
		try {
			String charset = "UTF-8";
			String requestURL = uploadUrl;

			MultipartUtility multipart = new MultipartUtility(requestURL, charset);

			multipart.addHeaderField("User-Agent", "CodeJava");
			multipart.addHeaderField("Test-Header", "Header-Value");

			multipart.addFormField("description", "Cool Pictures");
			multipart.addFormField("keywords", "Java,upload,Spring");

			// A missing "fileAttachId" key makes getString throw JSONException, which is caught
			// below and closes the dialog.
			multipart.addFilePart("fileUpload", new File(selectedFilePath));

			List<String> response = multipart.finish();

			Constant.logger("SERVER REPLIED:");

			for (String line : response) {
				progressbar.dismiss();
				JSONObject jsonObj = null;
				jsonObj = new JSONObject(line);
				String fileAttachId = jsonObj.getString("fileAttachId").toString();
				if (fileAttachId != null && !fileAttachId.equalsIgnoreCase("")) {
					accmodBillPOJO.setAttchmntId(fileAttachId);
					Constant.logger(fileAttachId + "fileAttachId");
				}

			}
			// The preview is decoded from the local file rather than downloaded, and is shown once
			// the server has replied.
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
			// Upload or parse failures only close the dialog. The bill keeps any earlier
			// attachment id.
			Constant.logger("" + e);
			runOnUiThread(() -> progressbar.dismiss());
		} catch (JSONException e) {
			e.printStackTrace();
			runOnUiThread(() -> progressbar.dismiss());
		}
	}

	/**
	 * Called by the async tasks after a local insert or update, so the caller gets RESULT_OK.
	 */
	@Override
	public void onSuccess() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onError() {

	}

	/**
	 * The claim-insert task returns the new claim id as text. It is parsed to an int, and this
	 * bill is inserted under it with a fresh unique identifier.
	 */
	@Override
	public void onClaimSuccess(String currentClaim) {

		accmodBillPOJO.setClaimUniqueIdentifier(Utility.getRandomNum());
		new InsertDomOverSeasAsynctask(this, accmodBillPOJO, Integer.parseInt(currentClaim), this).execute();
	}

	/**
	 * Receives the stored bill from SelectDomOverseasAsynctask and shows it in the form.
	 */
	@Override
	public void getOverseasClaim(OverseasTravelBillList overseasTravelBillList) {
		accmodBillPOJO = overseasTravelBillList;
		copyField();

	}

	/**
	 * Puts the saved bill back into the form. Callers run it only after request 19 succeeds, so
	 * stateList and accTypeList are already built for the spinner lookups at the end.
	 */
	public void copyField() {

		// Restores the GST radio state and sets isCopied. Checking Yes or No also runs
		// onCheckedChanged, which sets isGSTClicked.
		if (accmodBillPOJO.getGstInvoiceAvailable().equalsIgnoreCase("yes")) {
			isGSTApplicable = true;
			rgGst.setVisibility(View.VISIBLE);
			txtgstNA.setVisibility(View.GONE);
			rbGstYes.setChecked(true);
			isCopied = true;
		} else if (accmodBillPOJO.getGstInvoiceAvailable().equalsIgnoreCase("no")) {
			isGSTApplicable = true;
			btnGstDetails.setVisibility(View.GONE);
			viewGstDetails.setVisibility(View.GONE);
			rgGst.setVisibility(View.VISIBLE);
			txtgstNA.setVisibility(View.GONE);
			rbGstNO.setChecked(true);
			isCopied = true;
		} else if (accmodBillPOJO.getGstInvoiceAvailable().equalsIgnoreCase("NA")) {
			isGSTApplicable = false;
			btnGstDetails.setVisibility(View.GONE);
			viewGstDetails.setVisibility(View.GONE);
			rgGst.setVisibility(View.GONE);
			txtgstNA.setVisibility(View.VISIBLE);
			isCopied = true;
		}

		// Only the city name is restored, so validateInput accepts the bill again without a new
		// pick from the suggestions.
		selectedcity = new DomesticTrvlCityListPOJO.CityList();
		selectedcity.setCityName(accmodBillPOJO.getCityOfStayName());
		edt_bill_no.setText(accmodBillPOJO.getBillNo());
		// The bill amount must be set before the claim amount, because the text watcher copies it
		// over the claim amount.
		edt_bill_amt.setText(accmodBillPOJO.getAmtBfrTax());


		// Stored dates are unpadded day-month-year text. Only a three-part value is shown, with
		// the month turned back to 0-based for getCurDate.
		String[] billDateParts = accmodBillPOJO.getBillDate().split("-");
		if (billDateParts != null && billDateParts.length == 3) {
			edt_bill_date.setText(getCurDate(Integer.parseInt(billDateParts[0]), Integer.parseInt(billDateParts[1]) - 1, Integer.parseInt(billDateParts[2])));
			billDate = accmodBillPOJO.getBillDate();
		}

		edt_comment.setText(accmodBillPOJO.getBillComments());

		edt_supplier.setText(accmodBillPOJO.getSupplierName());
		edt_claim_amt.setText(accmodBillPOJO.getClaimAmount());
		edt_eligibility.setText(accmodBillPOJO.getClaimAmtEligible());

		String[] checkInDateParts = null;
		if (accmodBillPOJO.getStartDate() != null)
			checkInDateParts = accmodBillPOJO.getStartDate().split("-");

		String[] checkOutDateParts = null;
		if (accmodBillPOJO.getEndDate() != null)
			checkOutDateParts = accmodBillPOJO.getEndDate().split("-");

		if (checkInDateParts != null && checkInDateParts.length == 3) {
			edt_check_in.setText(getCurDate(Integer.parseInt(checkInDateParts[0]), Integer.parseInt(checkInDateParts[1]) - 1, Integer.parseInt(checkInDateParts[2])));
			accStartDate = accmodBillPOJO.getStartDate();
		}
		if (checkOutDateParts != null && checkOutDateParts.length == 3) {
			edt_check_out.setText(getCurDate(Integer.parseInt(checkOutDateParts[0]), Integer.parseInt(checkOutDateParts[1]) - 1, Integer.parseInt(checkOutDateParts[2])));
			accEndDate = accmodBillPOJO.getEndDate();
		}
		// A stored attachment is shown by loading it from the server with the current access
		// token. Placeholder and error images cover loading and failure.
		if (!accmodBillPOJO.getAttchmntId().equalsIgnoreCase("")) {
			String imgUrl = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + accmodBillPOJO.getAttchmntId();

			Constant.logger("image url " + imgUrl);
			imgUploadImage.setVisibility(View.VISIBLE);
			RequestOptions options = new RequestOptions()
					.placeholder(R.drawable.img_placeholder)
					.error(R.drawable.no_image)
					.priority(Priority.HIGH);

			new GlideImageLoader(imgUploadImage, null).load(imgUrl,
					options);
		}

		act_city_ofstay.setText(accmodBillPOJO.getAccmStay());
		edtGSTN.setText(accmodBillPOJO.getSupplierGSTIN());
		edtTaxVal.setText(accmodBillPOJO.getTaxableInvoiceValue());
		edtCGST.setText(accmodBillPOJO.getCgstAmount());
		edtSGST.setText(accmodBillPOJO.getSgstAmount());
		edtIGST.setText(accmodBillPOJO.getIgstAmount());
		edtUTGST.setText(accmodBillPOJO.getUtgstAmount());
		edtOtherAmt.setText(accmodBillPOJO.getOtherTaxesAmount());

		String supplyStateList = accmodBillPOJO.getStateOfSupplier();
		String suppplyState = accmodBillPOJO.getStateOfSupply();
		String accomodationList = accmodBillPOJO.getAccTypeName();

		// Selections are matched by display name in the lists built from the form data. Setting
		// the type selection fires onItemSelected, which consumes isCopied.
		if (supplyStateList != null) {
			spinState.setSelection(stateList.indexOf(supplyStateList));
		}

		if (suppplyState != null) {
			spinSupplyState.setSelection(stateList.indexOf(suppplyState));
		}

		if (accomodationList != null) {
			sp_accmod_type.setSelection(accTypeList.indexOf(accomodationList));
		}

	}

	@Override
	public void getAllClaimList(List<DomAllClaimPOJO> domAllClaimList) {

	}

	@Override
	public void getLocalClaim(LocalConvList localConvList) {

	}

	@Override
	public void getLaundryClaim(LaundryDetList laundryDetList) {

	}

	@Override
	public void getFoodClaim(FoodDetList foodDetList) {

	}

	@Override
	public void getTravelClaim(TravelDetList trvlClaimList) {

	}

	@Override
	public void getUploadClaim(DomesticTravelUploadPOJO uploadPOJO) {

	}

	@Override
	public void onDeleteSuccess() {

	}

	/**
	 * Both radio buttons report here. Only the newly checked one acts, which shows or hides the
	 * GST section and records the choice in isGSTClicked for validateInput.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
			case R.id.radio_yes:
				if (isChecked) {
					rgGst.setVisibility(View.VISIBLE);
					btnGstDetails.setVisibility(View.VISIBLE);
					viewGstDetails.setVisibility(View.VISIBLE);
					txtgstNA.setVisibility(View.GONE);
					isGSTClicked = true;
				}
				break;
			case R.id.radio_no:
				if (isChecked) {
					rgGst.setVisibility(View.VISIBLE);
					btnGstDetails.setVisibility(View.GONE);
					viewGstDetails.setVisibility(View.GONE);
					txtgstNA.setVisibility(View.GONE);
					isGSTClicked = false;
				}
				break;
		}

	}
}
