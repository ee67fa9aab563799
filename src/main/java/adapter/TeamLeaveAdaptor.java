/*
 * Shows leave requests to a manager as card_manager_leave_request cards, and lets the list be
 * narrowed by requester name. The adapter shares two lists. dataSet is the full input.
 * filteredDataSet is what binding, counting and every click handler read. ItemFilter builds a new
 * filteredDataSet from dataSet and publishes it. Each bind formats the start and end dates as
 * coloured weekday strings and picks a leave icon. It also wires the workflow, approve and reject
 * controls to the one shared OnClickListener. Requests that are already approved or rejected show
 * a result image in place of the action controls.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;
import holder.TeamLeaveRequestViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.LAPrefences;
import utils.Utility;

public class TeamLeaveAdaptor extends RecyclerView.Adapter<TeamLeaveRequestViewHolder> implements Filterable {

    private Context context;
    /**
     * The full list given by the caller. It is never reassigned here and is the source every
     * filter pass reads from.
     */
    private List<LeaveRequestModel> dataSet;
    /**
     * At first this is the same list object as dataSet. After a filter pass it is a new ArrayList,
     * so adapter positions always refer to this list.
     */
    private List<LeaveRequestModel> filteredDataSet;
    /**
     * One filter instance, created with the adapter and returned on every getFilter call.
     */
    private ItemFilter mFilter = new ItemFilter();

    RecyclerView_OnClickListener.OnClickListener clickListener;

    /**
     * Read once from the stored login preferences when the adapter is built. A later change of
     * login is not seen by this adapter.
     */
    private String  tenantCode;

    public TeamLeaveAdaptor(Context ctx, List<LeaveRequestModel> listPOJOS, RecyclerView_OnClickListener.OnClickListener clickListener) {
        this.context = ctx;
        dataSet = listPOJOS;
        filteredDataSet=dataSet;
        notifyDataSetChanged();
        this.clickListener = clickListener;
        // This requires the login preferences to already hold a login list when the adapter is
        // constructed.
        tenantCode =  LAPrefences.getInstance(context).getLoginPref().getLoginList().tenantCode;
    }


    /**
     * Only triggers a rebind of the current filteredDataSet. It does not reapply the filter or
     * reload data.
     */
    public void resetLeaveRequest() {
       notifyDataSetChanged();
    }

    @Override
    public TeamLeaveRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_manager_leave_request, parent, false);
        TeamLeaveRequestViewHolder recyclerViewHolder = new TeamLeaveRequestViewHolder(view);
        // Every holder gets the same listener, so one callback receives the clicks from all rows.
        recyclerViewHolder.setClickListener(clickListener);

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final TeamLeaveRequestViewHolder mainHolder, final int listPosition) {

        // The day count is a float, so concatenation renders 2 as "2.0" and 1.5 as "1.5".
        float days = filteredDataSet.get(listPosition).getNoOfdays();
        mainHolder.total_day.setText(days+"");
        mainHolder.leave_type.setText(filteredDataSet.get(listPosition).getRequestByName());
        mainHolder.leave_name.setText(filteredDataSet.get(listPosition).getDescription());


        // The start and end times must be in dd-MM-yyyy form. A ParseException skips this whole
        // block, so both date views keep their previous text.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        try {
            startDate.setTime(formatter.parse(filteredDataSet.get(listPosition).getStartTime()));
            endDate.setTime(formatter.parse(filteredDataSet.get(listPosition).getEndTime()));

            long milis1 = startDate.getTimeInMillis();
            long milis2 = endDate.getTimeInMillis();
            long diff = milis2 - milis1;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            String startCurrentDay = startDate.get(Calendar.DAY_OF_MONTH) + "";
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an index from 0 to 6
            // into week_days. MONTH is already zero-based (0 to 11) and indexes months directly.
            // Both resource arrays must follow those orders and sizes.
            String strDay =  context.getResources().getStringArray(R.array.week_days)[startDate.get(Calendar.DAY_OF_WEEK) - 1];
            String startCurrentMonth = context.getResources().getStringArray(R.array.months)[startDate.get(Calendar.MONTH)];
            String startCurrentYear =startDate.get(Calendar.YEAR) + "";

            String endCurrentDay = endDate.get(Calendar.DAY_OF_MONTH) + "";
            String endstrDay =context.getResources().getStringArray(R.array.week_days)[endDate.get(Calendar.DAY_OF_WEEK) - 1];
            String endCurrentMonth = context.getResources().getStringArray(R.array.months)[endDate.get(Calendar.MONTH)];
            String endCurrentYear = endDate.get(Calendar.YEAR) + "";

            // Each label reads "<weekday>, <day> <month> <year>", built from the resource names
            // and the numeric day and year.
            SpannableString sstartDate = new SpannableString(strDay + ", " + startCurrentDay + " " + startCurrentMonth+ " " + startCurrentYear);
            SpannableString sendDate = new SpannableString(endstrDay + ", " + endCurrentDay + " " + endCurrentMonth+ " " + endCurrentYear);

            // The first span colours only the weekday name with black_normal. The second runs from
            // just after the weekday, starting at the comma, to the end in black_dark. For a
            // three-letter weekday, the spans cover indices 0 to 3 and 3 to the end.
            sstartDate.setSpan(new ForegroundColorSpan( context.getResources().getColor(R.color.black_normal)), 0, strDay.length(), 0);
            sstartDate.setSpan(new ForegroundColorSpan( context.getResources().getColor(R.color.black_dark)), strDay.length(), sstartDate.length(), 0);

            sendDate.setSpan(new ForegroundColorSpan( context.getResources().getColor(R.color.black_normal)), 0, endstrDay.length(), 0);
            sendDate.setSpan(new ForegroundColorSpan( context.getResources().getColor(R.color.black_dark)), endstrDay.length(), sendDate.length(), 0);

            // The SPANNABLE buffer type keeps the colour spans on the text when it is set.
            mainHolder.start_date.setText(sstartDate, TextView.BufferType.SPANNABLE);
            mainHolder.end_date.setText(sendDate, TextView.BufferType.SPANNABLE);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        mainHolder.emp_id.setText(filteredDataSet.get(listPosition).getEmpNum());
        try {
            // The reason is decoded as form-URL-encoded UTF-8 text. A decoding exception is only
            // logged, leaving the previous text in place.
            mainHolder.reason.setText(URLDecoder.decode(filteredDataSet.get(listPosition).getReason(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The comment box is cleared on every bind, so text typed into a recycled holder does not
        // carry over to the row it is bound to next.
        mainHolder.mrg_comment.setText("");
        String desc = filteredDataSet.get(listPosition).getDescription();
        String status = filteredDataSet.get(listPosition).getStatus();

        // The icon is chosen the same way as in the team detail cards: independent
        // case-insensitive matches on the trimmed description. An unmatched description leaves
        // leave_photo unchanged.
        if (desc.trim().equalsIgnoreCase("Casual Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_casual_leave_rq, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Compensatory Off Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_comp_off_leave_rq, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }


        if (desc.trim().equalsIgnoreCase("Privilege Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_privilege_leave_rq, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Maternity Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_maternity_leave_rq, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Sick Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_sick_leave_rq, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Loss of Pay"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_loss_of_pay_rq, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Special Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_special_leave_rq, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }
        if (desc.trim().equalsIgnoreCase("Surrogacy Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_surrogacy_selected, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }
        if (desc.trim().equalsIgnoreCase("Tubectomy Operation Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_tubectomy_operation_leave_rq, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }
        if (desc.trim().equalsIgnoreCase("Termination of Pregnancy (Medical or Accidental)  Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_medical_accidental_leave_selected, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }
        if (desc.trim().equalsIgnoreCase("Still born child / death of child Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_still_born_child_leave_selected, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }
        if (desc.trim().equalsIgnoreCase("Illness arising out of pregnancy (pre-delivery)  Leave"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_predelivery_leave_selected, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }
        if (desc.trim().equalsIgnoreCase("Leave Without Pay"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_leave_without_pay_selected, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }

        if (desc.trim().equalsIgnoreCase("Adoption Leave - Age of child more than 2 years"))
        {
            Drawable img = context.getResources().getDrawable( R.drawable.icon_adoption_leave_two_years_selected, null);
            mainHolder.leave_photo.setImageDrawable(img);
        }

        // listPosition is fixed when the row is bound, and each handler uses it to index
        // filteredDataSet at click time. Every handler casts context to Activity to hide the
        // keyboard, so the adapter must be built with an Activity context.
        mainHolder.img_workflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Utility.hideSoftKeyboard((Activity) context);
                    // The workflow click passes the request's leave id and the tag "LEAVE" to the
                    // shared listener.
                    clickListener.OnItemClick(view, listPosition, filteredDataSet.get(listPosition).getEmpleavereqid(),"LEAVE");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        mainHolder.btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Utility.hideSoftKeyboard((Activity) context);
                    // Approve requires a non-empty manager comment, unless the login tenant code
                    // equals "SFL" in any case. The clicked button is passed as the view, so the
                    // listener must tell approve from reject by that view.
                    if(!mainHolder.mrg_comment.getText().toString().equals("")||tenantCode.equalsIgnoreCase("SFL")) {
                        clickListener.OnItemClick(view, listPosition, mainHolder.mrg_comment.getText().toString(),filteredDataSet.get(listPosition));
                    }
                    else {
                        // With no comment, only a toast is shown and the listener is not called.
                        Toast.makeText(context,context.getResources().getString(R.string.enter_comment),Toast.LENGTH_SHORT).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        mainHolder.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Utility.hideSoftKeyboard((Activity) context);
                    // Reject always requires a non-empty comment. The tenant exception does not
                    // apply here.
                    if(!mainHolder.mrg_comment.getText().toString().equals("")) {
                        clickListener.OnItemClick(view, listPosition, mainHolder.mrg_comment.getText().toString(),filteredDataSet.get(listPosition));
                    }
                    else {
                        Toast.makeText(context,  context.getResources().getString(R.string.enter_comment),Toast.LENGTH_SHORT).show();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        // The status is compared, ignoring case, against the localized approved and rejected
        // strings. A decided request hides approve, reject and the comment box, and shows a result
        // icon. Any other status shows the controls. Both branches set all four visibilities
        // because holders are reused across rows with different statuses.
        if (status.equalsIgnoreCase(context.getResources().getString(R.string.approved)) ||status.equalsIgnoreCase(context.getResources().getString(R.string.rejected))) {

            mainHolder.btn_approve.setVisibility(View.GONE);
            mainHolder.btn_reject.setVisibility(View.GONE);
            mainHolder.mrg_comment.setVisibility(View.GONE);
            mainHolder.imgApp_rej.setVisibility(View.VISIBLE);

            // Approved gets the approved action icon. The only other way into this branch is
            // rejected, which gets the rejected icon.
            if(status.equalsIgnoreCase(context.getResources().getString(R.string.approved))){
                Drawable img = context.getResources().getDrawable( R.drawable.icon_approved_leave_action, null);
                mainHolder.imgApp_rej.setImageDrawable(img);
            }else {
                Drawable img = context.getResources().getDrawable( R.drawable.icon_rejected_leave_action, null);
                mainHolder.imgApp_rej.setImageDrawable(img);
            }

        }else {
            mainHolder.btn_approve.setVisibility(View.VISIBLE);
            mainHolder.btn_reject.setVisibility(View.VISIBLE);
            mainHolder.mrg_comment.setVisibility(View.VISIBLE);
            mainHolder.imgApp_rej.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null filtered list reports zero rows.
        return filteredDataSet != null ? filteredDataSet.size() : 0;
    }


    @Override
    public Filter getFilter() {
        // Always returns the same ItemFilter instance, so filtering through it updates this
        // adapter's displayed list.
        return mFilter;
    }


    /**
     * Under the Android Filter contract, performFiltering runs off the main thread and
     * publishResults runs on it. The displayed list is therefore only replaced on the UI thread.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString();
            FilterResults results = new FilterResults();

            List<LeaveRequestModel> filteredList = new ArrayList<>();

            // An empty query copies the whole dataSet into a new list. After this, filteredDataSet
            // holds every request but is no longer the same object as dataSet.
            if(filterString.equals(""))
            {
                filteredList.addAll(dataSet);
                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            Constant.logger("filtered text "+filterString);
            // keep requests whose requester name contains the filter text, ignoring case
            for (int i=0; i<dataSet.size();i++) {
                Constant.logger("req name "+dataSet.get(i).getRequestByName());
                // Both sides are lowercased before the substring test, so the query "LEAD" keeps a
                // requester named "Team Lead".
                if ((dataSet.get(i).getRequestByName().toLowerCase().contains(filterString.toString().toLowerCase()))) {
                    filteredList.add(dataSet.get(i));
                }
            }

            Constant.logger("list siexe "+filteredList.size());
            // count mirrors the list size so the Filter framework can report how many rows
            // matched.
            results.values = filteredList;
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The result list replaces the displayed list, and notifyDataSetChanged rebinds every
            // row against it.
            filteredDataSet = (List<LeaveRequestModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
