/*
 * Shows a list of team leave-calendar entries as RecyclerView cards inflated from
 * card_team_epm_detail. The constructor keeps the caller's list as it is. onBindViewHolder copies
 * one entry's dates, employee name, decoded comments, day count, leave name and status into the
 * TeamEmpDetailViewHolder views. It then colours the status text and picks an icon that matches
 * the leave name. getItemCount treats a null list as empty, so nothing is shown until a list is
 * supplied.
 */
package adapter;

import Model.TeamLeaveCalendarListPOJO;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.TeamEmpDetailViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class TeamEmpDetailAdptor extends RecyclerView.Adapter<TeamEmpDetailViewHolder>{

    /**
     * Held by reference, so the adapter position indexes straight into the caller's list.
     */
    private List<TeamLeaveCalendarListPOJO> filterLeaveList;
    private Context context;

    public TeamEmpDetailAdptor(Context ctx, List<TeamLeaveCalendarListPOJO> listPOJOS) {
        this.context = ctx;
        filterLeaveList = listPOJOS;
        notifyDataSetChanged();
    }

    @Override
    public TeamEmpDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.card_team_epm_detail, parent, false);
        TeamEmpDetailViewHolder recyclerViewHolder = new TeamEmpDetailViewHolder(view);

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(TeamEmpDetailViewHolder holder, int position) {
        holder.start_date.setText(filterLeaveList.get(position).getStartDate());
        holder.end_date.setText(filterLeaveList.get(position).getEndDate());

        // Name and status are read once per bind because both are tested below.
        String empName=filterLeaveList.get(position).getEmpName();
        String empStatus=filterLeaveList.get(position).getStatus();
        // An empty name is replaced by the placeholder text. A null name skips setText, so the
        // TextView keeps whatever text it already had.
        if(empName!=null&&empName.equalsIgnoreCase("")){
            empName="Not Available";
        }

        if(empName!=null) {
            holder.employee_name.setText(empName);
        }

        // Both comments are decoded as form-URL-encoded UTF-8, so "Need+rest%21" shows as "Need
        // rest!". If the first decode throws, the manager comment line is skipped and the
        // exception is only logged.
        try {
            holder.reason.setText(URLDecoder.decode(filterLeaveList.get(position).getEmpComments(),"UTF-8"));
            holder.manager_comment.setText(URLDecoder.decode(filterLeaveList.get(position).getMngComments(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The count is wrapped with spaces and brackets, so a value of 3 renders as " (3 Days) ".
        holder.total_day.setText(" ("+ filterLeaveList.get(position).getNoofdays() + " Days) ");
        holder.leave_name.setText(filterLeaveList.get(position).getLeaveName());
        holder.txtStatus.setText(empStatus);

        // Only the status "Submitted" (in any case) gets the yellow_like colour. Every other
        // status, whatever its text, gets approved_leave.
        if(empStatus.equalsIgnoreCase("Submitted")){
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.yellow_like));
        }else{
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.approved_leave));
        }

        // The icon is chosen by comparing the trimmed leave name, ignoring case, against fixed
        // titles in a run of independent ifs. The titles all differ, so at most one branch fires.
        // If none match, leave_photo is left unchanged. trim only strips the ends of the name, so
        // the double spaces inside two of the titles must appear in the data exactly.
        String desc = filterLeaveList.get(position).getLeaveName();

        if (desc.trim().equalsIgnoreCase("Casual Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_casual_leave_rq, null);
            holder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Compensatory Off Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_comp_off_leave_rq, null);
            holder.leave_photo.setImageDrawable(img);
        }


        if (desc.trim().equalsIgnoreCase("Privilege Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_privilege_leave_rq, null);
            holder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Maternity Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_maternity_leave_rq, null);
            holder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Sick Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_sick_leave_rq, null);
            holder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Loss of Pay"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_loss_of_pay_rq, null);
            holder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Special Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_special_leave_rq, null);
            holder.leave_photo.setImageDrawable(img);
        }
        if (desc.trim().equalsIgnoreCase("Surrogacy Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_surrogacy_selected, null);
            holder.leave_photo.setImageDrawable(img);
        }
        if (desc.trim().equalsIgnoreCase("Tubectomy Operation Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_tubectomy_operation_leave_rq, null);
            holder.leave_photo.setImageDrawable(img);
        }
        // This title has two spaces before "Leave", and the data must match that spacing.
        if (desc.trim().equalsIgnoreCase("Termination of Pregnancy (Medical or Accidental)  Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_medical_accidental_leave_selected, null);
            holder.leave_photo.setImageDrawable(img);
        }
        if (desc.trim().equalsIgnoreCase("Still born child / death of child Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_still_born_child_leave_selected, null);
            holder.leave_photo.setImageDrawable(img);
        }
        // This title also has two spaces before "Leave".
        if (desc.trim().equalsIgnoreCase("Illness arising out of pregnancy (pre-delivery)  Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_predelivery_leave_selected, null);
            holder.leave_photo.setImageDrawable(img);
        }
        if (desc.trim().equalsIgnoreCase("Leave Without Pay"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_leave_without_pay_selected, null);
            holder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Adoption Leave - Age of child more than 2 years"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_adoption_leave_two_years_selected, null);
            holder.leave_photo.setImageDrawable(img);
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return filterLeaveList != null ? filterLeaveList.size() : 0;
    }
}
