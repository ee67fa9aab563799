/*
 * Binds one claim-request row: photo, status, type, date/number, claimed and approved amounts, a
 * cancel-request label, a triangle image and the main container. The row's root view is kept as a
 * SwipeRevealLayout so the adapter can reach the swipe layout directly. When onClick runs, it
 * hands the view and adapter position to a claim-specific listener. That listener's interface also
 * has an overload carrying a ClaimRequestListPOJO, but this holder calls only the two-argument
 * form.
 */
package holder.claimsholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.io.UnsupportedEncodingException;

import listeners.claimlisteners.Claim_RecyclerView_OnClickListener;

import utils.SwipeRevealLayout;

public class Claim_request_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SwipeRevealLayout swipeRevealLayout ;
    public ImageView img_triangle;
    private Claim_RecyclerView_OnClickListener.OnClickListener onClickListener;
    public ImageView claim_photo;
    public TextView claim_status;
    public TextView claim_type;
    public TextView calim_date_number;
    public TextView claim_amt;
    public TextView approve_amt;
    public TextView txt_cancel_req;

    public LinearLayout container_main;
    public Claim_request_Holder(View itemView) {
        super(itemView);
        // The cast requires the inflated root view to be a SwipeRevealLayout; any other root type
        // throws ClassCastException when the holder is built.
        swipeRevealLayout  = (SwipeRevealLayout) itemView;
        // Looked up by the id imageView2, which does not match the field name.
        img_triangle = itemView.findViewById(R.id.imageView2);
         claim_photo = itemView.findViewById(R.id.claim_photo);
        claim_status = itemView.findViewById(R.id.claim_status);
        claim_type = itemView.findViewById(R.id.claim_type);
        calim_date_number = itemView.findViewById(R.id.calim_date_number);
        claim_amt = itemView.findViewById(R.id.claim_amt);
        approve_amt = itemView.findViewById(R.id.approve_amt);
        container_main = itemView.findViewById(R.id.container_main);
        txt_cancel_req = itemView.findViewById(R.id.txt_cancel_req);




    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            try {
                // Only the position form is called, so the listener must find the request itself
                // and cope with NO_POSITION (-1).
                onClickListener.OnItemClick(v, getAdapterPosition());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void setClickListener(Claim_RecyclerView_OnClickListener.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
