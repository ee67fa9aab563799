/*
 * Turns each CalendarLeaveModel of the shared list into one row. The start date, and the end date
 * when it differs, is read as yyyy-MM-dd and shown as day, month and week day. The row then takes
 * either the holiday layout or the leave layout. A holiday is recognised by its type, hides the
 * day count and gets the red strip. A leave shows its day count through formatDays and a strip
 * colour picked from its status text. The three SimpleDateFormat fields are shared by every bind
 * call.
 */
package adapter;

import Model.CalendarLeaveModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.CalendarLeaveReqHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Leaves and public holidays of the month shown under the leave calendar: date range with week
 * days, number of days, leave name and status, with a colour strip for the status.
 */
public class CalendarLeaveAdapter extends RecyclerView.Adapter<CalendarLeaveReqHolder> {

    private Context context;
    /**
     * Held by reference; the calendar refills this list and calls notifyDataSetChanged.
     */
    private List<CalendarLeaveModel> leaveList;
    /**
     * Locale.US on all three formats keeps parsing digits ASCII and the month and week-day names
     * English, whatever the device locale.
     */
    private final SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.US);
    private final SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEEE", Locale.US);

    public CalendarLeaveAdapter(Context context, List<CalendarLeaveModel> leaveList) {
        this.context = context;
        this.leaveList = leaveList;
    }

    @Override
    public CalendarLeaveReqHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_leave_item, parent, false);
        return new CalendarLeaveReqHolder(view);
    }

    @Override
    public void onBindViewHolder(CalendarLeaveReqHolder holder, int position) {
        CalendarLeaveModel leave = leaveList.get(position);
        // Matched against the type, ignoring case, not against the status; a holiday row shows
        // this type in the status field where a leave shows its status.
        boolean isHoliday = "Public Holiday".equalsIgnoreCase(leave.getType());

        String start = leave.getStartDate();
        // Holidays and single-day leaves carry no separate end date.
        String end = leave.getEnd().equals("") ? start : leave.getEnd();
        setDate(start, holder.txtCalFrmDate, holder.txtCalFrmWeekDay);
        boolean singleDay = end.equals(start);
        // The to-date, its week day and the dash are set both ways on every bind, because a
        // recycled holder may have shown a multi-day row before.
        holder.txtCalToDate.setVisibility(singleDay ? View.GONE : View.VISIBLE);
        holder.txtCalToWeekDay.setVisibility(singleDay ? View.GONE : View.VISIBLE);
        holder.viewDash.setVisibility(singleDay ? View.GONE : View.VISIBLE);
        if (!singleDay) {
            // The end is only formatted for ranges; on a single-day row the to-date fields may
            // keep an older row's text, but they are GONE.
            setDate(end, holder.txtCalToDate, holder.txtCalToWeekDay);
        }

        holder.txtLeaveType.setText(leave.getTitle());
        if (isHoliday) {
            holder.txtNoOfDays.setVisibility(View.GONE);
            holder.txtLeaveStatus.setText(leave.getType());
            holder.viewColorIndicator.setBackgroundColor(context.getResources().getColor(R.color.red));
        } else {
            holder.txtNoOfDays.setVisibility(View.VISIBLE);
            // E.g. totalDays 1.5 gives "1.5" and 3.0 gives "3", placed into the tm_days_count
            // string.
            holder.txtNoOfDays.setText(context.getString(R.string.tm_days_count, formatDays(leave.getTotalDays())));
            // A null status becomes empty text, which matches none of the cases below and so gets
            // the light grey strip.
            String status = leave.getStatus() == null ? "" : leave.getStatus();
            holder.txtLeaveStatus.setText(status);
            int color;
            // Each status is compared ignoring case; any status not named here gets light grey.
            if (status.equalsIgnoreCase("Approved")) {
                color = R.color.approved_leave;
            } else if (status.equalsIgnoreCase("Submitted")) {
                color = R.color.yellow_like;
            } else if (status.equalsIgnoreCase("Cancellation Request")) {
                color = R.color.cancelation_req;
            } else {
                color = R.color.light_grey;
            }
            holder.viewColorIndicator.setBackgroundColor(context.getResources().getColor(color));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return leaveList != null ? leaveList.size() : 0;
    }

    /**
     * Shows a yyyy-MM-dd date as "05 Mar" with its week day; an unreadable date is shown as it came.
     */
    private void setDate(String value, TextView tvDate, TextView tvWeekDay) {
        try {
            Date date = serverFormat.parse(value);
            tvDate.setText(dateFormat.format(date));
            tvWeekDay.setText(weekDayFormat.format(date));
        } catch (ParseException e) {
            tvDate.setText(value);
            // The week day is cleared so a recycled row does not keep the previous row's week day
            // next to the raw value.
            tvWeekDay.setText("");
        }
    }

    /**
     * Whole numbers without decimals (2.0 gives "2"), half days as they are (2.5 gives "2.5").
     */
    private String formatDays(float days) {
        // The cast truncates toward zero, so the test holds only for whole values; 3.5 casts to 3
        // and fails the comparison.
        if (days == (int) days) {
            return String.valueOf((int) days);
        }
        return String.valueOf(days);
    }
}
