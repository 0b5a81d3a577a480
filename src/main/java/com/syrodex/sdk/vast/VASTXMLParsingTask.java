/*
 * Parses one VAST XML string off the main thread and reports back on the main thread. parseVast
 * returns null on failure and keeps the exception message in errorMessage, which onPostExecute
 * passes to the listener's onError. With no listener, both outcomes are only logged at debug
 * level.
 */
package com.syrodex.sdk.vast;

import android.os.AsyncTask;

import com.syrodex.sdk.vast.elements.VAST;
import com.syrodex.util.RFMLog;

public class VASTXMLParsingTask extends AsyncTask {
    private String errorMessage = null;
    private final String logTag = "VASTXMLParsingTask";
    private VASTXMLHandler.VASTXMLParserListener listener;

    @Override
    protected Object doInBackground(Object... params) {
        return parseVast((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        VAST vast = (VAST) result;
        if (vast != null) {
            if (this.listener != null) {
                this.listener.onSuccess(vast);
            } else if (RFMLog.canLogDebug()) {
                RFMLog.d(this.logTag, "cache", "Successfully parsed VAST data");
            }
        } else if (this.listener != null) {
            this.listener.onError(this.errorMessage);
        } else if (RFMLog.canLogDebug()) {
            RFMLog.d(this.logTag, "cache", "Failed to parse VAST xml, error: " + this.errorMessage);
        }
    }

    public VASTXMLParsingTask(VASTXMLHandler.VASTXMLParserListener listener) {
        this.listener = listener;
    }

    /**
     * Only params[0] is read. getLocalizedMessage can be null, so onError may receive null.
     */
    private VAST parseVast(String... params) {
        VAST vast = null;
        try {
            vast = new VAST(params[0]);
        } catch (Exception exception) {
            if (RFMLog.canLogVerbose()) {
                exception.printStackTrace();
            }
            this.errorMessage = exception.getLocalizedMessage();
        }
        return vast;
    }
}
