package mobi.zennotix.beacons.sdk;

import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the app key: Base64 of a JSON object with "app_id", "rest_key" and "environment".
 */
public final class AppKeyResolver {

    private AppKeyResolver() {
    }

    /**
     * The key's values under "app_id", "rest_key" and "environment", or null for a key that can't
     * be read or lacks the app id or REST key.
     */
    public static Bundle decodeAppKey(final String appKey) {
        if (appKey == null) {
            return null;
        }
        try {
            final JSONObject json = new JSONObject(new String(Base64.decode(appKey, Base64.DEFAULT), StandardCharsets.UTF_8));
            final Bundle bundle = new Bundle();
            bundle.putString("app_id", json.getString("app_id"));
            bundle.putString("rest_key", json.getString("rest_key"));
            bundle.putString("environment", json.optString("environment", ApiClientFactory.Environment.PRODUCTION.name()));
            return bundle;
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    /**
     * The named environment (any case), PRODUCTION for an unknown or missing name.
     */
    public static ApiClientFactory.Environment parseEnvironment(final String environment) {
        for (final ApiClientFactory.Environment value : ApiClientFactory.Environment.values()) {
            if (value.name().equalsIgnoreCase(environment)) {
                return value;
            }
        }
        return ApiClientFactory.Environment.PRODUCTION;
    }
}
