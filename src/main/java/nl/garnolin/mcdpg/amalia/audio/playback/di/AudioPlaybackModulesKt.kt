/*
 * Wires the audio playback feature into Koin dependency injection. The playback module is fetched
 * once from the module registry, and its settings are derived from it on each request; those
 * settings in turn feed the share-info provider and the current-audio view model. The auth gate
 * starter mixes dependencies from this container with an auth provider taken from the separate
 * shared Amalia Koin instance. The exported list bundles all six modules so they are loaded
 * together.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackSettings
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaAudioAuthGateStarter
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaGetAuthPodcastContentUsecase
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AuthAudioContentMapper
import nl.garnolin.mcdpg.amalia.audio.playback.auth.PodcastAuthGateToastFactory
import nl.garnolin.mcdpg.amalia.audio.playback.current.CurrentAudioViewModel
import nl.garnolin.mcdpg.amalia.audio.playback.current.ShareInfoProvider
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.audio.playback.tracking.AmaliaAudioUiInteractionTracker
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueCalculator
import nl.garnolin.mcdpg.amalia.audio.queue.player.AmaliaAudioQueuePlayer
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.control.AmaliaAudioPlayerModernControlTracking
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.interaction.AmaliaInteractionTrackingEventBuilderFactory
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Resolution fails with an error on first use if the registry holds nothing for
 * AmaliaAudioPlaybackModule, and the cast then narrows whatever the registry returned.
 */
private val amaliaModule = module {
    single {
        val module = get<AmaliaModuleRegistry>().get(AmaliaAudioPlaybackModule::class)
            ?: error("No module registered for ${AmaliaAudioPlaybackModule::class}")
        module as AmaliaAudioPlaybackModule
    }
    // A factory, so each injection reads the settings property of the single playback module again
    // rather than caching one value.
    factory { get<AmaliaAudioPlaybackModule>().settings }
}

private val trackingModule = module {
    // One tracker instance is shared by every consumer in this container.
    single {
        AmaliaAudioUiInteractionTracker(
            get<AmaliaTrackingDispatcher>(),
            get<AmaliaInteractionTrackingEventBuilderFactory>()
        )
    }
}

private val intentFactoryModule = module {
    // Each injection calls create() again, so callers get a fresh intent factory.
    factory { MCDPGAudioIntentFactory.create() }
}

private val authModule = module {
    factory { AuthAudioContentMapper() }
    factory { AmaliaGetAuthPodcastContentUsecase(get<AmaliaPodcastEpisodeRepository>()) }
    factory { PodcastAuthGateToastFactory(androidContext(), get<StringProvider>()) }
    // The shared Koin instance is consulted whenever this factory runs, so it must already be set
    // up before the first auth gate starter is injected.
    factory {
        AmaliaAudioAuthGateStarter(
            // The auth provider comes from the shared Amalia Koin instance
            AmaliaKoinContext.instance.requireKoin("Inject koin instances")
                .get<AmaliaAuthCoreModule>().authProvider,
            get<AuthAudioContentMapper>(),
            get<Monitor>()
        )
    }
}

private val stateModule = module {
    factory { ShareInfoProvider(get<AmaliaAudioPlaybackSettings>().features) }
}

private val viewModelModule = module {
    viewModel {
        val settings = get<AmaliaAudioPlaybackSettings>()
        val playerProvider = get<AmaliaCurrentAudioPlayerProvider>()
        val stringProvider = get<StringProvider>()
        val shareInfoProvider = get<ShareInfoProvider>()
        val tracker = get<AmaliaAudioUiInteractionTracker>()
        // The qualifier picks the dispatcher bound under that name instead of any unqualified
        // CoroutineDispatcher.
        val dispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        val controlTracking = get<AmaliaAudioPlayerModernControlTracking>()
        val queuePlayer = get<AmaliaAudioQueuePlayer>()
        val queueCalculator = get<AmaliaAudioQueueCalculator>()
        val formatter = get<AmaliaContentDescriptionFormatter>()
        // Arguments are positional, so their order must match the constructor; note that the
        // dispatcher goes ninth, after the queue calculator, not in the order it was fetched.
        CurrentAudioViewModel(
            settings,
            playerProvider,
            stringProvider,
            shareInfoProvider,
            tracker,
            controlTracking,
            queuePlayer,
            queueCalculator,
            dispatcher,
            formatter
        )
    }
}

/**
 * Types such as AmaliaModuleRegistry, StringProvider and Monitor are not defined in this list and
 * must come from other modules loaded into the same container.
 */
val audioPlaybackModules: List<Module> = listOf(
    amaliaModule,
    trackingModule,
    intentFactoryModule,
    authModule,
    viewModelModule,
    stateModule
)
