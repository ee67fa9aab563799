/*
 * Shows a list of TrendingPOJO entries in list_item_trending_new rows, each showing its trending
 * name. Every holder gets the same click listener, which is passed in through the constructor.
 */
package adapter;

import Model.QuickLinkModel.TrendingPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.claimsholder.TrendingHolder;

import java.util.List;

public class TrendingListAdapter extends RecyclerView.Adapter<TrendingHolder> {

    private Context context;
    private List<TrendingPOJO> dataSet;
    TrendingHolder.MenuOnClickListener onClickListener;

    public TrendingListAdapter(Context context, List<TrendingPOJO> dataSet, TrendingHolder.MenuOnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.dataSet = dataSet;
        // At construction no RecyclerView observes the adapter yet, so this call has nothing to
        // notify.
        notifyDataSetChanged();
    }

    @Override
    public TrendingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup convertView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_trending_new,parent, false);
        TrendingHolder rcv = new TrendingHolder(convertView);
        // Each holder also receives the fixed value 23 along with the listener.
        rcv.setClickListener(onClickListener, 23);
        return rcv;
    }

    @Override
    public void onBindViewHolder(TrendingHolder holder, int position) {
        holder.txtLink.setText(dataSet.get(position).getTrendingName());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
