/*
 * Saves one business-expense bill into the business-expense table on a background thread and tells
 * a Successlistener whether it worked. BusinessExpUploadPOJO.getCvForBillList turns the bill into
 * ContentValues. The content resolver inserts them, and onPostExecute dispatches the resulting
 * SUCCESS or ERROR code.
 */
package asynctask.bisinessclaim;

import Model.businessexpModel.BusinessExpUploadPOJO;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class InsertBusinessCliamAsynctask extends AsyncTask<Void, Void, Integer> {
    BusinessExpUploadPOJO.BillList billList;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private final Context ctx;

    private Successlistener listener;

    public InsertBusinessCliamAsynctask(Context ctx, BusinessExpUploadPOJO.BillList billList, Successlistener listener) {
        this.ctx = ctx;
        this.billList = billList;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {

        // The whole bill is serialised with Gson only for this log line.
        Constant.logger("data saving " + new Gson().toJson(billList));
        // The values are built outside the try, so an exception thrown here is not turned into
        // ERROR and escapes doInBackground.
        ContentValues cvBillList = BusinessExpUploadPOJO.getCvForBillList(billList, ctx);
        try {
            // The returned Uri is ignored, so any insert that does not throw counts as SUCCESS.
            ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_BUSINESS_EXP, cvBillList);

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
