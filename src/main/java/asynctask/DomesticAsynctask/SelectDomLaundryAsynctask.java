/*
 * Loads one laundry bill of a claim from the local database on a worker thread and passes it to a
 * DomSuccessListener on the main thread. The constructor stores the claim id and bill key and
 * creates an empty LaundryDetList. doInBackground fills that object from the first row of
 * laundry_detail matching both keys and returns SUCCESS or ERROR. onPostExecute then calls
 * getLaundryClaim or onError.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.LaundryDetList;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

public class SelectDomLaundryAsynctask extends AsyncTask<Void, Void, Integer> {
    /**
     * Only these two codes leave doInBackground, and onPostExecute switches on them to choose the
     * callback.
     */
    private static final int ERROR = 0;
    private static final int SUCCESS = 1;
    LaundryDetList laundryPOJO;
    private DomSuccessListener listener;
    private final Context ctx;
    private final String claimId, billNo;


    public SelectDomLaundryAsynctask(Context ctx, String claimId, String billNo, DomSuccessListener listener) {
        this.ctx = ctx;
        // Created in the constructor, so each task fills exactly one object and an empty result
        // still delivers a non-null instance.
        laundryPOJO = new LaundryDetList();
        this.claimId = claimId;
        this.billNo = billNo;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Cursor cursor = null;
        // sqlEscapeString quotes both values and doubles any embedded single quote, so a claim id
        // 7'1 becomes '7''1' and cannot end the literal early.
        String query = "select * from laundry_detail where claimId=" + DatabaseUtils.sqlEscapeString(claimId) + " and COL_UNIQE_BILL_NO=" + DatabaseUtils.sqlEscapeString(billNo);
        // The query call sits before the try, so a failure here propagates instead of returning
        // ERROR.
        cursor = ctx.getContentResolver().query(
                ChromaContentProvider.CONTENT_URI_RAW_QUERY, null,
                query, null, null);

        try {
            // A count of zero skips all copying but still returns SUCCESS. With more than one
            // match, only the first row is used.
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                // Each value is read with getString whatever the column's type. Any exception from
                // a read is caught below and turns the result into ERROR.
                laundryPOJO.setAttchmntId(cursor.getString(cursor.getColumnIndex("attchmntId")));
                laundryPOJO.setBillAmount(cursor.getString(cursor.getColumnIndex("billAmount")));
                laundryPOJO.setBillComments(cursor.getString(cursor.getColumnIndex("billComments")));
                laundryPOJO.setBillDate(cursor.getString(cursor.getColumnIndex("billDate")));
                laundryPOJO.setBillNo(cursor.getString(cursor.getColumnIndex("billNo")));
                laundryPOJO.setClaimUniqueIdentifier(cursor.getString(cursor.getColumnIndex("COL_UNIQE_BILL_NO")));
                laundryPOJO.setCgstAmount(cursor.getString(cursor.getColumnIndex("cgstAmount")));
                laundryPOJO.setClaimAmount(cursor.getString(cursor.getColumnIndex("claimAmount")));
                laundryPOJO.setClaimAmtEligible(cursor.getString(cursor.getColumnIndex("claimAmtElig")));
                laundryPOJO.setGstInvoiceAvailable(cursor.getString(cursor.getColumnIndex("gstInvoiceAvailable")));
                laundryPOJO.setIgstAmount(cursor.getString(cursor.getColumnIndex("igstAmount")));
                laundryPOJO.setOtherTaxesAmount(cursor.getString(cursor.getColumnIndex("otherTaxesAmount")));
                laundryPOJO.setReductionAmount(cursor.getString(cursor.getColumnIndex("reductionAmount")));
                laundryPOJO.setSgstAmount(cursor.getString(cursor.getColumnIndex("sgstAmount")));
                laundryPOJO.setStateOfSupplier(cursor.getString(cursor.getColumnIndex("stateOfSupplier")));
                laundryPOJO.setStateOfSupply(cursor.getString(cursor.getColumnIndex("stateOfSupply")));
                laundryPOJO.setSupplierGSTIN(cursor.getString(cursor.getColumnIndex("supplierGSTIN")));
                laundryPOJO.setSupplierName(cursor.getString(cursor.getColumnIndex("supplierName")));
                laundryPOJO.setTaxableInvoiceValue(cursor.getString(cursor.getColumnIndex("taxableInvoiceValue")));
                laundryPOJO.setUtgstAmount(cursor.getString(cursor.getColumnIndex("utgstAmount")));
                laundryPOJO.setColId(cursor.getString(cursor.getColumnIndex("_id")));
                // Set from the constructor argument rather than a column, so it equals the id the
                // rows were filtered on.
                laundryPOJO.setClaimNo(claimId);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Constant.logger("error occured "+e.toString());
            return ERROR;
        }finally {
            // Placed in finally, so the cursor is closed after both returns and after any caught
            // exception.
            if (!cursor.isClosed()){
                cursor.close();
            }
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        switch (result) {
            case ERROR:
                listener.onError();
                break;
            case SUCCESS:
                listener.getLaundryClaim(laundryPOJO);
                break;
        }
    }
}
