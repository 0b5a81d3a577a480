/*
 * Turns a media id, or a search query resolved to one, into a Media3 MediaItem for car playback. A
 * media id goes through CarMediaSourceFactory. A Radio source already carries an audio playable,
 * while a Podcast source carries an intent that the podcast intent resolver must turn into a
 * playable first. Both branches end in the same playable-to-MediaItem mapper. A failure at either
 * step is logged and gives null rather than an exception.
 */
package nl.garnolin.mcdpg.amalia.car.ui.player

import android.os.Bundle
import androidx.media3.common.MediaItem
import nl.garnolin.mcdpg.amalia.car.data.model.AmaliaCarListItemClickArguments
import nl.garnolin.mcdpg.amalia.car.ui.controller.SearchController
import nl.garnolin.mcdpg.amalia.car.ui.tracking.CarMediaResolverTracking
import nl.garnolin.mcdpg.amalia.car.ui.tracking.CarTracking
import nl.garnolin.mcdpg.amalia.player.modern.audio.mapping.AmaliaAudioPlayableMediaItemMapper
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolveResult
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolver
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class AmaliaCarPlaybackPreparer(
    private val carTracking: CarTracking,
    private val searchController: SearchController,
    private val mediaSourceFactory: CarMediaSourceFactory,
    private val podcastIntentResolver: AmaliaPodcastIntentResolver,
    private val playableMediaItemMapper: AmaliaAudioPlayableMediaItemMapper,
    private val resolverTracking: CarMediaResolverTracking,
) {

    private suspend fun fromMediaId(mediaId: String): AmaliaResult<CarMediaSource> =
        mediaSourceFactory.createFromMediaId(mediaId)

    /**
     * Reads the JSON string stored under "LIST_ITEM_CLICK_ARGS". A null bundle or a missing key
     * gives null, so no click is tracked.
     */
    private fun Bundle?.getListItemClickedArguments(): AmaliaCarListItemClickArguments? =
        this
            ?.getString("LIST_ITEM_CLICK_ARGS")
            ?.let { AmaliaCarListItemClickArguments.fromJsonString(it) }

    /**
     * Returns null when the factory fails or when a podcast intent cannot be resolved.
     */
    private suspend fun getMediaItem(mediaId: String): MediaItem? =
        when (val result = fromMediaId(mediaId)) {
            is AmaliaResult.Success -> {
                val source = result.value
                // onLoad is reported for every created source before any resolving, so a podcast
                // that then fails to resolve is reported by both onLoad and onError.
                resolverTracking.onLoad(source)
                when (source) {
                    is CarMediaSource.Radio -> source.playable.let { playableMediaItemMapper.toMediaItem(it) }
                    is CarMediaSource.Podcast -> {
                        val intent = source.intent
                        val resolveResult = podcastIntentResolver.resolve(intent)

                        when (resolveResult) {
                            is AmaliaPodcastIntentResolveResult.Failure -> {
                                log("Failed to resolve media: $source", throwable = resolveResult.exception)
                                resolverTracking.onError(resolveResult.exception, intent)
                                null
                            }
                            is AmaliaPodcastIntentResolveResult.Success -> {
                                resolveResult.playable.let { playableMediaItemMapper.toMediaItem(it) }
                            }
                        }
                    }
                }
            }
            is AmaliaResult.Failure -> {
                log("Failed to create CarMediaSource for: $mediaId", throwable = result.e)
                null
            }
        }

    /**
     * Only media-id preparation reaches this method, so search-based preparation never records a
     * list-item click.
     */
    private fun trackMediaIdPreparation(extras: Bundle?) {
        extras.getListItemClickedArguments()
            ?.let {
                carTracking.onListItemClicked(
                    episodeId = it.contentId,
                    position = it.index,
                    listId = it.originTag,
                    maxVideos = it.totalListSize
                )
            }
    }

    /**
     * also runs the tracking only after a non-null item was built, and it returns that same item
     * unchanged. A failed preparation records no click.
     */
    suspend fun onPrepareFromMediaId(mediaId: String, extras: Bundle?): MediaItem? =
        getMediaItem(mediaId)
            ?.also { trackMediaIdPreparation(extras) }

    /**
     * If the search controller finds no media id, this returns null without calling the factory.
     */
    suspend fun onPrepareFromSearch(query: String): MediaItem? =
        searchController
            .getMediaIdFromQuery(query)
            ?.let { getMediaItem(it) }
}
