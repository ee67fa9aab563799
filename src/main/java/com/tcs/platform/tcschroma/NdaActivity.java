/*
 * Shows a privacy notice in a WebView and records the user's acceptance with the server. The
 * intent extra PRIVACY_NOTICE_VALUE selects the content: "1" renders the notice description as
 * HTML, and "2" opens the notice file through the Google Docs viewer. Page, progress and scale
 * callbacks schedule a readiness check that decides whether the content has been laid out. The
 * scroll listeners then enable the consent checkbox once the view cannot scroll further down.
 * Accept sends the acceptance request through Volley only while the box is checked, and the
 * response decides which screen opens next.
 */
package com.tcs.platform.tcschroma;

import Model.SucessPOJO;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import constants.Constant;

import utils.CustomWebView;
import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

public class NdaActivity extends BaseActivity implements View.OnClickListener {
    private static final float NEAR_BOTTOM_PROGRESS = 0.98f;
    private static final int NEAR_BOTTOM_EPS_PX = 4;

    private CustomWebView web_view;
    private TextView txtContentDesc, txtHeader;
    private ImageView imgDownload;
    private String fromLoginName;

    private CheckBox checkStatement;
    /**
     * Built only in mode "2", from the notice file path; the download button passes this value to
     * DownloadManager.
     */
    private String pdfUrl = "";
    private String url = "";
    private long downloadId = -1;
    Button btnAccept;
    Button btnReject;
    ProgressDialog progressbar;
    private String data = "";

    /**
     * Set once the WebView has a measurable layout; until then, scroll and scale events are
     * ignored so the checkbox cannot be enabled by an early, empty layout.
     */
    private boolean contentReady = false;
    private boolean userInteracted = false;
    private boolean isPdfMode = false;
    private boolean userScrolledDown = false;
    private int lastScrollY = 0;
    /**
     * Limits the zoom nudge in ensureContentReady to one per load; the loaders reset it to false.
     */
    private boolean zoomNudged = false;
    private boolean userScrolledAtLeastOnce = false;

    private String contentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.act_nda);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.llnda), (v, insets) -> {
            // Pad the layout by the system gesture insets on all sides
            Insets gestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
            v.setPadding(gestureInsets.left, gestureInsets.top, gestureInsets.right, gestureInsets.bottom);
            // Returning CONSUMED stops the same insets from being dispatched to child views, so
            // the padding is applied only at this root layout.
            return WindowInsetsCompat.CONSUMED;
        });
        // Must be present, because setWebViewOnce and setUIScreen call equals on it; a value other
        // than "1" or "2" keeps the default viewport and loads nothing.
        fromLoginName = getIntent().getStringExtra("PRIVACY_NOTICE_VALUE");

        // Shown before loading starts and hidden by onPageFinished in the WebView client below.
        progressbar = new ProgressDialog(NdaActivity.this);
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        progressbar.show();

        web_view       = findViewById(R.id.web_view);
        btnReject      = findViewById(R.id.btn_reject);
        btnAccept      = findViewById(R.id.btn_accept);
        txtHeader      = findViewById(R.id.txt_header);
        imgDownload    = findViewById(R.id.img_download);
        checkStatement = findViewById(R.id.check_statement);

        btnAccept.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        imgDownload.setOnClickListener(this);

        txtContentDesc = findViewById(R.id.txtContentDescription);

        // The clients and listeners must be attached before setUIScreen starts a load, or the
        // first page's finish and progress callbacks would be missed.
        setWebViewOnce();

        setUIScreen(fromLoginName);

        txtHeader.setText(loginPOJO.loginList.privacyNotice.privacyModalName);
        checkStatement.setText(loginPOJO.loginList.privacyNotice.privacyModalStatement);

        if (loginPOJO.loginList.privacyNotice.showDownload) {
            imgDownload.setVisibility(View.VISIBLE);
        } else {
            imgDownload.setVisibility(View.GONE);
        }

        if (loginPOJO.loginList.privacyNotice.showCancel) {
            btnReject.setVisibility(View.VISIBLE);
        } else {
            btnReject.setVisibility(View.GONE);
        }
    }

    private void setWebViewOnce() {
        WebSettings ws = web_view.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);

        // Mode "1" lays the HTML out at device width without overview scaling; mode "2" uses a
        // wide viewport zoomed out to fit the viewer page.
        if (fromLoginName.equals("1")) {
            ws.setLoadWithOverviewMode(false);
            ws.setUseWideViewPort(false);
        } else if (fromLoginName.equals("2")) {
            ws.setLoadWithOverviewMode(true);
            ws.setUseWideViewPort(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The view's own scroll callback exists only from API 23 and supplies old and new
            // offsets, so it can tell a real vertical move from a no-op.
            web_view.setOnScrollChangeListener((v, sx, sy, oldX, oldY) -> {
                if (!contentReady) return;
                if (Math.abs(sy - oldY) > 0) {
                    userScrolledAtLeastOnce = true;
                }
                updateBottomState();
            });
        } else {
            // Before API 23 the tree-wide listener carries no offsets, so every callback counts as
            // a scroll.
            web_view.getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (!contentReady) return;
                userScrolledAtLeastOnce = true;
                updateBottomState();
            });
        }

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressbar.hide();
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // The first frame is visible here, so a height check can already return real
                // sizes; later checks from progress or scale events repeat the same test.
                postReadinessCheck();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Constant.logger("ERROR OCCURED!");
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                // Zooming changes the scaled content height, so a ready page re-tests the bottom
                // and an unready one schedules another check.
                if (contentReady) updateBottomState();
                else postReadinessCheck();
            }
        });

        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 can arrive before or after onPageCommitVisible; repeated checks are
                // harmless because they only set flags and enable the checkbox.
                if (newProgress == 100) postReadinessCheck();
            }
        });
        // Starts disabled and unchecked so consent cannot be given before the content has been
        // shown.
        setCheckboxState(false);
    }

    private void postReadinessCheck() {
        // The 140 ms delay gives the WebView time to apply the new content height before it is
        // measured.
        web_view.postDelayed(this::ensureContentReady, 140);
    }

    private void ensureContentReady() {
        boolean scrollable = web_view.canScrollVertically(1) || web_view.canScrollVertically(-1);
        // Content height is in CSS pixels, so it is scaled to screen pixels; for example, 900 at
        // scale 2.0 gives 1800, which overflows a 1600 px view because 1800 > 1601.
        int contentPx = (int) Math.floor(web_view.getContentHeight() * web_view.getScale());
        int viewPx = web_view.getHeight();
        // The extra pixel absorbs rounding, so content exactly one pixel taller than the view
        // still counts as fitting.
        boolean overflowsViewport = contentPx > (viewPx + 1);

        if (scrollable || overflowsViewport) {
            contentReady = true;
            updateBottomState();
            return;
        }

        // Nudge the zoom once so the page lays out, then check once more; if it still fits, it is ready
        if (!zoomNudged) {
            zoomNudged = true;
            // The zoom runs after 120 ms and the recheck 140 ms after that, so the second
            // measurement comes about 260 ms after the first.
            web_view.postDelayed(() -> {
                try { web_view.zoomIn(); } catch (Throwable ignored) {}
                web_view.postDelayed(this::ensureContentReady, 140);
            }, 120);
        } else {
            // Content that still fits after the nudge is treated as fully visible, and the
            // checkbox is enabled at once because there is nothing left to scroll.
            contentReady = true;
            updateBottomState();
        }
    }

    // ---- One place to decide state ----
    private void updateBottomState() {
        if (!contentReady) return;                       // nothing meaningful to scroll yet

        // Enable the consent checkbox once the bottom has been reached
        if (!web_view.canScrollVertically(1)) {
            // This only enables; scrolling back up leaves the checkbox enabled and checked, and
            // only setCheckboxState(false) disables it again.
            setCheckboxState(true);
        }
    }

    private void setCheckboxState(boolean enabled) {
        checkStatement.setEnabled(enabled);
        // Disabling also clears the check, so a reload can never keep consent given to earlier
        // content.
        if (!enabled) checkStatement.setChecked(false);
    }

    private void setUIScreen(String status) {
        if (status.equals("1")) {
            web_view.setVisibility(View.VISIBLE);
            txtContentDesc.setVisibility(View.GONE);
            data = loginPOJO.loginList.privacyNotice.description;
            // The HTML path reads the description directly, so pdfUrl stays empty in this mode.
            loadHtml(data);

        } else if (status.equals("2")) {
            web_view.setVisibility(View.VISIBLE);
            txtContentDesc.setVisibility(View.GONE);

            // Clears scroll state and disables the checkbox before the viewer load; loadPdfInGview
            // resets the readiness flags again itself.
            resetFlags();

            // The file path must contain "HCM_Resources/", or index 1 is out of range; for
            // example, ".../HCM_Resources/docs/a.pdf" yields "docs/a.pdf", which is appended after
            // BASE_URL plus "hcmresources/".
            String[] newPdfUrl = loginPOJO.loginList.getPrivacyNotice().getFilepath().split("HCM_Resources/");
            pdfUrl = Constant.BASE_URL + "hcmresources/" + newPdfUrl[1];
            loadPdfInGview(pdfUrl);
        }
    }

    private void loadHtml(String html) {
        zoomNudged = false;
        contentReady = false;
        userScrolledAtLeastOnce = false;

        // A null base URL means relative links in the description are not resolved against any
        // server.
        web_view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    private void resetFlags() {
        zoomNudged = false;
        contentReady = false;
        userScrolledAtLeastOnce = false;
        userScrolledDown = false;
        lastScrollY = 0;
        setCheckboxState(false);
    }

    private void loadPdfInGview(String pdfLink) {
        zoomNudged = false;
        contentReady = false;
        userScrolledAtLeastOnce = false;
        // The document address is added as the url query parameter, so the builder encodes it;
        // embedded=true asks the viewer for a page without its own toolbar.
        Uri gview = Uri.parse("https://docs.google.com/gview").buildUpon()
                .appendQueryParameter("embedded", "true")
                .appendQueryParameter("url", pdfLink)
                .build();
        web_view.loadUrl(gview.toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_accept) {
            // Accept does nothing but show a toast until the checkbox, which scrolling enabled, is
            // checked.
            if (checkStatement.isChecked()) {
                // Replaces the dialog hidden after page load; both response listeners close this
                // new one.
                progressbar = ProgressDialog.show(NdaActivity.this, "", "Please wait..", true);
                if (Utility.checkNetwork(NdaActivity.this)) {
                    // Login data can be missing when the activity is recreated, so it is reloaded
                    // from preferences before the token check.
                    if (loginPOJO.loginList == null) {
                        loginPOJO = LAPrefences.getInstance(NdaActivity.this).getLoginPref();
                    }
                    // Without an access token no request is sent, and the dialog is simply closed.
                    if (loginPOJO.loginList.oauthDtlsMap != null && loginPOJO.loginList.oauthDtlsMap.accessToken != null) {
                        GsonRequest<SucessPOJO> gsonObjRequest = RequestBuilder.getAcceptNDA(loginPOJO.loginList.tenantCode, loginPOJO.loginList.getSelfEmpNum(), SucessPOJO.class, onSuccessListener(), onErrorListener());
                        // A 40 s initial timeout with up to 5 retries; Volley grows the timeout by
                        // 2.5 times its value on each retry, so 40 s becomes 140 s on the first
                        // retry.
                        gsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
                        MyVolley.getRequestQueue().add(gsonObjRequest);
                    } else {
                        progressbar.dismiss();
                    }
                } else {
                    progressbar.dismiss();
                    Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
            } else {
                Toast.makeText(NdaActivity.this, "Give consent for the checkbox", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_reject) {
            // The empty-string prefix makes the toast text "null" instead of throwing when
            // cancelError is absent.
            Toast.makeText(this, "" + loginPOJO.loginList.privacyNotice.cancelError, Toast.LENGTH_SHORT).show();
            finish();
        } else if (id == R.id.img_download) {
            downloadFile(pdfUrl);
        }
    }

    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                progressbar.dismiss();

                NetworkResponse response = error.networkResponse;

                // A 401 opens login and keeps this activity in the back stack; any other failure
                // opens login and finishes this one.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                    Intent intent = new Intent(NdaActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NdaActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
    }

    private Response.Listener<SucessPOJO> onSuccessListener() {
        return new Response.Listener<SucessPOJO>() {
            @Override
            public void onResponse(SucessPOJO response) {
                if (response.isSucess()) {
                    progressbar.cancel();
                    Log.v("XXXXXXX", loginPOJO.loginList.privacyConsent.displayModal.toString());
                    // displayModal, taken from the stored login data rather than from the
                    // response, decides whether the accepted-privacy screen comes before the home
                    // flow.
                    if (loginPOJO.loginList.privacyConsent.displayModal) {
                        Intent intent = new Intent(NdaActivity.this, AcceptedPrivacyActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                        finish();
                    } else {
                        // The TSLT branch and the branch for other tenants both open
                        // QuickTrendingActivity with the same transition.
                        if (loginPOJO.loginList.tenantCode.equals("TSLT")) {
                            Intent intent = new Intent(NdaActivity.this, QuickTrendingActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                            finish();
                        } else {
                            Intent intent = new Intent(NdaActivity.this, QuickTrendingActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                            finish();
                        }
                    }
                } else {
                    // A response that is not a success closes the screen without opening another
                    // one.
                    finish();
                }
            }
        };
    }

    private void downloadFile(String downloadUrl) {
        try {
            // The WebView's cookies for this URL are forwarded, so the download carries the same
            // session as the viewer.
            String cookies = CookieManager.getInstance().getCookie(downloadUrl);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl.trim()));
            request.addRequestHeader("cookie", cookies);
            request.setDescription("Downloading file...");
            request.allowScanningByMediaScanner();
            request.setMimeType("application/pdf");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file name is derived from the URL, for example ".../docs/a.pdf" is saved as
            // "a.pdf" in the public Downloads folder.
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(downloadUrl, "", "application/pdf")
            );
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), "Downloading File");
        } catch (Exception e) {
        }
    }
}
