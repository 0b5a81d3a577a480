/*
 * Bundles the look of HtmlText as a sealed class whose instances are fixed objects. Colours are
 * Android colour resource IDs resolved during composition, while font family and weight are
 * strings converted by toFontFamily and toFontWeight.
 */
package app.ui.components

import androidx.annotation.ColorRes
import androidx.compose.ui.unit.TextUnit
import ui.theme.HtmlTextDefaults
import ui.theme.ThemeColors

sealed class HtmlTextStyle(
    @ColorRes val color: Int,
    val fontFamily: String,
    val fontWeight: String,
    val fontSize: TextUnit,
    val lineHeightMultiplier: Float,
    @ColorRes val linkDefaultColor: Int,
    @ColorRes val linkHoverColor: Int,
    @ColorRes val linkActiveColor: Int,
    val linkTextDecoration: String,
) {
    /**
     * Takes every value from ThemeColors and HtmlTextDefaults, so changing those changes all
     * default HTML text.
     */
    object DefaultHtmlTextStyle : HtmlTextStyle(
        color = ThemeColors.textColor,
        fontSize = HtmlTextDefaults.fontSize,
        fontWeight = HtmlTextDefaults.fontWeight,
        fontFamily = HtmlTextDefaults.fontFamily,
        lineHeightMultiplier = HtmlTextDefaults.lineHeight,
        linkDefaultColor = ThemeColors.linkDefaultColor,
        linkHoverColor = ThemeColors.linkHoverColor,
        linkActiveColor = ThemeColors.linkActiveColor,
        linkTextDecoration = HtmlTextDefaults.linkTextDecoration,
    )
}
