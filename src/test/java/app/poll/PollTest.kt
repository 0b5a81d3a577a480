/*
 * Composes the article poll with a local server that answers the vote path with updated results.
 * It checks both ways into the results view: voting posts the choice and shows the returned
 * percentages and total, while a poll the app database already marks as voted opens on its own
 * initial numbers without any request. The app finds the server through the news.baseUrl system
 * property, which is set when the server is created and cleared in tearDown.
 */
package app.poll

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dallania.TestNewsServer
import com.dallania.module.network.model.Option
import com.dallania.module.network.model.Poll
import com.google.firebase.FirebaseApp
import com.pritefen.db.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The article's poll as GenericArticleComponent shows it: vote, then the results the backend gives back. */
@RunWith(RobolectricTestRunner::class)
class PollTest {
    @get:Rule
    val compose = createComposeRule()

    private val results = """{"id":"7","title":"Wie wint?","voteUrl":"polls/7/vote","votingEnabled":true,"totalVotes":10,
        "options":[{"label":"Ajax","value":"a","votesCount":7,"votesPercent":70},{"label":"PSV","value":"p","votesCount":3,"votesPercent":30}]}"""
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and request list.
     */
    private val server = TestNewsServer(mapOf("/polls/7/vote" to results))
        .also { System.setProperty("news.baseUrl", it.baseUrl) }

    /**
     * The initial data differs from the server's: 9 votes at 67 and 33 percent against 10 at 70
     * and 30, so the numbers on screen show which source the view used.
     */
    private fun poll(id: String) = Poll(id, "Wie wint?", "polls/$id/vote", true, 9,
        listOf(Option("Ajax", "a", 6, 67), Option("PSV", "p", 3, 33)))

    @Before
    fun setUp() {
        // As the manifest's FirebaseInitProvider does in the program: the API's A/B headers read remote config.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("news.baseUrl")
    }

    @Test
    fun votingPostsTheChoiceAndShowsTheReturnedResults() {
        compose.setContent { Poll(initialPoll = poll("7")) }
        compose.onNodeWithText("Wie wint?").assertExists()
        compose.onNodeWithText("PSV").performClick()
        // Selecting PSV and then tapping Stem sends the vote; the wait below lasts until the
        // returned 70 percent appears, for up to 10 s.
        compose.onNodeWithText("Stem").performClick()

        compose.waitUntil(10_000) { compose.onAllNodesWithTextExists("Ajax (70%)") }
        compose.onNodeWithText("PSV (30%)").assertExists()
        compose.onNodeWithText("10 stemmen").assertExists()
        // After voting, the option to change the vote must not be shown.
        compose.onNodeWithText("Stem wijzigen").assertDoesNotExist()
        assertEquals(listOf("/polls/7/vote"), server.requests)
    }

    @Test
    fun aPollVotedBeforeOpensOnItsResults() {
        val dao = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).votedPollDao
        // upsert runs inside runBlocking, so poll 8 is stored as voted before composition starts.
        runBlocking { dao.upsert(app.data.entity.PollEntity("8")) }
        compose.setContent { Poll(initialPoll = poll("8")) }

        compose.waitUntil(10_000) { compose.onAllNodesWithTextExists("Ajax (67%)") }
        compose.onNodeWithText("9 stemmen").assertExists()
        // The shown 67 percent and 9 votes come from poll 8's own data, and the server got no
        // request.
        assertEquals(emptyList<String>(), server.requests)
    }

    /**
     * Unlike onNodeWithText, this returns false rather than failing when no node or several nodes
     * match, which waitUntil needs while it polls.
     */
    private fun androidx.compose.ui.test.junit4.ComposeContentTestRule.onAllNodesWithTextExists(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
}
