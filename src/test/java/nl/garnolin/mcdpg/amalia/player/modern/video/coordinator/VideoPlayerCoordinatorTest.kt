/*
 * Builds a VideoPlayerCoordinator by hand from its real parts, with no SDK container, and drives
 * one VideoPlayerImpl by feeding state actions straight into it. Each onStateAction goes through
 * the player's state machine and VideoPlayerStateReducer, and player.state is read right after
 * each one, so the checks rely on the state being updated before onStateAction returns. The
 * coordinator gives back the same player for the same media id, and disposing the player releases
 * it and removes it from the coordinator.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.coordinator

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.test.core.app.ApplicationProvider
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.datetime.Clock
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoNetworkException
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCacheDataStore
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.modern.ad.api.AdApi
import nl.garnolin.mcdpg.amalia.player.modern.ad.settings.AdSettingsCache
import nl.garnolin.mcdpg.amalia.player.modern.ad.settings.AdSettingsProvider
import nl.garnolin.mcdpg.amalia.player.modern.ad.settings.AdSettingsSerializer
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.video.mapper.VideoMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.modern.video.mapper.VideoTrackMapper
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoExoPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerAdsLoaderFactory
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerImpl
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerProgressTicker
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerTrackManager
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerTrackStorage
import nl.garnolin.mcdpg.amalia.player.modern.video.state.VideoPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.modern.video.state.VideoPlayerStateReducer
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * No instrumented package is set here, since this class never calls AmaliaSdk.install.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoPlayerCoordinatorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val sdkSettings = AmaliaSdkSettings.Builder("brand").build()

    /**
     * Builds the full factory chain by hand: ad settings loaded through AdApi and cached with the
     * system clock, an ExoPlayer factory bound to the main looper, and a state machine whose
     * reducer maps errors with AmaliaNetworkExceptionMapper.
     */
    private fun coordinator(): VideoPlayerCoordinator {
        // The ad API's client points at a loopback address, so no ad request leaves the machine.
        val adApi = AdApi(AmaliaHttpClient("http://127.0.0.1:1", HttpClient(), sdkSettings), sdkSettings)
        val adSettings = AdSettingsProvider(
            adApi,
            AdSettingsCache(Clock.System, AmaliaCacheDataStore(context), AdSettingsSerializer()),
            Dispatchers.Main,
        )
        // Every part that takes a dispatcher gets Dispatchers.Main, which matches the main looper
        // given to the ExoPlayer factory.
        val factory = VideoPlayerFactory(
            context,
            VideoPlayerAdsLoaderFactory(context, ImaSdkFactory.getInstance(), sdkSettings, adSettings),
            VideoExoPlayerFactory(AmaliaPlayerCommonModule {}, DefaultDataSource.Factory(context), DefaultTrackSelector(context), Looper.getMainLooper()),
            Dispatchers.Main,
            VideoMediaItemMapper(),
            VideoPlayerProgressTicker(),
            VideoPlayerStateMachine.Factory(VideoPlayerStateReducer(AmaliaNetworkExceptionMapper())),
            VideoPlayerTrackManager.Factory(Dispatchers.Main, VideoTrackMapper(), VideoPlayerTrackStorage(AmaliaCache(context), sdkSettings)),
        )
        return VideoPlayerCoordinator(factory)
    }

    /**
     * A plain video URL with default PlaybackOptions; two calls with the same id build separate
     * objects with the same content.
     */
    private fun playable(id: String) = AmaliaVideoPlayable(
        mediaId = id,
        playableContent = AmaliaVideoPlayable.PlayableContent.Video("https://video.example/$id.mp4"),
        playbackOptions = PlaybackOptions(),
    )

    @Test
    fun playerFollowsItsEventsAndLeavesThePoolWhenDisposed() {
        val coordinator = coordinator()
        val player = coordinator.getPlayer(playable("a")) as VideoPlayerImpl
        // A second playable built separately for "a" returns the same player, so the coordinator
        // does not match players by object identity.
        assertSame(player, coordinator.getPlayer(playable("a")))
        // Before any action arrives, the player is Unstarted.
        assertEquals(AmaliaVideoPlayerPlaybackState.Inactive.Unstarted, player.state.playbackState)

        // READY together with isPlaying = true moves the player to Content.Playing.
        player.onStateAction(AmaliaVideoPlayerStateAction.PlayerStateChange(Player.STATE_READY, isPlaying = true))
        player.onStateAction(AmaliaVideoPlayerStateAction.Progress(position = 2_000, duration = 10_000, bufferedFraction = 0.5F, live = false))
        val playing = player.state.playbackState as AmaliaVideoPlayerPlaybackState.Content.Playing
        // The Progress action's position, duration and buffered fraction carry over unchanged into
        // AmaliaProgress.Finite(2_000, 10_000, 0.5F).
        assertEquals(AmaliaProgress.Finite(2_000, 10_000, 0.5F), playing.progress)

        // The seek moves the state to Seeking at position 6_000; the SetVolume that follows keeps
        // it in Seeking and only sets configState.volume to 0.
        player.onStateAction(AmaliaVideoPlayerStateAction.Seek(6_000))
        player.onStateAction(AmaliaVideoPlayerStateAction.SetVolume(AmaliaPlayerVolume(0F)))
        val seeking = player.state.playbackState as AmaliaVideoPlayerPlaybackState.Content.Seeking
        assertEquals(6_000L, (seeking.progress as AmaliaProgress.Finite).position)
        assertEquals(0F, player.state.configState.volume.value)

        // A network-connection-failed PlaybackException is mapped by the reducer to an
        // AmaliaVideoNetworkException carried in a Content.Error state.
        player.onStateAction(
            AmaliaVideoPlayerStateAction.PlayerError(
                PlaybackException("offline", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED),
            ),
        )
        val error = player.state.playbackState as AmaliaVideoPlayerPlaybackState.Content.Error
        assertTrue(error.exception is AmaliaVideoNetworkException)

        // Disposing both sets the state to Released and makes hasPlayer false for an equal
        // playable.
        player.dispose()
        assertEquals(AmaliaVideoPlayerPlaybackState.Inactive.Released, player.state.playbackState)
        assertFalse(coordinator.hasPlayer(playable("a")))
    }
}
