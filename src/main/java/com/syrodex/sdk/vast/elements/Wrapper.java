package com.syrodex.sdk.vast.elements;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A Wrapper ad: its own trackers and the address of the VAST document that holds the ad.
 */
public class Wrapper extends AdDefinition {

    private String vastAdTagUri;

    Wrapper(XmlPullParser parser) throws XmlPullParserException, IOException {
        super(parser);
    }

    @Override
    boolean readElement(XmlPullParser parser, String name) throws XmlPullParserException, IOException {
        if (!"VASTAdTagURI".equals(name)) {
            return false;
        }
        vastAdTagUri = VAST.readText(parser);
        return true;
    }

    public String getVASTAdTagUri() {
        return vastAdTagUri;
    }
}
