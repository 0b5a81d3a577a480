package mobi.zennotix.android.pellatix.adw.fragments

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.common.views.TextView
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.waitFor
import mobi.zennotix.android.pellatix.adw.activities.ArticleActivity
import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A section's page of the main screen lists the articles of its feed and opens the one tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SectionFragmentTest {

    private val server = ApiServer("/sections/home" to { exchange ->
        exchange.answer(
            """{"items":[{"type":"DUO","articleList":[{"id":"11","title":"Storm"},{"id":"12","title":"Bridge"}]},
                         {"type":"AD"},{"type":"SOMETHINGNEW"},
                         {"type":"TRIORIGHT","articleList":[{"id":"13","title":"Market"}]}]}"""
        )
    })

    @After
    fun stop() = server.stop()

    @Test
    fun theFeedListsTheArticlesOfItsGroupsAndOpensTheTappedOneAmongThem() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SectionFragment.newInstance("home", ScreenType.FEED_HOME)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.recyclerView.adapter?.itemCount == 3 }

        val list = fragment.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Storm", "Bridge", "Market"), rows.map { it.findViewById<TextView>(R.id.textview_news_title).text.toString() })

        rows[2].performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, opened.component?.className)
        assertArrayEquals(arrayOf("11", "12", "13"), opened.getStringArrayExtra("articleIds"))
        assertEquals(2, opened.getIntExtra("selectedArticlePosition", -1))
    }
}
