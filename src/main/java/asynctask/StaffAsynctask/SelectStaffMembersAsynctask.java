/*
 * Loads the staff members stored for one claim on a background thread. It turns each row into an
 * employee model and also collects a map keyed by employee number. Both are filled in
 * doInBackground and passed to the listener from onPostExecute on the UI thread, or the listener
 * gets an error.
 */
package asynctask.StaffAsynctask;

import Model.staffwelfareModel.StaffEmpDatum;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import database.ChromaContentProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.Utility;

public class SelectStaffMembersAsynctask extends AsyncTask<Void, Void, Integer> {

    private static final int ERROR = 0;
    private static final int SUCCESS = 1;
    private final Context ctx;
    /**
     * Keys are the employee numbers read for the claim and every value is an empty string, so it
     * works as a set and a repeated number is kept once.
     */
    HashMap<String, String> hmapEmpAdded = new HashMap<String, String>();
    private ClaimListener listener;
    private final String claimId;

    private List<StaffEmpDatum> mealEmployeeList = new ArrayList<StaffEmpDatum>();

    public interface ClaimListener {

        void onTeamSuccess(List<StaffEmpDatum> staffEmpDatumList, HashMap<String, String> hmapEmpAdded);

        void onClaimError();
    }

    public SelectStaffMembersAsynctask(Context ctx, String claimId, ClaimListener listener) {
        this.ctx = ctx;
        this.listener = listener;
        this.claimId = claimId;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Cursor claimCursor = null;
        try {


            String qry = "select * from staff_members where claimId=?";


            // The claimId given to the constructor is bound as the single query argument.
            claimCursor = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, qry, new String[]{claimId}, null);


            if (claimCursor.getCount() > 0) {

                while (claimCursor.moveToNext()) {
                    StaffEmpDatum empDatum = new StaffEmpDatum();
                    empDatum.setEmpName(claimCursor.getString(claimCursor.getColumnIndex("empName")));

                    String empNum = claimCursor.getString(claimCursor.getColumnIndex("empNo"));

                    empDatum.setEmpNum(empNum);
                    hmapEmpAdded.put(empNum, "");
                    empDatum.setEmpEmail(claimCursor.getString(claimCursor.getColumnIndex("empEmail")));
                    empDatum.setPersId(claimCursor.getString(claimCursor.getColumnIndex("personId")) + "");

                    // Only the exact text "1" marks a new employee and any other value gives
                    // false. A NULL here throws, and the catch turns that into ERROR.
                    if (claimCursor.getString(claimCursor.getColumnIndex("isNewEmp")).equals("1")) {
                        empDatum.setNewEmployee(true);
                    } else {
                        empDatum.setNewEmployee(false);
                    }

                    String empApr = claimCursor.getString(claimCursor.getColumnIndex("apprId"));
                    String empBr = claimCursor.getString(claimCursor.getColumnIndex("empBranch"));
                    // A NULL approver or branch is stored as an empty string, so later code does
                    // not see null for these two fields.
                    empDatum.setEmpApprId(empApr == null ? "" : empApr);
                    empDatum.setEmpBranch(empBr == null ? "" : empBr);
                    // Every loaded member starts with a count of "0".
                    empDatum.setEmpCount("0");
                    mealEmployeeList.add(empDatum);
                }
            }

            Utility.pullDbToSDCard(ctx);

        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        } finally {
            // If query() threw or returned null, claimCursor is null and there is nothing to close.
            if (claimCursor != null && !claimCursor.isClosed()) {
                claimCursor.close();
            }
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        switch (result) {
            case ERROR:
                listener.onClaimError();
                break;

            case SUCCESS:
                listener.onTeamSuccess(mealEmployeeList, hmapEmpAdded);
                break;
        }
    }
}
