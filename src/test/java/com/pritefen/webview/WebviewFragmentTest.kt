/*
 * Navigates the main activity to the web view destination with a URL and a title as arguments. It
 * idles the main looper so the fragment exists, then checks the toolbar title and the URL loaded
 * into the web view. The expected URL has the trailing slash dropped and a darkmode=off query
 * added.
 */
package com.pritefen.webview

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import java.io.File
import news.NewsServer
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
class WebviewFragmentTest {

    @Test
    fun aWebPageOfTheMainScreenOpensUnderItsTitleInTheAppsColourScheme() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.navController.navigate(
                R.id.webViewFragment,
                bundleOf(
                    WebviewFragment.WEBVIEW_URL to "https://www.news.example/voetbalcenter/webview/",
                    WebviewFragment.WEBVIEW_TITLE to "Voetbalcenter"
                )
            )
            // Navigation adds the fragment asynchronously, so the looper must run out its pending
            // work before the fragment can be found.
            shadowOf(Looper.getMainLooper()).idle()

            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // single() fails the test if the host holds no web view fragment or more than one.
            val page = host.childFragmentManager.fragments.filterIsInstance<WebviewFragment>().single()
            assertEquals("Voetbalcenter", page.binding.toolbarTitle.text.toString())
            // For example, ".../voetbalcenter/webview/" in the arguments becomes
            // ".../voetbalcenter/webview?darkmode=off" in the web view.
            assertEquals(
                "https://www.news.example/voetbalcenter/webview?darkmode=off",
                shadowOf(page.binding.webview).lastLoadedUrl
            )
        }
    }
}
