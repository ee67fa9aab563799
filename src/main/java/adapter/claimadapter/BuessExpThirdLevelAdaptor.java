/*
 * Drives the top level of a three-level bill list. Each bill is a group row with a radio button
 * and a claim amount, and its single child is a new nested expandable list backed by
 * BuessExpSecondLevelAdaptor for that bill. Single selection is held in selectedPosition, which
 * starts at the first bill. It is reported to currentSelectedClaim whenever the selected row is
 * bound or a radio button is tapped. Every group is expanded as it binds. setDefectedBill passes a
 * new defect number down by redrawing, which rebuilds the nested lists.
 */
package adapter.claimadapter;

import Model.businessexpModel.BusinessExpUploadPOJO;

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

public class BuessExpThirdLevelAdaptor extends BaseExpandableListAdapter {
    List<BusinessExpUploadPOJO.BillList> buessExpClaimList;
    /**
     * Receives selection changes, btn_add_trip taps, and the nested adapters' card and icon taps.
     */
    OnClaimClickListener onAddTripClickListener;
    private final String totalEligible;
    /**
     * Index of the selected bill. It is 0 by default, so the first bill is selected and reported
     * when it is first bound, which requires a non-empty list.
     */
    private int selectedPosition = 0;

    private String defetctBillNo ="";

    private Context context;
    /**
     * Becomes true once the selected row binds or a radio button is tapped; nothing in this class
     * sets it back to false.
     */
    private boolean isClaimSelected;

    /**
     * Callbacks shared by all three levels: onAddTripClick for btn_add_trip, onchildClick for
     * nested card taps with outer and nested positions, and currentSelectedClaim for the chosen
     * bill.
     */
    public interface OnClaimClickListener {
        public void onAddTripClick(View v, int pos);
        public void onchildClick(View v, int pos,int childpos);
         void currentSelectedClaim(BusinessExpUploadPOJO.BillList buessExpClaim);

    }

    public BuessExpThirdLevelAdaptor(Context context, List<BusinessExpUploadPOJO.BillList> buessExpClaimList, String totalEligible, OnClaimClickListener onAddTripClickListener) {
        this.context = context;
        this.buessExpClaimList = buessExpClaimList;
        this.onAddTripClickListener = onAddTripClickListener;
        this.totalEligible = totalEligible;


    }

    @Override
    public int getGroupCount() {
        return buessExpClaimList.size();
    }

    public boolean isClaimSelected() {
        return isClaimSelected;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_conveyance_frist_level, null);
            holder = new GroupHolder();
            holder.rbfirstlbl = (RadioButton) convertView.findViewById(R.id.rbfirstlbl);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.btn_add_trip = (Button) convertView.findViewById(R.id.btn_add_trip);

            // Hidden once, at inflation, for every row of this list.
            holder.btn_add_trip.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        ((ExpandableListView) parent).expandGroup(groupPosition);//always expanded.


        // The callback runs each time the selected row is drawn, so the listener can receive the
        // same bill many times.
        if (groupPosition == selectedPosition) {
            holder.rbfirstlbl.setChecked(true);
            isClaimSelected = true;
            onAddTripClickListener.currentSelectedClaim(buessExpClaimList.get(selectedPosition));

        } else {
            holder.rbfirstlbl.setChecked(false);
        }
        // The tag carries the row's position, so the click handler reads the position the row is
        // currently bound to.
        holder.rbfirstlbl.setTag(groupPosition);
        holder.rbfirstlbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = (Integer) view.getTag();
                isClaimSelected = true;
                onAddTripClickListener.currentSelectedClaim(buessExpClaimList.get(selectedPosition));
                // Redraws all rows so the old radio button unchecks and only the new selection is
                // checked.
                notifyDataSetChanged();
            }
        });
        if(buessExpClaimList.get(groupPosition).getClaimAmount().equalsIgnoreCase("")){
            holder.claim_eligble_amt.setText("0");
        }else{
            holder.claim_eligble_amt.setText(buessExpClaimList.get(groupPosition).getClaimAmount());
        }

        holder.btn_add_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddTripClickListener.onAddTripClick(v, groupPosition);

            }
        });
        return convertView;
    }

    /**
     * Stores the number and redraws. Because getChildView builds a new nested adapter on each
     * call, the new number reaches every bill card.
     */
    public void setDefectedBill(String defetctBillNo){
        this.defetctBillNo = defetctBillNo;
        notifyDataSetChanged();
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A new nested list and adapter are built on every call, carrying the bill, its outer
        // position and the current defect number.
        final SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);
        BusinessExpUploadPOJO.BillList buessExpClaim = buessExpClaimList.get(groupPosition);
        secondLevelELV.setAdapter(new BuessExpSecondLevelAdaptor(context, buessExpClaim, groupPosition,onAddTripClickListener,defetctBillNo));

        secondLevelELV.setGroupIndicator(null);

        secondLevelELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at -1 so the first expansion has no earlier group to keep open. Each later
            // expansion collapses the group expanded before it.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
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

    private static class GroupHolder {
        private RadioButton rbfirstlbl;
        private TextView claim_eligble_amt;
        Button btn_add_trip;
    }


}
