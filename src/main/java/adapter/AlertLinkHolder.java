/*
 * View holder for an alert link row with an image and a title. It reports clicks on the whole row
 * to a MenuOnClickListener, together with the row's adapter position and the list type given to
 * setClickListener.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.io.UnsupportedEncodingException;

public class AlertLinkHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    ImageView imgLink;
    TextView txtLink;


    private MenuOnClickListener onClickListener;

    private int list_type;

    public AlertLinkHolder(View itemView) {
        super(itemView);

        imgLink = itemView.findViewById(R.id.iv_img);
        txtLink = itemView.findViewById(R.id.tv_link_title);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setClickListener runs. getAdapterPosition can return
        // NO_POSITION, -1, if the item was removed before the click.
        if (onClickListener != null) {
            try {
                onClickListener.OnItemClick(view, getAdapterPosition(), list_type);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void setClickListener(MenuOnClickListener itemClickListener, int list_type) {

        this.onClickListener = itemClickListener;
        this.list_type = list_type;
    }

    public interface MenuOnClickListener {
        void OnItemClick(View caller, int position, int type) throws UnsupportedEncodingException;
    }

}
