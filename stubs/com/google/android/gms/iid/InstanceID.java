package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google Cloud Messaging's instance ID (not served): the push service's identity of
 * this install. It issues one random token per install and keeps it; no push service runs here, so
 * no message is ever sent to it.
 */
public class InstanceID {

    private final SharedPreferences preferences;

    private InstanceID(final Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("gcm_instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(final Context context) {
        return new InstanceID(context);
    }

    public synchronized String getToken(final String authorizedEntity, final String scope) {
        final String key = authorizedEntity + "|" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(key, token).apply();
        }
        return token;
    }
}
