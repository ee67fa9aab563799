/*
 * Rewrites one stored business-expense bill in place on a background thread and reports the result
 * to a Successlistener. BusinessExpUploadPOJO.getCvForBillList turns the bill's fields into
 * ContentValues, which are applied with an update whose selection matches the bill's own _id.
 */
package asynctask.bisinessclaim;

import Model.businessexpModel.BusinessExpUploadPOJO;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class UpdateBusinessExpAsynctask extends AsyncTask<Void, Void, Integer> {
    BusinessExpUploadPOJO.BillList billList;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private final Context ctx;

    private Successlistener listener;

    public UpdateBusinessExpAsynctask(Context ctx, BusinessExpUploadPOJO.BillList billList, Successlistener listener) {
        this.ctx = ctx;
        this.billList = billList;
        this.listener = listener;
    }


    @Override
    protected Integer doInBackground(Void... params) {

        ContentValues cvBillList = BusinessExpUploadPOJO.getCvForBillList(billList, ctx);
        // The id must be the _id read back from the table, as SelectBusinessExpAsynctask sets it,
        // so a getId() of 12 gives the selection _id=12.
        int billId = billList.getId();
        try {
            // The count of updated rows is not checked, so an id that matches nothing still
            // reports SUCCESS.
            ctx.getContentResolver().update(ChromaContentProvider.CONTENT_URI_BUSINESS_EXP, cvBillList, "_id" + "=" + billId, null);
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

        // The insert task uses the same onSuccess callback, so a shared listener cannot tell an
        // update from an insert by the callback alone.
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
