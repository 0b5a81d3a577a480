package mobi.zennotix.android.pellatix.adw.activities

import android.app.Application
import android.os.Bundle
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

/** An article's picture opens the gallery at that picture; a gallery that the system restores after the session's timeout closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoRefreshGalleryActivityTest {

    private val server = ApiServer("/article/" to { it.answer("""{"headline":"Storm","images":[{},{},{}],"components":[]}""") })

    @After
    fun stop() = server.stop()

    @Test
    fun aPictureOpensTheGalleryThereAndAGalleryRestoredAfterTheTimeoutCloses() {
        val intent = ArticleActivity.builder(ApplicationProvider.getApplicationContext()).apply {
            articleId = "42"
            articleFeed = TrackingCategory.HOME
        }.build()
        val article = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        val fragment = article.supportFragmentManager.findFragmentByTag("TagArticlesFragment") as ArticleFragment
        waitFor { fragment.state == State.DATA_LOADED }

        fragment.onPictureClicked(fragment.recyclerView, 1)
        val galleryIntent = shadowOf(article).nextStartedActivity
        assertEquals(AutoRefreshGalleryActivity::class.java.name, galleryIntent.component!!.className)
        val gallery = Robolectric.buildActivity(AutoRefreshGalleryActivity::class.java, galleryIntent).setup()
        val pager = (gallery.get().supportFragmentManager.fragments.single() as BaseGalleryFragment).viewPager
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)

        val saved = Bundle()
        gallery.pause().saveInstanceState(saved).stop()
        // the app reads the real clock: the saved state is made older instead
        val savedAt = saved.getLong("autoRefreshSavedAt")
        fun restoredAfter(millis: Long) = Robolectric.buildActivity(AutoRefreshGalleryActivity::class.java, galleryIntent)
            .setup(Bundle(saved).apply { putLong("autoRefreshSavedAt", savedAt - millis) }).get()
        assertFalse(restoredAfter(SessionTracker.SESSION_TIMEOUT - 60_000).isFinishing)
        assertTrue(restoredAfter(SessionTracker.SESSION_TIMEOUT).isFinishing)
    }
}
