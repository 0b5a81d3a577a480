/*
 * Matches StateIconLambda1, with the same 60 dp size and the same Image built from two empty
 * strings, but draws StateIcon for the Started.WithoutProgress player state instead.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

internal object StateIconLambda2 {
    val content: @Composable () -> Unit = {
        StateIcon(Image("", ""), GamePublicationItem.PlayerState.Stateful.Started.WithoutProgress, 60.dp)
    }
}
