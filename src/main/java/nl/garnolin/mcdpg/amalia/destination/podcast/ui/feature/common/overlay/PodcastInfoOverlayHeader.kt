/*
 * Builds the header of the podcast info overlay: a blurred copy of the podcast image spans the
 * full width behind a centred cover thumbnail and title. Both columns are stacked in a Box, where
 * a hidden column fixes the header's height, so the header keeps one size whether the title takes
 * one line or two.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.image.BlurredImage
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@Composable
internal fun PodcastInfoOverlayHeader(podcastInfo: PodcastInfo) {
    val typography = LocalPodcastDestinationTheme.current.typography
    val colors = LocalPodcastDestinationTheme.current.colors
    BlurredImage(
        imageUrl = podcastInfo.imageUrl,
        modifier = Modifier.fillMaxWidth(),
        fadeColor = colors.albumArtFade,
    ) {
        // The Box sizes itself to its larger child, which is always the hidden column, because the
        // visible one is capped at the same content height.
        Box(modifier = Modifier.padding(top = 30.dp, bottom = 15.dp)) {
            // Invisible copy of the layout that reserves room for an image and two lines of title
            Column(
                modifier = Modifier.alpha(0f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Matches the 124dp thumbnail size; if the AsyncImage size or the 10dp spacer
                // changes, change these too, or the visible column may not fit the reserved space.
                Spacer(Modifier.height(124.dp))
                Spacer(Modifier.height(10.dp))
                // An empty string with minLines = 2 still measures two lines in the title style,
                // so the reserved height is 124 + 10 dp plus two title lines, with 30 + 15 dp of
                // Box padding around it.
                Text(text = "", minLines = 2, style = typography.title)
            }
            // Centred over the reserved area, so a one-line title leaves equal empty space above
            // the image and below the title.
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp).align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Cropped to fill a 124dp square with 5dp rounded corners; the null
                // contentDescription leaves it unnamed for accessibility services.
                AsyncImage(
                    model = podcastInfo.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.size(124.dp).clip(RoundedCornerShape(5.dp)),
                    placeholder = previewPlaceholder(),
                    contentScale = ContentScale.Crop,
                )
                Spacer(Modifier.height(10.dp))
                // maxLines = 2 with an ellipsis keeps the title within the two lines the hidden
                // column reserves, so a longer title is cut off instead of growing the header.
                Text(
                    text = podcastInfo.title,
                    color = colors.detailHeaderContent,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = typography.title,
                )
            }
        }
    }
}

@Preview
@Composable
internal fun PreviewPodcastInfoOverlayHeader() {
    PodcastDestinationPreviewRoot {
    }
}
