/*
 * Writes an edited domestic claim header back to its dom_claim rows through the content provider
 * on a background thread, then reports the outcome to a Successlistener. The rows are chosen by
 * the claimId given to the constructor, and the column values come from
 * DomesticTravelUploadPOJO.getCVForTravel.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.DomesticTravelUploadPOJO;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class UpdateDomClaimAsynctask extends AsyncTask<Void, Void, Integer> {

    private final Context ctx;
    DomesticTravelUploadPOJO domUploadPOJO;
    private Successlistener listener;
    String claimId;

    private static final int SUCCESS = 1;
    private static final int ERROR = 0;

    public UpdateDomClaimAsynctask(Context ctx, DomesticTravelUploadPOJO domUploadPOJO, String claimId, Successlistener listener) {
        this.ctx = ctx;
        this.domUploadPOJO = domUploadPOJO;
        this.listener = listener;
        this.claimId = claimId;

    }

    @Override
    protected Integer doInBackground(Void... params) {

        ContentValues contentValues = DomesticTravelUploadPOJO.getCVForTravel(domUploadPOJO);
        domUploadPOJO.getClaimId();
        Constant.logger("claimId " + claimId);

        int updateCount;
        try {
            // Every row whose claimId equals the given value receives the same values. The count
            // is only logged, so an update that matches no row still reports SUCCESS.
            updateCount = ctx.getContentResolver().update(ChromaContentProvider.CONTENT_URI_DOM_CLAIM, contentValues,
                    "claimId=" + claimId, null);
            Constant.logger("update count " + updateCount);
            // Runs only after the update returns; an exception from either call returns ERROR
            // instead.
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

        // Runs on the UI thread and maps the result code to onSuccess or onError.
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
