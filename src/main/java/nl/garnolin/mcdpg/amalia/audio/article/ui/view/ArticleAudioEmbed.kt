/*
 * Compose UI for the article audio embed. ArticleAudioEmbed gets a view model keyed by publication
 * id from the Amalia Koin scope and passes its state and click handlers to
 * ArticleAudioEmbedContent. That content draws a rounded row in the embed theme's colours. The
 * circle shows a spinner while loading, a retry button on error, or a pause or play button when
 * ready; the text beside it shows the remaining time, the generic error text, or nothing. A
 * LocalArticleAudioEmbedTheme must be provided above these composables, or reading it throws.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.ui.model.MCDPGArticleAudioPlaybackState
import nl.garnolin.mcdpg.amalia.audio.article.ui.model.MCDPGArticleAudioState
import nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.LocalArticleAudioEmbedTheme
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The article's audio player, one view model (and player) per publication.
 */
@Composable
internal fun ArticleAudioEmbed(
    metadata: MCDPGArticleAudioMetadata,
    viewModel: ArticleAudioViewModel = koinViewModel(
        key = metadata.publicationId,
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(metadata) },
    ),
) {
    // The view model key is the publication id, so embeds for different articles in one owner get
    // separate view models, while the same article reuses one. Handlers are passed as function
    // references, so the content depends only on its parameters.
    ArticleAudioEmbedContent(
        viewModel.state,
        viewModel::onPlayClick,
        viewModel::onPauseClick,
        viewModel::retryFetch,
    )
}

/**
 * A play, pause or retry button beside the time left to listen; a spinner while loading.
 */
@Composable
internal fun ArticleAudioEmbedContent(
    state: MCDPGArticleAudioState,
    onPlayClick: () -> Unit,
    onPauseClick: () -> Unit,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This is a static local, so changing the provided theme recomposes everything under its
    // provider, not only the places that read it.
    val theme = LocalArticleAudioEmbedTheme.current
    // The row is clipped to 8 dp corners before the background is painted, so the surface colour
    // follows the rounded shape; padding is applied afterwards, so it falls inside the colour.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(theme.colors.surface)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The circle has a fixed 48 dp size, so the row does not shift when the content switches
        // between the spinner and the buttons.
        Box(
            modifier = Modifier.size(48.dp).clip(CircleShape).background(theme.colors.buttonBackground),
            contentAlignment = Alignment.Center,
        ) {
            // The `when` covers every state of the sealed interface, so any new state must be
            // handled here.
            when (state) {
                is MCDPGArticleAudioState.Loading ->
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = theme.colors.buttonForeground)
                is MCDPGArticleAudioState.Error -> EmbedButton(
                    onClick = onRetryClick,
                    description = provideString(StringKey.Common.ContentDescription.Reload),
                ) { Icon(Icons.Filled.Refresh, contentDescription = null, tint = theme.colors.buttonForeground) }
                is MCDPGArticleAudioState.Ready -> when (state.playbackState) {
                    // Playing shows pause and Paused shows play: the button offers the opposite of
                    // the current state.
                    MCDPGArticleAudioPlaybackState.Playing -> EmbedButton(
                        onClick = onPauseClick,
                        description = provideString(StringKey.Common.ContentDescription.MediaAction.Pause),
                    ) { Icon(painterResource(R.drawable.mcdpg_current_audio_control_pause), contentDescription = null, tint = theme.colors.buttonForeground) }
                    MCDPGArticleAudioPlaybackState.Paused -> EmbedButton(
                        onClick = onPlayClick,
                        description = provideString(StringKey.Common.ContentDescription.MediaAction.Play),
                    ) { Icon(painterResource(R.drawable.mcdpg_current_audio_control_play), contentDescription = null, tint = theme.colors.buttonForeground) }
                }
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // In Ready, the compact duration string is shown but the duration's contentDescription
            // is announced in its place; while loading the column stays empty.
            when (state) {
                is MCDPGArticleAudioState.Ready -> Text(
                    text = state.remainingDuration.compactString,
                    style = theme.typography.duration,
                    color = theme.colors.onSurface,
                    modifier = Modifier.semantics { contentDescription = state.remainingDuration.contentDescription },
                )
                is MCDPGArticleAudioState.Error -> Text(
                    text = provideString(StringKey.Common.Error.Generic),
                    style = theme.typography.title,
                    color = theme.colors.onSurface,
                )
                is MCDPGArticleAudioState.Loading -> Unit
            }
        }
    }
}

@Composable
private fun EmbedButton(onClick: () -> Unit, description: String, icon: @Composable () -> Unit) {
    // The action's description is set on the button's semantics, which is why every icon passes a
    // null contentDescription and screen readers announce the action only once.
    IconButton(onClick = onClick, modifier = Modifier.semantics { contentDescription = description }) { icon() }
}
