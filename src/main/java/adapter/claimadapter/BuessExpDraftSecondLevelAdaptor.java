/*
 * Second level of the draft-claim list, showing the bills of one claim. The group count is fixed
 * at 1, so groupPosition is always 0 and only the first entry of getBillList is rendered. The
 * group row shows that bill's date, category, amount and thumbnail, and highlights it when it
 * matches the defect identifier. The child row holds copy, edit and delete icons. Those icons and
 * the thumbnail all call onchildClick with the claim position and bill position, so the listener
 * must tell them apart by the view it receives.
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

public class BuessExpDraftSecondLevelAdaptor extends BaseExpandableListAdapter {

    private Context context;
    BusinessExpUploadPOJO billList;
     BuesExpDraftThirdLevelAdaptor.OnClaimClickListener onEditBillClickListener;
    private int listGroupPos;
    ImageLoader imageLoader;
    LoginPOJO loginPOJO;

    /**
     * Compared against each bill's claim unique identifier, not its bill number.
     */
    private String defectBillNo="";

    public BuessExpDraftSecondLevelAdaptor(Context context, BusinessExpUploadPOJO claimHistoryBeanList, int listPos, BuesExpDraftThirdLevelAdaptor.OnClaimClickListener onEditBillClickListener, String defetctBillNo) {
        this.context = context;
        this.billList=claimHistoryBeanList;
        this.onEditBillClickListener= onEditBillClickListener;
        this.listGroupPos=listPos;
        this.defectBillNo=defetctBillNo;

    }

    @Override
    public int getGroupCount() {
        // Because there is one group, an empty bill list makes the get(groupPosition) calls below
        // throw IndexOutOfBoundsException.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Nothing reads this value, because getChildView uses only the positions.
        return null;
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
        GroupHolder groupHolder;
        // Login preferences are re-read on every bind; their access token goes into the thumbnail
        // URL below.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_mobile_second_level, null);
            groupHolder = new GroupHolder();
            groupHolder.updated_date = (TextView) convertView.findViewById(R.id.updated_date);
            groupHolder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            groupHolder.header_convey = (TextView) convertView.findViewById(R.id.header_convey);
            groupHolder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            groupHolder.containerlyt = (LinearLayout) convertView.findViewById(R.id.container_lyt);
            groupHolder.tv_validate = (TextView) convertView.findViewById(R.id.tv_validate);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        Constant.logger("bill no "+ defectBillNo +" "+ billList.getBillList().get(groupPosition).getBillNo());
      // The flag matches on getClaimUniqueIdentifier, ignoring case, even though the log line
      // above prints the bill number. An empty defect number never flags a bill.
      if(!defectBillNo.isEmpty() && defectBillNo.equalsIgnoreCase(billList.getBillList().get(groupPosition).getClaimUniqueIdentifier())){
          groupHolder.tv_validate.setText("ERROR FOUND");
          groupHolder.tv_validate.setVisibility(View.VISIBLE);
          groupHolder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);
      }
      else {
          // Both the visibility and the background are reset because recycled rows may still carry
          // the defect styling from an earlier bind.
          groupHolder.tv_validate.setVisibility(View.GONE);
          groupHolder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
      }

        // Only a non-empty date is shown. For an empty date the view keeps whatever text it had,
        // which may come from a recycled row.
        if(!billList.getBillList().get(groupPosition).getBillDate().equalsIgnoreCase("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(simpleDateFormat.parse(billList.getBillList().get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // For input day 05 and month 03 this shows "5", then the third entry of
            // R.array.months, because Calendar.MONTH is zero-based. The year and a trailing space
            // follow.
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            String month = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            SpannableString dateformateSpan = new SpannableString(day + " " + month + " " + year + " ");
            groupHolder.updated_date.setText(dateformateSpan);
        }
        groupHolder.header_convey.setText(billList.getCategoryName());
        groupHolder.claim_eligble_amt.setText(billList.getBillList().get(groupPosition).getClaimAmount());
        imageLoader = new ImageLoader(context);
        imageLoader = new ImageLoader(context);
        // no_image until a bill with an upload id loads its own thumbnail below.
        imageLoader.DisplayImage(null, groupHolder.img_clicked);
        List<BusinessExpUploadPOJO.BusExpDoc> hmap = new ArrayList<>();
        hmap = billList.getBillList().get(groupPosition).getBusExpDoc();
        // Only the first document's upload id is used. A null list, an empty list or an empty id
        // leaves the no_image placeholder.
        if(hmap!=null) {
            if (hmap.size() > 0) {
                if(!hmap.get(0).getBillUpload().equalsIgnoreCase("")) {
                    // The URL is Constant.ACTION_URL plus the viewuploadedfileapi path, with the
                    // user's access token and the attachment id as query parameters.
                    String uploadUrl = Constant.ACTION_URL + "/api/v1/claims/" + "viewuploadedfileapi" + "?access_token="
                            + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + hmap.get(0).getBillUpload();
                    imageLoader.DisplayImage(uploadUrl, groupHolder.img_clicked);
                }
            }
        }

        // Listeners are reattached on each bind so that recycled views report the current
        // positions.
        groupHolder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thumbnail tap goes through the same callback as the copy, edit and delete
                // icons, passing the claim position and bill position.
                onEditBillClickListener.onchildClick(view, listGroupPos, groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder childHolder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_buesexp_third_level, null);
            childHolder = new ChildHolder();
            childHolder.img_copy = convertView.findViewById(R.id.img_copy);
            childHolder.img_edit = convertView.findViewById(R.id.img_edit);
            childHolder.img_delete = convertView.findViewById(R.id.img_delete);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }


        // The copy, edit and delete icons share one callback, so the listener must branch on the
        // clicked view's id.
        childHolder.img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view, listGroupPos, groupPosition);
            }
        });
        childHolder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view, listGroupPos, groupPosition);
            }
        });
        childHolder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view, listGroupPos, groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        private TextView updated_date;
        private TextView header_convey;
        private TextView claim_eligble_amt;
        private ImageView img_clicked;
        LinearLayout containerlyt;
        private TextView tv_validate;

    }

    private static class ChildHolder {
        private ImageView img_copy;
        private ImageView img_edit,img_delete;
    }
}
