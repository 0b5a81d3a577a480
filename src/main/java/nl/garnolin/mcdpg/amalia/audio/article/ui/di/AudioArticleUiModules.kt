/*
 * Wires the audio article UI into Koin as three modules that are loaded together. One module finds
 * this feature's registered module in the registry and exposes its settings. Another builds a
 * player for each article metadata value. The last creates a view model per metadata that reaches
 * players through the shared provider object.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.audio.article.data.tracking.AmaliaArticleAudioResolverTracking
import nl.garnolin.mcdpg.amalia.audio.article.ui.AmaliaAudioArticleUiModule
import nl.garnolin.mcdpg.amalia.audio.article.ui.AmaliaAudioArticleUiSettings
import nl.garnolin.mcdpg.amalia.audio.article.ui.player.MCDPGArticleAudioPlayer
import nl.garnolin.mcdpg.amalia.audio.article.ui.player.MCDPGArticleAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.audio.article.ui.view.ArticleAudioViewModel
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaAudioAuthGateStarter
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.MCDPGAudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule =
    module {
        // As a single, the registry lookup runs on first request and the result is reused for the
        // rest of the container's life.
        single<AmaliaAudioArticleUiModule> {
            val registeredModule = get<AmaliaModuleRegistry>().get(AmaliaAudioArticleUiModule::class)
            // A missing registration throws IllegalStateException with this message; a registered
            // instance of another type would fail the cast instead.
            checkNotNull(registeredModule) {
                "No module registered for ${AmaliaAudioArticleUiModule::class}"
            } as AmaliaAudioArticleUiModule
        }

        factory<AmaliaAudioArticleUiSettings> { get<AmaliaAudioArticleUiModule>().settings }
    }
private val playerModule =
    module {
        // The metadata arrives as a resolution parameter, so callers must supply it with
        // parametersOf; without it, resolution fails. Being a factory, every request builds a new
        // player.
        factory<MCDPGArticleAudioPlayer> { (metadata: MCDPGArticleAudioMetadata) ->
            val repository = get<AmaliaArticleAudioRepository>()
            val sessionIdProvider = get<AmaliaPlayerModernSessionIdProvider>()
            val trackingFactory = get<AmaliaArticleAudioResolverTracking.Factory>()
            val playerHistoryRepository = get<PlayerHistoryRepository>()
            val playerHistoryKeyProvider = get<PlayerHistoryKeyProvider>()
            // The qualifiers separate the main and IO dispatchers; without them, both lookups
            // would ask for the same unqualified binding.
            val mainDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            val ioDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher)
            // The coordinator is referenced as an object rather than fetched from Koin, so all
            // players get the same instance.
            val audioPlayerCoordinator = MCDPGAudioPlayerCoordinator
            val authGateStarter = get<AmaliaAudioAuthGateStarter>()
            val mapper = get<AmaliaArticleAudioMapper>()
            val contentDescriptionFormatter = get<AmaliaContentDescriptionFormatter>()
            // Arguments are positional, so this order, with mapper right after repository, must
            // follow the constructor and not the order of the lookups above.
            MCDPGArticleAudioPlayer(
                metadata,
                repository,
                mapper,
                sessionIdProvider,
                trackingFactory,
                playerHistoryRepository,
                playerHistoryKeyProvider,
                mainDispatcher,
                ioDispatcher,
                audioPlayerCoordinator,
                authGateStarter,
                contentDescriptionFormatter,
            )
        }
        single<MCDPGArticleAudioPlayerProvider> { MCDPGArticleAudioPlayerProvider }
    }
private val viewModelModule =
    module {
        // The view model receives the same metadata parameter and uses the provider singleton, not
        // a player built by the factory.
        viewModel<ArticleAudioViewModel> { (metadata: MCDPGArticleAudioMetadata) ->
            ArticleAudioViewModel(metadata, get<MCDPGArticleAudioPlayerProvider>())
        }
    }

/**
 * Only this list is handed out by the module class, so any new Koin module must be added here.
 */
val audioArticleUiModules: List<Module> =
    listOf(
        amaliaModule,
        playerModule,
        viewModelModule,
    )
