/*
 * Lets the user search employees by name and pick several of them for a meal claim, then returns
 * the picks to the calling screen. Typing at least two characters sends a search tagged with this
 * activity. The search results fill one list, and checking a result adds it to a second,
 * horizontal list of chosen employees. The two lists stay linked through a map keyed by employee
 * id and through the search adapter's own checked state. Save returns the chosen list under
 * "emp_list" with RESULT_OK, while close finishes without a result.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.MealRembModel.EMPSuggestionDAO;

import adapter.claimadapter.MealEmpSearchAdapter;
import adapter.claimadapter.MealEmpSelectedAdapter;

import android.app.Activity;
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
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilderClaims;

public class MealSelectEmpActivity extends BaseActivity implements RecyclerView_OnClickListener.OnClickListener, View.OnClickListener {
    RecyclerView recyclerView;
    MealEmpSearchAdapter adapter;
    RecyclerView emloyeeListView;
    TextView tvEmpSelected;
    ImageView imgClose;
    Button btnAdd;
    SearchView searchView;

    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * These are the current search results shown by the search adapter. They are replaced on every
     * response and cleared when the query gets too short or the request fails.
     */
    List<EMPSuggestionDAO.EmpDataListDetail> empDataListDetailList = new ArrayList<>();
    /**
     * These are the employees picked so far, backed by the horizontal adapter. This list is what
     * Save returns.
     */
    private List<EMPSuggestionDAO.EmpDataListDetail> mealEmployeeList = new ArrayList<>();

    private MealEmpSelectedAdapter teamMembersAdapter;

    /**
     * Maps employee id to the exact object that was added to the chosen list. Unchecking a result
     * therefore removes that object even after the search results have been replaced.
     */
    HashMap<String, EMPSuggestionDAO.EmpDataListDetail> empSelected = new HashMap<>();
    /**
     * Ids chosen on an earlier visit, as passed in by the caller. They are handed to the search
     * adapter and not changed here.
     */
    HashMap<String, String> empAddedBefore = new HashMap<>();


    private ProgressDialog progressbar;
    private LoginPOJO loginPOJO;

    /**
     * Holds the latest query text; the success listener reads it to decide whether to refresh the
     * list.
     */
    String searchText;
    private String claimId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_add_team_members);


        imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);
        btnAdd = findViewById(R.id.btn_save);
        btnAdd.setOnClickListener(this);
        tvEmpSelected = findViewById(R.id.tv_emp_count);
        emloyeeListView = findViewById(R.id.list_emp_selected);
        recyclerView = findViewById(R.id.list_searchview);
        recyclerView.setHasFixedSize(true);
        claimId = getIntent().getStringExtra("CLAIM_ID");
        empAddedBefore = (HashMap<String, String>) getIntent().getSerializableExtra("EMP_SELECTED_MAP");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The search adapter gets this activity as its click listener, so checkbox taps arrive in
        // OnItemClick.
        adapter = new MealEmpSearchAdapter(MealSelectEmpActivity.this, empDataListDetailList, empAddedBefore, MealSelectEmpActivity.this);
        recyclerView.setAdapter(adapter);
        loginPOJO = LAPrefences.getInstance(MealSelectEmpActivity.this).getLoginPref();
        searchView = findViewById(R.id.searchview);

        progressbar = new ProgressDialog(MealSelectEmpActivity.this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                // Search only once at least two characters are typed
                if (newText.length() >= 2) {
                    makeSeachCall(newText);
                } else {
                    // Clearing below two characters cancels any pending search first, so a late
                    // response cannot refill the list after it has been emptied.
                    MyVolley.getRequestQueue().cancelAll(MealSelectEmpActivity.this);
                    if (progressbar != null && progressbar.isShowing()) {
                        progressbar.dismiss();
                    }
                    empDataListDetailList.clear();
                    adapter.notifyDataSetChanged();
                }
                // Returning false leaves the default SearchView handling in place for both submit
                // and text change.
                return false;
            }
        });
        teamMembersAdapter = new MealEmpSelectedAdapter(MealSelectEmpActivity.this, mealEmployeeList, MealSelectEmpActivity.this);
        emloyeeListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        emloyeeListView.setAdapter(teamMembersAdapter);


    }

    private void makeSeachCall(String text) {
        // The process date is today in day-month-year form with two-digit day and month, sent
        // along with the claim id and the query text.
        String processDate = dateFormat.format(Calendar.getInstance().getTime());
        // Each keystroke past two characters sends a new request; earlier pending ones are
        // cancelled, so only the latest query's response is delivered.
        GsonRequest<EMPSuggestionDAO> mRequest = RequestBuilderClaims.getEmpSuggestionData(loginPOJO, processDate, claimId, text, EMPSuggestionDAO.class, null, (Response.Listener<EMPSuggestionDAO>) onSuccessListener(), onErrorListener());
        // Each attempt times out after 30 s, with up to 4 retries and the timeout growing by a
        // factor of 1.5 each time.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                4,
                1.5f));
        // The tag must be this activity, because both cancelAll calls match requests by that tag.
        mRequest.setTag(MealSelectEmpActivity.this);
        // The older requests are cancelled before the new one is added, so the new request is not
        // cancelled itself.
        MyVolley.getRequestQueue().cancelAll(MealSelectEmpActivity.this);
        MyVolley.getRequestQueue().add(mRequest);
        progressbar.show();
    }


    private Response.Listener<?> onSuccessListener() {

        return new Response.Listener<EMPSuggestionDAO>() {
            @Override
            public void onResponse(EMPSuggestionDAO response) {
                // The results are cleared on every response, so a failed or empty response leaves
                // no stale rows behind.
                empDataListDetailList.clear();
                if (progressbar != null && progressbar.isShowing()) {
                    progressbar.dismiss();
                }

                // On a failed response the server's message is shown in an alert and the list
                // stays empty.
                if (response.getSuccess() == true) {
                    if (response.getClaimGenData() != null)
                        empDataListDetailList.addAll(response.getClaimGenData().getEmpDataListDetails());
                    Constant.logger("emp data list size " + empDataListDetailList.size());
                } else {
                    Utility.showAlert(MealSelectEmpActivity.this, response.getMessage());
                }
                // The list is refreshed only for a non-empty query; an emptied query has already
                // cleared and refreshed it.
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
                NetworkResponse errorResponse = error.networkResponse;
                // Session expired: clear local data and go back to login
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    LAPrefences.clearAll();
                    String json = null;
                    try {
                        json = new String(
                                errorResponse.data,
                                HttpHeaderParser.parseCharset(errorResponse.headers, "utf-8"));
                        Constant.logger("resposne " + json);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(MealSelectEmpActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                // Every error, including a 401, empties the results so that rows from an older
                // query are not left on screen.
                empDataListDetailList.clear();
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void OnItemClick(View v, int position, String checkInOut, LeaveRequestModel leaveRequestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View v, int position, String checkInOut, AttandanceRequestModel attandanceRequestModel) throws UnsupportedEncodingException {

    }

    /**
     * A checkbox event uses the position as an index into the search results, while the remove
     * icon uses it as an index into the chosen list.
     */
    @Override
    public void OnItemClick(View v, int position) throws UnsupportedEncodingException {
        switch (v.getId()) {
            case R.id.checkBox:
                if (((CheckBox) v).isChecked()) {
                    // Checking the same result again after a new search adds another entry,
                    // because adding does not look for an existing id.
                    mealEmployeeList.add(empDataListDetailList.get(position));
                    empSelected.put(empDataListDetailList.get(position).getEmpId(), empDataListDetailList.get(position));
                } else {
                    String empId = empDataListDetailList.get(position).getEmpId();
                    if (empSelected.containsKey(empId)) {
                        // The removal uses the object stored in the map, not the search row
                        // itself. This matters because the row may be a new object from a later
                        // search with the same id.
                        if (mealEmployeeList.indexOf(empSelected.get(empId)) != -1) {
                            int i = mealEmployeeList.indexOf(empSelected.get(empId));
                            mealEmployeeList.remove(i);
                        }
                    }
                }
                teamMembersAdapter.notifyDataSetChanged();
                // The count label is updated only in this branch, using the size of the chosen
                // list.
                tvEmpSelected.setText(getResources().getString(R.string.emp_selected, mealEmployeeList.size()));
                break;

            case R.id.img_member_remove:
                // The id is read before the list entry is removed, because the remove calls shift
                // the positions. The search adapter is told first so that its checkbox for this
                // employee clears.
                adapter.removeEmpSelected(mealEmployeeList.get(position).getEmpId());
                empSelected.remove(mealEmployeeList.get(position).getEmpId());
                mealEmployeeList.remove(position);
                teamMembersAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                // Closing sets no result, so the caller gets RESULT_CANCELED and no list.
                finish();
                break;
            case R.id.btn_save:
                Intent intent = new Intent();
                // The cast works because the chosen list was created as an ArrayList.
                intent.putParcelableArrayListExtra("emp_list", (ArrayList<? extends Parcelable>) mealEmployeeList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

        }

    }
}
