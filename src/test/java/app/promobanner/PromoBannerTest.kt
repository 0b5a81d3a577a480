/*
 * Builds one banner through PromoBannerMapper from a teaser with a title, an action URL and two
 * articles, and composes it with showPromoBanner at a compact and at an expanded window width.
 * Teasers go through a stub slot that shows only their id, and each test taps the action label and
 * expects the callback to get the URL exactly once.
 */
package app.promobanner

import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dallania.module.network.model.PromoBannerTeaser
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.PromoBannerAction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feed's promo banner: its title, its teasers in a row, and its action (a button on phones, a link beside the title on wider screens). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromoBannerTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Every ArticleItem field is named, and all but id are null, since the teaser slot reads only
     * the id.
     */
    private fun article(id: String) = ArticleItem(
        id = id, title = null, label = null, introText = null, additionalText = null, detailUrl = null,
        publicationDate = null, picture = null, video = null, style = null, externalUrl = null,
        liveVideoData = null, paidContent = null, articleType = null, commentsEnabled = null,
        commentCount = null, trackingInfo = null, trackingEvents = null, validUntil = null,
        localNewsAnalytics = null,
    )

    private val url = "https://www.news.example/populair"
    /**
     * The action carries only a URL, which is exactly what the callback must receive.
     */
    private val banner = PromoBannerMapper.toBanner(
        PromoBannerTeaser("Populair", null, PromoBannerAction(null, url), listOf(article("a1"), article("a2")))
    )

    private fun showAndTapTheAction(layoutMode: WindowWidthSizeClass): List<String?> {
        val actions = mutableListOf<String?>()
        compose.setContent {
            // The callback records what the action hands out, the teaser slot renders teaser plus
            // the article id so each teaser can be found by text, and the last lambda is a no-op.
            showPromoBanner(banner, layoutMode, { actions += it }, { Text("teaser ${it.id}") }, {})
        }
        compose.onNodeWithText("Populair").assertExists()
        compose.onNodeWithText("teaser a2").assertExists()
        // The same label is the button on Compact and the link beside the title on Expanded, so
        // one helper covers both; onNodeWithText fails if the label appears more than once.
        compose.onNodeWithText("Bekijk meer").performClick()
        return actions
    }

    @Test
    fun onAPhoneTheButtonFollowsTheAction() {
        assertEquals(listOf(url), showAndTapTheAction(WindowWidthSizeClass.Compact))
    }

    @Test
    fun onAWideScreenTheLinkBesideTheTitleFollowsTheAction() {
        assertEquals(listOf(url), showAndTapTheAction(WindowWidthSizeClass.Expanded))
    }
}
