/*
 * Binds check-in/check-out attendance requests to RecyclerView rows. Each row shows the status
 * with a colour and icons, the request number, a formatted clock date and time, the location, the
 * indicator, a URL-decoded reason and the approver. Taps on a row's workflow area or its location
 * area go to OnCheckInClickListener with the row position and either the request number or the
 * coordinates. The list passed in is held by reference and read on every bind.
 */
package adapter;

import Model.myrequestlist.CheckInOut;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.Checkin_checkout_Holder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import utils.Utility;

public class CheckInCheckOutAdapter extends RecyclerView.Adapter<Checkin_checkout_Holder> {


    private Context context;
    private List<CheckInOut> attandncedata;
    private OnCheckInClickListener onCheckInClickListener;

    /**
     * The hosting screen implements these callbacks; the adapter only forwards taps and never
     * changes the list itself.
     */
    public interface OnCheckInClickListener {
        public void OnItemClickCheckIN(View v, int position, String req_no, String req_type);

        public void onLocationClickListener(View view, int position, String latitude, String longitude);
    }

    public CheckInCheckOutAdapter(Context context, List<CheckInOut> attandncedata, OnCheckInClickListener onCheckInClickListener) {
        this.context = context;
        this.attandncedata = attandncedata;
        this.onCheckInClickListener = onCheckInClickListener;

    }

    @NonNull
    @Override
    public Checkin_checkout_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView adds it itself.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkin_checkout_emp_item, parent, false);
        Checkin_checkout_Holder planetViewHolder = new Checkin_checkout_Holder(view);

        return planetViewHolder;

    }

    /**
     * Rows whose status is not Submitted, Rejected or Approved show their status text without a
     * status colour or icons.
     */
    @Override
    public void onBindViewHolder(@NonNull Checkin_checkout_Holder holder, int position) {
        // Status matching ignores case, but the label is rewritten in fixed casing, so "approved"
        // shows as "Approved".
        if (attandncedata.get(position).getStatus().equalsIgnoreCase("Submitted")) {
            holder.leave_status.setText("Submitted");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.not_regularize));
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.icon_cant_regularize, null));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_regularize, null);
            holder.leave_photo.setImageDrawable(drawable);
        } else if (attandncedata.get(position).getStatus().equalsIgnoreCase("Rejected")) {
            holder.leave_status.setText("Rejected");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.red));
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_not_regularized, null));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_not_regularize, null);
            holder.leave_photo.setImageDrawable(drawable);
        } else if (attandncedata.get(position).getStatus().equalsIgnoreCase("Approved")) {
            holder.leave_status.setText("Approved");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.regularized));
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_regularized, null));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_attendance, null);
            holder.leave_photo.setImageDrawable(drawable);
        } else {
            holder.leave_status.setText(attandncedata.get(position).getStatus());
            holder.leave_status.setBackground(null);
            holder.img_triangle.setBackground(null);
            holder.leave_photo.setImageDrawable(null);
        }
        // If the request number is null, the concatenation shows the text "null" instead of
        // failing.
        holder.leave_type.setText(attandncedata.get(position).getRequestNo() + "");
        // attendance date
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar calendar = Calendar.getInstance();
        try {
            // If the clock date does not parse as dd-MM-yyyy, the exception is only logged and the
            // calendar keeps the current date, so today's date is shown.
            calendar.setTime(sdf.parse(attandncedata.get(position).getClockDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date = calendar.get(Calendar.DATE) + "";
        // Calendar.MONTH is zero-based, so a clock date whose month part is 11 gives index 10, the
        // eleventh entry of the months array. The day is printed without a leading zero, so day 07
        // reads "7 <that entry> <year>".
        String month = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
        String year = calendar.get(Calendar.YEAR) + "";
        SpannableString ss1 = new SpannableString(date + " " + month + " " + year);
        holder.attndce_date.setText(ss1);

// attandance time
        String new_time = attandncedata.get(position).getClockTime();
        holder.check_time.setText(Utility.getTime(context, new_time) + " - ");
        holder.txtLocation.setText(attandncedata.get(position).getLocation());
// attandance address
        holder.check_address.setText(attandncedata.get(position).getIndicator());
// reason for request
        String reason_str = attandncedata.get(position).getReason();
// attandance comment
        try {
            // A null reason shows "-" in the manager section and hides the reason view; an empty
            // reason hides both.
            if (attandncedata.get(position).getReason() != null) {
                if (attandncedata.get(position).getReason().equalsIgnoreCase("")) {
                    holder.mgr_section.setVisibility(View.GONE);
                } else {
                    holder.mgr_section.setVisibility(View.VISIBLE);
                    // The manager comment and the reason view both show the same value,
                    // URL-decoded as UTF-8, so "+" becomes a space and %XX sequences become
                    // characters.
                    holder.manager_comment.setText(URLDecoder.decode(attandncedata.get(position).getReason(), "UTF-8"));
                }
                if (reason_str.equals("")) {
                    holder.reason.setVisibility(View.GONE);
                } else {
                    holder.reason.setVisibility(View.VISIBLE);
                    holder.reason.setText(URLDecoder.decode(reason_str, "UTF-8"));
                }

            } else {
                holder.mgr_section.setVisibility(View.VISIBLE);
                holder.manager_comment.setText("-");
                holder.reason.setVisibility(View.GONE);
            }

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset, so this handler is not expected to run.
            e.printStackTrace();
        }
        if (attandncedata.get(position).getApproverName() != null) {
            // Shown as "name (date)", with the date string exactly as the model returns it.
            holder.txtApproverName.setText(attandncedata.get(position).getApproverName() + " (" + attandncedata.get(position).getApprovedDateStr() + ")");
        } else {
            holder.txtApproverName.setText("-");

        }


        holder.workflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to Activity to hide the keyboard, so the adapter must be
                // built with an Activity context or this tap throws ClassCastException.
                Utility.hideSoftKeyboard((Activity) context);
                // The request type is always the fixed "ATTENDANCE", and the position is the one
                // captured at bind time.
                onCheckInClickListener.OnItemClickCheckIN(view, position, attandncedata.get(position).getRequestNo(), "ATTENDANCE");
            }
        });
        holder.lytLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Latitude and longitude are passed as the strings stored on the item, without
                // parsing.
                onCheckInClickListener.onLocationClickListener(view, position, attandncedata.get(position).getLatitude(), attandncedata.get(position).getLongitude());

            }
        });

    }

    @Override
    public int getItemCount() {
        return attandncedata.size();
    }
}
