/*
 * Holds the values for a square video tile.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.model

/**
 * isPlaying defaults to false, and authMarkerType defaults to None when callers omit it.
 */
data class AmaliaVideoSquareData(
    val id: String,
    val title: String,
    val imageUrl: String,
    val duration: Long?,
    val isPlaying: Boolean = false,
    val link: AmaliaVideoNavLink,
    val teaserMetaData: AmaliaVideoTeaserMetaData,
    val authMarkerType: AmaliaVideoAuthType = AmaliaVideoAuthType.None
) : AmaliaVideoTileComponent
