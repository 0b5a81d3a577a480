package com.syrodex.util;

import android.util.Log;

/**
 * The SDK's log: each line is "[sub type] message" under the caller's tag, written when Android's
 * log level for the "RFM" tag lets that level through.
 */
public class RFMLog {
    private static final String SDK_TAG = "RFM";

    public static boolean canLogVerbose() { return Log.isLoggable(SDK_TAG, Log.VERBOSE); }

    public static boolean canLogDebug() { return Log.isLoggable(SDK_TAG, Log.DEBUG); }

    public static boolean canLogErr() { return Log.isLoggable(SDK_TAG, Log.ERROR); }

    public static void v(String tag, String type, String message) { Log.v(tag, line(type, message)); }

    public static void d(String tag, String type, String message) { Log.d(tag, line(type, message)); }

    public static void e(String tag, String type, String message) { Log.e(tag, line(type, message)); }

    private static String line(String type, String message) {
        return "[" + type + "] " + message;
    }
}
