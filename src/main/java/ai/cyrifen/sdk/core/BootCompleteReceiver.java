/*
 * Handles a broadcast by setting up logging and startup state, then restarts location tracking
 * only if the app had asked for tracking before. onReceive calls SdkLog.init before initTracking2
 * so that its log calls have a logger. initTracking2 initialises the SDK with the application
 * context and then starts tracking. An IllegalStateException from either call is logged and
 * swallowed, so the receiver does not throw it.
 */
package ai.cyrifen.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ai.cyrifen.sdk.AccuratSdk;
import ai.cyrifen.sdk.internal.SdkLog;
import ai.cyrifen.sdk.startup.StartupHelper;
import ai.cyrifen.sdk.storage.PreferenceStore;

public class BootCompleteReceiver extends BroadcastReceiver {
    public static final String TAG = BootCompleteReceiver.class.toString();

    public final void initTracking2(Context context) {
        StartupHelper.initialise(context);

        // A missing preference reads as false, so with no stored flag tracking is not restarted.
        boolean startRequested = PreferenceStore.getBoolean("state.startRequested", false);
        if (!startRequested) {
            SdkLog.log("SDK_FLOW", "No need to restart Cyrifen after reboot, no start requested");
            return;
        }

        SdkLog.log("SDK_FLOW", "Restarting Cyrifen after reboot");
        try {
            AccuratSdk.initialize(context.getApplicationContext());
            AccuratSdk.startTracking(context.getApplicationContext());
        } catch (IllegalStateException e) {
            SdkLog.log("JSON_ERROR", TAG + ".initTracking(): " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Initialise SdkLog
        SdkLog.init(context);

        SdkLog.log("SDK_FLOW", TAG + ".onReceive()");

        initTracking2(context);
    }
}
