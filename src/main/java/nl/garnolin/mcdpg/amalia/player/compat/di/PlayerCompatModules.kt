/*
 * Registers the player compat layer with Koin. The compat module object is taken from the Amalia
 * module registry and its settings are exposed from it. Intent resolvers, mappers and delegate
 * factories are then declared on top of that. They all feed two pool delegates, one legacy and one
 * modern, which are combined into a single PlayerManagerPool. Koin resolves definitions lazily
 * when they are requested, so the order of modules in the list does not limit lookups. The legacy
 * player factory, legacy pool, HTTP client, exception mapper and dispatcher are not declared here
 * and must be registered alongside these modules.
 */
package nl.garnolin.mcdpg.amalia.player.compat.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.compat.AmaliaPlayerCompatModule
import nl.garnolin.mcdpg.amalia.player.compat.AmaliaPlayerCompatSettings
import nl.garnolin.mcdpg.amalia.player.compat.mapper.CompatMediaMapper
import nl.garnolin.mcdpg.amalia.player.compat.mapper.PlayerManagerMapper
import nl.garnolin.mcdpg.amalia.player.compat.mapper.StateMapper
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.PlayerManagerDelegateLegacy
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.PlayerManagerDelegateModern
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.PlayerManagerDelegateModernFixedMedia
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.resolver.MyChannelsVideoMediaIntentResolver
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.resolver.VideoMediaIntentResolver
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.resolver.VideoProductionInfoApi
import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPool
import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPoolDelegateLegacy
import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPoolDelegateModern
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.module.Module
import org.koin.dsl.module

// =====================================================================
//  AMALIA MODULE DEFINITION
// =====================================================================
private val amaliaModule =
    module {
        single<AmaliaPlayerCompatModule> {
            // Because this is a single, the registry lookup runs once. If nothing is registered
            // for the class, error() throws IllegalStateException the first time any consumer asks
            // for the module.
            val module = get<AmaliaModuleRegistry>().get(AmaliaPlayerCompatModule::class)
                ?: error("No module registered for ${AmaliaPlayerCompatModule::class}")
            // The registry result is cast to the compat type. A differently typed entry would fail
            // here with ClassCastException.
            module as AmaliaPlayerCompatModule
        }

        // Provide settings from the module
        factory<AmaliaPlayerCompatSettings> {
            // Declared as a factory, so every request reads the settings property of the shared
            // module again instead of caching one value.
            get<AmaliaPlayerCompatModule>().settings
        }
    }

// =====================================================================
//  RESOLVER MODULE
// =====================================================================
private val resolverModule =
    module {
        // The public resolver wraps the MyChannels resolver. Being a factory, each request builds
        // a fresh resolver chain.
        factory { VideoMediaIntentResolver(get<MyChannelsVideoMediaIntentResolver>()) }

        factory {
            // The qualifier picks the mcWorld client among the AmaliaHttpClient bindings. An
            // unqualified get would look up a different binding.
            VideoProductionInfoApi(
                mcWorldHttpClient = get<AmaliaHttpClient>(qualifier = AmaliaKoinQualifierNetwork.mcWorldHttpClient)
            )
        }

        factory {
            // Network failures from the API are translated through the shared
            // AmaliaNetworkExceptionMapper.
            MyChannelsVideoMediaIntentResolver(
                api = get<VideoProductionInfoApi>(),
                exceptionMapper = get<AmaliaNetworkExceptionMapper>()
            )
        }
    }

// =====================================================================
//  MAPPER MODULE
// =====================================================================
private val mapperModule =
    module {
        factory {
            // get() with no type argument resolves whatever type the modernFixedMediaFactory
            // parameter declares.
            PlayerManagerMapper(modernFixedMediaFactory = get())
        }

        factory { CompatMediaMapper() }

        // The media mapper type comes from the StateMapper constructor parameter.
        factory { StateMapper(mediaMapper = get()) }
    }

// =====================================================================
//  PLAYER MODULE
// =====================================================================
private val playerModule =
    module {
        factory {
            // The legacy delegate factory only adapts the legacy PlayerManagerLegacy.Factory.
            PlayerManagerDelegateLegacy.Factory(
                playerManagerFactory = get<PlayerManagerLegacy.Factory>()
            )
        }

        factory {
            // Modern delegates are built with the main-thread dispatcher selected by qualifier, so
            // coroutine work they launch on it runs on that dispatcher.
            PlayerManagerDelegateModern.Factory(
                mediaMapper = get<CompatMediaMapper>(),
                stateMapper = get<StateMapper>(),
                mediaIntentResolver = get<VideoMediaIntentResolver>(),
                mainDispatcher = get<CoroutineDispatcher>(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            )
        }

        factory {
            // This factory takes the same mappers and dispatcher as the modern factory, but no
            // intent resolver.
            PlayerManagerDelegateModernFixedMedia.Factory(
                compatMediaMapper = get<CompatMediaMapper>(),
                stateMapper = get<StateMapper>(),
                mainDispatcher = get<CoroutineDispatcher>(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            )
        }
    }

// =====================================================================
//  PLAYER POOL MODULE
// =====================================================================
private val playerPoolModule =
    module {
        // The pool definitions are singles, so every consumer shares one legacy pool delegate and,
        // through it, one legacy pool.
        single {
            PlayerManagerPoolDelegateLegacy(
                pool = get<PlayerManagerPoolLegacy>(),
                mapper = get<PlayerManagerMapper>()
            )
        }

        single {
            // The modern pool creates its delegates through the modern factory only.
            PlayerManagerPoolDelegateModern(
                delegateFactory = get<PlayerManagerDelegateModern.Factory>()
            )
        }

        single {
            // The single PlayerManagerPool holds both delegates, one for legacy and one for modern
            // players.
            PlayerManagerPool(
                playerManagerPoolDelegateLegacy = get<PlayerManagerPoolDelegateLegacy>(),
                playerManagerPoolDelegateModern = get<PlayerManagerPoolDelegateModern>()
            )
        }
    }

/**
 * This public list is the entry point to load into Koin. Omitting any module leaves its
 * definitions unresolvable at runtime.
 */
val playerCompatModules: List<Module> =
    listOf(
        // ─── Module-level DI ───────────────────────────────────────
        amaliaModule,
        // ─── Intent resolvers ──────────────────────────────────────
        resolverModule,
        // ─── Player manager delegate factories ─────────────────────
        playerModule,
        // ─── Player pool system ────────────────────────────────────
        playerPoolModule,
        // ─── Mapping utilities ─────────────────────────────────────
        mapperModule
    )
