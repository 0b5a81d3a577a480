/*
 * Holds the video UI theme: two colours, primary and onPrimary, and a single font. Because these
 * are data classes, they compare and copy by value.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont

public data class MCDPGVideoThemeData(
    val colors: Colors,
    val typography: Typography,
) {
    public data class Colors(
        val primary: AmaliaModuleSettingsColor,
        val onPrimary: AmaliaModuleSettingsColor,
    )

    public data class Typography(
        val font: AmaliaModuleSettingsFont,
    )
}
