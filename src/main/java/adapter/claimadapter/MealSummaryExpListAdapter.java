/*
 * Lists every meal bill of a claim under one fixed header: the only group shows the total claim
 * amount and the meal claim label and icon, and each bill is a child card with supplier, formatted
 * bill date, amount and thumbnail. The header keeps its group open by calling expandGroup each
 * time it is bound. The login record and image loader are read once in the constructor and shared
 * by all child rows, so every thumbnail URL uses the access token stored when the adapter was
 * built.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.MealRembModel.MealBill;

import android.content.Context;
import android.content.res.Resources;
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

public class MealSummaryExpListAdapter extends BaseExpandableListAdapter {

    private Context context;
    List<MealBill> billList;
    /**
     * Shown verbatim in the header, so the caller supplies it already formatted.
     */
    String totalClaimAmt;
    ImageLoader imageLoader;
    LoginPOJO loginPOJO;

    /**
     * Login is read here only, not per bind, so a token stored later is not picked up by this
     * adapter.
     */
    public MealSummaryExpListAdapter(Context context, List<MealBill> billList, String totalClaimAmt) {
        this.context = context;
        this.billList=billList;
        this.totalClaimAmt=totalClaimAmt;
        imageLoader=new ImageLoader(context);
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is ignored since there is one group; childPosition indexes the bill list
        // directly.
        return billList.get(childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Children reuse the bill card layout of the nested list.
            convertView = infalInflater.inflate(R.layout.item_card_conveyance_second_level, null);

            childHolder = new ChildHolder();
            childHolder.updated_date=(TextView)convertView.findViewById(R.id.updated_date);
            childHolder.claim_eligble_amt=(TextView)convertView.findViewById(R.id.claim_eligble_amt);
            childHolder.header_convey=(TextView)convertView.findViewById(R.id.header_convey);
            childHolder.img_clicked=(ImageView)convertView.findViewById(R.id.img_clicked);
            childHolder.tv_validate=(TextView)convertView.findViewById(R.id.tv_validate);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        childHolder.header_convey.setText(billList.get(childPosition).getSupplierName());
        // An empty bill date clears the date text. A parse failure shows the
        // current date.
        if(!billList.get(childPosition).getBillDate().equalsIgnoreCase("")) {
            // A day field of 05 and month field 03 give "5 ", the third entry of R.array.months,
            // the year and a trailing space; Calendar.MONTH is zero-based, so it indexes the array
            // directly.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(format.parse(billList.get(childPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
            Resources res = context.getResources();
            String month = res.getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            String year = calendar.get(Calendar.YEAR) + "";
            SpannableString spannableString = new SpannableString(day + " " + month + " " + year + " ");
            childHolder.updated_date.setText(spannableString);
        } else {
            childHolder.updated_date.setText("");
        }
        // Appending "" turns the amount into text whatever its numeric type.
        childHolder.claim_eligble_amt.setText(billList.get(childPosition).getClaimAmount()+"");
        if(!billList.get(childPosition).getAttchmntId().equalsIgnoreCase("")) {
            // Needs a stored login with its token filled in; the attachment id goes in as the last
            // query parameter.
            String filepath = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken+"&attachmentId="+billList.get(childPosition).getAttchmntId();
            Constant.logger("image attachmentId "+billList.get(childPosition).getAttchmntId());
            imageLoader.DisplayImage(filepath, childHolder.img_clicked);
        }else
        {
            // A pending load for the recycled view is dropped, and no_image replaces any image
            // loaded earlier.
            imageLoader.DisplayImage(null, childHolder.img_clicked);
            childHolder.img_clicked.setBackgroundResource(R.drawable.no_image);
        }



        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // All bills sit under the single group, so the count ignores groupPosition.
        return billList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Besides filling the header, each bind expands the group through the parent, which must
        // be an ExpandableListView for the cast to succeed; a collapse by the user is undone on
        // the next bind.
        GroupHolder groupHolder;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_header_claim_submit, null);

            groupHolder = new GroupHolder();
            groupHolder.img_clicked=(ImageView)convertView.findViewById(R.id.img_clicked);
            groupHolder.claim_eligble_amt=(TextView)convertView.findViewById(R.id.claim_eligble_amt);
            groupHolder.claimType = (TextView)convertView.findViewById(R.id.tv_claim_type);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        ((ExpandableListView) parent).expandGroup(groupPosition);
        // The header shows the caller's total, not a sum computed from billList.
        groupHolder.claim_eligble_amt.setText(totalClaimAmt);
        groupHolder.claimType.setText(context.getResources().getString(R.string.meal_remb));
        groupHolder.img_clicked.setBackgroundResource(R.drawable.icon_meal_reimbursement);


        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        // Exactly one group: the summary header.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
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
     * Caches for the header row's views, stored in its tag.
     */
    private static class GroupHolder {
        Button btn_add_trip;
        private TextView claim_eligble_amt,claimType;
        private ImageView img_clicked;
    }

    private static class ChildHolder {
        private TextView claim_eligble_amt,header_convey,updated_date,tv_validate;
        private ImageView img_clicked;
    }
}
