/*
 * Shows a list of ShiftPerDate entries as RecyclerView rows, each with a date and a day type.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its two TextViews in MyView,
 * then calls onBindViewHolder to copy one entry's fields into them.
 */
package adapter.sandwich;

import Model.sandwich.ShiftPerDate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.util.List;

public class SandWhichAdapter extends RecyclerView.Adapter<SandWhichAdapter.MyView> {
    /**
     * Kept by reference, so later edits to the caller's list show only after the adapter is
     * notified.
     */
    private List<ShiftPerDate> list;

    public SandWhichAdapter(List<ShiftPerDate> moviesList) {
        this.list = moviesList;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_sandwich, parent, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        holder.txtDate.setText(list.get(position).date);
        holder.txtDayType.setText(list.get(position).shiftDayType);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyView extends RecyclerView.ViewHolder {

        public TextView txtDate, txtDayType;

        public MyView(View view) {
            super(view);
            txtDate = view.findViewById(R.id.txtDate);
            txtDayType = view.findViewById(R.id.txtDayType);
        }
    }
}
