package nl.garnolin.mcdpg.amalia.destination.video.data.model

/** A podcast show's tile in a video destination list; without a link it leads nowhere. */
data class AmaliaPodcastShowData(
    val id: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val link: AmaliaVideoNavLink = AmaliaVideoNavLink.None,
    val teaserMetaData: AmaliaVideoTeaserMetaData =
        AmaliaVideoTeaserMetaData(AmaliaVideoTeaserMetaData.Type.AudioSeries, "", null, AmaliaVideoTeaserMetaData.ListType.Unknown),
) : AmaliaVideoTileComponent
