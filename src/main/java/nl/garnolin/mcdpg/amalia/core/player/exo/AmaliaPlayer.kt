/*
 * Turns an AmaliaMediaSource into playing ExoPlayer media. prepare stores the source, which also
 * applies its autoplay, mute and chunkless options, and sets audio attributes for audio or video
 * content. It then sends the source by concrete type to a helper that finds a content URI: a
 * direct URL, a podcast episode, an Omny clip, or a stream picked from production info. The helper
 * hands that URI to exoMediaSourceFactory. When the media source is ready, prepareExoPlayerSource
 * prepares the engine, restores any saved position and starts playback. A failure at each step is
 * reported to playerManager.stateMachine.onException as a specific exception, and player errors
 * are mapped to audio or video exceptions.
 */
package nl.garnolin.mcdpg.amalia.core.player.exo

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource as ExoMediaSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioExoException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioInvalidUrlSourceException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioNoStreamsException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInvalidSourceException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoExoException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoInvalidUrlSourceException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoNoStreamsException
import nl.garnolin.mcdpg.amalia.core.ext.toUri
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsPodcastMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.OmnyMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getProductionInfo
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isAudio
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.StreamPicker
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.model.NetworkState

open class AmaliaPlayer(val playerManager: PlayerManagerLegacy) : ExoPlayerWrapper(AmaliaSdk.context) {

    var source: AmaliaMediaSource? = null
        set(value) {
            field = value
            // A null source or null playbackOptions gives the defaults: autoplay off, unmuted and
            // chunkless preparation on.
            autoPlay = value?.playbackOptions?.autoPlay ?: false
            setMuted(value?.playbackOptions?.autoMute ?: false)
            chunklessPreperation = value?.chunkless ?: true
        }

    fun pause() {
        exoPlayerEngine.playWhenReady = false
    }

    fun play() {
        exoPlayerEngine.playWhenReady = true
    }

    fun prepare(source: AmaliaMediaSource?) {
        // The source is stored before the null check, so prepare(null) clears the source and
        // resets the options to their defaults.
        this.source = source
        source ?: return
        // This when covers only two types, so other source types keep the audio attributes that
        // were set before.
        when (source) {
            is AudioAmaliaMediaSource -> setContentType(C.CONTENT_TYPE_MUSIC)
            is VideoAmaliaMediaSource -> setContentType(C.CONTENT_TYPE_MOVIE)
        }
        // Kotlin takes the first matching branch, so a source that matches more than one type uses
        // the earlier helper.
        when (source) {
            is UrlMediaSource -> prepareUrlMediaSource(source)
            is MyChannelsMediaSource -> prepareMcMediaSource(source)
            is ProductionMediaSource -> prepareProductionMediaSource(source)
            is OmnyMediaSource -> prepareOmnyClipMediaSource(source)
            is MyChannelsPodcastMediaSource -> prepareMyChannelsPodcastEpisode(source)
            else -> throw AmaliaInvalidSourceException()
        }
    }

    private fun setContentType(contentType: Int) {
        val attributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(contentType)
            .build()
        audioAttributes = attributes
    }

    // Prepare datasource

    private fun prepareUrlMediaSource(source: UrlMediaSource) {
        // An empty URI returns without reporting anything to the state machine, while an
        // unparsable URI reports an exception.
        if (source.contentUri.isEmpty()) {
            return
        }
        source.contentUri.toUri()?.let { contentUri ->
            exoMediaSourceFactory.buildMediaSource(
                src = source,
                inputUri = contentUri,
                onMediaSourceReady = { prepareExoPlayerSource(it, source) },
                onMediaSourceException = { playerManager.stateMachine.onException(it) }
            )
        } ?: playerManager.stateMachine.onException(AmaliaVideoInvalidUrlSourceException())
    }

    private fun prepareMcMediaSource(source: MyChannelsMediaSource) {
        // A source whose fetch state is not Ready, or that has no production info, is skipped
        // silently.
        if (source.fetchState is NetworkState.Ready) {
            source.extra?.productionInfo?.let { productionInfo ->
                prepareFromProductionInfo(source, productionInfo)
            }
        }
    }

    private fun prepareMyChannelsPodcastEpisode(source: MyChannelsPodcastMediaSource) {
        source.extra?.podcastEpisode?.let { podcastEpisode ->
            podcastEpisode.audioUrl.toUri()?.let { contentUri ->
                exoMediaSourceFactory.buildMediaSource(
                    src = source,
                    inputUri = contentUri,
                    onMediaSourceReady = { prepareExoPlayerSource(it, source) },
                    onMediaSourceException = { playerManager.stateMachine.onException(it) }
                )
            } ?: playerManager.stateMachine.onException(AmaliaAudioInvalidUrlSourceException())
        } ?: playerManager.stateMachine.onException(AmaliaAudioNoStreamsException())
    }

    private fun prepareOmnyClipMediaSource(source: OmnyMediaSource) {
        source.extra?.clip?.let { clip ->
            clip.audioUrl.toUri()?.let { contentUri ->
                exoMediaSourceFactory.buildMediaSource(
                    src = source,
                    inputUri = contentUri,
                    onMediaSourceReady = { prepareExoPlayerSource(it, source) },
                    onMediaSourceException = { playerManager.stateMachine.onException(it) }
                )
            } ?: playerManager.stateMachine.onException(AmaliaAudioInvalidUrlSourceException())
        } ?: playerManager.stateMachine.onException(AmaliaAudioNoStreamsException())
    }

    private fun prepareProductionMediaSource(source: ProductionMediaSource) {
        source.getProductionInfo()?.let { productionInfo ->
            prepareFromProductionInfo(source, productionInfo)
        } ?: playerManager.stateMachine.onException(AmaliaInvalidSourceException())
    }

    private fun prepareFromProductionInfo(source: AmaliaMediaSource, info: ProductionInfo) {
        // A null pick reports "no streams", and a picked stream whose URL does not parse reports
        // "invalid URL".
        StreamPicker(info.streams).pick()?.let { stream ->
            stream.url.toUri()?.let { contentUri ->
                exoMediaSourceFactory.buildMediaSource(
                    src = source,
                    inputUri = contentUri,
                    onMediaSourceReady = { prepareExoPlayerSource(it, source) },
                    onMediaSourceException = { playerManager.stateMachine.onException(it) }
                )
            } ?: playerManager.stateMachine.onException(AmaliaVideoInvalidUrlSourceException())
        } ?: playerManager.stateMachine.onException(AmaliaVideoNoStreamsException())
    }

    private fun prepareExoPlayerSource(exoMediaSource: ExoMediaSource, source: AmaliaMediaSource) {
        // The ExoPlayer arguments are resetPosition = true and resetState = false, so the
        // saved-position seek below must come after this call.
        exoPlayerEngine.prepare(exoMediaSource, true, false)
        with(source) {
            // persistentPosition is a nullable Boolean, so null counts as off, and live sources
            // never restore a position.
            if (!isLive() && playbackOptions.persistentPosition == true) {
                // This call blocks the thread that runs the media-source-ready callback until the
                // saved progress is read.
                val position = playerManager.stateMachine.peristentProgressStore.getSavedProgressBlocking()
                // A saved value of 0 or less means playback starts from the beginning.
                if (position > 0) {
                    // This is the overridden seekTo, so for an audio source it already calls play
                    // before the call below.
                    seekTo(position)
                }
            }
        }
        // Sets playWhenReady to true on every successful preparation.
        play()
    }

    // Overrides

    override fun retryInSafeMode() {
        super.retryInSafeMode()
        // Runs on the main thread after the base retry. The source is read when the coroutine
        // runs, not when it is launched.
        GlobalScope.launch(Dispatchers.Main) {
            source?.let {
                // When the setter runs again through prepare, it sets chunklessPreperation to
                // false, because value.chunkless is now false.
                it.chunkless = false
                prepare(it)
            }
        }
    }

    /**
     * Every seek on an audio source also resumes playback. Video keeps its play or pause state.
     */
    override fun seekTo(positionMs: Long) {
        super.seekTo(positionMs)

        // Start playback for audio sources
        if (source is AudioAmaliaMediaSource) {
            play()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        // A null source, or one that is not audio, is reported as a video exception.
        if (source?.isAudio() == true) {
            playerManager.stateMachine.onException(AmaliaAudioExoException(error))
        } else {
            playerManager.stateMachine.onException(AmaliaVideoExoException(error))
        }
    }
}
