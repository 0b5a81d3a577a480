/*
 * Turns the three upload broadcasts into calls on one RFMIssueUploadListener. The broadcast id is
 * handed to the base receiver, getIntentFilter names the actions to register for, and onReceive
 * maps each action to its listener method.
 */
package com.syrodex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands the progress of an issue report's upload, broadcast under the report's id, to its listener.
 */
public class RFMIssueUploadProgressBroadcastReceiver extends BaseBroadcastReceiver {

    /**
     * The sender and getIntentFilter must use these same strings for an event to arrive.
     */
    public static final String ON_ISSUE_UPLOAD_STARTED = "on_issue_upload_started";
    public static final String ON_ISSUE_UPLOAD_SUCCESS = "on_issue_upload_success";
    public static final String ON_ISSUE_UPLOAD_FAILED = "on_issue_upload_failed";

    private final RFMIssueUploadListener listener;

    public RFMIssueUploadProgressBroadcastReceiver(RFMIssueUploadListener listener, long broadcastId) {
        super(broadcastId);
        this.listener = listener;
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ON_ISSUE_UPLOAD_STARTED);
        filter.addAction(ON_ISSUE_UPLOAD_SUCCESS);
        filter.addAction(ON_ISSUE_UPLOAD_FAILED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener, or an intent that isOwnBroadcast rejects, is dropped before its action
        // is read.
        if (listener == null || !isOwnBroadcast(intent)) {
            return;
        }
        switch (intent.getAction()) {
            case ON_ISSUE_UPLOAD_STARTED:
                listener.onIssueUploadStarted();
                break;
            case ON_ISSUE_UPLOAD_SUCCESS:
                listener.onIssueUploadSuccess();
                break;
            case ON_ISSUE_UPLOAD_FAILED:
                listener.onIssueUploadFailed();
                break;
            // Any other action is ignored.
            default:
                break;
        }
    }
}
