/*
 * Tests how the intro row splits a label and an HTML intro text across its two text views. With no
 * list in the text, the uppercased label and the text share one view as "LABEL | text", and the
 * label view is hidden. When a list follows, the label view shows the label with any text before
 * the list, and the list items go to the text view. Each test binds through the helper `bind` on a
 * row and holder built for that test instance.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.common.views.SoftHyphenTextView
import mobi.zennotix.android.common.views.TextView
import mobi.zennotix.android.pellatix.adw.listeners.InsetListener
import mobi.zennotix.android.pellatix.adw.models.article.content.IntroContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntroViewHolderTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val row = LinearLayout(app).apply {
        addView(SoftHyphenTextView(app).apply { id = R.id.textview_label })
        addView(TextView(app).apply { id = R.id.textview })
    }
    /**
     * The inset listener's callbacks do nothing; these tests only read the shown text.
     */
    private val holder = IntroViewHolder(row, object : InsetListener {
        override fun onLinkClick(view: View, link: String) {}
        override fun onTagsClick(tags: List<String>) {}
    })
    private val label: android.widget.TextView = row.findViewById(R.id.textview_label)
    private val text: android.widget.TextView = row.findViewById(R.id.textview)

    /**
     * Builds a fresh `IntroContent` for each call, so fields from an earlier bind are never
     * carried over.
     */
    private fun bind(label: String?, text: String?) =
        holder.bind(IntroContent().apply { this.label = label; this.text = text })

    @Test
    fun labelAndTextShareOneLineUnlessAListFollowsTheText() {
        // With no list, the label view is hidden and the text view holds "NIEUWS | Een korte
        // intro": the label uppercased, then " | ", then the text without its `<b>` tags.
        bind("Nieuws", "Een <b>korte</b> intro")
        assertEquals(View.GONE, label.visibility)
        assertEquals("NIEUWS | Een korte intro", text.text.toString())

        // With a `<ul>` after the lead text, the label and lead move to the label view, and each
        // list item shows on its own line in the text view.
        bind("Nieuws", "Vooraf<ul><li>een</li><li>twee</li></ul>")
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("NIEUWS | Vooraf", label.text.toString().trim())
        assertEquals(listOf("een", "twee"), text.text.lines().filter { it.isNotBlank() })

        // When the text is only a list, the label view shows the label alone, with no " | "
        // separator.
        bind("Nieuws", "<ul><li>een</li></ul>")
        assertEquals("NIEUWS", label.text.toString())
        assertEquals("een", text.text.toString().trim())
    }

    @Test
    fun listItemsWithoutAListTagShowUnderTheLabel() {
        // Bare `<li>` items with no `<ul>` also make the label show alone. The lead text "Vooraf"
        // then stays in the text view above the item.
        bind("Nieuws", "Vooraf<li>een</li>")
        assertEquals("NIEUWS", label.text.toString())
        assertEquals(listOf("Vooraf", "een"), text.text.lines().map { it.trim() }.filter { it.isNotEmpty() })
    }

    @Test
    fun anEmptyIntroHidesTheRow() {
        // A null label with empty text hides the text view.
        bind(null, "")
        assertEquals(View.GONE, text.visibility)
    }
}
