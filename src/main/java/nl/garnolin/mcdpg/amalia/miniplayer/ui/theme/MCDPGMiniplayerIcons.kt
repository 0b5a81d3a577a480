/*
 * Drawable resource ids for the miniplayer's play, pause, stop and close icons, with MCDPG
 * miniplayer drawables as defaults.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import nl.garnolin.mcdpg.amalia.miniplayer.R

data class MCDPGMiniplayerIcons(
    val play: Int = R.drawable.mcdpg_ic_miniplayer_play,
    val pause: Int = R.drawable.mcdpg_ic_miniplayer_pause,
    val stop: Int = R.drawable.mcdpg_ic_miniplayer_stop,
    val close: Int = R.drawable.mcdpg_ic_miniplayer_close,
)
