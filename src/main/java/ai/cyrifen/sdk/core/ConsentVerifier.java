/*
 * Runs a WorkManager job that checks consent for personalised advertising and stops location
 * tracking when consent is gone. schedulePeriodicCheck enqueues a daily unique job that needs an
 * unmetered network and a battery that is not low. Each run sets up logging and ConsentManager,
 * then passes handleConsent to checkConsent as the callback. A false answer stops tracking and
 * cancels the same unique job, so no further checks run until schedulePeriodicCheck is called
 * again.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ai.cyrifen.sdk.AccuratSdk;
import ai.cyrifen.sdk.internal.ConsentManager;
import ai.cyrifen.sdk.internal.SdkLog;
import androidx.work.Constraints;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class ConsentVerifier extends Worker {
    public static final String TAG = ConsentVerifier.class.getSimpleName();

    /**
     * Unique work name shared by the enqueue in schedulePeriodicCheck and the cancel in
     * handleConsent; both must use the same string.
     */
    public static final String CLASS_NAME = "ai.cyrifen.sdk.core.ConsentVerifier";

    public ConsentVerifier(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void schedulePeriodicCheck() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresBatteryNotLow(true)
                .build();

        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(ConsentVerifier.class, 1, TimeUnit.DAYS).setConstraints(constraints).build();
        // REPLACE drops any schedule already registered under this name, so calling this again
        // restarts the daily period.
        WorkManager.getInstance().enqueueUniquePeriodicWork(CLASS_NAME, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
        SdkLog.log("SDK_FLOW", "Planned periodic consent verification");
    }

    private void handleConsent(final boolean consentForPersonalisedAdvertising) {
        if (consentForPersonalisedAdvertising) {
            SdkLog.log("SDK_FLOW", "Continue tracking");
            return;
        }

        SdkLog.log("ADVERTISING", "Consent for personalised ads has been revoked, stop location tracking");
        AccuratSdk.stopTracking(getApplicationContext());

        WorkManager.getInstance().cancelUniqueWork(CLASS_NAME);
    }

    @NonNull
    @Override
    public Result doWork() {
        SdkLog.init(getApplicationContext());
        SdkLog.log("WORKMANAGER", TAG + ".doWork()");

        ConsentManager.init(getApplicationContext());
        // doWork does not wait on this callback and returns success whatever consent turns out to
        // be.
        ConsentManager.checkConsent(getApplicationContext(), this::handleConsent);

        SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.success()");
        return Result.success();
    }
}
