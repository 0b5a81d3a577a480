package mobi.zennotix.android.pellatix.adw.adapters.pager

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.waitFor
import mobi.zennotix.android.pellatix.adw.enums.State
import mobi.zennotix.android.pellatix.adw.fragments.SectionFragment
import mobi.zennotix.android.pellatix.adw.fragments.feeds.RegionFragment
import mobi.zennotix.android.pellatix.adw.utils.PagerUpdater
import mobi.zennotix.android.pellatix.adw.views.BlockableViewPager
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
import java.util.concurrent.atomic.AtomicInteger

/** The main screen's feed pager: its pages, and a page loading its section's feed from the API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedPagerAdapterTest {

    private val homeRequests = AtomicInteger()
    private val server = ApiServer("/sections/home" to {
        homeRequests.incrementAndGet()
        it.answer("""{"items":[{"type":"DUO"},{"type":"CAROUSEL"}]}""")
    })

    @After
    fun stop() = server.stop()

    @Test
    fun theHomePageLoadsItsFeedAndTheRegionPageWaitsForARegion() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AdwTheme)
        val activity = controller.setup().get()
        val pager = BlockableViewPager(activity).apply { id = R.id.viewpager_main }
        activity.setContentView(pager)
        val adapter = FeedPagerAdapter(activity, activity.supportFragmentManager, true)
        pager.adapter = adapter
        pager.offscreenPageLimit = 2
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Home", "Nieuw", "Regio", "Sport", "Show"), (0 until adapter.count).map { adapter.getFeedName(it) })
        val home = adapter.getFragment(0) as SectionFragment
        waitFor { home.state == State.DATA_LOADED }
        assertTrue(home.dataLoaded && home.hasData())
        assertEquals(2, home.feed.items.size)

        val region = adapter.getFragment(2) as RegionFragment
        waitFor { region.state == State.EMPTY }
        assertFalse(region.hasData())

        PagerUpdater.refresh(adapter, 0)
        waitFor { homeRequests.get() == 2 && home.state == State.DATA_LOADED }

        adapter.setSwipeEnabled(false)
        assertFalse(home.requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isEnabled)
    }
}
