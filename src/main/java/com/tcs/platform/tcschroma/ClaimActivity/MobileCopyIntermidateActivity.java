/*
 * Lets the user pick a month and then either copy that month's stored mobile bills into a new
 * claim or start an empty reimbursement form. Each spinner selection starts a Volley fetch for the
 * current year and the chosen month. The success listener stores the result in
 * mobileRembPrevMonthData and fills the summary views, and the copy button reads that field. Both
 * buttons pass the state list, GST value, eligible amount, phone number and chosen month from the
 * launching intent on to the next screen. A RESULT_OK from either screen closes this one as well.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.LoginPOJO;
import Model.claimmodel.MobileRembHeaderPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;
import Model.mobileReimburseModel.MobileRembPrevMonthDAO;

import adapter.claimadapter.MobileRemMonthAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilderClaims;

public class MobileCopyIntermidateActivity extends BaseActivity implements View.OnClickListener {


    Spinner sp_month;
    private LoginPOJO loginPOJO;
    private ProgressDialog progressbar;
    ImageView imgclose, img_clicked;
    TextView tv_yr, header_convey,no_of_bills,claim_eligble_amt;
    int action;
    String selectedMonth,claimElibleAmt;
    private String isGstConfig = "";
    /**
     * Reset to null at the start of every fetch and set again only by the success listener, so the
     * copy button never acts on an earlier month's bills.
     */
    MobileRembPOJO mobileRembPrevMonthData ;
    String telephoneNum;
    LottieAnimationView lottieProgressView;
    View viewProgress,btnRefresh,viewRefresh;
    /**
     * Holds the device's current calendar year as text; it is set once in onCreate, shown in tv_yr
     * and sent with every fetch, so only the month changes between requests.
     */
    String cureyear = "";
    Button btn_copy_from_pre_month, btn_start_with_form;
    /**
     * Both child screens are started with this code, and onActivityResult matches on it.
     */
    private static final int REQUEST_CODE = 100;
    ArrayList<String> years;
    List<MobileRembHeaderPOJO.Months> monthsList ;
    List<MobileRembHeaderPOJO.States> statesList ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_mobile_copy_intermediate);
        imgclose = findViewById(R.id.home);
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        viewProgress = findViewById(R.id.view_progress);
        viewRefresh = findViewById(R.id.view_retry);
        btnRefresh = findViewById(R.id.btn_refresh);
        lottieProgressView =  findViewById(R.id.lottie_pogressbar);
        img_clicked =  findViewById(R.id.img_clicked);
        header_convey =  findViewById(R.id.header_convey);
        no_of_bills =  findViewById(R.id.updated_date);
        claim_eligble_amt =  findViewById(R.id.claim_eligble_amt);
        sp_month = findViewById(R.id.sp_month);
        btn_copy_from_pre_month = findViewById(R.id.btn_copy_from_pre_month);
        btn_start_with_form = findViewById(R.id.btn_start_with_form);
        tv_yr = findViewById(R.id.tv_yr);


        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        claimElibleAmt = getIntent().getStringExtra("eligibile_amt");
        telephoneNum = getIntent().getStringExtra("telephoneNo");
        isGstConfig = getIntent().getStringExtra("gstDefaultValue");
        // Both lists are forwarded later as parcelable array lists, and that cast to ArrayList
        // requires the runtime objects to be ArrayList instances.
        statesList = (List<MobileRembHeaderPOJO.States>) getIntent().getSerializableExtra("STATE_LIST");
        monthsList = (List<MobileRembHeaderPOJO.Months>) getIntent().getSerializableExtra("MONTH_LIST");

        Calendar c = Calendar.getInstance();
        int yearCur = c.get(Calendar.YEAR);
        cureyear = yearCur+"";
        tv_yr.setText(cureyear);
        c.get(Calendar.MONTH);
        // Spinner positions index directly into monthsList, and the selection listeners rely on
        // that when they read the month code.
        MobileRemMonthAdapter monthAdapter = new MobileRemMonthAdapter(this, monthsList);
        sp_month.setAdapter(monthAdapter);

        imgclose.setOnClickListener(this);
        btn_copy_from_pre_month.setOnClickListener(this);
        btn_start_with_form.setOnClickListener(this);

        // Gives selectedMonth a value before any listener fires; this needs a non-empty month
        // list, because the lookup uses the spinner's current position.
        selectedMonth= monthsList.get(sp_month.getSelectedItemPosition()).month;
        // The spinner also reports its initial selection, so the first fetch for the default month
        // starts here without a separate call in onCreate.
        sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the position from the spinner rather than from the callback argument; both
                // give the same entry.
                selectedMonth= monthsList.get(sp_month.getSelectedItemPosition()).month;
                getPerviousMonthData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the bills stored for the selected month and year; the result only arrives in the
     * success listener. The previously loaded data is cleared first, so with no network or a
     * failed fetch nothing is left to copy.
     */
    private void getPerviousMonthData() {
        mobileRembPrevMonthData = null;
        if (Utility.checkNetwork(this)){
            progressbar.show();
            // Request type 16 is the only case onSuccessListener handles, so this code must match
            // its switch or a null listener is passed.
            GsonRequest<MobileRembPrevMonthDAO> request = RequestBuilderClaims.getMobileRembPrevMonthData(this.loginPOJO
                    , cureyear
                    ,selectedMonth,MobileRembPrevMonthDAO.class, null, (Response.Listener<MobileRembPrevMonthDAO>) onSuccessListener(16), onErrorListener());
            // Volley's policy starts with a 30 second timeout and allows 4 retries. Each retry
            // grows the timeout by 1.5 times itself, so it goes 30000 → 75000 → 187500 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f));
            // The progress dialog shown above is dismissed only by the success or error listener
            // of this request.
            MyVolley.getRequestQueue().add(request);
        }else {
            // With no network nothing is fetched, and the field cleared above stays null, so
            // copying shows the no-bill message.
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_copy_from_pre_month:
                // Copying is allowed only when the last fetch produced a bill list with at least
                // one entry; otherwise a snackbar explains why nothing happens.
                if(mobileRembPrevMonthData !=null
                        && mobileRembPrevMonthData.getBillList()!=null
                        && mobileRembPrevMonthData.getBillList().size()>0) {
                    Intent intent = new Intent(this, CopyFromPreviousMonthActivity.class);
                    intent.putExtra("mobile_prv_month_data", mobileRembPrevMonthData);
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) statesList);
                    intent.putExtra("gstDefaultValue", isGstConfig);
                    intent.putExtra("eligibile_amt", claimElibleAmt);
                    intent.putExtra("telephoneNo", telephoneNum);
                    intent.putExtra("MONTH_SELECTED", selectedMonth);
                    startActivityForResult(intent, REQUEST_CODE);
                }else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_bill_error));

                }
                break;
            case R.id.btn_start_with_form:
                // Starting fresh passes action 4 and the month list, which the copy path does not
                // forward.
                Intent intent = new Intent(this, MobileReimbursementActivity.class);
                intent.putExtra("exp_pojo_edit", 4);
                intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) statesList);
                intent.putParcelableArrayListExtra("MONTH_LIST", (ArrayList<? extends Parcelable>) monthsList);
                intent.putExtra("gstDefaultValue", isGstConfig);
                intent.putExtra("eligibile_amt", claimElibleAmt);
                intent.putExtra("telephoneNo", telephoneNum);
                intent.putExtra("MONTH_SELECTED",selectedMonth);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.home:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A cancelled child result leaves this screen open, so the user can choose another month.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                // A 401 status clears all stored preferences, opens the login screen and closes
                // this one. Other errors are only logged, and mobileRembPrevMonthData stays null.
                if((error.networkResponse!=null)&&(error.networkResponse.statusCode==401)){
                    LAPrefences.clearAll();
                    Intent intentLogin=new Intent(MobileCopyIntermidateActivity.this, LoginActivity.class);
                    startActivity(intentLogin);
                    finish();
                }else {
                    Constant.logger("Error Revceived leaVE"+error.getMessage());
                }
            }
        };
    }

    /**
     * Builds the listener for a request type. Only 16 is handled, and any other type returns null.
     */
    private Response.Listener<?> onSuccessListener(final int mRequestType) {
        switch (mRequestType) {
            case 16:
                return new Response.Listener<MobileRembPrevMonthDAO>() {
                    @Override
                    public void onResponse(MobileRembPrevMonthDAO leavereponsePojo) {
                        progressbar.dismiss();
                        // Replacing the field before the message check means a non-SUCCESS reply
                        // leaves a fresh object here, not the previous month's data.
                        mobileRembPrevMonthData = new MobileRembPOJO();
                        Constant.logger("repsponse receidved leaveFragment");
                        try {
                            // The message is compared to SUCCESS ignoring case. A null message
                            // throws inside the try, so the summary views keep their earlier text.
                            if(!leavereponsePojo.message.equalsIgnoreCase("SUCCESS")){
                                Utility.showAlert(MobileCopyIntermidateActivity.this,leavereponsePojo.message);
                                header_convey.setText("");
                                claim_eligble_amt.setText("0.0");
                                no_of_bills.setText(0 + " bills");
                            }else {
                                // The payload may be null or hold no bills; the check below then
                                // shows an empty header, an amount of 0.0 and "0 bills".
                                mobileRembPrevMonthData = leavereponsePojo.getMobileRembPOJOList();
                                if (mobileRembPrevMonthData != null
                                        &&
                                        mobileRembPrevMonthData.getBillList()!=null
                                        && mobileRembPrevMonthData.getBillList().size() > 0) {
                                    // The header and the amount come from the first bill only,
                                    // while the count covers all bills: three bills show "3
                                    // bills".
                                    header_convey.setText(mobileRembPrevMonthData.getBillList().get(0).getMonth()+" "+mobileRembPrevMonthData.getBillList().get(0).getYear());
                                    claim_eligble_amt.setText(mobileRembPrevMonthData.getBillList().get(0).getClaimAmount());
                                    no_of_bills.setText(mobileRembPrevMonthData.getBillList().size() + " bills");
                                } else {
                                    header_convey.setText("");
                                    claim_eligble_amt.setText("0.0");
                                    no_of_bills.setText(0 + " bills");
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
}
