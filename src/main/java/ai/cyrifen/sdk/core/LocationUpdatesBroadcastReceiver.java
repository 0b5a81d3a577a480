/*
 * Handles location-update broadcasts. It ignores intents that lack the SDK's LOCATION_UPDATES
 * action or a LocationResult. For the rest, it forwards the whole batch to the
 * AccuratSdk.locationCallback on an AsyncTask. On the receiving thread it then passes each
 * non-null location to LocationProcessor, flagging the final entry of the batch.
 */
package ai.cyrifen.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.location.LocationResult;

import ai.cyrifen.sdk.AccuratSdk;
import ai.cyrifen.sdk.internal.LocationProcessor;
import ai.cyrifen.sdk.internal.SdkLog;

import java.util.List;

public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = LocationUpdatesBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        final String action = intent.getAction();

        // Check if the intent is a location update
        if (!"ai.cyrifen.sdk.action.LOCATION_UPDATES".equals(action)) return;

        // Check if the location result is not null
        final LocationResult locationResult = LocationResult.extractResult(intent);
        if (locationResult == null) return;

        // Get the list of most recent locations from the result
        final List<Location> locations = locationResult.getLocations();

        // Get the size of the list
        final int size = locations.size();

        // The forward is started before logging is set up and before processing, so the app
        // callback can run alongside LocationProcessor; empty batches are not forwarded.
        if (size > 0) new LocationForwardTask().execute(locations);

        // Initialise SdkLog
        SdkLog.init(context);

        SdkLog.log("SDK_FLOW", TAG + ".onReceive()");
        SdkLog.log("SDK_FLOW", "Received " + size + " new locations");

        // For a batch of 3, lastIndex is 2, so only the third location is flagged; if that entry
        // is null, no call gets the flag.
        final int lastIndex = size - 1;

        // Process each of the received locations
        for (int i = 0; i < size; ++i) {
            Location location = locations.get(i);
            if (location != null) {
                LocationProcessor.getInstance().processLocation(context, location, LocationContext.getLocationContext(), i == lastIndex);
            }
        }
    }

    /**
     * Static nested class, so it holds no reference to the receiver; it reads locationCallback
     * when it runs and does nothing if it is null.
     */
    public static class LocationForwardTask extends AsyncTask<List<Location>, Void, Void> {
        @SafeVarargs
        @Override
        public final Void doInBackground(List<Location>... lists) {
            if (AccuratSdk.locationCallback != null) {
                for (List<Location> list : lists) {
                    AccuratSdk.locationCallback.onLocationsReceived(list);
                }
            }
            return null;
        }
    }
}
