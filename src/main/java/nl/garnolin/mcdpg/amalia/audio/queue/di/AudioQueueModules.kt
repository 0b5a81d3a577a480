/*
 * Wires the audio queue into Koin. One module exposes the registered AmaliaAudioQueueModule and
 * its settings, and the other builds the queue holder, calculator, queue player, autoplay observer
 * and both play handlers from injected dependencies. Only the two single definitions, the queue
 * module and the holder, are cached, so each calculator shares one queue holder while the factory
 * types are rebuilt on every lookup. Main and IO dispatchers are resolved by qualifier.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.di

import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueCalculator
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueSettings
import nl.garnolin.mcdpg.amalia.audio.queue.autoplay.AutoPlayTriggerObserver
import nl.garnolin.mcdpg.amalia.audio.queue.player.AmaliaAudioQueuePlayer
import nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler.PlayQueueHandlerArticleAudio
import nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler.PlayQueueHandlerPodcast
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.MCDPGAudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule: Module = module {
    single<AmaliaAudioQueueModule> {
        // Looks the module up in the registry at first resolution; if nothing is registered,
        // resolution fails with an error instead of yielding null, and the cast below throws if
        // the registered object has another type.
        val module = get<AmaliaModuleRegistry>().get(AmaliaAudioQueueModule::class)
            ?: error("No module registered for ${AmaliaAudioQueueModule::class}")
        module as AmaliaAudioQueueModule
    }
    factory<AmaliaAudioQueueSettings> {
        // A factory, so each lookup reads settings again from the cached module.
        get<AmaliaAudioQueueModule>().settings
    }
}

private val queueModule: Module = module {
    single<AmaliaAudioQueueHolder> {
        // Single, so every calculator built below receives the same holder and sees the same queue
        // state.
        AmaliaAudioQueueHolder()
    }
    factory<AmaliaAudioQueueCalculator> {
        AmaliaAudioQueueCalculator(
            audioSharedPlayerOwnerHolder = get(),
            queueHolder = get()
        )
    }
    factory<AmaliaAudioQueuePlayer> {
        AmaliaAudioQueuePlayer(
            calculator = get(),
            playQueueHandlerPodcast = get(),
            playQueueHandlerArticleAudio = get(),
            mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        )
    }
    // Each lookup creates a new observer, which is also given a newly built queue player.
    factory<AutoPlayTriggerObserver> {
        AutoPlayTriggerObserver(
            currentAudioPlayerProvider = get(),
            queuePlayer = get(),
            mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        )
    }
    // Play queue handlers
    factory<PlayQueueHandlerPodcast> {
        // The coordinator object is passed directly rather than resolved from Koin, so it cannot
        // be replaced through a Koin definition.
        PlayQueueHandlerPodcast(
            podcastEpisodeRepository = get(),
            authCoreModule = get(),
            monitor = get(),
            sessionIdFactory = get(),
            playerCoordinator = MCDPGAudioPlayerCoordinator,
            podcastIntentResolver = get(),
            resolverTrackingReducerFactory = get(),
            mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
            ioDispatcher = get(AmaliaKoinQualifierUtilKotlin.ioDispatcher)
        )
    }
    factory<PlayQueueHandlerArticleAudio> {
        PlayQueueHandlerArticleAudio(
            audioRepository = get(),
            monitor = get(),
            audioPlayerCoordinator = MCDPGAudioPlayerCoordinator,
            audioMapper = get(),
            audioResolverTrackingFactory = get(),
            sessionIdProvider = get(),
            mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
            ioDispatcher = get(AmaliaKoinQualifierUtilKotlin.ioDispatcher)
        )
    }
}

/**
 * Koin modules of the audio queue.
 */
public val audioQueueModules: List<Module> = listOf(
    amaliaModule,
    queueModule
)
