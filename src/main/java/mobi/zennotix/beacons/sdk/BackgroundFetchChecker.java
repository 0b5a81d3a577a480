/*
 * Keeps the SDK's state in one private SharedPreferences file. Every getter reads the file afresh
 * and every setter writes with apply(), which updates the in-memory copy at once and writes to
 * disk later. Log entries waiting to be sent are stored as one JSON array string, each element
 * being an entry's own JSON. Per action, "triggered_" plus the action id holds the last trigger
 * time in epoch milliseconds, and "executed_" plus the id holds a JSON array of execution times.
 * When stored JSON can't be read, its key is removed and whatever was read before the failure is
 * returned.
 */
package mobi.zennotix.beacons.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import mobi.zennotix.beacons.sdk.api.models.Action;
import mobi.zennotix.beacons.sdk.api.models.Campaign;
import mobi.zennotix.beacons.sdk.api.models.LogEntry;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The SDK's stored settings: language, background fetch and its strategy, and whether monitoring
 * was started. A background fetch is eligible while monitoring is started and background fetch
 * is enabled. It also keeps the log entries waiting to be sent and, per action, when it was last
 * triggered and when it was executed.
 */
public final class BackgroundFetchChecker {

    /**
     * Name of the preferences file; settings stored under another name are not found.
     */
    private static final String PREFERENCES = "harald_beacon_settings";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_FETCH_ENABLED = "background_fetch_enabled";
    private static final String KEY_FETCH_STRATEGY = "background_fetch_strategy";
    private static final String KEY_RUNNING = "running";
    private static final String KEY_PENDING_ENTRIES = "pending_log_entries";
    /**
     * Prefix joined with an action's object id, e.g. "triggered_" and "a1" give the key
     * "triggered_a1"; KEY_EXECUTED works the same way.
     */
    private static final String KEY_TRIGGERED = "triggered_";
    private static final String KEY_EXECUTED = "executed_";

    private BackgroundFetchChecker() {
    }

    /**
     * Goes through the application context, so any context a caller passes reaches the same file.
     */
    private static SharedPreferences preferences(final Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getLanguage(final Context context) {
        return preferences(context).getString(KEY_LANGUAGE, null);
    }

    public static void setLanguage(final Context context, final String language) {
        preferences(context).edit().putString(KEY_LANGUAGE, language).apply();
    }

    public static boolean isBackgroundFetchEnabled(final Context context) {
        return preferences(context).getBoolean(KEY_FETCH_ENABLED, false);
    }

    public static void setBackgroundFetchEnabled(final Context context, final boolean enabled) {
        preferences(context).edit().putBoolean(KEY_FETCH_ENABLED, enabled).apply();
    }

    /**
     * The stored strategy, LOW_IMPACT when none was stored.
     */
    public static BackgroundFetchStrategy getBackgroundFetchStrategy(final Context context) {
        final String strategy = preferences(context).getString(KEY_FETCH_STRATEGY, null);
        // The stored value is the enum name written by setBackgroundFetchStrategy, turned back
        // with valueOf.
        return strategy == null ? BackgroundFetchStrategy.LOW_IMPACT : BackgroundFetchStrategy.valueOf(strategy);
    }

    public static void setBackgroundFetchStrategy(final Context context, final BackgroundFetchStrategy strategy) {
        preferences(context).edit().putString(KEY_FETCH_STRATEGY, strategy.name()).apply();
    }

    public static boolean isRunning(final Context context) {
        return preferences(context).getBoolean(KEY_RUNNING, false);
    }

    public static void setRunning(final Context context, final boolean running) {
        preferences(context).edit().putBoolean(KEY_RUNNING, running).apply();
    }

    /**
     * Forgets language, background fetch and strategy; the running flag is kept.
     */
    public static void clearSettings(final Context context) {
        // All three removals go into one editor and are applied together.
        preferences(context).edit().remove(KEY_LANGUAGE).remove(KEY_FETCH_ENABLED).remove(KEY_FETCH_STRATEGY).apply();
    }

    public static boolean isEligible(final Context context) {
        // Both flags default to false, so nothing is eligible until both have been set true.
        return isRunning(context) && isBackgroundFetchEnabled(context);
    }

    public static List<LogEntry> loadPendingEntries(final Context context) {
        final List<LogEntry> entries = new ArrayList<>();
        try {
            // A missing key reads as "[]" and gives an empty list.
            final JSONArray stored = new JSONArray(preferences(context).getString(KEY_PENDING_ENTRIES, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                // Each element is turned back into text and read through JsonHelper, which returns
                // null for a JSON null; null entries are skipped.
                final LogEntry entry = JsonHelper.readObject(new JsonReader(new StringReader(stored.getJSONObject(i).toString())), LogEntry.class);
                if (entry != null) entries.add(entry);
            }
        } catch (JSONException | IOException e) {
            // Any unreadable entry drops the whole stored list, but entries read before it are
            // still returned.
            preferences(context).edit().remove(KEY_PENDING_ENTRIES).apply();
        }
        return entries;
    }

    /**
     * Replaces the stored list as a whole, so the caller passes every entry that should stay.
     */
    public static void storePendingEntries(final Context context, final List<LogEntry> entries) {
        final JSONArray stored = new JSONArray();
        for (final LogEntry entry : entries) {
            stored.put(JsonHelper.toJson(entry));
        }
        preferences(context).edit().putString(KEY_PENDING_ENTRIES, stored.toString()).apply();
    }

    /**
     * Records that the action was triggered now (a beacon of it was entered).
     */
    public static void onTrigger(final Context context, final Campaign campaign, final Action action) {
        // Overwrites the earlier time; only the latest trigger is kept.
        preferences(context).edit().putLong(KEY_TRIGGERED + action.getObjectId(), System.currentTimeMillis()).apply();
    }

    /**
     * Records that the action was executed now (shown to the user).
     */
    public static void onExecute(final Context context, final Campaign campaign, final Action action) {
        // Read-modify-write: loads the stored times, appends now, and writes the whole array back.
        final List<Long> executions = getExecutions(context, action.getObjectId());
        executions.add(System.currentTimeMillis());
        final JSONArray stored = new JSONArray();
        for (final Long time : executions) stored.put(time);
        preferences(context).edit().putString(KEY_EXECUTED + action.getObjectId(), stored.toString()).apply();
    }

    /**
     * When the action was last triggered, 0 if never.
     */
    public static long getLastTrigger(final Context context, final String actionId) {
        // A missing key gives 0, so callers can treat 0 as "never triggered".
        return preferences(context).getLong(KEY_TRIGGERED + actionId, 0L);
    }

    /**
     * The times the action was executed, oldest first.
     */
    public static List<Long> getExecutions(final Context context, final String actionId) {
        final List<Long> times = new ArrayList<>();
        try {
            // Times are appended in call order by onExecute, which is why the list comes back
            // oldest first.
            final JSONArray stored = new JSONArray(preferences(context).getString(KEY_EXECUTED + actionId, "[]"));
            for (int i = 0; i < stored.length(); i++) times.add(stored.getLong(i));
        } catch (JSONException e) {
            // A corrupt array is removed, and the times read so far are returned.
            preferences(context).edit().remove(KEY_EXECUTED + actionId).apply();
        }
        return times;
    }
}
