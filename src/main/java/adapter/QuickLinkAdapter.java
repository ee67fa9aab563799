/*
 * Fills a grid of quick-link tiles from QuickLinkPOJO entries, capped at eight cells. Each tile's
 * image is fetched with Glide from a server path plus the stored access token. The last cell turns
 * into a More tile whenever the list has other than exactly eight links.
 */
package adapter;

import Model.LoginPOJO;
import Model.QuickLinkModel.QuickLinkPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import glide.GlideImageLoader;

import holder.claimsholder.QuickLinkHolder;

import java.util.List;

import utils.LAPrefences;

public class QuickLinkAdapter extends RecyclerView.Adapter<QuickLinkHolder> {

    private QuickLinkHolder.MenuOnClickListener onClickListener;
    private Context context;
    private List<QuickLinkPOJO> dataSet;
    private LoginPOJO loginPOJO;

    public QuickLinkAdapter(Context context, List<QuickLinkPOJO> dataSet, QuickLinkHolder.MenuOnClickListener onClickListener) {
        this.context        = context;
        this.dataSet        = dataSet;
        this.onClickListener = onClickListener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QuickLinkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_links_new, parent, false);
        QuickLinkHolder recyclerViewOnClickListener = new QuickLinkHolder(view);
        // Every holder is created with the same click listener.
        recyclerViewOnClickListener.setClickListener(onClickListener, 24);
        return recyclerViewOnClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull QuickLinkHolder holder, int position) {
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        // Worked case: 12 links give 8 cells, seven links and then More at position 7. Exactly 8
        // links show all eight. 5 links give 5 cells, so position 7 never occurs.
        if(dataSet.size()!=8 && position==7){
            holder.txtLink.setText("More");
            holder.imgLink.setImageResource(R.drawable.icon_more);
        }else {
            if (loginPOJO == null)
                loginPOJO = LAPrefences.getInstance(context).getLoginPref();

            // The token comes from the saved login preference, which must exist here. The URL is
            // rebuilt on each bind, so a token refreshed in preferences is picked up.
            String url = Constant.BASE_URL + dataSet.get(position).getImgPath() + "?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
            // A failed load shows no_image, and DiskCacheStrategy.ALL keeps both the source and
            // the transformed image on disk.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.no_image)
                    .priority(Priority.HIGH)
                    .transform(new RoundedCorners(5))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            new GlideImageLoader(holder.imgLink,
                    null).load(url, options);

            // Exact, case-sensitive match: only this one name is shortened for the tile.
            if(dataSet.get(position).getQuickLinkName().equals("My Attendance Log"))
                holder.txtLink.setText("Attendance Log");
            else
                holder.txtLink.setText(dataSet.get(position).getQuickLinkName());
        }
    }

    @Override
    public int getItemCount() {
        if (dataSet.size() <=8)
            return dataSet.size();
        else
            return 8;
    }
}
