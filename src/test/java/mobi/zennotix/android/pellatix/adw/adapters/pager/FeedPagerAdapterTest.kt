package mobi.zennotix.android.pellatix.adw.adapters.pager

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import be.pellatix.android.news.mobilead.R
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** The main screen's feed pager: its pages, and a page loading its section's feed from the API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedPagerAdapterTest {

    private val homeRequests = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/sections/home") { exchange ->
            homeRequests.incrementAndGet()
            val body = """{"items":[{"type":"DUO"},{"type":"CAROUSEL"}]}""".toByteArray()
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
