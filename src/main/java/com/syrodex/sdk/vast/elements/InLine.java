package com.syrodex.sdk.vast.elements;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * An InLine ad: the ad itself, with its trackers and its linear creative's media files (none when
 * it gives none).
 */
public class InLine extends AdDefinition {

    private MediaFiles mediaFiles;

    InLine(XmlPullParser parser) throws XmlPullParserException, IOException {
        super(parser);
    }

    @Override
    boolean readElement(XmlPullParser parser, String name) throws XmlPullParserException, IOException {
        if (!"MediaFiles".equals(name) || mediaFiles != null) {
            return false;
        }
        mediaFiles = new MediaFiles(parser);
        return true;
    }

    public Creatives getCreatives() {
        return new Creatives(new Creative(new Linear(mediaFiles != null ? mediaFiles : new MediaFiles())));
    }
}
