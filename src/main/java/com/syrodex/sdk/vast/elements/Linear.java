package com.syrodex.sdk.vast.elements;

import java.io.Serializable;

/** A linear creative's video: its media files. */
public class Linear implements Serializable {

    private final MediaFiles mediaFiles;

    Linear(MediaFiles mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public MediaFiles getMediaFiles() {
        return mediaFiles;
    }
}
