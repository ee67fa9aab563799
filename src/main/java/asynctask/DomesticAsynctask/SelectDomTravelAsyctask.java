/*
 * Loads one travel ticket bill of a claim from dom_travel on a worker thread and passes it as a
 * TravelDetList to a DomSuccessListener on the main thread. The constructor records the claim id
 * and bill key and creates the empty object. doInBackground copies the first row matching both
 * keys into it and returns SUCCESS or ERROR, and onPostExecute calls getTravelClaim or onError
 * from that code. Route fields come in pairs, a city value and a city name, read from separate
 * columns.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.TravelDetList;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

public class SelectDomTravelAsyctask extends AsyncTask<Void, Void, Integer> {
    private static final int ERROR = 0;
    /**
     * Result codes from doInBackground. onPostExecute handles both, and nothing else is returned.
     */
    private static final int SUCCESS = 1;
    TravelDetList travelPOJO;
    private DomSuccessListener listener;
    private final Context ctx;
    private final String claimId, billNo;


    public SelectDomTravelAsyctask(Context ctx, String claimId, String billNo, DomSuccessListener listener) {
        this.ctx = ctx;
        // Allocated here so a query with no match still leaves the listener a non-null object with
        // no fields set.
        travelPOJO = new TravelDetList();
        this.claimId = claimId;
        this.billNo = billNo;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Cursor cursor = null;

        // Each key is quoted by sqlEscapeString, which also doubles inner single quotes, so a bill
        // key 12'B is sent as '12''B' and stays one literal.
        String query = "select * from dom_travel where claimId=" + DatabaseUtils.sqlEscapeString(claimId) + " and COL_UNIQE_BILL_NO=" + DatabaseUtils.sqlEscapeString(billNo);
        // The SQL is handed over as the selection of the raw-query URI. This call comes before the
        // try, so its exceptions are not mapped to ERROR.
        cursor = ctx.getContentResolver().query(
                ChromaContentProvider.CONTENT_URI_RAW_QUERY, null,
                query, null, null);
        try {
            // Zero rows return SUCCESS with nothing copied. With several matches, only the first
            // row is read.
            if (cursor.getCount() > 0){
                cursor.moveToFirst();

                travelPOJO.setAttchmntId(cursor
                        .getString(cursor
                                .getColumnIndex("attchmntId")));
                travelPOJO.setBillAmount(cursor
                        .getString(cursor
                                .getColumnIndex("billAmount")));
                travelPOJO.setBillComments(cursor
                        .getString(cursor
                                .getColumnIndex("billComments")));
                travelPOJO.setBillDate(cursor
                        .getString(cursor
                                .getColumnIndex("billDate")));
                travelPOJO.setBillNo(cursor
                        .getString(cursor
                                .getColumnIndex("billNo")));
                travelPOJO.setBookedThrough(cursor
                        .getString(cursor
                                .getColumnIndex("bookedThrough")));
                travelPOJO.setCgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("cgstAmount")));
                travelPOJO.setClaimAmount(cursor
                        .getString(cursor
                                .getColumnIndex("claimAmount")));
                // fromCity and fromCityname are separate columns. The lowercase n in fromCityname
                // and toCityname is part of the column name passed to the lookup.
                travelPOJO.setFromCity(cursor
                        .getString(cursor
                                .getColumnIndex("fromCity")));
                travelPOJO.setFromCityName(cursor
                        .getString(cursor
                                .getColumnIndex("fromCityname")));
                travelPOJO.setGstInvoiceAvailable(cursor
                        .getString(cursor
                                .getColumnIndex("gstInvoiceAvailable")));
                travelPOJO.setIgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("igstAmount")));
                // Both mode columns are copied as they are; nothing here checks them against each
                // other or against rate and totDist.
                travelPOJO.setModeOfTravelElig(cursor
                        .getString(cursor
                                .getColumnIndex("modeOfTravelElig")));
                travelPOJO.setClaimUniqueIdentifier(cursor
                        .getString(cursor
                                .getColumnIndex("COL_UNIQE_BILL_NO")));
                travelPOJO.setModeOfTravelOthers(cursor
                        .getString(cursor
                                .getColumnIndex("modeOfTravelOthers")));
                travelPOJO.setOtherTaxesAmount(cursor
                        .getString(cursor
                                .getColumnIndex("otherTaxesAmount")));
                // rate and totDist arrive as strings exactly as stored, and no arithmetic is done
                // on them in this task.
                travelPOJO.setRate(cursor
                        .getString(cursor
                                .getColumnIndex("rate")));
                travelPOJO.setReductionAmount(cursor
                        .getString(cursor
                                .getColumnIndex("reductionAmount")));
                travelPOJO.setSgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("sgstAmount")));
                travelPOJO.setStateOfSupplier(cursor
                        .getString(cursor
                                .getColumnIndex("stateOfSupplier")));
                travelPOJO.setStateOfSupply(cursor
                        .getString(cursor
                                .getColumnIndex("stateOfSupply")));
                travelPOJO.setSupplierGSTIN(cursor
                        .getString(cursor
                                .getColumnIndex("supplierGSTIN")));
                travelPOJO.setSupplierName(cursor
                        .getString(cursor
                                .getColumnIndex("supplierName")));
                travelPOJO.setTaxableInvoiceValue(cursor
                        .getString(cursor
                                .getColumnIndex("taxableInvoiceValue")));
                travelPOJO.setTicketDate(cursor
                        .getString(cursor
                                .getColumnIndex("ticketDate")));
                travelPOJO.setToCity(cursor
                        .getString(cursor
                                .getColumnIndex("toCity")));
                travelPOJO.setToCityName(cursor
                        .getString(cursor
                                .getColumnIndex("toCityname")));
                travelPOJO.setTotDist(cursor
                        .getString(cursor
                                .getColumnIndex("totDist")));
                travelPOJO.setUtgstAmount(cursor
                        .getString(cursor
                                .getColumnIndex("utgstAmount")));
                travelPOJO.setColId(cursor
                        .getString(cursor
                                .getColumnIndex("_id")));

                // Set from the constructor argument rather than a column, so it equals the id in
                // the WHERE clause.
                travelPOJO.setClaimNo(claimId);

            }
        } catch (Exception e) {
            // Any exception while reading lands here. The listener then gets onError and never the
            // partly filled object.
            e.printStackTrace();
            Constant.logger("error occured "+e.toString());
            return ERROR;
        }finally {
            // Because it sits in finally, the close happens on the SUCCESS path, on the ERROR
            // return and after any caught exception.
            if (!cursor.isClosed()){
                cursor.close();
            }
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Runs on the main thread after doInBackground, and the unboxed result picks exactly one
        // callback.
        switch (result) {
            case ERROR:
                listener.onError();
                break;
            case SUCCESS:
                listener.getTravelClaim(travelPOJO);
                break;
        }
    }
}
