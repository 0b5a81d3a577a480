/*
 * Calls the React Native sharing module directly with a fixed message, URL and title, and inspects
 * the intents it starts through Robolectric's shadow application. The tests cover three cases. A
 * named app gets a send intent aimed at its package. When the target app cannot be resolved, its
 * store page opens instead. Email is wrapped in a chooser around a SENDTO intent.
 */
package com.pritefen.share

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharingModuleTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val module = SharingModule(ReactApplicationContext(application))
    /**
     * JavaOnlyMap.of takes alternating keys and values, so this map holds message, url and title
     * entries.
     */
    private val props = JavaOnlyMap.of("message", "Nieuw in de regio", "url", "https://www.news.example/a/1", "title", "Regio")

    @Test
    fun sharesTheMessageAndLinkWithTheChosenApp() {
        module.share("whatsapp", props)

        val sent = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(SharingModule.PACKAGE_NAME_WHATSAPP, sent.`package`)
        assertEquals("Nieuw in de regio \n https://www.news.example/a/1", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Regio", sent.getStringExtra(Intent.EXTRA_TITLE))
    }

    @Test
    fun anAppThatIsNotInstalledOpensItsStorePage() {
        // checkActivities(true) makes starting an intent that nothing resolves throw. Only the
        // store intent is given a resolving activity below, so starting the Twitter share fails
        // and the store page is what gets opened.
        shadowOf(application).checkActivities(true)
        val storePage = "http://play.google.com/store/apps/details?id=${SharingModule.PACKAGE_NAME_TWITTER}"
        shadowOf(application.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(storePage)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "store.Store" } },
        )

        module.share("twitter", props)

        val opened = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(storePage, opened.dataString)
    }

    @Test
    fun emailGoesThroughAChooserOfMailApps() {
        module.share("email", props)

        val chooser = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer API levels; the suppression
        // silences that warning for this call.
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("Nieuw in de regio", email.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
