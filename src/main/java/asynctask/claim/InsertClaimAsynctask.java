/*
 * Saves one expense bill into local_conveyance, first creating a claim row when the bill has no
 * claim yet, and reports the result to a Successlistener. ExpenseGstPOJO.getCVsForExpensePOJO
 * turns the bill into ContentValues, with the insertGST flag passed through to it. The claim id is
 * then stamped onto those values before the insert. When the supplied UploadFilePOJO has a
 * non-empty attachment id, its file name, attachment id and path are stored with the bill.
 */
package asynctask.claim;

import Model.UploadFilePOJO;
import Model.claimmodel.ExpenseGstPOJO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import listeners.claimlisteners.Successlistener;

import utils.LAPrefences;
import utils.Utility;

public class InsertClaimAsynctask extends AsyncTask<Void, Void, Integer> {
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private final Context ctx;
    private final ExpenseGstPOJO expenseGstPOJO;
    private final boolean insertGST;
    /**
     * The four-argument constructor keeps this default object, and the five-argument constructor
     * replaces it with the caller's file.
     */
    private UploadFilePOJO uploadFilePOJO=new UploadFilePOJO();
    private Successlistener listener;

    public InsertClaimAsynctask(Context ctx, ExpenseGstPOJO expenseGstPOJO, UploadFilePOJO uploadFilePOJO, boolean insertGST, Successlistener listener) {
        this.ctx = ctx;
        this.expenseGstPOJO=expenseGstPOJO;
        this.insertGST=insertGST;
        this.uploadFilePOJO=uploadFilePOJO;
        this.listener=listener;
    }



    /**
     * This constructor is used for a bill with no uploaded file, and the field keeps its default
     * UploadFilePOJO.
     */
    public InsertClaimAsynctask(Context ctx, ExpenseGstPOJO expenseGstPOJO, boolean insertGST, Successlistener listener) {
        this.ctx = ctx;
        this.expenseGstPOJO=expenseGstPOJO;
        this.insertGST=insertGST;
        this.listener=listener;
    }


    @Override
    protected Integer doInBackground(Void... params) {


        ContentValues cvClaim = ExpenseGstPOJO.getCVsForExpensePOJO(expenseGstPOJO, insertGST);

        Calendar calendar = Calendar.getInstance();
        // The claim date is today in day-month-year form, with a two-digit day and month and a
        // four-digit year.
        String dateCurrentFormatted = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
        ContentValues cvInserClaim = new ContentValues();
        cvInserClaim.put("date", dateCurrentFormatted);
        // A new claim row is owned by the logged-in user's name from LAPrefences.
        cvInserClaim.put("userId", LAPrefences.getInstance(ctx).getLoginPref().loginList.userName);
        int claimId = expenseGstPOJO.getClaimId();
        Constant.logger(claimId +"   claimID................");
        Cursor cursor=null;
        try {


            // a new claim row is created when the bill isn't attached to one yet
            if (claimId == 0) {
                ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_CLAIM_TABLE, cvInserClaim);
                // The new claim's id is read back as the largest claimId in the claim table rather
                // than from the insert's Uri, so it depends on the row just inserted holding the
                // highest id.
                cursor  =  ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null,
                        "select max("+"claimId"+") from "+"claim", null, null);
                // If the query returns no row, claimId stays 0 and the bill is saved with claimId
                // 0.
                if(cursor.getCount()>0)
                {
                    cursor.moveToFirst();

                    claimId =cursor.getInt(0) ;
                    Constant.logger("id "+ claimId);
                }
            }
            // The claim id is set after the possible claim insert so that a new bill carries the
            // newly created id.
            cvClaim.put("claimId",claimId);


            // When the attachment id equals the empty string, the file columns are left out of the
            // bill row.
            if(!uploadFilePOJO.getFileAttachmntId().equals(""))
            {

                cvClaim.put("fileName",uploadFilePOJO.getFileName());
                cvClaim.put("fileAttachId",uploadFilePOJO.getFileAttachmntId());
                cvClaim.put("filePath",uploadFilePOJO.getFilePath());
            }
            ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_CONVEY_TABLE, cvClaim);
            Utility.pullDbToSDCard(ctx);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;

        } finally
        {
            // A cursor exists only when a claim row was created, which is why it is checked for
            // null.
            if(cursor!=null && !cursor.isClosed())
                cursor.close();
        }


        // Neither insert result is checked, so reaching this point without an exception means
        // SUCCESS.
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        switch (integer) {
            case SUCCESS:

                listener.onSuccess();

                break;
            case ERROR:
                listener.onError();
                break;
        }
    }
}
