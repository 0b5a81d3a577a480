/*
 * Sends the games home page's analytics events through the dispatcher under the page name "home".
 * For a teaser click, the list name comes from the TrackingListType. The list's place on the page
 * comes from PositionListInPageCalculator, worked out from the home list states that the caller
 * passes in, so those should be the states currently on screen.
 */
package nl.garnolin.mcdpg.amalia.destination.games.tracking.home

import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationAnalyticsEventFactory
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.tracking.GamesDestinationTrackingDispatcher

/**
 * Tracks the games home: the page seen, and a teaser clicked with its list's place on the page.
 */
class GamesDestinationHomeInteractionTrackingReducer(
    private val dispatcher: GamesDestinationTrackingDispatcher,
    private val gameEventFactory: GamesDestinationAnalyticsEventFactory,
    private val positionListInPageCalculator: PositionListInPageCalculator,
) {
    fun trackScreenInfo() {
        dispatcher.dispatch(gameEventFactory.createScreenInfoEvent(PAGE))
    }

    /**
     * [position] is the teaser's index in its list, counted from 0.
     */
    fun trackTeaserClick(
        position: Int,
        currentViewStates: ImmutableList<HomeListState>,
        listType: TrackingListType,
        identifier: String,
    ) {
        // The 0-based position becomes 1-based in the event, so the first teaser (0) is reported
        // as 1.
        dispatcher.dispatch(
            gameEventFactory.createTeaserClickEvent(
                page = PAGE,
                listName = listType.listName,
                listPosition = positionListInPageCalculator.from(currentViewStates, listType),
                position = position + 1,
                identifier = identifier,
            )
        )
    }

    private companion object {
        const val PAGE = "home"
    }
}
