/*
 * Each load call first shows the progress bar, then starts a Glide request from the image view's
 * context. Both Glide callbacks hide the bar again, so success and failure alike end with it
 * hidden. The loader keeps only the two views, so one instance can serve successive URLs for the
 * same image view.
 */
package glide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image URL into an ImageView with Glide, showing an optional ProgressBar while the load
 * runs. Placeholder, error image, transformations and caching come from the RequestOptions.
 */
public class GlideImageLoader {

    private final ImageView mImageView;
    private final ProgressBar mProgressBar;

    /**
     * @param imageView   target of the image
     * @param progressBar shown during the load and hidden when it ends; may be null
     */
    public GlideImageLoader(ImageView imageView, ProgressBar progressBar) {
        mImageView = imageView;
        mProgressBar = progressBar;
    }

    /**
     * Placeholder and error drawables come only from options; nothing here sets them.
     */
    public void load(final String url, RequestOptions options) {
        onLoading();
        Glide.with(mImageView.getContext())
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        onFinished();
                        // false: Glide still shows the error drawable of the options.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        onFinished();
                        // Returning false lets Glide put the drawable into the image view itself.
                        return false;
                    }
                })
                .into(mImageView);
    }

    private void onLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void onFinished() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
