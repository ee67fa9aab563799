/*
 * A text view that adds one custom calendar-day attribute to its drawable state, chosen by an
 * integer day type, so state-list drawables can style it by its place in a day run. setDayType
 * stores the type and refreshes the state, and onCreateDrawableState then maps the type to an
 * attribute.
 */
package CustomViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tcs.platform.tcschroma.R;

public class CalendarTextCell extends AppCompatTextView {
    private static final int[] FIRST_DAY = new int[] { R.attr.first_day };
    private static final int[] MID_DAY = new int[] { R.attr.mid_day };
    private static final int[] LAST_DAY = new int[] { R.attr.end_day };
    private static final int[] SINGLE_DAY = new int[] { R.attr.single_day };
    private static final int[] NONE = new int[] { R.attr.none };
    /**
     * 0 is single, 1 first, 2 middle and 3 last; 4 and any other value map to the none state. It
     * starts at 0.
     */
    private int dayType;

    public void setDayType(int dayType){
        this.dayType = dayType;
        refreshDrawableState();
    }

    public CalendarTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Two slots are reserved beyond the caller's extra space, though each case here merges
        // only one attribute.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        switch(dayType) {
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
                mergeDrawableStates(drawableState, NONE);
                break;
            // Unknown types fall back to the none state, so every cell carries exactly one custom
            // day attribute.
            default:
                mergeDrawableStates(drawableState, NONE);
        }
        return drawableState;
    }
}
