/*
 * Runs an AccuratCore notification fetch as background work and blocks the worker thread until the
 * fetch reports back or 30 seconds pass. The callback writes its outcome into a one-element array
 * and releases a latch. If the callback has not fired by the timeout, the preset retry result is
 * returned. onStopped halts AccuratCore when WorkManager stops the job.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ai.cyrifen.sdk.internal.AccuratCore;
import ai.cyrifen.sdk.internal.SdkLog;
import ai.cyrifen.sdk.startup.StartupHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CyrifenGeofenceNotificationsWorker extends Worker {
    public static final String TAG = CyrifenGeofenceNotificationsWorker.class.getSimpleName();

    public CyrifenGeofenceNotificationsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * true maps to success and false to failure; the write comes before countDown so doWork reads
     * the final value after await returns.
     */
    public static void setResult(final Result[] result, final CountDownLatch latch, final boolean postNotification) {
        result[0] = postNotification ? Result.success() : Result.failure();
        latch.countDown();
    }

    @NonNull
    @Override
    public Result doWork() {
        SdkLog.init(getApplicationContext());
        SdkLog.log("WORKMANAGER", TAG + ".doWork()");

        StartupHelper.initialise(getApplicationContext());
        // A one-element array lets the lambda set the result; retry stays in place if the callback
        // never arrives within the timeout.
        final Result[] result = {Result.retry()};
        AccuratCore.init(getApplicationContext());

        final CountDownLatch latch = new CountDownLatch(1);
        AccuratCore.getInstance().fetchNotifications((boolean postNotification) -> setResult(result, latch, postNotification));

        try {
            // The boolean from await is ignored, so a timeout and an interrupt both fall through
            // to return whatever result[0] holds.
            latch.await(30000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            SdkLog.log("JSON_ERROR", TAG + ".doWork(): " + e.getMessage());
        }

        SdkLog.log("WORKMANAGER", TAG + " - Work done, returning result[0]");
        return result[0];
    }

    @Override
    public void onStopped() {
        AccuratCore.init(getApplicationContext());
        AccuratCore.stop();
    }
}
