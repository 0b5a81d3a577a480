/*
 * Shows a keyword's page by joining its view model to the shared tag page. The model's state flow
 * drives VideoTagPage, while the snackbar launcher watches the model's error and hands retries and
 * consumed errors back to the model. A link tap goes to the caller first and then, only when it
 * comes with item data, to the model for click tracking.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.keyword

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

/** A keyword's page; the view model is created with the keyword's id and the page config. */
@Composable
internal fun VideoKeywordPage(
    tagId: String,
    pageConfig: AmaliaVideoPageConfig,
    onBackClick: () -> Unit,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    model: VideoKeywordPageViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get(), parameters = { parametersOf(tagId, pageConfig) })
) {
    // collectAsState starts from the flow's current value and recomposes on each new one, so the
    // first frame may show Loading.
    val state by model.state.collectAsState()
    ErrorSnackbarLauncher(
        error = model.error,
        onBack = onBackClick,
        onRetry = model::onRetry,
        onErrorConsumed = model::onErrorConsumed
    )
    // A tap with null item data is only passed on for navigation and is never tracked.
    VideoTagPage(
        state = state,
        onBackClick = onBackClick,
        onLinkClick = { link, data ->
            onLinkClick(link)
            data?.let { model.onItemClick(it) }
        }
    )
}
