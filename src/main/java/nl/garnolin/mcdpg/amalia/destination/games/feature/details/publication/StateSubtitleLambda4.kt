/*
 * Holds one composable lambda that calls StateSubtitle with a Completed.Result built from the
 * fixed string "Very good!", the one subtitle case here that carries text.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem

internal object StateSubtitleLambda4 {
    val content: @Composable () -> Unit = {
        StateSubtitle(GamePublicationItem.PlayerState.Stateful.Completed.Result("Very good!"))
    }
}
