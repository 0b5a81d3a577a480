package com.twitter.sdk.android.tweetui;

import android.app.Activity;

/**
 * Stand-in for the Twitter kit's tweet view helper that the article screen keeps per activity and
 * hands to its tweet rows (Twitter kit is not served; named as its callers name it): it holds the
 * activity and shows no tweet.
 */
public class ak {

    public final Activity activity;

    public ak(final Activity activity) {
        this.activity = activity;
    }
}
