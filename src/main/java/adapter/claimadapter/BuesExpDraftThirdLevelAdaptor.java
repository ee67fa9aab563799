/*
 * First level of a three-level expandable list of draft business-expense claims. Each group row
 * shows one claim's total and a radio button. The single child of each group is a new
 * SecondLevelExpandableListView backed by a BuessExpDraftSecondLevelAdaptor for that claim. The
 * chosen claim lives in selectedPosition and isClaimSelected and is reported through
 * OnClaimClickListener. setDefectedBill passes a bill identifier down to the nested adapters so
 * they can flag that bill.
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

public class BuesExpDraftThirdLevelAdaptor extends BaseExpandableListAdapter {

    private Context context;
    List<BusinessExpUploadPOJO> buessExpClaimList;
    private final String totalEligible;
    private final String isGstConfig;
    /**
     * Starts at 0, so the first claim counts as selected as soon as row 0 is drawn.
     */
    private int selectedPosition=0;
    OnClaimClickListener onAddTripClickListener;
    private boolean isClaimSelected;
    /**
     * Handed to every nested adapter, which flags only a bill whose unique identifier equals this
     * non-empty value.
     */
    private String defetctBillNo="-1";


    public BuesExpDraftThirdLevelAdaptor(Context context, List<BusinessExpUploadPOJO> buessExpClaimList, String total_eligible,  String isGstc,OnClaimClickListener onAddTripClickListener) {
        this.context = context;
        this.buessExpClaimList = buessExpClaimList;
        this.onAddTripClickListener= onAddTripClickListener;
        this.totalEligible = total_eligible;
        this.isGstConfig=isGstc;

    }

    @Override
    public int getGroupCount() {
        return buessExpClaimList.size();
    }

    public boolean isClaimSelected(){
        return isClaimSelected;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each claim has exactly one child: the nested list that holds all of its bills.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, not the claim object; the same goes for the ids below,
        // which equal positions.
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
        GroupHolder groupHolder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_conveyance_frist_level, null);
            groupHolder = new GroupHolder();
            groupHolder.rbfirstlbl = (RadioButton) convertView.findViewById(R.id.rbfirstlbl);
            groupHolder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            groupHolder.btn_add_trip = (Button) convertView.findViewById(R.id.btn_add_trip);
            groupHolder.btn_add_trip.setVisibility(View.GONE);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        ((ExpandableListView) parent).expandGroup(groupPosition);
        // Runs on every redraw of the selected row, not only on a click, so the listener hears
        // currentSelectedClaim repeatedly. With an empty claim list no row is drawn and
        // isClaimSelected stays false.
        if(groupPosition==selectedPosition)
        {
            groupHolder.rbfirstlbl.setChecked(true);
            isClaimSelected=true;
            onAddTripClickListener.currentSelectedClaim(buessExpClaimList.get(selectedPosition));
        }
        else
            groupHolder.rbfirstlbl.setChecked(false);
        // The tag carries the row's position into the shared click handler and is reset on each
        // bind, because recycled views keep old tags.
        groupHolder.rbfirstlbl.setTag(groupPosition);

        groupHolder.rbfirstlbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, tapping row 2 while row 0 is selected stores 2, reports claim 2,
                // and the full redraw leaves only row 2's radio checked.
                selectedPosition=(int)view.getTag();
                isClaimSelected=true;
                onAddTripClickListener.currentSelectedClaim(buessExpClaimList.get(selectedPosition));
                notifyDataSetChanged();
            }
        });

        groupHolder.claim_eligble_amt.setText(String.valueOf(buessExpClaimList.get(groupPosition).getTotalClaimAmt()));
        groupHolder.btn_add_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddTripClickListener.onAddTripClick(view, groupPosition);
            }
        });
        return convertView;
    }

    private static class GroupHolder {
        private RadioButton rbfirstlbl;
        private TextView claim_eligble_amt;
        Button btn_add_trip;
    }

    /**
     * Takes effect because getChildView builds fresh nested adapters, which read defetctBillNo, on
     * every redraw.
     */
    public void setDefectedBill(String defectedBillId) {
        defetctBillNo = defectedBillId;
        notifyDataSetChanged();

    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A new nested list and adapter are built on every call and convertView is ignored, so
        // current claim data and the current defect id are always used.
        SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);
        BusinessExpUploadPOJO btBillList = buessExpClaimList.get(groupPosition);
        BuessExpDraftSecondLevelAdaptor adapter = new BuessExpDraftSecondLevelAdaptor(context, btBillList, groupPosition,onAddTripClickListener,defetctBillNo);
        secondLevelELV.setAdapter(adapter);
        secondLevelELV.setGroupIndicator(null);
        // Collapses the previously expanded nested group so at most one stays open. previousGroup
        // is kept per listener, so each nested list tracks its own state.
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
     * onchildClick receives the tapped view, the claim's position and the bill's position, even
     * though the last parameter is named claimid.
     */
    public interface OnClaimClickListener {
        void onchildClick(View v, int pos, int claimid);

        void onAddTripClick(View view, int groupPosition);

        void currentSelectedClaim(BusinessExpUploadPOJO businessExpUploadPOJO);
    }
}
