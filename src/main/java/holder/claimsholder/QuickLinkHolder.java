/*
 * Binds one quick-link tile, an icon and a title inside a ConstraintLayout. Taps on the tile go to
 * a MenuOnClickListener with the tile's adapter position and the list type given to
 * setClickListener. The holder listens on itemView from construction, but a tap does nothing until
 * a listener is set.
 */
package holder.claimsholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.io.UnsupportedEncodingException;

public class QuickLinkHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imgLink;
    public TextView txtLink;
    public ConstraintLayout cnsLayout;

    private MenuOnClickListener onClickListener;
    /**
     * Passed back unchanged on each click; 0 until setClickListener runs.
     */
    private int list_type;

    public QuickLinkHolder(View itemView) {
        super(itemView);
        this.imgLink = itemView.findViewById(R.id.iv_img);
         this.txtLink = itemView.findViewById(R.id.tv_link_title);
         cnsLayout = itemView.findViewById(R.id.cnstLayout);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            try {
                // Example: after setClickListener(l, 2), a tap on the row at position 5 calls
                // l.OnItemClick(v, 5, 2). The position can be NO_POSITION (-1) if the row is being
                // removed.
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
     * Callback for tile taps. An UnsupportedEncodingException thrown from it is caught in onClick
     * and only printed.
     */
    public interface MenuOnClickListener {

        void OnItemClick(View view, int position, int item_type) throws UnsupportedEncodingException;

    }
}
