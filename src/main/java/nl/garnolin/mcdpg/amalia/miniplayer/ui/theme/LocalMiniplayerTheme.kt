/*
 * Exposes the miniplayer theme as a static composition local whose default is built by the
 * Koin-provided theme factory from default MCDPG theme data.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

internal val LocalMiniplayerTheme = staticCompositionLocalOf {
    AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<MiniplayerTheme.Factory>().create(
        MCDPGMiniplayerThemeData(),
    )
}
