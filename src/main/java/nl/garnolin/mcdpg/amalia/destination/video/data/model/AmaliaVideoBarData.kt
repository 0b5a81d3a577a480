/*
 * Holds one video bar tile with its link, access marker and teaser data; duration may be null and
 * isPlaying defaults to false.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.model

data class AmaliaVideoBarData(
    val id: String,
    val title: String,
    val imageUrl: String,
    val duration: Long?,
    val isPlaying: Boolean = false,
    val link: AmaliaVideoNavLink,
    val authMarkerType: AmaliaVideoAuthType,
    val teaserMetaData: AmaliaVideoTeaserMetaData
) : AmaliaVideoTileComponent
