/*
 * Tests the main screen's feed pager against a local server that answers the home, region and gent
 * section endpoints. The first test puts the pager and its adapter into a bare themed activity and
 * checks the five feed names. It waits for the home page's two items and the region page's two
 * city rows, refreshes home to see a second request, and turns swiping off. The second test runs
 * the full main activity with onboarding marked done, picks a city on the region page, and reopens
 * the region selector.
 */
package mobi.zennotix.android.pellatix.adw.adapters.pager

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import mobi.zennotix.android.pellatix.adw.activities.MainActivity
import mobi.zennotix.android.pellatix.adw.adapters.RegionOptionsAdapter
import mobi.zennotix.android.pellatix.adw.application.AdwApplication
import mobi.zennotix.android.pellatix.adw.tap
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences
import mobi.zennotix.android.pellatix.adw.views.RegionSelectorView
import java.time.Duration
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.waitFor
import mobi.zennotix.android.pellatix.adw.enums.State
import mobi.zennotix.android.pellatix.adw.fragments.SectionFragment
import mobi.zennotix.android.pellatix.adw.fragments.feeds.RegionFragment
import mobi.zennotix.android.pellatix.adw.lay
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

/** The main screen's feed pager: its pages, a page loading its section's feed from the API, and the region page's region selector. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedPagerAdapterTest {

    /**
     * Counts home requests, so the refresh shows up as a second call.
     */
    private val homeRequests = AtomicInteger()
    private val server = ApiServer("/sections/home" to {
        homeRequests.incrementAndGet()
        // Two items with only a type, enough for the home feed to hold two.
        it.answer("""{"items":[{"type":"DUO"},{"type":"CAROUSEL"}]}""")
    }, "/sections/regio" to {
        // Two cities, so the region page should list two rows before any region is picked.
        it.answer("""{"cities":[{"name":"Gent","url":"https://example.test/regio/gent"},{"name":"Brugge","url":"https://example.test/regio/brugge"}]}""")
    }, "/sections/gent" to { it.answer("""{"items":[{"type":"DUO","articleList":[{"id":"1","title":"Tram"}]}]}""") })

    @After
    fun stop() = server.stop()

    @Test
    fun theHomePageLoadsItsFeedAndTheRegionPageWaitsForARegion() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AdwTheme)
        val activity = controller.setup().get()
        // The pager takes the id the main screen uses for its pager.
        val pager = BlockableViewPager(activity).apply { id = R.id.viewpager_main }
        activity.setContentView(pager)
        val adapter = FeedPagerAdapter(activity, activity.supportFragmentManager, true)
        pager.adapter = adapter
        // A limit of 2 keeps pages 0 to 2 alive around page 0, so the region page at index 2 is
        // created without scrolling.
        pager.offscreenPageLimit = 2
        // Idling the main looper lets the pager create those fragments before getFragment is
        // called.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Home", "Nieuw", "Regio", "Sport", "Show"), (0 until adapter.count).map { adapter.getFeedName(it) })
        val home = adapter.getFragment(0) as SectionFragment
        waitFor { home.state == State.DATA_LOADED }
        assertTrue(home.dataLoaded && home.hasData())
        assertEquals(2, home.feed.items.size)

        // before a region is chosen, the region page lists the regions
        val region = adapter.getFragment(2) as RegionFragment
        waitFor { region.recyclerView.adapter?.itemCount == 2 }
        // Until a region is chosen, the region page shows the city list but reports no data.
        assertFalse(region.hasData())

        // A refresh of page 0 should send a second home request and bring the page back to loaded.
        PagerUpdater.refresh(adapter, 0)
        waitFor { homeRequests.get() == 2 && home.state == State.DATA_LOADED }

        // Turning swipe off is expected to reach the home page's pull-to-refresh layout.
        adapter.setSwipeEnabled(false)
        assertFalse(home.requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isEnabled)
    }

    @Test
    @Config(application = AdwApplication::class)
    fun aPickedCitysFeedShowsOnTheRegionPageAndTheSelectorListsTheRegionsAgain() {
        // Onboarding is marked done first; otherwise the main activity hands over to onboarding,
        // as the onboarding test shows.
        AppPreferences.setOnboardingCompleted(ApplicationProvider.getApplicationContext(), true)
        val main = Robolectric.buildActivity(MainActivity::class.java).also { it.get().setTheme(R.style.AdwTheme) }.setup().get()
        val pager = main.findViewById<BlockableViewPager>(R.id.viewpager_main)
        // Moving to page 2 brings the region page on screen.
        pager.currentItem = 2
        val region = (pager.adapter as FeedPagerAdapter).getFragment(2) as RegionFragment
        // Waits until the region page shows the options adapter with both cities.
        waitFor { region.recyclerView.adapter is RegionOptionsAdapter && region.recyclerView.adapter!!.itemCount == 2 }
        val list = region.recyclerView
        list.lay(800)
        // Taps the first row, the first city in the server's list.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.textview_region_option).tap()
        // the city is reported once the checkmark has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Once the city is picked, the page has data and the options adapter is replaced.
        waitFor { region.hasData() && list.adapter !is RegionOptionsAdapter }
        // The stored region id is gent, the id under which the first city was saved.
        assertEquals("gent", AppPreferences.getRegionId(main))

        // The selector's click brings the region options back into the same list.
        main.findViewById<RegionSelectorView>(R.id.view_nav_region_selector).onClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { list.adapter is RegionOptionsAdapter }
    }
}
