/*
 * Reads a TrackingEvents element into one Tracking per event name, and the LinkedHashMap keeps
 * them in document order.
 */
package com.syrodex.sdk.vast.elements;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Linear creative's playback trackers, by event.
 */
public class TrackingEvents implements Serializable {

    private final Map<String, Tracking> trackingMap = new LinkedHashMap<>();

    TrackingEvents(XmlPullParser parser) throws XmlPullParserException, IOException {
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("Tracking".equals(parser.getName())) {
                String event = parser.getAttributeValue(null, "event");
                // The text is read before the checks below, so a dropped tracker's element is
                // still consumed and the loop stays in step.
                String url = VAST.readText(parser);
                // A tracker without an event attribute is dropped. When an event repeats, only its
                // first URL is kept: with two start trackers, the first wins.
                if (event != null && !trackingMap.containsKey(event)) {
                    trackingMap.put(event, new Tracking(event, url));
                }
            } else {
                VAST.skip(parser);
            }
        }
    }

    /** The tracker of an event, or null when the creative has none for it. */
    public Tracking getTrackingMapByType(String event) {
        return trackingMap.get(event);
    }
}
