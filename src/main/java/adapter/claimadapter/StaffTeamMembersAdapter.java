/*
 * Lists the team members of a staff claim, each with a name and a round initial avatar. The final
 * entry is the add-member tile and shows a fixed icon. Whether a row shows its remove icon depends
 * on the employee's new-employee flag and, through the five-argument constructor, on a draft flag
 * and the user's id. The row and its remove icon both forward clicks, with the adapter position,
 * to the listener given to every holder in onCreateViewHolder.
 */
package adapter.claimadapter;

import CustomViews.TextDrawable;

import Model.staffwelfareModel.StaffEmpDatum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.List;

import utils.ColorGenerator;

public class StaffTeamMembersAdapter extends RecyclerView.Adapter<StaffTeamMembersAdapter.TeamMemberHolder> {
    private final Context ctx;
    private final List<StaffEmpDatum> empList;
    private final RecyclerView_OnClickListener.OnClickListener onClicklistener;
    /**
     * These stay false and null with the three-argument constructor, which then hides the remove
     * icon on every row not marked as a new employee.
     */
    boolean isDraftReq;
    String userId;

    public StaffTeamMembersAdapter(Context context, List<StaffEmpDatum> arrayList, RecyclerView_OnClickListener.OnClickListener onClickListener) {
        this.ctx = context;
        this.empList = arrayList;
        this.onClicklistener = onClickListener;
    }

    public StaffTeamMembersAdapter(Context context, List<StaffEmpDatum> arrayList, RecyclerView_OnClickListener.OnClickListener onClickListener, boolean isDraftReq, String personalUserId) {
        this.ctx = context;
        this.empList = arrayList;
        this.onClicklistener = onClickListener;
        this.isDraftReq = isDraftReq;
        this.userId = personalUserId;
    }

    @Override
    public TeamMemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.lyt_add_team_member, parent, false);
        TeamMemberHolder holder = new TeamMemberHolder(layout);
        holder.setClickListener(onClicklistener);
        return holder;
    }

    @Override
    public void onBindViewHolder(TeamMemberHolder holder, int position) {

        holder.tvEmpName.setText(empList.get(position).getEmpName());
        // The initial is the first character of the text before the first space. Every name must
        // be non-empty, including the last add-member entry's, because the initial is computed for
        // that row too.
        String[] split = empList.get(position).getEmpName().split(" ");
        String str = split.length > 1 ? split[0] : split[0];
        String empCodeInitial = String.valueOf(str.charAt(0));
        // A new random color is picked on each bind. The drawable is also built for the last
        // entry, which then shows the add icon in its place.
        int color = ColorGenerator.MATERIAL.getRandomColor();
        TextDrawable drawable = TextDrawable.builder().buildRound(empCodeInitial, color);
        // the last item is the "add member" entry
        if (position != empList.size() - 1) {
            holder.imgEmpCode.setBackground(drawable);
        } else {
            holder.imgEmpCode.setBackgroundResource(R.drawable.icon_add_team_member);
        }

        // A new employee always shows the remove icon, even in the last position. Otherwise, in a
        // draft, the icon shows only when the member's persId differs from userId (ignoring case)
        // and the row is not the last. For three draft rows, row 0 holding the user's own id and
        // row 2 are hidden, and row 1 is shown. userId must be non-null whenever isDraftReq is
        // true.
        if (empList.get(position).isNewEmployee()) {
            holder.imgRemove.setVisibility(View.VISIBLE);
        } else {
            if (isDraftReq) {
                if (!userId.equalsIgnoreCase(empList.get(position).getPersId()) &&
                        position != (empList.size() - 1)) {
                    holder.imgRemove.setVisibility(View.VISIBLE);
                } else {
                    holder.imgRemove.setVisibility(View.GONE);
                }

            } else {
                holder.imgRemove.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return empList.size();
    }

    public class TeamMemberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imgEmpCode, imgRemove;
        public TextView tvEmpName, tvMealsCompleted;
        public RecyclerView_OnClickListener.OnClickListener onClickListener;

        public TeamMemberHolder(View itemView) {
            super(itemView);

            imgEmpCode = (ImageView) itemView.findViewById(R.id.tv_emp_code);
            tvEmpName = (TextView) itemView.findViewById(R.id.tv_emp_name);
            tvMealsCompleted = (TextView) itemView.findViewById(R.id.tv_meals_cleared);
            imgRemove = (ImageView) itemView.findViewById(R.id.img_member_remove);

            imgRemove.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                try {
                    // OnItemClick declares the checked UnsupportedEncodingException, so it is
                    // caught here and only printed. The listener tells a remove tap from a row tap
                    // by v.
                    onClickListener.OnItemClick(v, getAdapterPosition());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        public void setClickListener(RecyclerView_OnClickListener.OnClickListener itemClickListener) {
            this.onClickListener = itemClickListener;
        }
    }
}
