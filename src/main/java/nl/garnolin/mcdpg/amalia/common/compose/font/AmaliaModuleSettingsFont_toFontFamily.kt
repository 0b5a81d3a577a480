/*
 * Turns font settings into a Compose FontFamily: a Resource yields a one-font family, and a Family
 * yields one Font per listed resource.
 */
package nl.garnolin.mcdpg.amalia.common.compose.font

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont

fun AmaliaModuleSettingsFont.toFontFamily(): FontFamily =
    when (this) {
        is AmaliaModuleSettingsFont.Resource -> FontFamily(toFont())
        is AmaliaModuleSettingsFont.Family -> FontFamily(fonts.map { it.toFont() })
    }

/**
 * Passes weight straight into FontWeight, which only accepts 1 to 1000, and maps each settings
 * style one-to-one onto FontStyle.
 */
private fun AmaliaModuleSettingsFont.Resource.toFont(): Font =
    Font(
        resId = resId,
        weight = FontWeight(weight),
        style =
            when (style) {
                AmaliaModuleSettingsFont.AmaliaFontStyle.Normal -> FontStyle.Normal
                AmaliaModuleSettingsFont.AmaliaFontStyle.Italic -> FontStyle.Italic
            },
    )
