/*
 * Lists comp-off and overtime items with a checkbox per row and keeps each item's checked flag on
 * the model itself. Every checkbox change rescans the whole list. It runs onNoneItemSelected when
 * no item is checked and onAnyItemSelected otherwise, so a screen can enable or disable its
 * actions. selectAllCompOffItems toggles every item at once, and getList exposes the live list
 * with the current flags.
 */
package adapter;

import Model.compOffAndOT.Item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.util.List;

public class CompOffItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Item> compOffDetailsList;
    private Runnable onAnyItemSelected, onNoneItemSelected;
    /**
     * Tracks only what the last selectAllCompOffItems call did; manual checkbox changes do not
     * update it.
     */
    private boolean isSelectedAll = false;

    public CompOffItemAdapter(List<Item> compOffDetailsList, Runnable onAnyItemSelected, Runnable onNoneItemSelected) {
        this.compOffDetailsList = compOffDetailsList;
        this.onAnyItemSelected = onAnyItemSelected;
        this.onNoneItemSelected = onNoneItemSelected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comp_off_and_ot_item, parent, false);
        CompOffItemViewHolder planetViewHolder = new CompOffItemViewHolder(view);
        return planetViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CompOffItemViewHolder compOffItemViewHolder = (CompOffItemViewHolder) holder;
        Item compOffData = compOffDetailsList.get(position);
        compOffItemViewHolder.empNumTv.setText(compOffData.getEmpNum());
        compOffItemViewHolder.empNameTv.setText(compOffData.getEmpName());
        compOffItemViewHolder.dateTv.setText(compOffData.getClockDate());
        compOffItemViewHolder.shiftHoursTv.setText(compOffData.getTotalHourStr());
        compOffItemViewHolder.inTimeTv.setText(compOffData.getFirstClockIn());
        compOffItemViewHolder.outTimeTv.setText(compOffData.getLastClockOut());
        compOffItemViewHolder.attendanceHoursTv.setText(compOffData.getWorkHoursStr());
        compOffItemViewHolder.subCategoryTv.setText(compOffData.getTypeDescription());
        compOffItemViewHolder.compOffOtHoursTv.setText(compOffData.getHoursStr());

        // The previous row's listener is cleared and the checked state set before the listener is
        // attached below, so rebinding never writes this row's state into the old item.
        compOffItemViewHolder.checkBox.setOnCheckedChangeListener(null);
        if (compOffData.isChecked()) {
            compOffItemViewHolder.checkBox.setChecked(true);
            // Logs the whole list each time a checked row is bound.
            Constant.logger(compOffDetailsList.toString());
        } else {
            compOffItemViewHolder.checkBox.setChecked(false);
        }

        compOffItemViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            compOffData.setChecked(isChecked);
            // Because checked items are counted over the full list, unchecking one of two checked
            // rows still runs onAnyItemSelected, while unchecking the last one runs
            // onNoneItemSelected.
            if (compOffDetailsList.stream().filter(data -> data.isChecked()).count() == 0) {
                onNoneItemSelected.run();
            } else {
                onAnyItemSelected.run();
            }
        });
    }

    /**
     * An inner, non-static holder that looks up the nine text views and the checkbox once per
     * inflated row.
     */
    class CompOffItemViewHolder extends RecyclerView.ViewHolder {

        private TextView empNumTv, empNameTv, dateTv, shiftHoursTv,
                inTimeTv, outTimeTv, attendanceHoursTv, subCategoryTv,
                compOffOtHoursTv;
        private CheckBox checkBox;

        public CompOffItemViewHolder(View itemView) {
            super(itemView);
            empNumTv = itemView.findViewById(R.id.emp_num);
            empNameTv = itemView.findViewById(R.id.emp_name);
            dateTv = itemView.findViewById(R.id.date);
            shiftHoursTv = itemView.findViewById(R.id.shift_hours);
            inTimeTv = itemView.findViewById(R.id.in_time);
            outTimeTv = itemView.findViewById(R.id.out_time);
            attendanceHoursTv = itemView.findViewById(R.id.attendance_hours);
            subCategoryTv = itemView.findViewById(R.id.sub_category);
            compOffOtHoursTv = itemView.findViewById(R.id.comp_off_ot_hours);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    @Override
    public int getItemCount() {
        return compOffDetailsList.size();
    }


    /**
     * Clears and refills the list passed to the constructor, so the caller's list object changes
     * as well.
     */
    public void updateData(List<Item> compOffData) {
        this.compOffDetailsList.clear();
        this.compOffDetailsList.addAll(compOffData);
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own list, not a copy, so callers see and can change the checked flags
     * directly.
     */
    public List<Item> getList() {
        return this.compOffDetailsList;
    }

    public void selectAllCompOffItems() {
        // The first call checks every item, the second unchecks every item, and calls alternate
        // after that. For example, if one row was checked by hand, a first call still checks all
        // rows. Neither selection callback runs here; notifyDataSetChanged rebinds the rows so
        // their checkboxes match the flags.
        compOffDetailsList.stream().forEach(data -> data.setChecked(!isSelectedAll));
        isSelectedAll = !isSelectedAll;
        notifyDataSetChanged();
    }
}
