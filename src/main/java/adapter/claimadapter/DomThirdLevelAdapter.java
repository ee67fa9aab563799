/*
 * Drives the top level of a nested expandable list of domestic travel claims. Each claim is a
 * group row with a radio button, its total amount and an add-bills button. Each group has exactly
 * one child, which embeds a second-level list of that claim's bills. The checked row is tracked by
 * selectedPosition: choosing a row redraws the list so only that row stays checked, records the
 * claim for getUploadModel and isClaimSelected, and reports it through currentSelectedClaim.
 * Button taps and bill-level events go to the same OnClaimClickListener, which is also handed to
 * every DomSecondLevelAdapter.
 */
package adapter.claimadapter;

import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomAllTypePOJO;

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

public class DomThirdLevelAdapter extends BaseExpandableListAdapter {


    /**
     * Stays false until a group row is checked, either by drawing the selected row or by a tap;
     * nothing in this class sets it back to false.
     */
    private boolean isClaimSelected;
    DomAllClaimPOJO claimUploadPOJO;
    private Context context;
    /**
     * Index of the checked claim; starting at 0 means the first claim is checked and reported as
     * soon as its row is drawn.
     */
    private int selectedPosition = 0;
    /**
     * Passed unchanged to every DomSecondLevelAdapter built in getChildView; setDefectedBill
     * replaces it and triggers a redraw.
     */
    private String defetctBillNo="-1";
    List<DomAllClaimPOJO> claimDetailList;
    OnClaimClickListener onAddTripClickListener;
    boolean frmdrft;
    /**
     * Callbacks raised by this adapter and, through the same instance, by the nested bill
     * adapters.
     */
    public interface OnClaimClickListener {
        void onAddTripClick(View view, int groupPosition);

        void onchildClick(View view, int groupPosition, int childPositions);
        void currentSelectedClaim(DomAllClaimPOJO billDetailList, int groupPosition);
    }

    public DomThirdLevelAdapter(boolean frmdrft,Context context, List<DomAllClaimPOJO> claimDetailList, OnClaimClickListener onAddTripClickListener) {
        this.context = context;
        this.claimDetailList = claimDetailList;
        this.onAddTripClickListener = onAddTripClickListener;
        this.frmdrft=frmdrft;
    }

    @Override
    public int getGroupCount() {
        return claimDetailList.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per claim; that child is the whole nested bill list built in getChildView.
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
        final GroupHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_conveyance_frist_level,
                    null);
            holder = new GroupHolder();
            holder.rbfirstlbl = convertView.findViewById(R.id.rbfirstlbl);
            holder.claim_eligble_amt = convertView.findViewById(R.id.claim_eligble_amt);
            holder.btn_add_trip = convertView.findViewById(R.id.btn_add_trip);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Each draw relabels the button and also force-expands this group, so every claim row is
        // shown open with its bill list.
        holder.btn_add_trip.setText(context.getResources().getString(R.string.add_bills));
        ((ExpandableListView) parent).expandGroup(groupPosition);
        Constant.logger(claimDetailList.get(groupPosition).getTotalAmt()+"");
        // Whenever the checked row is drawn, it re-records the claim and calls
        // currentSelectedClaim again, so the listener can fire on every redraw, not only on taps.
        if(groupPosition == selectedPosition) {
                holder.rbfirstlbl.setChecked(true);
                isClaimSelected =true;
                claimUploadPOJO=claimDetailList.get(selectedPosition);
                onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition), groupPosition);
        }else {
            holder.rbfirstlbl.setChecked(false);
        }
       // The row's position travels in the radio button's tag so the click handler can read it
       // back; it is reset on each draw because views are recycled.
       holder.rbfirstlbl.setTag(groupPosition);
        holder.rbfirstlbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = (Integer) v.getTag();
                isClaimSelected =true;
                claimUploadPOJO=claimDetailList.get(selectedPosition);

                    onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition), groupPosition);


                // The redraw unchecks the previous row, because getGroupView checks only the row
                // equal to selectedPosition.
                notifyDataSetChanged();

            }
        });
        holder.claim_eligble_amt.setText(String.valueOf(claimDetailList.get(groupPosition).getTotalAmt()));

        holder.btn_add_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddTripClickListener.onAddTripClick(view, groupPosition);

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new nested list and DomSecondLevelAdapter are built on every call, and convertView is
        // not reused.
        final SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);
        List<DomAllTypePOJO> billlist=claimDetailList.get(groupPosition).getBilllist();
        secondLevelELV.setAdapter(new DomSecondLevelAdapter(context,frmdrft, billlist, groupPosition, onAddTripClickListener,defetctBillNo));
        secondLevelELV.setGroupIndicator(null);
        // When another bill group expands, the previously opened one collapses, so at most one
        // inner group stays open; previousGroup is tracked separately for each nested list.
        secondLevelELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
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

    /**
     * Each overload stores the number and redraws, which rebuilds every child list with the new
     * value.
     */
    public void setDefectedBill(String defetctBillNo) {
        this.defetctBillNo=defetctBillNo;
        notifyDataSetChanged();
    }
    public void setDefectedBill(String billtype, String defetctBillNo) {
        this.defetctBillNo=defetctBillNo;
        notifyDataSetChanged();
    }
    /**
     * Returns null until a claim has been tapped or the selected row has been drawn.
     */
    public DomAllClaimPOJO getUploadModel(){
        return claimUploadPOJO;
    }
    public boolean isClaimSelected(){
        return isClaimSelected;
    }

    private static class GroupHolder {
        private RadioButton rbfirstlbl;
        private TextView claim_eligble_amt;
        Button btn_add_trip;
    }
}
