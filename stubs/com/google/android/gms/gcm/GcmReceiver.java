package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;

/**
 * Stand-in for Google Cloud Messaging's broadcast receiver (not served; a push service): the push
 * service broadcasts each message to it. None runs here, so only a broadcast that the app or a
 * test sends itself arrives; a subclass handles it in onReceive.
 */
public abstract class GcmReceiver extends BroadcastReceiver {
}
