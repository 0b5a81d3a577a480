/*
 * Builds one MCDPGGamesDestinationThemes value that holds a light and a dark
 * GamesDestinationTheme, each filled entirely with hard-coded colors, drawables, font resources
 * and sizes. The public themes property is the only entry point. It is set during object
 * initialization by calling createLight and then createDark, and neither builder reads any outside
 * state, so the result is the same on every run. Every color goes through
 * android.graphics.Color.parseColor and is wrapped in AmaliaModuleSettingsColor.Literal.
 * parseColor throws IllegalArgumentException for a string it cannot parse, and that would happen
 * inside the object initializer, so the first access to the object would fail instead of returning
 * a partial theme.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme

import android.graphics.Color
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.R
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor

/**
 * As a Kotlin object this is a single instance, initialized on first access. Every reader of
 * themes therefore sees the same MCDPGGamesDestinationThemes instance, and the two builders run at
 * most once.
 */
object PreviewGamesDestinationThemesProvider {

    /**
     * Arguments are evaluated left to right, so createLight runs before createDark, and each call
     * constructs its own objects, so the two themes share no instances. In both themes the active
     * and inactive tabs have the same #0486BE underline and differ only in label color: #000000
     * when active and #0486BE when inactive. The branding primary color, every button border, the
     * toolbar and push icon tints and the CTA, dialog and spotlight primary backgrounds all repeat
     * the same #0486BE string. Changing that accent color therefore means editing each occurrence
     * in both builders.
     */
    val themes = MCDPGGamesDestinationThemes(
        light = createLight(),
        dark = createDark()
    )

    /**
     * Defines the light theme. Color.parseColor reads six hex digits as RGB with full opacity and
     * eight hex digits as ARGB. So the "#00000000" given to both secondary button backgrounds has alpha
     * 0 and is fully transparent, while "#000000" is opaque black. Hex parsing ignores case, so
     * "#ffffff" in the CTA primary button and "#FFFFFF" elsewhere give the same opaque white.
     */
    private fun createLight(): MCDPGGamesDestinationThemes.GamesDestinationTheme {
        // Nearly every field is passed by name, so reordering constructor parameters in
        // GamesDestinationTheme cannot silently swap values. The exceptions are Buttons.Link and
        // Feedback.Icons, which take their single argument by position. Every button uses
        // cornerRadius = 0f and AllCaps capitalisation. Both typography entries point at
        // R.font.roboto_regular, so title and body load the same font file. The spotlight image
        // is 120 dp, and 160 dp where it is shown large. Push icons
        // switch only the drawable between solid and outline bells, and both states keep the
        // #0486BE tint.
        return MCDPGGamesDestinationThemes.GamesDestinationTheme(
            type = MCDPGGamesDestinationThemes.ThemeType.Light,
            branding = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding.Icons(
                    logo = R.drawable.mcdpg_games_destination_logo
                ),
                colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding.Colors(
                    primary = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                )
            ),
            typography = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography(
                body = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography.Entry(
                    font = R.font.roboto_regular,
                    color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000"))
                ),
                title = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography.Entry(
                    font = R.font.roboto_regular,
                    color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000"))
                )
            ),
            toolbar = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar(
                colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar.Colors(
                    title = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                    icon = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                    background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                ),
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar.Icons(
                    navigation = R.drawable.mcdpg_ic_arrow_back
                )
            ),
            tabs = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs(
                active = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs.TabColors(
                    label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000")),
                    underline = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                ),
                inactive = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs.TabColors(
                    label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                    underline = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                )
            ),
            buttons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons(
                cta = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons.Cta(
                    primary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#ffffff")),
                            border = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadius = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    secondary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#00000000")),
                            label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            border = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadius = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                dialog = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons.Dialog(
                    primary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                            border = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadius = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                link = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons.Link(
                    AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                )
            ),
            spotlight = MCDPGGamesDestinationThemes.GamesDestinationTheme.Spotlight(
                buttons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Spotlight.Buttons(
                    primary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                            border = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadius = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    secondary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#00000000")),
                            label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            border = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadius = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                image = MCDPGGamesDestinationThemes.GamesDestinationTheme.Spotlight.Image(
                    sizeDp = 120,
                    largeSizeDp = 160
                )
            ),
            premiumLabels = MCDPGGamesDestinationThemes.GamesDestinationTheme.PremiumLabels(
                gameListItem = R.drawable.mcdpg_ic_premium_game
            ),
            feedback = MCDPGGamesDestinationThemes.GamesDestinationTheme.Feedback(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Feedback.Icons(R.drawable.mcdpg_ic_feedback)
            ),
            push = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icons(
                    subscribed = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icon(
                        drawable = R.drawable.mcdpg_ic_bell_solid,
                        color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                    ),
                    unsubscribed = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icon(
                        drawable = R.drawable.mcdpg_ic_bell_outline,
                        color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                    )
                )
            )
        )
    }

    /**
     * Repeats createLight value for value, with only two differences: the toolbar navigation icon is
     * mcdpg_ic_close instead of mcdpg_ic_arrow_back, and the link color is #FFFFFF instead of
     * #0486BE. Everything else is copied, not shared, including the #000000 title and body text,
     * the #FFFFFF toolbar background and every button color. A change made to one theme therefore
     * does not reach the other unless it is written in both places.
     */
    private fun createDark(): MCDPGGamesDestinationThemes.GamesDestinationTheme {
        // Besides the two differences listed above, this theme sets type to ThemeType.Dark, which
        // is the only other field that differs from createLight. Within each builder the spotlight
        // buttons repeat the CTA buttons. Both primaries use a #0486BE background and border with
        // a white label, and both secondaries use a transparent background with a #0486BE label
        // and border. The dialog primary matches the other primaries too. These are separate
        // Button instances, not one shared value, so restyling one button group leaves the others
        // unchanged.
        return MCDPGGamesDestinationThemes.GamesDestinationTheme(
            type = MCDPGGamesDestinationThemes.ThemeType.Dark,
            branding = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding.Icons(
                    logo = R.drawable.mcdpg_games_destination_logo
                ),
                colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding.Colors(
                    primary = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                )
            ),
            typography = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography(
                body = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography.Entry(
                    font = R.font.roboto_regular,
                    color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000"))
                ),
                title = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography.Entry(
                    font = R.font.roboto_regular,
                    color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000"))
                )
            ),
            toolbar = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar(
                colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar.Colors(
                    title = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                    icon = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                    background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                ),
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar.Icons(
                    navigation = R.drawable.mcdpg_ic_close
                )
            ),
            tabs = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs(
                active = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs.TabColors(
                    label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000")),
                    underline = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                ),
                inactive = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs.TabColors(
                    label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                    underline = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                )
            ),
            buttons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons(
                cta = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons.Cta(
                    primary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#ffffff")),
                            border = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadius = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    secondary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#00000000")),
                            label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            border = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadius = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                dialog = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons.Dialog(
                    primary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                            border = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadius = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                link = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons.Link(
                    AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF"))
                )
            ),
            spotlight = MCDPGGamesDestinationThemes.GamesDestinationTheme.Spotlight(
                buttons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Spotlight.Buttons(
                    primary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                            border = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadius = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    secondary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#00000000")),
                            label = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            border = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadius = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                image = MCDPGGamesDestinationThemes.GamesDestinationTheme.Spotlight.Image(
                    sizeDp = 120,
                    largeSizeDp = 160
                )
            ),
            premiumLabels = MCDPGGamesDestinationThemes.GamesDestinationTheme.PremiumLabels(
                gameListItem = R.drawable.mcdpg_ic_premium_game
            ),
            feedback = MCDPGGamesDestinationThemes.GamesDestinationTheme.Feedback(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Feedback.Icons(R.drawable.mcdpg_ic_feedback)
            ),
            push = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icons(
                    subscribed = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icon(
                        drawable = R.drawable.mcdpg_ic_bell_solid,
                        color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                    ),
                    unsubscribed = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icon(
                        drawable = R.drawable.mcdpg_ic_bell_outline,
                        color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                    )
                )
            )
        )
    }
}
