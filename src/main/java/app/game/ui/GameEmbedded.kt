/*
 * Shows one game as a hero card inside a padded, coloured box, using state from a view model. On
 * first composition, and again whenever id changes, it asks the view model to load that id. Each
 * new state recomposes the card from the current game. A click sends the title, type and id to
 * analytics, then passes the item's link to the caller.
 */
package app.game.ui

import analytics2.AnalyticsService2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenvafen.core.model.data.Puzzle

@Composable
fun GameEmbedded(
    viewModel: GameViewModel = viewModel(),
    id: String,
    onLinkClicked: (link: String) -> Unit
) {
    // The screen recomposes on every new state, and before the first load arrives this holds the
    // default empty game.
    val state = viewModel.state.collectAsState()
    val currentState = state.value.game
    val type = currentState.genre
    val social = currentState.socialData
    val verticalImage = currentState.posterImg
    val horizontalImage = currentState.thumbnailImg
    // Keyed on id, so a new id reruns the load; the view model skips only the id it has loaded.
    LaunchedEffect(id) {
        viewModel.loadGameList(
            videoProductionId = id
        )
    }
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.primary))
            .padding(10.dp)
    ) {
        // Fields are read with safe calls, so a game without a genre, social data or images gives
        // null puzzle fields. A null link reaches onLinkClicked as an empty string.
        Hero(
            puzzle = Puzzle(
                currentState.id,
                type?.key,
                currentState.subtitle,
                currentState.title,
                currentState.type,
                social?.path,
                verticalImage?.baseUrl,
                horizontalImage?.baseUrl
            ),
            onItemClick = {
                AnalyticsService2.trackTeaserClick(
                    hashMapOf(
                        "title" to currentState.title,
                        "type" to currentState.type,
                        "contentId" to currentState.id
                    )
                )
                onLinkClicked.invoke(it.link ?: "")
            }, modifier = Modifier
        )
    }
}
