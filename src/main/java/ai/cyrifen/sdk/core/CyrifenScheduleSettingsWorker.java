/*
 * Background job that sets up logging, startup state and SettingsManager, then asks
 * SettingsManager to schedule settings updates. SettingsManager.init is called before
 * scheduleSettingsUpdate. doWork reports success once that call returns and does not check its
 * outcome.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ai.cyrifen.sdk.internal.SettingsManager;
import ai.cyrifen.sdk.internal.SdkLog;
import ai.cyrifen.sdk.startup.StartupHelper;

public class CyrifenScheduleSettingsWorker extends Worker {
    public static final String TAG = CyrifenScheduleSettingsWorker.class.getSimpleName();

    public CyrifenScheduleSettingsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        SdkLog.init(getApplicationContext());
        SdkLog.log("WORKMANAGER", TAG + ".doWork()");

        StartupHelper.initialise(getApplicationContext());

        SettingsManager.init(getApplicationContext());
        SettingsManager.scheduleSettingsUpdate();

        SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.success()");
        return Result.success();
    }
}
