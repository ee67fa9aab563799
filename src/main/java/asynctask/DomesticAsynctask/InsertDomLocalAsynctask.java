/*
 * Inserts one local conveyance bill row through the content provider off the UI thread, then tells
 * a DomSuccessListener whether it worked. The values come from the bill object, tagged with the
 * logged-in user's name and, if it is non-zero, the claim id. The result code picks onError or
 * onSuccess in onPostExecute.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.LocalConvList;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

import utils.LAPrefences;
import utils.Utility;

public class InsertDomLocalAsynctask extends AsyncTask<Void,Void,Integer> {
    private final Context ctx;
    private final LocalConvList travelDetPOJO;
    private final int claimId;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private DomSuccessListener listener;

    public InsertDomLocalAsynctask(Context ctx, LocalConvList travelDetPOJO, int claimId, DomSuccessListener listener) {
        this.ctx = ctx;
        this.travelDetPOJO = travelDetPOJO;
        this.claimId = claimId;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
          ContentValues cv = LocalConvList.getCVForLocal(travelDetPOJO);
          // This lookup runs outside the try, so an exception from it escapes doInBackground and
          // is not reported as ERROR.
          cv.put("userId", LAPrefences.getInstance(ctx).getLoginPref().loginList.userName);
        // A claimId of 0 leaves the claimId column out of the inserted values.
        if(claimId!=0) {
            cv.put("claimId",claimId);
        }
        Constant.logger(claimId+"   claimID................");
          try {
            // If pullDbToSDCard fails after a successful insert, ERROR is still returned even
            // though the row exists.
            ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_DOM_LOCAL, cv);
              Utility.pullDbToSDCard(ctx);
        }catch (Exception e)
        {
            e.printStackTrace();
            return ERROR;

        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // onPostExecute runs on the UI thread, so the listener callbacks can touch views directly.
        switch(result)
        {
            case ERROR:
                listener.onError();
                break;

            case SUCCESS:
                listener.onSuccess();

                break;

        }

    }
}
