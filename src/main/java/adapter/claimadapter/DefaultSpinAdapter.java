/*
 * Draws every item, in the closed spinner and in its drop-down alike, through one path: bindLabel
 * reuses or inflates a claim_spinner_item view and sets its text from label. Subclasses only
 * override label. By default the item's String.valueOf is shown, so a null item shows "null".
 */
package adapter.claimadapter;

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
 * Spinner adapter over plain labels (states, purposes, modes of travel, booking channels, stay
 * types); the typed claims adapters extend it and say which field of an item is its label.
 */
public class DefaultSpinAdapter<T> extends ArrayAdapter<T> {

    /**
     * The layout id given to ArrayAdapter is the same one bindLabel inflates, so any view the
     * spinner hands back as convertView has that layout.
     */
    public DefaultSpinAdapter(Context context, List<T> items) {
        super(context, R.layout.claim_spinner_item, items);
    }

    /** The text shown for an item. */
    protected String label(T item) {
        return String.valueOf(item);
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
        // The cast requires the root of claim_spinner_item to be a TextView; a recycled view is
        // reused as is and only its text changes.
        TextView label = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.claim_spinner_item, parent, false));
        label.setText(label(getItem(position)));
        return label;
    }
}
