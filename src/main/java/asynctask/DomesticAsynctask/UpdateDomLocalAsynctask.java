/*
 * Updates a single local conveyance entry in its table on a background thread and reports the
 * result to a DomSuccessListener. The entry's getColId value selects the row by _id, and
 * LocalConvList.getCVForLocal converts the entry into the column values to write.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.LocalConvList;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

import utils.Utility;

public class UpdateDomLocalAsynctask extends AsyncTask<Void, Void, Integer> {

    private final Context ctx;
    LocalConvList domUploadPOJO;
    private DomSuccessListener listener;

    private static final int SUCCESS = 1;
    private static final int ERROR = 0;

    public UpdateDomLocalAsynctask(Context ctx, LocalConvList domUploadPOJO, DomSuccessListener listener) {
        this.ctx = ctx;
        this.domUploadPOJO = domUploadPOJO;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        ContentValues contentValues = LocalConvList.getCVForLocal(domUploadPOJO);
        String id = domUploadPOJO.getColId();

        try {
            // The update result is not checked, so zero matched rows still counts as SUCCESS. Only
            // an exception from this call or from the following pullDbToSDCard call makes the task
            // report ERROR.
            ctx.getContentResolver().update(ChromaContentProvider.CONTENT_URI_DOM_LOCAL, contentValues, "_id=" + id, null);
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
