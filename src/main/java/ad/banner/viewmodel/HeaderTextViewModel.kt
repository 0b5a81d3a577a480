/*
 * Draws a centred header label flanked by two thin horizontal rules, styled from a
 * NativeAdModel.HeaderText configuration, while the label string itself is passed in separately.
 * Colours, corner radius, margins, border, font size and font name all come from the model. A font
 * family is resolved through the font helper only when the model names a font. The resulting text
 * style is cached across recompositions. The caller's modifier is applied to the Text alone, while
 * the two Spacers divide the leftover row width equally.
 */
package ad.banner.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import leadform2.FontHelper

/**
 * As a data class, two instances built from the same model, text and font helper compare equal.
 */
internal data class HeaderTextViewModel (
    private val nativeAdModel: NativeAdModel.HeaderText,
    private val text: String,
    private val fontHelper: FontHelper = FontHelper,
): NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {

        val textColor = buildColor(nativeAdModel.font.color)

        val backgroundColor = buildColor(nativeAdModel.backgroundColor)

        // The model's radius is truncated to whole dp and then converted to pixels for the current
        // density; for example 4.7 becomes 4 dp, which is 12 px at density 3.
        val cornerRadiusPx = with(LocalDensity.current) { nativeAdModel.cornerRadius.toInt().dp.toPx() }

        val fontFamilyName = nativeAdModel.font.name

        // Without a font name the family stays null, so the TextStyle leaves the family
        // unspecified.
        val nativeFontFamily = fontFamilyName?.let {
            fontHelper.buildFontFamily(context = LocalContext.current, font = it)
        }

        // remember is keyed on colour, size and font family, so the style is rebuilt when any
        // of them changes.
        val textStyle =  remember(textColor, nativeAdModel.font.size, nativeFontFamily) {
            // The style is wrapped in a state object and read through value; a change of any key
            // produces a fresh state rather than updating this one.
            mutableStateOf(
                TextStyle(
                    color = textColor,
                    fontSize = nativeAdModel.font.size.sp,
                    fontFamily = nativeFontFamily,
                    textAlign = TextAlign.Center
                )
            )
        }

        // The text sits between two horizontal lines that share the remaining width
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each rule has weight 1, so the two split whatever width the Text leaves; because the
            // padding comes before background, the colour stops 10 dp short of the text.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .weight(1f)
                    .padding(end = 10.dp)
                    .background(backgroundColor)
            )
            // The margins are applied as padding before the border, so the border sits inside the
            // margins, and clipping uses the same radius as the border.
            Text(
                modifier = modifier
                    .padding(
                        start = nativeAdModel.margin.left.dp,
                        top = nativeAdModel.margin.top.dp,
                        end = nativeAdModel.margin.right.dp,
                        bottom = nativeAdModel.margin.bottom.dp
                    )
                    .border(
                        width = nativeAdModel.borderWidth.dp,
                        color = buildColor(nativeAdModel.borderColor),
                        shape = RoundedCornerShape(cornerRadiusPx)
                    )
                    .clip(RoundedCornerShape(cornerRadiusPx)),
                style = textStyle.value,
                text = text,
                overflow = TextOverflow.Clip,
            )
            // Mirrors the left rule, with the 10 dp gap on its start side next to the text.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .weight(1f)
                    .padding(start = 10.dp)
                    .background(backgroundColor)
            )
        }
    }
}
