/*
 * Holds the game overlay's theme data as module settings. The Builder starts from a default
 * MCDPGGameOverlayThemeData(), and setThemeData replaces it.
 */
package nl.garnolin.mcdpg.amalia.game.overlay

import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.MCDPGGameOverlayThemeData
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * Without setThemeData the overlay keeps the module's default theme.
 */
class AmaliaGameOverlaySettings internal constructor(
    val themeData: MCDPGGameOverlayThemeData,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        private var themeData = MCDPGGameOverlayThemeData()

        /**
         * Returns the builder so that calls can be chained; a later call replaces an earlier
         * theme.
         */
        fun setThemeData(themeData: MCDPGGameOverlayThemeData) = apply { this.themeData = themeData }

        /**
         * Each call builds new settings with the theme set at that moment.
         */
        fun build(): AmaliaGameOverlaySettings = AmaliaGameOverlaySettings(themeData)
    }
}
