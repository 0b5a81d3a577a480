package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

/**
 * The miniplayer's theme as the app configures it, in resource ids and raw numbers;
 * MiniplayerTheme.Factory resolves it into Compose values.
 */
data class MCDPGMiniplayerThemeData(
    val values: MCDPGMiniplayerValues = MCDPGMiniplayerValues(),
    val dimens: MCDPGMiniplayerDimens = MCDPGMiniplayerDimens(),
    val colors: MCDPGMiniplayerColors = MCDPGMiniplayerColors(),
    val icons: MCDPGMiniplayerIcons = MCDPGMiniplayerIcons(),
)
