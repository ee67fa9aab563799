/*
 * Shows the bills of one claim as an expandable list in which each bill is a group row and has
 * exactly one child row. The group row carries the purpose, claim amount, bill date and attachment
 * thumbnail; the child row carries the bill number, supplier details and tax amounts. Both kinds
 * of view are reused through holders kept in the view tag. A bill whose claim unique identifier
 * matches the number given to setDefectedBill gets an error label and highlight, and a Returned
 * status shows an overflow icon. Taps on that icon and on the thumbnail both reach the supplied
 * menu listener with the group position.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.staffwelfareModel.BillList;

import android.content.Context;
import android.text.Html;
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

/**
 * Adapter class to inflate ListView of bill summary attached to a claim
 */
public class StaffRequDetailExpAdapter extends BaseExpandableListAdapter {
    /**
     * Reloaded from preferences on every group bind, so the attachment URL always carries the
     * token stored at that moment.
     */
    LoginPOJO loginPOJO;
    List<BillList> billList;
    /**
     * A new loader is created on every group bind.
     */
    ImageLoader imageLoader;
    private Context context;
    /**
     * Compared case-insensitively with each bill's claim unique identifier. It stays empty until
     * setDefectedBill is called.
     */
    private String defetctBillNo = "";
    private String selectedClaimId = "";
    ClaimRequestDetailExpandableAdaptor.OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Only a case-insensitive match with Returned has an effect; null is allowed and hides the
     * overflow icon.
     */
    String status;
    public StaffRequDetailExpAdapter(Context claimDetailMobileActivity,
                                     List<BillList> billList, String status,
                                     ClaimRequestDetailExpandableAdaptor.OnMenuItemClickListener onMenuItemClickListener) {
        this.context = claimDetailMobileActivity;
        this.billList = billList;
        this.status = status;
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Records the defective bill and redraws all rows so the highlight moves to it. Group rows
     * compare against billNo when they bind.
     */
    public void setDefectedBill(String claimId, String billNo) {
        this.selectedClaimId = claimId;
        this.defetctBillNo = billNo;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children carry no data object, so the position is returned boxed.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Content comes from billList at groupPosition. childPosition is always 0 because
     * getChildrenCount returns 1.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final ChildHolder holder;

        // The view lookups run only when a new view is inflated; a recycled view brings its holder
        // back through the tag.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(R.layout.item_second_level_mobile_bill_requestlist, null);
            holder = new ChildHolder();
            holder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            holder.tv_bill_date = (TextView) convertView.findViewById(R.id.tv_bill_date);
           holder.tv_attch_pwd = (TextView) convertView.findViewById(R.id.tv_attch_pwd);
            holder.tv_personal_amt = (TextView) convertView.findViewById(R.id.tv_personal_amt);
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


        // When the bill has no date these parts stay empty, and the line shows only spaces.
        String billDate = "", billMonth = "", billYear = "";
        if (!billList.get(groupPosition).getBillDate().equalsIgnoreCase("")) {
            // The date is parsed as dd-MM-yyyy. Calendar.MONTH is zero-based, so a string whose MM
            // is 11 picks index 10 of the months array. On a parse error the trace is printed, cal
            // keeps the current time, and today's date is shown.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal = Calendar.getInstance();

            try {
                cal.setTime(sdf.parse(billList.get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            billDate = cal.get(cal.DAY_OF_MONTH) + "";
            billMonth = context.getResources().getStringArray(R.array.months)[cal.get(cal.MONTH)];
            billYear = cal.get(cal.YEAR) + "";
        }

        // The password and personal-amount fields of this layout are not used for these bills.
        holder.tv_attch_pwd.setVisibility(View.GONE);
        holder.tv_personal_amt.setVisibility(View.GONE);

        // Only the day and month are bold; fromHtml turns the tags into styling.
        holder.tv_bill_date.setText(Html.fromHtml("<b> " + billDate + " " + billMonth + "</b> " + billYear));
        holder.tv_bill_no.setText(billList.get(groupPosition).getBillNo());
        holder.tv_supplier_name.setText(billList.get(groupPosition).getSupplierName());
        holder.tv_supp_gstin.setText(billList.get(groupPosition).getSupplierGSTIN());
        holder.tv_supplier_state.setText(billList.get(groupPosition).getStateOfSupplier());
        holder.tv_state_supply.setText(billList.get(groupPosition).getStateOfSupply());
        // Concatenating an empty string turns each amount into its text form.
        holder.tv_tax_invoice_val.setText(billList.get(groupPosition).getTaxableInvoiceValue() + "");
        holder.tv_cgst.setText(billList.get(groupPosition).getCgstAmount() + "");
        holder.tv_sgst.setText(billList.get(groupPosition).getSgstAmount() + "");
        holder.tv_igst.setText(billList.get(groupPosition).getIgstAmount() + "");
        holder.tv_utgst.setText(billList.get(groupPosition).getUtgstAmount() + "");
        holder.tv_other_tax_amt.setText(billList.get(groupPosition).getOtherTaxesAmount() + "");

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each bill has exactly one detail row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // One group per bill. The list is read on each call, so changes to it show after
        // notifyDataSetChanged.
        return billList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, and hasStableIds reports them as stable.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        imageLoader = new ImageLoader(context);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(R.layout.item_first_level_bill_requestlist, null);
            holder = new GroupHolder();
            holder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.header_convey = (TextView) convertView.findViewById(R.id.header_convey);
            holder.updated_date = (TextView) convertView.findViewById(R.id.updated_date);
            holder.claim_ellipes = (ImageView) convertView.findViewById(R.id.claim_ellipes);
            holder.container_lyt = (LinearLayout) convertView.findViewById(R.id.container_lyt);
            holder.tv_validate = (TextView) convertView.findViewById(R.id.tv_validate);


            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The check tolerates a null status. The icon's listener is set again on every bind, so it
        // reports the position this view shows now.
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
        holder.claim_eligble_amt.setText(billList.get(groupPosition).getClaimAmount() + "");

        // Parsed the same way as in getChildView, with the same fallback to the current time when
        // the date does not parse.
        String billDate = "", billMonth = "", billYear = "";
        if (!billList.get(groupPosition).getBillDate().equalsIgnoreCase("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal = Calendar.getInstance();

            try {
                cal.setTime(sdf.parse(billList.get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            billDate = cal.get(cal.DAY_OF_MONTH) + "";
            billMonth = context.getResources().getStringArray(R.array.months)[cal.get(cal.MONTH)];
            billYear = cal.get(cal.YEAR) + "";
        }

        holder.header_convey.setText(billList.get(groupPosition).getPurposeName());
        // The trailing open bold tag adds only whitespace to the shown text.
        holder.updated_date.setText(Html.fromHtml("<b> " + billDate + " " + billMonth + "</b> " + billYear + " <b> "));

        // The second test keeps bills with no identifier from matching before any defect number is
        // set. Both branches set the label and the background because group views are recycled.
        if (defetctBillNo.equalsIgnoreCase(billList.get(groupPosition).getClaimUniqueIdentifier()) && !billList.get(groupPosition).getClaimUniqueIdentifier().equalsIgnoreCase("")) {
            holder.tv_validate.setText("ERROR FOUND");
            holder.tv_validate.setVisibility(View.VISIBLE);
            holder.container_lyt.setBackgroundResource(R.drawable.defect_bill_bg);

        } else {
            holder.container_lyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
            holder.tv_validate.setVisibility(View.GONE);
        }


        // With no attachment, a pending load of a recycled view is dropped and no_image is
        // shown instead of the previous bill's image.
        if (!billList.get(groupPosition).getAttchmntId().equalsIgnoreCase("")) {

            // The access token and the attachment id go into the query string of the view-file API
            // URL given to the image loader.
            String imageUrl = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi" + "?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + billList.get(groupPosition).getAttchmntId();

            imageLoader.DisplayImage(imageUrl, holder.img_clicked);
        } else {
            imageLoader.DisplayImage(null, holder.img_clicked);
        }

        // Set on every bind so the position is current. The receiver tells this tap apart from the
        // overflow-icon tap by the view passed.
        holder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuItemClickListener.onMenuItemClick(view, groupPosition);
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * View references for a child row, kept in that row's tag.
     */
    private static class ChildHolder {
        private ImageView img_clicked;
        private TextView tv_attch_pwd;
        private TextView tv_bill_date;
        private TextView tv_personal_amt;
        private TextView tv_bill_no;
        private TextView tv_supplier_name;
        private TextView tv_supp_gstin;
        private TextView tv_supplier_state;
        private TextView tv_state_supply;
        private TextView tv_tax_invoice_val;
        private TextView tv_cgst;
        private TextView tv_sgst;
        private TextView tv_igst;
        private TextView tv_utgst;
        private TextView tv_other_tax_amt;


    }

    /**
     * View references for a group row, kept in that row's tag.
     */
    private static class GroupHolder {
        private ImageView img_clicked;
        private TextView claim_eligble_amt;
        private TextView header_convey;
        private TextView updated_date;
        private ImageView claim_ellipes;
        private LinearLayout container_lyt;
        private TextView tv_validate;
    }
}
