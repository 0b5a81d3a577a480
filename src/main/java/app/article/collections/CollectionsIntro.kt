/*
 * Shows intro HTML as centred, weight-800, black text in a classic `AppCompatTextView` hosted
 * through `AndroidView`. The view routes link taps through `HyperlinkMovementMethod` to
 * `onHyperLinkClicked`. The factory runs once per view and turns the Compose `TextStyle` into view
 * settings. The `update` block re-parses the HTML and replaces the text on each update, so changes
 * to `html` show without rebuilding the view.
 */
package app.article.collections

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.compose.LiveLabelStyle
import app.widget.HyperlinkMovementMethod
import kotlin.math.max

@Composable
fun renderIntro(html: String, onHyperLinkClicked: (String) -> Unit) {
    // Font size and line height are both 20sp, which drives the line-spacing calculation below.
    val fontSize = 20.sp
    val height = 20.sp
    val textStyle = TextStyle(
        color = Color.Black,
        fontSize = fontSize,
        fontWeight = FontWeight(800),
        fontFamily = FontFamily(LiveLabelStyle),
        textAlign = TextAlign.Center,
        lineHeight = height
    )
    val linkColor = colorResource(id = R.color.htmlLinks)

    // Extra line spacing is max(lineHeight − fontSize − 3, 0). Here that is max(20 − 20 − 3, 0) =
    // 0, so no extra spacing is added.
    AndroidView(
        factory = { context ->
            val lineSpacing = max(
                textStyle.lineHeight.value - textStyle.fontSize.value - 3,
                0f
            ).toInt()
            val lineSpacingInPx = convertSpToPx(lineSpacing, context)
            val textAlign = when (textStyle.textAlign) {
                // Only Center and End are mapped; every other alignment falls back to
                // `Gravity.START`.
                TextAlign.Center -> Gravity.CENTER
                TextAlign.End -> Gravity.END
                else -> Gravity.START
            }
            val fontWeight = textStyle.fontWeight ?: FontWeight.Normal
            val normalStyleMin = 0
            val boldStyleMin = 1
            val boldStyleStart = 700
            val fontWeightValue = fontWeight.weight

            AppCompatTextView(context).apply {
                // `textSize` takes a value in sp, so the raw 20 from the `TextStyle` gives 20sp.
                this.textSize = textStyle.fontSize.value
                // Text is selectable only above API 26, because the check is strictly greater than
                // O.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    setTextIsSelectable(true)
                }
                setLineSpacing(lineSpacingInPx, 1.0f)
                setTextColor(textStyle.color.toArgb())
                gravity = textAlign
                // On API 28 and up, the exact weight of 800 is used. Below that, weights under 700
                // map to style 0 (normal) and the rest map to 1 (bold), so 800 renders bold.
                typeface =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Typeface
                            .create(typeface, fontWeightValue, false)
                    } else {
                        Typeface.create(
                            typeface,
                            if (fontWeightValue < boldStyleStart) normalStyleMin else boldStyleMin
                        )
                    }

                setLinkTextColor(linkColor.toArgb())

                // The handler forwards each tapped URL to the callback and returns `true`.
                movementMethod = HyperlinkMovementMethod { url ->
                    onHyperLinkClicked(url)
                    true
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        update = {
            val fixedStyle = htmlToSpannable(html)
            it.text = fixedStyle
        }
    )
}

/**
 * Parses the HTML in compact mode and copies the result through a builder into a new
 * `SpannableString`. The cast requires `fromHtml` to return a `Spannable`.
 */
private fun htmlToSpannable(html: String): Spannable {
    val htmlText: Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    val spannableWithoutHtmlStartingNewline = SpannableStringBuilder()
    spannableWithoutHtmlStartingNewline.append(htmlText as Spannable)
    return SpannableString.valueOf(spannableWithoutHtmlStartingNewline)
}

/**
 * Converts a whole-sp value to pixels with the device's display metrics, which include the user's
 * font scale.
 */
private fun convertSpToPx(sp: Int, context: Context) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    sp.toFloat(),
    context.resources.displayMetrics
)
