/*
 * Reads one dom_claim row by its claim id on a background thread and delivers it to a
 * DomSuccessListener as a DomesticTravelUploadPOJO. The id is escaped into a raw SELECT sent
 * through the provider's raw-query URI. If a row matches, the first row is converted by
 * Utility.getDomUploadPOJO. onPostExecute passes the object to getUploadClaim, or calls onError
 * after an exception.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.DomesticTravelUploadPOJO;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

import utils.Utility;

public class SelectDomClaimDetailAsynctask extends AsyncTask<Void,Void,Integer> {
    private final Context ctx;
    private final String claimId;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private DomSuccessListener listener;
    /**
     * Starts as an empty object, so when no row matches, getUploadClaim still receives a non-null,
     * unfilled POJO.
     */
    DomesticTravelUploadPOJO domesticTravelUploadPOJO = new DomesticTravelUploadPOJO();

    public SelectDomClaimDetailAsynctask(Context ctx, String claimId, DomSuccessListener listener) {
        this.ctx = ctx;
        this.claimId = claimId;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
          // sqlEscapeString wraps the id in single quotes and doubles any quotes inside it. A null
          // id becomes an unquoted SQL null, and claimId=null matches no row, so the empty default
          // is delivered.
          String query="select * from dom_claim where claimId="+(claimId == null ? "null" : DatabaseUtils.sqlEscapeString(claimId));
        Constant.logger("query dom "+query);
        // The query runs outside the try, so an exception here is not reported through onError.
        Cursor cursor = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, query, null, null);
        try {
            if(cursor.getCount()>0)
            {
                // Only the first matching row is used; the cursor is positioned on it before
                // conversion.
                cursor.moveToFirst();
               domesticTravelUploadPOJO = Utility.getDomUploadPOJO(cursor);


            }
        }catch (Exception e)
        {
            e.printStackTrace();
            Constant.logger("error occured "+e.toString());
            return ERROR;

        }
        finally {
            // The cursor is closed after both the success path and the error path.
            if(!cursor.isClosed())
                cursor.close();

        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        switch(result)
        {
            case ERROR:
                listener.onError();
                break;

            case SUCCESS:
                listener.getUploadClaim(domesticTravelUploadPOJO);
                break;

        }

    }
}
