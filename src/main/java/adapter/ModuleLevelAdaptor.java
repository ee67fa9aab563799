/*
 * Supplies a list with one text row per ModuleLevelPOJO, using the menu label when it is set and
 * the header label otherwise. The caller's list is held directly, so count, items and ids follow
 * whatever it currently contains, and getView builds each row from scratch.
 */
package adapter;

import Model.ModuleLevelPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.IOException;
import java.util.List;

import utils.ChromaProperties;

public class ModuleLevelAdaptor extends BaseAdapter
{
    private Context context;
    List<ModuleLevelPOJO>  menuList;

    public ModuleLevelAdaptor(Context context, List <ModuleLevelPOJO> menuList)
    {
        this.context  = context;
        this.menuList = menuList;

    }

    @Override
    public int getCount() { return menuList.size();}

    @Override
    public Object getItem(int position)     { return menuList.get(position); }

    @Override
    public long getItemId(int position) { return menuList.indexOf(getItem(position)); }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated on every call and convertView is not reused, so no text carries
        // over from another row.
        View view = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.module_level_menu_item, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tvtiles = (TextView) view.findViewById(R.id.tvHome);

        // The menu label must be non-null. A non-empty label without a dot is shown as is. One
        // containing a dot is also shown verbatim, and the ChromaProperties lookup only feeds the
        // log line. An empty label falls back to the header label, and when both are empty the
        // layout's own text stays.
        if(!menuList.get(position).getMenuLbl().equalsIgnoreCase("") && !menuList.get(position).getMenuLbl().contains("."))
        {
            viewHolder.tvtiles.setText(menuList.get(position).getMenuLbl());
            Constant.logger("menulevel"+ menuList.get(position).getMenuLbl());

        }
        else if(!menuList.get(position).getMenuLbl().equalsIgnoreCase("") && menuList.get(position).getMenuLbl().contains("."))
        {
            try {
                viewHolder.tvtiles.setText( menuList.get(position).getMenuLbl());
                Constant.logger("headerlevel"+ menuList.get(position).getHeaderLbl() + ChromaProperties.getProperty(menuList.get(position).getMenuLbl(), context) );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if(!menuList.get(position).getHeaderLbl().equalsIgnoreCase(""))
        {
            viewHolder.tvtiles.setText(menuList.get(position).getHeaderLbl());;
        }

        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder
    {
        TextView tvtiles;
    }

}
