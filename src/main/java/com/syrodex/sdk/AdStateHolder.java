package com.syrodex.sdk;

/** Holds the ad view whose ad a registry key names. */
public class AdStateHolder {

    private final RFMAdView adView;

    public AdStateHolder(RFMAdView adView) {
        this.adView = adView;
    }

    public RFMAdView getAdView() {
        return adView;
    }
}
