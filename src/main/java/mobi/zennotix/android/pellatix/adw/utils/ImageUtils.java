package mobi.zennotix.android.pellatix.adw.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.pellatix.adw.models.article.content.Picture;

/**
 * Loads the feed's and the article's pictures into their image views through Glide, with a
 * plain colour while a picture loads or when it has none.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** An image loader whose requests live as long as the fragment. */
    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    /** Shows a plain colour in place of a picture (a text tile's background). */
    public static void setBackgroundColor(@ColorInt int color, ImageView imageView) {
        ImageLoader.clear(imageView);
        imageView.setImageDrawable(null);
        imageView.setBackgroundColor(color);
    }

    public static class ImageLoader {

        public final RequestManager requests;

        public ImageLoader(RequestManager requests) {
            this.requests = requests;
        }

        /** Cancels a pending load of the view and empties it, for a recycled row. */
        public static void clear(ImageView imageView) {
            Glide.with(imageView).clear(imageView);
        }

        public void load(ImageView imageView, String url) {
            load(imageView, url, null, R.color.picture_placeholder);
        }

        public void load(ImageView imageView, String url, @ColorRes int placeholderColor) {
            load(imageView, url, null, placeholderColor);
        }

        public void load(ImageView imageView, @Nullable Picture picture, @Nullable ImageView overlay) {
            load(imageView, picture == null ? null : picture.url, overlay, R.color.picture_placeholder);
        }

        public void loadWithOverlay(ImageView imageView, @Nullable Picture picture, @Nullable ImageView overlay) {
            load(imageView, picture, overlay);
        }

        /**
         * The placeholder colour shows while the picture loads and stays when it has no url or
         * fails. The overlay, if any, shows only over a loaded picture.
         */
        public void load(ImageView imageView, @Nullable String url, @Nullable final ImageView overlay, @ColorRes int placeholderColor) {
            imageView.setBackgroundResource(placeholderColor);
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(url)) {
                clear(imageView);
                imageView.setImageDrawable(null);
                return;
            }
            RequestBuilder<Drawable> request = requests.load(url);
            if (overlay != null) {
                request = request.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        overlay.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
            }
            request.into(imageView);
        }
    }
}
