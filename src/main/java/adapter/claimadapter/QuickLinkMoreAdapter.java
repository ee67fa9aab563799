/*
 * Binds the quick-link grid, where each cell shows an icon and a label. Three page keys use icons
 * bundled in the app; every other link loads its image from the server path with the stored access
 * token through GlideImageLoader. The label is the link name, except that one name is shortened.
 * Click handling is in QuickLinkHolder, which gets its listener when the holder is created.
 */
package adapter.claimadapter;

import Model.LoginPOJO;
import Model.QuickLinkModel.QuickLinkPOJO;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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

public class QuickLinkMoreAdapter extends RecyclerView.Adapter<QuickLinkHolder> {
    private Context context;
    private List<QuickLinkPOJO> dataSet;
    private QuickLinkHolder.MenuOnClickListener onClickListener;
    private LoginPOJO loginPOJO;

    public QuickLinkMoreAdapter(Context context, List<QuickLinkPOJO> menuLinkPOJO, QuickLinkHolder.MenuOnClickListener onClickListener) {
        this.context = context;
        this.dataSet = menuLinkPOJO;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public QuickLinkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_quick_link_grid, parent, false);
        QuickLinkHolder holder = new QuickLinkHolder(itemView);
        // The listener is set once per holder at creation, not on each bind.
        holder.setClickListener(onClickListener, 24);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull QuickLinkHolder holder, int position) {


        // Login data is read on every bind so the image URL carries the currently stored token.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        // The URL is BASE_URL plus the item's image path plus the token as a query parameter; it
        // is built even for the three links that use bundled icons.
        String url = Constant.BASE_URL + dataSet.get(position).getImgPath() + "?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;

        // Page keys are compared with case-sensitive equals, and getPageKey must not return null.
        if (dataSet.get(position).getPageKey().equals("CHECKIN_CHECKOUT")) {
            Drawable drawable1 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_checkin_checkout, null);
            Glide.with(context).load(drawable1).into(holder.imgLink);
        }else if (dataSet.get(position).getPageKey().equals("timeManagementHomeNew")) {
            Drawable drawable1 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_my_leave_calendar, null);
            Glide.with(context).load(drawable1).into(holder.imgLink);
        } else if (dataSet.get(position).getPageKey().equals("MY_ATTENDANCE_LOG")) {
            Drawable drawable1 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_attendance_log, null);
            Glide.with(context).load(drawable1).into(holder.imgLink);
        } else {
            // Remote images show no_image on error and get rounded corners of radius 5; the
            // override size is the view's size at bind time, which is 0 before the view has been
            // laid out.
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.drawable.no_image)
                    .priority(Priority.HIGH)
                    .transform(new RoundedCorners(5))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(holder.imgLink.getWidth(), holder.imgLink.getHeight());
            GlideImageLoader glide_utils = new GlideImageLoader(holder.imgLink, null);
            glide_utils.load(url, requestOptions);
        }

        // Only this exact, case-sensitive name is relabelled; all other names are shown as they
        // are.
        if (dataSet.get(position).getQuickLinkName().equals("My Attendance Log")) {
            holder.txtLink.setText("Attendance Log");
        } else {
            holder.txtLink.setText(dataSet.get(position).getQuickLinkName());
        }

    }

    @Override
    public int getItemCount() {
        // Unlike PurposeSelectAdapter, this does not check for null, so dataSet must not be null.
        return dataSet.size();
    }
}
