// Stand-in for the RFM ad network's MRAID creative view (the renderer of an ad's HTML with its MRAID
// bridge; the ad service is not rebuilt): an empty view that loads no creative, so its listener is
// told of nothing.
package com.syrodex.sdk.ui.mediator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syrodex.sdk.AdState;

public class MRDCreativeView extends FrameLayout {

    public interface CreativeViewListener {
        void onAdLoaded();

        void onFullScreenAdWillDisplay(boolean fullscreen);

        void onFullScreenAdDisplayed(boolean fullscreen);

        void onFullScreenAdWillDismiss(boolean fullscreen);

        void onFullScreenAdDismissed(boolean fullscreen);

        void onInterstitialAdWillDismiss();

        void onInterstitialAdDismissed();

        void onBrowserIntentDismissed();

        void onBrowserIntentDisplay();

        void onAdResized(int width, int height);

        void onResizedAdDismissed();

        void onAdResizeFailed(String errorMessage);

        void storeImageToGalleryStatus(boolean success, String errorMessage);

        void onAdTouched();

        void onGestureDetected();

        void onAutoRedirectBlocked(String url);
    }

    public MRDCreativeView(Context context, AttributeSet attrs, CreativeViewListener listener, AdState.AdStateRO adState,
                           RFMAdForensicsTouchGesture touchGesture, boolean interstitial) {
        super(context, attrs);
    }

    public void loadAdContent(String html, String requestUrl, int width, int height) {
    }

    public void resetAdView() {
        removeAllViews();
    }
}
