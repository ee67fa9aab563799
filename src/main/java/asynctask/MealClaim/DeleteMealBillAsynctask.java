/*
 * Deletes one meal bill in the background, then removes claims left with no bills and members left
 * with no claim, and reports the result to a Successlistener on the UI thread. doInBackground runs
 * the three deletes in this order because each cleanup step depends on rows removed by the step
 * before it. The bill is matched by claim id plus its unique bill identifier, not by bill number.
 * onPostExecute then turns the returned code into onDeleteSuccess or onError.
 */
package asynctask.MealClaim;

import Model.MealRembModel.MealBill;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class DeleteMealBillAsynctask extends AsyncTask<Void, Void, Integer> {
    private final Context ctx;
    private final MealBill mealBillPOJO;
    private Successlistener listener;

    /**
     * Result codes passed from doInBackground to onPostExecute; any other value would reach
     * neither listener callback.
     */
    private static final int SUCCESS = 1, ERROR = 0;

    public DeleteMealBillAsynctask(Context ctx, Successlistener listener, MealBill mealBillPOJO) {
        this.ctx = ctx;
        this.listener = listener;
        this.mealBillPOJO = mealBillPOJO;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int deleted = 0;

        String strDelQueryMealBill = "delete " +
                "frommeal_expense " +
                "where meal_expense.claimId" +
                "=" + mealBillPOJO.getClaimId() + " " +
                "AND meal_expense.bill_no" +
                "=" + mealBillPOJO.getBillNo();

        try {
            // Returns the number of bill rows removed, and only this count decides success: if no
            // bill matches, the task yields ERROR even though the two cleanup deletes below still
            // run.
            deleted = ctx.getContentResolver().delete(
                    ChromaContentProvider.CONTENT_URI_MEAL_EXP,
                    "meal_expense.claimId" +
                            "=? " +
                            "AND meal_expense.COL_UNIQE_BILL_NO" +
                            "=?",
                    new String[]{String.valueOf(mealBillPOJO.getClaimId()),
                            mealBillPOJO.getClaimUniqueIdentifier()}
            );
            // drop claims that no longer have any bill
            int deleteMealClaim = ctx.getContentResolver().delete(
                    ChromaContentProvider.CONTENT_URI_MEAL_CLAIM,
                    "meal_claim.claimId" +
                            " not in(" +
                            "select meal_claim.claimId " +
                            "from meal_claim " +
                            "left join meal_expense " +
                            "where meal_claim.claimId" +
                            "=meal_expense.claimId)",
                    null
            );

            // drop members whose claim is gone
            int deleteEmp = ctx.getContentResolver().delete(
                    ChromaContentProvider.CONTENT_URI_MEAL_MEMBERS,
                    "meal_members.claimId" +
                            " not in(" +
                            "select meal_members.claimId " +
                            "from meal_members " +
                            "left join meal_claim " +
                            "where meal_members.claimId" +
                            "=meal_claim.claimId)", null
                    );
            Constant.logger("subbill DElete"+deleted+" bill DElete"+deleteMealClaim
                    +" members cnt "+deleteEmp);

            // Called after all three deletes, whatever their counts, and before the result is
            // chosen.
            Utility.pullDbToSDCard(ctx);
            if (deleted>0) {
                return SUCCESS;
            } else {
                return ERROR;
            }


        } catch (Exception e) {
            // Any exception in the deletes or in the step above becomes ERROR; nothing here undoes
            // deletes that already ran.
            e.printStackTrace();
            return ERROR;
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // Runs on the UI thread, so the listener may touch views directly.
        switch (integer) {
            case ERROR:
                listener.onError();
                break;
            case SUCCESS:
                listener.onDeleteSuccess();
                break;
        }
    }
}
