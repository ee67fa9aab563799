/*
 * Shows a list of menu entries as claim rows, each with a label and an optional image from the
 * server. Row taps are forwarded with their position to the listener passed in. The list is held
 * by reference, its size sets the row count, and a null list counts as empty.
 */
package adapter.claimadapter;

import Model.MenuPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import glide.GlideImageLoader;

import holder.RecyclerView_OnClickListener;
import holder.claimsholder.ClaimDetailHolder;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ClaimDetailAdapter extends RecyclerView.Adapter<ClaimDetailHolder> {

    private Context context;
    private List<MenuPOJO> dataSet;
    RecyclerView_OnClickListener.OnClickListener onClickListener;

    @Override
    public ClaimDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_claim_detail, parent, false);

        ClaimDetailHolder vh = new ClaimDetailHolder(v);
        vh.setClickListener(onClickListener);
        return vh;
    }

    public ClaimDetailAdapter(Context context, List<MenuPOJO> dataSet, RecyclerView_OnClickListener.OnClickListener onClickListener) {
        this.context = context;
        this.dataSet = dataSet;
        this.onClickListener = onClickListener;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ClaimDetailHolder holder, final int position) {
        holder.tv_claim.setText(dataSet.get(position).getMenuLbl());
        String menuName = dataSet.get(position).getMenuLbl();

        // The image name is appended to Constant.ACTION_URL. When the name is empty no load
        // starts, and img_claim keeps whatever it showed before, including on a recycled row.
        if (!dataSet.get(position).getImgNative().equalsIgnoreCase("")) {
            String url = Constant.ACTION_URL + dataSet.get(position).getImgNative();
            // Failed loads show no_image, and HIGH priority asks Glide to favour these requests.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.no_image)
                    .priority(Priority.HIGH);
            new GlideImageLoader(
                    holder.img_claim,
                    null)
                    .load(url, options);
        }

        // The whole row is the tap target, and the position is captured when the row is bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onClickListener.OnItemClick(v, position);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return dataSet != null ? dataSet.size() : 0;
    }

}
