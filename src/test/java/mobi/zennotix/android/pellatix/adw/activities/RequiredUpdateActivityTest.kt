/*
 * Opens the required-update screen through its own intent factory. It checks that the screen shows
 * the update message and that its store button starts a view intent for this package's store page.
 */
package mobi.zennotix.android.pellatix.adw.activities

import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import be.pellatix.android.news.mobilead.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequiredUpdateActivityTest {

    @Test
    fun theRequiredUpdateScreenSendsTheUserToTheStore() {
        val app: Application = ApplicationProvider.getApplicationContext()
        val activity = Robolectric.buildActivity(RequiredUpdateActivity::class.java, RequiredUpdateActivity.createIntent(app)).setup().get()

        assertEquals(app.getString(R.string.required_update_message),
            activity.findViewById<TextView>(R.id.textview_forcedupdate_description).text.toString())
        // performClick runs the button's listener directly; the resulting intent is only recorded
        // on the shadow, not launched.
        activity.findViewById<Button>(R.id.button_play_store).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Uses the market scheme with the app's own package name taken at run time.
        assertEquals("market://details?id=${app.packageName}", store.dataString)
    }
}
