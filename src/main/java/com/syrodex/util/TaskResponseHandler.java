package com.syrodex.util;

import java.io.InputStream;

/** Told when a download task ends: its URL, and the stream it got or why it got none. */
public interface TaskResponseHandler {

    void onTaskCompleted(String url, InputStream stream, String errorMessage);
}
