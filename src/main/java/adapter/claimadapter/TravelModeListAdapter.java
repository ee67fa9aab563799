package adapter.claimadapter;

import Model.claimmodel.LocalConveyancePOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tcs.platform.tcschroma.R;

import java.util.List;

/**
 * Spinner adapter over the modes of travel of the local conveyance header, showing the mode.
 */
public class TravelModeListAdapter extends ArrayAdapter<LocalConveyancePOJO.ModeOfTravel> {

    public TravelModeListAdapter(Context context, List<LocalConveyancePOJO.ModeOfTravel> items) {
        super(context, R.layout.claim_spinner_item, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindLabel(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindLabel(position, convertView, parent);
    }

    private View bindLabel(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.claim_spinner_item, parent, false));
        label.setText(getItem(position).modeOfTravel);
        return label;
    }
}
