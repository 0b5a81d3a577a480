/*
 * Holds Android color resource ids for each miniplayer part, defaulting to white on a black
 * background.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import nl.garnolin.mcdpg.amalia.miniplayer.R

data class MCDPGMiniplayerColors(
    val progressIndicatorRes: Int = R.color.white,
    val progressIndicatorTrackRes: Int = R.color.white,
    val playerBackgroundRes: Int = R.color.black,
    val mediaItemTitleRes: Int = R.color.white,
    val mediaItemSubtitleRes: Int = R.color.white,
    val iconRes: Int = R.color.white,
)
