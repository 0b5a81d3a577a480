/*
 * Holds one composable lambda that draws StateIcon at a fixed 60 dp size for the
 * Completed.WithoutResult player state, passing an Image built from two empty strings.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

internal object StateIconLambda1 {
    val content: @Composable () -> Unit = {
        StateIcon(Image("", ""), GamePublicationItem.PlayerState.Stateful.Completed.WithoutResult, 60.dp)
    }
}
