/*
 * Binds quick-link items into grid cells, each showing a server image and a label, and passes taps
 * to a caller-supplied listener through the holder. Cells are inflated and given the listener once
 * in onCreateViewHolder, then filled per position in onBindViewHolder, which reads the saved login
 * to build each image request. A helper builds a left-to-right two-colour gradient from paired
 * palette entries for any view it is given.
 */
package adapter;

import Model.LoginPOJO;
import Model.QuickLinkModel.QuickLinkPOJO;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

/*
Adapter for showing quick link grid items
*/
public class QuickLinkMoreAdapter extends RecyclerView
        .Adapter<QuickLinkHolder> {

    /**
     * Held by reference from the constructor; getItemCount and onBindViewHolder read it directly.
     */
    private List<QuickLinkPOJO> dataSet;
    /**
     * Paired palettes: entry i of colors1 and entry i of colors2 form the two ends of one
     * gradient.
     */
    String colors1[] = {"#8041F4", "#C5377E", "#11B0E7", "#EE5D23", "#D31592", "#FDC03C", "#4B865A", "#744BF6"};
    String colors2[] = {"#3DB0F3", "#F36E49", "#C2D826", "#F5CE1C", "#FFC22E", "#8026BF", "#72C9C0", "#F05DA3"};

    private Context context;
    private LoginPOJO loginPOJO;
    private QuickLinkHolder.MenuOnClickListener onClickListener;


    public QuickLinkMoreAdapter(Context context, List<QuickLinkPOJO> data, QuickLinkHolder.MenuOnClickListener onClickListener) {
        this.context = context;
        dataSet = data;
        this.onClickListener = onClickListener;

    }


    @Override
    public QuickLinkHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_quick_link_grid_new, parent, false);

        QuickLinkHolder quickLinkHolder = new QuickLinkHolder(view);
        quickLinkHolder.setClickListener(onClickListener, 24);

        return quickLinkHolder;
    }


    @Override
    public void onBindViewHolder(QuickLinkHolder holder, int position) {
        // Login data is read again on every bind, so each image URL carries the access token saved
        // at that moment.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        // URL is the base address, then the item's image path, then an access_token query
        // parameter.
        String linkurl = Constant.BASE_URL + dataSet.get(position).getImgPath()+"?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;

        RequestOptions requestOptions = new RequestOptions();
        // A failed load shows the no_image drawable, and corners are rounded with Glide's
        // RoundedCorners at a 5 px radius.
        requestOptions = requestOptions
                .error(R.drawable.no_image)
                .priority(Priority.HIGH)
                .transform(new RoundedCorners(5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(holder.imgLink.getWidth(), holder.imgLink.getHeight());
        new GlideImageLoader(holder.imgLink, null).load(linkurl, requestOptions);

        // Exact, case-sensitive match; only this one name gets a shortened grid label.
        if (dataSet.get(position).getQuickLinkName().equals("My Attendance Log")) {
            holder.txtLink.setText("Attendance Log");
        } else {
            holder.txtLink.setText(dataSet.get(position).getQuickLinkName());
        }
    }

    public void setGradientBackground(View view, int position) {
        int colors[] = new int[2];
        // Positions 0 to 7 index the palettes directly and later ones wrap with modulo 7, e.g.
        // position 9 uses index 2.
        if (position <= 7) {
            colors[0] = Color.parseColor(colors1[position]);
            colors[1] = Color.parseColor(colors2[position]);
        } else {
            int value = position % 7;
            colors[0] = Color.parseColor(colors1[value]);
            colors[1] = Color.parseColor(colors2[value]);
        }
        // A transparency of 0 gives alpha 255, so the gradient is fully opaque.
        view.setBackgroundDrawable(new DrawableGradient(colors, 0).SetTransparency(0));
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class DrawableGradient extends GradientDrawable {

        DrawableGradient(int[] color, int intRadius) {

            // The gradient runs left to right across the colour array, and a radius of 0 leaves
            // square corners.
            super(Orientation.LEFT_RIGHT, color);
            try {

                this.setShape(GradientDrawable.RECTANGLE);
                this.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                this.setCornerRadius(intRadius);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public DrawableGradient SetTransparency(int intTran) {

            // Converts a transparency percentage to alpha with integer math: 0 gives 255, 50 gives
            // 255 - 127 = 128, and 100 gives 0.
            int i = 255 - (intTran * 255 / 100);
            this.setAlpha(i);
            return this;
        }

    }
}
