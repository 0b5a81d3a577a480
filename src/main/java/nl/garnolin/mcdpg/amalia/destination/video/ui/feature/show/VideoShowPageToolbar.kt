/*
 * Builds the video show page toolbar. It is a fade-in app bar driven by the scroll offset and
 * holds a back button, optional feedback and share buttons, and an optional tag carousel. Every
 * user interaction becomes a VideoShowPageAction passed to onAction, so the caller handles
 * navigation and side effects. Data is read only from the Content state, so any other state yields
 * a bar with just the back button.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.component.VideoTagCarousel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.VideoDestinationFadeInAppBar
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.VideoDestinationToolbar
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.observablescroll.ObservableScrollConnection
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationIcons

@Composable
internal fun VideoShowPageToolbar(
    state: VideoShowPageState,
    onAction: (VideoShowPageAction) -> Unit,
    scrollObserver: ObservableScrollConnection,
    modifier: Modifier = Modifier,
) {
    // Icons and tint colors come from composition locals, so this composable needs the video
    // destination theme above it in the tree.
    val icons = LocalVideoDestinationIcons.current
    val colors = LocalVideoDestinationColors.current
    // Any non-Content state casts to null, which makes shareUrl and topNavigationItems null and
    // lets the feedback flag fall back to false.
    val contentState = state as? VideoShowPageState.Content
    val shareUrl = contentState?.shareUrl
    val topNavigationItems = contentState?.pageData?.topNavigationItems
    val isFeedbackEnabled = contentState?.isFeedbackEnabled ?: false

    // getScrollDistance is a lambda, so each call reads the current scrollObserver.offset instead
    // of the value at composition time.
    VideoDestinationFadeInAppBar(
        getScrollDistance = { scrollObserver.offset },
        toolbar = {
            VideoDestinationToolbar(
                onBack = { onAction(VideoShowPageAction.BackClick) },
                actions = {
                    if (isFeedbackEnabled) {
                        // The feedback button appears only when Content enables it. The share
                        // button below appears only when a share URL exists, and it sends that URL
                        // in ShareClick.
                        IconButton(
                            onClick = { onAction(VideoShowPageAction.FeedbackClick) },
                            content = {
                                Icon(
                                    painterResource(icons.feedback),
                                    contentDescription = provideString(StringKey.Common.ContentDescription.Feedback),
                                    tint = colors.toolbarIconTint,
                                )
                            },
                        )
                    }

                    shareUrl?.let { url ->
                        IconButton(
                            onClick = { onAction(VideoShowPageAction.ShareClick(url)) },
                            content = {
                                Icon(
                                    Icons.Default.Share,
                                    contentDescription = provideString(StringKey.Common.ContentDescription.Share),
                                    tint = colors.toolbarIconTint,
                                )
                            },
                        )
                    }
                },
            )
        },
        topNavigation = topNavigationItems?.let { tags ->
            {
                // topNavigation stays null when there are no tag items, so no carousel slot is
                // passed. Otherwise each tag link click is forwarded as LinkClick.
                VideoTagCarousel(
                    tags = tags,
                    onLinkClick = { onAction(VideoShowPageAction.LinkClick(it)) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
        modifier = modifier,
    )
}
