/*
 * Lists claim requests as swipeable cards showing claim type, start date with request id, claimed
 * and approved amounts, a photo and a colour-coded status. onBindViewHolder parses each start
 * date, picks a status style and drag lock, and loads the image by URL. It also wires two
 * clickable areas to one listener, which receives the view, the position and the claim object. The
 * list is held by reference, and a null list counts as empty.
 */
package adapter.claimadapter;

import Model.claimmodel.ClaimRequestListPOJO;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.claimsholder.Claim_request_Holder;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import listeners.claimlisteners.Claim_RecyclerView_OnClickListener;

import utils.ImageLoader;

public class ClaimRequestAdaptor extends RecyclerView.Adapter<Claim_request_Holder> {

    private Context context;
    private List<ClaimRequestListPOJO> claimrequestlistdata;
    Claim_RecyclerView_OnClickListener.OnClickListener clickListener;
    /**
     * Rebuilt on every bind with the adapter's context and kept here for the image call at the end
     * of that bind.
     */
    ImageLoader imageLoader;

    @Override
    public Claim_request_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_claim_request, parent, false);
        Claim_request_Holder vh = new Claim_request_Holder(v);
        vh.setClickListener(clickListener);
        return vh;
    }

    public ClaimRequestAdaptor(Context context, List<ClaimRequestListPOJO> claimrequestlistdata, Claim_RecyclerView_OnClickListener.OnClickListener clickListener) {
        this.context = context;
        this.claimrequestlistdata = claimrequestlistdata;
        this.clickListener = clickListener;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Claim_request_Holder holder, final int listPosition) {
        imageLoader = new ImageLoader(context);
        // Start dates must match dd-MM-yyyy hh:mm. On a ParseException the calendar keeps the
        // current time, so the row shows today's date instead of failing.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(formatter.parse(claimrequestlistdata.get(listPosition).getStartDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        // Calendar.MONTH is zero-based, so a March date gives index 2, the third entry of the
        // months array; that array needs at least twelve entries. Day and year come out as plain
        // numbers, so a day field of 05 becomes 5.
        String month = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
        String year = calendar.get(Calendar.YEAR) + "";

        // Only the text of this SpannableString is used, because it is concatenated into a String
        // below.
        SpannableString str = new SpannableString(day + " " + month + " " + year + " ");

        // Status matching ignores case. Submitted, Draft and Returned pass false to dragLock,
        // while Verified and Cancelled pass true. Any other status matches no branch, so the text,
        // colour, triangle and drag lock keep whatever a recycled holder last had.
        if (claimrequestlistdata.get(listPosition).getStatus().equalsIgnoreCase("Submitted") || claimrequestlistdata.get(listPosition).getStatus().equalsIgnoreCase("Draft")) {
            holder.claim_status.setText(claimrequestlistdata.get(listPosition).getStatus());
            holder.claim_status.setBackgroundColor(context.getResources().getColor(R.color.not_regularize));
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.icon_cant_regularize, null));
            holder.swipeRevealLayout.dragLock(false);
        } else if (claimrequestlistdata.get(listPosition).getStatus().equalsIgnoreCase("Returned")) {
            holder.claim_status.setText(claimrequestlistdata.get(listPosition).getStatus());
            holder.claim_status.setBackgroundColor(context.getResources().getColor(R.color.red));
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_not_regularized, null));
            holder.swipeRevealLayout.dragLock(false);
        } else if (claimrequestlistdata.get(listPosition).getStatus().equalsIgnoreCase("Verified")) {
            holder.claim_status.setText(claimrequestlistdata.get(listPosition).getStatus());
            holder.claim_status.setBackgroundColor(context.getResources().getColor(R.color.regularized));
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_regularized, null));
            holder.swipeRevealLayout.dragLock(true);
        } else if (claimrequestlistdata.get(listPosition).getStatus().equalsIgnoreCase("Cancelled")) {
            holder.claim_status.setText(claimrequestlistdata.get(listPosition).getStatus());
            holder.claim_status.setBackgroundColor(context.getResources().getColor(R.color.cancelation_req));
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_cancelled, null));
            holder.swipeRevealLayout.dragLock(true);
        }

        holder.claim_type.setText(claimrequestlistdata.get(listPosition).getClaimName());
        holder.calim_date_number.setText(str + " (Claim " + claimrequestlistdata.get(listPosition).getRequestId() + ")");
        holder.claim_amt.setText(claimrequestlistdata.get(listPosition).getClaimedAmount());
        holder.approve_amt.setText(claimrequestlistdata.get(listPosition).getApprovedAmount());

        // The relative image path is appended to Constant.ACTION_URL, and a null path would appear
        // in the URL as the text null.
        String imageUrl = Constant.ACTION_URL + claimrequestlistdata.get(listPosition).getImageUrl();
        imageLoader.DisplayImage(imageUrl, holder.claim_photo);


        // The cancel text and the card body share one callback, so the receiver tells them apart
        // by the view. The position and claim object are captured when the row is bound.
        holder.txt_cancel_req.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickListener.OnItemClick(v, listPosition, claimrequestlistdata.get(listPosition));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.container_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickListener.OnItemClick(v, listPosition, claimrequestlistdata.get(listPosition));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return claimrequestlistdata != null ? claimrequestlistdata.size() : 0;
    }


}
