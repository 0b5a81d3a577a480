/*
 * Installs the full media SDK with every player, data, compat and client module, takes the compat
 * PlayerManagerPool from its Koin container, and drives one legacy video player through its whole
 * lifecycle. Control runs from the compat pool to a player kept under a key in
 * PlayerManagerPoolLegacy, through setSource into the state listeners of that key, and ends in the
 * client video pool, which drops the key again. PlayerManagerPoolLegacy is shared static state
 * read by key, so the steps must run in this order: get the player, add a listener, set the
 * sources, then stop all videos.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.client.api.AmaliaClientApiModule
import nl.garnolin.mcdpg.amalia.client.api.MCDPGAmaliaVideoPlayerPool
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.model.NetworkState
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.compat.AmaliaPlayerCompatModule
import nl.garnolin.mcdpg.amalia.player.legacy.engine.AmaliaPlayerLegacyEngineModule
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.AmaliaPlayerLegacyMediasourceModule
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.state.AmaliaPlayerLegacyStateModule
import nl.garnolin.mcdpg.amalia.player.legacy.state.listener.DefaultStateListener
import nl.garnolin.mcdpg.amalia.player.modern.ad.AmaliaPlayerModernAdModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.player.modern.core.AmaliaPlayerModernCoreModule
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelModule
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import nl.garnolin.mcdpg.amalia.player.modern.video.AmaliaPlayerModernVideoModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool"])
class PlayerManagerPoolTest {

    @Test
    fun installedCompatPoolHandsOutLegacyPlayersThatTakeTheirSourceAndAreReleasedByTheClientPool() {
        // The install has to come first: the container lookup below reads the container this call
        // sets up, and EmptyLogger keeps Koin's logging quiet during the test.
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(
                AmaliaMediaDataModule {}, AmaliaNetworkModule {}, AmaliaPlayerCommonModule {},
                AmaliaPlayerLegacyEngineModule {}, AmaliaPlayerLegacyMediasourceModule {}, AmaliaPlayerLegacyStateModule {},
                AmaliaPlayerModernAudioModule {}, AmaliaPlayerModernCoreModule {}, AmaliaPlayerModernModelModule {},
                AmaliaPlayerModernVideoModule {}, AmaliaPlayerModernAdModule {}, AmaliaPlayerModernTrackingModule {},
                AmaliaPodcastDataModule {}, AmaliaUtilKotlinModule {}, AmaliaUtilPlatformModule {},
                AmaliaCommonDataModule {}, AmaliaPersistenceModule {}, AmaliaPlayerCompatModule {}, AmaliaClientApiModule {},
            ),
            koinLogger = EmptyLogger(),
        )
        // The pool is resolved from the container rather than built by hand, so it is wired with
        // whatever the compat and legacy modules bind.
        val pool = AmaliaKoinContext.instance.requireKoin("test").get<PlayerManagerPool>()

        // "embed-1" is the key the legacy pool keeps this player under; every later lookup, and
        // the containsPlayer check at the end, use the same string.
        val player = pool.getLegacyPlayerVideo("embed-1")
        assertEquals("embed-1", player.key)
        // Asking again under the same key reuses the legacy player.
        assertSame(PlayerManagerPoolLegacy.playerManagers["embed-1"], PlayerManagerPoolLegacy.getPlayer(this, "embed-1"))

        // Every ContentState the listener receives is appended in arrival order, so the checks
        // below read the newest one with last().
        val states = mutableListOf<ContentState>()
        // The listener is added before setSource so the state that the source change produces is
        // captured; if the list stayed empty, last() would throw NoSuchElementException.
        player.addStateListener(object : DefaultStateListener {
            override fun onStateChanged(state: ContentState) {
                states.add(state)
            }
        })
        val source = UrlMediaSource(contentUri = "https://media.example/clip.mp4")
        // resolved starts as null, so the identity check below proves that the callback ran and
        // was handed this exact source.
        var resolved: Any? = null
        // setSource passes the source it takes to the callback, which stores it in resolved.
        player.setSource(source) { resolved = it }

        // The state machine of the key tells its listeners of the new source, without playing it.
        assertSame(source, player.src)
        assertSame(source, resolved)
        // The newest state carries both the source and the player key, and it is Idle, which means
        // the source was set without starting playback.
        assertSame(source, states.last().mediaSource)
        assertEquals("embed-1", states.last().playerKey)
        assertTrue(states.last() is ContentState.Idle)
        // A source that was fetched already is taken as it is.
        val fetched = MyChannelsMediaSource(mcId = "clip-1", fetchState = NetworkState.Ready)
        // This MyChannels source is already in NetworkState.Ready, and the empty callback ignores
        // the result.
        player.setSource(fetched) { }
        // assertSame shows that this exact instance became the player's source and replaced the
        // URL source.
        assertSame(fetched, player.src)

        // The client's pool stops every video by releasing its player.
        MCDPGAmaliaVideoPlayerPool.instance.stopAllVideos()
        // A false result shows that stopAllVideos reached the legacy pool through the compat layer
        // and removed the "embed-1" key.
        assertFalse(PlayerManagerPoolLegacy.containsPlayer("embed-1"))
    }
}
