/*
 * Loads every meal bill that belongs to the logged-in user and groups the bills into one
 * MealRemUploadPOJO per claim, which ClaimListener.onSuccess receives on the UI thread. A single
 * raw query joins each meal_expense row with a per-claim summary that carries the claim columns,
 * the summed claim amount and the member count; it filters by user and orders by claim id.
 * doInBackground walks the rows once: the first row of each claim id creates a new entry holding
 * the claim total, and later rows with the same id add bills to the last entry. The grouping is
 * correct only because the rows are ordered by claim id.
 */
package asynctask.MealClaim;

import Model.MealRembModel.MealBill;
import Model.MealRembModel.MealEmployee;
import Model.MealRembModel.MealRemUploadPOJO;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import java.util.ArrayList;
import java.util.List;

import utils.LAPrefences;
import utils.Utility;

public class SelectMealClaimAsynctask extends AsyncTask<Void, Void, Integer> {
    private final Context ctx;
    /**
     * Filled by doInBackground and read by onPostExecute; it is rebuilt on every run.
     */
    private List<MealRemUploadPOJO> meal_claimDetailsDTOList;
    private List<MealEmployee> mealEmployeeList = new ArrayList<>();
    private ClaimListener listener;

    private static final int SUCCESS = 1, ERROR = 0;

    public SelectMealClaimAsynctask(Context ctx, ClaimListener listener) {
        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Subquery suma groups meal_expense by claimId, so total_sum is the sum of claimAmt over
        // all of that claim's bills and members is the count of its meal_members rows. For
        // example, bills of 120 and 80 give total_sum 200 on both rows.
        String strClaimQuery = "select * from meal_expense "
                + "left join ("
                + "select meal_claim.*," +
                "sum(claimAmt) as total_sum," +
                "(select count(*) from meal_members " +
                "where  claimId=meal_expense.claimId) as members " +
                "from meal_expense " +
                "left join meal_claim " +
                "on meal_claim.claimId=meal_expense.claimId " +
                "group by meal_expense.claimId)as suma " +
                "on suma.claimId=meal_expense.claimId " +
                "where suma.userId=? " +
                "order by meal_expense.claimId";
        // Binds the logged-in user name to suma.userId, so only bills whose claim belongs to that
        // user come back.
        String[] claimQueryArgs = new String[]{
                LAPrefences.getInstance(ctx).getLoginPref().loginList.userName};

        Constant.logger("query for claim " + strClaimQuery);
        Cursor cursor = ctx.getContentResolver().query(
                ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, strClaimQuery, claimQueryArgs, null);
        meal_claimDetailsDTOList = new ArrayList<>();
        // Together with the cnt == 0 check, this ensures the first row always opens a new claim,
        // whatever its id.
        int prevClaimId = -1;
        try {
            if (cursor.getCount() > 0) {
                int cnt = 0;
                while (cursor.moveToNext()) {
                    final int currId = cursor.getInt(cursor.getColumnIndex("claimId"));
                    // rows are ordered by claim id; a new id starts a new claim
                    if (cnt == 0 || prevClaimId != currId) {
                        MealRemUploadPOJO meal_claimDetailsDTO = new MealRemUploadPOJO();
                        try {

                            Constant.logger("total sum" + cursor.getDouble(cursor.getColumnIndex("total_sum")));
                            // The total is read only from a claim's first row, because total_sum
                            // is the same on every row of that claim.
                            meal_claimDetailsDTO.setTotalClaimAmt(cursor.getDouble(cursor.getColumnIndex("total_sum")));
                            // The claim id is kept as text on the upload object but as an int on
                            // each bill.
                            meal_claimDetailsDTO.setClaimId("" + currId);
                            List<MealBill> mealBillList = new ArrayList<>();
                            MealBill mealBillPOJO = new MealBill();
                            mealBillPOJO.setClaimId(currId);
                            mealBillPOJO.setBillDate(cursor.getString(cursor.getColumnIndex("meal_date")));
                            mealBillPOJO.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
                            mealBillPOJO.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
                            mealBillPOJO.setBillNo(cursor.getString(cursor.getColumnIndex("bill_no")));
                            mealBillPOJO.setClaimUniqueIdentifier(cursor.getString(cursor.getColumnIndex("COL_UNIQE_BILL_NO")));
                            mealBillPOJO.setClaimAmount(cursor.getDouble(cursor.getColumnIndex("claimAmt")));
                            // Stored as a string, so an eligibleAmt of 250 becomes "250.0".
                            mealBillPOJO.setAmountEligible(cursor.getDouble(cursor.getColumnIndex("eligibleAmt")) + "");
                            mealBillPOJO.setBillComments(cursor.getString(cursor.getColumnIndex("comment")));
                            mealBillPOJO.setAmtBforeGST(cursor.getDouble(cursor.getColumnIndex("amount")));
                            mealBillPOJO.setSupplierGSTIN(cursor.getString(cursor.getColumnIndex("gstn")));
                            mealBillPOJO.setGstInvoiceAvailable(cursor.getString(cursor.getColumnIndex("isGSTAVail")));
                            mealBillPOJO.setCgstAmount(cursor.getDouble(cursor.getColumnIndex("cgst")));
                            mealBillPOJO.setIgstAmount(cursor.getDouble(cursor.getColumnIndex("igst")));
                            mealBillPOJO.setUtgstAmount(cursor.getDouble(cursor.getColumnIndex("utgst")));
                            mealBillPOJO.setSgstAmount(cursor.getDouble(cursor.getColumnIndex("sgst")));
                            mealBillPOJO.setSupplierName(cursor.getString(cursor.getColumnIndex("supplier")));
                            mealBillPOJO.setStateOfSupply(cursor.getString(cursor.getColumnIndex("supply_state")));
                            mealBillPOJO.setStateOfSupplier(cursor.getString(cursor.getColumnIndex("state")));
                            mealBillPOJO.setOtherTaxesAmount(cursor.getDouble(cursor.getColumnIndex("otherTax")));
                            mealBillPOJO.setTaxableInvoiceValue(cursor.getDouble(cursor.getColumnIndex("taxAmt")));
                            // Comes from the claim-wide members count, so every bill of a claim
                            // carries the same number of persons.
                            mealBillPOJO.setNoOfPersons(cursor.getInt(cursor.getColumnIndex("members")) + "");
                            mealBillPOJO.setAttchmntId(cursor.getString(cursor.getColumnIndex("fileAttachId")));
                            mealBillList.add(mealBillPOJO);
                            meal_claimDetailsDTO.setMealBill(mealBillList);
                        } catch (Exception e) {
                            // An error while reading a claim's first row aborts the whole load
                            // with ERROR, and the list built so far is not delivered.
                            e.printStackTrace();
                            return ERROR;
                        }
                        meal_claimDetailsDTOList.add(meal_claimDetailsDTO);
                    } else {
                        // The last entry is the current claim because rows arrive sorted by claim
                        // id. For example, ids 3, 3, 5 give an entry for 3 with two bills and an
                        // entry for 5 with one bill.
                        int p = meal_claimDetailsDTOList.size() - 1;
                        MealRemUploadPOJO mealRemUploadPOJO1 = meal_claimDetailsDTOList.get(p);
                        List<MealBill> mealBillList = mealRemUploadPOJO1.getMealBill();
                        // add bill
                        MealBill mealBillPOJO = new MealBill();
                        mealBillPOJO.setClaimId(currId);
                        mealBillPOJO.setBillDate(cursor.getString(cursor.getColumnIndex("meal_date")));
                        mealBillPOJO.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
                        mealBillPOJO.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
                        mealBillPOJO.setBillNo(cursor.getString(cursor.getColumnIndex("bill_no")));
                        mealBillPOJO.setClaimUniqueIdentifier(cursor.getString(cursor.getColumnIndex("COL_UNIQE_BILL_NO")));
                        mealBillPOJO.setAmountEligible(cursor.getDouble(cursor.getColumnIndex("eligibleAmt")) + "");
                        mealBillPOJO.setBillComments(cursor.getString(cursor.getColumnIndex("comment")));
                        mealBillPOJO.setClaimAmount(cursor.getDouble(cursor.getColumnIndex("claimAmt")));
                        mealBillPOJO.setAmtBforeGST(cursor.getDouble(cursor.getColumnIndex("amount")));
                        mealBillPOJO.setSupplierGSTIN(cursor.getString(cursor.getColumnIndex("gstn")));
                        mealBillPOJO.setGstInvoiceAvailable(cursor.getString(cursor.getColumnIndex("isGSTAVail")));
                        mealBillPOJO.setCgstAmount(cursor.getDouble(cursor.getColumnIndex("cgst")));
                        mealBillPOJO.setIgstAmount(cursor.getDouble(cursor.getColumnIndex("igst")));
                        mealBillPOJO.setUtgstAmount(cursor.getDouble(cursor.getColumnIndex("utgst")));
                        mealBillPOJO.setSgstAmount(cursor.getDouble(cursor.getColumnIndex("sgst")));
                        mealBillPOJO.setSupplierName(cursor.getString(cursor.getColumnIndex("supplier")));
                        mealBillPOJO.setStateOfSupply(cursor.getString(cursor.getColumnIndex("supply_state")));
                        mealBillPOJO.setStateOfSupplier(cursor.getString(cursor.getColumnIndex("state")));
                        mealBillPOJO.setOtherTaxesAmount(cursor.getDouble(cursor.getColumnIndex("otherTax")));
                        mealBillPOJO.setTaxableInvoiceValue(cursor.getDouble(cursor.getColumnIndex("taxAmt")));
                        mealBillPOJO.setNoOfPersons(cursor.getInt(cursor.getColumnIndex("members")) + "");

                        mealBillPOJO.setAttchmntId(cursor.getString(cursor.getColumnIndex("fileAttachId")));
                        mealBillList.add(mealBillPOJO);

                        // Writes the same entry object back to index p, where the list already
                        // holds it.
                        meal_claimDetailsDTOList.set(p, mealRemUploadPOJO1);
                    }
                    prevClaimId = currId;
                    cnt++;
                }

            }
            Utility.pullDbToSDCard(ctx);
            // Also reached when the user has no bills, in which case onSuccess receives an empty
            // list.
            return SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        } finally {
            // Closes the cursor on both success and error paths.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // On ERROR the partly built list is not passed on; only onClaimError is called.
        switch (integer) {
            case ERROR:
                listener.onClaimError();
                break;
            case SUCCESS:
                listener.onSuccess(meal_claimDetailsDTOList);
                break;
        }
    }


    /**
     * Result callback: onSuccess receives one entry per claim, in ascending claim id order.
     */
    public interface ClaimListener {
        void onClaimError();

        void onSuccess(List<MealRemUploadPOJO> meal_claimDetailsDTOList);
    }
}
