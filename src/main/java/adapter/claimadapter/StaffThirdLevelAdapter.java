/*
 * Builds the top level of a three-level claim list. Each group is one claim with a radio button,
 * its total amount and an add-bills button. The claim's only child is a new nested expandable list
 * whose rows come from StaffSecondLevelAdapter over that claim's bills. One claim is selected at a
 * time through selectedPosition, which starts at the first claim; drawing or tapping the selected
 * group stores it in claimUploadPOJO and reports it through currentSelectedClaim. The value from
 * setDefectedBill and the same listener object are passed to every nested adapter.
 */
package adapter.claimadapter;

import Model.staffwelfareModel.BillList;
import Model.staffwelfareModel.StaffUploadModel;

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

public class StaffThirdLevelAdapter extends BaseExpandableListAdapter {

    private Context context;
    List<StaffUploadModel> claimDetailList;
    /**
     * The index of the checked claim. It starts at 0, so the first claim is selected before any
     * tap.
     */
    private int selectedPosition = 0;
    OnClaimClickListener onAddTripClickListener;
    /**
     * Handed to every nested adapter; "-1" is the value before setDefectedBill is called.
     */
    private String defetctBillNo = "-1";
    /**
     * Null until the group at selectedPosition has been drawn or tapped.
     */
    StaffUploadModel claimUploadPOJO;
    private boolean isClaimSelected;

    /**
     * Callbacks to the hosting screen. onchildClick is not called in this class; the listener is
     * passed down to StaffSecondLevelAdapter along with the other callbacks.
     */
    public interface OnClaimClickListener {

        public void onchildClick(View view, int groupPosition, int childPosition);

        public void onAddTripClick(View view, int groupPosition);

        public void currentSelectedClaim(StaffUploadModel claimList);
    }


    public StaffThirdLevelAdapter(final Context context, List<StaffUploadModel> claimDetailList, OnClaimClickListener onAddTripClickListener) {
        this.context = context;
        this.claimDetailList = claimDetailList;
        this.onAddTripClickListener = onAddTripClickListener;

    }


    @Override
    public int getChildrenCount(int i) {
        // Each claim has exactly one child, the nested list built in getChildView.
        return 1;
    }


    @Override
    public int getGroupCount() {
        return claimDetailList.size();
    }


    /**
     * Returns null until the selected group has been drawn, and after that the claim most recently
     * reported as selected.
     */
    public StaffUploadModel getUploadModel() {

        return claimUploadPOJO;
    }

    public boolean isClaimSelected() {
        return isClaimSelected;
    }


    @Override
    public Object getGroup(int i) {
        return i;
    }

    @Override
    public Object getChild(int i, int j) {
        return j;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int j) {
        return j;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View v, ViewGroup viewGroup) {
        GroupHolder groupHolder;

        if (v == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = infalInflater.inflate(
                    R.layout.item_card_conveyance_frist_level, null);
            groupHolder = new GroupHolder();

            groupHolder.rbfirstlbl = (RadioButton) v.findViewById(R.id.rbfirstlbl);
            groupHolder.claim_eligble_amt = v.findViewById(R.id.claim_eligble_amt);
            groupHolder.btn_add_trip = (Button) v.findViewById(R.id.btn_add_trip);

            v.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) v.getTag();
        }
        // The parent is then cast to ExpandableListView and the group is expanded on every draw,
        // which keeps each claim's nested bill list visible.
        groupHolder.btn_add_trip.setText(context.getResources().getString(R.string.add_bills));
        ((ExpandableListView) viewGroup).expandGroup(groupPosition);
        Constant.logger("" + claimDetailList.get(groupPosition).getTotalClaimAmt());

        // This runs on every draw, so currentSelectedClaim fires each time the selected group is
        // redrawn, not only when the selection changes.
        if (groupPosition == selectedPosition) {
            groupHolder.rbfirstlbl.setChecked(true);
            isClaimSelected = true;
            claimUploadPOJO = claimDetailList.get(selectedPosition);
            onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
        } else {
            groupHolder.rbfirstlbl.setChecked(false);
        }
        groupHolder.rbfirstlbl.setTag(groupPosition);
        groupHolder.rbfirstlbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag set on the radio button during this bind. With
                // three claims, tapping the second radio sets selectedPosition to 1, stores and
                // reports claim 1, and the redraw then checks only group 1.
                selectedPosition = (Integer) v.getTag();
                isClaimSelected = true;
                claimUploadPOJO = claimDetailList.get(selectedPosition);
                onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
                // Redrawing all groups unchecks the previously selected radio button and checks
                // the new one.
                notifyDataSetChanged();
            }
        });
        groupHolder.claim_eligble_amt.setText(String.valueOf(claimDetailList.get(groupPosition).getTotalClaimAmt()));

        groupHolder.btn_add_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddTripClickListener.onAddTripClick(v, groupPosition);
            }
        });

        return (v);
    }

    /**
     * Redraws the list so that getChildView rebuilds every nested adapter with the new value.
     */
    public void setDefectedBill(String billAcNo) {
        defetctBillNo = billAcNo;
        this.notifyDataSetChanged();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is not reused. A new nested list and adapter are created on each call, so
        // the expand listener below starts again with previousGroup at -1 after every rebuild.
        SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);

        List<BillList> billList = claimDetailList.get(groupPosition).getBillList();


        StaffSecondLevelAdapter adapter = new StaffSecondLevelAdapter(context, billList,
                groupPosition, onAddTripClickListener, defetctBillNo);
        secondLevelELV.setAdapter(adapter);
        secondLevelELV.setGroupIndicator(null);

        // keep only one inner group expanded at a time
        secondLevelELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Collapsing the previously expanded inner group before recording the new one leaves
            // at most one bill group open in this nested list.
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
    public boolean isChildSelectable(int i, int j) {
        return true;
    }


    private static class GroupHolder {
        private TextView claim_eligble_amt;
        Button btn_add_trip;
        private RadioButton rbfirstlbl;
    }


}
