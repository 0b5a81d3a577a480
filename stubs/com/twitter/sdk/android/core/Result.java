package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter kit's Result (Twitter kit is not served): the data a request returned.
 */
public class Result<T> {

    public final T data;

    public Result(final T data) {
        this.data = data;
    }
}
