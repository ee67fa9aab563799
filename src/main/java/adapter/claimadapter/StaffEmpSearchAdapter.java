/*
 * Binds employee search results into a RecyclerView, with each row showing a name, a bracketed
 * employee number, an email and a check box. Ticks made in this list are kept in hmapEmpChecked,
 * keyed by employee number. The map passed in marks employees chosen elsewhere. A click on a row's
 * box updates hmapEmpChecked, then forwards the view and adapter position to the supplied
 * listener. removeEmpSelected lets the caller undo a tick and redraw.
 */
package adapter.claimadapter;

import Model.staffwelfareModel.StaffEmpDatum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public class StaffEmpSearchAdapter extends RecyclerView.Adapter<StaffEmpSearchAdapter.EmpHolder> {
    private LayoutInflater mInflater;
    Context context;
    RecyclerView_OnClickListener.OnClickListener onClickListener;
    List<StaffEmpDatum> empDataListDetailList;
    /**
     * Used as a set: keys are the employee numbers ticked in this list, and every value is an
     * empty string. It starts empty and changes only through box clicks and removeEmpSelected.
     */
    private HashMap<String,String> hmapEmpChecked=new HashMap<>();
    /**
     * The constructor replaces this with the caller's map, so the caller's own map is read on
     * every bind, and changes to it show after the next refresh.
     */
    private HashMap<String,String> hmapEmpSelected=new HashMap<>();
    public StaffEmpSearchAdapter(Context context, List<StaffEmpDatum> empDataListDetailList,
                                 HashMap<String,String> hmapEmpSelected, RecyclerView_OnClickListener.OnClickListener onClickListener) {
        this.context = context;
        this.empDataListDetailList = empDataListDetailList;
        this.onClickListener = onClickListener;
        this.hmapEmpSelected = hmapEmpSelected;
    }


    /**
     * Unticks one employee by number, then rebinds every row because the row's position is not
     * known here. A number that was never ticked changes nothing apart from the redraw.
     */
    public void removeEmpSelected(String empID) {
        if(hmapEmpChecked.containsKey(empID)) {
            hmapEmpChecked.remove(empID);
        }
        notifyDataSetChanged();
    }

    @Override
    public EmpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View blogView =  LayoutInflater.from(context).inflate(R.layout.list_item_meal_team_search, parent, false);
        final EmpHolder blogHolder = new EmpHolder(blogView);
        blogHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
        // Without this the holder's listener stays null, and its onClick neither records the tick
        // nor reports it.
        blogHolder.setClickListener(onClickListener);

        return blogHolder;
    }


    @Override
    public void onBindViewHolder(EmpHolder holder, int position) {
        holder.tvEmpName.setText(empDataListDetailList.get(position).getEmpName());
        holder.tvEmpId.setText("("+empDataListDetailList.get(position).getEmpNum()+")");
        holder.tvEmpEmail.setText(empDataListDetailList.get(position).getEmpEmail());
        // The meal columns of this row layout are hidden for this list.
        holder.tvMealClaimed.setVisibility(View.GONE);
        holder.tvMealCount.setVisibility(View.GONE);

        // hmapEmpChecked is tested first, so an employee found in both maps gets a visible, ticked
        // box. Every branch sets both the checked state and the visibility because holders are
        // reused for other rows.
        if(hmapEmpChecked.containsKey(empDataListDetailList.get(position).getEmpNum())) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        else if(hmapEmpSelected.containsKey(empDataListDetailList.get(position).getEmpNum()))
        {
            // Already selected elsewhere: keep checked but hide the box
            holder.checkBox.setChecked(true);
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return empDataListDetailList.size();
    }


    public class EmpHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        RecyclerView_OnClickListener.OnClickListener onClickListener;
        TextView tvEmpName, tvEmpId, tvEmpEmail, tvMealCount, tvMealClaimed;
        CheckBox checkBox;

        public EmpHolder(View itemView) {
            super(itemView);

            tvEmpName = (TextView) itemView.findViewById(R.id.tv_emp_name);
            tvEmpId = (TextView) itemView.findViewById(R.id.tv_emp_id);
            tvEmpEmail = (TextView) itemView.findViewById(R.id.tv_emp_email);
            tvMealCount = (TextView) itemView.findViewById(R.id.tv_meals_cleared);
            tvMealClaimed = (TextView) itemView.findViewById(R.id.tv_meal_claimed);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            checkBox.setOnClickListener(this);
        }

        public void setClickListener(RecyclerView_OnClickListener.OnClickListener clickListener){
            this.onClickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (onClickListener!=null) {
                // The catch is needed because OnItemClick must declare
                // UnsupportedEncodingException; the map calls cannot throw it.
                try {
                    // A CheckBox flips its state before its click listener runs, so isChecked here
                    // is the new state. Ticking adds the row's employee number, and unticking
                    // removes it.
                    if(checkBox.isChecked())
                    hmapEmpChecked.put(empDataListDetailList.get(getAdapterPosition()).getEmpNum(),"");
                    else
                    {
                        if(hmapEmpChecked.containsKey(empDataListDetailList.get(getAdapterPosition()).getEmpNum()))
                        {
                            hmapEmpChecked.remove(empDataListDetailList.get(getAdapterPosition()).getEmpNum());
                        }
                    }
                    // The map is updated before the listener is told, so the listener already sees
                    // the new selection.
                    onClickListener.OnItemClick(v, getAdapterPosition());

                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
        }


    }
}
