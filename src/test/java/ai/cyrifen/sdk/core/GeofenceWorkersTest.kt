/*
 * Exercises the geofence workers against a local CyrifenServer that serves two geofences, station
 * at latitude 52.0 and museum at 52.5, each with its own notification. Workers run synchronously
 * through doWork. Location fixes go through LocationProcessor into the SDK's stored locations.
 * Posted notifications are read back by title from the shadow NotificationManager. setUp gives
 * each test a test WorkManager, an empty locations table and initialised preferences.
 */
package ai.cyrifen.sdk.core

import ai.cyrifen.sdk.internal.GeofenceSyncer
import ai.cyrifen.sdk.internal.LocationProcessor
import ai.cyrifen.sdk.storage.PreferenceStore
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.workDataOf
import androidx.work.testing.TestWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonObject
import cyrifenbackend.CyrifenServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeofenceWorkersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    /**
     * Every geofence shares longitude 4.9 and radius 500; only the id and latitude vary.
     */
    private fun geofence(id: String, latitude: Double) = JsonObject().apply {
        addProperty("id", id); addProperty("latitude", latitude); addProperty("longitude", 4.9); addProperty("radius", 500f)
    }

    private fun notice(title: String) = JsonObject().apply { addProperty("title", title); addProperty("message", "Welcome") }

    /**
     * Returns the running server. Callers close it through use, which ends its availability for
     * later syncs.
     */
    private fun server() = CyrifenServer(emptyList(), geofences = listOf(geofence("station", 52.0), geofence("museum", 52.5)),
        notifications = mapOf("station" to notice("At the station"), "museum" to notice("At the museum"))).start()

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        SdkStorage.get(context)!!.writableDatabase.delete("locations", null, null) // the storage outlives a test's application
        PreferenceStore.init(context)
    }

    private fun work(worker: Class<out Worker>, vararg input: Pair<String, Any?>) =
        TestWorkerBuilder.from(context, worker, Executors.newSingleThreadExecutor()).setInputData(workDataOf(*input)).build().doWork()

    /**
     * Feeds one fix with the given time and latitude, at longitude 4.9, through LocationProcessor
     * into the stored locations.
     */
    private fun visit(time: Long, latitude: Double) = LocationProcessor.getInstance().processLocation(context,
        Location("fused").apply { this.time = time; this.latitude = latitude; longitude = 4.9 }, LocationContext.getLocationContext(), true)

    /**
     * Reads each posted notification's title from its extras.
     */
    private fun posted() = notifications.allNotifications.map { it.extras.getString("android.title") }

    @Test
    fun synchedGeofencesThatTheStoredLocationsEnterPostTheirNotificationOnce() {
        server().use {
            assertEquals(ListenableWorker.Result.success(), work(GeofencesSyncWorker::class.java))
            assertEquals(listOf("station", "museum"), GeofenceSyncer.getGeofences().map { it.id })

            // 52.0 and 52.001 differ by about 111 m of latitude, so both fixes are inside the
            // station geofence.
            visit(1_000L, 52.0)
            visit(2_000L, 52.001)
            assertEquals(ListenableWorker.Result.success(), work(CyrifenGeofenceNotificationsWorker::class.java))
            // Only the station notification is posted, once.
            assertEquals(listOf("At the station"), posted())

            // Still inside: nothing new; a stay elsewhere enters nothing either.
            visit(3_000L, 52.002)
            // 52.002 is still inside station, and 52.25 is about 28 km from both geofences. The
            // worker returns failure and posts nothing new, so the count stays 1.
            visit(4_000L, 52.25)
            assertEquals(ListenableWorker.Result.failure(), work(CyrifenGeofenceNotificationsWorker::class.java))
            assertEquals(1, posted().size)
        }
        // Without the server the last synced geofences stay.
        work(GeofencesSyncWorker::class.java)
        // The server is closed by now, so this sync cannot reach it, and the two geofences from
        // the first sync remain.
        assertEquals(2, GeofenceSyncer.getGeofences().size)
    }

    @Test
    fun aDelayedGeofenceNotificationIsPostedOnlyWithinHalfAnHourOfItsTrigger() {
        server().use {
            val station = geofence("station", 52.0).toString()
            val now = System.currentTimeMillis()
            // A trigger 31 minutes old is past the half hour. The planner still succeeds but posts
            // nothing.
            assertEquals(ListenableWorker.Result.success(), work(GeofencesNotificationPlanner::class.java,
                "triggered_geofence" to station, "trigger_timestamp" to now - 31 * 60_000L))
            assertEquals(emptyList<String>(), posted())

            // A trigger 29 minutes old is within the half hour, so the station notification is
            // posted.
            assertEquals(ListenableWorker.Result.success(), work(GeofencesNotificationPlanner::class.java,
                "triggered_geofence" to station, "trigger_timestamp" to now - 29 * 60_000L))
            assertEquals(listOf("At the station"), posted())
        }
    }
}
