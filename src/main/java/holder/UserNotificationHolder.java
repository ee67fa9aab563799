/*
 * Shows one user notification row with a title, date and body, and reports taps on the row with
 * its adapter position. The constructor registers the holder on itemView, so every tap on the row
 * reaches onClick. onClick forwards it only once setClickListener has supplied a
 * MenuOnClickListener.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;

public class  UserNotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView title;
    public TextView date;
    public TextView body;

    private MenuOnClickListener onClickListener;

    public UserNotificationHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.title);
        this.date = itemView.findViewById(com.tcs.platform.tcschroma.R.id.date);
        this.body = itemView.findViewById(com.tcs.platform.tcschroma.R.id.body);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            try {
                onClickListener.OnItemClick(v, getAdapterPosition());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void setClickListener(MenuOnClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    /**
     * Callback for row taps. An UnsupportedEncodingException thrown by an implementation is caught
     * in onClick and only printed.
     */
    public interface MenuOnClickListener {

        void OnItemClick(View view, int position) throws UnsupportedEncodingException;

    }
}
