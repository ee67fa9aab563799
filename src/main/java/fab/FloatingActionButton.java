/*
 * Subclasses the library's FloatingActionButton without changing its behaviour, so the class can
 * be inflated from layouts and built in code under this package.
 */
package fab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Button of a FloatingActionMenu, from the floating-action-button library (com.github.clans:fab);
 * kept under this name for the layouts and code that use it.
 */
public class FloatingActionButton extends com.github.clans.fab.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    /**
     * This is the constructor LayoutInflater calls when the class is named in an XML layout.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
