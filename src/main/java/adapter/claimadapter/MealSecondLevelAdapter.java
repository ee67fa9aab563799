/*
 * Renders the meal bills of one claim as a nested expandable list: each bill is a group row with
 * supplier, amount, date with person count, and a thumbnail, and its one child row holds copy,
 * edit and delete icons. Every tap on the thumbnail or an icon calls the shared
 * OnClaimClickListener with the tapped view, this list's position in the outer list and the bill's
 * position, so the receiver resolves the bill from those two numbers and picks the action from the
 * view. The bill to flag as defective is fixed at construction; flagging another bill needs a new
 * adapter.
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

public class MealSecondLevelAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference; getGroup and getGroupView index it by group position.
     */
    List<MealBill> expenseGstPOJOlist;
    MealThirdlevelAdapter.OnClaimClickListener onEditBillClickListener;
    ImageLoader imageLoader;
    LoginPOJO loginPOJO;
    private Context context;
    /**
     * Position of this bill list within the outer list; it is not displayed, only passed back with
     * each click.
     */
    private int listGroupPos;
    /**
     * Must not be null, since getGroupView calls equalsIgnoreCase on it; the constructor
     * overwrites the empty default.
     */
    private String defectBillNo="";
    public MealSecondLevelAdapter(Context context, List<MealBill> expenseGstPOJOlist, int listGroupPos, MealThirdlevelAdapter.OnClaimClickListener onEditBillClickListener, String defectBillNo) {
        this.context = context;
        this.expenseGstPOJOlist = expenseGstPOJOlist;
        this.onEditBillClickListener = onEditBillClickListener;
        this.listGroupPos=listGroupPos;
        this.defectBillNo=defectBillNo;
    }

    @Override
    public int getGroupCount() {
        return expenseGstPOJOlist.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the bill itself, while getChild returns null because the child row reads no bill
        // data.
        return expenseGstPOJOlist.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per bill: the row of action icons.
        return 1;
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
        // Reread on every bind so the thumbnail URL carries the token currently stored.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        final GroupHolder groupHolder;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_card_conveyance_second_level, null);

            groupHolder = new GroupHolder();
            groupHolder.updated_date=(TextView)convertView.findViewById(R.id.updated_date);
            groupHolder.claim_eligble_amt=(TextView)convertView.findViewById(R.id.claim_eligble_amt);
            groupHolder.header_convey=(TextView)convertView.findViewById(R.id.header_convey);
            groupHolder.img_clicked=(ImageView)convertView.findViewById(R.id.img_clicked);
            groupHolder.containerlyt=(LinearLayout)convertView.findViewById(R.id.container_lyt);
            groupHolder.tv_validate=(TextView)convertView.findViewById(R.id.tv_validate);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The tag records the position this view is currently bound to, so a recycled view
        // passes the check below for its new bill.
        groupHolder.img_clicked.setTag(groupPosition);
        // Appending "" turns a null identifier into the text "null" instead of throwing. Matching
        // ignores case, and an empty defectBillNo matches any bill whose identifier is empty.
        if(defectBillNo.equalsIgnoreCase(expenseGstPOJOlist.get(groupPosition).getClaimUniqueIdentifier()+""))
        {
            groupHolder.tv_validate.setText(("ERROR FOUND"));
            groupHolder.tv_validate.setVisibility(View.VISIBLE);
            groupHolder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);
        }else {
            // Both branches set label and background, so a recycled row never keeps another bill's
            // defect styling.
            groupHolder.tv_validate.setVisibility(View.GONE);
            groupHolder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
        }
       // With a date, a day field of 05, month field 03 and 2 persons give "5 ", the third entry
       // of R.array.months, the year, a space, then "|2 persons". Without a date only "2 persons"
       // is shown.
       if(!expenseGstPOJOlist.get(groupPosition).getBillDate().equalsIgnoreCase("")) {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(format.parse(expenseGstPOJOlist.get(groupPosition).getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
            Resources res = context.getResources();
            String month = res.getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
            String year = calendar.get(Calendar.YEAR) + "";
            SpannableString spannableString = new SpannableString(day + " " + month + " " + year + " ");
            groupHolder.updated_date.setText(spannableString + "|" + expenseGstPOJOlist.get(groupPosition).getNoOfPersons() + " persons");
        }else
        {
            groupHolder.updated_date.setText(expenseGstPOJOlist.get(groupPosition).getNoOfPersons() + " persons");
        }
        groupHolder.header_convey.setText(expenseGstPOJOlist.get(groupPosition).getSupplierName());
        groupHolder.claim_eligble_amt.setText(expenseGstPOJOlist.get(groupPosition).getClaimAmount()+"");
        // A new loader is created on each bind rather than kept across rows.
        imageLoader=new ImageLoader(context);
        if (!expenseGstPOJOlist.get(groupPosition).getAttchmntId().equalsIgnoreCase("") && groupHolder.img_clicked.getTag().equals(groupPosition)) {
            String filepath = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken+"&attachmentId="+expenseGstPOJOlist.get(groupPosition).getAttchmntId();
            Constant.logger("image attachmentId "+expenseGstPOJOlist.get(groupPosition).getAttchmntId());
            imageLoader.DisplayImage(filepath, groupHolder.img_clicked);
        }else
        {
            imageLoader.DisplayImage(null, groupHolder.img_clicked);
            groupHolder.img_clicked.setBackgroundResource(R.drawable.no_image);
        }


        // Rebound on each bind so the click carries this row's current groupPosition.
        groupHolder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onEditBillClickListener.onchildClick(v,listGroupPos,groupPosition);

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child layout shows no bill data; only its click listeners depend on groupPosition.
        ChildHolder childHolder;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_card_conveyance_third_level, null);
            childHolder = new ChildHolder();

            childHolder.img_copy=(ImageView)convertView.findViewById(R.id.img_copy);
            childHolder.img_edit=(ImageView)convertView.findViewById(R.id.img_edit);
            childHolder.img_delete=(ImageView)convertView.findViewById(R.id.img_delete);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // All three icons call the same callback with identical positions, so the receiver must
        // pick the action from the view. Listeners are rebound on each call so a recycled row
        // reports its current bill.
        childHolder.img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onEditBillClickListener.onchildClick(v,listGroupPos,groupPosition);

            }
        });
        childHolder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onEditBillClickListener.onchildClick(v,listGroupPos,groupPosition);

            }
        });
        childHolder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onEditBillClickListener.onchildClick(v,listGroupPos,groupPosition);

            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * View caches kept in each row's tag, created once per inflated row.
     */
    private static class GroupHolder {
        private TextView claim_eligble_amt,header_convey,updated_date,tv_validate;
        private ImageView img_clicked;
        LinearLayout containerlyt;
    }

    private static class ChildHolder {
        private ImageView img_copy,img_edit,img_delete;
    }
}
