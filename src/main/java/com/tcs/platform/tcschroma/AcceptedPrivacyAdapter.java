/*
 * Lists privacy consents in a RecyclerView and tracks which consent ids the user ticks.
 * onBindViewHolder fills each row through MyConsentViewHolder.setValues, restores the row's
 * checkbox from selectedIds and attaches the tick and row-tap listeners. Tapping a row that has a
 * file path remembers the row in pos and hands part of the path to the OnItemClickListener; a
 * later confirmSelection call makes that row's item selectable and rebinds it. selectedIds changes
 * through the checkbox listener, clearSelection and setSelection, while readConsentId is filled by
 * setValues; both getters return copies.
 */
package com.tcs.platform.tcschroma;

import Model.LoginPOJO;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AcceptedPrivacyAdapter extends RecyclerView.Adapter<AcceptedPrivacyAdapter.MyConsentViewHolder> {
    /**
     * Consent ids currently ticked; the checkbox listener checks contains before adding, so that
     * path adds an id at most once.
     */
    private final List<Integer> selectedIds = new ArrayList<>();
    private final List<Integer> readConsentId = new ArrayList<>();
    private Context context;
    private List<LoginPOJO.LoginList.PrivacyConsent.Consent> consentList;
    /**
     * Adapter position of the last tapped row; confirmSelection reads it, so the row tap must come
     * before that call.
     */
    private  int pos;

    public interface OnItemClickListener {
        void onItemClick(String filePath);
    }
    private final OnItemClickListener itemClickListener;

    public AcceptedPrivacyAdapter(AcceptedPrivacyActivity context, ArrayList<LoginPOJO.LoginList.PrivacyConsent.Consent> consentList,OnItemClickListener itemClickListener) {
        this.context = context;
        this.consentList = consentList;
        this.itemClickListener=itemClickListener;
    }

    @Override
    public MyConsentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consent, parent, false);
        return new MyConsentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyConsentViewHolder holder, int position) {
        LoginPOJO.LoginList.PrivacyConsent.Consent item = consentList.get(position);
        holder.setValues(item);

        // Remove old listener before setting new one
        holder.checkConsent.setOnCheckedChangeListener(null);

        // Set checked state based on current selection
        boolean shouldBeChecked = item.consentId != null && selectedIds.contains(item.consentId);
        holder.checkConsent.setChecked(shouldBeChecked);

        // Set checkbox change listener
        holder.checkConsent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (item.consentId == null) return;

            if (isChecked) {
                if (!selectedIds.contains(item.consentId)) {
                    selectedIds.add(item.consentId);
                }
            } else {
                selectedIds.remove(item.consentId);
            }

                // For an item that is not selectable the tick is undone: setChecked(false)
                // re-enters this listener with isChecked false, which removes the id just added,
                // so such an item never stays in selectedIds.
                if (!item.isSelectable) {
                    holder.checkConsent.setChecked(false);
                }
        });
        holder.itemView.setOnClickListener(v -> {
            pos = holder.getAdapterPosition();
            // Rows whose file path is null or empty only show a toast and never reach the click
            // listener.
            if(item.filepath==null || item.filepath.equals("")){
                Toast.makeText(context,"The consent status is already accepted.",Toast.LENGTH_SHORT).show();
                return;
            }
            if (pos != RecyclerView.NO_POSITION && itemClickListener != null) {
                String filepath=item.getFilepath();
                // Only the text after the first "HCM_Resources/" marker is passed on, e.g.
                // "docs/HCM_Resources/policy/p1.pdf" gives "policy/p1.pdf".
                String folderpath=filepath.split("HCM_Resources/")[1];
                itemClickListener.onItemClick(folderpath);
            }
        });
    }

    @Override
    public int getItemCount() {
        return consentList.size();
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    public List<Integer> getSelectedIds() {
        return new ArrayList<>(selectedIds);
    }
    public List<Integer> getReadedConsentId() {
        return new ArrayList<>(readConsentId);
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole selection with ids (null leaves it empty) and rebinds every row so the
     * checkboxes follow.
     */
    public void setSelection(List<Integer> ids) {
        selectedIds.clear();
        if (ids != null) {
            selectedIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    public void confirmSelection() {
        // Safely check if position is valid
        if (pos >= 0 && pos < consentList.size()) {
            LoginPOJO.LoginList.PrivacyConsent.Consent item = consentList.get(pos);
            item.isSelectable = true;
            notifyItemChanged(pos);
        }
    }

    public class MyConsentViewHolder extends RecyclerView.ViewHolder {
        private TextView txtHeader;
        private CheckBox checkConsent;
        private ImageView imgConsent;



        public MyConsentViewHolder(View itemView) {
            super(itemView);
            txtHeader = itemView.findViewById(R.id.txtHeaderName);
            imgConsent = itemView.findViewById(R.id.img_consent);
            checkConsent = itemView.findViewById(R.id.check_consent);

        }

        /**
         * Shows the underlined consent name and the checkbox when the status is "Pending" (exact
         * case) or "Accepted" (any case). For new items (isNew "Y", any case) a selectable one
         * gets an enabled checkbox, no image and its id added to readConsentId, while a
         * non-selectable one gets a disabled, cleared checkbox and the image; items that are not
         * new hide the image.
         */
        public void setValues(LoginPOJO.LoginList.PrivacyConsent.Consent consentList) {
            if (consentList != null && consentList.getConsentStatus() != null) {
                if (consentList.getConsentStatus().equals("Pending") || consentList.consentStatus.equalsIgnoreCase("Accepted")) {
                    txtHeader.setVisibility(View.VISIBLE);
                    txtHeader.setText(consentList.getConsentName());
                    txtHeader.setPaintFlags(txtHeader.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    checkConsent.setVisibility(View.VISIBLE);

                }
            }
            if(consentList.getIsNew()!=null && consentList.getIsNew().equalsIgnoreCase("Y")){
                if (consentList.isSelectable){
                    checkConsent.setVisibility(View.VISIBLE);
                    checkConsent.setEnabled(true);
                    imgConsent.setVisibility(View.GONE);
                    readConsentId.add(consentList.consentId);
                }
                else {
                    checkConsent.setEnabled(false);
                    checkConsent.setChecked(false);
                    imgConsent.setVisibility(View.VISIBLE);

                }
            }else {
                imgConsent.setVisibility(View.GONE);

            }
            }
        }

    }
