/*
 * Draws the top bar of a podcast episode page: a back arrow, an optional centred logo, an optional
 * share button and an optional bookmark toggle. Each tap becomes a PodcastEpisodePageAction passed
 * to the caller's onAction, so the bar keeps no state of its own and shows only what the page
 * state and two flags give it. Only a Content state supplies a share request and a bookmark
 * status. Any other state hides sharing and treats the episode as not bookmarked.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * A null toolbarIconRes leaves the title slot empty. isBookmarkingEnabled alone decides whether
 * the bookmark button appears, whatever the state is.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PodcastEpisodePageToolbar(
    state: PodcastEpisodePageState,
    toolbarIconRes: Int?,
    isBookmarkingEnabled: Boolean,
    onAction: (PodcastEpisodePageAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    // The safe cast yields null for any non-Content state, and a null share request removes the
    // share button below.
    val shareRequest = (state as? PodcastEpisodePageState.Content)?.shareRequest
    // Non-Content states fall back to false, so an enabled bookmark button shows the add icon and
    // sends ToggleBookmark(false).
    val isBookmarked = (state as? PodcastEpisodePageState.Content)?.isBookmarked ?: false

    CenterAlignedTopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colors.toolbarBackground,
            navigationIconContentColor = colors.toolbarForeground,
            actionIconContentColor = colors.toolbarForeground
        ),
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = { onAction(PodcastEpisodePageAction.NavigateUp) }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    contentDescription = null
                )
            }
        },
        title = {
            toolbarIconRes?.let { iconRes ->
                Image(
                    painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.heightIn(max = 45.dp)
                )
            }
        },
        actions = {
            shareRequest?.let { shareRequest ->
                IconButton(
                    onClick = { onAction(PodcastEpisodePageAction.Share(shareRequest)) }
                ) {
                    // The tint repeats toolbarForeground, the same colour given as
                    // actionIconContentColor above, so both action icons match.
                    Icon(
                        imageVector = Icons.Default.Share,
                        contentDescription = provideString(StringKey.Common.ContentDescription.Share),
                        tint = colors.toolbarForeground,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }

            if (isBookmarkingEnabled) {
                // The action carries the current status, not the wanted one: with isBookmarked
                // true, a tap sends ToggleBookmark(true), and the handler must flip it.
                IconButton(
                    onClick = { onAction(PodcastEpisodePageAction.ToggleBookmark(isBookmarked)) }
                ) {
                    // The label and the icon both follow isBookmarked, so the spoken text matches
                    // the drawn icon: saved pairs with the remove text, unsaved with the add text.
                    val description = if (isBookmarked) {
                        provideString(StringKey.Common.ContentDescription.Bookmark.Remove)
                    } else {
                        provideString(StringKey.Common.ContentDescription.Bookmark.Add)
                    }
                    val icon = if (isBookmarked) {
                        painterResource(R.drawable.mcdpg_ic_podcast_bookmark_saved)
                    } else {
                        painterResource(R.drawable.mcdpg_ic_podcast_bookmark_add)
                    }

                    Icon(
                        painter = icon,
                        contentDescription = description,
                        tint = colors.toolbarForeground,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }
    )
}

@Preview
@Composable
fun PreviewPodcastEpisodePageToolbar() {
    PodcastDestinationPreviewRoot {
        // With shareRequest null, toolbarIconRes null and isBookmarked true, the preview shows the
        // back arrow, an empty title and only the saved bookmark icon.
        PodcastEpisodePageToolbar(
            state = PodcastEpisodePageState.Content(
                hero = PodcastEpisodeSkeletonData.hero,
                shareRequest = null,
                isBookmarked = true,
            ),
            toolbarIconRes = null,
            isBookmarkingEnabled = true,
            onAction = {}
        )
    }
}
