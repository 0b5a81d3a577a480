package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.a.p;

/**
 * Stand-in for the Twitter kit's timeline of a collection's tweets (Twitter kit is not served;
 * named as the timeline row names it): keeps what it is built with and yields no tweets.
 */
public class e_2 implements x<p> {

    final GuestSession session;
    final Long collectionId;
    final Integer maxItems;

    public e_2(final GuestSession session, final Long collectionId, final Integer maxItems) {
        this.session = session;
        this.collectionId = collectionId;
        this.maxItems = maxItems;
    }

    /** Its builder: the session, the collection id (b) and item count (c). */
    public static class a_2 {
        public final GuestSession a;
        public Long b;
        public Integer c;

        public a_2(final GuestSession session) {
            this.a = session;
        }
    }
}
