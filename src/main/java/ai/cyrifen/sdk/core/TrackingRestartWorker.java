/*
 * Restarts location tracking from a background WorkManager job when tracking is off but a start
 * had been requested earlier. doWork first sets up logging and startup. It then checks, in order,
 * whether tracking is already on (success), whether storage is unavailable (failure) and whether
 * no start request is recorded (success). Otherwise it calls startTracking, and on
 * IllegalStateException it initializes and retries once, returning failure only if that retry also
 * throws.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ai.cyrifen.sdk.control.TrackingManager;

import ai.cyrifen.sdk.internal.SdkLog;

import ai.cyrifen.sdk.storage.PreferenceStore;

import ai.cyrifen.sdk.startup.StartupHelper;

/**
 * A {@link Worker} that restarts location tracking when it had been started before but is no longer enabled.
 */

public class TrackingRestartWorker extends Worker {

    /**
     * Prefix put on the log lines this worker writes, so its entries can be picked out.
     */
    public static final String TAG = TrackingRestartWorker.class.getSimpleName();


    public TrackingRestartWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public final void logWorkDone() {
        SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.success()");
    }

    @NonNull
    @Override
    public Result doWork() {
        SdkLog.init(getApplicationContext());
        SdkLog.log("WORKMANAGER", TAG + " - doWork()");

        // Startup is ensured before any tracking state is read, on every run of the job.
        StartupHelper.ensureStarted(getApplicationContext());

        if (TrackingManager.isTrackingEnabled(getApplicationContext())) {
            SdkLog.log(SdkLog.DEFAULT_TAG, "Tracking already enabled, nothing to do");
            logWorkDone();
            return Result.success();
        }

        SdkLog.log("WARNING", "Geotrax is no longer tracking the location");

        // Without storage the worker can't judge the start-request flag, so it returns failure
        // rather than guessing either way.
        if (SdkStorage.get(getApplicationContext()) == null) {
            SdkLog.log("WARNING", "Storage not available, can't now if we should restart tracking");
            logWorkDone();
            return Result.failure();
        }

        // Defaults to false, so a missing key counts as never started and tracking is left off.
        boolean trackingWasStarted = 
                PreferenceStore.getBoolean("state.startRequested", false);
        SdkLog.log(SdkLog.DEFAULT_TAG, "Realm trackingWasStarted = " + trackingWasStarted);

        if (!trackingWasStarted) {
            SdkLog.log(SdkLog.DEFAULT_TAG, "Tracking was never started, so we shouldn't restart it");
            logWorkDone();
            return Result.success();
        }

        SdkLog.log(SdkLog.DEFAULT_TAG, "Restarting location tracking...");

        // An IllegalStateException here is treated as not yet initialized: the worker initializes,
        // then tries startTracking once more, and a second IllegalStateException ends the job with
        // failure. Other exception types are not caught in this method.
        try {
            TrackingManager.startTracking(getApplicationContext());
        } catch (IllegalStateException e) {
            SdkLog.log("WARNING", "Geotrax has not yet been initialised");

            SdkLog.log(SdkLog.DEFAULT_TAG, "Initialising Geotrax...");
            try {
                TrackingManager.initialize(getApplicationContext());

                SdkLog.log(SdkLog.DEFAULT_TAG, "Restarting location tracking...");
                TrackingManager.startTracking(getApplicationContext());

            } catch (IllegalStateException e2) {
                SdkLog.log("ERROR", e2.getMessage());
                SdkLog.log("WORKMANAGER", TAG + " - Work failed, returning Result.failure()");
                return Result.failure();
            }
        }

        SdkLog.log(SdkLog.DEFAULT_TAG, "Tracking has been restarted");
        logWorkDone();
        return Result.success();
    }
}
