/*
 * Binds the bills of one claim as the second level of a nested expandable list;
 * MobileReimbThirdLevelAdapter builds one of these for each claim. Each group row shows one bill's
 * start and end dates, supplier name, claim amount and an attachment thumbnail fetched from the
 * server with the logged-in user's access token. The bill whose claim identifier matches
 * defectBillNo is marked with an error label and a defect background. Each bill has one child row
 * with copy, edit and delete icons. The thumbnail and all three icons report to the same
 * onchildClick callback with the claim position and bill position, so the listener must tell them
 * apart by the clicked view.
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

public class MobileReimbSecondLevelAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The caller's list is held by reference, not copied; there is one group per bill.
     */
    List<MobileRembPOJO.Bill> billList;

    /**
     * This is the listener that MobileReimbThirdLevelAdapter passes down, so every click in this
     * nested list reaches the same object as the outer list's clicks.
     */
    MobileReimbThirdLevelAdapter.OnClaimClickListener onEditBillClickListener;
    /**
     * The position of the owning claim in the outer list, sent as the first position argument of
     * onchildClick so the listener knows which claim the bill belongs to.
     */
    private int listGroupPos;
    /**
     * The constructor replaces this default with its argument, and getGroupView calls
     * equalsIgnoreCase on it, so passing null would throw when the first row is bound.
     */
    private String defectBillNo = "";
    /**
     * A new ImageLoader is assigned on every group bind.
     */
    ImageLoader imageLoader;
/**
 * This is reloaded from preferences on every group bind and supplies the access token for the
 * thumbnail URL.
 */
LoginPOJO loginPOJO;
    public MobileReimbSecondLevelAdapter(Context context, List<MobileRembPOJO.Bill> billList, int listGroupPos,
                                         MobileReimbThirdLevelAdapter.OnClaimClickListener onEditBillClickListener, String defectBillNo) {
        this.context = context;
        this.billList = billList;
        this.onEditBillClickListener = onEditBillClickListener;
        this.listGroupPos = listGroupPos;
        this.defectBillNo = defectBillNo;
    }

    @Override
    public int getGroupCount() {
        return (billList.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every bill has exactly one child, which is its action row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return billList.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupHolder groupHolder;
        // Login data is read on each bind so the thumbnail URL below always carries the currently
        // stored token.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        // Rows are inflated and their views looked up only when the list offers no recycled view;
        // otherwise the cached holder is reused.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.item_card_mobile_second_level, null);
            groupHolder = new GroupHolder();
            groupHolder.updated_date = (TextView) view.findViewById(R.id
                    .updated_date);
            groupHolder.claim_eligble_amt = (TextView) view.findViewById(R.id
                    .claim_eligble_amt);
            groupHolder.header_convey = (TextView) view.findViewById(R.id
                    .header_convey);
            groupHolder.img_clicked = (ImageView) view.findViewById(R.id
                    .img_clicked);

            groupHolder.containerlyt = (LinearLayout) view.findViewById(R.id
                    .container_lyt);
            groupHolder.tv_validate = (TextView) view.findViewById(R.id
                    .tv_validate);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        // The tag holds the position of the current bind.
        groupHolder.img_clicked.setTag(groupPosition);

        // The log shows the bill number, but the match below uses the claim unique identifier
        // instead.
        Constant.logger("bill no " + defectBillNo + " " + billList.get(groupPosition).getBillNo());

        // The comparison ignores case; a match shows the error label and the defect background for
        // this bill.
        if (defectBillNo.equalsIgnoreCase(billList.get(groupPosition).getClaimUniqueIdentifier())) {
            {

                groupHolder.tv_validate.setText("ERROR FOUND");

                groupHolder.tv_validate.setVisibility(View.VISIBLE);
                // for selected
                groupHolder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);

            }
        } else {
            // Both branches set the label visibility and the background, so a recycled row never
            // keeps another bill's error styling.
            groupHolder.tv_validate.setVisibility(View.GONE);
            // for not selected
            groupHolder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
        }


        // These parts stay empty when the bill has no start date, so the header then shows only
        // spaces around the dash.
        String convey_date = "";
        String convey_month = "";
        String update_year = "";
        // getBillStartDate must not return null, because equalsIgnoreCase is called on its result.
        if (!billList.get(groupPosition).getBillStartDate().equalsIgnoreCase("")) {

            SimpleDateFormat simpleDateFormat;
            // Dates must be in day-month-year form; for example, day 5 of month 3 gives
            // convey_date "5" and the third entry of the months array.
            simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calander = Calendar.getInstance();
            // If parsing fails, the calendar keeps the current time from getInstance, so the
            // header shows today's day, month and year.
            try {
                calander.setTime(simpleDateFormat.parse(billList.get(groupPosition).getBillStartDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            convey_date = "" + calander.get(Calendar.DATE);
            // Calendar.MONTH is zero-based, so the months array is read at index 0 to 11 and needs
            // at least twelve entries.
            convey_month = context.getResources().getStringArray(R.array.months)[calander.get(Calendar.MONTH)];
            update_year = "" + calander.get(Calendar.YEAR);
        }

        String to_convey_date = "";
        String to_convey_month = "";
        String to_update_year = "";
        // This is the same conversion as the start date, applied to the end date; an empty end
        // date leaves the "to" parts blank.
        if (!billList.get(groupPosition).getBillEndDate().equalsIgnoreCase("")) {

            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calander = Calendar.getInstance();
            try {
                calander.setTime(simpleDateFormat.parse(billList.get(groupPosition).getBillEndDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            to_convey_date = "" + calander.get(Calendar.DATE);
            to_convey_month = context.getResources().getStringArray(R.array.months)[calander.get(Calendar.MONTH)];
            to_update_year = "" + calander.get(Calendar.YEAR);
        }

        // Day and month are bold, giving a header such as "5 Mar 2024 - 9 Mar 2024" with the day
        // and month of each side in bold.
        groupHolder.header_convey.setText(Html.fromHtml("<b> " + convey_date + " " + convey_month + "</b> " + update_year + " -" +
                "<b> " + to_convey_date + " " + to_convey_month + "</b> " + to_update_year));
        groupHolder.updated_date.setText(billList.get(groupPosition).getSupplierName());

        groupHolder.claim_eligble_amt.setText(billList.get(groupPosition).getClaimAmount());

        imageLoader = new ImageLoader(context);
        Constant.logger("file path" + billList.get(groupPosition).getFilePath());
        // The tag check compares with the position of the current bind.
        if (!billList.get(groupPosition).getAttchmntId().equalsIgnoreCase("") && groupHolder.img_clicked.getTag().equals(groupPosition)) {

            // The URL is built from ACTION_URL, the uploaded-file endpoint, the access token and
            // the attachment id as query parameters; getAttchmntId must not be null.
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?" + "access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + billList.get(groupPosition).getAttchmntId();
            imageLoader.DisplayImage(url, groupHolder.img_clicked);
        } else {
            // Drops a pending load and any image of an earlier bind of this view.
            imageLoader.DisplayImage(null, groupHolder.img_clicked);
            // The placeholder is set as the background, behind whatever the loader shows in the
            // image itself.
            groupHolder.img_clicked.setBackgroundResource(R.drawable.no_image);
        }

        // The listener is set again on every bind so a click reports the row's current
        // groupPosition and not the one from an earlier bind.
        groupHolder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Thumbnail clicks go through the same callback as the child icons, with the bill
                // position as the last argument.
                onEditBillClickListener.onchildClick(v, listGroupPos, groupPosition);
            }
        });

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final ChildHolder childHolder;
        // Child rows are recycled the same way as group rows.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The action row reuses the conveyance third-level card layout.
            view = infalInflater.inflate(R.layout.item_card_conveyance_third_level, null);
            childHolder = new ChildHolder();

            childHolder.img_copy = (ImageView) view.findViewById(R.id
                    .img_copy);
            childHolder.img_edit = (ImageView) view.findViewById(R.id
                    .img_edit);
            childHolder.img_delete = (ImageView) view.findViewById(R.id
                    .img_delete);

            view.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) view.getTag();
        }

        // Each icon passes the bill's groupPosition, not childPosition (which is always 0), so the
        // listener receives the claim position and bill position and must use v to tell copy, edit
        // and delete apart.
        childHolder.img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditBillClickListener.onchildClick(v, listGroupPos, groupPosition);
            }
        });

        childHolder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditBillClickListener.onchildClick(v, listGroupPos, groupPosition);
            }
        });

        childHolder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditBillClickListener.onchildClick(v, listGroupPos, groupPosition);
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the views of one inflated bill row so recycled rows skip findViewById.
     */
    private static class GroupHolder {


        private TextView updated_date;
        private TextView claim_eligble_amt;
        private TextView header_convey;
        private ImageView img_clicked;
        private TextView tv_validate;

        LinearLayout containerlyt;


    }



    /**
     * Caches the three action icons of one child row.
     */
    private static class ChildHolder {
        private ImageView img_copy;
        private ImageView img_edit;
        private ImageView img_delete;


    }

}
