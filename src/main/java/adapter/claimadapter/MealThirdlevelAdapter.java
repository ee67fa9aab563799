/*
 * Drives the top level of a three-level expandable list of meal claims. Each claim is a group row
 * with a radio button, its total amount and an add-meals button. Its single child is a nested
 * SecondLevelExpandableListView whose MealSecondLevelAdapter lists that claim's meal bills.
 * selectedPosition holds the one chosen claim; drawing or tapping that claim updates
 * claimUploadPOJO and isClaimSelected and reports it through currentSelectedClaim. setDefectedBill
 * stores a bill number that is passed down to every nested adapter.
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

import constants.Constant;

import java.util.List;

public class MealThirdlevelAdapter extends BaseExpandableListAdapter {
    MealRemUploadPOJO claimUploadPOJO;
    private Context context;
    /**
     * Starts at 0, so the first claim is checked and reported as soon as its group row is drawn.
     */
    private int selectedPosition = 0;
    private boolean isClaimSelected;
    private String defetctBillNo = "";
    List<MealRemUploadPOJO> claimDetailList;
    OnClaimClickListener onAddTripClickListener;

    public MealThirdlevelAdapter(Context context,
                             List<MealRemUploadPOJO> claimDetailList, OnClaimClickListener onAddTripClickListener
    ) {
        this.context = context;
        this.claimDetailList = claimDetailList;
        this.onAddTripClickListener = onAddTripClickListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children and groups are returned as their positions, and row data is read from
        // claimDetailList directly.
        return childPosition;
    }


    @Override
    public int getGroupCount() {
        return claimDetailList.size();
    }

    /**
     * Returns null until the selected group has been drawn or a radio button has been tapped.
     */
    public MealRemUploadPOJO getUploadModel() {
        return claimUploadPOJO;
    }

    public boolean isClaimSelected() {
        return isClaimSelected;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final GroupHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.item_card_conveyance_frist_level, null);
            holder = new GroupHolder();

            holder.rbfirstlbl = (RadioButton) convertView.findViewById(R.id.rbfirstlbl);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.btn_add_trip = (Button) convertView.findViewById(R.id.btn_add_trip);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.btn_add_trip.setText(context.getResources().getString(R.string.add_meals));
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // Expanding the group on every draw keeps each claim open, so its nested bill list is
        // always visible.
        mExpandableListView.expandGroup(groupPosition);
        Constant.logger(claimDetailList.get(groupPosition).getTotalClaimAmt() + "");

        // The selected claim is reported to the listener again each time its row is redrawn, not
        // only when it is tapped.
        if (groupPosition == selectedPosition) {
            holder.rbfirstlbl.setChecked(true);
            isClaimSelected = true;
            claimUploadPOJO = claimDetailList.get(selectedPosition);
            onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
        } else {
            holder.rbfirstlbl.setChecked(false);
        }

        // The position is stored on the recycled radio button, so the click handler reads the
        // group that the button shows now.
        holder.rbfirstlbl.setTag(groupPosition);
        holder.rbfirstlbl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedPosition = (int) v.getTag();
                isClaimSelected = true;
                claimUploadPOJO = claimDetailList.get(selectedPosition);
                onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
                // The redraw unchecks the previously selected radio and runs the selected-row
                // branch above for the new one.
                notifyDataSetChanged();
            }
        });

        holder.claim_eligble_amt.setText(String.valueOf(claimDetailList.get(groupPosition).getTotalClaimAmt()));

        holder.btn_add_trip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onAddTripClickListener.onAddTripClick(v, groupPosition);
            }
        });


        return convertView;
    }

    /**
     * This takes effect because getChildView builds a new MealSecondLevelAdapter with the current
     * value on every call.
     */
    public void setDefectedBill(String defetctBillNo) {
        this.defetctBillNo = defetctBillNo;
        notifyDataSetChanged();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // convertView is not reused. A new nested list and adapter are built on each call, so
        // nested expansion state does not survive a redraw.
        final SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(
                context);
        List<MealBill> mealBill = claimDetailList.get(groupPosition).getMealBill();

        MealSecondLevelAdapter adapter = new MealSecondLevelAdapter(context,
                mealBill, groupPosition,onAddTripClickListener, defetctBillNo);

        secondLevelELV.setAdapter(adapter);
        secondLevelELV.setGroupIndicator(null);
        // Keep only one second-level group expanded at a time
        secondLevelELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Remembers the last expanded nested group. Expanding group 2 after group 0 collapses
            // 0, and expanding the same group again collapses nothing.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup) {
                    secondLevelELV.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;
            }

        });
        return secondLevelELV;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Each claim has exactly one child, the nested bill list.
        return 1;
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        Button btn_add_trip;
        private RadioButton rbfirstlbl;
        private TextView claim_eligble_amt;

    }

    /**
     * This adapter calls onAddTripClick and currentSelectedClaim, and hands the same listener to
     * each MealSecondLevelAdapter.
     */
    public interface OnClaimClickListener {
        void onchildClick(View view, int groupPosition, int childPosition);
        void onAddTripClick(View v, int groupPosition);
        void currentSelectedClaim(MealRemUploadPOJO uploadPOJO);
    }
}
