/*
 * Deletes one mobile reimbursement bill row by its _id on a background thread. It then deletes
 * every claim_mobile header row left without any bill row and copies the database out with
 * Utility.pullDbToSDCard. The outcome reaches the Successlistener on the UI thread as
 * onDeleteSuccess or onError.
 */
package asynctask.mobileclaim;

import android.content.Context;
import android.os.AsyncTask;

import constants.Constant;

import database.ChromaContentProvider;

import listeners.claimlisteners.Successlistener;

import utils.Utility;

public class DeleteBillMobRemberseAsynctask extends AsyncTask<Void,Void,Integer> {

	private static final int SUCCESS = 1;
	private static final int ERROR = 0;
	private final Context ctx;
	private Successlistener listener;
	/**
	 * Primary key (_id) of the mobile_reimbursement row to delete; it is pasted into the where
	 * clause as a number.
	 */
	private int id;
	
	public DeleteBillMobRemberseAsynctask(Context ctx,Successlistener listener,int id){
		this.ctx = ctx;
		this.listener = listener;
		this.id = id;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try{
			Constant.logger("ghuirhgiherui");
			int count = ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_MOBILE_REIMBURSE, "_id="+id,null);
		
			// remove claims that no longer have any bill
			int billcount =ctx.getContentResolver().delete(ChromaContentProvider.CONTENT_URI_MOBILE_CLAIM, "claim_mobile.claimId not in(select claim_mobile.claimid from claim_mobile left join mobile_reimbursement where claim_mobile.claimId=mobile_reimbursement.claimId)", null);
			Constant.logger("mobile subbill DElete"+count+" bill DElete"+billcount);
			
			Utility.pullDbToSDCard(ctx);
			
			// Only the bill delete decides the result. A count of 1 with billcount 0 gives
			// SUCCESS. A count of 0, meaning no row had that _id, gives ERROR even though the
			// header cleanup still ran.
			if(count>0){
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
