/*
 * Starts GamesDestinationPlayerActivity from the intent that the host's result contract builds,
 * while a loopback test backend serves one publication. The test then waits until the game page's
 * indeterminate progress indicator appears in the compose tree. The backend records each path it
 * is asked for. The final assertion uses that record to check that the activity fetched exactly
 * one publication, p1.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui

import android.app.Application
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.destination.games.GamesDestinationTestBackend
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.AmaliaGamesDestinationPlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResultContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The games destination's player as the details page opens it: it loads the publication from the
 * backend (on loopback) and puts the game's container, loading the game page, in place of its skeleton.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamesDestinationPlayerActivityTest {
    /**
     * An empty compose rule is used because Robolectric builds the activity, not the rule. The
     * rule only queries the compose content that the activity sets.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Only p1's publication path gets a 200 with JSON. Any other path gets 404 with a plain-text
     * body.
     */
    private val backend = GamesDestinationTestBackend { path ->
        when (path) {
            "/games/publications/p1" -> 200 to
                """{"publicationId":"p1","gameId":"woord","gameVariantId":"easy","title":"Woordzoeker vandaag",""" +
                """"url":"https://games.example/woord/p1","icon":${image("p1")}}"""
            else -> 404 to "not found"
        }
    }

    /**
     * The backend must run before the activity is built, because the publication load starts
     * during setup.
     */
    @Before
    fun start() = backend.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun loadsThePublicationAndOpensItsGame() {
        // The intent is built through the contract, as the host builds it, with publication "p1"
        // and empty start params.
        val intent = AmaliaGamesDestinationPlayerResultContract(AmaliaGamesDestinationPlayerFactory())
            .createIntent(ApplicationProvider.getApplicationContext(), AmaliaGamesDestinationPlayerConfig("p1", emptyMap()))
        // setup() drives the activity through create, start and resume, so its compose content
        // exists before the wait.
        Robolectric.buildActivity(GamesDestinationPlayerActivity::class.java, intent).setup()

        // The game page's loading indicator, which only the game's container shows.
        val loadingGame = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)
        // The publication is fetched over a real socket, so the test polls the semantics tree for
        // up to 60 seconds. If the timeout is reached, waitUntil throws and the test fails.
        compose.waitUntil(timeoutMillis = 60_000) { compose.onAllNodes(loadingGame).fetchSemanticsNodes().isNotEmpty() }

        // The backend's list is read under its own monitor. Filtering on "publications" ignores
        // any other requests and requires exactly one fetch, for p1.
        assertEquals(listOf("/games/publications/p1"), synchronized(backend.asked) { backend.asked.filter { "publications" in it } })
    }
}
