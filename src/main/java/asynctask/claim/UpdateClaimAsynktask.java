/*
 * Updates one local conveyance row in the background from an expense object and, when a file was
 * attached, writes its attachment fields as well. doInBackground builds the column values, writes
 * them with a content-provider update keyed by the row id, and returns a status. onPostExecute
 * maps that status to a Successlistener call on the UI thread.
 */
package asynctask.claim;

import Model.UploadFilePOJO;
import Model.claimmodel.ExpenseGstPOJO;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class UpdateClaimAsynktask extends AsyncTask<Void, Void, Integer> {

    private final Context ctx;
    private final ExpenseGstPOJO expenseGstPOJO;
    private final boolean insertGST;
    private static final int ERROR = 0, SUCCESS = 1;
    /**
     * The constructor replaces this default instance with its argument.
     */
    private UploadFilePOJO uploadFilePOJO = new UploadFilePOJO();
    private Successlistener listener;

    public UpdateClaimAsynktask(Context ctx, ExpenseGstPOJO expenseGstPOJO, UploadFilePOJO uploadFilePOJO,
                                boolean insertGST, Successlistener listener) {
        this.ctx = ctx;
        this.expenseGstPOJO = expenseGstPOJO;
        this.insertGST = insertGST;
        this.uploadFilePOJO = uploadFilePOJO;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            ContentValues cv = ExpenseGstPOJO.getCVsForExpensePOJO(expenseGstPOJO, insertGST);
            int claimId = expenseGstPOJO.getClaimId();
            // colBillId is the row's _id and forms the where clause, so only that one row is
            // updated.
            final String colBillId = String.valueOf(expenseGstPOJO.getColBillId());
            cv.put("claimId", claimId);
            // Attachment columns are written only when an attachment id is present, and otherwise
            // the existing file columns are left as they are.
            if (!uploadFilePOJO.getFileAttachmntId().equals("")) {
                cv.put("fileName", uploadFilePOJO.getFileName());
                cv.put("fileAttachId", uploadFilePOJO.getFileAttachmntId());
                cv.put("filePath", uploadFilePOJO.getFilePath());
            }
            ctx.getContentResolver().update(ChromaContentProvider.
                            CONTENT_URI_CONVEY_TABLE, cv, "_id=" + colBillId, null);
            Utility.pullDbToSDCard(ctx);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the values or updating yields ERROR, which
            // onPostExecute turns into listener.onError().
            return ERROR;
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        switch (status) {
            case ERROR:
                listener.onError();
                break;
            case SUCCESS:
                listener.onSuccess();
                break;
        }
    }
}
