/*
 * Watches an AutoCompleteTextView and drives place suggestions for it. When characters are
 * inserted it attaches the suggestion adapter to the field. When the text is non-empty and the
 * connection flag is true, it runs the adapter's filter with the current text. The flag is fixed
 * at construction, so a watcher built while disconnected never filters.
 */
package listeners;

import adapter.PlaceAutocompleteAdapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.AutoCompleteTextView;

public class CheckInCheckOutTxtListener implements TextWatcher {

    AutoCompleteTextView textView;
    PlaceAutocompleteAdapter adapter;
    boolean isGoogleApiConnected;

    public CheckInCheckOutTxtListener(AutoCompleteTextView textView, PlaceAutocompleteAdapter adapter, boolean isGoogleApiConnected) {

        this.textView = textView;
        this.adapter = adapter;
        this.isGoogleApiConnected = isGoogleApiConnected;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public synchronized void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, so deletions do not reattach the
        // adapter while each insertion does.
        if (count > 0) {
            if (adapter != null) {
                textView.setAdapter(adapter);
            }
        }
        // The filter runs on the whole current text, not just the change: typing "P" then "a"
        // filters with "P" and then with "Pa". An empty field or a false flag only logs.
        if (!s.toString().equals("") && isGoogleApiConnected) {
            adapter.getFilter().filter(s.toString());
        } else {

            Log.d(CheckInCheckOutTxtListener.class.getName(), "google api not connected");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
