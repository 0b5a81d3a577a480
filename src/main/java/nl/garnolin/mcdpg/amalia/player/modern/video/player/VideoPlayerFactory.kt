/*
 * Assembles a video player for each playable from the dependencies this factory holds. The
 * factories, the mapper, the progress ticker and the dispatcher are the same instances for every
 * player it creates. Only the playable and the onPlay and onRelease callbacks differ from one call
 * to the next.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.player

import android.content.Context

import kotlinx.coroutines.CoroutineDispatcher

import nl.garnolin.mcdpg.amalia.player.modern.video.mapper.VideoMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.state.VideoPlayerStateMachine

internal class VideoPlayerFactory(
    private val context: Context,
    private val adsLoaderFactory: VideoPlayerAdsLoaderFactory,
    private val exoPlayerFactory: VideoExoPlayerFactory,
    private val mainDispatcher: CoroutineDispatcher,
    private val playableMapper: VideoMediaItemMapper,
    private val progressTicker: VideoPlayerProgressTicker,
    private val stateMachineFactory: VideoPlayerStateMachine.Factory,
    private val trackManagerFactory: VideoPlayerTrackManager.Factory
) {

    /**
     * Each call returns a new VideoPlayerImpl; the callbacks are handed to it unchanged.
     */
    fun create(
        playable: AmaliaVideoPlayable,
        onPlay: (AmaliaVideoPlayer) -> Unit,
        onRelease: (AmaliaVideoPlayer) -> Unit
    ): VideoPlayerImpl {
        // Named arguments keep the mapping of dependencies explicit, so the field playableMapper
        // is passed as mediaItemMapper.
        return VideoPlayerImpl(
            context = context,
            playable = playable,
            progressTicker = progressTicker,
            onPlay = onPlay,
            onRelease = onRelease,
            exoPlayerFactory = exoPlayerFactory,
            mediaItemMapper = playableMapper,
            trackManagerFactory = trackManagerFactory,
            adsLoaderFactory = adsLoaderFactory,
            mainDispatcher = mainDispatcher,
            stateMachineFactory = stateMachineFactory
        )
    }
}
