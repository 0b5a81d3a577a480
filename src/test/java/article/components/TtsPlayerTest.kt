package article.components

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import com.dallania.TestNewsServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import java.io.File
import java.net.URI
import news.NewsServer
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.useLoopbackMcWorld
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

/** The article's text-to-speech player in the article screen, with remote config FEATURE_TTS_PLAYER on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class TtsPlayerTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theArticlesTtsComponentShowsTheAudioEmbedWithTheTimeToListenAndTheDisclaimer() {
        val flag = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("FEATURE_TTS_PLAYER" to "enabled"))
        compose.waitUntil(10_000) { flag.isComplete }
        NewsServer(File("src/test/resources/start/news")).start().use {
            // The media API on loopback, with the spoken version of the publication that the article's tts component names.
            TestNewsServer(mapOf("/v1/article_audio/a-tts" to """{"publicationId":"a-tts","audioUrl":"http://127.0.0.1:9/a-tts.mp3","duration":95000}""")).use { media ->
                AmaliaKoinContext.instance.requireKoin("test").useLoopbackMcWorld(URI(media.baseUrl).port)
                ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                    scenario.onActivity {
                        it.navController.navigate(R.id.action_global_articleViewFragment, bundleOf("articleIds" to arrayOf("tts1"), "selectedArticleId" to "tts1"))
                    }
                    // The embed fetched the spoken version and waits, with its length, for a tap; the disclaimer below it.
                    compose.waitUntil(30_000) { compose.onAllNodesWithText("1:35").fetchSemanticsNodes().isNotEmpty() }
                    compose.onAllNodesWithText("Geef je mening", substring = true).fetchSemanticsNodes().single()
                    assertEquals(listOf("/v1/article_audio/a-tts"), media.requests)
                }
            }
        }
    }
}
