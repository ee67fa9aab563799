/*
 * Stand-in for the Zoomy image-zoom library (com.ablanco.zoomy.Zoomy), which no package registry
 * serves. It keeps the library's entry point as the app calls it,
 * new Zoomy.Builder(activity).target(view).register(), and does the same job in a smaller way:
 * the registered view itself is scaled by a pinch (ScaleGestureDetector) and a double tap toggles
 * between its normal size and a fixed zoom. Written from the app's calls only.
 */
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

public class Zoomy {

    /** The view is never shown smaller than its laid-out size. */
    private static final float MIN_SCALE = 1f;
    /** Largest scale a pinch can reach. */
    private static final float MAX_SCALE = 4f;
    /** Scale a double tap zooms to from the normal size. */
    private static final float DOUBLE_TAP_SCALE = 2f;

    private Zoomy() {
    }

    /**
     * Collects the activity and the view to zoom; register() attaches the zoom gestures.
     */
    public static class Builder {

        private final Activity activity;
        private View target;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        /**
         * Makes the target zoomable: pinch to scale it, double tap to zoom in or back out. The
         * gestures replace any touch listener the view had.
         */
        public void register() {
            target.setOnTouchListener(new ZoomListener(activity, target));
        }
    }

    /**
     * Scales the view about the gesture's focus point. While a pinch is in progress the parent
     * (for example a ScrollView) is asked not to take the touch stream.
     */
    private static class ZoomListener implements View.OnTouchListener {

        private final View view;
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector tapDetector;
        private float scale = MIN_SCALE;

        ZoomListener(Activity activity, final View view) {
            this.view = view;
            scaleDetector = new ScaleGestureDetector(activity,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScaleBegin(ScaleGestureDetector detector) {
                            holdParent(true);
                            return true;
                        }

                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            float next = scale * detector.getScaleFactor();
                            applyScale(Math.max(MIN_SCALE, Math.min(next, MAX_SCALE)),
                                    detector.getFocusX(), detector.getFocusY());
                            return true;
                        }
                    });
            tapDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    applyScale(scale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            if (!scaleDetector.isInProgress()) {
                tapDetector.onTouchEvent(event);
            }
            int action = event.getActionMasked();
            // The scale set by a pinch stays after the fingers lift. Zoomy instead zooms a copy of
            // the view over the activity and returns it to the view's place when the pinch ends.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                holdParent(false);
            }
            return true;
        }

        private void applyScale(float newScale, float pivotX, float pivotY) {
            scale = newScale;
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }

        private void holdParent(boolean hold) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(hold);
            }
        }
    }
}
