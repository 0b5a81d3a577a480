/*
 * Registers the game overlay's dependencies with Koin in three modules: one exposing the
 * registered overlay module and its settings, one for data-side factories, and one for UI pieces.
 * Settings flow from the registered module into the theme provider, and the GameOverlayConfig
 * given when the view model is requested is handed on to its tracker. gameOverlayModules groups
 * the three so they load together.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.di

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.game.data.domain.AmaliaLegacyGameRepository
import nl.garnolin.mcdpg.amalia.game.data.util.LegacyGameDeviceIdProvider
import nl.garnolin.mcdpg.amalia.game.overlay.AmaliaGameOverlayModule
import nl.garnolin.mcdpg.amalia.game.overlay.AmaliaGameOverlaySettings
import nl.garnolin.mcdpg.amalia.game.overlay.data.AmaliaGameConfigFactory
import nl.garnolin.mcdpg.amalia.game.overlay.data.GameResolverUsecase
import nl.garnolin.mcdpg.amalia.game.overlay.ui.GameOverlayTracker
import nl.garnolin.mcdpg.amalia.game.overlay.ui.GameOverlayViewModel
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar.ErrorSnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.toast.ErrorToastFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.GameOverlayThemeProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.tracking.game.legacy.AmaliaLegacyGameTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.game.legacy.AmaliaLegacyGameTrackingEventFactory
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Dependency injection utilities for the Game Overlay module internals.
 */
private val amaliaModule = module {
    // As a single, the registry lookup and cast run once and every later request gets the same
    // instance; an absent entry fails through error().
    single<AmaliaGameOverlayModule> {
        val module = get<AmaliaModuleRegistry>().get(AmaliaGameOverlayModule::class)
            ?: error("No module registered for ${AmaliaGameOverlayModule::class}")
        // The as cast throws ClassCastException if the registry holds a different type for this
        // key.
        module as AmaliaGameOverlayModule
    }
    // A factory, so each injection reads settings again from the single module instance.
    factory<AmaliaGameOverlaySettings> { (get<AmaliaGameOverlayModule>()).settings }
}

private val dataModule = module {
    // Callers must pass an MCDPGGameOverlayId as a parameter when resolving this.
    factory { (id: MCDPGGameOverlayId) -> GameResolverUsecase(id, get<AmaliaLegacyGameRepository>()) }
    factory<AmaliaGameConfigFactory> {
        AmaliaGameConfigFactory(get<StringProvider>(), get<LegacyGameDeviceIdProvider>())
    }
}

private val viewModule = module {
    // Theme data is read from settings each time a provider is created.
    factory { GameOverlayThemeProvider(get<Context>(), get<AmaliaGameOverlaySettings>().themeData) }
    // Callers must pass a GameOverlayConfig; the same config goes to the tracker via parametersOf,
    // and the two dispatchers are told apart only by their qualifiers.
    viewModel<GameOverlayViewModel> { (config: GameOverlayConfig) ->
        GameOverlayViewModel(
            config,
            get<AmaliaLegacyGameRepository>(),
            get<AmaliaGameConfigFactory>(),
            get<GameOverlayTracker> { parametersOf(config) },
            get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
        )
    }
    factory {
        ErrorSnackbarVisualsFactory(
            get<AmaliaSnackbarVisualsFactory>(),
            get<StringProvider>(),
        )
    }
    factory<ErrorToastFactory> {
        ErrorToastFactory(
            get<Context>(),
            get<StringProvider>(),
        )
    }
    // Needs a GameOverlayConfig parameter, which the view model definition above supplies.
    factory<GameOverlayTracker> { (config: GameOverlayConfig) ->
        GameOverlayTracker(
            config,
            get<AmaliaLegacyGameTrackingEventFactory>(),
            get<AmaliaLegacyGameTrackingDispatcher>(),
        )
    }
}

val gameOverlayModules = listOf(
    amaliaModule,
    dataModule,
    viewModule,
)
