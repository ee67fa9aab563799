/*
 * Binds attendance requests to cards in a RecyclerView, one card per AttandanceRequestModel. Each
 * card shows a status badge and icons, the request type and duration, clock times, locations, the
 * clock date as "day month year", and URL-decoded employee and manager comments. Tapping a card's
 * workflow view sends the request number, tagged "ATTENDANCE", to the click listener given at
 * construction.
 */
package adapter;

import Model.AttandanceRequestModel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.Attandce_request_Holder;
import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import utils.Utility;

public class AttendanceAdaptor extends RecyclerView.Adapter<Attandce_request_Holder> {

    private Context context;
    private List<AttandanceRequestModel> attandncedata;
    RecyclerView_OnClickListener.OnClickListener clickListener;

    public AttendanceAdaptor(Context context, List<AttandanceRequestModel> attandncedata, RecyclerView_OnClickListener.OnClickListener clickListener) {

        this.context = context;
        this.attandncedata = attandncedata;
        this.clickListener = clickListener;
    }

    @Override
    public Attandce_request_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup menuItem = (ViewGroup) inflater.inflate(R.layout.attandence_emp_item, parent, false);
        // The click listener is not given to the holder here; onBindViewHolder attaches it to the
        // workflow view instead.
        return new Attandce_request_Holder(menuItem);
    }

    @Override
    public void onBindViewHolder(Attandce_request_Holder holder, final int position) {

        // Only the statuses "Submit", "Reject" and "Approved" have a colour and icons; any other
        // status shows its own text without them.
        if (attandncedata.get(position).getStatus().equalsIgnoreCase("Submit")) {
            holder.leave_status.setText("Submitted");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.not_regularize));
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.icon_cant_regularize, null));
            Drawable myIcon = context.getResources().getDrawable(R.drawable.icon_regularize, null);
            holder.leave_photo.setImageDrawable(myIcon);

        } else if (attandncedata.get(position).getStatus().equalsIgnoreCase("Reject")) {
            holder.leave_status.setText("Rejected");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.red));
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_not_regularized, null));
            Drawable myIcon = context.getResources().getDrawable(R.drawable.icon_not_regularize, null);
            holder.leave_photo.setImageDrawable(myIcon);

        } else if (attandncedata.get(position).getStatus().equalsIgnoreCase("Approved")) {
            holder.leave_status.setText("Approved");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.regularized));
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_regularized, null));
            Drawable myIcon = context.getResources().getDrawable(R.drawable.icon_attendance, null);
            holder.leave_photo.setImageDrawable(myIcon);
        } else {
            holder.leave_status.setText(attandncedata.get(position).getStatus());
            holder.leave_status.setBackground(null);
            holder.img_triangle.setBackground(null);
            holder.leave_photo.setImageDrawable(null);
        }

        holder.leave_type.setText(attandncedata.get(position).getAttendanceType());
        // The duration is shown in brackets, e.g. a difference of 8.5 shows "(8.5 hrs)".
        holder.attndce_time.setText("(" + attandncedata.get(position).getClockDifference() + " hrs)");

        String checkintime = attandncedata.get(position).getClockIn();
        String checkouttime = attandncedata.get(position).getClockOut();
        final String na = context.getResources().getString(R.string.not_available);

        final String s = context.getResources().getString(R.string.hh_mm);
        final String nocom = context.getResources().getString(R.string.no_comments);

        holder.check_time.setText(Utility.getTime(context, checkintime) + " - ");
        holder.checkout_time.setText(Utility.getTime(context, checkouttime) + " - ");


        final String inlocation = attandncedata.get(position).getAttLocation();
        final String checkoutlocation = attandncedata.get(position).getCheckOutLocation();
        final String comment = attandncedata.get(position).getComments();

        // An empty location shows the not_available string instead. The location must not be null,
        // because equals is called on it directly.
        holder.check_address.setText(!inlocation.equals("") ? "" + inlocation : na);
        holder.chekout_address.setText(!checkoutlocation.equals("") ? "" + checkoutlocation : na);

        Utility.getTime(context, checkintime);

        SimpleDateFormat inFormate = new SimpleDateFormat("dd-MM-yyyy");
        final Calendar c = Calendar.getInstance();
        try {
            // Dates must be "dd-MM-yyyy". If parsing fails, the Calendar keeps the current time,
            // so today's date is shown instead.
            c.setTime(inFormate.parse(attandncedata.get(position).getClockDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final String date = "" + c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is 0-based, matching the order of the months array from index 0 for
        // January to 11.
        final String monthstr = context.getResources().getStringArray(R.array.months)[c.get(Calendar.MONTH)];
        final String year = "" + c.get(Calendar.YEAR);
        SpannableString ss = new SpannableString(date + " " + monthstr + " " + year);
        holder.attndce_date.setText(ss);

        // An empty location is also shown in the dimmer colour.
        if (inlocation != null && inlocation.equals("")) {
            holder.check_address.setTextColor(context.getResources().getColor(R.color.black_dimmer));
        }

        if (checkoutlocation != null && checkoutlocation.equals("")) {
            holder.chekout_address.setTextColor(context.getResources().getColor(R.color.black_dimmer));
        }

        try {
            // Both comment fields are stored URL-encoded and decoded as UTF-8; an empty string
            // hides that section. The manager comment must not be null, because equalsIgnoreCase
            // is called on it.
            if (attandncedata.get(position).getMgrComments().equalsIgnoreCase("")) {
                holder.mgr_section.setVisibility(View.GONE);
            } else {
                holder.mgr_section.setVisibility(View.VISIBLE);
                holder.manager_comment.setText(URLDecoder.decode(attandncedata.get(position).getMgrComments(), "UTF-8"));
            }

            if (comment.equals("")) {
                holder.reason.setVisibility(View.GONE);
            } else {
                holder.reason.setVisibility(View.VISIBLE);
                holder.reason.setText(URLDecoder.decode(comment, "UTF-8"));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The listener captures the position from bind time, so it reports the row this holder was
        // last bound to.
        holder.workflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Utility.hideSoftKeyboard((Activity) context);
                    // Tagged "ATTENDANCE" so a shared OnItemClick handler can tell this source
                    // apart from others.
                    clickListener.OnItemClick(v, position, attandncedata.get(position).getRequestNo(), "ATTENDANCE");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.attandncedata != null ? this.attandncedata.size() : 0;
    }
}
