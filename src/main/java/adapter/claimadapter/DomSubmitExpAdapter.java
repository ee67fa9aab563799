/*
 * Lists the bills of a domestic claim under one header row. The header shows the claim's total, a
 * fixed domestic-claim label and an icon. The header is the only group, and each bill is one child
 * drawn with the same card layout the middle bill level uses. The bill list, login data and image
 * loader are taken once in the constructor and reused on every bind.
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

public class DomSubmitExpAdapter extends BaseExpandableListAdapter {
    private Context context;
    DomAllClaimPOJO uploadPOJO;
    ImageLoader imageLoader;
    /**
     * Same list object that uploadPOJO.getBilllist() returned at construction. If the claim later
     * gets a new list object, this adapter keeps the old one.
     */
    List<DomAllTypePOJO> billList;
    LoginPOJO loginPOJO;

    public DomSubmitExpAdapter(Context context, DomAllClaimPOJO uploadPOJO) {
        this.context = context;
        this.uploadPOJO = uploadPOJO;
        this.billList = uploadPOJO.getBilllist();
        imageLoader = new ImageLoader(context);
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
    }

    @Override
    public int getGroupCount() {
        // Exactly one header group, so every bill is a child of group 0.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child row per bill.
        return billList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position, not the claim.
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

    /**
     * Expands its own group on every draw by casting the parent to ExpandableListView. The bill
     * rows therefore show without a tap, and the parent must be an ExpandableListView.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;

        if (convertView == null) {

            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.item_header_claim_submit, null);
            holder = new GroupHolder();
            holder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.claimType = (TextView) convertView.findViewById(R.id.tv_claim_type);
            convertView.setTag(holder);

        } else {
            holder = (GroupHolder) convertView.getTag();

        }

        ((ExpandableListView) parent).expandGroup(groupPosition);

        // The total comes from the claim's own figure, not from summing the bill amounts here.
        holder.claim_eligble_amt.setText(uploadPOJO.getTotalAmt() + "");
        holder.claimType.setText(context.getResources().getString(R.string.claim_domestic));
        holder.img_clicked.setBackgroundResource(R.drawable.icon_domestic_travel);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;

        if (convertView == null) {

            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.item_card_conveyance_second_level, null);
            holder = new ChildHolder();
            holder.updated_date = (TextView) convertView.findViewById(R.id.updated_date);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.header_convey = (TextView) convertView.findViewById(R.id.header_convey);
            holder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            holder.tv_validate = (TextView) convertView.findViewById(R.id.tv_validate);
            convertView.setTag(holder);

        } else {
            holder = (ChildHolder) convertView.getTag();

        }
        // The tag is set on every bind, so it holds the current position for the tag check below.
        holder.img_clicked.setTag(childPosition);

        // Each child is the bill at childPosition. groupPosition is always 0.
        holder.header_convey.setText(billList.get(childPosition).getClaimName());

        // Both the date text and the thumbnail are set only inside this branch. On a
        // ParseException the calendar keeps the current time, so today's date is shown. Month
        // names come from months[Calendar.MONTH], which counts from zero.
        if (!billList.get(childPosition).getClaimDate().equalsIgnoreCase("")) {

            java.text.SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();

            try {
                calendar.setTime(sdf.parse(billList.get(childPosition).getClaimDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String date = calendar.get(Calendar.DAY_OF_MONTH) + "";
            String month = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            String year = calendar.get(Calendar.YEAR) + "";
            SpannableString creationDate = new SpannableString(date + " " + month + " " + year + " ");
            holder.updated_date.setText(creationDate);

            // With no attachment the loader gets null and no_image becomes the background.
            if (!billList.get(childPosition).getAttachId().equalsIgnoreCase("") && holder.img_clicked.getTag().equals(childPosition)) {
                String imageUrl = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?" +
                        "access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&" +
                        "attachmentId=" + billList.get(childPosition).getAttachId();

                imageLoader.DisplayImage(imageUrl, holder.img_clicked);

            }else {
                imageLoader.DisplayImage(null, holder.img_clicked);
                holder.img_clicked.setBackgroundResource(R.drawable.no_image);

            }

        }

        // The amount is set whether or not the bill has a date.
        holder.claim_eligble_amt.setText(billList.get(childPosition).getClaimAmt() + "");

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Header views, looked up once per inflated header and kept on its tag.
     */
    private static class GroupHolder {

        private ImageView img_clicked;
        private TextView claim_eligble_amt, claimType;
        Button btn_add_trip;
    }

    /**
     * Card views for one bill, cached on the row's tag so recycled rows skip findViewById.
     */
    private static class ChildHolder {

        private ImageView img_clicked;
        private TextView updated_date, header_convey, claim_eligble_amt, tv_validate;
    }
}
