package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.a.p;

/**
 * Stand-in for the Twitter kit's timeline of a user's tweets (Twitter kit is not served; named as
 * the timeline row names it): keeps what it is built with and yields no tweets.
 */
public class ap implements x<p> {

    final GuestSession session;
    final Long userId;
    final String screenName;
    final Integer maxItems;
    final Boolean includeReplies;
    final Boolean includeRetweets;

    public ap(final GuestSession session, final Long userId, final String screenName, final Integer maxItems,
              final Boolean includeReplies, final Boolean includeRetweets) {
        this.session = session;
        this.userId = userId;
        this.screenName = screenName;
        this.maxItems = maxItems;
        this.includeReplies = includeReplies;
        this.includeRetweets = includeRetweets;
    }

    /** Its builder: the session, then a user id (b) or screen name (c), item count (d), replies (e), retweets (f). */
    public static class a_2 {
        public final GuestSession a;
        public Long b;
        public String c;
        public Integer d;
        public Boolean e;
        public Boolean f;

        public a_2(final GuestSession session) {
            this.a = session;
        }
    }
}
