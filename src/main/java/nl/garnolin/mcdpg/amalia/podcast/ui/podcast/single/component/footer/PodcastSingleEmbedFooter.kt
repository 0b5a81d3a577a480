/*
 * Lays out up to three optional parts of the embed's footer from left to right: the premium image,
 * the time text and the bookmark button, each switched on by its own flag of the given state. The
 * composable keeps no state of its own. It redraws from whatever state it receives and hands each
 * bookmark tap back to the caller, who decides what changes.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.footer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.PodcastSingleEmbedState

/**
 * The embed's bottom row: the premium label of a premium episode, its played time of its duration,
 * and the bookmark button where bookmarks are enabled. [onBookmarkClick] gets whether the episode is
 * bookmarked now.
 */
@Composable
internal fun PodcastSingleEmbedFooter(
    state: PodcastSingleEmbedState,
    onBookmarkClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 8dp gap sits only between children that are shown, so a hidden part leaves no empty
    // space.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (state.isPremium) {
            // A null content description keeps screen readers from announcing the premium badge.
            Image(
                painter = painterResource(state.premiumResId),
                contentDescription = null,
                modifier = Modifier.height(16.dp),
            )
        }
        // Live items show no time. Then no child takes the leftover width, so the bookmark button
        // packs next to the image instead of sitting at the row's end.
        if (!state.isLive) {
            // The weight lets the text take all leftover width, which pushes the bookmark button
            // to the far end of the row.
            Text(
                text = "${state.position.compactString} / ${state.duration.compactString}",
                color = AmaliaColors.white,
                fontSize = 12.sp,
                modifier = Modifier.weight(1f),
            )
        }
        if (state.isBookmarkEnabled) {
            // The description names the action a tap will take: Remove while the episode is
            // bookmarked, Add otherwise.
            val description = provideString(
                if (state.isBookmarked) StringKey.Media.Audio.Bookmark.Remove else StringKey.Media.Audio.Bookmark.Add,
            )
            // The callback gets the state before the tap, so true means the episode is bookmarked
            // now and the caller should remove it.
            IconButton(onClick = { onBookmarkClick(state.isBookmarked) }) {
                Icon(
                    painter = painterResource(
                        if (state.isBookmarked) R.drawable.mcdpg_ic_podcast_bookmark_saved else R.drawable.mcdpg_ic_podcast_bookmark_add,
                    ),
                    contentDescription = description,
                    tint = AmaliaColors.white,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
    }
}
