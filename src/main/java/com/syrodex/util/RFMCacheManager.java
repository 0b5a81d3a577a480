package com.syrodex.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SDK's cache of downloaded content in the app's cache directory: one folder per data type, one
 * file per key, whose modified time is the moment it expires.
 */
public final class RFMCacheManager {

    private static RFMCacheManager instance;

    private final File directory;

    private RFMCacheManager(Context context) {
        directory = new File(context.getCacheDir(), "rfm");
    }

    public static synchronized RFMCacheManager instance(Context context) {
        if (instance == null) {
            instance = new RFMCacheManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stores the stream's content (contentLength bytes, or all of it when the length is negative)
     * under key; false when there is no key, the stream ends short or the file can't be written.
     */
    public synchronized boolean cacheStream(String key, InputStream stream, int contentLength, long expiry, int dataType)
            throws IOException {
        if (key == null || stream == null) {
            return false;
        }
        File folder = new File(directory, String.valueOf(dataType));
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, Integer.toHexString(key.hashCode()));
        long written = 0;
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
            }
        } finally {
            out.close();
        }
        if (contentLength >= 0 && written != contentLength) {
            file.delete();
            return false;
        }
        return file.setLastModified(System.currentTimeMillis() + expiry);
    }
}
