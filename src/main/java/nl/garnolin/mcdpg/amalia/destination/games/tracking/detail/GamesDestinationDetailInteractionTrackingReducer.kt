package nl.garnolin.mcdpg.amalia.destination.games.tracking.detail

import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationAnalyticsEventFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant
import nl.garnolin.mcdpg.amalia.destination.games.tracking.GamesDestinationTrackingDispatcher

/**
 * Tracks a game's details page: the page seen, and a publication clicked with its variant's place
 * among the variants and its own place in that variant.
 */
class GamesDestinationDetailInteractionTrackingReducer(
    private val gameEventFactory: GamesDestinationAnalyticsEventFactory,
    private val dispatcher: GamesDestinationTrackingDispatcher,
) {
    fun trackScreenInfo(gameId: String) {
        dispatcher.dispatch(gameEventFactory.createScreenInfoEvent(PAGE, gameId))
    }

    /**
     * A publication that no variant holds is not tracked.
     */
    fun trackTeaserClick(variantItems: List<GameVariant>, clickedPublicationId: String) {
        variantItems.forEachIndexed { variantIndex, variant ->
            val index = variant.publications.indexOfFirst { it.publicationId == clickedPublicationId }
            if (index >= 0) {
                dispatcher.dispatch(
                    gameEventFactory.createTeaserClickEvent(
                        page = PAGE,
                        listName = variant.name,
                        listPosition = variantIndex + 1,
                        position = index + 1,
                        identifier = clickedPublicationId,
                    )
                )
                return
            }
        }
    }

    private companion object {
        const val PAGE = "detail"
    }
}
