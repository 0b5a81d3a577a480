/*
 * Drives the search activity against a local search endpoint that builds eight results per page,
 * over two pages, from the query word and page number. The test checks the first request and the
 * first title. It checks that tapping a result starts the search article screen with that result's
 * id, and that scrolling to the end fetches page two. It then checks that a new search intent
 * starts again at page one with the new query.
 */
package mobi.zennotix.android.pellatix.adw.activities

import android.app.Application
import android.app.SearchManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.waitFor
import mobi.zennotix.android.pellatix.adw.enums.State
import mobi.zennotix.android.pellatix.adw.fragments.SearchFragment
import mobi.zennotix.android.pellatix.adw.lay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Collections

/** The search screen: it shows the API's results for the query, page by page, and searches anew for a new query; a tapped result opens its article. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchActivityTest {

    /**
     * Holds the raw query strings in arrival order, so the test can index requests 0, 1 and 2.
     */
    private val requests = Collections.synchronizedList(mutableListOf<String>())

    private val server = ApiServer("/lists/search" to { exchange ->
        val query = exchange.requestURI.query
        requests.add(query)
        // The word is taken as it arrives in the query string, not URL-decoded.
        val word = Regex("query=([^&]+)").find(query)!!.groupValues[1]
        val page = Regex("page=(\\d+)").find(query)!!.groupValues[1].toInt()
        // Ids and titles join the page and the position: page 1, item 1 gives id "11" and title
        // "storm 1.1", which the assertions below read back.
        val results = (1..8).joinToString(",") { """{"id":"$page$it","title":"$word $page.$it"}""" }
        // pages is fixed at 2, so exactly one further page should be requested.
        exchange.answer("""{"page":$page,"pages":2,"results":[$results]}""")
    })

    @After
    fun stop() = server.stop()

    /**
     * Builds a search intent with the query in SearchManager.QUERY, the extra the activity reads
     * the search from.
     */
    private fun search(query: String) =
        Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)

    @Test
    fun showsTheResultsPageByPageAndSearchesAnewForANewQuery() {
        val controller = Robolectric.buildActivity(SearchActivity::class.java, search("storm")).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.framelayout) as SearchFragment
        // The count is checked too, so the wait ends only with the first eight rows in the
        // adapter.
        waitFor { fragment.state == State.DATA_LOADED && fragment.adapter.itemCount == 8 }
        assertEquals("query=storm&page=1", requests[0])

        val list = fragment.recyclerView
        // A RecyclerView has view holders only once it is laid out, so this happens before any
        // holder is looked up.
        list.lay(300)
        val firstTitle = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textview_news_title)
        assertEquals("storm 1.1", firstTitle.text.toString())
        // A tapped result opens in the search results' article screen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SearchArticleActivity::class.java.name, opened.component?.className)
        assertEquals("11", opened.getStringExtra("articleId"))

        // A scroll far past eight rows reaches the end and asks for page 2, which should take the
        // count to 16.
        list.scrollBy(0, 10_000)
        waitFor { fragment.adapter.itemCount == 16 }
        assertEquals("query=storm&page=2", requests[1])

        // newIntent hands the second search to the same activity, so the same fragment instance is
        // checked afterwards.
        controller.newIntent(search("regen"))
        // A size of three means exactly one new request, and the count back at 8 shows the old
        // rows were replaced rather than added to.
        waitFor { requests.size == 3 && fragment.adapter.itemCount == 8 && fragment.state == State.DATA_LOADED }
        assertEquals("query=regen&page=1", requests[2])
        assertEquals("regen", fragment.query)
    }
}
