/*
 * Renders the bills of one claim as the middle level of a nested expandable list, with one group
 * row per bill and one action row under each. Each group row shows the purpose, the bill date with
 * the number of persons, the amount and an attachment thumbnail fetched through ImageLoader. A
 * bill row is marked as in error only when its identifier equals defectBillNo and the parent claim
 * was flagged as matched, and both values come from the third-level adapter. Every click on the
 * thumbnail or on the copy, edit and delete icons goes to the shared OnClaimClickListener with the
 * outer claim position and this bill position.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.staffwelfareModel.BillList;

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

public class DraftStaffSecondLevelAdapter extends BaseExpandableListAdapter {
    private Context context;
    LoginPOJO loginPOJO;
    List<BillList> billList;
    ImageLoader imageLoader;
    /**
     * Set by the parent adapter when this claim's header id equals the claim named in the latest
     * defect report. A bill identifier that matches alone does not mark the row; this flag must
     * also be true.
     */
    private final boolean isClaimIdMatched;
    /**
     * Bill identifier to flag, compared case-insensitively with each bill's claim unique
     * identifier. It may be null, which the bind checks before comparing.
     */
    private String defectBillNo = "";
    /**
     * Listener owned by the third-level adapter and passed down so that clicks at both levels
     * reach one handler.
     */
    DraftStaffThirdLevelAdapter.OnClaimClickListener onEditBillClickListener;
    /**
     * Position of the parent claim in the outer list. It is sent with every click so the handler
     * can find the claim as well as the bill.
     */
    private int listGroupPos;
    String selectedclaimId, claimName;

    public DraftStaffSecondLevelAdapter(Context context, List<BillList> billListins, int listGroupPos,
                                        DraftStaffThirdLevelAdapter.OnClaimClickListener onEditBillClickListener, boolean isClaimSelected, String defectBillNo, String claimName) {
        this.context = context;
        billList = billListins;
        this.isClaimIdMatched = isClaimSelected;
        this.onEditBillClickListener = onEditBillClickListener;
        this.listGroupPos = listGroupPos;
        this.defectBillNo = defectBillNo;
        this.claimName = claimName;
        // One loader per adapter, and each new adapter instance creates its own.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each bill always has exactly one child, the row of copy, edit and delete icons.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return billList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null bill list shows as zero groups instead of throwing.
        return billList == null ? 0 : billList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // Login data is read again on every bind, so the access token in the image URL is the one
        // currently stored in preferences.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        // View holder pattern: the lookups run only for a newly inflated row, and a recycled row
        // brings its holder back through the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_conveyance_second_level, null);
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
        // The tag is set on every bind; the check before the image load compares it to the
        // current position.
        groupHolder.img_clicked.setTag(groupPosition);
        // All three conditions must hold: a non-null defect number, a case-insensitive match with
        // this bill's identifier, and a matched parent claim.
        if(defectBillNo!=null && defectBillNo.equalsIgnoreCase(billList.get(groupPosition).getClaimUniqueIdentifier()) && isClaimIdMatched){
            groupHolder.tv_validate.setText("ERROR FOUND");
            groupHolder.tv_validate.setVisibility(View.VISIBLE);
            groupHolder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);
        }else {
            // The reset is needed because a recycled row may still carry the error background and
            // label from another bill.
            groupHolder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
            groupHolder.tv_validate.setVisibility(View.GONE);
        }
        String date = "";
        String month = "";
        String year = "";
        // With a null or empty date, the date, month and year stay empty, and the date line starts
        // with a blank bold part.
        if (billList.get(groupPosition).getBillDate() != null && !billList.get(groupPosition).getBillDate().equalsIgnoreCase("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal = Calendar.getInstance();
            try {
                // If parsing fails, cal keeps the current time, so the row shows today's date and
                // no error is raised.
                cal.setTime(formatter.parse(billList.get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The day goes through an int, so a leading zero in the input is dropped and "05"
            // shows as "5".
            date = "" + cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so the third month reads index 2 of the months array,
            // which therefore needs twelve entries.
            month = context.getResources().getStringArray(R.array.months)[cal.get(Calendar.MONTH)];
            year = "" + cal.get(Calendar.YEAR);
        }

        groupHolder.header_convey.setText(billList.get(groupPosition).getPurposeName());
        // Day and month are bold, followed by the year, a bar and the person count, for example
        // "<b> 5 Mar</b> 2021 | 3 persons" for three persons.
        groupHolder.updated_date.setText(Html.fromHtml("<b> " + date
                + " " + month + "</b> " + year + " | " + billList.get(groupPosition).getNoOfPersons() + " persons"));
        groupHolder.claim_eligble_amt.setText(billList.get(groupPosition).getClaimAmount()+"");
        // The image is fetched only when the bill has an attachment id and this view is bound
        // to the same position.
        if (!billList.get(groupPosition).getAttchmntId().equalsIgnoreCase("")
                && groupHolder.img_clicked.getTag().equals(groupPosition)) {
            // The token and attachment id go in the query string. Calling equalsIgnoreCase on the
            // attachment id means a null id throws instead of falling through to the placeholder.
            String image_str = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token="
                    + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + billList.get(groupPosition).getAttchmntId();
            imageLoader.DisplayImage(image_str, groupHolder.img_clicked);
        } else {
            // Passing null makes the loader drop any image from a recycled row, and the
            // placeholder background is then drawn.
            imageLoader.DisplayImage(null, groupHolder.img_clicked);
            groupHolder.img_clicked.setBackgroundResource(R.drawable.no_image);
        }
        groupHolder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail click uses the same callback as the child icons, so the handler
                // must tell the actions apart by the view it receives.
                onEditBillClickListener.onchildClick(v, listGroupPos, groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they stay stable only while the bill list is not reordered.
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.item_card_draft_third_level, null);

            childHolder = new ChildHolder();

            childHolder.img_copy = (ImageView) convertView.findViewById(R.id.img_copy);

            childHolder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);

            childHolder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // All three icons share the callback and differ only in the clicked view. Listeners are
        // set again on each bind so a recycled row reports its current position.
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

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No child object is returned, because the child row needs only the group position.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    private static class GroupHolder {
        private TextView claim_eligble_amt, updated_date;
        private TextView header_convey;
        LinearLayout containerlyt;
        private ImageView img_clicked;
        private TextView tv_validate;
    }

    private static class ChildHolder {
        private ImageView img_copy, img_edit, img_delete;
    }
}
