/*
 * Stores device locations in the SDK's database in strictly rising time order. processLocation
 * first brings up the log and PreferenceStore. It then drops a location whose time is not after
 * the one saved under KEY_LAST_TIME, and otherwise inserts the location and saves its time.
 */
package ai.cyrifen.sdk.internal

import android.content.ContentValues
import android.content.Context
import android.location.Location
import ai.cyrifen.sdk.common.UserActivityRecorder
import ai.cyrifen.sdk.core.LocationContext
import ai.cyrifen.sdk.core.SdkStorage
import ai.cyrifen.sdk.startup.StartupHelper
import ai.cyrifen.sdk.storage.PreferenceStore

/**
 * Stores each location received, with the user's latest activity and the app's state, unless it is
 * not newer than the last one stored (batches repeat locations).
 */
class LocationProcessor private constructor() {

    fun processLocation(context: Context, location: Location, locationContext: LocationContext, lastOfBatch: Boolean) {
        StartupHelper.initialise(context)
        val storage = SdkStorage.get(context) ?: return SdkLog.log("WARNING", "Storage not available, location dropped")
        // With no time saved yet, the default 0 lets any location with a positive time through.
        // Equal times are dropped too, so a fix repeated across batches is stored once.
        if (location.time <= PreferenceStore.getLong(KEY_LAST_TIME, 0L)) {
            SdkLog.log(SdkLog.DEFAULT_TAG, "Location of ${location.time} is not newer than the last one, dropped")
            return
        }
        storage.insertLocation(ContentValues().apply {
            put("time", location.time)
            put("latitude", location.latitude)
            put("longitude", location.longitude)
            if (location.hasAccuracy()) put("accuracy", location.accuracy)
            // -1 means no activity recorded. takeIf turns it into null, so the activity column
            // stays null.
            put("activity", PreferenceStore.getInt(UserActivityRecorder.KEY_ACTIVITY, -1).takeIf { it >= 0 })
            put("context", locationContext.name)
        })
        // The time is saved only after the insert, so the next call compares against the location
        // just stored.
        PreferenceStore.setLong(KEY_LAST_TIME, location.time)
        if (lastOfBatch) SdkLog.log("SDK_FLOW", "Stored the batch up to ${location.time}")
    }

    companion object {
        private const val KEY_LAST_TIME = "state.lastLocationTime"
        private val instance = LocationProcessor()

        @JvmStatic
        fun getInstance() = instance
    }
}
