/*
 * Drives the top level of a nested expandable list of draft conveyance claims. Each group is a
 * claim card with a radio button, a "Total Claim" label, the claim's total amount and an add-trip
 * button. Its one child is a new ExpandableListView that DraftConveySecondLevelAdapter fills with
 * that claim's bills. At most one claim is checked: selectedPosition starts at 0, a radio tap
 * changes it and rebinds, and each bind of the checked group stores its model and reports it
 * through currentSelectedClaim. setDefectedBill records a claim id and a bill number, which are
 * passed down so the nested adapter can mark the defective bill.
 */
package adapter.claimadapter;

import Model.claimmodel.DraftBillModel;
import Model.claimmodel.DraftClaimModel;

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

public class DraftConveyancethirdlevelAdaptor extends BaseExpandableListAdapter {
    private Context context;
    private List<DraftClaimModel> claimDetailList;
    OnClaimClickListener onAddTripClickListener;
    /**
     * Index of the checked claim; starting at 0 makes the first claim selected before any tap.
     */
    private int selectedPosition = 0;
    private boolean isClaimSelected = true;
    private String defetctBillNo = "";
    private String selectedClaimId = "";
    DraftClaimModel draftClaimModel;

    /**
     * Holds the claim last bound or tapped as selected, and stays null until the selected group
     * has been bound or a radio button tapped.
     */
    public DraftClaimModel getUploadModel() {
        return draftClaimModel;
    }

    public boolean isClaimSelected() {
        return isClaimSelected;
    }

    private final String totalEligible;

    public DraftConveyancethirdlevelAdaptor(Context context, List<DraftClaimModel> claimDetailList, String totalEligible, OnClaimClickListener onclick) {
        this.context = context;
        this.claimDetailList = claimDetailList;
        this.onAddTripClickListener = onclick;
        this.totalEligible = totalEligible;
    }

    @Override
    public int getGroupCount() {

        return claimDetailList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each claim has one child, the nested list of its bills.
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

    String claimName;

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_card_conveyance_frist_level, null);
            holder = new GroupHolder();
            holder.rbfirstlbl = (RadioButton) convertView.findViewById(R.id.rbfirstlbl);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.btn_add_trip = (Button) convertView.findViewById(R.id.btn_add_trip);
            holder.updated_date = (TextView) convertView.findViewById(R.id.updated_date);
            convertView.setTag(holder);

        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        ((ExpandableListView) parent).expandGroup(groupPosition);
        // The parent, cast to ExpandableListView just above, expands this group on every bind so
        // the bills stay visible. Only the group at selectedPosition is checked, and every bind of
        // it refreshes draftClaimModel and calls currentSelectedClaim again, so the listener may
        // hear about the same claim many times.
        if (groupPosition == selectedPosition) {
            holder.rbfirstlbl.setChecked(true);
            isClaimSelected = true;
            draftClaimModel = claimDetailList.get(selectedPosition);
            onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
        } else {
            // Unchecking matters here because a recycled row may still be checked from another
            // claim.
            holder.rbfirstlbl.setChecked(false);
        }
        // The tag carries the position into the click handler, which reads it back as an Integer.
        holder.rbfirstlbl.setTag(groupPosition);
        holder.rbfirstlbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap moves the selection, and notifyDataSetChanged rebinds all groups so the
                // previously checked button is cleared by the else branch.
                selectedPosition = (Integer) v.getTag();
                isClaimSelected = true;
                draftClaimModel = claimDetailList.get(selectedPosition);
                onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
                notifyDataSetChanged();
            }
        });
        // claimName is set here and read in getChildView, so a child built before any group has
        // been bound gets null.
        claimName = "Total Claim";
        holder.updated_date.setText(claimName);
        holder.claim_eligble_amt.setText(String.valueOf(claimDetailList.get(groupPosition).getTotalClaimAmt()));

        holder.btn_add_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the claim's position, so the listener knows which claim the new trip is
                // added to.
                onAddTripClickListener.onAddTripClick(v, groupPosition);
            }
        });
        return convertView;
    }

    /**
     * Stores the claim id and the defective bill number, then rebinds, which builds every nested
     * list again with the new flag.
     */
    public void setDefectedBill(String selectedClaimId, String defetctBillNo) {
        this.selectedClaimId = selectedClaimId;
        this.defetctBillNo = defetctBillNo;
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A new nested list is built on every call, and convertView is not reused.
        SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);
        DraftClaimModel model = claimDetailList.get(groupPosition);

        List<DraftBillModel> draftBillModelList = model.getDraftBillModelList();

        // The header id is turned into text before it is compared with the claim id stored by
        // setDefectedBill.
        boolean isClaimIdMatched = String.valueOf(model.getClaimHeaderId()).equals(selectedClaimId);

        // When a claim has no bills, the nested list gets no adapter and shows nothing.
        if (draftBillModelList != null && !draftBillModelList.isEmpty()) {
            DraftConveySecondLevelAdapter adapter = new DraftConveySecondLevelAdapter(context, draftBillModelList, groupPosition,
                    onAddTripClickListener, isClaimIdMatched, defetctBillNo, claimName);

            secondLevelELV.setAdapter(adapter);

        }
        secondLevelELV.setGroupIndicator(null);
        // keep only one bill expanded at a time
        secondLevelELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Remembers the last expanded bill. For example, expanding bill 2 after bill 0
            // collapses bill 0, and previousGroup becomes 2.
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
        private TextView updated_date;
        private RadioButton rbfirstlbl;
        private TextView claim_eligble_amt;
        Button btn_add_trip;
    }


    /**
     * Callbacks shared by both levels. onAddTripClick gets a claim position, onchildClick gets the
     * claim and bill positions of a tapped thumbnail or icon, and currentSelectedClaim gets the
     * selected claim's model.
     */
    public interface OnClaimClickListener {

        void onAddTripClick(View v, int position);

        void onchildClick(View v, int listPos, int childPos);

        void currentSelectedClaim(DraftClaimModel draftClaimModel);
    }
}
