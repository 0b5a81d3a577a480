/*
 * Renders an HTML string as clickable Compose text. The framework HTML parser produces a Spanned,
 * and parseHtml copies its plain text and maps bold, italic, underline, color and link spans onto
 * an AnnotatedString. ClickableText then hands the URL of a tapped link to the caller. The
 * optional size never changes the font; through dpToSp it only sets the first-line indent.
 */
package html

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import article.components.HeaderStyle

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    html: String,
    fontSize: Int? = null,
    fontWeight: HeaderStyle = HeaderStyle.Regular,
    textStyle: TextStyle,
    hyperlinkTextColor: Color,
    onHyperLinkClicked: (String) -> Unit,
) {
    // Positive sizes get 20 added before conversion, while zero and negatives pass unchanged.
    // dpToSp reads the number as pixels, so 4 at density 2 and font scale 1 becomes 24 / 2 =
    // 12.sp. A null size stays null and becomes a zero indent on the next line.
    val spSize = fontSize?.let { (it + if (it > 0) 20 else 0).dpToSp(LocalDensity.current) }
    val annotatedString = parseHtml(html, spSize ?: 0.sp, hyperlinkTextColor)
    val spModifier: Modifier = modifier.padding(
        top = 3.dp
    )

    ClickableText(
        text = annotatedString,
        modifier = spModifier,
        style = textStyle,
        onClick = { offset ->
            annotatedString.getStringAnnotations("url", offset, offset)
                .firstOrNull()?.let {
                    onHyperLinkClicked(it.item)
                }
        }
    )
}

private fun parseHtml(
    html: String,
    firstLineIndent: TextUnit?,
    hyperlinkTextColor: Color
): AnnotatedString {

    // FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the single-argument
    // overload.
    val spannedHtml = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION") android.text.Html.fromHtml(html)
    }

    return buildAnnotatedString {
        // The plain text is appended unchanged, so the span offsets read from the Spanned below
        // index the builder's text directly.
        append(spannedHtml.toString())
        // Fetching spans as Object returns every span type. Types not matched in the when add
        // nothing, and neither do StyleSpans with any other style.
        val spans = spannedHtml.getSpans(0, spannedHtml.length, Object::class.java)
        for (span in spans) {
            val start = spannedHtml.getSpanStart(span)
            val end = spannedHtml.getSpanEnd(span)
            when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                    Typeface.BOLD_ITALIC -> addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic
                        ), start, end
                    )
                }

                is UnderlineSpan -> addStyle(
                    SpanStyle(textDecoration = TextDecoration.Underline), start, end
                )

                is ForegroundColorSpan -> addStyle(
                    SpanStyle(color = Color(span.foregroundColor)), start, end
                )

                is URLSpan -> {
                    // Links take the caller's color and an underline, which can overlap styles
                    // added by other spans on the same range.
                    addStyle(
                        SpanStyle(
                            color = hyperlinkTextColor, textDecoration = TextDecoration.Underline
                        ), start, end
                    )
                    val url = span.url
                    // The tag must match the one HtmlText's onClick looks up, or tapping the link
                    // does nothing.
                    addStringAnnotation("url", url, start, end)
                }
            }
        }
        // Indent the first line of the whole text
        addStyle(
            ParagraphStyle(textIndent = TextIndent(firstLine = firstLineIndent ?: 0.sp)),
            0,
            spannedHtml.length
        )
    }
}

/**
 * Converts through Compose's Density, which reads the Int as pixels and divides by density times
 * font scale.
 */
fun Int.dpToSp(density: Density): TextUnit = with(density) { this@dpToSp.toSp() }
