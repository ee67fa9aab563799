/*
 * Loads a server-hosted document inside an external web viewer in a WebView, then reports user
 * actions through IConsentDialog. The document address is built from Constant.BASE_URL and the
 * given path, then wrapped in the viewer address. Page script reaches Java through the
 * "AndroidBridge" object, whose onEndReached is posted back to the UI thread. Once the viewer page
 * finishes loading, its toolbar element is stripped. The two icons only call the callback and
 * never dismiss the dialog themselves.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

/**
 * Shows a hosted document through an embedded viewer page and reports close, download and
 * end-of-document events to the caller.
 */
public class ConsentDialog extends Dialog {

    private Context context;
    private WebView webView;
    private  WebSettings ws;

    private IConsentDialog iConsentDialog;

    /**
     * The direct document address, handed to the download callback.
     */
    private String pdfUrl  = "";

    private String url = "";

    String contentUrl;

    /**
     * The viewer address wrapping pdfUrl, reported when the end of the document is reached.
     */
    private String dialogUrl  = "";

    private String filepath = "";

    /**
     * Decides only whether the download icon is shown.
     */
    private Boolean Isdownload =false;

    private ProgressBar progressBar;

    private ImageView imgDownload, imgClose;

    private TextView txtHeader;

    public interface IConsentDialog{

        void onCancelIconClicked();

        void onDownloadIconCLicked(String pdfUrl);

        void onPageReadedTillLastPage(String url);
    }
    /**
     * contentPath is a path relative to the server's hcmresources folder; nothing is loaded until
     * onCreate runs.
     */
    public ConsentDialog(Context context, String contentPath, IConsentDialog iConsentDialog,Boolean Isdownload)
    {
        super(context);
        this.context = context;
        this.iConsentDialog = iConsentDialog;

        filepath = contentPath;
        this.Isdownload = Isdownload;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webview);

        webView = (WebView) findViewById(R.id.dialogWebView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imgDownload = (ImageView) findViewById(R.id.img_download);
        imgClose = (ImageView) findViewById(R.id.img_close);
        ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setLoadWithOverviewMode(true);          // fit page width
        ws.setUseWideViewPort(true);               // emulate viewport
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);          // hide +/- overlay
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // When Isdownload is false the icon is GONE, so onDownloadIconCLicked can never fire.
        if(Isdownload){
            imgDownload.setVisibility(View.VISIBLE);
        }
        else
        {
            imgDownload.setVisibility(View.GONE);
        }

        // No separator is added after BASE_URL, so contentPath "docs/a.pdf" yields BASE_URL
        // followed directly by "hcmresources/docs/a.pdf".
        pdfUrl = Constant.BASE_URL + "hcmresources/"+filepath;
        dialogUrl = "https://docs.google.com/gview?em354292bedded=true&url="+pdfUrl;
        webView.loadUrl(dialogUrl);
        Log.v("XXXXX",dialogUrl);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 40 shows the bar at 40; reaching 100 hides it until the next load
                // reports progress.
                if(newProgress < 100){
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                else
                {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is reloaded in this same WebView instead of leaving the app, and
                // returning true marks the navigation as handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including later navigations, and removes the
                // first element with role "toolbar" from the viewer page.
                webView.loadUrl("javascript:(function() { " +
                        "document.querySelector('[role=\"toolbar\"]').remove();})()");

            }
        });

        // Exposes notify so page script can show a short toast with any text it passes.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notify(String msg){
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        },"AndroidBridge");


        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notify(String msg){
                android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
            }
            @JavascriptInterface public void onPageChanged(int page, int total){
            }
            // JavascriptInterface methods run off the UI thread, so the callback is posted to the
            // WebView's thread before touching the caller.
            @JavascriptInterface public void onEndReached(){
                webView.post(() -> iConsentDialog.onPageReadedTillLastPage(dialogUrl));
            }
            @JavascriptInterface public void onAllPagesSeen(){
            }
        }, "AndroidBridge");
        // Track when the end of the document is reached
        final String js =
                "(function(){ "
                        + "  var endEl = document.createElement('div'); endEl.id='endAnchor'; endEl.style.height='32px';"
                        + "  document.body.appendChild(endEl);"
                        + "  var io = new IntersectionObserver(function(es){"
                        + " es.forEach(function(e){"
                        + " if(e.target.id==='endAnchor' && e.isIntersecting && e.intersectionRatio>0.6){"
                        + " AndroidBridge.onEndReached(); io.disconnect();"
                        + " }"
                        + " });"
                        + " }, {threshold:[0.6]});"
                        + "  io.observe(endEl);"
                        + "})();";
        // The script appends a 32px anchor div to the end of the body and observes it; once more
        // than 60% of it is visible, it calls onEndReached and disconnects, so each injection
        // reports at most once.
        webView.evaluateJavascript(js, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int contentHeightPx = (int) Math.floor(webView.getContentHeight() * webView.getScale());
            int scrolledPx = webView.getScrollY();
            int viewportHeightPx = webView.getHeight();
        }

        // The caller receives the direct document address, not the viewer address.
        imgDownload.setOnClickListener(v->{
            iConsentDialog.onDownloadIconCLicked(pdfUrl);
        });

        // Only notifies the caller; closing the dialog is left to the callback.
        imgClose.setOnClickListener(v->{
            iConsentDialog.onCancelIconClicked();
        });


    }
 }
