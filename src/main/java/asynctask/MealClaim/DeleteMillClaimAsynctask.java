/*
 * Deletes a whole meal claim with its bills and its members in the background, then reports
 * success or error to a Successlistener on the UI thread. All three deletes match on the same
 * claimId selection argument and run one after another, claim first.
 */
package asynctask.MealClaim;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class DeleteMillClaimAsynctask extends AsyncTask<Void, Void, Integer> {
    String claimId;
    private Successlistener listener;
    private final Context ctx;
    private static final int SUCCESS = 1, ERROR = 0;

    public DeleteMillClaimAsynctask(Context ctx, String claimId, Successlistener listener) {
        this.ctx = ctx;
        this.claimId = claimId;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            Constant.logger("claim id "+claimId);
            int deleteClaim = ctx.getContentResolver().delete(
                    ChromaContentProvider.CONTENT_URI_MEAL_CLAIM,
                    "claimId=?",
                    new String[]{claimId}
            );

            int deleteBill = ctx.getContentResolver().delete(
                    ChromaContentProvider.CONTENT_URI_MEAL_EXP,
                    "claimId=?",
                    new String[]{claimId}
            );

            int deleteEmp = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_MEAL_MEMBERS,
                    "claimId=?",
                    new String[]{claimId});
            Constant.logger("rows deleted "+deleteClaim+" "+deleteBill+" "+deleteEmp);

            Utility.pullDbToSDCard(ctx);
            // The member count is ignored here. Success needs at least one claim row and at least
            // one bill row removed, so a claim with no bills (counts 1, 0, 2) reports ERROR even
            // though its rows were deleted.
            if (deleteClaim > 0 && deleteBill>0) {
                return SUCCESS;
            } else {
                return ERROR;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        // Runs on the UI thread and maps SUCCESS to onDeleteSuccess and ERROR to onError.
        super.onPostExecute(integer);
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
