package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;

import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;

/**
 * Counts the reader's sessions: the main screen coming back after SESSION_TIMEOUT or more since it
 * last did starts a new one, which is tracked as a "session" / "start" event.
 */
public final class SessionTracker {

    public static final long SESSION_TIMEOUT = 30L * 60 * 1000;
    private static final String PREFERENCES = "adw_session";
    private static final String KEY_LAST_SEEN = "lastSeen";

    private SessionTracker() {
    }

    public static void track(final Context context) {
        final android.content.SharedPreferences preferences =
                context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        final long now = System.currentTimeMillis();
        final long lastSeen = preferences.getLong(KEY_LAST_SEEN, 0L);
        preferences.edit().putLong(KEY_LAST_SEEN, now).apply();
        if (now - lastSeen >= SESSION_TIMEOUT) {
            TrackingHelper.trackEvent("session", "start", "");
        }
    }
}
