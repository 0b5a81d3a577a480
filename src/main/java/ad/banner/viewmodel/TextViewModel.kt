package ad.banner.viewmodel

import android.content.ActivityNotFoundException
import android.text.SpannableString
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.ads.Logger2 as Logger
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import leadform2.FontHelper
import leadform2.toAnnotatedString

data class TextViewModel(
    private val nativeAdModel: NativeAdModel.AbstractLabel,
    private val text: String,
    private val alignment: TextAlign = TextAlign.Start,
    private val fontHelper: FontHelper = FontHelper
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        // Stays false until shrinking settles. The draw step below hides the text until then, so
        // the intermediate sizes never show.
        var scaled by remember { mutableStateOf(false) }

        val textColor = nativeAdModel.textColor.buildColor()
        val shadow = nativeAdModel.shadow
        val shadowColor = shadow?.color?.buildColor() ?: Color.Unspecified
        val shadowBase = if (shadow != null) {
            Shadow(
                color = shadowColor,
                offset = shadow.offset?.let { (x, y) -> Offset(x, y) } ?: Offset.Unspecified,
                blurRadius = shadow.blur
            )
        } else null


        val textSize = nativeAdModel.fontSize.sp
        val textFontFamily = nativeAdModel.fontFamily?.let {
            val context = LocalContext.current
            fontHelper.buildFontFamily(context, it)
        }
        val fontWeight =
            FontWeight(nativeAdModel.fontWeight ?: FontWeight.W400.weight)

        val lineHeight = nativeAdModel.lineHeight?.em ?: TextUnit.Unspecified

        // Remembered once, so after the first composition only the shrink step changes the font
        // size. Later values from the model are not applied here.
        var textStyle by remember {
            mutableStateOf(
                TextStyle(
                    color = textColor,
                    fontSize = textSize,
                    fontWeight = fontWeight,
                    fontFamily = textFontFamily,
                    shadow = shadowBase,
                    textAlign = alignment,
                    lineHeight = lineHeight
                )
            )
        }

        var textLayout by remember { mutableStateOf<TextLayoutResult?>(null) }

        // Shrink-to-fit. Each layout that overflows the height shrinks the font by 5%, but never
        // below minTextSize. Changing textStyle state causes another layout, so this repeats until
        // the text fits or reaches the minimum. For example, 20sp with a minimum of 18 goes 19,
        // then 18.05, then 18. Only then is scaled set.
        val onTextLayout = nativeAdModel.minTextSize?.toFloat()?.let { minTextSize ->
            fun(textLayoutResult: TextLayoutResult) {
                // Only height overflow triggers shrinking, and only while the font is above the
                // minimum.
                if (!scaled && textLayoutResult.didOverflowHeight && textStyle.fontSize.value > minTextSize) {
                    val nextFontSize: TextUnit =
                        kotlin.math.max(minTextSize, textStyle.fontSize.value * 0.95f).sp
                    textStyle = textStyle.copy(fontSize = nextFontSize)
                } else {
                    scaled = true
                }

                textLayout = textLayoutResult
            }
        } ?: { textLayoutResult: TextLayoutResult ->
            scaled = true
            textLayout = textLayoutResult
        }

        val annotatedText = if (nativeAdModel is NativeAdModel.RichLabel) {
            buildSpannedText(text, textColor)
        } else {
            buildAnnotatedString { append(text) }
        }

        val uriHandler = LocalUriHandler.current
        val openUrl = remember(annotatedText, uriHandler) {
            fun(offset: Int) {
                // Only a "URL" annotation covering the exact tapped character counts. If several
                // match, the first is used.
                annotatedText.getStringAnnotations(
                    tag = "URL",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let { url ->
                    try {
                        uriHandler.openUri(url.item)
                    } catch (e: ActivityNotFoundException) {
                        Logger.debug("Couldn't open given url: ${url.item}")
                    }
                }
            }
        }

        val gestureModifier = if (nativeAdModel is NativeAdModel.RichLabel) {
            Modifier.pointerInput(openUrl) {
                detectTapGestures(
                    onTap = { offset ->
                        textLayout?.let { layoutResult -> openUrl(layoutResult.getOffsetForPosition(offset)) }
                    }
                )
            }
        } else {
            Modifier
        }

        val widthModifier = nativeAdModel.width?.let { Modifier.width(it.toInt().dp) } ?: Modifier

        // RoundedCornerShape(Float) takes pixels, so the radius is converted from dp first. At
        // density 2, a radius of 8 becomes 16px.
        val cornerRadius = with(LocalDensity.current) { nativeAdModel.cornerRadius.toInt().dp.toPx() }
        val borderShape = RoundedCornerShape(cornerRadius)
        val padding = nativeAdModel.padding
        val margin = nativeAdModel.margin

        // Order matters here. The first padding lies outside the border. Clipping comes before the
        // background so its corners are rounded. The margin values pad inside the background.
        val labelModifier = modifier
            .then(gestureModifier)
            .then(widthModifier)
            .padding(
                start = padding.start.toFloat().dp,
                top = padding.top.toFloat().dp,
                end = padding.end.toFloat().dp,
                bottom = padding.bottom.toFloat().dp,
            )
            .border(nativeAdModel.borderWidth.dp, nativeAdModel.borderColor.buildColor(), borderShape)
            .clip(borderShape)
            .background(nativeAdModel.backgroundColor.buildColor())
            .padding(
                start = margin.start.toFloat().dp,
                top = margin.top.toFloat().dp,
                end = margin.end.toFloat().dp,
                bottom = margin.bottom.toFloat().dp,
            )
            .drawWithContent {
                if (scaled) {
                    // Only render the text once it has had a chance to be scaled to its minimum size
                    drawContent()
                }
            }

        Text(
            text = annotatedText,
            modifier = labelModifier,
            overflow = TextOverflow.Clip,
            maxLines = nativeAdModel.maxLines,
            onTextLayout = onTextLayout,
            style = textStyle
        )
    }

    private fun buildSpannedText(text: String, color: Color): AnnotatedString {
        // Compact mode parses the HTML, and the result is converted using the label colour as the
        // base.
        val htmlText = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        val spannable = SpannableString.valueOf(htmlText)
        return spannable.toAnnotatedString(color)
    }

}
