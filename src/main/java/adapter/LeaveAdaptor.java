/*
 * Feeds a RecyclerView with leave-request rows, turning each LeaveRequestModel into a card
 * inflated from myrequest_leave_item and held by Leave_request_Holder. onCreateViewHolder only
 * inflates, and onBindViewHolder does the work each time a row is shown. It parses the model's
 * dd-MM-yyyy created, start and end dates, picks a status label, colour and triangle from the
 * status text, URL-decodes the reason and manager comment, and chooses an icon from the leave
 * description. A tap on the row's workflow view hides the keyboard and forwards the position and
 * request id to the listener given at construction.
 */
package adapter;

import Model.LeaveRequestModel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.Leave_request_Holder;
import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import utils.Utility;

public class LeaveAdaptor extends RecyclerView.Adapter<Leave_request_Holder> {

    /**
     * Rows to show, read by index in every bind and by getItemCount; later changes to it reach the
     * screen only after a notify call.
     */
    private List<LeaveRequestModel> dataSet;
    /**
     * Supplies every string array, colour and drawable, and is cast to Activity at click time, so
     * callers must pass an Activity rather than an application context.
     */
    private Context context;
    /**
     * Receives row taps; set once in the constructor and never replaced.
     */
    RecyclerView_OnClickListener.OnClickListener clickListener;

    /**
     * Keeps the list and listener as given; before the adapter is set on a RecyclerView there are
     * no observers, so this notifyDataSetChanged reaches nothing.
     */
    public LeaveAdaptor(Context context, List<LeaveRequestModel> dataSet, RecyclerView_OnClickListener.OnClickListener clickListener) {
        this.context = context;
        this.dataSet = dataSet;
        notifyDataSetChanged();
        this.clickListener = clickListener;
    }

    @Override
    public Leave_request_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; the cast requires
        // the layout's root element to be a ViewGroup.
        ViewGroup viewHolder = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myrequest_leave_item, parent, false);

        return new Leave_request_Holder(viewHolder);
    }


    /**
     * Resets a recycled holder for one position in a fixed order: created date and status, then
     * the date block, reason and comment inside one try, then the icon, then the click listener.
     */
    @Override
    public void onBindViewHolder(Leave_request_Holder holder, final int listPosition) {
        Calendar fromDate, toDate;
        SimpleDateFormat dateFormat;
        String description = "";


        //for created date time
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // c starts at the current moment, so if the created date fails to parse, the stack trace
        // is printed and the row shows today's day, month and year instead.
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(dateFormat.parse(dataSet.get(listPosition).getCreatedDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only day, month and year are read, with no leading zero; a day field of 05 shows as "5",
        // and a month field of 03 becomes index 2 because Calendar.MONTH is zero-based.
        int currDay = c.get(Calendar.DAY_OF_MONTH);
        String date = currDay + "";
        // months must hold twelve entries in calendar order, since Calendar.MONTH runs from 0 to
        // 11.
        String monthNow = context.getResources().getStringArray(R.array.months)[c.get(Calendar.MONTH)];
        String year = "" + c.get(Calendar.YEAR);

        // The span is later joined into plain strings, so it carries no styling; the trailing
        // space stays in the text.
        SpannableString dateTimeStart = new SpannableString(date + " " + monthNow + " " + year + " ");

        // Matching ignores case and the branches are exclusive; a status that matches none of the
        // five leaves leave_status, leave_name and img_triangle as an earlier bind set them on
        // this recycled holder.
        if (dataSet.get(listPosition).getStatus().equalsIgnoreCase("Submitted")) {
            holder.leave_status.setText("Submitted");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.not_regularize));
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.icon_cant_regularize, null));
            holder.leave_name.setText("Applied: " + dateTimeStart);


        } else if (dataSet.get(listPosition).getStatus().equalsIgnoreCase("Cancelled")) {

            holder.leave_status.setText("Cancelled");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.red));
            holder.leave_name.setText("Applied: " + dateTimeStart);
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_not_regularized, null));
        } else if (dataSet.get(listPosition).getStatus().equalsIgnoreCase("Rejected")) {

            holder.leave_status.setText("Rejected");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.red));
            holder.leave_name.setText("Applied: " + dateTimeStart);
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_not_regularized, null));
        } else if (dataSet.get(listPosition).getStatus().equalsIgnoreCase("Approved")) {

            holder.leave_status.setText("Approved");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.regularized));
            holder.leave_name.setText("Applied: " + dateTimeStart);
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_regularized, null));
        } else if (dataSet.get(listPosition).getStatus().equalsIgnoreCase("Cancellation Request")) {

            // A cancellation request gets the same label, colour and icon as a submitted one; only
            // the leave_name prefix tells the two apart.
            holder.leave_status.setText("Submitted");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.not_regularize));
            holder.leave_name.setText("Cancellation Request " + dateTimeStart);
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.icon_cant_regularize, null));
        }

        // The description is shown as stored here, and is trimmed only for the icon match further
        // down.
        holder.leave_type.setText(dataSet.get(listPosition).getDescription());
        //for leave type ,populate start date, end date, no of days

        fromDate = Calendar.getInstance();
        toDate = Calendar.getInstance();

        // Both date parses sit in this try, so a ParseException on either skips total_day, both
        // date texts, the reason and the manager comment, which keep their recycled values.
        try {

            // SimpleDateFormat is lenient by default, so an out-of-range field such as day 32
            // rolls into the next month instead of throwing.
            fromDate.setTime(dateFormat.parse(dataSet.get(listPosition).getStartTime()));
            toDate.setTime(dateFormat.parse(dataSet.get(listPosition).getEndTime()));
            long start = fromDate.getTimeInMillis();
            long end = toDate.getTimeInMillis();
            final long MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
            long diffDays = (end - start) / MILLIS_PER_DAY;


            // The count is held as a float, so whole values display with a decimal: 2 shows as
            // "2.0" and 1.5 as "1.5".
            float totalDays = dataSet.get(listPosition).getNoOfdays();
            holder.total_day.setText(totalDays + "");

            /**
             * Function to convert day, month and year
             */

            String dispDate = "" + fromDate.get(Calendar.DAY_OF_MONTH);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives indexes 0 to 6;
            // week_days needs seven names starting with Sunday.
            String weekDay = context.getResources().getStringArray(R.array.week_days)[fromDate.get(Calendar.DAY_OF_WEEK)-1];
            String month = context.getResources().getStringArray(R.array.months)[fromDate.get(Calendar.MONTH)];
            String Year = "" + fromDate.get(Calendar.YEAR);


            String endDispDate = "" + toDate.get(Calendar.DAY_OF_MONTH);
            String endWeekDay = context.getResources().getStringArray(R.array.week_days)[toDate.get(Calendar.DAY_OF_WEEK)-1];
            String endMonth = context.getResources().getStringArray(R.array.months)[toDate.get(Calendar.MONTH)];
            String endYear = "" + toDate.get(Calendar.YEAR);

            // Text reads weekday, a comma and space, then day, month name and year separated by
            // single spaces.
            SpannableString dateTimeStartSpan = new SpannableString(weekDay + ", " + dispDate + " " + month + " " + Year);
            SpannableString dateTimeEndSpan = new SpannableString(endWeekDay + ", " + endDispDate + " " + endMonth + " " + endYear);

            // The first colour covers only the weekday; the second starts at weekDay.length() and
            // runs to the end, so the comma and the rest of the date take black_dark.
            dateTimeStartSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_normal)),
                    0, weekDay.length(), 0);
            dateTimeStartSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_dark)),
                    weekDay.length(), dateTimeStartSpan.length(), 0);

            dateTimeEndSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_normal)),
                    0, endWeekDay.length(), 0);
            dateTimeEndSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_dark)),
                    endWeekDay.length(), dateTimeEndSpan.length(), 0);

            // BufferType.SPANNABLE keeps the two colour spans attached to the displayed text.
            holder.start_date.setText(dateTimeStartSpan, TextView.BufferType.SPANNABLE);
            holder.end_date.setText(dateTimeEndSpan, TextView.BufferType.SPANNABLE);

            // Decoding turns '+' into spaces and %XX escapes into UTF-8 characters; UTF-8 is
            // always available, so the UnsupportedEncodingException caught below is demanded by
            // the signature rather than expected.
            holder.reason.setText(URLDecoder.decode(dataSet.get(listPosition).getReason(), "UTF-8"));


            // CHECK FOR MANAGER COMMENT
            if(dataSet.get(listPosition).getComments().equalsIgnoreCase("")) {
                // An exactly empty comment is the only case that hides the section, and GONE also
                // removes its space from the card.
                holder.mgr_section.setVisibility(View.GONE);
            } else {
                holder.mgr_section.setVisibility(View.VISIBLE);
                holder.manager_comment.setText(" " + URLDecoder.decode(dataSet.get(listPosition).getComments(), "UTF-8"));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        //FOR LEAVE IMAGE
        description = dataSet.get(listPosition).getDescription();

        // Each check trims and ignores case but otherwise needs an exact match; the ifs are
        // independent, and since the names differ at most one fires, so an unknown description
        // leaves the previous row's icon in leave_photo.
        if (description.trim().equalsIgnoreCase("Casual Leave")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_casual_leave_rq, null);
            holder.leave_photo.setImageDrawable(drawable);
        }


        if (description.trim().equalsIgnoreCase("Compensatory Off Leave")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_comp_off_leave_rq, null);
            holder.leave_photo.setImageDrawable(drawable);
        }

        if (description.trim().equalsIgnoreCase("Privilege Leave")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_privilege_leave_rq, null);
            holder.leave_photo.setImageDrawable(drawable);
        }

        if (description.trim().equalsIgnoreCase("Maternity Leave")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_maternity_leave_rq, null);
            holder.leave_photo.setImageDrawable(drawable);
        }

        if (description.trim().equalsIgnoreCase("Sick Leave")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sick_leave_rq, null);
            holder.leave_photo.setImageDrawable(drawable);
        }

        if (description.trim().equalsIgnoreCase("Loss of Pay")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_loss_of_pay_rq, null);
            holder.leave_photo.setImageDrawable(drawable);
        }

        if (description.trim().equalsIgnoreCase("Special Leave")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_special_leave_rq, null);
            holder.leave_photo.setImageDrawable(drawable);
        }

        if (description.trim().equalsIgnoreCase("Surrogacy Leave")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_surrogacy_selected, null);
            holder.leave_photo.setImageDrawable(drawable);
        }


        if (description.trim().equalsIgnoreCase("Tubectomy Operation Leave")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_tubectomy_operation_leave_rq, null);
            holder.leave_photo.setImageDrawable(drawable);
        }

        // This name and the pre-delivery one have two spaces before "Leave", and trim does not
        // touch inner spaces, so the model text must contain both.
        if (description.trim().equalsIgnoreCase("Termination of Pregnancy (Medical or Accidental)  Leave")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_medical_accidental_leave_selected, null);
            holder.leave_photo.setImageDrawable(drawable);
        }

        if (description.trim().equalsIgnoreCase("Still born child / death of child Leave")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_still_born_child_leave_selected, null);
            holder.leave_photo.setImageDrawable(drawable);
        }

        if (description.trim().equalsIgnoreCase("Illness arising out of pregnancy (pre-delivery)  Leave")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_predelivery_leave_selected, null);
            holder.leave_photo.setImageDrawable(drawable);
        }

        if (description.trim().equalsIgnoreCase("Leave Without Pay")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_leave_without_pay_selected, null);
            holder.leave_photo.setImageDrawable(drawable);
        }

        if (description.trim().equalsIgnoreCase("Adoption Leave - Age of child more than 2 years")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_adoption_leave_two_years_selected, null);
            holder.leave_photo.setImageDrawable(drawable);
        }


        // Each bind replaces the listener, which captures this bind's listPosition and so reports
        // the position the row had when it was bound.
        holder.workflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Throws ClassCastException if the adapter was built with a context that is
                    // not an Activity.
                    Utility.hideSoftKeyboard((Activity) context);
                    // Sends the view, position, request id and the fixed tag "LEAVE"; OnItemClick
                    // declares UnsupportedEncodingException, hence the catch.
                    clickListener.OnItemClick(view, listPosition, dataSet.get(listPosition).getEmpleavereqid(), "LEAVE");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return dataSet != null ? dataSet.size() : 0;
    }
}
