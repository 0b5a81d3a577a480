package mobi.zennotix.android.pellatix.adw.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the picture at a URL as a Bitmap for one subscriber; an address that can't be read or
 * that holds no picture ends in onError.
 */
public class ImageUrlSource implements Observable.OnSubscribe<Bitmap> {

    private final String url;

    public ImageUrlSource(final String url) {
        this.url = url;
    }

    @Override
    public void call(final Subscriber<? super Bitmap> subscriber) {
        final Bitmap bitmap;
        try (InputStream stream = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            subscriber.onError(e);
            return;
        }
        if (bitmap == null) {
            subscriber.onError(new IOException("No picture at " + url));
            return;
        }
        subscriber.onNext(bitmap);
        subscriber.onCompleted();
    }
}
