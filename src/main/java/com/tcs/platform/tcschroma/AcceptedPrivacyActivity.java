/*
 * Drives the consent screen. Consents from the stored login answer are copied into ConsentsAdapter
 * with their previewed, enabled and checked flags set. Every later change to those flags passes
 * through updateSelectAll, which keeps the select-all box and the adapter's global gate in step. A
 * new consent is read through onItemOpenPdf and the dialog, then unlocked in
 * onPdfFullyPreviewedAndClosed. submitConsents builds one ConsentUpdate per row and posts them
 * with Volley. The success listener opens QuickTrendingActivity, and the error listener sends an
 * ended session back to login.
 */
package com.tcs.platform.tcschroma;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.request.ConsentUpdate;
import Model.request.ConsentUpdateRequest;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import constants.Constant;

import java.util.ArrayList;
import java.util.List;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * The privacy consents of the login answer (loginList.privacyConsent), each with a checkbox. A
 * consent the server marks as new must be read first: its document opens in
 * ConsentPdfDialogFragment, and only when it was read to the end and closed can it be ticked.
 * Submit sends every consent's decision (Accepted when ticked, Rejected when not) and then opens
 * home.
 */
public class AcceptedPrivacyActivity extends BaseActivity implements ConsentsAdapter.Callbacks,
        ConsentPdfDialogFragment.Listener {

    /**
     * These strings are sent with each update and are also compared, ignoring case, with the
     * consent status the server returned.
     */
    static final String STATUS_ACCEPTED = "Accepted";
    static final String STATUS_REJECTED = "Rejected";

    TextView txtModalName, txtModalInfo, txtTableHeader;
    RecyclerView recyclerConsents;
    CheckBox checkSelectAll;
    Button btnSubmit;
    ProgressDialog progressbar;
    private ConsentsAdapter consentsAdapter;
    private LoginPOJO.LoginList.PrivacyConsent privacyConsent;
    /**
     * Null until the first updateSelectAll, so that first call always passes the gate state to the
     * adapter; afterwards it holds the last state sent.
     */
    private Boolean selectionGateOpen;

    /**
     * Kept in a field so updateSelectAll can detach and reattach this same listener around its own
     * setChecked.
     */
    private final CompoundButton.OnCheckedChangeListener selectAllListener =
            (buttonView, isChecked) -> consentsAdapter.applyGlobalCheckForPreviewed(isChecked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_accepted_privacy);

        txtModalName = findViewById(R.id.txt_consent_modal_name);
        txtModalInfo = findViewById(R.id.txt_consent_modal_info);
        txtTableHeader = findViewById(R.id.txt_consent_table_header);
        recyclerConsents = findViewById(R.id.recycler_consents);
        checkSelectAll = findViewById(R.id.check_consent_select_all);
        btnSubmit = findViewById(R.id.btn_consent_submit);

        // loginPOJO is filled by BaseActivity.onCreate, which is why this runs after
        // super.onCreate; the login answer must carry privacyConsent.
        privacyConsent = loginPOJO.loginList.privacyConsent;
        txtModalName.setText(privacyConsent.consentModalName);
        txtModalInfo.setText(privacyConsent.consentModalInfo);
        txtTableHeader.setText(privacyConsent.consentTableHeader);

        // New consents start unread and unticked; the others can be ticked at once and start
        // ticked when already accepted.
        List<LoginPOJO.LoginList.PrivacyConsent.Consent> consents = new ArrayList<>();
        if (privacyConsent.consentList != null) {
            for (LoginPOJO.LoginList.PrivacyConsent.Consent c : privacyConsent.consentList) {
                // Only "Y", in any case, marks a consent as new; null or any other value counts as
                // already read.
                boolean isNew = "Y".equalsIgnoreCase(c.getIsNew());
                c.isPreviewed = !isNew;
                c.isCheckboxEnabled = !isNew;
                // E.g. an old consent with status "accepted" starts ticked, one with "Rejected"
                // starts unticked, and a new one starts unticked whatever its status.
                c.isChecked = !isNew && STATUS_ACCEPTED.equalsIgnoreCase(c.getConsentStatus());
                consents.add(c);
            }
        }

        consentsAdapter = new ConsentsAdapter(this, this);
        recyclerConsents.setLayoutManager(new LinearLayoutManager(this));
        recyclerConsents.setAdapter(consentsAdapter);
        // The flags are set before submitList, so the first bind already shows the right enabled
        // and ticked states.
        consentsAdapter.submitList(consents);

        checkSelectAll.setOnCheckedChangeListener(selectAllListener);
        // Runs once at start so the select-all box matches the initial rows, e.g. disabled while
        // any new consent is unread.
        updateSelectAll();

        btnSubmit.setOnClickListener(v -> submitConsents());
    }

    /**
     * Select-all opens once every consent has been read, and shows ticked when every consent is.
     */
    private void updateSelectAll() {
        boolean allPreviewed = true;
        // An empty list leaves select-all unticked instead of vacuously ticked; allPreviewed stays
        // true, so the box is still enabled.
        boolean allChecked = !consentsAdapter.getItems().isEmpty();
        for (LoginPOJO.LoginList.PrivacyConsent.Consent c : consentsAdapter.getItems()) {
            allPreviewed &= c.isPreviewed;
            allChecked &= c.isChecked;
        }
        // The adapter rebinds every row on this call, so it is told only when the gate changes.
        if (selectionGateOpen == null || selectionGateOpen != allPreviewed) {
            selectionGateOpen = allPreviewed;
            consentsAdapter.setGlobalSelectionEnabled(allPreviewed);
        }
        checkSelectAll.setEnabled(allPreviewed);
        // The listener is removed while the box is set from code; otherwise setChecked would call
        // applyGlobalCheckForPreviewed and overwrite the rows' own choices.
        checkSelectAll.setOnCheckedChangeListener(null);
        checkSelectAll.setChecked(allChecked);
        checkSelectAll.setOnCheckedChangeListener(selectAllListener);
    }

    @Override
    public void onCheckboxToggled(LoginPOJO.LoginList.PrivacyConsent.Consent item, boolean newValue) {
        // Called by the adapter after a row's box changes; only the select-all state needs
        // recomputing here.
        updateSelectAll();
    }

    /**
     * Opens the consent's document; a path under HCM_Resources is passed relative to it, the way
     * the privacy notice is loaded.
     */
    @Override
    public void onItemOpenPdf(LoginPOJO.LoginList.PrivacyConsent.Consent item) {
        String path = item.getFilepath();
        // E.g. "docs/HCM_Resources/privacy/a.pdf" becomes "privacy/a.pdf"; the text after the
        // first HCM_Resources/ is kept, up to any second one.
        if (path.contains("HCM_Resources/")) {
            path = path.split("HCM_Resources/")[1];
        }
        // The download option is passed as true only when showDownload is TRUE; a null value
        // counts as false.
        ConsentPdfDialogFragment.newInstance(item.consentId, item.consentName, path,
                Boolean.TRUE.equals(privacyConsent.showDownload), privacyConsent.consentPreviewInfo)
                .show(getSupportFragmentManager(), "consent_pdf");
    }

    @Override
    public void onPdfFullyPreviewedAndClosed(int consentId) {
        // Matches by consentId; a row with a null id is skipped instead of being unboxed, and the
        // loop stops at the first match.
        for (LoginPOJO.LoginList.PrivacyConsent.Consent c : consentsAdapter.getItems()) {
            if (c.consentId != null && c.consentId == consentId) {
                c.isPreviewed = true;
                c.isCheckboxEnabled = true;
                // updateItem redraws just this row; updateSelectAll then opens the global gate if
                // this was the last unread consent.
                consentsAdapter.updateItem(c);
                break;
            }
        }
        updateSelectAll();
    }

    /**
     * The dialog hands over its viewer address; the document itself is its "url" parameter.
     */
    @Override
    public void onPdfDownloadRequested(String consentUrl, String consentName) {
        // Only the query value named url is fetched; the rest of the viewer address is not used.
        String pdfUrl = Uri.parse(consentUrl).getQueryParameter("url");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfUrl));
        request.setTitle(consentName);
        request.setMimeType("application/pdf");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(pdfUrl, null, "application/pdf"));
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.scr_downloading));
    }

    private void submitConsents() {
        List<ConsentUpdate> updates = new ArrayList<>();
        for (LoginPOJO.LoginList.PrivacyConsent.Consent c : consentsAdapter.getItems()) {
            // One unread consent stops the whole submit before any request is built, so the server
            // never gets a partial set.
            if (!c.isPreviewed) {
                Toast.makeText(this, getString(R.string.scr_consent_read_all), Toast.LENGTH_SHORT).show();
                return;
            }
            // Every consent is sent, so unticked ones reach the server as Rejected instead of
            // being left out.
            updates.add(new ConsentUpdate(c.consentId, c.isChecked ? STATUS_ACCEPTED : STATUS_REJECTED, c.consentName));
        }
        if (!Utility.checkNetwork(this)) {
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.no_network));
            return;
        }
        // The dialog is kept in a field because both listeners dismiss it when the answer comes.
        progressbar = ProgressDialog.show(this, "", getString(R.string.please_wait), true);
        GsonRequest<SucessPOJO> request = RequestBuilder.updateConsent(loginPOJO, new ConsentUpdateRequest(updates), onSuccessListener(), onErrorListener());
        // At most two attempts: the first times out after 30 seconds, and the retry after 60,
        // since Volley adds the timeout times the 1.0 multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MyVolley.getRequestQueue().add(request);
    }

    private Response.Listener<SucessPOJO> onSuccessListener() {
        return response -> {
            progressbar.dismiss();
            // Only a non-null answer flagged successful moves on; finish removes this screen so
            // back does not return to it.
            if (response != null && response.isSucess()) {
                startActivity(new Intent(this, QuickTrendingActivity.class));
                overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                finish();
            } else {
                // A failed answer shows the server's own message; no answer at all shows the
                // generic text.
                Utility.showAlert(this, response == null ? getString(R.string.something_wrong) : response.getMessage());
            }
        };
    }

    /**
     * A 401 means the session ended: preferences are cleared and the user signs in again.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                Constant.logger("consent update error " + error);
                // An error without a network response, such as a timeout, gets the generic message
                // instead.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    LAPrefences.clearAll();
                    startActivity(new Intent(AcceptedPrivacyActivity.this, LoginActivity.class));
                    finish();
                } else {
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.something_wrong));
                }
            }
        };
    }
}
