/*
 * Draws a circular outline with a right-pointing chevron inside, as a square view sized to the
 * smaller of the width and height it is offered. onMeasure computes that size and a stroke of 5%
 * of it, stores both for onDraw and applies the stroke to both paints, so drawing relies on a
 * measure pass having run first.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleRightArrow extends View {


    private Paint mCirclePiant;
    private Paint mArrowPaint;

    private int measuredSize;
    private int strokeWidth;

    private int circleColor = 0xFF505070;
    private int arrowColor = 0xFF505070;

    public CircleRightArrow(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CircleRightArrow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet, 0);
    }

    public CircleRightArrow(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet, defStyle);
    }

    private void init(Context context, AttributeSet attributeSet, int defStyle) {
        mCirclePiant = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePiant.setColor(circleColor);
        mCirclePiant.setStyle(Paint.Style.STROKE);

        mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArrowPaint.setColor(arrowColor);
        mArrowPaint.setStyle(Paint.Style.STROKE);
        mArrowPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)  {
        // Example: offered 100x140, measuredSize is 100 and strokeWidth 5.
        measuredSize = Math.min(getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec),
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec));

        strokeWidth = Math.round(measuredSize * 0.05f);
        mCirclePiant.setStrokeWidth(strokeWidth);
        mArrowPaint.setStrokeWidth(strokeWidth);

        // The stroke is added so the outline, centred on the circle path, is not clipped: size 100
        // gives a 105x105 view.
        setMeasuredDimension(measuredSize + strokeWidth, measuredSize + strokeWidth);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before measurement or when given no space.
        if (measuredSize <= 0) {
            return;
        }

        // For size 100: center 52.5, radius 50, outer stroke edge at 105.
        float center = (strokeWidth + measuredSize) * 0.5f;
        float radius = (float) measuredSize * 0.5f;
        canvas.drawCircle(center, center, radius, mCirclePiant);

        // Three point of isoceles triangle.
        float x = center + measuredSize * 0.2f;
        float y = center;
        float dX = center - measuredSize * 0.1f;
        float dY = center + measuredSize * 0.2f;
        float eX = center - measuredSize * 0.1f;
        float eY = center - measuredSize * 0.2f;
        // For size 100 the lines run from the tip (72.5, 52.5) to (42.5, 72.5) and (42.5, 32.5).
        canvas.drawLine(x, y, dX, dY, mArrowPaint);
        canvas.drawLine(x, y, eX, eY, mArrowPaint);
    }

}
