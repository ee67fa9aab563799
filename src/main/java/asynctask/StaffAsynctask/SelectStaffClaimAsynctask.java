/*
 * Loads every expense bill of the logged-in user on a background thread and groups them into one
 * claim model per claim for a listener. A single raw SQL query returns one row per bill, each
 * carrying its claim's summed amount, ordered by claimId. The loop walks that order and either
 * starts a new claim model or appends a bill to the last one. The list built in doInBackground is
 * kept in a field and read back in onPostExecute on the UI thread. onPostExecute reports either
 * the list or an error to the listener.
 */
package asynctask.StaffAsynctask;

import Model.staffwelfareModel.BillList;
import Model.staffwelfareModel.StaffEmpDatum;
import Model.staffwelfareModel.StaffUploadModel;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import java.util.ArrayList;
import java.util.List;

import utils.LAPrefences;
import utils.Utility;

public class SelectStaffClaimAsynctask extends AsyncTask<Void, Void, Integer> {

    /**
     * Result codes returned by doInBackground and mapped to listener calls in onPostExecute.
     */
    private static final int ERROR = 0;
    private static final int SUCCESS = 1;
    private final Context ctx;
    private ClaimListener listener;
    /**
     * Built fresh in doInBackground and handed to the listener only on SUCCESS; it is null until
     * the task has run.
     */
    private List<StaffUploadModel> meal_claimDetailsDTOList;

    private List<StaffEmpDatum> mealEmployeeList = new ArrayList<StaffEmpDatum>();

    /**
     * Called from onPostExecute on the UI thread, with one of the two methods per finished run.
     */
    public interface ClaimListener {

        void onSuccess(List<StaffUploadModel> meal_claimDetailsDTOList);

        void onClaimError();
    }

    public SelectStaffClaimAsynctask(Context ctx, ClaimListener listener) {

        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {

        // The subquery left-joins each expense to staff_claim and groups by claimId, so every
        // claim gets its staff_claim columns plus total_sum, the sum of claimAmt. The outer join
        // attaches that row to every bill of the claim, and the filter keeps only the user's
        // claims. The ORDER BY is what lets the loop below group bills by comparing each row with
        // the previous one.
        String qry = "select * from staff_expense left join (select staff_claim.*,sum(claimAmt) as total_sum from staff_expense left join staff_claim on staff_claim.claimId=staff_expense.claimId group by staff_expense.claimId)as suma on suma.claimId=staff_expense.claimId where suma.userId=? order by staff_expense.claimId";
        // The user name is passed as a bound argument for the ? placeholder rather than being
        // spliced into the SQL text.
        String[] qryArgs = new String[]{LAPrefences.getInstance(ctx).getLoginPref().loginList.userName};


        Constant.logger("query staff " + qry);
        // The raw-query URI carries the SQL as the selection and its arguments as selection args.
        Cursor claimCursor = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, qry, qryArgs, null);


        meal_claimDetailsDTOList = new ArrayList<StaffUploadModel>();
        try {
            if (claimCursor.getCount() > 0) {

                StaffUploadModel claim_detailsDTO = null;

                // A prevClaimId of -1 and a count of 0 mark that no claim model exists yet. count
                // always equals the list size, so count - 1 indexes the claim being filled.
                int prevClaimId = -1;
                int count = 0;

                // rows come ordered by claimId, so consecutive rows of one claim are grouped into one model
                while (claimCursor.moveToNext()) {

                    int claimId = claimCursor.getInt(claimCursor.getColumnIndex("claimId"));


                    // A row joins the last model only when its claimId repeats the previous one.
                    // For claimIds 5, 5, 8, the first row makes model 0 and sets count to 1, the
                    // second is appended to model 0, and the third makes model 1. That gives two
                    // claims holding two and one bills.
                    if (count != 0 && (prevClaimId == claimId)) {

                        claim_detailsDTO = meal_claimDetailsDTOList.get(count - 1);

                        List<BillList> billList = claim_detailsDTO.getBillList();

                        BillList billPOJO = new BillList();
                        billPOJO.setClaimId(claimId);
                        billPOJO.setColId(claimCursor.getInt(claimCursor.getColumnIndex("_id")));
                        billPOJO.setBillDate(claimCursor.getString(claimCursor.getColumnIndex("meal_date")));
                        billPOJO.setBillNo(claimCursor.getString(claimCursor.getColumnIndex("bill_no")));
                        billPOJO.setClaimUniqueIdentifier(claimCursor.getString(claimCursor.getColumnIndex("COL_UNIQE_BILL_NO")));
                        // Numeric columns are read as double and turned into text, so 120 becomes
                        // "120.0". A NULL reads as 0.0 and becomes "0.0".
                        billPOJO.setClaimAmtElgb(claimCursor.getDouble(claimCursor.getColumnIndex("claimAmtElgb")) + "");
                        billPOJO.setEligibleAmt(claimCursor.getDouble(claimCursor.getColumnIndex("eligibleAmt")));
                        billPOJO.setClaimAmount(claimCursor.getDouble(claimCursor.getColumnIndex("claimAmt")) + "");

                        billPOJO.setBillComments(claimCursor.getString(claimCursor.getColumnIndex("comment")));
                        billPOJO.setNoOfPersons(claimCursor.getString(claimCursor.getColumnIndex("no_persons")));
                        billPOJO.setToPlace(claimCursor.getString(claimCursor.getColumnIndex("place")));

                        billPOJO.setAmtBforeGST(claimCursor.getDouble(claimCursor.getColumnIndex("amount")) + "");
                        // gstn is read as is, so a NULL stays null, as in the first-bill branch.
                        billPOJO.setSupplierGSTIN(claimCursor.getString(claimCursor.getColumnIndex("gstn")));
                        billPOJO.setGstInvoiceAvailable(claimCursor.getString(claimCursor.getColumnIndex("isGSTAVail")));

                        billPOJO.setCgstAmount(claimCursor.getDouble(claimCursor.getColumnIndex("cgst")) + "");
                        billPOJO.setPurpose(claimCursor.getString(claimCursor.getColumnIndex("purpose")));
                        billPOJO.setPurposeName(claimCursor.getString(claimCursor.getColumnIndex("purpose_name")));

                        billPOJO.setIgstAmount(claimCursor.getDouble(claimCursor.getColumnIndex("igst")) + "");
                        billPOJO.setUtgstAmount(claimCursor.getDouble(claimCursor.getColumnIndex("utgst")) + "");

                        billPOJO.setSgstAmount(claimCursor.getDouble(claimCursor.getColumnIndex("sgst")) + "");


                        billPOJO.setSupplierName(claimCursor.getString(claimCursor.getColumnIndex("supplier")));
                        billPOJO.setStateOfSupplier(claimCursor.getString(claimCursor.getColumnIndex("state")));
                        billPOJO.setStateOfSupply(claimCursor.getString(claimCursor.getColumnIndex("supply_state")));
                        billPOJO.setOtherTaxesAmount(claimCursor.getDouble(claimCursor.getColumnIndex("otherTax")) + "");

                        billPOJO.setTaxableInvoiceValue(claimCursor.getDouble(claimCursor.getColumnIndex("taxAmt")) + "");
                        // This overwrites the string set from no_persons a few lines up, so the
                        // stored value is the integer form.
                        billPOJO.setNoOfPersons(claimCursor.getInt(claimCursor.getColumnIndex("no_persons")) + "");

                        billPOJO.setAttchmntId(claimCursor.getString(claimCursor.getColumnIndex("fileAttachId")));

                        billPOJO.setGstInvoiceAvailable(claimCursor.getString(claimCursor.getColumnIndex("isGSTAVail")));

                        billList.add(billPOJO);
                        meal_claimDetailsDTOList.set(count - 1, claim_detailsDTO);


                    } else {
                        // The first row of each claim builds the claim model. total_sum is read
                        // only here because every row of a claim carries the same value.
                        claim_detailsDTO = new StaffUploadModel();


                        //sum(claimAmt) as total_sum
                        Constant.logger("total sum" + claimCursor.getDouble(claimCursor.getColumnIndex("total_sum")));
                        claim_detailsDTO.setTotalClaimAmt(claimCursor.getDouble(claimCursor.getColumnIndex("total_sum")));


                        // The model keeps claimId as text while each bill keeps it as an int.
                        claim_detailsDTO.setClaimId(claimId + "");
                        List<BillList> billList = new ArrayList<BillList>();
                        BillList billPOJO = new BillList();
                        billPOJO.setClaimId(claimId);
                        billPOJO.setColId(claimCursor.getInt(claimCursor.getColumnIndex("_id")));
                        billPOJO.setBillDate(claimCursor.getString(claimCursor.getColumnIndex("meal_date")));
                        billPOJO.setBillNo(claimCursor.getString(claimCursor.getColumnIndex("bill_no")));
                        billPOJO.setClaimUniqueIdentifier(claimCursor.getString(claimCursor.getColumnIndex("COL_UNIQE_BILL_NO")));
                        billPOJO.setClaimAmount(claimCursor.getDouble(claimCursor.getColumnIndex("claimAmt")) + "");
                        billPOJO.setBillComments(claimCursor.getString(claimCursor.getColumnIndex("comment")));
                        billPOJO.setNoOfPersons(claimCursor.getString(claimCursor.getColumnIndex("no_persons")));
                        billPOJO.setClaimAmtElgb(claimCursor.getDouble(claimCursor.getColumnIndex("claimAmtElgb")) + "");
                        billPOJO.setEligibleAmt(claimCursor.getDouble(claimCursor.getColumnIndex("eligibleAmt")));
                        billPOJO.setAmtBforeGST(claimCursor.getDouble(claimCursor.getColumnIndex("amount")) + "");

                        billPOJO.setToPlace(claimCursor.getString(claimCursor.getColumnIndex("place")));

                        billPOJO.setSupplierGSTIN(claimCursor.getString(claimCursor.getColumnIndex("gstn")));
                        billPOJO.setGstInvoiceAvailable(claimCursor.getString(claimCursor.getColumnIndex("isGSTAVail")));

                        billPOJO.setCgstAmount(claimCursor.getDouble(claimCursor.getColumnIndex("cgst")) + "");
                        billPOJO.setIgstAmount(claimCursor.getDouble(claimCursor.getColumnIndex("igst")) + "");
                        billPOJO.setUtgstAmount(claimCursor.getDouble(claimCursor.getColumnIndex("utgst")) + "");

                        billPOJO.setSgstAmount(claimCursor.getDouble(claimCursor.getColumnIndex("sgst")) + "");

                        billPOJO.setSupplierName(claimCursor.getString(claimCursor.getColumnIndex("supplier")));
                        billPOJO.setPurpose(claimCursor.getString(claimCursor.getColumnIndex("purpose")));
                        billPOJO.setPurposeName(claimCursor.getString(claimCursor.getColumnIndex("purpose_name")));

                        billPOJO.setStateOfSupplier(claimCursor.getString(claimCursor.getColumnIndex("state")));
                        billPOJO.setStateOfSupply(claimCursor.getString(claimCursor.getColumnIndex("supply_state")));
                        billPOJO.setOtherTaxesAmount(claimCursor.getDouble(claimCursor.getColumnIndex("otherTax")) + "");

                        billPOJO.setTaxableInvoiceValue(claimCursor.getDouble(claimCursor.getColumnIndex("taxAmt")) + "");
                        billPOJO.setNoOfPersons(claimCursor.getInt(claimCursor.getColumnIndex("no_persons")) + "");


                        billPOJO.setAttchmntId(claimCursor.getString(claimCursor.getColumnIndex("fileAttachId")));

                        billPOJO.setGstInvoiceAvailable(claimCursor.getString(claimCursor.getColumnIndex("isGSTAVail")));

                        billList.add(billPOJO);
                        claim_detailsDTO.setBillList(billList);
                        meal_claimDetailsDTOList.add(claim_detailsDTO);
                        // Only a new model moves the tracking state. Appended rows leave
                        // prevClaimId and count as they are.
                        prevClaimId = claimId;
                        count++;

                    }

                }

            }

            // Reached only if every row was read without an exception.
            Utility.pullDbToSDCard(ctx);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the read gives ERROR, so the listener gets onClaimError even if
            // some claims were already built.
            return ERROR;
        } finally {
            // Runs after both outcomes, so the cursor is closed whether the read succeeded or
            // failed.
            if (!claimCursor.isClosed()) {
                claimCursor.close();
            }
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        switch (result) {
            case ERROR:
                listener.onClaimError();
                break;

            case SUCCESS:
                listener.onSuccess(meal_claimDetailsDTOList);
                break;
        }
    }
}
