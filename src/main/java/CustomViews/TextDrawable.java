/*
 * Draws an oval in the fill colour through ShapeDrawable, then the text in white on top, sizing
 * and centring it from the current bounds on every draw. The builder is the only way to create
 * one, and the shape and colour are set once in the constructor.
 */
package CustomViews;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A filled circle with a short text (an initial) centred in it, used as a person's avatar.
 * Built with TextDrawable.builder().buildRound(text, color). It has no size of its own: it
 * fills the bounds it is given (e.g. as a view background), the text half the smaller side high.
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint;
    private final String text;

    private TextDrawable(String text, int color) {
        super(new OvalShape());
        this.text = text;
        // The ShapeDrawable's own paint fills the oval; textPaint is a separate paint, so the text
        // keeps its own colour.
        getPaint().setColor(color);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int width = r.width();
        int height = r.height();
        // Bounds of 96 × 80 give a text size of 40.
        textPaint.setTextSize(Math.min(width, height) / 2f);
        // The baseline is placed so the glyphs are centred vertically.
        float baseline = r.exactCenterY() - ((textPaint.descent() + textPaint.ascent()) / 2);
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to both paints, so fading affects the circle and the letter alike.
        super.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    public static class Builder {

        private Builder() {
        }

        /**
         * @param text  text drawn in the circle, normally one letter
         * @param color fill colour of the circle
         */
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(text, color);
        }
    }
}
