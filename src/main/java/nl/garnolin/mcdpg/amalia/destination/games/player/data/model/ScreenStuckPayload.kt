package nl.garnolin.mcdpg.amalia.destination.games.player.data.model

import android.graphics.Bitmap

/**
 * A stuck screen as it is reported: its screenshot and what is known of the game.
 */
data class ScreenStuckPayload(
    val screenshot: Bitmap,
    val gameInfo: Map<String, String>,
)
