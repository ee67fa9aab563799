/*
 * Draws what shows behind a RecyclerView row while it is swiped left, and leaves the outcome of a
 * finished swipe to the subclass's onSwiped. ItemTouchHelper calls onChildDraw on every frame with
 * the row's current offset dX. The band is sized from that offset on each call, and the icon sits
 * at the row's right edge, centred vertically. The drawables and the paint are built once in the
 * constructor and reused for every frame and every row.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

/**
 * Swipe-left handling for a RecyclerView (attach with ItemTouchHelper): while a row is swiped a
 * red band with the cancel icon shows behind it; the subclass decides in onSwiped what a completed
 * swipe does. Rows cannot be dragged to another position.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * May be null if the resource cannot be loaded; onChildDraw then draws only the band.
     */
    private final Drawable deleteIcon;
    private final ColorDrawable background;
    /**
     * Paint in CLEAR mode: whatever it draws is erased to transparent pixels instead of painted.
     */
    private final Paint clearPaint;

    public SwipeToDeleteCallback(Context context) {
        // Zero drag directions and LEFT as the only swipe direction, so a right swipe never
        // starts.
        super(0, ItemTouchHelper.LEFT);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.cancel_req_normal);
        background = new ColorDrawable(ContextCompat.getColor(context, R.color.red));
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A drag never starts because no drag direction is enabled, so no row is ever reported as
        // moved.
        return false;
    }

    /**
     * A row counts as swiped only when moved 70% of its width.
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return 0.7f;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();

        // The row is back at rest (offset 0) and no finger is down, which happens after a swipe
        // that did not pass the threshold.
        boolean isCancelled = dX == 0f && !isCurrentlyActive;
        if (isCancelled) {
            // The swipe was given up: clear the band drawn before.
            c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), clearPaint);
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        // dX is negative for a left swipe, so right + dX is the band's left edge; a row ending at
        // 1080 swiped by -300 gets a band from 780 to 1080 that grows with the swipe.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        if (deleteIcon != null) {
            // The icon is never taller than the row, and its width keeps the intrinsic aspect
            // ratio (square when that is unknown); a 48x48 icon in a 120px row stays 48x48 with
            // 36px of margin above it and to its right.
            int iconHeight = Math.min(deleteIcon.getIntrinsicHeight(), itemHeight);
            int iconWidth = deleteIcon.getIntrinsicWidth() > 0 && deleteIcon.getIntrinsicHeight() > 0
                    ? deleteIcon.getIntrinsicWidth() * iconHeight / deleteIcon.getIntrinsicHeight()
                    : iconHeight;
            int iconMargin = (itemHeight - iconHeight) / 2;
            int iconTop = itemView.getTop() + iconMargin;
            int iconRight = itemView.getRight() - iconMargin;
            deleteIcon.setBounds(iconRight - iconWidth, iconTop, iconRight, iconTop + iconHeight);
            deleteIcon.draw(c);
        }

        // The superclass moves the row itself by dX, so it runs on both the cancelled path and the
        // normal path.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
