package com.twitter.sdk.android.core.a;

import com.twitter.sdk.android.core.models.Tweet;

/**
 * Stand-in for the Twitter kit's tweet model under the name the tweet row gives it (Twitter kit is
 * not served): a tweet, known by its id.
 */
public class p extends Tweet {

    public p(final long id) {
        super(id);
    }
}
