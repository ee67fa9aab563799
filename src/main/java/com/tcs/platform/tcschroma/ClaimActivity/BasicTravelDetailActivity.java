/*
 * Collects the basic details of a domestic trip claim (purpose, from and to cities, start and end
 * dates) and turns them into an upload object. The trip header, with the purpose list and the
 * daily food and laundry amounts, comes from the launching intent or else from a Volley request
 * whose success listener fills the purpose spinner. When action is 6 the screen is prefilled from
 * the passed upload object and the date pickers are locked. On save the fields are checked in
 * order and the upload object is filled. It is then sent as an update through an async task that
 * calls back onSuccess, or it is forwarded to the domestic travel screen or returned to the
 * caller.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.domesticTravelModel.DomesticTravelHeaderDTO;
import Model.domesticTravelModel.DomesticTravelHeaderPOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.domesticTravelModel.DomesticTrvlCityListPOJO;

import adapter.claimadapter.DefaultSpinAdapter;
import adapter.claimadapter.DomesticCitySearchAdapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import asynctask.DomesticAsynctask.UpdateDomClaimAsynctask;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listeners.claimlisteners.Successlistener;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilderClaims;

/**
 * Implements Successlistener so that UpdateDomClaimAsynctask, which receives this activity as its
 * listener on save, can report back through onSuccess.
 */
public class BasicTravelDetailActivity extends BaseActivity implements View.OnClickListener, Successlistener {

    private Button btnProceed;
    private ProgressDialog progressbar;
    private AutoCompleteTextView edt_from_loc, edt_to_loc;
    private Spinner sp_purpose;
    private View viewProgress, viewRefresh;
    private View btnRefresh;
    LottieAnimationView lottieProgressView;
    private ImageView img_close;
    /**
     * Claim id from the intent, passed unchanged to the update task and into every forward or
     * result intent.
     */
    String curClaimId;
    private boolean isFrmDraft;
    /**
     * Read from the exp_pojo_edit extra with a default of 0; 6 turns on the prefilled, date-locked
     * edit mode in onCreate and, together with the two origin flags, the direct update path on
     * save.
     */
    int action;
    private RelativeLayout lyt_enddate, lyt_startdate;
    private TextView tvFrmDate, tvToDate, tvFromMonth, tvToMonth, tvFrmWeekDay, tvToWeekDay;

    String from_loc, to_loc, pupose, puposeCode;
    /**
     * Purpose names in the same order as the spinner rows, so indexOf on a stored purpose name
     * gives the row to select.
     */
    private List<String> purposeList;

    //    City autocomplete
    List<DomesticTrvlCityListPOJO.CityList> cityListList = new ArrayList<DomesticTrvlCityListPOJO.CityList>();
    DomesticTrvlCityListPOJO domesticTrvlCityListPOJO;
    DomesticCitySearchAdapter domesticCitySearchAdapter;
    /**
     * Set when a suggestion is picked; setUploadClaimHeader reads the text fields, not these.
     */
    DomesticTrvlCityListPOJO.CityList selectedcityFrom;
    DomesticTrvlCityListPOJO.CityList selectedcityTo;

    //    Pojo
    private LoginPOJO loginPOJO;
    DomesticTravelUploadPOJO domesticTravelUploadPOJO;
    DomesticTravelHeaderPOJO domesticTravelHeaderPOJO;

    SimpleDateFormat weekFomat = new SimpleDateFormat("EEE");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    private boolean isFrmRqstList;
    /**
     * Matched in onActivityResult so this screen closes when the domestic travel screen returns
     * OK.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Dates as day-month-year text; an empty string means the date has not been chosen, and
     * onClick refuses to save in that case.
     */
    String startDate = "", endDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_basic_travel_detail);

        loginPOJO = LAPrefences.getInstance(BasicTravelDetailActivity.this).getLoginPref();
        // May be null for a new claim, in which case setUploadClaimHeader creates one; when action
        // is 6 it must be present, since the edit branch below reads it without a null check.
        domesticTravelUploadPOJO = (DomesticTravelUploadPOJO) getIntent().getParcelableExtra("DOMS_UPLOAD_POJO");

        curClaimId = getIntent().getStringExtra("DOMESTIC_CLIAM_ID");
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
        Constant.logger("current claim Id" + curClaimId);

        // Parsing the extras must come before the view setup below, because the edit branch at the
        // end of onCreate depends on action and the upload object.
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        progressbar = new ProgressDialog(BasicTravelDetailActivity.this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        // Built once here and dismissed only by onErrorListener.
        progressbar.setCanceledOnTouchOutside(false);

        btnProceed = (Button) findViewById(R.id.btn_save);
        btnProceed.setOnClickListener(this);

        viewProgress = findViewById(R.id.view_progress);
        viewRefresh = findViewById(R.id.view_retry);
        btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);
        lottieProgressView = (LottieAnimationView) findViewById(R.id.lottie_pogressbar);

        img_close = (ImageView) findViewById(R.id.home);
        img_close.setOnClickListener(this);

        sp_purpose = (Spinner) findViewById(R.id.sp_purpose);
        edt_from_loc = (AutoCompleteTextView) findViewById(R.id.edt_from_loc);
        edt_to_loc = (AutoCompleteTextView) findViewById(R.id.edt_to_loc);
        lyt_startdate = (RelativeLayout) findViewById(R.id.lyt_startdate);
        lyt_startdate.setOnClickListener(this);
        lyt_enddate = (RelativeLayout) findViewById(R.id.lyt_enddate);
        lyt_enddate.setOnClickListener(this);
        tvFrmDate = (TextView) findViewById(R.id.txt_frm_date);
        tvToDate = (TextView) findViewById(R.id.txt_to_date);
        tvFromMonth = (TextView) findViewById(R.id.txt_start_month_yr);
        tvToMonth = (TextView) findViewById(R.id.txt_end_month_yr);
        tvFrmWeekDay = (TextView) findViewById(R.id.txt_start_week);
        tvToWeekDay = (TextView) findViewById(R.id.txt_end_week);

        domesticTravelHeaderPOJO = (DomesticTravelHeaderPOJO) getIntent().getParcelableExtra("domestic_header");
        // Without a header in the intent it is fetched; with no network only a snackbar is shown,
        // the header stays null, and saving then only asks the user to wait.
        if (domesticTravelHeaderPOJO == null) {
            if (Utility.checkNetwork(BasicTravelDetailActivity.this)) {
                requestHeader();
            } else {
                Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
            }
        } else {
            if (domesticTravelHeaderPOJO != null && domesticTravelHeaderPOJO.getPurposeList() != null
                    && domesticTravelHeaderPOJO.getPurposeList().size() > 0) {
                // Two lists are made from the same purposes, one kept for indexOf lookups and one
                // given to the adapter; both follow the header's order, which onClick relies on
                // when it maps the spinner position back to a purpose.
                purposeList = Utility.getpurposeDomestic(domesticTravelHeaderPOJO.getPurposeList());
                DefaultSpinAdapter adapter = new DefaultSpinAdapter(BasicTravelDetailActivity.this, Utility.getpurposeDomestic(domesticTravelHeaderPOJO.getPurposeList()));
                sp_purpose.setAdapter(adapter);
            }
        }
        // Each field gets its own suggestion adapter; picking a suggestion stores the city and
        // replaces the typed text with its name.
        edt_from_loc.setAdapter(new DomesticCitySearchAdapter(BasicTravelDetailActivity.this, edt_from_loc.getText().toString()));
        edt_to_loc.setAdapter(new DomesticCitySearchAdapter(BasicTravelDetailActivity.this, edt_to_loc.getText().toString()));
        edt_from_loc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);
                if (item instanceof DomesticTrvlCityListPOJO.CityList) {
                    selectedcityFrom = (DomesticTrvlCityListPOJO.CityList) item;
                    edt_from_loc.setText(selectedcityFrom.getCityName());
                }
            }
        });
        edt_to_loc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);
                if (item instanceof DomesticTrvlCityListPOJO.CityList) {
                    selectedcityTo = (DomesticTrvlCityListPOJO.CityList) item;
                    edt_to_loc.setText(selectedcityTo.getCityName());
                }
            }
        });

        // Edit mode: the trip dates cannot be changed here, so the two date layouts are disabled
        // and the labels are filled from the stored dates.
        if (action == 6) {
            lyt_startdate.setEnabled(false);
            lyt_enddate.setEnabled(false);
            // split never returns null; a stored date without exactly two dashes leaves that
            // side's labels and startDate or endDate empty, and a non-numeric part makes
            // Integer.parseInt throw.
            String[] fromDate = domesticTravelUploadPOJO.getStDate().split("-");
            String[] toDate = domesticTravelUploadPOJO.getEdDate().split("-");

            // Stored dates are day-month-year with a 1-based month; the calendar helpers expect a 0-based month
            if (fromDate != null && fromDate.length == 3) {
                startDate = fromDate[0]+"-"+fromDate[1]+"-"+fromDate[2];
                tvFrmDate.setText("" + fromDate[0]);
                tvFrmDate.setTextColor(getResources().getColor(R.color.black));
                tvFrmDate.setTypeface(Typeface.DEFAULT_BOLD);
                // Example: stored "05-03-2024" gives startDate "05-03-2024", the day label "05",
                // month label getCurMonth(5, 2, 2024) = "MAR" and week label "TUE 2024" in an
                // English locale.
                tvFromMonth.setText(getCurMonth(Integer.parseInt(fromDate[0]), Integer.parseInt(fromDate[1]) - 1, Integer.parseInt(fromDate[2])));
                tvFrmWeekDay.setText(getCurWeek(Integer.parseInt(fromDate[0]), Integer.parseInt(fromDate[1]) - 1, Integer.parseInt(fromDate[2])));
            }
            if (toDate != null && toDate.length == 3) {
                endDate = toDate[0]+"-"+toDate[1]+"-"+toDate[2];
                tvToDate.setText("" + toDate[0]);
                tvToDate.setTextColor(getResources().getColor(R.color.black));
                tvToDate.setTypeface(Typeface.DEFAULT_BOLD);
                tvToMonth.setText(getCurMonth(Integer.parseInt(toDate[0]), Integer.parseInt(toDate[1]) - 1, Integer.parseInt(toDate[2])));
                tvToWeekDay.setText(getCurWeek(Integer.parseInt(toDate[0]), Integer.parseInt(toDate[1]) - 1, Integer.parseInt(toDate[2])));
            }
            // Location names come from the upload object; the spinner is selected here only if the
            // purpose list already exists.
            edt_from_loc.setText(domesticTravelUploadPOJO.getFrom_locName());
            edt_to_loc.setText(domesticTravelUploadPOJO.getTo_locNmae());
            String purposeName = domesticTravelUploadPOJO.getPuposeName();
            // purposeList is only set here when the header came in through the intent. After a
            // network load the spinner is selected when the response arrives. If the name is not
            // in the list, indexOf returns -1.
            if (purposeList != null) {
                sp_purpose.setSelection(purposeList.indexOf(purposeName));
            }
            edt_from_loc.setText(domesticTravelUploadPOJO.getFrom_locName());
            edt_to_loc.setText(domesticTravelUploadPOJO.getTo_locNmae());
        }

    }

    /** Asks the server for the trip header: the purposes and the eligibility. */
    private void requestHeader() {
        // onSuccessListener returns a wildcard listener, so it is cast to the typed listener this
        // builder needs; code 18 picks the header handlers.
        GsonRequest<DomesticTravelHeaderDTO> domesticTravelHeaderDTOGsonRequest = RequestBuilderClaims.getDomesticTravelHeaderData(loginPOJO,
                DomesticTravelHeaderDTO.class,
                null,
                (Response.Listener<DomesticTravelHeaderDTO>) onSuccessListener(18),
                onErrorListener(18));
        // Volley waits 30 seconds on the first try and retries up to 4 times, each timeout growing
        // by 1.5 times itself: 30000, 75000, 187500, 468750 ms.
        domesticTravelHeaderDTOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
        MyVolley.getRequestQueue().add(domesticTravelHeaderDTOGsonRequest);
    }

    /**
     * Returns the error handler for a request code, or null for any code other than 18.
     */
    private Response.ErrorListener onErrorListener(int claim_model_domestic_header) {
        // This dismiss runs when the listener is built in requestHeader, not when an error
        // arrives.
        if (progressbar != null && progressbar.isShowing()) {
            progressbar.dismiss();
        }
        switch (claim_model_domestic_header) {
            case 18:
                return new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any failure hides the progress animation and shows the retry view, whose
                        // button calls requestHeader again.
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.VISIBLE);
                        NetworkResponse response = volleyError.networkResponse;
                        if (volleyError.networkResponse != null) {
                            // A 401 clears every stored preference, logs the response body decoded
                            // with the charset from its headers (UTF-8 if none), and opens the
                            // login screen; this screen is not finished.
                            if (volleyError.networkResponse.statusCode == 401) {
                                LAPrefences.clearAll();
                                String res = null;
                                try {
                                    res = new String(response.data, HttpHeaderParser.
                                            parseCharset(response.headers, "utf-8"));
                                    Constant.logger("resposne " + res);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Intent i = new Intent(BasicTravelDetailActivity.this, LoginActivity.class);
                                startActivity(i);
                            }
                        }
                    }
                };
        }
        // Reached for codes other than 18, handing Volley a null error listener.
        return null;
    }

    /**
     * Returns the success handler for a request code, or null for any code other than 18.
     */
    private com.android.volley.Response.Listener<?> onSuccessListener(int claim_model_domestic_header) {
        switch (claim_model_domestic_header) {
            case 18:
                return new Response.Listener<DomesticTravelHeaderDTO>() {
                    @Override
                    public void onResponse(DomesticTravelHeaderDTO response) {
                        try {
                            // On success the header replaces the field, so a later save uses this
                            // response's purposes and eligibility amounts.
                            if (response.isSuccess()) {
                                domesticTravelHeaderPOJO = response.getClaimGenData();
                                if (domesticTravelHeaderPOJO != null && domesticTravelHeaderPOJO.getPurposeList() != null
                                        && domesticTravelHeaderPOJO.getPurposeList().size() > 0) {
                                    purposeList = Utility.getpurposeDomestic(domesticTravelHeaderPOJO.getPurposeList());
                                    DefaultSpinAdapter adapter = new DefaultSpinAdapter(BasicTravelDetailActivity.this, Utility.getpurposeDomestic(domesticTravelHeaderPOJO.getPurposeList()));
                                    sp_purpose.setAdapter(adapter);
                                    // Selection is repeated here because in edit mode the spinner
                                    // had no adapter in onCreate when the header had to be
                                    // fetched.
                                    if (action == 6 && domesticTravelUploadPOJO != null) {
                                        sp_purpose.setSelection(purposeList.indexOf(domesticTravelUploadPOJO.getPuposeName()));
                                    }
                                }
                            } else {
                                // A response marked unsuccessful shows its message and leaves the
                                // header field unchanged.
                                Utility.showAlert(BasicTravelDetailActivity.this, response.getMessage());
                            }
                        } catch (Exception e) {
                            // Any exception while handling, such as a null response body, is
                            // printed and otherwise ignored.
                            e.printStackTrace();
                        }
                    }
                };
        }
        return null;
    }

    /**
     * The first argument is used as the day of month and the third as the year; callers pass day,
     * 0-based month, year. Example: (5, 2, 2024) gives "TUE,5 MAR 2024" in an English locale.
     */
    public String getCurDate(int yy, int mm, int dd) {
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.YEAR, dd);
        cal1.set(Calendar.MONTH, mm);
        cal1.set(Calendar.DAY_OF_MONTH, yy);
        Date date = cal1.getTime();
        return weekFomat.format(date).toUpperCase() + ","
                + yy + " " + monthFormat.format(date).toUpperCase() + " " + dd;
    }

    /**
     * Counts trip days inclusively: both dates are parsed as dd-MM-yyyy, the millisecond gap is
     * converted to whole days with truncation, and 1 is added. Example: "1-3-2024" to "3-3-2024"
     * is 2 days apart, so "3" is returned.
     */
    public String getDaysDiff(String fromDate, String toDate) {
        int noDays = 0;
        SimpleDateFormat dates = new SimpleDateFormat("dd-MM-yyyy");

        try {

            Date date1 = dates.parse(fromDate);
            Date date2 = dates.parse(toDate);
            long diff = date2.getTime() - date1.getTime();
            // SimpleDateFormat parsing accepts unpadded fields, so the "5-3-2024" form written by
            // the date pickers parses the same as "05-03-2024".
            noDays= (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        }
        catch (ParseException e) {
            // If either date fails to parse, noDays stays 0 and the result is "1".
            e.printStackTrace();
        }

        noDays = noDays+1;
        return noDays+"";
    }

    /**
     * Fills the upload object from the form and the header; the header must be non-null, which
     * onClick checks before calling this. Typed text is stored as both the location and its name.
     */
    public void setUploadClaimHeader() {
        if (domesticTravelUploadPOJO == null)
            domesticTravelUploadPOJO = new DomesticTravelUploadPOJO();

        // An upload object passed in through the intent is updated in place, so the object later
        // put in the intents carries these values.
        domesticTravelUploadPOJO.setMsgContentId(domesticTravelHeaderPOJO.getMsgContentId());
        domesticTravelUploadPOJO.setStDate(startDate);
        domesticTravelUploadPOJO.setEdDate(endDate);
        String totalDys = getDaysDiff(startDate, endDate);
        domesticTravelUploadPOJO.setTripDays(totalDys);
        domesticTravelUploadPOJO.setFromLocation(edt_from_loc.getText().toString());
        domesticTravelUploadPOJO.setFrom_locName(edt_from_loc.getText().toString());
        domesticTravelUploadPOJO.setToLocation(edt_to_loc.getText().toString());
        domesticTravelUploadPOJO.setTo_locNmae(edt_to_loc.getText().toString());
        domesticTravelUploadPOJO.setCategory(pupose);
        // Daily amount times trip days, with "AT_ACTUAL" counted as 0; any other value must parse
        // as a number or parseDouble throws. Example: 3 days at "500" stores "1500.0".
        double foodEligibility = (Double.parseDouble(totalDys) * Double.parseDouble(domesticTravelHeaderPOJO.getFoodBevrageAmount().equals("AT_ACTUAL") ? "0" : domesticTravelHeaderPOJO.getFoodBevrageAmount()));
        domesticTravelUploadPOJO.setFoodEligiblity(foodEligibility + "");
        double launderingEligibility = (Double.parseDouble(totalDys) * Double.parseDouble(domesticTravelHeaderPOJO.getLaundaryEligAmount().equals("AT_ACTUAL") ? "0" : domesticTravelHeaderPOJO.getLaundaryEligAmount()));
        domesticTravelUploadPOJO.setLaundryEligiblity(launderingEligibility + "");
        // The month and GST rules are copied unchanged from the header into the upload object.
        domesticTravelUploadPOJO.setMonthValRule(domesticTravelHeaderPOJO.getMonthValRule());
        domesticTravelUploadPOJO.setGstConfigRule(domesticTravelHeaderPOJO.getGstConfigRule());
        domesticTravelUploadPOJO.setPuposeName(pupose);

    }

    //    Week and month labels for a given day, month and year
    public String getCurWeek(int yy, int mm, int dd) {
        // As in getCurDate, the first argument sets the day of month and the third sets the year;
        // the returned text is the upper-cased weekday followed by the third argument, e.g. (5, 2,
        // 2024) gives "TUE 2024".
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.YEAR, dd);
        cal1.set(Calendar.MONTH, mm);
        cal1.set(Calendar.DAY_OF_MONTH, yy);
        Date date = cal1.getTime();
        return weekFomat.format(date).toUpperCase() + " " + dd;

    }

    /**
     * Upper-cased short month name for the given day, 0-based month and year, e.g. (5, 2, 2024)
     * gives "MAR" in an English locale.
     */
    public String getCurMonth(int yy, int mm, int dd) {
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.YEAR, dd);
        cal1.set(Calendar.MONTH, mm);
        cal1.set(Calendar.DAY_OF_MONTH, yy);
        Date date = cal1.getTime();
        return monthFormat.format(date).toUpperCase();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The purpose is read by spinner position, which assumes the spinner lists the
                // header's purposes in the same order. If the header has not loaded yet, the user
                // is asked to wait and nothing is saved.
                if (domesticTravelHeaderPOJO == null) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.please_wait));
                    break;
                }
                // Spinner position is used as an index into the header's purpose list, so the two
                // must stay in the same order; an empty purpose list would make get throw here.
                pupose = domesticTravelHeaderPOJO.getPurposeList().get(sp_purpose.getSelectedItemPosition()).getPurpose();
                puposeCode = domesticTravelHeaderPOJO.getPurposeList().get(sp_purpose.getSelectedItemPosition()).getPurposeCode();
                from_loc = edt_from_loc.getText().toString();
                to_loc = edt_to_loc.getText().toString();
                // Checks run in a fixed order (from, to, start date, end date) and only the first
                // missing value is reported.
                if (from_loc.toString().equalsIgnoreCase("")) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.enter_from_loc));
                } else if (to_loc.toString().equalsIgnoreCase("")) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.enter_to_loc));
                } else if (startDate.equalsIgnoreCase("")) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.enter_start_date));
                } else if (endDate.equalsIgnoreCase("")) {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.enter_end_date));
                } else {
                    setUploadClaimHeader();
                    // An edit that did not come from a draft or from the request list is saved
                    // straight away; when the task succeeds it calls onSuccess on this activity.
                    if (action == 6 && !isFrmDraft && !isFrmRqstList) {
                        Constant.logger("json sending " + new Gson().toJson(domesticTravelUploadPOJO));
                        new UpdateDomClaimAsynctask(BasicTravelDetailActivity.this, domesticTravelUploadPOJO, curClaimId, this).execute();
                    } else {
                        Intent intent = new Intent(BasicTravelDetailActivity.this, DomesticTravelActivity.class);
                        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                        intent.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
                        intent.putExtra("FROM_DRAFT", isFrmDraft);
                        intent.putExtra("FROM_RQLIST", isFrmRqstList);
                        intent.putExtra("DOMESTIC_CLIAM_ID", curClaimId);
                        // When opened from a draft or the request list, the filled objects go back
                        // to the caller as the result instead of opening a new screen.
                        if (isFrmRqstList || isFrmDraft) {
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Otherwise the domestic travel screen is started for a new claim and
                            // this screen finishes.
                            startActivityForResult(intent, REQUEST_CODE);
                            finish();
                        }
                    }
                }

                break;

            // Retry hides the retry view and asks for the header again, but only when the network
            // is available.
            case R.id.btn_refresh:
                if (Utility.checkNetwork(BasicTravelDetailActivity.this)) {
                    viewRefresh.setVisibility(View.GONE);
                    requestHeader();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;

            case R.id.home:
                finish();
                break;

            case R.id.lyt_startdate:
                // The picker opens on today's date each time, not on a date chosen earlier.
                final Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DATE);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);
                DatePickerDialog startdpd = new DatePickerDialog(BasicTravelDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is 0-based, so 1 is added for the stored text; the
                                // day and month are not zero-padded, e.g. 5 March 2024 is stored
                                // as "5-3-2024".
                                startDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                tvFrmDate.setText("" + dayOfMonth);
                                tvFrmDate.setTextColor(getResources().getColor(R.color.black));
                                tvFrmDate.setTypeface(Typeface.DEFAULT_BOLD);
                                tvFromMonth.setText(getCurMonth(dayOfMonth, monthOfYear, year));
                                tvFrmWeekDay.setText(getCurWeek(dayOfMonth, monthOfYear, year));
                            }
                        }, year, month, day);
                startdpd.show();
                break;

            case R.id.lyt_enddate:
                DatePickerDialog enddpd = null;
                final Calendar cal1 = Calendar.getInstance();
                int day1 = cal1.get(Calendar.DATE);
                int month1 = cal1.get(Calendar.MONTH);
                int year1 = cal1.get(Calendar.YEAR);
                enddpd = new DatePickerDialog(BasicTravelDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Same format as the start date; no order between start and end is
                                // checked here.
                                endDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                tvToDate.setText("" + dayOfMonth);
                                tvToDate.setTextColor(getResources().getColor(R.color.black));
                                tvToDate.setTypeface(Typeface.DEFAULT_BOLD);
                                tvToMonth.setText(getCurMonth(dayOfMonth, monthOfYear, year));
                                tvToWeekDay.setText(getCurWeek(dayOfMonth, monthOfYear, year));
                            }
                        }, year1, month1, day1);
                enddpd.show();
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes this screen only when the domestic travel screen started with REQUEST_CODE
        // returns RESULT_OK.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onSuccess() {
        // Sends the updated objects back to the caller with exp_pojo_edit set to 6 and the same
        // origin flags and claim id, then closes the screen.
        Intent intent = new Intent();
        intent.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
        intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
        intent.putExtra("exp_pojo_edit", 6);
        intent.putExtra("FROM_DRAFT", isFrmDraft);
        intent.putExtra("FROM_RQLIST", isFrmRqstList);
        intent.putExtra("DOMESTIC_CLIAM_ID", curClaimId);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * A failed update does nothing here, so the screen stays open with the form as it was.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onDeleteSuccess() {

    }
}
