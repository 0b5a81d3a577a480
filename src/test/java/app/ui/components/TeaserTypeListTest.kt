/*
 * Renders showTeaserTypeList with all three info slots and a list price, then checks what appears.
 * The title and first info are shown, while in this combination the third info and the price line
 * are absent.
 */
package app.ui.components

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.teaser.TeaserImage
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The list teaser: its title beside the image, and the info line by its priority. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TeaserTypeListTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTheTitleAndTheFirstInfoBeforeTheThirdAndThePrice() {
        compose.setContent {
            // The image has no URL and uses a platform drawable, and the indicator slot is left
            // empty.
            showTeaserTypeList(
                image = TeaserImage(null, android.R.drawable.ic_menu_gallery),
                title = "Nieuwe brug open",
                firstInfo = "Rotterdam",
                thirdInfo = "5 min geleden",
                listPrice = ListPrice("8,00", "10,00"),
                selriTiaIndicator = {}
            )
        }
        compose.onNodeWithText("Nieuwe brug open").assertExists()
        compose.onNodeWithText("Rotterdam").assertExists()
        compose.onNodeWithText("5 min geleden").assertDoesNotExist()
        // The price line would name the list price and then the sale price; here it must not
        // appear.
        compose.onNodeWithText("Van 10,00 voor 8,00").assertDoesNotExist()
    }
}
