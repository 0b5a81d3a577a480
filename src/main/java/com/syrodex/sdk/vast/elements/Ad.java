package com.syrodex.sdk.vast.elements;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Serializable;

/**
 * A VAST Ad: either an InLine ad, which holds the creative, or a Wrapper, which points at another
 * VAST document.
 */
public class Ad implements Serializable {

    private InLine inLine;
    private Wrapper wrapper;

    Ad(XmlPullParser parser) throws XmlPullParserException, IOException {
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("InLine".equals(parser.getName())) {
                inLine = new InLine(parser);
            } else if ("Wrapper".equals(parser.getName())) {
                wrapper = new Wrapper(parser);
            } else {
                VAST.skip(parser);
            }
        }
    }

    public boolean isWrapper() {
        return wrapper != null;
    }

    public Wrapper getWrapper() {
        return wrapper;
    }

    public InLine getInLine() {
        return inLine;
    }
}
