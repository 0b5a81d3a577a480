package app.article.advertorial

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import article.components.HeaderStyle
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
        compose.setContent { AdvertorialDisclaimer("Fietsbond", HeaderStyle.Advertorial, onClick = {}) }
        compose.onNodeWithText("Dit artikel is gemaakt in samenwerking met Fietsbond.").assertExists()
    }
}
