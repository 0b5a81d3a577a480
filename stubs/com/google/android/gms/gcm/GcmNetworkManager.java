package com.google.android.gms.gcm;

import android.content.Context;

/**
 * Stand-in for Google Cloud Messaging's task scheduler (not served; a Play services device
 * service): takes tasks and runs none, as no scheduler runs here.
 */
public class GcmNetworkManager {

    private GcmNetworkManager() {
    }

    public static GcmNetworkManager getInstance(final Context context) {
        return new GcmNetworkManager();
    }

    public void schedule(final Task task) {
    }
}
