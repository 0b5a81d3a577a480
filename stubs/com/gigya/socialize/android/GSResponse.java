package com.gigya.socialize.android;

import com.gigya.socialize.GSObject;

/**
 * Stand-in for Gigya's GSResponse (Gigya is not served): a request's error code (0 for success),
 * error message and data.
 */
public class GSResponse {

    private final int errorCode;
    private final String errorMessage;
    private final GSObject data;

    public GSResponse(final int errorCode, final String errorMessage, final GSObject data) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public GSObject getData() {
        return data;
    }
}
