/*
 * Binds the widgets of an attendance request row once, at construction, so the adapter can fill
 * them by field without further view lookups. Clicks go to a RecyclerView_OnClickListener set
 * through setClickListener, along with the row's current adapter position.
 */
package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.io.UnsupportedEncodingException;

public class Attandce_request_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public TextView leave_status;
	public TextView leave_type;
	public ImageView leave_photo;
	public TextView attndce_date;
	public TextView attndce_time;

	public TextView check_time;
	public TextView check_address;

	public TextView checkout_time;
	public TextView chekout_address;

	public TextView reason;
	public TextView manager_comment;
	public ImageView img_triangle;
	public TableRow mgr_section;
	public TextView workflow;
	private RecyclerView_OnClickListener.OnClickListener onClickListener;
	public TextView txtLocation;

	public Attandce_request_Holder(View itemView) {
		super(itemView);

		leave_status=(TextView)itemView.findViewById(R.id.leave_status);
		leave_type=(TextView)itemView.findViewById(R.id.leave_type);
		leave_photo=(ImageView)itemView.findViewById(R.id.leave_photo);
		attndce_date=(TextView)itemView.findViewById(R.id.attndce_date);
		attndce_time=(TextView)itemView.findViewById(R.id.attndce_time);
		check_time=(TextView)itemView.findViewById(R.id.check_time);
		check_address=(TextView)itemView.findViewById(R.id.check_address);
		checkout_time=(TextView)itemView.findViewById(R.id.checkout_time);
		chekout_address=(TextView)itemView.findViewById(R.id.chekout_address);
		reason=(TextView)itemView.findViewById(R.id.reason);
		manager_comment=(TextView)itemView.findViewById(R.id.manager_comment);
		// The indicator image is found by the imageView2 id, not by an id that matches the field
		// name.
		img_triangle=(ImageView) itemView.findViewById(R.id.imageView2);
		mgr_section=(TableRow) itemView.findViewById(R.id.mgr_section);
		workflow=(TextView)itemView.findViewById(R.id.workflow);
		txtLocation=(TextView)itemView.findViewById(R.id.txt_location);

	}

	@Override
	public void onClick(View v) {
		if(onClickListener!=null)
		{
			try {
				onClickListener.OnItemClick(v, getAdapterPosition());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Can be called again on a recycled row to replace the listener; passing null makes clicks do
	 * nothing.
	 */
	public void setClickListener(RecyclerView_OnClickListener.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

}
