package nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

import androidx.compose.ui.text.TextStyle

import android.content.Context

import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.color.ColorProvider
import nl.garnolin.mcdpg.amalia.common.compose.font.FontRoboto
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsDrawable

/**
 * The Context is used only to resolve resource-backed colours, and the font factory supplies the
 * bottom sheet font families.
 */
internal class GameDestinationPlayerThemeProvider(
    private val context: Context,
    private val themeData: MCDPGGameDestinationPlayerThemesData,
    private val fontFamilyFactory: FontFamilyFactory,
) {

    /**
     * A colour counts as dark when its luminance is below half, so black (0) is dark and white (1)
     * is not, while exactly 0.5 counts as light.
     */
    @Suppress("MagicNumber")
    private fun Color.isDark(): Boolean = this.luminance() < 0.5f

    /**
     * Literal colours go to ColorProvider.fromLiteral without the Context, and resource colours
     * are resolved through it; this when must name every subtype, so a new colour kind needs a
     * branch here.
     */
    private fun AmaliaModuleSettingsColor.toComposeColor(): Color = when (this) {
        is AmaliaModuleSettingsColor.Literal -> ColorProvider.fromLiteral(value)
        is AmaliaModuleSettingsColor.Resource -> ColorProvider.fromRes(context, value)
    }

    /**
     * Only the Resource subtype is unwrapped, and a new drawable kind would need its own branch
     * before this when compiles.
     */
    private fun AmaliaModuleSettingsDrawable.toRes(): Int = when (this) {
        is AmaliaModuleSettingsDrawable.Resource -> resId
    }

    fun createTheme(isDarkTheme: Boolean): GameDestinationPlayerTheme {
        // The flag selects the whole data set here and is passed on again, because the colour and
        // icon mappers also choose between dark-mode and light-mode fields inside that set.
        val playerTheme = if (isDarkTheme) themeData.dark else themeData.light
        return GameDestinationPlayerTheme(
            colors = toDomain(playerTheme.colors, isDarkTheme),
            icons = toDomain(playerTheme.icons, isDarkTheme),
            dimens = toDomain(playerTheme.dimens),
            bottomSheet = toDomain(playerTheme.bottomSheet, playerTheme.fonts),
        )
    }

    private fun toDomain(
        colors: MCDPGGameDestinationPlayerThemesData.PlayerTheme.Colors,
        isDarkTheme: Boolean,
    ): GameDestinationPlayerTheme.Colors {
        // isDarkStatusBarIcons is derived from the icon colour rather than from the theme flag, so
        // a black icon colour in dark mode still yields true. The default background reads
        // toolbarBackgroundRes in both branches, while the premium background has a separate field
        // for each mode.
        val toolbarColors = if (isDarkTheme) {
            GameDestinationPlayerTheme.Colors.Toolbar(
                premium = GameDestinationPlayerTheme.Colors.Toolbar.ToolbarColors(
                    isDarkStatusBarIcons = colors.premiumToolbarIconResDarkMode.toComposeColor().isDark(),
                    icons = colors.premiumToolbarIconResDarkMode.toComposeColor(),
                    background = colors.premiumToolbarBackgroundDarkModeRes.toComposeColor(),
                ),
                default = GameDestinationPlayerTheme.Colors.Toolbar.ToolbarColors(
                    isDarkStatusBarIcons = colors.toolbarIconResDarkMode.toComposeColor().isDark(),
                    icons = colors.toolbarIconResDarkMode.toComposeColor(),
                    background = colors.toolbarBackgroundRes.toComposeColor(),
                ),
            )
        } else {
            GameDestinationPlayerTheme.Colors.Toolbar(
                premium = GameDestinationPlayerTheme.Colors.Toolbar.ToolbarColors(
                    isDarkStatusBarIcons = colors.premiumToolbarIconResLightMode.toComposeColor().isDark(),
                    icons = colors.premiumToolbarIconResLightMode.toComposeColor(),
                    background = colors.premiumToolbarBackgroundLightModeRes.toComposeColor(),
                ),
                default = GameDestinationPlayerTheme.Colors.Toolbar.ToolbarColors(
                    isDarkStatusBarIcons = colors.toolbarIconResLightMode.toComposeColor().isDark(),
                    icons = colors.toolbarIconResLightMode.toComposeColor(),
                    background = colors.toolbarBackgroundRes.toComposeColor(),
                ),
            )
        }
        // Skeleton colours are fixed AmaliaColors constants chosen by the flag, so the theme data
        // cannot change them.
        return GameDestinationPlayerTheme.Colors(
            toolbar = toolbarColors,
            skeleton = GameDestinationPlayerTheme.Colors.Skeleton(
                background = if (isDarkTheme) AmaliaColors.blackRussian else AmaliaColors.wildSand,
                highlight = if (isDarkTheme) AmaliaColors.blackPearl else AmaliaColors.white,
            ),
        )
    }

    /**
     * The close, share and feedback icons are the same in both modes, and only the premium icon is
     * chosen by the flag.
     */
    private fun toDomain(
        icons: MCDPGGameDestinationPlayerThemesData.PlayerTheme.Icons,
        isDarkTheme: Boolean,
    ): GameDestinationPlayerTheme.Icons = GameDestinationPlayerTheme.Icons(
        closeIconRes = icons.closeIconRes.toRes(),
        shareIconRes = icons.shareIconRes.toRes(),
        feedbackIconRes = icons.feedbackIconRes.toRes(),
        premiumIconRes = if (isDarkTheme) icons.premiumIconDarkModeRes.toRes() else icons.premiumIconLightModeRes.toRes(),
    )

    /**
     * The configured number is wrapped as dp without any range check.
     */
    private fun toDomain(
        dimens: MCDPGGameDestinationPlayerThemesData.PlayerTheme.Dimens,
    ): GameDestinationPlayerTheme.Dimens = GameDestinationPlayerTheme.Dimens(
        toolbarHeight = dimens.toolbarHeightDp.dp,
    )

    /**
     * Title and body share the sheet text colour but have fixed sizes: the title is 24sp bold with
     * an unspecified line height, and the body is 16sp with a 20sp line height. A null font
     * resource for either one falls back to Roboto.
     */
    private fun toDomain(
        bottomSheet: MCDPGGameDestinationPlayerThemesData.PlayerTheme.BottomSheet,
        fonts: MCDPGGameDestinationPlayerThemesData.PlayerTheme.Fonts,
    ): GameDestinationPlayerTheme.BottomSheet = GameDestinationPlayerTheme.BottomSheet(
        closeIconColor = bottomSheet.closeIconColor.toComposeColor(),
        background = bottomSheet.background.toComposeColor(),
        title = TextStyle(
            color = bottomSheet.text.toComposeColor(),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamilyFactory.create(fonts.title, FontRoboto.fontFamily),
            lineHeight = TextUnit.Unspecified,
        ),
        body = TextStyle(
            color = bottomSheet.text.toComposeColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamilyFactory.create(fonts.body, FontRoboto.fontFamily),
            lineHeight = 20.sp,
        ),
        ctaButton = toDomain(bottomSheet.ctaButton),
        secondaryButton = toDomain(bottomSheet.secondaryButton),
    )

    /**
     * cornerRadius is copied through unchanged, while colours and capitalisation pass through
     * their own mappers.
     */
    private fun toDomain(
        button: MCDPGGameDestinationPlayerThemesData.PlayerTheme.Button,
    ): GameDestinationPlayerTheme.Button = GameDestinationPlayerTheme.Button(
        colors = toDomain(button.colors),
        cornerRadius = button.cornerRadius,
        capitalisation = toDomain(button.capitalisation),
    )

    private fun toDomain(
        colors: MCDPGGameDestinationPlayerThemesData.PlayerTheme.Button.Colors,
    ): GameDestinationPlayerTheme.Button.Colors = GameDestinationPlayerTheme.Button.Colors(
        background = colors.background.toComposeColor(),
        label = colors.label.toComposeColor(),
        border = colors.border.toComposeColor(),
    )

    private fun toDomain(
        capitalisation: MCDPGGameDestinationPlayerThemesData.PlayerTheme.Button.Capitalisation,
    ): GameDestinationPlayerTheme.Button.Capitalisation = when (capitalisation) {
        // Capitalisation maps one to one, and because this when is an expression it must list
        // every source value, so a new value will not compile until it is added here.
        MCDPGGameDestinationPlayerThemesData.PlayerTheme.Button.Capitalisation.AllCaps -> GameDestinationPlayerTheme.Button.Capitalisation.AllCaps
        MCDPGGameDestinationPlayerThemesData.PlayerTheme.Button.Capitalisation.NoTransform -> GameDestinationPlayerTheme.Button.Capitalisation.NoTransform
    }
}
