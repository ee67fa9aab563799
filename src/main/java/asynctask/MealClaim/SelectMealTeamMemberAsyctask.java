/*
 * Loads the team members saved for one claim and returns them to ClaimListener.onTeamSuccess,
 * together with a map keyed by each member's employee number. doInBackground reads every
 * meal_members row for the claim id into a MealEmployee. onPostExecute, on the UI thread, then
 * picks the callback from the result code.
 */
package asynctask.MealClaim;

import Model.MealRembModel.MealEmployee;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import database.ChromaContentProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.Utility;

public class SelectMealTeamMemberAsyctask extends AsyncTask<Void, Void, Integer> {
    private final Context ctx;
    private final String claimId;
    private ClaimListener listener;
    /**
     * Filled in row order by doInBackground and handed to onTeamSuccess.
     */
    private List<MealEmployee> mealEmployeeList = new ArrayList<>();

    private static final int SUCCESS = 1, ERROR = 0;
    /**
     * Keys are the employee numbers seen in the result and every value is empty. Duplicate numbers
     * collapse, so the map can hold fewer entries than the list.
     */
    HashMap<String, String> hmapEmpAdded = new HashMap<>();

    public SelectMealTeamMemberAsyctask(Context ctx, String claimId, ClaimListener listener) {
        this.ctx = ctx;
        this.listener = listener;
        this.claimId = claimId;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Cursor cursor = null;
        try {
            String strTeamQuery = "select * from meal_members "
                    + "where claimId=?";
            cursor = ctx.getContentResolver().query(
                    ChromaContentProvider.CONTENT_URI_RAW_QUERY,
                    null,
                    strTeamQuery,
                    new String[]{claimId},
                    null
            );
            // With no rows, both the list and the map stay empty and the task still reports
            // success.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    MealEmployee mealEmployee = new MealEmployee();
                    mealEmployee.setEmpName(cursor.getString(cursor.getColumnIndex("empName")));
                    String empNo = cursor.getString(cursor.getColumnIndex("empNo"));
                    mealEmployee.setEmpNum(empNo);
                    hmapEmpAdded.put(empNo, "");
                    mealEmployee.setEmpEmail(cursor.getString(cursor.getColumnIndex("empEmail")));
                    mealEmployee.setPersId(cursor.getString(cursor.getColumnIndex("personId")));
                    // Only the exact text "1" marks a new employee. A null isNewEmp throws, and
                    // the task ends with ERROR.
                    mealEmployee.setNewEmployee(cursor.getString(cursor.getColumnIndex("isNewEmp")).equals("1"));
                    String apprId = cursor.getString(cursor.getColumnIndex("apprId"));
                    String empBranch = cursor.getString(cursor.getColumnIndex("empBranch"));
                    // A null approver id and a null branch become empty strings, so callers never
                    // receive null for these two fields.
                    if (apprId == null) {
                        apprId = "";
                    }
                    mealEmployee.setEmpApprId(apprId);
                    if (empBranch == null) {
                        empBranch = "";
                    }
                    mealEmployee.setEmpBranch(empBranch);
                    // The employee count is set to "0" for every loaded member rather than read
                    // from the table.
                    mealEmployee.setEmpCount("0");
                    // mealCount is read as text and parsed. A null or non-numeric value throws,
                    // and the whole load ends with ERROR, dropping members already read.
                    mealEmployee.setMealCount(Integer.parseInt(cursor.getString(cursor.getColumnIndex("mealCount"))));

                    mealEmployeeList.add(mealEmployee);
                }
            }
            Utility.pullDbToSDCard(ctx);
            return SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        } finally {
            // The null check covers a failure before the query returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        switch (integer) {
            case ERROR:
                listener.onClaimError();
                break;
            case SUCCESS:
                listener.onTeamSuccess(mealEmployeeList, hmapEmpAdded);
                break;
        }
    }

    /**
     * Callback: onTeamSuccess receives the members together with the employee-number map built
     * alongside them.
     */
    public interface ClaimListener {
        void onClaimError();

        void onTeamSuccess(List<MealEmployee> meal_claimDetailsDTOList, HashMap<String, String> hmapEmpAdded);
    }
}
