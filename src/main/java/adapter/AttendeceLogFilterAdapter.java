/*
 * Shows the attendance types as radio rows and tracks the chosen one by its code, not by its
 * position. A tap stores the new code, redraws so only that row is checked, passes the code to the
 * host through FragmentListner and then tells the dialog through OnCheckedChangeListener. The host
 * therefore receives the code before the dialog closes.
 */
package adapter;

import Model.AttendanceLogFilterPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.AttLogFilterHolder;

import java.util.List;

import listeners.FragmentListner;

/**
 * Attendance-type choices of the attendance log filter, one radio button per type. The type in
 * use is checked; picking another sends its code to the host screen and tells the dialog to close.
 */
public class AttendeceLogFilterAdapter extends RecyclerView.Adapter<AttLogFilterHolder> {

    /**
     * Passed back unchanged with every choice, so the host knows which list the code belongs to.
     */
    private int listType;
    private FragmentListner listener;
    private OnCheckedChangeListener checkedListener;
    private List<AttendanceLogFilterPOJO> atFilterPOJO;
    /**
     * Code of the checked row. Matching on the code keeps the check correct even if the list order
     * differs between openings.
     */
    private String lastCode;

    public AttendeceLogFilterAdapter(Context context,
                                     List<AttendanceLogFilterPOJO> atFilterPOJO,
                                     FragmentListner listener,
                                     OnCheckedChangeListener checkedListener,
                                     int listType,
                                     String lastCode) {
        this.listType = listType;
        this.atFilterPOJO = atFilterPOJO;
        this.checkedListener = checkedListener;
        this.listener = listener;
        // lastCode is dereferenced next, so callers must pass "" rather than null to mean no
        // choice yet.
        this.lastCode = lastCode;
        // No choice made yet: the log shows the first type, so that one is checked.
        if (lastCode.equals("") && atFilterPOJO != null && !atFilterPOJO.isEmpty()) {
            this.lastCode = atFilterPOJO.get(0).getAttCODE();
        }
    }

    @Override
    public AttLogFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.att_log_filter_item, parent, false);
        return new AttLogFilterHolder(view);
    }

    @Override
    public void onBindViewHolder(AttLogFilterHolder holder, int position) {
        final AttendanceLogFilterPOJO filter = atFilterPOJO.get(position);
        holder.filter_item.setText(filter.getAttDESC());
        // A row with a null code is never checked.
        holder.filter_item.setChecked(filter.getAttCODE() != null && filter.getAttCODE().equals(lastCode));
        holder.filter_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at tap time, because the position captured
                // at bind time can be stale after notifyDataSetChanged. NO_POSITION occurs while a
                // layout change is pending, and the tap is then ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION)
                    return;
                lastCode = atFilterPOJO.get(pos).getAttCODE();
                // A full redraw is needed so the previously checked row clears as well.
                notifyDataSetChanged();
                // The third argument is always "" from this adapter.
                listener.sendLeaveAttenanceParams(listType, lastCode, "");
                checkedListener.onCheckedchanged(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return atFilterPOJO != null ? atFilterPOJO.size() : 0;
    }

    public interface OnCheckedChangeListener {
        void onCheckedchanged(int position);
    }
}
