package com.syrodex.sdk.vast;

import java.io.Serializable;

/**
 * A VAST video ad as the full-screen activity's intent carries it: the parsed VAST response
 * (none until the ad network hands one).
 */
public class RFMVastInfo implements Serializable {

    private VASTXMLInfo vastXMLInfo;

    public VASTXMLInfo getVASTXMLInfo() {
        return vastXMLInfo;
    }
}
