/*
 * Declares the Koin definitions for the games destination player in three modules, exported
 * together as one list. The first exposes the registered player module and its settings. The data
 * module builds converters, the game config and reporting use cases on top of it, and the view
 * module builds the theme provider, view model, tracker factory and UI helpers. All but two
 * definitions are factories, so each injection gets a new instance; the player module is a single
 * and the view model uses viewModel.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.destination.games.player.data.AmaliaGameConfigFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.data.GameDeviceIdProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GameConfigLogConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationProgressConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationResultConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameStatusDataConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.ScreenStuckPayloadConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.exception.GamesDestinationPlayerExceptionFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.CurrentGameWebDebugDataUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerExceptionUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerLogEventUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportScreenStuckUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerAuthFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerTracker
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar.ErrorSnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.toast.ErrorToastFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResultContract
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.GameDestinationPlayerThemeProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerSettings
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry

/**
 * AmaliaGameConfigFactory and GameConfigLogConverter need the player module declared in
 * amaliaModule, so this module cannot resolve them alone.
 */
private val dataModule = module {

    // factoryOf resolves each constructor argument by type with get, so a new constructor
    // parameter needs a matching definition.
    factoryOf(::GameDeviceIdProvider)

    factory<AmaliaGameConfigFactory> {
        AmaliaGameConfigFactory(
            get<AmaliaDestinationGamesPlayerModule>(),
            get<StringProvider>(),
            get<GameDeviceIdProvider>()
        )
    }

    // As a factory, each converter below that asks for GameStatusDataConverter gets its own new
    // instance.
    factory<GameStatusDataConverter> { GameStatusDataConverter() }

    factory<GamePublicationResultConverter> {
        GamePublicationResultConverter(get<GameStatusDataConverter>())
    }

    factory<GamePublicationProgressConverter> {
        GamePublicationProgressConverter(get<GameStatusDataConverter>())
    }

    factory<GameConfigLogConverter> {
        GameConfigLogConverter(get<AmaliaDestinationGamesPlayerModule>())
    }

    factory<ScreenStuckPayloadConverter> {
        ScreenStuckPayloadConverter(get<GameConfigLogConverter>())
    }

    // These definitions pass the current scope (this) and the injection parameters (it) straight
    // to their definition functions.
    factory<GamesDestinationPlayerExceptionFactory> { GamesDestinationPlayerExceptionFactoryDefinition(this, it) }

    factory<CurrentGameWebDebugDataUsecase> { CurrentGameWebDebugDataUsecaseDefinition(this, it) }

    factory<ReportGamesDestinationPlayerExceptionUsecase> { ReportGamesDestinationPlayerExceptionUsecaseDefinition(this, it) }

    factory<ReportGamesDestinationPlayerLogEventUsecase> { ReportGamesDestinationPlayerLogEventUsecaseDefinition(this, it) }

    factory<ReportScreenStuckUsecase> { ReportScreenStuckUsecaseDefinition(this, it) }
}

/**
 * Some entries are definition values of Koin's (Scope, ParametersHolder) -> T shape rather than
 * inline lambdas.
 */
private val viewModule =
    module {
        // The settings factory is resolved when each theme provider is created, so the provider
        // keeps the theme data as it was at that moment.
        factory<GameDestinationPlayerThemeProvider>(definition = GameDestinationPlayerThemeProviderFactory)
        // Because it is registered with viewModel, the instance is kept by the Android
        // ViewModelStoreOwner that requests it.
        viewModel<GamesDestinationPlayerViewModel>(definition = GamesDestinationPlayerViewModelDefinition)

        factoryOf(::ErrorSnackbarVisualsFactory)

        factoryOf(::ErrorToastFactory)

        factory<GamesDestinationPlayerTracker.Factory>(definition = GamesDestinationPlayerTrackerFactoryDefinition)

        factoryOf(::GamesDestinationPlayerAuthFactory)

        factoryOf(::AmaliaGamesDestinationPlayerFactory)

        factoryOf(::AmaliaGamesDestinationPlayerResultContract)

        factoryOf(::FontFamilyFactory)
    }

/**
 * The player module is taken from the module registry, where it must have been registered; its
 * settings are read from it on every resolution.
 */
private val amaliaModule = module(createdAtStart = false) {
    single<AmaliaDestinationGamesPlayerModule> {
        // The registry is looked up by class; a null result throws IllegalStateException with this
        // message on first resolution, and the single caches a successful result.
        checkNotNull(get<AmaliaModuleRegistry>().get(AmaliaDestinationGamesPlayerModule::class)) {
            "No module registered for ${AmaliaDestinationGamesPlayerModule::class}"
        } as AmaliaDestinationGamesPlayerModule
    }
    factory<AmaliaDestinationGamesPlayerSettings> {
        get<AmaliaDestinationGamesPlayerModule>().settings
    }
}

/**
 * StringProvider, Context and AmaliaModuleRegistry are not declared here and must come from
 * another module loaded into the same Koin application.
 */
val gamesDestinationPlayerModules = listOf(amaliaModule, dataModule, viewModule)
