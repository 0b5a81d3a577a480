/*
 * Holds the player screen's theme settings as immutable values: one light and one dark
 * PlayerTheme, each grouping colors, icons, a dimension, fonts and bottom-sheet styling. Every
 * field of PlayerTheme and its groups, except Button, has a default built from this module's R
 * resources, so PlayerTheme() gives a complete theme and callers override single values with named
 * arguments or copy(). Colors and drawables use the Resource variants of AmaliaModuleSettingsColor
 * and AmaliaModuleSettingsDrawable, while fonts are plain Int resource ids. All types are data
 * classes with only val properties, so nothing is shared or mutated and no call order is needed.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme

import nl.garnolin.mcdpg.amalia.destination.games.player.R
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsDrawable

/**
 * Both variants must be passed, since light and dark have no defaults, though either can be
 * PlayerTheme() to take every default.
 */
data class MCDPGGameDestinationPlayerThemesData(
    val light: PlayerTheme,
    val dark: PlayerTheme
) {
    data class PlayerTheme(
        val colors: Colors = Colors(),
        val icons: Icons = Icons(),
        val dimens: Dimens = Dimens(),
        val fonts: Fonts = Fonts(),
        val bottomSheet: BottomSheet = BottomSheet()
    ) {
        /**
         * One theme holds both dark-mode and light-mode values for the premium toolbar and the
         * toolbar icons; by default the premium toolbar is black in dark mode and ad_yellow in
         * light mode, and icons are white in dark mode and black in light mode.
         */
        data class Colors(
            val toolbarBackgroundRes: AmaliaModuleSettingsColor = AmaliaModuleSettingsColor.Resource(R.color.white),
            val premiumToolbarBackgroundDarkModeRes: AmaliaModuleSettingsColor = AmaliaModuleSettingsColor.Resource(
                R.color.black
            ),
            val premiumToolbarBackgroundLightModeRes: AmaliaModuleSettingsColor = AmaliaModuleSettingsColor.Resource(
                R.color.ad_yellow
            ),
            val premiumToolbarIconResDarkMode: AmaliaModuleSettingsColor = AmaliaModuleSettingsColor.Resource(
                R.color.white
            ),
            val premiumToolbarIconResLightMode: AmaliaModuleSettingsColor = AmaliaModuleSettingsColor.Resource(
                R.color.black
            ),
            val toolbarIconResDarkMode: AmaliaModuleSettingsColor = AmaliaModuleSettingsColor.Resource(
                R.color.white
            ),
            val toolbarIconResLightMode: AmaliaModuleSettingsColor = AmaliaModuleSettingsColor.Resource(
                R.color.black
            )
        )
        /**
         * Only the premium icon has separate light-mode and dark-mode drawables; close, share and
         * feedback use one drawable each.
         */
        data class Icons(
            val closeIconRes: AmaliaModuleSettingsDrawable = AmaliaModuleSettingsDrawable.Resource(
                R.drawable.mcdpg_ic_close
            ),
            val shareIconRes: AmaliaModuleSettingsDrawable = AmaliaModuleSettingsDrawable.Resource(
                R.drawable.mcdpg_ic_share
            ),
            val feedbackIconRes: AmaliaModuleSettingsDrawable = AmaliaModuleSettingsDrawable.Resource(
                R.drawable.mcdpg_ic_feedback
            ),
            val premiumIconLightModeRes: AmaliaModuleSettingsDrawable = AmaliaModuleSettingsDrawable.Resource(
                R.drawable.mcdpg_ic_premium_toolbar_light_mode
            ),
            val premiumIconDarkModeRes: AmaliaModuleSettingsDrawable = AmaliaModuleSettingsDrawable.Resource(
                R.drawable.mcdpg_ic_premium_toolbar_dark_mode
            )
        )
        /**
         * The default height is 64 as a Float, and the Dp suffix is the only sign of its unit.
         */
        data class Dimens(
            val toolbarHeightDp: Float = 64f
        )
        /**
         * Fonts are raw R.font ids rather than a wrapper type, and both title and body default to
         * roboto_regular.
         */
        data class Fonts(
            val title: Int = R.font.roboto_regular,
            val body: Int = R.font.roboto_regular
        )
        /**
         * The two default buttons mirror each other: the CTA is black with a white label, the
         * secondary is white with a black label, and both keep a black border, corner radius 5 and
         * NoTransform.
         */
        data class BottomSheet(
            val closeIconColor: AmaliaModuleSettingsColor = AmaliaModuleSettingsColor.Resource(
                R.color.black
            ),
            val background: AmaliaModuleSettingsColor = AmaliaModuleSettingsColor.Resource(
                R.color.white
            ),
            val text: AmaliaModuleSettingsColor = AmaliaModuleSettingsColor.Resource(
                R.color.black
            ),
            val ctaButton: Button = Button(
                colors = Button.Colors(
                    background = AmaliaModuleSettingsColor.Resource(R.color.black),
                    label = AmaliaModuleSettingsColor.Resource(
                        R.color.white
                    ),
                    border = AmaliaModuleSettingsColor.Resource(R.color.black)
                ),
                cornerRadius = 5f,
                capitalisation = Button.Capitalisation.NoTransform
            ),
            val secondaryButton: Button = Button(
                colors = Button.Colors(
                    background = AmaliaModuleSettingsColor.Resource(
                        R.color.white
                    ),
                    label = AmaliaModuleSettingsColor.Resource(
                        R.color.black
                    ),
                    border = AmaliaModuleSettingsColor.Resource(R.color.black)
                ),
                cornerRadius = 5f,
                capitalisation = Button.Capitalisation.NoTransform
            )
        )
        /**
         * Unlike the other groups, Button has no defaults, so every instance must supply colors,
         * cornerRadius and capitalisation.
         */
        data class Button(
            val colors: Colors,
            val cornerRadius: Float,
            val capitalisation: Capitalisation
        ) {
            // Neither default button in BottomSheet uses AllCaps.
            enum class Capitalisation {
                AllCaps,
                NoTransform
            }
            data class Colors(
                val background: AmaliaModuleSettingsColor,
                val label: AmaliaModuleSettingsColor,
                val border: AmaliaModuleSettingsColor
            )
        }
    }
}
