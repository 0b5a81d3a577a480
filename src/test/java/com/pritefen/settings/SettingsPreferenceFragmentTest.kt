/*
 * Two tests of the settings activity, with its fragments supplied by the app's own application
 * class and WebView settings shadowed. One clicks the contact preference, captures the intent it
 * starts, builds the contact activity from that intent and checks the URL its web view loads. The
 * other checks that a pushed settings screen hides the window action bar and that another activity
 * has no action bar at all.
 */
package com.pritefen.settings

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.test.core.app.ApplicationProvider
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.bralavio.BralaVioActivity
import com.pritefen.profilemenu.WebViewApkSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@RunWith(RobolectricTestRunner::class)
// The settings screen injects its fragments from the program's own application.
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class, WebViewApkSettings::class])
class SettingsPreferenceFragmentTest {

    @Test
    fun theSettingsListOpensTheContactPage() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.host_settings_fragment) as NavHostFragment
        // setup() has already taken the activity through resume, so the nav host's primary
        // fragment is the start destination, with its preferences in place.
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsPreferenceFragment

        // The preference is found by its key string resource; the double-bang fails the test if
        // that key is not on the screen.
        settings.findPreference<Preference>(activity.getString(R.string.key_contact_info))!!.performClick()

        val started = shadowOf(application).nextStartedActivity
        assertEquals(ContactInfoActivity::class.java.name, started.component?.className)
        // Building the activity from the captured intent passes on whatever extras the click put
        // into it, as a real launch would.
        val contact = Robolectric.buildActivity(ContactInfoActivity::class.java, started).setup().get()
        val page = contact.findViewById<WebView>(R.id.contact_info_web_view)
        // lastLoadedUrl holds the last URL given to loadUrl on the shadowed web view, which here
        // is the page the contact activity loaded during setup.
        assertEquals("https://contactinfo.example/contactinfo-light.html", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun theScreensWithTheirOwnToolbarsShowNoWindowActionBarAboveThem() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        Navigation.findNavController(activity, R.id.host_settings_fragment).navigate(R.id.action_push_settings)
        // Idling the main looper lets the navigation complete before the action bar state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.supportActionBar!!.isShowing)

        // A null supportActionBar means the activity has no action bar at all, not merely a hidden
        // one.
        assertNull(Robolectric.buildActivity(BralaVioActivity::class.java).setup().get().supportActionBar)
    }
}
