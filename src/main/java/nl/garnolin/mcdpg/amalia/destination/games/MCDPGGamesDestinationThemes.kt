/*
 * Describes the look of the games destination as two theme configurations, one for light and one
 * for dark mode, built from immutable data classes and two enums. Each theme groups colors, fonts,
 * icons and button styles by screen area, and one shared Button type is reused by several of these
 * areas. Callers must supply branding, typography, toolbar, tabs, buttons, spotlight and premium
 * labels. The feedback, push, dynamic touch point and coach mark sections have defaults, and the
 * push and touch point defaults take the theme's primary brand color.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor

/**
 * Pairs the two variants so a caller can pick one by mode; each variant also carries its own
 * ThemeType in type.
 */
data class MCDPGGamesDestinationThemes(
    val light: GamesDestinationTheme,
    val dark: GamesDestinationTheme,
) {
    /**
     * Kotlin evaluates default arguments in parameter order, so the push and dynamicTouchPoint
     * defaults can read branding.colors.primary only because branding is declared before them.
     * Defaults are evaluated once at construction, so copy(branding = ...) keeps the old primary
     * color in those sections unless they are passed as well.
     */
    data class GamesDestinationTheme(
        val type: ThemeType,
        val branding: Branding,
        val typography: Typography,
        val toolbar: Toolbar,
        val tabs: Tabs,
        val buttons: Buttons,
        val spotlight: Spotlight,
        val premiumLabels: PremiumLabels,
        val feedback: Feedback = Feedback(Feedback.Icons(R.drawable.mcdpg_ic_feedback)),
        val push: Push = Push(
            Push.Icons(
                Push.Icon(R.drawable.mcdpg_ic_bell_solid, branding.colors.primary),
                Push.Icon(R.drawable.mcdpg_ic_bell_outline, branding.colors.primary),
            ),
        ),
        val dynamicTouchPoint: DynamicTouchPoint = DynamicTouchPoint(
            DynamicTouchPoint.DynamicBundle(
                DynamicTouchPoint.DynamicBundle.Colors(
                    AmaliaModuleSettingsColor.Resource(R.color.white),
                    AmaliaModuleSettingsColor.Resource(R.color.white),
                    branding.colors.primary,
                    AmaliaModuleSettingsColor.Resource(R.color.white_20),
                ),
                Button(
                    Button.Colors(
                        AmaliaModuleSettingsColor.Resource(R.color.white),
                        branding.colors.primary,
                        AmaliaModuleSettingsColor.Resource(R.color.white),
                    ),
                    5f,
                    Button.Capitalisation.AllCaps,
                ),
            ),
        ),
        val coachMark: CoachMark = CoachMark(
            CoachMark.Colors(
                AmaliaModuleSettingsColor.Resource(R.color.black_80),
                AmaliaModuleSettingsColor.Resource(R.color.white),
                AmaliaModuleSettingsColor.Resource(R.color.white),
            ),
        ),
    ) {
        // The logo is nullable, so a theme may have no logo. The primary color also feeds the
        // default push icons and the dynamic touch point.
        data class Branding(
            val icons: Icons,
            val colors: Colors,
        ) {
            data class Icons(
                val logo: Int?,
            )

            data class Colors(
                val primary: AmaliaModuleSettingsColor,
            )
        }

        data class Typography(
            val title: Entry,
            val body: Entry,
        ) {
            data class Entry(
                val font: Int,
                val color: AmaliaModuleSettingsColor,
            )
        }

        data class Toolbar(
            val colors: Colors,
            val icons: Icons,
        ) {
            data class Colors(
                val title: AmaliaModuleSettingsColor,
                val background: AmaliaModuleSettingsColor,
                val icon: AmaliaModuleSettingsColor,
            )

            data class Icons(
                val navigation: Int,
            )
        }

        // Holds one label and underline color pair for each tab state.
        data class Tabs(
            val inactive: TabColors,
            val active: TabColors,
        ) {
            data class TabColors(
                val label: AmaliaModuleSettingsColor,
                val underline: AmaliaModuleSettingsColor,
            )
        }

        data class Buttons(
            val cta: Cta,
            val dialog: Dialog,
            val link: Link,
        ) {
            data class Cta(
                val primary: Button,
                val secondary: Button,
            )

            data class Dialog(
                val primary: Button,
            )

            data class Link(
                val color: AmaliaModuleSettingsColor,
            )
        }

        // Used by Cta, Dialog, Spotlight.Buttons and the dynamic touch point. For example, the
        // touch point default is a white button with a primary-colored label, a white border,
        // corner radius 5f and AllCaps.
        data class Button(
            val colors: Colors,
            val cornerRadius: Float,
            val capitalisation: Capitalisation,
        ) {
            data class Colors(
                val background: AmaliaModuleSettingsColor,
                val label: AmaliaModuleSettingsColor,
                val border: AmaliaModuleSettingsColor,
            )

            enum class Capitalisation {
                AllCaps,
                NoTransform,
            }
        }

        data class Spotlight(
            val buttons: Buttons,
            val image: Image,
        ) {
            /**
             * Inside Spotlight this nested Buttons shadows the theme-level Buttons, so an
             * unqualified Buttons within Spotlight means this two-button type.
             */
            data class Buttons(
                val primary: Button,
                val secondary: Button,
            )

            data class Image(
                val sizeDp: Int,
                val largeSizeDp: Int,
            )
        }

        data class PremiumLabels(
            val gameListItem: Int,
        )

        data class Feedback(
            val icons: Icons,
        ) {
            data class Icons(
                val feedback: Int,
            )
        }

        // Each subscription state pairs a drawable with a color. By default these are solid and
        // outline bell drawables, both in the primary color.
        data class Push(
            val icons: Icons,
        ) {
            data class Icons(
                val subscribed: Icon,
                val unsubscribed: Icon,
            )

            data class Icon(
                val drawable: Int,
                val color: AmaliaModuleSettingsColor,
            )
        }

        data class DynamicTouchPoint(
            val dynamicBundle: DynamicBundle,
        ) {
            /**
             * The default colors are white text and icon on a primary background, with a white_20
             * divider.
             */
            data class DynamicBundle(
                val colors: Colors,
                val button: Button,
            ) {
                data class Colors(
                    val text: AmaliaModuleSettingsColor,
                    val icon: AmaliaModuleSettingsColor,
                    val background: AmaliaModuleSettingsColor,
                    val divider: AmaliaModuleSettingsColor,
                )
            }
        }

        // Defaults to a black_80 background with white text and icon.
        data class CoachMark(
            val colors: Colors,
        ) {
            data class Colors(
                val background: AmaliaModuleSettingsColor,
                val text: AmaliaModuleSettingsColor,
                val icon: AmaliaModuleSettingsColor,
            )
        }
    }

    /**
     * Declared on the outer class, so both variants share it as the type of
     * GamesDestinationTheme.type.
     */
    enum class ThemeType {
        Dark,
        Light,
    }
}
