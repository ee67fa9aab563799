/*
 * Holds the views for one step of a claim's workflow history: a status check image, plus status,
 * date, comment and card_show_hide text views. It has no click handling of its own, so any
 * behaviour tied to card_show_hide must be wired by the adapter that binds these fields.
 */
package holder.claimsholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

public class CliamRequestWorkFlowHolder extends RecyclerView.ViewHolder {
    public ImageView img_check_status;
    public TextView claim_status;
    public TextView claim_date;
    public TextView claim_comment;
    public TextView card_show_hide;

    public CliamRequestWorkFlowHolder(View itemView) {
        super(itemView);
        img_check_status = itemView.findViewById(R.id.img_check_status);
        claim_status = itemView.findViewById(R.id.claim_status);
        claim_date = itemView.findViewById(R.id.claim_date);
        claim_comment = itemView.findViewById(R.id.claim_comment);
        card_show_hide = itemView.findViewById(R.id.card_show_hide);



    }
}
