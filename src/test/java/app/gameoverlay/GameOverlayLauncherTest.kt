/*
 * Boots the real application against a local news server that serves fixture files, then opens
 * MainActivity with a VIEW intent for a puzzle URL. The test idles the main looper until the
 * activity starts the game overlay's id-resolver activity, and reads that intent's serializable
 * init config: its id must be a Game carrying the number from the path, and its deep-link
 * parameters the query string.
 */
package app.gameoverlay

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import java.io.File
import news.NewsServer
import nl.garnolin.mcdpg.amalia.game.overlay.ui.GameIdResolverActivity
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.InitGameOverlayConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class GameOverlayLauncherTest {

    @Test
    fun aDeepLinkToAGameOpensTheGameOverlayForThatGameWithItsStartParameters() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            val link = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://www.newsapp.example/fun/puzzels/g7~kruiswoord?level=2"))
            val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
            var overlay: Intent? = null
            // Startup is asynchronous, so the looper is idled until a match turns up; each pass
            // drains the queued started intents, keeps the first that targets
            // GameIdResolverActivity, and the elvis keeps a match found earlier.
            idleMainLooperUntil {
                overlay = overlay ?: generateSequence { shadowOf(activity).nextStartedActivity }
                    .firstOrNull { it.component?.className == GameIdResolverActivity::class.java.name }
                overlay != null
            }

            @Suppress("DEPRECATION")
            val config = overlay!!.getSerializableExtra("ARG_GAME_OVERLAY_INIT_CONFIG") as InitGameOverlayConfig
            assertTrue(config.id is MCDPGGameOverlayId.Game)
            // The path segment g7~kruiswoord must give id 7, and level=2 the only parameter.
            assertEquals("7", config.id.id)
            assertEquals(mapOf("level" to "2"), config.deeplinkParams)
        }
    }
}
