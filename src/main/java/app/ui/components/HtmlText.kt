/*
 * Renders an HTML string as clickable Compose text. HtmlText resolves colours, font and alignment
 * from an HtmlTextStyle, and parseHtml turns the markup into an AnnotatedString. parseHtml copies
 * the parsed plain text, then maps bold, italic, underline, colour and link spans onto the same
 * character ranges. Links also carry a string annotation under HTML_TAG_URL, which the click
 * handler looks up by offset to pass the URL to onLinkClick.
 */
package app.ui.components

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import ui.util.toFontWeight
import ui.util.toFontFamily

/**
 * Colour resources are read through colorResource, so this must run inside composition; the base
 * TextStyle sets defaults, and span styles from the markup override them only on their own ranges.
 */
@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    content: String,
    variant: HtmlTextStyle,
    textAlign: TextAlignment = TextAlignment.LEFT,
    onLinkClick: ((url: String) -> Unit)? = null,
) {
    val defaultColor = colorResource(id = variant.color)
    val linkColor = colorResource(id = variant.linkDefaultColor)
    val fontWeight = variant.fontWeight.toFontWeight()

    val realTextAlign =
        when (textAlign) {
            TextAlignment.LEFT -> TextAlign.Start
            TextAlignment.RIGHT -> TextAlign.End
            TextAlignment.CENTER -> TextAlign.Center
        }

    // Line height scales with font size, for example 16.sp with a multiplier of 1.5 gives 24.sp.
    val textStyle =
        TextStyle(
            color = defaultColor,
            fontSize = variant.fontSize,
            fontWeight = FontWeight(fontWeight.weight),
            fontFamily = variant.fontFamily.toFontFamily(),
            textAlign = realTextAlign,
            lineHeight = variant.fontSize * variant.lineHeightMultiplier,
        )

    // Passing 0.sp gives no first-line indent, and links take the style's default link colour.
    val styledText = parseHtml(content, 0.sp, linkColor)

    // A tap is matched against annotations covering that exact offset; taps outside a link, or
    // with no onLinkClick, do nothing, and only the first matching URL is used.
    ClickableText(
        text = styledText,
        modifier = modifier,
        style = textStyle,
        onClick = { offset ->
            styledText.getStringAnnotations(tag = HTML_TAG_URL, start = offset, end = offset)
                .firstOrNull()?.let { annotation -> onLinkClick?.invoke(annotation.item) }
        },
    )
}

private fun parseHtml(
    html: String,
    firstLineIndent: TextUnit?,
    hyperlinkTextColor: Color,
): AnnotatedString {
    // The flag-taking overload exists from API 24; older devices fall back to the single-argument
    // call.
    val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(html)
    }
    val annotatedStringBuilder = AnnotatedString.Builder()
    // The plain text is appended first so that span offsets read from spanned index the same
    // characters in the builder.
    annotatedStringBuilder.append(spanned.toString())

    // Spans of every type are fetched; any type not matched below, and StyleSpans whose style is
    // not bold, italic or bold-italic, are dropped.
    val spans = spanned.getSpans(0, spanned.length, Any::class.java)
    for (span in spans) {
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)
        when (span) {
            is StyleSpan -> {
                when (span.style) {
                    Typeface.BOLD -> annotatedStringBuilder.addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold),
                        start = start, end = end,
                    )

                    Typeface.ITALIC -> annotatedStringBuilder.addStyle(
                        style = SpanStyle(fontStyle = FontStyle.Italic),
                        start = start, end = end,
                    )

                    Typeface.BOLD_ITALIC -> annotatedStringBuilder.addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Italic,
                        ),
                        start = start, end = end,
                    )
                }
            }

            is UnderlineSpan -> {
                annotatedStringBuilder.addStyle(
                    style = SpanStyle(textDecoration = TextDecoration.Underline),
                    start = start, end = end,
                )
            }

            is ForegroundColorSpan -> {
                // The span's int colour is read as packed ARGB and overrides the base text colour
                // on that range.
                annotatedStringBuilder.addStyle(
                    style = SpanStyle(color = Color(span.foregroundColor)),
                    start = start, end = end,
                )
            }

            is URLSpan -> {
                // Links get both the link colour with underline and a URL annotation over the same
                // range, and the click handler in HtmlText searches that annotation.
                annotatedStringBuilder.addStyle(
                    style = SpanStyle(
                        color = hyperlinkTextColor,
                        textDecoration = TextDecoration.Underline,
                    ),
                    start = start, end = end,
                )

                annotatedStringBuilder.addStringAnnotation(
                    tag = HTML_TAG_URL,
                    annotation = span.url,
                    start = start, end = end,
                )
            }
        }
    }
    // A null indent falls back to 0.sp, and the paragraph style spans the whole text.
    annotatedStringBuilder.addStyle(
        style = ParagraphStyle(
            textIndent =
            TextIndent(
                firstLine = firstLineIndent ?: 0.sp,
            ),
        ),
        start = 0,
        end = spanned.length,
    )
    return annotatedStringBuilder.toAnnotatedString()
}

/**
 * Both the writer and the reader of link annotations use this tag, so they must agree or taps
 * never find a URL.
 */
private const val HTML_TAG_URL = "url"
