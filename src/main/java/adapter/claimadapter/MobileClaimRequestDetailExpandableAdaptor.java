/*
 * Shows the bills of a mobile reimbursement claim in an expandable list where each bill is one
 * group with exactly one child. The group row shows the amount, the bill period, the supplier and
 * phone, and a thumbnail loaded from the claims API with the user's access token. It also
 * highlights the bill named by setDefectedBill. The child row lists the bill number, attachment
 * password, personal amount, GST details and tax amounts. Taps on the thumbnail, and on the menu
 * icon of a Returned claim, both call onMenuItemClick with the group position.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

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

public class MobileClaimRequestDetailExpandableAdaptor extends BaseExpandableListAdapter {

    private Context context;
    List<MobileRembPOJO.Bill> billList;
    /**
     * The thumbnail tap and the menu tap share this one callback, and the view passed to it tells
     * them apart.
     */
    ClaimRequestDetailExpandableAdaptor.OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Only a status equal to "Returned", ignoring case, shows the menu icon.
     */
    String status;
    private String defetctBillNo = "";
    private String selectedClaimId = "";
    LoginPOJO loginPOJO;
    ImageLoader imageLoader;

    public MobileClaimRequestDetailExpandableAdaptor(Context context,
                                                     List<MobileRembPOJO.Bill> billList, String status, ClaimRequestDetailExpandableAdaptor.OnMenuItemClickListener onMenuItemClickListener
    ) {
        this.context = context;
        this.billList = billList;
        this.status = status;
        this.onMenuItemClickListener = onMenuItemClickListener;
    }


    /**
     * Stores the identifiers and redraws the list, so the bill whose identifier matches
     * defetctBillNo gets the error style.
     */
    public void setDefectedBill(String selectedClaimId, String defetctBillNo) {
        this.selectedClaimId = selectedClaimId;
        this.defetctBillNo = defetctBillNo;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return billList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final GroupHolder holder;
        // Login preferences and a new ImageLoader are fetched on every group bind. The preferences
        // supply the access token for the thumbnail URL.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        imageLoader = new ImageLoader(context);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.item_first_level_bill_requestlist, null);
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

        // The null check comes first, so a missing status hides the icon instead of throwing.
        if ((status != null && status.equalsIgnoreCase("Returned"))) {
            holder.claim_ellipes.setVisibility(View.VISIBLE);
            holder.claim_ellipes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClickListener.onMenuItemClick(v, groupPosition);
                }
            });

        } else {
            holder.claim_ellipes.setVisibility(View.GONE);
        }

        // Concatenating an empty string turns the amount into text for the label.
        holder.claim_eligble_amt.setText(billList.get(groupPosition).getClaimAmount() + "");
        String from_date_month = "", from_date_day = "", from_date_year = "", till_date_month = "", till_date_day = "", till_date_year = "";
        // Dates are parsed as dd-MM-yyyy, and an empty date leaves its three parts blank. If
        // parsing fails, the calendar keeps the current time, so today's date is shown.
        // Calendar.MONTH is zero-based, so a month field of 03 reads as 2 and picks the third
        // entry of the months array.
        if (!billList.get(groupPosition).getBillStartDate().equalsIgnoreCase("")) {
            SimpleDateFormat sourceFormat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar from_date_calendar = Calendar.getInstance();
            try {
                from_date_calendar.setTime(sourceFormat.parse(billList.get(groupPosition).getBillStartDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            from_date_day = from_date_calendar.get(Calendar.DAY_OF_MONTH) + "";
            from_date_month = context.getResources().getStringArray(R.array.months)[from_date_calendar.get(Calendar.MONTH)];
            from_date_year = from_date_calendar.get(Calendar.YEAR) + "";
        }

        if (!billList.get(groupPosition).getBillEndDate().equalsIgnoreCase("")) {
            SimpleDateFormat sourceFormat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar till_date_calendar = Calendar.getInstance();
            try {
                till_date_calendar.setTime(sourceFormat.parse(billList.get(groupPosition).getBillEndDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            till_date_day = till_date_calendar.get(Calendar.DAY_OF_MONTH) + "";
            till_date_month = context.getResources().getStringArray(R.array.months)[till_date_calendar.get(Calendar.MONTH)];
            till_date_year = till_date_calendar.get(Calendar.YEAR) + "";
        }
        // Builds the period as HTML: each day and month in bold, each year plain, with a dash
        // between the two ends. Empty dates leave only the spaces and the dash.
        holder.header_convey.setText(Html.fromHtml("<b> " + from_date_day + " " + from_date_month + "</b> " + from_date_year + " -<b> " + till_date_day + " " + till_date_month + "</b> " + till_date_year));

        holder.updated_date.setText(billList.get(groupPosition).getSupplierName() + " | " + billList.get(groupPosition).getTelephoneNo());

        // Requiring a non-empty identifier stops the empty default of defetctBillNo from marking
        // every bill that has no identifier.
        if (defetctBillNo.equalsIgnoreCase(billList.get(groupPosition).getClaimUniqueIdentifier()) && !billList.get(groupPosition).getClaimUniqueIdentifier().equalsIgnoreCase("")) {
            holder.tv_validate.setText("ERROR FOUND");
            holder.tv_validate.setVisibility(View.VISIBLE);
            holder.container_lyt.setBackgroundResource(R.drawable.defect_bill_bg);
        } else {
            // The normal background and the hidden label are set again because group views are
            // recycled and may still carry another bill's error style.
            holder.container_lyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
            holder.tv_validate.setVisibility(View.GONE);
        }


        // With no attachment id a pending load is dropped and no_image is shown, so a recycled
        // view does not show another bill's picture.
        if (!billList.get(groupPosition).getAttchmntId().equalsIgnoreCase("")) {
            // The access token and the attachment id are sent as query parameters to the claims
            // file endpoint.
            String url = Constant.ACTION_URL+"/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + billList.get(groupPosition).getAttchmntId();
            imageLoader.DisplayImage(url, holder.img_clicked);
        } else {
            imageLoader.DisplayImage(null, holder.img_clicked);
        }
        // Tapping the thumbnail sends the same callback as the menu icon, with the thumbnail as
        // the view.
        holder.img_clicked.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onMenuItemClickListener.onMenuItemClick(v, groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Each child shows the details of the bill at groupPosition. Only one child exists per group,
     * so childPosition does not select data.
     */
    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final ChildHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_second_level_mobile_bill_requestlist, null);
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


        String bill_day = "", bill_month = "", bill_year = "";
        // Uses the same dd-MM-yyyy parsing as the group dates, and an unparseable date likewise
        // falls back to the current time.
        if (!billList.get(groupPosition).getBillDate().equalsIgnoreCase("")) {
            SimpleDateFormat sourceFormat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar bill_date_calendar = Calendar.getInstance();
            try {
                bill_date_calendar.setTime(sourceFormat.parse(billList.get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            bill_day = bill_date_calendar.get(Calendar.DAY_OF_MONTH) + "";
            bill_month = context.getResources().getStringArray(R.array.months)[bill_date_calendar.get(Calendar.MONTH)];
            bill_year = bill_date_calendar.get(Calendar.YEAR) + "";
        }
        // Day and month are bold and the year is plain. An empty bill date leaves only spaces in
        // the label.
        holder.tv_bill_date.setText(Html.fromHtml("<b> " + bill_day + " " + bill_month + "</b> " + bill_year));

        holder.tv_attch_pwd.setText(billList.get(groupPosition).getAttchPassword());
        holder.tv_personal_amt.setText(billList.get(groupPosition).getAmtPersonal());
        holder.tv_bill_no.setText(billList.get(groupPosition).getBillNo());
        holder.tv_supplier_name.setText(billList.get(groupPosition).getSupplierName());
        holder.tv_supp_gstin.setText(billList.get(groupPosition).getSupplierGSTIN());
        holder.tv_supplier_state.setText(billList.get(groupPosition).getStateOfSupplier());
        holder.tv_state_supply.setText(billList.get(groupPosition).getStateOfSupply());
        // Text fields above are set directly, while these numeric tax values are turned into text
        // by concatenating an empty string.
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
        // Each bill has exactly one child, its detail panel.
        return 1;
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public boolean hasStableIds() {
        // Ids come from getGroupId and getChildId, which return positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the group row's views on convertView's tag, so findViewById runs only when a row is
     * first inflated.
     */
    private static class GroupHolder {
        private ImageView img_clicked;
        private TextView claim_eligble_amt;
        private TextView header_convey, updated_date, tv_validate;
        private ImageView claim_ellipes;
        private LinearLayout container_lyt;

    }

    /**
     * Caches the detail row's views in the same way as GroupHolder.
     */
    private static class ChildHolder {
        private ImageView img_clicked;
        private TextView tv_bill_date;
        private TextView tv_attch_pwd;
        private TextView tv_personal_amt, tv_bill_no, tv_supplier_name, tv_supp_gstin, tv_supplier_state, tv_state_supply, tv_tax_invoice_val, tv_cgst, tv_sgst, tv_igst, tv_utgst, tv_other_tax_amt;

    }

}
