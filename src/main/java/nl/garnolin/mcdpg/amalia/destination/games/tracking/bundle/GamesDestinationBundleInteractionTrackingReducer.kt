/*
 * Sends the bundle page's analytics events through the tracking dispatcher, each built by the
 * games event factory under the page name "bundle". A teaser click reports the bundle as the only
 * list, at list position 1, with the bundle slug as the list name.
 */
package nl.garnolin.mcdpg.amalia.destination.games.tracking.bundle

import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationAnalyticsEventFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.tracking.GamesDestinationTrackingDispatcher

/**
 * Tracks a bundle's page: the page seen, and a game clicked with its place in the bundle.
 */
class GamesDestinationBundleInteractionTrackingReducer(
    private val dispatcher: GamesDestinationTrackingDispatcher,
    private val gameEventFactory: GamesDestinationAnalyticsEventFactory,
) {
    fun trackScreenInfo() {
        dispatcher.dispatch(gameEventFactory.createScreenInfoEvent(PAGE))
    }

    /**
     * The position is the game's 1-based index in items, so the third game reports 3. If gameId is
     * not in items, indexOfFirst gives -1 and the reported position is 0.
     */
    fun trackTeaserClick(items: ImmutableList<GameListItem>, gameId: String, bundleSlug: String) {
        dispatcher.dispatch(
            gameEventFactory.createTeaserClickEvent(
                page = PAGE,
                listName = bundleSlug,
                listPosition = 1,
                position = items.indexOfFirst { it.id == gameId } + 1,
                identifier = gameId,
            )
        )
    }

    private companion object {
        const val PAGE = "bundle"
    }
}
