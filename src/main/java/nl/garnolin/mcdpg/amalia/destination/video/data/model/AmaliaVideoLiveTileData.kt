package nl.garnolin.mcdpg.amalia.destination.video.data.model

/**
 * Immutable domain model representing a live event tile.
 *
 * @property id The identifier of the tile.
 * @property title The event title shown on the tile.
 * @property imageUrl The event image URL.
 * @property link The navigation target associated with this tile.
 * @property liveEvent Optional live-event timing data.
 * @property teaserMetaData Teaser metadata associated with this tile.
 * @property authMarkerType Marker type used to decorate the tile.
 */
data class AmaliaVideoLiveTileData(
    val id: String,
    val title: String,
    val imageUrl: String,
    val link: AmaliaVideoNavLink,
    val liveEvent: AmaliaVideoLiveEventData?,
    val teaserMetaData: AmaliaVideoTeaserMetaData,
    val authMarkerType: AmaliaVideoAuthType = AmaliaVideoAuthType.None,
) : AmaliaVideoTileComponent
