/*
 * Result passed to VASTXMLHandlerListener.onSuccess: the inline ad, the impressions, video clicks
 * and tracking events gathered from every wrapper level and the inline level, and the number of
 * wrapper fetches made. VASTXMLHandler writes the package-private fields directly, and the getters
 * hand out the same list objects.
 */
package com.syrodex.sdk.vast;

import com.syrodex.sdk.vast.elements.Impression;
import com.syrodex.sdk.vast.elements.InLine;
import com.syrodex.sdk.vast.elements.TrackingEvents;
import com.syrodex.sdk.vast.elements.VideoClicks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VASTXMLInfo implements Serializable {
    /**
     * Only the setters below write these.
     */
    private int adHeight;
    private int adWidth;
    InLine inLine;
    private final String logTag = "VASTXMLInfo";
    List<Impression> impressions = new ArrayList();
    List<VideoClicks> videoClicks = new ArrayList();
    List<TrackingEvents> trackingEvents = new ArrayList();
    int wrapperRedirectCount;

    public int getAdHeight() {
        return this.adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getAdWidth() {
        return this.adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public List<Impression> getImpressions() {
        return this.impressions;
    }

    public List<VideoClicks> getVideoClicks() {
        return this.videoClicks;
    }

    public List<TrackingEvents> getTrackingEvents() {
        return this.trackingEvents;
    }

    public InLine getInLine() {
        return this.inLine;
    }

    public int getWrapperRedirectCount() {
        return this.wrapperRedirectCount;
    }
}
