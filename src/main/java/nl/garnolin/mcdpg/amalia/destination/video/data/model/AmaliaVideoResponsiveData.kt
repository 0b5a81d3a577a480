/*
 * Describes a video tile that can become bar or square tile data, copying the same eight values
 * across.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.model

data class AmaliaVideoResponsiveData(
    val id: String,
    val isPlaying: Boolean = false,
    val title: String,
    val imageUrl: String,
    val duration: Long?,
    val link: AmaliaVideoNavLink,
    val authMarkerType: AmaliaVideoAuthType,
    val teaserMetaData: AmaliaVideoTeaserMetaData
) : AmaliaVideoTileComponent {
    /**
     * Passes all eight fields by position, so their order must match AmaliaVideoBarData's
     * constructor.
     */
    fun toVideoBarData(): AmaliaVideoBarData =
        AmaliaVideoBarData(this.id, this.title, this.imageUrl, this.duration, this.isPlaying, this.link, this.authMarkerType, this.teaserMetaData)

    /**
     * Unlike the bar mapping, teaserMetaData comes before authMarkerType here, matching
     * AmaliaVideoSquareData's parameter order.
     */
    fun toVideoSquareData(): AmaliaVideoSquareData =
        AmaliaVideoSquareData(this.id, this.title, this.imageUrl, this.duration, this.isPlaying, this.link, this.teaserMetaData, this.authMarkerType)
}
