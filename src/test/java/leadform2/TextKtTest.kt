/*
 * Converts HTML parsed by HtmlCompat into an AnnotatedString with toAnnotatedString and checks
 * where the link annotation and the styles land. In the resulting text "Lees de voorwaarden nu",
 * the link text covers characters 5 until 19 and "nu" covers 20 until 22.
 */
package leadform2

import android.text.SpannableString
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.core.text.HtmlCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextKtTest {

    @Test
    fun aRichLabelsHtmlKeepsItsLinkAddressAndStylesOnTheSameCharacters() {
        val html = HtmlCompat.fromHtml(
            "Lees <a href=\"https://adverteerder.example/actie\">de voorwaarden</a> <b>nu</b>",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        val text = SpannableString.valueOf(html).toAnnotatedString(Color.Red)

        assertEquals("Lees de voorwaarden nu", text.text)
        // A query at offset 8 falls inside the link, while offset 2, inside "Lees", finds none.
        val link = text.getStringAnnotations(tag = "URL", start = 8, end = 8).single()
        assertEquals("https://adverteerder.example/actie" to (5 until 19), link.item to (link.start until link.end))
        assertEquals(emptyList<Any>(), text.getStringAnnotations(tag = "URL", start = 2, end = 2))
        val linkStyle = text.spanStyles.single { it.start == 5 }
        // The link is coloured with the colour passed in, red here, over the same range as its
        // annotation.
        assertEquals(Color.Red to 19, linkStyle.item.color to linkStyle.end)
        val bold = text.spanStyles.single { it.item.fontWeight != null }
        assertEquals(Triple(FontWeight.Bold, 20, 22), Triple(bold.item.fontWeight, bold.start, bold.end))
    }
}
