package adapter.claimadapter;

import Model.claimmodel.MobileRembHeaderPOJO;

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
 * Spinner adapter over the claimable months of the mobile reimbursement header, showing the month.
 */
public class MobileRemMonthAdapter extends ArrayAdapter<MobileRembHeaderPOJO.Months> {

    public MobileRemMonthAdapter(Context context, List<MobileRembHeaderPOJO.Months> items) {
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
        label.setText(getItem(position).month);
        return label;
    }
}
