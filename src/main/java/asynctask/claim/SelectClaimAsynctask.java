/*
 * Loads the logged-in user's local conveyance expense rows in the background and groups them into
 * one claim object per claim id, each holding its own list of expense entries. doInBackground runs
 * a raw SQL query through the content provider and walks the cursor in claimId order. It builds
 * claimDetailsDTOList, a field that onPostExecute later reads. onPostExecute then runs on the UI
 * thread and passes either that list or an error to the ClaimListener given at construction. The
 * grouping depends on the query's ordering, which keeps all rows of one claim next to each other.
 */
package asynctask.claim;

import Model.claimmodel.ClaimDetailsDTO;
import Model.claimmodel.ExpenseGstPOJO;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import java.util.ArrayList;
import java.util.List;

import utils.LAPrefences;
import utils.Utility;

public class SelectClaimAsynctask extends AsyncTask<Void, Void, Integer> {

    private final Context ctx;
    /**
     * These are the status codes that doInBackground returns and onPostExecute switches on.
     */
    private static final int ERROR = 0, SUCCESS = 1;
    private ClaimListener listener;
    /**
     * doInBackground fills this list and onPostExecute reads it, and AsyncTask runs the two in
     * that order, so the listener only ever sees the finished list.
     */
    private List<ClaimDetailsDTO> claimDetailsDTOList;

    public SelectClaimAsynctask(Context ctx, ClaimListener listener) {
        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // The subquery joins each conveyance row to its claim, groups by claimId and sums claimAmt
        // into total_sum. The outer join then attaches that one grouped row to every conveyance
        // row of the claim, filters by user and orders by claimId so that rows of a claim arrive
        // together. For example, two rows with claimAmt 100 and 50 under claim 7 both carry
        // total_sum 150.
        String query = "select * from local_conveyance " +
                "left join (select claim.*,sum(claimAmt) as total_sum,claim.date  claimDate from local_conveyance left join claim on claim.claimId=local_conveyance.claimId " +
                " group by local_conveyance.claimId)as suma on suma.claimId=local_conveyance.claimId " +
                " where suma.userId=?" +
                " order by local_conveyance.claimId ";
        // The user name from the stored login is bound to the query's single ? placeholder rather
        // than concatenated into the SQL text.
        String[] selectionArgs = {LAPrefences.getInstance(ctx).getLoginPref().loginList.userName};
        // The SQL string is passed where a selection would normally go, with selectionArgs
        // supplying the value for its placeholder.
        Cursor cursor = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null,
                query, selectionArgs, null);
        claimDetailsDTOList = new ArrayList<>();
        // claimId holds the id of the claim most recently started, and count is the number of
        // claims created so far, so count - 1 indexes the claim currently being filled.
        int claimId = -1;
        int count = 0;


        try {
            // With no rows the loop is skipped and an empty list is still reported as success.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int cId = cursor.getInt(cursor.getColumnIndex("claimId"));

                    // rows are ordered by claimId; a new claim starts whenever the id changes
                    if (count == 0 || claimId != cId) {

                        // Claim-level fields (total_sum, date) are read only from the first row of
                        // each claim, because the grouped join repeats them on every row of that
                        // claim.
                        claimId = cId;
                        ClaimDetailsDTO claimDetailsDTO = new ClaimDetailsDTO();
                        claimDetailsDTO.setTotalSum(cursor.getDouble(cursor.getColumnIndex("total_sum")));
                        claimDetailsDTO.setClaimId(claimId + "");
                        claimDetailsDTO.setLastUpdDate(cursor.getString(cursor.getColumnIndex("date")));
                        // The new claim starts its expense list with this first row, and later
                        // rows with the same id are appended in the else branch.
                        List<ExpenseGstPOJO> expenseGstPOJOList = new ArrayList<>();

                        ExpenseGstPOJO expenseGstPOJO = new ExpenseGstPOJO();
                        expenseGstPOJO.setClaimId(claimId);
                        expenseGstPOJO.setColBillId(cursor.getInt(cursor.getColumnIndex("_id")));
                        expenseGstPOJO.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                        expenseGstPOJO.setFileAttachId(cursor.getString(cursor.getColumnIndex("fileAttachId")));
                        expenseGstPOJO.setFromLoc(cursor.getString(cursor.getColumnIndex("_from")));
                        expenseGstPOJO.setTravelDate(cursor.getString(cursor.getColumnIndex("travelDate")));
                        expenseGstPOJO.setPurposeOfVisit(cursor.getString(cursor.getColumnIndex("purpose")));
                        expenseGstPOJO.setPovCode(cursor.getString(cursor.getColumnIndex("povCode")));
                        expenseGstPOJO.setToLoc(cursor.getString(cursor.getColumnIndex("_to")));
                        expenseGstPOJO.setLaDate(cursor.getString(cursor.getColumnIndex("travelDate")));
                        expenseGstPOJO.setComments(cursor.getString(cursor.getColumnIndex("comment")));
                        expenseGstPOJO.setTravelMode(cursor.getString(cursor.getColumnIndex("mode")));
                        expenseGstPOJO.setBillNo(cursor.getString(cursor.getColumnIndex("bill_no")));
                        expenseGstPOJO.setBillUniqueIdentifier(cursor.getString(cursor.getColumnIndex("unique_bill_no")));
                        expenseGstPOJO.setBillAmt(cursor.getDouble(cursor.getColumnIndex("amount")));
                        expenseGstPOJO.setMonth(cursor.getString(cursor.getColumnIndex("month")));
                        expenseGstPOJO.setGstDefaultValue(cursor.getString(cursor.getColumnIndex("gst_def_val")));
                        expenseGstPOJO.setYear(cursor.getString(cursor.getColumnIndex("year")));
                        expenseGstPOJO.setRate(cursor.getString(cursor.getColumnIndex("rate")));
                        expenseGstPOJO.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                        // Numeric amounts are read as double and stored as their string form, so
                        // 120.5 becomes "120.5".
                        expenseGstPOJO.setClaimAmt(cursor.getDouble(cursor.getColumnIndex("claimAmt")) + "");
                        expenseGstPOJO.setReimburseAmt(cursor.getDouble(cursor.getColumnIndex("reimburseAmt")) + "");
                        expenseGstPOJO.setGstn(cursor.getString(cursor.getColumnIndex("gstn")));
                        expenseGstPOJO.setCgst(cursor.getString(cursor.getColumnIndex("cgst")));
                        expenseGstPOJO.setIgst(cursor.getString(cursor.getColumnIndex("igst")));
                        expenseGstPOJO.setUtgst(cursor.getString(cursor.getColumnIndex("utgst")));
                        expenseGstPOJO.setSgst(cursor.getString(cursor.getColumnIndex("sgst")));
                        expenseGstPOJO.setSupplierName(cursor.getString(cursor.getColumnIndex("supplier")));
                        expenseGstPOJO.setStateSupply(cursor.getString(cursor.getColumnIndex("supply_state")));
                        expenseGstPOJO.setSuppllierState(cursor.getString(cursor.getColumnIndex("state")));
                        Constant.logger("sdsd " + expenseGstPOJO.getSupplierName() + " "
                                + expenseGstPOJO.getStateSupply());
                        expenseGstPOJO.setOtherTax(cursor.getString(cursor.getColumnIndex("otherTax")));
                        expenseGstPOJO.setTaxAmt(cursor.getString(cursor.getColumnIndex("taxAmt")));

                        expenseGstPOJOList.add(expenseGstPOJO);

                        claimDetailsDTO.setExpenseList(expenseGstPOJOList);

                        claimDetailsDTOList.add(claimDetailsDTO);
                        // count is incremented only after the claim is added, so count - 1 points
                        // at this claim for the rows that follow.
                        count++;
                    } else {
                        // This row has the same claim id as the previous one, so its expense is
                        // appended to the most recently created claim.
                        ClaimDetailsDTO claimDetailsDTO = claimDetailsDTOList.get(count - 1);
                        List<ExpenseGstPOJO> expenseGstPOJOList = claimDetailsDTO.getExpenseList();
                        ExpenseGstPOJO expenseGstPOJO = new ExpenseGstPOJO();
                        expenseGstPOJO.setClaimId(claimId);
                        expenseGstPOJO.setColBillId(cursor.getInt(cursor.getColumnIndex("_id")));
                        expenseGstPOJO.setFromLoc(cursor.getString(cursor.getColumnIndex("_from")));
                        expenseGstPOJO.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                        expenseGstPOJO.setFileAttachId(cursor.getString(cursor.getColumnIndex("fileAttachId")));
                        expenseGstPOJO.setFromLoc(cursor.getString(cursor.getColumnIndex("_from")));
                        expenseGstPOJO.setPurposeOfVisit(cursor.getString(cursor.getColumnIndex("purpose")));
                        expenseGstPOJO.setPovCode(cursor.getString(cursor.getColumnIndex("povCode")));
                        expenseGstPOJO.setTravelDate(cursor.getString(cursor.getColumnIndex("travelDate")));
                        expenseGstPOJO.setToLoc(cursor.getString(cursor.getColumnIndex("_to")));
                        expenseGstPOJO.setLaDate(cursor.getString(cursor.getColumnIndex("travelDate")));
                        expenseGstPOJO.setComments(cursor.getString(cursor.getColumnIndex("comment")));
                        expenseGstPOJO.setTravelMode(cursor.getString(cursor.getColumnIndex("mode")));
                        expenseGstPOJO.setBillNo(cursor.getString(cursor.getColumnIndex("bill_no")));
                        expenseGstPOJO.setBillUniqueIdentifier(cursor.getString(cursor.getColumnIndex("unique_bill_no")));
                        expenseGstPOJO.setBillAmt(cursor.getDouble(cursor.getColumnIndex("amount")));
                        expenseGstPOJO.setMonth(cursor.getString(cursor.getColumnIndex("month")));
                        expenseGstPOJO.setGstDefaultValue(cursor.getString(cursor.getColumnIndex("gst_def_val")));
                        expenseGstPOJO.setYear(cursor.getString(cursor.getColumnIndex("year")));
                        expenseGstPOJO.setRate(cursor.getString(cursor.getColumnIndex("rate")));
                        expenseGstPOJO.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                        expenseGstPOJO.setClaimAmt(cursor.getDouble(cursor.getColumnIndex("claimAmt")) + "");
                        expenseGstPOJO.setReimburseAmt(cursor.getDouble(cursor.getColumnIndex("reimburseAmt")) + "");
                        expenseGstPOJO.setGstn(cursor.getString(cursor.getColumnIndex("gstn")));
                        expenseGstPOJO.setCgst(cursor.getString(cursor.getColumnIndex("cgst")));
                        expenseGstPOJO.setIgst(cursor.getString(cursor.getColumnIndex("igst")));
                        expenseGstPOJO.setUtgst(cursor.getString(cursor.getColumnIndex("utgst")));
                        expenseGstPOJO.setSgst(cursor.getString(cursor.getColumnIndex("sgst")));
                        expenseGstPOJO.setSupplierName(cursor.getString(cursor.getColumnIndex("supplier")));
                        expenseGstPOJO.setStateSupply(cursor.getString(cursor.getColumnIndex("supply_state")));
                        expenseGstPOJO.setSuppllierState(cursor.getString(cursor.getColumnIndex("state")));
                        expenseGstPOJO.setOtherTax(cursor.getString(cursor.getColumnIndex("otherTax")));
                        expenseGstPOJO.setTaxAmt(cursor.getString(cursor.getColumnIndex("taxAmt")));
                        expenseGstPOJOList.add(expenseGstPOJO);
                        // The claim is stored back at index count - 1, so that list entry holds
                        // the claim with its extended expense list.
                        claimDetailsDTOList.set(count - 1, claimDetailsDTO);
                    }
                }
            }
            // This runs only after every row has been read. An exception thrown here or while
            // reading makes the task return ERROR instead of SUCCESS.
            Utility.pullDbToSDCard(ctx);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure claimDetailsDTOList may be only partly built, but onPostExecute passes it
            // on only for SUCCESS.
            return ERROR;
        } finally {
            // The finally block closes the cursor on both the success path and the error path.
            if (!cursor.isClosed())
                cursor.close();
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        // This runs on the UI thread after doInBackground returns, and a status other than the two
        // codes calls no listener method.
        switch (status) {
            case ERROR:
                listener.onClaimError();
                break;
            case SUCCESS:
                listener.onSuccess(claimDetailsDTOList);
                break;
        }
    }

    /**
     * This is the callback contract, and exactly one of its methods is called per run, from
     * onPostExecute.
     */
    public interface ClaimListener {
        void onClaimError();

        void onSuccess(List<ClaimDetailsDTO> claimDetailsDTOList);
    }
}
