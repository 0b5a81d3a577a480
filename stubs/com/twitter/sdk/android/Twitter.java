package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Twitter kit (social sign-in and embeds, not served): holds its configuration
 * and signs in nobody.
 */
public class Twitter extends Kit {

    private final TwitterAuthConfig authConfig;

    public Twitter(final TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    @Override
    public String getIdentifier() {
        return "com.twitter.sdk.android:twitter";
    }
}
