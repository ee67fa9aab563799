/*
 * A ViewPager whose height, when limited by an AT_MOST spec, is set to the height of one chosen
 * child. reMeasureCurrentPage picks the child index and requests a layout. onMeasure then measures
 * that child with an unbounded height and forces the pager's height spec to match it exactly.
 */
package CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CalendarViewPager extends ViewPager
{
    /**
     * This is a child index for getChildAt, not an adapter position, and it starts at 0.
     */
    private int mCurrentPagePosition = 0;

    public CalendarViewPager(Context context) {
        super(context);
    }

    public CalendarViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        try {
            boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;

            if (wrapHeight)
            {
                // This is null when the index is outside the current children, and the incoming
                // height spec is then kept.
                View child = getChildAt(mCurrentPagePosition);
                if (child != null) {
                    // An UNSPECIFIED height lets the child report its full height; for example,
                    // 640 px becomes an EXACTLY 640 spec.
                    child.measure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int h = child.getMeasuredHeight();
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                }
            }
        }
        catch (Exception exception){
            exception.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets the page whose height the pager wraps to and requests a new layout.
     *
     * @param position index of the child to measure
     */
    public void reMeasureCurrentPage(int position)
    {
        mCurrentPagePosition = position;

        requestLayout();
    }
}
