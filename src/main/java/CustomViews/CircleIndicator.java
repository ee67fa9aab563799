/*
 * Thin subclass that adds no behaviour: every constructor passes its arguments unchanged to the
 * matching constructor of the library indicator, so all drawing and page tracking come from there.
 */
package CustomViews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Page dots for a ViewPager (setViewPager), from the circle-indicator library
 * (me.relex:circleindicator); kept under this name for the layouts and code that use it.
 */
public class CircleIndicator extends me.relex.circleindicator.CircleIndicator {

    public CircleIndicator(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one the layout inflater calls for an XML tag.
     */
    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
