/*
 * Renders one podcast's embed card. The public composable gets a view model from Koin, collects
 * its state and hands that state, plus the view model's handlers, to a private content composable.
 * The content composable draws a rounded, blurred-image background. It stacks a header, playback
 * controls and a footer in one Box. All three read the same state object, and screen readers visit
 * them in that order.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.image.BlurredImage
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.footer.PodcastSingleEmbedFooter
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The default view model is resolved with key = mediaId, so embeds for different media ids get
 * separate instances. The id is also passed as a definition parameter, and the scope comes from
 * AmaliaKoinScopeProvider.
 */
@Composable
internal fun PodcastSingleEmbed(
    mediaId: String,
    modifier: Modifier = Modifier,
    viewModel: PodcastSingleEmbedViewModel =
        koinViewModel(
            key = mediaId,
            scope = AmaliaKoinScopeProvider.get(),
            parameters = {
                parametersOf(mediaId)
            },
        ),
) {
    // collectAsState recomposes this composable each time the view model emits a new state.
    val uiState by viewModel.state.collectAsState()

    // Only state and method references go down, so the content composable holds no view model and
    // can be previewed with mock data.
    PodcastSingleEmbedContent(
        uiState,
        viewModel::onBookmarkClick,
        viewModel::onPlayButtonClick,
        viewModel::onSeekChange,
        viewModel::onSeekStop,
        modifier,
    )
}

@Composable
private fun PodcastSingleEmbedContent(
    state: PodcastSingleEmbedState,
    onBookmarkClick: (Boolean) -> Unit,
    onPlayClick: (AmaliaPlayButtonState) -> Unit,
    onSeekChange: (Float) -> Unit,
    onSeekStop: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Darken the blurred image so the content stays readable; no overlay without an image
    val overlayColor =
        when (state.imageUrl == null) {
            true -> Color.Transparent
            false -> Color.Black.copy(alpha = 0.5f)
        }

    // The modifier chain clips before it paints the background, so the background colour also gets
    // the 8dp rounded corners. overlayColor is passed positionally as the third argument.
    BlurredImage(
        imageUrl = state.imageUrl ?: "",
        modifier =
            modifier
                .clip(RoundedCornerShape(8.dp))
                .background(PodcastSingleEmbedDefaults.backgroundColor)
                .fillMaxWidth(),
        overlayColor,
    ) {
        // Marking the Box as a traversal group makes accessibility services order its children by
        // their traversalIndex values (1, 2, 3), not by position.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .semantics { isTraversalGroup = true },
        ) {
            PodcastSingleEmbedHeader(
                state = state,
                modifier =
                    Modifier
                        .align(Alignment.TopCenter)
                        .semantics { traversalIndex = 1f },
            )

            // Both controls and footer align to BottomCenter. The -32dp offset lifts the controls
            // up from the bottom edge, where the 48dp footer also sits.
            PodcastSingleEmbedControls(
                state = state,
                onPlayClick = onPlayClick,
                onSeekChange = onSeekChange,
                onSeekStop = onSeekStop,
                modifier =
                    Modifier
                        .offset(y = (-32).dp)
                        .align(Alignment.BottomCenter)
                        .semantics { traversalIndex = 2f },
            )

            // The footer has a fixed 48dp height. Because it is declared after the controls, it is
            // drawn above them where the two overlap.
            PodcastSingleEmbedFooter(
                state = state,
                onBookmarkClick = onBookmarkClick,
                modifier =
                    Modifier
                        .height(48.dp)
                        .align(Alignment.BottomCenter)
                        .semantics { traversalIndex = 3f },
            )
        }
    }
}

@Preview
@Suppress("unused")
@Composable
internal fun PodcastSingleEmbedContentPreview() {
    // The preview uses mock state and no-op callbacks, so no Koin or view model is needed.
    PodcastSingleEmbedContent(
        state = MockPodcastSingleEmbedState.default,
        onBookmarkClick = {},
        onPlayClick = {},
        onSeekChange = {},
        onSeekStop = {}, // Height is necessary for previews
        modifier = Modifier.height(200.dp),
    )
}
