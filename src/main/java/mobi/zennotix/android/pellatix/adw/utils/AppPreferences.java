/*
 * Static accessors that read and write the app's settings in one private shared-preferences file,
 * opened through the application context on every call. Each getter supplies its own default when
 * a key is absent, and each setter writes one key with apply(), so the in-memory value changes at
 * once while the disk write happens in the background. Disabled features are stored as a Gson JSON
 * array. A stored timestamp limits how often shouldCheckVersion returns true. Listeners registered
 * here hear about changes to any key in the file.
 */
package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import mobi.zennotix.android.pellatix.adw.enums.DisabledFeature;

/**
 * The app's settings, in its default shared preferences: beacons, tracking id, onboarding and the
 * features that the configuration disables ("disabledFeatures", a JSON array of their names).
 */
public final class AppPreferences {

    private static final String PREFERENCES = "adw_preferences";
    public static final String KEY_BEACON_ENABLED = "beaconEnabled";
    public static final String KEY_TRACKING_ID = "trackingId";
    public static final String KEY_ONBOARDING_COMPLETED = "onboardingCompleted";
    public static final String KEY_DISABLED_FEATURES = "disabledFeatures";
    public static final String KEY_MINIMUM_VERSION = "minimumVersion";
    public static final String KEY_LAST_VERSION_CHECK = "lastVersionCheck";
    public static final String KEY_SHOW_ONBOARDING = "showOnboarding";
    public static final String KEY_REGION_ENABLED = "regionEnabled";
    public static final String KEY_REGION_ID = "regionId";
    public static final String KEY_REGION_NAME = "regionName";
    public static final String KEY_PUSH_ENABLED = "pushEnabled";
    public static final String KEY_CHANNEL_PREFIX = "channel_";
    /** The configuration's minimum version is asked for at most once in this period. */
    public static final long VERSION_CHECK_INTERVAL = 24L * 60 * 60 * 1000;

    private AppPreferences() {
    }

    private static SharedPreferences preferences(final Context context) {
        // The application context makes every caller reach the same file, whichever activity or
        // service it passes in.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void registerListener(final Context context, final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps change listeners by weak reference, so the caller must hold its
        // own reference for callbacks to keep arriving.
        preferences(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(final Context context, final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Needs the same listener instance that was registered.
        preferences(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static boolean isBeaconEnabled(final Context context) {
        // Beacons are off until something turns them on.
        return preferences(context).getBoolean(KEY_BEACON_ENABLED, false);
    }

    public static void setBeaconEnabled(final Context context, final boolean enabled) {
        preferences(context).edit().putBoolean(KEY_BEACON_ENABLED, enabled).apply();
    }

    public static String getTrackingId(final Context context) {
        // An empty string means no tracking id has been stored yet.
        return preferences(context).getString(KEY_TRACKING_ID, "");
    }

    public static void setTrackingId(final Context context, final String trackingId) {
        preferences(context).edit().putString(KEY_TRACKING_ID, trackingId).apply();
    }

    public static boolean isOnboardingCompleted(final Context context) {
        return preferences(context).getBoolean(KEY_ONBOARDING_COMPLETED, false);
    }

    public static void setOnboardingCompleted(final Context context, final boolean completed) {
        preferences(context).edit().putBoolean(KEY_ONBOARDING_COMPLETED, completed).apply();
    }

    /**
     * The disabled features, null when none are stored or they can't be read.
     */
    public static DisabledFeature[] getDisabledFeatures(final Context context) {
        // A stored JSON "null", which setDisabledFeatures writes for a null array, also parses to
        // null, so null round-trips.
        final String json = preferences(context).getString(KEY_DISABLED_FEATURES, null);
        if (json == null) {
            return null;
        }
        try {
            // A name that matches no DisabledFeature constant becomes a null element of the array
            // rather than an error.
            return new Gson().fromJson(json, DisabledFeature[].class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void setDisabledFeatures(final Context context, final DisabledFeature[] features) {
        // Gson writes each enum by name, so the stored text is a JSON array of strings that
        // getDisabledFeatures reads back.
        preferences(context).edit().putString(KEY_DISABLED_FEATURES, new Gson().toJson(features)).apply();
    }

    /**
     * The minimum version that the configuration last required, or "" when none is pending.
     */
    public static String getMinimumVersion(final Context context) {
        return preferences(context).getString(KEY_MINIMUM_VERSION, "");
    }

    public static void setMinimumVersion(final Context context, final String version) {
        preferences(context).edit().putString(KEY_MINIMUM_VERSION, version).apply();
    }

    public static void clearMinimumVersion(final Context context) {
        // Removing the key, rather than storing "", makes getMinimumVersion fall back to its
        // default of "".
        preferences(context).edit().remove(KEY_MINIMUM_VERSION).apply();
    }

    /**
     * Whether the configuration's versions are due to be checked again: never checked, or last
     * checked VERSION_CHECK_INTERVAL ago or longer.
     */
    public static boolean shouldCheckVersion(final Context context) {
        final long last = preferences(context).getLong(KEY_LAST_VERSION_CHECK, 0L);
        // The interval is 86,400,000 ms. Never checked: last is 0, the difference is the whole
        // current time, and the result is true. Checked 23 hours ago: 82,800,000 < 86,400,000, so
        // false. If the clock is set back before last, the difference is negative and stays false
        // until the clock passes last plus the interval.
        return System.currentTimeMillis() - last >= VERSION_CHECK_INTERVAL;
    }

    public static void setVersionChecked(final Context context) {
        // Stamps the current time, so shouldCheckVersion stays false for the next interval.
        preferences(context).edit().putLong(KEY_LAST_VERSION_CHECK, System.currentTimeMillis()).apply();
    }

    public static boolean shouldShowOnboarding(final Context context) {
        // The default of true shows onboarding until the key is stored as false.
        return preferences(context).getBoolean(KEY_SHOW_ONBOARDING, true);
    }

    public static boolean isRegionEnabled(final Context context) {
        // The region feature counts as on until it is stored as off.
        return preferences(context).getBoolean(KEY_REGION_ENABLED, true);
    }

    public static String getRegionId(final Context context) {
        // An empty string means no region has been chosen.
        return preferences(context).getString(KEY_REGION_ID, "");
    }

    public static void setRegionId(final Context context, final String regionId) {
        preferences(context).edit().putString(KEY_REGION_ID, regionId).apply();
    }

    /**
     * The chosen region's name, "" before one is chosen.
     */
    public static String getRegionName(final Context context) {
        return preferences(context).getString(KEY_REGION_NAME, "");
    }

    public static void setRegionName(final Context context, final String regionName) {
        preferences(context).edit().putString(KEY_REGION_NAME, regionName).apply();
    }

    public static boolean isPushEnabled(final Context context) {
        // Push counts as on until the reader turns it off.
        return preferences(context).getBoolean(KEY_PUSH_ENABLED, true);
    }

    public static boolean isChannelEnabled(final Context context, final String channelId) {
        // Each channel has its own key, made from the prefix and the channel id. For example, id
        // "sport" gives "channel_sport". Every channel counts as on until it is stored otherwise.
        return preferences(context).getBoolean(KEY_CHANNEL_PREFIX + channelId, true);
    }

    public static void setChannelEnabled(final Context context, final String channelId, final boolean enabled) {
        // Must build the key exactly as isChannelEnabled does, or the stored value is never read
        // back.
        preferences(context).edit().putBoolean(KEY_CHANNEL_PREFIX + channelId, enabled).apply();
    }

    public static void setPushEnabled(final Context context, final boolean enabled) {
        preferences(context).edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply();
    }
}
