/*
 * Lets the user search employees by typed text and pick several of them for a claim, then hands
 * the picks back to the calling screen. Typing three or more characters sends a suggestion request
 * with today's date and the claim id, and the reply refills the shared result list shown by the
 * search adapter. Checking a result row copies that employee into the horizontal selected list and
 * into empSelected, keyed by employee number. Unchecking a row or tapping a remove icon takes the
 * employee out of the selected list. Save returns the selected list and map as the result, and
 * close finishes with no result.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.MealRembModel.EMPSuggestionDAO;
import Model.SucessPOJO;
import Model.staffwelfareModel.StaffEmpDatum;

import adapter.claimadapter.StaffEmpSearchAdapter;
import adapter.claimadapter.StaffSelectedEmpAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import utils.LAPrefences;
import utils.MyVolley;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

public class StaffSelectEmpActivity extends BaseActivity implements RecyclerView_OnClickListener.OnClickListener, View.OnClickListener {


    /**
     * Two-digit day, two-digit month and four-digit year, joined by dashes, used as the effective
     * date sent with each search.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * The same list object is given to the search adapter, so it is cleared and refilled in place
     * and each change is followed by notifyDataSetChanged.
     */
    List<StaffEmpDatum> empDataListDetailList = new ArrayList<StaffEmpDatum>();
    SearchView searchView;
    RecyclerView recyclerView;
    /**
     * Holds the latest query text; the success handler reads it to decide whether to refresh the
     * adapter.
     */
    String searchText;
    StaffEmpSearchAdapter adapter;
    private ProgressDialog progressbar;
    private LoginPOJO loginPOJO;
    RecyclerView emloyeeListView;
    private StaffSelectedEmpAdapter teamMembersAdapter;
    /**
     * Employees picked so far, in the order they were checked; it backs the horizontal list and is
     * returned on save.
     */
    private List<StaffEmpDatum> staffEmpList = new ArrayList<>();
    ImageView imgClose;
    Button btnAdd;
    private String claimId;
    TextView tvEmpSelected;
    /**
     * Maps an employee number to the exact object added to staffEmpList, so unchecking a row can
     * find and remove that same instance.
     */
    HashMap<String,StaffEmpDatum>empSelected=new HashMap();
    HashMap<String,String>empAddedBefore=new HashMap();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_add_team_members);
        imgClose=findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);
        btnAdd=findViewById(R.id.btn_save);
        btnAdd.setOnClickListener(this);
        tvEmpSelected=findViewById(R.id.tv_emp_count);
        emloyeeListView=findViewById(R.id.list_emp_selected);
        recyclerView = findViewById(R.id.list_searchview);
        recyclerView.setHasFixedSize(true);
        claimId=getIntent().getStringExtra("CLAIM_ID");
        // Selection map supplied by the caller; it is null when the extra is missing and is passed
        // to the search adapter as is.
        empAddedBefore=(HashMap<String, String>) getIntent().getSerializableExtra("EMP_SELECTED_MAP");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StaffEmpSearchAdapter(this, empDataListDetailList,empAddedBefore,this);
        recyclerView.setAdapter(adapter);

        loginPOJO = LAPrefences.getInstance(this).getLoginPref();

        searchView = (SearchView) findViewById(R.id.searchview);
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchText = s;
                // "ab" clears the results without a request, while "abc" sends one; every further
                // keystroke at three or more characters sends another request.
                if (s.length() >= 3) {
                    makeSeachCall(s);

                } else {
                    empDataListDetailList.clear();
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        teamMembersAdapter = new StaffSelectedEmpAdapter(this, staffEmpList, this);
        emloyeeListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        emloyeeListView.setAdapter(teamMembersAdapter);
    }


    private void makeSeachCall(String s) {
        String effectiveFrmDate = dateFormat.format(Calendar.getInstance().getTime());
        // The cast is needed because onSuccessListener is declared to return a wildcard listener.
        GsonRequest<EMPSuggestionDAO> empSuggestionData = RequestBuilderClaims.getEmpSuggestionData(loginPOJO, effectiveFrmDate, claimId, s, EMPSuggestionDAO.class, null, (Response.Listener<EMPSuggestionDAO>) onSuccessListener(), onErrorListener());
        // Volley starts with a 30000 ms timeout and grows it by the multiplier on each of up to 4
        // retries, so the first retry waits 30000 + 30000 × 1.5 = 75000 ms.
        empSuggestionData.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
        MyVolley.getRequestQueue().add(empSuggestionData);
        progressbar.show();

    }

    /**
     * Refills the result list from the reply, replacing whatever the previous search returned.
     */
    private Response.Listener<?> onSuccessListener() {

        return new Response.Listener<EMPSuggestionDAO>() {
            @Override
            public void onResponse(EMPSuggestionDAO empSuggestionDAO) {
                // The isShowing check matters because several searches can be in flight, and the
                // first reply to arrive has already closed the dialog.
                if (progressbar != null && progressbar.isShowing()) {
                    progressbar.dismiss();
                }
                empDataListDetailList.clear();
                // When the reply carries no claim data, the list stays cleared and the search
                // shows no rows.
                if (null != empSuggestionDAO.getClaimGenData()) {
                    empDataListDetailList.addAll(empSuggestionDAO.getClaimGenData().getStaffEmpData());
                }

                Constant.logger("emp data list size " + empDataListDetailList.size());
                // When the query has been emptied while the request was running, the adapter is
                // not refreshed here.
                if (!searchText.equals("")) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }


    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null && progressbar.isShowing()) {
                    progressbar.dismiss();
                }
                NetworkResponse networkResponse = error.networkResponse;
                // A 401 means the session is gone: the app sends a logout request, wipes stored
                // preferences and opens the login screen. The logout has its own listeners, so its
                // result does not come back through this screen's handlers.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> logOutSession = null;
                    try {
                        logOutSession = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, null, null);
                        logOutSession.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(logOutSession);
                    LAPrefences.clearAll();
                    String json = null;
                    try {
                        json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        Constant.logger("resposne " + json);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(StaffSelectEmpActivity.this, LoginActivity.class);
                    StaffSelectEmpActivity.this.startActivity(intent);
                }
                // Any error, including a 401, empties the visible results.
                empDataListDetailList.clear();
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void OnItemClick(View v, int position) throws UnsupportedEncodingException {
        switch (v.getId()) {
            case R.id.checkBox:
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    empDataListDetailList.get(position).setNewEmployee(true);
                    // Checking the same row twice adds a second list entry, while the map keeps
                    // only the latest object for that number.
                    staffEmpList.add(empDataListDetailList.get(position));
                    empSelected.put(empDataListDetailList.get(position).getEmpNum(),empDataListDetailList.get(position));

                }else {
                    // Only staffEmpList is changed on uncheck; empSelected keeps its key.
                    String id = empDataListDetailList.get(position).getEmpNum();
                    if (empSelected.containsKey(id)){
                        // indexOf compares with equals and returns -1 when the employee is no
                        // longer in the list, for example after it was removed with the icon.
                        if (staffEmpList.indexOf(empSelected.get(id)) != -1) {
                            int i= staffEmpList.indexOf(empSelected.get(id));
                            staffEmpList.remove(i);
                        }
                    }
                }
                teamMembersAdapter.notifyDataSetChanged();
                // The count text is filled from a format string with the current size of the
                // selected list.
                tvEmpSelected.setText(getResources().getString(R.string.emp_selected,staffEmpList.size()));
                break;

            case R.id.img_member_remove:
                // The employee number is read before staffEmpList.remove(position), because
                // removing first would shift a different employee into that position.
                adapter.removeEmpSelected(staffEmpList.get(position).getEmpNum());
                empSelected.remove(staffEmpList.get(position).getEmpNum());
                staffEmpList.remove(position);
                teamMembersAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void OnItemClick(View v, int position, String workHours, AttandanceRequestModel requestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View v, int position, String workHours, LeaveRequestModel leaveRequestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                Intent intent = new Intent();
                // staffEmpList is created as an ArrayList, so this cast holds.
                intent.putParcelableArrayListExtra("emp_list", (ArrayList<? extends Parcelable>) staffEmpList);
                // The map goes back under the same key it arrived with, but the value sent is
                // empSelected, which holds only the picks made on this screen.
                intent.putExtra("EMP_SELECTED_MAP",empSelected);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }
}
