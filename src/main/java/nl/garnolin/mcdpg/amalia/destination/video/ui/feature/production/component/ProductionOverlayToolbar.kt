/*
 * Builds the overlay's top row from a state that may be null, so it can show before the page
 * loads. The title takes the remaining width. A share button appears only when a share address can
 * be found, and the close button always appears. Each button sends a ProductionOverlayAction
 * through onAction.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.ProductionOverlayAction
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.ProductionOverlayState
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography

/**
 * The overlay's top row: the page's title, the share button of the playing production (when it has a share
 * address) and the close button.
 */
@Composable
internal fun ProductionOverlayToolbar(
    state: ProductionOverlayState.ContentState?,
    onAction: (ProductionOverlayAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Colors and typography come from the destination's composition locals.
    val colors = LocalVideoDestinationColors.current
    val typography = LocalVideoDestinationTypography.current
    // The player's share address is preferred, with the page's as a fallback. Example: a player
    // with no shareUrl on a page that has one shares the page's address. A null state gives null,
    // which means no share button.
    val shareUrl = state?.playerState?.data?.shareUrl ?: state?.content?.shareUrl
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // A null state shows an empty title. The weight of 1 pushes the buttons to the end, and a
        // long title is cut to one line with an ellipsis.
        Text(
            text = state?.content?.title.orEmpty(),
            style = typography.toolbar,
            color = colors.toolbarText,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
        )
        // The address read on this composition is captured in the action that the click sends.
        shareUrl?.let { url ->
            IconButton(onClick = { onAction(ProductionOverlayAction.ShareProduction(url)) }) {
                Icon(
                    Icons.Default.Share,
                    contentDescription = provideString(StringKey.Common.ContentDescription.Share),
                    tint = colors.toolbarIconTint,
                )
            }
        }
        // Close has no condition, so the overlay can be closed while it is still loading.
        IconButton(onClick = { onAction(ProductionOverlayAction.Close) }) {
            Icon(
                Icons.Default.Close,
                contentDescription = provideString(StringKey.Common.ContentDescription.Close),
                tint = colors.toolbarIconTint,
            )
        }
    }
}
