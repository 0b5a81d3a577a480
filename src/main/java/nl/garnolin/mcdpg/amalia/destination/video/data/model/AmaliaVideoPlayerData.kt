/*
 * Gathers everything a video player widget needs from one production: identity, text, optional
 * share link and image, live event, auth marker and an autoplay target.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.model

import nl.garnolin.mcdpg.amalia.model.Image
import nl.garnolin.mcdpg.amalia.model.ProductionInfo

/**
 * Nullable fields may be absent, and autoPlayNextLink accepts only the Internal variant of
 * AmaliaVideoNavLink.
 */
data class AmaliaVideoPlayerData(
    val productionId: String,
    val title: String,
    val description: String,
    val shareUrl: String?,
    val fetchTimestamp: Long,
    val image: Image?,
    val productionInfo: ProductionInfo,
    val liveEvent: AmaliaVideoLiveEventData?,
    val authMarkerType: AmaliaVideoAuthType,
    val autoPlayNextLink: AmaliaVideoNavLink.Internal?
) : AmaliaVideoWidgetComponent
