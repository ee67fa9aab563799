/*
 * Loads one bill row of a claim from the dom_overseas table on a worker thread and delivers it as
 * an OverseasTravelBillList to a DomSuccessListener on the main thread. Besides the tax fields,
 * the row carries accommodation type, city and start and end dates. The constructor stores both
 * keys and creates the empty object; doInBackground fills it from the first matching row and
 * returns SUCCESS or ERROR; onPostExecute turns that into getOverseasClaim or onError. Several
 * column names here differ from the setter names, so renaming either side needs care.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.OverseasTravelBillList;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

public class SelectDomOverseasAsynctask extends AsyncTask<Void, Void, Integer> {
    private static final int ERROR = 0;
    /**
     * Codes passed between the two thread phases. Only these two are produced, and onPostExecute
     * handles both.
     */
    private static final int SUCCESS = 1;
    OverseasTravelBillList overseasTravelPOJO;
    private DomSuccessListener listener;
    private final Context ctx;
    private final String claimId, billNo;


    public SelectDomOverseasAsynctask(Context ctx, String claimId, String billNo, DomSuccessListener listener) {
        this.ctx = ctx;
        // Made in the constructor, so zero matching rows still give the listener a non-null,
        // unfilled object.
        overseasTravelPOJO = new OverseasTravelBillList();
        this.claimId = claimId;
        this.billNo = billNo;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Cursor cursor = null;

        // sqlEscapeString encloses each key in single quotes and doubles any quote within, so a
        // claim id a'b becomes 'a''b' and the clause still holds exactly two literals.
        String query = "select * from dom_overseas where claimId=" + DatabaseUtils.sqlEscapeString(claimId) + " and COL_UNIQE_BILL_NO=" + DatabaseUtils.sqlEscapeString(billNo);
        // Placed before the try, so an exception raised by the query itself is not caught and does
        // not become ERROR.
        cursor = ctx.getContentResolver().query(
                ChromaContentProvider.CONTENT_URI_RAW_QUERY, null,
                query, null, null);
        try {

            // An empty result skips copying but still reports SUCCESS. If several rows match, only
            // the first is used.
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                overseasTravelPOJO.setAccmType(cursor
                        .getString(cursor
                                .getColumnIndex("accmType")));
                // The column is accmTypeName while the setter is setAccTypeName. The next read
                // takes amountBfrTax into setAmtBfrTax.
                overseasTravelPOJO.setAccTypeName(cursor
                        .getString(cursor
                                .getColumnIndex("accmTypeName")));
                overseasTravelPOJO.setAmtBfrTax(cursor
                        .getString(cursor
                                .getColumnIndex("amountBfrTax")));
                overseasTravelPOJO.setAtActual(cursor
                        .getString(cursor
                                .getColumnIndex("atActual")));
                overseasTravelPOJO.setAttchmntId(cursor
                        .getString(cursor
                                .getColumnIndex("attchmntId")));
                overseasTravelPOJO.setBillComments(cursor
                        .getString(cursor
                                .getColumnIndex("billComments")));
                overseasTravelPOJO.setBillDate(cursor
                        .getString(cursor
                                .getColumnIndex("billDate")));
                overseasTravelPOJO.setBillNo(cursor
                        .getString(cursor
                                .getColumnIndex("billNo")));
                overseasTravelPOJO.setClaimUniqueIdentifier(cursor
                        .getString(cursor
                                .getColumnIndex("COL_UNIQE_BILL_NO")));
                overseasTravelPOJO.setCgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("cgstAmount")));
                // The cityName column fills the accmStay property, not a city-named one.
                overseasTravelPOJO.setAccmStay(cursor
                        .getString(cursor
                                .getColumnIndex("cityName")));
                // This table's amount column is claimAmt, whereas the food, laundry, local and
                // travel tasks read claimAmount.
                overseasTravelPOJO.setClaimAmount(cursor
                        .getString(cursor
                                .getColumnIndex("claimAmt")));
                overseasTravelPOJO.setClaimAmtEligible(cursor
                        .getString(cursor
                                .getColumnIndex("claimAmtElig")));
                overseasTravelPOJO.setEndDate(cursor
                        .getString(cursor
                                .getColumnIndex("endDate")));
                overseasTravelPOJO.setGstInvoiceAvailable(cursor
                        .getString(cursor
                                .getColumnIndex("gstInvoiceAvailable")));
                overseasTravelPOJO.setIgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("igstAmount")));
                overseasTravelPOJO.setOtherTaxesAmount(cursor
                        .getString(cursor
                                .getColumnIndex("otherTaxesAmount")));
                overseasTravelPOJO.setReductionAmount(cursor
                        .getString(cursor
                                .getColumnIndex("reductionAmount")));
                overseasTravelPOJO.setSgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("sgstAmount")));
                overseasTravelPOJO.setStartDate(cursor
                        .getString(cursor
                                .getColumnIndex("startDate")));
                overseasTravelPOJO.setStateOfSupplier(cursor
                        .getString(cursor
                                .getColumnIndex("stateOfSupplier")));
                overseasTravelPOJO.setStateOfSupply(cursor
                        .getString(cursor
                                .getColumnIndex("stateOfSupply")));
                overseasTravelPOJO.setSupplierGSTIN(cursor
                        .getString(cursor
                                .getColumnIndex("supplierGSTIN")));
                overseasTravelPOJO.setSupplierName(cursor
                        .getString(cursor
                                .getColumnIndex("supplierName")));
                overseasTravelPOJO.setTaxableInvoiceValue(cursor
                        .getString(cursor
                                .getColumnIndex("taxableInvoiceValue")));
                overseasTravelPOJO.setUtgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("utgstAmount")));
                overseasTravelPOJO.setColId(cursor
                        .getString(cursor
                                .getColumnIndex("_id")));
                // Taken from the constructor argument, so the claim number equals the id the query
                // filtered on.
                overseasTravelPOJO.setClaimNo(claimId);
            }
        } catch (Exception e) {
            // Reached for any exception while reading. The result becomes ERROR, and the partly
            // filled object is never passed to the listener.
            e.printStackTrace();
            Constant.logger("error occured "+e.toString());
            return ERROR;
        }finally {
          // Closing in finally releases the cursor after both returns and after any exception
          // caught in the try.
          if (!cursor.isClosed()){
              cursor.close();
          }
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Executes on the main thread once doInBackground has returned. The Integer result selects
        // exactly one callback.
        switch (result) {
            case ERROR:
                listener.onError();
                break;
            case SUCCESS:
                listener.getOverseasClaim(overseasTravelPOJO);
                break;
        }
    }
}
