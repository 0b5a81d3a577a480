/*
 * Draws the header of a single-podcast embed: rounded, cropped artwork on the left, with the title
 * and subtitle stacked beside it. All shown content comes from PodcastSingleEmbedState. The image
 * is loaded asynchronously from the state's image URL. The text column takes whatever width the
 * image and the gap leave, and a preview renders the header with a mock state.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImage

@Composable
internal fun PodcastSingleEmbedHeader(
    state: PodcastSingleEmbedState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null content description, screen readers skip the artwork. The background from
        // PodcastSingleEmbedDefaults fills the 65dp square whenever no image is drawn over it,
        // such as before loading finishes.
        AsyncImage(
            model = state.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(65.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(PodcastSingleEmbedDefaults.imageBackgroundColor),
            contentScale = ContentScale.Crop
        )
        // Inside the Row, weight(1f) gives this column all width left after the 65dp image and the
        // 16dp gap, so long text wraps instead of pushing the image out. Merging descendants lets
        // accessibility read the title and subtitle as one node.
        Column(
            modifier = Modifier
                .weight(1f)
                .semantics(mergeDescendants = true) { },
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title becomes an empty string, so the Text still occupies its slot. Titles
            // longer than two lines end in an ellipsis.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = state.title.orEmpty(),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // The subtitle follows the same null and two-line rules as the title, at a smaller,
            // regular-weight size.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = state.subtitle.orEmpty(),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 15.sp
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Preview
@Composable
fun PodcastSingleEmbedHeaderPreview() {
    PodcastSingleEmbedHeader(
        state = MockPodcastSingleEmbedState.default
    )
}
