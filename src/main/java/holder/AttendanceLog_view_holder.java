/*
 * Caches the views of an attendance log row, including a second set of minimum clock-in and
 * maximum clock-out fields for the manager calendar view. Only the regularize button is wired to
 * this holder as its click listener. onClick passes that button's clicks, with the row's adapter
 * position, to the listener set through setClickListener.
 */
package holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.io.UnsupportedEncodingException;

public class AttendanceLog_view_holder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public TextView attan_time;
	public TextView leave_date;
	public ImageView leave_photo;
	
	public TextView check_time;
	public TextView check_address;
	
	public TextView checkout_time;
	public TextView chekout_address;

	public TextView reguliaze;
	public Button btnRegularize;
	public TextView txtComments;
	public ImageView img_traingle;
	public ImageView img_calendar;
	public LinearLayout llspecial;

	//Manager calendar View
	public TextView minClockIn_time;
	public TextView minClockInDate;
	public TextView maxClockOut;
	public TextView maxClockOutDate;

	private RecyclerView_OnClickListener.OnClickListener onClickListener;

	public AttendanceLog_view_holder(View itemView) {
		super(itemView);
		
		attan_time=(TextView)itemView.findViewById(R.id.attan_time);
		leave_date=(TextView)itemView.findViewById(R.id.leave_date);
		leave_photo=(ImageView)itemView.findViewById(R.id.leave_photo);
		check_time=(TextView)itemView.findViewById(R.id.check_time);
		check_address=(TextView)itemView.findViewById(R.id.check_address);
		checkout_time=(TextView)itemView.findViewById(R.id.checkout_time);
		chekout_address=(TextView)itemView.findViewById(R.id.chekout_address);
		reguliaze=(TextView)itemView.findViewById(R.id.reguliaze);
		btnRegularize=(Button) itemView.findViewById(R.id.btnregularize);
		txtComments=(TextView)itemView.findViewById(R.id.txtComment);
		img_traingle=(ImageView) itemView.findViewById(R.id.imageView2);
		img_calendar=(ImageView) itemView.findViewById(R.id.img_calendar);
		llspecial=(LinearLayout)itemView.findViewById(R.id.llspecial);

		//Manager Calendar view initialization
		minClockIn_time= (TextView) itemView.findViewById(R.id.minClockIn_time);
		minClockInDate= (TextView) itemView.findViewById(R.id.minClockInDate);
		maxClockOut=(TextView) itemView.findViewById(R.id.maxClockOut);
		maxClockOutDate= (TextView) itemView.findViewById(R.id.maxClockOutDate);

		// Registering here makes the button report to this holder from creation, so the outer
		// listener can be set or replaced later without registering again.
		btnRegularize.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id so that only the regularize button reaches the listener; any other
		// view routed here falls to default and is ignored.
		switch (v.getId())
		{
			case R.id.btnregularize:
				if(onClickListener!=null)
				{
					try {
						// Passes the button itself as the caller, so the listener can tell which
						// control fired and use the position to find the row's data.
						onClickListener.OnItemClick(v, getAdapterPosition());
					} catch (UnsupportedEncodingException e) {
						// The listener's checked exception is printed and swallowed, and the row
						// state is left unchanged.
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Replaces any earlier listener; null turns off the forwarding in onClick.
	 */
	public void setClickListener(RecyclerView_OnClickListener.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

}
