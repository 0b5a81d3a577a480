/*
 * Background job that sets up logging, startup state and AccuratCore, then asks AccuratCore to
 * schedule notifications. AccuratCore.init is called before scheduleNotifications. doWork reports
 * success as soon as that call returns and catches no exception from it.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ai.cyrifen.sdk.internal.AccuratCore;
import ai.cyrifen.sdk.internal.SdkLog;
import ai.cyrifen.sdk.startup.StartupHelper;

public class CyrifenScheduleGeofenceNotificationsWorker extends Worker {
    public static final String TAG = CyrifenScheduleGeofenceNotificationsWorker.class.getSimpleName();

    public CyrifenScheduleGeofenceNotificationsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        SdkLog.init(getApplicationContext());
        SdkLog.log("WORKMANAGER", TAG + ".doWork()");

        StartupHelper.initialise(getApplicationContext());
        AccuratCore.init(getApplicationContext());

        AccuratCore.scheduleNotifications();

        SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.success()");
        return Result.success();
    }
}
