/*
 * Deletes a whole mobile claim in the background: first the claim_mobile header rows, then the
 * mobile_reimbursement bill rows with the same claimId. It copies the database out and calls
 * onDeleteSuccess or onError on the UI thread.
 */
package asynctask.mobileclaim;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

/**
 * Asynctask to delete mobile claims and its bills
 *
 */
public class DeleteMobileRemAsynctask extends AsyncTask<Void,Void,Integer> {

	private static final int SUCCESS = 1;
	private static final int ERROR = 0;
	private final Context ctx;
	String claimId;
	private Successlistener listener;
	
	public DeleteMobileRemAsynctask(Context ctx,String claimId,Successlistener listener){
		this.ctx = ctx;
		this.claimId = claimId;
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try{
			Constant.logger("claim id "+claimId);
			// claimId goes into the where clause without quotes, so it is expected to be the
			// numeric id as text.
			int count = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_MOBILE_CLAIM, "claimId="+claimId,null);
			
			int subcount = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_MOBILE_REIMBURSE, "claimId="+claimId,null);
			Constant.logger("rows deleted "+count+" "+subcount);
			
			Utility.pullDbToSDCard(ctx);
			
			// Both deletes must remove rows to succeed. A header with no bills gives count 1 and
			// subcount 0, so the task reports ERROR even though the header is gone.
			if(count>0 && subcount>0){
				return SUCCESS;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return ERROR;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		
		switch(result){
		
		case SUCCESS:
			listener.onDeleteSuccess();
			break;
			
			
		case ERROR:
			listener.onError();
			break;
		
			
		}
		
	}
	
	

}
