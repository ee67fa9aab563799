package adapter;

import Model.LeaveCountPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

import java.util.List;

/**
 * Grid adapter whose row count comes from size_f, not the list size; size_f must never exceed
 * leaveCount.size() or getView throws IndexOutOfBoundsException.
 */
public class DashLeaveCountAdaptor extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    int size_f;
    List<LeaveCountPOJO> leaveCount;

    public DashLeaveCountAdaptor(Context context, List<LeaveCountPOJO> leaveCount, int size_f) {
        this.context = context;
        this.leaveCount = leaveCount;
        this.mInflater = LayoutInflater.from(context);
        this.size_f = size_f;
        notifyDataSetChanged();
    }

    /**
     * Only the count changes here; the list itself is shared with the caller, so new entries must
     * already be in it before this call.
     */
    public void onDatachange(int size_f) {
        this.size_f = size_f;
        notifyDataSetChanged();
    }


    public int getCount() {
        return size_f;
    }

    /**
     * Returns the index itself, not the LeaveCountPOJO, so callers of getItem get an Integer.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        Holder holder;


        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_item_dash, parent, false);

            // Creates a ViewHolder and store references to the two children views
            // we want to bind data to.
            holder = new Holder();
            holder.tvLeaveCount = (TextView) convertView.findViewById(R.id.leave_count);
            holder.tvLeaveType = (TextView) convertView.findViewById(R.id.leave_type);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (Holder) convertView.getTag();
        }

        // getLeaveCount goes to setText; if it returns an int it is treated as a string resource
        // id rather than printed.
        holder.tvLeaveCount.setText(leaveCount.get(position).getLeaveCount());
        holder.tvLeaveType.setText(leaveCount.get(position).getLeaveName());

        return convertView;
    }

    static class Holder {
        private TextView tvLeaveCount;
        private TextView tvLeaveType;
    }
}
