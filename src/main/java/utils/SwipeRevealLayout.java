/*
 * Lays the secondary view at the right edge and the main view over it at mainLeft. A
 * ViewDragHelper moves only the main view horizontally, between closedLeft (the left padding) and
 * openLeft (the padding minus the secondary view's width). Touches reach the helper unless
 * dragging is locked or there is no secondary view. onViewPositionChanged records every move in
 * mainLeft, computeScroll drives the settle after release, and isOpen is recomputed when the
 * helper goes idle. onLayout reapplies mainLeft, so a relayout keeps the row where it was.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row whose main view can be swiped left to reveal a view behind it at the right edge
 * (e.g. a cancel action). The first child is the view behind, the second the main view. A release
 * past half the hidden width, or a fling to the left, leaves the row open; otherwise it closes.
 * dragLock(true) stops swiping.
 */
public class SwipeRevealLayout extends ViewGroup {

    private final ViewDragHelper dragHelper;
    /**
     * Fling threshold in pixels per second, scaled for screen density; onViewReleased compares the
     * release velocity with it.
     */
    private final int minFlingVelocity;

    private View secondaryView;
    private View mainView;
    /** Left edge of the main view; kept across layout passes. */
    private int mainLeft;
    /**
     * Changed only when dragging goes idle or dragLock closes the row; when true, layout forces
     * the open position.
     */
    private boolean isOpen;
    private boolean lockDrag;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * @param lock true stops swiping and closes the row at once; false lets the row be swiped
     */
    public void dragLock(boolean lock) {
        lockDrag = lock;
        if (lock && isOpen) {
            // abort can report a final position and an idle state through the callback, so isOpen
            // and mainLeft are assigned after it to leave the row closed.
            dragHelper.abort();
            isOpen = false;
            mainLeft = closedLeft();
            // The main view is placed at mainLeft again in the next layout.
            requestLayout();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        // The last child is drawn on top and is the main view; with one child there is no
        // secondary view and swiping is off.
        mainView = count > 0 ? getChildAt(count - 1) : null;
        secondaryView = count > 1 ? getChildAt(0) : null;
        // The row starts closed.
        mainLeft = getPaddingLeft();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row wraps the children that have a size of their own; children that match the
        // parent count only when all of them do.
        int maxWidth = 0;
        int maxHeight = 0;
        int maxMatchWidth = 0;
        int maxMatchHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = child.getLayoutParams();
            if (lp.width == LayoutParams.MATCH_PARENT) {
                maxMatchWidth = Math.max(maxMatchWidth, child.getMeasuredWidth());
            } else {
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            }
            if (lp.height == LayoutParams.MATCH_PARENT) {
                maxMatchHeight = Math.max(maxMatchHeight, child.getMeasuredHeight());
            } else {
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
        // For example, a wrap_content main view 300 wide next to a match_parent secondary view
        // gives width 300. The widest matching child counts only when every child matches the
        // parent.
        if (maxWidth == 0) {
            maxWidth = maxMatchWidth;
        }
        if (maxHeight == 0) {
            maxHeight = maxMatchHeight;
        }
        // resolveSize keeps the size within the parent's limit, or takes the exact size the parent
        // imposes.
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Children that match the parent take the row's final size.
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (lp.width == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.MATCH_PARENT) {
                int childWidthSpec = lp.width == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
                int childHeightSpec = lp.height == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
                // A child matching the parent in only one dimension keeps its measured size in the
                // other, now fixed exactly.
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        if (secondaryView != null) {
            // Right edge in the row's own coordinates, inside the right padding; the secondary
            // view is aligned to it.
            int right = r - l - getPaddingRight();
            secondaryView.layout(right - secondaryView.getMeasuredWidth(), top,
                    right, top + secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            // Clamped into openLeft..closedLeft so a changed secondary width cannot push the main
            // view past either end. With left padding 0 and a 120 wide secondary view, the range
            // is -120..0.
            mainLeft = isOpen ? openLeft() : Math.max(openLeft(), Math.min(mainLeft, closedLeft()));
            mainView.layout(mainLeft, top, mainLeft + mainView.getMeasuredWidth(),
                    top + mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || secondaryView == null) {
            return false;
        }
        // The helper intercepts only once a drag passes the touch slop, so taps still reach the
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag || secondaryView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle by one frame; false once the view reaches its target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int closedLeft() {
        return getPaddingLeft();
    }

    private int openLeft() {
        return getPaddingLeft() - (secondaryView != null ? secondaryView.getMeasuredWidth() : 0);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the main view is captured; the secondary view stays fixed beneath it.
            return !lockDrag && child == mainView;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // The list must not scroll while the row is being swiped.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A zero range, which applies when there is no secondary view, keeps the helper from
            // treating horizontal moves as a drag.
            return secondaryView != null ? secondaryView.getMeasuredWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(openLeft(), Math.min(left, closedLeft()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top confines motion to the horizontal axis.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mainLeft = left;
            // The helper has already offset the view; mainLeft keeps the position for the next
            // layout pass.
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open;
            if (xvel <= -minFlingVelocity) {
                open = true;
            } else if (xvel >= minFlingVelocity) {
                open = false;
            } else {
                // Slow releases use the midpoint. With left padding 0 and a 120 wide secondary
                // view, the midpoint is -60, so a release at -70 opens and one at -50 closes.
                open = mainLeft < (closedLeft() + openLeft()) / 2;
            }
            dragHelper.settleCapturedViewAt(open ? openLeft() : closedLeft(), releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // The second check keeps a zero-width secondary view from counting as open.
                isOpen = mainLeft == openLeft() && openLeft() != closedLeft();
            }
        }
    }
}
