/*
 * Caches the views of a leave request row: status, type, photo, name, start and end dates, total
 * days, reason, manager comment and workflow, plus the manager section row and an indicator image.
 * A click is passed, with the adapter position, to the listener set through setClickListener;
 * until one is set, clicks do nothing.
 */
package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.io.UnsupportedEncodingException;

public class Leave_request_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public TextView leave_status;
	public TextView leave_type;
	public ImageView leave_photo;
	public TextView leave_name;
	public TextView start_date;
	public TextView end_date;
	public TextView total_day;
	public TextView reason;
	public TextView manager_comment;
	public ImageView img_triangle;
	/**
	 * The TableRow that holds the manager part of the row, kept as one view so it can be handled
	 * as a block.
	 */
	public TableRow mgr_section;
	public TextView workflow;
	private RecyclerView_OnClickListener.OnClickListener onClickListener;

	public Leave_request_Holder(View itemView) {
		super(itemView);
		
		leave_status=(TextView)itemView.findViewById(R.id.leave_status);
		leave_type=(TextView)itemView.findViewById(R.id.leave_type);
		leave_photo=(ImageView)itemView.findViewById(R.id.leave_photo);
		leave_name=(TextView)itemView.findViewById(R.id.leave_name);
		start_date=(TextView)itemView.findViewById(R.id.start_date);
		end_date=(TextView)itemView.findViewById(R.id.end_date);
		total_day=(TextView)itemView.findViewById(R.id.total_day);
		reason=(TextView)itemView.findViewById(R.id.reason);
		manager_comment=(TextView)itemView.findViewById(R.id.manager_comment);
		// The indicator image comes from imageView2, the same id the other request rows use.
		img_triangle=(ImageView) itemView.findViewById(R.id.imageView2);
		mgr_section=(TableRow) itemView.findViewById(R.id.mgr_section);
		workflow=(TextView)itemView.findViewById(R.id.workflow);

	}

	@Override
	public void onClick(View v) {
		if(onClickListener!=null)
		{
			try {
				// Only the two-argument OnItemClick is used here; the overloads that carry an
				// event type and a model are not called from this holder.
				onClickListener.OnItemClick(v, getAdapterPosition());
			} catch (UnsupportedEncodingException e) {
				// A failure in the handler is printed, and the click is otherwise ignored.
				e.printStackTrace();
			}
		}
	}
	public void setClickListener(RecyclerView_OnClickListener.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

}
