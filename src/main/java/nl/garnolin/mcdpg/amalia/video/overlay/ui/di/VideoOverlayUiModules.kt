/*
 * Registers the overlay UI in Koin: the module, its settings, the interaction tracker and the
 * sheet's view model. The view model takes ad properties, reader ID and production ID as runtime
 * parameters and gets its other dependencies from the graph.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.video.overlay.ui.AmaliaVideoOverlayUiModule
import nl.garnolin.mcdpg.amalia.video.overlay.ui.tracking.VideoOverlayInteractionTracker
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.VideoOverlayViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The view model's parameters are destructured by position. parametersOf must pass the ad
 * properties, then userId, then productionId, and userId may be null.
 */
private val videoOverlayUiModule: Module = module {
    single { get<AmaliaModuleRegistry>().require<AmaliaVideoOverlayUiModule>() }
    factory { get<AmaliaVideoOverlayUiModule>().settings }
    factory { VideoOverlayInteractionTracker(get()) }
    // The sheet asks with its ad properties, reader and production (VideoOverlaySheet's parametersOf).
    viewModel { (adProperties: MCDPGAdTrackingProperties, userId: String?, productionId: String) ->
        VideoOverlayViewModel(adProperties, get(), get(), userId, productionId)
    }
}

internal fun getVideoOverlayUiModules(): List<Module> = listOf(videoOverlayUiModule)
