/*
 * Builds a fixed set of theme values for a games section and for a player, and exposes them
 * through two public properties. A light and a dark theme are assembled from nested theme
 * constructors filled with integer constants, color wrappers, float values and capitalisation
 * choices, then paired into gamesThemes. One player theme is built the same way and paired with a
 * variant of itself in playerThemes. There are no methods and nothing is computed beyond
 * construction, so callers only read the two public properties. Those properties are built from
 * the private ones, so the order of declarations inside the object matters.
 */
package app.games

import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes.GamesDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.MCDPGGameDestinationPlayerThemesData
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.MCDPGGameDestinationPlayerThemesData.PlayerTheme
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsDrawable

/**
 * As a Kotlin object, this is created once, on first access, by the JVM's class initialisation,
 * and every caller reads the same theme instances. Its properties run their initialisers top to
 * bottom. A property that reads another must therefore stay below it. If gamesThemes or
 * playerThemes were moved above the private values they use, they would see those values before
 * assignment, which on the JVM means null despite the non-null types.
 */
object GamesThemeHolder {

    /**
     * Light variant, built with positional arguments. Inside each Colors group every argument has
     * the same type, AmaliaModuleSettingsColor, so swapping two of them still compiles but
     * silently changes which slot gets which color. The branding color 2131100725 recurs as the
     * first and third color of the first Cta, Dialog and Spotlight buttons, as the second and
     * third color of their second buttons, and as the Link color. A change to that value must be
     * repeated in every one of those slots to keep them consistent. Main buttons pass 4f while the
     * dynamic touch point button passes 5f.
     */
    private val lightTheme: GamesDestinationTheme =
        GamesDestinationTheme(
            MCDPGGamesDestinationThemes.ThemeType.Light,
            GamesDestinationTheme.Branding(
                GamesDestinationTheme.Branding.Icons(2131231234),
                GamesDestinationTheme.Branding.Colors(
                    AmaliaModuleSettingsColor.Resource(2131100725)
                )
            ),
            GamesDestinationTheme.Typography(
                GamesDestinationTheme.Typography.Entry(
                    2131296265,
                    AmaliaModuleSettingsColor.Resource(2131100729)
                ),
                GamesDestinationTheme.Typography.Entry(
                    2131296267,
                    AmaliaModuleSettingsColor.Resource(2131100726)
                )
            ),
            GamesDestinationTheme.Toolbar(
                GamesDestinationTheme.Toolbar.Colors(
                    AmaliaModuleSettingsColor.Resource(2131101178),
                    AmaliaModuleSettingsColor.Resource(2131100730),
                    AmaliaModuleSettingsColor.Resource(2131101178)
                ),
                GamesDestinationTheme.Toolbar.Icons(2131231050)
            ),
            GamesDestinationTheme.Tabs(
                GamesDestinationTheme.Tabs.TabColors(
                    AmaliaModuleSettingsColor.Resource(2131100728),
                    AmaliaModuleSettingsColor.Resource(2131100725)
                ),
                GamesDestinationTheme.Tabs.TabColors(
                    AmaliaModuleSettingsColor.Resource(2131100727),
                    AmaliaModuleSettingsColor.Resource(2131100725)
                )
            ),
            GamesDestinationTheme.Buttons(
                GamesDestinationTheme.Buttons.Cta(
                    GamesDestinationTheme.Button(
                        GamesDestinationTheme.Button.Colors(
                            AmaliaModuleSettingsColor.Resource(2131100725),
                            AmaliaModuleSettingsColor.Resource(2131101178),
                            AmaliaModuleSettingsColor.Resource(2131100725)
                        ),
                        4f,
                        GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    GamesDestinationTheme.Button(
                        GamesDestinationTheme.Button.Colors(
                            AmaliaModuleSettingsColor.Resource(2131101151),
                            AmaliaModuleSettingsColor.Resource(2131100725),
                            AmaliaModuleSettingsColor.Resource(2131100725)
                        ),
                        4f,
                        GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                GamesDestinationTheme.Buttons.Dialog(
                    GamesDestinationTheme.Button(
                        GamesDestinationTheme.Button.Colors(
                            AmaliaModuleSettingsColor.Resource(2131100725),
                            AmaliaModuleSettingsColor.Resource(2131101178),
                            AmaliaModuleSettingsColor.Resource(2131100725)
                        ),
                        4f,
                        GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                GamesDestinationTheme.Buttons.Link(
                    AmaliaModuleSettingsColor.Resource(2131100725)
                )
            ),
            GamesDestinationTheme.Spotlight(
                GamesDestinationTheme.Spotlight.Buttons(
                    GamesDestinationTheme.Button(
                        GamesDestinationTheme.Button.Colors(
                            AmaliaModuleSettingsColor.Resource(2131100725),
                            AmaliaModuleSettingsColor.Resource(2131101178),
                            AmaliaModuleSettingsColor.Resource(2131100725)
                        ),
                        4f,
                        GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    GamesDestinationTheme.Button(
                        GamesDestinationTheme.Button.Colors(
                            AmaliaModuleSettingsColor.Resource(2131101151),
                            AmaliaModuleSettingsColor.Resource(2131100725),
                            AmaliaModuleSettingsColor.Resource(2131100725)
                        ),
                        4f,
                        GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                GamesDestinationTheme.Spotlight.Image(120, 160)
            ),
            GamesDestinationTheme.PremiumLabels(2131231132),
            GamesDestinationTheme.Feedback(
                GamesDestinationTheme.Feedback.Icons(2131231089)
            ),
            dynamicTouchPoint =
                GamesDestinationTheme.DynamicTouchPoint(
                    GamesDestinationTheme.DynamicTouchPoint.DynamicBundle(
                        GamesDestinationTheme.DynamicTouchPoint.DynamicBundle.Colors(
                            AmaliaModuleSettingsColor.Resource(2131101178),
                            AmaliaModuleSettingsColor.Resource(2131101178),
                            AmaliaModuleSettingsColor.Resource(2131100731),
                            AmaliaModuleSettingsColor.Resource(2131101181)
                        ),
                        GamesDestinationTheme.Button(
                            GamesDestinationTheme.Button.Colors(
                                AmaliaModuleSettingsColor.Resource(2131101178),
                                AmaliaModuleSettingsColor.Resource(2131100731),
                                AmaliaModuleSettingsColor.Resource(2131101178)
                            ),
                            5f,
                            GamesDestinationTheme.Button.Capitalisation.AllCaps
                        )
                    )
                ),
            coachMark =
                GamesDestinationTheme.CoachMark(
                    GamesDestinationTheme.CoachMark.Colors(
                        AmaliaModuleSettingsColor.Resource(2131100722),
                        AmaliaModuleSettingsColor.Resource(2131101178),
                        AmaliaModuleSettingsColor.Resource(2131101178)
                    )
                )
        )

    /**
     * Dark variant, with the same structure, positional order and shared values as the light one.
     * The differences follow. ThemeType is Dark, and the branding value 2131100714 replaces
     * 2131100725 in every button slot. Typography colors are 2131100718 and 2131100715. The
     * toolbar's middle color is 2131101151. Both tabs use 2131101178 as their second color. The
     * dynamic touch point uses 2131100720, and its button colors are reordered to (2131101151,
     * 2131101178, 2131101178). Link uses 2131101178 rather than the branding value. Icons, fonts,
     * Spotlight.Image(120, 160), PremiumLabels, Feedback and CoachMark are identical to the light
     * ones.
     */
    private val darkTheme: GamesDestinationTheme =
        GamesDestinationTheme(
            MCDPGGamesDestinationThemes.ThemeType.Dark,
            GamesDestinationTheme.Branding(
                GamesDestinationTheme.Branding.Icons(2131231234),
                GamesDestinationTheme.Branding.Colors(
                    AmaliaModuleSettingsColor.Resource(2131100714)
                )
            ),
            GamesDestinationTheme.Typography(
                GamesDestinationTheme.Typography.Entry(
                    2131296265,
                    AmaliaModuleSettingsColor.Resource(2131100718)
                ),
                GamesDestinationTheme.Typography.Entry(
                    2131296267,
                    AmaliaModuleSettingsColor.Resource(2131100715)
                )
            ),
            GamesDestinationTheme.Toolbar(
                GamesDestinationTheme.Toolbar.Colors(
                    AmaliaModuleSettingsColor.Resource(2131101178),
                    AmaliaModuleSettingsColor.Resource(2131101151),
                    AmaliaModuleSettingsColor.Resource(2131101178)
                ),
                GamesDestinationTheme.Toolbar.Icons(2131231050)
            ),
            GamesDestinationTheme.Tabs(
                GamesDestinationTheme.Tabs.TabColors(
                    AmaliaModuleSettingsColor.Resource(2131100717),
                    AmaliaModuleSettingsColor.Resource(2131101178)
                ),
                GamesDestinationTheme.Tabs.TabColors(
                    AmaliaModuleSettingsColor.Resource(2131100716),
                    AmaliaModuleSettingsColor.Resource(2131101178)
                )
            ),
            GamesDestinationTheme.Buttons(
                GamesDestinationTheme.Buttons.Cta(
                    GamesDestinationTheme.Button(
                        GamesDestinationTheme.Button.Colors(
                            AmaliaModuleSettingsColor.Resource(2131100714),
                            AmaliaModuleSettingsColor.Resource(2131101178),
                            AmaliaModuleSettingsColor.Resource(2131100714)
                        ),
                        4f,
                        GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    GamesDestinationTheme.Button(
                        GamesDestinationTheme.Button.Colors(
                            AmaliaModuleSettingsColor.Resource(2131101151),
                            AmaliaModuleSettingsColor.Resource(2131100714),
                            AmaliaModuleSettingsColor.Resource(2131100714)
                        ),
                        4f,
                        GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                GamesDestinationTheme.Buttons.Dialog(
                    GamesDestinationTheme.Button(
                        GamesDestinationTheme.Button.Colors(
                            AmaliaModuleSettingsColor.Resource(2131100714),
                            AmaliaModuleSettingsColor.Resource(2131101178),
                            AmaliaModuleSettingsColor.Resource(2131100714)
                        ),
                        4f,
                        GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                GamesDestinationTheme.Buttons.Link(
                    AmaliaModuleSettingsColor.Resource(2131101178)
                )
            ),
            GamesDestinationTheme.Spotlight(
                GamesDestinationTheme.Spotlight.Buttons(
                    GamesDestinationTheme.Button(
                        GamesDestinationTheme.Button.Colors(
                            AmaliaModuleSettingsColor.Resource(2131100714),
                            AmaliaModuleSettingsColor.Resource(2131101178),
                            AmaliaModuleSettingsColor.Resource(2131100714)
                        ),
                        4f,
                        GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    GamesDestinationTheme.Button(
                        GamesDestinationTheme.Button.Colors(
                            AmaliaModuleSettingsColor.Resource(2131101151),
                            AmaliaModuleSettingsColor.Resource(2131100714),
                            AmaliaModuleSettingsColor.Resource(2131100714)
                        ),
                        4f,
                        GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                GamesDestinationTheme.Spotlight.Image(120, 160)
            ),
            GamesDestinationTheme.PremiumLabels(2131231132),
            GamesDestinationTheme.Feedback(
                GamesDestinationTheme.Feedback.Icons(2131231089)
            ),
            dynamicTouchPoint =
                GamesDestinationTheme.DynamicTouchPoint(
                    GamesDestinationTheme.DynamicTouchPoint.DynamicBundle(
                        GamesDestinationTheme.DynamicTouchPoint.DynamicBundle.Colors(
                            AmaliaModuleSettingsColor.Resource(2131101178),
                            AmaliaModuleSettingsColor.Resource(2131101178),
                            AmaliaModuleSettingsColor.Resource(2131100720),
                            AmaliaModuleSettingsColor.Resource(2131101181)
                        ),
                        GamesDestinationTheme.Button(
                            GamesDestinationTheme.Button.Colors(
                                AmaliaModuleSettingsColor.Resource(2131101151),
                                AmaliaModuleSettingsColor.Resource(2131101178),
                                AmaliaModuleSettingsColor.Resource(2131101178)
                            ),
                            5f,
                            GamesDestinationTheme.Button.Capitalisation.AllCaps
                        )
                    )
                ),
            coachMark =
                GamesDestinationTheme.CoachMark(
                    GamesDestinationTheme.CoachMark.Colors(
                        AmaliaModuleSettingsColor.Resource(2131100722),
                        AmaliaModuleSettingsColor.Resource(2131101178),
                        AmaliaModuleSettingsColor.Resource(2131101178)
                    )
                )
        )

    /**
     * Pairs the two themes, light first and dark second, by position. Both arguments have the same
     * type, so the compiler would not catch a swap. The order here has to match the parameter
     * order of MCDPGGamesDestinationThemes. This must stay below lightTheme and darkTheme for the
     * initialisation-order reason given on the object.
     */
    val gamesThemes: MCDPGGamesDestinationThemes =
        MCDPGGamesDestinationThemes(
            lightTheme,
            darkTheme
        )

    /**
     * Single player theme that both entries of playerThemes start from. Its first color,
     * 2131100725, is the light branding value, and its second, 2131100719, is what the variant
     * below puts in the first slot. In that variant the first two colors are therefore equal.
     * Fonts reuse the same two integers as both games themes' typography entries. The third icon,
     * 2131231089, matches the Feedback icon of the games themes. Unlike the games buttons, which
     * use AllCaps with 4f, both bottom sheet buttons use NoTransform with 5f. playerThemes must
     * stay below this declaration because it reads this value during initialisation.
     */
    private val playerTheme: PlayerTheme =
        PlayerTheme(
            PlayerTheme.Colors(
                AmaliaModuleSettingsColor.Resource(2131100725),
                AmaliaModuleSettingsColor.Resource(2131100719),
                AmaliaModuleSettingsColor.Resource(2131100838)
            ),
            PlayerTheme.Icons(
                AmaliaModuleSettingsDrawable.Resource(2131231253),
                AmaliaModuleSettingsDrawable.Resource(2131231293),
                AmaliaModuleSettingsDrawable.Resource(2131231089),
                AmaliaModuleSettingsDrawable.Resource(2131231290),
                AmaliaModuleSettingsDrawable.Resource(2131231289)
            ),
            PlayerTheme.Dimens(64f),
            PlayerTheme.Fonts(2131296265, 2131296267),
            PlayerTheme.BottomSheet(
                AmaliaModuleSettingsColor.Resource(2131101178),
                AmaliaModuleSettingsColor.Resource(2131100721),
                AmaliaModuleSettingsColor.Resource(2131101178),
                PlayerTheme.Button(
                    PlayerTheme.Button.Colors(
                        AmaliaModuleSettingsColor.Resource(2131100725),
                        AmaliaModuleSettingsColor.Resource(2131101178),
                        AmaliaModuleSettingsColor.Resource(2131100725)
                    ),
                    5f,
                    PlayerTheme.Button.Capitalisation.NoTransform
                ),
                PlayerTheme.Button(
                    PlayerTheme.Button.Colors(
                        AmaliaModuleSettingsColor.Resource(2131100721),
                        AmaliaModuleSettingsColor.Resource(2131101178),
                        AmaliaModuleSettingsColor.Resource(2131101178)
                    ),
                    5f,
                    PlayerTheme.Button.Capitalisation.NoTransform
                )
            )
        )

    // The second theme only swaps the first color of the player theme.
    val playerThemes: MCDPGGameDestinationPlayerThemesData =
        MCDPGGameDestinationPlayerThemesData(
            playerTheme,
            playerTheme.copy(
                playerTheme.colors.copy(AmaliaModuleSettingsColor.Resource(2131100719))
            )
        )
}
