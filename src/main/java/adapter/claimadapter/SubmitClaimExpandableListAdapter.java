/*
 * Shows a claim as one expandable group. The header carries the claim's total amount and a fixed
 * conveyance icon, and each bill in the given list is a child row with its date, from-to route,
 * amount and attachment thumbnail. Bill data is read straight from the public fields of
 * ClaimUploadPOJO.Bill. Thumbnails are fetched from the claims file API with the access token from
 * the login data read at construction.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.claimmodel.ClaimUploadPOJO;

import android.content.Context;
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

import java.util.List;

import utils.ImageLoader;
import utils.LAPrefences;

public class SubmitClaimExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Used only for the header total. The rows come from billList, which is passed in separately
     * and is not read from uploadPOJO here.
     */
    ClaimUploadPOJO uploadPOJO;
    List<ClaimUploadPOJO.Bill> billList;
    ImageLoader imageLoader;
    LoginPOJO loginPOJO;

    public SubmitClaimExpandableListAdapter(final Context context, ClaimUploadPOJO uploadPOJO, List<ClaimUploadPOJO.Bill> billList) {
        this.context = context;
        this.uploadPOJO = uploadPOJO;
        this.billList = billList;
        // One loader and one login snapshot serve every row, and the access token in each image
        // URL comes from loginPOJO.
        imageLoader = new ImageLoader(context);
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();

    }


    @Override
    public Object getChild(int i, int j) {
        // The single group's index is ignored, and j indexes billList.
        return billList.get(j);
    }

    @Override
    public long getChildId(int i, int j) {
        return j;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean b, View v, ViewGroup viewGroup) {
        ChildHolder childHolder;


        if (v == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = infalInflater.inflate(
                    R.layout.item_card_conveyance_second_level, null);
            childHolder = new ChildHolder();
            childHolder.updated_date = (TextView) v
                    .findViewById(R.id.updated_date);
            childHolder.claim_eligble_amt = v.findViewById(R.id.claim_eligble_amt);
            childHolder.header_convey = (TextView) v
                    .findViewById(R.id.header_convey);
            childHolder.img_clicked = (ImageView) v
                    .findViewById(R.id.img_clicked);
            childHolder.tv_validate = (TextView) v
                    .findViewById(R.id.tv_validate);

            v.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) v.getTag();
        }
        Constant.logger("bill amount" + billList.get(childPosition).claimAmount + "hfkbhhrheogho" + billList.get(groupPosition).fromLocation + " - " + billList.get(groupPosition).toLocation);
        // The bill date is shown as stored, without being parsed or reformatted.
        childHolder.updated_date.setText(billList.get(childPosition).billDate);
        childHolder.header_convey.setText(billList.get(childPosition).fromLocation + " - " + billList.get(childPosition).toLocation);
        childHolder.claim_eligble_amt.setText(billList.get(childPosition).claimAmount);
        Constant.logger("attached    Id" + billList.get(childPosition).attchmntId);
        // attchmntId must not be null, because the check calls a method on it. When the id is
        // empty, the loader gets a null URL and the no_image drawable is set as the background.
        if (!billList.get(childPosition).attchmntId.equalsIgnoreCase("")) {

            // The URL joins the API base, the access token and the attachment id as query
            // parameters.
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + billList.get(childPosition).attchmntId;

            imageLoader.DisplayImage(url, childHolder.img_clicked);
        } else {
            imageLoader.DisplayImage(null, childHolder.img_clicked);
            childHolder.img_clicked.setBackgroundResource(R.drawable.no_image);
        }

        return v;
    }

    @Override
    public int getChildrenCount(int i) {
        // All bills belong to the one group.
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
    public View getGroupView(int groupPosition, boolean b, View v, ViewGroup viewGroup) {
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


            v.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) v.getTag();
        }

        ((ExpandableListView) viewGroup).expandGroup(groupPosition);
        // The parent is cast to ExpandableListView just above, and the only group is expanded on
        // each draw so the bill rows stay open. The header shows uploadPOJO's total as given, not
        // a sum of the child amounts.
        groupHolder.claim_eligble_amt.setText(uploadPOJO.totalClaimAmt);
        groupHolder.img_clicked.setBackgroundResource(R.drawable.icon_local_conveyance);
        return v;
    }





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
        private TextView claim_eligble_amt;
        Button btn_add_trip;
        private ImageView img_clicked;
    }

    @Override
    public int getGroupCount() {
        // There is always exactly one group, the claim header.
        return 1;
    }
}
