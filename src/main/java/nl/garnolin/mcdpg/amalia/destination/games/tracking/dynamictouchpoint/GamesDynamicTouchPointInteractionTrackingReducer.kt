package nl.garnolin.mcdpg.amalia.destination.games.tracking.dynamictouchpoint

import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationAnalyticsEventFactory
import nl.garnolin.mcdpg.amalia.destination.games.tracking.GamesDestinationTrackingDispatcher

/**
 * Tracks a click on a game of the games teaser that the host app embeds (the dynamic touch point).
 */
class GamesDynamicTouchPointInteractionTrackingReducer(
    private val dispatcher: GamesDestinationTrackingDispatcher,
    private val gameEventFactory: GamesDestinationAnalyticsEventFactory,
) {
    /**
     * [bundleTeaserPosition] is the game's place in the teaser, counted from 1.
     */
    fun trackTeaserClick(bundleTeaserPosition: Int, manosGameId: String, bundleSlotSlug: String) {
        dispatcher.dispatch(
            gameEventFactory.createTeaserClickEvent(
                page = PAGE,
                listName = bundleSlotSlug,
                listPosition = 1,
                position = bundleTeaserPosition,
                identifier = manosGameId,
            )
        )
    }

    private companion object {
        const val PAGE = "dynamic_touch_point"
    }
}
