/*
 * Defines the two preset text sizes for teaser titles, each pairing a font size with a line height
 * taken from Dimens.
 */
package app.ui.components

import androidx.compose.ui.unit.TextUnit
import ui.theme.Dimens

sealed class TeaserTextSize private constructor(val fontSize: TextUnit, val lineHeight: Float) {
    data object Small : TeaserTextSize(fontSize = Dimens.smallFontSize, lineHeight = Dimens.smallLineHeight)
    data object XSmall : TeaserTextSize(fontSize = Dimens.xSmallFontSize, lineHeight = Dimens.xSmallLineHeight)
}
