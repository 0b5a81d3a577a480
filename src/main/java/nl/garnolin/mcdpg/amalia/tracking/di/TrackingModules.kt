/*
 * Builds the Koin dependency graph for tracking as three modules, exposed together as
 * trackingModules. amaliaModule pulls the tracking module out of AmaliaModuleRegistry and exposes
 * its settings. trackingModule wires the dispatchers and event factories around one shared
 * observer pool. externalModule layers a qualified HTTP client, an API and a reducer for external
 * tracking. Types resolved with get() but not bound here must be bound in the same Koin
 * application, or resolution fails when first requested.
 */
package nl.garnolin.mcdpg.amalia.tracking.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserverPoolProvider
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.TrackingObserverPool
import nl.garnolin.mcdpg.amalia.tracking.external.AmaliaExternalTrackingApi
import nl.garnolin.mcdpg.amalia.tracking.external.AmaliaExternalTrackingHttpClientProvider
import nl.garnolin.mcdpg.amalia.tracking.external.AmaliaExternalTrackingReducer
import nl.garnolin.mcdpg.amalia.tracking.game.destination.AmaliaGameDestinationPlayerTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.game.destination.AmaliaGameDestinationPlayerTrackingEventFactory
import nl.garnolin.mcdpg.amalia.tracking.game.legacy.AmaliaLegacyGameTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.game.legacy.AmaliaLegacyGameTrackingEventFactory
import nl.garnolin.mcdpg.amalia.tracking.interaction.AmaliaInteractionTrackingEventBuilderFactory
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingAdProperties
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingSceneProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.dsl.module

private val amaliaModule = module {
    single {
        // The tracking module must have been registered with the module registry beforehand
        val module = get<AmaliaModuleRegistry>().get(AmaliaTrackingModule::class)
            ?: error("No module registered for ${AmaliaTrackingModule::class}")
        // The cast narrows the registry's result; if the entry stored under that class key has
        // another type, resolution throws ClassCastException.
        module as AmaliaTrackingModule
    }

    // As a factory, this re-reads settings from the singleton module on every resolution.
    factory {
        get<AmaliaTrackingModule>().settings
    }
}

private val trackingModule = module {
    factory {
        AmaliaTrackingDispatcher(observerPool = get())
    }

    // The pool is a single, so every AmaliaTrackingDispatcher, built fresh per request, shares
    // this one instance.
    single {
        TrackingObserverPool()
    }

    // Binds the existing pool under the provider interface rather than constructing a second pool,
    // so both bindings resolve to the same object.
    single<MCDPGTrackingObserverPoolProvider> {
        get<TrackingObserverPool>()
    }

    single {
        AmaliaPlayerTrackingSceneProvider()
    }

    factory {
        AmaliaPlayerTrackingAdProperties()
    }

    factory {
        AmaliaInteractionTrackingEventBuilderFactory(hardwareInfo = get())
    }

    factory {
        AmaliaLegacyGameTrackingEventFactory()
    }

    factory {
        AmaliaLegacyGameTrackingDispatcher(trackingDispatcher = get())
    }

    factory {
        AmaliaGameDestinationPlayerTrackingEventFactory()
    }

    factory {
        AmaliaGameDestinationPlayerTrackingDispatcher(trackingDispatcher = get())
    }
}

private val externalModule = module {
    factory {
        AmaliaExternalTrackingHttpClientProvider(
            ktorClientFactory = get(),
            sdkSettings = get()
        )
    }

    // The qualifier keeps this client apart from any other AmaliaHttpClient binding; each
    // resolution constructs a new provider to read it from.
    factory<AmaliaHttpClient>(qualifier = AmaliaKoinQualifierTracking.externalTrackingHttpClient) {
        get<AmaliaExternalTrackingHttpClientProvider>().httpClient
    }

    factory {
        AmaliaExternalTrackingApi(
            httpClient = get<AmaliaHttpClient>(AmaliaKoinQualifierTracking.externalTrackingHttpClient)
        )
    }

    // The reducer receives the API together with the IO dispatcher resolved under its qualifier.
    factory {
        AmaliaExternalTrackingReducer(
            api = get(),
            dispatcher = get<CoroutineDispatcher>(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher)
        )
    }
}

val trackingModules = listOf(
    amaliaModule,
    trackingModule,
    externalModule
)
