/*
 * Holds one composable lambda that calls StateSubtitle with Started.WithoutProgress, the same
 * state that StateIconLambda2 and StateButtonIndicatorLambda2 use.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem

internal object StateSubtitleLambda2 {
    val content: @Composable () -> Unit = {
        StateSubtitle(GamePublicationItem.PlayerState.Stateful.Started.WithoutProgress)
    }
}
