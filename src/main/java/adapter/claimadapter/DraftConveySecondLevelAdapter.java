/*
 * Shows the bills of one draft conveyance claim as an expandable list. Each group row is a bill
 * card with its date, its from-to route, its claim amount and an attachment thumbnail. Its single
 * child row holds copy, edit and delete icons. DraftConveyancethirdlevelAdaptor builds one of
 * these per claim and passes in the claim's list position, the defective bill number and whether
 * this claim owns that flag. Every tap, on the thumbnail or on any child icon, goes to the shared
 * OnClaimClickListener with the claim position and the bill position, so the listener tells the
 * actions apart only by the view it receives.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.claimmodel.DraftBillModel;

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
import java.util.Calendar;
import java.util.List;

import utils.ImageLoader;
import utils.LAPrefences;

public class DraftConveySecondLevelAdapter extends BaseExpandableListAdapter {
    private Context context;
    List<DraftBillModel> billList;
    DraftConveyancethirdlevelAdaptor.OnClaimClickListener onEditBillClickListener;
    LoginPOJO loginPOJO;
    /**
     * True only when this claim is the one the defective bill number belongs to, so a bill with
     * the same number in another claim is not flagged.
     */
    private final boolean isClaimIdMatched;
    /**
     * Position of this claim in the outer list, passed as listPos in every click callback so the
     * listener can find which claim the tapped bill belongs to.
     */
    private int listGroupPos;
    /**
     * Compared case-insensitively with each bill's unique identifier in getGroupView to decide
     * whether that card is shown as defective.
     */
    private String defectBillNo = "";
    String claimName;

    public DraftConveySecondLevelAdapter(Context mContext, List<DraftBillModel> billList, int listPosition,
                                         DraftConveyancethirdlevelAdaptor.OnClaimClickListener onEditBillClickListener, boolean isClaimIdMatched,
                                         String defectBillNo, String claimName) {
        this.context = mContext;
        this.billList = billList;
        this.isClaimIdMatched = isClaimIdMatched;
        this.onEditBillClickListener = onEditBillClickListener;
        this.listGroupPos = listPosition;
        this.defectBillNo = defectBillNo;
        this.claimName = claimName;

        // One loader is created per adapter and reused for every bill thumbnail in this claim.
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public int getGroupCount() {
        return billList.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Each bill has exactly one child, the row of action icons.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return billList.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No child object is kept, because the child row is built from the group position alone.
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
        // Ids are the positions themselves, as returned by getGroupId and getChildId.
        return true;
    }

    ImageLoader imageLoader; String selectedclaimId;

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Read again on every bind, so the attachment URL uses the access token currently stored
        // in preferences.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();

        // Views are inflated and cached in a GroupHolder only for a new row; a recycled row takes
        // its holder back from the tag.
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
        // The tag is set on every bind, so the equals check before loading the image matches
        // the bound position.
        holder.img_clicked.setTag(groupPosition);



        // set Error Validation TextView
        if (defectBillNo != null && defectBillNo.equalsIgnoreCase(String.valueOf(billList.get(groupPosition).getClaimUniqueIdentifier())) && isClaimIdMatched) {
            // Reached only when the defect number is non-null, matches this bill's identifier
            // (turned into text first) and isClaimIdMatched is true.
            holder.tv_validate.setText("ERROR FOUND");
            holder.tv_validate.setVisibility(View.VISIBLE);
            holder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);

        }else{
            // Both branches set the background and the label visibility, because a recycled row
            // may still carry the other state from an earlier bill.
            holder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
            holder.tv_validate.setVisibility(View.GONE);
        }


        // A null date clears the date text.
        if (billList.get(groupPosition).getBillDate() != null) {
            // The bill date must be in dd-MM-yyyy form. On a ParseException the trace is only
            // printed and the calendar keeps the current time, so the card shows today's date.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(simpledateformat.parse(billList.get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String day = "" + calendar.get(Calendar.DATE);
            // Calendar.MONTH is zero-based, so month 03 reads index 2 of the months array, and the
            // day is an int, so 07 shows as 7.
            String month = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            String year = "" + calendar.get(Calendar.YEAR);
            // The resulting text is the day, month name and year, followed by a trailing space.
            SpannableString ss1 = new SpannableString(day + " " + month + " " + year + " ");
            holder.updated_date.setText(ss1);
        } else {
            holder.updated_date.setText("");
        }
        // The route is shown as the from location, a dash and the to location.
        holder.header_convey.setText(billList.get(groupPosition).getFromLocation() + " - " + billList.get(groupPosition).getToLocation());
        // Concatenating with an empty string renders the amount as text, whatever its type.
        holder.claim_eligble_amt.setText(billList.get(groupPosition).getClaimAmount() + "");

        // Only a non-empty attachment id loads a thumbnail. The tag compared here is the position
        // set earlier in this same bind.
        if (!billList.get(groupPosition).getAttchmntId().equalsIgnoreCase("") && holder.img_clicked.getTag().equals(groupPosition)) {

            // The request goes to the viewuploadedfileapi path on the base action URL, with the
            // stored access token and the attachment id as query parameters.
            String url = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token="
                    + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + billList.get(groupPosition).getAttchmntId();

            imageLoader.DisplayImage(url, holder.img_clicked);
        } else {
            // For a bill with no attachment, the loader is still called with a null URL before the
            // no_image background is set on the view.
            imageLoader.DisplayImage(null, holder.img_clicked);
            holder.img_clicked.setBackgroundResource(R.drawable.no_image);
        }
        // Tapping the thumbnail reports this claim's position and this bill's position; each bind
        // installs a new listener with the position of that bind.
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
        // Same inflate-or-reuse pattern as the group view, caching the three icons in a
        // ChildHolder.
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
        // All three icons send identical arguments, so the listener has to branch on the view to
        // copy, edit or delete bill groupPosition of claim listGroupPos.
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
     * Views of one bill card, kept in the row's tag so that rebinding a recycled row skips
     * findViewById.
     */
    private static class GroupHolder {
        private TextView updated_date;
        private ImageView img_clicked;
        private TextView header_convey;
        private TextView claim_eligble_amt;
        LinearLayout containerlyt;
        private TextView tv_validate;
    }

    /**
     * The copy, edit and delete icons of a bill's child row.
     */
    private static class ChildHolder {
        private ImageView img_copy;
        private ImageView img_edit;
        private ImageView img_delete;


    }

}
