/*
 * Top level of a nested expandable list of draft claims, where each group is a claim with a radio
 * button, total amount and an add-bills button. Each claim's single child is a new second-level
 * list built from that claim's bills by DraftStaffSecondLevelAdapter. The selected claim is
 * tracked by position: binding that row or tapping a radio button reports the claim through
 * currentSelectedClaim. setDefectedBill stores a claim id and a bill identifier and refreshes, and
 * getChildView then passes them down so that only the matching bill in the matching claim is
 * marked. OnClaimClickListener is declared here and shared by both levels.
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

import java.util.List;

public class DraftStaffThirdLevelAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<StaffUploadModel> claimDetailList;
    /**
     * Starts at 0, so the first claim shows as selected and is reported on the first bind.
     */
    private int selectedPosition = 0;
    private boolean isClaimSelected = true;
    OnClaimClickListener onAddTripClickListener;
    /**
     * Holds the most recently selected claim, updated whenever the selected row binds or a radio
     * button is tapped.
     */
    StaffUploadModel staffUploadPOJO = new StaffUploadModel();
String claimName;
    public DraftStaffThirdLevelAdapter(Context context, List<StaffUploadModel> claimDetailistins, OnClaimClickListener onAddTripClickListener) {
        this.context = context;
        claimDetailList = claimDetailistins;
        this.onAddTripClickListener = onAddTripClickListener;
    }

    @Override
    public int getGroupCount() {
        // A null claim list is not accepted here, unlike the second-level adapter.
        return claimDetailList.size();
    }

    public boolean isClaimSelected() {
        return isClaimSelected;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each claim has one child, which holds the whole nested list of its bills.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupHolder groupHolder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_conveyance_frist_level, null);
            groupHolder = new GroupHolder();
            groupHolder.rbfirstlbl = (RadioButton) convertView.findViewById(R.id.rbfirstlbl);
            groupHolder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            groupHolder.btn_add_trip = (Button) convertView.findViewById(R.id.btn_add_trip);
            groupHolder.updated_date = (TextView) convertView.findViewById(R.id.updated_date);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.btn_add_trip.setText(context.getResources().getString(R.string.add_bills));
        ((ExpandableListView) parent).expandGroup(groupPosition);

        // Only one row is checked at a time. Binding the selected row reports it again, so
        // currentSelectedClaim can fire on every redraw and not only on a tap.
        if (groupPosition == selectedPosition) {
            groupHolder.rbfirstlbl.setChecked(true);
            isClaimSelected = true;
            staffUploadPOJO = claimDetailList.get(selectedPosition);
            onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
        } else {
            groupHolder.rbfirstlbl.setChecked(false);
        }
        // The position is stored on the button so the shared click code knows which claim was
        // tapped, even after the row is recycled.
        groupHolder.rbfirstlbl.setTag(groupPosition);

        groupHolder.rbfirstlbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = (Integer) v.getTag();
                isClaimSelected = true;
                staffUploadPOJO = claimDetailList.get(selectedPosition);
                onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
                // The refresh rebinds all rows, which unchecks the old choice and reports the new
                // one a second time through the bind path.
                notifyDataSetChanged();
            }
        });
        // Shows the claim total as plain text with no currency formatting.
        groupHolder.claim_eligble_amt.setText(String.valueOf(claimDetailList.get(groupPosition).getTotalClaimAmt()));
        groupHolder.btn_add_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the claim position so the handler knows which claim gets the new bill.
                onAddTripClickListener.onAddTripClick(v, groupPosition);
            }
        });
        return convertView;
    }

    /**
     * Both values are read only when child views are rebuilt. An empty claim id matches no claim,
     * so no bill is marked.
     */
    public void setDefectedBill(String claimId, String uniqueIdetifier) {
        selectedClaimId = claimId;
        defetctBillNo = uniqueIdetifier;
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new nested list and adapter are created on every call and convertView is ignored, so
        // no bill row is reused across claims.
        final SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);
        StaffUploadModel claimDetailPojo = claimDetailList.get(groupPosition);
        List<BillList> billList = claimDetailPojo.getBillList();
        // The header id is compared as text, so a header id of 42 matches the stored claim id
        // "42".
        boolean isClaimSelected = String.valueOf(claimDetailPojo.getClaimHeaderId()).equals(selectedClaimId);
        secondLevelELV.setAdapter(new DraftStaffSecondLevelAdapter(context, billList, groupPosition,
                onAddTripClickListener, isClaimSelected, defetctBillNo, claimName));
        secondLevelELV.setGroupIndicator(null);
        // Expanding one bill collapses the one expanded before, so at most one bill's action row
        // is open at a time. The first expansion passes -1 as the previous group.
        secondLevelELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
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
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        Button btn_add_trip;
        private TextView claim_eligble_amt, updated_date;
        private RadioButton rbfirstlbl;
    }

    /**
     * Defect state set through setDefectedBill. The empty defaults match no claim.
     */
    private String defetctBillNo = "";
    private String selectedClaimId = "";

    /**
     * Implemented by the hosting screen and shared with the second level. onchildClick gets the
     * clicked view, the claim position and the bill position.
     */
    public interface OnClaimClickListener {
        void onAddTripClick(View view, int childPos);

        void onchildClick(View view, int group_pos, int choldPos);

        void currentSelectedClaim(StaffUploadModel claimHeader_pojo);

    }
}
