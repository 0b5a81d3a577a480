/*
 * Miniplayer settings, holding only the theme data built by the host's configure block.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui

import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

data class AmaliaMiniplayerUiSettings(
    val themeData: MCDPGMiniplayerThemeData,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        /**
         * Default theme, used unless setThemeData is called; the last call wins.
         */
        private var themeData = MCDPGMiniplayerThemeData()

        fun setThemeData(themeData: MCDPGMiniplayerThemeData) {
            this.themeData = themeData
        }

        fun build(): AmaliaMiniplayerUiSettings = AmaliaMiniplayerUiSettings(themeData)
    }
}
