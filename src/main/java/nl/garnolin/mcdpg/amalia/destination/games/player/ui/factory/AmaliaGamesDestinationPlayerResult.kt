package nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the games destination player ended: normally, or because the publication is no longer
 * available (with the dialog texts that tell the reader so).
 */
sealed class AmaliaGamesDestinationPlayerResult {
    data object Success : AmaliaGamesDestinationPlayerResult()

    sealed class Error : AmaliaGamesDestinationPlayerResult() {
        @Parcelize
        data class GamePublicationGone(
            val title: String,
            val message: String,
            val cta: String,
        ) : Error(), Parcelable
    }
}
