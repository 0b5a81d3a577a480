package com.syrodex.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Helpers of the ad SDK's requests.
 */
public final class RFMUtils {

    private RFMUtils() {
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
