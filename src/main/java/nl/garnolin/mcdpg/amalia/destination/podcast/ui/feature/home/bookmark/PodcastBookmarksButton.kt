/*
 * Draws a tappable text-and-chevron link button, labelled with the podcast home MyList string,
 * plus a preview for each theme type. The Surface provides the click target, the minimum size and
 * the content colour. Inside it, a Row places the text before the chevron icon, and both inherit
 * their colour from the Surface rather than setting it themselves. Styling comes only from
 * LocalPodcastDestinationTheme, so the button follows whichever podcast theme is provided above
 * it.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

@Composable
internal fun PodcastBookmarksButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Typography and colour are read from the composition local on each composition, so switching
    // the provided theme restyles the button without any parameter change.
    val typography = LocalPodcastDestinationTheme.current.typography
    val titleLinkButtonColor = LocalPodcastDestinationTheme.current.colors.titleLinkButton

    // The heightIn and widthIn minimums of 48dp keep the tap area usable even when the label is
    // short. The transparent colour leaves only the content visible, and contentColor passes
    // titleLinkButton down to the Text and Icon.
    Surface(
        modifier = modifier
            .heightIn(min = 48.dp)
            .widthIn(min = 48.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(5.dp),
        color = Color.Transparent,
        contentColor = titleLinkButtonColor
    ) {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 3.dp,
                    vertical = 5.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No colour is set here, so the label takes the Surface's contentColor.
            Text(
                text = provideString(StringKey.Destination.Podcast.Home.MyList),
                overflow = TextOverflow.Ellipsis,
                style = typography.viewAllButtonText
            )
            // A null contentDescription marks the chevron as decorative, leaving the text label to
            // carry the meaning.
            Icon(
                painter = painterResource(R.drawable.mcdpg_ic_chevron_right),
                modifier = Modifier.size(12.dp),
                contentDescription = null,
            )
        }
    }
}

/**
 * The PreviewParameter provider supplies theme types, so a separate preview is rendered for each
 * podcast theme.
 */
@Preview
@Composable
fun PreviewOpenBookmarksButton(
    @PreviewParameter(PodcastDestinationPreviewThemeProvider::class) themeType: MCDPGPodcastDestinationThemeType
) {
    PodcastDestinationPreviewRoot(themeType) {
        PodcastBookmarksButton(
            onClick = { },
            modifier = Modifier
        )
    }
}
