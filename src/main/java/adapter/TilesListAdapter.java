/*
 * Lays out landing tiles in a RecyclerView. Each row from item_quick_links gets its label from
 * getDropName and a left-to-right two-colour gradient background picked by its position. Its icon
 * is either the local jade drawable or an image fetched through GlideImageLoader from
 * Constant.BASE_URL plus the entry's image path plus the current access token. Clicks pass from
 * each TilesHolder to the MenuOnClickListener given to the constructor, with the row position and
 * the fixed value 10. The context must be an Activity, because the constructor casts it.
 */
package adapter;

import Model.LoginPOJO;
import Model.TilesDTO;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import glide.GlideImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.List;

import utils.LAPrefences;

public class TilesListAdapter extends RecyclerView.Adapter<TilesListAdapter.TilesHolder> {

    private Context context;
    private final List<TilesDTO.FldCfgOptions> tilesData;
    int width;
    int height;
    AlertLinkHolder.MenuOnClickListener onClickListener;
    private LoginPOJO loginPOJO;


    /**
     * colors1 and colors2 pair by index: entry i of each gives the start and end colour of one
     * gradient, so both arrays need at least eight entries, since setGradientBackgroung indexes up
     * to 7.
     */
    String[] colors1 = {"#8041F4", "#C5377E", "#11B0E7", "#EE5D23", "#D31592", "#FDC03C", "#4B865A", "#744BF6"};
    String[] colors2 = {"#3DB0F3", "#F36E49", "#C2D826", "#F5CE1C", "#FFC22E", "#8026BF", "#72C9C0", "#F05DA3"};

    public TilesListAdapter(Context context, List<TilesDTO.FldCfgOptions> tilesData, AlertLinkHolder.MenuOnClickListener listener) {
        this.context = context;
        this.tilesData = tilesData;
        onClickListener = listener;
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        height = (width / 2);
        Constant.logger("device widht " + width);
    }

    @Override
    public TilesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup convertView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_links, parent, false);

        TilesHolder rcv = new TilesHolder(convertView);
        rcv.setClickListener(onClickListener);
        return rcv;
    }

    @Override
    public void onBindViewHolder(TilesHolder holder, int position) {
        // Login preferences are read again on every bind, so each image URL carries whatever token
        // is stored at that moment; loginList and oauthDtlsMap must be set, or building the URL
        // throws.
        this.loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        holder.txtLink.setText(tilesData.get(position).getDropName());
        setGradientBackgroung(holder.cnsLayout, position);
        // Nothing is loaded for entries without an image path.
        if (tilesData.get(position).getImgPath() != null) {

            // This one icon name is drawn from a local resource instead of being fetched over the
            // network.
            if (tilesData.get(position).getImgPath() != null && tilesData.get(position).getIconImg().equalsIgnoreCase("JadeLogoHomeUpdated.png")) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.jade, null);
                holder.imgLink.setImageDrawable(drawable);
            } else {
                // The URL is BASE_URL, then the image path, then "?access_token=" and the token
                // appended as-is, e.g. "/img/a.png" ends up as BASE_URL +
                // "/img/a.png?access_token=" + token.
                String url = Constant.BASE_URL + tilesData.get(position).getImgPath() +
                        "?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
                // A failed load shows no_image, and the request is queued at high priority.
                RequestOptions options = new RequestOptions().error(R.drawable.no_image).priority(Priority.HIGH);

                new GlideImageLoader(holder.imgLink, null).load(url, options);
            }
        }

    }

    @Override
    public int getItemCount() {
        return tilesData.size();
    }


    public class TilesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView imgLink;
        AppCompatTextView txtLink;
        ConstraintLayout cnsLayout;
        RelativeLayout tiles_layout;
        private AlertLinkHolder.MenuOnClickListener onClickListener;

        public TilesHolder(View itemView) {
            super(itemView);
            imgLink = (AppCompatImageView) itemView.findViewById(R.id.iv_img);
            txtLink = (AppCompatTextView) itemView.findViewById(R.id.tv_link_title);
            cnsLayout = (ConstraintLayout) itemView.findViewById(R.id.cnstLayout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View itemView) {
            if (onClickListener != null) {
                try {
                    // The 10 is a fixed value passed with every tile click. getAdapterPosition
                    // returns NO_POSITION (-1) when the row has been removed before the click is
                    // handled.
                    onClickListener.OnItemClick(itemView, getAdapterPosition(), 10);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        public void setClickListener(AlertLinkHolder.MenuOnClickListener clickListener) {
            this.onClickListener = clickListener;
        }
    }

    /**
     * Positions 0 to 7 index the colour arrays directly; from 8 on the index is colorPos % 7, so 8
     * gives 1, 13 gives 6, 14 gives 0 and 15 gives 1.
     */
    public void setGradientBackgroung(View background, int colorPos) {
        int grColor[];
        if (colorPos <= 7) {
            grColor = new int[]{Color.parseColor(colors1[colorPos]), Color.parseColor(colors2[colorPos])};
        } else {
            int pos = (colorPos % 7);
            grColor = new int[]{Color.parseColor(colors1[pos]), Color.parseColor(colors2[pos])};
        }
        // A corner radius of 0 gives square corners, and a transparency of 0 gives alpha 255,
        // fully opaque.
        background.setBackgroundDrawable(new DrawableGradient(grColor, 0).SetTransparency(0));
    }

    public class DrawableGradient extends GradientDrawable {
        DrawableGradient(int[] colors, int cornerRadius) {
            super(Orientation.LEFT_RIGHT, colors);
            // Any exception from these setters is printed and swallowed, so the gradient is still
            // returned with whatever settings took effect.
            try {
                this.setShape(GradientDrawable.RECTANGLE);
                this.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                this.setCornerRadius(cornerRadius);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public DrawableGradient SetTransparency(int percent) {
            // Integer arithmetic left to right: 0 gives 255, 50 gives 255 - 127 = 128, and 100
            // gives 0.
            int value = (255 - percent * 255 / 100);
            setAlpha(value);
            return this;
        }
    }
}
