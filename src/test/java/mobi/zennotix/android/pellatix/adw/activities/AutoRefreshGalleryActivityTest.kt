/*
 * Runs an article screen against a local API server, taps one of its pictures, and builds the
 * gallery activity from the intent the article started. One test checks that an article whose
 * image has both a small and a big URL makes the gallery fetch only the big one. The other checks
 * the gallery's page count and start page. It then saves the gallery's state and restores it with
 * the saved time pushed back, to find where the session timeout makes it finish. Both tests share
 * the server, which records each picture path it serves and is stopped after every test.
 */
package mobi.zennotix.android.pellatix.adw.activities

import android.app.Application
import android.os.Bundle
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.waitFor
import mobi.zennotix.android.pellatix.adw.enums.State
import mobi.zennotix.android.pellatix.adw.enums.tracking.TrackingCategory
import mobi.zennotix.android.pellatix.adw.fragments.ArticleFragment
import mobi.zennotix.android.pellatix.adw.utils.SessionTracker
import mobi.zennotix.pellatix.gallery.fragments.BaseGalleryFragment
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
import java.util.Base64
import java.util.Collections

/** An article's picture opens the gallery at that picture, which shows its big picture; a gallery that the system restores after the session's timeout closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoRefreshGalleryActivityTest {

    /**
     * Holds the paths of picture requests in order of arrival. It is synchronized because both the
     * server's handler and the test touch it.
     */
    private val pictures = Collections.synchronizedList(mutableListOf<String>())
    /**
     * The body sent for every /pictures/ request, decoded once from the Base64 text.
     */
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")

    /**
     * Article id 7 answers with one image that has a small and a big URL. Every other id answers
     * with three images that have no URLs, which is enough for the gallery to count three pages.
     */
    private val server = ApiServer("/article/" to {
        // The base URL is read when the request arrives, and the picture URLs are built on it. The
        // assertion on pictures relies on those URLs reaching this server's /pictures/ handler.
        val base = System.getProperty("adw.api.baseUrl")
        if (it.requestURI.path.endsWith("/7")) it.answer(
            """{"headline":"Storm","components":[],"images":[{"small":{"url":"${base}pictures/1s.png"},"big":{"url":"${base}pictures/1.png"}}]}"""
        ) else it.answer("""{"headline":"Storm","images":[{},{},{}],"components":[]}""")
    }, "/pictures/" to {
        // The path is recorded before any response is written, so a request counts even if its
        // body is never read.
        pictures.add(it.requestURI.path)
        // The length is declared up front, so the body is exactly the decoded bytes.
        it.sendResponseHeaders(200, png.size.toLong())
        it.responseBody.use { body -> body.write(png) }
    })

    @After
    fun stop() = server.stop()

    /**
     * Builds the article intent for the given id with the HOME feed, runs the activity through
     * setup, and returns only once the fragment found by that tag has loaded. A picture click has
     * nothing to open before then.
     */
    private fun open(id: String): Pair<ArticleActivity, ArticleFragment> {
        val intent = ArticleActivity.builder(ApplicationProvider.getApplicationContext()).apply {
            articleId = id
            articleFeed = TrackingCategory.HOME
        }.build()
        val article = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        val fragment = article.supportFragmentManager.findFragmentByTag("TagArticlesFragment") as ArticleFragment
        waitFor { fragment.state == State.DATA_LOADED }
        return article to fragment
    }

    @Test
    fun anArticleWhosePicturesComeInTwoSizesOpensTheGalleryOnItsBigPicture() {
        val (article, fragment) = open("7")
        // Index 0 is the only image article 7 has.
        fragment.onPictureClicked(fragment.recyclerView, 0)
        // Robolectric does not start the requested activity itself, so the gallery is built from
        // the intent the article recorded.
        val gallery = Robolectric.buildActivity(AutoRefreshGalleryActivity::class.java, shadowOf(article).nextStartedActivity).setup()
        val pager = (gallery.get().supportFragmentManager.fragments.single() as BaseGalleryFragment).viewPager
        // The pager's first child gets a drawable only after the picture response arrives, so this
        // waits for the load before the request list is checked.
        waitFor { (pager.getChildAt(0) as? ImageView)?.drawable != null }
        // Only the big URL was fetched; a request for 1s.png would have made this list longer.
        assertEquals(listOf("/pictures/1.png"), pictures)
    }

    @Test
    fun aPictureOpensTheGalleryThereAndAGalleryRestoredAfterTheTimeoutCloses() {
        val (article, fragment) = open("42")

        // Index 1 of three images, so the gallery should open on the middle page.
        fragment.onPictureClicked(fragment.recyclerView, 1)
        val galleryIntent = shadowOf(article).nextStartedActivity
        assertEquals(AutoRefreshGalleryActivity::class.java.name, galleryIntent.component!!.className)
        val gallery = Robolectric.buildActivity(AutoRefreshGalleryActivity::class.java, galleryIntent).setup()
        val pager = (gallery.get().supportFragmentManager.fragments.single() as BaseGalleryFragment).viewPager
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)

        val saved = Bundle()
        // Pause, save, then stop follows the order Android uses before an activity may be killed,
        // so saved holds what a restore would receive.
        gallery.pause().saveInstanceState(saved).stop()
        // the app reads the real clock: the saved state is made older instead
        val savedAt = saved.getLong("autoRefreshSavedAt")
        // Each call builds a fresh gallery from the same intent and a copy of saved, with the
        // stored time moved back by millis. For example, passing the timeout makes the state look
        // exactly that old.
        fun restoredAfter(millis: Long) = Robolectric.buildActivity(AutoRefreshGalleryActivity::class.java, galleryIntent)
            .setup(Bundle(saved).apply { putLong("autoRefreshSavedAt", savedAt - millis) }).get()
        // A minute short of the timeout keeps the gallery open, while exactly the timeout closes
        // it, so equality already counts as expired.
        assertFalse(restoredAfter(SessionTracker.SESSION_TIMEOUT - 60_000).isFinishing)
        assertTrue(restoredAfter(SessionTracker.SESSION_TIMEOUT).isFinishing)
    }
}
