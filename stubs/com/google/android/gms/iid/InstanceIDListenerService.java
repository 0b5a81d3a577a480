package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Google Cloud Messaging's token-refresh service (not served; a push service): the
 * push service calls onTokenRefresh when this install's token changes. None runs here.
 */
public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
