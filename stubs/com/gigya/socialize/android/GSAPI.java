package com.gigya.socialize.android;

import android.os.Handler;
import android.os.Looper;

import com.gigya.socialize.GSObject;

/**
 * Stand-in for Gigya's GSAPI (a sign-in and comments service, not served and not rebuilt): every
 * request fails with error 500001, so nobody is signed in; logout only forgets the session.
 */
public class GSAPI {

    public static final int ERROR_SERVICE_UNAVAILABLE = 500001;
    private static final GSAPI INSTANCE = new GSAPI();

    private String apiKey;

    public static GSAPI getInstance() {
        return INSTANCE;
    }

    public void initialize(final android.content.Context context, final String apiKey) {
        this.apiKey = apiKey;
    }

    public String getAPIKey() {
        return apiKey;
    }

    public void sendRequest(final String method, final GSObject params, final GSResponseListener listener, final Object context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGSResponse(method, new GSResponse(ERROR_SERVICE_UNAVAILABLE, "The sign-in service is not available", new GSObject()), context);
            }
        });
    }

    public void logout() {
    }

    public boolean handleAndroidPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        return false;
    }
}
