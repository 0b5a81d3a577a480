package nl.garnolin.mcdpg.amalia.core.player.session

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.core.data.api.OmnyTestApi
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.OmnyMediaSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerManagerSessionServiceTest {
    private val key = "omny:org-1:clip-7"

    // The pool releases the key's player (and its ExoPlayer thread), so nothing plays on after the test.
    @After
    fun release() = PlayerManagerPoolLegacy.release(key)

    @Test
    fun `a legacy player whose source asks for notifications starts the session service, which holds it in a media session in the foreground`() {
        OmnyTestApi.serve(mapOf("/org-1/clips/clip-7" to """{"Id":"clip-7","Title":"Aflevering","AudioUrl":"http://127.0.0.1:9/clip-7.mp3"}"""))
        val application = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.setNativeContext(application)
        // An episode as the podcast player sets it: with its notification.
        val player = PlayerManagerPoolLegacy.getPlayer(this, key)
        player.setSource(OmnyMediaSource("clip-7", "org-1").apply { controlOptions.notificationEnabled = true })
        idleMainLooperUntil { (player.src as? OmnyMediaSource)?.extra?.clip != null }

        // Audio gets no ad, so play builds the content player, which starts the service for its key.
        player.play()
        val started = shadowOf(application).nextStartedService
        assertEquals(PlayerManagerSessionService::class.java.name, started.component?.className)
        assertEquals(key, started.getStringExtra(PlayerManagerSessionService.ARG_PLAYER_KEY))

        val service = Robolectric.buildService(PlayerManagerSessionService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(MCDPGConfiguration.mediaNotificationId, shadowOf(service).lastForegroundNotificationId)
        assertEquals(key, service.mediaSession?.id)

        service.stop()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
    }
}
