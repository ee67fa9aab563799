/*
 * Shows a consent PDF inside a WebView by loading the Google Docs viewer page for it, and decides
 * whether the reader has reached the end of the document. It tells a Listener (the parent fragment
 * or the host context) when the dialog closes after the end was reached, and when the user asks to
 * download. onCreateView reads the arguments written by newInstance, configures the WebView, and
 * then loads the viewer URL. Page and progress callbacks schedule a readiness check that waits
 * until the content can scroll, zooming in once if needed, before scroll events may set
 * reachedEnd. The close button and onDismiss both report completion, and callbackSent limits this
 * to one report per instance.
 */
package com.tcs.platform.tcschroma;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import constants.Constant;

public class ConsentPdfDialogFragment extends DialogFragment {

    // TEXT FIELDS
    TextView tvTitle,tvInfo;
    ImageView ivClose,ivDownload;

    // if the user swipes the dialog down to close, treat as fully previewed to avoid stuck state
    private final boolean treatDismissAsCloseIfEndReached = true;
    // simple fallback: scroll-based "reached end" + delayed unlock
    private static final long MIN_READ_MS = 2000;     // wait at least 2s before allowing unlock
    /**
     * Both thresholds are read only by fallbackReachedEnd. The pixel figure is compared with a sum
     * of absolute touch deltas, so dragging back and forth counts toward it just as much as
     * scrolling down.
     */
    private static final float MIN_SCROLL_PX = 1400f; // you must scroll ~1400px total


    /**
     * isDownloaded must be non-null, because putBoolean takes a primitive and unboxing null
     * throws. Keeping the values in the arguments Bundle lets them survive fragment recreation.
     */
    public static ConsentPdfDialogFragment newInstance(int consentId, String consentName, String absoluteUrl,Boolean isDownloaded,String info) {
        Bundle b = new Bundle();
        b.putInt(ARG_ID, consentId);
        b.putString(ARG_NAME, consentName);
        b.putString(ARG_ABS_URL, absoluteUrl);
        b.putBoolean(ARG_DOWNLOADED, isDownloaded);
        b.putString(ARG_INFO, info);
        ConsentPdfDialogFragment f = new ConsentPdfDialogFragment();
        f.setArguments(b);
        // disallow back/click-out so we can reliably detect "closed"
        f.setCancelable(false);
        return f;
    }

    /**
     * The same keys are used to write in newInstance and to read in onCreateView, so they must
     * match.
     */
    private static final String ARG_ID = "arg_id";
    private static final String ARG_NAME = "arg_name";
    private static final String ARG_ABS_URL = "arg_abs_url";
    private static final String ARG_DOWNLOADED = "arg_downloaded";
    private static final String ARG_INFO = "arg_info";

    private WebView webView;
    private ProgressBar progress;

    private int consentId;
    private String consentName;
    private String absoluteUrl;
    private String info;

    private String pdfUrl ="" ;
    /**
     * Holds the viewer URL built by getUrlForPdf, not the raw PDF address; it is what the download
     * callback receives.
     */
    private String dialogUrl ="" ;
    private Boolean Isdownload=false ;


    /**
     * Resolved in onAttach and may stay null; every use checks it first.
     */
    private Listener listener;

    // gates
    private boolean hookSucceeded = false;   // true if JS-hooked end signal is active


    // end-of-document detection (fallback via scroll + JS)
    private boolean contentReady = false;
    private boolean userScrolledDown = false;
    private int lastScrollY = 0;

    // universal readiness/zoom nudge
    private boolean zoomNudged = false;          // ensures we zoom at most once
    private boolean userScrolledAtLeastOnce = false;

    // END flag
    private TextView tvReachedEnd;
    /**
     * A latch that is set to true only and never reset. It is set by checkIfAtEnd, fallbackPoll or
     * the JS bridge, each of which also reveals tvReachedEnd.
     */
    private boolean reachedEnd = false;

    /**
     * Shared by the close button and onDismiss, so the listener's completion call happens at most
     * once.
     */
    private boolean callbackSent = false;

    // ---- Fallback heuristic (no cloud JS) ----
    private long firstLoadedAt = 0L;
    /**
     * Written by the touch listener installed in startHeuristic and read by fallbackReachedEnd.
     */
    private boolean userInteracted = false;
    private float accumulatedScrollDy = 0f;
    private float lastTouchY = 0f;

    // Re-checks the fallback heuristic every 500ms while the WebView exists
    private final Runnable fallbackPoll = new Runnable() {
        @Override
        public void run() {
            // Checks the heuristic only while the end has not yet been latched, so the label is
            // shown once.
            if (!reachedEnd && fallbackReachedEnd()) {
                reachedEnd = true;
                if (tvReachedEnd != null) tvReachedEnd.setVisibility(View.VISIBLE);
            }
            // Reposts itself while a WebView exists; onDismiss removes this callback to stop the
            // loop.
            if (webView != null) webView.postDelayed(this, 500);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied when the dialog is built, so it has to be set here, before
        // onCreateDialog runs.
        setStyle(STYLE_NO_TITLE, R.style.AppDialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its size and background can be set here.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // turn off default dialog background/margins
            getDialog().getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);

            // For example, an available area of 1080×2200 px gives a dialog of 972×1980 px.
            int[] size = getAvailableWindowSizePx(requireContext());
            int desiredW = (int) (size[0] * 0.90f);
            int desiredH = (int) (size[1] * 0.90f);

            // SINGLE source of truth: do NOT set attributes; just layout
            getDialog().getWindow().setLayout(desiredW, desiredH);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * On API 30 and above this takes the current window bounds minus the system-bar and cutout
     * insets. Those insets are ignored for visibility, so hidden bars are still subtracted: bounds
     * of 1080×2400 with insets of 100 at the top and 60 at the bottom give 1080×2240. Older
     * versions read the activity display metrics, so they need an attached activity.
     */
    private int[] getAvailableWindowSizePx(@NonNull Context ctx) {
        int width, height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager wm = ctx.getSystemService(WindowManager.class);
            WindowMetrics wmMetrics = wm.getCurrentWindowMetrics();
            Insets ins = wmMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()
                            | WindowInsets.Type.displayCutout()); // System API is fine
            android.graphics.Rect b = wmMetrics.getBounds();
            width  = b.width()  - (ins.left + ins.right);
            height = b.height() - (ins.top  + ins.bottom);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels; height = dm.heightPixels;
        }
        return new int[]{ width, height };
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment is preferred over the host context. If neither implements Listener,
        // the listener stays null and every callback is skipped.
        Fragment parent = getParentFragment();
        if (parent instanceof Listener) {
            listener = (Listener) parent;
        } else if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.dialog_webview, container, false);
        // Assumes non-null arguments, which holds when the fragment is created through
        // newInstance.
        consentId = getArguments().getInt(ARG_ID);
        consentName = getArguments().getString(ARG_NAME);
        absoluteUrl = getArguments().getString(ARG_ABS_URL);
        Isdownload = getArguments().getBoolean(ARG_DOWNLOADED);
        info = getArguments().getString(ARG_INFO);

        // initialising objects
        tvTitle = v.findViewById(R.id.txtHeaderName);
        ivClose = v.findViewById(R.id.img_close);
        ivDownload = v.findViewById(R.id.img_download);
        webView = v.findViewById(R.id.dialogWebView);
        progress = v.findViewById(R.id.progressBar);
        tvReachedEnd = v.findViewById(R.id.tvReachedEnd);

        tvInfo = v.findViewById(R.id.txtInfo);

        tvTitle.setText(consentName);
        tvInfo.setText(info);

        // The settings and clients must be installed before getUrlForPdf calls loadUrl, so the
        // first page's callbacks reach them.
        setWebViewOnce();

        getUrlForPdf();

        if(Isdownload)
            ivDownload.setVisibility(View.VISIBLE);
        else
            ivDownload.setVisibility(View.GONE);


        ivClose.setOnClickListener(view -> {
            // The end counts as reached if either the scroll-derived latch or the touch heuristic
            // says so.
            boolean atEnd = reachedEnd || fallbackReachedEnd();
            // The completion callback is sent before dismissing; setting callbackSent keeps
            // onDismiss from sending it again.
            if (atEnd && listener != null && !callbackSent) {
                listener.onPdfFullyPreviewedAndClosed(consentId);
                callbackSent = true;
            }
            dismissAllowingStateLoss(); // closes exactly once
        });

        ivDownload.setOnClickListener(view -> {
            if (listener != null) {
                // Passes dialogUrl, the viewer URL, together with the consent name.
                listener.onPdfDownloadRequested(dialogUrl,consentName);
            }
        });


        return v;
    }

    private void getUrlForPdf()
    {
       String gviewUrl ="";
        // If absoluteUrl is already an http(s) URL after decoding, the base is ignored. Otherwise
        // "docs/My%20File.pdf" becomes BASE_URL + "hcmresources/docs/My%20File.pdf", which is then
        // wrapped as the viewer's url parameter.
        gviewUrl = buildGviewUrl(buildPdfAbsUrl(Constant.BASE_URL+"hcmresources/", absoluteUrl)); // BASE + resourcePath
        dialogUrl = gviewUrl;
        Log.d("GVIEW_URL", gviewUrl);
        webView.loadUrl(gviewUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewOnce()
    {
        WebSettings s = webView.getSettings();
        // The viewer page needs JavaScript and DOM storage to render.
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
        // Together with the wide viewport, this starts the page zoomed out to fit its width.
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);

        // track scroll for end-of-doc
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the WebView's own scroll listener is used. The delta check only
            // sets userScrolledAtLeastOnce; updateBottomState runs on every event once the content
            // is ready.
            webView.setOnScrollChangeListener((View v, int sx, int sy, int ox, int oy) -> {
                // ignore scrolls until we know the page is actually ready
                if (!contentReady) return;
                if (!userScrolledAtLeastOnce && Math.abs(sy - oy) > 0) {
                    userScrolledAtLeastOnce = true;
                }
                updateBottomState();
            });
        } else {
            // The tree-wide listener fires for any scroll in the view hierarchy and gives no
            // delta, so any event counts as a user scroll.
            webView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (!contentReady) return;
                userScrolledAtLeastOnce = true;
                updateBottomState();
            });
        }
        webView.setWebViewClient(new WebViewClient() {
            // Returning false keeps every navigation inside this WebView instead of handing it to
            // another app.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }

            // The framework calls this only on API 23 and above, which is why progress reaching
            // 100 also schedules the readiness check.
            @Override public void onPageCommitVisible(WebView view, String url) {
                postReadinessCheck();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors are only logged; the progress bar is still driven by onProgressChanged.
                Constant.logger("ERROR OCCURED!");
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                // only react to zoom changes after content is ready
                if (contentReady) {
                    // Zooming changes whether the content can scroll further, so the bottom state
                    // is recomputed. Before readiness, a new readiness check is scheduled instead.
                    updateBottomState();
                } else {
                    postReadinessCheck();
                }
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Several callbacks can schedule a readiness check for one load; a repeated check
                // only re-sets contentReady and re-evaluates the bottom state.
                if (newProgress < 100) {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                } else {
                    progress.setVisibility(View.GONE);
                    postReadinessCheck();
                }
            }
        });

        // initial end-of-document check
        setCheckboxState(false);
    }

    /** Give layout a moment, then ensure content can scroll; if not, zoom once to make it scrollable. */
    private void postReadinessCheck() {
        // use a slightly longer delay to beat GViewer layout
        webView.postDelayed(this::ensureContentReady, 140);
    }

    /**
     * Content counts as ready once it can scroll either way, or once its scaled height exceeds the
     * view height by more than 1 px.
     */
    private void ensureContentReady() {
        boolean canUp   = webView.canScrollVertically(-1);
        boolean canDown = webView.canScrollVertically(+1);
        boolean hasVScroll = canUp || canDown;

        // getContentHeight is in CSS pixels and scale converts it to view pixels. For example, 800
        // × 2.5 = 2000, which is above a 1800 px view plus 1, so the content is tall enough.
        int contentH = (int) Math.floor(webView.getContentHeight() * webView.getScale());
        boolean tallEnough = contentH > webView.getHeight() + 1;

        if (hasVScroll || tallEnough) {
            contentReady = true;
            updateBottomState();
            return;
        }

        // Nudge layout once, then re-check
        if (!zoomNudged) {
            // Zooms in at most once per fragment. After that, the check repeats every 160 ms until
            // the content becomes scrollable.
            zoomNudged = true;
            webView.postDelayed(this::zoomInAndRecheck, 120);
        } else {
            webView.postDelayed(this::ensureContentReady, 160);
        }
    }

    private void zoomInAndRecheck() {
        // A failing zoomIn is swallowed, and the re-check is still scheduled.
        try { webView.zoomIn(); } catch (Throwable ignore) {}
        webView.postDelayed(this::ensureContentReady, 140);
    }

    /** Safe only after contentReady; enables when no more vertical scrolling. */
    private void updateBottomState() {
        if (!contentReady) return;
        // If the view cannot scroll down, it is treated as sitting at the bottom.
        boolean atBottom = !webView.canScrollVertically(+1);
        setCheckboxState(atBottom);
    }

    /** Re-checks whether the end of the document is reached; the flag itself is not used. */
    private void setCheckboxState(boolean enable) {
        // The enable argument is ignored; checkIfAtEnd makes the decision from the WebView's
        // scroll state.
        checkIfAtEnd(tvReachedEnd);
    }


    // View the end of PDF or not based on this logic
    private void checkIfAtEnd(TextView label) {
        // Condition 1: GViewer is not letting you scroll anymore (bottom of doc)
        boolean atBottom = !webView.canScrollVertically(+1);

        // Condition 2: You've scrolled away from the top
        boolean scrolledEnough = webView.getScrollY() > 0;

        // Only reveal if both are true
        if (atBottom && scrolledEnough) {
            // Both conditions are needed because a view that has not left the top, with scrollY at
            // 0, is not counted even when it cannot scroll down. Once latched, later calls change
            // nothing.
            if (!reachedEnd) {
                reachedEnd = true;
                label.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Stops the fallbackPoll loop, which would otherwise keep reposting itself on the WebView.
        if (webView != null) webView.removeCallbacks(fallbackPoll);

        // Covers dismissals that do not go through the close button; callbackSent prevents a
        // second report.
        if (listener != null && !callbackSent && (reachedEnd || fallbackReachedEnd())) {
            listener.onPdfFullyPreviewedAndClosed(consentId);
            callbackSent = true;
        }


    }

    // Call once after PDF loads
    private void attachJsBridge() {
        // Use addJavascriptInterface to inject callback
        webView.addJavascriptInterface(new Object() {
            // Exposed to page scripts as window.Android. Bridge calls arrive off the UI thread, so
            // the view update is posted with runOnUiThread.
            @JavascriptInterface
            public void onReachedEnd() {
                requireActivity().runOnUiThread(() -> {
                    if (!reachedEnd) {
                        reachedEnd = true;
                        tvReachedEnd.setVisibility(View.VISIBLE);
                    }
                });
                Log.d("PDF", "onReachedEnd() from JS");
            }
        }, "Android");
    }

    private void tryHookGviewIframe() {
        // The script runs a hook pass every 350 ms, 13 passes in all, to reach frames that load
        // late. Each pass walks the window and its nested frames up to depth 5. On each document
        // it binds a scroll listener and a 1 s timer that call Android.onReachedEnd when within 24
        // px of the bottom. Frames that deny access throw, and the error is caught.
        webView.evaluateJavascript(
                "(() => {" +
                        "  function bind(doc){" +
                        "    try {" +
                        "      var el = doc.scrollingElement || doc.documentElement || doc.body;" +
                        "      function check(){ if (el && (el.scrollHeight - el.scrollTop - el.clientHeight) <= 24) {" +
                        "        if (window.Android && Android.onReachedEnd) Android.onReachedEnd();" +
                        "      }}" +
                        "      doc.addEventListener('scroll', check, {passive:true});" +
                        "      setInterval(check, 1000);" +
                        "    } catch(e){}" +
                        "  }" +
                        "  function hook(win, depth){" +
                        "    if (depth > 5) return;" +
                        "    try { bind(win.document); } catch(e){}" +
                        "    try {" +
                        "      var frames = win.frames;" +
                        "      for (var i=0;i<frames.length;i++) {" +
                        "        try { hook(frames[i], depth+1); } catch(e){}" +
                        "      }" +
                        "    } catch(e){}" +
                        "  }" +
                        "  // run a few times to catch late-loaded iframes" +
                        "  var k=0; var id=setInterval(function(){ hook(window,0); if(++k>12) clearInterval(id); }, 350);" +
                        "})();", null);
    }


    // Start after page is ready (e.g., onPageCommitVisible / onProgressChanged==100 / onPageFinished)
    private void startHeuristic() {
        // The start time is set only on the first call, so calling again does not restart the read
        // timer.
        if (firstLoadedAt == 0L) firstLoadedAt = System.currentTimeMillis();

        // Track user interaction + total vertical movement
        webView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The absolute value makes direction irrelevant: dragging down 800 px and then
                    // up 700 px adds 1500, which passes MIN_SCROLL_PX.
                    float dy = Math.abs(event.getY() - lastTouchY);
                    accumulatedScrollDy += dy;
                    lastTouchY = event.getY();
                    userInteracted = true;
                    break;
            }
            // Returning false leaves the event to the WebView, so scrolling and zooming still
            // work.
            return false; // don't consume; still pass to WebView
        });


    }

    /**
     * Call this when you need an answer:
     * Heuristic: user interacted, scrolled enough, and min read time elapsed.
     */
    private boolean fallbackReachedEnd() {
        // For example, 2500 ms after firstLoadedAt, with a touch drag and 1500 px accumulated,
        // this returns true. While firstLoadedAt is still 0 the elapsed value is the whole epoch
        // time, so only the touch conditions decide.
        long elapsed = System.currentTimeMillis() - firstLoadedAt;
        return elapsed >= MIN_READ_MS
                && userInteracted
                && accumulatedScrollDy >= MIN_SCROLL_PX;
    }

    /** Build an absolute URL from a base URL and a relative path, percent-encoding each segment. */
    private String buildPdfAbsUrl(String baseUrl, String resourcePathUnknownEncoding) {
        // decode in case path came pre-encoded, then re-encode safely per segment
        String decoded = Uri.decode(resourcePathUnknownEncoding);
        // An absolute URL is returned in its decoded form, without per-segment re-encoding.
        if (decoded.startsWith("http://") || decoded.startsWith("https://")) {
            return decoded; // already absolute
        }
        // The trailing slash makes each appended segment land under the base path.
        Uri base = Uri.parse(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/"); // ensure trailing slash
        Uri.Builder b = base.buildUpon();
        String path = decoded.startsWith("/") ? decoded.substring(1) : decoded;
        // Empty segments produced by "//" or a trailing "/" are dropped.
        for (String seg : path.split("/")) {
            if (!seg.isEmpty()) b.appendPath(seg); // Uri takes care of encoding
        }
        Uri abs = b.build();
        return abs.toString();
    }

    /** Build a Google Docs Viewer URL for embedding inside a WebView. */
    private String buildGviewUrl(String absPdfUrl) {
        // /viewerng/viewer?embedded=true&url=https://host/path/file.pdf
        Uri gview = Uri.parse("https://drive.google.com/viewerng/viewer")
                .buildUpon()
                .appendQueryParameter("embedded", "true")
                .appendQueryParameter("url", absPdfUrl)
                .build();
        // The PDF URL is percent-encoded as the url query value, so its own ? and & do not break
        // up the viewer query.
        return gview.toString();
    }

    /**
     * Implemented by the parent fragment or the host context, as resolved in onAttach.
     */
    public interface Listener {
        void onPdfFullyPreviewedAndClosed(int consentId);

        void onPdfDownloadRequested(String consentUrl, String consentName);
    }
}
