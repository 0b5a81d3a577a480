package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.a.p;

/**
 * Stand-in for the Twitter kit's timeline of a search's tweets (Twitter kit is not served; named as
 * the timeline row names it): keeps what it is built with and yields no tweets.
 */
public class v implements x<p> {

    final GuestSession session;
    final String query;
    final String resultType;
    final String languageCode;
    final Integer maxItems;
    final String untilDate;

    public v(final GuestSession session, final String query, final String resultType, final String languageCode,
             final Integer maxItems, final String untilDate) {
        this.session = session;
        this.query = query;
        this.resultType = resultType;
        this.languageCode = languageCode;
        this.maxItems = maxItems;
        this.untilDate = untilDate;
    }

    /** Its builder: the session, the query (b), language (c), result type (d), item count (e), until date (f). */
    public static class a_2 {
        public final GuestSession a;
        public String b;
        public String c;
        public String d;
        public Integer e;
        public String f;

        public a_2(final GuestSession session) {
            this.a = session;
        }
    }
}
