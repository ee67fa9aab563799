/*
 * DisplayImage is the single entry point: it first cancels whatever request PENDING still holds
 * for the view. For an empty URL it then sets the no_image picture; otherwise it starts a Volley
 * request and records it under the view. Volley's image loader must be called on the main thread,
 * so DisplayImage must be too.
 */
package utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.tcs.platform.tcschroma.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows images from the HR server in image views. The download goes through the application's
 * Volley image loader (Controller.getImageLoader, backed by LruBitmapCache), so images already
 * seen come from memory. The view shows the placeholder while loading and the "no image" picture
 * when the download fails. A view that is reused for another URL (list rows) drops its earlier
 * request, so a late answer cannot land in the wrong row.
 */
public class ImageLoader {

    /**
     * Static, so every instance shares it. Weak keys let a discarded view drop out, and the weak
     * value keeps the map from holding a finished container.
     */
    private static final Map<ImageView, WeakReference<ImageContainer>> PENDING = new WeakHashMap<>();

    private final int maxWidth;
    private final int maxHeight;

    public ImageLoader(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Images are decoded no larger than the screen.
        this.maxWidth = metrics.widthPixels;
        this.maxHeight = metrics.heightPixels;
    }

    public void DisplayImage(String url, ImageView imageView) {
        // Removed rather than read, so an empty URL leaves no entry and a new request replaces it
        // below.
        WeakReference<ImageContainer> previousRef = PENDING.remove(imageView);
        ImageContainer previous = previousRef != null ? previousRef.get() : null;
        if (previous != null) {
            previous.cancelRequest();
        }
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.no_image);
            return;
        }
        com.android.volley.toolbox.ImageLoader loader = Controller.getInstance().getImageLoader();
        // Volley's cache key includes the requested maximum size, so the same URL is cached once
        // per size asked for.
        ImageContainer container = loader.get(url,
                com.android.volley.toolbox.ImageLoader.getImageListener(imageView, R.drawable.img_placeholder, R.drawable.no_image),
                maxWidth, maxHeight);
        PENDING.put(imageView, new WeakReference<>(container));
    }
}
