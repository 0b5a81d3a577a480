/*
 * Chooses one of two fixed palettes by a dark-theme flag. Each call builds a new
 * GameContainerColors from AmaliaColors.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.theme

import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/**
 * The game container's palette for the light or the dark system theme.
 */
internal object GameContainerColorsProvider {
    /**
     * The caller decides isDarkTheme; nothing here reads the system setting.
     */
    fun create(isDarkTheme: Boolean): GameContainerColors =
        if (isDarkTheme) {
            // Dark palette: light text and loading indicator on dark backgrounds. The retry button
            // inverts to white with black text.
            GameContainerColors(
                idleContainerBackground = AmaliaColors.blackRussian,
                loadingIndicator = AmaliaColors.white,
                adContainerBackground = AmaliaColors.black,
                adContainerText = AmaliaColors.white,
                errorMessageText = AmaliaColors.white,
                errorCodeText = AmaliaColors.philippineSilver,
                errorRetryButton = AmaliaColors.white,
                errorRetryButtonText = AmaliaColors.black,
                completedSuccessBackground = AmaliaColors.blackPearl,
                completedSuccessText = AmaliaColors.white,
            )
        } else {
            // The light palette mirrors the dark one, except for the ad container, which is black
            // with white text in both themes.
            GameContainerColors(
                idleContainerBackground = AmaliaColors.wildSand,
                loadingIndicator = AmaliaColors.black,
                adContainerBackground = AmaliaColors.black,
                adContainerText = AmaliaColors.white,
                errorMessageText = AmaliaColors.black,
                errorCodeText = AmaliaColors.grayDark,
                errorRetryButton = AmaliaColors.black,
                errorRetryButtonText = AmaliaColors.white,
                completedSuccessBackground = AmaliaColors.white,
                completedSuccessText = AmaliaColors.black,
            )
        }
}
