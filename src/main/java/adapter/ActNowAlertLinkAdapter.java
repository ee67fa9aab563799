/*
 * RecyclerView adapter that shows each AlertPOJO's module name in a list_item_act_now row,
 * colouring row backgrounds in turn from the rainbow string array. It creates ActNowHoldel holders
 * and hands each the shared click listener, which does all click handling.
 */
package adapter;

import Model.QuickLinkModel.AlertPOJO;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.claimsholder.ActNowHoldel;

import java.util.List;

public class ActNowAlertLinkAdapter extends RecyclerView.Adapter<ActNowHoldel> {
    private List<AlertPOJO> dataSet;
    ActNowHoldel.MenuOnClickListener onClickListener;
    private Context context;
    String[] actNowColor;
    int size;


    public ActNowAlertLinkAdapter(Context context, List<AlertPOJO> alertPOJOList, ActNowHoldel.MenuOnClickListener onClickListener) {
        this.context = context;
        this.dataSet = alertPOJOList;
        this.onClickListener = onClickListener;
        // The colours are read once here. size must be non-zero, since onBindViewHolder takes the
        // position modulo it.
        actNowColor = context.getResources().getStringArray(R.array.rainbow);
        size = actNowColor.length;
        notifyDataSetChanged();
    }

    @Override
    public ActNowHoldel onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_act_now, parent, false);
        ActNowHoldel viewHolder = new ActNowHoldel(view);
        // The fixed value 22 is passed on as the list type for every holder this adapter creates.
        viewHolder.setClickListener(onClickListener, 22);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ActNowHoldel holder, int position) {
        // cycle through the rainbow colours by item position
        int col_pos = position % size;
        Constant.logger(actNowColor[col_pos] + " ekhfuiheigf " + col_pos + " dsgv " + size);
        // Color.parseColor throws IllegalArgumentException if an array entry is not a valid colour
        // string.
        holder.act_now_layout.setBackgroundColor(Color.parseColor(actNowColor[col_pos]));
        holder.txtLink.setText(dataSet.get(position).getModuleName());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
