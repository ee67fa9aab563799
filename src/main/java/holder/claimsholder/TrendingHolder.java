/*
 * Binds a trending row that holds only a link title, and forwards taps on the row to a
 * MenuOnClickListener with its adapter position and a list type. setClickListener stores the
 * listener and the type, and onClick ignores taps while no listener is set.
 */
package holder.claimsholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.io.UnsupportedEncodingException;

public class TrendingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView txtLink;
    private MenuOnClickListener onClickListener;
    /**
     * Returned unchanged on each click; stays 0 until setClickListener runs.
     */
    private int list_type;

    public TrendingHolder(View itemView) {
        super(itemView);
        this.txtLink = itemView.findViewById(R.id.tv_link_title);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            try {
                onClickListener.OnItemClick(v, getAdapterPosition(), list_type);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void setClickListener(MenuOnClickListener clickListener, int item_type) {
        this.onClickListener = clickListener;
        list_type = item_type;
    }

    /**
     * Callback for row taps; an UnsupportedEncodingException thrown from it is caught in onClick
     * and only printed.
     */
    public interface MenuOnClickListener {

        void OnItemClick(View view, int position, int item_type) throws UnsupportedEncodingException;

    }
}
