/*
 * Deletes one bill row from local_conveyance and then removes claim rows left with no bills,
 * reporting the result to a Successlistener. ExpenseGstPOJO.getColBillId identifies the bill. Only
 * the bill delete's row count decides SUCCESS, and the claim cleanup count is only logged.
 */
package asynctask.claim;

import Model.claimmodel.ExpenseGstPOJO;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class DeleteBillClaimAsynctask extends AsyncTask<Void, Void, Integer>
{

    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private final Context ctx;
    private final ExpenseGstPOJO expenseGstPOJO;
    private Successlistener listener;

    public DeleteBillClaimAsynctask(Context ctx, Successlistener listener, ExpenseGstPOJO expenseGstPOJO) {
        this.ctx = ctx;
        this.listener=listener;
        this.expenseGstPOJO=expenseGstPOJO;
    }

    @Override
    protected Integer doInBackground(Void... params) {

        String selectQuery1="delete fromlocal_conveyance where _id="+expenseGstPOJO.getColBillId();

        try{


            Constant.logger("ghuirhgiherui");
            // getColBillId is put into the selection without quotes, so 42 gives _id=42. This
            // delete must run before the claim cleanup so that a claim whose last bill was just
            // removed drops out of the join and is deleted.
            int result=ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_CONVEY_TABLE,
                    "_id"+"="+expenseGstPOJO.getColBillId(),null);

            // drop claims that no longer have any bill rows
            int resultClaim=ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_CLAIM_TABLE,
                    "claim.claimId"+" not in("+"select claim.claimid from claim left join local_conveyance where claim.claimId=local_conveyance.claimId)",null);

            Constant.logger("subbill DElete"+result+" bill DElete"+resultClaim);
            Utility.pullDbToSDCard(ctx);
            // Removing the bill is enough for SUCCESS even when no claim was deleted, because the
            // claim may still hold other bills, and zero removed bills ends in ERROR.
            if(result>0)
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
        // A removed bill is reported through onSuccess, not onDeleteSuccess.
        switch (integer) {
            case SUCCESS:
                listener.onSuccess();

                break;
            case ERROR:
                listener.onError();
                break;
        }
    }
}
