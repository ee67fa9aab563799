/*
 * Reads one food bill of a claim from the local database on a worker thread and delivers it to a
 * DomSuccessListener on the main thread. The constructor keeps the claim id and bill key and
 * creates an empty FoodDetList. doInBackground copies the first matching row into that object and
 * returns SUCCESS or ERROR. onPostExecute turns that code into getFoodClaim or onError.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.FoodDetList;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.DomSuccessListener;

public class SelectDomFoodAsynctask extends AsyncTask<Void, Void, Integer> {
    /**
     * Result codes passed from doInBackground to onPostExecute, which handles both of them.
     */
    private static final int ERROR = 0;
    private static final int SUCCESS = 1;
    FoodDetList foodPOJO;
    private DomSuccessListener listener;
    private final Context ctx;
    private final String claimId, billNo;


    public SelectDomFoodAsynctask(Context ctx, String claimId, String billNo, DomSuccessListener listener) {
        this.ctx = ctx;
        // Built up front, so a query that finds no row still hands the listener a non-null object
        // with nothing set.
        foodPOJO = new FoodDetList();
        this.claimId = claimId;
        this.billNo = billNo;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Cursor cursor=null;

        // sqlEscapeString wraps each value in single quotes and doubles any quote inside, so a
        // bill key ab'c becomes 'ab''c' and stays a single literal in the WHERE clause.
        String query = "select * from food_detail where claimId=" + DatabaseUtils.sqlEscapeString(claimId) + " and COL_UNIQE_BILL_NO=" + DatabaseUtils.sqlEscapeString(billNo);
        // The whole SQL text goes in the selection argument of the raw-query URI. This call is
        // outside the try, so an exception here does not become ERROR.
        cursor = ctx.getContentResolver().query(
                ChromaContentProvider.CONTENT_URI_RAW_QUERY, null,
                query, null, null);
        try{
            // Zero rows still return SUCCESS with nothing copied. If several rows match, only the
            // first is read.
            if (cursor.getCount()>0){
                cursor.moveToFirst();
                foodPOJO.setAlcoholAmt(cursor.getString(cursor.getColumnIndex("alcohol_amt")));
                foodPOJO.setAttchmntId(cursor.getString(cursor.getColumnIndex("attchmntId")));
                foodPOJO.setBillAmount(cursor.getString(cursor.getColumnIndex("billAmount")));
                foodPOJO.setBillComments(cursor.getString(cursor.getColumnIndex("billComments")));
                foodPOJO.setBillDate(cursor.getString(cursor.getColumnIndex("billDate")));
                foodPOJO.setBillNo(cursor.getString(cursor.getColumnIndex("billNo")));
                foodPOJO.setClaimUniqueIdentifier(cursor.getString(cursor.getColumnIndex("COL_UNIQE_BILL_NO")));
                foodPOJO.setCgstAmount(cursor.getString(cursor.getColumnIndex("cgstAmount")));
                foodPOJO.setClaimAmount(cursor.getString(cursor.getColumnIndex("claimAmount")));
                // The claimAmtElig column feeds both this setter and the next, so the two
                // properties start out equal.
                foodPOJO.setClaimAmtEligible(cursor.getString(cursor.getColumnIndex("claimAmtElig")));
                foodPOJO.setClaimEligAmt(cursor.getString(cursor.getColumnIndex("claimAmtElig")));
                foodPOJO.setFoodAmt(cursor.getString(cursor.getColumnIndex("foodAmt")));
                foodPOJO.setGstInvoiceAvailable(cursor.getString(cursor.getColumnIndex("gstInvoiceAvailable")));
                foodPOJO.setIgstAmount(cursor.getString(cursor.getColumnIndex("igstAmount")));
                foodPOJO.setOtherAmt(cursor.getString(cursor.getColumnIndex("otherAmt")));
                foodPOJO.setOtherTaxesAmount(cursor.getString(cursor.getColumnIndex("otherTaxesAmount")));
                foodPOJO.setReductionAmount(cursor.getString(cursor.getColumnIndex("reductionAmount")));
                foodPOJO.setSgstAmount(cursor.getString(cursor.getColumnIndex("sgstAmount")));
                foodPOJO.setStateOfSupplier(cursor.getString(cursor.getColumnIndex("stateOfSupplier")));
                foodPOJO.setStateOfSupply(cursor.getString(cursor.getColumnIndex("stateOfSupply")));
                foodPOJO.setSupplierGSTIN(cursor.getString(cursor.getColumnIndex("supplierGSTIN")));
                foodPOJO.setSupplierName(cursor.getString(cursor.getColumnIndex("supplierName")));
                foodPOJO.setTaxableInvoiceValue(cursor.getString(cursor.getColumnIndex("taxableInvoiceValue")));
                foodPOJO.setUtgstAmount(cursor.getString(cursor.getColumnIndex("utgstAmount")));
                foodPOJO.setColId(cursor.getString(cursor.getColumnIndex("_id")));
                // Taken from the constructor argument rather than a column, so it matches the id
                // used in the filter.
                foodPOJO.setClaimNo(claimId);
            }
        }catch (Exception e){
            // An exception from any column read lands here, so the listener gets onError and never
            // receives the partly filled object.
            e.printStackTrace();
            Constant.logger("error occured "+e.toString());
            return ERROR;
        }finally {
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
                listener.getFoodClaim(foodPOJO);
                break;
        }
    }
}
