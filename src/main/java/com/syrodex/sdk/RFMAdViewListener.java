package com.syrodex.sdk;

/**
 * Events of one RFMAdView: its request, load result, size, state and display.
 */
public interface RFMAdViewListener {

    enum RFMAdViewEvent {}

    void onAdRequested(RFMAdView view, String requestURL, boolean urlSettings);

    void onAdReceived(RFMAdView view);

    void onAdFailed(RFMAdView view);

    void onAdStateChangeEvent(RFMAdView view, RFMAdViewEvent event);

    void onAdResized(RFMAdView view, int width, int height);

    void didDisplayAd(RFMAdView view);

    void didFailedToDisplayAd(RFMAdView view, String reason);
}
