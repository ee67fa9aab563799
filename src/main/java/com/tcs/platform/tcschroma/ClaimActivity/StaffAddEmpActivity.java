/*
 * Shows the employees included in a staff welfare bill in a three-column grid, ending with a
 * placeholder entry that opens an employee picker. The list is filled from one of three sources: a
 * background task for a saved claim id, the header object passed in, or the draft model when the
 * screen is opened from a draft or a request list. hmapEmpAdded tracks the employee numbers in the
 * list. It is updated on removal, passed to the picker, and merged back from the picker's result.
 * Saving removes the placeholder, writes the member count into the bill object and returns the
 * list to the caller.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.staffwelfareModel.BillList;
import Model.staffwelfareModel.StaffEmpDatum;
import Model.staffwelfareModel.StaffHeaderPOJO;
import Model.staffwelfareModel.StaffUploadModel;

import adapter.claimadapter.StaffTeamMembersAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import asynctask.StaffAsynctask.SelectStaffMembersAsynctask;

import com.google.gson.Gson;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.claimlisteners.Successlistener;

public class StaffAddEmpActivity extends BaseActivity implements
        RecyclerView_OnClickListener.OnClickListener, View.OnClickListener, Successlistener, SelectStaffMembersAsynctask.ClaimListener {


    RecyclerView emloyeeListView;
    StaffTeamMembersAdapter teamMembersAdapter;
    /**
     * Holds the members followed by one trailing placeholder, so adapter positions equal list
     * indexes and the last index is the add entry.
     */
    List<StaffEmpDatum> mealEmployeeList = new ArrayList<>();
    TextView tvHeader;
    ImageView imgHome;
    private ProgressDialog progressbar;
    private double totalClaimAmt;
    Button btnProced;
    /**
     * The save handler writes the final member count into this bill object.
     */
    BillList mealBillPOJO;
    private boolean isFrmDraft = false,isFrmRqstList;
    StaffUploadModel staffDraftClaimModel;
    StaffHeaderPOJO staffHeaderPOJO;
    int action,draftBillPos;
    private int claimId;
    String prevBillId;
    private static final int REQUEST_CODE = 100;

    /**
     * Used as a set of employee numbers; the values are always empty strings.
     */
    private HashMap<String,String> hmapEmpAdded = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meal_add_team_memb);
        getSupportActionBar().hide();
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        emloyeeListView = (RecyclerView) findViewById(R.id.list_emp);
        tvHeader = (TextView) findViewById(R.id.act_land_frag_header);
        tvHeader.setText(getResources().getString(R.string.claim_staff));
        imgHome = (ImageView) findViewById(R.id.home);
        imgHome.setOnClickListener(this);

        btnProced = (Button) findViewById(R.id.btn_save);
        btnProced.setOnClickListener(this);

        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT",false);
        claimId = getIntent().getIntExtra("CLAIM_ID", 0);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST",false);
        mealBillPOJO = getIntent().getParcelableExtra("upload_pojo");
        staffHeaderPOJO = getIntent().getParcelableExtra("HEADER_POJO");
        staffDraftClaimModel = getIntent().getParcelableExtra("draft_cliam_model");
        prevBillId = getIntent().getStringExtra("prev_bill_no");
        draftBillPos = getIntent().getIntExtra("postion",0);
        Constant.logger("claimId "+claimId+new Gson().toJson(staffHeaderPOJO));
        // A non-zero claim id loads the members in the background only when the screen was not
        // opened from a draft or the request list; the result arrives in onTeamSuccess. Otherwise
        // the header or the draft supplies the list.
        if(claimId !=0 && !isFrmDraft && !isFrmRqstList){
            SelectStaffMembersAsynctask selectEmployeesAsynctask = new SelectStaffMembersAsynctask(this,claimId+"",this);
            selectEmployeesAsynctask.execute();
        }else if(!isFrmDraft && !isFrmRqstList) {
            // The header's members, if any, are shown followed by the placeholder, so a header
            // with no members still gets an adapter and an add entry.
            if (staffHeaderPOJO != null) {
                Constant.logger("header pojo "+new Gson().toJson(staffHeaderPOJO));
                if (staffHeaderPOJO.getStaffEmpData() != null && !staffHeaderPOJO.getStaffEmpData().isEmpty()) {
                    mealEmployeeList.addAll(staffHeaderPOJO.getStaffEmpData());
                    setEmpHashMap(staffHeaderPOJO.getStaffEmpData());
                }
                StaffEmpDatum data = new StaffEmpDatum();
                data.setEmpName(getResources().getString(R.string.last_meal_emp_msg));
                mealEmployeeList.add(data);
                teamMembersAdapter = new StaffTeamMembersAdapter(this, mealEmployeeList, this);
                emloyeeListView.setLayoutManager(new GridLayoutManager(this, 3));
                emloyeeListView.setAdapter(teamMembersAdapter);
            }
        }else {
            // The adapter below reads the draft model's user id, so this branch relies on the
            // caller passing draft_cliam_model.
            if (staffDraftClaimModel != null && staffDraftClaimModel.getEmpsIncluded()!=null) {
                mealEmployeeList.clear();
                mealEmployeeList.addAll(staffDraftClaimModel.getEmpsIncluded());
                setEmpHashMap(staffDraftClaimModel.getEmpsIncluded());
            }
            StaffEmpDatum data = new StaffEmpDatum();
            data.setEmpName(getResources().getString(R.string.last_meal_emp_msg));
            mealEmployeeList.add(data);
            teamMembersAdapter = new StaffTeamMembersAdapter(this, mealEmployeeList, this,true,staffDraftClaimModel.getUserId());
            emloyeeListView.setLayoutManager(new GridLayoutManager(this, 3));
            emloyeeListView.setAdapter(teamMembersAdapter);
        }

    }

    /**
     * Adds each employee number without clearing first, so calls add up and duplicate numbers
     * collapse into one key.
     */
    public void setEmpHashMap(List<StaffEmpDatum> includedList){
        for(int x=0;x<includedList.size();x++){
            hmapEmpAdded.put(includedList.get(x).getEmpNum(),"");
        }
    }

    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.img_member_remove:
                // The key is dropped together with the entry, so the picker no longer counts that
                // employee as added.
                if (hmapEmpAdded.containsKey(mealEmployeeList.get(position).getEmpNum())) {
                    hmapEmpAdded.remove(mealEmployeeList.get(position).getEmpNum());
                }
                mealEmployeeList.remove(position);
                teamMembersAdapter.notifyDataSetChanged();
                break;
            case R.id.lyt_team_members:
                // Only a tap on the last entry, the placeholder, opens the picker; taps on member
                // cards do nothing. The picker gets the header's claim id and the current number
                // map.
                if (position == mealEmployeeList.size() - 1) {
                    Intent intent = new Intent(this, StaffSelectEmpActivity.class);
                    intent.putExtra("CLAIM_ID",staffHeaderPOJO.getClaimId());
                    intent.putExtra("EMP_SELECTED_MAP",hmapEmpAdded);
                    startActivityForResult(intent, REQUEST_CODE);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK result is treated as a picker result.
        if (resultCode == RESULT_OK) {
            // The picker sends back only the new picks: they join the members already shown.
            List<StaffEmpDatum> addMemList = data.getParcelableArrayListExtra("emp_list");
            hmapEmpAdded.putAll((HashMap<String, String>) data.getSerializableExtra("EMP_SELECTED_MAP"));
            Constant.logger("emp selected list"+addMemList.size());
            // keep the trailing "add member" placeholder at the end of the list
            StaffEmpDatum addMemModel = mealEmployeeList.get(mealEmployeeList.size() - 1);
            mealEmployeeList.remove(mealEmployeeList.size() - 1);
            mealEmployeeList.addAll(addMemList);
            mealEmployeeList.add(addMemModel);
            teamMembersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                // Leaving through home returns RESULT_CANCELED, so the caller receives no list.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_save:
                // Strips the placeholder before counting persons, also when it is the only entry,
                // so the count reads 0 and no placeholder is returned as a member.
                if (!mealEmployeeList.isEmpty())
                    mealEmployeeList.remove(mealEmployeeList.size() - 1);
                // Example: [A, B, add] loses the placeholder, leaving "2" as the count and [A, B]
                // as the returned list.
                mealBillPOJO.setNoOfPersons(mealEmployeeList.size()+"");
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("emp_list", (ArrayList<? extends Parcelable>) mealEmployeeList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess() {
        // This result carries no data intent, unlike the save path, which returns emp_list.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onError() {
        Constant.logger("something wrong with db");
    }

    @Override
    public void onTeamSuccess(List<StaffEmpDatum> teams, HashMap<String, String> hmapEmpAdded) {
        // The task's map and list replace the current ones entirely, and a new placeholder is
        // appended. The adapter variant follows the same draft and request-list flags as onCreate.
        this.hmapEmpAdded = hmapEmpAdded;
        StaffEmpDatum data = new StaffEmpDatum();
        data.setEmpName(getResources().getString(R.string.last_meal_emp_msg));
        mealEmployeeList.clear();
        mealEmployeeList.addAll(teams);
        mealEmployeeList.add(data);
        if(!isFrmDraft && !isFrmRqstList) {
            teamMembersAdapter = new StaffTeamMembersAdapter(this, mealEmployeeList, this);
        }else {
            teamMembersAdapter = new StaffTeamMembersAdapter(this, mealEmployeeList, this,true,staffDraftClaimModel.getUserId());
        }
        emloyeeListView.setLayoutManager(new GridLayoutManager(this, 3));
        emloyeeListView.setAdapter(teamMembersAdapter);
    }

    @Override
    public void onClaimError() {

    }

    /**
     * These interface overloads take no action on this screen.
     */
    @Override
    public void OnItemClick(View view, int position, String date, AttandanceRequestModel requestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, String date, LeaveRequestModel requestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void onDeleteSuccess() {

    }
}
