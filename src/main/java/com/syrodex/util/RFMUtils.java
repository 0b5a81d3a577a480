package com.syrodex.util;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Helpers of the ad SDK's requests.
 */
public final class RFMUtils {

    /** The highest bitrate (kbit/s) of a video ad on a metered connection. */
    private static final int MAX_METERED_VIDEO_BITRATE = 1000;

    private RFMUtils() {
    }

    /**
     * The highest bitrate (kbit/s) that a video ad may have here: capped on a metered connection
     * (mobile data), any on another.
     */
    public static int getMaxBitrateForVideo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity != null && connectivity.isActiveNetworkMetered() ? MAX_METERED_VIDEO_BITRATE : Integer.MAX_VALUE;
    }

    /** A url as decodeUrl gives it, when it is an http or https address; else it throws. */
    public static String validateURL(String url) throws UnsupportedEncodingException, MalformedURLException {
        String decoded = decodeUrl(url);
        String protocol = new URL(decoded).getProtocol();
        if (!"http".equals(protocol) && !"https".equals(protocol)) {
            throw new MalformedURLException("Not a web address: " + decoded);
        }
        return decoded;
    }

    /**
     * A url as an ad response gives it, ready to request: trimmed, and decoded when it came
     * percent-encoded as a whole (its "://" encoded too).
     */
    public static String decodeUrl(String url) throws UnsupportedEncodingException {
        String trimmed = url.trim();
        return trimmed.contains("://") ? trimmed : URLDecoder.decode(trimmed, "UTF-8");
    }
}
