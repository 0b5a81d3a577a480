package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.common.compose.sheet.AmaliaBottomSheet
import nl.garnolin.mcdpg.amalia.common.compose.sheet.AmaliaBottomSheetDefaults
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationLinkParser
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter

/**
 * The main component for overlay production.
 * It keeps its own viewModel in case a same type registered overlay is called with different production ids.
 * It uses ViewModel factory to avoid re-creating it over each recomposition,
 * and clears it when the overlay leaves the composition.
 *
 * @param productionId The ID of the production to show.
 * @param pageConfig The config of the page.
 * @param onDismissRequest Callback for the dismiss request.
 * @param onLinkClick Callback to be invoked when a link is clicked.
 * @param onProductionUpdate Callback to be invoked when the user opens a specific production.
 * @param parser The parser turning internal links into routes.
 * @param router The router used to share a production.
 * @param factory The factory to create the viewModel.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Suppress("LongParameterList")
@Composable
internal fun ProductionOverlay(
    productionId: String,
    pageConfig: AmaliaVideoPageConfig,
    onDismissRequest: () -> Unit,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    onProductionUpdate: (MCDPGVideoDestinationRoute.ProductionRoute) -> Unit,
    parser: VideoDestinationLinkParser = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    router: ShareIntentRouter = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    factory: ProductionOverlayViewModelFactory = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
) {
    // Captured here because router.share needs a Context inside the action callback.
    val context = LocalContext.current

    val colors = LocalVideoDestinationColors.current

    // We use ViewModel Factory to avoid re-creating ViewModel over each recomposition
    var viewModel by remember { mutableStateOf(factory(productionId, pageConfig)) }

    // This key is used to re-generate the view model only when the productionId changes,
    // but we need to compare against the current productionId in the viewModel,
    // or otherwise in case of screen recreation, the video also recreate
    LaunchedEffect(productionId) {
        // The effect also runs on first composition, when the remembered view model was just built
        // for this id; this check skips building a second one. A change to pageConfig alone never
        // rebuilds it.
        if (productionId != viewModel.currentProductionId.value) {
            viewModel.clear()
            viewModel = factory(productionId, pageConfig)
        }
    }

    // We clear the viewModel when the overlay leaves the composition
    DisposableEffect(Unit) {
        onDispose {
            // The delegated property is read at dispose time, so this clears whichever view model
            // is current, including one swapped in by the effect above.
            viewModel.clear()
        }
    }

    ErrorSnackbarLauncher(
        error = viewModel.error,
        onBack = onDismissRequest,
        onRetry = viewModel::onRetry,
        onErrorConsumed = viewModel::onErrorConsumed,
    )

    // Reading viewModel here means a swapped view model is collected from on the next
    // recomposition.
    val state by viewModel.state.collectAsState()

    // Back press does not dismiss the sheet; closing goes through onDismissRequest from the sheet
    // or the Close action.
    AmaliaBottomSheet(
        onDismissRequest = onDismissRequest,
        colors = AmaliaBottomSheetDefaults.colors(
            backgroundColor = colors.background,
        ),
        properties = AmaliaBottomSheetDefaults.properties(
            dismissOnBackPress = false,
        ),
    ) {
        ProductionOverlayContent(
            state = state,
            pageConfig = pageConfig,
            favouritesParams = FavouritesParameters(
                isFavouriteShow = viewModel::isFavouriteShow,
                favouriteItemClick = { },
                onToggleFavouriteShow = viewModel::onToggleFavouriteShow,
            ),
            pushSubscriptionParams = PushSubscriptionParameters(
                isSubscribed = viewModel::isSubscribed,
                onSubscribeClick = viewModel::onSubscribeClick,
            ),
            performAction = { action ->
                when (action) {
                    is ProductionOverlayAction.Close -> onDismissRequest()
                    is ProductionOverlayAction.Refresh -> viewModel.onRefresh()
                    is ProductionOverlayAction.VideoStarted -> viewModel.onVideoFirstFrameDisplayed()
                    is ProductionOverlayAction.VideoCompleted -> viewModel.onVideoComplete()
                    is ProductionOverlayAction.ShareProduction -> {
                        // The block ends in Unit so this branch yields Unit whatever onShareClick
                        // returns.
                        router.share(context, action.url)
                        viewModel.onShareClick()
                        Unit
                    }
                }
            },
            emitPlaylistEvent = { link: AmaliaVideoNavLink, data: ItemClickData? ->
                val route = (link as? AmaliaVideoNavLink.Internal)?.let(parser::parse)

                if (route is MCDPGVideoDestinationRoute.ProductionRoute) {
                    // The production of the new route, the one the user selected.
                    viewModel.onVideoSelected(route.productionId)
                    onProductionUpdate(route)
                } else {
                    // External links, and internal links that parse to a non-production route or
                    // to null, are handed up unchanged.
                    onLinkClick(link)
                }

                if (data != null) {
                    // Click data is tracked for either kind of link; a null value skips tracking
                    // only.
                    viewModel.onItemClick(data)
                }
            },
        )
    }
}
