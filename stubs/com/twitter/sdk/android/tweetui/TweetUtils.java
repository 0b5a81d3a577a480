package com.twitter.sdk.android.tweetui;

import java.util.List;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

/**
 * Stand-in for the Twitter kit's TweetUtils (Twitter kit is not served; the tweets live on an
 * outside service): every lookup of tweets fails, so no tweet is shown.
 */
public final class TweetUtils {

    private TweetUtils() {
    }

    public static void loadTweets(final List<Long> tweetIds, final Callback<List<Tweet>> callback) {
        callback.failure(new TwitterException("No tweet service: " + tweetIds.size() + " tweets not loaded"));
    }
}
