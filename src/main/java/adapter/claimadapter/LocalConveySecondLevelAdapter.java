/*
 * Renders the expense entries of one conveyance claim as the middle level of a nested expandable
 * list, with one group row per entry and one action row of copy, edit and delete icons beneath it.
 * Each group row shows the entry date, "from - to" locations, the claim amount and a thumbnail of
 * the attached file loaded through ImageLoader with the stored access token. A row is styled as an
 * error when its bill identifier equals defectBillNo. Every click is passed to
 * LocalConveythirdLevelAdapter.OnClaimClickListener with the outer claim position and the entry
 * position.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.claimmodel.ExpenseGstPOJO;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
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

public class LocalConveySecondLevelAdapter extends BaseExpandableListAdapter {
    private Context context;
    LoginPOJO loginPOJO;
    List<ExpenseGstPOJO> expenseGstPOJOlist;
    ImageLoader imageLoader;
    LocalConveythirdLevelAdapter.OnClaimClickListener onEditBillClickListener;
    private int listGroupPos;
    /**
     * The "-1" default is always replaced by the constructor argument, so the value passed in must
     * be non-null: the bind calls equalsIgnoreCase on it with no null check.
     */
    private String defectBillNo="-1";
    private float mScaleFactor = 1.f;
    private ScaleGestureDetector mScaleGestureDetector;
    public LocalConveySecondLevelAdapter(Context context, List<ExpenseGstPOJO> expenseGstPOJOlist, int listGroupPos,
                                            LocalConveythirdLevelAdapter.OnClaimClickListener onEditBillClickListener, String defectBillNo) {
        this.context = context;
        this.expenseGstPOJOlist = expenseGstPOJOlist;
        this. onEditBillClickListener = onEditBillClickListener;
        this.listGroupPos = listGroupPos;
        this.defectBillNo = defectBillNo;
        // One loader per adapter instance, reused for every thumbnail in this list.
        imageLoader = new ImageLoader(context);
    }
    public boolean onTouchEvent(MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        mScaleGestureDetector.onTouchEvent(ev);
        return true;
    }
    @Override
    public int getGroupCount() {
        // The list must be non-null. There is no null guard, unlike the draft adapter.
        return expenseGstPOJOlist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per entry: the row of action icons.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expenseGstPOJOlist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No child object is returned, because the action row needs only the group position.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // Login data is read again on each bind, so the thumbnail URL uses the currently stored
        // token.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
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
        // This tag is set to the current position on every bind, and the image load below
        // runs only when the tag still equals the current position.
        groupHolder.img_clicked.setTag(groupPosition);
        // The identifier is turned into text with String.valueOf before a case-insensitive
        // compare, so a row whose identifier reads as "-1" would match the default value.
        if(defectBillNo.equalsIgnoreCase(String.valueOf(expenseGstPOJOlist.get(groupPosition).getBillUniqueIdentifier()))){
            groupHolder.tv_validate.setText("ERROR FOUND");
            groupHolder.tv_validate.setVisibility(View.VISIBLE);
            groupHolder.containerlyt.setBackgroundResource(R.drawable.defect_bill_bg);
        }else {
            // Clears any error styling left on a recycled row.
            groupHolder.tv_validate.setVisibility(View.GONE);
            groupHolder.containerlyt.setBackgroundColor(context.getResources().getColor(R.color.white_greyish_high));
        }
        // A null date throws here. An empty date clears the date text.
        if(!expenseGstPOJOlist.get(groupPosition).getLaDate().equalsIgnoreCase("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal = Calendar.getInstance();
            try {
                // If parsing fails, cal keeps the current time, so today's date is shown.
                cal.setTime(formatter.parse(expenseGstPOJOlist.get(groupPosition).getLaDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String date = cal.get(Calendar.DAY_OF_MONTH) + "";
            // Calendar.MONTH is zero-based and indexes the months array directly, so the third
            // month reads index 2.
            String month = context.getResources().getStringArray(R.array.months)[cal.get(Calendar.MONTH)];
            String year = cal.get(Calendar.YEAR) + "";
            // The result is day, month and year joined by spaces with a trailing space, and the
            // day has no leading zero.
            SpannableString date2 = new SpannableString(date + " " + month + " " + year + " ");
            groupHolder.updated_date.setText(date2);
        } else {
            groupHolder.updated_date.setText("");
        }
        // The header joins the two locations with " - ", and a null location appears as "null".
        groupHolder.header_convey.setText(expenseGstPOJOlist.get(groupPosition).getFromLoc()+" - "+expenseGstPOJOlist.get(groupPosition).getToLoc());
        groupHolder.claim_eligble_amt.setText(String.valueOf(expenseGstPOJOlist.get(groupPosition).getClaimAmt()));
        // Logs the position and the attachment id so thumbnail loading can be traced per row.
        Constant.logger("file id group pos" + groupPosition + " " + expenseGstPOJOlist.get(groupPosition).getFileAttachId());
        if (!expenseGstPOJOlist.get(groupPosition).getFileAttachId().equalsIgnoreCase("")
                && groupHolder.img_clicked.getTag().equals(groupPosition)) {
            // The access token goes into the request URL. A null attachment id throws on the
            // equalsIgnoreCase check before this is reached.
            String image_str = Constant.ACTION_URL + "/api/v1/claims/viewuploadedfileapi?access_token="
                    + loginPOJO.loginList.oauthDtlsMap.accessToken + "&attachmentId=" + expenseGstPOJOlist.get(groupPosition).getFileAttachId();
            // the access token is kept out of the log
            Constant.logger("image url attachmentId=" + expenseGstPOJOlist.get(groupPosition).getFileAttachId());
            imageLoader.DisplayImage(image_str, groupHolder.img_clicked);
        } else {
            // A null URL clears any image from a recycled view before the placeholder background
            // is set.
            imageLoader.DisplayImage(null, groupHolder.img_clicked);
            groupHolder.img_clicked.setBackgroundResource(R.drawable.no_image);
        }
        groupHolder.img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the thumbnail click with the claim position and entry position, as the
                // child icons do.
                onEditBillClickListener.onchildClick(v, listGroupPos, groupPosition);

            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // This child layout is item_card_conveyance_third_level, which differs from the draft
            // adapter's child layout.
            convertView = inflater.inflate(R.layout.item_card_conveyance_third_level, null);

            childHolder = new ChildHolder();

            childHolder.img_copy = (ImageView) convertView.findViewById(R.id.img_copy);

            childHolder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);

            childHolder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // All three icons call the same method, so the handler tells copy, edit and delete apart
        // only by the view it receives. Listeners are rebound on each call so recycled rows report
        // their current position.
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
        // Child rows must be selectable so that the icons in them receive clicks.
        return true;
    }


    private static class GroupHolder {
        private TextView claim_eligble_amt, updated_date;
        LinearLayout containerlyt;
        private ImageView img_clicked;
        private TextView header_convey,tv_validate;
    }

    private static class ChildHolder {
        private ImageView img_copy, img_edit, img_delete;
    }
}
