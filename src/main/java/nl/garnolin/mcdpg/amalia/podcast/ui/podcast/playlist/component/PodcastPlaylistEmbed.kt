/*
 * Renders an embedded podcast playlist card. The public composable obtains a view model through
 * Koin for the given slug, collects its state and hands that state plus the view model's handlers
 * to a private content composable that holds no playlist state of its own. State flows down and
 * every user action (episode tap, play button, seek drag and release, about toggle) goes back up
 * as a callback, so the card only changes when the view model emits new state. The content swaps
 * between an about view showing the description and a playback view with controls, footer and an
 * episode list.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.image.BlurredImage
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The view model key is the slug's string form, so each distinct slug gets its own view model
 * instance, and the slug is also passed as a construction parameter.
 */
@Composable
internal fun PodcastPlaylistEmbed(
    slug: PodcastPlaylistSlug,
    modifier: Modifier = Modifier,
    viewModel: PodcastPlaylistEmbedViewModel = koinViewModel(
        key = slug.toString(),
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(slug) },
    ),
) {
    // Each new state emission triggers recomposition of the content below.
    val state by viewModel.state.collectAsState()

    PodcastPlaylistEmbedContent(
        state = state,
        onEpisodeClick = viewModel::onEpisodeClick,
        onPlayClick = viewModel::onPlayButtonClick,
        onSeekChange = viewModel::onSeekChange,
        onSeekStop = viewModel::onSeekStop,
        onToggleAbout = viewModel::onToggleAbout,
        modifier = modifier,
    )
}

/**
 * Draws the card from the given state alone; only the description's scroll position and the
 * per-item click lambdas are remembered here.
 */
@Composable
private fun PodcastPlaylistEmbedContent(
    state: PodcastPlaylistEmbedState,
    onEpisodeClick: (PodcastPlaylistItemData) -> Unit,
    onPlayClick: (AmaliaPlayButtonState) -> Unit,
    onSeekChange: (value: Float) -> Unit,
    onSeekStop: () -> Unit,
    onToggleAbout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The fade overlay is transparent when there is no image URL, otherwise a black tint at 25%
    // alpha over the blurred picture.
    BlurredImage(
        imageUrl = state.imageUrl ?: "",
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(PodcastPlaylistEmbedDefaults.backgroundColor)
            .fillMaxWidth(),
        fadeColor = if (state.imageUrl == null) Color.Transparent else Color.Black.copy(alpha = 0.25F),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PodcastPlaylistEmbedHeader(
                    state = state,
                    onToggleAbout = onToggleAbout,
                )

                // The about view replaces the controls and footer here, and the episode list below
                // is hidden under the same flag, so toggling swaps the whole card body.
                if (state.isAboutShown) {
                    // The description scrolls on its own, so a long text does not stretch the
                    // card.
                    Text(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .verticalScroll(rememberScrollState()),
                        text = state.description,
                        color = AmaliaColors.white,
                    )
                } else {
                    PodcastPlaylistEmbedControls(
                        state = state,
                        modifier = Modifier.fillMaxWidth(),
                        onPlayClick = onPlayClick,
                        onSeekChange = onSeekChange,
                        onSeekStop = onSeekStop,
                    )

                    PodcastPlaylistEmbedFooter(
                        state = state,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }

            // Same condition as above, negated: the list appears only in the playback view.
            if (!state.isAboutShown) {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    if (state.isPlaylistLoaded) {
                        // A divider is drawn before every item except the first, so n episodes get
                        // n - 1 dividers; for example, 3 episodes produce 2 dividers.
                        itemsIndexed(
                            items = state.episodeItems,
                            contentType = { _, _ -> null },
                        ) { index, item ->
                            if (index > 0) {
                                Divider(
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    color = AmaliaColors.white.copy(alpha = 0.2F),
                                )
                            }
                            // The click lambda is remembered per callback and item, so it keeps
                            // the same instance across recompositions until either of them
                            // changes.
                            PodcastPlaylistEmbedItem(
                                item = item,
                                onClick = remember(onEpisodeClick, item) { { onEpisodeClick(item) } },
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    } else {
                        // Until the playlist has loaded, a fixed number of placeholder rows fills
                        // the list instead of episodes.
                        items(
                            PodcastPlaylistEmbedDefaults.SKELETON_ITEM_COUNT,
                            itemContent = `ComposableSingletons$PodcastPlaylistEmbedKt`.skeletonItem,
                        )
                    }
                }
            }
        }
    }
}
