package mobi.zennotix.beacons.sdk;

import android.content.Context;

/**
 * The context in front of the user: the resumed activity while the app is in the foreground,
 * null otherwise.
 */
public final class ContextHolder {

    private ContextHolder() {
    }

    public static Context getContext() {
        return LifecycleMonitor.getCurrentActivity();
    }
}
