/*
 * Shows draft meal claims as the outer level of a nested expandable list. Each claim is one group
 * row with a radio button, its total amount and an add button, and its single child is a freshly
 * built nested list of that claim's meal bills. The checked radio is tracked by selectedPosition;
 * binding the selected row and tapping a radio both store that claim in mealRemUploadPOJO and
 * report it through OnClaimClickListener.currentSelectedClaim. setDefectedBill stores a claim id
 * and a bill name that later child binds hand to the nested adapter. The same listener is passed
 * down, so bill-level clicks reach the same caller as claim selection.
 */
package adapter.claimadapter;

import Model.MealRembModel.MealBill;
import Model.MealRembModel.MealRemUploadPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

import java.util.List;

public class DraftMealThirdLevelAdapter extends BaseExpandableListAdapter {
    /**
     * Index of the checked claim; it starts at 0, so the first claim is checked and reported on
     * the first bind.
     */
    private int selectedPosition = 0;
    private boolean isClaimSelected = true;
    /**
     * Claim last chosen by binding the selected row or by a radio tap; it is an empty model until
     * the selected row is first bound.
     */
    MealRemUploadPOJO mealRemUploadPOJO = new MealRemUploadPOJO();
    private Context context;
    private List<MealRemUploadPOJO> claimDetailList;
    /**
     * Receives add clicks and selection reports from this level, and is also handed to each nested
     * adapter.
     */
    DraftMealThirdLevelAdapter.OnClaimClickListener onAddTripClickListener;
    /**
     * Both this and selectedClaimId change only in setDefectedBill and are read in getChildView
     * when the nested adapter is built.
     */
    private String defetctBillNo = "";
    private String selectedClaimId = "";
    String claimName;

    public DraftMealThirdLevelAdapter(Context context, List<MealRemUploadPOJO> claimDetailList, DraftMealThirdLevelAdapter.OnClaimClickListener onAddTripClickListener) {
        this.context = context;
        this.claimDetailList = claimDetailList;
        this.onAddTripClickListener = onAddTripClickListener;
    }

    /**
     * onAddTripClick receives a claim position, onchildClick receives claim and bill positions,
     * and currentSelectedClaim receives the claim model itself.
     */
    public interface OnClaimClickListener {
        void onAddTripClick(View view, int groupPos);

        void onchildClick(View view, int groupPos, int childPos);

        void currentSelectedClaim(MealRemUploadPOJO mealRemUploadPOJO);

    }

    @Override
    public int getGroupCount() {
        return claimDetailList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per claim, because the whole nested bill list is that single child
        // view.
        return 1;
    }

    public boolean isClaimSelected() {
        return isClaimSelected;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The position itself is returned as the item, and getGroupId and getChildId also return
        // positions.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;

        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_conveyance_frist_level, null);

            holder = new GroupHolder();
            holder.rbfirstlbl = (RadioButton) convertView.findViewById(R.id.rbfirstlbl);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.btn_add_trip = (Button) convertView.findViewById(R.id.btn_add_trip);
            holder.updated_date = (TextView) convertView.findViewById(R.id.updated_date);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The parent is cast to ExpandableListView and the group is expanded on every bind, so
        // each claim's bill list is always shown open.
        holder.btn_add_trip.setText(context.getResources().getString(R.string.add_meals));
        ((ExpandableListView) parent).expandGroup(groupPosition);

        // Binding the selected row re-reports it, so currentSelectedClaim fires on each redraw of
        // that row and not only on taps. Other rows are unchecked explicitly because a recycled
        // view may still be checked.
        if (groupPosition == selectedPosition) {
            holder.rbfirstlbl.setChecked(true);
            isClaimSelected = true;
            mealRemUploadPOJO = this.claimDetailList.get(selectedPosition);
            onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
        } else {
            holder.rbfirstlbl.setChecked(false);
        }

        // The click handler reads the row's position back from this tag.
        holder.rbfirstlbl.setTag(groupPosition);
        holder.rbfirstlbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: tapping the radio on claim 2 sets selectedPosition to 2 and reports
                // claim 2. notifyDataSetChanged then rebinds every row, checking claim 2,
                // unchecking the rest and reporting claim 2 once more from getGroupView.
                selectedPosition = (int) view.getTag();
                isClaimSelected = true;
                mealRemUploadPOJO = claimDetailList.get(selectedPosition);
                onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
                notifyDataSetChanged();
            }
        });

        holder.claim_eligble_amt.setText(String.valueOf(claimDetailList.get(groupPosition).getTotalClaimAmt()));

        holder.btn_add_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddTripClickListener.onAddTripClick(view, groupPosition);
            }
        });
        return convertView;
    }

    /**
     * The rebind calls getChildView again, which builds new nested adapters, and that is how the
     * new values reach them. Example: after setDefectedBill("57", "B2"), only the claim whose
     * header id prints as 57 is told it matches, and it receives "B2".
     */
    public void setDefectedBill(String claimId, String billNoUniqueName) {
        selectedClaimId = claimId;
        defetctBillNo = billNoUniqueName;
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A new nested list and adapter are built on every call and convertView is not reused, so
        // which bill was expanded is not kept when the row is rebuilt.
        final SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);

        MealRemUploadPOJO modelwiseClaimDetailList = claimDetailList.get(groupPosition);
        List<MealBill> itemWiseDetailsList = modelwiseClaimDetailList.getMealBill();

        // The header id is turned into a string and compared exactly with selectedClaimId; every
        // claim that does not match gets false.
        String modelCliamId = String.valueOf(modelwiseClaimDetailList.getClaimHeaderId());
        boolean isClaimIdMatched = modelCliamId.equals(selectedClaimId);
        secondLevelELV.setAdapter(new DraftMealSecondlevelAdapter(context, itemWiseDetailsList, groupPosition, onAddTripClickListener, isClaimIdMatched, defetctBillNo, claimName));

        //Expand listener
        secondLevelELV.setGroupIndicator(null); //do not show default indicators on second level
        // Keeps at most one bill open. Expanding bill 3 while bill 1 is open collapses bill 1, and
        // expanding the same bill again collapses nothing.
        secondLevelELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                //collapse the old expanded group, if not the same
                //as new group to expand
                if (groupPosition != previousGroup)
                    secondLevelELV.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        return secondLevelELV;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a claim row's views so that a recycled row skips findViewById.
     */
    private static class GroupHolder {
        private RadioButton rbfirstlbl;
        private TextView claim_eligble_amt, updated_date;
        Button btn_add_trip;
    }
}
