package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (crash reporting, not served): reports nothing.
 */
public class Crashlytics extends Kit {

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    /**
     * A breadcrumb for the next crash report; kept nowhere.
     */
    public static void log(final String message) {
    }

    /**
     * A key and value for the next crash report; kept nowhere.
     */
    public static void setString(final String key, final String value) {
    }

    /**
     * A caught exception for the next crash report; kept nowhere.
     */
    public static void logException(final Throwable throwable) {
    }
}
