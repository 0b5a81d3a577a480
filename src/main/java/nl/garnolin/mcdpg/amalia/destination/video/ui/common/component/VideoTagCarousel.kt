/*
 * Renders a horizontally scrolling row of tag buttons, one per entry of tags, and each button
 * passes its tag's link to onLinkClick when tapped. VideoTagItem reads its colors and text style
 * from composition locals, so an enclosing theme has to provide them. getIconResource turns the
 * tag's icon name into a drawable through the keys of VideoTagIcon. A result of 0 makes the item
 * leave out both the icon and its spacer.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTagData
import nl.garnolin.mcdpg.amalia.destination.video.ui.R
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography

@Composable
public fun PreviewVideoTagCarousel() {
    VideoDestinationPreview {}
}

/**
 * Items sit 10 dp apart inside contentPadding, which defaults to 10 dp at each horizontal end. The
 * caller's modifier is applied to the row itself, not to the items.
 */
@Composable
public fun VideoTagCarousel(
    tags: ImmutableList<AmaliaVideoTagData>,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 10.dp)
) {
    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // No key is given, so each item is identified by its position. Inserting or removing a tag
        // shifts the identity of every item after it.
        items(items = tags) { tagData ->
            VideoTagItem(tagData, onLinkClick)
        }
    }
}

@Composable
private fun VideoTagItem(
    data: AmaliaVideoTagData,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both values come from the nearest provider above this call in the composition, so a theme
    // change recomposes the item.
    val colors = LocalVideoDestinationColors.current
    val typography = LocalVideoDestinationTypography.current
    // The click lambda captures data.link, so a tap reports the link of the tag this item was last
    // composed with.
    Button(
        onClick = { onLinkClick(data.link) },
        modifier = modifier.defaultMinSize(minWidth = 20.dp, minHeight = 38.dp),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colors.navigationPillBackground
        ),
        contentPadding = PaddingValues(horizontal = 15.dp, vertical = 5.dp)
    ) {
        Row(
            modifier = Modifier.padding(0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A tag whose icon is unknown or absent shows its label alone.
            val iconResource = getIconResource(data)
            if (iconResource != 0) {
                Icon(
                    painter = painterResource(id = iconResource),
                    contentDescription = null,
                    tint = colors.iconTint
                )
                Spacer(
                    modifier = Modifier.width(10.dp)
                )
            }
            // A null title shows as empty text. If the tag also has an icon, the button then shows
            // the icon alone.
            Text(
                text = data.title ?: "",
                color = colors.navigationPillText,
                style = typography.navigationPill
            )
        }
    }
}

private fun getIconResource(tag: AmaliaVideoTagData): Int {
    // The match is exact and case-sensitive. For example, "show" maps to the show drawable, while
    // "Show" or a null iconName finds nothing and falls to 0. The when covers every entry plus
    // null, so adding a VideoTagIcon entry needs a new branch here.
    return when (VideoTagIcon.entries.find { it.key == tag.iconName }) {
        VideoTagIcon.Featured -> R.drawable.mcdpg_video_destination_ic_featured
        VideoTagIcon.Discover -> R.drawable.mcdpg_video_destination_ic_discover
        VideoTagIcon.Shows -> R.drawable.mcdpg_video_destination_ic_shows
        VideoTagIcon.Video -> R.drawable.mcdpg_video_destination_ic_video
        VideoTagIcon.Show -> R.drawable.mcdpg_video_destination_ic_show
        VideoTagIcon.Channel -> R.drawable.mcdpg_video_destination_ic_channel
        VideoTagIcon.Arrow -> R.drawable.mcdpg_video_destination_ic_arrow
        VideoTagIcon.Close -> R.drawable.mcdpg_video_destination_ic_close
        VideoTagIcon.Chevron -> R.drawable.mcdpg_video_destination_ic_chevron
        VideoTagIcon.Lock -> R.drawable.mcdpg_video_destination_ic_lock
        // 0 is Android's "no resource" id; unknown names get no icon.
        null -> 0
    }
}
