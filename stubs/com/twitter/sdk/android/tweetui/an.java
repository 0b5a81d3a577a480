package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.FrameLayout;

import com.twitter.sdk.android.core.a.p;

/**
 * Stand-in for the Twitter kit's tweet view base (Twitter kit is not served; named as the tweet
 * row names it): an empty view that shows no tweet.
 */
public abstract class an extends FrameLayout {

    an(final Context context) {
        super(context);
    }

    public void setTweet(final p tweet) {
    }
}
