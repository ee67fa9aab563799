/*
 * Inserts one laundry bill row through the app's content provider on a background thread, then
 * reports the outcome to a DomSuccessListener on the UI thread. doInBackground builds the column
 * values from the bill object and adds the logged-in user's name and, when one is given, the claim
 * id before inserting. onPostExecute turns the returned code into onError or onSuccess.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.LaundryDetList;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

import utils.LAPrefences;
import utils.Utility;

public class InsertDomLaundryAsynctask extends AsyncTask<Void,Void,Integer> {
    private final Context ctx;
    private final LaundryDetList travelDetPOJO;
    private final int claimId;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private DomSuccessListener listener;

    public InsertDomLaundryAsynctask(Context ctx, LaundryDetList travelDetPOJO, int claimId, DomSuccessListener listener) {
        this.ctx = ctx;
        this.travelDetPOJO = travelDetPOJO;
        this.claimId = claimId;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
          ContentValues cv = LaundryDetList.getCVForLaundry(travelDetPOJO);
          // The user name is read before the try, so an exception thrown here is not turned into
          // ERROR.
          cv.put("userId",LAPrefences.getInstance(ctx).getLoginPref().loginList.userName);
         // A claimId of 0 means there is no claim to link, so the column is left out of the values
         // instead of being written as 0.
         if(claimId!=0) {
             cv.put("claimId",claimId);
         }
        Constant.logger(claimId+"   claimID................");
        try {
            // The insert and pullDbToSDCard share one try, so a failure in either returns ERROR,
            // even when the row was already written.
            ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_DOM_LAUNDRY, cv);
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

        // Only ERROR (0) and SUCCESS (1) can come back from doInBackground, so one of the two
        // callbacks always fires.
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
