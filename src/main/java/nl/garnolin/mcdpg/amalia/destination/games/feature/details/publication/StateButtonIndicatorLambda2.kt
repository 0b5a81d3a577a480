/*
 * Holds one composable lambda that draws StateButtonIndicator for the Started.WithoutProgress
 * player state with a default TextStyle, so no theme typography is passed in.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem

internal object StateButtonIndicatorLambda2 {
    val content: @Composable () -> Unit = {
        StateButtonIndicator(GamePublicationItem.PlayerState.Stateful.Started.WithoutProgress, TextStyle())
    }
}
