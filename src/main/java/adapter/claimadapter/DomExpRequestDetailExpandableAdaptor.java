/*
 * Shows a claim's bills as an expandable list. Each bill is one group row, and its single child
 * row lists that bill's supplier and tax figures. Both row builders read the bill from the claim's
 * bill list by group position, so the list and the rows must stay in step between redraws. The
 * group row shows the amount, the name, a reformatted date and a thumbnail, and it is highlighted
 * when setDefectedBill has marked its bill number. Taps on the thumbnail, and on the overflow icon
 * for returned claims, are passed to the listener with the group position.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomAllTypePOJO;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import utils.ImageLoader;
import utils.LAPrefences;

public class DomExpRequestDetailExpandableAdaptor extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Claim whose bill list backs every row. It is held by reference, so changes to its list show
     * up the next time rows are bound.
     */
    DomAllClaimPOJO allClaimPOJOList;
    /**
     * Compared case-insensitively with "Returned" to decide whether the overflow icon is shown. A
     * null status hides it.
     */
    String status;
    /**
     * Receives both thumbnail taps and overflow-icon taps with the same group position. Only the
     * view argument tells the two apart.
     */
    ClaimRequestDetailExpandableAdaptor.OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Reloaded from preferences on each group bind, so the image URL carries the access token
     * stored at that moment.
     */
    LoginPOJO loginPOJO;
    ImageLoader imageLoader;
    /**
     * Bill number of the row to flag. setDefectedBill sets it, and each bill's number is compared
     * with it ignoring case.
     */
    private String defetctBillNo = "-1";
    private String selectedClaimId ="";

    public DomExpRequestDetailExpandableAdaptor(Context context, DomAllClaimPOJO allClaimPOJOList, String status, ClaimRequestDetailExpandableAdaptor.OnMenuItemClickListener onMenuItemClickListener) {
        this.context = context;
        this.allClaimPOJOList = allClaimPOJOList;
        this.status = status;
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Stores the bill to flag and calls notifyDataSetChanged so visible rows are rebound at once.
     * The previously flagged row loses its highlight because the non-matching branch resets its
     * background and hides the label.
     */
    public void setDefectedBill(String selectedClaimId,String billId) {

        this.selectedClaimId = selectedClaimId;
        this.defetctBillNo = billId;
        notifyDataSetChanged();

    }

    @Override
    public int getGroupCount() {
        // One group per bill, so getBilllist() must not return null.
        return allClaimPOJOList.getBilllist().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every bill has exactly one detail child, so childPosition is always 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, not the bill. Callers that need the bill must look it up in
        // the claim's bill list.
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
        // Ids are the positions themselves, so an id names whichever bill sits at that position.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupHolder holder = null;
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        imageLoader = new ImageLoader(context);
        // A row is inflated only when there is no view to recycle. The holder on its tag keeps the
        // looked-up children so recycled rows skip findViewById.
        if (view == null) {
            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inf.inflate(R.layout.item_first_level_bill_requestlist, null);
            holder = new GroupHolder();
            holder.img_clicked = (ImageView) view.findViewById(R.id.img_clicked);
            holder.claim_eligble_amt = (TextView) view.findViewById(R.id.claim_eligble_amt);
            holder.header_convey = (TextView) view.findViewById(R.id.header_convey);
            holder.updated_date = (TextView) view.findViewById(R.id.updated_date);
            holder.claim_ellipes = (ImageView) view.findViewById(R.id.claim_ellipes);
            holder.container_lyt = (LinearLayout) view.findViewById(R.id.container_lyt);
            holder.tv_validate = (TextView) view.findViewById(R.id.tv_validate);

            view.setTag(holder);
        } else
            holder = (GroupHolder) view.getTag();

        // The overflow icon is shown only for returned claims. In every other case it is set to
        // GONE.
        if (status != null && status.equalsIgnoreCase("Returned")) {

            holder.claim_ellipes.setVisibility(View.VISIBLE);

            holder.claim_ellipes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMenuItemClickListener.onMenuItemClick(view, groupPosition);
                }
            });

        } else {
            holder.claim_ellipes.setVisibility(View.GONE);
        }

        // Appending "" turns the amount into text. If the amount is an int, passing it straight to
        // setText would make it be read as a string resource id.
        holder.claim_eligble_amt.setText(allClaimPOJOList.getBilllist().get(groupPosition).getClaimAmt() + "");
        holder.header_convey.setText(allClaimPOJOList.getBilllist().get(groupPosition).getClaimName());

        // getClaimDate must not be null. If it is empty the date text is cleared.
        if (!allClaimPOJOList.getBilllist().get(groupPosition).getClaimDate().equalsIgnoreCase("")) {

            // Example: day "05" and month "03" give "5", then months[2] because Calendar.MONTH
            // counts from zero, then the year and a trailing space. On a ParseException the
            // calendar keeps the current time, so today's date is shown instead.
            java.text.SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();

            try {
                calendar.setTime(sdf.parse(allClaimPOJOList.getBilllist().get(groupPosition).getClaimDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String date = calendar.get(Calendar.DAY_OF_MONTH) + "";
            String month = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            String year = calendar.get(Calendar.YEAR) + "";
            SpannableString creationDate = new SpannableString(date + " " + month + " " + year + " ");
            holder.updated_date.setText(creationDate);
        } else {
            holder.updated_date.setText("");
        }


        // Both conditions must hold: the bill number matches the flagged number ignoring case, and
        // the unique bill number is non-empty. The second getter is reached only when the numbers
        // match, and then it must not return null.
        if (defetctBillNo.equalsIgnoreCase(allClaimPOJOList.getBilllist().get(groupPosition).
                getBillNo()) && !allClaimPOJOList.getBilllist().get(groupPosition).
                getUnique_bill_no().equalsIgnoreCase("")) {

            // The label text is written only in this branch. The other branch just hides the
            // label.
            holder.tv_validate.setText("ERROR FOUND");
            holder.tv_validate.setVisibility(View.VISIBLE);
            holder.container_lyt.setBackgroundResource(R.drawable.defect_bill_bg);

        } else {

            // Resetting the background here matters because a recycled view may still carry the
            // defect background from another bill.
            holder.container_lyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
            holder.tv_validate.setVisibility(View.GONE);
        }

        // Without an attachment a pending load is dropped and no_image is shown, so a recycled
        // row cannot show another bill's picture.
        if (!allClaimPOJOList.getBilllist().get(groupPosition).getAttachId().equalsIgnoreCase("")) {

            // The current access token and the bill's attachment id are appended as query
            // parameters exactly as they are.
            String imageUrl = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?" +
                    "access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&" +
                    "attachmentId=" + allClaimPOJOList.getBilllist().get(groupPosition).getAttachId();

            imageLoader.DisplayImage(imageUrl, holder.img_clicked);

        } else {
            imageLoader.DisplayImage(null, holder.img_clicked);
        }
        // Rebound on every bind, so the captured groupPosition always matches the bill the row now
        // shows.
        holder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuItemClickListener.onMenuItemClick(view, groupPosition);

            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildHolder holder = null;

        if (view == null) {
            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inf.inflate(R.layout.item_second_level_domexp_requestlist, null);
            holder = new ChildHolder();
            holder.img_clicked = (ImageView) view.findViewById(R.id.img_clicked);
            holder.tv_bill_no = (TextView) view.findViewById(R.id.tv_bill_no);
            holder.tv_supplier_name = (TextView) view.findViewById(R.id.tv_supplier_name);
            holder.tv_supp_gstin = (TextView) view.findViewById(R.id.tv_supp_gstin);
            holder.tv_supplier_state = (TextView) view.findViewById(R.id.tv_supplier_state);
            holder.tv_state_supply = (TextView) view.findViewById(R.id.tv_state_supply);
            holder.tv_tax_invoice_val = (TextView) view.findViewById(R.id.tv_tax_invoice_val);
            holder.tv_cgst = (TextView) view.findViewById(R.id.tv_cgst);
            holder.tv_sgst = (TextView) view.findViewById(R.id.tv_sgst);
            holder.tv_igst = (TextView) view.findViewById(R.id.tv_igst);
            holder.tv_utgst = (TextView) view.findViewById(R.id.tv_utgst);
            holder.tv_other_tax_amt = (TextView) view.findViewById(R.id.tv_other_tax_amt);
            view.setTag(holder);

        } else {
            holder = (ChildHolder) view.getTag();

        }

        holder.tv_bill_no.setText(allClaimPOJOList.getBilllist().get(groupPosition).getBillNo());
        holder.tv_supplier_name.setText(allClaimPOJOList.getBilllist().get(groupPosition).getSupplierName());
        holder.tv_supp_gstin.setText(allClaimPOJOList.getBilllist().get(groupPosition).getSupplierGSTIN());
        holder.tv_state_supply.setText(allClaimPOJOList.getBilllist().get(groupPosition).getStateOfSupply());
        // Numeric values get + "" for the same reason as the group amount.
        holder.tv_tax_invoice_val.setText(allClaimPOJOList.getBilllist().get(groupPosition).getTaxableInvoiceValue() + "");
        holder.tv_cgst.setText(allClaimPOJOList.getBilllist().get(groupPosition).getCgstAmount() + "");
        holder.tv_sgst.setText(allClaimPOJOList.getBilllist().get(groupPosition).getSgstAmount() + "");
        holder.tv_igst.setText(allClaimPOJOList.getBilllist().get(groupPosition).getIgstAmount() + "");
        holder.tv_utgst.setText(allClaimPOJOList.getBilllist().get(groupPosition).getUtgstAmount() + "");
        holder.tv_other_tax_amt.setText(allClaimPOJOList.getBilllist().get(groupPosition).getOtherTaxesAmount() + "");


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the group row's child views on the row's tag.
     */
    private static class GroupHolder {

        private ImageView img_clicked;
        private TextView claim_eligble_amt;
        private TextView header_convey, updated_date;
        private ImageView claim_ellipes;
        private LinearLayout container_lyt;
        private TextView tv_validate;

    }

    /**
     * Caches the detail row's child views so recycled rows skip findViewById.
     */
    private static class ChildHolder {

        private ImageView img_clicked;
        private TextView tv_bill_no;
        private TextView tv_supplier_name;
        private TextView tv_supplier_state;
        private TextView tv_supp_gstin;
        private TextView tv_state_supply;
        private TextView tv_tax_invoice_val;
        private TextView tv_cgst;
        private TextView tv_sgst;
        private TextView tv_igst;
        private TextView tv_utgst;
        private TextView tv_other_tax_amt;

    }
}
