/*
 * Gathers the games destination's Koin dependency definitions into one list, which
 * getGamesDestinationModules hands to whoever loads them into Koin. The registry-backed games
 * module singleton feeds the settings factory, while the converter, analytics and screen-size
 * providers are factories, so each injection builds a new instance.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationAnalyticsEventFactory
import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationDefaultPropertiesProvider
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesSettings
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsViewStateConverter
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.tracking.GamesDestinationDefaultPropertiesProviderImpl
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry

private val amaliaModule: Module = module {
    // The games module instance is taken from the registry; it must have been registered beforehand.
    single<AmaliaDestinationGamesModule> {
        // Koin resolves a single lazily, so a missing registration throws the
        // IllegalStateException on first injection rather than when the modules load.
        val module = get<AmaliaModuleRegistry>().get(AmaliaDestinationGamesModule::class)
            ?: throw IllegalStateException("No module registered for ${AmaliaDestinationGamesModule::class}")
        // If the registry holds an object of another type under this class key, the cast throws
        // ClassCastException.
        module as AmaliaDestinationGamesModule
    }
    // Declared as a factory, so settings are read from the singleton module on every injection
    // instead of being cached here.
    factory<AmaliaDestinationGamesSettings> {
        get<AmaliaDestinationGamesModule>().settings
    }
}

private val usecaseModule = module(moduleDeclaration = UsecaseModuleDefinition)

private val uiModule = module(moduleDeclaration = UiModuleDefinition)

private val viewStateConverterModule = module {
    factoryOf(::DetailsViewStateConverter)
}

/**
 * Unlike the neighbouring declarations, ViewModelModule is invoked here, and its result is passed
 * to module.
 */
private val viewModelModule = module(moduleDeclaration = ViewModelModule())

private val trackingDefinitionsModule = module(moduleDeclaration = TrackingModuleDefinition)

private val analyticsGenerator: Module = module {
    factory<GamesDestinationDefaultPropertiesProvider> {
        // The implementation's constructor argument is resolved from the same Koin graph when the
        // factory runs.
        GamesDestinationDefaultPropertiesProviderImpl(get())
    }
    factoryOf(::GamesDestinationAnalyticsEventFactory)
}

private val screenSizeProviderModule = module {
    factoryOf(::HomePageScreenSizeDimensionProvider)
    factoryOf(::DetailPageScreenSizeDimensionProvider)
    factoryOf(::BundlePageScreenSizeDimensionProvider)
}

/**
 * Built once when the file loads, so every caller receives this same list.
 */
private val gamesDestinationModules = listOf(amaliaModule, usecaseModule, viewStateConverterModule, viewModelModule, uiModule, screenSizeProviderModule, themeModule, trackingDefinitionsModule, analyticsGenerator)

/**
 * Returns the shared list built at file load rather than a copy.
 */
fun getGamesDestinationModules(): List<Module> {
    return gamesDestinationModules
}
