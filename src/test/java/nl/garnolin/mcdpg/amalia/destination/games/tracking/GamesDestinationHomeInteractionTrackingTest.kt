/*
 * Feeds GamesDestinationHomeInteractionTrackingReducer a home page of four list states and reads
 * the parameters of the teaser clicks it dispatches. PositionListInPageCalculator gives
 * listPosition, the clicked list's place on the page. position is the teaser's index within its
 * list plus one. listName is "news" for the news list and the slug for a featured list.
 */
package nl.garnolin.mcdpg.amalia.destination.games.tracking

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.collections.immutable.persistentListOf
import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationAnalyticsEventFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.GamesDestinationHomeInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.PositionListInPageCalculator
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.TrackingListType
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
 * A teaser clicked on the games home names its list's place on the page: each featured list counts,
 * while lists still loading and an empty recently played list take no place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamesDestinationHomeInteractionTrackingTest {
    /**
     * Builds a featured list with no games. Only the slug matters, and it becomes the click's
     * listName.
     */
    private fun list(slug: String) = GameList("List $slug", persistentListOf(), GameList.TrackingVariables(slug))

    @Test
    fun teaserClickCountsOnlyTheListsThatShow() {
        val pool = TrackingObserverPool()
        val heard = mutableListOf<MCDPGTrackingEvent>()
        pool.addObserver { heard += it }
        val reducer = GamesDestinationHomeInteractionTrackingReducer(
            dispatcher = GamesDestinationTrackingDispatcher(AmaliaTrackingDispatcher(pool)),
            gameEventFactory = GamesDestinationAnalyticsEventFactory(
                GamesDestinationDefaultPropertiesProviderImpl(HardwareInfo(ApplicationProvider.getApplicationContext()))
            ),
            positionListInPageCalculator = PositionListInPageCalculator(),
        )
        // In page order: the empty recently played list takes no place. The two featured lists
        // take places 1 and 2. The loading playlists take no place. News takes place 3.
        val lists = persistentListOf<HomeListState>(
            HomeListState.Explore.RecentlyPlayed.Ready(persistentListOf()),
            HomeListState.Explore.Featured.Ready(persistentListOf(list("top"), list("new"))),
            HomeListState.Explore.Playlists.Loading,
            HomeListState.Explore.News.Ready(persistentListOf(NEWS)),
        )

        // A news click at index 0 gives listPosition 3, position 1 and listName "news". The news
        // item's url serves as the identifier.
        reducer.trackTeaserClick(position = 0, currentViewStates = lists, listType = TrackingListType.NewsList, identifier = NEWS.url)
        // "new" is the second featured list, so listPosition is 2. Index 2 gives position 3.
        reducer.trackTeaserClick(position = 2, currentViewStates = lists, listType = TrackingListType.Featured("new"), identifier = "g1")

        // Each list holds one value per click, in dispatch order: news first, then the featured
        // click.
        assertEquals(listOf("3", "2"), heard.map { it.parameters["listPosition"] })
        assertEquals(listOf("1", "3"), heard.map { it.parameters["position"] })
        assertEquals(listOf("news", "new"), heard.map { it.parameters["listName"] })
    }

    private companion object {
        /**
         * A single news item; only its url is used, as the click's identifier.
         */
        val NEWS = NewsItem("Nieuw spel", "Puzzels", "https://news.example/1", Image("https://img.example/n.png", ""))
    }
}
