// Stand-in for the RFM ad network's ad view (the ad service is not rebuilt): each request is
// reported to the listener, then fails; no ad is loaded, so none can be shown.
package com.syrodex.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.syrodex.sdk.ui.mediator.RFMAdForensicsTouchGesture;

public class RFMAdView extends FrameLayout {
    private RFMAdViewListener listener;
    private RFMAdRequest adRequest;

    public RFMAdView(Context context) {
        super(context);
    }

    public void enableHWAcceleration(boolean enable) {
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    public void setFullScreenForInterstitial(boolean fullScreen) {
    }

    public void setRFMAdViewListener(RFMAdViewListener listener) {
        this.listener = listener;
    }

    void setRFMInterstitialAdOnCompleteListener(RFMInterstitialAd.RewardedAdPlaybackListener listener) {
    }

    public RFMAdForensicsTouchGesture getRFMAdForensicsTouchGesture() {
        return null;
    }

    public RFMAdRequest getAdRequest() {
        return adRequest;
    }

    public boolean requestRFMAd(RFMAdRequest request) {
        adRequest = request;
        if (listener != null) {
            listener.onAdRequested(this, null, false);
            listener.onAdFailed(this);
        }
        return true;
    }

    public boolean requestCachedRFMAd(RFMAdRequest request) {
        return requestRFMAd(request);
    }

    public boolean showCachedAd() {
        return false;
    }

    public void rfmAdViewDestroy() {
        removeAllViews();
    }
}
