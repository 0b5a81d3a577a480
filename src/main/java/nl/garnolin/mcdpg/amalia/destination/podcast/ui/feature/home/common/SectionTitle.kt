/*
 * Draws a section heading: a single-line title, an optional trailing slot pushed to the far end of
 * the same row, and an optional slot underneath. When showAsSkeleton is true, the title is drawn
 * through the skeleton modifier and both slots are left out. Typography and colors come from
 * LocalPodcastDestinationTheme. The two previews render the title once for each theme type that
 * the preview provider supplies.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.DynamicThemePreviews
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * A reusable composable for titles in the Podcast Destination screens.
 *
 * @param title The title string.
 * @param showAsSkeleton If true, the composable is rendered as a skeleton.
 * @param modifier The [Modifier] that will be applied to this element.
 * @param bottomContent The bottom content of the title.
 * @param trailing The trailing content of the title.
 */
@Composable
@Suppress("NonSkippableComposable")
internal fun SectionTitle(
    title: String,
    showAsSkeleton: Boolean,
    modifier: Modifier = Modifier,
    bottomContent: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {},
) {
    // Both values come from the same composition local, so a theme change recomposes the whole
    // title.
    val typography = LocalPodcastDestinationTheme.current.typography
    val colors = LocalPodcastDestinationTheme.current.colors

    // The modifiers apply in order, so the 51dp minimum includes the 10dp padding above and below.
    // With both slots empty, that leaves at least 31dp for the row. IntrinsicSize.Min sizes the
    // column to its children's minimum intrinsic height.
    Column(
        modifier =
            modifier
                .heightIn(min = 51.dp)
                .height(IntrinsicSize.Min)
                .padding(vertical = 10.dp)
                .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(space = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title is clipped to one line with an ellipsis. Heading semantics lets
            // accessibility services jump between section titles.
            Text(
                text = title,
                modifier = Modifier
                    .skeleton(isVisible = showAsSkeleton)
                    .semantics { heading() },
                style = typography.sectionTitle,
                color = colors.titleText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1,
            )
            // The weighted spacer takes whatever row width is left over, which pushes the trailing
            // content to the end edge.
            Spacer(Modifier.weight(weight = 1f))
            // The slots are skipped while the skeleton is shown, so only the placeholder title
            // takes up space.
            if (!showAsSkeleton) {
                trailing()
            }
        }
        if (!showAsSkeleton) {
            bottomContent()
        }
    }
}

/**
 * Renders only the title, once per theme type.
 */
@DynamicThemePreviews
@Composable
fun PreviewSectionTitle(
    @PreviewParameter(PodcastDestinationPreviewThemeProvider::class) themeType: MCDPGPodcastDestinationThemeType,
) {
    PodcastDestinationPreviewRoot(themeType = themeType) {
        SectionTitle("Title", showAsSkeleton = false)
    }
}

/**
 * Adds a plain text line in the bottomContent slot to show the stacked layout.
 */
@DynamicThemePreviews
@Composable
fun PreviewSectionTitleWithBelow(
    @PreviewParameter(PodcastDestinationPreviewThemeProvider::class) themeType: MCDPGPodcastDestinationThemeType,
) {
    PodcastDestinationPreviewRoot(themeType = themeType) {
        SectionTitle(
            title = "Title",
            showAsSkeleton = false,
            bottomContent = {
                androidx.compose.material3.Text(text = "Category")
            },
        )
    }
}
