/*
 * Shows-page toolbar that wraps VideoDestinationToolbar, forwards the back callback and shows the
 * page title in the toolbar typography.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.shows

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.VideoDestinationToolbar
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography

@Composable
internal fun VideoShowsPageToolbar(
    state: VideoShowsPageState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val typography = LocalVideoDestinationTypography.current
    // Any state other than Content gives null here, so the title falls back to an empty string. A
    // null pageData or title does the same.
    val contentState = state as? VideoShowsPageState.Content
    VideoDestinationToolbar(
        modifier = modifier,
        onBack = onBackClick
    ) {
        Text(
            text = contentState?.pageData?.title.orEmpty(),
            style = typography.toolbar
        )
    }
}
