/*
 * Downloads one URL and stores the body in RFMCacheManager under the key, expiry and data type
 * from a CacheCriteria. doInBackground checks its inputs and runs cacheResource, which opens the
 * stream, rejects a body whose declared length exceeds the criteria's maximum, and calls
 * storeInCache; each path closes the stream and connection itself. The boolean outcome reaches
 * onPostExecute, which calls the TaskResponseHandler with the URL and either the stream field or
 * errorMessage. A cancelled task reports through onCancelled instead.
 */
package com.syrodex.util;

import android.content.Context;
import android.os.AsyncTask;
import androidx.annotation.VisibleForTesting;
import android.util.Pair;

import com.syrodex.network.RFMNetworkConnector;
import com.syrodex.network.RFMUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DownloadStreamTask extends AsyncTask {
    private Context context;
    private int contentLength = 0;
    private CacheCriteria criteria;
    private String errorMessage;
    private final String logTag = "DownloadStreamTask";
    private List<Pair> params;
    private TaskResponseHandler responseHandler;
    private InputStream stream;
    private String url;
    /**
     * Kept as a field so onCancelled can close it on the main thread while a download is in
     * progress.
     */
    private RFMUrlConnection connection = null;

    @Override
    protected Object doInBackground(Object... arg0) {
        // Without a handler or context the task fails before any network access.
        Boolean status = Boolean.valueOf(false);
        if (this.responseHandler == null || this.context == null) {
            this.errorMessage = "Failed to execute download stream task, context/response handler not available";
            if (RFMLog.canLogDebug()) {
                RFMLog.d(this.logTag, "adRequestStatus", this.errorMessage);
            }
            return status;
        }
        return Boolean.valueOf(cacheResource());
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean status = (Boolean) result;
        // A cancelled task goes to onCancelled, so the handler still gets a cancellation message.
        if (isCancelled()) {
            onCancelled();
        } else if (this.responseHandler != null) {
            // On failure the handler gets a null stream and errorMessage, which is set on each
            // false path of cacheResource and storeInCache.
            if (status == null || !status.booleanValue()) {
                if (RFMLog.canLogDebug()) {
                    RFMLog.d(this.logTag, "cache", this.errorMessage);
                }
                this.responseHandler.onTaskCompleted(this.url, null, this.errorMessage);
                return;
            }
            this.responseHandler.onTaskCompleted(this.url, this.stream, null);
        }
    }

    @VisibleForTesting
    public DownloadStreamTask(String url, List<Pair> params, Context context, CacheCriteria criteria, TaskResponseHandler responseHandler) {
        this.url = url;
        this.params = params;
        this.responseHandler = responseHandler;
        this.context = context;
        // A null criteria is replaced by a default CacheCriteria, so later criteria calls need no
        // null checks.
        if (criteria != null) {
            this.criteria = criteria;
        } else {
            this.criteria = new CacheCriteria();
        }
    }

    @Override
    protected void onCancelled() {
        try {
            if (this.connection != null) {
                this.connection.close();
            }
        } catch (Exception exception) {
            if (RFMLog.canLogDebug()) {
                exception.printStackTrace();
            }
        }
        if (this.responseHandler != null) {
            this.responseHandler.onTaskCompleted(this.url, null, "Downloader task was cancelled.");
        }
    }

    private boolean cacheResource() {
        boolean status = false;
        // A null or empty URL fails at once, with no connection made.
        if (this.url == null || this.url.length() == 0) {
            this.errorMessage = "Failed to fire URL, missing URL " + this.url;
            if (RFMLog.canLogDebug()) {
                RFMLog.d(this.logTag, "adRequestStatus", this.errorMessage);
            }
            return false;
        }
        this.connection = null;
        try {
            this.connection = new RFMUrlConnection(null);
            // The URL is decoded and written back, so error messages and the handler's callback
            // carry the decoded form.
            this.url = RFMUtils.decodeUrl(this.url);
            this.stream = this.connection.getResponseAsStream(this.url, RFMNetworkConnector.HTTPMETHOD.GET, this.params, null);
            this.contentLength = this.connection.getContentLength();
            // A negative length, as for an unknown size, skips the limit. With a maximum of
            // 1,000,000 bytes, a length of 2,000,000 is rejected, while 800,000 or -1 go on to
            // storeInCache. A null stream also fails here, with the same size message.
            if (this.stream == null || (this.contentLength >= 0 && this.criteria.getMaxAllowedSize() < this.contentLength)) {
                this.errorMessage = "Failed to cache resource of size " + this.contentLength + " from " + this.url + ", exceeds Max Size " + this.criteria.getMaxAllowedSize();
                if (this.stream != null) {
                    try {
                        this.stream.close();
                    } catch (IOException exception) {
                        if (RFMLog.canLogVerbose()) {
                            RFMLog.v(this.logTag, "cache", "Failed to close the stream after caching downloaded content " + exception.getMessage());
                        }
                    }
                }
                if (this.connection != null) {
                    try {
                        this.connection.close();
                        this.connection = null;
                    }catch (Exception exception) {
                        if (RFMLog.canLogVerbose()) {
                            RFMLog.v(this.logTag, "cache", "Failed to close the URLConnection after caching downloaded content " + exception.getMessage());
                        }
                    }
                }
                return false;
            }
            // The stream is closed and the connection released whether caching succeeded or not;
            // status carries the result.
            status = storeInCache();
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException exception) {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(this.logTag, "cache", "Failed to close the stream after caching downloaded content " + exception.getMessage());
                    }
                }
            }
            if (this.connection != null) {
                try {
                    this.connection.close();
                    this.connection = null;
                } catch (Exception exception) {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(this.logTag, "cache", "Failed to close the URLConnection after caching downloaded content " + exception.getMessage());
                    }
                }
            }
        } catch (Exception exception) {
            if (RFMLog.canLogVerbose()) {
                exception.printStackTrace();
            }
            this.errorMessage = "Failed to download and cache resource from " + this.url + ", " + exception.getMessage();
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException closeException) {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(this.logTag, "cache", "Failed to close the stream after caching downloaded content " + closeException.getMessage());
                    }
                }
            }
            this.stream = null;
            if (this.connection != null) {
                try {
                    this.connection.close();
                    this.connection = null;
                } catch (Exception closeException) {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(this.logTag, "cache", "Failed to close the URLConnection after caching downloaded content " + closeException.getMessage());
                    }
                }
            }
        } catch (Throwable th){
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException closeException) {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(this.logTag, "cache", "Failed to close the stream after caching downloaded content " + closeException.getMessage());
                    }
                }
            }
            if (this.connection != null) {
                try {
                    this.connection.close();
                    this.connection = null;
                } catch (Exception closeException) {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(this.logTag, "cache", "Failed to close the URLConnection after caching downloaded content " + closeException.getMessage());
                    }
                }
            }
            throw th;
        }
        return status;
    }

    /**
     * Stores the open stream under the criteria's key and expiry. Data types 0 and 1 pass through,
     * and any other value is stored as type 2, so a type of 5 is cached as 2. Returns false with
     * errorMessage set when the cache refuses or throws.
     */
    private boolean storeInCache() {
        boolean cached = false;
        try {
            switch (this.criteria.getCacheDataType()) {
                case 0:
                    cached = RFMCacheManager.instance(this.context).cacheStream(this.criteria.getCacheKey(), this.stream, this.contentLength, this.criteria.getCacheExpiry(), 0);
                    break;
                case 1:
                    cached = RFMCacheManager.instance(this.context).cacheStream(this.criteria.getCacheKey(), this.stream, this.contentLength, this.criteria.getCacheExpiry(), 1);
                    break;
                default:
                    cached = RFMCacheManager.instance(this.context).cacheStream(this.criteria.getCacheKey(), this.stream, this.contentLength, this.criteria.getCacheExpiry(), 2);
                    break;
            }
            if (!cached) {
                this.errorMessage = "Failed to cache resourse from " + this.url;
            }
            return cached;
        } catch (Exception exception) {
            if (RFMLog.canLogVerbose()) {
                exception.printStackTrace();
            }
            this.errorMessage = "Failed to cache resourse from " + this.url + " " + exception.getMessage();
            return cached;
        }
    }
}
