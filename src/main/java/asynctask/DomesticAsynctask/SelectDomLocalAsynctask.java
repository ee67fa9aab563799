/*
 * Fetches one local conveyance bill of a claim from dom_local on a worker thread and hands it to a
 * DomSuccessListener on the main thread. The constructor stores the claim id, the bill key and an
 * empty LocalConvList. doInBackground copies the first matching row into that object and returns
 * SUCCESS or ERROR, and onPostExecute maps that code to getLocalClaim or onError. Here the
 * bill-key column name comes from DomLocalConveyTable and is used both in the filter and when
 * reading the row back.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.LocalConvList;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;
import database.table.DomLocalConveyTable;

import listeners.claimlisteners.DomSuccessListener;

public class SelectDomLocalAsynctask extends AsyncTask<Void, Void, Integer> {
    /**
     * The two result codes. onPostExecute handles each of them, and doInBackground returns no
     * other value.
     */
    private static final int ERROR = 0;
    private static final int SUCCESS = 1;
    LocalConvList localPOJO;
    private DomSuccessListener listener;
    private final Context ctx;
    private final String claimId, billNo;


    public SelectDomLocalAsynctask(Context ctx, String claimId, String billNo, DomSuccessListener listener) {
        this.ctx = ctx;
        // Allocated before the query, so when no row matches, the listener still receives a
        // non-null object with no fields set.
        localPOJO = new LocalConvList();
        this.claimId = claimId;
        this.billNo = billNo;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Cursor cursor=null;


        // sqlEscapeString quotes each value and doubles inner single quotes, so a bill key x'y is
        // sent as 'x''y'. The column name is inserted unquoted, so the constant must be a usable
        // column identifier.
        String query = "select * from dom_local where claimId=" + DatabaseUtils.sqlEscapeString(claimId) + " and " + DomLocalConveyTable.COL_UNIQE_BILL_NO + "=" + DatabaseUtils.sqlEscapeString(billNo);
        // The SQL travels as the selection of the raw-query URI. Because this call is outside the
        // try, an exception from it is not turned into ERROR.
        cursor = ctx.getContentResolver().query(
                ChromaContentProvider.CONTENT_URI_RAW_QUERY, null,
                query, null, null);

        try {
            // No rows means nothing is copied, yet SUCCESS is still returned. If several rows
            // match, only the first is read.
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                localPOJO.setAttchmntId(cursor
                        .getString(cursor
                                .getColumnIndex("attchmntId")));
                localPOJO.setBillAmount(cursor
                        .getString(cursor
                                .getColumnIndex("billAmount")));
                localPOJO.setBillComments(cursor
                        .getString(cursor
                                .getColumnIndex("billComments")));
                localPOJO.setBillNo(cursor
                        .getString(cursor
                                .getColumnIndex("billNo")));
                // Reading through the same constant as the WHERE clause keeps the lookup and the
                // filter on one column name if the constant changes.
                localPOJO.setClaimUniqueIdentifier(cursor
                        .getString(cursor
                                .getColumnIndex(DomLocalConveyTable.COL_UNIQE_BILL_NO)));
                localPOJO.setCgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("cgstAmount")));
                localPOJO.setClaimAmount(cursor
                        .getString(cursor
                                .getColumnIndex("claimAmount")));
                localPOJO.setColId(cursor.getString(cursor
                        .getColumnIndex("_id")));
                localPOJO.setFromCity(cursor
                        .getString(cursor
                                .getColumnIndex("fromCity")));
                localPOJO.setGstInvoiceAvailable(cursor
                        .getString(cursor
                                .getColumnIndex("gstInvoiceAvailable")));
                localPOJO.setIgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("igstAmount")));
                // modeOfTravelElig, rate and totDist are copied as strings exactly as stored, with
                // no parsing or arithmetic done on them in this task.
                localPOJO.setModeOfTravelElig(cursor
                        .getString(cursor
                                .getColumnIndex("modeOfTravelElig")));
                localPOJO.setOtherTaxesAmount(cursor
                        .getString(cursor
                                .getColumnIndex("otherTaxesAmount")));
                localPOJO.setRate(cursor
                        .getString(cursor
                                .getColumnIndex("rate")));
                localPOJO.setReductionAmount(cursor
                        .getString(cursor
                                .getColumnIndex("reductionAmount")));
                localPOJO.setSgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("sgstAmount")));
                localPOJO.setStateOfSupplier(cursor
                        .getString(cursor
                                .getColumnIndex("stateOfSupplier")));
                localPOJO.setStateOfSupply(cursor
                        .getString(cursor
                                .getColumnIndex("stateOfSupply")));
                localPOJO.setSupplierGSTIN(cursor
                        .getString(cursor
                                .getColumnIndex("supplierGSTIN")));
                localPOJO.setSupplierName(cursor
                        .getString(cursor
                                .getColumnIndex("supplierName")));
                localPOJO.setTaxableInvoiceValue(cursor
                        .getString(cursor
                                .getColumnIndex("taxableInvoiceValue")));
                localPOJO.setTicketDate(cursor
                        .getString(cursor
                                .getColumnIndex("ticketDate")));
                localPOJO.setToCity(cursor
                        .getString(cursor
                                .getColumnIndex("toCity")));
                localPOJO.setTotDist(cursor
                        .getString(cursor
                                .getColumnIndex("totDist")));
                localPOJO.setUtgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("utgstAmount")));
                localPOJO.setColId(cursor
                        .getString(cursor
                                .getColumnIndex("_id")));
                // Filled from the constructor argument rather than a column, so it matches the id
                // used in the query.
                localPOJO.setClaimNo(claimId);
            }
        } catch (Exception e) {
            // Any exception while reading columns ends up here. The listener then gets onError,
            // and the partly filled object is not delivered.
            e.printStackTrace();
            Constant.logger("error occured "+e.toString());
            return ERROR;
        }finally {
            // The finally block closes the cursor on the SUCCESS path, on the ERROR return and
            // after any exception caught inside the try.
            if (!cursor.isClosed()){
                cursor.close();
            }
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Runs on the main thread after doInBackground returns. The boxed Integer is unboxed and
        // selects exactly one callback.
        switch (result) {
            case ERROR:
                listener.onError();
                break;
            case SUCCESS:
                listener.getLocalClaim(localPOJO);
                break;
        }
    }
}
