/*
 * Shows an HTML sub-header as centred, bold white text in an AppCompatTextView hosted in Compose,
 * with tappable links routed to the caller. Style values are copied into the TextView once, when
 * the factory creates it. The update block replaces the text with freshly parsed HTML. The public
 * toSpannable and spToPx pass straight through to private helpers that parse HTML with an optional
 * first-line indent and convert sp to pixels.
 */
package app.article.collections

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.LeadingMarginSpan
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
import app.compose.BrandSpecificAttributes
import app.widget.HyperlinkMovementMethod

abstract class CollectionsSubHeader {
	companion object {
		private fun applySpDimension(sp: Int, context: Context): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics)

		@Composable
		fun renderSubHeader(html: String, onHyperLinkClicked: (String) -> Unit) {
			val style = TextStyle(
				color = Color.White,
				fontSize = 18.sp,
				fontWeight = FontWeight.W700,
				fontFamily = FontFamily(BrandSpecificAttributes.footerTextStyle),
				textAlign = TextAlign.Center,
				lineHeight = 27.sp
			)

			// Read during composition because colorResource is composable and cannot run inside
			// the factory, which captures the value instead.
			val linkColor = colorResource(id = R.color.link_text_color)
			AndroidView(
				modifier = Modifier.fillMaxWidth(),
				factory = { context: android.content.Context ->
					// Extra spacing between lines derived from the style's line height and font size
					val lineSpacing = spToPx(maxOf(style.lineHeight.value - style.fontSize.value - 3f, 0f).toInt(), context)
					val textGravity = when (style.textAlign) {
						TextAlign.Center -> Gravity.CENTER
						TextAlign.End -> Gravity.END
						else -> Gravity.START
					}
					AppCompatTextView(context).apply {
						this.textSize = style.fontSize.value

						//Text selection is only enabled above sdk 26
						if (android.os.Build.VERSION.SDK_INT > 26) {
							setTextIsSelectable(true)
						}

						// With the 27sp line height and 18sp font, 27 - 18 - 3 = 6, and 6sp
						// converted to pixels is added to every line at a multiplier of 1.
						this.setLineSpacing(lineSpacing, 1f)

						this.setTextColor(style.color.toArgb())

						this.gravity = textGravity

						// From API 28 the weight of 700 is passed as is. Earlier versions compare
						// it against 700, and since 700 is not below that, the view gets
						// Typeface.BOLD.
						this.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
							Typeface.create(typeface, (style.fontWeight ?: FontWeight.Normal).weight, false)
						} else {
							Typeface.create(typeface, if ((style.fontWeight ?: FontWeight.Normal).weight < 700) Typeface.NORMAL else Typeface.BOLD)
						}

						this.setLinkTextColor(linkColor.toArgb())

						this.movementMethod = HyperlinkMovementMethod {
							onHyperLinkClicked(it)
							true
						}
					}
				},
				update = { textView ->
					val spannableText = toSpannable(html)
					textView.text = spannableText
				}
			)
		}

		fun toSpannable(text: String, firstLineIndent: Int? = 0): Spannable = buildHtmlText(text, firstLineIndent)

		fun spToPx(sp: Int, context: Context): Float = applySpDimension(sp, context)

		private fun buildHtmlText(text: String, firstLineIndent: Int? = 0): Spannable {
			val sHTMLString = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT) as Spannable
			val stringBuilder = SpannableStringBuilder()
			// Indentation needs a positive firstLineIndent. Null, zero and negative values skip
			// it, so calls through toSpannable with its default of 0 render unindented.
			if (firstLineIndent != null && firstLineIndent > 0) {
				val span = LeadingMarginSpan.Standard(firstLineIndent, 0)
				// Because the empty span at 0 is inclusive on both ends, appending the space and
				// then the HTML stretches it over all the text. The first line then starts
				// firstLineIndent pixels in, and later lines start at 0.
				stringBuilder.setSpan(
					span,
					0, 0,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
				)
				stringBuilder.append(" ")
			}
			stringBuilder.append(sHTMLString)
			return SpannableString.valueOf(stringBuilder)
		}
	}
}
