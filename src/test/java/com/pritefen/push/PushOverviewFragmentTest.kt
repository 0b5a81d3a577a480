/*
 * Checks that the push overview in the settings screen, given a tap on a tag-namespace row, opens
 * that namespace's details. The test navigates the settings host to the overview as the settings
 * list would. It then calls the overview's private onNavigate by reflection, with the arguments a
 * row hands on. Finally it finds the details fragment among the host's children and checks its
 * namespace argument.
 */
package com.pritefen.push

import android.os.Looper
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.push.channels.NotificationType
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class PushOverviewFragmentTest {

    @Test
    fun aTagNamespaceOfThePushOverviewOpensItsDetails() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // What the settings list does on a tap on its push notifications entry.
        Navigation.findNavController(activity, R.id.host_settings_fragment).navigate(R.id.action_push_settings)
        // Navigation is posted, so the main looper is drained before the overview is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.host_settings_fragment) as NavHostFragment
        // single() fails if the host holds no overview or more than one.
        val overview = host.childFragmentManager.fragments.filterIsInstance<PushOverviewFragment>().single()

        // What the overview's row of a tag namespace hands on when tapped.
        PushOverviewFragment::class.java.getDeclaredMethod("onNavigate", NotificationType::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }
            .invoke(overview, NotificationType.NOTIFICATIONS_TAG_NAMESPACE, "REGION", "Regio")
        // Draining again lets the transaction that onNavigate started finish.
        shadowOf(Looper.getMainLooper()).idle()

        val details = host.childFragmentManager.fragments.filterIsInstance<PushTagDetailsFragment>().single()
        // The namespace id REGION reaches the details as their namespaceId argument; the display
        // name Regio goes unchecked.
        assertEquals("REGION", details.requireArguments().getString("namespaceId"))
    }
}
