/*
 * Holds one composable lambda that calls StateSubtitle with the Idle player state; the object's
 * val is created once and reused on every read.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem

internal object StateSubtitleLambda1 {
    val content: @Composable () -> Unit = {
        StateSubtitle(GamePublicationItem.PlayerState.Stateful.Idle)
    }
}
