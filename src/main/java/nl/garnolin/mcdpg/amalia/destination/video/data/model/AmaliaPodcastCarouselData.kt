package nl.garnolin.mcdpg.amalia.destination.video.data.model

/** A horizontal list of podcast shows under a title. */
data class AmaliaPodcastCarouselData(
    val title: String,
    val items: List<AmaliaPodcastShowData>,
) : AmaliaVideoWidgetComponent
