/*
 * Holds one composable lambda that calls StateSubtitle with Completed.WithoutResult, a state that
 * takes no argument, unlike Completed.Result in StateSubtitleLambda4.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem

internal object StateSubtitleLambda3 {
    val content: @Composable () -> Unit = {
        StateSubtitle(GamePublicationItem.PlayerState.Stateful.Completed.WithoutResult)
    }
}
