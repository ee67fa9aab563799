/*
 * Drives a single-group expandable summary of staff bills. The one header shows a total claim
 * amount passed in as text, with a fixed staff-claim label and icon, and every bill in the list is
 * a child row under it. Each child row shows the supplier name, a formatted bill date, the claim
 * amount and a thumbnail fetched from the claims file API with the logged-in user's access token.
 * Row views are reused through small holder objects stored in each view's tag.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.staffwelfareModel.BillList;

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

public class StaffSummaryExpListAdapter extends BaseExpandableListAdapter {

    private Context context;
    List<BillList> billList;
    ImageLoader imageLoader;
    LoginPOJO loginPOJO;
    /**
     * A preformatted total that the header shows as it is; it is not recomputed from billList.
     */
    String toatalCliamAmt;


    public StaffSummaryExpListAdapter(final Context context, List<BillList> billList, String toatalCliamAmt) {
        this.context = context;
        this.billList = billList;
        // Login data is read once here and supplies the access token for every thumbnail URL.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        this.toatalCliamAmt = toatalCliamAmt;
    }


    @Override
    public Object getChild(int i, int j) {
        // There is only one group, so the group index is ignored and j indexes billList directly.
        return billList.get(j);
    }

    @Override
    public long getChildId(int i, int j) {
        return j;
    }

    @Override
    public View getChildView(final int i, final int j, boolean b, View v, ViewGroup viewGroup) {
        ChildHolder childHolder;
        imageLoader = new ImageLoader(context);

        // A null v means there is no recycled view. Otherwise the holder in the tag already points
        // at the row's child views.
        if (v == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = infalInflater.inflate(
                    R.layout.item_card_conveyance_second_level, null);
            childHolder = new ChildHolder();
            childHolder.updated_date = (TextView) v
                    .findViewById(R.id.updated_date);
            childHolder.claim_eligble_amt = v.findViewById(R.id.claim_eligble_amt);
            childHolder.header_convey = v
                    .findViewById(R.id.header_convey);
            childHolder.img_clicked = (ImageView) v
                    .findViewById(R.id.img_clicked);
            childHolder.tv_validate = (TextView) v
                    .findViewById(R.id.tv_validate);
            v.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) v.getTag();
        }

        childHolder.header_convey.setText(billList.get(j).getSupplierName());
        // Date is shown only for a non-empty bill date; a null date throws here. An empty date
        // clears the text.
        if (!billList.get(j).getBillDate().equalsIgnoreCase("")) {
            // The bill date must be in day-month-year form with dashes. If parsing fails, the
            // exception is only printed and cal keeps the current time, so today's date is shown.
            // For day 5 of month 11, date is "5", the month is entry 10 of the array and the year
            // follows, with a trailing space.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal = Calendar.getInstance();
            try {
               cal.setTime(dateFormat.parse(billList.get(j).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            final String date = "" + cal.get(Calendar.DATE);
            // Calendar.MONTH runs from 0 to 11, so R.array.months needs twelve entries in calendar
            // order.
            final String month = context.getResources().getStringArray(R.array.months)[cal.get(Calendar.MONTH)];
            final String year = "" + cal.get(Calendar.YEAR);
            SpannableString newtext = new SpannableString(date + " " + month + " " + year + " ");
            childHolder.updated_date.setText(newtext);
        } else {
            childHolder.updated_date.setText("");
        }
        childHolder.claim_eligble_amt.setText(String.valueOf(billList.get(j).getClaimAmount()));
        // An image loads only when an attachment id exists; otherwise no_image is shown.
        if (!billList.get(j).getAttchmntId().equalsIgnoreCase("")) {

            // The thumbnail URL joins the API base, the user's access token and the attachment id
            // as query parameters. The attachment id must not be null, because the check above
            // calls a method on it.
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + billList.get(j).getAttchmntId();

            imageLoader.DisplayImage(url, childHolder.img_clicked);
        } else {
            imageLoader.DisplayImage(null, childHolder.img_clicked);
        }

        return v;
    }

    @Override
    public int getChildrenCount(int i) {
        // Every bill is a child of the one group, whatever the group index.
        return billList.size();
    }

    @Override
    public Object getGroup(int i) {
        return i;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public View getGroupView(int i, boolean b, View v, ViewGroup viewGroup) {
        GroupHolder groupHolder;

        if (v == null) {


            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = infalInflater.inflate(
                    R.layout.item_header_claim_submit, null);
            groupHolder = new GroupHolder();

            groupHolder.img_clicked = (ImageView) v
                    .findViewById(R.id.img_clicked);
            groupHolder.claim_eligble_amt = v.findViewById(R.id.claim_eligble_amt);
            groupHolder.claimType = v.findViewById(R.id.tv_claim_type);


            v.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) v.getTag();
        }

        ((ExpandableListView) viewGroup).expandGroup(i);
        // The parent is cast to ExpandableListView just above, so this adapter works only inside
        // one. Expanding the group on every draw keeps the single header open so its bills stay
        // visible.
        groupHolder.claim_eligble_amt.setText(toatalCliamAmt);
       groupHolder.claimType.setText(context.getResources().getString(R.string.claim_staff));
        groupHolder.img_clicked.setBackgroundResource(R.drawable.icon_staff_welfare);
        return v;
    }

    /**
     * The ids are the positions themselves, as getGroupId and getChildId return them.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        return true;
    }


    private static class ChildHolder {
        private TextView updated_date, header_convey, tv_validate, claim_eligble_amt;

        private ImageView img_clicked;
    }

    private static class GroupHolder {
        private TextView claimType, claim_eligble_amt;
        Button btn_add_trip;
        private ImageView img_clicked;
    }

    @Override
    public int getGroupCount() {
        // The summary always has exactly one header group.
        return 1;
    }
}
