/*
 * Turns a push theme configuration into icon data ready for rendering. The nested Factory maps
 * both the subscribed and the unsubscribed icon, pairing each drawable resource id with a Compose
 * Color that the injected ColorFactory produces.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.push

import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory

internal data class PushThemeData(
    val icons: Icons,
) {
    class Factory(
        private val colorFactory: ColorFactory,
    ) {
        fun create(push: MCDPGGamesDestinationThemes.GamesDestinationTheme.Push): PushThemeData =
            PushThemeData(
                icons =
                    Icons(
                        subscribed = push.icons.subscribed.toIcon(),
                        unsubscribed = push.icons.unsubscribed.toIcon(),
                    ),
            )

        /**
         * The drawable Int is copied as it is, and only the color goes through colorFactory, so
         * both icon states use the same color conversion.
         */
        private fun MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icon.toIcon() =
            Icon(
                icon = this.drawable,
                color = colorFactory.create(color),
            )
    }

    data class Icon(
        val icon: Int,
        val color: Color,
    )

    data class Icons(
        val subscribed: Icon,
        val unsubscribed: Icon,
    )
}
