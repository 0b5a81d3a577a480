/*
 * Sends stored location records to every endpoint in the SDK settings, then purges records all
 * endpoints have received. doWork loads the settings and maps null settings to retry, a null
 * endpoint list to failure and an empty list to success. Every path first calls
 * checkRestartTracker2, so tracking restarts if the app had started it. dispatchLocations keeps
 * one last-dispatch timestamp per endpoint in DispatchPreferences, under an MD5 of the lowercased
 * URL. It sends records newer than that timestamp and then moves it forward.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.common.util.CollectionUtils;

import ai.cyrifen.sdk.AccuratSdk;
import ai.cyrifen.sdk.internal.DataPurger;
import ai.cyrifen.sdk.internal.LocationDatabase;
import ai.cyrifen.sdk.internal.LocationDispatcher;
import ai.cyrifen.sdk.internal.SdkLog;
import ai.cyrifen.sdk.internal.SettingsManager;
import ai.cyrifen.sdk.internal.LocationRecord;
import ai.cyrifen.sdk.internal.DispatchState;
import ai.cyrifen.sdk.internal.DispatchPreferences;
import ai.cyrifen.sdk.internal.LocationPurgerImpl;
import ai.cyrifen.sdk.startup.StartupHelper;
import ai.cyrifen.sdk.storage.PreferenceStore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DispatchWorker extends Worker {
    public static final String TAG = DispatchWorker.class.getSimpleName();

    /**
     * Set by doWork from the settings; dispatchLocations fails if it is still null.
     */
    public List<Endpoint> endpoints;

    /**
     * 864,000,000 ms; limits how far back a lagging endpoint can hold the purge cutoff.
     */
    public static final long MAX_AGE_MS = TimeUnit.DAYS.toMillis(10);

    public DispatchWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Builds a 32-character lowercase hex string by writing each digest byte as high nibble then
     * low nibble, e.g. byte 0xA7 gives "a7". If MD5 is unavailable, the input itself is returned,
     * so the key becomes the lowercased URL. getBytes uses the platform default charset.
     */
    public static String md5(final String s) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(s.getBytes());
            byte[] resultByte = messageDigest.digest();
            StringBuilder sb = new StringBuilder(2 * resultByte.length);
            for (byte b : resultByte) {
                // Masking with 240 before the shift drops the sign bits of negative bytes, so the
                // digit is always 0 to 15.
                sb.append(Character.forDigit((b & 240) >> 4, 16));
                sb.append(Character.forDigit((b & 15), 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return s;
        }
    }

    /**
     * Returns 0 for an endpoint with no stored time, so its first dispatch starts from the
     * earliest records.
     */
    public final long getLastDispatchTime(final String endpointKey) {
        return DispatchPreferences.getInstance(getApplicationContext()).getLong(endpointKey, 0);
    }

    /**
     * Treats the last element as the newest, so it relies on the dispatcher returning records in
     * time order; returns -1 for a null or empty list.
     */
    public final long getLatestTimestamp(List<LocationRecord> locations) {
        if (locations == null || locations.isEmpty()) return -1;
        return locations.get(locations.size() - 1).getDate().getTime();
    }

    /**
     * Lowercasing means URLs that differ only in case share one key and one last-dispatch time.
     */
    public final String endpointKey(final Endpoint endpoint) {
        return md5(endpoint.getUrl().toLowerCase());
    }

    @NonNull
    @Override
    public Result doWork() {
        SdkLog.init(getApplicationContext());
        SdkLog.log("WORKMANAGER", TAG + ".doWork()");

        StartupHelper.initialise(getApplicationContext());
        SettingsManager.init(getApplicationContext());
        SdkSettings settings = SettingsManager.getSettings();

        // If we fail to get the endpoints, return retry - we can try this again later
        if (settings == null) {
            SdkLog.log("ERROR", "Could not get endpoints, settings are NULL");
            SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.retry()");

            // The restart check runs even when the endpoints cannot be read, so tracking recovery
            // does not depend on dispatch settings; its result is ignored here.
            checkRestartTracker2();
            return Result.retry();
        }

        // If we fail to parse the endpoints, return a failure result
        endpoints = settings.getEndpoints();
        if (endpoints == null) {
            SdkLog.log("ERROR", "Could not parse endpoints");
            SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.failure()");

            checkRestartTracker2();
            return Result.failure();
        }

        // If no endpoints are set, return a success result - can just return
        if (endpoints.size() <= 0) {
            SdkLog.log(SdkLog.DEFAULT_TAG, "No endpoints to dispatch to");
            SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.success()");

            checkRestartTracker2();
            return Result.success();
        }

        // Check if location tracking should be restarted
        checkRestartTracker2();

        // Dispatch and purge data
        return dispatchLocations();
    }

    /**
     * Returns false only when storage is unavailable or when initialising and starting both fail.
     * It returns true when tracking is already on, was never requested, or has been restarted. An
     * IllegalStateException from the first startTracking is taken to mean the SDK is not
     * initialised, so it initialises and retries once.
     */
    public final boolean checkRestartTracker2() {
        SdkLog.log("SDK_FLOW - METHOD_START", TAG + ".checkRestartTracker()");

        // First check if tracking is already enabled, if it is we can return
        if (AccuratSdk.isTrackingEnabled(getApplicationContext())) {
            SdkLog.log(SdkLog.DEFAULT_TAG, "Tracking already enabled, nothing to do");
            SdkLog.log("SDK_FLOW - METHOD_END", TAG + ".checkRestartTracker()");
            return true;
        }

        // Tracking is not currently enabled
        SdkLog.log("WARNING", "Cyrifen is no longer tracking the location");

        // Check if the storage is available, if it is not we just return
        if (SdkStorage.getIfAvailable(getApplicationContext()) == null) {
            SdkLog.log("WARNING", "Storage not available, can't now if we should restart tracking");
            SdkLog.log("SDK_FLOW - METHOD_END", TAG + ".checkRestartTracker()");

            return false;
        }

        // Check if tracking has been manually started by the app
        boolean startRequested = PreferenceStore.getBoolean("state.startRequested", false);
        if (!startRequested) {
            SdkLog.log(SdkLog.DEFAULT_TAG, "Tracking was never started, so we shouldn't restart it");
            SdkLog.log("SDK_FLOW - METHOD_END", TAG + ".checkRestartTracker()");

            return true;
        }

        SdkLog.log(SdkLog.DEFAULT_TAG, "Restarting location tracking...");
        try {
            // Try to restart tracking
            AccuratSdk.startTracking(getApplicationContext());
        } catch (IllegalStateException exception) {
            // The SDK has not yet been initialised, so initialise it
            SdkLog.log("WARNING", "Cyrifen has not yet been initialised");

            // Initialise the SDK
            SdkLog.log(SdkLog.DEFAULT_TAG, "Initialising Cyrifen...");
            try {
                AccuratSdk.initialize(getApplicationContext());
                SdkLog.log(SdkLog.DEFAULT_TAG, "Restarting location tracking...");
                AccuratSdk.startTracking(getApplicationContext());
            } catch (IllegalStateException exe2) {
                SdkLog.log("ERROR", exe2.getMessage());
                SdkLog.log("SDK_FLOW - METHOD_END", TAG + ".checkRestartTracker()");

                return false;
            }
        }

        SdkLog.log(SdkLog.DEFAULT_TAG, "Tracking has been restarted");
        SdkLog.log("SDK_FLOW - METHOD_END", TAG + ".checkRestartTracker()");

        return true;
    }

    @NonNull
    public final Result dispatchLocations() {
        if (endpoints == null) {
            SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.failure()");
            return Result.failure();
        }

        // The purger, dispatch state, dispatcher and multi-process storage are created once and
        // shared by every endpoint in this run.
        final DataPurger purger = new LocationPurgerImpl(LocationDatabase.getInstance(getApplicationContext()));
        final DispatchState dispatchState = new DispatchState();
        final LocationDispatcher locationDispatcher = new LocationDispatcher();
        // Receives one entry per endpoint, read back from preferences after each attempt. A failed
        // or empty dispatch still adds that endpoint's stored time, which may be 0.
        final List<Long> lastDispatchTimes = new ArrayList<>(endpoints.size());
        final SdkStorage multiProcessStorage = SdkStorage.getInstance(getApplicationContext(), "cyrifen_multi_process_storage");

        SdkLog.log("DISPATCH", "Dispatching to " + endpoints.size() + " endpoints");

        for (final Endpoint endpoint : endpoints) {
            SdkLog.log("DISPATCH", "Dispatching to " + endpoint.getUrl());

            // Calculate the key to find the last dispatch time for this endpoint
            final String endpointKey = endpointKey(endpoint);
            // The try covers only this endpoint, so any exception is logged at the catch and the
            // loop moves on to the next endpoint.
            try {
                // Find out when we last dispatched to this endpoint
                final long lastDispatchTime = getLastDispatchTime(endpointKey);

                // Dispatch locations from this time
                final List<LocationRecord> dispatchedLocations = locationDispatcher.dispatch(dispatchState, endpoint, lastDispatchTime, purger, multiProcessStorage);

                // Make sure we have dispatched some locations before we update the value in shared preferences
                if (!CollectionUtils.isEmpty(dispatchedLocations)) {
                    // Update the last dispatch time
                    final long latestTimestamp = getLatestTimestamp(dispatchedLocations);
                    SdkLog.log("DISPATCH", "Dispatched locations form " + lastDispatchTime + " to " + latestTimestamp + " to " + endpoint.getUrl());

                    // The stored time only moves forward when records were sent, so after a
                    // failure the next run resends from the same point.
                    DispatchPreferences.getInstance(getApplicationContext()).putLong(endpointKey, latestTimestamp);

                    // Log each dispatched location
                    for (LocationRecord locationRecord : dispatchedLocations) {
                        // The location timestamp is multiplied by 1000, so it is treated as
                        // seconds here; the stored dispatch time comes from getDate in
                        // milliseconds.
                        final String description = "Dispatched [" + locationRecord.getMetadata().getId() + "] [ " + locationRecord.getLocation().getLatitude() + " | " + locationRecord.getLocation().getLongitude() + " ] from " +
                                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(
                                        new Date(locationRecord.getLocation().getTimestamp() * 1000L)
                                );
                        SdkLog.log("DISPATCH", description);
                    }
                } else SdkLog.log("DISPATCH", "No locations dispatched to " + endpoint.getUrl());
            } catch (Exception ex) {
                SdkLog.log("ERROR", ex.getMessage());
                ex.printStackTrace();
            }

            // Add the last dispatch time for this endpoint to the lastDispatchTimes list
            lastDispatchTimes.add(getLastDispatchTime(endpointKey));
        }

        try {
            // Purge data older than the earliest last dispatch time, or older than 10 days before the latest one
            if (!CollectionUtils.isEmpty(lastDispatchTimes)) {
                // Each entry comes from a primitive long read, so min and max are never null here.
                Long min = Collections.min(lastDispatchTimes);
                Long max = Collections.max(lastDispatchTimes);

                if (min != null) {
                    // Example: times 1,000,000,000 and 2,000,000,000 give teeth 1,136,000,000,
                    // which is above min, so that becomes the cutoff. If max were 1,500,000,000,
                    // teeth would be 636,000,000 and min would be the cutoff. A never-dispatched
                    // endpoint (0) therefore holds back the purge by at most ten days.
                    long teeth = max - MAX_AGE_MS;
                    purger.purgeBefore(teeth > min ? teeth : min);
                }
            }
        } catch (SQLiteFullException e) {
            // Only SQLiteFullException is caught; the run still reports success.
            SdkLog.log("ERROR", "Database is full, cannot purge data");
            e.printStackTrace();
        }

        // Success is returned even if every endpoint failed; each endpoint's stored time decides
        // what the next run resends.
        SdkLog.log("WORKMANAGER", TAG + " - Work done, returning Result.success()");
        return Result.success();
    }
}
