/*
 * Adapts the platform LruCache to Volley's ImageCache. getBitmap and putBitmap map onto get and
 * put. Least recently used bitmaps are evicted once the sum of sizeOf exceeds the limit.
 */
package utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of decoded images for Volley's ImageLoader, keyed by the loader's cache key. It
 * holds up to one eighth of the process's maximum heap, counted in kilobytes.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache() {
        this(defaultCacheSizeKb());
    }

    private LruBitmapCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    private static int defaultCacheSizeKb() {
        // With a 256 MB maximum heap, 268435456 / 1024 / 8 gives a limit of 32768 KB.
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Uses the same unit as the limit and rounds down: a 100 x 100 ARGB_8888 bitmap (40000
        // bytes) counts as 39 KB, and one under 1 KB counts as 0.
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
