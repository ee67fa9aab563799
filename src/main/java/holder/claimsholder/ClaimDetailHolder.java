/*
 * Caches the icon and label of one claim row and forwards clicks, with the row's adapter position,
 * to a listener set through setClickListener. The views come from the ids img_leave_type and
 * leave_type_name, so the row layout must define both or the fields stay null.
 */
package holder.claimsholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;

public class ClaimDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView img_claim;
    public TextView tv_claim;
    /**
     * Public and also settable; while it is null, onClick neither logs nor notifies.
     */
    public RecyclerView_OnClickListener.OnClickListener onClickListener;

    public ClaimDetailHolder(View itemView) {
        super(itemView);
        img_claim = itemView.findViewById(R.id.img_leave_type);
        tv_claim = itemView.findViewById(R.id.leave_type_name);
    }

        @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            try {
                // Logs before dispatch, so the log shows -1 when the row had already left the
                // adapter.
                Constant.logger("position clcicked " + getAdapterPosition());

                onClickListener.OnItemClick(v, getAdapterPosition());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void setClickListener(RecyclerView_OnClickListener.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
