/*
 * Fills an ExpandableListView with a business expense claim summary: a single header group showing
 * the claim type, its icon and the totalClaimAmt string passed in, and one child row per bill.
 * Each child shows the bill's purpose, its bill date reformatted from dd-MM-yyyy to day, month
 * name and year, its claim amount, and a thumbnail fetched through ImageLoader from the claims
 * file endpoint. The login preferences are read once in the constructor, so every thumbnail URL
 * carries the access token stored at that moment.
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

public class ClaimSummaryBuessExpListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Children of the single group; getChildrenCount and getChild index straight into this list,
     * so it must not be null.
     */
    List<BusinessExpUploadPOJO.BillList> billList;
    String totalClaimAmt;
    LoginPOJO loginPOJO;
    ImageLoader imageLoader;

    public ClaimSummaryBuessExpListAdapter(Context context, List<BusinessExpUploadPOJO.BillList> billList, String totalClaimAmt) {

        this.context = context;
        this.billList = billList;
        this.totalClaimAmt = totalClaimAmt;
        imageLoader = new ImageLoader(context);
        // Read only here, so later changes to the stored login are not seen by this adapter.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();

    }

    @Override
    public int getGroupCount() {
        // There is only ever one group, and getGroup and getGroupId just echo the position, so
        // that group's id is 0.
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
        // Reports stable ids while getGroupId and getChildId return positions, so an item's id is
        // simply its index.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        // Views are recycled: the holder built on first inflation is stored as the view's tag and
        // read back for reused views, so findViewById runs only once per view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with a null parent, so the layout_ parameters on the layout file's root are
            // not applied.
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
        // The group is expanded again on every draw, so it never stays collapsed. The header
        // amount is the claim's total over all its bills.
        holder.claim_eligble_amt.setText(totalClaimAmt);
        holder.claimType.setText(context.getResources().getString(R.string.claim_busexp));
        holder.img_clicked.setBackgroundResource(R.drawable.icon_business_expense);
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
        holder.header_convey.setText(billList.get(childPosition).getPurpose());

        // Only a non-empty bill date is parsed; getBillDate must not return null, since
        // equalsIgnoreCase is called on its result.
        if (!billList.get(childPosition).getBillDate().equalsIgnoreCase("")) {
            SimpleDateFormat initialFormat = new SimpleDateFormat("dd-MM-yyyy");

            Calendar cal1 = Calendar.getInstance();
            try {
                cal1.setTime(initialFormat.parse(billList.get(childPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Gives the unpadded day, then the months array entry at the zero-based Calendar.MONTH
            // index, then the year, followed by a trailing space. If parsing fails, the current
            // date is shown.
            String day = "" + cal1.get(Calendar.DAY_OF_MONTH);
            String month = context.getResources().getStringArray(R.array.months)[cal1.get(Calendar.MONTH)];
            String year = "" + cal1.get(Calendar.YEAR);

            SpannableString span4 = new SpannableString(day + " " + month + " " + year + " ");
            holder.updated_date.setText(span4);

        }

        // String.valueOf prints the amount as its type formats it; no currency sign or rounding is
        // added here.
        holder.claim_eligble_amt.setText(String.valueOf(billList.get(childPosition).getClaimAmount()));


        // Only the first document of each bill is shown; a bill without documents shows none.
        // The URL passes the access token and attachment id as query parameters.
        if (billList.get(childPosition).getBusExpDoc() != null && !billList.get(childPosition).getBusExpDoc().isEmpty()
                && billList.get(childPosition).getBusExpDoc().get(0).getBillUpload()!=null) {
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" +billList.get(childPosition).getBusExpDoc().get(0).getBillUpload();
            imageLoader.DisplayImage(url, holder.img_clicked);
        } else {
            imageLoader.DisplayImage(null, holder.img_clicked);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header views looked up in getGroupView.
     */
    private static class GroupHolder {

        Button btn_add_trip;
        private TextView claim_eligble_amt;
        private TextView claimType;
        private ImageView img_clicked;

    }

    /**
     * Caches the views of one bill row, found once when the row is inflated.
     */
    private static class ChildHolder {

        private TextView updated_date;
        private TextView claim_eligble_amt;
        private TextView header_convey;
        private ImageView img_clicked;
        private TextView tv_validate;


    }
}
