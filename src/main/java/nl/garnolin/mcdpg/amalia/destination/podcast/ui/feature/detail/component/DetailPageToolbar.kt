/*
 * Draws the centred top app bar of the podcast detail page, with an optional image as its title, a
 * back button and an optional share button. The back button calls onBackClick directly, while
 * sharing is reported through onAction as a ShareSerie action that carries the given share info.
 * Colours come from the podcast destination theme. A multi-theme preview shows the bar with
 * neither an image nor share info.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.PodcastDetailAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.MultiThemePreview
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint:standard:function-naming")
@Composable
internal fun DetailPageToolbar(
    @DrawableRes image: Int?,
    shareInfo: AmaliaPodcastDestinationDetailPageSection.ShareInfo?,
    onAction: (PodcastDetailAction) -> Unit,
    onBackClick: () -> Unit,
) {
    // The theme colours are read once here and used for the bar's container and for both icon
    // slots, so the back and share icons share the toolbar foreground colour.
    val colors = LocalPodcastDestinationTheme.current.colors
    CenterAlignedTopAppBar(
        title = {
            image?.let {
                // The title slot stays empty when image is null; otherwise the drawable has no
                // content description and is capped at 45 dp tall, so a taller resource cannot
                // make the bar grow.
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier =
                        Modifier.heightIn(
                            max = 45.dp,
                        ),
                )
            }
        },
        navigationIcon = {
            IconButton(
                onClick = onBackClick,
                content = {
                    Image(
                        painter = painterResource(R.drawable.bp_back),
                        contentDescription = provideString(StringKey.Common.ContentDescription.Back),
                    )
                },
            )
        },
        actions = {
            shareInfo?.let {
                // The share button appears only when shareInfo is non-null, and the click passes
                // that same non-null value into the action.
                IconButton(
                    onClick = {
                        onAction(
                            PodcastDetailAction.ShareSerie(shareInfo = it),
                        )
                    },
                    content = {
                        Image(
                            painter = painterResource(R.drawable.bp_action_share),
                            contentDescription = provideString(StringKey.Common.ContentDescription.Share),
                        )
                    },
                )
            }
        },
        colors =
            TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = colors.toolbarBackground,
                navigationIconContentColor = colors.toolbarForeground,
                actionIconContentColor = colors.toolbarForeground,
            ),
    )
}

@MultiThemePreview
@Composable
fun PreviewDetailPageToolbar() {
    PodcastDestinationPreviewRoot {
        // With null for both image and shareInfo, the preview shows the smallest form of the bar,
        // with only the back button.
        DetailPageToolbar(
            image = null,
            shareInfo = null,
            onAction = {},
            onBackClick = {},
        )
    }
}
