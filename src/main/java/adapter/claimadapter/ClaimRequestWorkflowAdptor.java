/*
 * Shows a claim request's workflow history in a RecyclerView, one row per WorkFlowList entry with
 * its action, formatted date and comments. The list starts collapsed, and a toggle on the first
 * row flips the shared exp flag, which moves getItemCount between 1 and the full list size. The
 * toggle then calls notifyDataSetChanged, and a delayed transition on the passed-in RecyclerView
 * animates the change.
 */
package adapter.claimadapter;

import Model.claimmodel.WorkFlowRequestListModel;

import android.content.Context;
import android.text.SpannableString;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.claimsholder.CliamRequestWorkFlowHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ClaimRequestWorkflowAdptor extends RecyclerView.Adapter<CliamRequestWorkFlowHolder> {

    private Context context;
    List<WorkFlowRequestListModel.WorkFlowList> workFlowListList;
    /**
     * Expand flag shared by the whole list, not kept per row; getItemCount reads it and only the
     * first row's toggle flips it.
     */
    boolean exp = false;
    private float initialGridHeight;
    /**
     * The RecyclerView this adapter feeds, kept so the click handler can start a layout transition
     * on it.
     */
    RecyclerView linear_recyclerview_workflow;

    public ClaimRequestWorkflowAdptor(Context context, List<WorkFlowRequestListModel.WorkFlowList> workFlowListList,RecyclerView linear_recyclerview_workflow) {
        this.context = context;
        this.workFlowListList = workFlowListList;
        this.linear_recyclerview_workflow = linear_recyclerview_workflow;
        notifyDataSetChanged();

    }


    @Override
    public CliamRequestWorkFlowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request_detail_workflow, parent, false);
        CliamRequestWorkFlowHolder mainHolder = new CliamRequestWorkFlowHolder(viewGroup);

        return mainHolder;
    }

    @Override
    public void onBindViewHolder(final CliamRequestWorkFlowHolder mainHolder, final int i) {

        mainHolder.claim_status.setText(workFlowListList.get(i).action);

        if (workFlowListList.get(i).actionDate != null) {
            // Parses actionDate as dd-MM-yyyy and prints day, month name and year; DAY_OF_MONTH is
            // unpadded, so a day of 07 prints as 7, and Calendar.MONTH is zero based, so month 11
            // picks index 10 of the months array. If parsing fails, cal1 keeps the current date
            // and time, and that is shown.
            SimpleDateFormat initialFormat = new SimpleDateFormat("dd-MM-yyyy");

            Calendar cal1 = Calendar.getInstance();
            try {
                cal1.setTime(initialFormat.parse(workFlowListList.get(i).actionDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String day = "" + cal1.get(Calendar.DAY_OF_MONTH);
            String month = context.getResources().getStringArray(R.array.months)[cal1.get(Calendar.MONTH)];
            String year = "" + cal1.get(Calendar.YEAR);

            SpannableString span4 = new SpannableString(day + " " + month + " " + year + " ");
            mainHolder.claim_date.setText(span4);

        }



        mainHolder.claim_comment.setText(workFlowListList.get(i).comments);

        // Only position 0 carries the toggle, which keeps it reachable in both states because the
        // collapsed list has just that row.
        if (i == 0) {
            mainHolder.card_show_hide.setVisibility(View.VISIBLE);
        } else {
            mainHolder.card_show_hide.setVisibility(View.GONE);
        }

        mainHolder.card_show_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (exp) {
                    exp = false;
                    mainHolder.card_show_hide.setText("Show Details");
                    notifyDataSetChanged();
                } else {
                    exp = true;
                    mainHolder.card_show_hide.setText("Hide Details");
                    notifyDataSetChanged();
                }

                // Started after notifyDataSetChanged so the rows that are added or removed are
                // animated at the RecyclerView's next layout pass.
                TransitionManager.beginDelayedTransition(linear_recyclerview_workflow);

            }
        });
    }

    // Collapsed state shows only the first workflow entry.
    @Override
    public int getItemCount() {
        if (exp) {
            return workFlowListList != null ? workFlowListList.size() : 0;
        } else {
            return 1;
        }
    }

}
