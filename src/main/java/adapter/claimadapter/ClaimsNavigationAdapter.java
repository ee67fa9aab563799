/*
 * Builds the rows of the claims navigation menu from a list of MenuPOJO entries, each with a label
 * and an icon. Labels that match entries 10 and 11 of the claims_menu_list array get the local
 * help and logout icons. Any entry with a non-empty native image path then has its icon loaded
 * through Glide from the server base URL, falling back to no_image on error.
 */
package adapter.claimadapter;

import Model.MenuPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import glide.GlideImageLoader;

import java.util.List;

public class ClaimsNavigationAdapter extends BaseAdapter {
    List<MenuPOJO> menuList;
    private Context context;



    public ClaimsNavigationAdapter(Context context, List<MenuPOJO> menuList) {
        this.context = context;
        this.menuList = menuList;

    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int i) {
        return menuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the index of the first element equal to this item, so the id equals the position
        // unless the list holds equal entries, which then share the first one's id.
        return menuList.indexOf(getItem(i));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        ViewHolder holder;
        // A fresh row is inflated every time; the recycled view is not reused.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.activity_navigation_item, null);
        holder = new ViewHolder();
        holder.tvtiles = (TextView) itemView.findViewById(R.id.tvHome);
        holder.img_drawble = (ImageView) itemView.findViewById(R.id.img_drawble);
        holder.tvtiles.setText(menuList.get(i).getMenuLbl());

        String menu_list = menuList.get(i).getMenuLbl();
        // The array must have at least twelve entries, because indexes 10 and 11 are read; label
        // matching ignores case.
        String[] array_aboutus = context.getResources().getStringArray(R.array.claims_menu_list);
        if (menu_list.equalsIgnoreCase(array_aboutus[10])) {
            holder.img_drawble.setImageResource(R.drawable.icon_help);
        }

        if (menu_list.equalsIgnoreCase(array_aboutus[11])) {
            holder.img_drawble.setImageResource(R.drawable.icon_logout_menu);
        }

        // Runs after the local icon checks, so for an entry that has both, the Glide request
        // targets the same ImageView after the local icon has been set; getImgNative must not
        // return null.
        if (!menuList.get(i).getImgNative().equalsIgnoreCase("")) {
            String img_url = Constant.ACTION_URL + menuList.get(i).getImgNative();

            RequestOptions options = new RequestOptions()
                    .error(R.drawable.no_image)
                    .priority(Priority.HIGH);
            GlideImageLoader imageLoader = new GlideImageLoader(holder.img_drawble, null);
            imageLoader.load(img_url, options);

        }

        itemView.setTag(holder);
        return itemView;
    }

    private class ViewHolder {
        TextView tvtiles;
        ImageView img_drawble;
    }
}
