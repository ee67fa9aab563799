/*
 * Runs the screen that cancels one existing leave request, either in full or for part of its
 * dates. The intent supplies the leave's calendar entry and its cancel details, and the screen
 * shows the start and end dates and their day types from those. Each change to a date or day type
 * clears `noOfDays` and asks the server to recount the days. The change handlers and the submit
 * step share the date strings, the day-type codes and that count. Submit sends all of them, with
 * the reason, as a cancel request. On success the screen opens a confirmation screen and passes
 * its result back to the screen that opened this one.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.CalendarLeaveModel;
import Model.LeaveCancelPOJO;
import Model.LoginPOJO;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

public class CancelLeaveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Not read by any of the code here.
     */
    SharedPreferences Apref;
    LeaveCancelPOJO leaveCancelPOJO;
    /**
     * Set from `leaveCancelPOJO.isPartialCancel()` in `onCreate`. The rest of the screen checks
     * the enabled state of the views, not this flag.
     */
    boolean isPartialCancel;
    private RadioButton rbStartFull, rbStartHalf1, rbStartHalf2, rbEndFull, rbEndHalf1, rbEndHalf2;
    private RadioGroup radioGroupEnd, radioGroupStart;
    View  viewEndDate, viewStartDate;
    ImageView lv_img;
    TextView tvStartDay, tvEndMonthYr, tvStartMonthYr, tvEndDay, tvStartWeek, tvEndWeek, txtCancelWarning;
    TextView tvTotalDays, tvleave;
    /**
     * Parsed `Date` values behind the shown dates. The order checks compare these two objects, and
     * the pickers change them in place.
     */
    Date endDate, startDate;
    /**
     * Pattern dd-MM-yyyy, assigned in `onCreate`. The day-type listeners use it, so they must not
     * fire before it is set.
     */
    SimpleDateFormat format1;
    SimpleDateFormat format2;
    /**
     * Day-type codes sent to the server: FullDay, FirstHalf or SecondHalf. They start as the raw
     * values from `leaveCancelPOJO`, and the radio listeners overwrite them.
     */
    String edtext, sdtext;
    float dateStart, dateEnd;
    View viewDiffLine;
    Utility commanActivity;
    boolean isInValideDate;
    private int mYear, mMonth, mDay;
    /**
     * The dates as dd-MM-yyyy strings put into both server URLs. Submit refuses to send while
     * either one is empty.
     */
    String lvstartdate = "", lvenddate = "";
    ImageView imgBackButton ;
    Button submit;
    EditText etreason;

    String userId = "";
    String TenantId = "";
    String selfEmpNum = "";
    String tenantCode = "";
    /**
     * Day count from the most recent recount response. Each date or day-type change resets it to
     * 0.0. Submit sends whatever value it holds when pressed.
     */
    Double noOfDays = 0.0;
    private LoginPOJO loginPOJO;
    private AccessPOJO accessPOJO;
    private ProgressDialog progressbar;
    /**
     * Stops a second leave-day recount from starting while one is still in flight. The response
     * handler and the shared error handler clear it.
     */
    boolean isReqInPrgress;
    private String leave_title;
    private ImageButton btnSpeak;

    /**
     * List position from the intent, or -1 if none was given. It is passed on to the confirmation
     * screen unchanged.
     */
    private int selectedPos;
    CalendarLeaveModel curDateLeaveModel;
    private String empLeaveReqId, leave_type;
    /**
     * Balance string from the last recount response. Nothing on this screen displays it.
     */
    String BALANCE;
    /**
     * Request codes for the confirmation screen and the speech recognizer. `onActivityResult` uses
     * them to tell the two results apart, so they must differ.
     */
    private final int REQUEST_CODE_CANCEL = 1000;
    SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd.MM");
    private final int REQ_CODE_SPEECH_INPUT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activitiy_cancle_leave);
        // Pads the root layout by the system gesture insets and returns `CONSUMED`, so child views
        // do not apply the same insets a second time.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cancellayout), new OnApplyWindowInsetsListener() {
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets mainInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
                v.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });
        commanActivity = new Utility();

        // Both parcelable extras are used without a null check further down, so the caller must
        // supply `calendar_model` and `leave_cancel_model`.
        selectedPos = getIntent().getIntExtra("position", -1);
        curDateLeaveModel = getIntent().getParcelableExtra("calendar_model");
        leaveCancelPOJO = getIntent().getParcelableExtra("leave_cancel_model");

        etreason = findViewById(R.id.etreason);

        submit = findViewById(R.id.submit);
        imgBackButton =  findViewById(R.id.imgBackButton);
        lv_img = findViewById(R.id.lv_img);
        tvleave = findViewById(R.id.tvleave);
        txtCancelWarning = findViewById(R.id.txt_cancel_warning);
        radioGroupStart =  findViewById(R.id.radioGroup1);
        radioGroupEnd =  findViewById(R.id.radioGroup2);
        radioGroupEnd.clearCheck();
        radioGroupStart.clearCheck();
        rbStartFull =  findViewById(R.id.radio_sd_full);
        rbStartHalf1 =  findViewById(R.id.radio_sd_first);
        rbStartHalf2 =  findViewById(R.id.radio_sd_second);

        rbEndFull =  findViewById(R.id.radio_ed_full);
        rbEndHalf1 =  findViewById(R.id.radio_ed_first);
        rbEndHalf2 =  findViewById(R.id.radio_ed_second);

        tvStartDay =  findViewById(R.id.txt_frm_date);
        tvEndDay =  findViewById(R.id.txt_to_date);
        tvStartMonthYr =  findViewById(R.id.txt_start_month_yr);
        tvEndMonthYr =  findViewById(R.id.txt_end_month_yr);
        tvStartWeek =  findViewById(R.id.txt_start_week);
        tvEndWeek =  findViewById(R.id.txt_end_week);
        tvTotalDays =  findViewById(R.id.txt_day_diff);

        viewStartDate =  findViewById(R.id.lyt_startdate);
        viewEndDate =  findViewById(R.id.lyt_enddate);
        viewDiffLine = findViewById(R.id.view_diff_indicator);
        viewStartDate.setOnClickListener(this);
        viewEndDate.setOnClickListener(this);

        btnSpeak =  findViewById(R.id.btnSpeak);
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the reason before the recognizer opens, because the recognized text
                // replaces the field rather than adding to it.
                etreason.setText("");
                promptSpeechInput();
            }
        });

        // check cancellation is full or partial
        if(!leaveCancelPOJO.isPartialCancel()){
            // For a full cancel the dates and day types are fixed. `RadioGroup.setEnabled` does
            // not reach its child buttons, which is why `disableDaySelection` also disables each
            // button, and the date panels stop opening pickers.
            disableDaySelection();
            isPartialCancel = false;
            txtCancelWarning.setVisibility(View.VISIBLE);
            viewStartDate.setEnabled(false);
            viewEndDate.setEnabled(false);
        }else{
            isPartialCancel = true;
            // These checks, and those in `setRadioBtn`, happen before the listeners are attached
            // further down. If a listener fired here it would format `startDate` and `endDate`,
            // which are still null, with `format1`, which is also still null.
            rbStartFull.setChecked(true);
            rbEndFull.setChecked(true);
        }

        // check the day-type radio buttons
        setRadioBtn();

        sdtext = leaveCancelPOJO.getDayType1();
        edtext = leaveCancelPOJO.getDayType2();
        radioGroupStart.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hides the day-count marker until a new count arrives. The recount success
                // handler shows it again.
                viewDiffLine.setVisibility(View.GONE);
                // Clearing the group reports id -1, and `findViewById` then gives null, so the
                // guard below ignores that event.
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                String start_date = format1.format(startDate);
                String end_date = format1.format(endDate);
                noOfDays = 0.0;
                Constant.logger("sd ed " + start_date + " " + end_date);
                if (checkedRadioButton != null && checkedId > -1) {
                    // The button's label is matched to a server code, so renaming a label in the
                    // layout breaks the mapping. When start and end are the same day, the end
                    // group is set to match. That fires the end listener, which mirrors back: a
                    // no-op, because the button is already checked. It then starts the recount.
                    // When control returns here, the second recount call is dropped by
                    // `isReqInPrgress`.
                    if (checkedRadioButton.getText().toString().equals("Full day")) {
                        sdtext = "FullDay";
                        if (start_date.equals(end_date)) {
                            rbEndFull.setChecked(true);
                        }
                    } else if (checkedRadioButton.getText().toString().equals("1st Half")) {
                        sdtext = "FirstHalf";
                        if (start_date.equals(end_date)) {
                            rbEndHalf1.setChecked(true);
                        }
                    } else if (checkedRadioButton.getText().toString().equals("2nd Half")) {
                        sdtext = "SecondHalf";
                        if (start_date.equals(end_date)) {
                            rbEndHalf2.setChecked(true);
                        }
                    }

                    // If start is after end, only a message is shown. No recount starts, and
                    // `noOfDays` stays at 0.0.
                    if (startDate.after(endDate)) {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.start_end_date_message));
                        return;
                    } else {
                        totalLeaveCalculation();
                    }
                }
            }
        });

        radioGroupEnd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                viewDiffLine.setVisibility(View.GONE);
                // Mirror image of the start-group listener. When start and end are the same day,
                // the start group is set to match, so both halves of a single day always carry the
                // same day type.
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                String start_date = format1.format(startDate);
                String end_date = format1.format(endDate);
                noOfDays = 0.0;
                if (checkedRadioButton != null && checkedId > -1) {
                    if (checkedRadioButton.getText().toString().equals("Full day")) {
                        edtext = "FullDay";
                        if (start_date.equals(end_date)) {
                            rbStartFull.setChecked(true);
                        }
                    } else if (checkedRadioButton.getText().toString().equals("1st Half")) {
                        edtext = "FirstHalf";
                        if (start_date.equals(end_date)) {
                            rbStartHalf1.setChecked(true);
                        }
                    } else if (checkedRadioButton.getText().toString().equals("2nd Half")) {
                        edtext = "SecondHalf";
                        if (start_date.equals(end_date)) {
                            rbStartHalf2.setChecked(true);
                        }
                    }

                    if (startDate.after(endDate)) {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.start_end_date_message));
                        return;
                    } else {
                        totalLeaveCalculation();
                    }
                }
            }
        });

        // Reads the cached login and access data. The user name, tenant fields and employee number
        // from the login go into both server URLs.
        accessPOJO = LAPrefences.getInstance(this).getAccessPref();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        userId = loginPOJO.loginList.userName;
        TenantId = loginPOJO.loginList.tenantObj.tenantID;
        selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        tenantCode = loginPOJO.loginList.tenantObj.tenantCode;
        // The leave request id and the leave master id from the calendar entry are the keys the
        // server uses to find the leave being cancelled.
        empLeaveReqId = curDateLeaveModel.getLeaverequestid();
        leave_type = curDateLeaveModel.getMaster_id();
        leave_title = curDateLeaveModel.getTitle();
        // Chooses the leave icon by matching the title exactly apart from case. Only the Paternity
        // check trims spaces first. Any title not listed gets the special-leave icon.
        if(leave_title != null && !leave_title.equalsIgnoreCase("")) {
            tvleave.setText(leave_title);
            if(leave_title.equalsIgnoreCase("Casual Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_casual_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Compensatory Off Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_comp_off_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Privilege Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_privilege_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Maternity Leave ")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_maternity_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Sick Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_sick_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Loss of Pay")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_loss_of_pay, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Special Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_special_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Maternity Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_maternity_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Surrogacy Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_surrogacy, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Termination of Pregnancy (Medical or Accidental)  Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_medical_accidental_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Still born child / death of child Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_still_born_child_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Tubectomy Operation Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_tubectomy_operation_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Illness arising out of pregnancy (pre-delivery)  Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_predelivery_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.equalsIgnoreCase("Adoption Leave 2 months") ||
                    leave_title.equalsIgnoreCase("Adoption Leave 4 months") ||
                        leave_title.equalsIgnoreCase("Adoption Leave") ) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_adoption_leave, null);
                lv_img.setImageDrawable(drawable);
            }else if(leave_title.trim().equalsIgnoreCase("Paternity Leave")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_paternity_leave, null);
                lv_img.setImageDrawable(drawable);
            }else{
                Drawable drawable = getResources().getDrawable(R.drawable.icon_special_leave, null);
                lv_img.setImageDrawable(drawable);
            }

        }

        // The cancel details give dates in dd-MM-yyyy form, and the same pattern formats the date
        // strings sent to the server.
        format1 = new SimpleDateFormat("dd-MM-yyyy");

        try {
            startDate = format1.parse(leaveCancelPOJO.getStartDate());
            endDate = format1.parse(leaveCancelPOJO.getEndDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        onStartDateSelected(startDate);
        onEndDateSelected(endDate);

        // Formatting the parsed dates gives zero-padded strings. These seed the request strings
        // before any picker runs.
        lvstartdate = format1.format(startDate);
        lvenddate = format1.format(endDate);

        if (!lvenddate.equalsIgnoreCase("") && !lvstartdate.equalsIgnoreCase("")) {
            // Runs the first recount, so the day total is shown as soon as the screen opens.
            totalLeaveCalculation();

        }


        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes with a slide-out animation. The system back key in `onBackPressed`
                // finishes without it.
                CancelLeaveActivity.this.finish();
                CancelLeaveActivity.this.overridePendingTransition(R.transition.slide_from_left, R.transition.slide_to_right);

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text passes the empty check below, so only a truly empty reason
                // is rejected.
                String cancel_reason = etreason.getText().toString();


                String sub_url;
                if (!lvenddate.equalsIgnoreCase("") && !lvstartdate.equalsIgnoreCase("") ) {

                    if (!cancel_reason.equalsIgnoreCase("") && !cancel_reason.equalsIgnoreCase(null) ) {

                        // With no network, a message is shown and no request is built.
                        if (!Utility.checkNetwork(CancelLeaveActivity.this)) {
                            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                            return;
                        }
                        // Every field goes into the query string. Only the reason is URL-encoded.
                        // It is sent twice, as `reasonList` and as `comments`.
                        sub_url = Constant.BASE_URL + "api/v1/tms/cancelleaves?targetEmpNum=" + selfEmpNum + "&role=EMP&empLeaveReqId=" + empLeaveReqId;
                        try {
                            sub_url = sub_url + "&startDate=" + lvstartdate + "&endDate=" + lvenddate + "&dayType1=" + sdtext + "&dayType2=" + edtext + "&reasonList=" + URLEncoder.encode(cancel_reason, "UTF-8") + "&leaveMasterId=" + leave_type + "&nofDays=" + noOfDays + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + tenantCode + "&tenantId=" + TenantId + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() +  "&comments=" + URLEncoder.encode(cancel_reason, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // the access token is masked before logging
                        Constant.logger("url cancel leave " + sub_url.replace("access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken, "access_token=***"));
                        SubmitCancelLeave(sub_url);
                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Please provide comments");
                        return;
                    }
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Please select correct date");
                    return;
                }
            }
        });

    }

    /**
     * Showing speech input dialog
     */
    private void promptSpeechInput() {
        // Opens a free-form recognizer in the device locale. The text comes back through
        // `onActivityResult` under `REQ_CODE_SPEECH_INPUT`.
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
     * Each button is disabled one by one, because disabling a `RadioGroup` leaves its children
     * clickable.
     */
    private void disableDaySelection() {
        radioGroupStart.setEnabled(false);
        radioGroupEnd.setEnabled(false);
        rbStartFull.setEnabled(false);
        rbStartHalf1.setEnabled(false);
        rbStartHalf2.setEnabled(false);
        rbEndFull.setEnabled(false);
        rbEndHalf1.setEnabled(false);
        rbEndHalf2.setEnabled(false);
    }

    private void onStartDateSelected(Date date) {
        // `android.text.format.DateFormat` takes day and month names from the device locale, so
        // the weekday and month labels change with the language setting.
        String day = (String) DateFormat.format("dd", date); // 20
        String weekDay = (String) DateFormat.format("EEEE", date); // Thursday
        String monthYear = DateFormat.format("MMM", date) + " "
                + DateFormat.format("yyyy", date); // Aug 2013
        tvStartDay.setText(day);
        tvStartWeek.setText(weekDay);
        tvStartMonthYr.setText(monthYear);
    }

    private void onEndDateSelected(Date date) {
        String day = (String) DateFormat.format("dd", date); // 20
        String weekDay = (String) DateFormat.format("EEEE", date); // Thursday
        String monthYear = DateFormat.format("MMM", date) + " "
                + DateFormat.format("yyyy", date); // Aug 2013
        tvEndDay.setText(day);
        tvEndWeek.setText(weekDay);
        tvEndMonthYr.setText(monthYear);
    }

    /**
     * Checks one button in each group from the stored day types. The match trims and ignores case.
     * Any value other than FullDay or FirstHalf, an empty one included, checks the second-half
     * button.
     */
    private void setRadioBtn(){
        String startType = leaveCancelPOJO.getDayType1();
        String endType = leaveCancelPOJO.getDayType2();
        if(startType.trim().equalsIgnoreCase("FullDay")){
            rbStartFull.setChecked(true);
        }else if(startType.trim().equalsIgnoreCase("FirstHalf")) {
            rbStartHalf1.setChecked(true);
        }else {
            rbStartHalf2.setChecked(true);
        }
        if(endType.trim().equalsIgnoreCase("FullDay")){
            rbEndFull.setChecked(true);
        }else if(endType.trim().equalsIgnoreCase("FirstHalf")) {
            rbEndHalf1.setChecked(true);
        }else {
            rbEndHalf2.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // Opens a date picker for the start date. `onClick` handles both date panels by comparing
        // the clicked view with each one.
        if (view == viewStartDate) {
            viewDiffLine.setVisibility(View.GONE);
            Utility.hideSoftKeyboard(this);
            // `DateFormat` gives a 1-based month ("MM"), and the picker below is given `mMonth -
            // 1` because `DatePickerDialog` counts months from 0.
            mDay = Integer.parseInt(DateFormat.format("dd", startDate).toString());
            mMonth = Integer.parseInt(DateFormat.format("MM", startDate).toString());
            mYear = Integer.parseInt(DateFormat.format("yyyy", startDate).toString());

            DatePickerDialog dialog = new DatePickerDialog(CancelLeaveActivity.this, android.app.AlertDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");

                            try {
                                // The picker month is 0-based, so 1 is added. Day 5 with
                                // monthOfYear 2 gives "5-3-" followed by the year. The string is
                                // not padded, but `SimpleDateFormat` still parses it against
                                // dd-MM-yyyy.
                                lvstartdate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                Date s_date = format1.parse(lvstartdate);
                                onStartDateSelected(s_date);
                                // Formatting and parsing again gives `startDate` its own `Date`
                                // object at midnight, separate from the `s_date` just shown.
                                startDate = format1.parse(format1.format(s_date));
                                Log.d("startdate", lvstartdate + " " + lvenddate);
                                if (startDate.after(endDate)) {
                                    // A start after the end pulls the end forward to the same day.
                                    // `endDate` is changed in place, so the range never runs
                                    // backwards.
                                    endDate.setTime(startDate.getTime());
                                    onEndDateSelected(endDate);

                                    // Rewrites the start and end strings in the padded dd-MM-yyyy
                                    // form. Both dates are equal at this point.
                                    lvstartdate = format1.format(endDate);
                                    lvenddate = format1.format(endDate);
                                }
                                // Cleared before the recount, so that if the request fails, submit
                                // sends 0.0 and not the total for the old range.
                                noOfDays = 0.0;
                                totalLeaveCalculation();

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }, mYear, mMonth - 1, mDay);
            dialog.show();

        }

        if (view == viewEndDate) {
            viewDiffLine.setVisibility(View.GONE);
            Utility.hideSoftKeyboard(this);
            // The end picker also opens on the start date's day, month and year.
            mDay = Integer.parseInt(DateFormat.format("dd", startDate).toString());
            mMonth = Integer.parseInt(DateFormat.format("MM", startDate).toString());
            mYear = Integer.parseInt(DateFormat.format("yyyy", startDate).toString());

            DatePickerDialog dialog = new DatePickerDialog(CancelLeaveActivity.this, android.app.AlertDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            try {
                                SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                                // Same unpadded string as for the start date: day 5 with
                                // monthOfYear 2 gives "5-3-" followed by the year.
                                lvenddate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                Date e_date = format1.parse(lvenddate);
                                onEndDateSelected(e_date);
                                Log.d("startdate", lvstartdate + " " + lvenddate);
                                // `endDate` is parsed from the same text again, so it is a
                                // separate object from `e_date`. Moving it with `setTime` below
                                // does not change `e_date`.
                                endDate = format1.parse(dayOfMonth + "-"+ (monthOfYear + 1) + "-" + year);
                                noOfDays = 0.0;
                                Log.d("startdate", lvstartdate + " " +lvenddate);
                                // An end before the start is clamped to the start date.
                                // `lvenddate` is rewritten in padded form, the display is redrawn,
                                // and the count is recomputed for the one-day range.
                                if (startDate.after(endDate)) {
                                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.start_end_date_message));
                                    endDate.setTime(startDate.getTime());
                                    lvenddate = format1.format(startDate);
                                    onEndDateSelected(endDate);
                                    totalLeaveCalculation();
                                } else {
                                    onEndDateSelected(e_date);
                                    if (lvenddate.equalsIgnoreCase("") || lvstartdate.equalsIgnoreCase("")) {
                                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Please select correct date");
                                        return;
                                    } else {
                                        totalLeaveCalculation();
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    }, mYear, mMonth - 1, mDay);
            dialog.show();
        }
    }

    private void totalLeaveCalculation() {
        // The URL is built from the current date strings and day types each time this is called.
        // So the count always reflects the selection at the moment the call is made.
        String sub_url = Constant.BASE_URL + "api/v1/tms/leavedays?targetEmpNum=" + selfEmpNum + "&role=EMP&leaveMasterId=" + leave_type + "&startDateStr=" + lvstartdate + "&endDateStr=" + lvenddate + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&startDateType=" + sdtext + "&endDateType=" + edtext + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum();

        // A call made while a recount is in flight is dropped, not queued. The URL built above is
        // simply thrown away.
        if (isReqInPrgress) return;
        isReqInPrgress = true;
        // `ProgressDialog.show` with these arguments cannot be cancelled by the user, so the
        // dialog blocks the inputs until a response or error dismisses it.
        progressbar = ProgressDialog.show(this, "", "Please wait..", true);
        // the access token is masked before logging
        Constant.logger(sub_url.replace("access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken, "access_token=***"));
        RequestQueue queue = MyVolley.getRequestQueue();
        // GET request with no extra headers and no form parameters. Everything travels in the
        // query string.
        StringRequest request = new StringRequest(Request.Method.GET, sub_url, reqSuccessListenerLeaveCalculation(), reqErrorListener()) {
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
        // Allows up to 50 seconds per attempt, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(request);
    }

    private Response.Listener<String> reqSuccessListenerLeaveCalculation() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Clears the in-flight flag so the next change can start a recount, and shows the
                // day-count marker that the change handlers hid.
                progressbar.dismiss();
                isReqInPrgress = false;
                viewDiffLine.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The key is read exactly as "noOfdays". If it is missing, `noOfDays` keeps
                    // the 0.0 set by the caller and the old total text stays on screen. A value of
                    // 1.5 shows as "1.5 days", and a whole value like 2 shows as "2.0 days".
                    if (jsonObject.has("noOfdays")) {
                        noOfDays = jsonObject.getDouble("noOfdays");
                        tvTotalDays.setText(noOfDays + " days");
                    }
                    // A missing balance shows a message, even when the day count was present and
                    // shown.
                    if (jsonObject.has("balance")) {
                        BALANCE = jsonObject.getString("balance").toString();
                    } else {
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Data not available.");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Posts the cancel request. All data is already in the query string of `sub_url`, so the body
     * parameters are empty. The in-flight flag is not set here, but the shared error listener
     * clears it anyway.
     */
    private void SubmitCancelLeave(String sub_url) {

        progressbar = ProgressDialog.show(this, "", "Please wait..", true);

        RequestQueue queue = MyVolley.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, sub_url, reqSuccessListenerLeaveCanceltion(), reqErrorListener()) {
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

            @Override
            public String getBodyContentType() {
                // Declares a form-encoded body with UTF-8, although the parameter map is empty.
                return "application/x-www-form-urlencoded; charset=UTF-8";

            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(request);
    }

    private Response.Listener<String> reqSuccessListenerLeaveCanceltion() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is dismissed before parsing, so a body that is not JSON
                // leaves the screen usable and only logs the exception.
                progressbar.dismiss();
                Constant.logger("response cancel leave " + response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isSuccess = false;
                    String message = "";
                    // `success` defaults to false, so a response without it is treated as a
                    // failure and shows the message dialog. The message may be empty.
                    if (jsonObject.has("success")) {
                        isSuccess = jsonObject.getBoolean("success");
                    }
                    if (jsonObject.has("message")) {
                        message = jsonObject.getString("message").toString();
                    }
                    if(isSuccess) {
                        commanActivity.hideSoftKeyboard(CancelLeaveActivity.this);
                        Intent intent = new Intent(CancelLeaveActivity.this, ApplyLeaveSucessActivity.class);
                        intent.putExtra("SUCCESS",  message);
                        intent.putExtra("position", selectedPos);
                        intent.putExtra("calendar_model", curDateLeaveModel);
                        // The confirmation screen is opened for a result, so its return reaches
                        // the `REQUEST_CODE_CANCEL` branch of `onActivityResult`. That branch
                        // finishes this screen as well.
                        startActivityForResult(intent, REQUEST_CODE_CANCEL);
                        CancelLeaveActivity.this.overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    }else{
                        // The Done button only closes the dialog, so the user stays on this screen
                        // and can edit the form and try again.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(CancelLeaveActivity.this, R.style.AlertDialogTheme);
                        builder.setMessage(message).setCancelable(false).setPositiveButton("Done", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        final AlertDialog alertMessage = builder.create();
                        alertMessage.setTitle("Message");
                        alertMessage.show();
                    }


                    if (jsonObject.has("SUCCESS")) {
                        jsonObject.getString("SUCCESS").toString();
                    }

                    // This check is separate from the `success` flag. A response that has
                    // `success` false and also an `ERROR` key shows two dialogs.
                    if (jsonObject.has("ERROR")) {

                        String ERROR = jsonObject.getString("ERROR").toString();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(CancelLeaveActivity.this, R.style.AlertDialogTheme);
                        builder.setMessage(ERROR).setCancelable(false).setPositiveButton("Done", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        final AlertDialog alertMessage = builder.create();
                        alertMessage.setTitle("Message");
                        alertMessage.show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * One error listener serves both requests. It clears the in-flight flag and dismisses the
     * shared progress dialog.
     */
    private Response.ErrorListener reqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                isReqInPrgress = false;
                progressbar.dismiss();
                // timeouts and connection errors carry no network response
                if (error.networkResponse != null && error.networkResponse.headers != null) {
                    // The whole headers map is searched as text, so the marker is found in any
                    // header name or value.
                    String errorCode = error.networkResponse.headers.toString();
                    if (errorCode.contains("invalid_token")){
                        // An `invalid_token` error wipes the stored preferences, opens the login
                        // screen and finishes this one.
                        LAPrefences.clearAll();
                        Intent intent = new Intent(CancelLeaveActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
    }

    /**
     * Receiving speech input and the cancellation result
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Tells the two results apart by request code. Any other code is ignored.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The recognizer lists its matches best first, so the top match replaces the
                    // reason text.
                    etreason.setText(result.get(0));
                }
                break;
            }
            case REQUEST_CODE_CANCEL: {
                // The result code from the confirmation screen is ignored. This screen always
                // reports `RESULT_OK`, passes the returned intent on to its own caller, and
                // closes.
                setResult(RESULT_OK, intent);
                finish();
                break;
            }

        }
    }

}
