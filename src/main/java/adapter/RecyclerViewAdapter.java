/*
 * Shows leave types as a horizontal row of icon-and-label cells, with at most one cell marked as
 * selected. The caller reports a tap by passing its position to setClicked, which stores it and
 * rebinds every row. onBindViewHolder then compares each position with the stored one to choose
 * the selected or the plain icon. The icon is picked by matching the trimmed leave-type name,
 * ignoring case, against a fixed set of names, with a fallback icon for any name not listed.
 */
package adapter;

import Model.LeaveTypeModel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.util.List;

/**
 * Adapter for showing horizontal menu items
 */

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyView> {

    /**
     * Leave types in display order; an index into this list is also the value compared with
     * clickedPos.
     */
    private List<LeaveTypeModel> list;
    Context context;
    private RecyclerView.ViewHolder lastModifiedHoled = null;

    /**
     * Looks up the label and icon views once per inflated cell, so each bind reuses them without
     * searching the layout again.
     */
    public class MyView extends RecyclerView.ViewHolder {

        public TextView textView;
        public ImageView imageView;

        public MyView(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.textview1);
            imageView = (ImageView) view.findViewById(R.id.imageView1);
        }
    }

    public RecyclerViewAdapter(List<LeaveTypeModel> list, Context context) {
        this.context = context;
        this.list = list;
    }

    /**
     * Selected position; -1 matches no row, so every cell starts with its plain icon.
     */
    int clickedPos = -1;

    /**
     * A full refresh also rebinds the previously selected row, so it drops back to its plain icon.
     * For example, moving the selection from 2 to 5 redraws both rows.
     */
    public void setClicked(int pos) {
        this.clickedPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, final int viewType) {


        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {
        holder.getAdapterPosition();
        // The label shows the raw name, while the matching below trims it and ignores case, so
        // stray spaces or case differences in the data still find an icon.
        holder.textView.setText(list.get(position).getLeaveType());
        if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Privilege Leave")) {

            // Each branch chooses between the selected and plain drawables of one icon pair by
            // checking clickedPos == position.
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_privilege_leave_selected : R.drawable.icon_privilege_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Casual Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_casual_leave_selected : R.drawable.icon_casual_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Sick Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_sick_leave_seelcted : R.drawable.icon_sick_leave, null);
            holder.imageView.setImageDrawable(icon);

        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Paternity Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_paternity_leave_selected : R.drawable.icon_paternity_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Loss of Pay")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_loss_of_pay_selected : R.drawable.icon_loss_of_pay, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Special Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_special_leave_selected : R.drawable.icon_special_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Maternity Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_maternity_leave_selected : R.drawable.icon_maternity_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Surrogacy Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_surrogacy_selected : R.drawable.icon_surrogacy, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Termination of Pregnancy (Medical or Accidental)  Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_medical_accidental_leave_selected : R.drawable.icon_medical_accidental_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Still born child / death of child Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_still_born_child_leave_selected : R.drawable.icon_still_born_child_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Tubectomy Operation Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_tubectomy_operation_leave_selected : R.drawable.icon_tubectomy_operation_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Illness arising out of pregnancy (pre-delivery)  Leave")) {
            // This type has a single drawable, shown whether or not the row is selected.
            Drawable icon = context.getResources().getDrawable(R.drawable.icon_predelivery_leave_rq, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Compensatory Off Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_comp_off_leave_selected : R.drawable.icon_comp_off_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Adoption Leave 2 months")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_adoption_leave_two_months_selected : R.drawable.icon_adoption_leave_two_months, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Adoption Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_adoption_leave_selected : R.drawable.icon_adoption_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Adoption Leave 4 months")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_adoption_leave_four_months_selected : R.drawable.icon_adoption_leave_four_months, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("TATA Group Transfer Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_tata_group_transfer_leave_selected : R.drawable.icon_tata_group_transfer_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Special Sick Leave")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_special_sick_leave_selected : R.drawable.icon_special_sick_leave, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Leave Without Pay")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_leave_without_pay_selected : R.drawable.icon_leave_without_pay, null);
            holder.imageView.setImageDrawable(icon);
        } else if (list.get(position).getLeaveType().trim().equalsIgnoreCase("Adoption Leave - Age of child more than 2 years")) {
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_adoption_leave_two_years_selected : R.drawable.icon_adoption_leave_two_years, null);
            holder.imageView.setImageDrawable(icon);
        } else {
            // Any name not listed above, including a blank one, falls back to the special leave
            // icons, which still switch with selection.
            Drawable icon = context.getResources().getDrawable(clickedPos == position ? R.drawable.icon_special_leave_selected : R.drawable.icon_special_leave, null);
            holder.imageView.setImageDrawable(icon);
        }
    }


    @Override
    public int getItemCount() {
        // The row count comes straight from the list given to the constructor.
        return list.size();
    }


}
