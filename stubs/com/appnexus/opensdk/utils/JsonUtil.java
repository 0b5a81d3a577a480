// Stand-in for the Xandr (AppNexus) ad SDK's JSON helper (not served; ad networks are not
// rebuilt): the one lookup the app's native ad mapper calls.
package com.appnexus.opensdk.utils;

import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    /** The object under key, or null when obj has none there. */
    public static JSONObject getJSONObject(JSONObject obj, String key) {
        return obj.optJSONObject(key);
    }
}
