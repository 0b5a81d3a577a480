package com.syrodex.sdk.vast.elements;

import java.io.Serializable;

/**
 * A tracker of one playback event ("start", "midpoint", "complete", ...): the address to call.
 */
public class Tracking implements Serializable {

    private final String event;
    private final String trackingUrl;

    public Tracking(String event, String trackingUrl) {
        this.event = event;
        this.trackingUrl = trackingUrl;
    }

    public String getEvent() {
        return event;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }
}
