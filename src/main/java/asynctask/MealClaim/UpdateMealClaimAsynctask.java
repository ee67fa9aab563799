/*
 * Saves an edited meal-claim bill and its member list in the local content provider on a
 * background thread, then reports the outcome to the listener on the main thread. doInBackground
 * updates the meal-expense row that matches both the claim id and the bill's unique identifier. It
 * then deletes every member row of that claim and bulk-inserts the new list, tagged with the
 * previous bill number. Afterwards it copies the database out through Utility. Any exception gives
 * ERROR and otherwise the result is SUCCESS, which onPostExecute maps to onError or onSuccess.
 */
package asynctask.MealClaim;

import Model.MealRembModel.MealBill;
import Model.MealRembModel.MealEmployee;
import Model.UploadFilePOJO;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import java.util.List;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class UpdateMealClaimAsynctask extends AsyncTask<Void, Void, Integer> {
    /**
     * Result codes handed from doInBackground to onPostExecute, which switches on them.
     */
    private static final int ERROR = 0;
    private static final int SUCCESS = 1;
    private final Context ctx;
    private final MealBill mealBillPOJO;
    private Successlistener listener;
    private List<MealEmployee> mealEmployees;
    private UploadFilePOJO uploadFilePOJO = new UploadFilePOJO();
    /**
     * Bill number stored on the member rows; null means the bill's current number is used.
     */
    String prevBillid;

    public UpdateMealClaimAsynctask(Context ctx, MealBill mealBillPOJO, String prevBillid, List<MealEmployee> mealEmployees,
                                    Successlistener listener) {
        this.ctx = ctx;
        this.mealBillPOJO = mealBillPOJO;
        this.listener = listener;
        this.mealEmployees = mealEmployees;
        this.prevBillid=prevBillid;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            ContentValues cvProd = MealBill.getCVsForMealExpensePOJO(mealBillPOJO);
            // Without a previous number, members are tagged with the bill's own current number.
            if(prevBillid==null){
                prevBillid=mealBillPOJO.getBillNo();
            }
            int claimId = mealBillPOJO.getClaimId();
            Constant.logger("claim id bill id " + claimId + " " + prevBillid);
            // Matching on both claimId and the unique identifier limits the update to this one
            // bill of the claim; the row count is only logged, so zero matches still ends in
            // SUCCESS.
            int update = ctx.getContentResolver().update(ChromaContentProvider.CONTENT_URI_MEAL_EXP, cvProd, "claimId=" + claimId + " AND " +
                    "COL_UNIQE_BILL_NO='"+mealBillPOJO.getClaimUniqueIdentifier()+"'", null);
            // members are replaced as a whole for the claim
            int delete = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_MEAL_MEMBERS, "claimId=" + claimId, null);
            // The rows are built after the delete's claimId is known, so the replacement list
            // carries the same claimId and the chosen bill number.
            ContentValues[] cvsArr = MealEmployee.getCVsForMealEmpPOJO(mealEmployees, claimId, prevBillid);
            ctx.getContentResolver().bulkInsert(ChromaContentProvider.CONTENT_URI_MEAL_MEMBERS, cvsArr);

            Constant.logger("update delete " + update + " " + delete);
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
        // Only the two codes returned by doInBackground are handled.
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
