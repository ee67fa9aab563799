/*
 * Shows draft mobile claims as the outer level of a nested expandable list, in the same way as the
 * meal claim adapter. Each claim is a group row with a radio button, claim name, total and an
 * add-bills button, and its single child is a freshly built nested list backed by
 * DraftMobileSecondLevelAdapter. The checked claim is tracked by selectedPosition; binding that
 * row or tapping a radio stores the claim in the MobileRembPOJO field, which getUploadModel
 * returns, and reports it through currentSelectedClaim. setDefectedBill stores a claim id and a
 * bill name that each later child bind passes down, so the matching bill is marked.
 */
package adapter.claimadapter;

import Model.mobileReimburseModel.MobileRembPOJO;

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

public class DraftMobileThirdLevelAdpater extends BaseExpandableListAdapter {
    /**
     * Starts at 0, so the first claim is checked and reported on the first bind.
     */
    private int selectedPosition = 0;
    private boolean isClaimSelected = true;
    /**
     * Holds the selected claim; it is an empty model until the selected row is first bound.
     */
    MobileRembPOJO MobileRembPOJO = new MobileRembPOJO();
    private Context context;
    private List<MobileRembPOJO> claimDetailList;
    DraftMobileThirdLevelAdpater.OnClaimClickListener onAddTripClickListener;
    /**
     * Changed only by setDefectedBill and passed into every nested adapter built in getChildView.
     */
    private String defetctBillNo = "";
    private String selectedClaimId = "";
    /**
     * Set from the claim bound most recently in getGroupView and passed to the nested adapters
     * built in getChildView.
     */
    String claimName;

    public DraftMobileThirdLevelAdpater(Context context,List<MobileRembPOJO> claimDetailList,DraftMobileThirdLevelAdpater.OnClaimClickListener onAddTripClickListener) {
        this.context = context;
        this.claimDetailList = claimDetailList;
        this.onAddTripClickListener = onAddTripClickListener;
    }

    /**
     * DraftMobileSecondLevelAdapter calls onchildClick for image and action-icon taps;
     * onAddTripClick comes from this level's button, and currentSelectedClaim comes from
     * selection.
     */
    public interface OnClaimClickListener {
        void onAddTripClick(View view, int groupPos);

        void onchildClick(View view, int groupPos, int childPos);

        void currentSelectedClaim(MobileRembPOJO MobileRembPOJO);

    }

    @Override
    public int getGroupCount() {
        return claimDetailList.size();
    }

    /**
     * Returns the claim recorded by the last bind of the selected row or by the last radio tap.
     */
    public MobileRembPOJO getUploadModel() {
        return MobileRembPOJO;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per claim, which is the nested bill list.
        return 1;
    }

    public boolean isClaimSelected() {
        return isClaimSelected;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The position itself is returned as the item, and the id methods also return positions.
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
        DraftMobileThirdLevelAdpater.GroupHolder holder = null;

        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_conveyance_frist_level, null);

            holder = new DraftMobileThirdLevelAdpater.GroupHolder();
            holder.rbfirstlbl = (RadioButton) convertView.findViewById(R.id.rbfirstlbl);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.btn_add_trip = (Button) convertView.findViewById(R.id.btn_add_trip);
            holder.updated_date = (TextView) convertView.findViewById(R.id.updated_date);
            convertView.setTag(holder);
        } else {
            holder = (DraftMobileThirdLevelAdpater.GroupHolder) convertView.getTag();
        }

        // The button text comes from add_bills. The parent is cast and the group is expanded on
        // every bind, which keeps every claim open.
        holder.btn_add_trip.setText(context.getResources().getString(R.string.add_bills));
        ((ExpandableListView) parent).expandGroup(groupPosition);

        // Each redraw of the selected row re-reports it. Other rows are unchecked because a
        // recycled view may still be checked.
        if (groupPosition == selectedPosition) {
            holder.rbfirstlbl.setChecked(true);
            isClaimSelected = true;
            MobileRembPOJO = this.claimDetailList.get(selectedPosition);
            onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
        } else {
            holder.rbfirstlbl.setChecked(false);
        }

        holder.rbfirstlbl.setTag(groupPosition);
        holder.rbfirstlbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: tapping claim 1's radio reads tag 1, then records and reports claim 1.
                // notifyDataSetChanged rebinds the rows so that only claim 1 stays checked.
                selectedPosition = (int) view.getTag();
                isClaimSelected = true;
                MobileRembPOJO = claimDetailList.get(selectedPosition);
                onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
                notifyDataSetChanged();
            }
        });

         // On this level, updated_date shows the claim name.
         claimName =claimDetailList.get(groupPosition).getClaimName();
         holder.updated_date.setText(claimName);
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
     * The rebind rebuilds every nested adapter, which is how the new values reach the bill rows.
     * Example: after setDefectedBill("57", "B2"), the bill whose identifier equals B2 ignoring
     * case is marked, but only under the claim whose header id prints as 57.
     */
    public void setDefectedBill(String claimId, String billNoUniqueName) {
        selectedClaimId = claimId;
        defetctBillNo = billNoUniqueName;
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A new nested list and adapter are built on every call and convertView is not reused, so
        // the expanded bill is not kept across rebinds.
        final SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);

        MobileRembPOJO modelwiseClaimDetailList = claimDetailList.get(groupPosition);
        List<MobileRembPOJO.Bill> itemWiseDetailsList = modelwiseClaimDetailList.getBillList();

        // This claim's bills are checked for the defect mark only if the header id, as a string,
        // equals selectedClaimId exactly.
        String modelCliamId = String.valueOf(modelwiseClaimDetailList.getClaimHeaderId());
        boolean isClaimIdMatched = modelCliamId.equals(selectedClaimId);

        secondLevelELV.setAdapter(new DraftMobileSecondLevelAdapter(context, itemWiseDetailsList, groupPosition, onAddTripClickListener, isClaimIdMatched, defetctBillNo, claimName));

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
