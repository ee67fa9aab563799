/*
 * Captures a laid-out view into a full-size bitmap, shrinks it by DOWNSCALE and blurs the small
 * copy in place, returning it as a drawable. getBlurredScreenDrawable drives these steps. boxBlur
 * copies the pixels out and runs blurPass along rows into a scratch array. It then runs blurPass
 * down columns back into the first array and writes the result into the same bitmap.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Helpers for the full-screen image previewer.
 */
public class ImagePreviewerUtils {

    /** The snapshot is shrunk by this factor before blurring, which also softens it. */
    private static final int DOWNSCALE = 8;
    /**
     * Half-width of the averaging window, in pixels of the shrunk bitmap: each pass averages up to
     * 2 * 4 + 1 = 9 neighbours.
     */
    private static final int BLUR_RADIUS = 4;

    private ImagePreviewerUtils() {
    }

    /**
     * A blurred picture of what the view currently shows, for use behind the previewer. Returns
     * null while the view has not been laid out yet.
     */
    public static Drawable getBlurredScreenDrawable(Context context, View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(snapshot));
        // Integer division gives 0 for sides shorter than DOWNSCALE, so each side is kept at least
        // 1. For example, a 1080 x 1920 view becomes 135 x 240, with filtering smoothing the
        // reduction.
        Bitmap small = Bitmap.createScaledBitmap(snapshot,
                Math.max(1, width / DOWNSCALE), Math.max(1, height / DOWNSCALE), true);
        // Only the small copy is kept, so the full-size snapshot's pixel memory is released at
        // once.
        snapshot.recycle();
        boxBlur(small, BLUR_RADIUS);
        return new BitmapDrawable(context.getResources(), small);
    }

    /** Two passes (rows, then columns) of a moving-average blur, in place. */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        blurPass(pixels, temp, w, h, radius, true);
        blurPass(temp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the line's ends, so edge pixels average fewer samples:
                // with radius 4, i = 0 takes k = 0..4, count 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += (p >>> 24) & 0xFF;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    count++;
                }
                // Horizontal passes walk rows (line * w + i) and vertical passes walk columns (i *
                // w + line), so one loop serves both.
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
