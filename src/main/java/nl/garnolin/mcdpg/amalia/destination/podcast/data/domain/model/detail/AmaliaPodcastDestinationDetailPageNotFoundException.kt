package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail

/** The backend knows no detail page for the podcast [source] (it answered with a client error). */
class AmaliaPodcastDestinationDetailPageNotFoundException(
    val source: String,
) : Exception("No podcast detail page for $source")
