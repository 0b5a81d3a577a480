/*
 * Renders ComponentsList inside a 60 dp high box, scrolls the list to an index and inspects the
 * scroll analytics actions it reported. Each test builds an ArticleDetail whose components decide
 * the list's items. Two tests read articleElementIdInView from the last UpdateScrollPercentage
 * action, and the comments test records the cursors passed to loadMoreComments. The recommendation
 * view model is wired to a repository and a request builder that emit nothing, so recommendations
 * have nothing to load.
 */
package article.components

import analytics2.ScrollAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.article.ArticleScrollState
import app.remoteconfig.RemoteConfigSource
import com.dallania.module.network.model.ArticleDetail
import com.dallania.module.network.model.Comments
import com.dallania.module.network.model.InsetComponent
import com.dallania.module.network.model.Paragraph
import com.dallania.module.network.model.RecommendationResponse
import kotlinx.coroutines.flow.emptyFlow
import model.RecommendationRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pritefen.recommendation.RecommendationRepository
import pritefen.recommendation.RecommendationRequestBuilder
import pritefen.recommendation.RecommendationUseCase
import pritefen.recommendation.RecommendationViewModel

/** The article's list of components, and the scroll analytics that name the component in view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComponentsListTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Returns only the UpdateScrollPercentage actions, in arrival order, among all actions that
     * onArticleAnalyticsAction received. commentsTitle is read during composition, so a state
     * change in it recomposes the list.
     */
    private fun reportsOf(
        article: ArticleDetail, scrollTo: Int, commentsTitle: () -> String? = { null },
        loadMoreComments: (String, Int?, String?) -> Unit = { _, _, _ -> },
    ): List<ScrollAction.UpdateScrollPercentage> {
        val actions = mutableListOf<ScrollAction>()
        compose.setContent {
            // The small height keeps most items off screen, so the scroll position decides which
            // component is in view.
            Box(Modifier.height(60.dp)) {
                ComponentsList(
                    "a1", article, ArticleScrollState(0, 0), null, false, false, commentsTitle(), null,
                    onLanviTecItemTap = {}, onArticleDispose = {}, onArticleAnalyticsAction = { actions += it },
                    loadMoreComments = loadMoreComments, postComment = { _, _ -> }, reportComment = { _, _ -> },
                    navigateToLoginScreen = {}, navigateToImageGallery = {}, onLinkClicked = {}, onTtsFeedbackClicked = {},
                    adContext = ApplicationProvider.getApplicationContext(), shareIntent = {},
                    recommendationViewModel = remember { RecommendationViewModel(
                        RecommendationUseCase(object : RecommendationRepository {
                            override fun getRecommendationList(recommendationRequest: RecommendationRequest) = emptyFlow<RecommendationResponse>()
                        }),
                        object : RecommendationRequestBuilder {
                            override fun buildRecommendationRequests(articleId: String, section: String?) = emptyFlow<RecommendationRequest>()
                        },
                        object : RemoteConfigSource {
                            // Remote config returns the caller's default for longs and false for
                            // flags, so feature switches stay at their fallbacks.
                            override fun getLong2(key: String, defaultValue: Long) = defaultValue
                            override fun getBoolean(key: String, staticValue: String) = false
                        },
                    ) },
                )
            }
        }
        // Scrolls the single scrollable node, the list, to the given item index.
        compose.onNode(hasScrollAction()).performScrollToIndex(scrollTo)
        compose.waitForIdle()
        return actions.filterIsInstance<ScrollAction.UpdateScrollPercentage>()
    }

    @Test
    fun scrolledBelowAnInsetItReportsTheComponentInView() {
        // The first paragraph, the inset's two items, then the last paragraph.
        val article = ArticleDetail(
            componentsList = listOf(
                Paragraph("De brug is open.", "p1"),
                InsetComponent(listOf(Paragraph("Lengte: 120 meter.", "s1"), Paragraph("Kosten: 4 miljoen.", "s2")), "in1"),
                Paragraph("De eerste fietsers rijden eroverheen.", "p2"),
            ),
            share = null, comments = null,
        )
        // At index 3 the item in view is p2, reported by its own id and not by the inset's id.
        assertEquals("p2", reportsOf(article, 3).last().articleElementIdInView)
    }

    @Test
    fun anAdvertorialsHeaderInViewIsNoComponent() {
        val article = ArticleDetail(
            componentsList = listOf(Paragraph("De brug is open.", "p1"), Paragraph("De eerste fietsers rijden eroverheen.", "p2")),
            label = "Fietsbond", advertorial = true, share = null, comments = null,
        )
        // Index 0 is the advertorial header, which reports a null element id rather than p1.
        assertEquals(null, reportsOf(article, 0).last().articleElementIdInView)
    }

    @Test
    fun theFirstPageOfCommentsIsAskedForOnce() {
        // No components and comments enabled, so scrolling to index 0 shows the comments item.
        val article = ArticleDetail(componentsList = listOf(), share = null, comments = Comments(commentsEnabled = true))
        val title = mutableStateOf<String?>(null)
        val cursors = mutableListOf<String?>()
        // The comments item in view while its comments load, then a recomposition.
        reportsOf(article, 0, { title.value }) { _, _, cursor -> cursors += cursor }
        // Changing the title recomposes the list. A second request for the first page would add
        // another cursor.
        title.value = "Reacties"
        compose.waitForIdle()
        // Exactly one request, with a null cursor for the first page.
        assertEquals(listOf<String?>(null), cursors)
    }
}
