/*
 * Creates a claim header row in dom_claim off the UI thread and hands the resulting claim id to a
 * DomSuccessListener. doInBackground stamps the values with today's date and the logged-in user's
 * name, inserts them, and then reads the largest claimId in dom_claim. That id is stored in a
 * field for onPostExecute. The bill insert tasks can later use it to link their rows to this
 * claim.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.DomesticTravelUploadPOJO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import listeners.claimlisteners.DomSuccessListener;

import utils.LAPrefences;
import utils.Utility;

public class InsertDomesticClaimAsynctask extends AsyncTask<Void, Void, Integer> {
    private final Context ctx;
    private final DomesticTravelUploadPOJO domesticTravelUploadPOJO;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private DomSuccessListener listener;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible on the UI thread.
     */
    String claimId;

    public InsertDomesticClaimAsynctask(Context ctx, DomesticTravelUploadPOJO domesticTravelUploadPOJO, DomSuccessListener listener) {
        this.ctx = ctx;
        this.domesticTravelUploadPOJO = domesticTravelUploadPOJO;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        ContentValues cv = DomesticTravelUploadPOJO.getCVForTravel(domesticTravelUploadPOJO);
        Calendar c = Calendar.getInstance();
        // The date is stored as text: two-digit day, two-digit month and four-digit year, joined
        // by hyphens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String currDate = df.format(c.getTime());
        cv.put("date", currDate);
        cv.put("userId", LAPrefences.getInstance(ctx).getLoginPref().loginList.userName);
        Cursor cursor = null;
        try {
            ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_DOM_CLAIM, cv);

            // The largest claimId in dom_claim after the insert is taken as the id to report; this
            // raw query goes through the provider's raw-query URI.
            cursor = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, "select max(claimId) from dom_claim", null, null);
            // With no rows, claimId stays null and onClaimSuccess receives null.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The integer id is turned into its decimal text form, for example 12 becomes
                // "12".
                claimId = cursor.getInt(0) + "";
                Constant.logger("id " + claimId);
            }
            Utility.pullDbToSDCard(ctx);
        } catch (Exception e) {
            e.printStackTrace();


            return ERROR;

        } finally {
            // The cursor is closed on both the success and the error path; the null check covers a
            // failure before the query ran.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        switch (result) {
            case ERROR:
                listener.onError();
                break;

            case SUCCESS:
                // The claim id is passed on only on success; onError gets no value.
                listener.onClaimSuccess(claimId);

                break;

        }

    }
}
