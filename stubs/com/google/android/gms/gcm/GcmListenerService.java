package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for Google Cloud Messaging's message service (not served; a push service): the push
 * service hands each message to onMessageReceived. None runs here, so no message arrives.
 */
public abstract class GcmListenerService extends Service {

    public void onMessageReceived(final String from, final Bundle data) {
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
