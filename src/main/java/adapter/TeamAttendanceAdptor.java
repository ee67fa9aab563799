/*
 * Lists a team's attendance requests as cards, where a manager can approve or reject a pending
 * request with a comment or open its workflow. Two lists share the data: attandncedata keeps every
 * request, while filterData is what the adapter counts and binds. Both start as the same list, and
 * the name filter replaces filterData with a new list of matches. Each bind fills in times,
 * locations, date and status, then wires the card's buttons to the one click listener passed in.
 * That listener receives the view, the position, and either the comment with the request or the
 * request number with an "ATTENDANCE" tag.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;
import holder.TeamAttendanceViewHolder;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import utils.Utility;

/**
 * adapter to show attendance request data of team
 */

public class TeamAttendanceAdptor extends RecyclerView.Adapter<TeamAttendanceViewHolder> implements Filterable {
    /**
     * attandncedata is the unfiltered source, and filterData is the visible subset indexed by
     * adapter position.
     */
    private List<AttandanceRequestModel> attandncedata, filterData;
    private Context context;
    /**
     * A single filter instance is returned by every getFilter call.
     */
    ItemFilter miItemFilter = new ItemFilter();
    RecyclerView_OnClickListener.OnClickListener clickListener;


    public TeamAttendanceAdptor(Context context, List<AttandanceRequestModel> attandncedata, RecyclerView_OnClickListener.OnClickListener clickListener) {
        this.context = context;
        this.attandncedata = attandncedata;
        this.filterData = attandncedata;
        this.clickListener = clickListener;
    }

    @Override
    public TeamAttendanceViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_manager_attendance_request, parent, false);

        TeamAttendanceViewHolder mainHolder = new TeamAttendanceViewHolder(view);
        mainHolder.setClickListener(clickListener);
        return mainHolder;
    }

    /**
     * Only triggers a rebind of all cards; it changes no data itself.
     */
    public void resetAttendanceRequest() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final TeamAttendanceViewHolder mainHolder, final int position) {
        // The leave_type view shows the employee's name on this card.
        mainHolder.leave_type.setText(filterData.get(position).getEmpName());
        String check_in1 = filterData.get(position).getClockIn();
        String check_out = filterData.get(position).getClockOut();
        String status = filterData.get(position).getStatus();
        String not_available = context.getResources().getString(R.string.not_available);
        String hh_mm = context.getResources().getString(R.string.hh_mm);
        // Check-in and check-out times are formatted through Utility.getTime, each followed by a "
        // - " separator.
        mainHolder.check_time.setText(Utility.getTime(context, check_in1) + " - ");
        mainHolder.checkout_time.setText(Utility.getTime(context, check_out) + " - ");
        String check_address = filterData.get(position).getAttLocation();
        String checkout_address = filterData.get(position).getCheckOutLocation();
        // An empty location is shown as the not_available string, and its colour is dimmed further
        // down.
        mainHolder.check_address.setText(!check_address.equals("") ? "" + check_address : not_available);
        mainHolder.chekout_address.setText(!checkout_address.equals("") ? "" + checkout_address : not_available);
        mainHolder.attndce_time.setText(String.valueOf("(" + filterData.get(position).getClockDifference() + " hrs)"));

        // The clock date is parsed as dd-MM-yyyy. If parsing fails, the calendar keeps the current
        // date, so the card shows today instead of failing.
        SimpleDateFormat mSDF = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        Date now = null;
        try {
            now = mSDF.parse(filterData.get(position).getClockDate());
            c.setTime(now);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String day = "" + c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so index 0 of the months array is the first month.
        String monthName = context.getResources().getStringArray(R.array.months)[c.get(Calendar.MONTH)];
        String year = "" + c.get(Calendar.YEAR);

        // The day comes from an int, so it has no leading zero.
        SpannableString spannableString = new SpannableString(day + " " + monthName + " " + year);
        mainHolder.attndce_date.setText(spannableString);

        mainHolder.attndce_type.setText(filterData.get(position).getAttendanceType() + ":");

        // The icon is only set for Submit, Reject and Approved; any other status shows none.
        if (filterData.get(position).getStatus().equalsIgnoreCase("Submit")) {
            Drawable icon = context.getResources().getDrawable(R.drawable.icon_regularize, null);
            mainHolder.leave_photo.setImageDrawable(icon);
        } else if (filterData.get(position).getStatus().equalsIgnoreCase("Reject")) {
            Drawable icon = context.getResources().getDrawable(R.drawable.icon_not_regularize, null);
            mainHolder.leave_photo.setImageDrawable(icon);
        } else if (filterData.get(position).getStatus().equalsIgnoreCase("Approved")) {
            Drawable icon = context.getResources().getDrawable(R.drawable.icon_attendance, null);
            mainHolder.leave_photo.setImageDrawable(icon);
        } else {
            mainHolder.leave_photo.setImageDrawable(null);
        }


        String reason = filterData.get(position).getComments();

        // An empty comment hides the reason row, and any other comment shows and fills it. Both
        // branches set visibility, so a recycled card never keeps another request's reason.
        if (reason.equals("")) {
            mainHolder.reason.setVisibility(View.GONE);
        } else {
            mainHolder.reason.setVisibility(View.VISIBLE);
            mainHolder.reason.setText(reason);

        }


        // The manager comment box is cleared on every bind, so text typed on one card does not
        // carry over to another card that reuses the holder.
        mainHolder.mrg_comment.setText("");


        // Only empty locations get the dimmer colour.
        if (check_address != null && check_address.equals("")) {
            mainHolder.check_address.setTextColor(context.getColor(R.color.black_dimmer));
        }
        if (checkout_address != null && checkout_address.equals("")) {
            mainHolder.chekout_address.setTextColor(context.getColor(R.color.black_dimmer));
        }
        // Approve and reject send the same arguments, and the listener tells them apart by the
        // view passed in. A comment is required: with empty text, only a toast appears and the
        // listener is not called.
        mainHolder.btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Utility.hideSoftKeyboard((Activity) context);
                try {
                    if (!mainHolder.mrg_comment.getText().toString().equals("")) {
                        clickListener.OnItemClick(view, position, mainHolder.mrg_comment.getText().toString(), filterData.get(position));

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.enter_comment), Toast.LENGTH_SHORT).show();

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        mainHolder.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideSoftKeyboard((Activity) context);
                try {
                    if (!mainHolder.mrg_comment.getText().toString().equals("")) {
                        clickListener.OnItemClick(view, position, mainHolder.mrg_comment.getText().toString(), filterData.get(position));

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.enter_comment), Toast.LENGTH_SHORT).show();

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        // Requests already approved or rejected (compared ignoring case with string resources)
        // lose the buttons and comment box and show a result icon instead. Any other status shows
        // the controls. Visibility is set in both branches because holders are recycled.
        if (status.equalsIgnoreCase(context.getResources().getString(R.string.approved)) ||
                status.equalsIgnoreCase(context.getResources().getString(R.string.rejected))) {
            mainHolder.btn_approve.setVisibility(View.GONE);
            mainHolder.btn_reject.setVisibility(View.GONE);
            mainHolder.mrg_comment.setVisibility(View.GONE);
            mainHolder.imgApp_rej.setVisibility(View.VISIBLE);
            if (status.equalsIgnoreCase(context.getResources().getString(R.string.approved))) {
                Drawable icon = context.getResources().getDrawable(R.drawable.icon_approved_leave_action, null);
                mainHolder.imgApp_rej.setImageDrawable(icon);
            } else {
                Drawable icon = context.getResources().getDrawable(R.drawable.icon_rejected_leave_action, null);
                mainHolder.imgApp_rej.setImageDrawable(icon);
            }

        } else {
            mainHolder.btn_approve.setVisibility(View.VISIBLE);
            mainHolder.btn_reject.setVisibility(View.VISIBLE);
            mainHolder.mrg_comment.setVisibility(View.VISIBLE);
            mainHolder.imgApp_rej.setVisibility(View.GONE);
        }
        // A workflow tap passes the request number and the "ATTENDANCE" tag instead of a comment
        // and the model.
        mainHolder.img_workflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Utility.hideSoftKeyboard((Activity) context);
                    clickListener.OnItemClick(view, position, filterData.get(position).getRequestNo(), "ATTENDANCE");



                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reports zero rows while filterData is null.
        return filterData != null ? filterData.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return miItemFilter;
    }


    private class ItemFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            // Empty text copies every request into a new list. Otherwise the filter keeps requests
            // whose employee name contains the text, ignoring case, so "ar" matches a name
            // containing "AR".
            final String filterText = constraint.toString();
            List<AttandanceRequestModel> tempList = new ArrayList<AttandanceRequestModel>();

            if (filterText.equals("")) {
                tempList.addAll(attandncedata);
                filterResults.values = tempList;
                filterResults.count = tempList.size();
                return filterResults;

            }
            Constant.logger("filtered text" + " " + filterText);
            for (int i = 0; i < attandncedata.size(); i++) {
                Constant.logger("req name" + " " + attandncedata.get(i).getEmpName());
                if (attandncedata.get(i).getEmpName().toLowerCase().contains(filterText.toString().toLowerCase()))
                    tempList.add(attandncedata.get(i));
            }

            Constant.logger("list siexe" + " " + tempList.size());
            filterResults.values = tempList;
            filterResults.count = tempList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, Filter.FilterResults results) {
            // Swaps in the visible list and rebinds. attandncedata is left unchanged, so later
            // filters still search all requests.
            filterData = (List<AttandanceRequestModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
