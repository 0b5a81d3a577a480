/*
 * Renders one queued article as a row, with a cropped 72 dp cover image on the left and, beside
 * it, a column holding the bold title and, for subscriber articles, a premium icon. The caller
 * supplies the colors, and the background is drawn at 20% opacity, so the row tints the surface
 * beneath it rather than covering it. The preview fills the row with mock data and a drawable
 * premium icon.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.queue

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.audio.playback.current.CurrentAudioMockData
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
fun CurrentAudioQueueItem(
    item: MCDPGArticleAudioMetadata,
    premiumIconRes: Int,
    backgroundColor: Color,
    foregroundColor: Color
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = backgroundColor.copy(alpha = 0.2f))
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image loads asynchronously from item.imageUrl and has no content description, so
        // screen readers skip it and the title carries the meaning.
        AsyncImage(
            model = item.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(72.dp)
                .clip(RoundedCornerShape(5.dp)),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(10.dp))
        // Weight 1 gives the text column all the width left after the image and spacer, so long
        // titles wrap or ellipsize instead of widening the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Titles longer than two lines are cut with an ellipsis, and the 23.4 sp line height
            // is 1.3 times the 18 sp font size.
            Text(
                text = item.title,
                color = foregroundColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 23.4.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Items that are not subscriber articles show only the title, with no gap below it.
            if (item.isSubscriberArticle) {
                Spacer(modifier = Modifier.height(3.dp))
                // The icon's description comes from the shared string table, so accessibility
                // services read it as the premium label.
                Image(
                    painter = painterResource(id = premiumIconRes),
                    contentDescription = provideString(StringKey.Common.ContentDescription.Premium)
                )
            }
        }
    }
}

@Composable
@Preview
fun PreviewCurrentAudioQueueItem() {
    CurrentAudioQueueItem(
        item = CurrentAudioMockData.currentItem,
        premiumIconRes = R.drawable.mcdpg_ic_premium_game,
        backgroundColor = Color.Black,
        foregroundColor = Color.White
    )
}
