package com.syrodex.sdk.vast.elements;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

/**
 * A VAST document, parsed from its XML: its first Ad. Throws when the XML is malformed or is no
 * VAST document.
 */
public class VAST implements Serializable {

    private Ad ad;

    public VAST(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "VAST");
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "Ad".equals(parser.getName())) {
                ad = new Ad(parser);
                return;
            }
        }
    }

    /** The first Ad, or null when the document holds none. */
    public Ad getAd() {
        return ad;
    }

    /** The text of the element the parser stands on, trimmed; the parser ends on its end tag. */
    static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String text = parser.nextText();
        return text == null ? "" : text.trim();
    }

    /** Skips the element the parser stands on with all it holds. */
    static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    throw new XmlPullParserException("Unexpected end of VAST document");
                default:
                    break;
            }
        }
    }
}
