package nl.garnolin.mcdpg.amalia.analytics.destination.games

/**
 * Makes the games destination's analytics events: a page seen and a teaser clicked, each with the
 * default properties of the moment.
 */
public class GamesDestinationAnalyticsEventFactory(
    private val defaultPropertiesProvider: GamesDestinationDefaultPropertiesProvider,
) {
    public fun createScreenInfoEvent(page: String, gameId: String? = null): GamesDestinationAnalyticsEvent =
        createEvent(SCREEN_INFO, mapOf(KEY_PAGE to page, KEY_GAME_ID to gameId))

    /**
     * [listPosition] is the list's place on its page and [position] the teaser's place in its list,
     * both counted from 1.
     */
    public fun createTeaserClickEvent(
        page: String,
        listName: String,
        listPosition: Int,
        position: Int,
        identifier: String,
    ): GamesDestinationAnalyticsEvent =
        createEvent(
            TEASER_CLICK,
            mapOf(
                KEY_PAGE to page,
                KEY_LIST_NAME to listName,
                KEY_LIST_POSITION to listPosition,
                KEY_POSITION to position,
                KEY_IDENTIFIER to identifier,
            )
        )

    private fun createEvent(name: String, parameters: Map<String, Any?>): GamesDestinationAnalyticsEvent {
        val defaults = defaultPropertiesProvider.provide()
        return GamesDestinationAnalyticsEvent(
            eventName = name,
            parameters = GamesDestinationAnalyticsEvent.Parameters(
                parameters + mapOf(KEY_IS_TABLET to defaults.isTablet, KEY_APP_VERSION to defaults.appVersion)
            ),
        )
    }

    private companion object {
        const val SCREEN_INFO = "ScreenInfo"
        const val TEASER_CLICK = "TeaserClick"
        const val KEY_PAGE = "page"
        const val KEY_GAME_ID = "gameId"
        const val KEY_LIST_NAME = "listName"
        const val KEY_LIST_POSITION = "listPosition"
        const val KEY_POSITION = "position"
        const val KEY_IDENTIFIER = "identifier"
        const val KEY_IS_TABLET = "isTablet"
        const val KEY_APP_VERSION = "appVersion"
    }
}
