/*
 * Shows a claim's meal bills in an expandable list: each bill in the model's bill list becomes one
 * group row with amount, supplier, formatted bill date and a thumbnail loaded through ImageLoader,
 * and each group has exactly one child holding that bill's tax breakdown. Group and child views
 * read the bill by group position from the same model, so the bill list must not change without a
 * notifyDataSetChanged call. Taps on the thumbnail go to one shared listener with the group
 * position, and so do taps on the overflow icon, which is shown only for a claim whose status is
 * "Returned". setDefectedBill stores the bill number to flag and redraws, and getGroupView
 * highlights the group whose unique identifier matches it.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.MealRembModel.MealBill;
import Model.MealRembModel.MealRemUploadPOJO;

import android.content.Context;
import android.content.res.Resources;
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

public class MealRembReqDetailExpandableAdaptor extends BaseExpandableListAdapter {
    MealRemUploadPOJO mealRemUploadPOJO;
    private Context context;
    String status;
    ImageLoader imageLoader;
    /**
     * Unique identifier of the bill to flag; the empty default flags nothing, because the check in
     * getGroupView also requires a non-empty identifier.
     */
    private String defetctBillNo="";
    private String selectedClaimId="";
    /*menu item click listener*/
    ClaimRequestDetailExpandableAdaptor.OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Reloaded from preferences on every group bind; its access token goes into each thumbnail
     * URL.
     */
    LoginPOJO loginPOJO;
    /**
     * Keeps the model by reference, so edits to its bill list appear after notifyDataSetChanged.
     * The listener must be non-null whenever a thumbnail can be tapped, since every group binds a
     * click on it.
     */
    public MealRembReqDetailExpandableAdaptor(Context context, MealRemUploadPOJO mealRemUploadPOJO, String status, ClaimRequestDetailExpandableAdaptor.OnMenuItemClickListener onMenuItemClickListener) {
        this.context = context;
        this.mealRemUploadPOJO = mealRemUploadPOJO;
        this.status = status;
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
    /**
     * Replaces the flagged bill and asks the list to rebind its visible rows, so the old bill
     * loses the defect styling and the new one gains it in the same pass. Passing an empty bill
     * number clears the flag.
     */
    public void setDefectedBill(String selectedClaimId, String defetctBillNo) {
        this.selectedClaimId=selectedClaimId;
        this.defetctBillNo=defetctBillNo;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mealRemUploadPOJO.getMealBill().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, not the bill; callers index getMealBill() themselves.
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every bill has exactly one child, its detail card, whatever the bill contains.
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
        // Ids are the positions, so an id stays tied to a bill only while the bill list keeps its
        // order.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Both are rebuilt on each call, so the URL below always uses the token currently in
        // preferences.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        imageLoader=new ImageLoader(context);
        GroupHolder groupHolder;

        // Lookups run once per inflated row and are cached in the tag; a recycled row reuses its
        // holder.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_first_level_bill_requestlist, null);

            groupHolder = new GroupHolder();
            groupHolder.img_clicked=(ImageView)convertView.findViewById(R.id.img_clicked);
            groupHolder.claim_eligble_amt=(TextView)convertView.findViewById(R.id.claim_eligble_amt);
            groupHolder.header_convey=(TextView)convertView.findViewById(R.id.header_convey);
            groupHolder.updated_date=(TextView)convertView.findViewById(R.id.updated_date);
            groupHolder.claim_ellipes=(ImageView)convertView.findViewById(R.id.claim_ellipes);
            groupHolder.container_lyt=(LinearLayout) convertView.findViewById(R.id.container_lyt);
            groupHolder.tv_validate=(TextView) convertView.findViewById(R.id.tv_validate);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Case is ignored, and a null status hides the menu. The else branch is needed because a
        // recycled row may still show the icon.
        if(status!=null && status.equalsIgnoreCase("Returned"))
        {
            groupHolder.claim_ellipes.setVisibility(View.VISIBLE);
            groupHolder.claim_ellipes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The thumbnail tap below uses the same callback with the same position, so
                    // the receiver tells the two apart by the view it is given.
                    onMenuItemClickListener.onMenuItemClick(view,groupPosition);
                }
            });
        }else
        {
            groupHolder.claim_ellipes.setVisibility(View.GONE);
        }
        /*set the data in group*/
        groupHolder.claim_eligble_amt.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getClaimAmount()+"");
        groupHolder.header_convey.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getSupplierName());
        // An empty bill date skips formatting and clears the date field of the recycled view.
        if(!mealRemUploadPOJO.getMealBill().get(groupPosition).getBillDate().equalsIgnoreCase("")) {
            // Expects dd-MM-yyyy. A day field of 05 and month field of 03 give day "5" without the
            // zero and Calendar.MONTH 2, which picks the third entry of R.array.months; the text
            // ends with a trailing space.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(format.parse(mealRemUploadPOJO.getMealBill().get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
            Resources res = context.getResources();
            String month = res.getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            String year = calendar.get(Calendar.YEAR) + "";
            SpannableString spannableString = new SpannableString(day + " " + month + " " + year + " ");
            groupHolder.updated_date.setText(spannableString);
        } else {
            groupHolder.updated_date.setText("");
        }
        // Matching ignores case. The second test keeps a bill with an empty identifier from
        // matching the empty default bill number.
        if(defetctBillNo.equalsIgnoreCase(mealRemUploadPOJO.getMealBill().get(groupPosition).getClaimUniqueIdentifier()) && !mealRemUploadPOJO.getMealBill().get(groupPosition).getClaimUniqueIdentifier().equalsIgnoreCase(""))
        {
            groupHolder.tv_validate.setText(("ERROR FOUND"));
            groupHolder.tv_validate.setVisibility(View.VISIBLE);
            groupHolder.container_lyt.setBackgroundResource(R.drawable.defect_bill_bg);
        }else {
            // Resetting background and label matters on recycled rows that were last bound to the
            // flagged bill.
            groupHolder.container_lyt.setBackgroundColor( context.getResources().getColor(R.color.white_greyish_high));
            groupHolder.tv_validate.setVisibility(View.GONE);
        }
        // The image URL carries the access token and the attachment id as query parameters. With
        // no attachment, a pending load for the recycled view is dropped and no_image is shown.
        if(!mealRemUploadPOJO.getMealBill().get(groupPosition).getAttchmntId().equalsIgnoreCase("")) {
            String filepath = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken+"&attachmentId="+mealRemUploadPOJO.getMealBill().get(groupPosition).getAttchmntId();
            Constant.logger("image attachmentId "+mealRemUploadPOJO.getMealBill().get(groupPosition).getAttchmntId());
            imageLoader.DisplayImage(filepath, groupHolder.img_clicked);
        } else {
            imageLoader.DisplayImage(null, groupHolder.img_clicked);
        }


        // Rebound on every call so a recycled row reports its current position, not the one it was
        // inflated for.
        groupHolder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onMenuItemClickListener.onMenuItemClick(view,groupPosition);

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reads the same bill as its group, by groupPosition; childPosition is always 0 because
        // each group has one child.
        ChildHolder childHolder;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_second_level_busexp_requestlist, null);
            childHolder = new ChildHolder();

            childHolder.img_clicked=(ImageView)convertView.findViewById(R.id.img_clicked);
            childHolder.tv_noOf_emp=(TextView)convertView.findViewById(R.id.tv_noOf_emp);
            childHolder.tv_bill_no=(TextView)convertView.findViewById(R.id.tv_bill_no);
            childHolder.tv_supplier_name=(TextView)convertView.findViewById(R.id.tv_supplier_name);
            childHolder.tv_supp_gstin=(TextView)convertView.findViewById(R.id.tv_supp_gstin);
            childHolder.tv_supplier_state=(TextView)convertView.findViewById(R.id.tv_supplier_state);
            childHolder.tv_state_supply=(TextView)convertView.findViewById(R.id.tv_state_supply);
            childHolder.tv_tax_invoice_val=(TextView)convertView.findViewById(R.id.tv_tax_invoice_val);
            childHolder.tv_cgst=(TextView)convertView.findViewById(R.id.tv_cgst);
            childHolder.tv_sgst=(TextView)convertView.findViewById(R.id.tv_sgst);
            childHolder.tv_igst=(TextView)convertView.findViewById(R.id.tv_igst);
            childHolder.tv_utgst=(TextView)convertView.findViewById(R.id.tv_utgst);
            childHolder.tv_other_tax_amt=(TextView)convertView.findViewById(R.id.tv_other_tax_amt);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Text fields are passed as returned; the numeric amounts below are turned into text by
        // appending "".
        childHolder.tv_bill_no.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getBillNo());
        childHolder.tv_supplier_name.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getSupplierName());
        childHolder.tv_supp_gstin.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getSupplierGSTIN());
        childHolder.tv_supplier_state.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getStateOfSupplier());
        childHolder.tv_state_supply.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getStateOfSupply());
        childHolder.tv_tax_invoice_val.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getTaxableInvoiceValue()+"");
        childHolder.tv_cgst.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getCgstAmount()+"");
        childHolder.tv_sgst.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getSgstAmount()+"");
        childHolder.tv_igst.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getIgstAmount()+"");
        childHolder.tv_utgst.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getUtgstAmount()+"");
        childHolder.tv_other_tax_amt.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getOtherTaxesAmount()+"");
        childHolder.tv_noOf_emp.setText(mealRemUploadPOJO.getMealBill().get(groupPosition).getNoOfPersons());
        return convertView;
        }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * View caches stored in a row's tag, one per inflated group or child row.
     */
    private static class GroupHolder {
        private TextView claim_eligble_amt, header_convey, updated_date, tv_validate;
        private ImageView img_clicked, claim_ellipes;
        private LinearLayout container_lyt;
    }

    private static class ChildHolder {
        private TextView tv_noOf_emp, tv_bill_no, tv_supplier_name, tv_supp_gstin, tv_supplier_state, tv_state_supply, tv_tax_invoice_val;
        private TextView tv_cgst, tv_sgst, tv_igst,tv_utgst, tv_other_tax_amt;
        private ImageView img_clicked;
    }

}
