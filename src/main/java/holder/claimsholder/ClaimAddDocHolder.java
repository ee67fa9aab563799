/*
 * Holds the views of one document row in a claim list (name label, file-name label, open-bill
 * image and delete image), looked up once so an adapter can bind them cheaply. When onClick runs,
 * it passes the clicked view and the row's adapter position to the listener set through
 * setClickListener.
 */
package holder.claimsholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;

public class ClaimAddDocHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Null until setClickListener is called; while it is null, onClick does nothing.
     */
    private RecyclerView_OnClickListener.OnClickListener onClickListener;

    public TextView doc_name;
    public ImageView img_open_bill;
    public TextView tv_file_name;
    public ImageView doc_delete;
    public ClaimAddDocHolder(View itemView) {
        super(itemView);
        doc_name = itemView.findViewById(R.id.doc_name);
        img_open_bill = itemView.findViewById(R.id.img_open_bill);
        tv_file_name = itemView.findViewById(R.id.tv_file_name);
        doc_delete = itemView.findViewById(R.id.doc_delete);

    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            try {
                // The position is read at click time, so it reflects inserts and removals since
                // binding; RecyclerView reports NO_POSITION (-1) for a row no longer tied to an
                // adapter item.
                onClickListener.OnItemClick(v, getAdapterPosition());
            } catch (UnsupportedEncodingException e) {
                // The listener interface declares this checked exception; it is printed and
                // swallowed here, so it never reaches the caller of onClick.
                e.printStackTrace();
            }
        }
    }

    public void setClickListener(RecyclerView_OnClickListener.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
