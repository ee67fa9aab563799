/*
 * Rewrites one existing mobile reimbursement bill row in the background from the bill and its
 * parent claim. It then copies the database out and calls onSuccess or onError on the UI thread.
 */
package asynctask.mobileclaim;

import Model.mobileReimburseModel.MobileRembPOJO;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

/**
 * Asynctask to update mobile reimburs
 *
 */
public class UpdateMobileClaimAsynctask extends AsyncTask<Void,Void,Integer> {
	
	private static final int SUCCESS = 1;
	private static final int ERROR = 0;
	private final Context ctx;
	private Successlistener listener;
	private final MobileRembPOJO mobileRembPOJO;
	MobileRembPOJO.Bill bill;
	
	public UpdateMobileClaimAsynctask(Context ctx, MobileRembPOJO mobileRembPOJO, MobileRembPOJO.Bill bill, Successlistener listener){
		this.ctx = ctx;
		this.bill = bill;
		this.mobileRembPOJO = mobileRembPOJO;
		this.listener = listener;
		
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try{
			ContentValues cv = MobileRembPOJO.Bill.getCVforBill(bill, mobileRembPOJO);
		// The row is found by the bill's colId, which is the _id the select task stores for each
		// bill.
		String where = "_id="+bill.getColId();
		
		// A count of 0, when no row has that _id, still leads to SUCCESS; only an exception gives
		// ERROR.
		int count = ctx.getContentResolver().update(ChromaContentProvider.CONTENT_URI_MOBILE_REIMBURSE, cv, where,null);
		Constant.logger("no of rows updated "+count);
		

		Utility.pullDbToSDCard(ctx);
			
	
		
		
		}catch(Exception e){
			e.printStackTrace();
			return ERROR;
		}
		
		return SUCCESS;
	}
	
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		
		switch(result){
		
		case SUCCESS:
			listener.onSuccess();
			break;
			
			
		case ERROR:
			listener.onError();
			break;
		
		}
	}
	

}
