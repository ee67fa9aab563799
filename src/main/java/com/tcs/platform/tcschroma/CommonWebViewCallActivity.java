package com.tcs.platform.tcschroma;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import constants.Constant;

import utils.Utility;

/**
 * Shows a server page in a WebView: the page named by the "page_key" extra, signed with the
 * user's access token, under the "header_level" title. The other web screens extend this one and
 * only change which page is loaded and which title is shown.
 */
public class CommonWebViewCallActivity extends BaseActivity {

    /**
     * Name under which MyJSInterface is seen by page scripts.
     */
    private static final String JS_BRIDGE = "Android";

    protected WebView webView;
    protected ProgressBar progressBar;
    protected TextView txtHeader;
    protected ImageView imgBack;
    /**
     * Site of the page the screen opened; only links on it stay in the web view.
     */
    private String pageHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.act_webview);

        imgBack = findViewById(R.id.img_web_back);
        txtHeader = findViewById(R.id.txt_web_header);
        progressBar = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view_page);

        imgBack.setOnClickListener(v -> finish());
        txtHeader.setText(getHeaderLabel());

        setWebView();
        String pageUrl = getPageUrl();
        pageHost = Uri.parse(pageUrl).getHost();
        webView.loadUrl(pageUrl);
    }

    /**
     * Title shown above the page.
     */
    protected String getHeaderLabel() {
        String header = getIntent().getStringExtra("header_level");
        return header == null ? "" : header;
    }

    /**
     * The generic page service with the page key of the extras, for example
     * ACTION_URL/api/v1/common/gen?pageKey=socialWorkspacePage&access_token=...
     */
    protected String getPageUrl() {
        return withToken(pageKeyUrl());
    }

    /**
     * Page service URL for the "page_key" extra, without the token; subclasses add their own
     * parameters to it.
     */
    protected Uri.Builder pageKeyUrl() {
        return Uri.parse(Constant.ACTION_URL + "/api/v1/common/gen").buildUpon()
                .appendQueryParameter("pageKey", getIntent().getStringExtra("page_key"));
    }

    protected String withToken(Uri.Builder builder) {
        Constant.logger("web page " + builder.build().toString());
        return builder.appendQueryParameter("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken).build().toString();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setWebView() {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);

        // Pages hand files they build in the browser (blob: URLs) to the app through this bridge.
        webView.addJavascriptInterface(new MyJSInterface(this), JS_BRIDGE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the opened page's site stay inside this screen. A link to another site
                // opens in the browser, so that site's scripts never reach the bridge.
                if (pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (url.startsWith("blob:")) {
                saveBlob(url, mimeType);
            } else {
                downloadFile(url, contentDisposition, mimeType);
            }
        });
    }

    /**
     * A blob: URL lives only inside the page, so the page reads it and passes it as a data URL
     * to MyJSInterface.saveBlob, which writes it to Downloads.
     */
    private void saveBlob(String blobUrl, String mimeType) {
        String js = "(function() {"
                + "var xhr = new XMLHttpRequest();"
                + "xhr.open('GET', '" + blobUrl + "', true);"
                + "xhr.responseType = 'blob';"
                + "xhr.onload = function() {"
                + "  if (this.status == 200) {"
                + "    var reader = new FileReader();"
                + "    reader.onloadend = function() { " + JS_BRIDGE + ".saveBlob(reader.result, '" + mimeType + "'); };"
                + "    reader.readAsDataURL(this.response);"
                + "  }"
                + "};"
                + "xhr.send();"
                + "})();";
        webView.evaluateJavascript(js, null);
    }

    private void downloadFile(String url, String contentDisposition, String mimeType) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
        request.setMimeType(mimeType);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimeType));
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.scr_downloading));
    }

    /**
     * Back walks the page history first and closes the screen when there is none.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
