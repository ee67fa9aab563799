/*
 * Deletes a single local conveyance bill of a claim on a background thread and tells a
 * DomSuccessListener whether any row was removed. doInBackground runs one delete on the local
 * table matched on claim id and on the DomLocalConveyTable bill-number column, then calls
 * Utility.pullDbToSDCard. onPostExecute maps the code to onDeleteSuccess or onError.
 */
package asynctask.DomesticAsynctask;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;
import database.table.DomLocalConveyTable;

import listeners.claimlisteners.DomSuccessListener;

import utils.Utility;

public class DeleteDomLocalAsynctask extends AsyncTask<Void, Void, Integer> {
    private final Context ctx;
    String claimId,billId;
    private DomSuccessListener listener;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;

    public DeleteDomLocalAsynctask(Context context, String claimId, String billdId,
                                     DomSuccessListener ls) {
        ctx = context;
        this.claimId = claimId;
        this.billId=billdId;
        listener = ls;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int rtn = 0;

        try {

            Constant.logger("claim id "+claimId);
            // The column name comes from the DomLocalConveyTable constant rather than literal
            // text. The arguments bind in order, claimId then billId, and a pair with no match
            // deletes 0 rows, giving ERROR.
            rtn = ctx.getContentResolver().delete(
                    ChromaContentProvider.CONTENT_URI_DOM_LOCAL, "claimId=?"
                            +" AND "+ DomLocalConveyTable.COL_UNIQE_BILL_NO+"=?", new String[]{claimId, billId});

            Constant.logger("rows deleted " + rtn + " ");
            // This call runs whether or not a row was deleted. If it throws, the catch turns the
            // result into ERROR.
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
