/*
 * Hands out one fixed ads loader for any ads configuration.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.player

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.ads.AdsLoader

internal class VideoPlayerAdsLoaderProvider(
    private val adsLoader: AdsLoader
) : AdsLoader.Provider {

    /**
     * The configuration is ignored.
     */
    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader {
        return adsLoader
    }
}
