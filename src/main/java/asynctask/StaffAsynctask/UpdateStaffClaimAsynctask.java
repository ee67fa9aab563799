/*
 * Saves an edited expense bill on a background thread and reports the outcome to a
 * Successlistener. It updates the bill's row, copies its person count onto every bill of the same
 * claim and, for lunch or dinner claims, replaces the claim's member rows with the given
 * employees. Steps run in order, and an exception at any point stops the rest and reports an
 * error.
 */
package asynctask.StaffAsynctask;

import Model.staffwelfareModel.BillList;
import Model.staffwelfareModel.StaffEmpDatum;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import java.util.List;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class UpdateStaffClaimAsynctask extends AsyncTask<Void, Void, Integer> {

    private static final int ERROR = 0;
    private static final int SUCCESS = 1;
    private final Context ctx;
    private Successlistener listener;
    private final BillList billPOJO;
    private List<StaffEmpDatum> mealEmployees;
    boolean isLunchDinner;
    /**
     * Bill number written into the member rows. When the caller passes null, it falls back to the
     * edited bill's own number.
     */
    String prevBillid;

    public UpdateStaffClaimAsynctask(Context ctx, BillList billPOJO, String prevBillid, List<StaffEmpDatum> mealEmployees, boolean isLunchDinner, Successlistener listener) {
        this.ctx = ctx;
        this.billPOJO = billPOJO;
        this.listener = listener;
        this.mealEmployees = mealEmployees;
        this.prevBillid = prevBillid;
        this.isLunchDinner = isLunchDinner;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {

            ContentValues cv = BillList.getCVsForStaffExpesePOJO(billPOJO);


            if (prevBillid == null) {
                prevBillid = billPOJO.getBillNo();
            }

            int claimId = billPOJO.getClaimId();

            Constant.logger("claim id bill id " + claimId + " " + prevBillid);
            // The row is matched by claim and by the bill's unique identifier. The int claimId is
            // concatenated into the clause, while the identifier is bound as an argument.
            int num = ctx.getContentResolver().update(ChromaContentProvider.CONTENT_URI_STAFF_EXP, cv,
                    "claimId=" + claimId + " AND COL_UNIQE_BILL_NO=?", new String[]{billPOJO.getClaimUniqueIdentifier()});


            ContentValues cVsForEligibleAmt = new ContentValues();
            cVsForEligibleAmt.put("no_persons", billPOJO.getNoOfPersons());
            // Writes the person count into every bill row of the claim, so all its bills carry the
            // same value afterwards.
            ctx.getContentResolver().update(ChromaContentProvider.CONTENT_URI_STAFF_EXP, cVsForEligibleAmt,
                    "claimId=" + claimId, null);
            
            if (isLunchDinner) {

                // Members are deleted before the insert so that the stored list is replaced rather
                // than merged. For example, removing one of three members leaves two rows, not
                // three.
                int meal = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_STAFF_MEMBERS,
                        "claimId=" + claimId,
                        null);

                ContentValues[] cvemp = StaffEmpDatum.getCVsForStaffEmpPOJO(mealEmployees, claimId, prevBillid);
                ctx.getContentResolver().bulkInsert(ChromaContentProvider.CONTENT_URI_STAFF_MEMBERS, cvemp);
                Constant.logger("delete " + meal + " ");
            }
            Constant.logger("update " + num + " ");


            Utility.pullDbToSDCard(ctx);

        } catch (Exception e) {
            e.printStackTrace();
            // Changes written before the exception stay in the database. The listener still gets
            // onError.
            return ERROR;
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        switch (result) {
            case ERROR:
                listener.onError();
                break;

            case SUCCESS:
                listener.onSuccess();
                break;
        }
    }
}
