/*
 * Shows one podcast episode as a tappable tile with cover art, a two-line title, an episode label,
 * an optional description and a row of controls. The whole tile is merged into a single
 * accessibility node. Each episode action becomes a custom accessibility action, and a play action
 * is added last. A bookmark state description is set only when the tile offers a bookmark button.
 * The preview composable renders the tile inside the preview root with mock data.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.CoverArt
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

@Suppress("LongMethod")
@Composable
fun PodcastEpisodeTile(
    episode: AmaliaPodcastDestinationEpisode,
    onClick: () -> Unit,
    onPlayClick: () -> Unit,
    actions: List<PodcastEpisodeAction>,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false
) {
    val typography = LocalPodcastDestinationTheme.current.typography
    val colors = LocalPodcastDestinationTheme.current.colors
    val stringProvider = LocalStringProvider.current

    // The list is rebuilt only when the play callback, the action list or the string provider
    // changes. Each action returns true to report the action as handled. With two episode actions
    // the result holds three entries, and play is always the third.
    val accessibilityActions = remember(onPlayClick, actions, stringProvider) {
        val episodeActions = actions.map { action ->
            CustomAccessibilityAction(
                label = stringProvider(action.label),
                action = {
                    action.onClick.invoke()
                    true
                }
            )
        }

        val playAction = CustomAccessibilityAction(
            label = stringProvider(StringKey.Common.ContentDescription.MediaAction.Play),
            action = {
                onPlayClick.invoke()
                true
            }
        )

        episodeActions + playAction
    }

    // Both strings are resolved on every composition, even when no bookmark action is present and
    // the state text is never used.
    val isCurrentlyBookmarked = provideString(
        if (episode.isBookmarked) StringKey.Common.ContentDescription.Bookmark.IsBookmarked
        else StringKey.Common.ContentDescription.Bookmark.IsNotBookmarked
    )

    val openEpisodeDescription = provideString(key = StringKey.Destination.Podcast.Home.OpenEpisode)

    // The clickable label is read as the hint for opening the episode. Tapping anywhere on the
    // tile that a child does not consume calls onClick.
    Column(
        modifier = modifier
            .background(colors.surface)
            .skeleton(isVisible = showAsSkeleton)
            .clickable(
                onClickLabel = openEpisodeDescription,
                onClick = onClick
            )
            .semantics(mergeDescendants = true) {
                // Because mergeDescendants is true, the title, label and description are read as
                // one node. Only the actions listed here are exposed as custom actions.
                customActions = accessibilityActions
                // The bookmark state is announced only if the actions include AddBookmark or
                // RemoveBookmark. Otherwise stateDescription is left unset, so tiles without
                // bookmarking do not report a bookmarked or unbookmarked state.
                if (actions.any { it is PodcastEpisodeAction.Button.AddBookmark || it is PodcastEpisodeAction.Button.RemoveBookmark }
                ) {
                    stateDescription = isCurrentlyBookmarked
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CoverArt(
                    imageUrl = episode.imageUrl,
                    modifier = Modifier.size(72.dp)
                )

                // The weight gives this column all the row width left over after the 72dp cover
                // art and the 10dp spacing, so long titles wrap instead of pushing the cover
                // off-screen.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Setting both minLines and maxLines to 2 reserves two lines even for a short
                    // title, which keeps every tile's header the same height.
                    Text(
                        text = episode.title,
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.titleText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        minLines = 2,
                        style = typography.title
                    )
                    PodcastEpisodeLabel(
                        episode = episode,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // When the description is null, no text is emitted, so the parent's 10dp spacing slot
            // disappears as well.
            episode.description?.let { text ->
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                    color = colors.bodyText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = typography.largeBody
                )
            }

            // The controls get only end padding, unlike the 10dp horizontal padding on the rows
            // above, so their start edge sits flush with the tile.
            PodcastEpisodeControls(
                episode = episode,
                onPlayClick = onPlayClick,
                actions = actions,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 10.dp)
            )
        }
    }
}

@Composable
fun PreviewPodcastEpisodeTile(
    themeType: MCDPGPodcastDestinationThemeType
) {
    // The preview's mock actions include a bookmark button, so the bookmark state description
    // branch is exercised.
    PodcastDestinationPreviewRoot(themeType = themeType) {
        // Includes a bookmark button so the preview covers the bookmark state description.
        PodcastEpisodeTile(
            episode = CommonMockData.episode,
            onClick = {},
            onPlayClick = {},
            actions = CommonMockData.episodeActions
        )
    }
}
