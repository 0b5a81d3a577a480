/*
 * Renders one tappable podcast playlist row: a fixed status slot on the left, then title and
 * subtitle text, all in white. The status slot switches on item.playState. A Stopped item shows a
 * play icon ringed by a progress circle, and every other state shows an audio indicator. The whole
 * row, padding included, sends taps to onClick, and the preview draws the mock item twice so the
 * state branches can be compared.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaAudioIndicator
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.MockPodcastPlaylistItemData
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData
import androidx.compose.ui.res.painterResource

@Composable
fun PodcastPlaylistEmbedItem(
    item: PodcastPlaylistItemData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once so the icon, ring, indicator and both texts all share the same white.
    val white = AmaliaColors.white
    // clickable comes before padding in the modifier chain, so the 16dp padding is part of the
    // touch target.
    Row(
        modifier = modifier
            .clickable(
                onClick = onClick,
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 28dp slot keeps the text column in the same position whichever status visual
        // is shown: the ring fills 28dp and the icons use 20dp.
        Box(
            modifier = Modifier.size(28.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Box stacks its children centred, so the 20dp play icon sits inside the 28dp ring
            // drawn after it.
            if (item.playState == PodcastPlaylistItemData.PlayState.Stopped) {
                Icon(
                    painter = painterResource(R.drawable.mcdpg_current_audio_control_play),
                    contentDescription = provideString(StringKey.Common.ContentDescription.MediaAction.Play),
                    modifier = Modifier.size(20.dp),
                    tint = white,
                )
                // progressFraction is read through the lambda as a fraction of a full circle; for
                // example, 0.25 draws a quarter arc. The half-transparent white makes the ring
                // lighter than the icon.
                CircularProgressIndicator(
                    progress = { item.progressFraction },
                    modifier = Modifier.size(28.dp),
                    color = white.copy(alpha = 0.5f),
                    strokeWidth = 4.dp,
                )
            } else {
                // Reached for every state other than Stopped; playing is true only for Playing, so
                // any other state shows the indicator in its non-playing form.
                AmaliaAudioIndicator(
                    playing = item.playState == PodcastPlaylistItemData.PlayState.Playing,
                    modifier = Modifier.size(20.dp),
                    color = white,
                )
            }
        }

        Column {
            Text(
                text = item.title,
                color = white,
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Row {
                // premiumResId is only resolved when isPremium is true; the badge has a null
                // content description, so accessibility services treat it as decorative.
                if (item.isPremium) {
                    Image(
                        painter = painterResource(item.premiumResId),
                        contentDescription = null,
                    )
                }
                Text(
                    text = item.subtitle,
                    color = white,
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewPodcastPlaylistEmbedItem() {
    Column {
        val data = MockPodcastPlaylistItemData.default
        PodcastPlaylistEmbedItem(
            item = data,
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
        // A copy of the same mock item with playState forced to Playing, so the non-Stopped branch
        // is shown in the preview.
        PodcastPlaylistEmbedItem(
            item = data.copy(
                playState = PodcastPlaylistItemData.PlayState.Playing,
            ),
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
