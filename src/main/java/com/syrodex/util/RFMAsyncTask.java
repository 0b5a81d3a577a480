/*
 * Runs AsyncTasks on one shared executor: the platform thread pool from API 11, otherwise a
 * single-thread executor. From API 11, executeOnExecutor uses the executor field, which
 * setExecutor can replace; below it, execute() is called and the field is not used.
 */
package com.syrodex.util;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RFMAsyncTask {
    private static Executor executor;

    static {
        if (Build.VERSION.SDK_INT >= 11) {
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
        } else {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @TargetApi(11)
    public static <P> void executeOnExecutor(AsyncTask<P, ?, ?> task, P... args) {
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(executor, args);
        } else {
            task.execute(args);
        }
    }

    @VisibleForTesting
    public static void setExecutor(Executor executorService) {
        executor = executorService;
    }
}
