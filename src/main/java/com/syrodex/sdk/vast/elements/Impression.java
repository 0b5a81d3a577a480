package com.syrodex.sdk.vast.elements;

import java.io.Serializable;

/**
 * An impression tracker: the address to call when the ad is shown.
 */
public class Impression implements Serializable {

    private final String impressionUrl;

    public Impression(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }
}
