package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * The chrome client that a video web view starts with, before a row hands it the article's own
 * (ArticleSettings, which shows the video fullscreen); it keeps the context it was made in.
 */
public class VideoChromeClient extends WebChromeClient {

    public final Context context;

    public VideoChromeClient(Context context) {
        this.context = context;
    }
}
