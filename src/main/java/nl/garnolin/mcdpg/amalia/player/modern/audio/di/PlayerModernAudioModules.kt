/*
 * Declares the modern audio module's Koin definitions in seven groups: module lookup, tracking,
 * media session service, mappers, monitor, history and player. Singles hold what the whole session
 * shares: the session callback registry, the owner holder, the state machine pool, the player
 * factory, the current-player provider and the coordinator. Factories give a fresh object on each
 * lookup. Every get() resolves by type when its definition is first created, so a missing type
 * fails then, not at load.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command.MediaCustomActionSessionCommandMapper
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.notification.MediaCustomActionButtonProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.AmaliaAudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.stateobserver.history.AudioPlaybackEntryMapper
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.stateobserver.history.PersistHistoryStateObserverFactory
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

/**
 * Each lookup builds a new reducer factory and a new control tracker, with their dependencies
 * resolved by type at that moment.
 */
private val trackingModule = module {
    factory { AmaliaAudioPlayerModernResolverTrackingReducer.Factory(get(), get(), get()) }
    factory { AmaliaAudioPlayerModernControlTracking(get(), get()) }
}

private val serviceModule = module {
    // One registry instance, so every component that resolves it sees the same delegates.
    single { MediaSessionCallbackDelegateRegistry() }
    factory { MediaCustomActionSessionCommandMapper() }
    factory { MediaCustomActionButtonProvider(get()) }
    // NotificationModule receives this group's Module builder as its argument.
    NotificationModule(this)
}

private val mapperModule = module {
    // MapperModule receives the mapper group's Module builder, next to the playback entry mapper
    // defined after it.
    MapperModule(this)
    factory { AudioPlaybackEntryMapper(get()) }
}

private val historyModule = module { HistoryModule(this) }

private val monitorModule = module { MonitorModule(this) }

// One owner holder for the whole session: the queue, the current-player provider and the history
// observer all read the same owner. One state machine pool and one player factory (with its shared
// media3 player) likewise.
private val playerModule = module {
    single(definition = AudioSharedPlayerOwnerHolderBuilder)
    // Where the media data module is installed, each playable's state machine keeps its listening history.
    single {
        // getOrNull gives null when no PlayerHistoryRepository is defined. In that case the
        // observer factory is never resolved and no history is kept.
        val playerHistoryRepository = getOrNull<PlayerHistoryRepository>()
        val historyObserverFactory = playerHistoryRepository?.let { get<PersistHistoryStateObserverFactory>() }
        // One scope serves every history observer. Its SupervisorJob keeps one failed child from
        // cancelling the others, and its work runs on the ioDispatcher-qualified dispatcher.
        val historyScope = CoroutineScope(SupervisorJob() + get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher))
        // The lambda receives a state machine and, when history is on, adds an observer built for
        // that machine's playable, sharing the repository and scope above.
        AmaliaAudioPlayerStateMachinePool(get()) { stateMachine ->
            if (playerHistoryRepository != null && historyObserverFactory != null) {
                stateMachine.addStateListener(historyObserverFactory.create(stateMachine.state.playable, playerHistoryRepository, historyScope))
            }
        }
    }
    // Factories, so each player gets its own controller factory and progress ticker.
    factory(definition = PlayableMediaControllerFactoryBuilder)
    factory(definition = AudioPlayerProgressTickerBuilder)
    // A single, so the factory's lazily built ExoPlayer exists once in this Koin context and every
    // player drives the same one.
    single {
        AudioPlayerFactory(
            context = androidContext(),
            audioSharedPlayerOwnerHolder = get(),
            playableMediaControllerFactory = get(),
            stateMachinePool = get(),
            progressTicker = get(),
            mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
            audioPlayerMonitor = get()
        )
    }
    single(definition = AmaliaCurrentAudioPlayerProviderBuilder)
    // Bound to the interface, so callers depend on AudioPlayerCoordinator and get the one
    // implementation instance.
    single<AudioPlayerCoordinator> { AudioPlayerCoordinatorImpl(get()) }
}

/**
 * All seven groups go out together through provideKoinModules, since definitions in one group
 * resolve types from the others.
 */
val playerModernAudioModules: List<Module> = listOf(amaliaModule, trackingModule, serviceModule, mapperModule, monitorModule, historyModule, playerModule)
