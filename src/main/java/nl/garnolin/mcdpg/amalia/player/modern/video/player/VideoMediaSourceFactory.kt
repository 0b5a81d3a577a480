/*
 * Turns each media item into a media source by reading the playable attached to it. Video content
 * goes to one shared default factory that is set up for local ad insertion. Ad content becomes an
 * AdsMediaSource wrapped around a near-empty placeholder. The DRM setter, the load-error setter
 * and the supported types are all passed through to that same default factory, so settings applied
 * here also reach the ad media it builds.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.player

import androidx.media3.common.AdViewProvider
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

import nl.garnolin.mcdpg.amalia.player.modern.video.ext.adsConfiguration
import nl.garnolin.mcdpg.amalia.player.modern.video.ext.playable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable

/**
 * MediaSource factory that wraps ad playables in an [AdsMediaSource] and hands all other
 * playables to a [DefaultMediaSourceFactory].
 */
internal class VideoMediaSourceFactory(
    private val adsLoaderProvider: VideoPlayerAdsLoaderProvider,
    private val adViewProvider: AdViewProvider,
    private val dataSourceFactory: DataSource.Factory
) : MediaSource.Factory {

    /**
     * Built once and shared; it creates the video sources and, passed into each AdsMediaSource,
     * the ad media as well.
     */
    private val defaultMediaSourceFactory: DefaultMediaSourceFactory =
        DefaultMediaSourceFactory(dataSourceFactory)
            .setLocalAdInsertionComponents(/* adsLoaderProvider = */ adsLoaderProvider, /* adViewProvider = */ adViewProvider)

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        // An item with no playable is rejected with IllegalArgumentException instead of falling
        // back to the default factory.
        val amaliaPlayable = mediaItem.playable
            ?: throw IllegalArgumentException("MediaItem must contain a playable.")

        // This when is an expression with no else branch, so it must be exhaustive, and any new
        // content kind will not compile until it is handled here.
        return when (val playableContent = amaliaPlayable.playableContent) {
            is AmaliaVideoPlayable.PlayableContent.Video -> defaultMediaSourceFactory.createMediaSource(mediaItem)
            is AmaliaVideoPlayable.PlayableContent.AdPlayableContent -> createAdMediaSource(amaliaPlayable)
        }
    }

    /**
     * Returns the inner factory, so chained calls carry on with it rather than with this wrapper.
     */
    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): DefaultMediaSourceFactory {
        return defaultMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
    }

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): DefaultMediaSourceFactory {
        return defaultMediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
    }

    override fun getSupportedTypes(): IntArray {
        return defaultMediaSourceFactory.supportedTypes
    }

    /**
     * Builds a source for content that is only ads: the ad tag is requested through the shared
     * loader, and the ad media itself is created by the default factory.
     */
    private fun createAdMediaSource(playable: AmaliaVideoPlayable): MediaSource {
        // An ad playable without an ads configuration cannot be played, so it fails here with
        // IllegalArgumentException.
        val adsConfiguration = playable.adsConfiguration
            ?: throw IllegalArgumentException("Unable to create ad media source, missing ad tag url")
        // When no explicit ads id is set, the ad tag URI serves as the id.
        val adsId = adsConfiguration.adsId ?: adsConfiguration.adTagUri
        // The provider ignores the configuration and always returns its single loader.
        val adsLoader = adsLoaderProvider.getAdsLoader(adsConfiguration = adsConfiguration)
        val adTagDataSpec = DataSpec(adsConfiguration.adTagUri)
        // Placeholder content: a blank source clipped to (almost) zero length
        val mediaSource = ClippingMediaSource(
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri("about:blank")),
            0,
            1
        )
        // Order of arguments: the placeholder content, the ad tag request, the ads id, the factory
        // for ad media, the loader and the view provider.
        return AdsMediaSource(
            mediaSource,
            adTagDataSpec,
            adsId,
            defaultMediaSourceFactory,
            adsLoader,
            adViewProvider
        )
    }
}
