/*
 * Lets a user correct one day's attendance record and send the change to the server. The launching
 * intent supplies the record, the reason options and a JSON list of attendance log entries. The
 * screen shows clock-in and clock-out dates and times next to the shift. Each date or time pick
 * rewrites the shared checkinDate and checkOutDate fields and the request model, and a valid time
 * pick also recomputes the worked duration. Submit runs a fixed chain of checks, then queues a
 * Volley request whose outcome comes back to onResponse or onErrorResponse on this same activity.
 * setClockInOutDate has to run before the time labels are filled in onCreate, because those labels
 * format the dates it parses.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.AttandanceRequestModel;
import Model.AttendanceLogFilterPOJO;
import Model.LoginPOJO;
import Model.ModifyAttendancePOJO;

import adapter.AttendanceRegReasonAdapter;
import adapter.PlaceAutocompleteAdapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import listeners.FragmentListner;
import listeners.LeaveAttendaceListener;
import listeners.SnackBarListener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AttendanceDataBottomSheetFragment;
import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * Serves as its own click listener and as the Volley success and error listener, so every button
 * press and both outcomes of the submit request end up in methods of this class; it also
 * implements the Places, snackbar and fragment listener interfaces.
 */
public class AttendanceRegularizationActivity extends BaseActivity implements
        PlaceAutocompleteAdapter.PlaceAutoCompleteListener, GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, View.OnClickListener, Response.ErrorListener, Response.Listener<ModifyAttendancePOJO>, SnackBarListener, FragmentListner {

    private static final String TAG = AttendanceRegularizationActivity.class.getSimpleName();
    private LoginPOJO loginPOJO;
    private AccessPOJO accessPOJO;
    ImageView imgAttendanceData;
    TextView edtClockin, edtClockout;
    EditText edtComments;
    TextView tvDate, tvShift_time;
    ImageView imgBackButton;
    TextView tvReguliaze_time;
    private ProgressDialog progressbar;
    TextView edtCheckin_txt, edtCheckout_txt, edtCalCheckInDate, edtCalCheckOutDate;
    GoogleApiClient mGoogleApiClient;
    PlaceAutocompleteAdapter mCheckInAdapter, mCheckOutAdapter;
    int startHr, startMin, endHr, endMin;
    int shiftEndHr, shiftEndMin;
    ImageView btnCheckin_clear_txt, btnCheckout_clear_txt;
    Button btnSubmit;
    /**
     * isCheckInOutValid starts false and becomes true only after a time pick that leaves check-in
     * strictly before check-out, so submit is refused until at least one time pick has succeeded.
     * A rejected date pick sets it back to false. The two isInValid flags mean that the matching
     * time label is left blank when the screen opens.
     */
    boolean isCheckInOutValid, isInValidChecOutDate, isInValidChecInDate;
    /**
     * Copied from the model in onCreate; when either is false, the matching time and date labels
     * are disabled.
     */
    boolean isClockInEditable, isClockOutEditable;
    /**
     * Date-only values at midnight; the date pickers compare these to check the check-in day
     * against the check-out day, apart from the date-and-time fields used by the time pickers.
     */
    Date checkInDate1, checkoutDate1;
    /**
     * Day, month (1 to 12) and year of check-in and check-out, used to open each date picker on
     * the current date; the picker call subtracts one from the month because DatePickerDialog
     * counts months from 0.
     */
    int cInDay, cInMonth, cInYear, cOutDay, cOutMonth, cOutYear;
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(0, 0), new LatLng(0, 0));
    private List<String> tmpAttendanceDataList;
    private List<AttendanceLogFilterPOJO> receivedList;
    /**
     * str_time1 and str_time2 keep the last picked check-in and check-out times as zero-padded
     * 24-hour HH:mm, for example 14:05.
     */
    String str_date1 = "", str_time1 = "", str_time2 = "";
    /**
     * Full date and time of check-in and check-out; both time pickers compare these two to reject
     * a pair where check-in is not strictly earlier.
     */
    Date checkinDate, checkOutDate;
    Date shiftInDate, shiftOutDate;
    long shiftDifference;
    float totalHrs;
    CoordinatorLayout coordinatorLayout;
    LinearLayoutManager HorizontalLayout;
    RecyclerView recyclerView;
    /**
     * Reason labels from the intent. A tap on row n reads entry n of this list, so its order
     * matches the adapter built from the same list.
     */
    ArrayList<String> commentsDropDownValues;
    boolean enableCommentsDropDown, enableCommentsText;
    AttendanceRegReasonAdapter recycleHorizontalAdapter;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    String format;
    /**
     * dd-MM-yyyy is the date form the model and intent use, and simpleDateHMFormat adds a 24-hour
     * HH:mm to it. simpleHMFormat gives a 12-hour time with a two-letter AM or PM suffix under
     * Locale.US, and the label code splits that suffix off by its last two characters.
     */
    DateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    DateFormat simpleDateHMFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
    DateFormat simpleHMFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    String clockInDate, clockOutDate;
    AttandanceRequestModel attandanceRequestModel;
    /**
     * Filled either by the comment box's text watcher or by a tap on a reason, whichever happens
     * last; submit refuses an empty value when either input is enabled.
     */
    private String commentTxt = "";
    /**
     * Comma-joined attendance codes taken from the received log list and handed to the attendance
     * data bottom sheet.
     */
    private String code;
    /**
     * Field initializers run before onCreate, while startHr, startMin, endHr and endMin are still
     * 0, so both strings start as "0:0". They keep that value unless the model carries a time, and
     * "0:0" parses as midnight.
     */
    String clockInTime = startHr + ":" + startMin;
    String clockOutTime = endHr + ":" + endMin;
    /**
     * Set by setShiftTime as hour:minute without padding, for example 18:0 for an end time of
     * 18:00.
     */
    String shiftEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_regularize_attendance);
        this.edtClockin = (TextView) findViewById(R.id.clockin);
        // TYPE_NULL together with a null key listener keeps the soft keyboard away, so the time
        // can change only through the picker that opens on click.
        edtClockin.setInputType(InputType.TYPE_NULL);
        edtClockin.setKeyListener(null);

        this.edtCalCheckInDate = (TextView) findViewById(R.id.txtCheckInDate);
        this.edtCalCheckOutDate = (TextView) findViewById(R.id.txtCheckOutDate);
        this.edtCheckin_txt = (TextView) findViewById(R.id.checkin_txt);
        this.edtClockout = (TextView) findViewById(R.id.clockout);
        edtClockout.setInputType(InputType.TYPE_NULL);
        edtClockout.setKeyListener(null);
        this.edtCheckout_txt = (TextView) findViewById(R.id.checkout_txt_address);
        this.edtComments = (EditText) findViewById(R.id.edtComment);
        this.imgAttendanceData = (ImageView) findViewById(R.id.imgAttendanceData);
        // Copies every edit of the comment box into commentTxt, so the field always matches the
        // box's latest text while it is being typed in.
        this.edtComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                commentTxt = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(RecyclerViewLayoutManager);
        this.btnCheckin_clear_txt = (ImageView) findViewById(R.id.checkin_clear_txt);
        this.btnCheckout_clear_txt = (ImageView) findViewById(R.id.checkout_clear_txt);
        this.btnSubmit = (Button) findViewById(R.id.submit);
        this.tvReguliaze_time = (TextView) findViewById(R.id.reguliaze_time);
        this.tvShift_time = (TextView) findViewById(R.id.shift_time_to);
        this.tvDate = (TextView) findViewById(R.id.tvdate);
        this.imgBackButton = (ImageView) findViewById(R.id.imgBackButton);
        accessPOJO = LAPrefences.getInstance(this).getAccessPref();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        // Callers must pass the record under this key; it is read straight away by the log call
        // that follows.
        attandanceRequestModel = getIntent().getParcelableExtra("attendace_model");
        Log.v("XXXXXXDI", attandanceRequestModel.getAttendanceType());
        Log.v("XXXXXXDI", attandanceRequestModel.toString());
        enableCommentsDropDown = getIntent().getBooleanExtra("enable_drop_down", false);
        enableCommentsText = getIntent().getBooleanExtra("enable_comment_txt", false);
        commentsDropDownValues = (ArrayList<String>) getIntent().getSerializableExtra("comment_values");
        // The log entries arrive as a JSON array string and are rebuilt through a Gson TypeToken,
        // because a plain class literal cannot carry the list's element type.
        String jsonMyObject = getIntent().getStringExtra("ATTENDANCE_DATA");
        Type listType = new TypeToken<ArrayList<AttendanceLogFilterPOJO>>() {
        }.getType();
        receivedList = new Gson().fromJson(jsonMyObject, listType);
        // Trims each attendance code and drops null or empty ones before joining; for example the
        // codes " A1 ", null, "" and "B2" give "A1,B2".
        code = receivedList.stream()
                .map(AttendanceLogFilterPOJO::getAttCODE)
                .filter(Objects::nonNull)
                .map(String::trim)
                .filter(attCode -> !attCode.isEmpty()) // Exclude empty codes
                .collect(Collectors.joining(","));

        // Each flag hides its own input when false; the two are independent, so both inputs can
        // show at once.
        if (!enableCommentsDropDown) {
            this.recyclerView.setVisibility(View.GONE);
        }
        if (!enableCommentsText) {
            this.edtComments.setVisibility(View.GONE);
        }
        // When reason values are present, the list switches to a horizontal layout manager,
        // replacing the vertical one set a few lines above.
        if (commentsDropDownValues != null && commentsDropDownValues.size() > 0) {
            recycleHorizontalAdapter = new AttendanceRegReasonAdapter(commentsDropDownValues, this);
            HorizontalLayout = new LinearLayoutManager(AttendanceRegularizationActivity.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(HorizontalLayout);
            recyclerView.setAdapter(recycleHorizontalAdapter);

        }
        if (attandanceRequestModel != null) {
            // The total hours text has to parse as a float, otherwise parseFloat throws a
            // NumberFormatException out of onCreate.
            totalHrs = Float.parseFloat(attandanceRequestModel.getTotalHours());
            isClockInEditable = attandanceRequestModel.isClockInEditable();
            isClockOutEditable = attandanceRequestModel.isClockOutEditable();
            // A non-empty clock-in replaces the "0:0" default. An empty one on an editable record
            // leaves the time label blank, so the user has to pick a time.
            if (attandanceRequestModel.getClockIn() != null && !attandanceRequestModel.getClockIn().equals("")) {
                clockInTime = attandanceRequestModel.getClockIn();
            } else {
                if (isClockInEditable)
                    isInValidChecInDate = true;
            }
            if (attandanceRequestModel.getClockOut() != null && !attandanceRequestModel.getClockOut().equals("")) {
                clockOutTime = attandanceRequestModel.getClockOut();
            } else {
                if (isClockOutEditable)
                    isInValidChecOutDate = true;
            }
            // Parses the dates and times into the Date fields and fills the date labels; this must
            // come before the label code below, which formats checkinDate and checkOutDate.
            setClockInOutDate();
            // A failure while reading the shift times is only logged, and the shift label then
            // stays unset.
            try {
                setShiftTime();
            } catch (Exception e) {
                Constant.logger("shift tym error");
            }
            Constant.logger("clock date " + attandanceRequestModel.getClockDate());
            Calendar calendar = Calendar.getInstance();
            try {
                // The clock date is shown as day, month name and year. Calendar months start at 0,
                // so month index 2 picks the third entry of the months array.
                calendar.setTime(simpleDateFormat.parse(attandanceRequestModel.getClockDate()));
                String dayOfMonth = "" + calendar.get(Calendar.DAY_OF_MONTH);
                String year = "" + calendar.get(Calendar.YEAR);
                String month = getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
                tvDate.setText(dayOfMonth + " " + month + " " + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The stored times are split on ":" into hour and minute, and these seed the starting
            // values of the time pickers through updateTime.
            String array_spinner[] = clockInTime.split(":");
            startHr = Integer.parseInt(array_spinner[0]);
            startMin = Integer.parseInt(array_spinner[1]);
            edtCheckin_txt.setText(attandanceRequestModel.getAttLocation());
            String array_spinner2[] = clockOutTime.split(":");
            endHr = Integer.parseInt(array_spinner2[0]);
            endMin = Integer.parseInt(array_spinner2[1]);
            edtCheckout_txt.setText(attandanceRequestModel.getCheckOutLocation());
            tvReguliaze_time.setText(String.valueOf(attandanceRequestModel.getClockDifference()));
            str_date1 = attandanceRequestModel.getClockDate();
            // Bolds the time and leaves the suffix plain; for example "09:15 AM" becomes a bold
            // "09:15 " followed by "AM".
            if (!isInValidChecInDate) {
                String a = simpleHMFormat.format(checkinDate);
                edtClockin.setText(Html.fromHtml("<b>" + a.substring(0, a.length() - 2) + "</b> " + a.substring(a.length() - 2, a.length())));
            }
            if (!isInValidChecOutDate) {
                String a = simpleHMFormat.format(checkOutDate);
                edtClockout.setText(Html.fromHtml("<b>" + a.substring(0, a.length() - 2) + "</b> " + a.substring(a.length() - 2, a.length())));
            }
        }
        // The location labels are display-only on this screen; submit still copies the check-out
        // label into the model.
        edtCheckin_txt.setClickable(false);
        edtCheckin_txt.setEnabled(false);
        edtCheckout_txt.setClickable(false);
        edtCheckout_txt.setEnabled(false);
        // A side that cannot be edited has its time and date labels disabled and forced to black
        // text instead of the disabled look.
        if (!isClockInEditable) {
            edtClockin.setClickable(false);
            edtClockin.setEnabled(false);
            edtCalCheckInDate.setEnabled(false);
            edtCalCheckInDate.setClickable(false);
            edtClockin.setTextColor(Color.BLACK);
            edtCheckin_txt.setTextColor(Color.BLACK);
            edtCalCheckInDate.setTextColor(Color.BLACK);
        }
        if (!isClockOutEditable) {
            edtClockout.setClickable(false);
            edtClockout.setEnabled(false);
            edtCalCheckOutDate.setEnabled(false);
            edtCalCheckOutDate.setClickable(false);
            edtClockout.setTextColor(Color.BLACK);
            edtCheckout_txt.setTextColor(Color.BLACK);
            edtCalCheckOutDate.setTextColor(Color.BLACK);
        }
        // Client for the Places geo data API; onPlaceClick uses it to look up a place by its id.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).build();
        btnSubmit.setOnClickListener(this);
        edtCalCheckOutDate.setOnClickListener(this);
        edtCalCheckInDate.setOnClickListener(this);
        edtClockin.setOnClickListener(this);
        edtClockout.setOnClickListener(this);
        imgAttendanceData.setOnClickListener(this);
        // Turns a single tap on a reason row into the chosen comment and highlights that row
        // through the adapter.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(AttendanceRegularizationActivity.this,
                    new GestureDetector.SimpleOnGestureListener() {

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }

                    });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // The gesture detector returns true only on a single tap-up, so scrolls and other
                // gestures leave the selection unchanged.
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if (child != null && gestureDetector.onTouchEvent(motionEvent)) {
                    int currentPosition = recyclerView.getChildAdapterPosition(child);
                    commentTxt = commentsDropDownValues.get(currentPosition);
                    // Picking "others", in any letter case, shows the comment box and clears
                    // commentTxt, so submit then needs typed text. Any other reason hides the box
                    // and is sent as the comment itself.
                    if (commentTxt.equalsIgnoreCase("others")) {
                        edtComments.setVisibility(View.VISIBLE);
                        commentTxt = "";
                    } else {
                        edtComments.setVisibility(View.GONE);
                    }
                    recycleHorizontalAdapter.setClicked(currentPosition);
                }
                // Returning false means the RecyclerView never takes over the touch, so scrolling
                // and the child views still receive it.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AttendanceRegularizationActivity.this.finish();
                overridePendingTransition(R.transition.slide_from_left, R.transition.slide_to_right);
            }
        });

        // Pads the root view by the mandatory system gesture insets and consumes them, so its
        // children get no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cancelleave), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    /**
     * Expects start and end times shaped as H:mm; a part without ":" or digits throws, and
     * onCreate catches that. For a start of 09:00 and an end of 17:30, the label reads 09:00 with
     * the ante-meridiem string, then "to", then 05:30 with the post-meridiem string, then "shift".
     * shiftEndTime becomes 17:30.
     */
    private void setShiftTime() {
        String shift_time = attandanceRequestModel.getStartTime() + " :: " + attandanceRequestModel.getEndTime();
        String array_spinner[] = attandanceRequestModel.getStartTime().split(":");
        String array_spinner2[] = attandanceRequestModel.getEndTime().split(":");
        int shiftStartHr = Integer.parseInt(array_spinner[0]);
        int shiftStartMin = Integer.parseInt(array_spinner[1]);
        shiftEndHr = Integer.parseInt(array_spinner2[0]);
        shiftEndMin = Integer.parseInt(array_spinner2[1]);
        String format1, format2;
        if (shiftStartHr > 12) {
            format = getResources().getString(R.string.post_merid);
            format1 = String.format("%02d:%02d " + format, shiftStartHr - 12, shiftStartMin);
        } else {
            format = getResources().getString(R.string.ante_merid);
            format1 = String.format("%02d:%02d " + format, shiftStartHr, shiftStartMin);
        }
        if (shiftEndHr > 12) {
            format = getResources().getString(R.string.post_merid);
            format2 = String.format("%02d:%02d " + format, shiftEndHr - 12, shiftEndMin);
        } else {
            format = getResources().getString(R.string.ante_merid);
            format2 = String.format("%02d:%02d " + format, shiftEndHr, shiftEndMin);
        }
        shiftEndTime = shiftEndHr + ":" + shiftEndMin;
        tvShift_time.setText(format1 + " to " + format2 + " shift");
    }

    /**
     * Picks the clock-in and clock-out dates, falling back to the record's clock date when either
     * is empty. It then parses date-and-time and date-only values for both sides, along with the
     * shift start and end. A parse failure is only printed and leaves earlier values in place.
     */
    public void setClockInOutDate() {
        try {
            Constant.logger("clock in date " + clockInTime);
            clockInDate = attandanceRequestModel.getClockInDate().equals("") ? attandanceRequestModel.getClockDate() : attandanceRequestModel.getClockInDate();
            clockOutDate = attandanceRequestModel.getClockOutDate().equals("") ? attandanceRequestModel.getClockDate() : attandanceRequestModel.getClockOutDate();
            checkinDate = simpleDateHMFormat.parse(clockInDate + " " + clockInTime);
            checkInDate1 = simpleDateFormat.parse(clockInDate);
            checkOutDate = simpleDateHMFormat.parse(clockOutDate + " " + clockOutTime);
            checkoutDate1 = simpleDateFormat.parse(clockOutDate);
            shiftInDate = simpleDateHMFormat.parse(clockInDate + " " + attandanceRequestModel.getStartTime());
            shiftOutDate = simpleDateHMFormat.parse(clockOutDate + " " + attandanceRequestModel.getEndTime());
            // Shift length in milliseconds. The end time is placed on the clock-out date, so a
            // shift from 22:00 to 06:00 on the next day measures 8 hours.
            shiftDifference = shiftOutDate.getTime() - shiftInDate.getTime();
            // A check-in later than check-out blanks the check-in time label only when both sides
            // are editable.
            if (checkinDate.after(checkOutDate)) {
                if (isClockInEditable && isClockOutEditable)
                    isInValidChecInDate = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // These calls run after the catch, so they rely on the parses above having set checkinDate
        // and checkOutDate.
        onStartDateSelected(checkinDate);
        onEndDateSelected(checkOutDate);
        // android.text.format.DateFormat gives months as 1 to 12 here; the date pickers subtract
        // one again when they open.
        cInDay = Integer.parseInt((String) android.text.format.DateFormat.format("dd", checkinDate));
        cInMonth = Integer.parseInt((String) android.text.format.DateFormat.format("MM", checkinDate));
        cInYear = Integer.parseInt((String) android.text.format.DateFormat.format("yyyy", checkinDate));
        cOutMonth = Integer.parseInt((String) android.text.format.DateFormat.format("MM", checkOutDate));
        cOutDay = Integer.parseInt((String) android.text.format.DateFormat.format("dd", checkOutDate));
        cOutYear = Integer.parseInt((String) android.text.format.DateFormat.format("yyyy", checkOutDate));
    }

    /**
     * Writes the check-in label as dd MMM yyyy, but only when the model has its own clock-in date.
     * A blank model date leaves the label empty, and the clock-in time picker then refuses to open
     * until a date is picked.
     */
    private void onStartDateSelected(Date checkinDate) {
        String day = (String) android.text.format.DateFormat.format("dd", checkinDate);
        String dayOfWeek = (String) android.text.format.DateFormat.format("EEEE", checkinDate);
        String monthString = (String) android.text.format.DateFormat.format("MMM", checkinDate);
        String year = (String) android.text.format.DateFormat.format("yyyy", checkinDate);
        String datee = day + " " + monthString + " " + year;
        if (!attandanceRequestModel.getClockInDate().equals("")) {
            edtCalCheckInDate.setText(datee);
            edtCalCheckInDate.setTextColor(Color.BLACK);
        }

    }

    /**
     * Same as onStartDateSelected for the check-out label: the given date is written only when the
     * model's clock-out date is not empty.
     */
    private void onEndDateSelected(Date checkInDate) {
        String day = (String) android.text.format.DateFormat.format("dd", checkInDate);
        String dayOfWeek = (String) android.text.format.DateFormat.format("EEEE", checkInDate);
        String monthString = (String) android.text.format.DateFormat.format("MMM", checkInDate);
        String year = (String) android.text.format.DateFormat.format("yyyy", checkInDate);
        String datee = day + " " + monthString + " " + year;
        if (!attandanceRequestModel.getClockOutDate().equals("")) {
            edtCalCheckOutDate.setText(datee);
            edtCalCheckOutDate.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onPlaceClick(final ArrayList<PlaceAutocompleteAdapter.PlaceAutocomplete> mResultList, final int position, final int type) {
        if (mResultList != null) {
            try {
                final String placeId = String.valueOf(mResultList.get(position).placeId);
                PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
                placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                    @Override
                    public void onResult(PlaceBuffer places) {
                        // Only a lookup that returns exactly one place updates a label; zero or
                        // several places show the generic error snackbar.
                        if (places.getCount() == 1) {
                            Log.d("costasnt", "" + type);
                            if (type == 1) {
                                edtCheckin_txt.setText(mResultList.get(position).description);
                            } else {
                                edtCheckout_txt.setText(mResultList.get(position).description);
                            }
                        } else {
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Connection callbacks for the Places client; nothing is done on connect, suspension or
     * failure.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clockin:
                // A time can be picked only after the check-in date label shows a date.
                if (edtCalCheckInDate.getText().toString().equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.select_checkin_date), Toast.LENGTH_SHORT).show();
                    return;
                }
                Calendar mcurrentTime = Calendar.getInstance();
                int timeHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                // Opens a 12-hour picker. Its first time is the current clock, and updateTime
                // replaces that with startHr and startMin just before show.
                mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Hours from 12 up take the post-meridiem string. The shown hour drops by
                        // 12 only above 12, so 12:30 stays 12:30, 13:05 shows as 01:05, and 00:10
                        // shows as 00:10.
                        if (selectedHour >= 12) {
                            format = getResources().getString(R.string.post_merid);
                        } else {
                            format = getResources().getString(R.string.ante_merid);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            edtClockin.setText(Html.fromHtml("<b>" + String.format("%02d:%02d", (selectedHour > 12) ? selectedHour - 12 : selectedHour, selectedMinute) + "</b> " + format, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            edtClockin.setText(Html.fromHtml("<b>" + String.format("%02d:%02d", (selectedHour > 12) ? selectedHour - 12 : selectedHour, selectedMinute) + "</b> " + format));
                        }
                        // The model keeps the 24-hour zero-padded form, for example 14:05 rather
                        // than 02:05.
                        str_time1 = String.format("%02d:%02d", selectedHour, selectedMinute);
                        // Keeps the day already held in checkinDate and replaces only its hour and
                        // minute.
                        String a2 = simpleDateFormat.format(checkinDate);
                        try {
                            checkinDate = simpleDateHMFormat.parse(a2 + " " + String.format("%02d:%02d", selectedHour, selectedMinute));
                            attandanceRequestModel.setClockIn(str_time1);
                            attandanceRequestModel.setClockInDate(simpleDateFormat.format(checkinDate));
                            Constant.logger("checkOutDate " + checkOutDate.toString());
                            // An equal or later check-in is rejected only while a check-out date
                            // is shown; with a blank check-out date label, the pair counts as
                            // valid.
                            if ((checkinDate.after(checkOutDate) || checkinDate.equals(checkOutDate)) && !edtCalCheckOutDate.getText().toString().equals("")) {

                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.invalid_checkInOut));
                                isCheckInOutValid = false;
                            } else {
                                isCheckInOutValid = true;
                                // Example: check-in 09:15 and check-out 18:45 on the same day give
                                // 34,200,000 ms, which is 570 elapsed minutes. That yields 570 %
                                // 60 = 30 minutes and 9 whole hours.
                                long difference = checkOutDate.getTime() - checkinDate.getTime();
                                long elapsedMinutes = difference / 60000;
                                long Minutes = elapsedMinutes % 60;
                                long elapsedHours = difference / 3600000;
                                Minutes = Minutes > 0 ? Minutes : (-1) * Minutes;
                                elapsedHours = elapsedHours > 0 ? elapsedHours : (-1) * elapsedHours;
                                startHr = selectedHour;
                                startMin = selectedMinute;
                                isInValidChecOutDate = false;
                                isInValidChecInDate = false;
                                // Refreshes the worked-time label from the whole hours and minutes
                                // just computed.
                                getTotalHrsDiff((int) elapsedHours, (int) Minutes);
                                startHr = (int) elapsedHours;
                                startMin = (int) Minutes;
                                // Hours and minutes are joined as text before parsing, so 9 h 30
                                // min becomes 9.3 and 9 h 5 min becomes 9.05. The fractional part
                                // holds minutes as two digits, not a fraction of an hour.
                                attandanceRequestModel.setClockDifference(Float.parseFloat(String.format("%02d.%02d", elapsedHours, Minutes)));
                                // The pair was checked against the shown check-out, so the model
                                // takes that check-out too.
                                if (isClockOutEditable) {
                                    attandanceRequestModel.setClockOut(android.text.format.DateFormat.format("HH:mm", checkOutDate).toString());
                                    attandanceRequestModel.setClockOutDate(simpleDateFormat.format(checkOutDate));
                                }
                                Constant.logger("date clockin " + attandanceRequestModel.getClockIn() + " " + attandanceRequestModel.getClockInDate());
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, timeHour, minute, false);
                mTimePicker.updateTime(startHr, startMin);
                mTimePicker.show();
                break;
            case R.id.clockout:
                // A check-out time can be picked only after the check-out date label shows a date.
                if (edtCalCheckOutDate.getText().toString().equals("")) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.select_checkout_date));
                    return;
                }
                Calendar mcurrentTimee = Calendar.getInstance();
                int timeHourr = mcurrentTimee.get(Calendar.HOUR_OF_DAY);
                int minutee = mcurrentTimee.get(Calendar.MINUTE);
                TimePickerDialog mTimePickerr;
                mTimePickerr = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        if (selectedHour >= 12) {
                            format = getResources().getString(R.string.post_merid);
                        } else {
                            format = getResources().getString(R.string.ante_merid);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            edtClockout.setText(Html.fromHtml("<b>" + String.format("%02d:%02d", (selectedHour > 12) ? selectedHour - 12 : selectedHour, selectedMinute) + "</b> " + format, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            edtClockout.setText(Html.fromHtml("<b>" + String.format("%02d:%02d", (selectedHour > 12) ? selectedHour - 12 : selectedHour, selectedMinute) + "</b> " + format));
                        }
                        str_time2 = String.format("%02d:%02d", selectedHour, selectedMinute);
                        // Keeps the day already held in checkOutDate and replaces only its hour
                        // and minute.
                        String a2 = simpleDateFormat.format(checkOutDate);
                        try {
                            checkOutDate = simpleDateHMFormat.parse(a2 + " " + String.format("%02d:%02d", selectedHour, selectedMinute));
                            // Unlike the check-in branch, this comparison always runs, whether or
                            // not a check-in date label is shown.
                            if (checkinDate.after(checkOutDate) || checkinDate.equals(checkOutDate)) {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.invalid_checkInOut));
                                isCheckInOutValid = false;
                            } else {
                                isCheckInOutValid = true;
                                long difference = checkOutDate.getTime() - checkinDate.getTime();
                                long elapsedMinutes = difference / 60000;
                                long Minutes = elapsedMinutes % 60;
                                long elapsedHours = difference / 3600000;
                                Minutes = Minutes > 0 ? Minutes : (-1) * Minutes;
                                elapsedHours = elapsedHours > 0 ? elapsedHours : (-1) * elapsedHours;
                                endHr = selectedHour;
                                endMin = selectedMinute;
                                isInValidChecOutDate = false;
                                isInValidChecInDate = false;
                                getTotalHrsDiff((int) elapsedHours, (int) Minutes);
                                endHr = (int) elapsedHours;
                                endMin = (int) Minutes;
                                attandanceRequestModel.setClockDifference(Float.parseFloat(String.format("%02d.%02d", elapsedHours, Minutes)));
                                // On a valid pair the model takes both the picked check-out time
                                // and the check-out date.
                                attandanceRequestModel.setClockOut(str_time2);
                                attandanceRequestModel.setClockOutDate(simpleDateFormat.format(checkOutDate));

                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, timeHourr, minutee, false);
                // The picker opens on endHr and endMin as they stand when this button is clicked.
                mTimePickerr.updateTime(endHr, endMin);
                mTimePickerr.show();
                break;
            case R.id.checkin_clear_txt:
                edtCheckin_txt.setText("");
                break;
            case R.id.checkout_clear_txt:
                edtCheckout_txt.setText("");
                break;
            // Opens the sheet that lists attendance data for this record.
            case R.id.imgAttendanceData:
                openBottomSheetAttendanceData();
                break;
            case R.id.submit:
                // Checks run in this order, and the first one that fails shows its message and
                // stops: a missing time or date on an editable side, an invalid check-in/out pair,
                // an empty reason while the drop-down is on, an empty comment while the text box
                // is on, and no network.
                if ((isClockInEditable) && (edtClockin.getText().equals("") || edtCalCheckInDate.getText().equals(""))) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.fill_all_info));
                    return;
                }
                if ((isClockOutEditable) && (edtClockout.getText().equals("") || edtCalCheckOutDate.getText().equals(""))) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.fill_all_info));
                    return;
                }
                if (!isCheckInOutValid) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.invalid_checkInOut));
                    return;
                }
                if (enableCommentsDropDown && commentTxt.equals("")) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.select_reason));
                    return;
                }
                if (enableCommentsText && commentTxt.equals("")) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.enter_comment));
                    return;
                }
                if (!Utility.checkNetwork(this)) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    return;
                }
                GsonRequest<ModifyAttendancePOJO> retryOnConnectionIssue = null;
                try {
                    // The check-out location label is copied into the model just before sending,
                    // so the request carries the text the screen shows.
                    attandanceRequestModel.setCheckOutLocation(edtCheckout_txt.getText().toString());
                    // The progress dialog opens before the request is built; onResponse and
                    // onErrorResponse dismiss it.
                    progressbar = ProgressDialog.show(this, "", "Please wait..", true);
                    retryOnConnectionIssue = RequestBuilder.ModifyAttendance(accessPOJO, loginPOJO, attandanceRequestModel, commentTxt, ModifyAttendancePOJO.class, null, this, this);
                    // Volley waits 40 seconds on the first attempt and retries up to 5 times,
                    // growing the timeout by the 2.5 backoff multiplier after each failed attempt.
                    retryOnConnectionIssue.setRetryPolicy(new DefaultRetryPolicy(
                            40000,
                            5,
                            2.5f));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Queued on the shared request queue; the reply reaches onResponse or
                // onErrorResponse on this activity.
                MyVolley.getRequestQueue().add(retryOnConnectionIssue);

                break;
            case R.id.txtCheckInDate:
                // Opens on the current check-in day, and a picked day resets the check-in to
                // midnight of that day.
                new DatePickerDialog(AttendanceRegularizationActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePickerDialog months start at 0, hence the +1. Day 5 of month index 2
                        // gives "5-3-" and the year plus " 00:00", and dd-MM-yyyy parsing accepts
                        // the single digits because dashes separate them.
                        String startDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year + " " + "00:00";
                        try {
                            checkinDate = simpleDateHMFormat.parse(startDate);
                            checkInDate1 = simpleDateFormat.parse(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            attandanceRequestModel.setClockInDate(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            onStartDateSelected(checkinDate);
                            // The time label is cleared because checkinDate now sits at midnight,
                            // so a new check-in time has to be picked.
                            edtClockin.setText("");
                            // The model and label are updated before this check. On failure the
                            // date label is blanked, which blocks the clock-in time picker until a
                            // valid date is chosen, and the false flag blocks submit.
                            if (checkInDate1.after(checkoutDate1)) {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.invalid_checkInOut_date));
                                isCheckInOutValid = false;
                                edtCalCheckInDate.setText("");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, cInYear, cInMonth - 1, cInDay).show();
                break;
            case R.id.txtCheckOutDate:
                new DatePickerDialog(AttendanceRegularizationActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Same date string form as the check-in picker; the day becomes midnight
                        // of the chosen date.
                        String endDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year + " " + "00:00";
                        try {
                            checkOutDate = simpleDateHMFormat.parse(endDate);
                            checkoutDate1 = simpleDateFormat.parse(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            // Here the range check runs before the model is touched, so a rejected
                            // date never reaches the model, although checkOutDate and
                            // checkoutDate1 already hold it. The blanked label then blocks the
                            // clock-out time picker.
                            if (checkInDate1.after(checkoutDate1)) {
                                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.invalid_checkInOut_date));
                                isCheckInOutValid = false;
                                edtCalCheckOutDate.setText("");
                                return;
                            }
                            // The model stores the date without zero padding for single-digit days
                            // or months, for example 5-3 followed by the year.
                            attandanceRequestModel.setClockOutDate(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            onEndDateSelected(checkOutDate);
                            edtClockout.setText("");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, cOutYear, cOutMonth - 1, cOutDay).show();
                break;
            default:
                break;

        }


    }

    /**
     * Shows the attendance data sheet with the record, the stored access and login data, and the
     * comma-joined codes built in onCreate, under a fixed fragment tag.
     */
    private void openBottomSheetAttendanceData() {
        AttendanceDataBottomSheetFragment bottomSheetDialog = AttendanceDataBottomSheetFragment.newInstance(2, attandanceRequestModel, accessPOJO, loginPOJO, code);

        bottomSheetDialog.show(getSupportFragmentManager(), "attendance_data_fragment");
    }

    /**
     * Measures the shift on the check-in day and compares it with the worked time, then writes the
     * worked hours and minutes to the label as "HH:MM HRS ". For example, a 09:00 to 18:00 shift
     * with 8 h 30 min worked logs a difference of 0:30, and the label reads 08:30 HRS.
     */
    private void getTotalHrsDiff(int newHrs, int newMinute) {
        try {
            String a2 = simpleDateFormat.format(checkinDate);
            Date shiftStart = simpleDateHMFormat.parse(a2 + " " + attandanceRequestModel.getStartTime());
            Date shiftEnd = simpleDateHMFormat.parse(a2 + " " + attandanceRequestModel.getEndTime());
            long shiftDifference = shiftEnd.getTime() - shiftStart.getTime();
            // Splits the shift length into days, hours and minutes; 9 hours gives 0 days, 9 hours
            // and 0 minutes, and negative parts are made positive.
            int days = (int) (shiftDifference / (1000 * 60 * 60 * 24));
            int hrs = (int) ((shiftDifference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
            int minutes = (int) (shiftDifference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hrs)) / (1000 * 60);
            hrs = hrs < 0 ? -hrs : hrs;
            minutes = minutes < 0 ? -minutes : minutes;
            Constant.logger("shift total hrs min " + hrs + ":" + minutes + " " + attandanceRequestModel.getStartTime() + " " + attandanceRequestModel.getEndTime());
            // Both the shift length and the worked time are parsed as times of day on the check-in
            // date, so their difference is the worked time minus the shift length, in
            // milliseconds.
            Date shiftLength = simpleDateHMFormat.parse(a2 + " " + hrs + ":" + minutes);
            long difference = simpleDateHMFormat.parse(a2 + " " + newHrs + ":" + newMinute).getTime() - shiftLength.getTime();
            days = (int) (difference / (1000 * 60 * 60 * 24));
            hrs = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
            minutes = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hrs)) / (1000 * 60);
            hrs = days > 0 ? hrs + days * 24 : hrs;
            minutes = minutes < 0 ? -minutes : minutes;
            // Both branches show the worked time; the difference from the shift length only goes
            // to the log.
            if (hrs == 0 && difference < 0) {
                tvReguliaze_time.setText(String.format("%02d:%02d HRS ", newHrs, newMinute));
            } else {
                tvReguliaze_time.setText(String.format("%02d:%02d HRS ", newHrs, newMinute));
            }
            Constant.logger("diiference in actual and shift " + hrs + ":" + minutes);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressbar.dismiss();
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            // A 400 reply with a body is read as JSON, and its message field is shown in a dialog.
            // The method returns after a 400 with a body even when that JSON cannot be read, so
            // the snackbar below covers every other failure.
            if (networkResponse.statusCode == 400) {
                String errorData = null;
                try {
                    errorData = new String(networkResponse.data);
                    JSONObject jsonResponse = new JSONObject(errorData);

                    AlertDialog.Builder builder = new AlertDialog.Builder(AttendanceRegularizationActivity.this, R.style.AlertDialogTheme);
                    builder.setMessage((jsonResponse.getString("message"))).setCancelable(false)
                            .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.setTitle("Message");
                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        // Reached for errors with no reply, no body or a status other than 400.
        progressbar.dismiss();
        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
    }

    @Override
    public void onResponse(ModifyAttendancePOJO loginPOJO) {
        progressbar.dismiss();
        if (!loginPOJO.isSuccess()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AttendanceRegularizationActivity.this, R.style.AlertDialogTheme);
            builder.setMessage(loginPOJO.getMessage()).setCancelable(false)
                    .setPositiveButton(Html.fromHtml("<b>Done</b>"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.setTitle("Message");
            dialog.show();
        } else {
            if (loginPOJO.getError() != null && !loginPOJO.getError().equals("")) {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), loginPOJO.getMessage());
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra("attendace_model", attandanceRequestModel);
            (this).setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void onNetWorkGone() {

    }

    @Override
    public void onAttendanceTypeListFetched(List<AttendanceLogFilterPOJO> attendance_type_list) {

    }

    @Override
    public void sendLeaveAttenanceParams(int msg1, String msg2, String msg3) {

    }

    @Override
    public void onLeaveAttendanceFramgmentLoad(int frag_TYPE, LeaveAttendaceListener leaveAttendaceListener) {

    }

    @Override
    public void showPopupDismissFilter() {

    }

    @Override
    public void onSnanckActionBtnClicked() {

    }

    @Override
    public void onFragmentLoad(int frag) {

    }
}
