/*
 * Checks that a linkSubscription action from the paywall data source opens the link subscription
 * dialog over the main activity. A local news server is started and MainActivity is built. The
 * action is passed to TemptationDataSource, and after the main looper runs, the dialog is found
 * among the nav host fragment's children and its help text is checked.
 */
package com.pritefen.paywall

import android.os.Looper
import android.widget.TextView
import com.facebook.react.bridge.ReactApplicationContext
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import datasource.TemptationDataSource
import java.io.File
import news.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class LinkSubscriptionDialogFragmentTest {

    @Test
    fun aPaywallsLinkSubscriptionActionOpensTheLinkSubscriptionHelpOnTheMainScreen() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

            // React Native's paywalls hand their actions to this data source (TemptationModule's action handler).
            TemptationDataSource(ReactApplicationContext(activity.application))
                .handle(Action(ActionType.linkSubscription, null, null, null))
            // Runs the main looper so that any work the action posted is done before the
            // destination is read.
            shadowOf(Looper.getMainLooper()).idle()

            // The dialog has to be the nav controller's current destination, not only a fragment
            // that was added.
            assertEquals(R.id.linkSubscriptionDialogFragment, activity.navController.currentDestination?.id)
            // The nav host is the activity's primary navigation fragment, and the dialog fragment
            // lives in its child fragment manager.
            val dialog = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
                .filterIsInstance<LinkSubscriptionDialogFragment>().single().requireDialog()
            val help = dialog.findViewById<TextView>(R.id.link_subs_content).text.toString()
            // The help text is passed as the failure message, so a mismatch shows the text that
            // was actually found.
            assertTrue(help, help.startsWith("Abonnement koppelen") && "Hulp nodig?" in help)
        }
    }
}
