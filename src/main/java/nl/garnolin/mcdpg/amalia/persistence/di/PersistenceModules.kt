/*
 * Declares the Koin definitions for persistence: the already registered AmaliaPersistenceModule
 * and its settings, plus single AmaliaCache and AmaliaCacheDataStore instances built from a
 * Context resolved by Koin. persistenceModules joins both lists for provideKoinModules.
 */
package nl.garnolin.mcdpg.amalia.persistence.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCacheDataStore
import org.koin.dsl.module

private val amaliaModule = module {
    single<AmaliaPersistenceModule> {
        // Takes the instance held in AmaliaModuleRegistry instead of constructing a new one, and
        // fails when none is registered.
        val registeredModule = get<AmaliaModuleRegistry>().get(AmaliaPersistenceModule::class)
            ?: error("No module registered for ${AmaliaPersistenceModule::class}")
        registeredModule as AmaliaPersistenceModule
    }

    // A factory, so settings are read from the module again on each injection.
    factory { get<AmaliaPersistenceModule>().settings }
}

private val cacheModule = module {
    single { AmaliaCache(context = get()) }

    single { AmaliaCacheDataStore(applicationContext = get()) }
}

val persistenceModules = listOf(amaliaModule, cacheModule)
