package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Google Cloud Messaging's task service (not served; see GcmNetworkManager): the
 * scheduler runs a task through onRunTask.
 */
public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
