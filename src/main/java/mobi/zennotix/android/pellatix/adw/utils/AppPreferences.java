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

    private AppPreferences() {
    }

    private static SharedPreferences preferences(final Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void registerListener(final Context context, final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(final Context context, final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static boolean isBeaconEnabled(final Context context) {
        return preferences(context).getBoolean(KEY_BEACON_ENABLED, false);
    }

    public static void setBeaconEnabled(final Context context, final boolean enabled) {
        preferences(context).edit().putBoolean(KEY_BEACON_ENABLED, enabled).apply();
    }

    public static String getTrackingId(final Context context) {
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
        final String json = preferences(context).getString(KEY_DISABLED_FEATURES, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, DisabledFeature[].class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void setDisabledFeatures(final Context context, final DisabledFeature[] features) {
        preferences(context).edit().putString(KEY_DISABLED_FEATURES, new Gson().toJson(features)).apply();
    }
}
