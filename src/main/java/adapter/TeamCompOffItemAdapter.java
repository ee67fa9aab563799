/*
 * Lists comp-off and overtime entries for a team in a RecyclerView, each with a status badge and,
 * for submitted entries only, a checkbox. Checking or unchecking writes the flag into the Item
 * itself, then counts checked items across the whole list. It runs onNoneItemSelected when none
 * remain and onAnyItemSelected otherwise, so the host can react to the selection.
 * selectAllCompOffItems and updateData change the list and redraw it. The workflow link reports
 * the request id with a type chosen from the spinner name given at construction.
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

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.List;

import utils.Utility;

public class TeamCompOffItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference: updateData clears and refills this same list, so the caller's list
     * changes too, and getList returns the live list.
     */
    private List<Item> compOffDetailsList;
    private Runnable onAnyItemSelected;
    /**
     * Tracks only the last select-all toggle, not the real check state; checking or unchecking
     * items by hand does not change it.
     */
    private boolean isSelectedAll=false;
    private Runnable onNoneItemSelected;
    private RecyclerView_OnClickListener.OnClickListener clickListener;
    /**
     * Text that decides the workflow request type sent from each row.
     */
    private String onSelectedSpinnerName;

    public TeamCompOffItemAdapter(Context context, List<Item> compOffDetailsList, Runnable onAnyItemSelected, Runnable onNoneItemSelected, RecyclerView_OnClickListener.OnClickListener listener,String onSelectedSpinnerName) {
        this.context = context;
        this.compOffDetailsList = compOffDetailsList;
        this.onAnyItemSelected = onAnyItemSelected;
        this.onNoneItemSelected = onNoneItemSelected;
        this.onSelectedSpinnerName=onSelectedSpinnerName;
        this.clickListener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup viewGroup =
                (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.tempcomp_off_and_ot_item,
                        parent, false);
        return new CompOffItemViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompOffItemViewHolder compOffHolder = (CompOffItemViewHolder) holder;
        Item item = compOffDetailsList.get(position);
        compOffHolder.empNumTv.setText(item.getEmpNum());
        compOffHolder.req_num.setText(item.getEmpOTORCOFFRequestId());
        compOffHolder.empNameTv.setText(item.getEmpName());
        compOffHolder.dateTv.setText(item.getClockDate());
        compOffHolder.shiftHoursTv.setText(item.getTotalHourStr());
        compOffHolder.inTimeTv.setText(item.getFirstClockIn());
        compOffHolder.outTimeTv.setText(item.getLastClockOut());
        compOffHolder.attendanceHoursTv.setText(item.getWorkHoursStr());
        compOffHolder.subCategoryTv.setText(item.getTypeDescription());
        compOffHolder.compOffOtHoursTv.setText(item.getHoursStr());
        compOffHolder.comp_off_ot_status.setText(item.getStatus());
        compOffHolder.comp_off_ot_comment.setText(item.getComments());
        // Status is compared ignoring case; any status other than Submitted, Cancelled or Approved
        // gets the rejected badge, and only Submitted rows show a checkbox.
        if(item.getStatus().equalsIgnoreCase("Submitted")){
            compOffHolder.comp_off_ot_status.setBackgroundResource(R.drawable.reactangle_shape_submitted);
            compOffHolder.checkBox.setVisibility(View.VISIBLE);
        }else if(item.getStatus().equalsIgnoreCase("Cancelled")){
            compOffHolder.comp_off_ot_status.setBackgroundResource(R.drawable.reactangle_shape_cancelled);
            compOffHolder.checkBox.setVisibility(View.GONE);
        }else if(item.getStatus().equalsIgnoreCase("Approved")){

            compOffHolder.comp_off_ot_status.setBackgroundResource(R.drawable.reactangle_shape_approved);
            compOffHolder.checkBox.setVisibility(View.GONE);
        }
       else{
            compOffHolder.comp_off_ot_status.setBackgroundResource(R.drawable.reactangle_shape_rejected);
            compOffHolder.checkBox.setVisibility(View.GONE);
        }
        // detach the recycled view's listener before syncing the check state
        compOffHolder.checkBox.setOnCheckedChangeListener(null);
        // The check state comes from the Item, not the view, so a recycled checkbox shows the flag
        // of the item now bound.
        if(item.isChecked()){
            compOffHolder.checkBox.setChecked(true);
            Constant.logger(compOffDetailsList.toString());
        } else {
            compOffHolder.checkBox.setChecked(false);
        }
        // Set after the state is synced, so the setChecked calls above never fire it. The count
        // spans the full list: with three items checked, unchecking one leaves 2 and runs
        // onAnyItemSelected; unchecking the last runs onNoneItemSelected.
        compOffHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setChecked(isChecked);
            long checkedCount = this.compOffDetailsList.stream()
                    .filter(Item::isChecked)
                    .count();
            if (checkedCount == 0) {
                onNoneItemSelected.run();
            } else {
                onAnyItemSelected.run();
            }
        });
        compOffHolder.workflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Utility.hideSoftKeyboard((Activity) context);
                    Log.v("XXXXXAdapters",onSelectedSpinnerName);
                     // Any name containing "OT hours" sends OT_GENERATION; every other name sends
                     // COFF_GENERATION.
                     if(onSelectedSpinnerName.contains("OT hours")){

                         clickListener.OnItemClick(v, position, compOffDetailsList.get(position).getEmpOTORCOFFRequestId(),"OT_GENERATION");
                     }
                     else {
                         clickListener.OnItemClick(v, position, compOffDetailsList.get(position).getEmpOTORCOFFRequestId(),"COFF_GENERATION");
                     }


                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Calls alternate between selecting every submitted item (the only ones with a checkbox) and
     * clearing all.
     */
    public void selectAllCompOffItems() {
        // On a selecting call, items that are not Submitted are set unchecked rather than left as
        // they were. Neither selection Runnable runs here, and the redraw does not trigger them
        // because binding detaches the listener before setting each checkbox.
        this.compOffDetailsList.stream()
                .forEach(item -> item.setChecked(!isSelectedAll && "Submitted".equalsIgnoreCase(item.getStatus())));
        this.isSelectedAll = !isSelectedAll;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the whole list, including items that show no checkbox.
        return compOffDetailsList.size();
    }

   public void updateData(List<Item> compOffDetailList) {
        // Clearing first means the rows show exactly the new items, in the order given.
        compOffDetailsList.clear();
        compOffDetailsList.addAll(compOffDetailList);
        notifyDataSetChanged();
    }

    public List<Item> getList(){
        return compOffDetailsList;
    }

    /**
     * Holds each row's views, looked up once when the row is inflated so binding needs no further
     * lookups.
     */
    class CompOffItemViewHolder extends RecyclerView.ViewHolder {
        private TextView empNumTv;
        private TextView req_num;
        private TextView empNameTv;
        private TextView dateTv;
        private TextView shiftHoursTv;
        private TextView inTimeTv;
        private TextView outTimeTv;
        private TextView attendanceHoursTv;
        private TextView subCategoryTv;
        private TextView compOffOtHoursTv;
        private TextView comp_off_ot_status;
        private TextView comp_off_ot_comment;
        private CheckBox checkBox;
        private TextView workflow;

        public CompOffItemViewHolder(View itemView) {
            super(itemView);
            empNumTv = itemView.findViewById(R.id.emp_num);
            req_num = itemView.findViewById(R.id.req_num);
            empNameTv = itemView.findViewById(R.id.emp_name);
            dateTv = itemView.findViewById(R.id.date);
            shiftHoursTv = itemView.findViewById(R.id.shift_hours);
            inTimeTv = itemView.findViewById(R.id.in_time);
            outTimeTv = itemView.findViewById(R.id.out_time);
            attendanceHoursTv = itemView.findViewById(R.id.attendance_hours);
            subCategoryTv = itemView.findViewById(R.id.sub_category);
            compOffOtHoursTv = itemView.findViewById(R.id.comp_off_ot_hours);
            comp_off_ot_status = itemView.findViewById(R.id.comp_off_ot_status);
            comp_off_ot_comment = itemView.findViewById(R.id.comp_off_ot_comment);
            checkBox = itemView.findViewById(com.airbnb.lottie.R.id.checkbox);
            workflow=itemView.findViewById(R.id.workflow);
        }
    }
}
