/*
 * Sets the game overlay theme on its settings builder, building the theme data from three fixed
 * color resource ids.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.game.overlay.AmaliaGameOverlaySettings
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.MCDPGGameOverlayThemeData

internal class GameOverlayThemeConfig : (AmaliaGameOverlaySettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaGameOverlaySettings.Builder) {
        builder.applyGameOverlayTheme()
    }

    private fun AmaliaGameOverlaySettings.Builder.applyGameOverlayTheme() = apply {
        // A new theme data object is built and passed to setThemeData on every invocation; the
        // shared instance itself keeps no state between calls.
        setThemeData(
            MCDPGGameOverlayThemeData(
                // color resource ids
                MCDPGGameOverlayThemeData.Colors(
                    2131100071,
                    2131101178,
                    2131101178
                )
            )
        )
    }

    companion object {
        val instance = GameOverlayThemeConfig()
    }
}
