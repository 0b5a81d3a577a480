/*
 * Starts EvnoTixViewModel against a TestNewsServer that serves summaries for the ids "m1,m2", then
 * idles the main looper until the state holds cards. The served list has one full teaser followed
 * by a null entry, and exactly one card must result. The remaining assertions trace how the
 * teaser's fields map onto the card.
 */
package evnotix

import androidx.test.core.app.ApplicationProvider
import com.dallania.TestNewsServer
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

/** The live score cards: the match summaries fetched from the news backend, mapped to cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EvnoTixViewModelTest {

    /**
     * JSON fragment shared by both teams: no goals and no tiebreak winner.
     */
    private val team = """"goals":[],"victoriousInTiebreak":null"""
    private val server = TestNewsServer(
        mapOf(
            "/evnotix/m1,m2" to """{"teasers":[{"id":"m1","detailUrl":"ignored","timestamp":"20:00",
                "score":"2-1","ongoing":true,"tiebreaker":null,
                "home":{"name":"HOM","fullName":"Home","logo":"h.png","lastScored":true,$team},
                "visitor":{"name":"VIS","fullName":"Visitors","logo":"v.png","lastScored":false,$team}},
                null]}""",
        )
    )

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("news.baseUrl")
    }

    @Test
    fun requestUpdatesFillsTheScoreCardsFromTheBackend() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        System.setProperty("news.baseUrl", server.baseUrl)
        val viewModel = EvnoTixViewModel()

        // The map gives the detail URL for each id, and the card takes it instead of the served
        // "ignored" detailUrl.
        viewModel.requestUpdates("m1,m2", mapOf("m1" to "https://www.news.example/match/m1"))
        idleMainLooperUntil { viewModel.state.value.scoreCards.isNotEmpty() }

        val card = viewModel.state.value.scoreCards.single()
        assertEquals("https://www.news.example/match/m1", card.detailUrl)
        // The score "2-1" is split at the dash: the home side gets "2" and the visitors "1".
        assertEquals(listOf("HOM", "2", true), listOf(card.home.abbreviation, card.home.score, card.home.lastScored))
        assertEquals(listOf("VIS", "1", false), listOf(card.visitor.abbreviation, card.visitor.score, card.visitor.lastScored))
        // A null tiebreaker is expected to become an empty string.
        assertEquals(listOf("20:00", true, ""), listOf(card.timestamp, card.ongoing, card.tiebreaker))
    }
}
