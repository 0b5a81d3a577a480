package com.twitter.sdk.android.tweetui;

import android.content.Context;

import com.twitter.sdk.android.core.a.p;

/**
 * Stand-in for the Twitter kit's tweet view in the article's style (Twitter kit is not served;
 * named as the tweet row names it): shows no tweet.
 */
public class n extends an {

    public n(final Context context, final p tweet, final ak style) {
        super(context);
    }
}
