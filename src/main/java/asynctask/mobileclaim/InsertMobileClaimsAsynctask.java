/*
 * Saves a list of mobile reimbursement bills in one bulk insert, creating a claim_mobile header
 * first when the parent claim id is 0. The header carries today's date and the logged-in user
 * name, and its id is read back as max(claimId). That id is passed into getCVforBills so each bill
 * row points at it, then the database is copied out and onSuccess or onError runs on the UI
 * thread.
 */
package asynctask.mobileclaim;

import Model.UploadFilePOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import listeners.claimlisteners.Successlistener;

import utils.LAPrefences;
import utils.Utility;

/**
 *Asynctask to insert mobile claim and  its bills
 *
 */
public class InsertMobileClaimsAsynctask extends AsyncTask<Void,Void,Integer> {

	private static final int SUCCESS = 1;
	private static final int ERROR = 0;
	private UploadFilePOJO uploadFilePOJO = new UploadFilePOJO();
	
	private final Context ctx;
	private final MobileRembPOJO expenseGstPOJO;
	private Successlistener listener;
	
	List<MobileRembPOJO.Bill> bill;

	public InsertMobileClaimsAsynctask(Context ctx, MobileRembPOJO list, List<MobileRembPOJO.Bill> bill, Successlistener listener){
		this.ctx = ctx;
		this.expenseGstPOJO = list;
		this.bill = bill;
		this.listener = listener;
		
	}

	@Override
	protected Integer doInBackground(Void... params) {
		Calendar c =Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String strDate = df.format(c.getTime());

		ContentValues cvClaim = new ContentValues();

		cvClaim.put("date", strDate);
		cvClaim.put("userId", LAPrefences.getInstance(ctx).getLoginPref().loginList.userName);

		// Must parse as an int, with 0 meaning a new claim. It is parsed outside the try, so bad
		// text is not reported through onError.
		int claimID = Integer.parseInt(expenseGstPOJO.getClaimId());
		Cursor cur = null;
		Constant.logger(claimID+"   claimID................");
		try{
			// a new claim header is created when the bills do not belong to an existing claim
			if(claimID==0){
				ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_MOBILE_CLAIM, cvClaim);
				// Relies on the new header holding the largest claimId. For example, after ids 2
				// and 5, a header given id 6 is read back as 6. An empty cursor leaves claimID at
				// 0.
				cur = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, "select max(claimId) from claim_mobile", null, null);
				if(cur.getCount() > 0) {
					cur.moveToFirst();
					claimID = cur.getInt(0);
					Constant.logger("id "+claimID);
				}
			}

			// Unlike the single-bill task, the claim id goes into the builder itself, so no
			// separate claimId put follows. bulkInsert then writes all the rows in one call.
			ContentValues[] cv = MobileRembPOJO.Bill.getCVforBills(bill,expenseGstPOJO,claimID);
			ctx.getContentResolver().bulkInsert(ChromaContentProvider.CONTENT_URI_MOBILE_REIMBURSE, cv);

			Utility.pullDbToSDCard(ctx);
			
			return SUCCESS;
		
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if(cur!=null && !cur.isClosed()){
				cur.close();
			}
		}
		return ERROR;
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
