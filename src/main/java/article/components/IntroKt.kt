/*
 * Renders an article intro: an optional uppercase heading on a coloured block, with the intro HTML
 * drawn in the same Box underneath it. After layout, the heading writes its pixel width into
 * remembered state, and the resulting recomposition passes that width to the body. In header mode,
 * IntroText turns the width into a first-line indent in sp and hands it to buildAnnotatedText.
 * buildAnnotatedText parses the HTML with the platform Html parser and copies bold, italic,
 * underline, colour and link spans into a Compose AnnotatedString. Otherwise the width and style
 * go to HtmlText.
 */
package article.components

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import html.HtmlText

/**
 * A Box places every child at its top-left corner, so the heading and the body overlap. Only the
 * first-line indent keeps the body's first line clear of the heading. The onHyperLinkClicked
 * callback is passed straight through to whichever body composable is used.
 */
@Composable
fun Intro(
    text: String,
    heading: String? = null,
    headingColor: Color = colorResource(id = R.color.color_f5f5f5),
    backgroundColor: Color = colorResource(id = R.color.color_06c776),
    style: HeaderStyle = HeaderStyle.Regular,
    isHeader: Boolean = false,
    onHyperLinkClicked: (String) -> Unit
) {

    // Heading width in pixels. It is 0 on the first composition and stays 0 when there is no
    // heading. Writing it from onGloballyPositioned triggers a recomposition that uses the
    // measured value.
    var integer by remember { mutableStateOf(0) }
    // This is true only for a non-null, non-empty heading, which is why heading!! below cannot
    // throw.
    var isHeading = !heading.isNullOrEmpty()

    Box() {

        if (isHeading) {
            // Modifier order matters here. The outer 15dp/2dp padding stays outside the coloured
            // rectangle, and the width is measured and the rectangle drawn over what remains. The
            // inner 8dp padding sits inside the block, so the reported width is the text width
            // plus 16dp, in pixels.
            Text(
                text = heading!!.uppercase(),
                style = TextStyle(
                    color = headingColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                ),
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 2.dp)
                    .onGloballyPositioned { coords ->
                        // the heading's width is used to indent the first line of the intro text
                        integer = coords.size.width
                    }
                    .drawBehind {
                        drawRect(
                            color = backgroundColor
                        )
                    }
                    .padding(PaddingValues(horizontal = 8.dp, vertical = 0.dp))
            )
        }

        // In header mode, IntroText converts the width into an indent. Otherwise the raw pixel
        // width is passed as HtmlText's fontSize argument and the style as its fontWeight
        // argument.
        if (isHeader){
            IntroText(
                modifier = Modifier.padding(horizontal = 15.dp),
                html = text,
                integer = integer,
                style = style,
                textStyle = TextStyle(
                    color = colorResource(id = R.color.color_212121),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                ),
                linkColor = colorResource(id = R.color.color_25bde9),
                onHyperLinkClicked = onHyperLinkClicked
            )
        }else {
            HtmlText(
                modifier = Modifier.padding(horizontal = 15.dp),
                html = text,
                fontSize = integer,
                fontWeight = style,
                textStyle = TextStyle(
                    color = colorResource(id = R.color.color_212121),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                ),
                hyperlinkTextColor = colorResource(id = R.color.color_25bde9),
                onHyperLinkClicked = onHyperLinkClicked
            )
        }

    }

}

/**
 * A null integer and a value of 0 both end up as a 0.sp first-line indent.
 */
@Composable
fun IntroText(
    modifier: Modifier = Modifier,
    html: String,
    integer: Int? = null,
    style: HeaderStyle = HeaderStyle.Regular,
    textStyle: TextStyle,
    linkColor: Color,
    onHyperLinkClicked: (String) -> Unit
) {
    val indent =
        if (integer != null) {
            // A positive width gets 20 extra pixels of gap before conversion. For example, 200 px
            // becomes 220 px, which is 110.sp at density 2 and font scale 1. Zero and negative
            // values pass through unchanged.
            val valueInDp = if (integer > 0) integer + 20 else integer
            valueInDp.dpToPx(LocalDensity.current)
        } else {
            null
        }

    val text = buildAnnotatedText(html, indent ?: 0.sp, linkColor)

    Text(
        text = text,
        style = textStyle,
        modifier = modifier.padding(top = 3.dp)
    )
}

private fun buildAnnotatedText(
    html: String,
    firstLineIndent: TextUnit?,
    hyperlinkTextColor: Color
): AnnotatedString {
    // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the deprecated
    // single-argument overload.
    val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }
    return buildAnnotatedString {
        // The parsed text is appended unchanged, so span offsets from the Spanned result point at
        // the same characters in the AnnotatedString.
        append(text.toString())
        // Every span is fetched, but only the four handled types are copied. Other span types are
        // dropped silently, and so are StyleSpans whose style is not bold, italic or bold-italic.
        for (span in text.getSpans(0, text.length, Any::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> {
                        addStyle(style = SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    }

                    Typeface.ITALIC -> {
                        addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                    }

                    Typeface.BOLD_ITALIC -> {
                        addStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold,
                                fontStyle = FontStyle.Italic
                            ), start, end
                        )
                    }
                }

                is UnderlineSpan -> {
                    addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                }

                is ForegroundColorSpan -> {
                    addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
                }

                is URLSpan -> {
                    addStyle(
                        SpanStyle(
                            color = hyperlinkTextColor,
                            textDecoration = TextDecoration.Underline
                        ), start, end
                    )
                    // The link target is stored under the tag "url" over the link's range, so it
                    // can be read back by character offset with getStringAnnotations.
                    addStringAnnotation(tag = "url", annotation = span.url, start, end)
                }
            }
        }
        // A single paragraph style over the whole text indents only its first line. For empty HTML
        // the range is 0 to 0.
        addStyle(
            ParagraphStyle(
                textIndent = TextIndent(
                    firstLine = firstLineIndent ?: 0.sp
                )
            ),
            0,
            text.length
        )
    }
}

/**
 * The Int overload of toSp treats the receiver as pixels and divides it by both density and
 * fontScale. For example, 220 at density 2.75 and scale 1 gives 80.sp.
 */
fun Int.dpToPx(density: Density): TextUnit {
    // Converts a pixel value to sp, taking the user's font scale into account
    val px = with(density) {
        this@dpToPx.toSp()
    }
    return px
}
