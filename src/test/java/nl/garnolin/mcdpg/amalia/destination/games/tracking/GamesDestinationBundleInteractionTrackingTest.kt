/*
 * Wires GamesDestinationBundleInteractionTrackingReducer to a real TrackingObserverPool. It passes
 * through GamesDestinationTrackingDispatcher and an event factory that adds the destination's
 * default properties. An observer collects every event the reducer dispatches, in order. The test
 * checks the names and shared source of the events, the click's position, list name, identifier
 * and tablet flag, and that an unset parameter is omitted.
 */
package nl.garnolin.mcdpg.amalia.destination.games.tracking

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.collections.immutable.persistentListOf
import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationAnalyticsEventFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.tracking.bundle.GamesDestinationBundleInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.TrackingObserverPool
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A game clicked on a bundle's page reaches the host's tracking observer with its place in the
 * bundle counted from 1, the bundle's slug and the destination's default properties.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamesDestinationBundleInteractionTrackingTest {
    /**
     * The items differ only by id; the assertions read only the id.
     */
    private fun game(id: String) = GameListItem(id, "Game $id", "", Image("https://img.example/$id.png", id), isPremium = false)

    @Test
    fun teaserClickCarriesTheGamesPlaceInItsBundle() {
        val pool = TrackingObserverPool()
        val heard = mutableListOf<MCDPGTrackingEvent>()
        // The observer appends each event as it is dispatched, so the list order is the dispatch
        // order.
        pool.addObserver { heard += it }
        // The same HardwareInfo goes to the properties provider and is used again to compute the
        // expected isTablet.
        val hardwareInfo = HardwareInfo(ApplicationProvider.getApplicationContext())
        val reducer = GamesDestinationBundleInteractionTrackingReducer(
            dispatcher = GamesDestinationTrackingDispatcher(AmaliaTrackingDispatcher(pool)),
            gameEventFactory = GamesDestinationAnalyticsEventFactory(GamesDestinationDefaultPropertiesProviderImpl(hardwareInfo)),
        )

        reducer.trackScreenInfo()
        // "c" sits at index 2 of the list, so its position is counted from 1 as 2 + 1 = 3.
        // "weekend" is the bundle's slug and becomes listName.
        reducer.trackTeaserClick(persistentListOf(game("a"), game("b"), game("c")), "c", "weekend")

        assertEquals(listOf("ScreenInfo", "TeaserClick"), heard.map { it.name })
        // Both the screen info and the click carry the source "GamesDestination".
        assertEquals(setOf("GamesDestination"), heard.map { it.source }.toSet())
        val click = heard.last().parameters
        assertEquals("3", click["position"])
        assertEquals("weekend", click["listName"])
        assertEquals("c", click["identifier"])
        // isTablet is sent as the string form of the device's tablet-size flag, so the test
        // compares against the same flag.
        assertEquals(hardwareInfo.isTabletSize.toString(), click["isTablet"])
        // A parameter that is not set (the screen info's game) is left out, not sent as "null".
        assertEquals(false, heard.first().parameters.containsKey("gameId"))
    }
}
