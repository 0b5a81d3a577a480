package com.syrodex.sdk;

/** Told how the upload of an issue report about a creative goes. */
public interface RFMIssueUploadListener {

    void onIssueUploadStarted();

    void onIssueUploadSuccess();

    void onIssueUploadFailed();
}
