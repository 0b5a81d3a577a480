package com.syrodex.sdk.vast.elements;

import java.io.Serializable;

/**
 * A click tracker: the address to call when the reader taps the video.
 */
public class ClickTracking implements Serializable {

    private final String clickTrackingUrl;

    public ClickTracking(String clickTrackingUrl) {
        this.clickTrackingUrl = clickTrackingUrl;
    }

    public String getClickTrackingUrl() {
        return clickTrackingUrl;
    }
}
