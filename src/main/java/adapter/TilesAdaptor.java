/*
 * Builds a grid of landing tiles for a list-style view from a list of TilesDTO.FldCfgOptions. Each
 * tile is inflated from landing_grid_item, gets its label from getDropName, and picks its picture
 * by matching getIconImg against a fixed set of file names. Tile height is worked out once in the
 * constructor as half the display width, so every tile is a 2:1 box sized to the screen as it was
 * at creation. The context must be an Activity, because the constructor casts it to reach the
 * window manager.
 */
package adapter;

import Model.TilesDTO;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.util.List;

public class TilesAdaptor extends BaseAdapter {

    private Context context;
    private final List<TilesDTO.FldCfgOptions> tilesData;
    /**
     * Display width in pixels, read once at construction.
     */
    int width;
    /**
     * Half the width with integer division, e.g. 1080 gives 540 and 1081 also gives 540; every
     * tile uses this height.
     */
    int height;

    public TilesAdaptor(Context context, List<TilesDTO.FldCfgOptions> tilesData) {
        this.context = context;
        this.tilesData = tilesData;
        // Casting to Activity throws ClassCastException when an application or service context is
        // passed in.
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        height = (width / 2);
        Constant.logger("device widht " + width);
    }

    @Override
    public int getCount() {
        // The tile count follows the list size directly, so tilesData must not be null.
        return tilesData.size();
    }

    @Override
    public Object getItem(int position) {
        // The same null and zero come back for every position, so item data reaches the grid only
        // through getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh tile is inflated for every position; convertView is not reused
        View grid = inflater.inflate(R.layout.landing_grid_item, null);
        // Inflating with a null parent leaves the root without layout params, so usually the first
        // branch runs and builds MATCH_PARENT by height; the else branch covers a root that
        // already carries params.
        ViewGroup.LayoutParams parms = grid.getLayoutParams();
        if (parms == null) {
            parms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            parms.height = height;
        }
        grid.setLayoutParams(parms);
        // The tile label is the entry's display name.
        TextView textView = (TextView) grid.findViewById(R.id.lebel);
        textView.setText(tilesData.get(position).getDropName());
        ImageView imageView = (ImageView) grid.findViewById(R.id.img);


        // Independent ifs compared ignoring case, so "OPM.PNG" matches here too; the names are all
        // distinct, so at most one branch sets the image, and a name that matches none leaves the
        // layout's own image. getIconImg must not be null, since equalsIgnoreCase is called on it.
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("opm.png")) {
            // Resources.getDrawable with a Theme argument needs API 21 or later; passing null
            // applies no theme.
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_opm, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("leave_attendance.png")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_leave_attendance, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("learning_hub.png")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_learning, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("recruitment.png")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_recruitment, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("voice.png")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_voice, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("my_appraisal.png")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_my_appraisal, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("talent_hub.png")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_talent_hub, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("compensation.png")) {
            // The drawable names here do not follow the file names, e.g. compensation.png shows
            // icon_competency and benefits_claims.png shows icon_expense_claims, so this table is
            // the only link between them.
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_competency, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("benefits_claims.png")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_expense_claims, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("my_messages.png")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_my_messages, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("rewards_recognition.png")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_awards_recognitions, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("career_development.png")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_career_development, null);
            imageView.setImageDrawable(drawable);
        }
        if (tilesData.get(position).getIconImg().equalsIgnoreCase("JadeLogoHomeUpdated.png")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.jade, null);
            imageView.setImageDrawable(drawable);
        }

        return grid;
    }
}
