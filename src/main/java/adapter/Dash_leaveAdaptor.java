/*
 * Shows dashboard menu entries as RecyclerView rows. Each row has its label and an icon chosen by
 * matching the label against entries of the menu_list string array. Row taps go, with the row
 * position, to the RecyclerView_OnClickListener.OnClickListener given at construction. The list is
 * held by reference, and a null list gives zero rows.
 */
package adapter;

import Model.MenuPOJO;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.Dash_leaveHolder;
import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class Dash_leaveAdaptor extends RecyclerView.Adapter<Dash_leaveHolder> {
    private List<MenuPOJO> dataSet;
    private Context context;

    /**
     * Package-private, and shared by every holder and every bound row.
     */
    RecyclerView_OnClickListener.OnClickListener onClickListener;

    public Dash_leaveAdaptor(Context context, List<MenuPOJO> dataSet, RecyclerView_OnClickListener.OnClickListener onClickListener) {
        this.context = context;
        this.dataSet = dataSet;
        this. onClickListener = onClickListener;
        // Runs during construction, before the adapter can be attached to any RecyclerView.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Dash_leaveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView adds it itself.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_leave_dashboard, parent, false);
        Dash_leaveHolder planetViewHolder = new Dash_leaveHolder(view);
        // The listener is also handed to the holder here, and onBindViewHolder sets an item-view
        // click listener that calls it as well.
        planetViewHolder.setClickListener(onClickListener);
        return planetViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull Dash_leaveHolder holder, int position) {
        holder.leave_type_name.setText(dataSet.get(position).getMenuLbl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // OnItemClick declares UnsupportedEncodingException, so the call is wrapped
                    // and the exception is only logged. The position is the one captured at bind
                    // time.
                    onClickListener.OnItemClick(view,position);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        String menuName= dataSet.get(position).getMenuLbl();
        // Each branch reads menu_list again and compares case-insensitively. The first matching
        // entry wins, so if two entries held the same label, the earlier branch's icon is used.
        if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[1])){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_attendance_log);
            // The icon is set as the view's background, not its image, so it is stretched to the
            // view's bounds.
            holder.img_leave_type.setBackground(drawable);
        }else if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[2])){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_my_leave_calendar);
            holder.img_leave_type.setBackground(drawable);
        }else if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[3])){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_my_request_list);
            holder.img_leave_type.setBackground(drawable);
        }else if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[4])){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_team_leave_calendar);
            holder.img_leave_type.setBackground(drawable);
        }else if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[5])){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_team_request_list);
            holder.img_leave_type.setBackground(drawable);
        }else if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[6])){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_checkin_checkout);
            holder.img_leave_type.setBackground(drawable);
        }else if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[7])){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_worklist);
            holder.img_leave_type.setBackground(drawable);
        }else if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[8])){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_help);
            holder.img_leave_type.setBackground(drawable);
        }else if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[9])){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_logout_menu);
            holder.img_leave_type.setBackground(drawable);
        }else if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[10])){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_apply_leave_dashmenu);
            holder.img_leave_type.setBackground(drawable);
        }else if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[12])){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_compensatory_off);
            holder.img_leave_type.setBackground(drawable);
        }else if(menuName.equalsIgnoreCase(context.getResources().getStringArray(R.array.menu_list)[13])){
            // Entry 13 uses the same calendar icon as entry 2.
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_my_leave_calendar);
            holder.img_leave_type.setBackground(drawable);
        }
        else{
                // A label that matches none of entries 1–10, 12 or 13, such as entry 0 or entry
                // 11, gets the worklist icon, the same as entry 7.
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_worklist);
                holder.img_leave_type.setBackground(drawable);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return dataSet != null ? dataSet.size() : 0;
    }
}
