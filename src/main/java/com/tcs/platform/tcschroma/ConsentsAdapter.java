/*
 * A RecyclerView adapter that lists consents as rows, each with an underlined name, a "new" badge
 * and a checkbox. The adapter keeps its own list holding the caller's Consent objects and writes
 * isChecked straight into them, reporting each change through Callbacks. Whether a checkbox is
 * enabled comes only from the item's isCheckboxEnabled flag. Tapping a row or its name asks the
 * callbacks to open the PDF, or shows a toast when the item has no file path.
 */
package com.tcs.platform.tcschroma;

import Model.LoginPOJO;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConsentsAdapter extends RecyclerView.Adapter<ConsentsAdapter.VH> {

    public interface Callbacks {
        void onCheckboxToggled(LoginPOJO.LoginList.PrivacyConsent.Consent item, boolean newValue);
        void onItemOpenPdf(LoginPOJO.LoginList.PrivacyConsent.Consent item);
    }

    /**
     * addAll copies references, so writes to an item's isChecked here are visible to whoever owns
     * the same objects.
     */
    private final List<LoginPOJO.LoginList.PrivacyConsent.Consent> items = new ArrayList<>();
    private boolean globalSelectionEnabled = false; // select-all gate
    private final Callbacks callbacks;
    private Context context;

    public ConsentsAdapter(Context ctx, Callbacks cb) {
        this.callbacks = cb;
        this.context = ctx;
        // Stable ids come from consentId, so ids must be unique across the list.
        setHasStableIds(true);
    }

    /**
     * Rebinds every row; the flag itself only shows up in the bind log.
     */
    public void setGlobalSelectionEnabled(boolean enabled) {
        this.globalSelectionEnabled = enabled;
        notifyDataSetChanged(); // rebinds all items to reflect new gating
    }

    /**
     * Skips disabled rows and touches only rows whose state differs, notifying each changed row
     * and reporting it. For example, with rows enabled-checked, enabled-unchecked and disabled,
     * checking all changes and reports only the second row.
     */
    public void applyGlobalCheckForPreviewed(boolean checked) {
        for (int i = 0; i < items.size(); i++) {
            LoginPOJO.LoginList.PrivacyConsent.Consent it = items.get(i);
            if (!it.isCheckboxEnabled) continue;

            if (checked) {
                // Mark as checked for all previewed, even if gate not opened
                if (!it.isChecked) {
                    it.isChecked = true;
                    notifyItemChanged(i);
                    if (callbacks != null) callbacks.onCheckboxToggled(it, true);
                }
            } else {
                // Deselect all enabled checkboxes
                if (it.isChecked) {
                    it.isChecked = false;
                    notifyItemChanged(i);
                    if (callbacks != null) callbacks.onCheckboxToggled(it, false);
                }
            }


        }
    }

    public void submitList(List<LoginPOJO.LoginList.PrivacyConsent.Consent> data) {
        items.clear();
        // data must be non-null, because addAll throws on null.
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void updateItem(LoginPOJO.LoginList.PrivacyConsent.Consent updated) {
        for (int i = 0; i < items.size(); i++) {
            // Objects.equals compares the ids by value. Only the first match is replaced, and
            // nothing happens if no item matches.
            if (Objects.equals(items.get(i).consentId, updated.consentId)) {
                items.set(i, updated);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<LoginPOJO.LoginList.PrivacyConsent.Consent> getItems() { return items; }

    @Override public long getItemId(int position) { return items.get(position).consentId; }

    @NonNull @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consent_new, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        LoginPOJO.LoginList.PrivacyConsent.Consent c = items.get(pos);

        h.tvConsentName.setText(c.consentName);
        h.tvConsentName.setPaintFlags(h.tvConsentName.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);

        h.ivNew.setVisibility(c.shouldShowNewBadge() ? View.VISIBLE : View.GONE);

        // Checkbox enabled only by the item's flag; global select-all can check all enabled
        boolean cbEnabled = c.isCheckboxEnabled;

        // The old listener is removed before setChecked, so binding a recycled holder does not
        // report a toggle for the previous item.
        h.cbSelect.setOnCheckedChangeListener(null);
        h.cbSelect.setEnabled(cbEnabled);     // grey when not previewed
        h.cbSelect.setChecked(c.isChecked);

        h.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Update model first
            c.isChecked = isChecked;
            if (callbacks != null) callbacks.onCheckboxToggled(c, isChecked);
        });
        View.OnClickListener openPdfListener = v -> {
            int p = h.getAdapterPosition();
            // An item without a file path gets a toast instead of opening the PDF.
            if (c.filepath == null || c.filepath.equals("")) {
                Toast.makeText(context,"The consent status is already accepted.",Toast.LENGTH_SHORT).show();
                return;
            }
            // Ignores taps that arrive while the holder has no adapter position.
            if (p != RecyclerView.NO_POSITION && callbacks != null) {
                callbacks.onItemOpenPdf(c);
            }
        };

// Attach to row and text
        h.itemView.setOnClickListener(openPdfListener);
        h.tvConsentName.setOnClickListener(openPdfListener);



        Log.d("ConsentBind", "id=" + c.consentId
                + " previewed=" + c.isPreviewed
                + " enabledFlag=" + c.isCheckboxEnabled
                + " global=" + globalSelectionEnabled
                + " canCheck=" + (cbEnabled && globalSelectionEnabled)
                + " checked=" + c.isChecked);
        Log.d("ConsentTap", "id=" + c.consentId + " -> " + c.isChecked);

    }

    @Override public int getItemCount() { return items.size(); }

    /**
     * Caches the row's views once, when the holder is created, so binding does not look them up
     * again.
     */
    static class VH extends RecyclerView.ViewHolder {
        ImageView ivNew;
        TextView tvConsentName;
        CheckBox cbSelect;
        public VH(@NonNull View v) {
            super(v);
            ivNew = v.findViewById(R.id.ivNew);
            tvConsentName = v.findViewById(R.id.tvConsentName);
            cbSelect = v.findViewById(R.id.cbSelect);
        }
    }
}
