/*
 * Deletes one domestic claim and its bill rows on a background thread, then reports the result to
 * a DomSuccessListener. doInBackground deletes the claim row matching claimId, then deletes rows
 * with the same claimId from the local, food, overseas, laundry and travel tables, and calls
 * Utility.pullDbToSDCard. onPostExecute runs on the UI thread and turns the SUCCESS or ERROR code
 * into onDeleteSuccess or onError.
 */
package asynctask.DomesticAsynctask;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

import utils.Utility;

public class DeleteDomClaimAsyctask extends AsyncTask<Void, Void, Integer> {
    private final Context ctx;
    String claimId;
    private DomSuccessListener listener;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;

    public DeleteDomClaimAsyctask(Context context, String claimId,
                                DomSuccessListener ls) {
        ctx = context;
        this.claimId = claimId;
        listener = ls;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Only the claim-table delete count is stored here. The five child-table deletes return
        // counts that are discarded, so they never change the result.
        int rtn = 0;

        try {

            Constant.logger("claim id "+claimId);
            String[] args = new String[]{claimId};
            rtn = ctx.getContentResolver().delete(
                    ChromaContentProvider.CONTENT_URI_DOM_CLAIM, "claimId=?", args);

            // The child tables are cleared even when no claim row matched. For example, no claim
            // row but three food rows gives rtn 0 and ERROR, yet the three food rows are still
            // removed.
            ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_DOM_LOCAL,
                    "claimId=?", args);
            ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_DOM_FOOD,
                    "claimId=?", args);
            ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_DOM_OVERSEAS,
                    "claimId=?", args);
            ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_DOM_LAUNDRY,
                    "claimId=?", args);
            ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_DOM_TRAVEL,
                    "claimId=?", args);


            Constant.logger("rows deleted " + rtn + " ");
            // This call runs whatever rtn is. If it throws, the catch returns ERROR even though
            // rows were already deleted.
            Utility.pullDbToSDCard(ctx);
            if (rtn > 0) {
                return SUCCESS;
            }

            return ERROR;
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        }

    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        switch (result) {
            case SUCCESS:
                listener.onDeleteSuccess();
                break;
            case ERROR:
                listener.onError();
                break;

        }
    }

}
