/*
 * Shows the team members attached to a staff claim bill as a three-column grid ending with an "add
 * member" tile, lets the user remove members or pick more on a selection screen, then saves the
 * bill. Intent extras decide where the starting list comes from: a non-zero claim id outside the
 * draft and request-list flows loads members through SelectStaffMembersAsynctask, a draft or
 * request-list entry takes them from the draft claim model, and otherwise they come from the
 * header object. hmapEmpAdded follows the employee numbers in the list, is handed to the selection
 * screen and is replaced from its result. On save, draft and request-list claims are serialized
 * with Gson and posted through Volley, while other claims go to insert or update async tasks whose
 * Successlistener callback closes the screen with RESULT_OK.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.staffwelfareModel.BillList;
import Model.staffwelfareModel.StaffEmpDatum;
import Model.staffwelfareModel.StaffHeaderPOJO;
import Model.staffwelfareModel.StaffUploadModel;

import adapter.claimadapter.StaffTeamMembersAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import asynctask.StaffAsynctask.InsertStaffClaimAsynctask;
import asynctask.StaffAsynctask.SelectStaffMembersAsynctask;
import asynctask.StaffAsynctask.UpdateStaffClaimAsynctask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.BaseActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.claimlisteners.Successlistener;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

/**
 * Acts as the click listener for grid tiles and buttons, as the completion listener for the insert
 * and update tasks, and as the listener for the member lookup task.
 */
public class StaffAddEmployeeActivity extends BaseActivity implements
        RecyclerView_OnClickListener.OnClickListener, View.OnClickListener, Successlistener, SelectStaffMembersAsynctask.ClaimListener {

    private static final int PERMISSION_REQUEST_CODE = 101;
    StaffTeamMembersAdapter teamMembersAdapter;

    ImageView imgHome;
    TextView tvHeader;

    RecyclerView emloyeeListView;

    Button btnProced;
    /**
     * Edit mode from the exp_pojo_edit extra, default 0; 6 makes a non-draft save update the bill,
     * and 4 makes a draft upload append the bill instead of replacing the one at draftBillPos.
     */
    int action;
    BillList mealBillPOJO;
    private static final int PICK_FILE_REQUEST = 1;
    private static final int REQUEST_CODE = 100;
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    /**
     * Members shown in the grid; once built, the last entry is a placeholder whose name is the
     * last_meal_emp_msg string and which opens the selection screen when tapped.
     */
    List<StaffEmpDatum> mealEmployeeList = new ArrayList<>();
    private boolean isFrmDraft = false;
    private boolean isFrmRqstList;
    private int claimId;
    private int cameraPer = -1;
    private LoginPOJO loginPOJO;
    private ProgressDialog progressbar;
    StaffUploadModel staffDraftClaimModel;
    /**
     * Bill number handed to UpdateStaffClaimAsynctask when action is 6.
     */
    String prevBillId;
    /**
     * Index in the draft's bill list that uploadClaim overwrites when action is not 4.
     */
    private int draftBillPos;
    /**
     * Keys are employee numbers already in the list; setEmpHashMap stores empty values, so the map
     * serves as a set of chosen numbers that the selection screen receives.
     */
    private HashMap<String, String> hmapEmpAdded = new HashMap<>();
    private double totalClaimAmt;
    StaffHeaderPOJO staffHeaderPOJO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meal_add_team_memb);
        getSupportActionBar().hide();
        loginPOJO = LAPrefences.getInstance(StaffAddEmployeeActivity.this).getLoginPref();
        progressbar = new ProgressDialog(StaffAddEmployeeActivity.this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        emloyeeListView = findViewById(R.id.list_emp);
        tvHeader = findViewById(R.id.act_land_frag_header);
        tvHeader.setText(getResources().getString(R.string.claim_staff));
        imgHome = findViewById(R.id.home);
        imgHome.setOnClickListener(this);
        btnProced = findViewById(R.id.btn_save);
        btnProced.setOnClickListener(this);
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        claimId = getIntent().getIntExtra("CLAIM_ID", 0);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);
        mealBillPOJO = getIntent().getParcelableExtra("upload_pojo");
        staffHeaderPOJO = getIntent().getParcelableExtra("HEADER_POJO");
        staffDraftClaimModel = getIntent().getParcelableExtra("draft_cliam_model");
        prevBillId = getIntent().getStringExtra("prev_bill_no");
        draftBillPos = getIntent().getIntExtra("postion", 0);

        Constant.logger("claimId " + claimId + new Gson().toJson(staffHeaderPOJO));
        // The branches are checked in order: a saved claim outside the draft and request-list
        // flows is fetched asynchronously and its grid is built in onTeamSuccess; the draft branch
        // runs even when the draft carries no members, leaving only the placeholder; the header
        // branch runs only when neither earlier case matched.
        if (claimId != 0 && !isFrmDraft && !isFrmRqstList) {
            new SelectStaffMembersAsynctask(StaffAddEmployeeActivity.this, claimId + "", StaffAddEmployeeActivity.this).execute();
        } else if (isFrmDraft || isFrmRqstList) {
            StaffEmpDatum staffEmpDatum;
            if (staffDraftClaimModel != null && staffDraftClaimModel.getEmpsIncluded() != null) {
                // Cleared before copying so the list holds only the draft's members ahead of the
                // placeholder.
                mealEmployeeList.clear();
                mealEmployeeList.addAll(staffDraftClaimModel.getEmpsIncluded());
                setEmpHashMap(staffDraftClaimModel.getEmpsIncluded());
            }
            // Placeholder appended last; OnItemClick treats the final position as the add action.
            staffEmpDatum = new StaffEmpDatum();
            staffEmpDatum.setEmpName(getResources().getString(R.string.last_meal_emp_msg));
            mealEmployeeList.add(staffEmpDatum);
            teamMembersAdapter = new StaffTeamMembersAdapter(StaffAddEmployeeActivity.this,
                    mealEmployeeList, StaffAddEmployeeActivity.this);
            // Three tiles per row.
            emloyeeListView.setLayoutManager(new GridLayoutManager(StaffAddEmployeeActivity.this, 3));
            emloyeeListView.setAdapter(teamMembersAdapter);
        } else if (staffHeaderPOJO != null) {
            Constant.logger("header pojo " + new Gson().toJson(staffHeaderPOJO));
            StaffEmpDatum staffEmpDatum;
            if (staffHeaderPOJO.getStaffEmpData() != null && !staffHeaderPOJO.getStaffEmpData().isEmpty()) {
                mealEmployeeList.addAll(staffHeaderPOJO.getStaffEmpData());
                setEmpHashMap(staffHeaderPOJO.getStaffEmpData());
            }
            staffEmpDatum = new StaffEmpDatum();
            staffEmpDatum.setEmpName(getResources().getString(R.string.last_meal_emp_msg));
            mealEmployeeList.add(staffEmpDatum);
            teamMembersAdapter = new StaffTeamMembersAdapter(StaffAddEmployeeActivity.this,
                    mealEmployeeList, StaffAddEmployeeActivity.this);
            emloyeeListView.setLayoutManager(new GridLayoutManager(StaffAddEmployeeActivity.this, 3));
            emloyeeListView.setAdapter(teamMembersAdapter);
        }
    }

    /**
     * Records each employee number as a key with an empty value; repeated numbers collapse into
     * one key, and a null number becomes the null key, which HashMap accepts.
     */
    public void setEmpHashMap(List<StaffEmpDatum> empDatumList) {
        for (int i = 0; i < empDatumList.size(); i++) {
            hmapEmpAdded.put(empDatumList.get(i).getEmpNum(), "");
        }
    }


    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {
        // Removing a member drops its number from the map so the selection screen can offer it
        // again, then removes that tile. Tapping the tile at the last position, the placeholder,
        // opens StaffSelectEmpActivity with the claim id and the current map, and the chosen
        // members arrive in onActivityResult.
        switch (view.getId()) {
            case R.id.img_member_remove:

                if (hmapEmpAdded.containsKey(mealEmployeeList.get(position).getEmpNum())) {
                    hmapEmpAdded.remove(mealEmployeeList.get(position).getEmpNum());
                }
                mealEmployeeList.remove(position);
                teamMembersAdapter.notifyDataSetChanged();
                break;
            case R.id.lyt_team_members:
                if (position == mealEmployeeList.size() - 1) {
                    Intent intent = new Intent(StaffAddEmployeeActivity.this, StaffSelectEmpActivity.class);
                    intent.putExtra("CLAIM_ID", staffHeaderPOJO.getClaimId());
                    intent.putExtra("EMP_SELECTED_MAP", hmapEmpAdded);
                    startActivityForResult(intent, REQUEST_CODE);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
        }
    }

    /**
     * Required by the listener interface; has no effect on this screen.
     */
    @Override
    public void OnItemClick(View view, int position, String status, AttandanceRequestModel leaveModel) throws UnsupportedEncodingException {

    }

    /**
     * Required by the listener interface; has no effect on this screen.
     */
    @Override
    public void OnItemClick(View view, int position, String status, LeaveRequestModel leaveModel) throws UnsupportedEncodingException {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code, so any RESULT_OK is handled here. The
        // returned members are inserted before the placeholder and the returned map replaces
        // hmapEmpAdded; for example [A, +] with result [B, C] becomes [A, B, C, +]. Other result
        // codes leave the list as it was.
        switch (resultCode) {
            case RESULT_OK:
                List<StaffEmpDatum> tempList = data
                        .getParcelableArrayListExtra("emp_list");
                hmapEmpAdded = (HashMap<String, String>) data.getSerializableExtra("EMP_SELECTED_MAP");
                Constant.logger("emp selected list" + tempList.size());
                // keep the trailing "add member" tile at the end of the list
                StaffEmpDatum add = mealEmployeeList.get(mealEmployeeList
                        .size() - 1);
                mealEmployeeList.remove(mealEmployeeList.size() - 1);
                mealEmployeeList.addAll(tempList);
                mealEmployeeList.add(add);
                teamMembersAdapter.notifyDataSetChanged();

                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Drops the placeholder tile before counting, so the person count is the number of
                // real members. Example: [A, B, +] gives "2". The tile is not re-added, so a
                // repeated save finds it already gone and removes nothing.
                if (!mealEmployeeList.isEmpty() && getResources().getString(R.string.last_meal_emp_msg)
                        .equals(mealEmployeeList.get(mealEmployeeList.size() - 1).getEmpName())) {
                    mealEmployeeList.remove(mealEmployeeList
                            .size() - 1);
                }
                // The count is stored as a string on the bill before either save path reads the
                // bill.
                mealBillPOJO.setNoOfPersons(mealEmployeeList.size() + "");
                // Draft and request-list entries upload the whole claim over the network; other
                // entries hand the bill and members to an async task with this activity as the
                // Successlistener.
                if (isFrmDraft || isFrmRqstList) {
                    uploadClaim(staffDraftClaimModel.getStatus());
                } else {
                    // Action 6 updates the bill identified by prevBillId; any other action inserts
                    // it as a new bill.
                    if (action == 6) {
                        new UpdateStaffClaimAsynctask(StaffAddEmployeeActivity.this, mealBillPOJO, prevBillId, mealEmployeeList, true, this).execute();
                    } else {
                        new InsertStaffClaimAsynctask(StaffAddEmployeeActivity.this, mealBillPOJO, mealEmployeeList, true, this).execute();
                    }
                }
                break;
            case R.id.home:
                // Home leaves without saving and reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }


    /**
     * Merges the current bill and member list into the draft model, copies the claim id and rule
     * fields from the header object and the user id from the stored login, then posts the JSON
     * under the given status. Only fields carrying Gson's Expose annotation are written, and null
     * fields are emitted as JSON null rather than omitted.
     */
    private void uploadClaim(String status) {
        // Action 4 appends the bill as a new entry; any other action overwrites the entry at
        // draftBillPos, which must be a valid index or List.set throws IndexOutOfBoundsException.
        if (action == 4)
            staffDraftClaimModel.getBillList().add(mealBillPOJO);
        else
            staffDraftClaimModel.getBillList().set(draftBillPos, mealBillPOJO);
        staffDraftClaimModel.setStatus(status);
        staffDraftClaimModel.setEmpsIncluded(mealEmployeeList);
        staffDraftClaimModel.setClaimId(staffHeaderPOJO.getClaimId());
        staffDraftClaimModel.setGstConfigRule(staffHeaderPOJO.getGstConfigRule());
        staffDraftClaimModel.setMonthValRule(staffHeaderPOJO.getMonthValRule());
        staffDraftClaimModel.setIsSDTeam(staffHeaderPOJO.getIsSDTeam());
        staffDraftClaimModel.setUserId(loginPOJO.loginList.getUserId());
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        String jsonStringPost = gson.toJson(staffDraftClaimModel);

        if (Utility.checkNetwork(StaffAddEmployeeActivity.this)) {
            GsonRequest<UploadClaimResPOJO> gsonRequest = RequestBuilderClaims.uploadStaffClaim(loginPOJO, status, UploadClaimResPOJO.class, jsonStringPost, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            // 30-second initial timeout with up to 4 retries; Volley's DefaultRetryPolicy grows
            // the timeout by 1.5 times its current value on each retry, so 30 s becomes 75 s on
            // the first retry.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    4,
                    1.5f
            ));
            MyVolley.getRequestQueue().add(gsonRequest);
            // The dialog is dismissed by the success or error listener for type 3.
            progressbar.show();
        } else
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

    }

    /**
     * Returns the error listener for the given request type. On a 401 response
     * the session is logged out, preferences are cleared and the login screen
     * is opened. Request types without a handler get null.
     *
     * @param reqType the request type
     * @return the error listener
     */
    private Response.ErrorListener onErrorListener(int reqType) {

        switch (reqType) {
            // Upload failure hides the dialog and keeps the screen open, so the user can save
            // again.
            case 3:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Unable to upload the claim. Please try again.");
                    }
                };
            // On a 401 the logout request is queued before preferences are cleared, so it is built
            // from the loginPOJO still held in memory; the response body is decoded only for
            // logging, then the login screen opens. Other status codes, or errors with no
            // response, do nothing here.
            case 17:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        NetworkResponse networkResponse = e.networkResponse;
                        GsonRequest<SucessPOJO> gsonRequest = null;
                        if (e.networkResponse != null && e.networkResponse.statusCode == 401) {
                            try {
                                gsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), onErrorListener(20));
                                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                                        30000,
                                        1,
                                        1.0f
                                ));
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            MyVolley.getRequestQueue().add(gsonRequest);
                            LAPrefences.clearAll();
                            String responseBody = null;
                            try {
                                responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                Constant.logger("resposne " + responseBody);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            Intent intent = new Intent(StaffAddEmployeeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                };
            default:
                return null;
        }
    }

    /**
     * Returns a wildcard listener that callers cast to the typed listener their request expects;
     * type 3 matches the UploadClaimResPOJO request built in uploadClaim, and any other type
     * yields null.
     */
    private Response.Listener<?> onSuccessListener(int reqType) {

        switch (reqType) {
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO pojo) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // The response content is not inspected; any parsed response is treated as
                        // a successful upload.
                        setResult(RESULT_OK);
                        finish();
                    }
                };
            default:
                return null;
        }
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError() {
        Constant.logger("something wrong with db");
    }

    @Override
    public void onTeamSuccess(List<StaffEmpDatum> lisEmp, HashMap<String, String> empMap) {
        hmapEmpAdded = empMap;
        StaffEmpDatum staffEmpDatum = new StaffEmpDatum();
        staffEmpDatum.setEmpName(getResources().getString(R.string.last_meal_emp_msg));
        mealEmployeeList.clear();
        mealEmployeeList.addAll(lisEmp);
        mealEmployeeList.add(staffEmpDatum);
        teamMembersAdapter = new StaffTeamMembersAdapter(StaffAddEmployeeActivity.this,
                mealEmployeeList, StaffAddEmployeeActivity.this);
        emloyeeListView.setLayoutManager(new GridLayoutManager(StaffAddEmployeeActivity.this, 3));
        emloyeeListView.setAdapter(teamMembersAdapter);

    }

    @Override
    public void onClaimError() {

    }

    @Override
    public void onDeleteSuccess() {

    }
}
