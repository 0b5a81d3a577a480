/*
 * Renders an HTML-formatted snackbar body in Compose. HtmlCompat parses the HTML string into a
 * Spanned, which is converted to an AnnotatedString that keeps only bold, italic, bold-italic and
 * underline spans. The text is shown in a rounded card next to a close icon. CustomSnackbar is the
 * public entry point and passes everything to the private SnackbarContent. Tapping the text calls
 * onClick if one was given, and tapping the icon calls onClose.
 */
package app.snackbar

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.R
import app.compose.BrandSpecificAttributes

@Composable
private fun SnackbarContent(
    htmlText: String,
    onClick: (() -> Unit)?,
    onClose: () -> Unit,
) {
    Box(
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The card spans the full width, minus 38dp on each side, and sits at the bottom centre of
        // the Box.
        Surface(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 38.dp),
            shape = RoundedCornerShape(5.dp),
            color = colorResource(R.color.card_shop),
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text all the row width that the fixed 45dp icon leaves
                // free, so long messages wrap instead of pushing the icon out of the row.
                Text(
                    text =
                        HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT).toAnnotatedString(),
                    style =
                        TextStyle(
                            color = colorResource(R.color.ad_advertise),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(BrandSpecificAttributes.getLiveTextStyle()),
                            lineHeight = 20.sp,
                        ),
                    modifier =
                        Modifier
                            .weight(1f)
                            .padding(12.dp)
                            .clickable {
                                // The text stays clickable even when onClick is null, and a tap
                                // then does nothing; since padding comes before clickable, the
                                // outer 12dp is not part of the tap area.
                                onClick?.invoke()
                            },
                )

                // size(45) followed by padding(10) draws the icon in the inner 25dp square, and
                // clickable, applied after the padding, limits taps to that square.
                Image(
                    painter = painterResource(id = R.drawable.icon_close),
                    contentDescription = stringResource(R.string.close),
                    modifier =
                        Modifier
                            .size(45.dp)
                            .padding(10.dp)
                            .clickable { onClose() },
                )
            }
        }
    }
}

@Composable
fun CustomSnackbar(
    htmlText: String,
    onClick: (() -> Unit)?,
    onClose: () -> Unit,
) {
    SnackbarContent(htmlText, onClick, onClose)
}

private fun Spanned.toAnnotatedString(): AnnotatedString = htmlToAnnotatedString(this)

private fun htmlToAnnotatedString(spanned: Spanned): AnnotatedString =
    buildAnnotatedString {
        // The plain text goes in first so that the span offsets read from the Spanned point at the
        // same characters in the builder; for example, "<b>Hi</b> there" becomes "Hi there" with
        // bold on 0..2.
        append(spanned.toString())
        // Asking for Any::class returns every span type, and each type the when below does not
        // match is dropped.
        spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            // A StyleSpan with any other style, such as Typeface.NORMAL, matches no inner branch
            // and adds no style.
            when (span) {
                is StyleSpan ->
                    when (span.style) {
                        Typeface.BOLD -> {
                            addStyle(
                                SpanStyle(fontWeight = FontWeight.Bold),
                                start,
                                end,
                            )
                        }
                        Typeface.ITALIC -> {
                            addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                        }
                        // A single BOLD_ITALIC span becomes one SpanStyle that sets both weight
                        // and style.
                        Typeface.BOLD_ITALIC -> {
                            addStyle(
                                SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                    fontStyle = FontStyle.Italic,
                                ),
                                start,
                                end,
                            )
                        }
                    }
                is UnderlineSpan -> {
                    addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                }
            }
        }
    }
