/*
 * Declares the Koin bindings for the game player and exposes them together as gameUiModules. The
 * game player module is looked up once in the module registry, and its settings are read from it
 * on each request. One qualified polymorphic Json feeds both event mappers, which in turn feed the
 * JavaScript provider, the events listener and the web view client. The game config, plus a
 * tracking callback for the container, reach view models as runtime parameters, so callers must
 * pass them through parametersOf. Most bindings are factories that build a new instance per
 * lookup; only the game player module, the Json and the debug repository are singletons.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import kotlinx.serialization.json.Json
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerSettings
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdMediaSourceFactory
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdViewModel
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.GameContainerViewModel
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusDataConverter
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.PgsdkStartParamsProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.JsPgsdkEventsListener
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.JsPgsdkJsonSerialFormatFactory
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.ReceivableGameEventMapper
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.TransmittableGameEventMapper
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaGamePlayerTrackingEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.GamePlayerTracker
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameJavascriptProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebViewClientProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebViewViewModel
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitor
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.GameWebViewDebugDataConverter
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.LocalStorageVerifier
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.ScreenshotVerifier
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.WebViewVerifier
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.statewebview.SimpleStateWebViewViewModel
import nl.garnolin.mcdpg.amalia.game.player.router.LinkRouter
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle

private val amaliaModule = module {

    // The registry returns a nullable value, so a missing registration throws on first resolution;
    // as a single, the cast module is then reused for every later lookup.
    single<AmaliaGamePlayerModule> {
        val moduleRegistry = get<AmaliaModuleRegistry>()
        val module = moduleRegistry.get(AmaliaGamePlayerModule::class)
            ?: throw IllegalStateException("No module registered for ${AmaliaGamePlayerModule::class}")
        return@single module as AmaliaGamePlayerModule
    }

    // Being a factory, this reads settings from the singleton module again on each request instead
    // of holding its own copy.
    factory<AmaliaGamePlayerSettings> {
        get<AmaliaGamePlayerModule>().settings
    }
}

private val serializationModule = module {

    factory { JsPgsdkJsonSerialFormatFactory() }

    // The qualifier keeps this Json apart from any other Json binding; both event mappers request
    // it by this qualifier, so they share one serializer configuration.
    single<Json>(AmaliaKoinQualifierGamePlayer.jsGamePolymorphicJson) {
        get<JsPgsdkJsonSerialFormatFactory>().getPolymorphicJson()
    }
}

private val gameAdModule = module {

    factory {
        GameAdMediaSourceFactory()
    }

    // The config must be supplied at resolution; the media source factory comes by type and the
    // dispatcher by the io qualifier.
    viewModel { (config: AmaliaGameConfig) ->
        GameAdViewModel(
            config = config,
            gameAdMediaSourceFactory = get(),
            ioDispatcher = get(AmaliaKoinQualifierUtilKotlin.ioDispatcher)
        )
    }
}

private val gameRouterModule = module {

    // AmaliaLifecycle is passed directly as an object reference rather than resolved from Koin.
    factory { LinkRouter(get<AmaliaGamePlayerModule>(), AmaliaLifecycle) }
}

private val gameViewModule = module {

    factory { ReceivableGameEventMapper(get(AmaliaKoinQualifierGamePlayer.jsGamePolymorphicJson)) }
    factory { TransmittableGameEventMapper(get(AmaliaKoinQualifierGamePlayer.jsGamePolymorphicJson)) }
    // The game config must be supplied as a parameter; it is not resolvable by type here.
    factory { (gameConfig: AmaliaGameConfig) -> PgsdkStartParamsProvider(gameConfig = gameConfig) }
    factory { GameJavascriptProvider(get<TransmittableGameEventMapper>()) }
    // The caller must pass the received-event callback as the first parameter; elementAt reads it
    // by index as a Function1, so resolving without it fails.
    factory { params ->
        JsPgsdkEventsListener(
            onReceiveGameEvent = params.elementAt(0, Function1::class),
            receivableGameEventMapper = get(),
            mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
            ioDispatcher = get(AmaliaKoinQualifierUtilKotlin.ioDispatcher)
        )
    }
    // Each resolution builds a fresh GameJavascriptProvider, and with it a fresh
    // TransmittableGameEventMapper.
    factory {
        GameWebViewClientProvider(
            jsProvider = get<GameJavascriptProvider>(),
            sdkSettings = get<AmaliaSdkSettings>()
        )
    }

    // All constructor arguments are resolved from Koin by type.
    viewModelOf(::SimpleStateWebViewViewModel)

    // Callers pass the config and the tracking callback in that order; the callback is forwarded
    // through parametersOf to the GamePlayerTracker.Factory definition below, which takes it as
    // its only parameter.
    viewModel { (gameConfig: AmaliaGameConfig, onTrackEvent: (AmaliaGamePlayerTrackingEvent) -> Unit) ->
        GameContainerViewModel(
            config = gameConfig,
            trackerFactory = get {
                parametersOf(onTrackEvent)
            },
            debugRepository = get()
        )
    }

    // Each lookup wraps the given listener in a new tracker factory, so trackers built by it
    // report to that caller's callback.
    factory { (listener: (AmaliaGamePlayerTrackingEvent) -> Unit) ->
        GamePlayerTracker.Factory(
            onTrackEvent = listener,
            delayedLoopableTaskFactory = get(),
        )
    }

    // The config is positional; the second argument is resolved by type and the third by the main
    // dispatcher qualifier.
    viewModel { (config: AmaliaGameConfig) ->
        GameWebViewViewModel(
            config,
            get(),
            get(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        )
    }
}

private val converterModule = module {

    factoryOf(::AmaliaInGameStatusDataConverter)
}

private val debugModule = module {

    singleOf(::AmaliaGameWebViewDebugRepository)

    factoryOf(::GameWebViewDebugDataConverter)
}

private val monitorModule =
    module {

        // Each monitor gets its own verifier set with a local storage check and a screenshot
        // check; the screenshot check logs through the debug bitmap logger from the current
        // settings, while the debug repository is the shared singleton, so every monitor writes to
        // the same instance.
        factory { params ->

            val verifier = LocalStorageVerifier()
            val debugBitmapLogger = get<AmaliaGamePlayerSettings>().debugBitmapLogger

            GameWebPageMonitor(
                setOf<WebViewVerifier>(
                    verifier,
                    ScreenshotVerifier(
                        debugBitmapLogger,
                        get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
                        get(AmaliaKoinQualifierUtilKotlin.ioDispatcher)
                    )
                ),
                debugRepository = get(),
                debugDataConverter = get(),
                ioDispatcher = get(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
                mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            )
        }
    }

/**
 * Definitions here reference each other across modules, so these must be loaded together; Koin
 * resolves lookups lazily, so list order does not affect those cross-references.
 */
val gameUiModules: List<Module> = listOf(
    amaliaModule,
    serializationModule,
    gameViewModule,
    gameAdModule,
    gameRouterModule,
    converterModule,
    monitorModule,
    debugModule
)
