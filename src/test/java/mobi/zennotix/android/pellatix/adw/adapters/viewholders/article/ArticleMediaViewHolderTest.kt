/*
 * Tests the article screen's share, author and picture rows by building each row by hand in a
 * Robolectric activity, binding model objects to its holder and reading the resulting views back.
 * Each row holds only the child views its holder looks up by id, so a new id looked up by a holder
 * needs a matching child here. Clicks go to one recording listener, which turns each callback into
 * a string in `events`. The tests then compare that list in order. JUnit makes a new instance for
 * each test, so `events` and the activity start fresh every time.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.common.views.RatioImageView
import mobi.zennotix.android.common.views.TextView
import mobi.zennotix.android.pellatix.adw.enums.ShareCountType
import mobi.zennotix.android.pellatix.adw.models.article.ArticleAuthor
import mobi.zennotix.android.pellatix.adw.models.article.ShareCount
import mobi.zennotix.android.pellatix.adw.models.article.content.AttachmentContent
import mobi.zennotix.android.pellatix.adw.models.article.content.Picture
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils
import mobi.zennotix.android.pellatix.adw.views.ShareView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleMediaViewHolderTest {
    /**
     * `setup()` takes the activity through create, start and resume, so the views built on it
     * below have a live, themed context.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val events = mutableListOf<String>()
    /**
     * Only the share and picture callbacks record anything; every other article callback keeps the
     * base class's empty body.
     */
    private val listener = object : NoArticleEventListener() {
        override fun onShareClick(view: View, shareCountType: ShareCountType) { events += "share $shareCountType" }
        override fun onPictureClicked(view: View, pictureId: Int) { events += "picture $pictureId" }
    }

    @Test
    fun eachShareCountGetsOneButtonThatReportsItsChannel() {
        val row = LinearLayout(activity).apply { addView(LinearLayout(activity).apply { id = R.id.linearlayout_shares_container }) }
        val holder = ShareViewHolder(row, listener)
        val shares = arrayOf(ShareCount().apply { type = ShareCountType.FACEBOOK; count = 12 }, ShareCount().apply { type = ShareCountType.WHATS_APP })
        holder.bind(shares)
        holder.bind(shares) // a recycled row doesn't stack buttons
        val container = row.findViewById<LinearLayout>(R.id.linearlayout_shares_container)
        // Two shares give two buttons even after two binds, so a second bind replaces the buttons
        // rather than adding to them.
        assertEquals(2, container.childCount)
        assertEquals("12", (container.getChildAt(0) as ShareView).text.toString())
        // The first share's count of 12 shows as "12". The WhatsApp share never sets a count and
        // shows empty text.
        assertEquals("", (container.getChildAt(1) as ShareView).text.toString())
        // The first button gets no left margin.
        assertEquals(0, (container.getChildAt(0).layoutParams as LinearLayout.LayoutParams).leftMargin)
        // A tap on the second button reports that button's own type, WHATS_APP, and not the first
        // one's.
        container.getChildAt(1).performClick()
        assertEquals(listOf("share WHATS_APP"), events)
    }

    @Test
    fun theAuthorLineShowsTheUpdateAndCreditLinesOnlyWhenGiven() {
        val row = LinearLayout(activity)
        listOf(R.id.textview_author, R.id.textview_last_update, R.id.textview_credit).forEach { row.addView(TextView(activity).apply { id = it }) }
        val holder = AuthorViewHolder(row, listener)
        // Returns null for a view that isn't VISIBLE, so an expected null below means the line was
        // hidden.
        fun text(id: Int) = row.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

        // This model fills every field, so all three lines show, each built from a fixed prefix
        // around the field values.
        holder.bind(ArticleAuthor().apply { authorName = "An Peeters"; publicationDate = "3 mei"; lastUpdateDate = "4 mei"; lastUpdateTime = "10:00"; credits = "Belga" })
        assertEquals("By An Peeters, 3 mei", text(R.id.textview_author))
        assertEquals("Updated 4 mei at 10:00", text(R.id.textview_last_update))
        assertEquals("Credits: Belga", text(R.id.textview_credit))

        // Binding without update or credit fields must hide lines the previous bind made visible,
        // as happens when a row is recycled.
        holder.bind(ArticleAuthor().apply { authorName = "An Peeters"; publicationDate = "3 mei" })
        assertEquals(null, text(R.id.textview_last_update))
        assertEquals(null, text(R.id.textview_credit))
    }

    @Test
    fun aPictureTakesItsOwnRatioAndCaptionAndReportsItsTap() {
        val fragment = Fragment()
        // `commitNow` attaches the fragment right away, so `ImageUtils.with(fragment)` gets a
        // fragment that is already added.
        activity.supportFragmentManager.beginTransaction().add(fragment, "article").commitNow()
        val row = LinearLayout(activity).apply {
            addView(RatioImageView(activity).apply { id = R.id.imageview })
            addView(TextView(activity).apply { id = R.id.textview_caption })
            addView(ImageView(activity).apply { id = R.id.imageview_caption })
        }
        val holder = PictureViewHolder(row, ImageUtils.with(fragment), listener)
        val image = row.findViewById<RatioImageView>(R.id.imageview)
        val caption = row.findViewById<TextView>(R.id.textview_caption)

        // Width 1200 and height 800 give the ratio 1200 / 800 = 1.5 asserted below.
        val picture = Gson().fromJson("""{"url":"","caption":"Zonsondergang","credit":"Foto Belga","width":1200,"height":800}""", Picture::class.java)
        // The version set here, 7, is the id the tap reports as "picture 7".
        holder.bind(picture.apply { version = 7 })
        assertEquals(1.5f, image.ratio)
        // The caption and the credit are joined with one space.
        assertEquals("Zonsondergang Foto Belga", caption.text.toString())
        holder.pictureClicked(image) // the image's click handler, as its binding calls it (the binding's debounce is process-wide)
        assertEquals(listOf("picture 7"), events)

        holder.bind(Picture().apply { url = "" })
        // A picture with no size falls back to 0.5625, which is 9 / 16.
        assertEquals(0.5625f, image.ratio)
        // With no caption, both the caption text and its icon are hidden.
        assertEquals(View.GONE, caption.visibility)
        assertEquals(View.GONE, row.findViewById<ImageView>(R.id.imageview_caption).visibility)
    }
}
