/*
 * Footer row that switches between a load-more label and a progress bar. showProgress and
 * hideProgress swap the two, while hideLoadMore and showLoadMore change only the label and leave
 * the bar as it is.
 */
package holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public TextView loadMore;
    public ProgressBar progressBar;
    View.OnClickListener onClickListener;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        loadMore = (TextView) itemView.findViewById(R.id.load_more);
        progressBar = (ProgressBar) itemView.findViewById(R.id.load_more_progress);

    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void showProgress() {
        // GONE rather than INVISIBLE removes the label's space, so the progress bar takes its
        // place.
        loadMore.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
    public void hideProgress() {
        loadMore.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The progress bar's visibility is untouched, so a bar that is showing stays visible.
     */
    public void hideLoadMore() {
        loadMore.setVisibility(View.GONE);
    }
    public void showLoadMore() {
        loadMore.setVisibility(View.VISIBLE);
    }
}
