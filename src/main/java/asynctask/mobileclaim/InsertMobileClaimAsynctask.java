/*
 * Saves one mobile reimbursement bill in the background, first creating a claim_mobile header when
 * the parent claim id is 0. The header gets today's date and the logged-in user name, and its new
 * id is read back as max(claimId). That id is added to the bill's values before they go into
 * mobile_reimbursement, then onSuccess or onError runs on the UI thread.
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

import listeners.claimlisteners.Successlistener;

import utils.LAPrefences;
import utils.Utility;

public class InsertMobileClaimAsynctask extends AsyncTask<Void,Void,Integer> {

	private static final int SUCCESS = 1;
	private static final int ERROR = 0;
	private UploadFilePOJO uploadFilePOJO = new UploadFilePOJO();
	
	private final Context ctx;
	private final MobileRembPOJO expenseGstPOJO;
	private Successlistener listener;
	private final boolean insertGST;

	MobileRembPOJO.Bill bill;

	public InsertMobileClaimAsynctask(Context ctx, MobileRembPOJO list,MobileRembPOJO.Bill bill, boolean insertGst, Successlistener listener){
		this.ctx = ctx;
		this.expenseGstPOJO = list;
		this.bill = bill;
		this.insertGST = insertGst;
		this.listener = listener;
		
	}

	@Override
	protected Integer doInBackground(Void... params) {
		ContentValues cv =MobileRembPOJO.Bill.getCVforBill(bill,expenseGstPOJO);
		Calendar c =Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String strDate = df.format(c.getTime());

		ContentValues cvClaim = new ContentValues();

		cvClaim.put("date", strDate);
		cvClaim.put("userId", LAPrefences.getInstance(ctx).getLoginPref().loginList.userName);

		// The claim id must be numeric text, with "0" meaning there is no claim yet. This parse
		// runs before the try, so a NumberFormatException here does not become ERROR.
		int claimID = Integer.parseInt(expenseGstPOJO.getClaimId());
		Cursor cur = null;
		Constant.logger(claimID+"   claimID................");
		try{
			// a new claim header is created when the bill does not belong to an existing claim
			if(claimID==0){
				ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_MOBILE_CLAIM, cvClaim);
				// The new header is taken to be the row with the highest claimId. For example,
				// with existing ids 3 and 7 and the new header given 8, this reads 8. If the
				// cursor has no rows, claimID stays 0.
				cur = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null, "select max(claimId) from claim_mobile", null, null);
				if(cur.getCount() > 0) {
					cur.moveToFirst();
					claimID = cur.getInt(0);
					Constant.logger("id "+claimID);
				}
			}
			// The bill values are built without a claim id, so the id is set here once it is
			// known, whether passed in or newly created.
			cv.put("claimId", claimID);


			ctx.getContentResolver().insert(ChromaContentProvider.CONTENT_URI_MOBILE_REIMBURSE, cv);

			Utility.pullDbToSDCard(ctx);
			
			return SUCCESS;
		
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			// The cursor is opened only when a header was created, hence the null check before
			// closing it.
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
