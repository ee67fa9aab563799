/*
 * Saves a staff-welfare bill in the background, first creating a parent staff_claim row when the
 * bill carries no claim id. A new claim gets today's date as dd-MM-yyyy and the logged-in user
 * name. Its id is then read back as the largest claimId through the raw-query URI. The bill's
 * values are inserted under that id, and no_persons is written to the claim's expense rows. For
 * lunch or dinner bills the claim's member list is also replaced. Any exception gives ERROR and
 * otherwise SUCCESS, passed to the listener's onError or onSuccess.
 */
package asynctask.StaffAsynctask;

import Model.staffwelfareModel.BillList;
import Model.staffwelfareModel.StaffEmpDatum;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.gson.Gson;

import constants.Constant;

import database.ChromaContentProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import listeners.claimlisteners.Successlistener;

import utils.LAPrefences;
import utils.Utility;

public class InsertStaffClaimAsynctask extends AsyncTask<Void, Void, Integer> {
    private static final int ERROR = 0;
    private static final int SUCCESS = 1;
    private final Context ctx;
    /**
     * Only when true are member rows rewritten for the claim.
     */
    private boolean isLunchDinner;
    private final BillList staffBillPOJO;
    /**
     * Members written for the claim, used only when isLunchDinner is set.
     */
    private final List<StaffEmpDatum> mealEmployeeList;
    private Successlistener listener;

    public InsertStaffClaimAsynctask(Context ctx, BillList staffBillPOJO, List<StaffEmpDatum> staffEmpList, boolean isLunchDinner ,
                                     Successlistener listener) {
        this.ctx = ctx;
        this.staffBillPOJO = staffBillPOJO;
        this.mealEmployeeList = staffEmpList;
        this.listener = listener;
        this.isLunchDinner = isLunchDinner;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        try {
            Constant.logger("data inserting "+new Gson().toJson(staffBillPOJO));
            ContentValues cvProd =BillList.getCVsForStaffExpesePOJO(staffBillPOJO);
            Calendar calendar=Calendar.getInstance();
            SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy");
            String date=sdf.format(calendar.getTime());

            ContentValues cvForStaffClaim=new ContentValues();
            cvForStaffClaim.put("date",date);
            cvForStaffClaim.put("userId",LAPrefences.getInstance(ctx).getLoginPref().loginList.userName);
            // Zero means the bill does not yet belong to a saved claim.
            int claimId = staffBillPOJO.getClaimId();
            Constant.logger(claimId+"   claimID................");
            Cursor cursor = null;
            // a new claim is created first and its generated id is read back
            if (claimId == 0) {
                try {
                    ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_STAFF_CLAIM,cvForStaffClaim);
                    // The largest claimId in staff_claim is taken as the id of the row just
                    // inserted. If the cursor is empty, claimId stays 0 and the expense is saved
                    // under 0.
                    cursor = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, "select max(claimId) from staff_claim", null, null);
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        claimId = cursor.getInt(0);
                        Constant.logger("id " + claimId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here skips the expense insert; the finally block still closes the
                    // cursor.
                    return ERROR;
                } finally {
                    if (cursor != null && !cursor.isClosed())
                        cursor.close();
                }
            }

            // Set after the claim step, so a newly created claim id overrides the zero from the
            // bill.
            cvProd.put("claimId", claimId);
            ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_STAFF_EXP, cvProd);
            ContentValues cv=new ContentValues();
            cv.put("no_persons",staffBillPOJO.getNoOfPersons());
            // Applies to every expense row of the claim, not just the new one. Example: if claim 5
            // holds three bills, all three get this bill's person count.
            ctx.getContentResolver().update(ChromaContentProvider.CONTENT_URI_STAFF_EXP,cv, "claimId=" + claimId, null);
            if(isLunchDinner) {
                // Old members of the claim are deleted before the bulk insert, so the list is
                // replaced rather than appended. The new rows carry the claim id and this bill's
                // number.
                ContentValues[] cvs = StaffEmpDatum.getCVsForStaffEmpPOJO(mealEmployeeList, claimId, staffBillPOJO.getBillNo());
                ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_STAFF_MEMBERS, "staff_members.claimId=" + claimId, null);
                ctx.getContentResolver().bulkInsert(ChromaContentProvider.CONTENT_URI_STAFF_MEMBERS, cvs);
            }
            // Runs only after all writes succeed, so the exported copy reflects the saved bill.
            Utility.pullDbToSDCard(ctx);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        switch (integer) {
            case ERROR:
                listener.onError();
                break;
            case SUCCESS:
                listener.onSuccess();
                break;
        }
    }
}
