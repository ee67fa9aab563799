/*
 * Holds the views of one team leave request row, including the manager comment field and the
 * approve and reject buttons. The constructor looks each view up once so an adapter can fill them
 * and wire the buttons. Clicks reach onClick only where other code registers this holder on a
 * view. The listener set through setClickListener then gets the clicked view and the row's adapter
 * position.
 */
package holder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.io.UnsupportedEncodingException;

public class TeamLeaveRequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView leave_type;
    public ImageView leave_photo;
    public TextView leave_name;
    public TextView start_date;
    public TextView end_date;
    public TextView total_day;
    public TextView reason;
    public EditText mrg_comment;
    public Button btn_approve;
    public Button btn_reject;
    public TextView txtAppRejectIndicator;
    public ImageView imgApp_rej;
    public TextView emp_id;
    public TextView leave_status;

    public ImageView img_workflow;



    /**
     * Set through setClickListener; while it is null, clicks are ignored.
     */
    private RecyclerView_OnClickListener.OnClickListener onClickListener;

    public TeamLeaveRequestViewHolder(View itemView) {
        super(itemView);

        leave_type =  itemView.findViewById(R.id.leave_type);

        leave_photo =  itemView.findViewById(R.id.leave_photo);
        leave_name =  itemView.findViewById(R.id.leave_name);
        start_date =  itemView.findViewById(R.id.start_date);
        end_date =  itemView.findViewById(R.id.end_date);
        total_day =  itemView.findViewById(R.id.total_day);
        reason =  itemView.findViewById(R.id.reason);
        mrg_comment =  itemView.findViewById(R.id.mrg_comment);
        btn_approve =  itemView.findViewById(R.id.btn_approve);
        btn_reject =  itemView.findViewById(R.id.btn_reject);
        txtAppRejectIndicator =  itemView.findViewById(R.id.txtAppRejectIndicator);
        imgApp_rej = itemView.findViewById(R.id.imgApp_rej);
        emp_id = itemView.findViewById(R.id.emp_id);
        img_workflow = itemView.findViewById(R.id.img_workflow);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            try {
                // The clicked view itself is passed on, so one listener shared by both buttons can
                // branch on v.getId(). The position may be NO_POSITION (-1) during layout changes,
                // so check it before indexing the adapter's list.
                onClickListener.OnItemClick(v, getAdapterPosition());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void setClickListener(RecyclerView_OnClickListener.OnClickListener clickListener) {
        this.onClickListener = clickListener;
    }
}
