package com.syrodex.util;

import android.util.Log;

import java.util.Map;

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

    /** Writes the params as "key: value" pairs on one line; level 1 is an error, any other a debug line. */
    public static void formatLog(String tag, String type, Map<String, String> params, int level) {
        StringBuilder message = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (message.length() > 0) message.append(", ");
            message.append(param.getKey()).append(": ").append(param.getValue());
        }
        if (level == 1) e(tag, type, message.toString()); else d(tag, type, message.toString());
    }

    private static String line(String type, String message) {
        return "[" + type + "] " + message;
    }
}
