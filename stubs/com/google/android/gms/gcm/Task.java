package com.google.android.gms.gcm;

/**
 * Stand-in for Google Cloud Messaging's scheduled task (not served; part of the device's Play
 * services task scheduler, see GcmNetworkManager).
 */
public abstract class Task {

    public static final int NETWORK_STATE_CONNECTED = 0;
}
