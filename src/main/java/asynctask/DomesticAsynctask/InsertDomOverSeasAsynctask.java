/*
 * Saves one overseas travel bill through the content provider on a background thread and reports
 * success or failure to a DomSuccessListener. doInBackground turns the bill into column values,
 * adds the logged-in user's name and a non-zero claim id, inserts the row and calls
 * pullDbToSDCard. onPostExecute then maps the returned code to a callback.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.OverseasTravelBillList;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

import utils.LAPrefences;
import utils.Utility;

public class InsertDomOverSeasAsynctask extends AsyncTask<Void,Void,Integer> {
    private final Context ctx;
    private final OverseasTravelBillList travelDetPOJO;
    private final int claimId;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private DomSuccessListener listener;

    public InsertDomOverSeasAsynctask(Context ctx, OverseasTravelBillList travelDetPOJO, int claimId, DomSuccessListener listener) {
        this.ctx = ctx;
        this.travelDetPOJO = travelDetPOJO;
        this.claimId = claimId;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
          ContentValues cv = OverseasTravelBillList.getCVForoverSeas(travelDetPOJO);
          // The user name is fetched before the try, so an exception here is not mapped to ERROR.
          cv.put("userId",LAPrefences.getInstance(ctx).getLoginPref().loginList.userName);
         // Without braces, only the put is conditional; the logging line below runs for every
         // claimId, including 0.
         if(claimId!=0)
             cv.put("claimId",claimId);
          Constant.logger(claimId+"   claimID................");
        try {
            // An exception from either the insert or pullDbToSDCard ends the task with ERROR; a
            // row inserted before the failure stays in place.
            ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_DOM_OVERSEAS, cv);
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

        // The integer code is unboxed here and compared against the two constants that
        // doInBackground can return.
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
