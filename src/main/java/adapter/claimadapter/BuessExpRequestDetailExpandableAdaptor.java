/*
 * Binds a business-expense upload to a two-level expandable list: each bill in the upload's bill
 * list becomes one group row, and each group has exactly one child row that shows that bill's
 * supplier and tax fields. A group row shows the claim amount, the upload's category name, the
 * bill date reformatted through the months string array, a thumbnail of the first attached
 * document, and error styling when the bill matches the identifier set through setDefectedBill.
 * Taps on the thumbnail and, for a Returned request, on claim_ellipes both go to the same
 * OnMenuItemClickListener with the group position, so the clicked view is what tells them apart.
 * Views are recycled through holder objects kept in each row's tag.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.businessexpModel.BusinessExpUploadPOJO;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.ImageLoader;
import utils.LAPrefences;

public class BuessExpRequestDetailExpandableAdaptor extends BaseExpandableListAdapter {
    private  Context context;
    BusinessExpUploadPOJO businessExpUploadPOJO;
    /**
     * Receives both the thumbnail taps and the claim_ellipes taps, each reported with the group
     * position.
     */
    ClaimRequestDetailExpandableAdaptor.OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Only a case-insensitive match for Returned shows claim_ellipes on group rows; null or any
     * other status hides it.
     */
    String status;
    /**
     * Compared against each bill's claim unique identifier. The empty default flags no bill,
     * because a match also needs a non-empty identifier.
     */
    private String defetctBillNo = "";
    private String selectedClaimId = "";
    /**
     * Re-read from preferences on every group bind, so thumbnail URLs use the access token stored
     * at that moment.
     */
    LoginPOJO loginPOJO;
    ImageLoader imageLoader;

    /**
     * The upload and status are read at bind time, so changes to the upload's bill list appear
     * after notifyDataSetChanged.
     */
    public BuessExpRequestDetailExpandableAdaptor(Context context, BusinessExpUploadPOJO businessExpUploadPOJO, String status, ClaimRequestDetailExpandableAdaptor.OnMenuItemClickListener onMenuItemClickListener) {
        this.context = context;
        this.businessExpUploadPOJO = businessExpUploadPOJO;
        this.status =status;
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
    /**
     * Stores the identifiers and redraws every row, so the matching bill picks up the error
     * styling and the previously flagged one loses it.
     */
    public void setDefectedBill(String claimId,String defetctBillNo){
        this.selectedClaimId = claimId;
        this.defetctBillNo = defetctBillNo;
        notifyDataSetChanged();

    }

    /**
     * One group per bill. getBillList must return a non-null list here, or size() throws.
     */
    @Override
    public int getGroupCount() {
        return businessExpUploadPOJO.getBillList().size();
    }


    /**
     * Every bill has exactly one detail child, so childPosition is always 0 in getChildView.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Groups and children are identified only by their positions. Rows read their data from
     * businessExpUploadPOJO rather than from these objects.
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

    /**
     * Builds a bill's summary row. The claim_ellipes state, defect styling, thumbnail and tap
     * handler are reset on every call, because a recycled view still carries the previous bill's
     * values.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BuessExpRequestDetailExpandableAdaptor.GroupHolder holder = null;
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        imageLoader=new ImageLoader(context);


        // The view is inflated only once and its lookups are cached in a GroupHolder tag, which
        // avoids repeated findViewById calls on recycled rows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_first_level_bill_requestlist, null);
            holder = new BuessExpRequestDetailExpandableAdaptor.GroupHolder();
            holder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            holder.claim_eligble_amt=(TextView)convertView.findViewById(R.id.claim_eligble_amt);
            holder.header_convey=(TextView)convertView.findViewById(R.id.header_convey);
            holder.updated_date = (TextView)convertView.findViewById(R.id.updated_date);
            holder.claim_ellipes = (ImageView)convertView.findViewById(R.id.claim_ellipes);
            holder.container_lyt = (LinearLayout)convertView.findViewById(R.id.container_lyt);
            holder.tv_validate = (TextView)convertView.findViewById(R.id.tv_validate);
            convertView.setTag(holder);
        } else {
            holder = (BuessExpRequestDetailExpandableAdaptor.GroupHolder) convertView.getTag();
        }
        // The listener is set again on every bind, so a recycled row reports its current group
        // position and not the one it was created for.
        if(status!= null &&   status.equalsIgnoreCase("Returned")){
            holder.claim_ellipes.setVisibility(View.VISIBLE);
            holder.claim_ellipes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMenuItemClickListener.onMenuItemClick(view, groupPosition);
                }
            });
        }else{
            holder.claim_ellipes.setVisibility(View.GONE);
        }
        holder.claim_eligble_amt.setText(businessExpUploadPOJO.getBillList().get(groupPosition).getClaimAmount()+"");
        holder.header_convey.setText(businessExpUploadPOJO.getCategoryName());

        // An empty bill date skips formatting. The date is read as dd-MM-yyyy. If parsing fails,
        // the stack trace is printed and cal keeps the current time, which is then shown.
        if(!businessExpUploadPOJO.getBillList().get(groupPosition).getBillDate().equalsIgnoreCase("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(sdf.parse(businessExpUploadPOJO.getBillList().get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String year = cal.get(Calendar.YEAR) + "";
            // Calendar.MONTH is zero-based, so a month field of 03 selects index 2 of the months
            // array. The day is printed as an int, so a day field of 07 becomes 7. The result is
            // text such as "7 <months[2]> <year> " with a trailing space.
            String monthString = context.getResources().getStringArray(R.array.months)[cal.get(Calendar.MONTH)];
            String day = cal.get(Calendar.DAY_OF_MONTH) + "";
            String fromDate = day + " " + monthString + " " + year + " ";
            SpannableString title2 = new SpannableString(fromDate);
            holder.updated_date.setText(title2);
        }

        // The row is flagged when its claim unique identifier equals defetctBillNo, ignoring case.
        // Both branches set the background, so a recycled row does not keep the defect drawable.
        if(defetctBillNo.equalsIgnoreCase(businessExpUploadPOJO.getBillList().get(groupPosition).getClaimUniqueIdentifier()) && !businessExpUploadPOJO.getBillList().get(groupPosition).getClaimUniqueIdentifier().equalsIgnoreCase("")){
            holder.tv_validate.setText("ERROR FOUND");
            holder.tv_validate.setVisibility(View.VISIBLE);
            holder.container_lyt.setBackgroundResource(R.drawable.defect_bill_bg);


        }else{
            holder.container_lyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
            holder.tv_validate.setVisibility(View.GONE);
        }
        List<BusinessExpUploadPOJO.BusExpDoc> busExpDoc= new ArrayList<>();

        busExpDoc = businessExpUploadPOJO.getBillList().get(groupPosition).getBusExpDoc();
        // Only the first document is shown as a thumbnail. An empty upload id means nothing was
        // attached: a pending load of a recycled row is dropped and no_image is shown.
        if (busExpDoc != null && busExpDoc.size() > 0 && !busExpDoc.get(0).getBillUpload().equalsIgnoreCase("")) {

            // The URL joins the server base, the view-upload endpoint, the stored OAuth access
            // token, and the first document's upload id as the attachment id.
            String hotelThumbnailImgUrl = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" +
                    loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + busExpDoc.get(0).getBillUpload();
            imageLoader.DisplayImage(hotelThumbnailImgUrl, holder.img_clicked);
        } else {
            imageLoader.DisplayImage(null, holder.img_clicked);
        }


        // Thumbnail taps go to the same listener as claim_ellipes and carry the same group
        // position.
        holder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuItemClickListener.onMenuItemClick(view, groupPosition);

            }
        });
        return convertView;
    }

    /**
     * Fills the single detail child from the bill at groupPosition; childPosition is ignored
     * because each group has only one child.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BuessExpRequestDetailExpandableAdaptor.ChildHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_second_level_busexp_requestlist, null);
            holder = new BuessExpRequestDetailExpandableAdaptor.ChildHolder();
            holder.img_clicked = (ImageView)convertView.findViewById(R.id.img_clicked);
            holder.tv_bill_no = (TextView)convertView.findViewById(R.id.tv_bill_no);
            holder.tv_supplier_name= (TextView)convertView.findViewById(R.id.tv_supplier_name);
            holder.tv_supp_gstin = (TextView)convertView.findViewById(R.id.tv_supp_gstin);
            holder.tv_supplier_state = (TextView)convertView.findViewById(R.id.tv_supplier_state);
            holder.tv_state_supply = (TextView)convertView.findViewById(R.id.tv_state_supply);
            holder.tv_tax_invoice_val= (TextView)convertView.findViewById(R.id.tv_tax_invoice_val);
            holder.tv_cgst = (TextView)convertView.findViewById(R.id.tv_cgst);
            holder.tv_sgst = (TextView)convertView.findViewById(R.id.tv_sgst);
            holder.tv_igst = (TextView)convertView.findViewById(R.id.tv_igst);
            holder.tv_utgst = (TextView)convertView.findViewById(R.id.tv_utgst);
            holder.tv_other_tax_amt = (TextView)convertView.findViewById(R.id.tv_other_tax_amt);

            convertView.setTag(holder);
        } else {
            holder =  (BuessExpRequestDetailExpandableAdaptor.ChildHolder) convertView.getTag();
        }
        // Numeric fields are joined with an empty string so that setText receives their text form.
        holder.tv_bill_no.setText(businessExpUploadPOJO. getBillList().get(groupPosition).getBillNo());
        holder.tv_supplier_name.setText(businessExpUploadPOJO.getBillList().get(groupPosition).getSupplierName());
        holder.tv_supp_gstin.setText(businessExpUploadPOJO.getBillList().get(groupPosition).getSupplierGSTIN());
        holder.tv_supplier_state.setText(businessExpUploadPOJO.getBillList().get(groupPosition).getStateOfSupplier());
        holder.tv_state_supply.setText(businessExpUploadPOJO.getBillList().get(groupPosition).getStateOfSupply());
        holder.tv_tax_invoice_val.setText(businessExpUploadPOJO.getBillList().get(groupPosition).getTaxableInvoiceValue()+"");
        holder.tv_cgst.setText(businessExpUploadPOJO.getBillList().get(groupPosition).getCgstAmount()+"");
        holder.tv_sgst.setText(businessExpUploadPOJO.getBillList().get(groupPosition).getSgstAmount()+"");
        holder.tv_igst.setText(businessExpUploadPOJO.getBillList().get(groupPosition).getIgstAmount()+"");
        holder.tv_utgst.setText(businessExpUploadPOJO.getBillList().get(groupPosition).getUtgstAmount()+"");
        holder.tv_other_tax_amt.setText(businessExpUploadPOJO.getBillList().get(groupPosition).getOtherTaxesAmount()+"");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached subviews of a group row, stored in the row view's tag.
     */
    private static class GroupHolder {


        private TextView   updated_date;
        private ImageView claim_ellipes;


        private TextView header_convey;
        private TextView claim_eligble_amt;
        private ImageView img_clicked;

        LinearLayout container_lyt;

        TextView tv_validate;


    }
    /**
     * Cached subviews of a detail child row, stored in the row view's tag.
     */
    private static class ChildHolder {

        private ImageView img_clicked;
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
}
