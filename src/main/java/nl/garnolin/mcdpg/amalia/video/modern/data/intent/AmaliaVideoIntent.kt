/*
 * Describes the ways a video can be requested: by direct URL, by ad tag URL, by production id, or
 * by an already loaded production, each carrying playback options.
 */
package nl.garnolin.mcdpg.amalia.video.modern.data.intent

import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrackingParameters

/**
 * key comes from each variant's identifying value: the url, the ad tag URL, the production id, or
 * production.id.
 */
sealed class AmaliaVideoIntent(val key: String) {

    data class UrlIntent(
        val url: String,
        val playbackOptions: PlaybackOptions,
    ) : AmaliaVideoIntent(url)

    data class AdTagUrlIntent(
        val adTagUrl: String,
        val playbackOptions: PlaybackOptions,
    ) : AmaliaVideoIntent(adTagUrl)

    data class ProductionIdIntent(
        val productionId: String,
        val playbackOptions: PlaybackOptions,
        val trackingParameters: AmaliaVideoTrackingParameters,
    ) : AmaliaVideoIntent(productionId)

    data class ProductionIntent(
        val production: ProductionInfo,
        val playbackOptions: PlaybackOptions,
        val trackingParameters: AmaliaVideoTrackingParameters,
    ) : AmaliaVideoIntent(production.id)
}
