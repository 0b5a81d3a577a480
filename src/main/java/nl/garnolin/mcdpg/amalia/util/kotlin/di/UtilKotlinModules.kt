/*
 * Koin definitions that wire this library's kotlin utilities: the registered
 * AmaliaUtilKotlinModule is fetched from the module registry, its settings are exposed, and both
 * task factories receive the main and IO dispatchers bound under named qualifiers. Koin resolves
 * these lazily, so every module in utilKotlinModules must be loaded before anything is requested.
 */
package nl.garnolin.mcdpg.amalia.util.kotlin.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.AmaliaDelayedLoopableTask
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.CancelableActionsQueue
import org.koin.dsl.module

/**
 * The amalia root module.
 */
private val amaliaModule =
    module {
        single<AmaliaUtilKotlinModule> {
            val moduleRegistry: AmaliaModuleRegistry = get()
            // Resolved once as a singleton; if nothing is registered for this class, the first
            // resolution fails with an error.
            moduleRegistry.get(AmaliaUtilKotlinModule::class)
                ?: error("No module registered for ${AmaliaUtilKotlinModule::class}")
        }
        // A factory, so each request reads settings again from the cached module.
        factory<AmaliaUtilKotlinSettings> {
            val module: AmaliaUtilKotlinModule = get()
            module.settings
        }
    }

/**
 * The miscellaneous module.
 */
private val miscModule =
    module {
        factory<CancelableActionsQueue.Factory> {
            val mainDispatcher: CoroutineDispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            val ioDispatcher: CoroutineDispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher)
            // This factory takes main first and IO second.
            CancelableActionsQueue.Factory(mainDispatcher, ioDispatcher)
        }
        factory<AmaliaDelayedLoopableTask.Factory> {
            val ioDispatcher: CoroutineDispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher)
            val mainDispatcher: CoroutineDispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            // This factory takes IO first and main second, the reverse of the queue factory.
            AmaliaDelayedLoopableTask.Factory(ioDispatcher, mainDispatcher)
        }
    }

/**
 * The dispatchers module.
 */
private val dispatchersModule =
    module {
        // Both dispatchers are singletons keyed by qualifier, so both factories share them.
        single<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher) { Dispatchers.Main }
        single<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher) { Dispatchers.IO }
    }

/**
 * Contains the modules for this library.
 */
internal val utilKotlinModules =
    listOf(
        amaliaModule,
        miscModule,
        dispatchersModule,
    )
