package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter kit's Callback (Twitter kit is not served): told the result of a request,
 * or its failure.
 */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
