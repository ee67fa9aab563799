/*
 * Shows team check-in and check-out requests in a RecyclerView and lets a manager approve or
 * reject each one with a comment. checkInOutData is the full set and filterData is what is shown.
 * They start as the same list, and the name filter later replaces filterData with a new list of
 * matches. onBindViewHolder fills each card from filterData and wires its buttons to the
 * OnButtonClickListener passed in, handing over the position, the typed comment and the request.
 * Approve and reject reach the listener only when the comment box is not empty.
 */
package adapter;

import Model.teamrequestpojo.CheckInCheckoutTeamRequest;

import android.app.Activity;
import android.content.Context;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.Utility;

public class TeamCheckInoutAdapter extends RecyclerView.Adapter<TeamAttendanceViewHolder> implements Filterable {
    private Context context;
    /**
     * Full, unfiltered list; every filter query searches this one.
     */
    private List<CheckInCheckoutTeamRequest> checkInOutData;
    /**
     * Rows actually shown; getItemCount and every bind read this list, and publishResults swaps
     * it.
     */
    private List<CheckInCheckoutTeamRequest> filterData;
    ItemFilter miItemFilter = new ItemFilter();
    OnButtonClickListener onButtonClickListener;
    RecyclerView_OnClickListener.OnClickListener clickListener;

  public  TeamCheckInoutAdapter(Context context, List<CheckInCheckoutTeamRequest> expenseDetailList, OnButtonClickListener listener) {
         this.context = context;
        this.checkInOutData = expenseDetailList;
        // filterData starts as the very same list object as checkInOutData, not a copy.
        this.filterData = expenseDetailList;
        this.onButtonClickListener=listener;

    }

    @Override
    public TeamAttendanceViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        final TeamAttendanceViewHolder viewHolder;
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_manager_checkinout_request, parent, false);
        viewHolder = new TeamAttendanceViewHolder(viewGroup);
        viewHolder.setClickListener(clickListener);

        return viewHolder;


    }
   /**
    * Redraws every row without changing either list, which also empties each typed comment because
    * binding clears the comment box.
    */
   public void resetAttendanceRequest(){
       notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder( TeamAttendanceViewHolder mainHolder,int position) {


        mainHolder.leave_type.setText(filterData.get(position).getEmpName());
        String Date = filterData.get(position).getClockTime();
        // Only an indicator of IN, in any case, gets the forward arrow; any other value gets the
        // back arrow.
        if (filterData.get(position).getIndicator().equalsIgnoreCase("IN")) {
            mainHolder.img_in_out.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_forward));
        } else {
            mainHolder.img_in_out.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_back));
        }
        mainHolder.check_time.setText(Utility.getTime(context, Date) + " - ");
        mainHolder.txtLocation.setText(filterData.get(position).getLocation());
        SpannableString bold_date;
        // Clock dates arrive as dd-MM-yyyy; if parsing fails the calendar keeps its starting
        // value, the current time, so today's date is shown.
        SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar calendar = Calendar.getInstance();
        try {

            calendar.setTime(mdformat.parse(filterData.get(position).getClockDate()));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        String from_date_day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        // Calendar months count from 0, so the months array needs 12 names from January on.
        // Example: "05-03-2024" reads as day 5, month index 2, and shows "5 " + months[2] + "
        // 2024".
        String from_date_month = context.getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)];
        String from_date_year = calendar.get(Calendar.YEAR) + "";
        bold_date = new SpannableString(from_date_day + " " + from_date_month + " " + from_date_year);

        mainHolder.attndce_date.setText(bold_date);
        mainHolder.attndce_type.setText(filterData.get(position).getIndicator()+":");
        // Clearing on each bind keeps text typed into a recycled card from carrying over to
        // another request.
        mainHolder.mrg_comment.setText("");
        // position is captured at bind time; each bind sets fresh listeners, so after a filter
        // change and redraw the clicks follow the new rows.
        mainHolder.btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means the adapter must be built with an Activity as its context.
                Utility.hideSoftKeyboard((Activity) context);

                try {
                    // An empty comment shows a toast instead of approving; any exception thrown by
                    // the listener is caught and printed.
                    if (!mainHolder.mrg_comment.getText().toString().equals("")) {

                        onButtonClickListener.onApproveItemClick(v, position, mainHolder.mrg_comment.getText().toString(), filterData.get(position));
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.enter_comment), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mainHolder.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard((Activity) context);
                try {
                    if (!mainHolder.mrg_comment.getText().toString().equals("")) {
                        onButtonClickListener.onRejectItemClick(v, position, mainHolder.mrg_comment.getText().toString(), filterData.get(position));
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.enter_comment), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });




        mainHolder.img_workflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Utility.hideSoftKeyboard((Activity) context);

                    // Workflow requests from this adapter are always tagged ATTENDANCE.
                    onButtonClickListener.onWorkFlowItemClick(v, position, filterData.get(position).getRequestNo(), "ATTENDANCE" );

            }
        });

        mainHolder.location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onButtonClickListener.onLocationClickClickListener(v, position, filterData.get(position).getLatitude(),filterData.get(position).getLongitude());
            }
        });
    }



    @Override
    public int getItemCount() {
        // Returns 0 rather than failing when filterData is null.
        return filterData != null ? filterData.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return miItemFilter;
    }


    private class ItemFilter extends Filter {

        /**
         * Filter runs this on a worker thread, so it only builds a new list and leaves filterData
         * for publishResults to change on the main thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence mConstraint) {

            FilterResults results = new FilterResults();

            String filterString = mConstraint.toString();
            List<CheckInCheckoutTeamRequest> list=new ArrayList<>();



            // An empty query yields a copy of the full list, so all rows return.
            if (filterString.equals("")){

                list.addAll(checkInOutData) ;

                results.values = list;
                results.count = list.size();
                return results;

            }
            Constant.logger("filtered text "+filterString);

            for (int i=0;i<checkInOutData.size();i++ ){
                Constant.logger("req name "+checkInOutData.get(i).getEmpName());

                // Matching is a case-insensitive substring test, so a query may match anywhere in
                // the employee name.
                if(checkInOutData.get(i).getEmpName().toLowerCase().contains(filterString.toString().toLowerCase())){
                    list.add(checkInOutData.get(i));
                }
            }



            Constant.logger("list siexe "+list.size());

            results.values = list;
            results.count = list.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Replacing the list, rather than editing it, leaves checkInOutData intact for the
            // next query.
            filterData = (List<CheckInCheckoutTeamRequest>) results.values;

           notifyDataSetChanged();

        }

    }


    /**
     * Callbacks the hosting screen implements; each gets the clicked view and the row's position
     * in filterData.
     */
    public interface OnButtonClickListener {

        void onApproveItemClick(View viewId, int position, String comment, CheckInCheckoutTeamRequest checkInCheckoutTeamRequest);

        void onRejectItemClick(View viewId, int position, String comment, CheckInCheckoutTeamRequest checkInCheckoutTeamRequest);

        void onWorkFlowItemClick(View viewId, int position, String requestId,String request_type);

        void onLocationClickClickListener(View viewId, int position, String latitude, String longitude);

    }



}
