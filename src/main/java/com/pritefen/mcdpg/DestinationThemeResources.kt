/*
 * Declares shared theme values for the module settings: two colour resources, a Merriweather
 * family spanning weights 200 to 900, and a per-brand regular font that getFontResourceForBrand
 * chooses.
 */
package com.pritefen.mcdpg

import com.pritefen.R
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont

val backgroundColor = AmaliaModuleSettingsColor.Resource(R.color.mcdpg_background_color)
val accentColor = AmaliaModuleSettingsColor.Resource(R.color.mcdpg_accent_color)
val defaultFont = AmaliaModuleSettingsFont.Resource(R.font.merriweather_regular, 400)
/**
 * Private, so callers reach the PT Serif font only through getFontResourceForBrand.
 */
private val hlnFont = AmaliaModuleSettingsFont.Resource(R.font.pt_serif_regular, 400)

/**
 * Each entry pairs a font file with the numeric weight it stands for.
 */
val fontFamily = AmaliaModuleSettingsFont.Family(
    listOf(
        AmaliaModuleSettingsFont.Resource(R.font.merriweather_light, 200),
        AmaliaModuleSettingsFont.Resource(R.font.merriweather_book, 400),
        AmaliaModuleSettingsFont.Resource(R.font.merriweather_medium, 500),
        AmaliaModuleSettingsFont.Resource(R.font.merriweather_bold, 700),
        AmaliaModuleSettingsFont.Resource(R.font.merriweather_ultra_bold, 800),
        AmaliaModuleSettingsFont.Resource(R.font.merriweather_black, 900),
    ),
)

fun getFontResourceForBrand(brand: String): AmaliaModuleSettingsFont.Resource {
    // Only the exact, case-sensitive string "hln" picks hlnFont; any other value falls back to
    // defaultFont.
    return when (brand) {
        "hln" -> hlnFont
        else -> defaultFont
    }
}
