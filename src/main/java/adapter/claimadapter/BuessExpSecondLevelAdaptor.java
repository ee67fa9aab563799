/*
 * Serves a single bill as a one-group, one-child expandable list that is nested inside
 * BuessExpThirdLevelAdaptor's rows. The group row shows the bill's date, purpose, claim amount and
 * an optional first-document thumbnail. It also shows error styling when the bill's claim unique
 * identifier matches the defect number passed to the constructor. The child row holds img_copy,
 * img_edit and img_delete. Every tap, including a thumbnail tap, calls onchildClick with the outer
 * list position and this adapter's group position. That group position is always 0, so only the
 * clicked view distinguishes the actions.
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
import java.util.Calendar;

import utils.ImageLoader;
import utils.LAPrefences;

public class BuessExpSecondLevelAdaptor extends BaseExpandableListAdapter {
    /**
     * The one bill this adapter shows; every row reads from it whatever its position.
     */
    BusinessExpUploadPOJO.BillList billList;
    BuessExpThirdLevelAdaptor.OnClaimClickListener onEditBillClickListener;
    private Context context;
    /**
     * This bill's index in the outer list. It is passed back with each tap so the listener knows
     * which bill was acted on.
     */
    private int listGroupPos;
    /**
     * Fixed for the adapter's lifetime. A new defect number arrives only when the outer adapter
     * builds a new instance.
     */
    private String defectBillNo ="";
    LoginPOJO loginPOJO;

    /**
     * Reads the login preferences up front; getGroupView reads them again on each bind.
     */
    public BuessExpSecondLevelAdaptor(Context context, BusinessExpUploadPOJO.BillList billList, int listGroupPos, BuessExpThirdLevelAdaptor.OnClaimClickListener onEditBillClickListener, String defectBillNo) {
        this.context = context;
        this.billList = billList;
        this.onEditBillClickListener = onEditBillClickListener;
        this.listGroupPos = listGroupPos;
        this.defectBillNo = defectBillNo;
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
    }

    /**
     * Exactly one group, the bill card, with exactly one child, the action icons.
     */
    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int i) {
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return i;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    ImageLoader imageLoader;
    /**
     * Binds the bill card. The tv_validate visibility and the background are set in both branches,
     * so a recycled card drops earlier styling.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BuessExpSecondLevelAdaptor.GroupHolder holder = null;
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_mobile_second_level, null);
            holder = new BuessExpSecondLevelAdaptor.GroupHolder();
            holder.updated_date = (TextView)convertView.findViewById(R.id.updated_date);
            holder.claim_eligble_amt=(TextView)convertView.findViewById(R.id.claim_eligble_amt);
            holder.header_convey=(TextView)convertView.findViewById(R.id.header_convey);
            holder.img_clicked = (ImageView) convertView.findViewById(R.id.img_clicked);
            holder.containerlyt =(LinearLayout) convertView.findViewById(R.id.container_lyt);
            holder.tv_validate =(TextView) convertView.findViewById(R.id.tv_validate);
            convertView.setTag(holder);
        } else {
            holder = (BuessExpSecondLevelAdaptor.GroupHolder) convertView.getTag();
        }
        // Logs the defect number next to the bill number. The match below uses the claim unique
        // identifier, not the bill number.
        Constant.logger("bill no "+defectBillNo +" "+ billList.getBillNo());
        // An empty defect number never flags a bill.
        if(!defectBillNo.isEmpty() && defectBillNo.equalsIgnoreCase(billList.getClaimUniqueIdentifier())){
            holder.tv_validate.setText("ERROR FOUND");
            holder.tv_validate.setVisibility(View.VISIBLE);
            holder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);
        }else{
            holder.tv_validate.setVisibility(View.GONE);
            holder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
        }
        // An empty date skips formatting. Otherwise the date is parsed as dd-MM-yyyy, and the
        // zero-based Calendar.MONTH indexes the months array, so month 03 reads index 2. If
        // parsing fails, cal keeps the current time.
        if(!billList.getBillDate().equalsIgnoreCase("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(sdf.parse(billList.getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String year = cal.get(Calendar.YEAR) + "";
            String monthString = context.getResources().getStringArray(R.array.months)[cal.get(Calendar.MONTH)];
            String day = cal.get(Calendar.DAY_OF_MONTH) + "";
            String fromDate = day + " " + monthString + " " + year + " ";
            SpannableString title2 = new SpannableString(fromDate);
            holder.updated_date.setText(title2);
        }
        holder.header_convey.setText(billList.getPurpose());
        // An empty claim amount is shown as 0 instead of a blank field.
        if(billList.getClaimAmount().equalsIgnoreCase("")){
            holder.claim_eligble_amt.setText("0");
        }else{
            holder.claim_eligble_amt.setText(billList.getClaimAmount());
        }
        imageLoader=new ImageLoader(context);
        // Only a bill with at least one document shows a thumbnail.
        if(billList.getBusExpDoc()!=null && !billList.getBusExpDoc().isEmpty() && billList.getBusExpDoc().get(0).getBillUpload()!=null){

            // The URL joins the base URL, the view-upload endpoint, the stored access token and
            // the first document's upload id.
            String hotelThumbnailImgUrl=Constant.ACTION_URL+"/api/v1/claims/viewuploadedfileapi?access_token="+
                    loginPOJO.loginList.oauthDtlsMap.accessToken+"&attachmentId="+billList.getBusExpDoc().get(0).getBillUpload();
            imageLoader.DisplayImage(hotelThumbnailImgUrl,holder.img_clicked);

        }
        // groupPosition is always 0 here, so a thumbnail tap reports (listGroupPos, 0), the same
        // arguments as the action icons.
        holder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditBillClickListener.onchildClick(view,listGroupPos,groupPosition);

            }
        });
        return convertView;
    }

    /**
     * Binds the action row. All three icons send identical callback arguments, so the clicked view
     * is the only thing that distinguishes img_copy, img_edit and img_delete.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BuessExpSecondLevelAdaptor.ChildHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_card_buesexp_third_level, null);
            holder = new BuessExpSecondLevelAdaptor.ChildHolder();
            holder.img_copy = (ImageView) convertView.findViewById(R.id.img_copy);
            holder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);


            convertView.setTag(holder);
        } else {
            holder = (BuessExpSecondLevelAdaptor.ChildHolder) convertView.getTag();
        }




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
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
    /**
     * Cached subviews of the bill card, stored in the card view's tag.
     */
    private static class GroupHolder {


        private TextView   updated_date;


        private TextView header_convey;
        private TextView claim_eligble_amt;
        private ImageView img_clicked;

        LinearLayout containerlyt;
        TextView tv_validate;


    }

    /**
     * Cached action icons of the child row.
     */
    private static class ChildHolder {

        private ImageView img_copy;
        private ImageView img_edit;
        private ImageView img_delete;
    }
}
