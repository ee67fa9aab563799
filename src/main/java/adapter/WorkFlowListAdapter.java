/*
 * Shows workflow history entries in workflow_summary_list_item rows. Each row shows a status icon
 * and label taken from the operation type, the access level, the employee name with number, the
 * start time, the role, the workflow level and an optional comments line. A null list is treated
 * as empty.
 */
package adapter;

import Model.WorkFlowListModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.util.List;

public class WorkFlowListAdapter extends RecyclerView.Adapter<WorkFlowListAdapter.WorkflowListHolder> {

    private Context context;

    private List<WorkFlowListModel> workFlowListData;

    public WorkFlowListAdapter(Context context, List<WorkFlowListModel> worklist) {
        this.context = context;
        this.workFlowListData = worklist;

    }

    @Override
    public WorkflowListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup convertView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.workflow_summary_list_item, parent, false);
        WorkflowListHolder rcv = new WorkflowListHolder(convertView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(WorkflowListHolder holder, int position) {
        if(workFlowListData.size()>0) {
            // Matching ignores case: "submitted" shows ic_assigned with ASSIGNED, "approve" shows
            // APPROVE, and any other value, such as "REJECT", ends in the PENDING branch.
            // getOperationType must not be null.
            if (workFlowListData.get(position).getOperationType().equalsIgnoreCase("Submitted")) {
                holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_assigned));
                holder.txt_status.setText("ASSIGNED");
            } else if (workFlowListData.get(position).getOperationType().equalsIgnoreCase("APPROVE")) {
                holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_approved_leave_action));
                holder.txt_status.setText("APPROVE");
            } else if (workFlowListData.get(position).getOperationType().equalsIgnoreCase("Submitted")) {
                holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_pending_leave));
                holder.txt_status.setText("PENDING");
            } else {
                holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_pending_leave));
                holder.txt_status.setText("PENDING");
            }

            holder.workflow_level.setText(workFlowListData.get(position).getAccess());
            // Name and number are joined with two spaces and parentheses, e.g. "A" and 123 give "A
            // (123)".
            holder.emp_name.setText(workFlowListData.get(position).getEmpName()+"  ("+ workFlowListData.get(position).getEmpNum()+")");
            holder.txt_date.setText(workFlowListData.get(position).getStartTime());
            holder.txt_role.setText(workFlowListData.get(position).getRole());
            holder.workflowtext.setText("Workflow :" + workFlowListData.get(position).getWorkflowLevel());
            // Both branches set visibility explicitly, so a recycled holder whose comments line
            // was hidden for an earlier row shows it again when this row has comments. Empty
            // comments use GONE so the row collapses; getComments must not be null.
            if(!workFlowListData.get(position).getComments().equalsIgnoreCase("")) {
                holder.commentlevel.setVisibility(View.VISIBLE);
                holder.commentlevel.setText("Comments :" + workFlowListData.get(position).getComments());
            }else{
                holder.commentlevel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows instead of throwing.
        return workFlowListData != null ? workFlowListData.size() : 0;
    }

    /**
     * Views are looked up once when the holder is built, so binding only sets content.
     */
    public class WorkflowListHolder extends RecyclerView.ViewHolder {
        public TextView txt_status,txt_role;
        public  ImageView iv_status;
        public LinearLayout linearLayout;
        public TextView txt_date,emp_name,comments,workflowtext,commentlevel;
        public TextView workflow_level;

        public WorkflowListHolder(View itemView) {
            super(itemView);

            iv_status = (ImageView) itemView.findViewById(R.id.im_status);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            emp_name = (TextView) itemView.findViewById(R.id.txt_emp_name);
            txt_role = (TextView) itemView.findViewById(R.id.txt_role);
            workflowtext = (TextView) itemView.findViewById(R.id.workflowtext);
            commentlevel = (TextView) itemView.findViewById(R.id.commentlevel);
            workflow_level = (TextView) itemView.findViewById(R.id.workflow_level);

        }
    }

}
