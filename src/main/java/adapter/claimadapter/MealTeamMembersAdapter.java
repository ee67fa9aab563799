/*
 * Binds a list of MealEmployee entries into RecyclerView rows. Each row shows the member's name, a
 * meals-claimed line and a round avatar. onCreateViewHolder inflates a row and gives it the click
 * listener, and onBindViewHolder fills it from empList by position and decides whether the remove
 * icon shows. Taps on the row or on its remove icon reach the listener with the adapter position,
 * and the clicked view tells the two apart.
 */
package adapter.claimadapter;

import CustomViews.TextDrawable;

import Model.MealRembModel.MealEmployee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.List;

import utils.ColorGenerator;

public class MealTeamMembersAdapter extends RecyclerView.Adapter<MealTeamMembersAdapter.TeamMemberHolder> {
    private final Context ctx;
    private final List<MealEmployee> empList;
    private final RecyclerView_OnClickListener.OnClickListener onClicklistener;
    /**
     * Only the five-argument constructor sets these. With the three-argument constructor
     * isDraftReq stays false, so the draft branch that reads userId is never reached.
     */
    boolean isDraftReq;
    String userId;

    public MealTeamMembersAdapter(Context ctx, List<MealEmployee> list, RecyclerView_OnClickListener.OnClickListener onClickListener) {
        this.ctx = ctx;
        this.empList = list;
        this.onClicklistener = onClickListener;
    }

    public MealTeamMembersAdapter(Context ctx, List<MealEmployee> list, RecyclerView_OnClickListener.OnClickListener onClickListener, boolean isDraftReq, String userId) {
        this.ctx = ctx;
        this.empList = list;
        this.onClicklistener = onClickListener;
        this.isDraftReq = isDraftReq;
        this.userId = userId;
    }

    @Override
    public TeamMemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View engage_view = mInflater.inflate(R.layout.lyt_add_team_member, parent, false);
        TeamMemberHolder team_member_holder = new TeamMemberHolder(engage_view);
        // The listener is attached once per holder here, not on each bind, so a recycled holder
        // keeps it.
        team_member_holder.setClickListener(onClicklistener);
        return team_member_holder;
    }

    @Override
    public void onBindViewHolder(TeamMemberHolder holder, int position) {
        holder.tvEmpName.setText(empList.get(position).getEmpName());

        // Both counts must be non-null before they are formatted into the meals_claimed string.
        if (empList.get(position).getMealCount() != null && empList.get(position).getTotalMealElig() != null) {
            holder.tvMealsCompleted.setText(ctx.getResources().getString(R.string.meals_claimed, empList.get(position).getMealCount(), (empList.get(position).getTotalMealElig())));
        }

        // Only the first space-separated word is kept, and both branches pick it. Its first
        // character becomes the avatar letter, so a two-word name shows the first letter of its
        // first word.
        String[] namelist = empList.get(position).getEmpName().split(" ");
        String name = "";

        if (namelist.length > 1)
            name = namelist[0];
        else
            name = namelist[0];
        String someLetter = String.valueOf(name.charAt(0));

        // A new random colour is drawn on each bind, so the same member's avatar can change colour
        // when its row is rebound.
        int color5 = ColorGenerator.MATERIAL.getRandomColor();
        TextDrawable drawable5 = TextDrawable.builder().buildRound(someLetter, color5);

        // The last row is the "add member" entry
        if (position != (empList.size() - 1))
            holder.imgEmpCode.setBackground(drawable5);
        else
            holder.imgEmpCode.setBackgroundResource(R.drawable.icon_add_team_member);


        // A newly added employee can always be removed. In a draft request the icon is hidden on
        // the row whose persId matches userId (ignoring case) and on the last row, and shown on
        // the others. In every other case it is hidden.
        if (empList.get(position).isNewEmployee()) {
            holder.imgRemove.setVisibility(View.VISIBLE);
        } else if (isDraftReq) {
            Constant.logger("userId " + userId + " " + empList.get(position).getPersId());
            if (userId.equalsIgnoreCase(empList.get(position).getPersId()) || position == (empList.size() - 1)) {
                holder.imgRemove.setVisibility(View.GONE);
            } else {
                holder.imgRemove.setVisibility(View.VISIBLE);
            }
        } else {
            holder.imgRemove.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return empList.size();
    }

    /**
     * Holds the row views and sends clicks on the whole row and on the remove icon to one
     * listener.
     */
    public class TeamMemberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RecyclerView_OnClickListener.OnClickListener onClickListener;
        public TextView tvEmpName, tvMealsCompleted;
        public ImageView imgEmpCode, imgRemove;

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
            // The position is read when the click happens, so it follows the adapter's current
            // data. The UnsupportedEncodingException that the listener declares is caught and
            // printed.
            if (onClickListener != null) {
                try {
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
