package com.syrodex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The base broadcast receiver for RFM SDK. It provides with common mechanism for local broadcasting and receiving.
 * <p />
 * This implementation uses <code>LocalBroadcastManager</code> to broadcast within the process (application) scope, thus ensuring the security and safety
 * of data communication across different components of SDK, and between SDK and the parent application.
 * 
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver
{
    private Context registeredContext;
    private final long broadcastId;

    BaseBroadcastReceiver(long broadcastId)
    {
        this.broadcastId = broadcastId;
    }

    /**
     * Sends through the application context so that every receiver registered with
     * LocalBroadcastManager in this process sees the intent. Each receiver then acts only when the
     * "broadcastid" extra equals its own id.
     */
    public static void broadcastAction(Context context, long broadcastId, String action)
    {
        Intent intent = new Intent(action);
        intent.putExtra("broadcastid", broadcastId);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Registers a broadcast receiver with default intent filter.
     * 
     * @param broadcastReceiver
     *        The receiver for RFM broadcasts
     */
    public void register(BroadcastReceiver broadcastReceiver, Context context)
    {
        // Only the last context is kept. Calling register again overwrites it, and unregister then
        // uses the newer one.
        registeredContext = context;
        LocalBroadcastManager.getInstance(registeredContext).registerReceiver(broadcastReceiver, getIntentFilter());
    }

    public void unregister(BroadcastReceiver broadcastReceiver)
    {
        // This returns without doing anything if the receiver was never registered, was already
        // unregistered, or is null. Clearing the context below makes repeated calls harmless.
        if (registeredContext == null || broadcastReceiver == null)
        {
            return;
        }

        LocalBroadcastManager.getInstance(registeredContext).unregisterReceiver(broadcastReceiver);
        registeredContext = null;
    }

    public abstract IntentFilter getIntentFilter();

    final boolean isOwnBroadcast(Intent intent)
    {
        // A missing extra reads as -1, so a receiver built with id -1 also accepts intents that
        // carry no id.
        long radomId = intent.getLongExtra("broadcastid", -1);
        return broadcastId == radomId;
    }
}
