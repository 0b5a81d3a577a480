package nl.garnolin.mcdpg.amalia.destination.video.data.model

/** A horizontal list of tiles under an optional header. */
data class AmaliaVideoCarouselData(
    val header: AmaliaVideoHeaderData?,
    val items: List<AmaliaVideoTileComponent>,
) : AmaliaVideoWidgetComponent
