/*
 * Fills an ExpandableListView with a mobile reimbursement claim summary: one header group, forced
 * open on each draw, showing the claim type, its icon and mobileRembPOJO.totalClaimAmt, plus one
 * child row per entry of billList. Each child shows the bill period as a start–end range with day
 * and month in bold, along with the supplier name and the claim amount. It also shows an
 * attachment thumbnail loaded through ImageLoader, or a no_image background when the bill has no
 * attachment id. The access token in the thumbnail URL comes from login preferences read once in
 * the constructor.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import utils.ImageLoader;
import utils.LAPrefences;

public class ClaimSummaryExpListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Supplies only the header total; child rows come from billList, which is passed in
     * separately.
     */
    MobileRembPOJO mobileRembPOJO;
    LoginPOJO loginPOJO;
    List<MobileRembPOJO.Bill> billList;
    ImageLoader imageLoader;

    public ClaimSummaryExpListAdapter(Context context, MobileRembPOJO mobileRembPOJO, List<MobileRembPOJO.Bill> billList) {

        this.context = context;
        this.mobileRembPOJO = mobileRembPOJO;
        this.billList = billList;
        imageLoader = new ImageLoader(context);
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();

    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return billList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return billList.get(childPosition);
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
        final GroupHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.item_header_claim_submit, null);
            holder = new GroupHolder();
            holder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.claimType = (TextView) convertView.findViewById(R.id.tv_claim_type);

            convertView.setTag(holder);

        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        ((ExpandableListView) parent).expandGroup(groupPosition);
        holder.claim_eligble_amt.setText(mobileRembPOJO.totalClaimAmt);
        holder.claimType.setText(context.getResources().getString(R.string.claim_mobile));
        holder.img_clicked.setBackgroundResource(R.drawable.icon_mobile_reimbursement);
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_conveyance_second_level, null);
            holder = new ChildHolder();
            holder.updated_date = (TextView) convertView.findViewById(R.id.updated_date);
            holder.claim_eligble_amt = convertView.findViewById(R.id.claim_eligble_amt);
            holder.header_convey = convertView.findViewById(R.id.header_convey);
            holder.img_clicked = convertView.findViewById(R.id.img_clicked);
            holder.tv_validate = convertView.findViewById(R.id.tv_validate);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Empty defaults let a bill with a missing start or end date still build the range text,
        // with that side's date parts left blank.
        String day1 = "", month1 = "", year1 = "";

        // Start and end dates are each parsed from dd-MM-yyyy and must be non-null, because
        // equalsIgnoreCase is called on them. If parsing fails, that Calendar keeps the current
        // date, and that date is shown.
        if (!billList.get(childPosition).getBillStartDate().equalsIgnoreCase("")) {
            SimpleDateFormat initialFormat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal1 = Calendar.getInstance();
            try {
                cal1.setTime(initialFormat.parse(billList.get(childPosition).getBillStartDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The day is unpadded, so 07 becomes 7, and Calendar.MONTH is zero based, so month 11
            // selects index 10 of the months array.
            day1 = "" + cal1.get(Calendar.DAY_OF_MONTH);
            month1 = context.getResources().getStringArray(R.array.months)[cal1.get(Calendar.MONTH)];
            year1 = "" + cal1.get(Calendar.YEAR);
        }

        String day2 = "", month2 = "", year2 = "";
        if (!billList.get(childPosition).getBillEndDate().equalsIgnoreCase("")) {
            SimpleDateFormat initialFormat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal1 = Calendar.getInstance();
            try {
                cal1.setTime(initialFormat.parse(billList.get(childPosition).getBillEndDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            day2 = "" + cal1.get(Calendar.DAY_OF_MONTH);
            month2 = context.getResources().getStringArray(R.array.months)[cal1.get(Calendar.MONTH)];
            year2 = "" + cal1.get(Calendar.YEAR);
        }

        // Produces a bold start day and month, the plain start year, a hyphen, then the same for
        // the end date; with both dates empty, only spaces and the hyphen remain visible.
        Spanned date_created = Html.fromHtml("<b> " + day1 + " " + month1 + "</b> " + year1 + "-" + "<b> " + day2 + " " + month2 + "</b> " + year2);

        // Here header_convey shows the period and updated_date the supplier name, whereas the
        // business expense adapter puts the purpose and the bill date in those views.
        holder.header_convey.setText(date_created);
        holder.updated_date.setText(billList.get(childPosition).getSupplierName());

        holder.claim_eligble_amt.setText(String.valueOf(billList.get(childPosition).getClaimAmount()));

        // The attachment id must be non-null; when it is non-empty, the image is fetched from the
        // claims file endpoint with the access token and the id as query parameters.
        if (!billList.get(childPosition).getAttchmntId().equalsIgnoreCase("")) {
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + billList.get(childPosition).getAttchmntId();
            imageLoader.DisplayImage(url, holder.img_clicked);
        } else {
            // With no attachment, the loader is given a null URL and a no_image background is set,
            // so the row still shows a placeholder.
            imageLoader.DisplayImage(null, holder.img_clicked);
            holder.img_clicked.setBackgroundResource(R.drawable.no_image);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {

        Button btn_add_trip;
        private TextView claim_eligble_amt;
        private TextView claimType;
        private ImageView img_clicked;

    }

    private static class ChildHolder {

        private TextView updated_date;
        private TextView claim_eligble_amt;
        private TextView header_convey;
        private ImageView img_clicked;
        private TextView tv_validate;


    }
}
