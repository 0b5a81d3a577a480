package com.syrodex.sdk.vast.elements;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * An InLine ad: the ad itself, with its trackers.
 */
public class InLine extends AdDefinition {

    InLine(XmlPullParser parser) throws XmlPullParserException, IOException {
        super(parser);
    }
}
