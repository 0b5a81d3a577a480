/*
 * Tests the sport feed's external content block row, which shows a header, a coloured description
 * and one button per action. Binding the same block twice checks that the action buttons are
 * replaced, not added again. An empty block then hides the description and clears the buttons. A
 * separate test checks that HTML formatting set on the description text view is still present
 * after a layout pass.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.sport

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.common.views.Button
import mobi.zennotix.android.common.views.SoftHyphenTextView
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.externalcontentblock.Action
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.externalcontentblock.ExternalContentBlock
import mobi.zennotix.android.pellatix.adw.views.HeaderLabelLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExternalContentBlockViewHolderTest {

    @Test
    fun aBlockShowsItsHeaderDescriptionAndOneButtonPerActionThatOpensItsLink() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = LinearLayout(context).apply {
            addView(ImageView(context).apply { id = R.id.imageview_external_content_block_background })
            addView(HeaderLabelLayout(context).apply { id = R.id.headerlabel_external_content_block })
            addView(SoftHyphenTextView(context).apply { id = R.id.textview_external_content_block_description })
            addView(LinearLayout(context).apply { id = R.id.layout_external_actions })
        }
        val links = mutableListOf<String>()
        // The listener implements `ActionListener` in full; only `onActionClicked` records
        // anything, collecting each link in tap order.
        val holder = ExternalContentBlockViewHolder(row, object : ActionListener {
            override fun onItemClicked(position: Int) {}
            override fun onItemClick(sortOrder: Int, timestamp: Int, position: Int, title: String?) {}
            override fun onItemClick(timestamp: Int, sortOrder: Int, title: String?, articleTitle: String?) {}
            override fun onArticleClicked(containerPosition: Int, itemPosition: Int, articlePosition: Int, title: String?) {}
            override fun onTeaserClicked(teaserIndex: Int, adapterPosition: Int) {}
            override fun onCarouselPageSelected(position: Int, title: String?) {}
            override fun onCarouselPageChanged(sortOrder: Int, page: Int, title: String?) {}
            override fun onCardDismissed(rating: Int) {}
            override fun onFeedbackClicked(view: View?, rating: Int) {}
            override fun onRateClicked(view: View?, rating: Int) {}
            override fun onActionClicked(view: View?, link: String?) { links += link.orEmpty() }
        })
        // The background colour is a string that is not a colour value, and the bind has to
        // complete even with it.
        fun action(title: String, link: String) = Action().apply { this.title = title; this.link = link; textColor = "#FFFFFF"; backgroundColor = "nocolor" }
        val block = ExternalContentBlock().apply {
            title = ExternalContentBlock.Text().apply { text = "Voetbal" }
            // "#FF0000" is the colour that `description.currentTextColor` must equal, `Color.RED`.
            description = ExternalContentBlock.Text().apply { text = "Alle uitslagen"; textColor = "#FF0000" }
            backgroundColor = "#00FF00"
            actions = arrayOf(action("Uitslagen", "https://sport.example/uitslagen"), action("Stand", "https://sport.example/stand"))
        }
        holder.bind(block)
        holder.bind(block) // a recycled row doesn't stack buttons

        val header = row.findViewById<HeaderLabelLayout>(R.id.headerlabel_external_content_block)
        val description = row.findViewById<SoftHyphenTextView>(R.id.textview_external_content_block_description)
        val buttons = row.findViewById<LinearLayout>(R.id.layout_external_actions)
        assertEquals("Voetbal", header.textView.text.toString())
        assertEquals("Alle uitslagen", description.text.toString())
        assertEquals(Color.RED, description.currentTextColor)
        // The buttons follow the order of the actions array, and their count proves the second
        // bind added none.
        assertEquals(listOf("Uitslagen", "Stand"), (0 until buttons.childCount).map { (buttons.getChildAt(it) as Button).text.toString() })
        // Tapping the second button reports the second action's link only.
        buttons.getChildAt(1).performClick()
        assertEquals(listOf("https://sport.example/stand"), links)

        // An empty block hides the description and leaves no action buttons behind from the last
        // bind.
        holder.bind(ExternalContentBlock())
        assertEquals(View.GONE, description.visibility)
        assertEquals(0, buttons.childCount)
    }

    @Test
    fun aDescriptionKeepsItsHtmlFormattingThroughALayout() {
        val description = SoftHyphenTextView(Robolectric.buildActivity(Activity::class.java).setup().get())
        // This text is HTML, and it must be shown as styled text rather than with its tags.
        description.setText("<b>Alle</b> uitslagen")
        // Forces a layout at 480×100 so the test covers any text change the view makes while
        // laying out.
        description.layout(0, 0, 480, 100)

        // Exactly one `StyleSpan` covers the first four characters, "Alle", so the bold markup
        // survived both `setText` and the layout.
        assertEquals(1, (description.text as? Spanned)?.getSpans(0, 4, StyleSpan::class.java)?.size)
    }
}
