package com.google.android.gms.gcm;

/**
 * Stand-in for Google Cloud Messaging's task parameters (not served), handed to the task that
 * runs; its callers read none of them.
 */
public class TaskParams {
}
