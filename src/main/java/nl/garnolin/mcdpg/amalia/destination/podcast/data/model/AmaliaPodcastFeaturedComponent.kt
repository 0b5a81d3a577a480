package nl.garnolin.mcdpg.amalia.destination.podcast.data.model

/**
 * A featured block at the top of a podcast page: the hero or the meta line.
 */
sealed interface AmaliaPodcastFeaturedComponent
