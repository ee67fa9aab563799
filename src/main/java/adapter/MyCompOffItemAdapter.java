/*
 * Shows comp-off and overtime request items in a RecyclerView, one card per Item with its times,
 * hours, status and comment. Items whose status is Submitted get a checkbox. Ticking one writes
 * the flag into the Item itself, then runs one of two callbacks depending on whether any item in
 * the list is still checked. selectAllCompOffItems toggles the flags in bulk and updateData swaps
 * the contents, and both rebind every row. Tapping a row's workflow view hands the request id and
 * a generation type, chosen from the spinner name, to the click listener.
 */
package adapter;

import Model.compOffAndOT.Item;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.List;

import utils.Utility;

public class MyCompOffItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives workflow taps with the row position, the request id and a generation type string.
     */
    RecyclerView_OnClickListener.OnClickListener clickListener;
    /**
     * Runs after a checkbox change leaves at least one item checked; onNoneItemSelected runs when
     * none is.
     */
    private Runnable onAnyItemSelected;
    private Runnable onNoneItemSelected;
    /**
     * Records which half of the select-all toggle comes next: false means the next call checks
     * Submitted items.
     */
    private boolean isSelectedAll = false;

    public MyCompOffItemAdapter(Context context,
                                List<Item> compOffDetailsList,
                                Runnable onAnyItemSelected,
                                Runnable onNoneItemSelected,
                                RecyclerView_OnClickListener.OnClickListener clickListener,
                                String onSelectedSpinnerName)
    {

        this.context                = context;
        this.compOffDetailsList     = compOffDetailsList;
        this.onAnyItemSelected      = onAnyItemSelected;
        this.onNoneItemSelected     = onNoneItemSelected;
        this.clickListener          = clickListener;
        this.onSelectedSpinnerName  = onSelectedSpinnerName;
        Log.v("XXXXXAdapter",onSelectedSpinnerName);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycomp_off_and_ot_item, parent, false);
        return new MyCompOffItemAdapter.CompOffItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try
        {
            MyCompOffItemAdapter.CompOffItemViewHolder viewHolder = (MyCompOffItemAdapter.CompOffItemViewHolder) holder;
            Item item = compOffDetailsList.get(position);
            viewHolder.empNumTv.setText(item.getEmpNum());
            viewHolder.req_num.setText(item.getEmpOTORCOFFRequestId());
            viewHolder.empNameTv.setText(item.getEmpName());
            viewHolder.dateTv.setText(item.getClockDate());
            viewHolder.shiftHoursTv.setText(item.getTotalHourStr());
            viewHolder.inTimeTv.setText(item.getFirstClockIn());
            viewHolder.outTimeTv.setText(item.getLastClockOut());
            viewHolder.attendanceHoursTv.setText(item.getWorkHoursStr());
            viewHolder.subCategoryTv.setText(item.getTypeDescription());
            viewHolder.compOffOtHoursTv.setText(item.getHoursStr());
            viewHolder.comp_off_ot_status.setText(item.getStatus());
            viewHolder.comp_off_ot_comment.setText(item.getComments());

            // Status is compared ignoring case, and any value other than Submitted, Cancelled or
            // Approved gets the rejected background. Only Submitted rows can be ticked.
            if(item.getStatus().equalsIgnoreCase("Submitted")) {
                viewHolder.comp_off_ot_status.setBackgroundResource(R.drawable.reactangle_shape_submitted);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            }
            else if(item.getStatus().equalsIgnoreCase("Cancelled")) {
                viewHolder.comp_off_ot_status.setBackgroundResource(R.drawable.reactangle_shape_cancelled);
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            else if(item.getStatus().equalsIgnoreCase("Approved")) {
                viewHolder.comp_off_ot_status.setBackgroundResource(R.drawable.reactangle_shape_approved);
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            else {
                viewHolder.comp_off_ot_status.setBackgroundResource(R.drawable.reactangle_shape_rejected);
                viewHolder.checkBox.setVisibility(View.GONE);
            }

            // Detach the listener of a recycled row so setting the state does not update the previous item
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            if (item.isChecked()) {
                viewHolder.checkBox.setChecked(true);
                Constant.logger(compOffDetailsList.toString());
            }
            else {
                viewHolder.checkBox.setChecked(false);
            }

            viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                item.setChecked(isChecked);
                // Counts checked flags across the whole list, not only visible rows, so unchecking
                // one of two checked items still runs onAnyItemSelected.
                if (compOffDetailsList.stream().filter(Item::isChecked).count() == 0) {
                    onNoneItemSelected.run();
                } else {
                    onAnyItemSelected.run();
                }
            });

            viewHolder.workflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The context passed to the constructor must be an Activity for this cast
                        // to succeed.
                        Utility.hideSoftKeyboard((Activity) context);
                        Log.v("XXXXXAdapters",onSelectedSpinnerName);
                        // A spinner name containing "OT hours" marks overtime requests, and every
                        // other name is treated as comp-off. The position used is the one captured
                        // when the row was bound.
                        if(onSelectedSpinnerName.contains("OT hours"))
                            clickListener.OnItemClick(v, position,compOffDetailsList.get(position).getEmpOTORCOFFRequestId(),"OT_GENERATION");
                        else
                            clickListener.OnItemClick(v, position,compOffDetailsList.get(position).getEmpOTORCOFFRequestId(),"COFF_GENERATION");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // An exception anywhere in binding ends the bind early, leaving the row with whatever
            // was set before it.
            e.getMessage();
        }

    }

    /**
     * Alternates between checking all submitted items and unchecking all items, whatever the items' current state. The
     * rebind happens with listeners detached, so neither runnable is called from here.
     */
    public void selectAllCompOffItems() {
        // Worked case: with statuses Submitted, Approved, Submitted and the flag false, the items
        // become checked, unchecked, checked and the flag turns true. The next call unchecks all
        // three.
        compOffDetailsList.stream().forEach(item -> item.setChecked(!isSelectedAll && "Submitted".equalsIgnoreCase(item.getStatus())));
        isSelectedAll = isSelectedAll ? false : true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return compOffDetailsList.size();
    }

    public void updateData(List<Item> list) {
        // The adapter's own list is emptied and refilled in place, so the list given to the
        // constructor changes too. Passing that same list here would empty it before the copy and
        // leave nothing.
        compOffDetailsList.clear();
        compOffDetailsList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits made through it show only after the adapter is notified.
     */
    public List<Item>getList()
    {
        return compOffDetailsList;
    }

    class CompOffItemViewHolder extends RecyclerView.ViewHolder {

        private TextView empNumTv ;
        private TextView req_num;
        private TextView empNameTv ;
        private TextView dateTv ;
        private TextView shiftHoursTv;
        private TextView inTimeTv;
        private TextView outTimeTv ;
        private TextView attendanceHoursTv;
        private TextView subCategoryTv ;
        private TextView compOffOtHoursTv ;
        private TextView comp_off_ot_status ;
        private TextView comp_off_ot_comment ;
        private CheckBox checkBox;
        private TextView workflow;

        /**
         * Looks up every field once per inflated card, so onBindViewHolder only sets values.
         */
        public CompOffItemViewHolder(View itemView) {
            super(itemView);
            empNumTv                = itemView.findViewById(R.id.emp_num);
            req_num                 = itemView.findViewById(R.id.req_num);
            empNameTv               = itemView.findViewById(R.id.emp_name);
            dateTv                  = itemView.findViewById(R.id.date);
            shiftHoursTv            = itemView.findViewById(R.id.shift_hours);
            inTimeTv                = itemView.findViewById(R.id.in_time);
            outTimeTv               = itemView.findViewById(R.id.out_time);
            attendanceHoursTv       = itemView.findViewById(R.id.attendance_hours);
            subCategoryTv           = itemView.findViewById(R.id.sub_category);
            compOffOtHoursTv        = itemView.findViewById(R.id.comp_off_ot_hours);
            comp_off_ot_status      = itemView.findViewById(R.id.comp_off_ot_status);
            comp_off_ot_comment     = itemView.findViewById(R.id.comp_off_ot_comment);
            checkBox                = itemView.findViewById(com.airbnb.lottie.R.id.checkbox);
            workflow                = itemView.findViewById(R.id.workflow);
        }
    }

    /**
     * Shared with the caller; updateData edits it in place and the checkbox listeners change its
     * items' checked flags.
     */
    private Context context;
    private List<Item> compOffDetailsList;
    /**
     * Label of the selected spinner entry. Only whether it contains "OT hours" matters for clicks.
     */
    private String onSelectedSpinnerName;
}
