package com.syrodex.sdk;

/**
 * RFMAdView events of a full-screen interstitial, with its dismissal.
 */
public interface RFMInterstitialAdViewListener extends RFMAdViewListener {

    void onInterstitialAdWillDismiss(RFMAdView view);

    void onInterstitialAdDismissed(RFMAdView view);
}
