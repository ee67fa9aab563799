/*
 * Wrapper type whose only member is the click callback interface the holders use to report item
 * clicks.
 */
package holder;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;

import android.view.View;

import java.io.UnsupportedEncodingException;

public class RecyclerView_OnClickListener   {

	public interface  OnClickListener
	{
		/**
		 * Every overload may throw UnsupportedEncodingException, so callers must catch it, as the
		 * holders here do.
		 */
		void OnItemClick(View caller, int position) throws UnsupportedEncodingException;
		void OnItemClick(View caller, int position, String eventType, LeaveRequestModel leaveRequestModel) throws UnsupportedEncodingException;
		void OnItemClick(View caller, int position, String eventType, AttandanceRequestModel attandReqModel) throws UnsupportedEncodingException;
		/**
		 * These two have empty default bodies, so implementers override them only when needed; the
		 * first three have no default and must be implemented.
		 */
		default void OnItemClick(View caller, int position, String eventType, String str) throws UnsupportedEncodingException {
		}
		default void OnImgCalendar(View caller, int position) throws UnsupportedEncodingException {
		}
	}
}
