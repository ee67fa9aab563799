/*
 * Shows each bill of a claim as an expandable group with exactly one child. The group row holds
 * the amount, route, bill date, an attachment thumbnail and a defect marker, while the child row
 * holds purpose, travel mode, supplier and tax details. setDefectedBill records which bill to flag
 * and triggers a rebind, and getGroupView highlights the bill whose unique identifier matches.
 * Thumbnails come from the claims API using the access token read from saved login preferences on
 * each group bind, and taps on the thumbnail or the Returned-only menu icon go to one
 * OnMenuItemClickListener with the group position.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.claimmodel.DraftBillModel;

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
import java.util.List;

import utils.ImageLoader;
import utils.LAPrefences;

public class ClaimRequestDetailExpandableAdaptor extends BaseExpandableListAdapter {
    private Context context;
    List<DraftBillModel> billList;
    ImageLoader imageLoader;
    LoginPOJO loginPOJO;
    /**
     * Compared case-insensitively with each bill's unique identifier. The initial -1 flags no bill
     * unless an identifier equals -1.
     */
    private String defetctBillNo = "-1";
    private String selectedClaimId = "";
    /**
     * Claim status given at construction. Only Returned shows the group menu icon, and null is
     * handled like any other status.
     */
    String status;

    public ClaimRequestDetailExpandableAdaptor(Context ctx, List<DraftBillModel> billList, String status, OnMenuItemClickListener onMenuItemClickListener) {
        this.context = ctx;
        this.billList = billList;
        this.status = status;
        this.onMenuItemClickListener = onMenuItemClickListener;
        // One loader is created per adapter and reused for every thumbnail.
        this.imageLoader = new ImageLoader(ctx);
    }

    /**
     * Only claimUniqueId affects what is displayed. The full rebind lets the previously flagged
     * group lose its highlight and the new one gain it.
     */
    public void setDefectedBill(String selectedClaimId, String claimUniqueId) {
        this.selectedClaimId = selectedClaimId;
        this.defetctBillNo = claimUniqueId;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.billList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every bill has a single detail child, so each group expands to one row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group and child objects are just their positions boxed as Integer, and the ids are the
        // positions too.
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
        // Read again on every group bind so the thumbnail URL below uses the token currently
        // saved.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        // A new row view is inflated only when no recycled one is offered. Its widgets are looked
        // up once, cached in the tag and reused on later binds.
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_first_level_bill_requestlist, null);

            holder = new GroupHolder();
            holder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.header_convey = (TextView) convertView.findViewById(R.id.header_convey);
            holder.updated_date = (TextView) convertView.findViewById(R.id.updated_date);
            holder.claim_ellipes = (ImageView) convertView.findViewById(R.id.claim_ellipes);
            holder.containerlyt = (LinearLayout) convertView.findViewById(R.id.container_lyt);
            holder.tv_validate = (TextView) convertView.findViewById(R.id.tv_validate);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The click listener is set only in the Returned case. A hidden icon keeps any listener
        // from an earlier bind, but it cannot be tapped while GONE.
        if (status != null) {
            if (status.equalsIgnoreCase("Returned")) {
                holder.claim_ellipes.setVisibility(View.VISIBLE);
                holder.claim_ellipes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClickListener.onMenuItemClick(v, groupPosition);
                    }
                });
            } else
                holder.claim_ellipes.setVisibility(View.GONE);
        } else
            holder.claim_ellipes.setVisibility(View.GONE);
        // Concatenating with an empty string passes text to setText, so a numeric amount is shown
        // as digits rather than being taken as a resource id.
        holder.claim_eligble_amt.setText(billList.get(groupPosition).getClaimAmount() + "");
        holder.header_convey.setText(billList.get(groupPosition).getFromLocation() + " - " +
                billList.get(groupPosition).getToLocation());

        // A null bill date clears the label so a recycled row does not keep an old date. A
        // non-null date must be dd-MM-yyyy, and if parsing fails the calendar keeps the current
        // time and today's date is shown. Month index 0 maps to the first entry of the months
        // array.
        if (billList.get(groupPosition).getBillDate() != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(formatter.parse(billList.get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
            String month = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            String year = calendar.get(Calendar.YEAR) + "";

            SpannableString str = new SpannableString(day + " " + month + " " + year + " ");

            holder.updated_date.setText(str);
        } else {
            holder.updated_date.setText("");
        }

        // Both branches set the marker and the background, so a recycled row never keeps the
        // defect style of another bill.
        if (defetctBillNo.equalsIgnoreCase(billList.get(groupPosition).getClaimUniqueIdentifier())) {
            holder.tv_validate.setText("ERROR FOUND");
            holder.tv_validate.setVisibility(View.VISIBLE);
            holder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);
        } else {
            holder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
            holder.tv_validate.setVisibility(View.GONE);
        }
        // An empty attachment id drops a pending load and shows no_image on a recycled row.
        if (!billList.get(groupPosition).getAttchmntId().equalsIgnoreCase("")) {
            // The attachment is requested from the claims view endpoint, with the access token and
            // attachment id as query parameters.
            String imageUrl = Constant.ACTION_URL
                    + "/api/v1/claims/viewuploadedfileapi?access_token="
                    + loginPOJO.loginList.oauthDtlsMap.accessToken
                    + "&attachmentId=" + billList.get(groupPosition).getAttchmntId();
            imageLoader.DisplayImage(imageUrl, holder.img_clicked);
        } else {
            imageLoader.DisplayImage(null, holder.img_clicked);
        }

        // The thumbnail and the menu icon report the same group position to the same callback, so
        // the receiver tells them apart by the view.
        holder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuItemClickListener.onMenuItemClick(v, groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows use their own layout and holder, and they are cached the same way as group
        // rows.
        ChildHolder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_second_level_bill_requestlist, null);

            holder = new ChildHolder();
            holder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            holder.tv_purpose = (TextView) convertView.findViewById(R.id.tv_purpose);
            holder.tv_travel_mod = (TextView) convertView.findViewById(R.id.tv_travel_mod);
            holder.tv_bill_no = (TextView) convertView.findViewById(R.id.tv_bill_no);
            holder.tv_supplier_name = (TextView) convertView.findViewById(R.id.tv_supplier_name);
            holder.tv_supp_gstin = (TextView) convertView.findViewById(R.id.tv_supp_gstin);
            holder.tv_supplier_state = (TextView) convertView.findViewById(R.id.tv_supplier_state);
            holder.tv_state_supply = (TextView) convertView.findViewById(R.id.tv_state_supply);
            holder.tv_tax_invoice_val = (TextView) convertView.findViewById(R.id.tv_tax_invoice_val);
            holder.tv_cgst = (TextView) convertView.findViewById(R.id.tv_cgst);
            holder.tv_sgst = (TextView) convertView.findViewById(R.id.tv_sgst);
            holder.tv_igst = (TextView) convertView.findViewById(R.id.tv_igst);
            holder.tv_utgst = (TextView) convertView.findViewById(R.id.tv_utgst);
            holder.tv_other_tax_amt = (TextView) convertView.findViewById(R.id.tv_other_tax_amt);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // All detail fields come from the group's bill. childPosition is ignored because each
        // group has one child.
        holder.tv_purpose.setText(billList.get(groupPosition).getPurpose());
        holder.tv_travel_mod.setText(billList.get(groupPosition).getModeOfTravelElig());
        holder.tv_bill_no.setText(billList.get(groupPosition).getBillNo());
        holder.tv_supplier_name.setText(billList.get(groupPosition).getSupplierName());
        holder.tv_supp_gstin.setText(billList.get(groupPosition).getSupplierGSTIN());
        holder.tv_supplier_state.setText(billList.get(groupPosition).getStateOfSupplier());
        holder.tv_state_supply.setText(billList.get(groupPosition).getStateOfSupply());
        // Tax amounts are turned into text by concatenation for the same reason as the group
        // amount.
        holder.tv_tax_invoice_val.setText(billList.get(groupPosition).getTaxableInvoiceValue() + "");
        holder.tv_cgst.setText(billList.get(groupPosition).getCgstAmount() + "");
        holder.tv_sgst.setText(billList.get(groupPosition).getSgstAmount() + "");
        holder.tv_igst.setText(billList.get(groupPosition).getIgstAmount() + "");
        holder.tv_utgst.setText(billList.get(groupPosition).getUtgstAmount() + "");
        holder.tv_other_tax_amt.setText(billList.get(groupPosition).getOtherTaxesAmount() + "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ChildHolder {
        private TextView tv_purpose, tv_travel_mod, tv_bill_no, tv_supplier_name, tv_supp_gstin, tv_supplier_state,
                tv_state_supply, tv_tax_invoice_val, tv_cgst, tv_sgst, tv_igst, tv_utgst, tv_other_tax_amt;
        private ImageView img_clicked;
    }

    private static class GroupHolder {
        private TextView claim_eligble_amt, header_convey, updated_date, tv_validate;
        private ImageView img_clicked, claim_ellipes;
        LinearLayout containerlyt;
    }

    /**
     * Receives the tapped view and the group position, for both the thumbnail and the menu icon.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(View v, int position);
    }

    OnMenuItemClickListener onMenuItemClickListener;

}
