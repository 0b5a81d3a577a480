/*
 * Drives the settings activity to the dark-mode login dialog by navigating with the arguments the
 * settings list would pass. It then checks the dialog's title and description texts and that its
 * action button starts the login activity. The main looper is idled after navigating because the
 * dialog fragment is added asynchronously; without that step the fragment lookup would find
 * nothing.
 */
package com.pritefen.settings

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.drasalor.auth.authentication.LoginActivity
import com.pritefen.MainApplication
import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@RunWith(RobolectricTestRunner::class)
// The settings screen injects its fragments from the program's own application.
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class DarkModeDialogFragmentTest {

    @Test
    fun darkModeThatNeedsALoginAsksForItAndOpensTheLogin() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // What the settings list passes when dark mode needs a login and the reader has none.
        Navigation.findNavController(activity, R.id.host_settings_fragment).navigate(
            R.id.action_dark_mode_login_dialog, bundleOf(
                "description" to R.string.dark_mode_dialog_description,
                "title" to R.string.dark_mode_title,
                "dark_mode_state" to AppCompatDelegate.MODE_NIGHT_YES,
                "dark_mode_preference_value" to R.string.dark_mode_on
            )
        )
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.host_settings_fragment) as NavHostFragment
        // single() fails the test if the nav host holds no dark-mode dialog fragment or more than
        // one.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<DarkModeDialogFragment>().single().requireView()
        assertEquals("Donkere modus", dialog.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Kies hoe de app eruitziet.", dialog.findViewById<TextView>(R.id.description).text.toString())

        dialog.findViewById<TextView>(R.id.action_button).performClick()

        // nextStartedActivity yields null if the click started nothing, and the className check
        // below would then fail.
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
    }
}
