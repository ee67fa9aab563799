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
 * Spinner adapter over the purposes of the local conveyance header, showing the purpose.
 */
public class PurposeListAdapter extends ArrayAdapter<LocalConveyancePOJO.Purpose> {

    public PurposeListAdapter(Context context, List<LocalConveyancePOJO.Purpose> items) {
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
        label.setText(getItem(position).purpose);
        return label;
    }
}
