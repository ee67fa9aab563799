/*
 * Binds attendance records to rows of the bottom sheet. onBindViewHolder copies each record's
 * values into the holder's text views, passing every value through valueOrDash. A shared
 * placeholder string therefore marks empty fields consistently. The adapter keeps no selection or
 * state beyond the list and context.
 */
package adapter;

import Model.regularization.AttendanceRegularizationData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.AttendanceDataReularizeHolder;

import java.util.List;

/**
 * Rows of the attendance data bottom sheet: the punches recorded for the day being regularized,
 * one row per attendance type with its check-in and check-out, shift and location.
 */
public class AttendanceRegularizationAdapter extends RecyclerView.Adapter<AttendanceDataReularizeHolder> {

    /**
     * Used for string resources in binding and for the placeholder.
     */
    private Context context;
    /**
     * Held by reference; the bottom sheet refills this list and calls notifyDataSetChanged.
     */
    private List<AttendanceRegularizationData> dataList;

    public AttendanceRegularizationAdapter(Context context, List<AttendanceRegularizationData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public AttendanceDataReularizeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root is cast to ViewGroup because the holder takes a ViewGroup. The root must
        // stay a ViewGroup.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.regularize_attendance_data, parent, false);
        return new AttendanceDataReularizeHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceDataReularizeHolder holder, int position) {
        AttendanceRegularizationData data = dataList.get(position);
        // Each value goes through valueOrDash, so a record missing some keys still binds without
        // null text.
        holder.txtHeader.setText(valueOrDash(data.getAttendanceType()));
        holder.txtDate.setText(valueOrDash(data.getClockInDate()));
        holder.txtCheckInTime.setText(valueOrDash(data.getClockIn()));
        holder.txtCheckInDate.setText(valueOrDash(data.getClockInDate()));
        holder.txtCheckoutTime.setText(valueOrDash(data.getClockOut()));
        holder.txtCheckOutDate.setText(valueOrDash(data.getClockOutDate()));
        holder.txtDescription.setText(valueOrDash(data.getShiftDescription()));
        // The tm_time_range resource joins start and end. Each side falls back to the placeholder
        // on its own, so one missing end still shows the other.
        holder.txtShiftTime.setText(context.getString(R.string.tm_time_range,
                valueOrDash(data.getShiftStarttime()), valueOrDash(data.getShiftEndTime())));
        holder.txtLocation.setText(valueOrDash(data.getLocation()));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty sheet.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Missing or blank values show as "--".
     */
    private String valueOrDash(String value) {
        // trim() makes whitespace-only values count as blank too, so "  " shows the placeholder.
        if (value == null || value.trim().isEmpty()) {
            return context.getString(R.string.tm_no_value);
        }
        return value;
    }
}
