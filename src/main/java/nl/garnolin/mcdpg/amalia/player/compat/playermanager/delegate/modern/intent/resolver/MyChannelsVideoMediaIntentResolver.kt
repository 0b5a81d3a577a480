/*
 * Turns a MyChannels video intent into a playable by fetching production info over the network and
 * wrapping the outcome in a resolve result. The API call comes first. On success, its fields,
 * together with the intent's playback options and tracking parameters, fill an
 * AmaliaVideoPlayable. On failure, the error goes through the network exception mapper as a Video
 * error.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.resolver

import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoNoStreamsException
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.VideoMediaIntent
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.VideoMediaIntentResolveResult
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoSkinType
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class MyChannelsVideoMediaIntentResolver(
    private val api: VideoProductionInfoApi,
    private val exceptionMapper: AmaliaNetworkExceptionMapper
) {
    suspend fun resolve(intent: VideoMediaIntent.MyChannelsVideo): VideoMediaIntentResolveResult {
        // The intent's embed type value and mcId form the request path, and its playback options
        // are sent as a query parameter.
        return when (val result = api.getProductionInfo(
            type = intent.embedType.value,
            id = intent.mcId,
            options = intent.playbackOptions
        )) {
            is AmaliaResult.Success -> {
                val productionInfo = result.value

                // Only the first stream is used; a production without streams gives a no-streams
                // Failure. A missing image gives an empty imageUrl.
                // Subtitle, live and premium are fixed values, not read from the response.
                val playable = AmaliaVideoPlayable(
                    mediaId = productionInfo.id,
                    title = productionInfo.title,
                    subtitle = "",
                    imageUrl = productionInfo.image?.buildUrl() ?: "",
                    isLive = false,
                    isPremium = false,
                    type = PlaybackType.Video,
                    playableContent = AmaliaVideoPlayable.PlayableContent.Video(productionInfo.streams.firstOrNull()?.url ?: return VideoMediaIntentResolveResult.Failure(AmaliaVideoNoStreamsException())),
                    playbackOptions = intent.playbackOptions,
                    duration = productionInfo.durationMs,
                    skinType = AmaliaVideoSkinType.BRAND,
                    trackingParameters = intent.trackingParameters
                )

                // This line is reached only when a stream URL was found, because the elvis return
                // inside the constructor call exits resolve itself with the no-streams Failure.
                VideoMediaIntentResolveResult.Success(playable)
            }

            is AmaliaResult.Failure -> {
                // Each fetch error is translated here with the Video type, so callers receive an
                // Amalia exception. The API has already turned it into NetworkError,
                // SerializationError or the raw exception.
                val exception = exceptionMapper.toAmaliaException(
                    exception = result.e,
                    type = AmaliaNetworkExceptionMapper.Type.Video
                )

                VideoMediaIntentResolveResult.Failure(exception)
            }
        }
    }
}
