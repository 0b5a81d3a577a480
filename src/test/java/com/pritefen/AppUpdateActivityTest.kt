/*
 * Starts MainActivity against the local news fixtures with a stored config whose required Android
 * version, 99.0.0, is above this build. The forced update dialog shows the unable_to_fetch_config
 * message. Tapping its positive button starts a view intent for the store page of this package.
 */
package com.pritefen

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import config.ConfigFileStore
import java.io.File
import news.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.ProvidersFirstInstrumentation
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class AppUpdateActivityTest {

    @Test
    fun aRequiredVersionAboveThisBuildForcesTheUpdateAndSendsTheReaderToTheStoreWhenTheUpdateCantBeLookedUp() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // Written before the activity is built so that startup reads this config.
        ConfigFileStore().writeConfig("""{"version":{"android":{"23":{"required":"99.0.0"}}}}""")
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Waits on the main looper until an AlertDialog has been shown.
            idleMainLooperUntil { ShadowDialog.getLatestDialog() is AlertDialog }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(app.getString(R.string.unable_to_fetch_config), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs the work the click posted, so the started activity is recorded before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        }
    }
}
