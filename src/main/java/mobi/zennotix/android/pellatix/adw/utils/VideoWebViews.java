package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import mobi.zennotix.android.pellatix.adw.views.VideoEnabledWebView;

/**
 * The video web views, one per name, kept while the app runs so that a rebound row gets the same
 * view back (and a playing video goes on); loadUrl loads an address only when the view shows
 * another.
 */
public final class VideoWebViews {

    private static final Map<String, VideoEnabledWebView> webViews = new HashMap<>();

    private VideoWebViews() {
    }

    public static VideoEnabledWebView create(Context context, VideoChromeClient chromeClient, String name) {
        VideoEnabledWebView webView = webViews.get(name);
        if (webView == null) {
            webView = new VideoEnabledWebView(context.getApplicationContext());
            webViews.put(name, webView);
        }
        webView.setWebChromeClient(chromeClient);
        return webView;
    }

    public static void loadUrl(VideoEnabledWebView webView, String url) {
        if (!TextUtils.equals(webView.getUrl(), url)) {
            webView.loadUrl(url);
        }
    }
}
