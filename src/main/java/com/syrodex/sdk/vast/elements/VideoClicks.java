/*
 * Reads a VideoClicks element into its ClickThrough URL and every ClickTracking URL in order,
 * skipping other children.
 */
package com.syrodex.sdk.vast.elements;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a tap on the video does: the page it opens and the click trackers to call.
 */
public class VideoClicks implements Serializable {

    private String clickThroughUrl;
    private final List<ClickTracking> clickTrackingList = new ArrayList<>();

    VideoClicks(XmlPullParser parser) throws XmlPullParserException, IOException {
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("ClickThrough".equals(parser.getName())) {
                // A later ClickThrough replaces an earlier one, so the last wins; with none, the
                // URL stays null.
                clickThroughUrl = VAST.readText(parser);
            } else if ("ClickTracking".equals(parser.getName())) {
                // Every ClickTracking is kept, duplicates included, and an empty element gives an
                // empty string.
                clickTrackingList.add(new ClickTracking(VAST.readText(parser)));
            } else {
                VAST.skip(parser);
            }
        }
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public List<ClickTracking> getClickTrackingList() {
        return clickTrackingList;
    }
}
