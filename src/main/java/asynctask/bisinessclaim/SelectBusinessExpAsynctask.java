/*
 * Loads every business-expense bill stored for the logged-in user and hands the bills to a
 * ClaimListener on the UI thread. doInBackground builds a raw SQL select filtered by the user name
 * from LAPrefences and runs it through the raw-query URI. It maps each cursor row, column by
 * column, into a BusinessExpUploadPOJO.BillList and decodes the attach_ids JSON into a document
 * list. The list is kept in a field so that onPostExecute can pass it to onSuccess, while any
 * caught exception leads to onClaimError instead.
 */
package asynctask.bisinessclaim;

import Model.businessexpModel.BusinessExpUploadPOJO;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;

import database.ChromaContentProvider;

import java.util.ArrayList;
import java.util.List;

import utils.LAPrefences;
import utils.Utility;

public class SelectBusinessExpAsynctask extends AsyncTask<Void, Void, Integer> {

    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private final Context ctx;
    /**
     * doInBackground replaces this with a fresh list before adding rows, and onPostExecute passes
     * that same list to the listener.
     */
    private List<BusinessExpUploadPOJO.BillList> billList = new ArrayList<>();

    private ClaimListener listener;

    /**
     * onSuccess receives the loaded bills, an empty list when the user has none, and onClaimError
     * is called when reading the rows throws.
     */
    public interface ClaimListener
    {
        void onSuccess(List<BusinessExpUploadPOJO.BillList> expGstPOJOsList);
        void onClaimError();
    }




    public SelectBusinessExpAsynctask(Context ctx, ClaimListener listener) {
        this.ctx = ctx;
        this.listener=listener;
    }

    /**
     * The user name is wrapped in single quotes as a SQL string literal, and this string is built
     * before the try block, so a failure while reading the login preference is not caught here.
     */
    @Override
    protected Integer doInBackground(Void... params) {   String selectQuery =  "select * from business_exp where userId="
            + "'" + LAPrefences.getInstance(ctx).getLoginPref().loginList.userName + "'";


        // The whole statement travels as the selection argument of the raw-query URI, and the
        // projection and the other arguments are left null.
        Cursor cursor = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null
                , selectQuery, null, null);
        billList = new ArrayList<>();
        try {

            // With zero rows the loop is skipped and an empty list is still reported as SUCCESS.
            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    BusinessExpUploadPOJO.BillList billListPOJO=new BusinessExpUploadPOJO.BillList();
                    // Each column index is looked up by name on every row, so these names must
                    // match the business_exp table's columns.
                    billListPOJO.setClmAmtEligible(cursor.getString(cursor.getColumnIndex("eligibilty_amt")));
                    // amount is read as a double and turned back into text, so a stored 1500
                    // becomes "1500.0".
                    billListPOJO.setAmtBforeGST(""+cursor.getDouble(cursor.getColumnIndex("amount")));
                    billListPOJO.setBillDate(cursor.getString(cursor.getColumnIndex("bill_Date")));
                    billListPOJO.setBillNo(cursor.getString(cursor.getColumnIndex("bill_no")));
                    billListPOJO.setClaimUniqueIdentifier(cursor.getString(cursor.getColumnIndex("COL_UNIQE_BILL_NO")));
                    billListPOJO.setClaimAmount(cursor.getString(cursor.getColumnIndex("claimAmt")));

                    billListPOJO.setBillComments(cursor.getString(cursor.getColumnIndex("comment")));
                    billListPOJO.setSupplierName(cursor.getString(cursor.getColumnIndex("supplier")));
                    billListPOJO.setStateOfSupplier(cursor.getString(cursor.getColumnIndex("state")));
                    billListPOJO.setPurpose(cursor.getString(cursor.getColumnIndex("purpose")));
                    billListPOJO.setPurposecode(cursor.getString(cursor.getColumnIndex("purpose_code")));
                    billListPOJO.setCgstAmount(cursor.getDouble(cursor.getColumnIndex("cgst")));
                    billListPOJO.setSgstAmount(cursor.getDouble(cursor.getColumnIndex("sgst")));
                    billListPOJO.setIgstAmount(cursor.getDouble(cursor.getColumnIndex("igst")));
                    billListPOJO.setUtgstAmount(cursor.getDouble(cursor.getColumnIndex("utgst")));
                    billListPOJO.setOtherTaxesAmount(cursor.getDouble(cursor.getColumnIndex("otherTax")));

                    billListPOJO.setTaxableInvoiceValue(cursor.getDouble(cursor.getColumnIndex("taxAmt")));
                    billListPOJO.setSupplierGSTIN(cursor.getString(cursor.getColumnIndex("gstn")));
                    billListPOJO.setStateOfSupply(cursor.getString(cursor.getColumnIndex("supply_state")));
                    // The row _id is kept so the update and delete tasks can target this exact row
                    // later.
                    billListPOJO.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    billListPOJO.setGstInvoiceAvailable(cursor.getString(cursor.getColumnIndex("gst_apl")));

                    String busExDocJson = cursor.getString(cursor.getColumnIndex("attach_ids"));
                    // A null or empty attach_ids leaves the bill's document list unset rather than
                    // set to an empty list.
                    if (busExDocJson != null && !busExDocJson.equals("")) {


                        // The TypeToken gives Utility.fromJson the generic ArrayList of BusExpDoc
                        // type, and the unchecked cast relies on that type.
                        List<BusinessExpUploadPOJO.BusExpDoc> busExDocs = (List<BusinessExpUploadPOJO.BusExpDoc>) Utility.fromJson(busExDocJson, new TypeToken<ArrayList<BusinessExpUploadPOJO.BusExpDoc>>() {
                        }.getType());
                        billListPOJO.setBusExpDoc(busExDocs);

                    }
                    billList.add(billListPOJO);
                }
            }
            Utility.pullDbToSDCard(ctx);
        }catch (Exception e)
        {
            e.printStackTrace();
            return ERROR;
        }
        finally {
            // The cursor is closed after both SUCCESS and ERROR.
            if (!cursor.isClosed())
                cursor.close();
        }



        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        switch (integer) {
            case SUCCESS:

                listener.onSuccess(billList);

                break;
            case ERROR:
                listener.onClaimError();
                break;
        }
    }
}
