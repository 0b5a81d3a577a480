package mobi.zennotix.android.pellatix.adw.utils;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the article's web and video views: a web view's fullscreen view (a playing
 * video) is shown over container, the layout of the row that asked for it, and the listener is
 * told to enter or leave fullscreen.
 */
public class ArticleSettings extends WebChromeClient {

    /**
     * Told when a fullscreen view starts or stops showing.
     */
    public interface FullscreenListener {

        void setFullscreen(boolean isFullscreen);
    }

    public FullscreenListener listener;

    public ViewGroup container;

    public boolean customViewShowing;

    private View customView;

    private CustomViewCallback customViewCallback;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customViewShowing || container == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        customViewShowing = true;
        if (listener != null) {
            listener.setFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (!customViewShowing) {
            return;
        }
        if (container != null) {
            container.removeView(customView);
        }
        customViewCallback.onCustomViewHidden();
        customView = null;
        customViewCallback = null;
        customViewShowing = false;
        if (listener != null) {
            listener.setFullscreen(false);
        }
    }
}
