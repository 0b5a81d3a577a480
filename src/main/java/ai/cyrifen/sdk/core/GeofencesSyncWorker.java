/*
 * Syncs geofences through GeofenceSyncer once a day as WorkManager work. scheduleSync enqueues a
 * unique periodic job that needs an unmetered network and storage that is not low. Each run sets
 * up logging, startup state and GeofenceSyncer, initialising before syncing. It then starts the
 * sync with a callback that only logs the outcome. doWork returns success whatever the callback
 * reports, so a failed sync waits for the next daily run rather than a retry.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ai.cyrifen.sdk.callbacks.CompletionCallback;
import ai.cyrifen.sdk.internal.GeofenceSyncer;
import ai.cyrifen.sdk.internal.SdkLog;
import ai.cyrifen.sdk.startup.StartupHelper;

import java.util.concurrent.TimeUnit;

public class GeofencesSyncWorker extends Worker {
    public static final String TAG = GeofencesSyncWorker.class.getSimpleName();

    /**
     * Unique work name; scheduling again under it goes through REPLACE in scheduleSync.
     */
    public static final String CLASS_NAME = "ai.cyrifen.sdk.core.GeofencesSyncWorker";

    public GeofencesSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void scheduleSync() {
        Constraints constraints = new Constraints.Builder()
                .setRequiresStorageNotLow(true)
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .build();

        PeriodicWorkRequest syncRequest = new PeriodicWorkRequest.Builder(GeofencesSyncWorker.class, 1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build();
        // REPLACE discards any existing schedule with this name, so each call restarts the daily
        // period.
        WorkManager.getInstance().enqueueUniquePeriodicWork(CLASS_NAME, ExistingPeriodicWorkPolicy.REPLACE, syncRequest);
        SdkLog.log("SDK_FLOW", "Planned geofence sync");
    }

    @NonNull
    @Override
    public Result doWork() {
        SdkLog.init(getApplicationContext());
        SdkLog.log("WORKMANAGER", TAG + ".doWork()");

        StartupHelper.initialise(getApplicationContext());
        GeofenceSyncer.init(getApplicationContext());
        GeofenceSyncer.syncGeofences(getApplicationContext(), new CompletionCallback() {
            @Override
            public void onCompleted(final boolean wasSuccessful) {
                if (wasSuccessful) {
                    SdkLog.log("SDK_FLOW", "Successfully completed periodic sync of geofences");
                } else {
                    SdkLog.log("WARNING", "Failed to complete periodic sync of geofences");
                }
            }
        }, true);

        SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.success()");
        return Result.success();
    }
}
