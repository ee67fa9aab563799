/*
 * Adds no behaviour: the three constructors pass straight to LinearLayout so it can be inflated
 * from layout XML, and the subclass only gives that container its own class name.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The content container of the claim draft screens (R.id.lay_withred). The screens use it as the
 * anchor of their snackbars; it lays out its children as a plain LinearLayout.
 */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
