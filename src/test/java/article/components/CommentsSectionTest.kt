/*
 * Renders CommentsSection with callbacks that only record what they receive, then drives it as a
 * reader would. The tests post a comment, ask for more comments, post an overlong text, tap the
 * login prompt while logged out, and open the code of conduct. The posted, pagesAsked and
 * loginsAsked records are checked after each action. The last test also points the comments API at
 * a TestNewsServer that serves the guidelines.
 */
package article.components

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.dallania.TestNewsServer
import com.dallania.module.network.model.comments.Author
import com.google.firebase.FirebaseApp
import com.dallania.module.network.model.comments.Comment
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommentsSectionTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Each entry is the article id and text that postComment received.
     */
    private val posted = mutableListOf<Pair<String, String>>()
    /**
     * Each entry is the article id, page size and cursor that loadMoreComments received.
     */
    private val pagesAsked = mutableListOf<Triple<String, Int?, String?>>()
    /**
     * Counts calls to navigateToLoginScreen.
     */
    private var loginsAsked = 0

    private val server = TestNewsServer(mapOf("/comments/code-of-conduct" to """["Wees beleefd","Geen reclame"]"""))

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("news.baseUrl")
    }

    /**
     * The loggedIn flag is passed as commentsEnabled. totalComments, nextCursor and hasMore fix
     * the header count and the next page request.
     */
    private fun show(loggedIn: Boolean) = compose.setContent {
        CommentsSection(
            articleId = "a1",
            commentsEnabled = loggedIn,
            commentsTitle = "De nieuwe brug",
            totalComments = 2,
            nextCursor = "c2",
            hasMore = true,
            comments = listOf(Comment("1", "r1", "Eindelijk!", Instant.now().toString(), Author(username = "Piet"))),
            loadMoreComments = { id, size, cursor -> pagesAsked += Triple(id, size, cursor) },
            postComment = { id, text -> posted += id to text },
            reportComment = { _, _ -> },
            navigateToLoginScreen = { loginsAsked++ }
        )
    }

    @Test
    fun aLoggedInReaderPostsACommentOnTheArticleAndAsksForTheNextPage() {
        show(loggedIn = true)
        // The header shows totalComments, 2, even though the list holds only one comment.
        compose.onNodeWithText("2 REACTIES").assertExists()
        compose.onNodeWithText("Eindelijk!").assertExists()

        compose.onNode(hasSetTextAction()).performTextInput("Mooi stuk")
        compose.onNodeWithText("Plaats reactie").performClick()
        // The text is posted once, for article a1.
        assertEquals(listOf("a1" to "Mooi stuk"), posted)
        compose.onNodeWithText("Je reactie is geplaatst.").assertExists()

        compose.onNodeWithText("Meer reacties").performClick()
        // The next page is asked for with size 3 and the cursor c2 that was passed in as
        // nextCursor.
        assertEquals(listOf(Triple<String, Int?, String?>("a1", 3, "c2")), pagesAsked)
    }

    @Test
    fun aCommentOverFiveHundredCharactersIsDroppedSoNothingIsPosted() {
        show(loggedIn = true)
        // One character over five hundred.
        compose.onNode(hasSetTextAction()).performTextInput("x".repeat(501))
        compose.onNodeWithText("Plaats reactie").performClick()
        assertEquals(emptyList<Pair<String, String>>(), posted)
        // The rejection is shown as a toast, and the reader is not sent to login.
        assertEquals("Je reactie is leeg.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, loginsAsked)
    }

    @Test
    fun aLoggedOutReaderIsSentToLogin() {
        show(loggedIn = false)
        compose.onNodeWithText("Log in om te reageren").performClick()
        assertEquals(1, loginsAsked)
        assertEquals(emptyList<Pair<String, String>>(), posted)
    }

    @Test
    fun theGuidelinesLinkShowsTheCodeOfConductFromTheCommentsApiUntilItIsClosed() {
        // Firebase and the base URL are set up before the section is shown, so the guidelines
        // request goes to the local server.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        System.setProperty("news.baseUrl", server.baseUrl)
        show(loggedIn = true)

        compose.onNodeWithText("Lees onze spelregels").performClick()
        // assertExists throws while the text is absent, so runCatching turns it into a
        // true-or-false condition; the wait allows up to 10 seconds for the fetch.
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Geen reclame").assertExists() }.isSuccess }
        compose.onNodeWithText("Wees beleefd").assertExists()

        compose.onNodeWithText("Opslaan").performClick()
        compose.onNodeWithText("Geen reclame").assertDoesNotExist()
        // Opening and closing the guidelines made exactly one request in all.
        assertEquals(listOf("/comments/code-of-conduct"), server.requests)
    }
}
