/*
 * Deletes one business-expense row by its _id on a background thread and reports the outcome to a
 * Successlistener on the UI thread. doInBackground maps the deleted-row count to SUCCESS or ERROR,
 * and onPostExecute turns that code into onDeleteSuccess or onError.
 */
package asynctask.bisinessclaim;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class DeleteBusineeClaimAsynctask extends AsyncTask<Void, Void, Integer>
{

    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private final Context ctx;
    String id;
    private Successlistener listener;

    public DeleteBusineeClaimAsynctask(Context ctx, String id, Successlistener listener) {
        this.ctx = ctx;
        this.id = id;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {


        try {
            // The id is put into the selection without quotes, so an id of "7" gives the selection
            // _id=7.
            int rowsDeleted = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_BUSINESS_EXP,
                    "_id" + "=" + id, null);


            Constant.logger("rows deleted " + rowsDeleted + " ");
            // This runs whether or not a row matched, and an exception from it also ends in ERROR
            // even though the delete has already happened.
            Utility.pullDbToSDCard(ctx);

            // Zero deleted rows, as with an id that matches nothing, falls through to ERROR below,
            // so callers see a missing row as a failure.
            if (rowsDeleted > 0) {
                return SUCCESS;
            }


        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;

        }


        return ERROR;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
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
