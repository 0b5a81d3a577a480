package nl.garnolin.mcdpg.amalia.game.player.gameview.data

import android.net.Uri

/**
 * The game's share link, with the parameters a game page adds to its share as query parameters.
 */
class ShareUrlBuilder {
    fun build(baseUrl: String, params: Map<String, String>): String =
        Uri.parse(baseUrl).buildUpon().apply {
            params.forEach { (key, value) -> appendQueryParameter(key, value) }
        }.build().toString()
}
