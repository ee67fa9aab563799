/*
 * Caches the icon and name views of a leave type tile. Clicks, with the adapter position, go to a
 * public listener field that setClickListener also assigns.
 */
package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;

public class Dash_leaveHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {
	public ImageView img_leave_type;
	public TextView leave_type_name;
	/**
	 * This field is public, so callers can assign it directly as well as through setClickListener.
	 */
	public RecyclerView_OnClickListener.OnClickListener onClickListener;
    public Dash_leaveHolder(View itemView) {
        super(itemView);
        img_leave_type = (ImageView) itemView.findViewById(R.id.img_leave_type);
		leave_type_name = (TextView) itemView.findViewById(R.id.leave_type_name);
    }

	@Override
	public void onClick(View v) {
		if(onClickListener!=null)
		{
			try {
				// Logs the position before dispatch, so the log shows which tile was tapped even
				// if the handler then throws.
				Constant.logger("position clcicked "+getAdapterPosition());
				onClickListener.OnItemClick(v, getAdapterPosition());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	public void setClickListener(RecyclerView_OnClickListener.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

}
