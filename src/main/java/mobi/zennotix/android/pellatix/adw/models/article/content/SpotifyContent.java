package mobi.zennotix.android.pellatix.adw.models.article.content;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;
import mobi.zennotix.android.pellatix.adw.models.web.WebContent;
import mobi.zennotix.android.pellatix.adw.utils.VideoChromeClient;
import mobi.zennotix.android.pellatix.adw.utils.VideoWebViews;
import mobi.zennotix.android.pellatix.adw.views.VideoEnabledWebView;

/**
 * An embedded Spotify item, named by its embed URL or Spotify URI, shown in a web view of its own
 * (one per URL, so a rebound row keeps its player); a link that leads away from the embed goes to
 * the article's InsetListener.
 */
public class SpotifyContent extends WebContent {

    @SerializedName("url")
    public String url;

    @Override
    public VideoEnabledWebView createWebView(Context context, final InsetListener listener) {
        final VideoEnabledWebView webView = VideoWebViews.create(context, new VideoChromeClient(context), url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (listener != null && request.isForMainFrame()) {
                    listener.onLinkClick(view, request.getUrl().toString());
                    return true;
                }
                return false;
            }
        });
        VideoWebViews.loadUrl(webView, url);
        return webView;
    }
}
