/*
 * Turns MCDPGGameOverlayThemeData into a GameOverlayTheme. Toolbar color resources are resolved
 * through the stored Context, and icon ids are copied across unchanged. Skeleton colors come from
 * fixed AmaliaColors values, chosen only by the dark-theme flag passed to createTheme.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.theme

import android.content.Context

import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat

import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

internal class GameOverlayThemeProvider(
    private val context: Context,
    private val themeData: MCDPGGameOverlayThemeData
) {
    private fun MCDPGGameOverlayThemeData.Icons.toDomain() =
        GameOverlayTheme.Icons(
            closeIconRes = closeIconRes,
            shareIconRes = shareIconRes
        )

    /**
     * ContextCompat.getColor resolves the id against this context's resources and theme, and the
     * resulting ARGB int is wrapped as a Compose Color.
     */
    private fun @receiver:ColorRes Int.toComposeColor(context: Context): Color {
        return Color(ContextCompat.getColor(context, this))
    }

    /**
     * Skeleton colors ignore themeData entirely. For example, isDarkTheme true gives a
     * blackRussian background with a blackPearl highlight, and false gives wildSand with white.
     */
    private fun MCDPGGameOverlayThemeData.Colors.toDomain(
        context: Context,
        isDarkTheme: Boolean
    ) = GameOverlayTheme.Colors(
        toolbar = GameOverlayTheme.Colors.Toolbar(
            background = toolbarBackgroundRes.toComposeColor(context),
            closeIcon = closeIconRes.toComposeColor(context),
            shareIcon = shareIconRes.toComposeColor(context),
        ),
        skeleton = GameOverlayTheme.Colors.Skeleton(
            background = if (isDarkTheme) AmaliaColors.blackRussian else AmaliaColors.wildSand,
            highlight = if (isDarkTheme) AmaliaColors.blackPearl else AmaliaColors.white,
        )
    )

    /**
     * Colors are resolved again on every call, so each call returns a new theme for the given
     * flag.
     */
    fun createTheme(isDarkTheme: Boolean) =
        GameOverlayTheme(
            colors = themeData.colors.toDomain(context, isDarkTheme),
            icons = themeData.icons.toDomain()
        )
}
