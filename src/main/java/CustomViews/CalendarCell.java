/*
 * A LinearLayout that adds a custom calendar-day attribute to its drawable state, picked by an
 * integer day type, so that state-list backgrounds can draw a day as the first, middle, last or
 * only day of a run. setDayType stores the type and refreshes the drawable state. That re-runs
 * onCreateDrawableState, which appends the matching attribute or attributes to the inherited
 * states.
 */
package CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tcs.platform.tcschroma.R;

public class CalendarCell extends LinearLayout {

    /**
     * Each array holds one attribute and is merged into the drawable state, where the state-list
     * drawable selects on it.
     */
    private static final int[] FIRST_DAY = new int[] { R.attr.first_day };
    private static final int[] MID_DAY = new int[] { R.attr.mid_day };
    private static final int[] LAST_DAY = new int[] { R.attr.end_day };
    private static final int[] SINGLE_DAY = new int[] { R.attr.single_day };
    private static final int[] NONE = new int[] { R.attr.none };

    /**
     * Read by onCreateDrawableState: 0 is single, 1 first, 2 middle, 3 last, and 4 adds none plus
     * first; any other value adds no custom state. It starts at 0, so a new cell reports the
     * single-day state.
     */
    private int dayType;

    /**
     * Stores the type and refreshes the drawable state so the new state shows at once.
     */
    public void setDayType(int dayType){
        this.dayType = dayType;
        refreshDrawableState();
    }

    public CalendarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots are reserved because case 4 merges two attributes, and
        // mergeDrawableStates writes into the free trailing slots of this array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        switch (dayType) {
            case 0:
               mergeDrawableStates(drawableState, SINGLE_DAY);
                break;
            case 1:
               mergeDrawableStates(drawableState, FIRST_DAY);
                break;
            case 2:
                mergeDrawableStates(drawableState, MID_DAY);
                break;
            case 3:
                mergeDrawableStates(drawableState, LAST_DAY);
                break;
            case 4:
                // carries the first-day state as well
                mergeDrawableStates(drawableState, NONE);
                mergeDrawableStates(drawableState, FIRST_DAY);
                break;
        }
        return drawableState;
    }

}
