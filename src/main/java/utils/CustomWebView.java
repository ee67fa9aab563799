/*
 * Every touch event updates the parent's permission to intercept before the WebView handles the
 * event itself.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView for documents that the user must scroll through (the privacy notice): while the page
 * can still scroll, a drag stays with the WebView instead of being taken by a scrolling parent.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // Scrolling either way counts, so even at the bottom of the page a drag stays inside
            // as long as the page can still scroll up.
            boolean pageScrolls = canScrollVertically(1) || canScrollVertically(-1);
            int action = event.getActionMasked();
            boolean gestureEnds = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            // On UP or CANCEL the hold is released so the parent may intercept the next gesture; a
            // page too short to scroll never blocks the parent.
            getParent().requestDisallowInterceptTouchEvent(pageScrolls && !gestureEnds);
        }
        return super.onTouchEvent(event);
    }
}
