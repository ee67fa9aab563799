/*
 * Shows the bills of one draft mobile claim as the middle level of the nested list. Each bill is a
 * group row with its date range, supplier, amount and attachment image, and its single child is a
 * row of copy, edit and delete icons. The owning claim's position, the defect bill name, the
 * claim-id match and the listener are fixed at construction by DraftMobileThirdLevelAdpater, which
 * builds a new instance on every child bind. Every click here goes to onchildClick with the claim
 * position and the bill position, so the caller can only tell the actions apart by the clicked
 * view.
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

public class DraftMobileSecondLevelAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Bills of one claim; each entry becomes one group row.
     */
    List<MobileRembPOJO.Bill> billList;
    /**
     * The outer adapter's listener, so bill clicks reach the same caller that receives claim
     * selection.
     */
    DraftMobileThirdLevelAdpater.OnClaimClickListener onEditBillClickListener;
    ImageLoader imageLoader;
    private String defectBillNo = "";
    /**
     * Position of the owning claim in the outer list, sent with every click so the caller knows
     * which claim the bill belongs to.
     */
    private int listGroupPos;
    /**
     * Fixed for the life of this instance; a change made in the outer adapter takes effect only
     * through a newly built adapter.
     */
    private final boolean isClaimIdMatched;
    /**
     * Reloaded from LAPrefences on every group bind and read when the image request is built.
     */
    LoginPOJO loginPOJO;
    String claimName;

    public DraftMobileSecondLevelAdapter(Context context, List<MobileRembPOJO.Bill> billList, int listGroupPos, DraftMobileThirdLevelAdpater.OnClaimClickListener onEditBillClickListener, boolean isClaimIdMatched, String refNo, String claimName) {
        this.context = context;
        this.billList = billList;
        this.isClaimIdMatched = isClaimIdMatched;
        this.onEditBillClickListener = onEditBillClickListener;
        this.listGroupPos = listGroupPos;
        this.defectBillNo = refNo;
        this.claimName = claimName;

        // Each adapter instance gets its own ImageLoader, so every rebuilt nested list creates a
        // new loader.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getGroupCount() {
        return billList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each bill has exactly one child, the action row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the bill model itself, while getChild returns null.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        // The login is read here rather than in the constructor, so each bind uses the login
        // stored at that moment.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        GroupHolder holder = null;

        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_conveyance_second_level, null);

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
        // The tag is set on every bind, so the check below matches the bill the row now shows.
        holder.img_clicked.setTag(groupPosition);

        // if reference Id  and uniqueId is match then show this bill as error bill on Draft tab
        if (defectBillNo != null && defectBillNo.equalsIgnoreCase(billList.get(groupPosition).getClaimUniqueIdentifier())
                && isClaimIdMatched) {
            // Reached only when the name matches the bill's identifier ignoring case and the
            // owning claim's id matched; a null name never marks a bill.
            holder.tv_validate.setText("ERROR FOUND");
            holder.tv_validate.setVisibility(View.VISIBLE);
            holder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);
        } else {
            // The background is reset and the label hidden because a recycled row may still carry
            // a previous bill's defect styling.
            holder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
            holder.tv_validate.setVisibility(View.GONE);
        }


        String startDateTxt = "";
        String startMonthTxt = "";
        String startYearTxt = "";
        // An empty date leaves all three parts empty, so the header shows only spaces and the dash
        // for that end.
        if (!billList.get(groupPosition).getBillStartDate().equalsIgnoreCase("")) {
            // The text is parsed as day-month-year. On a ParseException the calendar keeps the
            // current time, so today's day, month and year are shown.
            SimpleDateFormat sdfs = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sdfs.parse(billList.get(groupPosition).getBillStartDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Calendar.MONTH is zero-based and indexes the months array directly. For example, a
            // parsed month of 03 gives index 2, which is the array's third entry.
            startDateTxt = calendar.get(Calendar.DAY_OF_MONTH) + "";
            startMonthTxt = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            startYearTxt = calendar.get(Calendar.YEAR) + "";
        }

        String endDateTxt = "";
        String endMonthTxt = "";
        String endYearTxt = "";
        if (!billList.get(groupPosition).getBillEndDate().equalsIgnoreCase("")) {
            // The end date uses the same parsing, fallback and month lookup as the start date.
            SimpleDateFormat sdfs = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sdfs.parse(billList.get(groupPosition).getBillEndDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            endDateTxt = calendar.get(Calendar.DAY_OF_MONTH) + "";
            endMonthTxt = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            endYearTxt = calendar.get(Calendar.YEAR) + "";
        }

        // Each end shows a bold day and month followed by a plain year, with the two ends
        // separated by a dash; Html.fromHtml turns the b tags into bold spans.
        holder.header_convey.setText(Html.fromHtml("<b> " + startDateTxt + " " + startMonthTxt + "</b> " + startYearTxt + "-<b> " +
                endDateTxt + " " + endMonthTxt + "</b> " + endYearTxt));
        holder.updated_date.setText(billList.get(groupPosition).getSupplierName());
        holder.claim_eligble_amt.setText(billList.get(groupPosition).getClaimAmount());

        // An empty attachment id shows no_image rather than the previous bill's image.
        if (!billList.get(groupPosition).getAttchmntId().equalsIgnoreCase("")) {
            if (holder.img_clicked.getTag().equals(groupPosition)) {
                // The request URL joins Constant.ACTION_URL, the file-view path, the stored
                // login's access token and the bill's attachment id as query values.
                String baseUrl = Constant.ACTION_URL + "/api/v1/claims/" +
                        "viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" +
                        billList.get(groupPosition).getAttchmntId();
                imageLoader.DisplayImage(baseUrl, holder.img_clicked);
            }
        } else {
            imageLoader.DisplayImage(null, holder.img_clicked);
        }
        // Tapping the image reports the same claim and bill positions through onchildClick as the
        // action icons do.
        holder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view, listGroupPos, groupPosition);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are inflated once and cached like group rows, while their listeners are
        // replaced on each bind so they carry the current bill's position.
        ChildHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_draft_third_level, null);

            //setting inner child views
            holder = new ChildHolder();
            holder.img_copy = (ImageView) convertView.findViewById(R.id.img_copy);
            holder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // All three icons send identical positions, so only the view passed in differs.
        holder.img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view, listGroupPos, groupPosition);
            }
        });

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view, listGroupPos, groupPosition);
            }
        });

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Holds the three action icons of a cached child row.
     */
    private static class ChildHolder {
        private ImageView img_copy, img_edit, img_delete;
    }


    /**
     * Caches a bill row's views; containerlyt is the view whose background marks a defect bill.
     */
    private static class GroupHolder {
        private TextView header_convey, updated_date, claim_eligble_amt, tv_validate;
        private ImageView img_clicked;
        LinearLayout containerlyt;
    }


}
