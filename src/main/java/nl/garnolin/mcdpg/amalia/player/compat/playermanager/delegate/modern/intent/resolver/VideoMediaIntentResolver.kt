/*
 * Chooses how a video intent becomes a playable. MyChannels intents are handed to the
 * network-backed resolver, while Url intents already carry what is needed and are built locally
 * with no request. Either way the caller gets a VideoMediaIntentResolveResult, and the Url branch
 * always returns Success.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.resolver

import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.VideoMediaIntent
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.VideoMediaIntentResolveResult
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoSkinType

internal class VideoMediaIntentResolver(
    private val myChannelsVideoResolver: MyChannelsVideoMediaIntentResolver
) {
    suspend fun resolve(mediaIntent: VideoMediaIntent): VideoMediaIntentResolveResult = when (mediaIntent) {
        is VideoMediaIntent.MyChannelsVideo -> myChannelsVideoResolver.resolve(mediaIntent)

        is VideoMediaIntent.Url -> {
            // A null duration becomes 0L, and the playback options are a fresh default
            // PlaybackOptions() rather than anything taken from the intent. The stream URL is used
            // exactly as given.
            val playable = AmaliaVideoPlayable(
                mediaId = mediaIntent.id,
                type = mediaIntent.type,
                title = mediaIntent.title,
                subtitle = mediaIntent.subtitle,
                imageUrl = mediaIntent.imageUrl,
                duration = mediaIntent.duration ?: 0L,
                isPremium = mediaIntent.isPremium,
                isLive = mediaIntent.isLive,
                trackingParameters = mediaIntent.trackingParameters,
                skinType = AmaliaVideoSkinType.BRAND,
                playbackOptions = PlaybackOptions(),
                playableContent = AmaliaVideoPlayable.PlayableContent.Video(mediaIntent.streamUrl)
            )

            VideoMediaIntentResolveResult.Success(playable)
        }
    }
}
