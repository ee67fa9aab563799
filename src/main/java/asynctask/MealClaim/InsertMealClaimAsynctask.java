/*
 * Saves one meal bill and its team members, creating a new claim first when the bill has no claim
 * id yet, then reports to a Successlistener. A claim id of 0 means a new claim: a row dated today
 * and owned by the logged-in user is inserted, and its id is read back as the largest claimId in
 * meal_claim. The bill row and the member rows are then written under that id. The claim's members
 * are replaced as a whole rather than merged with the ones already stored.
 */
package asynctask.MealClaim;

import Model.MealRembModel.MealBill;
import Model.MealRembModel.MealEmployee;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.gson.Gson;

import constants.Constant;

import database.ChromaContentProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import listeners.claimlisteners.Successlistener;

import utils.LAPrefences;
import utils.Utility;

public class InsertMealClaimAsynctask extends AsyncTask<Void, Void, Integer> {
    private final Context ctx;
    private final MealBill mealBillPOJO;
    private final List<MealEmployee> mealEmployeeList;
    private Successlistener listener;

    private static final int SUCCESS = 1, ERROR = 0;

    public InsertMealClaimAsynctask(Context ctx, MealBill mealBillPOJO,
                                    List<MealEmployee> mealEmployeeList,
                                    Successlistener listener) {
        this.ctx = ctx;
        this.mealBillPOJO = mealBillPOJO;
        this.mealEmployeeList = mealEmployeeList;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Constant.logger("data inserting " + (new Gson()).toJson(mealBillPOJO));
        ContentValues mealBillValues = MealBill.getCVsForMealExpensePOJO(mealBillPOJO);

        Calendar c = Calendar.getInstance();

        // Date stored on a new claim row in dd-MM-yyyy form; it is only used when claimId is 0.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c.getTime());
        ContentValues claimValues = new ContentValues();
        claimValues.put("date", formattedDate);
        claimValues.put("userId",
                LAPrefences.getInstance(ctx).getLoginPref().loginList.userName);

        int claimId = mealBillPOJO.getClaimId();
        Constant.logger(claimId + "   claimID................");
        Cursor cur = null;
        try {
            int lastId = 0;
            if (claimId == 0) {
                ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_MEAL_CLAIM,
                        claimValues);

                // get last claim id
                cur = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY,
                        null,
                        "select max(claimId) from meal_claim",
                        null,
                        null);
                // If the query returns no row, claimId stays 0, and the bill and the members below
                // are saved under 0.
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    lastId = cur.getInt(0);
                    Constant.logger("id " + lastId);
                    claimId = lastId;
                }
            }
            // Replaces any claimId already in the values built from the bill, so a newly created
            // claim's id is the one stored.
            mealBillValues.put("claimId", claimId);
            ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_MEAL_EXP,
                    mealBillValues);
            // team members
            ContentValues[] mealEmpValues = MealEmployee.getCVsForMealEmpPOJO(mealEmployeeList,
                    claimId, mealBillPOJO.getBillNo());
            // Removes every existing member row of this claim before the bulk insert, so the
            // passed list becomes the claim's complete member set rather than an addition to it.
            ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_MEAL_MEMBERS,
                    "meal_members.claimId=?",
                    new String[]{String.valueOf(claimId)});
            ctx.getContentResolver().bulkInsert(ChromaContentProvider.CONTENT_URI_MEAL_MEMBERS,
                    mealEmpValues);

            Utility.pullDbToSDCard(ctx);
            return SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        switch (integer) {
            case ERROR:
                listener.onError();
                break;
            case SUCCESS:
                // A successful save calls onSuccess, while the delete tasks call onDeleteSuccess.
                listener.onSuccess();
                break;
        }
    }
}
