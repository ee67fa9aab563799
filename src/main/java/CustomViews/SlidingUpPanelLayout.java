/*
 * Arranges two children: the first fills the space above the collapsed panel, and the second is
 * laid out at a top computed from slideOffset and moved by a ViewDragHelper. Touches reach the
 * helper through onInterceptTouchEvent, which picks the handle and decides whether the helper may
 * take the gesture, and then through onTouchEvent, which feeds the helper. The helper's callback
 * clamps the panel between its two tops, turns each new top into slideOffset and, on release,
 * settles the panel at an end, with settleRunnable driving it one frame at a time. slideState,
 * slideOffset and slideRange are shared by measure, layout, the touch path and the callback.
 * slideRange is valid only after onMeasure, and firstLayout makes a state change before layout
 * jump instead of animate.
 */
package CustomViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout whose second child is a panel that slides up over the first child. COLLAPSED shows
 * only the panel height (setPanelHeight) of the panel at the bottom; EXPANDED shows the whole
 * panel. setPanelState moves the panel with an animation; with touch enabled the drag view (or the
 * whole panel) can also be dragged, and while the panel is expanded a drag that the drag view can
 * still scroll is left to it (see ScrollableViewHelper). Listeners hear every move and every
 * change of state.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /** Panel height used until setPanelHeight is called. */
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;

    /**
     * Only EXPANDED and COLLAPSED can be requested through setPanelState; the code sets DRAGGING
     * itself whenever the panel's top changes.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        /** The panel is moving, by a drag or an animation. */
        DRAGGING
    }

    /**
     * onPanelStateChanged fires only on a real change, never twice in a row for the same state,
     * while onPanelSlide fires for every new top the drag helper reports.
     */
    public interface PanelSlideListener {
        /**
         * @param slideOffset 0 when collapsed, 1 when expanded
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final ViewDragHelper dragHelper;
    private final ScrollableViewHelper scrollableViewHelper = new ScrollableViewHelper();
    /**
     * Copy-on-write, so a listener may add another listener while it is being notified without a
     * ConcurrentModificationException; adding the same listener twice makes it hear every event
     * twice.
     */
    private final List<PanelSlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();

    /**
     * In pixels; onMeasure uses it for the main view's height and for slideRange, and
     * computePanelTopPosition uses it for the collapsed top.
     */
    private int panelHeight;
    /**
     * Set by findChildren from child order (index 0 and 1); any further children are measured and
     * laid out at the top like the main view but never slide.
     */
    private View mainView;
    private View slideableView;
    private View dragView;

    /**
     * Starts COLLAPSED, so the panel appears collapsed at first layout unless
     * setPanelState(EXPANDED) is called before it.
     */
    private PanelState slideState = PanelState.COLLAPSED;
    /** 0 = collapsed, 1 = expanded. */
    private float slideOffset;
    /** Distance in pixels between the collapsed and the expanded position. */
    private int slideRange;

    private boolean touchEnabled = true;
    /**
     * True until the first onLayout, and again after each attach or detach; while it is true,
     * setPanelState sets offset and state at once, and onLayout recomputes slideOffset from
     * slideState.
     */
    private boolean firstLayout = true;
    /**
     * Set on ACTION_DOWN when the touch misses the handle; it blocks both interception and
     * tryCaptureView for the rest of that gesture.
     */
    private boolean unableToDrag;
    /**
     * Y of ACTION_DOWN in this layout's coordinates, used to tell an upward move from a downward
     * one.
     */
    private float initialMotionY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts 68 dp to pixels, rounding to the nearest pixel: at density 2.625, 68 × 2.625 =
        // 178.5, plus 0.5 is 179.0, which truncates to 179.
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        // A sensitivity of 0.5 makes the helper's touch slop twice the platform's, so a drag must
        // travel further before the panel is captured.
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    /**
     * @param enabled false: the panel moves only through setPanelState
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Sets the visible height of the collapsed panel, in pixels; a collapsed panel moves to it.
     */
    public void setPanelHeight(int height) {
        if (height == panelHeight) {
            return;
        }
        panelHeight = height;
        // Before the first layout, the coming measure pass reads the new height anyway; after it,
        // requestLayout re-runs onMeasure (new slideRange and main view height) and onLayout
        // places the panel by the unchanged slideOffset.
        if (!firstLayout) {
            requestLayout();
        }
    }

    /**
     * Sets the view by which the panel is dragged (the whole panel when none is set); while the
     * panel is expanded, drags it can still scroll go to it.
     */
    public void setDragView(View view) {
        dragView = view;
    }

    /**
     * Moves the panel to EXPANDED or COLLAPSED, animated once the layout has been laid out.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        // While the panel is DRAGGING, any valid request passes this check and animates toward the
        // requested end.
        if (state == slideState) {
            return;
        }
        float targetOffset = state == PanelState.EXPANDED ? 1f : 0f;
        // Without a layout or a panel there is no slideRange or top yet, so offset and state are
        // set directly; onLayout later places the panel from them.
        if (firstLayout || slideableView == null) {
            slideOffset = targetOffset;
            setPanelStateInternal(state);
            return;
        }
        // Returns true when the panel has to move; each animation frame then reports DRAGGING
        // through onViewPositionChanged, and the final state is set when the helper goes idle.
        if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), computePanelTopPosition(targetOffset))) {
            startSettling();
        } else {
            // Already there: nothing moves, so the state is set now.
            slideOffset = targetOffset;
            setPanelStateInternal(state);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Re-reads both children by index on every add and remove, so mainView and slideableView
        // always follow the current child order.
        findChildren();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        findChildren();
    }

    private void findChildren() {
        int count = getChildCount();
        mainView = count > 0 ? getChildAt(0) : null;
        slideableView = count > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A re-attached layout places the panel from slideState on its next layout instead of
        // keeping the old offset.
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running animation ends at its target, so the state is final.
        removeCallbacks(settleRunnable);
        // Aborting a settle moves the panel to the scroller's end, reports that position and
        // switches the helper to idle, so onViewDragStateChanged records the final state.
        dragHelper.abort();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = widthSize - getPaddingLeft() - getPaddingRight();

        // Example: a main view of 400 px, panelHeight 136 and a 600 px panel give max(536, 600) =
        // 600, plus padding.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            // No height given: as tall as the main view over the collapsed panel, or the panel.
            int wanted = 0;
            if (mainView != null) {
                // These measures use the parent's UNSPECIFIED spec only to learn the wanted
                // heights; the loop below measures every child again with the real specs.
                measureChild(mainView, widthMeasureSpec, heightMeasureSpec);
                wanted = mainView.getMeasuredHeight() + panelHeight;
            }
            if (slideableView != null) {
                measureChild(slideableView, widthMeasureSpec, heightMeasureSpec);
                wanted = Math.max(wanted, slideableView.getMeasuredHeight());
            }
            heightSize = wanted + getPaddingTop() + getPaddingBottom();
        }
        int innerHeight = heightSize - getPaddingTop() - getPaddingBottom();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int height = innerHeight;
            // Only when a panel exists; without one, the main view gets the full inner height.
            if (child == mainView && slideableView != null) {
                // The main view ends where the collapsed panel begins.
                height = Math.max(0, innerHeight - panelHeight);
            }
            // Both specs come from the child's own LayoutParams; margins are not taken into
            // account.
            int childWidthSpec = childSpec(lp.width, innerWidth);
            int childHeightSpec = childSpec(lp.height, height);
            child.measure(childWidthSpec, childHeightSpec);
            if (child == slideableView) {
                // A 600 px panel with panelHeight 136 gives slideRange 464; a panel no taller than
                // panelHeight gives 0 and cannot slide.
                slideRange = Math.max(0, child.getMeasuredHeight() - panelHeight);
            }
        }
        // The width is always the spec's size, whatever its mode.
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Maps a LayoutParams size to a spec: WRAP_CONTENT becomes AT_MOST the space, MATCH_PARENT
     * becomes EXACTLY the space, and any fixed size becomes EXACTLY that size, even when it is
     * larger than the space.
     */
    private static int childSpec(int layoutSize, int available) {
        if (layoutSize == LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        } else if (layoutSize == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(layoutSize, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // On the first layout the offset comes from slideState, so a state set before layout, or
        // the default COLLAPSED, decides where the panel appears.
        if (firstLayout) {
            slideOffset = slideState == PanelState.EXPANDED ? 1f : 0f;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only the panel's top depends on the offset; every other child sits at the top
            // padding and keeps its measured size.
            int childTop = child == slideableView ? computePanelTopPosition(slideOffset) : getPaddingTop();
            int childLeft = getPaddingLeft();
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        firstLayout = false;
    }

    /**
     * Top of the panel for an offset: at the bottom edge minus the panel height when collapsed,
     * the slide range higher when expanded.
     */
    private int computePanelTopPosition(float offset) {
        // With a measured height of 1000, no bottom padding, panelHeight 136 and slideRange 464:
        // offset 0 gives 864, offset 1 gives 400 and 0.5 gives 864 − 232 = 632; the cast truncates
        // the product.
        int slidePixelOffset = (int) (offset * slideRange);
        return getMeasuredHeight() - getPaddingBottom() - panelHeight - slidePixelOffset;
    }

    private float computeSlideOffset(int topPosition) {
        // A panel that cannot slide keeps the offset of its current end instead of dividing by
        // zero.
        if (slideRange == 0) {
            return slideState == PanelState.EXPANDED ? 1f : 0f;
        }
        // Inverse of computePanelTopPosition: with the numbers above, top 632 gives (864 − 632) /
        // 464 = 0.5. A top outside the two ends gives an offset outside 0..1.
        return (float) (computePanelTopPosition(0) - topPosition) / slideRange;
    }

    /**
     * Listeners get the old and the new state; because nothing fires on an unchanged state, the
     * DRAGGING set on every frame notifies only once.
     */
    private void setPanelStateInternal(PanelState state) {
        if (slideState == state) {
            return;
        }
        PanelState oldState = slideState;
        slideState = state;
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelStateChanged(this, oldState, state);
        }
    }

    /**
     * Called for every new top, whether it comes from a finger or from an animation frame.
     */
    private void onPanelDragged(int newTop) {
        setPanelStateInternal(PanelState.DRAGGING);
        slideOffset = computeSlideOffset(newTop);
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelSlide(slideableView, slideOffset);
        }
    }

    /**
     * Moves the panel one animation frame at a time until the drag helper has settled it.
     */
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // continueSettling moves the panel one step and returns true while steps remain, and
            // the runnable then posts itself for the next frame; false lets the idle callback run
            // at once instead of being deferred.
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SlidingUpPanelLayout.this, this);
            }
        }
    };

    private void startSettling() {
        // Removing first keeps a single chain of frames when a new settle starts while one is
        // still running.
        removeCallbacks(settleRunnable);
        ViewCompat.postOnAnimation(this, settleRunnable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled layout, or one with no panel, aborts any drag so that a later enable starts
        // from a clean helper.
        if (!touchEnabled || !isEnabled() || slideableView == null) {
            dragHelper.abort();
            return false;
        }
        View handle = dragView != null ? dragView : slideableView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = ev.getY();
                // A touch outside the handle marks the whole gesture as not draggable, and the
                // children receive it untouched.
                unableToDrag = !isViewUnder(handle, (int) ev.getX(), (int) ev.getY());
                if (unableToDrag) {
                    // Resets the helper's pointer tracking so that no stale down point is used
                    // later.
                    dragHelper.cancel();
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (unableToDrag) {
                    return false;
                }
                // Measured from the down position; positive means downward.
                float dy = ev.getY() - initialMotionY;
                // An expanded panel only moves down, and only once its content is scrolled to the
                // top; until then the content scrolls.
                if (slideState == PanelState.EXPANDED
                        && (dy < 0 || scrollableViewHelper.getScrollableViewScrollPosition(handle, true) > 0)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A helper that is already dragging must see the up or cancel to release the panel
                // and settle it, so the event is handled and consumed here.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                    dragHelper.processTouchEvent(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        // On down this lets the helper record the start point; on move it intercepts once the
        // movement passes the slop and tryCaptureView accepts the panel.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || !isEnabled() || slideableView == null) {
            return super.onTouchEvent(ev);
        }
        // Every event goes to the helper and is consumed, so a gesture this layout receives never
        // passes back to its parent.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    /**
     * x and y are relative to this layout, so both are turned into screen coordinates to compare
     * with a handle nested anywhere in the panel; right and bottom edges are exclusive. Example:
     * layout at screen (0, 200) and touch (50, 700) give (50, 900), which lies inside a handle at
     * (0, 850) sized 1080 × 100.
     */
    private boolean isViewUnder(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    /**
     * Limits the helper to vertical moves of the panel between its two tops and turns moves,
     * releases and stops into offset and state.
     */
    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be captured, never the main view, and not during a gesture that
            // began outside the handle.
            return !unableToDrag && child == slideableView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // When movement stops, the offset is recomputed from the real top; only a stop at one
            // of the ends replaces DRAGGING.
            if (state == ViewDragHelper.STATE_IDLE && slideableView != null) {
                slideOffset = computeSlideOffset(slideableView.getTop());
                if (slideOffset >= 1f) {
                    setPanelStateInternal(PanelState.EXPANDED);
                } else if (slideOffset <= 0f) {
                    setPanelStateInternal(PanelState.COLLAPSED);
                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Redraws so that the moved panel shows at once.
            onPanelDragged(top);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling decides the direction; otherwise the nearer end.
            float target;
            // Y grows downward, so a negative speed is an upward fling and expands the panel, and
            // a downward fling collapses it. Any nonzero speed decides; at zero, offset 0.6
            // expands and 0.4 collapses.
            if (yvel < 0) {
                target = 1f;
            } else if (yvel > 0) {
                target = 0f;
            } else {
                target = slideOffset >= 0.5f ? 1f : 0f;
            }
            // This only starts the scroller; startSettling drives it frame by frame.
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), computePanelTopPosition(target));
            startSettling();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A range above 0 is what lets the helper's touch-slop check count vertical movement
            // for the panel.
            return slideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int collapsedTop = computePanelTopPosition(0f);
            int expandedTop = computePanelTopPosition(1f);
            // A smaller top is higher on screen; with an expanded top of 400 and a collapsed top
            // of 864, 350 becomes 400 and 900 becomes 864.
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the left edge, so the panel never moves sideways.
            return child.getLeft();
        }
    }
}
