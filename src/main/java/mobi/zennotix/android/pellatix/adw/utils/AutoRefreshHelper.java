package mobi.zennotix.android.pellatix.adw.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Keeps a screen's content from going stale: a screen that the system restores after
 * SessionTracker.SESSION_TIMEOUT or more since it saved its state closes at its start, back to the
 * screen below it, which reloads.
 */
public final class AutoRefreshHelper {

    private static final String KEY_SAVED_AT = "autoRefreshSavedAt";

    private Activity activity;
    private final long savedAt;

    public AutoRefreshHelper(final Activity activity, final Bundle savedInstanceState) {
        this.activity = activity;
        this.savedAt = savedInstanceState == null ? 0L : savedInstanceState.getLong(KEY_SAVED_AT, 0L);
    }

    public void start() {
        if (activity != null && savedAt > 0L && System.currentTimeMillis() - savedAt >= SessionTracker.SESSION_TIMEOUT) {
            activity.finish();
        }
    }

    public void destroy() {
        activity = null;
    }

    public static void saveInstanceState(final Bundle outState) {
        outState.putLong(KEY_SAVED_AT, System.currentTimeMillis());
    }
}
