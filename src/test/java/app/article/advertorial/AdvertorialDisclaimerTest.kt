/*
 * Renders the disclaimer composable under a Compose test rule and checks its text for two header
 * styles. The advertorial style puts the given partner into the sentence, and the UAM style
 * carries the disclaimer page URL taken from dynamic config as a url string annotation.
 */
package app.article.advertorial

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import article.components.HeaderStyle
import com.pritefen.dynamicconfig.DynamicConfigUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The advertorial's disclaimer below the article. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdvertorialDisclaimerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun namesThePartnerOfAnAdvertorial() {
        // onClick is a no-op because only the text is checked.
        compose.setContent { AdvertorialDisclaimer("Fietsbond", HeaderStyle.Advertorial, onClick = {}) }
        compose.onNodeWithText("Dit artikel is gemaakt in samenwerking met Fietsbond.").assertExists()
    }

    @Test
    fun linksTheUserGeneratedDisclaimerToItsPage() {
        // The config is parsed before setContent, so the URL is in place when the text is built.
        DynamicConfigUtils.parseConfig("""{"UAM_DISCLAIMER_URL":"https://www.newsapp.example/uam"}""")
        compose.setContent { AdvertorialDisclaimer(null, HeaderStyle.UAM, onClick = {}) }
        // Takes the node's first AnnotatedString and collects every url annotation over its whole
        // length; exactly one, the configured URL, is expected.
        val text = compose.onNodeWithText("Dit artikel is overgenomen uit andere media.").fetchSemanticsNode().config[SemanticsProperties.Text].first()
        assertEquals(listOf("https://www.newsapp.example/uam"), text.getStringAnnotations("url", 0, text.length).map { it.item })
    }
}
