package nl.garnolin.mcdpg.amalia.destination.podcast.data.model

/**
 * A block of a podcast page's body.
 */
sealed interface AmaliaPodcastSectionComponent
