/*
 * Shows the game overlay page. A view model is resolved in the Amalia Koin scope and built with
 * the given config, and its state drives both the error snackbar and the page content. Errors
 * reach a snackbar launcher whose retry refreshes the model. The content gets the ready config, a
 * toolbar picked by orientation, and close and share actions that also report to the model.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.overlay.ui.GameOverlayViewModel
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Suppress("FunctionName")
@Composable
internal fun Page(
    config: GameOverlayConfig,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    model: GameOverlayViewModel = koinViewModel(
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(config) }
    ),
    router: ShareIntentRouter = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get()
) {
    val context = LocalContext.current
    // Any state other than Ready gives null here, so the content gets no config and no share
    // action until the model is ready.
    val readyState = model.viewState as? GameOverlayViewModel.ViewState.Ready

    ErrorSnackbarLauncher(
        e = model.error,
        onBack = onClose,
        onRetry = model::refresh,
        onConsumed = model::onErrorConsumed
    )

    @Suppress("UnnecessaryParentheses")
    PageContent(
        config = readyState?.config,
        toolbarType = when (config.isLandscape) {
            // Landscape uses the floating toolbar and portrait the default one, whatever the view
            // state.
            true -> ToolbarType.Floating
            false -> ToolbarType.Default
        },
        onTrackPlayerEvent = model::onTrackGamePlayer,
        onError = model::onError,
        onClose = {
            onClose()
            model.onClose()
        },
        onShare = readyState?.config?.share?.let { details ->
            // Return a lambda to 'custom share' the game's url and other details.
            {
                // The router gets the current Android context plus the share details' url and
                // title, and only then is the model notified.
                router.share(context, details.url, details.title)
                model.onShare()
            }
        },
        modifier = modifier
    )
}
