/*
 * Removes one staff-expense bill, identified by claim id and unique bill identifier. It then
 * prunes staff claims that have no expense left, and member rows whose claim no longer exists. The
 * member cleanup runs after the claim cleanup because it depends on the pruned claims table. The
 * result depends only on the bill delete, and the listener gets onDeleteSuccess or onError on the
 * main thread.
 */
package asynctask.StaffAsynctask;

import Model.staffwelfareModel.BillList;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class DeleteStaffExpAsynctask extends AsyncTask<Void, Void, Integer> {
    private static final int ERROR = 0;
    private static final int SUCCESS = 1;
    private final Context ctx;
    private Successlistener listener;
    private final BillList billPOJO;

    public DeleteStaffExpAsynctask(Context ctx, Successlistener listener, BillList billPOJO) {
        this.ctx = ctx;
        this.listener = listener;
        this.billPOJO=billPOJO;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        String query="delete from" + "staff_expense" + " where " + "staff_expense" + "." + "claimId" + "="+billPOJO.getClaimId()+" " +
                "AND "+"staff_expense" + "." + "COL_UNIQE_BILL_NO"+"="+ billPOJO.getClaimUniqueIdentifier();
        try {
            // The unique identifier is quoted as a text literal while claimId is compared
            // unquoted.
            int delete = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_STAFF_EXP, "staff_expense.claimId" + "=" + billPOJO.getClaimId() +
                    " AND "+"staff_expense.COL_UNIQE_BILL_NO"+"='"+ billPOJO.getClaimUniqueIdentifier()+"'", null);
            // drop claims left without expenses, then members left without claims
            int staffrows = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_STAFF_CLAIM, "staff_claim.claimId not in(select staff_claim.claimId from staff_claim left join staff_expense where staff_claim.claimId=staff_expense.claimId)", null);
            // The join's equality keeps only members whose claim still exists, so the rest are
            // deleted. Example: deleting the only bill of claim 7 removes that expense, then claim
            // 7, then claim 7's members.
            int rows = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_STAFF_MEMBERS, "staff_members.claimId not in(select staff_members.claimId from staff_members left join staff_claim where staff_members.claimId=staff_claim.claimId)", null);
            Constant.logger("subbill"+" DElete" + delete+" bill DElete"+staffrows +" members cnt "+rows);
            Utility.pullDbToSDCard(ctx);
            // The cleanup counts are only logged, since pruning nothing is the usual case when
            // other bills remain.
            if (delete > 0)
                return SUCCESS;
            else return ERROR;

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
                listener.onDeleteSuccess();
                break;
        }
    }
}
