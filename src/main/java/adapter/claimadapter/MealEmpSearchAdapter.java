/*
 * Lists employees found by a search for meal reimbursement. Each row shows the name, id, email,
 * meals used against eligibility and a checkbox. Two id sets decide the checkbox state: ids ticked
 * in this list, kept in hmapEmpChecked, and ids the caller passes in as already selected.
 * Caller-selected ids show as checked but hidden, so they cannot be ticked again. A checkbox tap
 * updates hmapEmpChecked and then reports the position to the caller's listener, and the caller
 * can later untick an id with removeEmpSelected.
 */
package adapter.claimadapter;

import Model.MealRembModel.EMPSuggestionDAO;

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

public class MealEmpSearchAdapter extends RecyclerView.Adapter<MealEmpSearchAdapter.EmpHolder> {
    Context context;
    private LayoutInflater mInflater;
    List<EMPSuggestionDAO.EmpDataListDetail> empDataListDetailList;
    RecyclerView_OnClickListener.OnClickListener onClickListener;
    /**
     * Only the keys matter in both maps; values are stored as empty strings.
     */
    private HashMap<String, String> hmapEmpChecked = new HashMap<>();
    private HashMap<String, String> hmapEmpSelected = new HashMap<>();

    public MealEmpSearchAdapter(Context context, List<EMPSuggestionDAO.EmpDataListDetail> empDataListDetail, HashMap<String, String> hmapEmpSelected, RecyclerView_OnClickListener.OnClickListener onTripClick) {
        this.context = context;
        this.empDataListDetailList = empDataListDetail;
        this.onClickListener = onTripClick;
        // The caller's map is kept by reference, so ids the caller adds later show up on the next
        // bind.
        this.hmapEmpSelected = hmapEmpSelected;

    }

    /**
     * Drops the id from the ticked set, if it is there, and rebinds every row so that id's
     * checkbox clears.
     */
    public  void removeEmpSelected(String empId){
        if(hmapEmpChecked.containsKey(empId)){
            hmapEmpChecked.remove(empId);
        }
        notifyDataSetChanged();
    }

    @Override
    public MealEmpSearchAdapter.EmpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).
                inflate(R.layout.list_item_meal_team_search, parent, false);
        EmpHolder myViewHolder = new EmpHolder(viewGroup);
        myViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
        myViewHolder.setClickListener(onClickListener);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(final MealEmpSearchAdapter.EmpHolder holder, final int position) {
        holder.tvEmpName.setText(empDataListDetailList.get(position).getEmpName());
        holder.tvEmpId.setText("(" + empDataListDetailList.get(position).getEmpId() + ")");
        holder.tvEmpEmail.setText(empDataListDetailList.get(position).getEmpEmail());
        // Shows meals used over meals eligible; for example, 3 and 5 give "3/5".
        holder.tvMealCount.setText(empDataListDetailList.get(position).getMealCount() + "/" + empDataListDetailList.get(position).getTotalMealElig());

        // The order of checks matters. An id ticked here wins and stays tickable. An id found only
        // in the caller's set shows checked but invisible. Every other row is reset to unchecked,
        // because holders are reused across rows.
        if (hmapEmpChecked.containsKey(empDataListDetailList.get(position).getEmpId())) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else if (hmapEmpSelected.containsKey(empDataListDetailList.get(position).getEmpId())) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return empDataListDetailList.size();
    }

    public class EmpHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvEmpName, tvEmpId, tvEmpEmail, tvMealCount;
        RecyclerView_OnClickListener.OnClickListener onClickListener;
        CheckBox checkBox;

        public EmpHolder(View view) {
            super(view);
            tvEmpName = view.findViewById(R.id.tv_emp_name);
            tvEmpId = view.findViewById(R.id.tv_emp_id);
            tvEmpEmail = view.findViewById(R.id.tv_emp_email);
            tvMealCount = view.findViewById(R.id.tv_meals_cleared);
            checkBox = view.findViewById(R.id.checkBox);
            checkBox.setOnClickListener(this);
        }

        public void setClickListener(RecyclerView_OnClickListener.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {

            // The ticked set is updated only when a listener is set. By the time onClick runs, the
            // CheckBox has already toggled, so isChecked gives the new state.
            if (onClickListener != null) {
                try {
                    if(checkBox.isChecked()){
                        hmapEmpChecked.put(empDataListDetailList.get(getAdapterPosition()).getEmpId(), "");

                    }
                    else{
                        if (hmapEmpChecked.containsKey(empDataListDetailList.get(getAdapterPosition()).getEmpId())) {
                            hmapEmpChecked.remove
                                    (empDataListDetailList.get(getAdapterPosition()).getEmpId());

                        }
                    }
                    // The catch is needed because OnItemClick declares
                    // UnsupportedEncodingException; the exception is only printed.
                    onClickListener.OnItemClick(v, getAdapterPosition());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
