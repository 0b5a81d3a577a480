/*
 * Tests the article's attachment and inset rows by building each row by hand with only the child
 * views its holder looks up by id. The attachment test calls the holder's click handler directly,
 * before and after binding, and records which content reaches the listener. The inset test binds
 * HTML title and body text and reads back the plain text and the title's visibility.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.common.views.TextView
import mobi.zennotix.android.pellatix.adw.enums.ShareCountType
import mobi.zennotix.android.pellatix.adw.listeners.InsetListener
import mobi.zennotix.android.pellatix.adw.models.article.content.AttachmentContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleRowViewHolderTest {

    @Test
    fun aClickedAttachmentIsHandedToTheArticleWithItsCaptionShown() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = RelativeLayout(context).apply { id = R.id.relative_layout }
        val captionView = TextView(context).apply { id = R.id.textview_attachment_caption }
        row.addView(captionView)
        val clicked = mutableListOf<AttachmentContent>()
        // Only `onAttachmentClicked` is overridden; the other callbacks keep the base class's
        // empty bodies.
        val holder = AttachmentViewHolder(row, object : NoArticleEventListener() {
            override fun onAttachmentClicked(content: AttachmentContent) { clicked += content }
        })
        // The row's click handler, as its binding calls it (the binding's debounce is process-wide).
        // A click before any bind does nothing.
        holder.onViewClicked(row)
        val audio = AttachmentContent().apply { url = "https://example.test/a.mp3"; caption = "Listen" }
        holder.bind(audio)
        assertEquals("Listen", captionView.text.toString())
        // After binding, the same click hands over the bound content.
        holder.onViewClicked(row)
        // Exactly one call was recorded, so the click made before any bind reported nothing.
        assertEquals(1, clicked.size)
        // `assertSame` checks that the listener gets the bound object itself, not an equal copy.
        assertSame(audio, clicked[0])
    }

    @Test
    fun anInsetRendersItsHtmlAndHidesAnEmptyTitle() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = LinearLayout(context)
        val text = TextView(context).apply { id = R.id.textview }
        val title = TextView(context).apply { id = R.id.textview_title }
        row.addView(text)
        row.addView(title)
        val holder = InsetViewHolder(row, object : InsetListener {
            override fun onLinkClick(view: View, link: String) {}
            override fun onTagsClick(tags: List<String>) {}
        })
        // Both strings are HTML: the title's `<b>` tag and the body's link markup are removed from
        // the shown text.
        holder.bindWithTitle("<b>Also</b> read", "See <a href=\"https://example.test/x\">this</a>")
        assertEquals("Also read", title.text.toString())
        // The link shows only its text, "this", not its href.
        assertEquals("See this", text.text.toString())
        assertEquals(View.VISIBLE, title.visibility)
        // A null title hides the title view, and a later title must make it visible again.
        holder.bindWithTitle(null, "Plain")
        assertEquals(View.GONE, title.visibility)
        assertEquals("Plain", text.text.toString())
    }
}
