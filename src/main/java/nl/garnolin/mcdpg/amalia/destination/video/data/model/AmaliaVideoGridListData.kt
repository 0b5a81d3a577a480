package nl.garnolin.mcdpg.amalia.destination.video.data.model

/** A grid of tiles under an optional header. */
data class AmaliaVideoGridListData(
    val header: AmaliaVideoHeaderData?,
    val items: List<AmaliaVideoTileComponent>,
) : AmaliaVideoWidgetComponent
