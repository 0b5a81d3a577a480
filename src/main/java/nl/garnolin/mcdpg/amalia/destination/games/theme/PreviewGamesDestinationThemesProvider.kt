package nl.garnolin.mcdpg.amalia.destination.games.theme

import android.graphics.Color
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.R
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor

/**
 * Holds one fixed light theme and one fixed dark theme. Both are built only from literal colors
 * and bundled resources, so nothing here reads runtime settings or user configuration.
 */
object PreviewGamesDestinationThemesProvider {

    /**
     * Built once, on first access to the object, and both themes are created at that moment. If
     * any color string were malformed, Color.parseColor would throw IllegalArgumentException. That
     * error would surface as ExceptionInInitializerError on that first access, and later accesses
     * would fail with NoClassDefFoundError.
     */
    val themes = MCDPGGamesDestinationThemes(
        light = createLight(),
        dark = createDark()
    )

    /**
     * Defines the light theme. Color.parseColor reads six hex digits as RGB with full opacity and
     * eight hex digits as ARGB. So the "#00000000" given to both secondary button texts has alpha
     * 0 and is fully transparent, while "#000000" is opaque black. Hex parsing ignores case, so
     * "#ffffff" in the CTA primary button and "#FFFFFF" elsewhere give the same opaque white.
     */
    private fun createLight(): MCDPGGamesDestinationThemes.GamesDestinationTheme {
        // Nearly every field is passed by name, so reordering constructor parameters in
        // GamesDestinationTheme cannot silently swap values. The exceptions are Buttons.Link and
        // Feedback.Icons, which take their single argument by position. Every button uses
        // cornerRadiusDp = 0f and AllCaps capitalisation. Both typography entries point at
        // R.font.roboto_regular, so regular and bold load the same font file. The spotlight image
        // is declared height first: 120 dp high by 160 dp wide, a 4:3 landscape ratio. Push icons
        // switch only the drawable between solid and outline bells, and both states keep the
        // #0486BE tint.
        return MCDPGGamesDestinationThemes.GamesDestinationTheme(
            type = MCDPGGamesDestinationThemes.ThemeType.Light,
            branding = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding.Icons(
                    logoDrawableRes = R.drawable.mcdpg_games_destination_logo
                ),
                colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding.Colors(
                    primary = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                )
            ),
            typography = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography(
                regular = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography.Entry(
                    fontRes = R.font.roboto_regular,
                    color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000"))
                ),
                bold = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography.Entry(
                    fontRes = R.font.roboto_regular,
                    color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000"))
                )
            ),
            toolbar = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar(
                colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar.Colors(
                    text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                    content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                    background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                ),
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar.Icons(
                    close = R.drawable.mcdpg_ic_arrow_back
                )
            ),
            tabs = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs(
                selectedTab = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs.TabColors(
                    text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000")),
                    indicator = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                ),
                unselectedTab = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs.TabColors(
                    text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                    indicator = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                )
            ),
            buttons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons(
                cta = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons.Cta(
                    primary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#ffffff")),
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadiusDp = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    secondary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#00000000")),
                            content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadiusDp = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                dialog = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons.Dialog(
                    primary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadiusDp = 0f,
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
                            text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadiusDp = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    secondary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#00000000")),
                            content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadiusDp = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                image = MCDPGGamesDestinationThemes.GamesDestinationTheme.Spotlight.Image(
                    heightDp = 120,
                    widthDp = 160
                )
            ),
            premiumLabels = MCDPGGamesDestinationThemes.GamesDestinationTheme.PremiumLabels(
                premiumDrawableRes = R.drawable.mcdpg_ic_premium_game
            ),
            feedback = MCDPGGamesDestinationThemes.GamesDestinationTheme.Feedback(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Feedback.Icons(R.drawable.mcdpg_ic_feedback)
            ),
            push = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icons(
                    on = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icon(
                        iconRes = R.drawable.mcdpg_ic_bell_solid,
                        iconTint = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                    ),
                    off = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icon(
                        iconRes = R.drawable.mcdpg_ic_bell_outline,
                        iconTint = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                    )
                )
            )
        )
    }

    /**
     * Repeats createLight value for value, with only two differences: the toolbar close icon is
     * mcdpg_ic_close instead of mcdpg_ic_arrow_back, and the link color is #FFFFFF instead of
     * #0486BE. Everything else is copied, not shared, including the #000000 regular and bold text,
     * the #FFFFFF toolbar background and every button color. A change made to one theme therefore
     * does not reach the other unless it is written in both places.
     */
    private fun createDark(): MCDPGGamesDestinationThemes.GamesDestinationTheme {
        // The Dark type is set explicitly here and is not inferred from the colors below. The
        // branding logo, premium label drawable, feedback icon and spotlight sizes are the same
        // resources and numbers as in the light theme.
        return MCDPGGamesDestinationThemes.GamesDestinationTheme(
            type = MCDPGGamesDestinationThemes.ThemeType.Dark,
            branding = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding.Icons(
                    logoDrawableRes = R.drawable.mcdpg_games_destination_logo
                ),
                colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding.Colors(
                    primary = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                )
            ),
            typography = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography(
                regular = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography.Entry(
                    fontRes = R.font.roboto_regular,
                    color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000"))
                ),
                bold = MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography.Entry(
                    fontRes = R.font.roboto_regular,
                    color = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000"))
                )
            ),
            toolbar = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar(
                colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar.Colors(
                    text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                    content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                    background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                ),
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar.Icons(
                    close = R.drawable.mcdpg_ic_close
                )
            ),
            tabs = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs(
                selectedTab = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs.TabColors(
                    text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#000000")),
                    indicator = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                ),
                unselectedTab = MCDPGGamesDestinationThemes.GamesDestinationTheme.Tabs.TabColors(
                    text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                    indicator = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                )
            ),
            buttons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons(
                cta = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons.Cta(
                    primary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#ffffff")),
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadiusDp = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    secondary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#00000000")),
                            content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadiusDp = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                dialog = MCDPGGamesDestinationThemes.GamesDestinationTheme.Buttons.Dialog(
                    primary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadiusDp = 0f,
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
                            text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#FFFFFF")),
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadiusDp = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    ),
                    secondary = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button(
                        colors = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Colors(
                            text = AmaliaModuleSettingsColor.Literal(Color.parseColor("#00000000")),
                            content = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE")),
                            background = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                        ),
                        cornerRadiusDp = 0f,
                        capitalisation = MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps
                    )
                ),
                image = MCDPGGamesDestinationThemes.GamesDestinationTheme.Spotlight.Image(
                    heightDp = 120,
                    widthDp = 160
                )
            ),
            premiumLabels = MCDPGGamesDestinationThemes.GamesDestinationTheme.PremiumLabels(
                premiumDrawableRes = R.drawable.mcdpg_ic_premium_game
            ),
            feedback = MCDPGGamesDestinationThemes.GamesDestinationTheme.Feedback(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Feedback.Icons(R.drawable.mcdpg_ic_feedback)
            ),
            push = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push(
                icons = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icons(
                    on = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icon(
                        iconRes = R.drawable.mcdpg_ic_bell_solid,
                        iconTint = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                    ),
                    off = MCDPGGamesDestinationThemes.GamesDestinationTheme.Push.Icon(
                        iconRes = R.drawable.mcdpg_ic_bell_outline,
                        iconTint = AmaliaModuleSettingsColor.Literal(Color.parseColor("#0486BE"))
                    )
                )
            )
        )
    }
}
