/*
 * Checks that the legacy full-screen activity binds its video view to the pooled player for its
 * key when given a media source, a player key and a startup mode as intent extras. It loads the
 * source into that player and marks the player full screen. Ad views and pooled players are
 * released after each test.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.fullscreen

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.ads.view.AdVideoViewManager
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmaliaFullscreenActivityTest {
    @After
    fun stop() {
        AdVideoViewManager.destroy()
        PlayerManagerPoolLegacy.releaseAll()
    }

    @Test
    fun `the full-screen screen shows the video of the player it is given, in full screen`() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.setNativeContext(application)
        // As AmaliaRouter.startFullscreen hands the source and the player's key on.
        val intent = Intent(application, AmaliaFullscreenActivity::class.java)
            .putExtra("ARG_MEDIASOURCE", UrlMediaSource(contentUri = "https://media.example/clip.mp4"))
            .putExtra("ARG_PLAYER_KEY", "article-video")
            .putExtra("ARG_STARTUP_MODE", "STARTUP_MODE_FROM_CONTROLS")

        // setup() drives the activity to resumed, so the binding and source load are done before
        // the checks.
        val activity = Robolectric.buildActivity(AmaliaFullscreenActivity::class.java, intent).setup().get()

        // Looking up the same key returns the player the activity took from the pool.
        val player = PlayerManagerPoolLegacy.getPlayer(this, "article-video")
        assertSame(player, activity.controlledVideoView.playerManager)
        // The unique identifier is the URL prefixed with url:, which shows the source from the
        // extra reached the player.
        assertEquals("url:https://media.example/clip.mp4", player.contentState.mediaSource?.uniqueIdentifier)
        // Being in full screen is part of the player's UI state.
        assertTrue(player.uiState.isFullscreen)
    }
}
