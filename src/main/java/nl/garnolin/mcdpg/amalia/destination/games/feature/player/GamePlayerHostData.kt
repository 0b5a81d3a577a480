package nl.garnolin.mcdpg.amalia.destination.games.feature.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The publication that the game player host starts, with the parameters that the game starts with.
 */
@Parcelize
data class GamePlayerHostData(
    val publicationId: String,
    val startParams: Map<String, String>,
) : Parcelable
