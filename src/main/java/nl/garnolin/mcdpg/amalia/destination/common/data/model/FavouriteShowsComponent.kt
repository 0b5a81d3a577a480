package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable

/**
 * Marks where the user's favourite shows are shown (JSON name MyFavouriteProgramsCarousel).
 */
@Serializable
data class FavouriteShowsComponent(
    override val componentName: String,
    val title: String? = null
) : Component()
