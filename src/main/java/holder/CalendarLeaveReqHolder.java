/*
 * Caches the views of a leave request row in the calendar list: from and to dates with their
 * weekdays, the day count, leave type and status. The holder has no click handling; the adapter
 * fills these fields directly.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

public class CalendarLeaveReqHolder extends RecyclerView.ViewHolder {

	public TextView txtCalFrmDate;
	public TextView txtCalToDate;
	public TextView txtCalFrmWeekDay;
	public TextView txtCalToWeekDay;
	public TextView txtNoOfDays;
	public TextView txtLeaveType;
	public TextView txtLeaveStatus;
	public View viewDash;
	public View viewColorIndicator;

	public CalendarLeaveReqHolder(View itemView) {
		super(itemView);

		txtCalFrmDate=(TextView)itemView.findViewById(R.id.cal_txt_frm_date);
		txtCalToDate=(TextView)itemView.findViewById(R.id.cal_txt_to_date);
		txtCalFrmWeekDay=(TextView)itemView.findViewById(R.id.cal_txt_frm_weekday);
		txtCalToWeekDay=(TextView)itemView.findViewById(R.id.cal_txt_to_weekday);
		txtNoOfDays=(TextView)itemView.findViewById(R.id.cal_txt_day_cnt);
		txtLeaveType=(TextView)itemView.findViewById(R.id.cal_txt_leavetype);
		txtLeaveStatus=(TextView)itemView.findViewById(R.id.cal_txt_leavestatus);
		// No cast is applied, so these two lookups accept whatever widget type the layout uses for
		// the dash and the colour indicator.
		viewDash=itemView.findViewById(R.id.txt_dash);
		viewColorIndicator = itemView.findViewById(R.id.view_color);

	}
}
