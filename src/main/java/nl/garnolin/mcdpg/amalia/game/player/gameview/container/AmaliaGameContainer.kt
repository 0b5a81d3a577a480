/*
 * Public entry composable that builds the game's theme and draws GameContainer inside it. Colors
 * follow the system dark-mode setting, typography is built from those colors, and strings come
 * from the Koin context. The caller's config, modifier and both callbacks pass straight through to
 * GameContainer.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.GameContainerColorsProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.GameContainerTypographyProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.Theme
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaGamePlayerTrackingEvent

@Composable
public fun AmaliaGameContainer(
    config: AmaliaGameConfig,
    modifier: Modifier = Modifier,
    onTrackEvent: (AmaliaGamePlayerTrackingEvent) -> Unit,
    onGameEvent: (AmaliaGameEvent) -> Unit,
) {
    val colors = GameContainerColorsProvider.create(isSystemInDarkTheme())
    // Typography is created after colors because it is derived from them.
    val typography = GameContainerTypographyProvider.create(colors)
    // The string provider is fetched from the Koin context, so that context must already provide a
    // StringProvider when this composable first runs.
    Theme(
        colors = colors,
        typography = typography,
        stringProvider = AmaliaKoinContext.instance
            .requireKoin("Inject koin instances")
            .get<StringProvider>(),
    ) {
        GameContainer(
            config = config,
            modifier = modifier,
            onTrackEvent = onTrackEvent,
            onGameEvent = onGameEvent,
        )
    }
}
