/*
 * Renders the feed's teaser composables one at a time, using ArticleItems built by the article
 * helper. Each test checks which teaser is drawn, by test tag or text, and what each tap hands
 * back. Article taps collect ArticleTapEvents, so the tests can tell whether a tap carried an
 * article id or a link uri. The audio bundle test instead records the ids passed to its
 * teaser-click callback.
 */
package app.section

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.ArticleTapEvent
import app.section.teasers.SectionConfig
import app.ui.components.AudioBundle
import app.ui.components.AudioBundleArticle
import com.dallania.module.network.model.TeaserListAction
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Style
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feed's article blocks: each article drawn by its teaser type, and the titled list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedTeasersTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Only id, title, teaser type and location vary. The type becomes the Style's first value with
     * fixed colours, and a null type gives no Style at all.
     */
    private fun article(id: String, title: String, type: String?, location: String? = null) = ArticleItem(
        id = id, title = title, label = null, introText = null, additionalText = null, detailUrl = null,
        publicationDate = null, picture = null, video = false, style = type?.let { Style(it, "#000000", "#FFFFFF") },
        externalUrl = null, liveVideoData = null, paidContent = false, articleType = null, commentsEnabled = false,
        commentCount = null, trackingInfo = null, trackingEvents = null, validUntil = null, localNewsAnalytics = null,
        location = location,
    )

    @Test
    fun theTwoArticleBlockDrawsEachArticleByItsTypeAndATapOpensIt() {
        val taps = mutableListOf<ArticleTapEvent>()
        compose.setContent {
            DuoTeaserContent(
                articles = listOf(article("1", "Foto van de dag", "picture"), article("2", "Raad stemt in", "standard")),
                onArticleClick = { taps += it },
                config = SectionConfig()
            )
        }
        // Each article is drawn by the teaser matching its Style type: "picture" as pictureTeaser
        // and "standard" as standardTeaser.
        compose.onNodeWithTag("pictureTeaser").assertExists()
        compose.onNodeWithText("Foto van de dag").assertExists()
        compose.onNodeWithTag("standardTeaser").performClick()
        // Only the tapped standard teaser's id, 2, is recorded.
        assertEquals(listOf("2"), taps.map { it.articleId })
    }

    @Test
    fun anArticleOfNoTeaserTypeIsLeftOut() {
        compose.setContent {
            UnoTeaserContent(article = article("3", "Zonder stijl", null), openArticle = {}, config = SectionConfig())
        }
        // With no Style the article has no teaser type, so nothing is drawn, not even its title.
        compose.onNodeWithText("Zonder stijl").assertDoesNotExist()
    }

    @Test
    fun theTopListShowsItsArticlesAsCompactRowsAndItsActionOpensTheLink() {
        val taps = mutableListOf<ArticleTapEvent>()
        compose.setContent {
            TopListTeaser(
                teaserList = listOf(article("4", "Meest gelezen stuk", null, location = "Utrecht")),
                teaserTitle = "Top 5",
                teaserAction = null,
                sectionConfig = SectionConfig(),
                onActionClick = TeaserListAction(uri = "https://news.example/top", title = "Alles"),
                onArticleClick = { taps += it }
            )
        }
        compose.onNodeWithText("Top 5").assertExists()
        // The compact row shows the article's location.
        compose.onNodeWithText("Utrecht").assertExists()
        compose.onNodeWithTag("compactTeaser").performClick()
        // The link tapped here is the TeaserListAction passed as onActionClick; teaserAction stays
        // null.
        compose.onNodeWithText("Alles").performClick()
        // An article tap gives its id with no uri, and the action tap gives the uri with no id.
        assertEquals(listOf("4" to null, null to "https://news.example/top"), taps.map { it.articleId to it.uri })
    }

    @Test
    fun theAudioBundleShowsEachArticlesLengthInMinutesAndATapPicksIt() {
        val picked = mutableListOf<String>()
        compose.setContent {
            AudioBundle(
                title = "Luister",
                subTitle = "Het nieuws van vandaag",
                buttonText = "AFSPELEN",
                articles = listOf(AudioBundleArticle("Het journaal", "7", null, false, null, 150_000)),
                onPlayBundleClicked = {},
                onAudioBundleTeaserClicked = { picked += it },
                onLastIndexUpdated = {}
            )
        }
        // The last AudioBundleArticle value, 150_000, shows as "2 min". Taken as milliseconds that
        // is 2.5 minutes, with the half minute dropped.
        compose.onNodeWithText("2 min").assertExists()
        compose.onNodeWithText("Het journaal").performClick()
        // The value picked is the article's second field, "7".
        assertEquals(listOf("7"), picked)
    }
}
