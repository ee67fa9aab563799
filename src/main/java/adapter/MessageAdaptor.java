/*
 * Binds a list of LeaveRequestModel entries to RecyclerView cards built from the
 * myrequest_leave_item layout and held in Leave_request_Holder. Inflation happens once per holder
 * in onCreateViewHolder. Each onBindViewHolder call re-fills the card: it formats the dd-MM-yyyy
 * created, start and end dates with resource month and weekday names, and maps the status text to
 * a label, background colour and triangle drawable. It also URL-decodes the reason and manager
 * comment and maps the description to an icon. Tapping the workflow view hides the soft keyboard
 * and passes position and request id to the constructor's listener.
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

public class MessageAdaptor extends RecyclerView.Adapter<Leave_request_Holder> {

    /**
     * List that binding and counting read by position; the adapter does not observe it, so edits
     * need an explicit notify.
     */
    private List<LeaveRequestModel> dataSet;
    /**
     * Used for every resource lookup and cast to Activity on tap, so it must be an Activity.
     */
    private Context context;
    /**
     * Row-tap callback, assigned only in the constructor.
     */
    RecyclerView_OnClickListener.OnClickListener clickListener;

    /**
     * notifyDataSetChanged runs while no RecyclerView observes the adapter, so it has no visible
     * effect; the list and listener are stored as passed.
     */
    public MessageAdaptor(Context context, List<LeaveRequestModel> dataSet, RecyclerView_OnClickListener.OnClickListener clickListener) {
        this.context = context;
        this.dataSet = dataSet;
        notifyDataSetChanged();
        this.clickListener = clickListener;
    }

    @Override
    public Leave_request_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the view to the RecyclerView; the layout
        // root must be a ViewGroup for the cast.
        ViewGroup viewHolder = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myrequest_leave_item, parent, false);

        return new Leave_request_Holder(viewHolder);
    }


    /**
     * Overwrites every view on the holder that the row controls, in order: created date and
     * status, then the dates, reason and comment in a single try, then the icon, then the click
     * handler.
     */
    @Override
    public void onBindViewHolder(Leave_request_Holder holder, final int listPosition) {
        Calendar fromDate, toDate;
        SimpleDateFormat dateFormat;
        String description = "";


        //for created date time
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Starts at now; when getCreatedDate does not parse, the printed stack trace is the only
        // sign, and the current date is displayed instead.
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(dateFormat.parse(dataSet.get(listPosition).getCreatedDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The day prints without padding (05 becomes "5"), and the month index is zero-based, so a
        // month field of 03 selects months[2].
        int currDay = c.get(Calendar.DAY_OF_MONTH);
        String date = currDay + "";
        // The months array needs twelve names in calendar order to cover indexes 0 to 11.
        String monthNow = context.getResources().getStringArray(R.array.months)[c.get(Calendar.MONTH)];
        String year = "" + c.get(Calendar.YEAR);

        // It ends with a space and is joined into plain strings below, so no span styling
        // survives.
        SpannableString dateTimeStart = new SpannableString(date + " " + monthNow + " " + year + " ");

        // Case-insensitive and exclusive; a status outside these five leaves the label, leave_name
        // and triangle from whatever row the holder showed before.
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

            // Shown exactly like a submitted request except for the "Cancellation Request" prefix
            // in leave_name.
            holder.leave_status.setText("Submitted");
            holder.leave_status.setBackgroundColor(context.getResources().getColor(R.color.not_regularize));
            holder.leave_name.setText("Cancellation Request " + dateTimeStart);
            holder.img_triangle.setBackground(context.getResources().getDrawable(R.drawable.icon_cant_regularize, null));
        }

        // Raw description text; trimming happens only in the icon checks.
        holder.leave_type.setText(dataSet.get(listPosition).getDescription());
        //for leave type ,populate start date, end date, no of days

        fromDate = Calendar.getInstance();
        toDate = Calendar.getInstance();

        // A ParseException on either date skips everything to the catch: total_day, start_date,
        // end_date, reason and the comment section stay as recycled.
        try {

            // Lenient parsing, the SimpleDateFormat default, accepts out-of-range fields by
            // rolling them over, so day 32 lands in the next month.
            fromDate.setTime(dateFormat.parse(dataSet.get(listPosition).getStartTime()));
            toDate.setTime(dateFormat.parse(dataSet.get(listPosition).getEndTime()));
            long start = fromDate.getTimeInMillis();
            long end = toDate.getTimeInMillis();
            final long MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
            long diffDays = (end - start) / MILLIS_PER_DAY;


            // A float count prints with a decimal point, so 3 appears as "3.0" and 0.5 as "0.5".
            float totalDays = dataSet.get(listPosition).getNoOfdays();
            holder.total_day.setText(totalDays + "");

            /**
             * Function to convert day, month and year
             */

            String dispDate = "" + fromDate.get(Calendar.DAY_OF_MONTH);
            // Sunday is 1 in Calendar.DAY_OF_WEEK, so the minus 1 maps Sunday to index 0;
            // week_days must list seven names from Sunday.
            String weekDay = context.getResources().getStringArray(R.array.week_days)[fromDate.get(Calendar.DAY_OF_WEEK)-1];
            String month = context.getResources().getStringArray(R.array.months)[fromDate.get(Calendar.MONTH)];
            String Year = "" + fromDate.get(Calendar.YEAR);


            String endDispDate = "" + toDate.get(Calendar.DAY_OF_MONTH);
            String endWeekDay = context.getResources().getStringArray(R.array.week_days)[toDate.get(Calendar.DAY_OF_WEEK)-1];
            String endMonth = context.getResources().getStringArray(R.array.months)[toDate.get(Calendar.MONTH)];
            String endYear = "" + toDate.get(Calendar.YEAR);

            // Format is weekday, comma, space, then day, month name and year, each separated by
            // one space.
            SpannableString dateTimeStartSpan = new SpannableString(weekDay + ", " + dispDate + " " + month + " " + Year);
            SpannableString dateTimeEndSpan = new SpannableString(endWeekDay + ", " + endDispDate + " " + endMonth + " " + endYear);

            // black_normal covers the weekday only, and black_dark covers from the comma to the
            // end of the text.
            dateTimeStartSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_normal)),
                    0, weekDay.length(), 0);
            dateTimeStartSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_dark)),
                    weekDay.length(), dateTimeStartSpan.length(), 0);

            dateTimeEndSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_normal)),
                    0, endWeekDay.length(), 0);
            dateTimeEndSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_dark)),
                    endWeekDay.length(), dateTimeEndSpan.length(), 0);

            // SPANNABLE buffering keeps the colour spans on the text.
            holder.start_date.setText(dateTimeStartSpan, TextView.BufferType.SPANNABLE);
            holder.end_date.setText(dateTimeEndSpan, TextView.BufferType.SPANNABLE);



            // '+' becomes a space and %XX escapes decode as UTF-8; the charset always exists, so
            // the checked UnsupportedEncodingException only satisfies the compiler.
            holder.reason.setText(URLDecoder.decode(dataSet.get(listPosition).getReason(), "UTF-8"));


            // CHECK FOR MANAGER COMMENT
            if(dataSet.get(listPosition).getComments().equalsIgnoreCase("")) {
                // Hidden only when the comment is exactly empty; GONE collapses the section's
                // space too.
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

        // Trimmed, case-insensitive exact matches in separate ifs; the names differ, so at most
        // one sets leave_photo, and a description matching none keeps the recycled icon.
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

        // Two inner spaces before "Leave" here and in the pre-delivery name must appear in the
        // model text, since trim strips only the ends.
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


        // A fresh listener is set on each bind, holding this bind's listPosition and reporting
        // that position on tap.
        holder.workflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Fails with ClassCastException when the context is not an Activity.
                    Utility.hideSoftKeyboard((Activity) context);
                    // Forwards the tapped view, position, request id and the tag "LEAVE";
                    // OnItemClick declares UnsupportedEncodingException, so it is caught here.
                    clickListener.OnItemClick(view, listPosition, dataSet.get(listPosition).getEmpleavereqid(), "LEAVE");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero rows for a null list instead of throwing.
        return dataSet != null ? dataSet.size() : 0;
    }
}
