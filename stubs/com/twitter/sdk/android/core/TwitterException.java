package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter kit's TwitterException (Twitter kit is not served): why a request
 * failed.
 */
public class TwitterException extends RuntimeException {

    public TwitterException(final String message) {
        super(message);
    }
}
