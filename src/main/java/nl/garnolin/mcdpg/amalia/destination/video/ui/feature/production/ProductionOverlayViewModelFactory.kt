/*
 * Builds one ProductionOverlayViewModel per production id and page config from dependencies fixed
 * when the factory is constructed. Calling the factory like a function gives the view model its
 * starting production and config. It also reads the module's ad tracking properties at that moment
 * and passes most collaborators through unchanged. Only the refresh scheduler and the ad
 * properties provider are made anew on each call.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import kotlinx.coroutines.CoroutineDispatcher

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoProductionPageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.ads.VideoDestinationOverlayAdPropertiesProviderFactory
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.DefaultFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.DefaultPushSubscriptionViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.VideoDestinationInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.VideoDestinationOverlayTrackingPropertiesProvider

/**
 * The use case, tracking reducer, tracking properties provider and IO dispatcher go to every view
 * model as the same instances, so any state they hold is shared between overlays. The module and
 * the ad properties provider factory are never passed on; they are only used through
 * adTrackingPropertiesGetter() and create().
 */
internal class ProductionOverlayViewModelFactory(
    private val module: AmaliaDestinationVideoUiModule,
    private val productionPageUseCase: AmaliaVideoProductionPageUseCase,
    private val trackingReducer: VideoDestinationInteractionTrackingReducer,
    private val adPropertiesProviderFactory: VideoDestinationOverlayAdPropertiesProviderFactory,
    private val trackingPropertiesProvider: VideoDestinationOverlayTrackingPropertiesProvider,
    private val favouritesViewModel: DefaultFavouritesViewModel,
    private val pushSubscriptionViewModal: DefaultPushSubscriptionViewModel,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Each call builds a fresh scheduler and a fresh ad properties provider, and calls
     * module.adTrackingPropertiesGetter() again. The favourites and push subscription view models are
     * the same instances for every overlay this factory creates.
     */
    operator fun invoke(productionId: String, pageConfig: AmaliaVideoPageConfig): ProductionOverlayViewModel = ProductionOverlayViewModel(
        initialProductionId = productionId,
        pageConfig = pageConfig,
        adProperties = module.adTrackingPropertiesGetter(),
        productionPageUseCase = productionPageUseCase,
        trackingReducer = trackingReducer,
        adPropertiesProvider = adPropertiesProviderFactory.create(),
        trackingPropertiesProvider = trackingPropertiesProvider,
        favouritesViewModel = favouritesViewModel,
        pushSubscriptionViewModal = pushSubscriptionViewModal,
        refreshScheduler = ProductionOverlayRefreshScheduler(),
        ioDispatcher = ioDispatcher
    )
}
