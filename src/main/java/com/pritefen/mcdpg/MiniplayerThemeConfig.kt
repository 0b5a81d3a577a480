/*
 * Builds the miniplayer theme and installs it on the miniplayer UI settings builder. The theme
 * combines a values object created with true, dimensions of 5f and 5f, and six color resource ids.
 * A new theme object is built each time the function runs.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiSettings
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerColors
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerDimens
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerValues

internal class MiniplayerThemeConfig : (AmaliaMiniplayerUiSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaMiniplayerUiSettings.Builder) {
        builder.applyMiniplayerTheme()
    }

    private fun AmaliaMiniplayerUiSettings.Builder.applyMiniplayerTheme() = apply {
        // also passes the values object into the lambda and returns it unchanged; that result is
        // discarded, so the only effect of this chain is the setThemeData call on the builder.
        MCDPGMiniplayerValues(true)
            .also { values ->
                setThemeData(
                    MCDPGMiniplayerThemeData(
                        values,
                        MCDPGMiniplayerDimens(5f, 5f),
                        // color resource ids
                        MCDPGMiniplayerColors(
                            2131101178,
                            2131101180,
                            2131099717,
                            2131101178,
                            2131101178,
                            2131101178
                        )
                    )
                )
            }
    }

    companion object {
        val instance = MiniplayerThemeConfig()
    }
}
