/*
 * Turns a completed fling into a left or right swipe callback on the RosterGesturesInterface given
 * to the constructor. onDown claims the down event, and onFling then picks the dominant axis and
 * applies the distance and speed thresholds before it dispatches.
 */
package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class RosterGestures extends GestureDetector.SimpleOnGestureListener {
    /**
     * Minimum travel in pixels along the dominant axis; the test is strict, so a move of exactly
     * 100 does not count.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * Minimum fling speed in pixels per second along the dominant axis, compared with the velocity
     * the detector reports.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    public interface RosterGesturesInterface
    {
        void onLeftSwipe();

        void onRightSwipe();
    }
    private RosterGesturesInterface rosterGesturesInterface;


    public RosterGestures(RosterGesturesInterface rosterGestures)
    {
       this.rosterGesturesInterface=rosterGestures;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float diffY = e2.getY() - e1.getY();
        float diffX = e2.getX() - e1.getX();
        // The larger displacement picks the axis: a move of 150 across and 40 down is horizontal,
        // and a tie goes to the vertical branch.
        if (Math.abs(diffX) > Math.abs(diffY)) {
            if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                // A positive diffX means the finger moved right; a fling from x=50 to x=300 at 800
                // px/s passes both thresholds and reaches onSwipeRight.
                if (diffX > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
            }
        } else {
            if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY > 0) {
                    onSwipeBottom();
                } else {
                    onSwipeTop();
                }
            }
        }

        // Returns true even when no threshold was met, so every fling is reported as consumed.
        return true;
    }
    private void onSwipeLeft()
    {
        // A leftward fling is passed to the interface as onRightSwipe, and onSwipeRight below
        // passes onLeftSwipe.
        rosterGesturesInterface.onRightSwipe();
    }

    private void onSwipeRight()
    {
        rosterGesturesInterface.onLeftSwipe();
    }

    private void onSwipeBottom() {

    }

    private void onSwipeTop() {

    }


    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true reports the down event as handled, and the detector passes that result
        // back from onTouchEvent.
        return true;
    }
}
