package nl.garnolin.mcdpg.amalia.destination.video.ui.common.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoHeaderData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography

/**
 * Renders a section header: a title, optional underlined navigation link, and optional description.
 *
 * The entire header is layered with a [clearAndSetSemantics] block that marks it as a heading and
 * composes the title, subtitle, and link label into a single continuous TalkBack announcement.
 *
 * Styling is pulled from:
 * - [LocalVideoDestinationTypography]: Uses [VideoDestinationTypography.sectionTitle],
 *   [VideoDestinationTypography.sectionLink], and [VideoDestinationTypography.sectionDescription]
 *   for fonts and scale.
 * - [LocalVideoDestinationColors]: Uses [VideoDestinationColors.titleText] for the title and
 *   link, and [VideoDestinationColors.bodyText] for the description.
 *
 * @param data The video header metadata (title, link, description) to render
 * @param onLinkClick Callback invoked when the navigation link is clicked, passing the [AmaliaVideoNavLink] destination
 * @param modifier Layout modifier for the header container
 */
@Composable
internal fun VideoHeader(
    data: AmaliaVideoHeaderData,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    modifier: Modifier = Modifier,
) {
    val typography = LocalVideoDestinationTypography.current
    val colors = LocalVideoDestinationColors.current

    Column(
        modifier = modifier
            .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 4.dp)
            .clearAndSetSemantics {
                heading()
                // Null parts are skipped and the rest are joined as title, subtitle, link text.
                // For example, "News, Latest clips, See all".
                contentDescription = listOfNotNull(
                    data.title,
                    data.subtitle,
                    data.linkText,
                ).joinToString(", ")

                // The click action is added only when a link exists, so a header without a link is
                // not announced as actionable. Returning true reports the action as handled.
                data.link?.let { link ->
                    onClick {
                        onLinkClick(link)
                        true
                    }
                }
            },
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets the title take only the space the link text leaves, so a long title
            // is ellipsized on one line rather than pushing the link out.
            Text(
                modifier = Modifier.weight(1f),
                text = data.title,
                color = colors.titleText,
                style = typography.sectionTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The link text is shown even when link is null. In that case it stays visible but is
            // not clickable.
            data.linkText?.let { linkText ->
                Text(
                    modifier = Modifier.clickable(
                        enabled = data.link != null,
                    ) {
                        // The null check is still needed because link is nullable here, even
                        // though enabled already blocks clicks without a link.
                        data.link?.let(onLinkClick)
                    },
                    text = linkText,
                    color = colors.titleText,
                    style = typography.sectionLink,
                    textDecoration = TextDecoration.Underline,
                    maxLines = 1,
                )
            }
        }
        data.subtitle?.let { subtitle ->
            Text(
                text = subtitle,
                color = colors.bodyText,
                style = typography.sectionDescription,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewVideoHeader() {
    VideoDestinationPreview {
    }
}
