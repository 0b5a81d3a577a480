/*
 * Opens the article pager in four ways: by direct navigation with an id list, from a link in a web
 * view, from a VIEW deep link intent, and through the article screen's feedback action. Each test
 * starts the local news fixture server and builds MainActivity, then navigates. It waits on the
 * main looper until articlePages finds pages and asserts on the pager, the nav destination or the
 * started activity.
 */
package com.pritefen.article

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.feedback.FeedbackActivity
import com.pritefen.webview.WebviewFragment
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
import testutil.idleMainLooperUntil

/** How the article pager is reached and which page it opens on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class ArticlePagerNavigationTest {

    @Test
    fun aSelectedArticleMissingFromTheListOpensAsTheFirstPage() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.navController.navigate(
                R.id.action_global_articleViewFragment,
                bundleOf("articleIds" to arrayOf("h2"), "selectedArticleId" to "h1")
            )
            // Pages are built asynchronously, so the test waits for at least one before asserting.
            idleMainLooperUntil { articlePages(activity).isNotEmpty() }

            val pager = activity.findViewById<ViewPager2>(R.id.article_pager)
            assertEquals(2, pager.adapter?.itemCount)
            assertEquals(0, pager.currentItem)
            assertEquals("h1", articlePages(activity).first().requireArguments().getString("articleId"))
        }
    }

    @Test
    fun aLinkToAnArticleInAWebPageOpensTheArticleInThePager() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.navController.navigate(
                R.id.webViewFragment,
                bundleOf(WebviewFragment.WEBVIEW_URL to "https://www.news.example/voetbalcenter/webview/")
            )
            // Idles so the web view fragment is created before its binding is read.
            shadowOf(Looper.getMainLooper()).idle()
            val webView = navHost(activity).childFragmentManager.fragments.filterIsInstance<WebviewFragment>().single().binding.webview

            // Calls the client's override hook directly with a main-frame link. The path ends in
            // ~ah1, and the pager opens with one page for h1.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, linkTo("https://www.news.example/nieuws/fietsbrug~ah1/"))
            idleMainLooperUntil { articlePages(activity).isNotEmpty() }

            assertEquals(R.id.articlePagerFragment, activity.navController.currentDestination?.id)
            assertEquals("h1", articlePages(activity).single().requireArguments().getString("articleId"))
        }
    }

    @Test
    fun aDeepLinkToAnArticleOpensItInThePager() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            val link = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://www.newsapp.example/nieuws/fietsbrug~ah1/"))
            // The deep link intent is passed to buildActivity, so the activity handles it at
            // startup.
            val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
            idleMainLooperUntil { articlePages(activity).isNotEmpty() }

            assertEquals(R.id.articlePagerFragment, activity.navController.currentDestination?.id)
            assertEquals("h1", articlePages(activity).single().requireArguments().getString("articleId"))
        }
    }

    @Test
    fun theArticleScreensFeedbackActionStartsTheFeedbackScreenWithTheForm() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Only h1 is in the list, so there is exactly one page for single() below.
            activity.navController.navigate(R.id.action_global_articleViewFragment, bundleOf("articleIds" to arrayOf("h1")))
            idleMainLooperUntil { articlePages(activity).isNotEmpty() }

            // As the article's text-to-speech disclaimer asks it (its tap can't be placed on the action's words here:
            // Robolectric's legacy graphics measure no glyphs).
            articlePages(activity).single().findNavController()
                .navigate(ArticleScreenFragmentDirections.actionArticleScreenToFeedbackScreen("65b0f728368c5b1522397439"))

            // Drains every activity the shadow recorded and keeps the last one. last() throws if
            // nothing was started.
            val started = generateSequence { shadowOf(activity).nextStartedActivity }.last()
            assertEquals(FeedbackActivity::class.java.name, started.component?.className)
            assertEquals("65b0f728368c5b1522397439", started.getStringExtra("formId"))
        }
    }

    /**
     * Throws ClassCastException if the nav host id does not hold a NavHostFragment.
     */
    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * Finds the pager fragments inside the nav host and collects their children that are
     * CollectionsArticleViewerDialog. The list stays empty until the pager has built its pages.
     */
    private fun articlePages(activity: MainActivity): List<Fragment> =
        navHost(activity).childFragmentManager.fragments.filterIsInstance<ArticlePagerFragment>()
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<CollectionsArticleViewerDialog>()

    /**
     * A minimal WebResourceRequest: a main-frame GET with a user gesture, not a redirect, and no
     * headers.
     */
    private fun linkTo(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
