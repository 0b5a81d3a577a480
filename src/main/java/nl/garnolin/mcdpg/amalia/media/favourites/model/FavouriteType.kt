package nl.garnolin.mcdpg.amalia.media.favourites.model

/**
 * Which favourites list an item is on.
 */
public enum class FavouriteType {
    Podcast,
    Video,
}
