package com.gigya.socialize.android;

/**
 * Stand-in for Gigya's GSResponseListener (Gigya is not served): told a request's response.
 */
public interface GSResponseListener {

    void onGSResponse(String method, GSResponse response, Object context);
}
