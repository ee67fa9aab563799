/*
 * Inserts one travel bill row through the content provider on a worker thread and notifies a
 * DomSuccessListener on the UI thread. The bill object supplies the column values. The logged-in
 * user's name is always added, and the claim id is added only when it is non-zero. onPostExecute
 * calls onError or onSuccess depending on the code returned.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.TravelDetList;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

import utils.LAPrefences;
import utils.Utility;

public class InsertDomTravelAsynctask extends AsyncTask<Void,Void,Integer> {
    private final Context ctx;
    private final TravelDetList travelDetPOJO;
    private final int claimId;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private DomSuccessListener listener;

    public InsertDomTravelAsynctask(Context ctx, TravelDetList travelDetPOJO, int claimId, DomSuccessListener listener) {
        this.ctx = ctx;
        this.travelDetPOJO = travelDetPOJO;
        this.claimId = claimId;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
          ContentValues cv = TravelDetList.getCVForTravel(travelDetPOJO);
        // This line runs outside the try, so an exception from the preference lookup is not
        // converted to ERROR.
        cv.put("userId", LAPrefences.getInstance(ctx).getLoginPref().loginList.userName);
        // A zero claimId is treated as absent, so the row is inserted with no claimId value
        // supplied by this task.
        if(claimId!=0)
        {
            cv.put("claimId",claimId);
        }

        Constant.logger(claimId+"   claimID................");
        try {
            // Both the insert and pullDbToSDCard must finish without an exception for SUCCESS; a
            // failure in the second still returns ERROR after the row is written.
            ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_DOM_TRAVEL, cv);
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

        // Exactly one of the two callbacks fires, because doInBackground returns only 0 or 1.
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
