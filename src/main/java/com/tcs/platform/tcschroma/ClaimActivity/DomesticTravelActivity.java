/*
 * Shows the summary screen of one domestic travel claim: trip days, purpose, from-to locations and
 * dates, food and laundry eligibility, and a list of five bill categories. The launching intent
 * supplies the upload POJO, header POJO, claim id and draft/request-list flags. When no upload
 * POJO arrives, SelectDomClaimDetailAsynctask is started with this activity as its
 * DomSuccessListener, and getUploadClaim fills the header from the POJO it receives. Tapping a
 * category opens its detail screen under REQUEST_CODE, and any RESULT_OK from those screens closes
 * this one with RESULT_OK. The edit icon opens BasicTravelDetailActivity under REQUEST_CODE_BASIC,
 * and its returned extras rebuild the whole screen.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomesticTravelHeaderPOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.domesticTravelModel.FoodDetList;
import Model.domesticTravelModel.LaundryDetList;
import Model.domesticTravelModel.LocalConvList;
import Model.domesticTravelModel.OverseasTravelBillList;
import Model.domesticTravelModel.TravelDetList;

import adapter.claimadapter.DomesticBillListAdaptor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import asynctask.DomesticAsynctask.SelectDomClaimDetailAsynctask;

import com.google.gson.Gson;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listeners.claimlisteners.DomSuccessListener;

import utils.LAPrefences;
import utils.Utility;

/**
 * Hosts the claim summary and acts as click listener for its own views, as item listener for the
 * category adapter, and as result listener for the claim-detail fetch.
 */
public class DomesticTravelActivity extends BaseActivity implements View.OnClickListener,
        DomesticBillListAdaptor.OnClickListener, DomSuccessListener {
    private RecyclerView linear_recyclerview;
    private TextView travel_days, tv_purpose, tv_to_from_loc, tv_to_from_date, food_eligble_amt, laundry_eligble_amt;
    private ImageView img_edit;
    /**
     * Values cached from the upload POJO so the header text can be built from them; refreshed in
     * onCreate, after an edit result and in getUploadClaim.
     */
    String startDate, endDate, toLoc, fromLoc, pupose;
    /**
     * Header data from the launch intent or the edit screen; it is read only for the food and
     * laundry eligibility amounts, and only when the screen is not in draft or request-list mode.
     */
    DomesticTravelHeaderPOJO domesticTravelHeaderPOJO;
    /**
     * The claim being built or edited; it is passed unchanged to every detail screen and to the
     * edit screen, so those screens work on this object's state.
     */
    DomesticTravelUploadPOJO domesticTravelUploadPOJO;
    DomesticBillListAdaptor domesticBillListAdaptor;
    private Button btn_proceed;
    private LoginPOJO loginPOJO;
    Utility commonFunction;
    private ProgressDialog progressbar;
    /**
     * Claim id forwarded to every child screen and to the detail fetch when no upload POJO is
     * available.
     */
    String curClaimID;
    /**
     * The two flags select which getters fill the purpose and location text and where the
     * eligibility amounts come from; they are forwarded to child screens.
     */
    private boolean isFrmDraft;
    private boolean isFrmRqstList;
    ImageView btnBack;
    /**
     * Request code for the five category screens; a RESULT_OK under it finishes this screen.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Request code for the basic-detail edit screen; a RESULT_OK under it rebinds the screen from
     * the returned extras.
     */
    private static final int REQUEST_CODE_BASIC = 101;

    /**
     * Reads the launch extras, binds views, builds the category list, then fills the header either
     * at once from the upload POJO or later through the async fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_new_domestic_travel);
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        commonFunction = new Utility();
        // The extra keys used here ("domestic_header", "DOMS_UPLOAD_POJO", "DOMESTIC_CLIAM_ID",
        // "FROM_DRAFT", "FROM_RQLIST") are the same keys this screen puts on its outgoing intents,
        // so the spellings must stay identical on both sides.
        domesticTravelHeaderPOJO = getIntent().getParcelableExtra("domestic_header");
        domesticTravelUploadPOJO = getIntent().getParcelableExtra("DOMS_UPLOAD_POJO");
        curClaimID = getIntent().getStringExtra("DOMESTIC_CLIAM_ID");
        Constant.logger("current claim Id" + curClaimID);
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        img_edit = findViewById(R.id.img_edit);
        img_edit.setOnClickListener(this);
        btn_proceed = (Button) findViewById(R.id.btn_save);
        btn_proceed.setOnClickListener(this);
        travel_days = findViewById(R.id.travel_days);
        tv_purpose = findViewById(R.id.tv_purpose);
        tv_to_from_loc = findViewById(R.id.tv_to_from_loc);
        tv_to_from_date = findViewById(R.id.tv_to_from_date);
        food_eligble_amt = findViewById(R.id.food_eligble_amt);
        laundry_eligble_amt = findViewById(R.id.laundry_eligble_amt);
        btnBack = findViewById(R.id.home);
        btnBack.setOnClickListener(this);
        // RecyclerView node initialized here
        linear_recyclerview = (RecyclerView) findViewById(R.id.linear_recyclerview);
        linear_recyclerview.setHasFixedSize(true);
        // use a linear layout manager
        linear_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // These labels are matched in OnItemClick with equalsIgnoreCase, so renaming one here
        // without changing the matching check leaves that row opening nothing.
        List<String> values = new ArrayList<>();
        values.add("Travel Details");
        values.add("Accommodation Details");
        values.add("Food Details");
        values.add("Laundry Details");
        values.add("Local Conveyance");
        domesticBillListAdaptor = new DomesticBillListAdaptor(this, values, this);
        linear_recyclerview.setAdapter(domesticBillListAdaptor);
        // With an upload POJO the header is filled now; otherwise the text stays empty until the
        // fetch delivers a POJO to getUploadClaim.
        if (domesticTravelUploadPOJO != null) {
            startDate = domesticTravelUploadPOJO.getStDate();
            endDate = domesticTravelUploadPOJO.getEdDate();
            toLoc = domesticTravelUploadPOJO.getTo_locNmae();
            fromLoc = domesticTravelUploadPOJO.getFrom_locName();
            pupose = domesticTravelUploadPOJO.getPuposeName();
            travel_days.setText(domesticTravelUploadPOJO.getTripDays());
            // Draft and request-list claims take the locations from getFromLocation/getToLocation
            // and the purpose from getCategory, while a new claim uses the location-name and
            // purpose-name getters.
            if (isFrmRqstList || isFrmDraft) {
                tv_to_from_loc.setText(domesticTravelUploadPOJO.getFromLocation() + " - " + domesticTravelUploadPOJO.getToLocation());
                tv_purpose.setText(domesticTravelUploadPOJO.getCategory());
            } else {
                tv_to_from_loc.setText(fromLoc + " - " + toLoc);
                tv_purpose.setText(pupose);
            }
            tv_to_from_date.setText(startDate + " - " + endDate);
        } else
            new SelectDomClaimDetailAsynctask(DomesticTravelActivity.this, curClaimID, this).execute();

        // Eligibility comes from the upload POJO only in draft or request-list mode with a POJO
        // present; otherwise from the header POJO, and if both are unusable the two fields are
        // left blank.
        if (domesticTravelUploadPOJO != null && (isFrmDraft || isFrmRqstList)) {
            food_eligble_amt.setText(domesticTravelUploadPOJO.getFoodEligiblity());
            laundry_eligble_amt.setText(domesticTravelUploadPOJO.getLaundryEligiblity());
        } else {
            if (domesticTravelHeaderPOJO != null) {
                food_eligble_amt.setText(domesticTravelHeaderPOJO.getFoodBevrageAmount());
                laundry_eligble_amt.setText(domesticTravelHeaderPOJO.getLaundaryEligAmount());
            }
        }
    }

    /**
     * Counts the trip days inclusively between two "dd-MM-yyyy" strings, then writes the count to
     * travel_days and to the upload POJO. Example: dates two days apart give a difference of
     * 172800000 ms, which divides by 86400000 to 2, so "3" is shown and stored.
     */
    public void getDaysDiff(String firstDate, String secondDate) {
        int dayscount = 0;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date startdate = myFormat.parse(firstDate);
            Date enddate = myFormat.parse(secondDate);
            long diff = enddate.getTime() - startdate.getTime();
            // Integer division drops any partial day; 1000 * 60 * 60 * 24 is 86400000, which still
            // fits in an int.
            dayscount = (int) (diff / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            // On a parse failure dayscount stays 0, so the trip is recorded as "1" day instead of
            // stopping.
            e.printStackTrace();
        }
        travel_days.setText("" + (dayscount + 1));
        domesticTravelUploadPOJO.setTripDays("" + (dayscount + 1));
    }

    /**
     * The edit icon hands the full current state to BasicTravelDetailActivity with exp_pojo_edit
     * 6; the back icon just closes this screen without setting a result.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_edit:
                intent = new Intent(DomesticTravelActivity.this, BasicTravelDetailActivity.class);
                Constant.logger("json sending  before " + new Gson().toJson(domesticTravelUploadPOJO));
                intent.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
                intent.putExtra("domestic_header", domesticTravelHeaderPOJO);
                intent.putExtra("exp_pojo_edit", 6);
                intent.putExtra("DOMESTIC_CLIAM_ID", curClaimID);
                intent.putExtra("FROM_DRAFT", isFrmDraft);
                intent.putExtra("FROM_RQLIST", isFrmRqstList);
                startActivityForResult(intent, REQUEST_CODE_BASIC);
                break;
            case R.id.home:
                finish();
                break;
        }
    }

    /**
     * Handles returns from both kinds of child screen; request codes other than the two known ones
     * are ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
                Constant.logger("resul code " + resultCode);
                // A completed category screen ends this screen too, and RESULT_OK is passed up so
                // the caller sees the claim was saved.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case REQUEST_CODE_BASIC:
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK without data leaves the screen as it was.
                    if (data == null) {
                        return;
                    }
                    if (data != null) {
                        // The POJOs and claim id are replaced with the edited versions from the
                        // returned intent.
                        domesticTravelHeaderPOJO = data.getParcelableExtra("domestic_header");
                        domesticTravelUploadPOJO = data.getParcelableExtra("DOMS_UPLOAD_POJO");
                        curClaimID = data.getStringExtra("DOMESTIC_CLIAM_ID");
                        Constant.logger("current claim Id" + curClaimID);
                        // The flags are read again from this activity's launch intent, not from
                        // the returned data, so the mode set at launch cannot change after an
                        // edit.
                        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
                        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
                        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
                        // From here the view binding and header filling repeat onCreate, so any
                        // change to that setup needs making in both places.
                        img_edit = findViewById(R.id.img_edit);
                        img_edit.setOnClickListener(this);
                        btn_proceed = (Button) findViewById(R.id.btn_save);
                        btn_proceed.setOnClickListener(this);
                        travel_days = findViewById(R.id.travel_days);
                        tv_purpose = findViewById(R.id.tv_purpose);
                        tv_to_from_loc = findViewById(R.id.tv_to_from_loc);
                        tv_to_from_date = findViewById(R.id.tv_to_from_date);
                        food_eligble_amt = findViewById(R.id.food_eligble_amt);
                        laundry_eligble_amt = findViewById(R.id.laundry_eligble_amt);
                        btnBack = findViewById(R.id.home);
                        btnBack.setOnClickListener(this);
                        // RecyclerView node initialized here
                        linear_recyclerview = (RecyclerView) findViewById(R.id.linear_recyclerview);
                        linear_recyclerview.setHasFixedSize(true);
                        // use a linear layout manager
                        linear_recyclerview.setLayoutManager(new LinearLayoutManager(this));
                        List<String> values = new ArrayList<>();
                        values.add("Travel Details");
                        values.add("Accommodation Details");
                        values.add("Food Details");
                        values.add("Laundry Details");
                        values.add("Local Conveyance");
                        domesticBillListAdaptor = new DomesticBillListAdaptor(this, values, this);
                        linear_recyclerview.setAdapter(domesticBillListAdaptor);
                        if (domesticTravelUploadPOJO != null) {
                            startDate = domesticTravelUploadPOJO.getStDate();
                            endDate = domesticTravelUploadPOJO.getEdDate();
                            toLoc = domesticTravelUploadPOJO.getTo_locNmae();
                            fromLoc = domesticTravelUploadPOJO.getFrom_locName();
                            pupose = domesticTravelUploadPOJO.getPuposeName();
                            travel_days.setText(domesticTravelUploadPOJO.getTripDays());
                            if (isFrmRqstList || isFrmDraft) {
                                // In draft or request-list mode this path takes the locations from
                                // getFrom_locName and getTo_locNmae, while onCreate uses
                                // getFromLocation and getToLocation.
                                tv_to_from_loc.setText(domesticTravelUploadPOJO.getFrom_locName() + " - " + domesticTravelUploadPOJO.getTo_locNmae());
                                tv_purpose.setText(domesticTravelUploadPOJO.getCategory());
                            } else {
                                tv_to_from_loc.setText(fromLoc + " - " + toLoc);
                                tv_purpose.setText(pupose);
                            }
                            tv_to_from_date.setText(startDate + " - " + endDate);
                        } else
                            new SelectDomClaimDetailAsynctask(DomesticTravelActivity.this, curClaimID, this).execute();

                        if (domesticTravelUploadPOJO != null && (isFrmDraft || isFrmRqstList)) {
                            food_eligble_amt.setText(domesticTravelUploadPOJO.getFoodEligiblity());
                            laundry_eligble_amt.setText(domesticTravelUploadPOJO.getLaundryEligiblity());
                        } else {
                            if (domesticTravelHeaderPOJO != null) {
                                food_eligble_amt.setText(domesticTravelHeaderPOJO.getFoodBevrageAmount());
                                laundry_eligble_amt.setText(domesticTravelHeaderPOJO.getLaundaryEligAmount());
                            }
                        }
                    }
                    break;
                }
        }
    }

    /**
     * Opens the detail screen that matches the tapped row's label. Every branch sends
     * exp_pojo_edit 4, the claim id and the upload POJO, and adds each mode flag only when it is
     * true. All of them use REQUEST_CODE, so the result handling is the same for every category.
     */
    @Override
    public void OnItemClick(View view, int pos, String value) throws UnsupportedEncodingException {
        if (value.equalsIgnoreCase("Travel Details")) {
            Intent intent = new Intent(DomesticTravelActivity.this, TravelDetailActivity.class);
            intent.putExtra("exp_pojo_edit", 4);
            intent.putExtra("DOMESTIC_CLIAM_ID", curClaimID);
            if (isFrmDraft)
                intent.putExtra("FROM_DRAFT", true);
            if (isFrmRqstList)
                intent.putExtra("FROM_RQLIST", true);
            intent.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
            startActivityForResult(intent, REQUEST_CODE);
        }
        // Each label is checked with a separate if, so a label matches at most one branch because
        // the five labels differ.
        if (value.equalsIgnoreCase("Accommodation Details")) {
            Intent intent = new Intent(DomesticTravelActivity.this, AccommodationDetailActivity.class);
            intent.putExtra("exp_pojo_edit", 4);
            intent.putExtra("DOMESTIC_CLIAM_ID", curClaimID);
            if (isFrmDraft)
                intent.putExtra("FROM_DRAFT", true);
            if (isFrmRqstList)
                intent.putExtra("FROM_RQLIST", true);
            intent.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
            startActivityForResult(intent, REQUEST_CODE);
        }
        if (value.equalsIgnoreCase("Food Details")) {
            Intent intent = new Intent(DomesticTravelActivity.this, FoodDetailActivity.class);
            intent.putExtra("exp_pojo_edit", 4);
            intent.putExtra("DOMESTIC_CLIAM_ID", curClaimID);
            intent.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
            if (isFrmDraft)
                intent.putExtra("FROM_DRAFT", true);
            if (isFrmRqstList)
                intent.putExtra("FROM_RQLIST", true);
            startActivityForResult(intent, REQUEST_CODE);
        }
        if (value.equalsIgnoreCase("Laundry Details")) {
            Intent intent = new Intent(DomesticTravelActivity.this,
                    LaundryDetailsActivity.class);
            intent.putExtra("exp_pojo_edit", 4);
            intent.putExtra("DOMESTIC_CLIAM_ID", curClaimID);
            intent.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
            if (isFrmDraft)
                intent.putExtra("FROM_DRAFT", true);
            if (isFrmRqstList)
                intent.putExtra("FROM_RQLIST", true);
            startActivityForResult(intent, REQUEST_CODE);
        }
        if (value.equalsIgnoreCase("Local Conveyance")) {
            Intent intent = new Intent(DomesticTravelActivity.this, DomLocalConveyActivity.class);
            intent.putExtra("exp_pojo_edit", 4);
            intent.putExtra("DOMESTIC_CLIAM_ID", curClaimID);
            intent.putExtra("DOMS_UPLOAD_POJO", domesticTravelUploadPOJO);
            if (isFrmDraft)
                intent.putExtra("FROM_DRAFT", true);
            if (isFrmRqstList)
                intent.putExtra("FROM_RQLIST", true);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Among the DomSuccessListener callbacks implemented here, only getUploadClaim has a body; the
     * fetch's error, success and the other list callbacks do nothing on this screen.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void getAllClaimList(List<DomAllClaimPOJO> DomAllClaimPOJOList) {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onClaimSuccess(String claim) {

    }

    @Override
    public void getTravelClaim(TravelDetList travelDetList) {

    }

    @Override
    public void getFoodClaim(FoodDetList foodDetList) {

    }

    @Override
    public void getLaundryClaim(LaundryDetList laundryDetList) {

    }

    @Override
    public void getLocalClaim(LocalConvList localConvList) {

    }

    @Override
    public void getOverseasClaim(OverseasTravelBillList visaCopyList) {

    }

    /**
     * Receives the fetched claim and fills the header from it. It always uses the location-name
     * and purpose-name getters whatever the mode flags are, and it leaves the eligibility amounts
     * untouched. A null argument still replaces the stored POJO, but the views keep their earlier
     * text.
     */
    @Override
    public void getUploadClaim(DomesticTravelUploadPOJO domesticTravelUploadPOJO) {
        this.domesticTravelUploadPOJO = domesticTravelUploadPOJO;
        if (domesticTravelUploadPOJO != null) {
            startDate = domesticTravelUploadPOJO.getStDate();
            endDate = domesticTravelUploadPOJO.getEdDate();
            toLoc = domesticTravelUploadPOJO.getTo_locNmae();
            fromLoc = domesticTravelUploadPOJO.getFrom_locName();
            pupose = domesticTravelUploadPOJO.getPuposeName();
            travel_days.setText(domesticTravelUploadPOJO.getTripDays());
            tv_to_from_loc.setText(fromLoc + " - " + toLoc);
            tv_to_from_date.setText(startDate + " - " + endDate);
            tv_purpose.setText(pupose);
        }
    }
}
