package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.AmaliaAudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinatorImpl
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.callback.MediaSessionCallbackDelegateRegistry
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.control.AmaliaAudioPlayerModernControlTracking
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.resolver.AmaliaAudioPlayerModernResolverTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Looked up when first resolved; a module missing from the registry fails there.
    single<AmaliaPlayerModernAudioModule> {
        get<AmaliaModuleRegistry>().get(AmaliaPlayerModernAudioModule::class)
            ?: error("No module registered for ${AmaliaPlayerModernAudioModule::class}")
    }
    // A factory, so each lookup reads the settings from the registered module again.
    factory { get<AmaliaPlayerModernAudioModule>().settings }
}

private val trackingModule = module {
    factory { AmaliaAudioPlayerModernResolverTrackingReducer.Factory(get(), get(), get()) }
    factory { AmaliaAudioPlayerModernControlTracking(get(), get()) }
}

private val serviceModule = module {
    single { MediaSessionCallbackDelegateRegistry() }
    single(definition = SessionActivityHolderBuilder)
}

private val mapperModule = module { MapperModule(this) }

// One owner holder for the whole session: the queue, the current-player provider and the history
// observer all read the same owner. One state machine pool and one player factory (with its shared
// media3 player) likewise.
private val playerModule = module {
    single(definition = AudioSharedPlayerOwnerHolderBuilder)
    single { AmaliaAudioPlayerStateMachinePool(get()) }
    factory(definition = PlayableMediaControllerFactoryBuilder)
    factory(definition = AudioPlayerProgressTickerBuilder)
    single {
        AudioPlayerFactory(
            context = androidContext(),
            audioSharedPlayerOwnerHolder = get(),
            playableMediaControllerFactory = get(),
            stateMachinePool = get(),
            progressTicker = get(),
            mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        )
    }
    single(definition = AmaliaCurrentAudioPlayerProviderBuilder)
    single<AudioPlayerCoordinator> { AudioPlayerCoordinatorImpl(get()) }
}

val playerModernAudioModules: List<Module> = listOf(amaliaModule, trackingModule, serviceModule, mapperModule, playerModule)
