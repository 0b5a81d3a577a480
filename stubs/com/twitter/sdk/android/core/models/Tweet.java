package com.twitter.sdk.android.core.models;

/**
 * Stand-in for the Twitter kit's Tweet model (Twitter kit is not served): a tweet, known by its id.
 */
public class Tweet {

    public final long id;

    public Tweet(final long id) {
        this.id = id;
    }
}
