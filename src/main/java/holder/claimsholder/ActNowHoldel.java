/*
 * Binds one row holding a count, a link title and a layout. Taps on the whole row go to a
 * MenuOnClickListener with the row's adapter position and a list type. setClickListener stores
 * both the listener and that type, so the adapter should call it on each bind for the type to
 * match the row.
 */
package holder.claimsholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.io.UnsupportedEncodingException;

public class ActNowHoldel extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView txt_trend_count;
    public TextView txtLink;
    public RelativeLayout act_now_layout;
    private MenuOnClickListener onClickListener;
    /**
     * Item type given to setClickListener and passed back on every click, so one listener can
     * serve several lists. It is 0 until set.
     */
    private int list_type;

    public ActNowHoldel(View itemView) {
        super(itemView);
        this.txt_trend_count = itemView.findViewById(R.id.txt_trend_count);
        this.txtLink = itemView.findViewById(R.id.tv_link_title);
        act_now_layout = itemView.findViewById(R.id.act_now_layout);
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

    /**
     * Holders are recycled, so calling this on every bind keeps both fields current; the last call
     * wins for each of them.
     */
    public void setClickListener(MenuOnClickListener clickListener, int item_type) {
        this.onClickListener = clickListener;
        list_type = item_type;
    }

    public interface MenuOnClickListener {

        void OnItemClick(View view, int position, int item_type) throws UnsupportedEncodingException;

    }
}
