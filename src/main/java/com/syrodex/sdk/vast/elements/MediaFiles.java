/*
 * Parses a MediaFiles element into a list of MediaFile in document order, leaving the parser on
 * the element's end tag.
 */
package com.syrodex.sdk.vast.elements;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The encodings of a linear creative's video. */
public class MediaFiles implements Serializable {

    private final List<MediaFile> mediaFileList = new ArrayList<>();

    /**
     * InLine uses this when an ad gives no MediaFiles, so callers get an empty list rather than
     * null.
     */
    MediaFiles() {
    }

    MediaFiles(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Children other than MediaFile are skipped whole.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("MediaFile".equals(parser.getName())) {
                mediaFileList.add(new MediaFile(parser));
            } else {
                VAST.skip(parser);
            }
        }
    }

    public List<MediaFile> getMediaFileList() {
        return mediaFileList;
    }
}
