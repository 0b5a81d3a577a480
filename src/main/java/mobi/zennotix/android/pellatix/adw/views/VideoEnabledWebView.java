package mobi.zennotix.android.pellatix.adw.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * A web view that plays embedded video: JavaScript and DOM storage on, and media that may start
 * without a gesture (the row's own play button is the gesture).
 */
public class VideoEnabledWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public VideoEnabledWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
}
