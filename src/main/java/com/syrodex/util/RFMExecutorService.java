/*
 * Holds one process-wide cached thread pool, made eagerly with the singleton; it starts threads as
 * tasks need them and reuses idle ones.
 */
package com.syrodex.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's one executor for its background requests (tracking URLs). */
public final class RFMExecutorService {

    private static final RFMExecutorService instance = new RFMExecutorService();

    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private RFMExecutorService() {
    }

    public static RFMExecutorService instance() {
        return instance;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
