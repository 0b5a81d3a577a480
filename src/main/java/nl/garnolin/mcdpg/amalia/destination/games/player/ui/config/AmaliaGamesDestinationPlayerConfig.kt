package nl.garnolin.mcdpg.amalia.destination.games.player.ui.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the host hands the games destination player: the publication to play and the parameters
 * that the game starts with.
 */
@Parcelize
data class AmaliaGamesDestinationPlayerConfig(
    val publicationId: String,
    val startParams: Map<String, String>,
) : Parcelable
