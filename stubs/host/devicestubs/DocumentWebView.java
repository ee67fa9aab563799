/*
 * Device stand-in: the device's WebView loads a page, lays it out and scrolls through it.
 * Robolectric's WebView loads nothing and cannot scroll, so the screens that wait for the reader
 * to reach the end of a document (the privacy notice, the consents) could never let the user on.
 * With this shadow (a test's @Config(shadows = DocumentWebView.class)) each page loaded is a
 * document three views tall, its page-load callbacks arrive as from a device, and scrollToEnd is
 * the user reading down to its end.
 */
package devicestubs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@Implements(WebView.class)
public class DocumentWebView extends ShadowWebView {
    private static final int VIEWS_TALL = 3;

    @RealObject
    private WebView real;

    /** The user scrolls the document down to its last line. */
    public static void scrollToEnd(WebView view) {
        view.scrollTo(0, (VIEWS_TALL - 1) * view.getHeight());
    }

    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        loaded(url);
    }

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        loaded(url);
    }

    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        loaded("about:blank");
    }

    private void loaded(String url) {
        // Every load reports this same fixed sequence on a later main-looper pass, with progress
        // going straight to 100 and no load errors, whereas a device WebView reports progress
        // along the way and can fail a load.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getWebViewClient() != null) {
                getWebViewClient().onPageStarted(real, url, null);
                getWebViewClient().onPageCommitVisible(real, url);
            }
            if (getWebChromeClient() != null) {
                getWebChromeClient().onProgressChanged(real, 100);
            }
            if (getWebViewClient() != null) {
                getWebViewClient().onPageFinished(real, url);
            }
        });
    }

    /** Takes the room its parent gives and the frame its parent lays out, as a device's WebView does. */
    @Implementation
    protected void onMeasure(int widthSpec, int heightSpec) {
        ReflectionHelpers.callInstanceMethod(View.class, real, "setMeasuredDimension",
                ReflectionHelpers.ClassParameter.from(int.class, View.getDefaultSize(0, widthSpec)),
                ReflectionHelpers.ClassParameter.from(int.class, View.getDefaultSize(0, heightSpec)));
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return Shadow.directlyOn(real, View.class, "setFrame", ReflectionHelpers.ClassParameter.from(int.class, left),
                ReflectionHelpers.ClassParameter.from(int.class, top), ReflectionHelpers.ClassParameter.from(int.class, right),
                ReflectionHelpers.ClassParameter.from(int.class, bottom));
    }

    @Implementation
    protected int computeVerticalScrollRange() {
        return VIEWS_TALL * real.getHeight();
    }

    @Implementation
    protected int computeVerticalScrollExtent() {
        return real.getHeight();
    }

    @Implementation
    protected int computeVerticalScrollOffset() {
        return real.getScrollY();
    }

    @Implementation
    protected int getContentHeight() {
        return VIEWS_TALL * real.getHeight();
    }

    @Implementation
    protected float getScale() {
        // Fixed at 1, where a device WebView returns its current zoom, which changes as the user
        // zooms.
        return 1f;
    }
}
