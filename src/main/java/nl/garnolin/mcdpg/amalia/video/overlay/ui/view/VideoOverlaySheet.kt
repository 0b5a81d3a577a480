/*
 * Composes the overlay inside a bottom sheet as one scrolling column. The player always comes
 * first, then the loaded video's headline when there is one, then the recommendations according to
 * their loading state. State flows in from the view model's StateFlow, clicks flow back through
 * onAction, and one-off events are collected and handed to the caller. The view model comes from
 * the Amalia Koin scope, with its parameters in the order the Koin definition destructures them.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.common.compose.sheet.AmaliaBottomSheet
import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.component.VideoOverlayItem
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.component.VideoOverlayVideoPlayer
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme.LocalVideoOverlayColors
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme.LocalVideoOverlayTypography

/**
 * The overlay's sheet: the player on top, the headline of the video it shows, and the
 * recommendations under it. Choosing one plays it; the view model's events go to [onEvent], and
 * dismissing the sheet calls [onClose].
 */
@Composable
internal fun VideoOverlaySheet(
    userId: String?,
    productionId: String,
    adProperties: MCDPGAdTrackingProperties,
    onEvent: (VideoOverlayEvent) -> Unit,
    onClose: () -> Unit,
    viewModel: VideoOverlayViewModel = koinViewModel(
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(adProperties, userId, productionId) },
    ),
) {
    // The sheet recomposes whenever the view model publishes a new state.
    val state by viewModel.state.collectAsState()
    // Both locals throw if no VideoOverlayTheme is above this composable.
    val colors = LocalVideoOverlayColors.current
    val typography = LocalVideoOverlayTypography.current

    // Keyed on the view model, the collector starts once per view model. It is cancelled when the
    // sheet leaves the composition or the view model changes. onEvent is captured when the effect
    // launches, so a lambda passed in a later recomposition is not used.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event -> onEvent(event) }
    }

    // Dismissing the sheet is passed straight to onClose.
    AmaliaBottomSheet(onDismissRequest = onClose) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().background(colors.background),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item {
                // The player uses the same onAction handler as the list items.
                VideoOverlayVideoPlayer(state = state.playerState, onAction = viewModel::onAction)
            }
            // The headline item is added only when details exist and carry a headline; otherwise
            // the recommendations follow the player directly.
            state.videoDetails?.headline?.let { headline ->
                item { Text(text = headline, style = typography.recommendationTitle, color = colors.text) }
            }
            // While loading, a spinner in the accent colour stands in for the list. On error,
            // nothing is shown below the player and headline.
            when (val recommendationsState = state.recommendationsState) {
                is VideoOverlayState.RecommendationsState.LoadingState ->
                    item { CircularProgressIndicator(color = colors.accent) }

                is VideoOverlayState.RecommendationsState.ContentState ->
                    itemsIndexed(recommendationsState.recommendations) { index, recommendation ->
                        VideoOverlayItem(
                            recommendation = recommendation,
                            onClick = { viewModel.onAction(VideoOverlayAction.RecommendationClick(recommendation, index)) },
                        )
                    }

                is VideoOverlayState.RecommendationsState.ErrorState -> Unit
            }
        }
    }
}
