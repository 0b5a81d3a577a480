/*
 * Drives the region picker activity under Robolectric against a loopback news server that answers
 * the region section; the test application records the events the picker reports. launch passes
 * title, onboarding mode, slot index and current favourites as intent extras. awaitRegions idles
 * until the available list has loaded, then measures and lays it out so rows can be clicked.
 */
package com.dallania.module.region

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dallania.TestHostApplication
import com.dallania.TestNewsServer
import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = TestHostApplication::class)
class SelectRegionActivityTest {

    private val app: TestHostApplication = ApplicationProvider.getApplicationContext()
    private val regions = """{"navigations":[{"name":"Utrecht","url":"/regio/utrecht"},{"name":"Amsterdam","url":"/regio/amsterdam"},{"name":"Rotterdam","url":"/regio/rotterdam"}]}"""

    private fun launch(onBoarding: Boolean, favourites: List<String>): ActivityController<SelectRegionActivity> {
        val intent = Intent(app, SelectRegionActivity::class.java)
            .putExtra("title", "Regio's")
            .putExtra("onBoarding", onBoarding)
            .putExtra("region_index", 2)
            .putStringArrayListExtra("onBoardingRegions", ArrayList(favourites))
        // setup() takes the activity through create, start and resume, so its views exist.
        return Robolectric.buildActivity(SelectRegionActivity::class.java, intent).setup()
    }

    private fun SelectRegionActivity.list(id: Int): RecyclerView = findViewById(id)

    private fun SelectRegionActivity.awaitRegions(): RecyclerView {
        val available = list(R.id.available_list)
        // Rows arrive only after the network call, so the main looper is idled until the adapter
        // has at least one item.
        idleMainLooperUntil { available.adapter!!.itemCount > 0 }
        // Without a measure and layout pass, the RecyclerView binds no rows and holder lookups
        // return null.
        available.measure(0, 0)
        available.layout(0, 0, 1000, 2000)
        return available
    }

    /**
     * The !! fails the test when the position has no bound view holder, for example one outside
     * the laid-out area.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun editingAddsAPickedRegionToTheFavouritesAndSavesThemOnClose() {
        // Utrecht is already a favourite, so its row is disabled and clicking it adds nothing.
        // Clicking Amsterdam appends it. After finish, one event carries the whole list with the
        // existing favourite first.
        TestNewsServer(mapOf("/sections/regio/" to regions)).use { server ->
            app.serverUrl = server.baseUrl
            val activity = launch(onBoarding = false, favourites = listOf("Utrecht")).get()
            assertEquals("Regio's", activity.findViewById<TextView>(R.id.title).text.toString())
            val available = activity.awaitRegions()
            assertEquals(3, available.adapter!!.itemCount)
            // A region already among the favourites can't be picked again.
            assertTrue(!available.row(0).findViewById<TextView>(R.id.region_available_name).isEnabled)
            available.row(0).performClick()
            available.row(1).performClick()

            activity.finish()
            assertEquals(listOf("regio_selection_updated" to listOf("Utrecht", "Amsterdam")), app.events)
        }
    }

    /**
     * In onboarding mode, one click picks the region for the slot given by region_index, 2 here.
     * The pick is reported with that index and the region name, and the activity finishes.
     */
    @Test
    fun onboardingReportsThePickedRegionForItsSlotAndCloses() {
        TestNewsServer(mapOf("/sections/regio/" to regions)).use { server ->
            app.serverUrl = server.baseUrl
            val activity = launch(onBoarding = true, favourites = emptyList()).get()
            activity.awaitRegions().row(2).performClick()

            assertTrue(activity.isFinishing)
            assertEquals(
                listOf("regio_selection_selected" to hashMapOf<String, Any>("index" to 2, "regionName" to "Rotterdam")),
                app.events
            )
        }
    }
}
