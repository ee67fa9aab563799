/*
 * Loads the logged-in user's mobile claims with their bills in one raw query and folds the flat
 * rows into a list of MobileRembPOJO objects, one per claim, each holding its Bill list. Rows
 * arrive ordered by claimId, so a new claim object starts whenever the id changes and later rows
 * are appended to the last one. Each bill also gets the eligible amount from the header POJO
 * passed in. The database is then copied out, and the list or an error goes to the ClaimListener
 * on the UI thread.
 */
package asynctask.mobileclaim;

import Model.claimmodel.MobileRembHeaderPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import java.util.ArrayList;
import java.util.List;

import utils.LAPrefences;
import utils.Utility;

/**
 * Asynctask to get mobile claims and its bills
 *
 */
public class SelectMobileClaimAsynctask extends AsyncTask<Void,Void,Integer> {

	private static final int SUCCESS = 1;
	private static final int ERROR = 0;
	private final Context ctx;
	private ClaimListener listener;
	/**
	 * Filled in doInBackground and handed to the listener in onPostExecute, so it is read only
	 * after the background work ends.
	 */
	private List<MobileRembPOJO> mobileRembPOJOList;
	/**
	 * Supplies the eligible amount that is copied into every bill built below.
	 */
	MobileRembHeaderPOJO mobileRembHeaderPOJO;
	public SelectMobileClaimAsynctask(Context ctx,MobileRembHeaderPOJO mobileRembHeaderPOJO, ClaimListener listener){
		this.ctx = ctx;
		this.listener = listener;
		this.mobileRembHeaderPOJO = mobileRembHeaderPOJO;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// The subquery groups bill rows per claimId, joins the claim header and adds total_sum,
		// the sum of claimAmt for that claim. Each bill row is joined to its group and kept only
		// when the header's userId equals the logged-in name. Single quotes in the name are
		// doubled so it stays one SQL string literal.
		String query = "select * from mobile_reimbursement left join (select claim_mobile.*,sum(claimAmt) as total_sum,claim_mobile.date  as claimDate from mobile_reimbursement left join claim_mobile on claim_mobile.claimId=mobile_reimbursement.claimId group by mobile_reimbursement.claimId)as suma on suma.claimId=mobile_reimbursement.claimId where suma.userId='"+String.valueOf(LAPrefences.getInstance(ctx).getLoginPref().loginList.userName).replace("'", "''")+"' order by mobile_reimbursement.claimId";
		Cursor c = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, query, null, null);
		mobileRembPOJOList = new ArrayList<MobileRembPOJO>();
		
		// Holds the id of the claim currently being filled. Its start value is never compared,
		// because the first row is taken by the i==0 test.
		String claimId="-1";
		try {
			if (c.getCount() > 0) {
				// rows are ordered by claim id; i counts the claims collected so far
				int i = 0;
				// Worked example with rows whose claimIds are 4, 4 and 9. Row one creates claim
				// "4" and i becomes 1, row two matches and is appended at index 0, and row three
				// starts claim "9" with i becoming 2. The result is two claims holding two bills
				// and one bill.
				while (c.moveToNext()) {
					
					String clmId= c.getInt(c.getColumnIndex("claimId"))+"";
					if(i==0 || !claimId.equals(clmId)){
						MobileRembPOJO mobileReimburseModel = new MobileRembPOJO();
						mobileReimburseModel.setClaimId(clmId+"");
						// total_sum is the same on every row of a claim, so it is read once, from
						// the claim's first row.
						mobileReimburseModel.setTotalClaimAmt(c.getString(c.getColumnIndex("total_sum")));
						List<MobileRembPOJO.Bill> bills = new ArrayList<>();
						MobileRembPOJO.Bill bill =new MobileRembPOJO.Bill();
						bill.setColId(c.getInt(c.getColumnIndex("_id")));
						bill.setFilePath(c.getString(c.getColumnIndex("filePath")));
						bill.setGstInvoiceAvailable(c.getString(c.getColumnIndex("gst_config")));
						bill.setFileName(c.getString(c.getColumnIndex("fileName")));
						// A NULL attachment id becomes an empty string, while other text columns
						// are passed on as read.
						bill.setAttchmntId(c.isNull(c.getColumnIndex("fileAttachId"))?"":c.getString(c.getColumnIndex("fileAttachId")));
						bill.setBillComments(c.getString(c.getColumnIndex("comment")));
						// Concatenating with "" turns a NULL bill_no into the text "null".
						bill.setBillNo(""+c.getString(c.getColumnIndex("bill_no")));
						bill.setClaimUniqueIdentifier(c.getString(c.getColumnIndex("unique_bill_no")));
						bill.setAttchPassword(c.getString(c.getColumnIndex("pwd")));
						bill.setBillDate(c.getString(c.getColumnIndex("bill_Date")));
						bill.setSupplierName(c.getString(c.getColumnIndex("supplier")));
						bill.setBillStartDate(c.getString(c.getColumnIndex("_bill_start")));
						bill.setBillEndDate(c.getString(c.getColumnIndex("_bill_end")));
						bill.setAmtPersonal(""+c.getDouble(c.getColumnIndex("personal_call_amount")));
						bill.setTotBill(""+c.getDouble(c.getColumnIndex("amount")));
						bill.setMonth(c.getString(c.getColumnIndex("bill_month")));
						bill.setOtherTaxesAmount(""+c.getDouble(c.getColumnIndex("otherTax")));
						bill.setSgstAmount(c.getDouble(c.getColumnIndex("sgst"))+"");
						bill.setUtgstAmount(c.getDouble(c.getColumnIndex("utgst"))+"");
						bill.setIgstAmount(c.getDouble(c.getColumnIndex("igst"))+"");
						bill.setCgstAmount(c.getDouble(c.getColumnIndex("cgst"))+"");
						bill.setTaxableInvoiceValue(c.getDouble(c.getColumnIndex("taxAmt"))+"");
						bill.setSupplierGSTIN(c.getString(c.getColumnIndex("gstn")));
						// Both the reduction amount and the claim amount are filled from the
						// claimAmt column.
						bill.setReductionAmount(c.getDouble(c.getColumnIndex("claimAmt"))+"");
						bill.setYear(c.getInt(c.getColumnIndex("bill_year")));
						bill.setStateOfSupplier(c.getString(c.getColumnIndex("state")));
						bill.setStateOfSupply(c.getString(c.getColumnIndex("supply_state")));
						bill.setClaimAmount(c.getDouble(c.getColumnIndex("claimAmt"))+"");
						// The eligible amount comes from the header POJO, not the cursor, so every
						// bill gets the same value.
						bill.setClmAmtEligible(mobileRembHeaderPOJO.getEligilbleAmt());

						bills.add(bill);
						mobileReimburseModel.setBillList(bills);

						mobileRembPOJOList.add(mobileReimburseModel);
						claimId = clmId+"";
						++i;
					}
					else if(i!=0 && claimId.equals(clmId)){
						MobileRembPOJO mobileReimburseModel= mobileRembPOJOList.get(i-1);
						List<MobileRembPOJO.Bill> bills = mobileReimburseModel.getBillList();
						MobileRembPOJO.Bill bill =new MobileRembPOJO.Bill();
						Constant.logger("coldiid did "+c.getInt(c.getColumnIndex("_id")));
						bill.setColId(c.getInt(c.getColumnIndex("_id")));
						bill.setFilePath(c.getString(c.getColumnIndex("filePath")));
						bill.setGstInvoiceAvailable(c.getString(c.getColumnIndex("gst_config")));
						bill.setFileName(c.getString(c.getColumnIndex("fileName")));
						bill.setAttchmntId(c.isNull(c.getColumnIndex("fileAttachId"))?"":c.getString(c.getColumnIndex("fileAttachId")));
						bill.setBillComments(c.getString(c.getColumnIndex("comment")));
						bill.setAttchPassword(c.getString(c.getColumnIndex("pwd")));
						bill.setBillDate(c.getString(c.getColumnIndex("bill_Date")));
						bill.setSupplierName(c.getString(c.getColumnIndex("supplier")));
						bill.setBillStartDate(c.getString(c.getColumnIndex("_bill_start")));
						bill.setBillEndDate(c.getString(c.getColumnIndex("_bill_end")));
						bill.setBillNo(""+c.getString(c.getColumnIndex("bill_no")));
						bill.setClaimUniqueIdentifier(c.getString(c.getColumnIndex("unique_bill_no")));
						bill.setAmtPersonal(""+c.getDouble(c.getColumnIndex("personal_call_amount")));
						bill.setTotBill(""+c.getDouble(c.getColumnIndex("amount")));
						bill.setMonth(c.getString(c.getColumnIndex("bill_month")));
						bill.setOtherTaxesAmount(""+c.getDouble(c.getColumnIndex("otherTax")));
						bill.setSgstAmount(c.getDouble(c.getColumnIndex("sgst"))+"");
						bill.setUtgstAmount(c.getDouble(c.getColumnIndex("utgst"))+"");
						bill.setIgstAmount(c.getDouble(c.getColumnIndex("igst"))+"");
						bill.setCgstAmount(c.getDouble(c.getColumnIndex("cgst"))+"");
						bill.setTaxableInvoiceValue(c.getDouble(c.getColumnIndex("taxAmt"))+"");
						bill.setSupplierGSTIN(c.getString(c.getColumnIndex("gstn")));
						bill.setReductionAmount(c.getDouble(c.getColumnIndex("claimAmt"))+"");
						bill.setYear(c.getInt(c.getColumnIndex("bill_year")));
						bill.setStateOfSupplier(c.getString(c.getColumnIndex("state")));
						bill.setStateOfSupply(c.getString(c.getColumnIndex("supply_state")));
						bill.setClaimAmount(c.getDouble(c.getColumnIndex("claimAmt"))+"");
						bill.setClmAmtEligible(mobileRembHeaderPOJO.getEligilbleAmt());
						bills.add(bill);
						// Stores the claim back at index i-1, the most recently added claim.
						mobileRembPOJOList.set(i-1,mobileReimburseModel);
					}
				}
				
			}
			// Runs even when the query returned no rows, in which case SUCCESS is returned with an
			// empty list.
			Utility.pullDbToSDCard(ctx);
		}catch(Exception e){
			e.printStackTrace();
			return ERROR;
		}finally{
			if(!c.isClosed()){
				c.close();
			}
		}
		return SUCCESS;
	}
	
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		
		switch(result){
		
		case SUCCESS:
			listener.onSuccess(mobileRembPOJOList);
			break;
			
			
		case ERROR:
			listener.onClaimError();
			break;
		}
	}

	/**
	 * Receives the task result: onSuccess gets the grouped claims, and onClaimError follows an
	 * exception in the background work.
	 */
	public interface ClaimListener{
		void onSuccess(List<MobileRembPOJO> list);
		void onClaimError();
	}
	

}
