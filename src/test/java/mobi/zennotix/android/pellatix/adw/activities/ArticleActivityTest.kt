/*
 * Opens ArticleActivity with an article id and the HOME feed. The article is fetched from an
 * ApiServer whose /article/ handler logs each request URI and answers by the path's last segment,
 * and the result is read through the ArticleFragment tagged "TagArticlesFragment". Each test waits
 * until the fragment reports DATA_LOADED with a given item count, then lays out the recycler view
 * 480 pixels wide so its view holders exist, and checks rows by adapter position. Article 42
 * covers the component rows and the author line, 44 the comments row, whose stream id comes from
 * its gmpVideo videoId, and 43 the binding of tweets to rows.
 */
package mobi.zennotix.android.pellatix.adw.activities

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import be.pellatix.android.news.mobilead.R
import com.twitter.sdk.android.core.a.p
import mobi.zennotix.android.common.utils.DisplayUtils
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.waitFor
import mobi.zennotix.android.pellatix.adw.adapters.article.BaseArticleAdapter
import mobi.zennotix.android.pellatix.adw.enums.State
import mobi.zennotix.android.pellatix.adw.enums.tracking.TrackingCategory
import mobi.zennotix.android.pellatix.adw.fragments.ArticleFragment
import mobi.zennotix.android.pellatix.adw.lay
import mobi.zennotix.pellatix.gmp.activities.CommentsActivity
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

/** The article screen: it loads the article by its id and shows its components (a Spotify item in its web view, a tweet in its row, a Twitter timeline in its list), then its author line, and its comments row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleActivityTest {

    /**
     * Synchronized because the handler adds entries on the server's thread while the test reads
     * them on its own thread.
     */
    private val requests = Collections.synchronizedList(mutableListOf<String>())

    /**
     * Any path other than /43 and /44, such as /42, gets the full article.
     */
    private val server = ApiServer("/article/" to { exchange ->
        requests.add(exchange.requestURI.toString())
        if (exchange.requestURI.path.endsWith("/43")) exchange.answer(
            """{"headline":"Tweets","components":[{"type":"PARAGRAPH","label":"Said"},{"type":"TWITTERTWEET"},
               {"type":"TWITTERTWEET"}],"tweetIds":[7,8]}"""
        ) else if (exchange.requestURI.path.endsWith("/44")) exchange.answer(
            """{"headline":"Storm","components":[{"type":"PARAGRAPH","label":"Storm"}],
               "gmpVideo":{"enabled":true,"videoId":"storm-44","accountId":"news"}}"""
        ) else exchange.answer(
            """{"headline":"Storm","authorName":"Anna","publicationDate":"1 mei",
               "components":[{"type":"PARAGRAPH","label":"Storm over the coast"},{"type":"TWITTERTWEET"},
                             {"type":"QUOTE","text":"It blew hard","quotee":"A sailor"},
                             {"type":"SPOTIFY","url":"https://open.spotify.example/embed/track/7"},
                             {"type":"TWITTERTIMELINE","screenName":"storm"},{"type":"TWITTERTIMELINE"}],
               "share":{"info":{"title":"Storm","url":"https://example.test/storm"}}}"""
        )
    })

    @After
    fun stop() = server.stop()

    /**
     * Returns both, because rows and state are read from the fragment while started activities are
     * read from the activity.
     */
    private fun open(id: String): Pair<ArticleActivity, ArticleFragment> {
        val intent = ArticleActivity.builder(ApplicationProvider.getApplicationContext()).apply {
            articleId = id
            articleFeed = TrackingCategory.HOME
        }.build()
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        return activity to activity.supportFragmentManager.findFragmentByTag("TagArticlesFragment") as ArticleFragment
    }

    @Test
    fun showsTheArticleItsIdLoads() {
        val (activity, fragment) = open("42")
        // six components (the tweet's row empty: the article names no tweet id), then the author line
        waitFor { fragment.state == State.DATA_LOADED && fragment.getAdapter()?.itemCount == 7 }
        // Exactly one request, for the id given.
        assertEquals(listOf("/article/42"), requests)

        val list = fragment.recyclerView
        // 6000 pixels is tall enough to lay out all seven rows, so no holder lookup below returns
        // null.
        list.lay(6000)
        fun text(position: Int, id: Int) =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
        assertEquals("Storm over the coast", text(0, R.id.textview))
        // the first lines start below the (transparent) toolbar
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.top >= DisplayUtils.getToolbarHeight(activity))
        // The tweet row has zero height because the article names no tweet id.
        assertEquals(0, list.findViewHolderForAdapterPosition(1)!!.itemView.height)
        assertEquals("It blew hard", text(2, R.id.textview_quote))
        val spotify = list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<ViewGroup>(R.id.nonVideoLayout)
        // The Spotify component's url is loaded into the web view that is the first child of
        // nonVideoLayout.
        assertEquals("https://open.spotify.example/embed/track/7", shadowOf(spotify.getChildAt(0) as WebView).lastLoadedUrl)
        // a timeline with a source shows its list at half the screen's height; one without collapses
        val timeline = list.findViewHolderForAdapterPosition(4)!!.itemView
        assertEquals(DisplayUtils.getScreenHeight(activity) / 2, timeline.findViewById<ListView>(R.id.listview_twitter_timeline).height)
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(5)!!.itemView.visibility)
        assertEquals(0, list.findViewHolderForAdapterPosition(5)!!.itemView.height)
        assertTrue(text(6, R.id.textview_author).contains("Anna"))
    }

    @Test
    fun theCommentsRowShowsTheCountAndATapOpensTheComments() {
        val (activity, fragment) = open("44")
        // the paragraph, the author line, then the comments row
        waitFor { fragment.state == State.DATA_LOADED && fragment.getAdapter()?.itemCount == 3 }
        // Feeds the count straight to the fragment, so the row's caption below must read "3
        // comments".
        fragment.onCommentCountReceived(3)
        val list = fragment.recyclerView
        list.lay(3000)
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("3 comments", row.findViewById<TextView>(R.id.textview_attachment_caption).text.toString())

        // A tap starts CommentsActivity with the video id as the stream id and the count as an
        // extra.
        row.performClick()
        val comments = shadowOf(activity).nextStartedActivity
        assertEquals(CommentsActivity::class.java.name, comments.component!!.className)
        assertEquals("storm-44", comments.getStringExtra("extraStreamId"))
        assertEquals(3, comments.getIntExtra("extraCommentCount", 0))
    }

    @Test
    fun eachTweetRowShowsItsTweetIdsTweetOnceTheTweetsArrive() {
        val (_, fragment) = open("43")
        waitFor { fragment.state == State.DATA_LOADED && fragment.getAdapter()?.itemCount == 4 }
        val list = fragment.recyclerView
        list.lay(3000)
        val adapter = fragment.getAdapter() as BaseArticleAdapter
        // Positions 1 and 2 are the two TWITTERTWEET components, after the paragraph at 0.
        assertEquals(listOf(1, 2), adapter.tweetPositions)
        // as the tweet lookup's answer does: only the second tweet (8) has arrived
        adapter.tweets = hashMapOf(8L to p(8L))
        // Rebinding these rows makes them pick up the new tweets map.
        adapter.tweetPositions.forEach { adapter.notifyItemChanged(it) }
        list.lay(3000)
        fun frame(position: Int) =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<FrameLayout>(R.id.framelayout_tweet)
        // Row 1 is for id 7, which is absent from the map, so its frame stays empty; row 2 gets
        // one child, for id 8.
        assertEquals(0, frame(1).childCount)
        assertEquals(1, frame(2).childCount)
    }
}
