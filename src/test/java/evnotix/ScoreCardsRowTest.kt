/*
 * Renders ScoreCardsRow in a Compose test rule and records every ArticleTapEvent its callback
 * reports. The first test passes a card with a stale "0-0" score and waits up to ten seconds for
 * the node whose content description carries the backend's "67'" and 2 - 1, then taps it. The
 * second test passes no cards and taps the fixed "Live voetbal" button. Firebase is initialized in
 * both tests, but only the first sets news.baseUrl, so only it can reach the server.
 */
package evnotix

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.navigation.ArticleTapEvent
import com.dallania.TestNewsServer
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feed's live score cards: an ongoing match is polled from the backend, and a tap opens its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScoreCardsRowTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * JSON fragment shared by both teams: no goals and no tiebreak winner.
     */
    private val team = """"goals":[],"victoriousInTiebreak":null"""
    private val server = TestNewsServer(
        mapOf(
            "/evnotix/m1" to """{"teasers":[{"id":"m1","detailUrl":"ignored","timestamp":"67'",
                "score":"2-1","ongoing":true,"tiebreaker":null,
                "home":{"name":"HOM","fullName":"Home","logo":"h.png","lastScored":true,$team},
                "visitor":{"name":"VIS","fullName":"Visitors","logo":"v.png","lastScored":false,$team}}]}""",
        )
    )

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("news.baseUrl")
    }

    @Test
    fun anOngoingMatchShowsTheBackendsScoreAndATapOpensItsPage() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        System.setProperty("news.baseUrl", server.baseUrl)
        val url = "https://www.news.example/match/m1"
        // The card starts at 20:00 and 0-0, so only a refresh from the server can produce the
        // "67'" and 2 - 1 in the description awaited below.
        val card = ScoreCard(
            "m1", url, "20:00", "0-0",
            TeamSummary("HOM", "Home", null, "0", false, emptyList()),
            TeamSummary("VIS", "Visitors", null, "0", false, emptyList()),
            ongoing = true, tiebreaker = ""
        )
        val taps = mutableListOf<ArticleTapEvent>()
        compose.setContent { ScoreCardsRow(listOf(card)) { taps += it } }

        // Polls for up to 10 000 ms. The description is built from the timestamp, the full names
        // and the score, for example "67': Home tegen Visitors. 2 - 1".
        compose.waitUntil(10_000) {
            compose.onAllNodes(androidx.compose.ui.test.hasContentDescription("67': Home tegen Visitors. 2 - 1"))
                .fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithContentDescription("67': Home tegen Visitors. 2 - 1").performClick()

        // A tap reports the card's own detail URL, with both other fields null.
        assertEquals(listOf(ArticleTapEvent(null, null, url)), taps)
    }

    @Test
    fun aBlockWithoutMatchesShowsOnlyTheFootballCenterButton() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        val taps = mutableListOf<ArticleTapEvent>()
        compose.setContent { ScoreCardsRow(emptyList()) { taps += it } }

        compose.onNodeWithContentDescription("Live voetbal").performClick()

        // With no cards, the only tappable button opens FOOTBALL_CENTER's URL.
        assertEquals(listOf(ArticleTapEvent(null, null, EvnoTixSource.FOOTBALL_CENTER.url)), taps)
    }
}
