/*
 * Subclasses the library's FloatingActionMenu with no added behaviour; each constructor passes
 * straight through to the library.
 */
package fab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Expanding menu of FloatingActionButtons (close(boolean), setClosedOnTouchOutside), from the
 * floating-action-button library (com.github.clans:fab); kept under this name for the layouts and
 * code that use it.
 */
public class FloatingActionMenu extends com.github.clans.fab.FloatingActionMenu {

    public FloatingActionMenu(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this one when the menu is declared in XML.
     */
    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
