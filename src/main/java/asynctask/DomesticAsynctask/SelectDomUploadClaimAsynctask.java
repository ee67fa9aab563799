/*
 * Loads one domestic claim and all of its detail records from the local database on a background
 * thread, then hands the assembled upload object to a DomSuccessListener. doInBackground runs six
 * raw queries through the content provider, all keyed on the same claimId. It builds a
 * DomesticTravelUploadPOJO from the first claim row and attaches the laundry, local, travel,
 * overseas and food lists that Utility builds, passing claimHeaderId to each conversion.
 * onPostExecute then picks the callback from the result code and reads the uploadPOJO field that
 * the background step filled.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.DomesticTravelUploadPOJO;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.gson.Gson;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

import utils.Utility;

public class SelectDomUploadClaimAsynctask extends AsyncTask<Void, Void, Integer> {

    private final Context ctx;
    private final String claimId;
    private final String claimHeaderId;
    private DomSuccessListener listener;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
     * the UI-thread read sees the background write. It stays null when no claim row matches.
     */
    private DomesticTravelUploadPOJO uploadPOJO;

    /**
     * Result codes passed from doInBackground to onPostExecute to choose between getUploadClaim
     * and onError.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;

    public SelectDomUploadClaimAsynctask(Context ctx, String claimId, String claimHeaderId, DomSuccessListener listener) {
        this.ctx = ctx;
        this.claimId = claimId;
        this.claimHeaderId = claimHeaderId;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {

        // Each query reads every row of one table for the same claimId. The queries are sent as
        // the selection string of the raw-query URI. claimId is inserted as given, so it must
        // already form a valid SQL literal; for example 42 gives where claimId=42.
        String queryClaim = "select * from dom_claim where claimId=" + claimId;
        String queryLocal = "select * from dom_local where claimId=" + claimId;
        String queryTravel = "select * from dom_travel where claimId=" + claimId;
        String queryOverseas = "select * from dom_overseas where claimId=" + claimId;
        String queryLaundry = "select * from laundry_detail where claimId=" + claimId;
        String queryFood = "select * from food_detail where claimId=" + claimId;

        // All six cursors are opened before the try block, so the finally block can reach each one
        // on every exit path.
        Cursor domClaimCursor = ctx.getContentResolver()
                .query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, queryClaim, null, null);
        Cursor localcursor = ctx.getContentResolver()
                .query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, queryLocal, null, null);
        Cursor traveCursor = ctx.getContentResolver()
                .query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, queryTravel, null, null);
        Cursor overseasCursor = ctx.getContentResolver()
                .query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, queryOverseas, null, null);
        Cursor laundryCursor = ctx.getContentResolver()
                .query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, queryLaundry, null, null);
        Cursor foodCursor = ctx.getContentResolver()
                .query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, queryFood, null, null);

        try {
            // Only the first claim row is used. With zero rows nothing is built, uploadPOJO stays
            // null and the method still returns SUCCESS, so the listener receives null.
            if (domClaimCursor.getCount() > 0) {
                domClaimCursor.moveToFirst();
                uploadPOJO = Utility.getDomUploadPOJO(domClaimCursor);
                // The child cursors are passed to Utility without being moved first. Each list
                // conversion also receives claimHeaderId, not the local claimId.
                uploadPOJO.setLaundryDetList(Utility.getDomLaudryList(laundryCursor,claimHeaderId));
                uploadPOJO.setLocalConvList(Utility.getDomLocalList(localcursor,claimHeaderId));
                uploadPOJO.setTravelDetList(Utility.getDomTravelList(traveCursor,claimHeaderId));
                uploadPOJO.setOverseasTravelBillList(Utility.getDomOverseasList(overseasCursor,claimHeaderId));
                uploadPOJO.setFoodDetList(Utility.getDomFoodList(foodCursor,claimHeaderId));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Constant.logger("error occured " + e.toString());
            // Any exception while building returns ERROR, but only after the finally block has
            // closed the cursors.
            return ERROR;
        } finally {
            // Each cursor is closed only if it is still open, on both the success path and the
            // error path.
            if (!domClaimCursor.isClosed()) {
                domClaimCursor.close();
            }
            if (!localcursor.isClosed()) {
                localcursor.close();
            }
            if (!traveCursor.isClosed()) {
                traveCursor.close();
            }
            if (!overseasCursor.isClosed()) {
                overseasCursor.close();
            }
            if (!laundryCursor.isClosed()) {
                laundryCursor.close();
            }
            if (!foodCursor.isClosed()) {
                foodCursor.close();
            }
        }


        return SUCCESS;

    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        // Runs on the UI thread. SUCCESS first logs the object serialized by Gson and then passes
        // it to getUploadClaim. Any code other than the two constants triggers no callback.
        switch (integer) {
            case SUCCESS:
                Constant.logger("upload JSON " + new Gson().toJson(uploadPOJO));
                listener.getUploadClaim(uploadPOJO);
                break;
            case ERROR:
                listener.onError();
                break;
        }
    }
}
