/*
 * Holds the one radio button of a filter row and passes its checked-state changes on to a stored
 * listener when one is present.
 */
package holder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

public class AttLogFilterHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
	public RadioButton filter_item;
	
	private CompoundButton.OnCheckedChangeListener listener;


	public AttLogFilterHolder(View itemView) {
		super(itemView);

		filter_item=(RadioButton)itemView.findViewById(R.id.filter_item);
		filter_item.setOnCheckedChangeListener(listener);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean b) {
		// The null check lets a row with no listener ignore toggles instead of throwing.
		if(listener!= null)
		{
			listener.onCheckedChanged(buttonView,b);
		}
	}

}
