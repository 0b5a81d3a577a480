/*
 * WorkManager job that posts a delayed geofence notification. It reads the triggered geofence as
 * JSON and its trigger time from the input data. If more than 30 minutes have passed it drops the
 * notification; otherwise it asks GeofenceNotifier to post it and logs the outcome through the
 * callback. Both paths return success, so WorkManager does not retry this work.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;

import ai.cyrifen.sdk.internal.GeofenceEvent;
import ai.cyrifen.sdk.internal.GeofenceNotifier;
import ai.cyrifen.sdk.internal.SdkLog;

public class GeofencesNotificationPlanner extends Worker {
    public static final String TAG = GeofencesNotificationPlanner.class.getSimpleName();

    public GeofencesNotificationPlanner(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void logNotificationResult(final GeofenceEvent triggeredGeofence, final boolean succeeded) {
        if (succeeded) {
            SdkLog.log("NOTIFICATION", "Successfully posted notification for geofence with ID " + triggeredGeofence.getId() + " after the network connection was restored");
        } else {
            SdkLog.log("WARNING", "Failed to post notification for geofence with ID " + triggeredGeofence.getId() + " after the network connection was restored");
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        SdkLog.init(getApplicationContext());
        SdkLog.log("WORKMANAGER", TAG + ".doWork()");

        long timestamp = System.currentTimeMillis();
        String geofenceJson = getInputData().getString("triggered_geofence");
        final GeofenceEvent geofence = new Gson().fromJson(geofenceJson, GeofenceEvent.class);
        // A missing trigger_timestamp reads as 0, which always counts as expired.
        long initialTimeOfNotification = getInputData().getLong("trigger_timestamp", 0L);

        // Example: triggered at T, now T+31 min; T+1,800,000 < T+1,860,000, so it expires. At
        // exactly 30 minutes the strict less-than keeps the notification.
        if (initialTimeOfNotification + DateUtils.MINUTE_IN_MILLIS * 30 < timestamp) {
            SdkLog.log("NOTIFICATION", "Delayed notification for geofence " + geofence.getId() + " has expired. Will not fetch and post the notification.");
            SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.success()");
            return Result.success();
        }
        // doWork does not wait for this callback, so the logged outcome has no effect on the
        // returned result.
        GeofenceNotifier.postNotification(getApplicationContext(), geofence, true, postNotification -> {
            logNotificationResult(geofence, postNotification);
        });

        SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.success()");
        return Result.success();
    }
}
