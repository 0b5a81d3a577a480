package nl.garnolin.mcdpg.amalia.destination.podcast.data.model

/**
 * A paragraph of a podcast page's body, as html.
 */
data class AmaliaPodcastParagraphData(
    val html: String,
) : AmaliaPodcastSectionComponent
