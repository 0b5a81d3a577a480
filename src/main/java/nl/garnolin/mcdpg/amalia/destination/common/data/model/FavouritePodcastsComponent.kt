package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable

/**
 * Marks where the user's favourite podcasts are shown (JSON name MyFavouritePodcastsCarousel).
 */
@Serializable
data class FavouritePodcastsComponent(
    override val componentName: String,
    val title: String? = null
) : Component()
