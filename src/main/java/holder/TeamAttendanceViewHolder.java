/*
 * Caches the views of a team attendance approval row: request details, a manager comment box,
 * approve and reject buttons, and approval indicators. onClick passes the clicked view and the
 * current adapter position to the listener from setClickListener. Passing the view lets a single
 * listener tell which control was clicked.
 */
package holder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.io.UnsupportedEncodingException;

public class TeamAttendanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public TextView leave_status;
	public TextView leave_type;
	public TextView attndce_date;
	public TextView attndce_time;
	public TextView check_time;
	public TextView check_address;
	public TextView checkout_time;
	public TextView chekout_address;
	public TextView reason;
	/**
	 * An editable field, so its text is user input rather than data bound from the model.
	 */
	public EditText mrg_comment;
	public Button btn_reject;
	public Button btn_approve;
	public TextView txtAppRejectIndicator;
	public ImageView imgApp_rej;
	public ImageView img_workflow;
	public TextView attndce_type;
	public TextView txtLocation;
	public ImageView img_in_out;
	public ImageView leave_photo;
	private RecyclerView_OnClickListener.OnClickListener onClickListener;
	public LinearLayout location;
	public TeamAttendanceViewHolder(View itemView) {
		super(itemView);

		leave_type=(TextView)itemView.findViewById(R.id.leave_type);
		leave_photo=(ImageView)itemView.findViewById(R.id.leave_photo);
		attndce_date=(TextView)itemView.findViewById(R.id.attndce_date);
		attndce_time=(TextView)itemView.findViewById(R.id.attndce_time);
		check_time=(TextView)itemView.findViewById(R.id.check_time);
		check_address=(TextView)itemView.findViewById(R.id.check_address);
		checkout_time=(TextView)itemView.findViewById(R.id.checkout_time);
		chekout_address=(TextView)itemView.findViewById(R.id.chekout_address);
		reason=(TextView) itemView.findViewById(R.id.reason);
		mrg_comment=(EditText) itemView.findViewById(R.id.mrg_comment);
		// The approve and reject buttons are only looked up here; this holder does not register
		// itself as their click listener.
		btn_reject=(Button)itemView.findViewById(R.id.btn_reject);
		btn_approve=(Button)itemView.findViewById(R.id.btn_approve);
		txtAppRejectIndicator=(TextView)itemView.findViewById(R.id.txtAppRejectIndicator);
		imgApp_rej=(ImageView)itemView.findViewById(R.id.imgApp_rej);
		img_workflow=(ImageView)itemView.findViewById(R.id.img_workflow);
		attndce_type=(TextView)itemView.findViewById(R.id.attndce_type);
		txtLocation=(TextView)itemView.findViewById(R.id.txt_location);
		img_in_out=(ImageView)itemView.findViewById(R.id.img_in_out);
		location=(LinearLayout)itemView.findViewById(R.id.location);

	}

	@Override
	public void onClick(View v) {
		// With no listener set, a click is ignored.
		if(onClickListener!=null)
		{
			try {
				// The position is read at click time so it follows later list changes; it can be
				// -1 for a row that is being removed.
				onClickListener.OnItemClick(v, getAdapterPosition());
			} catch (UnsupportedEncodingException e) {
				// The listener's checked exception is printed and not rethrown.
				e.printStackTrace();
			}
		}
	}
	public void setClickListener(RecyclerView_OnClickListener.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

}
