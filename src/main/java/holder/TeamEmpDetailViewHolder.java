/*
 * Binds one row of a team member's leave details in a RecyclerView: the constructor looks up each
 * child view once, so an adapter can fill them on every bind without repeated lookups. Clicks go
 * to a listener supplied through setClickListener. onClick runs only where other code sets this
 * holder as a view's click listener.
 */
package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.io.UnsupportedEncodingException;

public class TeamEmpDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView employee_name;
    public ImageView leave_photo;
    public TextView leave_name;
    public TextView start_date;
    public TextView end_date;
    public TextView total_day;
    public TextView reason;
    public TextView manager_comment;
    public TextView txtStatus;




    /**
     * Null until setClickListener is called, and while it is null onClick does nothing.
     */
    private RecyclerView_OnClickListener.OnClickListener onClickListener;

    public TeamEmpDetailViewHolder(View itemView) {
        super(itemView);

        employee_name =  itemView.findViewById(R.id.employee_name);
        leave_photo =  itemView.findViewById(R.id.leave_photo);
        leave_name =  itemView.findViewById(R.id.leave_name);
        start_date =  itemView.findViewById(R.id.start_date);
        end_date =  itemView.findViewById(R.id.end_date);
        total_day =  itemView.findViewById(R.id.total_day);
        reason =  itemView.findViewById(R.id.reason);
        manager_comment =  itemView.findViewById(R.id.manager_comment);
        txtStatus =  itemView.findViewById(R.id.txtStatus);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            try {
                // getAdapterPosition gives the row's current place in the adapter. It can be
                // NO_POSITION (-1) while the item is being removed or a layout is pending, so
                // listeners should check it before indexing their data.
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
