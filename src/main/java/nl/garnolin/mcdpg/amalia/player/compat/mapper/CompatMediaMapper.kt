/*
 * Converts player media in both directions between legacy media sources and the modern video
 * intents and playables. The two video conversions share a private cache of source–intent pairs.
 * Converting an object back therefore returns the exact counterpart first paired with it, instead
 * of building a new one. Audio playables are mapped by playback type to radio, podcast or article
 * sources, and video playables become a URL source. A radio source can be turned back into an
 * audio playable with fixed tracking parameters. Only the two video methods read or write the
 * cache.
 */
package nl.garnolin.mcdpg.amalia.player.compat.mapper

import nl.garnolin.mcdpg.amalia.core.core.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.VideoMediaIntent
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.StreamPicker
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getDuration
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getShareUrl
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getSubtitle
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isFreeContent
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isPremiumContent
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ArticleAudioMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.GameAdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MediaSourceExtra
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsPodcastMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.RadioMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlAdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable

class CompatMediaMapper {
    /**
     * Shared by both video directions: a pair stored while converting one way is found when
     * converting the other way, which keeps round trips returning the original objects.
     */
    private val cache = Cache()

    /**
     * Looks up the intent first and returns the cached source on a hit. On a miss it builds a
     * source and stores the pair. For example, a Url intent with streamUrl "x" becomes a
     * UrlMediaSource with contentUri "x"; a later toMediaIntent on that same source returns the
     * original intent rather than rebuilding it.
     */
    fun toMediaSource(mediaIntent: VideoMediaIntent): VideoAmaliaMediaSource {
        cache.get(mediaIntent)?.let { return it }
        val result = when (mediaIntent) {
            is VideoMediaIntent.Url -> UrlMediaSource().apply { contentUri = mediaIntent.streamUrl }
            is VideoMediaIntent.MyChannelsVideo -> {
                // Only mcId, embed type and playback options are copied here; the cache is what
                // lets the reverse conversion return the intent with its other fields intact.
                MyChannelsMediaSource(
                    mcId = mediaIntent.mcId,
                    embedType = mediaIntent.embedType.toMediaSourceEmbedType()
                ).apply {
                    playbackOptions = mediaIntent.playbackOptions
                }
            }
        }
        cache.set(result, mediaIntent)
        return result
    }

    /**
     * Checks the cache by source first. Otherwise the when branches are tested in order, so a
     * source that matches more than one listed type takes the first branch that fits.
     */
    fun toMediaIntent(mediaSource: VideoAmaliaMediaSource): VideoMediaIntent {
        cache.get(mediaSource)?.let { return it }
        val result = when (mediaSource) {
            is UrlAdMediaSource -> {
                // A missing ad tag gives an empty stream URL rather than failing.
                val playable = createUrlIntent(
                    id = mediaSource.uniqueIdentifier,
                    audioUrl = mediaSource.adTag?.url ?: "",
                    type = PlaybackType.Video,
                    isLive = mediaSource.isLive(),
                    shareUrl = mediaSource.getShareUrl(),
                    duration = mediaSource.getDuration()
                )
                playable
            }
            is ProductionMediaSource -> {
                // Fallback without a stream, returned uncached when no stream can be picked
                val url = createUrlIntent(
                    id = mediaSource.uniqueIdentifier,
                    audioUrl = "",
                    type = PlaybackType.Video,
                    isLive = mediaSource.isLive(),
                    shareUrl = mediaSource.getShareUrl(),
                    duration = mediaSource.getDuration()
                )
                // Null production info also yields the fallback. Because return leaves the whole
                // method, the cache.set below is skipped and the next call for this source
                // converts it again.
                val productionInfo = mediaSource.productionInfo ?: return url
                val stream = StreamPicker(productionInfo.streams).pick() ?: return url
                // Full intent with the picked stream, image and title taken from the production
                // info; isPremium is the negation of isFreeContent.
                createUrlIntent(
                    id = mediaSource.uniqueIdentifier,
                    audioUrl = stream.url,
                    type = PlaybackType.Video,
                    imageUrl = mediaSource.productionInfo?.image?.buildUrl(),
                    title = productionInfo.title,
                    subtitle = mediaSource.getSubtitle(),
                    isPremium = !mediaSource.isFreeContent(),
                    shareUrl = mediaSource.getShareUrl(),
                    isLive = mediaSource.isLive(),
                    duration = mediaSource.getDuration()
                )
            }
            is GameAdMediaSource -> {
                // The game ad URL is used directly as the stream; no image, title or premium flag
                // is set.
                createUrlIntent(
                    id = mediaSource.uniqueIdentifier,
                    audioUrl = mediaSource.url,
                    type = PlaybackType.Video,
                    shareUrl = mediaSource.getShareUrl(),
                    isLive = mediaSource.isLive(),
                    duration = mediaSource.getDuration()
                )
            }
            is UrlMediaSource -> {
                // Uses the thumbnail as image and carries no title; isPremium is the negation of
                // isFreeContent.
                createUrlIntent(
                    id = mediaSource.uniqueIdentifier,
                    audioUrl = mediaSource.contentUri,
                    imageUrl = mediaSource.thumbnail,
                    type = PlaybackType.Video,
                    subtitle = mediaSource.getSubtitle(),
                    isPremium = !mediaSource.isFreeContent(),
                    shareUrl = mediaSource.getShareUrl(),
                    isLive = mediaSource.isLive(),
                    duration = mediaSource.getDuration()
                )
            }
            is MyChannelsMediaSource -> {
                // Freshly built MyChannels intents always get null authorization options; only a
                // cache hit can return an intent carrying other options.
                VideoMediaIntent.MyChannelsVideo(
                    embedType = mediaSource.embedType.toMediaIntentEmbedType(),
                    mcId = mediaSource.mcId,
                    controlOptions = mediaSource.controlOptions,
                    playbackOptions = mediaSource.playbackOptions,
                    authorizationOptions = null
                )
            }
        }
        // Stores the pair so that toMediaSource on the returned intent gives back this exact
        // source.
        cache.set(mediaSource, result)
        return result
    }

    /**
     * Dispatches on the concrete playable type; any other AmaliaPlayable subtype throws
     * IllegalStateException via error.
     */
    fun toMediaSource(playable: AmaliaPlayable): AmaliaMediaSource = when (playable) {
        is AmaliaAudioPlayable -> toMediaSource(playable)
        is AmaliaVideoPlayable -> toMediaSource(playable)
        else -> error("Unsupported playable type")
    }

    /**
     * Chooses the source by playback type, with one branch for each of Radio, Podcast and Article.
     * Audio conversions bypass the cache, so each call builds a new source.
     */
    fun toMediaSource(playable: AmaliaAudioPlayable): AudioAmaliaMediaSource {
        return when (playable.type) {
            // Null image URL or title becomes an empty string.
            PlaybackType.Audio.Radio -> RadioMediaSource(
                uniqueIdentifier = playable.mediaId,
                stream = playable.url,
                imageUrl = playable.imageUrl ?: "",
                title = playable.title ?: ""
            )
            // For example, a duration of 90 gives durationMs 90000.
            PlaybackType.Audio.Podcast -> MyChannelsPodcastMediaSource(
                id = playable.mediaId
            ).apply {
                // A null image URL or title becomes an empty string; the duration in seconds
                // becomes milliseconds, the publication timestamp passes through unchanged.
                extra = MediaSourceExtra(
                    podcastEpisode = MyChannelsPodcastEpisode(
                        audioUrl = playable.url,
                        durationMs = playable.duration * 1000,
                        id = playable.mediaId,
                        imageUrl = playable.imageUrl ?: "",
                        publicationTimeStampMs = playable.publicationTimestamp,
                        title = playable.title ?: ""
                    )
                )
            }
            // Both identifiers are set to the media id, and the article id is always empty because
            // the playable has no such field to supply it.
            PlaybackType.Audio.Article -> ArticleAudioMediaSource(
                identifier = playable.mediaId,
                uniqueIdentifier = playable.mediaId,
                title = playable.title ?: "",
                articleId = "",
                imageUrl = playable.imageUrl ?: "",
                audioUrl = playable.url
            )
        }
    }

    /**
     * Only Video playable content yields a URL; any other content kind gives an empty contentUri.
     * The result is not cached, so converting it back builds a new Url intent from the source.
     */
    fun toMediaSource(playable: AmaliaVideoPlayable): VideoAmaliaMediaSource {
        val source = UrlMediaSource()
        source.contentUri =
            (playable.playableContent as? AmaliaVideoPlayable.PlayableContent.Video)?.videoUrl ?: ""
        return source
    }

    /**
     * Builds an audio playable from a radio source with duration and publication timestamp fixed
     * at 0 and downloadable set to true. Share info exists only when the source has a share URL; a
     * null title then becomes an empty share title. Tracking always records click-to-play with
     * inline podcast embed mode, along with the given session id.
     */
    fun toPlayable(
        mediaSource: RadioMediaSource,
        sessionId: String
    ): AmaliaAudioPlayable = AmaliaAudioPlayable(
        mediaId = mediaSource.uniqueIdentifier,
        type = PlaybackType.Audio.Radio,
        url = mediaSource.stream,
        imageUrl = mediaSource.imageUrl,
        title = mediaSource.title,
        duration = 0,
        publicationTimestamp = 0,
        isDownloadable = true,
        isPremium = mediaSource.isPremiumContent(),
        shareInfo = mediaSource.getShareUrl()?.let { shareUrl ->
            ShareInfo(
                url = shareUrl,
                title = mediaSource.title.orEmpty()
            )
        },
        subtitle = mediaSource.subtitle,
        analyticsParameters = null,
        trackingParameters = AmaliaAudioTrackingParameters(
            sessionId = sessionId,
            startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
            playbackMode = MCDPGAudioPlayerPlaybackMode.PodcastEmbedInline
        )
    )

    /**
     * The audioUrl argument becomes the intent's streamUrl. Omitted fields default to null or
     * false, and authorization options are always null.
     */
    private fun createUrlIntent(
        id: String,
        audioUrl: String,
        type: PlaybackType.Video,
        imageUrl: String? = null,
        title: String? = null,
        subtitle: String? = null,
        description: String? = null,
        isPremium: Boolean = false,
        isLive: Boolean = false,
        shareUrl: String? = null,
        publicationTimestamp: Long? = null,
        duration: Long? = null
    ): VideoMediaIntent.Url {
        return VideoMediaIntent.Url(
            id = id,
            streamUrl = audioUrl,
            imageUrl = imageUrl,
            title = title,
            description = description,
            subtitle = subtitle,
            isPremium = isPremium,
            isLive = isLive,
            type = type,
            shareUrl = shareUrl,
            publicationTimestamp = publicationTimestamp,
            duration = duration,
            authorizationOptions = null
        )
    }

    /**
     * Must stay the exact inverse of toMediaSourceEmbedType so that round trips keep the embed
     * type; because when is used as an expression, a new constant will not compile until it is
     * mapped here.
     */
    private fun MyChannelsMediaSource.EmbedType.toMediaIntentEmbedType() = when (this) {
        MyChannelsMediaSource.EmbedType.Video -> VideoMediaIntent.MyChannelsVideo.EmbedType.Video
        MyChannelsMediaSource.EmbedType.FoxSportsVideo -> VideoMediaIntent.MyChannelsVideo.EmbedType.FoxSportsVideo
    }

    /**
     * Inverse of toMediaIntentEmbedType; each MyChannels intent embed type maps to the source
     * constant of the same name.
     */
    private fun VideoMediaIntent.MyChannelsVideo.EmbedType.toMediaSourceEmbedType() = when (this) {
        VideoMediaIntent.MyChannelsVideo.EmbedType.Video -> MyChannelsMediaSource.EmbedType.Video
        VideoMediaIntent.MyChannelsVideo.EmbedType.FoxSportsVideo -> MyChannelsMediaSource.EmbedType.FoxSportsVideo
    }

    /**
     * Keeps source–intent pairs in insertion order and searches linearly with ==, so equality as
     * defined by the media types decides a hit. When several pairs match, the earliest stored one
     * wins. Entries are only appended, never removed.
     */
    private class Cache {
        private val conversions = mutableListOf<Conversion>()

        fun set(mediaSource: VideoAmaliaMediaSource, mediaIntent: VideoMediaIntent) {
            conversions.add(Conversion(mediaSource, mediaIntent))
        }

        fun get(mediaSource: VideoAmaliaMediaSource): VideoMediaIntent? {
            return findConversion(mediaSource)?.mediaIntent
        }

        fun get(mediaIntent: VideoMediaIntent): VideoAmaliaMediaSource? {
            return findConversion(mediaIntent)?.mediaSource
        }

        private fun findConversion(mediaSource: VideoAmaliaMediaSource): Conversion? {
            return conversions.firstOrNull { it.mediaSource == mediaSource }
        }

        private fun findConversion(mediaIntent: VideoMediaIntent): Conversion? {
            return conversions.firstOrNull { it.mediaIntent == mediaIntent }
        }

        /**
         * One recorded conversion; either side serves as the lookup key for the other.
         */
        private data class Conversion(
            val mediaSource: VideoAmaliaMediaSource,
            val mediaIntent: VideoMediaIntent
        )
    }
}
