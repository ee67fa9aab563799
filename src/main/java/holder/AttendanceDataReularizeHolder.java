/*
 * Caches the views of a regularization row: date, check-in and check-out times and dates, shift
 * description and time, and location. It also acts as a checked-change listener that passes
 * changes on to an inner listener when one is present.
 */
package holder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

public class AttendanceDataReularizeHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

	public TextView txtHeader;
	public TextView txtDate;
	public TextView txtCheckInTime;
	public TextView txtCheckoutTime;
	public TextView txtDescription;
//	Compound button listener
	private CompoundButton.OnCheckedChangeListener listener;

	/**
	 * This field is private with no accessor, so the photo view is looked up but can only be
	 * reached inside this holder.
	 */
	private ImageView imgLeavePhoto;
	public TextView txtCheckInDate;
	public TextView txtCheckOutDate;
	public TextView txtShiftTime;
	public TextView txtLocation;

	public AttendanceDataReularizeHolder(View itemView) {
		super(itemView);
		// Each lookup uses an id from the row layout; if the layout lacks one, that field stays
		// null, because a cast of null still succeeds.
		imgLeavePhoto= (ImageView) itemView.findViewById(R.id.leave_photo);
		txtHeader=(TextView) itemView.findViewById(R.id.att_type);
		txtDate=(TextView) itemView.findViewById(R.id.attndce_date);
		txtCheckInTime=(TextView) itemView.findViewById(R.id.check_time);
		txtCheckInDate= (TextView) itemView.findViewById(R.id.clock_in_date);
		txtCheckoutTime=(TextView) itemView.findViewById(R.id.checkout_time);
		txtCheckOutDate= (TextView) itemView.findViewById(R.id.clock_out_date);
		txtDescription=(TextView) itemView.findViewById(R.id.shift_description);
		txtShiftTime= (TextView) itemView.findViewById(R.id.shift_time);
		txtLocation=(TextView)itemView.findViewById(R.id.txt_location);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Same null guard as the other forwarding holders: with no inner listener, the change is
		// dropped.
		if(listener!= null)
		{
			listener.onCheckedChanged(buttonView,isChecked);
		}
	}
}
