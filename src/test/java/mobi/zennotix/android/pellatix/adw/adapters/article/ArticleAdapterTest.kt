/*
 * Builds the article adapter on a bare fragment activity, with a Gson that parses content through
 * the ArticleContent deserializer, and lays its rows out in a RecyclerView. Each test feeds in a
 * JSON list of components, and optionally related articles, then reads the bound view holders. One
 * test covers live updates with their nested rows, another a video clip whose web view loads the
 * embed URL and shows when played, and the last a tap on a related article. The listener records
 * video and related clicks into lists that the tests check afterwards.
 */
package mobi.zennotix.android.pellatix.adw.adapters.article

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.pellatix.android.news.mobilead.R
import com.google.gson.GsonBuilder
import com.twitter.sdk.android.tweetui.ak
import mobi.zennotix.android.common.views.TextView
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.UpdateViewHolder
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.NoArticleEventListener
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.VideoClipViewHolder
import mobi.zennotix.android.pellatix.adw.lay
import mobi.zennotix.android.pellatix.adw.listeners.InsetListener
import mobi.zennotix.android.pellatix.adw.models.article.ArticleAuthor
import mobi.zennotix.android.pellatix.adw.models.article.content.ArticleContent
import mobi.zennotix.android.pellatix.adw.models.article.content.VideoClipContent
import mobi.zennotix.android.pellatix.adw.utils.ArticleSettings
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils
import mobi.zennotix.android.pellatix.adw.views.VideoEnabledWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The article's rows as the article screen builds them: a live article's updates and its video clips. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleAdapterTest {

    /**
     * One activity serves the whole test instance, and each call to rows adds a new fragment to
     * it.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Registers ArticleContent.Deserializer, so each entry under components is parsed by it; the
     * type field of each entry is what the tests vary.
     */
    private val gson = GsonBuilder().registerTypeAdapter(ArticleContent::class.java, ArticleContent.Deserializer()).create()
    private val videos = mutableListOf<VideoClipContent>()
    private val related = mutableListOf<Int>()
    /**
     * Only the two events the tests check are overridden; every other event keeps the base class's
     * handling.
     */
    private val listener = object : NoArticleEventListener() {
        override fun onVideoClick(view: View, video: VideoClipContent) { videos += video }
        override fun onRelatedArticleClicked(articleIndex: Int) { related += articleIndex }
    }
    /**
     * Link and tag clicks are not under test, so both handlers do nothing.
     */
    private val insets = object : InsetListener {
        override fun onLinkClick(view: View, link: String) {}
        override fun onTagsClick(tags: List<String>) {}
    }

    /**
     * Adds a fresh fragment with commitNow, so it is attached before ImageUtils.with receives it.
     * It then builds the adapter with the three nullable arguments left null.
     */
    private fun rows(components: String, relatedArticles: String = "[]"): RecyclerView {
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "article").commitNow()
        val adapter = BaseArticleAdapter(activity, ImageUtils.with(fragment), ak(activity), listener, insets,
            null, null, null, ArticleSettings(), FrameLayout(activity))
        // Components and related articles are spliced into one JSON object, which is parsed as an
        // ArticleAuthor.
        adapter.setArticle(gson.fromJson("""{"components":$components,"relatedArticles":$relatedArticles}""", ArticleAuthor::class.java))
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            // A layout height of 4000 leaves room for every row of these short lists, so each
            // position has a view holder to fetch.
            lay(4000)
        }
    }

    @Test
    fun eachLiveUpdateShowsItsTitleAndItsOwnComponents() {
        // Two updates: the first has a time, a title, and a paragraph and a quote as its own
        // components; the second has only a time.
        val list = rows("""[{"type":"UPDATE","timestamp":"10:05","title":"Goal!","contents":[{"type":"PARAGRAPH","label":"1-0 after ten minutes"},
                                                                                         {"type":"QUOTE","text":"What a shot","quotee":"The coach"}]},
                            {"type":"UPDATE","timestamp":"09:50"}]""")

        val first = list.findViewHolderForAdapterPosition(0) as UpdateViewHolder
        assertEquals("10:05", first.itemView.findViewById<TextView>(R.id.labelview_update_timestamp).text.toString())
        assertEquals("Goal!", first.itemView.findViewById<TextView>(R.id.textview_selritia_update_title).text.toString())
        val nested = first.itemView.findViewById<RecyclerView>(R.id.recyclerview_updates)
        // The nested list needs its own layout before its holders exist.
        nested.lay(2000)
        // One row per inner component, in JSON order: the paragraph at 0 and the quote at 1.
        assertEquals(2, nested.adapter!!.itemCount)
        assertEquals("1-0 after ten minutes", nested.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textview).text.toString())
        assertEquals("What a shot", nested.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.textview_quote).text.toString())

        // an update without title, icon or components: the title takes no room, the icon keeps its place
        val second = list.findViewHolderForAdapterPosition(1) as UpdateViewHolder
        assertEquals(View.GONE, second.itemView.findViewById<View>(R.id.textview_selritia_update_title).visibility)
        assertEquals(View.INVISIBLE, second.itemView.findViewById<ImageView>(R.id.imageview_selritia_update_icon).visibility)
        // An update without contents still gets an adapter, just an empty one.
        assertEquals(0, second.itemView.findViewById<RecyclerView>(R.id.recyclerview_updates).adapter!!.itemCount)
    }

    @Test
    fun aVideoClipPlaysItsEmbedInPlaceAndTellsTheArticle() {
        // An OTHER source with a video URL, an embed URL and an empty thumbnail.
        val list = rows("""[{"type":"VIDEO","source":"OTHER","videoUrl":"https://example.test/v/7","embedUrl":"https://example.test/embed/7","thumbnailUrl":""}]""")

        val row = list.findViewHolderForAdapterPosition(0) as VideoClipViewHolder
        val videoLayout = row.itemView.findViewById<RelativeLayout>(R.id.nonVideoLayout)
        // The web view is the layout's first child and has already loaded the embed URL while the
        // layout is still hidden.
        val webView = videoLayout.getChildAt(0) as VideoEnabledWebView
        assertEquals("https://example.test/embed/7", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, videoLayout.visibility)

        val play = row.itemView.findViewById<View>(R.id.imagebutton_media_control)
        row.playVideoClip(play) // the button's click handler, as its binding calls it (the binding's debounce is process-wide)
        // After play, the embed shows and the play button hides but keeps its space.
        assertEquals(View.VISIBLE, videoLayout.visibility)
        assertEquals(View.INVISIBLE, play.visibility)
        // The listener received exactly one clip, the one from the JSON.
        assertEquals("https://example.test/v/7", videos.single().videoUrl)
        // There is still only one child, so playing uses the web view that was already there
        // rather than adding another.
        assertTrue(videoLayout.childCount == 1)
    }

    @Test
    fun aTapOnARelatedArticleTellsItsPlaceInTheRelatedList() {
        // the author line, then the two related articles
        val list = rows("[]", """[{"id":"1","title":"Rain"},{"id":"2","title":"Wind"}]""")

        // Position 2 holds the second related article, which is reported as index 1 in the related
        // list, not as its adapter position.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(listOf(1), related)
    }
}
