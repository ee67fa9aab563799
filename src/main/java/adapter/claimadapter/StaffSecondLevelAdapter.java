/*
 * Shows the bills of one claim as an inner expandable list, built with listGroupPos to say which
 * outer group it belongs to. Each group row shows a bill's purpose, claim amount, date with person
 * count and attachment thumbnail. A row gets an error label when its claim unique identifier
 * matches the defect number passed in. Each group has one child row of copy, edit and delete
 * icons. Every tap on those icons or on the thumbnail goes to the same onchildClick callback with
 * listGroupPos and the bill's group position, and the callee tells the actions apart by the view.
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

public class StaffSecondLevelAdapter extends BaseExpandableListAdapter {
    LoginPOJO loginPOJO;
    /**
     * Replaced by the constructor argument. It is compared case-insensitively with each bill's
     * identifier in text form.
     */
    private String defectBillNo="-2";
    List<BillList> expenseGstPOJOlist;
    private Context context;
    StaffThirdLevelAdapter.OnClaimClickListener onEditBillClickListener;
    ImageLoader imageLoader;
    /**
     * Position of the outer list's group, passed unchanged to every click callback together with
     * the bill's position in this list.
     */
    private int listGroupPos;
    public StaffSecondLevelAdapter(Context claimDetailMobileActivity, List<BillList> billGSTPOJOList,
                                   int listGroupPos,StaffThirdLevelAdapter.OnClaimClickListener onEditBillClickListener, String defectBillNo) {
        this.context = claimDetailMobileActivity;
        this.expenseGstPOJOlist = billGSTPOJOList;
        this.onEditBillClickListener = onEditBillClickListener;
        this.listGroupPos = listGroupPos;
        this.defectBillNo=defectBillNo;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The child row is a bar of action icons, and the bill it acts on is given by groupPosition
     * because each group has a single child.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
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
        // All three listeners are set on every bind, so they report the group position of the
        // current bill and not that of the row the view was first inflated for.
        holder.img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view,listGroupPos,groupPosition);
            }
        });
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view,listGroupPos,groupPosition);
            }
        });
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view,listGroupPos,groupPosition);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every bill has exactly one action row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group lookups return the BillList itself.
        return expenseGstPOJOlist.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return expenseGstPOJOlist.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        // Read on every bind so the image URL uses the token stored at that moment.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();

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
        // The tag is set on every bind, so it always holds the position the view currently shows.
        holder.img_clicked.setTag(groupPosition);
        // String.valueOf turns the identifier into text before the comparison. Both branches set
        // the label and the background because group views are recycled.
        if (defectBillNo.equalsIgnoreCase(String.valueOf(expenseGstPOJOlist.get(groupPosition).getClaimUniqueIdentifier()))) {
            holder.tv_validate.setText("ERROR FOUND");
            holder.tv_validate.setVisibility(View.VISIBLE);
            holder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);
        } else {
            holder.tv_validate.setVisibility(View.GONE);
            holder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
        }
        // A dated bill's line reads day, month name and year, then a bar and the count. For
        // example, MM 04 with 3 persons gives the day, months[3], the year, then |3 persons.
        // Without a date only the count is shown. On a parse error the trace is printed and the
        // current date is used.
        if (!expenseGstPOJOlist.get(groupPosition).getBillDate().equalsIgnoreCase("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal = Calendar.getInstance();

            try {
                cal.setTime(sdf.parse(expenseGstPOJOlist.get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String billDate = cal.get(cal.DAY_OF_MONTH) + "";
            String billMonth = context.getResources().getStringArray(R.array.months)[cal.get(cal.MONTH)];
            String billYear = cal.get(cal.YEAR) + "";
            // The + concatenation below turns this SpannableString into plain text.
            SpannableString spanString = new SpannableString(billDate + " " + billMonth + " " + billYear + " ");
            holder.updated_date.setText(spanString + "|" + expenseGstPOJOlist.get(groupPosition).getNoOfPersons() + " persons");
        } else {
            holder.updated_date.setText(expenseGstPOJOlist.get(groupPosition).getNoOfPersons() + " persons");
        }

        holder.header_convey.setText(expenseGstPOJOlist.get(groupPosition).getPurposeName());
        holder.claim_eligble_amt.setText(String.valueOf(expenseGstPOJOlist.get(groupPosition).getClaimAmount()));
        // A new loader is created on every group bind.
        imageLoader = new ImageLoader(context);

        // The image view's tag holds the group position it is currently bound to
        if (!expenseGstPOJOlist.get(groupPosition).getAttchmntId().equalsIgnoreCase("") && holder.img_clicked.getTag().equals(groupPosition)) {

                        // The access token and the attachment id are sent in the query string of
                        // the view-file API URL.
                        String imageUrl = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi" + "?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + expenseGstPOJOlist.get(groupPosition).getAttchmntId();

            imageLoader.DisplayImage(imageUrl, holder.img_clicked);
        } else {
            // Drops a pending load and any bitmap of an earlier bind of this recycled view.
            imageLoader.DisplayImage(null, holder.img_clicked);
            holder.img_clicked.setBackgroundResource(R.drawable.no_image);
        }

        // Thumbnail taps use the same callback as the child icons; the receiver tells them apart
        // by the view.
        holder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view,listGroupPos,groupPosition);
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids returned by getGroupId and getChildId are positions.
        return true;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * View references for the copy, edit and delete row, kept in its tag.
     */
    private static class ChildHolder
    {
        private ImageView img_copy;
        private ImageView img_edit;
        private ImageView img_delete;

    }

    /**
     * View references for a bill row, kept in its tag.
     */
    private static class GroupHolder{
        private TextView updated_date;
        private TextView claim_eligble_amt;
        private TextView header_convey;
        private ImageView img_clicked;
        LinearLayout containerlyt;
        private TextView tv_validate;
    }
}
