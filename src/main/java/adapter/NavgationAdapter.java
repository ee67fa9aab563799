/*
 * Builds navigation drawer rows, each showing a MenuPOJO's label beside an icon. The icon is
 * picked by comparing the label, ignoring case, with entries of the menu_list string array. A
 * label therefore only gets a specific icon when it matches that array's text in the current
 * resources. Any label that matches none of the compared entries gets the generic dash-menu icon.
 */
package adapter;

import Model.MenuPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

import java.util.List;

public class NavgationAdapter extends BaseAdapter {

	/**
	 * Needed for inflating rows and for reading the menu_list array on every comparison.
	 */
	private Context context;
	List<MenuPOJO>  menuList;

	/**
	 * Constructor for NavgationAdapter
	 */
	public NavgationAdapter(Context context, List <MenuPOJO> menuList)
	{
		this.context  = context;
		this.menuList = menuList;

	}

	@Override
	public int getCount()
	{
		return menuList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the first index holding an equal element, so duplicate entries share an id.
		return menuList.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = null;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated per call without reusing convertView, so no icon or text from a
		// previous row survives.
		view = inflater.inflate(R.layout.activity_navigation_item, null);
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvtiles = (TextView) view.findViewById(R.id.tvHome);
		viewHolder.img_drawble= (ImageView)view.findViewById(R.id.img_drawble);
		viewHolder.tvtiles.setText(menuList.get(position).getMenuLbl());;
		// A null label would fail at the first comparison. The label is already shown before any
		// icon is chosen.
		String strMenuName = menuList.get(position).getMenuLbl();

		// Branches are tried in order and the first matching array entry wins, so if two entries
		// had the same text the earlier icon would be used.
		if (strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[1]))
		{   //Attendance Log
			viewHolder.img_drawble.setImageResource(R.drawable.icon_attendance_log);
		}	else if(strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[2]))
		{   //My Leave Calendar
			viewHolder.img_drawble.setImageResource(R.drawable.icon_my_leave_calendar);
		}
		else if(strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[3]))
		{   //My Request List
			viewHolder.img_drawble.setImageResource(R.drawable.icon_my_request_list);
		}
		else if(strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[4]))
		{   //Team Leave Calendar
			viewHolder.img_drawble.setImageResource(R.drawable.icon_team_leave_calendar);
		}
		else if(strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[5]))
		{   //Team Request List
			viewHolder.img_drawble.setImageResource(R.drawable.icon_team_request_list);
		}
		else if(strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[6]))
		{   //Checkin & Checkout
			viewHolder.img_drawble.setImageResource(R.drawable.icon_checkin_checkout);
		}
		else if(strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[7]))
		{   //Worklist
			viewHolder.img_drawble.setImageResource(R.drawable.icon_worklist);
		}
		else if(strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[8]))
		{   //Help
			viewHolder.img_drawble.setImageResource(R.drawable.icon_help);
		}
		else if(strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[9]))
		{   //Logout Menu
			viewHolder.img_drawble.setImageResource(R.drawable.icon_logout_menu);
		}
		else if(strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[10]))
		{   //Apply Leave Dash Menu
			viewHolder.img_drawble.setImageResource(R.drawable.icon_apply_leave_dashmenu);
		}
		//compoff
		else if(strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[12]))
		{
			viewHolder.img_drawble.setImageResource(R.drawable.icon_compensatory_off);
		}
		else if(strMenuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[13]))
		{
			// Entry 13 reuses the leave calendar icon of entry 2.
			viewHolder.img_drawble.setImageResource(R.drawable.icon_my_leave_calendar);
		}

		else
		{
			// Default for every label outside the compared entries, including index 0 of the
			// array.
			viewHolder.img_drawble.setImageResource(R.drawable.icon_dash_menu);
		}


		view.setTag(viewHolder);
		return view;
	}

	/**
	 * ViewHolder for NavgationAdapter
	 */
	private class ViewHolder
	{
		TextView tvtiles;
		ImageView img_drawble;
	}

}
