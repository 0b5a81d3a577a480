package nl.garnolin.mcdpg.amalia.game.player.gameview.data

import androidx.annotation.DrawableRes

/**
 * An image shown by the game container: a drawable of the app or an image on the web.
 */
sealed interface AmaliaImageResource {
    data class Local(@DrawableRes val resId: Int) : AmaliaImageResource
    data class Url(val url: String) : AmaliaImageResource
}
