/*
 * Binds a list of reason strings to tappable chips. The adapter keeps only the chosen position,
 * and each bind styles a chip as chosen or not from that position. The host calls setClicked after
 * a tap, which moves the mark and redraws every chip.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.util.ArrayList;

/**
 * Horizontal row of regularization reasons (the comment drop-down values of the attendance log).
 * The host reads taps itself and marks the chosen reason through setClicked.
 */
public class AttendanceRegReasonAdapter extends RecyclerView.Adapter<AttendanceRegReasonAdapter.ReasonView> {

    /**
     * Held by reference, so changes to the caller's list show on the next redraw.
     */
    private ArrayList<String> reasonList;
    /**
     * Used only to look up colours.
     */
    private Activity activity;
    /**
     * Position of the chosen reason; -1 while none is chosen.
     */
    private int clickedPos = -1;

    public class ReasonView extends RecyclerView.ViewHolder {

        public TextView txtReason;

        public ReasonView(View view) {
            super(view);
            txtReason = view.findViewById(R.id.txt_reason);
        }
    }

    public AttendanceRegReasonAdapter(ArrayList<String> reasonList, Activity activity) {
        this.reasonList = reasonList;
        this.activity = activity;
    }

    /**
     * Marks the reason at pos as chosen and redraws the row, so the previous choice loses its mark.
     */
    public void setClicked(int pos) {
        // Any value outside the list, such as -1, leaves every chip unmarked.
        this.clickedPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public ReasonView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.att_reg_reason_item, parent, false);
        return new ReasonView(itemView);
    }

    @Override
    public void onBindViewHolder(ReasonView holder, int position) {
        // For example, with clickedPos 2, only the third chip is drawn white on the selected
        // colour.
        boolean selected = position == clickedPos;
        holder.txtReason.setText(reasonList.get(position));
        // Every bind sets both states, because a recycled holder would otherwise keep the colours
        // of the chip it showed before.
        holder.txtReason.setSelected(selected);
        holder.txtReason.setTextColor(activity.getResources().getColor(selected ? R.color.white : R.color.black_dark));
        holder.txtReason.setBackgroundColor(activity.getResources().getColor(selected ? R.color.btn__selected_color : R.color.white_greyish_high));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty row instead of throwing.
        return reasonList != null ? reasonList.size() : 0;
    }
}
