/*
 * Builds the middle level of a nested bill list. Each bill in the given list is a group row, and
 * its single child is an action row with copy, edit and delete icons. Every tap, on the thumbnail
 * or on any action icon, goes to one listener with three things: the clicked view, the outer group
 * position fixed at construction, and this bill's position. A bill whose unique bill number
 * matches the number passed in is drawn with the error background and label. The frmdrft flag
 * picks a draft layout or a normal layout for the action rows.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.domesticTravelModel.DomAllTypePOJO;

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

public class DomSecondLevelAdapter extends BaseExpandableListAdapter {
    private Context context;
    List<DomAllTypePOJO> billList;
    /**
     * Position of this list's parent group in the outer list. It is passed unchanged in every
     * click callback.
     */
    private int listGroupPos;
    DomThirdLevelAdapter.OnClaimClickListener onEditBillClickListener;
    ImageLoader imageLoader;
    LoginPOJO loginPOJO;
    /**
     * Picks the action-row layout when a child view is first inflated. A recycled row keeps the
     * layout it was built with, which matches because the flag is fixed for the adapter.
     */
    boolean frmdrft;
    /**
     * Always replaced by the constructor argument. That argument must not be null, because it is
     * the receiver of equalsIgnoreCase.
     */
    private String defectBillNo = "-2";

    public DomSecondLevelAdapter(Context context, boolean frmdrft, List<DomAllTypePOJO> uploadedPOJOList, int listGroupPos, DomThirdLevelAdapter.OnClaimClickListener onEditBillClickListener, String defectBillNo) {
        this.context = context;
        this.billList = uploadedPOJOList;
        this.onEditBillClickListener = onEditBillClickListener;
        this.listGroupPos = listGroupPos;
        this.defectBillNo = defectBillNo;
        this.frmdrft = frmdrft;
    }

    @Override
    public int getGroupCount() {
        return billList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the bill itself, while getChild returns null.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // Read on each bind so the image URL uses the access token stored at that moment.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        if (convertView == null) {

            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.item_card_conveyance_second_level, null);
            holder = new GroupHolder();
            holder.updated_date = (TextView) convertView.findViewById(R.id.updated_date);
            holder.claim_eligble_amt = (TextView) convertView.findViewById(R.id.claim_eligble_amt);
            holder.header_convey = (TextView) convertView.findViewById(R.id.header_convey);
            holder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            holder.containerlyt = (LinearLayout) convertView.findViewById(R.id.container_lyt);
            holder.tv_validate = (TextView) convertView.findViewById(R.id.tv_validate);
            convertView.setTag(holder);
        } else
            holder = (GroupHolder) convertView.getTag();
        // The tag is set on every bind, so the later tag check matches the bound position.
        holder.img_clicked.setTag(groupPosition);


        // String.valueOf turns a null unique bill number into "null", so this comparison does not
        // throw on it. The else branch resets the label and background a recycled flagged row may
        // still carry.
        if (defectBillNo.equalsIgnoreCase(String.valueOf(billList.get(groupPosition).getUnique_bill_no()))) {

            holder.tv_validate.setText("ERROR FOUND");
            holder.tv_validate.setVisibility(View.VISIBLE);
            holder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);

        } else {

            holder.tv_validate.setVisibility(View.GONE);
            holder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
        }

        // If the date is empty the text is cleared. A parse failure falls back
        // to today's date.
        if (!billList.get(groupPosition).getClaimDate().equalsIgnoreCase("")) {

            java.text.SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();

            try {
                calendar.setTime(sdf.parse(billList.get(groupPosition).getClaimDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String date = calendar.get(Calendar.DAY_OF_MONTH) + "";
            String month = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            String year = calendar.get(Calendar.YEAR) + "";
            SpannableString creationDate = new SpannableString(date + " " + month + " " + year + " ");
            holder.updated_date.setText(creationDate);
        } else {
            holder.updated_date.setText("");
        }


        // A bill named "OverSeas Bill", in any letter case, gets the heading "Accomodation Bill".
        // Every other bill keeps its own name.
        if (billList.get(groupPosition).getClaimName().equalsIgnoreCase("OverSeas Bill")) {
            holder.header_convey.setText("Accomodation Bill");
        } else {
            holder.header_convey.setText(billList.get(groupPosition).getClaimName());
        }

        // String.valueOf makes the amount into text, so setText cannot read it as a resource id.
        holder.claim_eligble_amt.setText(String.valueOf(billList.get(groupPosition).getClaimAmt()));

        imageLoader = new ImageLoader(context);

        if (!billList.get(groupPosition).getAttachId().equalsIgnoreCase("") && holder.img_clicked.getTag().equals(groupPosition)) {
            String imageUrl = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?" +
                    "access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&" +
                    "attachmentId=" + billList.get(groupPosition).getAttachId();

            imageLoader.DisplayImage(imageUrl, holder.img_clicked);

        }else {
            // With no attachment the loader gets null and no_image becomes the background. The
            // attachment branch never resets that background, so it stays behind any image loaded
            // into the same row later.
            imageLoader.DisplayImage(null, holder.img_clicked);
            holder.img_clicked.setBackgroundResource(R.drawable.no_image);

        }

        // Set on every bind so the captured groupPosition matches the bill now shown.
        holder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view, listGroupPos, groupPosition);

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;

        if (convertView == null) {

            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The layout is chosen only here, at inflation time. Reused rows skip this step.
            if (frmdrft == true) {
                convertView = inf.inflate(R.layout.item_card_draft_third_level, null);
            } else {
                convertView = inf.inflate(R.layout.item_card_conveyance_third_level, null);
            }
            holder = new ChildHolder();
            holder.img_copy = (ImageView) convertView.findViewById(R.id.img_copy);
            holder.view_copy = (View) convertView.findViewById(R.id.view_copy);
            holder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            convertView.setTag(holder);

        } else {
            holder = (ChildHolder) convertView.getTag();

        }

        // All three icons call the same callback with the same positions. The listener tells copy,
        // edit and delete apart only by the view it receives.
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
     * Views of one bill row, looked up once per inflated row and kept on its tag.
     */
    private static class GroupHolder {

        LinearLayout containerlyt;
        private ImageView img_clicked;
        private TextView claim_eligble_amt, updated_date, header_convey, tv_validate;
    }

    /**
     * Action icons of one child row, looked up once per inflated row.
     */
    private static class ChildHolder {

        private View view_copy;
        private ImageView img_copy;
        private ImageView img_edit;
        private ImageView img_delete;
    }
}
