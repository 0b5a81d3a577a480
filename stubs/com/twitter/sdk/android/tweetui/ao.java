package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.a.p;

/**
 * Stand-in for the Twitter kit's timeline of a list's tweets (Twitter kit is not served; named as
 * the timeline row names it): keeps what it is built with and yields no tweets.
 */
public class ao implements x<p> {

    final GuestSession session;
    final Long listId;
    final String slug;
    final Long ownerId;
    final String ownerScreenName;
    final Integer maxItems;
    final Boolean includeRetweets;

    public ao(final GuestSession session, final Long listId, final String slug, final Long ownerId,
              final String ownerScreenName, final Integer maxItems, final Boolean includeRetweets) {
        this.session = session;
        this.listId = listId;
        this.slug = slug;
        this.ownerId = ownerId;
        this.ownerScreenName = ownerScreenName;
        this.maxItems = maxItems;
        this.includeRetweets = includeRetweets;
    }

    /** Its builder: the session, a list id (b) or slug (c) with its owner's id (d) or screen name (e), item count (f), retweets (g). */
    public static class a_2 {
        public final GuestSession a;
        public Long b;
        public String c;
        public Long d;
        public String e;
        public Integer f;
        public Boolean g;

        public a_2(final GuestSession session) {
            this.a = session;
        }
    }
}
