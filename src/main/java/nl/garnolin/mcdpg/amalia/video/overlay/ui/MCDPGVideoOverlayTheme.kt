package nl.garnolin.mcdpg.amalia.video.overlay.ui

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont

/**
 * The host app's colours and fonts for the video overlay: [Fonts.fontFamily] for the brand's
 * titles, [Fonts.packagedFontFamily] for the other texts.
 */
public data class MCDPGVideoOverlayTheme(
    val colors: Colors,
    val fonts: Fonts,
) {
    public data class Colors(
        val background: AmaliaModuleSettingsColor,
        val accent: AmaliaModuleSettingsColor,
    )

    public data class Fonts(
        val fontFamily: AmaliaModuleSettingsFont,
        val packagedFontFamily: AmaliaModuleSettingsFont,
    )
}
