/*
 * Shows local conveyance claims as the top level of a nested expandable list. Each claim is one
 * row with a radio button, and each claim has a single child that holds a second-level list of its
 * expenses. The selected group index decides what goes into the shared ClaimUploadPOJO: whenever
 * the selected row is drawn or tapped, its expenses are turned into bills, its total sum is
 * stored, and the host is told through OnClaimClickListener. The host reads the result with
 * getUploadModel and isClaimSelected. It can mark one bill as defective with setDefectedBill,
 * which rebuilds the child lists with that id.
 */
package adapter.claimadapter;

import Model.claimmodel.ClaimDetailsDTO;
import Model.claimmodel.ClaimUploadPOJO;
import Model.claimmodel.ExpenseGstPOJO;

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

import java.util.ArrayList;
import java.util.List;

public class LocalConveythirdLevelAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Index of the claim whose radio button is checked. Because it starts at 0, the first claim
     * counts as selected as soon as its row is drawn, before any tap.
     */
    private int selectedPosition=0;
    OnClaimClickListener onAddTripClickListener;
    /**
     * Becomes true the first time the selected row is drawn or a radio button is tapped; nothing
     * in this class sets it back to false.
     */
    private boolean isClaimSelected;
    /**
     * Upload payload shared with the host through getUploadModel. Its bill list and total are
     * overwritten each time the selected claim is drawn or changed.
     */
    ClaimUploadPOJO claimUploadPOJO = new ClaimUploadPOJO();
    List<ClaimDetailsDTO> claimDetailList;

    /**
     * Unique id of the bill to flag. It is handed to every second-level adapter built in
     * getChildView, and setDefectedBill replaces it.
     */
    private String defetctBillNo="-2";
    /**
     * Eligibility value copied into every bill, except that AT_ACTUAL in any letter case is sent
     * as "0" (see getBillList).
     */
    private final String totalEligible;
    public LocalConveythirdLevelAdapter(Context context, List<ClaimDetailsDTO> headerList,String totalEligible,OnClaimClickListener onAddTripClickListener) {
          this.context = context;
        this.claimDetailList = headerList;
        this.onAddTripClickListener=onAddTripClickListener;
        this.totalEligible = totalEligible;
    }

    @Override
    public int getGroupCount() {
        return claimDetailList.size();
    }

    public ClaimUploadPOJO getUploadModel(){
        return claimUploadPOJO;
    }

    public boolean isClaimSelected(){
        return isClaimSelected;
    }
    /**
     * Groups and children are represented by their positions as Integer, and ids equal positions,
     * so ids stay stable only while the list order does not change.
     */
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;

        if(convertView ==null)
        {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_card_conveyance_frist_level,null);
            holder = new GroupHolder();
            holder.rbfirstlbl = (RadioButton)convertView.findViewById(R.id.rbfirstlbl);
            holder.claim_eligble_amt = (TextView)convertView.findViewById(R.id.claim_eligble_amt);
            holder.btn_add_trip = (Button)convertView.findViewById(R.id.btn_add_trip);

            convertView.setTag(holder);
        }
        else
        {
            holder = (GroupHolder)convertView.getTag();
        }
        ((ExpandableListView) parent).expandGroup(groupPosition);
        Constant.logger(String.valueOf(claimDetailList.get(groupPosition).getTotalSum()));
        // Drawing the selected row rebuilds the payload and notifies the host again, so
        // currentSelectedClaim fires on every redraw of that row, not only on a tap.
        if(groupPosition==selectedPosition){
            holder.rbfirstlbl.setChecked(true);
            isClaimSelected=true;
            claimUploadPOJO.billList=getBillList(claimDetailList.get(selectedPosition).getExpenseList());
            claimUploadPOJO.totalClaimAmt=""+claimDetailList.get(groupPosition).getTotalSum();
            onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
        }else
            holder.rbfirstlbl.setChecked(false);
        // The position is kept in the tag so the click handler knows which claim was picked, since
        // holders are reused across rows.
        holder.rbfirstlbl.setTag(groupPosition);
        holder.rbfirstlbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap moves the selection, rebuilds the payload from that claim and redraws the
                // list so only the new row stays checked.
                selectedPosition = (int) view.getTag();
                 isClaimSelected=true;
                 claimUploadPOJO.billList=getBillList(claimDetailList.get(selectedPosition).getExpenseList());
                 claimUploadPOJO.totalClaimAmt=""+claimDetailList.get(groupPosition).getTotalSum();
                onAddTripClickListener.currentSelectedClaim(claimDetailList.get(selectedPosition));
                notifyDataSetChanged();
            }
        });

        holder.claim_eligble_amt.setText(String.valueOf(claimDetailList.get(groupPosition).getTotalSum()));

        holder.btn_add_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddTripClickListener.onAddTripClick(view,groupPosition);

            }
        });


        return convertView;
    }

    /**
     * Maps each expense of a claim to one bill, in the same order; an empty expense list gives an
     * empty bill list. With totalEligible "500", every bill gets clmAmtEligible "500", while
     * "at_actual" gives "0".
     */
    private   List<ClaimUploadPOJO.Bill> getBillList(List<ExpenseGstPOJO> expenseGstPOJOS) {

        List<ClaimUploadPOJO.Bill> listBill = new ArrayList<>();

        for (int i = 0; i < expenseGstPOJOS.size(); i++) {

            ClaimUploadPOJO.Bill bill = new ClaimUploadPOJO.Bill();
            bill.billDate=expenseGstPOJOS.get(i).getTravelDate();
            // Concatenating with an empty string turns the bill number and claim amount into text.
            bill.billNo = ""+expenseGstPOJOS.get(i).getBillNo();
            bill.claimUniqueIdentifier = expenseGstPOJOS.get(i).getBillUniqueIdentifier();
            bill.claimAmount=""+expenseGstPOJOS.get(i).getClaimAmt();
            if(totalEligible.equalsIgnoreCase("AT_ACTUAL")) {
                bill.clmAmtEligible = "0";
            }
            else {
                bill.clmAmtEligible = totalEligible;
            }
            bill.attchmntId=expenseGstPOJOS.get(i).getFileAttachId();
            bill.billComments = expenseGstPOJOS.get(i).getComments();
            bill.fromLocation =expenseGstPOJOS.get(i).getFromLoc();
            bill.toLocation = expenseGstPOJOS.get(i).getToLoc();
            bill.modeOfTravelElig = expenseGstPOJOS.get(i).getTravelMode();
            bill.purpose = expenseGstPOJOS.get(i).getPurposeOfVisit();
            bill.amtBforeGST = expenseGstPOJOS.get(i).getBillAmt();
            bill.month = expenseGstPOJOS.get(i).getMonth();
            bill.year = expenseGstPOJOS.get(i).getYear();
            bill.supplierName = expenseGstPOJOS.get(i).getSupplierName();
            bill.stateOfSupplier = expenseGstPOJOS.get(i).getSuppllierState();
            bill.gstInvoiceAvailable = expenseGstPOJOS.get(i).getGstDefaultValue();
            bill.totalDistance = expenseGstPOJOS.get(i).getDistance();
            bill.rate = expenseGstPOJOS.get(i).getRate();

            // GST fields are copied only when gstInvoiceAvailable equals "yes" in any case. Each
            // amount goes through Double.parseDouble, so an empty or non-numeric string throws
            // NumberFormatException and a null throws NullPointerException, which stops the whole
            // list.
            if(bill.gstInvoiceAvailable.equalsIgnoreCase("yes")){

                bill.stateOfSupply = expenseGstPOJOS.get(i).getStateSupply();
                bill.supplierGSTIN = expenseGstPOJOS.get(i).getGstn();
                bill.utgstAmount =Double.parseDouble(expenseGstPOJOS.get(i).getUtgst());
                bill.igstAmount = Double.parseDouble(expenseGstPOJOS.get(i).getIgst());
                bill.sgstAmount =Double.parseDouble(expenseGstPOJOS.get(i).getSgst());
                bill.cgstAmount = Double.parseDouble(expenseGstPOJOS.get(i).getCgst());
                bill.taxableInvoiceValue = Double.parseDouble(expenseGstPOJOS.get(i).getTaxAmt());
                bill.otherTaxesAmount = Double.parseDouble(expenseGstPOJOS.get(i).getOtherTax());
                bill.reductionAmount =Double.parseDouble(expenseGstPOJOS.get(i).getReimburseAmt());

            }
            listBill.add(bill);

        }
        return listBill;
    }

    /**
     * Stores the id of the bill to flag and redraws, so getChildView builds new second-level
     * adapters that receive it.
     */
    public void setDefectedBill(String claimUniqueId){
        this.defetctBillNo = claimUniqueId;

        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Constant.logger(groupPosition+"inside child view"+groupPosition);
        // A new nested list and adapter are built on every call and convertView is not reused, so
        // each redraw carries the current defetctBillNo.
        final SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(
                context);


        List<ExpenseGstPOJO> expensePOJOList = claimDetailList.get(groupPosition).getExpenseList();
        secondLevelELV.setAdapter(new LocalConveySecondLevelAdapter(context,expensePOJOList,groupPosition,onAddTripClickListener,defetctBillNo));
        secondLevelELV.setGroupIndicator(null);

        // Expanding an expense collapses the one expanded before it; -1 stands for none yet. It
        // then asks the host to scroll to this claim and scrolls the nested list to the opened
        // row.
        secondLevelELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int expandedGroup) {
                if(expandedGroup != previousGroup)
                    secondLevelELV.collapseGroup(previousGroup);
                previousGroup = expandedGroup;
                onAddTripClickListener.scrollList(groupPosition);
                secondLevelELV.smoothScrollToPosition(expandedGroup,expandedGroup);
            }
        });
        return secondLevelELV;
    }

    /**
     * Each claim has exactly one child: the nested list holding all of its expenses.
     */
    @Override
    public int  getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a row's views in the convertView tag so reused rows skip findViewById.
     */
    private class GroupHolder
    {
        private RadioButton rbfirstlbl;
        private TextView claim_eligble_amt;
        Button btn_add_trip;

    }

    /**
     * Callbacks to the host screen: add-trip taps, the currently selected claim, child clicks and
     * scroll requests.
     */
    public interface OnClaimClickListener{
        void onAddTripClick(View view,int groupPosition);
        void currentSelectedClaim(ClaimDetailsDTO claimDetailsDTO);
        void onchildClick(View view, int position, int groupPosition);
        void scrollList(int groupPos);
    }

    }
