package com.syrodex.sdk.vast.elements;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Serializable;

/**
 * One encoding of the ad's video: its URL, how it is delivered (progressive or streaming), its MIME
 * type, size and bitrate (in kbit/s).
 */
public class MediaFile implements Serializable {

    private final String delivery;
    private final String type;
    private final int width;
    private final int height;
    private final String bitrate;
    private final String videoUrl;

    MediaFile(XmlPullParser parser) throws XmlPullParserException, IOException {
        delivery = parser.getAttributeValue(null, "delivery");
        type = parser.getAttributeValue(null, "type");
        width = toInt(parser.getAttributeValue(null, "width"));
        height = toInt(parser.getAttributeValue(null, "height"));
        bitrate = parser.getAttributeValue(null, "bitrate");
        videoUrl = VAST.readText(parser);
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getDelivery() {
        return delivery;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The bitrate as a number; 0 when the file gives none or not a number. */
    public int getBitrateAsInt() {
        return toInt(bitrate);
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
