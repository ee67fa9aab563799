/*
 * Drives the top level of a nested expandable list in which each group is one claim, shown with a
 * radio button, its total claim amount and an add-bills button. Each claim's single child is a
 * fresh SecondLevelExpandableListView bound to a new MobileReimbSecondLevelAdapter over that
 * claim's bills, with the same listener passed down. Single selection is tracked in
 * selectedPosition: clicking a radio button updates it and refreshes the list. Binding the
 * selected row also calls currentSelectedClaim, so the listener hears about the selection on every
 * bind of that row, not only on clicks. setDefectedBill stores a claim identifier that later-built
 * nested adapters use to mark the matching bill.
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

import constants.Constant;

import java.util.List;

public class MobileReimbThirdLevelAdapter extends BaseExpandableListAdapter {

    private Context context;
    List<MobileRembPOJO> mobileClaimList;
    OnClaimClickListener onAddTripClickListener;
    private final String totalEligible;
    private final String isGstConfig;

    public MobileReimbThirdLevelAdapter(Context context, List<MobileRembPOJO> conveyanceListResponse
            , String totalEligible, String isGstConfig,
                                        OnClaimClickListener onAddTripClickListener) {
        this.context = context;
        this.mobileClaimList = conveyanceListResponse;
        this.onAddTripClickListener = onAddTripClickListener;
        this.totalEligible = totalEligible;
        this.isGstConfig = isGstConfig;

    }

    @Override
    public int getGroupCount() {
        return (mobileClaimList.size());
    }

    /**
     * Starts at 0, so the first claim is checked and reported before any click; isClaimSelected is
     * only ever set to true, by binding the selected row or by a click.
     */
    private int selectedPosition = 0;
    private boolean isClaimSelected;

    public boolean isClaimSelected() {
        return isClaimSelected;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the boxed position itself, not the claim object.
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupHolder groupHolder;
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.item_card_conveyance_frist_level, null);
            groupHolder = new GroupHolder();

            groupHolder.rbfirstlbl = (RadioButton) view.findViewById(R.id
                    .rbfirstlbl);
            groupHolder.claim_eligble_amt = (TextView) view.findViewById(R.id
                    .claim_eligble_amt);
            groupHolder.btn_add_trip = (Button) view.findViewById(R.id
                    .btn_add_trip);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        groupHolder.btn_add_trip.setText(context.getResources().getString(R.string.add_bills));

        // Assumes this adapter is attached to an ExpandableListView, since the parent is cast
        // without a check.
        ExpandableListView mylv = (ExpandableListView) parent;

        // Expanding on every bind keeps every claim open, so each claim's bill list is always
        // shown.
        mylv.expandGroup(groupPosition);
        Constant.logger(String.valueOf(mobileClaimList.get(groupPosition).getTotalClaimAmt()));
        // With selectedPosition 0, binding row 0 checks it and sends mobileClaimList.get(0) to the
        // listener, and every other row is unchecked.
        if (groupPosition == selectedPosition) {
            groupHolder.rbfirstlbl.setChecked(true);
            isClaimSelected = true;
            onAddTripClickListener.currentSelectedClaim(mobileClaimList.get(selectedPosition));

        } else {
            groupHolder.rbfirstlbl.setChecked(false);
        }
        // The position is stored on the button so the click handler reads the row the button is
        // currently bound to.
        groupHolder.rbfirstlbl.setTag(Integer.valueOf(groupPosition));
        groupHolder.rbfirstlbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After updating the selection, notifyDataSetChanged rebinds all rows so only the
                // newly clicked radio button stays checked.
                selectedPosition = (Integer) v.getTag();
                isClaimSelected = true;
                onAddTripClickListener.currentSelectedClaim(mobileClaimList.get(selectedPosition));
                notifyDataSetChanged();
            }
        });

        groupHolder.claim_eligble_amt.setText(String.valueOf(mobileClaimList.get(groupPosition).getTotalClaimAmt()));

        groupHolder.btn_add_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the claim position so the listener knows which claim the new bill is for.
                onAddTripClickListener.onAddTripClick(v, groupPosition);
            }
        });

        return view;
    }


    /**
     * This value is handed to each MobileReimbSecondLevelAdapter when getChildView builds it.
     */
    private String defetctBillNo = "";

    /**
     * The refresh makes getChildView run again, which builds new nested adapters that use the new
     * value; a null billNo would throw in the nested adapter's comparison.
     */
    public void setDefectedBill(String billNo) {
        defetctBillNo = billNo;
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, final ViewGroup parent) {

        // The recycled view is ignored, so a new nested list and a new adapter are built on every
        // call.
        SecondLevelExpandableListView childelv = new SecondLevelExpandableListView(context);

        final List<MobileRembPOJO.Bill> billList = mobileClaimList.get(groupPosition).getBillList();
        // The claim position becomes listGroupPos, so clicks inside the nested list report which
        // claim they came from.
        MobileReimbSecondLevelAdapter adapter = new MobileReimbSecondLevelAdapter(context, billList, groupPosition, onAddTripClickListener, defetctBillNo);
        childelv.setAdapter(adapter);

        childelv.setGroupIndicator(null);
        // keeps only one bill expanded at a time
        childelv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // One value is kept per nested list; it remembers the last expanded bill so that bill
            // can be collapsed when another one opens.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup)
                    childelv.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        return childelv;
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
     * Callbacks shared by both adapter levels: the selected claim, the add-bills button, and bill
     * clicks from the nested list.
     */
    public interface OnClaimClickListener {

        void currentSelectedClaim(MobileRembPOJO conveyanceListResponse);

        void onAddTripClick(View v, int groupPosition);

        /**
         * When called from the nested adapter, groupPosition is the claim position and
         * childPosition is the bill position within that claim.
         */
        void onchildClick(View v, int groupPosition, int childPosition);
    }

}
