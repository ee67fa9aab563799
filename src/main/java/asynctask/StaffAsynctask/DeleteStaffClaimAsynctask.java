/*
 * Deletes one staff-welfare claim in the background, removing its claim, expense and member rows
 * by claim id in that order. It then copies the database out and reports the result to the
 * listener. Success needs both the claim delete and the expense delete to remove at least one row.
 * The member count is only logged.
 */
package asynctask.StaffAsynctask;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class DeleteStaffClaimAsynctask extends AsyncTask<Void, Void, Integer> {
    private static final int ERROR = 0;
    private static final int SUCCESS = 1;
    private final Context ctx;
    private Successlistener listener;
    /**
     * Inserted unquoted into each selection, so it is compared as a number.
     */
    String claimId;

    public DeleteStaffClaimAsynctask(Context ctx, String claimId, Successlistener listener) {
        this.ctx = ctx;
        this.claimId = claimId;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        try {

            Constant.logger("claim id " + claimId);
            int rows = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_STAFF_CLAIM, "claimId=" + claimId, null);
            int subRows = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_STAFF_EXP, "claimId=" + claimId, null);
            int emprows = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_STAFF_MEMBERS, "claimId=" + claimId, null);

            Constant.logger("rows deleted "+rows+" "+subRows+" "+emprows);
            Utility.pullDbToSDCard(ctx);

            // Example: a claim with no expense rows gives rows=1, subRows=0 and so reports ERROR,
            // even though the claim and its members are already gone.
            if (rows > 0 && subRows > 0) {
                return SUCCESS;
            } else return ERROR;

        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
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
                // Success here calls onDeleteSuccess rather than onSuccess.
                listener.onDeleteSuccess();
                break;
        }
    }
}
