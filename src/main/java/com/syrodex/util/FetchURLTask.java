package com.syrodex.util;

import android.util.Pair;

import com.syrodex.network.RFMNetworkConnector;
import com.syrodex.network.RFMUrlConnection;

import java.util.List;

/**
 * Fires a GET to a URL (a tracking URL of an ad) with the given parameters; the handler, when there
 * is one, is told the URL and, when it failed, why.
 */
public class FetchURLTask implements Runnable {

    private final String url;
    private final List<Pair> params;
    private final TaskResponseHandler responseHandler;

    public FetchURLTask(String url, List<Pair> params, TaskResponseHandler responseHandler) {
        this.url = url;
        this.params = params;
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        String errorMessage = null;
        try {
            new RFMUrlConnection(null).getHttpResponseForURL(url, RFMNetworkConnector.HTTPMETHOD.GET, params, null);
        } catch (Exception e) {
            errorMessage = "Failed to fire URL " + url + ", " + e.getMessage();
            if (RFMLog.canLogDebug()) {
                RFMLog.d("FetchURLTask", "adTracking", errorMessage);
            }
        }
        if (responseHandler != null) {
            responseHandler.onTaskCompleted(url, null, errorMessage);
        }
    }
}
