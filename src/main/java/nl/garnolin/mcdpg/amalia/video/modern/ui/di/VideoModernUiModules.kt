/*
 * Registers the modern video UI in Koin: the module, its settings and two view models. Those view
 * models take their intent (and, for the player frame, its config) as runtime parameters and get
 * everything else from the graph.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.AmaliaVideoModernUiModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrameConfig
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameViewModel
import nl.garnolin.mcdpg.amalia.video.modern.ui.render.VideoRenderFrameViewModel
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view model definitions destructure the parametersOf values by position. Callers must pass
 * them in the declared order, with the intent first.
 */
private val videoModernUiModule: Module = module {
    single { get<AmaliaModuleRegistry>().require<AmaliaVideoModernUiModule>() }
    factory { get<AmaliaVideoModernUiModule>().settings }
    // The player frame asks with its intent and config (VideoPlayerFrame's parametersOf).
    viewModel { (intent: AmaliaVideoIntent, config: AmaliaVideoPlayerFrameConfig) ->
        VideoPlayerFrameViewModel(get(), config, get(), intent, get(), get(), get())
    }
    // The render frame asks with its intent (VideoRenderFrame's parametersOf).
    viewModel { (intent: AmaliaVideoIntent) -> VideoRenderFrameViewModel(intent, get()) }
}

internal fun getVideoModernUiModules(): List<Module> = listOf(videoModernUiModule)
