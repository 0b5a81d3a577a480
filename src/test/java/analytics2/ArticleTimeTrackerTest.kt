/*
 * Checks that an article's time tracker, attached as a lifecycle observer to a real activity,
 * turns scroll actions into summary events once the screen stops and flush is called. A listener
 * registered on the shared analytics service records matching events in order, and the assertions
 * read their keys and payloads.
 */
package analytics2

import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleTimeTrackerTest {
    private val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    @Test
    fun leavingAnArticleSendsOneSummaryWithTheScrollStateAndAnAdvertorialsMilestone() {
        AnalyticsService2.addListener(object : AnalyticsListener {
            override fun track(key: String, map: HashMap<String, Any?>) {
                // Keeps only this article's events, or those with element data, so other events on
                // the shared service don't shift the indexes below.
                if (map["content_id"] == "a1" || map["last_element_in_view"] != null) events += key to map
            }

            override fun setProperty(key: String, value: String) {}

            override fun clearKey(key: String) {}

            override fun setCollectionEnabled(analyticsCollection: Boolean) {}
        })
        val tracker = ArticleTimeTracker("a1").apply { setAdvertorial(true) }
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().lifecycle.addObserver(tracker)
        // The first update reaches 40 percent at index 3 and the second only 30 at index 5; the
        // leave event keeps the highest percentage, 40, but the latest index, 5.
        tracker.onScrollAction(ScrollAction.UpdateScrollPercentage(40, "p", 3, null, 9))
        tracker.onScrollAction(ScrollAction.UpdateScrollPercentage(30, "p", 5, null, 9))
        tracker.onScrollAction(ScrollAction.EndReached)

        // Pausing and stopping ends the visit; flush then delivers the scroll summary, the screen
        // leave and, because the article is an advertorial, quality_view, in that order.
        screen.pause().stop()
        tracker.flush()

        assertEquals(listOf("article_time_scroll", "screen_leave", "quality_view"), events.map { it.first })
        assertEquals(true, events[0].second["scroll_article_end_reached"])
        val leave = events[1].second
        assertEquals(40, leave["scroll_reached"])
        assertEquals("p_2", leave["last_element_in_view"])
        assertEquals(5, leave["element_in_view_index"])
        assertEquals(25, events[2].second["scroll"])
    }
}
