/*
 * Lets a user assemble the team members for a meal bill and then saves the bill, either through
 * InsertMealClaimAsynctask or UpdateMealClaimAsynctask or by uploading the whole draft claim to
 * the server with Volley. Members show in a three-column grid, and the last entry is a placeholder
 * whose name is the last_meal_emp_msg string. Tapping the placeholder opens MealSelectEmpActivity,
 * and the employees it returns are inserted just before it. hmapEmpAdded is kept in step with the
 * employee numbers in the list so the picker is told who is already included. Intent flags decide
 * where the first list comes from (a background query by claim id, the header's included
 * employees, or the draft model) and which save path the save button takes.
 */
package com.tcs.platform.tcschroma.ClaimActivity;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.MealRembModel.EMPSuggestionDAO;
import Model.MealRembModel.MealBill;
import Model.MealRembModel.MealEmployee;
import Model.MealRembModel.MealReimburseHeaderPOJO;
import Model.MealRembModel.MealRemUploadPOJO;
import Model.SucessPOJO;
import Model.claimmodel.UploadClaimResPOJO;

import adapter.claimadapter.MealTeamMembersAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import asynctask.MealClaim.InsertMealClaimAsynctask;
import asynctask.MealClaim.SelectMealTeamMemberAsyctask;
import asynctask.MealClaim.UpdateMealClaimAsynctask;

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

public class MealAddEmployeeActivity extends BaseActivity implements RecyclerView_OnClickListener.OnClickListener, View.OnClickListener,
        Successlistener, SelectMealTeamMemberAsyctask.ClaimListener {

    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final int REQUEST_CODE = 100;
    private static final int PICK_FILE_REQUEST = 1;
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    private int cameraPer = -1;
    /**
     * Edit mode from the exp_pojo_edit extra: 4 and 5 insert a new bill and 6 updates one.
     * uploadClaim also treats 4 as appending a new bill to the draft and switches it to 6
     * afterwards.
     */
    int action;
    ImageView imgHome;
    Button btnProced;
    RecyclerView emloyeeListView;
    MealTeamMembersAdapter teamMembersAdapter;
    private boolean isFrmDraft = false;

    private boolean isFrmRqstList;
    private int claimId;
    private LoginPOJO loginPOJO;
    private ProgressDialog progressbar;
    /**
     * Index in the draft's bill list that uploadClaim overwrites when action is not 4.
     */
    private int draftBillPos;
    //loads the pojo for editing
    MealBill mealBillPOJO;
    MealReimburseHeaderPOJO mealReimburseHeaderPOJO;
    MealRemUploadPOJO mealDraftClaimModel;
    List<MealEmployee> mealEmployeeList = new ArrayList<>();
    /**
     * Used as a set of employee numbers: every value stored is an empty string, and only the keys
     * are read or sent to the picker.
     */
    private HashMap<String, String> hmapEmpAdded = new HashMap<>();
    private double totalClaimAmt;
    //for save of update previous bill num
    String prevBillId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meal_add_team_memb);
        getSupportActionBar().hide();
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        progressbar = new ProgressDialog(this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        emloyeeListView = (RecyclerView) findViewById(R.id.list_emp);
        imgHome = (ImageView) findViewById(R.id.home);
        imgHome.setOnClickListener(this);
        btnProced = (Button) findViewById(R.id.btn_save);
        btnProced.setOnClickListener(this);
        action = getIntent().getIntExtra("exp_pojo_edit", 0);
        isFrmDraft = getIntent().getBooleanExtra("FROM_DRAFT", false);
        claimId = getIntent().getIntExtra("CLAIM_ID", 0);
        isFrmRqstList = getIntent().getBooleanExtra("FROM_RQLIST", false);

        mealBillPOJO = getIntent().getParcelableExtra("upload_pojo");
        mealReimburseHeaderPOJO = getIntent().getParcelableExtra("HEADER_POJO");
        mealDraftClaimModel = getIntent().getParcelableExtra("draft_cliam_model");
        prevBillId = getIntent().getStringExtra("prev_bill_no");
        draftBillPos = getIntent().getIntExtra("postion", 0);


        // Three sources for the first list. A nonzero claim id outside draft and request-list mode
        // loads members in the background and builds the grid in onTeamSuccess. Outside those
        // modes without a claim id, the header's list is used. Every other case reads from the
        // draft model.
        if (claimId != 0 && !isFrmDraft && !isFrmRqstList) {
            new SelectMealTeamMemberAsyctask(this, claimId + "", this)
                    .execute();
        } else if (!isFrmDraft && !isFrmRqstList) {
            // If the header lists no employees, no list or adapter is attached to the grid in this
            // branch.
            if (mealReimburseHeaderPOJO != null && mealReimburseHeaderPOJO.getEmpsIncluded() != null && !mealReimburseHeaderPOJO.getEmpsIncluded().isEmpty()) {
                Constant.logger("header pojo " + new Gson().toJson(mealReimburseHeaderPOJO));

                if (mealReimburseHeaderPOJO.getEmpsIncluded() != null && !mealReimburseHeaderPOJO.getEmpsIncluded().isEmpty()) {
                    mealEmployeeList.addAll(mealReimburseHeaderPOJO.getEmpsIncluded());
                    setEmpHashMap(mealReimburseHeaderPOJO.getEmpsIncluded());
                }

                // The placeholder has only a name set. OnItemClick recognises it by its last
                // position, not by its content.
                MealEmployee mealEmployee = new MealEmployee();
                mealEmployee.setEmpName(getResources().getString(R.string.last_meal_emp_msg));


                mealEmployeeList.add(mealEmployee);
                teamMembersAdapter = new MealTeamMembersAdapter(this, mealEmployeeList, this);
                emloyeeListView.setLayoutManager(new GridLayoutManager(this, 3));
                emloyeeListView.setAdapter(teamMembersAdapter);


            }
        } else {

            // Draft and request-list mode replace the list with the draft's employees, so the grid
            // shows what was saved with the claim.
            if (mealDraftClaimModel != null && mealDraftClaimModel.getMealEmployee() != null) {
                mealEmployeeList.clear();
                mealEmployeeList.addAll(mealDraftClaimModel.getMealEmployee());
                setEmpHashMap(mealDraftClaimModel.getMealEmployee());
            }

            MealEmployee mealEmployee = new MealEmployee();
            mealEmployee.setEmpName(getResources().getString(R.string.last_meal_emp_msg));
            mealEmployeeList.add(mealEmployee);
            // The extended constructor, passing true and the draft's user id, is also chosen by
            // onTeamSuccess when either draft flag is set.
            teamMembersAdapter = new MealTeamMembersAdapter(this, mealEmployeeList, this, true, mealDraftClaimModel.getUserId());
            emloyeeListView.setLayoutManager(new GridLayoutManager(this, 3));
            emloyeeListView.setAdapter(teamMembersAdapter);
        }
    }

    /**
     * Adds each employee number as a key. Repeated numbers collapse into a single key, so the map
     * can hold fewer entries than the list.
     */
    public void setEmpHashMap(List<MealEmployee> mealEmployeeList) {
        for (int i = 0; i < mealEmployeeList.size(); i++) {
            hmapEmpAdded.put(mealEmployeeList.get(i).getEmpNum(), "");
        }
    }

    @Override
    public void OnItemClick(View view, int pos) throws UnsupportedEncodingException {
        // Tapping a member's remove icon drops its number from the map and its row from the list.
        // A tap on the last row opens the picker.
        switch (view.getId()) {
            case R.id.img_member_remove:
                // The number is removed before the row, because the row is needed to read it.
                if (hmapEmpAdded.containsKey(mealEmployeeList.get(pos).getEmpNum())) {
                    hmapEmpAdded.remove(mealEmployeeList.get(pos).getEmpNum());
                }
                mealEmployeeList.remove(pos);
                teamMembersAdapter.notifyDataSetChanged();
                break;
            case R.id.lyt_team_members:


                if (pos == mealEmployeeList.size() - 1) {

                    Intent intent = new Intent(this, MealSelectEmpActivity.class);
                    intent.putExtra("CLAIM_ID", mealReimburseHeaderPOJO.getClaimId());
                    // HashMap is Serializable, so the picker receives its own copy of the current
                    // numbers. Later changes here are not seen by it.
                    intent.putExtra("EMP_SELECTED_MAP", hmapEmpAdded);
                    startActivityForResult(intent, REQUEST_CODE);
                    MealAddEmployeeActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. Example: with [A, B, placeholder], a result holding [C]
        // gives [A, B, C, placeholder], because the placeholder is taken off, the new members are
        // appended, and it is put back last.
        if (resultCode == RESULT_OK) {
            List<EMPSuggestionDAO.EmpDataListDetail> prevEmpListDet = data.getParcelableArrayListExtra("emp_list");
            Constant.logger("emp selected list" + prevEmpListDet.size());
            MealEmployee lastMealEmp = mealEmployeeList.get(mealEmployeeList.size() - 1);
            mealEmployeeList.remove(mealEmployeeList.size() - 1);
            mealEmployeeList.addAll(getMealEmployeeList(prevEmpListDet));
            mealEmployeeList.add(lastMealEmp);
            teamMembersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts picker rows to MealEmployee items and, as a side effect, records every returned id
     * in hmapEmpAdded. The local list shadows the field of the same name.
     */
    public List<MealEmployee> getMealEmployeeList(List<EMPSuggestionDAO.EmpDataListDetail> prevEmpListDet) {
        List<MealEmployee> mealEmployeeList = new ArrayList<>();
        for (int i = 0; i < prevEmpListDet.size(); i++) {
            MealEmployee mealEmployee = new MealEmployee();
            mealEmployee.setEmpName(prevEmpListDet.get(i).getEmpName());
            mealEmployee.setEmpNum(prevEmpListDet.get(i).getEmpId());
            hmapEmpAdded.put(prevEmpListDet.get(i).getEmpId(), "");
            mealEmployee.setEmpEmail(prevEmpListDet.get(i).getEmpEmail());
            mealEmployee.setMealCount(prevEmpListDet.get(i).getMealCount());
            // Concatenating with an empty string turns the person id into its text form, whatever
            // its type.
            mealEmployee.setPersId(prevEmpListDet.get(i).getPersId() + "");
            mealEmployee.setEmpCount("0");
            // New members start with an employee count of "0" and are flagged as new.
            mealEmployee.setNewEmployee(true);
            mealEmployee.setTotalMealElig(prevEmpListDet.get(i).getTotalMealElig());
            mealEmployeeList.add(mealEmployee);
        }
        return mealEmployeeList;
    }

    /**
     * This click variant and the next one are part of the listener interface. They have empty
     * bodies, so such clicks do nothing here.
     */
    @Override
    public void OnItemClick(View view, int pos, String perNum, AttandanceRequestModel attandanceRequestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, String action, LeaveRequestModel leaveRequestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Home leaves with RESULT_CANCELED, so the caller sees no save.
            case R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_save:
                // Strips the placeholder before counting persons. After this line the list holds
                // real members only, and it is passed on as-is. It is removed only while it is
                // still the last element.
                if (!mealEmployeeList.isEmpty() && getResources().getString(R.string.last_meal_emp_msg).equals(mealEmployeeList.get(mealEmployeeList.size() - 1).getEmpName()))
                    mealEmployeeList.remove(mealEmployeeList.size() - 1);
                // The count is taken after the placeholder is stripped. For example, [A, B,
                // placeholder] gives "2".
                mealBillPOJO.setNoOfPersons(mealEmployeeList.size() + "");

                // Outside draft and request-list mode, only actions 4, 5 and 6 start a task. Any
                // other value saves nothing and leaves the screen open.
                if (!isFrmDraft && !isFrmRqstList) {
                    switch (action) {
                        case 4:
                        case 5:
                            // Each insert gets a new random identifier before the task runs.
                            mealBillPOJO.setClaimUniqueIdentifier(Utility.getRandomNum());
                            new InsertMealClaimAsynctask(this, mealBillPOJO, mealEmployeeList, this).execute();
                            break;
                        case 6:
                            // The update passes prevBillId, the bill number received in the
                            // prev_bill_no extra.
                            new UpdateMealClaimAsynctask(this, mealBillPOJO, prevBillId, mealEmployeeList, this).execute();
                            break;
                    }
                } else {
                    // The status sent is "Draft" for a draft and "save" for a request-list claim.
                    uploadClaim(isFrmDraft ? "Draft" : "save");
                }

                break;
        }
    }


    /**
     * Called by SelectMealTeamMemberAsyctask with the loaded members and their number map. The map
     * replaces the field outright, and the list is rebuilt with the placeholder appended last.
     */
    @Override
    public void onTeamSuccess(List<MealEmployee> mealEmployeeList, HashMap<String, String> hmapEmpAdded) {
        this.hmapEmpAdded = hmapEmpAdded;
        MealEmployee mealEmployee = new MealEmployee();
        mealEmployee.setEmpName(getResources().getString(R.string.last_meal_emp_msg));

        this.mealEmployeeList.clear();
        this.mealEmployeeList.addAll(mealEmployeeList);
        this.mealEmployeeList.add(mealEmployee);
        // The adapter constructor follows the same flag test as onCreate.
        if (!isFrmDraft && !isFrmRqstList)
            teamMembersAdapter = new MealTeamMembersAdapter(this, this.mealEmployeeList, this);
        else {
            teamMembersAdapter = new MealTeamMembersAdapter(this, this.mealEmployeeList, this, true, mealDraftClaimModel.getUserId());
        }

        emloyeeListView.setLayoutManager(new GridLayoutManager(this, 3));
        emloyeeListView.setAdapter(teamMembersAdapter);
    }


    /**
     * Part of the task listener interface. A failed member load does nothing, so the grid stays
     * empty.
     */
    @Override
    public void onClaimError() {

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
    public void onDeleteSuccess() {

    }


    /**
     * Puts the current bill and members into the draft model, serialises it, and uploads it with
     * the given status. The model is changed before the network check, so it keeps these changes
     * even when offline.
     */
    private void uploadClaim(String status) {

        if (action == 4) {
            // Action 4 appends the bill, and any other action replaces the bill at draftBillPos.
            mealDraftClaimModel.getMealBill().add(mealBillPOJO);
            // A repeated save after a failed upload replaces this bill instead of adding it again.
            draftBillPos = mealDraftClaimModel.getMealBill().size() - 1;
            action = 6;
        } else {
            mealDraftClaimModel.getMealBill().set(draftBillPos, mealBillPOJO);
        }
        mealDraftClaimModel.setStatus(status);
        mealDraftClaimModel.setMealEmployee(mealEmployeeList);
        // Claim id and rule settings are copied from the header, so mealReimburseHeaderPOJO has to
        // be present in these modes.
        mealDraftClaimModel.setClaimId(mealReimburseHeaderPOJO.getClaimId());
        mealDraftClaimModel.setGstConfigRule(mealReimburseHeaderPOJO.getGstConfigRule());
        mealDraftClaimModel.setMonthValRule(mealReimburseHeaderPOJO.getMonthValRule());
        mealDraftClaimModel.setIsSDTeam(mealReimburseHeaderPOJO.getIsSDTeam());
        mealDraftClaimModel.setReturnedDraft(false);
        mealDraftClaimModel.setNoOfPersons(mealEmployeeList.size() + "");
        // Eligible amount is the person count times the header's per-person amount. For example, 3
        // members at 150.0 give 450.0, stored as "450.0".
        double amtEligule = mealEmployeeList.size() * mealReimburseHeaderPOJO.getClmAmtEligible();
        mealDraftClaimModel.setAmountEligible(amtEligule + "");
        mealDraftClaimModel.setUserId(loginPOJO.loginList.getUserId());
        // Only @Expose-annotated fields are written, and null fields appear as JSON nulls instead
        // of being omitted.
        Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        String jsonPojo = gson.toJson(mealDraftClaimModel);

        if (Utility.checkNetwork(this)) {

            // Request code 3 pairs the success handler with onErrorListener(3), which dismisses
            // the progress dialog and shows an error when the upload fails.
            GsonRequest<UploadClaimResPOJO> reqobj = RequestBuilderClaims.uploadMealClaim(loginPOJO, status, UploadClaimResPOJO.class, jsonPojo, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener(3));
            // Starts with a 30-second timeout and allows up to four retries. Each retry lengthens
            // the timeout by the 1.5 backoff multiplier.
            reqobj.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(reqobj);
            // The dialog is shown after the request is queued. It is dismissed by the code 3
            // success listener or by Utility.showUploadFailed on error.
            progressbar.show();
        } else {
            // Offline, only a snackbar is shown and nothing is queued.
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Only codes 3 and 14 yield a listener. Every other code returns null.
     */
    private Response.ErrorListener onErrorListener(int requestcode) {
        switch (requestcode) {
            case 3:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Constant.logger("upload error " + error);
                        Utility.showUploadFailed(MealAddEmployeeActivity.this, progressbar);
                    }
                };
            // Code 14 reacts only to an HTTP 401 response. It queues a logout request, clears
            // stored preferences, logs the response body and opens LoginActivity. Other errors are
            // ignored.
            case 14:
                return new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse response = error.networkResponse;
                        if (error.networkResponse != null) {
                            if (error.networkResponse.statusCode == 401) {

                                GsonRequest<SucessPOJO> reqObj = null;
                                try {
                                    // The logout request is built with code 20, for which both
                                    // factories here return null, so its outcome is not handled in
                                    // this class.
                                    reqObj = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null
                                            , onSuccessListener(20),
                                            onErrorListener(20));
                                    reqObj.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();

                                }

                                MyVolley.getRequestQueue().add(reqObj);
                                // Preferences are cleared after the logout request is built, so
                                // that request still carries the session from loginPOJO.
                                LAPrefences.clearAll();
                                String jsonError = null;
                                try {
                                    // The body is decoded with the charset from the response
                                    // headers, falling back to UTF-8, and is only logged.
                                    jsonError = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                    Constant.logger("resposne " + jsonError);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                Intent intent = new Intent(MealAddEmployeeActivity.this, LoginActivity.class);
                                startActivity(intent);


                            }
                        }
                    }

                };


        }
        return null;
    }

    /**
     * Only code 3 yields a listener, and every other code returns null. The wildcard type is cast
     * back to the concrete listener type at the call site.
     */
    private Response.Listener<?> onSuccessListener(int requestResponse) {

        switch (requestResponse) {
            case 3:

                // A successful upload dismisses the dialog if it is showing, returns RESULT_OK and
                // closes the screen. The content of the response is not examined.
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO response) {

                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();

                        setResult(RESULT_OK);
                        finish();

                    }

                };

        }
        return null;
    }

}
