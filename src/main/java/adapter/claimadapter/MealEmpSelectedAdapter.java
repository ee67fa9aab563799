/*
 * Shows the employees already picked for a meal claim as a row of cards. Each card has a round
 * avatar with the first letter of the name, the name itself and the meals claimed so far. Taps on
 * a card or on its remove icon go to one click listener along with the card's adapter position,
 * and the listener can tell them apart by the view it receives.
 */
package adapter.claimadapter;

import CustomViews.TextDrawable;

import Model.MealRembModel.EMPSuggestionDAO;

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
import java.util.HashMap;
import java.util.List;

import utils.ColorGenerator;

public class MealEmpSelectedAdapter extends RecyclerView.Adapter<MealEmpSelectedAdapter.TeamMemberHolder> {

    private final Context ctx;
    private final List<EMPSuggestionDAO.EmpDataListDetail> empList;
    private final RecyclerView_OnClickListener.OnClickListener onClicklistener;
    private HashMap<String, String> hmapEmpSelected = new HashMap<>();

    public MealEmpSelectedAdapter(Context context, List<EMPSuggestionDAO.EmpDataListDetail> empDataListDetails, RecyclerView_OnClickListener.OnClickListener onTripClick) {
        this.ctx = context;
        this.empList = empDataListDetails;
        this.onClicklistener = onTripClick;

    }

    @Override
    public MealEmpSelectedAdapter.TeamMemberHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewGroup viewGroup1 = (ViewGroup) LayoutInflater.from(ctx).
                inflate(R.layout.lyt_add_team_mem_horizontal, viewGroup, false);
        TeamMemberHolder myViewHolder = new TeamMemberHolder(viewGroup1);
        myViewHolder.setClickListener(onClicklistener);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(MealEmpSelectedAdapter.TeamMemberHolder holder, int position) {
        holder.tvEmpName.setText(empList.get(position).getEmpName());
        // The meal text is set only when both counts are present. It fills the meals_claimed
        // string with the count first and the total second.
        if (empList.get(position).getMealCount() != null && empList.get(position).getTotalMealElig() != null) {
            holder.tvMealsCompleted.
                    setText(
                            ctx.getResources().
                                    getString(
                                            R.string.meals_claimed
                                    , empList.get(position).getMealCount(), empList.get(position).getTotalMealElig()));
        }
        // Both branches take the first letter of the first word after trimming, so "A B" gives
        // "A". A blank name leaves an empty first word, and charAt(0) throws.
        String[] emp = empList.get(position).getEmpName().trim().split(" ");

        String capitalLetter =
                emp.length > 1 ? "" + emp[0].charAt(0) : "" + emp[0].charAt(0);

        // A new random color is picked on every bind, so an avatar may change color when its card
        // is rebound.
        int color = ColorGenerator.MATERIAL.getRandomColor();
        TextDrawable drawable = TextDrawable.builder().buildRound(capitalLetter, color);
        holder.imgEmpCode.setBackground(drawable);
    }

    @Override
    public int getItemCount() {
        return empList.size();
    }


    public class TeamMemberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvEmpName, tvMealsCompleted;
        public RecyclerView_OnClickListener.OnClickListener onClickListener;
        public ImageView imgEmpCode, imgRemove;

        public TeamMemberHolder(View view) {
            super(view);
            imgEmpCode = view.findViewById(R.id.tv_emp_code);
            tvEmpName = view.findViewById(R.id.tv_emp_name);
            tvMealsCompleted = view.findViewById(R.id.tv_meals_cleared);
            imgRemove = view.findViewById(R.id.img_member_remove);
            // The remove icon and the whole card both use this holder as their click handler.
            imgRemove.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onClickListener != null) {
                try {
                    // The position is read with getAdapterPosition at tap time, so it reflects any
                    // moves since binding. An UnsupportedEncodingException from OnItemClick is
                    // only printed.
                    onClickListener.OnItemClick(view, getAdapterPosition());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        public void setClickListener(RecyclerView_OnClickListener.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}
