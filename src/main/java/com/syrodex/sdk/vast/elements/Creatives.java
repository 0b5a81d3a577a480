package com.syrodex.sdk.vast.elements;

import java.io.Serializable;

/** The creatives of an InLine ad, of which the linear one (the video) is read. */
public class Creatives implements Serializable {

    private final Creative linearCreative;

    Creatives(Creative linearCreative) {
        this.linearCreative = linearCreative;
    }

    public Creative getLinearCreative() {
        return linearCreative;
    }
}
