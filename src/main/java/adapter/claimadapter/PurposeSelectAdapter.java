/*
 * Shows a list of strings in a RecyclerView, one row per entry with the text put in the title
 * view. Each row's holder gets the listener when it is created and forwards taps with the row's
 * adapter position.
 */
package adapter.claimadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PurposeSelectAdapter extends RecyclerView.Adapter<PurposeSelectAdapter.ViewHolder> {
    List<String> categoryList;
    RecyclerView_OnClickListener.OnClickListener onClickListener;
    private Context context;


    public PurposeSelectAdapter(Context context, List<String> newsCategory, RecyclerView_OnClickListener.OnClickListener onClickListener) {
        this.context = context;
        this.categoryList = newsCategory;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public PurposeSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout is inflated with the parent for layout parameters but not attached to
        // it, which RecyclerView requires.
        ViewGroup view = (ViewGroup) LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_purpose_type, parent,
                        false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The listener is attached once per holder rather than on every bind.
        viewHolder.setClickListener(onClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PurposeSelectAdapter.ViewHolder viewHolder, int position) {
        // The element must not be null, since toString is called on it.
        String newsCategory = categoryList.get(position).toString();

            viewHolder.tvtiles.setText(newsCategory);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return categoryList != null ? categoryList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvtiles,tvCount;
        ImageView img_drawble;
        private RecyclerView_OnClickListener.OnClickListener onClickListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvtiles = (TextView) itemView.findViewById(R.id.tv_claim);
            img_drawble = (ImageView) itemView.findViewById(R.id.img_draft_type);
tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            // The whole row is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Taps are ignored while no listener is set.
            if (onClickListener != null) {
                try {

                    // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter is
                    // updating.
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
}
