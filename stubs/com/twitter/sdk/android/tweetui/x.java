package com.twitter.sdk.android.tweetui;

/**
 * Stand-in for the Twitter kit's timeline, a source of items (Twitter kit is not served; named as
 * the timeline row names it): the timelines live on an outside service, so each yields no items.
 */
public interface x<T> {
}
