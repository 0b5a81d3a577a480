package be.pellatix.podcast.reactnative

import android.app.Application
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import base.SdkReactPackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.data.api.OmnyTestApi
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.dialog.MCDPGPodcastDialog
import nl.garnolin.mcdpg.amalia.podcast.ui.miniplayer.MCDPGPodcastMiniPlayerManager
import nl.garnolin.mcdpg.amalia.podcast.ui.miniplayer.MCDPGPodcastMiniPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MCDPGAmaliaPodcastUIModuleTest {

    @After
    fun stop() {
        PlayerManagerPoolLegacy.releaseAll()
    }

    @Test
    fun `startFullscreenPodcast opens the podcast player dialog for the episode and binds the mini player to the screen`() {
        // The Omny API on loopback, answering the episode (with no audio to play).
        OmnyTestApi.serve(mapOf("/org-1/clips/clip-9" to """{"Id":"clip-9","Title":"Aflevering negen"}"""))
        val asked = OmnyTestApi.requests.size
        val application = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.setNativeContext(application)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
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
}
