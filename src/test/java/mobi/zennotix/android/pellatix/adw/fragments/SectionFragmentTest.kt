/*
 * Drives SectionFragment inside a bare FragmentActivity against a local ApiServer that serves two
 * section feeds and a live-teaser endpoint. The feed loads asynchronously, so each test polls with
 * waitFor until the adapter holds the expected row count. It then lays the RecyclerView out at a
 * fixed height so that view holders exist, and reads row text and clicks rows. Each click is
 * checked through the started activity intent, whose extras carry the article ids and the selected
 * position.
 */
package mobi.zennotix.android.pellatix.adw.fragments

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.common.views.TextView
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.waitFor
import mobi.zennotix.android.pellatix.adw.activities.ArticleActivity
import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType
import mobi.zennotix.android.pellatix.adw.lay
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A section's page of the main screen lists the articles, collections and live teasers of its feed and opens the one
 * tapped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SectionFragmentTest {

    /**
     * Of the home feed's five items, the test expects AD and SOMETHINGNEW to produce no rows. The
     * sport feed has one EVNOTIX item with two matches, and its liveteasers path serves the same
     * matches with a later score for the first one: 71' and 2-0.
     */
    private val server = ApiServer("/sections/home" to { exchange ->
        exchange.answer(
            """{"items":[{"type":"DUO","articleList":[{"id":"11","title":"Storm"},{"id":"12","title":"Bridge"}]},
                         {"type":"AD"},{"type":"SOMETHINGNEW"},
                         {"type":"BREAKINGNEWS","title":"Storm dossier","primaryArticle":{"id":"20","title":"Live: the storm"},
                          "articleList":[{"id":"21","title":"The damage"}]},
                         {"type":"TRIORIGHT","articleList":[{"id":"13","title":"Market"}]}]}"""
        )
    }, "/sections/sport" to { exchange ->
        exchange.answer(
            """{"items":[{"type":"EVNOTIX","entries":[
                 {"timestamp":"63'","score":"1-0","ongoing":true,"detailUrl":"https://live.example/match/1234?tab=live",
                  "home":{"name":"Brugge","scoredLast":true},"visitor":{"name":"Genk"}},
                 {"timestamp":"FT","score":"5-5","tiebreaker":"5-4","detailUrl":"https://live.example/match/5678",
                  "home":{"name":"Gent","hasShootout":true},"visitor":{"name":"Antwerp"}}]}]}"""
        )
    }, "/sections/sport/liveteasers" to { exchange ->
        exchange.answer(
            """{"entries":[{"timestamp":"71'","score":"2-0","ongoing":true,"detailUrl":"https://live.example/match/1234?tab=live",
                 "home":{"name":"Brugge","scoredLast":true},"visitor":{"name":"Genk"}},
                {"timestamp":"FT","score":"5-5","tiebreaker":"5-4","detailUrl":"https://live.example/match/5678",
                 "home":{"name":"Gent","hasShootout":true},"visitor":{"name":"Antwerp"}}]}"""
        )
    })

    /**
     * Stops the local server after each test so the next test can start its own.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun theFeedListsItsArticlesAndCollectionsAndOpensTheTappedOneAmongAllItsArticles() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SectionFragment.newInstance("home", ScreenType.FEED_HOME)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // DUO gives two rows, AD and SOMETHINGNEW none, BREAKINGNEWS one and TRIORIGHT one, so 2 +
        // 0 + 0 + 1 + 1 = 4.
        waitFor { fragment.recyclerView.adapter?.itemCount == 4 }

        val list = fragment.recyclerView
        // The list must be laid out tall enough that every row has a bound view holder, or the !!
        // on the next line throws.
        list.lay(2000)
        val rows = (0 until 4).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Rows 0 and 1 come from the DUO item and row 3 from TRIORIGHT; row 2 is the collection
        // and is checked separately.
        assertEquals(listOf("Storm", "Bridge", "Market"), listOf(0, 1, 3).map { rows[it].findViewById<TextView>(R.id.textview_news_title).text.toString() })
        val collection = rows[2]
        assertEquals("Storm dossier", collection.findViewById<TextView>(R.id.labelview_article_collection).text.toString())
        assertEquals("Live: the storm", collection.findViewById<TextView>(R.id.textview_title).text.toString())
        // The collection row holds its own RecyclerView for related articles, and that list needs
        // its own layout pass before its holders exist.
        val related = collection.findViewById<RecyclerView>(R.id.recyclerview_article_collection)
        related.lay(400)
        assertEquals("The damage", related.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textview_news_title).text.toString())

        // Every click must start ArticleActivity with all articles of the feed flattened in feed
        // order, including the collection's primary and related articles, plus the index of the
        // tapped one in that array; -1 means the extra is missing.
        fun opened(row: View): Int {
            row.performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(ArticleActivity::class.java.name, opened.component?.className)
            assertArrayEquals(arrayOf("11", "12", "20", "21", "13"), opened.getStringArrayExtra("articleIds"))
            return opened.getIntExtra("selectedArticlePosition", -1)
        }
        // Market is index 4 in [11, 12, 20, 21, 13]; the collection row opens its primary article
        // 20 at index 2; its related article 21 is at index 3.
        assertEquals(4, opened(rows[3]))
        assertEquals(2, opened(collection))
        assertEquals(3, opened(related.findViewHolderForAdapterPosition(0)!!.itemView))
    }

    @Test
    fun theLiveTeaserRowShowsItsMatchesFollowsTheirPolledScoresAndOpensTheTappedMatchsLiveArticle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SectionFragment.newInstance("sport", ScreenType.FEED_HOME)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The sport feed's single EVNOTIX item becomes one row holding a nested list of match
        // teasers.
        waitFor { fragment.recyclerView.adapter?.itemCount == 1 }
        fragment.recyclerView.lay(2000)
        val teasers = fragment.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recyclerview_live_teaser)
        // Each lookup lays the nested list out again so a holder is bound even after the score
        // poll rebinds the rows.
        fun teaser(position: Int) = teasers.lay(400).let { teasers.findViewHolderForAdapterPosition(position)!!.itemView }
        fun text(position: Int, id: Int) = teaser(position).findViewById<TextView>(id).text.toString()

        assertEquals(listOf("Brugge", "1-0", "Genk"), listOf(R.id.textview_live_teaser_home, R.id.textview_live_teaser_score, R.id.textview_live_teaser_visitor).map { text(0, it) })
        // The second match's score "5-5" with tiebreaker "5-4" is shown as "5 pen. 4".
        assertEquals("5 pen. 4", text(1, R.id.textview_live_teaser_score_tiebreak))
        // The first render shows the feed's 1-0. The fragment then polls
        // /sections/sport/liveteasers, which reports 2-0 at 71' for the same match, so the test
        // waits until the row shows the polled score.
        waitFor { text(0, R.id.textview_live_teaser_score) == "2-0" }
        assertEquals("71'", text(0, R.id.textview_live_teaser_time))

        fun opened(position: Int): String? {
            teaser(position).performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(ArticleActivity::class.java.name, opened.component?.className)
            return opened.getStringExtra("articleId")
        }
        // The article id is the last path segment of the match's detailUrl without its query:
        // .../match/1234?tab=live gives 1234 and .../match/5678 gives 5678.
        assertEquals(listOf("1234", "5678"), listOf(0, 1).map { opened(it) })
    }
}
