package nl.garnolin.mcdpg.amalia.car.ui.router

/**
 * The title of each car route that a media item was made for, by route.
 */
class CarRouterTitles {
    val values: MutableMap<String, String> = mutableMapOf()
}
