/*
 * Renders AppInfoView with fixed values and checks that a long press on the push token row puts
 * that row's value, not its label, on the system clipboard. The clipboard is read from the
 * application context's ClipboardManager, which Robolectric backs, once Compose is idle.
 */
package app.settings.views

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppInfoViewTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aLongPressOnARowCopiesItsValue() {
        compose.setContent {
            AppInfoView(
                appName = "Nieuws",
                appVersion = "8.65.1",
                pushToken = "push-token-1",
                firebaseInstanceId = "fid-1",
                userId = "user-1",
                deviceName = "Pixel",
                androidVersion = "15",
                temptationTrackingId = "ttid-1",
            )
        }

        compose.onNodeWithText("Push token").performTouchInput { longClick() }
        // Lets the long press and the copy it triggers finish before the clipboard is read.
        compose.waitForIdle()

        val clipboard = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(ClipboardManager::class.java)
        // The clip's first item must hold exactly the pushToken value passed in, push-token-1.
        assertEquals("push-token-1", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
