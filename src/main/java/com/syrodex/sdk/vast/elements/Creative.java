package com.syrodex.sdk.vast.elements;

import java.io.Serializable;

/** A creative of the ad; the linear one holds the video. */
public class Creative implements Serializable {

    private final Linear linear;

    Creative(Linear linear) {
        this.linear = linear;
    }

    public Linear getLinear() {
        return linear;
    }
}
