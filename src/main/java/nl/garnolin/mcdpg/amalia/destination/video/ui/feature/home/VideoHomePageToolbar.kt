/*
 * Builds the video home page's top bar: a toolbar that fades in as the user scrolls, with an
 * optional tag carousel beneath it. The app bar reads the scroll distance from the shared scroll
 * observer. Every click leaves through the single onAction callback as a VideoHomePageAction, and
 * the composable keeps no state of its own. Icons, colors and the destination type come from
 * composition locals rather than parameters.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoMountpoint
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.component.VideoTagCarousel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.VideoDestinationFadeInAppBar
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.VideoDestinationToolbar
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.observablescroll.ObservableScrollConnection
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationType
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationIcons

/**
 * Renders the toolbar with content state and a new scroll connection. Its onAction lambda is
 * empty, so clicks in the preview do nothing.
 */
@Composable
internal fun PreviewVideoHomePageToolbar() {
    VideoDestinationPreview {
        VideoHomePageToolbar(
            state = videoHomePageStateContent(),
            scrollObserver = ObservableScrollConnection(),
            onAction = { },
            modifier = Modifier
        )
    }
}

@Composable
internal fun VideoHomePageToolbar(
    state: VideoHomePageState,
    scrollObserver: ObservableScrollConnection,
    onAction: (VideoHomePageAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // These locals let the same toolbar be themed and labelled per destination without extra
    // parameters.
    val icons = LocalVideoDestinationIcons.current
    val colors = LocalVideoDestinationColors.current
    val destinationType = LocalVideoDestinationType.current
    // The safe cast gives null for any state that is not Content, which hides both the feedback
    // button and the carousel. The back button still works, because it reads pageConfig, which
    // every state has.
    val contentState = state as? VideoHomePageState.Content
    val tags = contentState?.pageData?.topNavigationItems
    // getScrollDistance is a lambda, so the app bar reads scrollObserver.offset each time it asks,
    // not a value frozen at this composition.
    VideoDestinationFadeInAppBar(
        getScrollDistance = { scrollObserver.offset },
        toolbar = {
            VideoDestinationToolbar(
                // Only the live sport mountpoint shows a back button
                onBack = if (state.pageConfig.mountpoint == AmaliaVideoMountpoint.LIVE_SPORT) {
                    { onAction(VideoHomePageAction.BackClick) }
                } else {
                    null
                },
                actions = {
                    if (contentState?.isFeedbackEnabled == true) {
                        // The == true comparison treats a null contentState as false, so the
                        // button appears only for Content states with feedback enabled.
                        IconButton(onClick = { onAction(VideoHomePageAction.FeedbackClick) }) {
                            Icon(
                                painter = painterResource(icons.feedback),
                                contentDescription = provideString(StringKey.Common.ContentDescription.Feedback),
                                tint = colors.toolbarIconTint
                            )
                        }
                    }
                },
                content = {
                    Image(
                        painter = painterResource(icons.toolbar),
                        contentDescription = when (destinationType) {
                            // This when has no else branch, so PLAY and VIDEOS must cover every
                            // destination type for it to compile. Any new type needs its own
                            // content description here.
                            MCDPGVideoDestinationType.PLAY -> provideString(StringKey.Destination.Video.Type.Play)
                            MCDPGVideoDestinationType.VIDEOS -> provideString(StringKey.Destination.Video.Type.Videos)
                        }
                    )
                }
            )
        },
        topNavigation = tags?.let {
            {
                // Built only when topNavigationItems is non-null; otherwise topNavigation is null.
                // An empty list still yields a carousel.
                VideoTagCarousel(
                    tags = tags,
                    onLinkClick = { link ->
                        onAction(VideoHomePageAction.LinkClick(link))
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        },
        modifier = modifier
    )
}
