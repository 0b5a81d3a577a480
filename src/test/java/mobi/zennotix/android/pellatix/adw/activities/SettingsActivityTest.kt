package mobi.zennotix.android.pellatix.adw.activities

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import be.pellatix.android.news.mobilead.R
import com.sun.net.httpserver.HttpServer
import mobi.zennotix.android.pellatix.adw.enums.State
import mobi.zennotix.android.pellatix.adw.fragments.SettingsFragment
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences
import mobi.zennotix.android.pellatix.adw.views.PushNotificationSwitchView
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
import java.net.InetSocketAddress

/** The settings screen: it loads the push channels from the API and stores each switch the reader flips. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsActivityTest {

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/notifications/channelList") { exchange ->
            val body = """{"channels":[{"id":"AD_NEWS","title":"Nieuws"},{"id":"AS_SPORT","title":"Sport"}]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    init {
        System.setProperty("adw.api.baseUrl", "http://localhost:${server.address.port}/")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("adw.api.baseUrl")
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun switches(view: View): List<PushNotificationSwitchView> = when (view) {
        is PushNotificationSwitchView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { switches(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theChannelsLoadAndEachFlippedSwitchIsStored() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java)
        controller.get().setTheme(R.style.AdwTheme)
        val activity = controller.setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.framelayout) as SettingsFragment
        waitFor { fragment.state == State.DATA_LOADED }
        waitFor { switches(fragment.requireView()).size == 2 }

        val (news, sport) = switches(fragment.requireView())
        assertEquals(listOf("Nieuws", "Sport"), listOf(news, sport).map { it.switchNotification.text.toString() })
        assertTrue(sport.switchNotification.isChecked)

        sport.switchNotification.performClick()
        assertFalse(AppPreferences.isChannelEnabled(activity, "AS_SPORT"))
        assertTrue(AppPreferences.isPushEnabled(activity))

        news.switchNotification.performClick()
        assertFalse(AppPreferences.isChannelEnabled(activity, "AD_NEWS"))
        assertFalse(AppPreferences.isPushEnabled(activity))
        controller.pause().stop().destroy()
    }
}
