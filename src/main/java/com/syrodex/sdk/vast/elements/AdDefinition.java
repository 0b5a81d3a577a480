package com.syrodex.sdk.vast.elements;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What an InLine ad and a Wrapper share: the impression trackers and, from the first Linear
 * creative, its tracking events and video clicks. Other elements are handed to readElement.
 */
public abstract class AdDefinition implements Serializable {

    private final List<Impression> impressions = new ArrayList<>();
    private TrackingEvents linearCreativeTrackingEvents;
    private VideoClicks linearCreativeVideoClicks;

    AdDefinition(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Creatives and Creative are entered; every other element is read or skipped whole.
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of VAST document");
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("Impression".equals(name)) {
                    impressions.add(new Impression(VAST.readText(parser)));
                } else if ("Creatives".equals(name) || "Creative".equals(name)) {
                    depth++;
                } else if ("Linear".equals(name) && linearCreativeTrackingEvents == null && linearCreativeVideoClicks == null) {
                    readLinear(parser);
                } else if (!readElement(parser, name)) {
                    VAST.skip(parser);
                }
            }
        }
    }

    private void readLinear(XmlPullParser parser) throws XmlPullParserException, IOException {
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("TrackingEvents".equals(parser.getName())) {
                linearCreativeTrackingEvents = new TrackingEvents(parser);
            } else if ("VideoClicks".equals(parser.getName())) {
                linearCreativeVideoClicks = new VideoClicks(parser);
            } else if (!readElement(parser, parser.getName())) {
                VAST.skip(parser);
            }
        }
    }

    /** Reads an element that this level knows, ending on its end tag; false leaves it unread. */
    boolean readElement(XmlPullParser parser, String name) throws XmlPullParserException, IOException {
        return false;
    }

    public List<Impression> getImpressions() {
        return impressions;
    }

    public TrackingEvents getLinearCreativeTrackingEvents() {
        return linearCreativeTrackingEvents;
    }

    public VideoClicks getLinearCreativeVideoClicks() {
        return linearCreativeVideoClicks;
    }
}
