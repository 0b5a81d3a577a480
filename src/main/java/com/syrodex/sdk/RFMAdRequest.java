package com.syrodex.sdk;

/**
 * One ad request: the app id that names the placement the ad is asked for.
 */
public class RFMAdRequest {
    private String rfmAppId;

    public void setRFMAppId(String appId) {
        rfmAppId = appId;
    }

    public String getRFMAppId() {
        return rfmAppId;
    }
}
