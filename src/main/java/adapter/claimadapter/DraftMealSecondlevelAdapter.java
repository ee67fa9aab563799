/*
 * Shows the bills of one draft meal claim as an expandable list. Each group row shows the supplier
 * name, the bill date with the number of persons, the claim amount and an attachment thumbnail.
 * Its single child row holds copy, edit and delete icons. A bill is shown with an "ERROR FOUND"
 * label and a defect background only when its unique identifier matches the defective bill number
 * and this claim owns that flag. Taps on the thumbnail and on each child icon all reach
 * DraftMealThirdLevelAdapter.OnClaimClickListener.onchildClick with this claim's list position and
 * the bill position.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.MealRembModel.MealBill;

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

public class DraftMealSecondlevelAdapter extends BaseExpandableListAdapter {
    private Context context;

    List<MealBill> billList;

    DraftMealThirdLevelAdapter.OnClaimClickListener onEditBillClickListener;
    LoginPOJO loginPOJO;
    /**
     * True only when this claim is the one the defective bill number belongs to.
     */
    private final boolean isClaimIdMatched;
    /**
     * This claim's position in the outer list, sent as listPos with every tap so the listener can
     * locate the claim.
     */
    private int listGroupPos;
    private String defectBillNo = "";
    String claimName;

    public DraftMealSecondlevelAdapter(Context mContext, List<MealBill> billList, int listPosition,
                                       DraftMealThirdLevelAdapter.OnClaimClickListener onEditBillClickListener, boolean isClaimIdMatched,
                                       String defectBillNo, String claimName) {
        this.context = mContext;
        this.billList = billList;
        this.isClaimIdMatched = isClaimIdMatched;
        this.onEditBillClickListener = onEditBillClickListener;
        this.listGroupPos = listPosition;
        this.defectBillNo = defectBillNo;
        this.claimName = claimName;

        // One loader is created per adapter and shared by all bill thumbnails of this claim.
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public int getGroupCount() {
        // A null bill list counts as zero bills instead of failing in size().
        if (billList == null)
            return 0;

        return billList.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per bill, the row of action icons.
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

    ImageLoader imageLoader; String selectedclaimId;

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Reloaded on every bind, so the attachment URL carries the access token currently stored
        // in preferences.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();

        // Inflates and caches the views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_card_conveyance_second_level, null);
            holder = new GroupHolder();
            holder.updated_date = (TextView) convertView.findViewById(R.id.updated_date);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.header_convey = (TextView) convertView.findViewById(R.id.header_convey);
            holder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            holder.containerlyt = (LinearLayout) convertView.findViewById(R.id.container_lyt);
            holder.tv_validate = (TextView) convertView.findViewById(R.id.tv_validate);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The tag is set on every bind, so the later equals check matches the bound position.
        holder.img_clicked.setTag(groupPosition);



        // set Error Validation TextView
        if (defectBillNo != null && defectBillNo.equalsIgnoreCase(billList.get(groupPosition).getClaimUniqueIdentifier()) && isClaimIdMatched) {
            // Taken only when the defect number is non-null, equals the bill's identifier ignoring
            // case, and isClaimIdMatched is true.
            holder.tv_validate.setText("ERROR FOUND");
            holder.tv_validate.setVisibility(View.VISIBLE);
            holder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);

        }else{
            // Resets the card, because a recycled row may still show the defect background and
            // label from another bill.
            holder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
            holder.tv_validate.setVisibility(View.GONE);
        }


        // These start empty, so a bill with an empty date still builds the line, which then shows
        // only the separator and the person count.
        String day = "", month = "", year = "";
        // Only an empty date skips parsing. A date that fails dd-MM-yyyy parsing prints the trace
        // and leaves the calendar on the current time.
        if (!billList.get(groupPosition).getBillDate().equalsIgnoreCase("")) {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(simpledateformat.parse(billList.get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            day = "" + calendar.get(Calendar.DATE);
            // Calendar.MONTH is zero-based, so month 03 reads index 2 of the months array, and day
            // 07 comes out as 7.
            month = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            year = "" + calendar.get(Calendar.YEAR);
        }

        holder.header_convey.setText(billList.get(groupPosition).getSupplierName());
        // The day and month are bold, followed by the year, a bar and the person count; with 2
        // persons the line ends in "| 2 persons".
        holder.updated_date.setText(Html.fromHtml("<b> " + day + " " + month + "</b> " +  year + " | " + billList.get(groupPosition).getNoOfPersons() + " persons"));
        // Concatenating with an empty string renders the amount as text, whatever its type.
        holder.claim_eligble_amt.setText(billList.get(groupPosition).getClaimAmount() + "");

        // A thumbnail loads only for a non-empty attachment id. The tag compared here is the
        // position set earlier in this bind.
        if (!billList.get(groupPosition).getAttchmntId().equalsIgnoreCase("") && holder.img_clicked.getTag().equals(groupPosition)) {

            // The URL appends the stored access token and the attachment id as query parameters to
            // the viewuploadedfileapi path on the base action URL.
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token="
                    + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + billList.get(groupPosition).getAttchmntId();

            imageLoader.DisplayImage(url, holder.img_clicked);
        } else {
            // Without an attachment, the loader is called with a null URL and the no_image
            // background is set.
            imageLoader.DisplayImage(null, holder.img_clicked);
            holder.img_clicked.setBackgroundResource(R.drawable.no_image);
        }

        // The thumbnail tap reports this claim's position and this bill's position.
        holder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditBillClickListener.onchildClick(v, listGroupPos, groupPosition);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // Same inflate-or-reuse pattern as the group view, caching the three action icons.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_card_draft_third_level, null);
            holder = new ChildHolder();
            holder.img_copy = (ImageView) convertView.findViewById(R.id.img_copy);
            holder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The copy, edit and delete icons send the same positions, so the listener must decide the
        // action from the view passed in.
        holder.img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditBillClickListener.onchildClick(v, listGroupPos, groupPosition);

            }
        });
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditBillClickListener.onchildClick(v, listGroupPos, groupPosition);
            }
        });
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditBillClickListener.onchildClick(v, listGroupPos, groupPosition);
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Views of one meal bill card, kept in the row's tag for reuse when the row is recycled.
     */
    private static class GroupHolder {
        private TextView updated_date;
        private ImageView img_clicked;
        private TextView header_convey;
        private TextView claim_eligble_amt;
        LinearLayout containerlyt;
        private TextView tv_validate;
    }

    private static class ChildHolder {
        private ImageView img_copy;
        private ImageView img_edit;
        private ImageView img_delete;


    }

}
