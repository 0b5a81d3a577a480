/*
 * Drives the login screen and the registration confirmation screen through their view trees,
 * checking the text they show and the activities they start. views() walks the window's decor view
 * depth-first and collects each view of the given type, so buttons are picked by label and fields
 * come in layout order. Each test builds its activity from the activity's own createIntent and
 * then clicks through it.
 */
package mobi.zennotix.pellatix.gmp.activities

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import mobi.zennotix.pellatix.gmp.activities.forms.LoginActivity
import mobi.zennotix.pellatix.gmp.activities.forms.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginScreensTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * A view of the wanted type is returned alone, without searching its children; otherwise a
     * ViewGroup's children are searched in index order, and any other view gives an empty list.
     */
    private fun <T> views(root: android.view.View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is android.view.ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> emptyList()
    }

    @Test
    fun theLoginFormIsFilledFromItsIntentAndShowsWhyLoggingInFailed() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(app, "an@example.com", "secret")).setup().get()
        val root = activity.window.decorView
        val fields = views(root, EditText::class.java)
        // The two fields are expected in order email then password, as passed to createIntent.
        assertEquals(listOf("an@example.com", "secret"), fields.map { it.text.toString() })

        views(root, Button::class.java).first { it.text == "Log in" }.performClick()
        // Idling the main looper lets the login attempt finish and post its error before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        // The sign-in service is not reachable, so login fails, the reason is shown and the
        // activity stays open.
        assertTrue(views(root, TextView::class.java).any { it.text.startsWith("Logging in failed: The sign-in service is not available") })
        assertTrue(!activity.isFinishing)

        views(root, Button::class.java).first { it.text == "Create an account" }.performClick()
        // The register screen receives the typed email in extraEmail.
        val register = shadowOf(activity).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, register.component!!.className)
        assertEquals("an@example.com", register.getStringExtra("extraEmail"))
    }

    @Test
    fun theRegistrationConfirmationLeadsToLoggingInWithTheNewAccount() {
        val activity = Robolectric.buildActivity(mobi.zennotix.pellatix.gmp.activities.confirmations.RegistrationConfirmationActivity::class.java,
            mobi.zennotix.pellatix.gmp.activities.confirmations.RegistrationConfirmationActivity.createIntent(app, "new@example.com", "pw")).setup().get()
        val root = activity.window.decorView
        assertTrue(views(root, TextView::class.java).any { it.text.contains("new@example.com") })
        // Log in opens LoginActivity with the new account's password in extraPassword and finishes
        // the confirmation screen.
        views(root, Button::class.java).first { it.text == "Log in" }.performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("pw", login.getStringExtra("extraPassword"))
        assertTrue(activity.isFinishing)
    }

}
