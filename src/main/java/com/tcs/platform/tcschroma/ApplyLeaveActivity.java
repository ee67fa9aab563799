/*
 * Shows a screen where the signed-in employee applies for leave over a date range that the caller
 * passes in the intent. On start it loads the leave types from the server into a list. Tapping a
 * type sends a GET to the leavedays endpoint, and so does changing the reason when the server
 * asked for it. That reply fills the day count, the balance, the reason drop-down and the
 * attachment controls, and it opens the sandwich-policy dialog when shift data come back. The date
 * pickers and half-day radio groups rewrite the shared fields startDate, endDate, lvstartdate,
 * lvenddate, sdtext and edtext and reset noOfDays to 0, so the count stays 0 until a type is
 * tapped again. An attachment is copied into the cache and uploaded on a background thread to get
 * an attachment id; Submit then checks the fields, POSTs them as a form, and on success hands over
 * to the success screen, whose result closes this one.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.CalendarLeaveModel;
import Model.LeaveTypeDTO;
import Model.LeaveTypeModel;
import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.UploadFilePOJO;
import Model.sandwich.ShiftPerDate;

import adapter.RecyclerViewAdapter;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.speech.RecognizerIntent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import constants.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import listeners.SeletedDateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.MultipartUtility;
import volley.RequestBuilder;

/**
 * Acts as the click listener for the two date panels and the refresh button, and receives the
 * sandwich dialog's yes or no answer through CustomSandWichDialogFragment.Listener.
 */
public class ApplyLeaveActivity extends BaseActivity implements View.OnClickListener, SeletedDateListener, CustomSandWichDialogFragment.Listener {

    TextView tvStartDay, tvEndDay, tvStartMonthYr, tvEndMonthYr, tvStartWeek, tvEndWeek, leave_days, leave_balance;
    private RadioButton rbStartFull, rbStartHalf1, rbStartHalf2, rbEndFull, rbEndHalf1, rbEndHalf2;
    ImageView imgBackButton;
    Button submit;
    View viewStartDate, viewEndDate, viewDiffLine, viewProgress, viewRefresh, viewNtwLost;
    View btnRefresh;
    RecyclerView recyclerView;
    private RadioGroup radioGroupStart, radioGroupEnd;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    RecyclerViewAdapter recycleHorizontalAdapter;
    LinearLayoutManager HorizontalLayout;
    View ChildView;
    int RecyclerViewItemPosition, prevImg, prevFoucsedPos = -1;
    TextView total_day;
    private TextView txtHeader;
    EditText edtReason;
    String lvstartdate = "";
    String lvenddate = "";
    String leave_type = "";
    String reason = "";
    Date startDate, endDate;
    /**
     * Float keys for startDate and endDate built from their "dd.MM" text; the 5th of month 3
     * formats as "05.03" and parses to 5.03.
     */
    float dateStart, dateEnd;
    List<LeaveTypeModel> LeavesTypeArr = new ArrayList<>();
    SimpleDateFormat format1, format2;
    Utility commanActivity;
    private int mYear, mMonth, mDay;
    String userId = "";
    String TenantId = "";
    String selfEmpNum = "";
    String tenantCode = "";
    /**
     * Day count from the last leavedays reply or from the sandwich dialog; every date or day-type
     * change resets it to 0, and submit sends it as daysList.
     */
    double noOfDays = 0.0;
    /**
     * Set from the leavedays reply; when true, the attachment button and file name label are
     * shown.
     */
    boolean docRequired = false;
    ProgressDialog dialog;
    private AccessPOJO accessPOJO;
    private LoginPOJO loginPOJO;
    SharedPreferences Apref;
    /**
     * Comes from the intent; supplies the first start and end dates and is passed on to the
     * success screen.
     */
    CalendarLeaveModel curDateLeaveModel;
    /**
     * List position passed in by the caller (-1 when absent), handed on to the success screen
     * unchanged.
     */
    private int selectedPos;
    /**
     * Request code for the success screen; its result in onActivityResult closes this activity.
     */
    private final int REQUEST_CODE_LEAVE = 1000;
    /**
     * Balance as text, taken from the leavedays reply or from the sandwich dialog; shown on screen
     * and sent as noOfLeaveBal on submit.
     */
    private String BALANCE = "";
    UploadFilePOJO uploadFilePOJO;
    TextView tv_file_name;
    private ImageView btnSpeak, btn_attachment, doc_delete;
    /**
     * Replaced in onCreate by the map passed in the intent, and read by
     * Utility.checkValidLeaveApplySequence when the dates change.
     */
    HashMap<Float, CalendarLeaveModel> hmapDateLeave = new HashMap<>();
    /**
     * Holds every day of the chosen range keyed by its dd.MM float; it is rebuilt from scratch
     * after each date pick.
     */
    TreeMap<Float, Date> hmapSelectedDates = new TreeMap<>();
    /**
     * Locale.US keeps the digits ASCII so Float.parseFloat can read the formatted "dd.MM" text.
     */
    SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd.MM", Locale.US);
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private static final int PICK_FILE_REQUEST = 1; // Request code for file picker
    /**
     * Absolute path of the cached copy of the picked attachment; uploadFile reads it on a worker
     * thread.
     */
    private String selectedFilePath = "";
    private ProgressDialog progressbar;
    LottieAnimationView lottieProgressView;
    /**
     * Backing list of the spinner adapter; it is refilled in place so that the adapter, which
     * holds this same list, sees the new reasons.
     */
    private List<String> reasonList = new ArrayList<>();
    private Spinner spinnerItems;
    private ArrayAdapter<String> adapter;
    /**
     * Stays null until a leavedays reply carries it; while it is positive, each change of reason
     * in the spinner requests the day count again.
     */
    private Integer extraNoOfDaysToCompare;
    /**
     * Day types of the start and end dates, one of "FullDay", "FirstHalf" or "SecondHalf"; sent as
     * startDateType/endDateType and dayType1List/dayType2List.
     */
    String sdtext,edtext;
    /**
     * Shift days from the last leavedays reply; while it is non-empty, the sandwich dialog is
     * opened with it.
     */
    List<ShiftPerDate> shiftList = new ArrayList<>();
    /**
     * These three counters and balance below come from the leavedays reply and are passed only to
     * the sandwich dialog.
     */
    private int maxCountToBypassSandwichLeavePolicy = 0;
    private int appliedCountToBypassSandwichLeavePolicy = 0;
    private int balanceToBypassSandwichLeavePolicy = 0 ;
    private int balance = 0 ;
    private boolean isDisplayReason = false;
    /**
     * The sandwich dialog's answer; submit sends it as the bypassSandwichPolicy query value.
     */
    private boolean isCheckedYes = false;
    /**
     * Result of the last date-sequence check, false until a date is picked, so the range from the
     * intent is never checked; submit refuses while it is true.
     */
    boolean isInValideDate;

    /**
     * Wires all views and listeners, reads the login data, starts the leave-type request and shows
     * the dates from the intent. Listeners are attached after the default radio buttons are
     * checked, so the defaults for sdtext and edtext are set by hand below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_apply_leave);

        // The caller must put calendar_model in the intent, because its start and end strings are
        // parsed further down without a null check.
        curDateLeaveModel = getIntent().getParcelableExtra("calendar_model");
        hmapDateLeave = (HashMap) getIntent().getSerializableExtra("date_leave_map");
        recyclerView = findViewById(R.id.recyclerview1);
        // A vertical layout manager is used until the leave types arrive; the success listener
        // then replaces it with a horizontal one.
        recyclerView.setLayoutManager(RecyclerViewLayoutManager = new LinearLayoutManager(ApplyLeaveActivity.this));
        commanActivity = new Utility();
        uploadFilePOJO = new UploadFilePOJO();
        Boolean isNetworkAvaial = Utility.checkNetwork(this);
        submit = findViewById(R.id.submit);
        imgBackButton = findViewById(R.id.imgBackButton);
        edtReason = findViewById(R.id.etreason);
        radioGroupStart = (RadioGroup) findViewById(R.id.radioGroup1);
        radioGroupEnd = (RadioGroup) findViewById(R.id.radioGroup2);
        radioGroupEnd.clearCheck();
        radioGroupStart.clearCheck();

        rbStartFull = (RadioButton) findViewById(R.id.radio_sd_full);
        rbStartHalf1 = (RadioButton) findViewById(R.id.radio_sd_first);
        rbStartHalf2 = (RadioButton) findViewById(R.id.radio_sd_second);

        rbEndFull = (RadioButton) findViewById(R.id.radio_ed_full);
        rbEndHalf1 = (RadioButton) findViewById(R.id.radio_ed_first);
        rbEndHalf2 = (RadioButton) findViewById(R.id.radio_ed_second);

        tvStartDay = findViewById(R.id.txt_frm_date);
        tvEndDay = findViewById(R.id.txt_to_date);
        tvStartMonthYr = findViewById(R.id.txt_start_month_yr);
        tvEndMonthYr = findViewById(R.id.txt_end_month_yr);
        tvStartWeek = findViewById(R.id.txt_start_week);
        tvEndWeek = findViewById(R.id.txt_end_week);
        viewStartDate = findViewById(R.id.lyt_startdate);
        viewEndDate = findViewById(R.id.lyt_enddate);
        spinnerItems = findViewById(R.id.spinnerItems);
        txtHeader = findViewById(R.id.txt_header);
        viewStartDate.setOnClickListener(this);
        viewEndDate.setOnClickListener(this);
        rbStartFull.setChecked(true);
        rbEndFull.setChecked(true);
        total_day = findViewById(R.id.txt_day_diff);
        viewDiffLine = findViewById(R.id.view_diff_line);
        progressbar = new ProgressDialog(ApplyLeaveActivity.this);
        progressbar.setMessage("Please Wait..");
        leave_days = findViewById(R.id.leave_days);
        leave_balance = findViewById(R.id.leave_balance);
        btnSpeak = findViewById(R.id.btnSpeak);
        btn_attachment = findViewById(R.id.btn_attachment);
        tv_file_name = findViewById(R.id.tv_file_name);
        doc_delete = findViewById(R.id.doc_delete);
        viewProgress = findViewById(R.id.view_progress);
        lottieProgressView = findViewById(R.id.lottie_pogressbar);
        viewRefresh = findViewById(R.id.view_retry);
        viewNtwLost = findViewById(R.id.view_no_connection);

        // Login data are read from preferences; loginPOJO and its nested objects are dereferenced
        // directly here and in every URL built later.
        accessPOJO= LAPrefences.getInstance(this).getAccessPref();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        userId = loginPOJO.loginList.userName;
        TenantId = loginPOJO.loginList.tenantObj.tenantID;
        selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        tenantCode = loginPOJO.loginList. tenantObj.tenantCode;

        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }

        });

        // With a network, the leave types are requested and onSuccessStringListener(1) fills the
        // horizontal list; without one, only the no-connection view is shown.
        if (isNetworkAvaial) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            GsonRequest<LeaveTypeDTO> sucessPOJOGsonRequest = RequestBuilder.getLeavedata(accessPOJO, loginPOJO, false, "", LeaveTypeDTO.class, null, (Response.Listener<LeaveTypeDTO>) onSuccessStringListener(1), reqErrorListener());
            // Volley grows the timeout by timeout × 2.5 on each retry, so the attempts wait 40 s,
            // 140 s, 490 s and so on, for up to 5 retries.
            sucessPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
            MyVolley.getRequestQueue().add(sucessPOJOGsonRequest);

        } else {

            viewNtwLost.setVisibility(View.VISIBLE);
        }

        // The adapter wraps reasonList itself, so the leavedays reply only has to refill that list
        // and call notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(ApplyLeaveActivity.this, android.R.layout.simple_spinner_item, reasonList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerItems.setAdapter(adapter);

        try {
            spinnerItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Spinner reports its initial selection once after the adapter is set; the flag
                // skips that first callback so it isn't taken as the user's choice.
                boolean first = true;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (first) {
                        first = false;
                        return;
                    }
                    String selectedItem = reasonList.get(position);

                    reason = reasonList.get(position);
                    // Choosing "Others" opens the free-text box, and submit then takes the reason
                    // from that box instead of from the spinner.
                    if(selectedItem.equalsIgnoreCase("Others")) {
                        edtReason.setVisibility(View.VISIBLE);
                    } else {
                        edtReason.setVisibility(View.GONE);
                    }
                    // Only after a reply with a positive extraNoOfDaysToCompare does a change of
                    // reason ask for the count again, this time sending the chosen reason as
                    // specialComments.
                    if(extraNoOfDaysToCompare!=null && extraNoOfDaysToCompare > 0){

                        String getTotLeaveCalcURl = Constant.BASE_URL + "api/v1/tms/leavedays?targetEmpNum=" + selfEmpNum+"&role=EMP&" + "leaveMasterId=" + leave_type + "&startDateStr=" + lvstartdate + "&endDateStr=" + lvenddate + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken+ "&startDateType="+ sdtext +"&endDateType="+ edtext +"&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() +"&bypassSandwichPolicy=false"+"&specialComments="+reason;
                        TotalLeaveCalculation(getTotLeaveCalcURl);

                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Falls back to the first reason when the spinner reports no selection.
                    if (reasonList.size() != 0 && reasonList != null) {
                        reason = reasonList.get(0);
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(ApplyLeaveActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Clears the text box before starting recognition; onActivityResult writes the first
        // recognised phrase into it.
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtReason.setText("");
                promptSpeechInput();
            }
        });

        btn_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFileChooser();
            }
        });

        // Removing the attachment clears its id, so SubmitApplyLeave leaves out fileAttachmntId.
        doc_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_file_name.setText("");
                uploadFilePOJO.setFileAttachmntId("");
                doc_delete.setVisibility(View.GONE);

            }
        });
        // Both intent strings must be in yyyy-MM-dd form to parse.
        format1 = new SimpleDateFormat("yyyy-MM-dd");

        try {
            startDate = format1.parse(curDateLeaveModel.getStartDate());
            endDate = format1.parse(curDateLeaveModel.getEnd());
            // Builds the dd.MM float keys for the start and end dates; for example the 12th of
            // month 1 becomes 12.01.
            dateStart = Float.parseFloat(dateFormat2.format(startDate));
            dateEnd = Float.parseFloat(dateFormat2.format(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // format2 produces the zero-padded dd-MM-yyyy strings that the server URLs and the form
        // body carry, such as "05-03-" followed by the year.
        format2 = new SimpleDateFormat("dd-MM-yyyy");
        Constant.logger("date start " + curDateLeaveModel.getStartDate() + " " + curDateLeaveModel.getEnd());
        onStartDateSelected(startDate);
        onEndDateSelected(endDate);
        // Matches the full-day buttons checked earlier, whose checking fired no listener because
        // the listeners were not attached yet.
        sdtext = "FullDay";
        edtext = "FullDay";
        lvstartdate = format2.format(startDate);
        lvenddate = format2.format(endDate);

        // Any change of the start day type hides and resets the count, so a leave type must be
        // tapped again for a new figure. The button text must read exactly "Full day", "1st Half"
        // or "2nd Half".
        radioGroupStart.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected

                viewDiffLine.setVisibility(View.GONE);
                total_day.setVisibility(View.GONE);
                leave_days.setVisibility(View.GONE);

                // After clearCheck the id is -1 and findViewById returns null, so the guard below
                // skips the update.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);

                String sd = format2.format(startDate);
                String ed = format2.format(endDate);

                noOfDays = 0;
                total_day.setText("");
                leave_days.setText("");
                // Passes -1 to the adapter's setClicked, the same call a tap makes with the tapped
                // position.
                if (recycleHorizontalAdapter != null) recycleHorizontalAdapter.setClicked(-1);
                Constant.logger("sd ed " + sd + " " + ed);
                if (rb != null && checkedId > -1) {
                    if (rb.getText().toString().equals("Full day")) {
                        sdtext = "FullDay";
                        // When start and end fall on the same day, the end group mirrors the
                        // choice. The end listener then re-checks the start button that is already
                        // checked, which fires no further change, so the two listeners do not
                        // loop.
                        if (sd.equals(ed)) {
                            rbEndFull.setChecked(true);
                        }
                    } else if (rb.getText().toString().equals("1st Half")) {
                        sdtext = "FirstHalf";
                        if (sd.equals(ed)) {
                            rbEndHalf1.setChecked(true);
                        }


                    } else if (rb.getText().toString().equals("2nd Half")) {
                        sdtext = "SecondHalf";
                        if (sd.equals(ed)) {
                            rbEndHalf2.setChecked(true);
                        }

                    }
                }
            }

        });

        // Mirror of the start listener for the end day type: it resets the count and, for a
        // single-day range, copies the choice onto the start group.
        radioGroupEnd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected

                viewDiffLine.setVisibility(View.GONE);
                total_day.setVisibility(View.GONE);
                leave_days.setVisibility(View.GONE);

                RadioButton rb = (RadioButton) group.findViewById(checkedId);

                String sd = format2.format(startDate);
                String ed = format2.format(endDate);

                noOfDays = 0;
                total_day.setText("");
                leave_days.setText("");
                if (recycleHorizontalAdapter != null) recycleHorizontalAdapter.setClicked(-1);
                if (rb != null && checkedId > -1) {
                    if (rb.getText().toString().equals("Full day")) {
                        edtext = "FullDay";
                        if (sd.equals(ed)) {
                            rbStartFull.setChecked(true);
                        }
                    } else if (rb.getText().toString().equals("1st Half")) {
                        edtext = "FirstHalf";
                        if (sd.equals(ed)) {
                            rbStartHalf1.setChecked(true);
                        }


                    } else if (rb.getText().toString().equals("2nd Half")) {
                        edtext = "SecondHalf";
                        if (sd.equals(ed)) {
                            rbStartHalf2.setChecked(true);
                        }

                    }


                }
            }

        });


        // Kept only to be passed to the success screen after a successful submit.
        selectedPos = getIntent().getIntExtra("position", -1);

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // onSingleTapUp returning true makes onTouchEvent report true only for a completed
            // tap, so scrolling the list is not treated as a selection.
            GestureDetector gestureDetector = new GestureDetector(ApplyLeaveActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }

            });

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Finds the item under the finger; taps on empty space between items are ignored.
                ChildView = rv.findChildViewUnder(e.getX(), e.getY());
                if (ChildView != null && gestureDetector.onTouchEvent(e)) {
                    RecyclerViewItemPosition = rv.getChildAdapterPosition(ChildView);
                    int position = recyclerView.getChildPosition(ChildView);
                    // The adapter position indexes LeavesTypeArr, which is the same list the
                    // adapter was built from, and gives the leaveMasterId for the request.
                    leave_type = LeavesTypeArr.get(RecyclerViewItemPosition).getLeaveId();

                    // The request uses the current dates and day types with an empty
                    // specialComments and bypassSandwichPolicy=false; the dialog's answer only
                    // affects the final submit.
                    String getTotLeaveCalcURl = Constant.BASE_URL + "api/v1/tms/leavedays?targetEmpNum=" + selfEmpNum+"&role=EMP&" + "leaveMasterId=" + leave_type + "&startDateStr=" + lvstartdate + "&endDateStr=" + lvenddate + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken+ "&startDateType="+ sdtext +"&endDateType="+ edtext +"&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&bypassSandwichPolicy=false"+"&specialComments="+"";

                    // Without a network this only warns; the request is still queued and its
                    // failure reaches reqErrorListener.
                    if(!Utility.checkNetwork(ApplyLeaveActivity.this))
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    TotalLeaveCalculation(getTotLeaveCalcURl);

                    total_day.setText("");
                    leave_days.setText("");
                    // The access token is masked before the URL is logged.
                    Constant.logger("leave calc " + getTotLeaveCalcURl.replaceAll("access_token=[^&]*", "access_token=***"));
                    recycleHorizontalAdapter.setClicked(position);
                }
                // Returning false lets the RecyclerView go on scrolling and the item views still
                // get the touch.
                return false;
            }


            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

        });

        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Constant.logger(docRequired + "" + "grgrgergegreg" + uploadFilePOJO.getFileAttachmntId());
                // When the free-text box is showing, the typed text replaces the spinner reason.
                if (edtReason.getVisibility() == View.VISIBLE)
                    reason = edtReason.getText().toString();

                // Checks run in order: dates, leave type, reason, then the date-sequence flag; the
                // first one that fails shows a snackbar and nothing is sent.
                if (lvenddate.equalsIgnoreCase("") || lvstartdate.equalsIgnoreCase("")) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Please select correct date");
                }else if (leave_type.equalsIgnoreCase("")) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Please select Leave Type");
                }else if (reason.equalsIgnoreCase("") || reason.equalsIgnoreCase(null)) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Please enter the reason");
                }else if (isInValideDate) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.invalid_date_selection));

                } else {

                    if (Utility.checkNetwork(ApplyLeaveActivity.this)) {

                        // Identity, token and the dialog's bypassSandwichPolicy answer go in the
                        // query string; the leave details go in the form body built by
                        // SubmitApplyLeave.
                        String getsubmitUrlt = Constant.BASE_URL + "api/v1/tms/applyleaves?targetEmpNum=" + selfEmpNum +"&role=EMP&" + "access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&bypassSandwichPolicy=" + isCheckedYes;

                           Constant.logger("apply leave " + getsubmitUrlt.replaceAll("access_token=[^&]*", "access_token=***"));
                        try {

                            // The dates are formatted again from the Date fields, and the reason
                            // is URL-encoded as UTF-8 first, so a space becomes "+".
                            SubmitApplyLeave(getsubmitUrlt, leave_type, format2.format(startDate), format2.format(endDate), sdtext, edtext,
                                    noOfDays, URLEncoder.encode(reason, "UTF-8"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Utility. showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    }
                }
            }

        });


        // Pads the root layout by the mandatory system gesture insets so that edge gestures don't
        // land on its controls.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.llaplyleave), (v, insets) -> {
            Insets gesture = insets.getInsets(
                    WindowInsetsCompat.Type.mandatorySystemGestures()
            );

            // Apply the insets as padding to the view.
            v.setPadding(gesture.left, gesture.top, gesture.right, gesture.bottom);

            // Consume the insets so they are not passed down to descendant views.
            return WindowInsetsCompat.CONSUMED;
        });


    }

    /**
     * Starts the system speech recogniser in free-form mode for the device language; the result
     * comes back under REQ_CODE_SPEECH_INPUT. A device with no recogniser gets a toast instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only updates the three start labels (day number, full weekday name, short month plus year);
     * callers update the date fields themselves.
     */
    private void onStartDateSelected(Date date) {

        String day = (String) DateFormat.format("dd", date);
        String dayName = (String) DateFormat.format("EEEE", date);
        String monthYr = DateFormat.format("MMM", date) + " " + DateFormat.format("yyyy", date);

        tvStartDay.setText(day);
        tvStartWeek.setText(dayName);
        tvStartMonthYr.setText(monthYr);

    }

    /**
     * Same as onStartDateSelected, for the three end-date labels.
     */
    private void onEndDateSelected(Date date) {

        String day = (String) DateFormat.format("dd", date);
        String dayName = (String) DateFormat.format("EEEE", date);
        String monthYr = DateFormat.format("MMM", date) + " " + DateFormat.format("yyyy", date);

        tvEndDay.setText(day);
        tvEndWeek.setText(dayName);
        tvEndMonthYr.setText(monthYr);


    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Copies the start group's day type onto the end group and edtext; it is used when the end
     * date collapses onto the start date. A null button changes nothing.
     */
    private void setEndRadioButtons(RadioButton rb) {
        if (rb != null) {
            if (rb.getText().toString().equals("Full day")) {
                edtext = "FullDay";
                rbEndFull.setChecked(true);

            } else if (rb.getText().toString().equals("1st Half")) {
                edtext = "FirstHalf";
                rbEndHalf1.setChecked(true);

            } else if (rb.getText().toString().equals("2nd Half")) {
                edtext = "SecondHalf";
                rbEndHalf2.setChecked(true);

            }
        }
    }

    /**
     * Handles the start panel, the end panel and a view with id btn_refresh; each branch compares
     * on its own, so a single click runs only the branch that matches.
     */
    @Override
    public void onClick(View v) {
        if (v == viewStartDate) {
            // Opening a picker hides the count and balance views, which stay hidden until a later
            // leavedays reply shows them again.
            Utility.hideSoftKeyboard(ApplyLeaveActivity.this);
            viewDiffLine.setVisibility(View.GONE);
            total_day.setVisibility(View.GONE);
            leave_days.setVisibility(View.GONE);
            leave_balance.setVisibility(View.GONE);

            final Calendar c = Calendar.getInstance();
            // The picker is seeded from startDate. "MM" is 1-based while DatePickerDialog counts
            // months from 0, hence mMonth - 1 below; month 3 is passed as 2.
            mDay = Integer.parseInt(DateFormat.format("dd", startDate).toString());
            mMonth = Integer.parseInt(DateFormat.format("MM", startDate).toString());
            mYear = Integer.parseInt(DateFormat.format("yyyy", startDate).toString());


            DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            Date sDate;
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            try {
                                // The text is built without zero padding: day 5 with monthOfYear 2
                                // gives "5-3-" followed by the year. dd-MM-yyyy parsing still
                                // accepts the single digits.
                                lvstartdate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                sDate = sdf.parse(lvstartdate);
                                onStartDateSelected(sDate);
                                total_day.setText("");
                                leave_days.setText("");
                                noOfDays = 0;

                                if (recycleHorizontalAdapter != null) recycleHorizontalAdapter.setClicked(-1);
                                Date d1 = sdf.parse(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                startDate = d1;
                                Log.d("startdate", lvstartdate + " " + lvenddate);
                                // A start after the end moves the end onto the same instant (the
                                // end Date object is changed in place), refreshes its label and
                                // lvenddate, and so the range is never reversed.
                                if (startDate.after(endDate)) {
                                    endDate.setTime(startDate.getTime());
                                    onEndDateSelected(endDate);
                                    lvenddate = format2.format(endDate);
                                }

                                dateStart = Float.parseFloat(dateFormat2.format(startDate));
                                dateEnd = Float.parseFloat(dateFormat2.format(endDate));

                                // The range map is rebuilt: the start and end keys go in first,
                                // then createValidDateSequence adds every day in between.
                                hmapSelectedDates.clear();
                                hmapSelectedDates.put(dateStart, startDate);
                                hmapSelectedDates.put(dateEnd, endDate);

                                createValidDateSequence(startDate, endDate);

                                // check for valid start - end date sequence based on hmapDateLeave details & selected date sequence
                                if (!Utility.checkValidLeaveApplySequence(hmapSelectedDates, hmapDateLeave, startDate, ApplyLeaveActivity.this)) {
                                    // A failed check for the changed start date marks the range
                                    // invalid until a later pick passes; submit refuses meanwhile.
                                    isInValideDate = true;
                                    Utility. showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.invalid_date_selection));
                                } else
                                    isInValideDate = false;


                            } catch (ParseException e) {

                                e.printStackTrace();

                            }
                        }
                    }, mYear, mMonth - 1, mDay);
            datePickerDialog.show();


        }
        // End-date picker: seeded from endDate, it rebuilds the range and checks it again with
        // endDate as the changed day.
        if (v == viewEndDate) {
            Utility.hideSoftKeyboard(ApplyLeaveActivity.this);
            viewDiffLine.setVisibility(View.GONE);
            total_day.setVisibility(View.GONE);
            leave_days.setVisibility(View.GONE);
            leave_balance.setVisibility(View.GONE);
            final Calendar c = Calendar.getInstance();
            mDay = Integer.parseInt(DateFormat.format("dd", endDate).toString());
            mMonth = Integer.parseInt(DateFormat.format("MM", endDate).toString());
            mYear = Integer.parseInt(DateFormat.format("yyyy", endDate).toString());


            DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            try {
                                // Built the same unpadded way as the start text, for example
                                // "9-12-" followed by the year.
                                lvenddate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                Date tempDate = sdf.parse(lvenddate);
                                onEndDateSelected(tempDate);
                                total_day.setText("");
                                leave_days.setText("");
                                noOfDays = 0;

                                // endDate is set here and parsed again below from the same
                                // numbers, so both give the same day.
                                endDate = tempDate;
                                if (recycleHorizontalAdapter != null) recycleHorizontalAdapter.setClicked(-1);
                                Log.d("startdate", lvstartdate + " " + lvenddate);
                                if (lvenddate.equalsIgnoreCase("") || lvstartdate.equalsIgnoreCase("")) {
                                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Please select correct date");

                                }
                                endDate = sdf.parse(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                Log.d("startdate", lvstartdate + " " + lvenddate);
                                // An end before the start is snapped back onto the start (endDate
                                // then refers to the same Date object as startDate), and the end
                                // day type is copied from the start group.
                                if (startDate.after(endDate)) {
                                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.start_end_date_message));

                                    lvenddate = format2.format(startDate);
                                    endDate = startDate;
                                    onEndDateSelected(startDate);

                                    // With nothing checked the id is -1, findViewById returns
                                    // null, and setEndRadioButtons does nothing.
                                    RadioButton rb = (RadioButton) findViewById(radioGroupStart.getCheckedRadioButtonId());
                                    setEndRadioButtons(rb);
                                } else if (startDate.equals(endDate)) {

                                    RadioButton rb = (RadioButton) findViewById(radioGroupStart.getCheckedRadioButtonId());

                                    setEndRadioButtons(rb);
                                }
                                // Rebuilds the keys and the range map exactly as the start picker
                                // does, so the map never holds days from an earlier range.
                                dateStart = Float.parseFloat(dateFormat2.format(startDate));
                                dateEnd = Float.parseFloat(dateFormat2.format(endDate));
                                hmapSelectedDates.clear();
                                hmapSelectedDates.put(dateStart, startDate);
                                hmapSelectedDates.put(dateEnd, endDate);
                                createValidDateSequence(startDate, endDate);

                                // check for valid start - end date sequence based on hmapDateLeave details & selected date sequence
                                if (!Utility.checkValidLeaveApplySequence(hmapSelectedDates, hmapDateLeave, endDate, ApplyLeaveActivity.this)) {
                                    // The check failed for the new end date, so the range is
                                    // marked invalid and submit refuses until a later pick passes.
                                    isInValideDate = true;
                                    Utility. showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.invalid_date_selection));

                                } else
                                    isInValideDate = false;

                            } catch (ParseException e) {
                                e.printStackTrace();

                            }
                        }
                    }, mYear, mMonth - 1, mDay);
            datePickerDialog.show();
        }
        // Repeats the leave-type request from onCreate, with the same 40 s timeout and 5 retries.
        if (v.getId() == R.id.btn_refresh) {
            Constant.logger("btn_refresh");
            if (Utility.checkNetwork(this)) {
                viewProgress.setVisibility(View.VISIBLE);
                lottieProgressView.playAnimation();
                GsonRequest<LeaveTypeDTO> sucessPOJOGsonRequest = RequestBuilder.getLeavedata(accessPOJO, loginPOJO, false, "", LeaveTypeDTO.class, null, (Response.Listener<LeaveTypeDTO>) onSuccessStringListener(1), reqErrorListener());
                sucessPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
                MyVolley.getRequestQueue().add(sucessPOJOGsonRequest);

            } else {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

            }
        }
    }

    /**
     * Adds every day after dt1 up to and including dt2 to hmapSelectedDates; dt1 itself is not
     * added, because callers put it in already. From the 30th of a 31-day month to the 2nd of the
     * next, it adds 31.xx, 1.xx and 2.xx; Calendar.add handles the month change. If dt1 is not
     * before dt2, nothing is added. Only the local dt1 moves, so the caller's startDate is not
     * changed.
     */
    public void createValidDateSequence(Date dt1, Date dt2) {
        Date temp;
        float dat;
        while (dt1.before(dt2)) {
            Calendar c = Calendar.getInstance();
            c.setTime(dt1);
            c.add(Calendar.DATE, 1);
            temp = c.getTime();
            dat = Float.parseFloat(dateFormat2.format(temp));
            hmapSelectedDates.put(dat, temp);
            dt1 = temp;
        }
    }

    /**
     * Inflates user_menu every time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.user_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The logout entry is consumed here with no further action; other items go to the
        // superclass.
        if(item.getItemId() == R.id.logout_menu){
            return true;
        }else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Shows user_menu as a popup anchored to the given view.
     */
    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.user_menu, popup.getMenu());
        popup.show();
    }

    /**
     * Sends the leavedays GET through the shared Volley queue; the URL carries every input and the
     * reply goes to reqSuccessListenerLeaveCalculation. The progress dialog is shown only if it
     * isn't already showing, because a spinner change can fire this while an earlier request is
     * running.
     */
    private void TotalLeaveCalculation(String Url) {

        if (!progressbar.isShowing()) {
            progressbar.show();
        }
        RequestQueue queue = MyVolley.getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, Url, reqSuccessListenerLeaveCalculation(), reqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // A 50 s timeout with one retry; a backoff of 1.0 doubles the timeout, so the retry waits
        // 100 s.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(strReq);
    }

    /**
     * Applies a leavedays reply. Each field is overwritten only when its key is present, so a
     * missing key leaves the value from an earlier reply. The reason list, day count, balance and
     * attachment controls are refreshed, and the sandwich dialog opens when shift days came back.
     */
    private Response.Listener<String> reqSuccessListenerLeaveCalculation() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first so that a JSON error below can't leave it on screen.
                progressbar.dismiss();
                try {

                    JSONObject object = new JSONObject(response);
                    if(object.has("noOfdays")){
                        noOfDays = object.optDouble("noOfdays");

                    }


                    // The balance is read twice: as text here for display and submit, and as an
                    // int further down for the dialog, where optInt truncates a fractional value
                    // so 2.5 becomes 2.
                    if(object.has("balance")){
                        BALANCE = object.optString("balance");
                    }

                    if(object.has("docRequired")){
                        docRequired = object.optBoolean("docRequired");

                    }
                    if(object.has("maxCountToBypassSandwichLeavePolicy")){
                        maxCountToBypassSandwichLeavePolicy = object.optInt("maxCountToBypassSandwichLeavePolicy");

                    }
                    if(object.has("appliedCountToBypassSandwichLeavePolicy")){
                        appliedCountToBypassSandwichLeavePolicy = object.optInt("appliedCountToBypassSandwichLeavePolicy");

                    }
                    if(object.has("balanceToBypassSandwichLeavePolicy")){
                        balanceToBypassSandwichLeavePolicy = object.optInt("balanceToBypassSandwichLeavePolicy");

                    }
                    if(object.has("balance")){
                        balance = object.optInt("balance");

                    }
                    if(object.has("displayReasonTextArea")){
                        isDisplayReason =  object.optBoolean("displayReasonTextArea");

                    }
                    if(object.has("extraNoOfDaysToCompare")){
                        extraNoOfDaysToCompare =  object.optInt("extraNoOfDaysToCompare");

                    }
                    List<String> result = new ArrayList<>();

                    // The array is fetched as JSON text with optString and parsed again into a
                    // JSONArray; each entry is read as text and added in order.
                    if(object.has("reasonDropDownList")) {
                        String jsonArrayString = object.optString("reasonDropDownList");
                        if (jsonArrayString != null) {
                            try {
                                JSONArray array = new JSONArray(jsonArrayString);
                                for (int i = 0; i < array.length(); i++) {
                                    String leaveObj = array.optString(i, null);
                                    if (leaveObj != null) {
                                        result.add(leaveObj);

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Clear-and-refill keeps the adapter's list object. If the reply has no reason
                    // list, the list is emptied.
                    reasonList.clear();
                    reasonList.addAll(result);
                    // With no reasons the free-text box replaces the spinner; with reasons the box
                    // shows only when the sole reason is "Others".
                    if(reasonList == null  || reasonList.size()==0) {
                            spinnerItems.setVisibility(View.GONE);
                            edtReason.setVisibility(View.VISIBLE);
                            txtHeader.setVisibility(View.GONE);
                    } else{
                        spinnerItems.setVisibility(View.VISIBLE);
                        edtReason.setVisibility(View.GONE);
                        txtHeader.setVisibility(View.VISIBLE);
                        if(reasonList.size() == 1 && reasonList.get(0).equalsIgnoreCase("Others")){

                            edtReason.setVisibility(View.VISIBLE);
                        } else{
                            edtReason.setVisibility(View.GONE);

                        }

                    }

                    try {
                        if(reasonList!=null) {
                            // Keeps the current reason selected if it is still offered, otherwise
                            // takes the first entry. With an empty list, get(0) throws, the catch
                            // logs it, and reason stays as it was.
                            int idx = reasonList.indexOf(reason);
                            if (idx >= 0) {
                                // A changed selection reaches the spinner listener, which sends
                                // another leavedays request when extraNoOfDaysToCompare is
                                // positive.
                                spinnerItems.setSelection(idx);
                            } else {
                                reason = reasonList.get(0);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("XXXX", e.getMessage().toString());
                    }


                    if (reasonList != null && reasonList.size() != 0) {
                        spinnerItems.setVisibility(View.VISIBLE);
                        txtHeader.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        spinnerItems.setVisibility(View.GONE);
                        txtHeader.setVisibility(View.GONE);
                    }

                    // shiftList is cleared and refilled only when the reply carries
                    // shiftPerDateMap; each entry keeps its date and shiftDayType, with "" for
                    // missing keys.
                    if(object.has("shiftPerDateMap")){
                        ShiftPerDate shiftPerDate;
                        shiftList.clear();
                        JSONArray jsonArray = object.optJSONArray("shiftPerDateMap");
                        if(jsonArray!=null)
                        {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                shiftPerDate = new ShiftPerDate();
                                shiftPerDate.date = jsonObject.optString("date","");
                                shiftPerDate.shiftDayType = jsonObject.optString("shiftDayType","");

                                shiftList.add(shiftPerDate);
                            }
                        }

                    }

                    // Opens the sandwich dialog with the shift days and the counters read above.
                    if(shiftList!=null && shiftList.size() !=0) {
                        callCustomDialog();
                    }
                    if (docRequired) {
                        btn_attachment.setVisibility(View.VISIBLE);
                        tv_file_name.setVisibility(View.VISIBLE);

                    } else {
                        btn_attachment.setVisibility(View.GONE);
                        tv_file_name.setVisibility(View.GONE);
                    }
                    // A double prints its fraction, so 1.5 shows "1.5 Days" and 2 shows "2.0
                    // Days".
                    total_day.setText(noOfDays + " Days");
                    leave_days.setText(noOfDays + " Days");
                    leave_days.setVisibility(View.VISIBLE);
                    leave_balance.setVisibility(View.VISIBLE);
                    // A balance that is null, empty or the text "null" is shown as "0 Days".
                    if (BALANCE != null && !BALANCE.equalsIgnoreCase("") && !BALANCE.equalsIgnoreCase("null")) {
                        leave_balance.setText(BALANCE + " Days");
                    } else {
                        leave_balance.setText("0 Days");


                    }
                    // Only leave_days and leave_balance stay visible; the total_day line remains
                    // hidden.
                    viewDiffLine.setVisibility(View.GONE);
                    total_day.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Handles three results: a picked attachment, a speech result and the return from the success
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("on actrivity ", resultCode + " dsds");

        switch (requestCode) {
            case PICK_FILE_REQUEST:
                // A cancelled picker returns no data, and then nothing changes.
                if (data == null) {
                    return;
                }


                Uri selectedFileUri = data.getData(); // Get URI of the selected file

                String fileName = "";

                try {

                    // The picked content is copied into the app cache to get a real file path for
                    // the multipart upload; the file name shown is the last segment of that path.
                    File copiedFile = copyUriToCache(selectedFileUri);
                    selectedFilePath = copiedFile.getAbsolutePath();
                    Constant.logger("Selected File Path:"+selectedFilePath);

                    if (selectedFilePath  != null && !selectedFilePath.equals("")) {
                        // Split the file path by "/" and get the last segment
                        String[] parts = selectedFilePath.split("/");
                        fileName = parts[parts.length - 1]; // Get the last part of the split array
                    } else {
                        // File upload failed, display error message
                        Toast.makeText(this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ApplyLeaveActivity.this, "Cannot upload file: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                Constant.logger("Selected File Path:"+selectedFilePath);


                // Get the File object from the file path
                File selectedFile = selectedFilePath != null ? new File(selectedFilePath) : null;
                // Integer division twice: 1,945 KB gives 1 MB and is accepted, while 2,048 KB
                // gives 2 and is refused.
                long fileSizeInKB = selectedFile.length()/1024;
                int size = Integer.parseInt(String.valueOf(fileSizeInKB));
                 long  fileSizeInMb = (size/1024);
                Constant.logger("file size" + fileSizeInMb);
                if(fileSizeInMb<=1) {
                    if (selectedFilePath != null && !selectedFilePath.equals("")) {
                    tv_file_name.setText(fileName);
                    doc_delete.setVisibility(View.VISIBLE);

                    // This blocking dialog is dismissed by uploadFile on every path through it.
                    dialog = ProgressDialog.show(ApplyLeaveActivity.this, "", "Uploading File...", true);

                    final String serverUrl = Constant.BASE_URL + "api/v1/tms/" +
                            "uploadLeaveDocuments?"+
                            "access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;

                    Constant.logger(serverUrl.replaceAll("access_token=[^&]*", "access_token=***"));


                        // The upload runs on a new thread, off the main thread; uploadFile posts
                        // its view updates back with runOnUiThread.
                        new Thread(new Runnable() {
                        public void run() {

                            uploadFile(selectedFilePath, serverUrl);
                        }
                    }).start();
                } else {
                        Toast.makeText(ApplyLeaveActivity.this,"Cannot upload file to server", Toast.LENGTH_SHORT).show();
                    }


                }else {
                    Toast.makeText(ApplyLeaveActivity.this,"please select a file size that is  less than 1MB ", Toast.LENGTH_SHORT).show();
                }



                break;
            case REQ_CODE_SPEECH_INPUT:
                // Only the first recognised phrase is used, and it replaces the text box contents.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtReason.setText(result.get(0));
                }
                break;

            // The success screen has returned, so its result data are passed back to this
            // activity's caller and this screen closes.
            case REQUEST_CODE_LEAVE:
                setResult(RESULT_OK, data);
                finish();

        }

    }

    /**
     * Copies the content behind the Uri into a file in the cache directory and returns that file.
     * Any existing file with the same name is overwritten.
     */
    private File copyUriToCache(Uri uri) throws IOException {
        String fileName = getFileName(uri);
        if (fileName != null) {
            // Keeps only the final name part, so "a/b/report.pdf" becomes "report.pdf".
            fileName = new File(fileName).getName();
        }
        // Empty names and "." or ".." are replaced with a fixed name, so the target is always a
        // plain file.
        if (fileName == null || fileName.trim().isEmpty() || fileName.equals(".") || fileName.equals("..")) {
            fileName = "temp_upload_file".trim();
        }

        File cacheDir = getCacheDir();
        File tempFile = new File(cacheDir, fileName);
        String cachePath = cacheDir.getCanonicalPath() + File.separator;
        // If the canonical path ends up outside the cache directory, the fixed name is used
        // instead, so the copy is always written inside the cache.
        if (!tempFile.getCanonicalPath().startsWith(cachePath)) {
            tempFile = new File(cacheDir, "temp_upload_file");
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            is = getContentResolver().openInputStream(uri);
            if (is == null) {
                throw new IOException("Unable to open input stream from URI");
            }
            os = new FileOutputStream(tempFile);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
        return tempFile;
    }

    /**
     * Get the display name for the given Uri, falling back to its last path segment.
     */
    private String getFileName(Uri uri) {
        // The name is taken from the DISPLAY_NAME column of the first row, if that column exists;
        // getColumnIndex returns -1 when it doesn't. The cursor is closed in finally on every
        // path.
        String result = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (idx >= 0) {
                    result = cursor.getString(idx);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    /**
     * POSTs the leave as a form to the applyleaves URL; the reply goes to
     * reqSuccessListenerLeaveSubmition. reasonList arrives already URL-encoded by the submit
     * handler.
     */
    private void SubmitApplyLeave(String Url, String leaveMasterId, String startDateList, String endDateList, String dayType1List, String dayType2List, double daysList, String reasonList) throws JSONException {


        progressbar.show();
        RequestQueue queue = MyVolley.getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.POST, Url, reqSuccessListenerLeaveSubmition(), reqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The superclass builds the body from getParams below, encoded for the form
                // content type.
                return super.getBody();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("leaveMasterId", leaveMasterId);
                params.put("startDateList", startDateList);
                params.put("endDateList", endDateList);
                params.put("dayType1List", dayType1List);
                params.put("dayType2List", dayType2List);
                params.put("daysList", Double.toString(daysList));
                params.put("reasonList", reasonList);

                // The attachment id is added only after an upload has stored a non-empty id;
                // deleting the attachment clears it.
                if(uploadFilePOJO != null && !uploadFilePOJO.getFileAttachmntId().equalsIgnoreCase("")){
                    params.put("fileAttachmntId", uploadFilePOJO.getFileAttachmntId());
                }
                // Only a BALANCE equal to the text "null" is left out; an empty balance is still
                // sent.
                if(BALANCE!=null && !BALANCE.equalsIgnoreCase("null")){

                    params.put("noOfLeaveBal", BALANCE);
                }
                Constant.logger("param called"+ params);

                return params;
            }
            @Override
            public String getBodyContentType() {
                // Matches the form encoding that the superclass's getBody produces from the
                // parameters.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        Constant.logger("url called called"+Url.replaceAll("access_token=[^&]*", "access_token=***"));
        // The same 50 s timeout with one retry as the day-count request.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(strReq);
    }

    /**
     * Reads the submit reply. A missing success key counts as failure, and the message, "" by
     * default, goes either to the success screen or to a dialog.
     */
    private Response.Listener<String> reqSuccessListenerLeaveSubmition() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressbar.dismiss();
                Constant.logger("Repsose Received " + response.toString());
                try {
                    JSONObject object = new JSONObject(response);
                    boolean success = false;
                    String message = "";
                    if (object.has("success")) {
                         success = object.getBoolean("success");
                    }
                    if (object.has("message")) {
                        message = object.getString("message").toString();
                    }
                    if (success) {
                        Utility.hideSoftKeyboard(ApplyLeaveActivity.this);
                        Intent Sucess = new Intent(ApplyLeaveActivity.this, ApplyLeaveSucessActivity.class);
                        Sucess.putExtra("SUCCESS", message);
                        Sucess.putExtra("position", selectedPos);
                        Sucess.putExtra("calendar_model", curDateLeaveModel);
                        // Started for a result so that onActivityResult under REQUEST_CODE_LEAVE
                        // can close this screen once the success screen returns.
                        startActivityForResult(Sucess, REQUEST_CODE_LEAVE);
                        overridePendingTransition(R.transition.left_to_right,
                                R.transition.right_to_left);
                    } else {
                        // The dialog is built only while the activity is not finishing, because a
                        // dialog can't be shown on a window that is closing.
                        if (!isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ApplyLeaveActivity.this, R.style.AlertDialogTheme);
                            builder.setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.setTitle("Message");
                            alert.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * One error listener serves the leave-type load, the day-count request and the submit, so it
     * hides every progress indicator. A 401 logs the user out; any other error shows the retry
     * view.
     */
    private Response.ErrorListener reqErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                viewProgress.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
                // On 401 a logout request is queued, stored preferences are cleared, and the login
                // screen replaces this one.
                if(error.networkResponse!=null && error.networkResponse.statusCode == 401) {
                    GsonRequest sucessPOJOGsonRequest = null;
                    try {
                        sucessPOJOGsonRequest = RequestBuilder.LogOutSession( loginPOJO, SucessPOJO.class, null, onSuccessStringListener(20), null);
                        sucessPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(sucessPOJOGsonRequest);
                    LAPrefences.clearAll();
                    Intent intent = new Intent(ApplyLeaveActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    viewRefresh.setVisibility(View.VISIBLE);
                    progressbar.dismiss();
                    Constant.logger("Resose applyleave " + error.toString() + "fdf");
                    error.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds the success listener for a request id. Id 1 loads the leave types into the list; any
     * other id, such as the 20 used for the logout call, returns null.
     */
    private Response.Listener<?> onSuccessStringListener(final int requestId) {
        Response.Listener<?> listener = null;
        switch (requestId) {
            case 1:

                listener = new Response.Listener<LeaveTypeDTO>() {

                    @Override
                    public void onResponse(LeaveTypeDTO response) {
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        Constant.logger("response recived leave bal " + response);
                        if (response != null) {
                            try {

                                LeavesTypeArr = response.getLeaveTypeList();
                                // The adapter and a horizontal layout manager replace whatever the
                                // list showed before, so a refresh rebuilds it.
                                if(LeavesTypeArr!=null && LeavesTypeArr.size() >= 0) {
                                    recycleHorizontalAdapter = new RecyclerViewAdapter(LeavesTypeArr,ApplyLeaveActivity.this);

                                    HorizontalLayout = new LinearLayoutManager(ApplyLeaveActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                    recyclerView.setLayoutManager(HorizontalLayout);
                                    recyclerView.setAdapter(recycleHorizontalAdapter);
                                }
                            }  catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                };
                break;

        }
        return listener;
    }


    /**
     * Opens the system chooser for any MIME type; the chosen Uri comes back under
     * PICK_FILE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("*/*"); // Allow all file types
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
    }

    /**
     * Runs on the worker thread started in onActivityResult. It uploads the cached file as a
     * multipart form and stores the attachment id from a reply whose message is "File success".
     * Every view update goes back through runOnUiThread.
     */
    public void uploadFile(String sourceFileUri, String url) {

        // Split the file path by "/" and get the last segment
        String[] parts = sourceFileUri.split("/");
        // Name of the file from the last path segment.
        String lastPart = parts[parts.length - 1]; // Get the last part of the split array

        // check if the file actually exists
        File sourceFile = new File(sourceFileUri);

        // A missing file dismisses the dialog and shows the path in the file label, then the
        // upload is still attempted below.
        if (!sourceFile.isFile()) {
            dialog.dismiss();

            runOnUiThread(new Runnable() {
                public void run() {
                    tv_file_name.setText("Source File Doesn't Exist: "
                            + sourceFileUri);

                }
            });
        }

        try {
            String charset = "UTF-8";

            // The file goes as part fileUpload together with two fixed header fields and two fixed
            // form fields.
            MultipartUtility multipart = new MultipartUtility(url, charset);

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");

            multipart.addFilePart("fileUpload", new File(sourceFileUri));

            // Each returned line is parsed as a JSON object with a message field.
            List<String> response = multipart.finish();

            Constant.logger("SERVER REPLIED:");

            for (String line : response) {
                dialog.dismiss();
                JSONObject jsonObjectResponse = new JSONObject(line);
                String message = jsonObjectResponse.getString("message").toString();
                // Only the "File success" message stores fileAttachmntId, which submit later
                // sends; the message itself is always saved.
                if(message.equalsIgnoreCase("File success")) {
                    String fileAttachmntId = jsonObjectResponse.getString("fileAttachmntId").toString();
                    if (fileAttachmntId != null && !fileAttachmntId.equalsIgnoreCase("") ) {
                        uploadFilePOJO.setFileAttachmntId(fileAttachmntId);
                        Constant.logger(fileAttachmntId + "fileAttachmntId");
                    }
                }
                uploadFilePOJO.setMessage(message);
            }

        } catch (IOException ignored) {
            // On an I/O failure the attachment state is reset on the main thread, so submit sends
            // no attachment id.
            Constant.logger("" + ignored);
            runOnUiThread(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    tv_file_name.setText("");
                    uploadFilePOJO.setFileAttachmntId("");
                    doc_delete.setVisibility(View.GONE);
                    Toast.makeText(ApplyLeaveActivity.this, "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the sandwich-policy dialog with the shift days, the counters from the last reply, the
     * leave type and the current dates and day types; its answer comes back through
     * onYesClickListener or onNoClickListener.
     */
    private void callCustomDialog() {
        CustomSandWichDialogFragment alert = CustomSandWichDialogFragment.newInstance(shiftList,maxCountToBypassSandwichLeavePolicy,
                appliedCountToBypassSandwichLeavePolicy,balanceToBypassSandwichLeavePolicy,balance,leave_type,lvstartdate,lvenddate,sdtext,edtext);
        alert.setCancelable(true);
        alert.show(getSupportFragmentManager(), "pdf_dialog");
    }

    @Override
    public void onYesClickListener(double days, String bal, boolean leaveApplyNeedAppr, int leaveApplyThreshDays) {
        // Accepting the bypass makes submit send bypassSandwichPolicy=true and uses the dialog's
        // day count and balance in place of the server's figures.
        isCheckedYes = true;
        BALANCE = bal;
        noOfDays = days;
        leave_balance.setVisibility(View.VISIBLE);
        leave_days.setVisibility(View.VISIBLE);
        leave_days.setText(days + " Days");
        // The same rule as the leavedays reply: null, empty or "null" shows "0 Days".
        if (bal != null && !bal.equalsIgnoreCase("") && !bal.equalsIgnoreCase("null")) {
            leave_balance.setText(bal + " Days");
        } else {
            leave_balance.setText("0 Days");
        }
    }

    @Override
    public void onNoClickListener() {
        // Declining sets the bypass flag back to false for submit and leaves the day count from
        // the leavedays reply in place.
        isCheckedYes = false;
    }

    @Override
    public void dateSelected(TreeMap<Float, Integer> hmapSelectedDates) {

    }

    @Override
    public void onStartEndDateSelected(Calendar sd, Calendar ed) {

    }

    @Override
    public void resetDates() {

    }
}
