package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter kit's session that timelines are read with (Twitter kit is not served):
 * a guest's, as the kit signs in nobody; it opens no connection.
 */
public class GuestSession {
}
