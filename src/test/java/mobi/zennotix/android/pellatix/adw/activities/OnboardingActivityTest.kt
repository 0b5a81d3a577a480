/*
 * Runs a first start under the app's own Application class. The main activity, only created,
 * starts the onboarding and finishes. The onboarding activity is then built from that intent and
 * waits for the two channels served by the local API. It checks how their rows are laid out, flips
 * the sport switch and taps next. Finally the test checks the stored preferences and the activity
 * started next.
 */
package mobi.zennotix.android.pellatix.adw.activities

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.waitFor
import mobi.zennotix.android.pellatix.adw.application.AdwApplication
import mobi.zennotix.android.pellatix.adw.lay
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences
import mobi.zennotix.android.pellatix.adw.views.PushNotificationSwitchView
import mobi.zennotix.android.pellatix.adw.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The first start: the main screen hands over to the onboarding, whose next button stores the push channels and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AdwApplication::class)
class OnboardingActivityTest {

    /**
     * The only endpoint the onboarding reads; its two channels give the two switches the test
     * waits for.
     */
    private val server = ApiServer("/notifications/channelList" to {
        it.answer("""{"channels":[{"id":"AD_NEWS","title":"Nieuws"},{"id":"AS_SPORT","title":"Sport"}]}""")
    })

    @After
    fun stop() = server.stop()

    /**
     * Walks the view tree depth first, so switches come back in layout order, which the test
     * destructures as news then sport.
     */
    private fun switches(view: View): List<PushNotificationSwitchView> = when (view) {
        is PushNotificationSwitchView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { switches(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theFirstStartShowsTheOnboardingWhoseNextButtonStoresTheChannelsAndOpensTheMainScreen() {
        // It finishes in onCreate, so Android gives it no onStart or onResume.
        val main = Robolectric.buildActivity(MainActivity::class.java).also { it.get().setTheme(R.style.AdwTheme) }.create().get()
        // The intent is already recorded after create alone, so the hand-over happens there;
        // Robolectric only records it and does not launch it.
        val onboardingIntent = shadowOf(main).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, onboardingIntent.component!!.className)
        assertTrue(main.isFinishing)

        // The theme is set on the instance before setup so that its views inflate with AdwTheme.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, onboardingIntent)
            .also { it.get().setTheme(R.style.AdwTheme) }.setup().get()
        val root = onboarding.findViewById<View>(R.id.content_frame)
        // The channel list arrives from the server after setup, so the rows are awaited rather
        // than read at once.
        waitFor { switches(root).size == 2 }
        val (news, sport) = switches(root)
        assertEquals(listOf("Nieuws", "Sport"), listOf(news, sport).map { it.switchNotification.text.toString() })
        // the rows stand one under the other, each switch readable
        root.lay(800)
        // A switch with zero height would still pass the text check while being unreadable.
        assertTrue(news.switchNotification.height > 0 && sport.switchNotification.height > 0)
        // Sport must start at or below the bottom of news and end within 480 pixels.
        assertTrue(sport.top >= news.bottom && sport.right <= 480)
        // After this tap sport ends up off and news untouched, which is what the preference checks
        // below expect.
        sport.switchNotification.tap()

        // Next is what stores the channels, so the preferences are read only after it.
        onboarding.findViewById<Button>(R.id.button_next).tap()
        assertTrue(AppPreferences.isChannelEnabled(onboarding, "AD_NEWS"))
        assertFalse(AppPreferences.isChannelEnabled(onboarding, "AS_SPORT"))
        assertTrue(AppPreferences.isOnboardingCompleted(onboarding))
        // The onboarding hands back to the main screen and finishes itself.
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        assertTrue(onboarding.isFinishing)
    }
}
