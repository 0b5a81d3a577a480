package nl.garnolin.mcdpg.amalia.destination.video.data.model

/** A show's poster tile; unlike the video tiles, its label and title may be absent. */
data class AmaliaVideoPosterData(
    val id: String,
    val imageUrl: String,
    val label: String?,
    val title: String?,
    val link: AmaliaVideoNavLink,
    val teaserMetaData: AmaliaVideoTeaserMetaData,
) : AmaliaVideoTileComponent
