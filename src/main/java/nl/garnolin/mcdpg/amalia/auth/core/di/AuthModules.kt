/*
 * Koin definitions for auth core: the registered AmaliaAuthCoreModule is looked up once, and its
 * provider and settings are exposed from it. The rest bind a shared history repository and
 * per-request tracking and audio-action objects, and authModules bundles all four for loading
 * together.
 */
package nl.garnolin.mcdpg.amalia.auth.core.di

import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreSettings
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.PlayAudioActionHandler
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.PlayAudioActionResolverTracking
import nl.garnolin.mcdpg.amalia.auth.core.data.AuthGateLastHistoryRepository
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.getMCDPGAudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule =
    module {
        // A missing registry entry throws only when this is first resolved, not when the modules
        // load.
        single<AmaliaAuthCoreModule> {
            (
                get<AmaliaModuleRegistry>().get(AmaliaAuthCoreModule::class)
                    ?: error("No module registered for ${AmaliaAuthCoreModule::class}")
            ) as AmaliaAuthCoreModule
        }
        single<MCDPGAuthProvider> { get<AmaliaAuthCoreModule>().authProvider }
        // As a factory, each lookup reads settings from the module again instead of keeping one
        // value.
        factory<AmaliaAuthCoreSettings> { get<AmaliaAuthCoreModule>().settings }
    }

private val dataModule =
    module {
        // One shared instance, so any state it holds is seen by every injector.
        single { AuthGateLastHistoryRepository() }
    }

private val trackingModule =
    module {
        factory {
            PlayAudioActionResolverTracking(
                resolverTrackingReducerFactory = get(),
                networkExceptionMapper = get(),
            )
        }
    }

private val queuedActionModule =
    module {
        // A new handler is built on each request; plain get() arguments must be defined in other
        // loaded modules.
        factory {
            PlayAudioActionHandler(
                podcastIntentResolver = get(),
                ioDispatcher = get(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
                mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
                playerCoordinator = getMCDPGAudioPlayerCoordinator(),
                resolverTracking = get(),
                articleAudioRepository = get(),
                articleAudioMapper = get(),
            )
        }
    }

public val authModules: List<Module> =
    listOf(
        amaliaModule,
        dataModule,
        trackingModule,
        queuedActionModule,
    )
