/*
 * Tests the feed's carousel row inside an attached activity. The row holds the pager, both arrows,
 * the title, the intro and the page indicator under the ids the holder looks up. After binding
 * three articles and letting the main looper run, the test taps the right arrow twice. It then
 * checks the title, the index stored on the item and which arrows show. Finally it taps a page
 * view and reads the "sortOrder/page/title" string the listener recorded.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.pellatix.adw.tap
import com.bumptech.glide.Glide
import mobi.zennotix.android.common.views.SoftHyphenTextView
import mobi.zennotix.android.common.views.TextView
import mobi.zennotix.android.pellatix.adw.models.newsfeed.container.CarouselContainerItem
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils
import mobi.zennotix.android.pellatix.adw.views.CarouselItemView
import mobi.zennotix.android.pellatix.adw.views.PagerIndicatorView
import mobi.zennotix.android.pellatix.adw.views.WrapContentViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The feed's carousel: its arrows page through the articles, each page's title shows, and a tap on a page opens it through the feed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarouselViewHolderTest {

    private val opened = mutableListOf<String>()

    /**
     * Records each page change as "sortOrder/page/title", so a single string covers all three
     * arguments.
     */
    private val listener = object : NoActionListener() {
        override fun onCarouselPageChanged(sortOrder: Int, page: Int, title: String?) { opened += "$sortOrder/$page/$title" }
    }

    @Test
    fun theArrowsPageThroughTheArticlesAndATapOpensTheShownOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val row = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // A fixed 480×300 size lets the pager lay out its pages, where it would otherwise
            // measure to nothing.
            addView(WrapContentViewPager(activity).apply { id = R.id.viewpager_carousel }, LinearLayout.LayoutParams(480, 300))
            addView(ImageButton(activity).apply { id = R.id.imagebutton_arrow_left })
            addView(ImageButton(activity).apply { id = R.id.imagebutton_arrow_right })
            addView(SoftHyphenTextView(activity).apply { id = R.id.textview_title })
            addView(TextView(activity).apply { id = R.id.textview_intro })
            addView(PagerIndicatorView(activity).apply { id = R.id.pagerindicatorlayout })
        }
        // Setting the row as the content view attaches it to a window, so layout and page changes
        // take place.
        activity.setContentView(row)
        val holder = CarouselViewHolder(row, ImageUtils.ImageLoader(Glide.with(activity)), listener)
        val item = CarouselContainerItem().apply {
            sortOrder = 3
            // Each article is given only a `title3`, which is the text the title view shows for
            // the current page.
            articleList = arrayOf("Storm", "Regen", "Zon").map { SingleItem().apply { title3 = it } }.toTypedArray()
        }
        holder.bind(item)
        // Runs the work the bind posted to the main looper, such as page setup, before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        val title = row.findViewById<SoftHyphenTextView>(R.id.textview_title)
        val left = row.findViewById<View>(R.id.imagebutton_arrow_left)
        val right = row.findViewById<View>(R.id.imagebutton_arrow_right)
        assertEquals("Storm", title.text.toString())
        // On the first page the left arrow is hidden.
        assertEquals(View.GONE, left.visibility)

        right.tap()
        right.tap()
        // Two right taps move from page 0 to page 2, and the item's `index` follows the page.
        assertEquals("Zon", title.text.toString())
        assertEquals(2, item.index)
        assertEquals(View.VISIBLE, left.visibility)
        // On the last page the right arrow hides and the left one shows.
        assertEquals(View.GONE, right.visibility)

        val pager = row.findViewById<WrapContentViewPager>(R.id.viewpager_carousel)
        (0 until pager.childCount).map { pager.getChildAt(it) }.filterIsInstance<CarouselItemView>().first().performClick()
        // "3/2/Zon" is sortOrder 3, page 2 and the shown title, so the tap reports the page on
        // screen, not the page first laid out.
        assertEquals(listOf("3/2/Zon"), opened)
    }
}
