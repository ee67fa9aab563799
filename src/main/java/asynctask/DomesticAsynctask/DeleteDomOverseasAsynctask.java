/*
 * Deletes a single overseas bill of a claim on a background thread and tells a DomSuccessListener
 * whether any row was removed. doInBackground runs one delete on the overseas table matched on
 * both claim id and bill number, then calls Utility.pullDbToSDCard. onPostExecute maps the code to
 * onDeleteSuccess or onError.
 */
package asynctask.DomesticAsynctask;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

import utils.Utility;

public class DeleteDomOverseasAsynctask extends AsyncTask<Void, Void, Integer> {
    private final Context ctx;
    String claimId,billId;
    private DomSuccessListener listener;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;

    public DeleteDomOverseasAsynctask(Context context, String claimId, String billdId,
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
            // claimId binds to the first placeholder and billId to the second, and the column is
            // named by the literal text COL_UNIQE_BILL_NO. When no row matches, rtn stays 0 and
            // ERROR is returned.
            rtn = ctx.getContentResolver().delete(
                    ChromaContentProvider.CONTENT_URI_DOM_OVERSEAS, "claimId=?"
                            +" AND COL_UNIQE_BILL_NO=?", new String[]{claimId, billId});

            Constant.logger("rows deleted " + rtn + " ");
            // This call is made for any rtn. An exception here is caught and reported as ERROR
            // even if the row is already gone.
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
