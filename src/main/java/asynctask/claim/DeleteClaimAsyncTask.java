/*
 * Removes a whole claim by deleting its claim row and every local_conveyance bill row that carries
 * the same claimId, then reports the result to a Successlistener. Both deletes put the claimId
 * into the selection without quotes, so "5" gives claimId=5.
 */
package asynctask.claim;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class DeleteClaimAsyncTask extends AsyncTask<Void, Void, Integer>
{

    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private final Context ctx;
    String claimId;
    private Successlistener listener;

    public DeleteClaimAsyncTask(Context ctx, String claimId,Successlistener listener) {
        this.ctx = ctx;
        this.claimId=claimId;
        this.listener=listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {


        try
        {
            Constant.logger("claim id "+claimId);
            // The claim row is deleted first and its bills second, and both deletes run before any
            // count is checked, so a missing claim row does not stop the bill delete.
            int rowsDeletedClaim=ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_CLAIM_TABLE,
                    "claimId"+"="+claimId,null);
            int rowsDeletedLocal=ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_CONVEY_TABLE,
                    "claimId"+"="+claimId,null);

            Constant.logger("rows deleted "+rowsDeletedClaim +" "+rowsDeletedLocal);
            Utility.pullDbToSDCard(ctx);

            // Both counts must be positive, so a claim with no bills, or bills whose claim row is
            // gone, still has what exists deleted but reports ERROR.
            if(rowsDeletedClaim > 0 && rowsDeletedLocal>0)
                return SUCCESS;


        }catch (Exception e)
        {
            e.printStackTrace();
            return ERROR;

        }


            return ERROR;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // SUCCESS calls onDeleteSuccess, as the business-expense delete task does.
        switch (integer) {
            case SUCCESS:

                listener.onDeleteSuccess();

                break;
            case ERROR:
                listener.onError();
                break;
        }
    }
}
