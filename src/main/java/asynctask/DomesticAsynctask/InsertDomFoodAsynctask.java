/*
 * Inserts one food bill row on a background thread and reports the outcome to a
 * DomSuccessListener. doInBackground builds column values with FoodDetList.getCVForFood and adds
 * the logged-in user name and, when non-zero, the claim id. It then inserts into the food table
 * and calls Utility.pullDbToSDCard. onPostExecute calls onSuccess or onError on the UI thread.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.FoodDetList;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

import utils.LAPrefences;
import utils.Utility;

public class InsertDomFoodAsynctask extends AsyncTask<Void, Void, Integer> {
    private final Context ctx;
    private DomSuccessListener listener;
    private final FoodDetList travelDetPOJO;
    private final int claimId;
    private static final int SUCCESS = 1;

    private static final int ERROR = 0;


    public InsertDomFoodAsynctask(Context ctx, FoodDetList travelDetPOJO, int claimId,DomSuccessListener listener) {
        this.ctx = ctx;
        this.travelDetPOJO = travelDetPOJO;
        this.claimId = claimId;
        this.listener=listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        ContentValues args =FoodDetList.getCVForFood(travelDetPOJO);
        // The user name is read from the stored login preference through LAPrefences. This happens
        // before the try block, so it is not covered by the ERROR path below.
        args.put("userId", LAPrefences.getInstance(ctx).getLoginPref().loginList.userName);

        // A claimId of 0 adds no claimId value, so the row is inserted without a claim id from
        // this task.
        if(claimId!=0)
            args.put("claimId",claimId);

        Constant.logger(claimId+"   claimID................");
        // Only the insert and the copy call are inside the try. SUCCESS is returned once the
        // insert returns without throwing, and the returned Uri is never checked.
        try {
            ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_DOM_FOOD, args);
            Utility.pullDbToSDCard(ctx);

            return SUCCESS;

        }
        catch (Exception e){
            e.printStackTrace();

            return ERROR;
        }
    }
    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        switch (integer){
            case SUCCESS:
                listener.onSuccess();
                break;
            case ERROR:
                listener.onError();
                break;
        }
    }
}
