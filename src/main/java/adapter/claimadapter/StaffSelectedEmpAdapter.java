/*
 * Shows a horizontal list of selected employees, each row with the employee's name and a round
 * avatar holding the first letter of the name on a random color. The adapter keeps the list it was
 * given rather than a copy, so the caller's changes appear after the usual RecyclerView notify
 * calls. Taps on a row or on its remove icon go to the single listener given at construction,
 * which each holder gets in onCreateViewHolder.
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
import java.util.HashMap;
import java.util.List;

import utils.ColorGenerator;

public class StaffSelectedEmpAdapter extends RecyclerView.Adapter<StaffSelectedEmpAdapter.TeamMemberHolder> {
    private final Context ctx;
    private final List<StaffEmpDatum> empList;
    private final RecyclerView_OnClickListener.OnClickListener onClicklistener;
    private HashMap<String, String> hmapEmpSelected = new HashMap<>();

    public StaffSelectedEmpAdapter(Context context, List<StaffEmpDatum> arrayList, RecyclerView_OnClickListener.OnClickListener onClickListener) {
        this.ctx = context;
        this.empList = arrayList;
        this.onClicklistener = onClickListener;
    }

    @Override
    public TeamMemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.lyt_add_team_mem_horizontal, parent, false);
        TeamMemberHolder holder = new TeamMemberHolder(layout);
        holder.setClickListener(onClicklistener);
        return holder;
    }

    @Override
    public void onBindViewHolder(TeamMemberHolder holder, int position) {

        holder.tvEmpName.setText(empList.get(position).getEmpName());
        // The initial is the first character of the first space-separated word of the trimmed
        // name, so "Alpha Beta" splits into two words and gives "A". A one-word name gives its own
        // first letter. The name must not be empty, because charAt(0) needs a character.
        String[] split = empList.get(position).getEmpName().trim().split(" ");
        String str = split.length > 1 ? split[0] : split[0];
        String empCodeInitial = String.valueOf(str.charAt(0));
        // A new random color is picked on every bind, so the same employee can get a different
        // avatar color after scrolling or a refresh.
        int color = ColorGenerator.MATERIAL.getRandomColor();

        TextDrawable drawable = TextDrawable.builder().buildRound(empCodeInitial, color);
        holder.imgEmpCode.setBackground(drawable);
    }


    @Override
    public int getItemCount() {
        return empList.size();
    }

    /**
     * The row and its remove icon report to the same listener with the adapter position, and the
     * listener tells them apart by the clicked view.
     */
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
                    // OnItemClick declares the checked UnsupportedEncodingException, so it must be
                    // caught here. getAdapterPosition returns RecyclerView.NO_POSITION if the item
                    // left the adapter before the click was handled.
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
