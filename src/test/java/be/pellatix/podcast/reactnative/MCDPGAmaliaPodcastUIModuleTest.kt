package be.pellatix.podcast.reactnative

import android.app.Application
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import base.SdkReactPackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.player.session.PlayerManagerSessionService
import nl.garnolin.mcdpg.amalia.core.data.api.OmnyTestApi
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.activity.MCDPGPodcastNotificationLandingActivity
import nl.garnolin.mcdpg.amalia.podcast.ui.dialog.MCDPGPodcastDialog
import nl.garnolin.mcdpg.amalia.podcast.ui.miniplayer.MCDPGPodcastMiniPlayerManager
import nl.garnolin.mcdpg.amalia.podcast.ui.miniplayer.MCDPGPodcastMiniPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MCDPGAmaliaPodcastUIModuleTest {

    /** The activities a test opened: each is destroyed after it, with the dialogs it holds. */
    private val opened = mutableListOf<ActivityController<out AppCompatActivity>>()

    @After
    fun stop() {
        // The screens go first: a dialog that closes after its player was released would ask the pool for a new one.
        opened.reversed().forEach { it.pause().stop().destroy() }
        PlayerManagerPoolLegacy.releaseAll()
    }

    @Test
    fun `startFullscreenPodcast opens the podcast player dialog for the episode and binds the mini player to the screen`() {
        // The Omny API on loopback, answering the episode (with no audio to play).
        OmnyTestApi.serve(mapOf("/org-1/clips/clip-9" to """{"Id":"clip-9","Title":"Aflevering negen"}"""))
        val asked = OmnyTestApi.requests.size
        val application = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.setNativeContext(application)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { opened += it }.get()
        val reactContext = ReactApplicationContext(application).apply { onHostResume(activity) }
        // The module as the program's React Native package registers it.
        val module = SdkReactPackage().createNativeModules(reactContext).filterIsInstance<MCDPGAmaliaPodcastUIModule>().single()

        module.startFullscreenPodcast(JavaOnlyMap.of("type", "omny", "clipId", "clip-9", "organizationId", "org-1"))
        activity.supportFragmentManager.executePendingTransactions()

        val dialog = activity.supportFragmentManager.findFragmentByTag("omny:org-1:clip-9") as MCDPGPodcastDialog
        assertTrue(dialog.isAdded && MCDPGPodcastDialog.isShowing)
        // The dialog plays the episode on the player of its own key, which the mini player follows.
        assertEquals("omny:org-1:clip-9", MCDPGPodcastMiniPlayerManager.playerKey)
        val container = activity.findViewById<ViewGroup>(android.R.id.content).findViewById<ViewGroup>(R.id.podcast_container)
        assertTrue(container.getChildAt(0) is MCDPGPodcastMiniPlayerView)
        // The episode fetched from the Omny API gives the dialog its title.
        val title = dialog.requireView().findViewById<TextView>(R.id.title)
        idleMainLooperUntil { title.text.isNotEmpty() }
        assertEquals("Aflevering negen", title.text.toString())
        assertEquals(listOf("/org-1/clips/clip-9"), OmnyTestApi.requests.drop(asked))
    }

    /** Opens the podcast dialog of an episode with audio through the module, as React Native does. */
    private fun openPlayingEpisode(clipId: String): AppCompatActivity {
        OmnyTestApi.serve(mapOf("/org-1/clips/$clipId" to """{"Id":"$clipId","Title":"Aflevering","AudioUrl":"http://127.0.0.1:9/$clipId.mp3"}"""))
        val application = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.setNativeContext(application)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { opened += it }.get()
        val reactContext = ReactApplicationContext(application).apply { onHostResume(activity) }
        SdkReactPackage().createNativeModules(reactContext).filterIsInstance<MCDPGAmaliaPodcastUIModule>().single()
            .startFullscreenPodcast(JavaOnlyMap.of("type", "omny", "clipId", clipId, "organizationId", "org-1"))
        activity.supportFragmentManager.executePendingTransactions()
        return activity
    }

    @Test
    fun `a playing episode starts the media-session service, which puts its player in the foreground notification`() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        openPlayingEpisode("clip-7")

        // The dialog's episode plays with notifications, so its new player starts the session service.
        lateinit var started: android.content.Intent
        idleMainLooperUntil {
            shadowOf(application).nextStartedService?.takeIf { it.component?.className == PlayerManagerSessionService::class.java.name }
                ?.also { started = it } != null
        }
        assertEquals("omny:org-1:clip-7", started.getStringExtra(PlayerManagerSessionService.ARG_PLAYER_KEY))

        val controller = Robolectric.buildService(PlayerManagerSessionService::class.java, started).create().startCommand(0, 1)
        val service = controller.get()
        assertEquals(MCDPGConfiguration.mediaNotificationId, shadowOf(service).lastForegroundNotificationId)
        // The service ties the key's player to a media session.
        assertEquals("omny:org-1:clip-7", service.mediaSession?.id)
        // Its own stop (session closed, player stopped), then the end that Android gives a service that stopped itself.
        service.stop()
        controller.destroy()
    }

    @Test
    fun `the notification's landing closes at once when no player is active`() {
        AmaliaSdk.setNativeContext(ApplicationProvider.getApplicationContext<Application>())
        PlayerManagerPoolLegacy.releaseAll()

        val landing = Robolectric.buildActivity(MCDPGPodcastNotificationLandingActivity::class.java).setup().also { opened += it }.get()

        assertTrue(landing.isFinishing)
    }

    @Test
    fun `the notification's landing reopens the dialog of the active player and closes with it`() {
        val activity = openPlayingEpisode("clip-8")
        idleMainLooperUntil { PlayerManagerPoolLegacy.activePlayer?.contentState?.mediaSource != null }
        (activity.supportFragmentManager.findFragmentByTag("omny:org-1:clip-8") as MCDPGPodcastDialog).dismissAllowingStateLoss()
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(MCDPGPodcastDialog.isShowing)

        // The dialog routed notification taps to the landing activity.
        val intent = AmaliaRouter.notificationIntentCreator!!.invoke(activity)!!
        assertEquals(MCDPGPodcastNotificationLandingActivity::class.java.name, intent.component?.className)
        val landingController = Robolectric.buildActivity(MCDPGPodcastNotificationLandingActivity::class.java, intent).setup()
        opened += landingController
        val landing = landingController.get()
        landing.supportFragmentManager.executePendingTransactions()

        val dialog = landing.supportFragmentManager.findFragmentByTag("PodcastDialog") as MCDPGPodcastDialog
        assertEquals("omny:org-1:clip-8", dialog.requireArguments().getString(MCDPGPodcastDialog.ARG_PLAYER_KEY))
        dialog.dismiss()
        assertTrue(landing.isFinishing)
    }
}
