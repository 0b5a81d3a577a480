/*
 * Shows a segment page by getting its view model from Koin, in the scope from
 * AmaliaKoinScopeProvider with the segment id and page config as parameters. It feeds the model's
 * state to the shared tag page and its error to the snackbar launcher, which calls back on retry
 * or when the error is consumed.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.segment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.VideoTagPage
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun SegmentPage(
    segmentId: String,
    pageConfig: AmaliaVideoPageConfig,
    onBackClick: () -> Unit,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    model: VideoSegmentPageViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get(), parameters = { parametersOf(segmentId, pageConfig) })
) {
    val state by model.state.collectAsState()
    ErrorSnackbarLauncher(
        error = model.error,
        onBack = onBackClick,
        onRetry = model::onRetry,
        onErrorConsumed = model::onErrorConsumed
    )
    VideoTagPage(
        state = state,
        onBackClick = onBackClick,
        onLinkClick = { link, data ->
            onLinkClick(link)
            data?.let { model.onItemClick(it) }
        }
    )
}
